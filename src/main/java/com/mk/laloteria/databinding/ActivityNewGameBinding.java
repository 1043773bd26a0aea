/*
 * Gives typed access to the views of the activity_new_game layout. The inflate methods build that
 * layout from a LayoutInflater and hand its root to bind, which finds each required view by id
 * under that root and passes them all to the private constructor. Every field is final and set
 * once, so a binding reflects a single view tree for its whole life. bind returns only when the
 * root is a ScrollView and all 43 listed ids resolve; otherwise it throws rather than return a
 * partly filled binding.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mk.laloteria.R;

/**
 * getRoot returns the ScrollView at the top of the tree, and the public fields expose its named
 * children without further findViewById calls.
 */
public final class ActivityNewGameBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, whose return type narrows the ViewBinding
   * contract to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by R.id.btnChangeCarta; like every view field here it is non-null, because bind throws
   * instead of constructing the binding when a lookup fails.
   */
  @NonNull
  public final Button btnChangeCarta;

  @NonNull
  public final Button btnEnviar;

  /**
   * First of sixteen ImageView fields, img11 to img44, each paired with a TextView ending in T;
   * the field names drop the id underscores, so img11 comes from R.id.img_11 and img11T from
   * R.id.img_11_t.
   */
  @NonNull
  public final ImageView img11;

  @NonNull
  public final TextView img11T;

  @NonNull
  public final ImageView img12;

  @NonNull
  public final TextView img12T;

  @NonNull
  public final ImageView img13;

  @NonNull
  public final TextView img13T;

  @NonNull
  public final ImageView img14;

  @NonNull
  public final TextView img14T;

  @NonNull
  public final ImageView img21;

  @NonNull
  public final TextView img21T;

  @NonNull
  public final ImageView img22;

  @NonNull
  public final TextView img22T;

  @NonNull
  public final ImageView img23;

  @NonNull
  public final TextView img23T;

  @NonNull
  public final ImageView img24;

  @NonNull
  public final TextView img24T;

  @NonNull
  public final ImageView img31;

  @NonNull
  public final TextView img31T;

  @NonNull
  public final ImageView img32;

  @NonNull
  public final TextView img32T;

  @NonNull
  public final ImageView img33;

  @NonNull
  public final TextView img33T;

  @NonNull
  public final ImageView img34;

  @NonNull
  public final TextView img34T;

  @NonNull
  public final ImageView img41;

  @NonNull
  public final TextView img41T;

  @NonNull
  public final ImageView img42;

  @NonNull
  public final TextView img42T;

  @NonNull
  public final ImageView img43;

  @NonNull
  public final TextView img43T;

  @NonNull
  public final ImageView img44;

  @NonNull
  public final TextView img44T;

  /**
   * rbNoPublico, rbPublico and rg3 are each found by their own id, so bind checks that all three
   * exist under the root but not that the buttons sit inside rg3.
   */
  @NonNull
  public final RadioButton rbNoPublico;

  @NonNull
  public final RadioButton rbPublico;

  @NonNull
  public final RadioGroup rg3;

  @NonNull
  public final Spinner spinnerCategoriaLugar;

  /**
   * The image and text fields are searched from the root, not from this table, so bind does not
   * depend on where they sit in the tree.
   */
  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView texPublic;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvTitlet;

  /**
   * Private so that instances come only from bind, which has already null-checked each argument;
   * the argument order in bind must match this list exactly, since many parameters share a type
   * and a swap would still compile.
   */
  private ActivityNewGameBinding(@NonNull ScrollView rootView, @NonNull Button btnChangeCarta,
      @NonNull Button btnEnviar, @NonNull ImageView img11, @NonNull TextView img11T,
      @NonNull ImageView img12, @NonNull TextView img12T, @NonNull ImageView img13,
      @NonNull TextView img13T, @NonNull ImageView img14, @NonNull TextView img14T,
      @NonNull ImageView img21, @NonNull TextView img21T, @NonNull ImageView img22,
      @NonNull TextView img22T, @NonNull ImageView img23, @NonNull TextView img23T,
      @NonNull ImageView img24, @NonNull TextView img24T, @NonNull ImageView img31,
      @NonNull TextView img31T, @NonNull ImageView img32, @NonNull TextView img32T,
      @NonNull ImageView img33, @NonNull TextView img33T, @NonNull ImageView img34,
      @NonNull TextView img34T, @NonNull ImageView img41, @NonNull TextView img41T,
      @NonNull ImageView img42, @NonNull TextView img42T, @NonNull ImageView img43,
      @NonNull TextView img43T, @NonNull ImageView img44, @NonNull TextView img44T,
      @NonNull RadioButton rbNoPublico, @NonNull RadioButton rbPublico, @NonNull RadioGroup rg3,
      @NonNull Spinner spinnerCategoriaLugar, @NonNull TableLayout tableLayout,
      @NonNull TextView texPublic, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView tvTitlet) {
    this.rootView = rootView;
    this.btnChangeCarta = btnChangeCarta;
    this.btnEnviar = btnEnviar;
    this.img11 = img11;
    this.img11T = img11T;
    this.img12 = img12;
    this.img12T = img12T;
    this.img13 = img13;
    this.img13T = img13T;
    this.img14 = img14;
    this.img14T = img14T;
    this.img21 = img21;
    this.img21T = img21T;
    this.img22 = img22;
    this.img22T = img22T;
    this.img23 = img23;
    this.img23T = img23T;
    this.img24 = img24;
    this.img24T = img24T;
    this.img31 = img31;
    this.img31T = img31T;
    this.img32 = img32;
    this.img32T = img32T;
    this.img33 = img33;
    this.img33T = img33T;
    this.img34 = img34;
    this.img34T = img34T;
    this.img41 = img41;
    this.img41T = img41T;
    this.img42 = img42;
    this.img42T = img42T;
    this.img43 = img43;
    this.img43T = img43T;
    this.img44 = img44;
    this.img44T = img44T;
    this.rbNoPublico = rbNoPublico;
    this.rbPublico = rbPublico;
    this.rg3 = rg3;
    this.spinnerCategoriaLugar = spinnerCategoriaLugar;
    this.tableLayout = tableLayout;
    this.texPublic = texPublic;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvTitlet = tvTitlet;
  }

  /**
   * Returns the same ScrollView on every call; the covariant return type spares callers a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere; the
   * caller places it, for example through setContentView(getRoot()).
   */
  @NonNull
  public static ActivityNewGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is then used directly for
   * addView.
   */
  @NonNull
  public static ActivityNewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater: the parent only lets layout params be generated for
    // the root, and attaching is a separate step below.
    View root = inflater.inflate(R.layout.activity_new_game, parent, false);
    // Attaching after inflation keeps the value from inflate as the layout's own root, which bind
    // needs; inflating with attach set to true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView and its descendants, so this works on any tree already inflated
   * from the layout.
   */
  @NonNull
  public static ActivityNewGameBinding bind(@NonNull View rootView) {
    // Assigned before every findViewById, so when control leaves the block it still holds the id
    // of the view that was absent.
    int id;
    // The labeled block gives one exit for every failed lookup: a break skips the return and falls
    // through to the error code below, so bind ends either with a complete binding or with an
    // exception.
    missingId: {
      // Lookups run in field order and stop at the first gap; if both btnEnviar and img_11 were
      // absent, only btnEnviar would be reported.
      id = R.id.btnChangeCarta;
      Button btnChangeCarta = rootView.findViewById(id);
      if (btnChangeCarta == null) {
        break missingId;
      }

      id = R.id.btnEnviar;
      Button btnEnviar = rootView.findViewById(id);
      if (btnEnviar == null) {
        break missingId;
      }

      // A view with this id but of another type is not treated as missing: the implicit cast of
      // findViewById's generic result throws ClassCastException before the null check runs.
      id = R.id.img_11;
      ImageView img11 = rootView.findViewById(id);
      if (img11 == null) {
        break missingId;
      }

      id = R.id.img_11_t;
      TextView img11T = rootView.findViewById(id);
      if (img11T == null) {
        break missingId;
      }

      id = R.id.img_12;
      ImageView img12 = rootView.findViewById(id);
      if (img12 == null) {
        break missingId;
      }

      id = R.id.img_12_t;
      TextView img12T = rootView.findViewById(id);
      if (img12T == null) {
        break missingId;
      }

      id = R.id.img_13;
      ImageView img13 = rootView.findViewById(id);
      if (img13 == null) {
        break missingId;
      }

      id = R.id.img_13_t;
      TextView img13T = rootView.findViewById(id);
      if (img13T == null) {
        break missingId;
      }

      id = R.id.img_14;
      ImageView img14 = rootView.findViewById(id);
      if (img14 == null) {
        break missingId;
      }

      id = R.id.img_14_t;
      TextView img14T = rootView.findViewById(id);
      if (img14T == null) {
        break missingId;
      }

      id = R.id.img_21;
      ImageView img21 = rootView.findViewById(id);
      if (img21 == null) {
        break missingId;
      }

      id = R.id.img_21_t;
      TextView img21T = rootView.findViewById(id);
      if (img21T == null) {
        break missingId;
      }

      id = R.id.img_22;
      ImageView img22 = rootView.findViewById(id);
      if (img22 == null) {
        break missingId;
      }

      id = R.id.img_22_t;
      TextView img22T = rootView.findViewById(id);
      if (img22T == null) {
        break missingId;
      }

      id = R.id.img_23;
      ImageView img23 = rootView.findViewById(id);
      if (img23 == null) {
        break missingId;
      }

      id = R.id.img_23_t;
      TextView img23T = rootView.findViewById(id);
      if (img23T == null) {
        break missingId;
      }

      id = R.id.img_24;
      ImageView img24 = rootView.findViewById(id);
      if (img24 == null) {
        break missingId;
      }

      id = R.id.img_24_t;
      TextView img24T = rootView.findViewById(id);
      if (img24T == null) {
        break missingId;
      }

      id = R.id.img_31;
      ImageView img31 = rootView.findViewById(id);
      if (img31 == null) {
        break missingId;
      }

      id = R.id.img_31_t;
      TextView img31T = rootView.findViewById(id);
      if (img31T == null) {
        break missingId;
      }

      id = R.id.img_32;
      ImageView img32 = rootView.findViewById(id);
      if (img32 == null) {
        break missingId;
      }

      id = R.id.img_32_t;
      TextView img32T = rootView.findViewById(id);
      if (img32T == null) {
        break missingId;
      }

      id = R.id.img_33;
      ImageView img33 = rootView.findViewById(id);
      if (img33 == null) {
        break missingId;
      }

      id = R.id.img_33_t;
      TextView img33T = rootView.findViewById(id);
      if (img33T == null) {
        break missingId;
      }

      id = R.id.img_34;
      ImageView img34 = rootView.findViewById(id);
      if (img34 == null) {
        break missingId;
      }

      id = R.id.img_34_t;
      TextView img34T = rootView.findViewById(id);
      if (img34T == null) {
        break missingId;
      }

      id = R.id.img_41;
      ImageView img41 = rootView.findViewById(id);
      if (img41 == null) {
        break missingId;
      }

      id = R.id.img_41_t;
      TextView img41T = rootView.findViewById(id);
      if (img41T == null) {
        break missingId;
      }

      id = R.id.img_42;
      ImageView img42 = rootView.findViewById(id);
      if (img42 == null) {
        break missingId;
      }

      id = R.id.img_42_t;
      TextView img42T = rootView.findViewById(id);
      if (img42T == null) {
        break missingId;
      }

      id = R.id.img_43;
      ImageView img43 = rootView.findViewById(id);
      if (img43 == null) {
        break missingId;
      }

      id = R.id.img_43_t;
      TextView img43T = rootView.findViewById(id);
      if (img43T == null) {
        break missingId;
      }

      id = R.id.img_44;
      ImageView img44 = rootView.findViewById(id);
      if (img44 == null) {
        break missingId;
      }

      id = R.id.img_44_t;
      TextView img44T = rootView.findViewById(id);
      if (img44T == null) {
        break missingId;
      }

      id = R.id.rbNoPublico;
      RadioButton rbNoPublico = rootView.findViewById(id);
      if (rbNoPublico == null) {
        break missingId;
      }

      id = R.id.rbPublico;
      RadioButton rbPublico = rootView.findViewById(id);
      if (rbPublico == null) {
        break missingId;
      }

      id = R.id.rg3;
      RadioGroup rg3 = rootView.findViewById(id);
      if (rg3 == null) {
        break missingId;
      }

      id = R.id.spinnerCategoriaLugar;
      Spinner spinnerCategoriaLugar = rootView.findViewById(id);
      if (spinnerCategoriaLugar == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = rootView.findViewById(id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.texPublic;
      TextView texPublic = rootView.findViewById(id);
      if (texPublic == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvTitlet;
      TextView tvTitlet = rootView.findViewById(id);
      if (tvTitlet == null) {
        break missingId;
      }

      // This cast is the only check on the root's type; a root that is not a ScrollView throws
      // ClassCastException even when every child was found.
      return new ActivityNewGameBinding((ScrollView) rootView, btnChangeCarta, btnEnviar, img11,
          img11T, img12, img12T, img13, img13T, img14, img14T, img21, img21T, img22, img22T, img23,
          img23T, img24, img24T, img31, img31T, img32, img32T, img33, img33T, img34, img34T, img41,
          img41T, img42, img42T, img43, img43T, img44, img44T, rbNoPublico, rbPublico, rg3,
          spinnerCategoriaLugar, tableLayout, texPublic, textView3, textView4, tvTitlet);
    }
    // Reached only by a break; getResourceName turns the saved integer id into its full resource
    // name, so a missing img_23 is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
