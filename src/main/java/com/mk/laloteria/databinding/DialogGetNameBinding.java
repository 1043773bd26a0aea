/*
 * Binds the dialog_get_name layout: a LinearLayout root with a material TextInputEditText, a
 * Button and a TextView. inflate creates the tree and bind finds the three children by id,
 * returning a binding only when all are present and otherwise throwing with the missing view's
 * resource name.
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

import com.google.android.material.textfield.TextInputEditText;
import com.mk.laloteria.R;

public final class DialogGetNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the material TextInputEditText, so the layout's view with this id must be that
   * class or a subclass.
   */
  @NonNull
  public final TextInputEditText tiedName;

  @NonNull
  public final Button tutoBtnCancel;

  @NonNull
  public final TextView tutoTitulo;

  private DialogGetNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText tiedName, @NonNull Button tutoBtnCancel,
      @NonNull TextView tutoTitulo) {
    this.rootView = rootView;
    this.tiedName = tiedName;
    this.tutoBtnCancel = tutoBtnCancel;
    this.tutoTitulo = tutoTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root, which bind
    // requires; any attaching is done afterwards through addView.
    View root = inflater.inflate(R.layout.dialog_get_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetNameBinding bind(@NonNull View rootView) {
    int id;
    // The break exits to the error path with id left at the failed lookup; tiedName is checked
    // first, so it is the one reported when several views are absent.
    missingId: {
      id = R.id.tiedName;
      // A plain EditText under this id would not count as missing: the implicit cast throws
      // ClassCastException before the null check.
      TextInputEditText tiedName = rootView.findViewById(id);
      if (tiedName == null) {
        break missingId;
      }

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

      return new DialogGetNameBinding((LinearLayout) rootView, tiedName, tutoBtnCancel,
          tutoTitulo);
    }
    // The resource name is used so the error names the view instead of showing a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
