/*
 * Binds the dialog_card layout: a LinearLayout root with a Button and a TextView. inflate creates
 * the tree and passes it to bind, which returns a binding only when both children are found and
 * throws otherwise.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mk.laloteria.R;

public final class DialogCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tutoBtnCancel;

  @NonNull
  public final TextView tutoTitulo;

  private DialogCardBinding(@NonNull LinearLayout rootView, @NonNull Button tutoBtnCancel,
      @NonNull TextView tutoTitulo) {
    this.rootView = rootView;
    this.tutoBtnCancel = tutoBtnCancel;
    this.tutoTitulo = tutoTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so the inflater returns the layout root; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break lands below with id still set, e.g. R.id.tuto_btn_cancel when
    // the button is absent, and tuto_titulo is then never looked up.
    missingId: {
      id = R.id.tuto_btn_cancel;
      Button tutoBtnCancel = rootView.findViewById(id);
      if (tutoBtnCancel == null) {
        break missingId;
      }

      id = R.id.tuto_titulo;
      TextView tutoTitulo = rootView.findViewById(id);
      if (tutoTitulo == null) {
        break missingId;
      }

      // The root's type is first checked by this cast; a root that is not a LinearLayout throws
      // ClassCastException.
      return new DialogCardBinding((LinearLayout) rootView, tutoBtnCancel, tutoTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
