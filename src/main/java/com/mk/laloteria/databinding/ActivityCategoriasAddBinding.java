/*
 * Binds the activity_categorias_add layout to typed fields. inflate builds the tree and passes its
 * root to bind. bind finds twelve required children by id and only then constructs the binding
 * through the private constructor. The root must be a ScrollView because bind casts it, and
 * getRoot returns that same view. The first id missing in check order stops binding with a
 * NullPointerException naming it.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.mk.laloteria.R;

public final class ActivityCategoriasAddBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot; its declared type fixes what bind expects at the
   * top of the layout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button buttonnewcat;

  /**
   * RecyclerView and TextInputLayout come from the AndroidX and Material libraries, so the layout
   * must declare these exact classes under these ids for the typed assignments in bind to succeed.
   */
  @NonNull
  public final RecyclerView recyclerViewCater;

  @NonNull
  public final Spinner spnrCat;

  @NonNull
  public final Spinner spnrEnv;

  @NonNull
  public final TextInputLayout textInputCat;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Arguments are taken in field declaration order; with four Button and three TextInputLayout
   * parameters side by side, a reordered call in bind would still compile but bind the wrong
   * widgets.
   */
  private ActivityCategoriasAddBinding(@NonNull ScrollView rootView, @NonNull Button button2,
      @NonNull Button button3, @NonNull Button button4, @NonNull Button buttonnewcat,
      @NonNull RecyclerView recyclerViewCater, @NonNull Spinner spnrCat, @NonNull Spinner spnrEnv,
      @NonNull TextInputLayout textInputCat, @NonNull TextInputLayout textInputLayout,
      @NonNull TextInputLayout textInputLayout2, @NonNull TextView textView6,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.buttonnewcat = buttonnewcat;
    this.recyclerViewCater = recyclerViewCater;
    this.spnrCat = spnrCat;
    this.spnrEnv = spnrEnv;
    this.textInputCat = textInputCat;
    this.textInputLayout = textInputLayout;
    this.textInputLayout2 = textInputLayout2;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoriasAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent, if given, only supplies layout parameters;
   * attachToParent true needs a non-null parent for the addView call.
   */
  @NonNull
  public static ActivityCategoriasAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_categorias_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from button2 through textView7 in field order, each storing its id first. If
   * spnrCat is absent, for instance, id holds R.id.spnrCat at the break, and the exception names
   * that id even when later views are also missing.
   */
  @NonNull
  public static ActivityCategoriasAddBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.buttonnewcat;
      Button buttonnewcat = rootView.findViewById(id);
      if (buttonnewcat == null) {
        break missingId;
      }

      id = R.id.recyclerViewCater;
      RecyclerView recyclerViewCater = rootView.findViewById(id);
      if (recyclerViewCater == null) {
        break missingId;
      }

      id = R.id.spnrCat;
      Spinner spnrCat = rootView.findViewById(id);
      if (spnrCat == null) {
        break missingId;
      }

      id = R.id.spnrEnv;
      Spinner spnrEnv = rootView.findViewById(id);
      if (spnrEnv == null) {
        break missingId;
      }

      id = R.id.textInputCat;
      TextInputLayout textInputCat = rootView.findViewById(id);
      if (textInputCat == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = rootView.findViewById(id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass; a root that is not a ScrollView throws
      // ClassCastException here.
      return new ActivityCategoriasAddBinding((ScrollView) rootView, button2, button3, button4,
          buttonnewcat, recyclerViewCater, spnrCat, spnrEnv, textInputCat, textInputLayout,
          textInputLayout2, textView6, textView7);
    }
    // Turns the last stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
