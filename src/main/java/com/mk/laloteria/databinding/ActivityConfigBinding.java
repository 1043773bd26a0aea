/*
 * Binds the activity_config layout, whose root is a ConstraintLayout, to three typed children: a
 * SeekBar and two TextViews. inflate builds the tree and hands the root to bind. bind checks
 * seekBar, textView and tv_value in that order and throws a NullPointerException naming the first
 * one missing; otherwise it builds the binding through the private constructor.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mk.laloteria.R;

public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvValue;

  private ActivityConfigBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBar,
      @NonNull TextView textView, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.textView = textView;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; a non-null parent only supplies layout
   * parameters, and attachToParent true requires one for addView.
   */
  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // All three views were found; the cast requires the layout root to be a ConstraintLayout.
      return new ActivityConfigBinding((ConstraintLayout) rootView, seekBar, textView, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
