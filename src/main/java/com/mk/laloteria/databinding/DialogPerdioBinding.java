/*
 * Binds the dialog_perdio layout, a LinearLayout root with a Button, an ImageView and a TextView.
 * inflate builds the tree and bind resolves the children in the order button, image, title,
 * returning a full binding or throwing at the first absent id.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mk.laloteria.R;

public final class DialogPerdioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tutoBtnCancel;

  /**
   * Every field is final and non-null; bind refuses to build the object if this view is missing.
   */
  @NonNull
  public final ImageView tutoImg;

  @NonNull
  public final TextView tutoTitulo;

  private DialogPerdioBinding(@NonNull LinearLayout rootView, @NonNull Button tutoBtnCancel,
      @NonNull ImageView tutoImg, @NonNull TextView tutoTitulo) {
    this.rootView = rootView;
    this.tutoBtnCancel = tutoBtnCancel;
    this.tutoImg = tutoImg;
    this.tutoTitulo = tutoTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPerdioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPerdioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false so bind gets the layout root; when attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_perdio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPerdioBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id still naming that view, so the message below
    // identifies exactly one missing child.
    missingId: {
      id = R.id.tuto_btn_cancel;
      Button tutoBtnCancel = rootView.findViewById(id);
      if (tutoBtnCancel == null) {
        break missingId;
      }

      id = R.id.tuto_img;
      ImageView tutoImg = rootView.findViewById(id);
      if (tutoImg == null) {
        break missingId;
      }

      id = R.id.tuto_titulo;
      TextView tutoTitulo = rootView.findViewById(id);
      if (tutoTitulo == null) {
        break missingId;
      }

      // Casting the root is the last step that can fail; a root of another type throws
      // ClassCastException.
      return new DialogPerdioBinding((LinearLayout) rootView, tutoBtnCancel, tutoImg, tutoTitulo);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
