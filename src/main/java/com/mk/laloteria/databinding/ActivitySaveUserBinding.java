/*
 * Binds the activity_save_user layout, whose ConstraintLayout root is the only view held; inflate
 * builds the tree and bind checks and casts it.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mk.laloteria.R;

public final class ActivitySaveUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySaveUserBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; addView attaches afterwards so bind
    // receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_save_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveUserBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is what reports a null argument; a root that is
    // not a ConstraintLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySaveUserBinding((ConstraintLayout) rootView);
  }
}
