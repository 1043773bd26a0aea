/*
 * Binds the dialog_gano layout: a LinearLayout root holding a Button, an ImageView and a TextView.
 * inflate builds the tree and hands it to bind, which resolves the three children in order and
 * either returns a full binding or throws naming the first one missing.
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

public final class DialogGanoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tutoBtnCancel;

  /**
   * Non-null like the other fields; bind never constructs the binding without it.
   */
  @NonNull
  public final ImageView tutoImg;

  @NonNull
  public final TextView tutoTitulo;

  private DialogGanoBinding(@NonNull LinearLayout rootView, @NonNull Button tutoBtnCancel,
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
  public static DialogGanoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGanoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gano, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGanoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same tuto_* ids appear in the other dialog bindings; each search is limited to this
      // rootView, so the shared ids do not clash.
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

      // Three lookups succeeded by this point; the remaining failure is the cast, which throws if
      // the root is not a LinearLayout.
      return new DialogGanoBinding((LinearLayout) rootView, tutoBtnCancel, tutoImg, tutoTitulo);
    }
    // Only a break reaches here, so id names the first missing child, e.g. tuto_img when the image
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
