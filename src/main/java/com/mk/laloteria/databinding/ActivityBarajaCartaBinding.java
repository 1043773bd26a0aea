/*
 * Binds the activity_baraja_carta layout to forty typed child views plus its root, so callers
 * reach each control through a final field. Most of them form a grid of sixteen ImageView pairs,
 * each pair made of an id like img_23 and its img_23_t partner. Both inflate overloads end in
 * bind, which walks every id in a fixed order and either throws on the first absent one or hands
 * all forty views to the private constructor, so no field is ever left null.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.mk.laloteria.R;

public final class ActivityBarajaCartaBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to ConstraintLayout, so the layout's outermost
   * element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, it is assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final AdView adView3;

  @NonNull
  public final Button btnChangeBc;

  @NonNull
  public final Button btnEcharBc;

  /**
   * First of the grid fields, named imgXY and imgXYT with X and Y each running 1 to 4 as in the
   * ids, which gives sixteen plain views and sixteen T partners.
   */
  @NonNull
  public final ImageView img11;

  @NonNull
  public final ImageView img11T;

  @NonNull
  public final ImageView img12;

  @NonNull
  public final ImageView img12T;

  @NonNull
  public final ImageView img13;

  @NonNull
  public final ImageView img13T;

  @NonNull
  public final ImageView img14;

  @NonNull
  public final ImageView img14T;

  @NonNull
  public final ImageView img21;

  @NonNull
  public final ImageView img21T;

  @NonNull
  public final ImageView img22;

  @NonNull
  public final ImageView img22T;

  @NonNull
  public final ImageView img23;

  @NonNull
  public final ImageView img23T;

  @NonNull
  public final ImageView img24;

  @NonNull
  public final ImageView img24T;

  @NonNull
  public final ImageView img31;

  @NonNull
  public final ImageView img31T;

  @NonNull
  public final ImageView img32;

  @NonNull
  public final ImageView img32T;

  @NonNull
  public final ImageView img33;

  @NonNull
  public final ImageView img33T;

  @NonNull
  public final ImageView img34;

  @NonNull
  public final ImageView img34T;

  @NonNull
  public final ImageView img41;

  @NonNull
  public final ImageView img41T;

  @NonNull
  public final ImageView img42;

  @NonNull
  public final ImageView img42T;

  @NonNull
  public final ImageView img43;

  @NonNull
  public final ImageView img43T;

  @NonNull
  public final ImageView img44;

  @NonNull
  public final ImageView img44T;

  /**
   * Five views outside the grid follow; fields and lookups both run in alphabetical order of their
   * ids, so keeping that order makes the constructor arguments easy to check.
   */
  @NonNull
  public final ImageButton imgBtnCleanBc;

  @NonNull
  public final HorizontalScrollView linearLayout3;

  @NonNull
  public final LinearLayout llBaner;

  @NonNull
  public final LinearLayout llCartas2;

  @NonNull
  public final TableLayout tabla;

  /**
   * Takes forty views plus the root in the same order bind looks them up; since the arguments are
   * positional and most share the ImageView type, a swapped pair would still compile and bind the
   * wrong image.
   */
  private ActivityBarajaCartaBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView3,
      @NonNull Button btnChangeBc, @NonNull Button btnEcharBc, @NonNull ImageView img11,
      @NonNull ImageView img11T, @NonNull ImageView img12, @NonNull ImageView img12T,
      @NonNull ImageView img13, @NonNull ImageView img13T, @NonNull ImageView img14,
      @NonNull ImageView img14T, @NonNull ImageView img21, @NonNull ImageView img21T,
      @NonNull ImageView img22, @NonNull ImageView img22T, @NonNull ImageView img23,
      @NonNull ImageView img23T, @NonNull ImageView img24, @NonNull ImageView img24T,
      @NonNull ImageView img31, @NonNull ImageView img31T, @NonNull ImageView img32,
      @NonNull ImageView img32T, @NonNull ImageView img33, @NonNull ImageView img33T,
      @NonNull ImageView img34, @NonNull ImageView img34T, @NonNull ImageView img41,
      @NonNull ImageView img41T, @NonNull ImageView img42, @NonNull ImageView img42T,
      @NonNull ImageView img43, @NonNull ImageView img43T, @NonNull ImageView img44,
      @NonNull ImageView img44T, @NonNull ImageButton imgBtnCleanBc,
      @NonNull HorizontalScrollView linearLayout3, @NonNull LinearLayout llBaner,
      @NonNull LinearLayout llCartas2, @NonNull TableLayout tabla) {
    this.rootView = rootView;
    this.adView3 = adView3;
    this.btnChangeBc = btnChangeBc;
    this.btnEcharBc = btnEcharBc;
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
    this.imgBtnCleanBc = imgBtnCleanBc;
    this.linearLayout3 = linearLayout3;
    this.llBaner = llBaner;
    this.llCartas2 = llCartas2;
    this.tabla = tabla;
  }

  /**
   * Returns the ConstraintLayout type so callers can use ConstraintLayout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarajaCartaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarajaCartaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens separately so it follows
    // the caller's flag.
    View root = inflater.inflate(R.layout.activity_baraja_carta, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, as addView is invoked on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarajaCartaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from this labeled block jumps to the error path with id still set to the failed
    // lookup; the return inside is the only way out on success.
    missingId: {
      // findViewById searches the root and its descendants, so each id must exist somewhere in the
      // inflated hierarchy, not necessarily as a direct child.
      id = R.id.adView3;
      AdView adView3 = rootView.findViewById(id);
      if (adView3 == null) {
        break missingId;
      }

      id = R.id.btn_change_bc;
      Button btnChangeBc = rootView.findViewById(id);
      if (btnChangeBc == null) {
        break missingId;
      }

      id = R.id.btn_echar_bc;
      Button btnEcharBc = rootView.findViewById(id);
      if (btnEcharBc == null) {
        break missingId;
      }

      // Grid lookups take each first digit 1 to 4 in turn, each plain id followed by its _t id;
      // for example, if only img_23_t were absent, img_11 through img_23 would be found and the
      // error would name img_23_t.
      id = R.id.img_11;
      ImageView img11 = rootView.findViewById(id);
      if (img11 == null) {
        break missingId;
      }

      id = R.id.img_11_t;
      ImageView img11T = rootView.findViewById(id);
      if (img11T == null) {
        break missingId;
      }

      id = R.id.img_12;
      ImageView img12 = rootView.findViewById(id);
      if (img12 == null) {
        break missingId;
      }

      id = R.id.img_12_t;
      ImageView img12T = rootView.findViewById(id);
      if (img12T == null) {
        break missingId;
      }

      id = R.id.img_13;
      ImageView img13 = rootView.findViewById(id);
      if (img13 == null) {
        break missingId;
      }

      id = R.id.img_13_t;
      ImageView img13T = rootView.findViewById(id);
      if (img13T == null) {
        break missingId;
      }

      id = R.id.img_14;
      ImageView img14 = rootView.findViewById(id);
      if (img14 == null) {
        break missingId;
      }

      id = R.id.img_14_t;
      ImageView img14T = rootView.findViewById(id);
      if (img14T == null) {
        break missingId;
      }

      id = R.id.img_21;
      ImageView img21 = rootView.findViewById(id);
      if (img21 == null) {
        break missingId;
      }

      id = R.id.img_21_t;
      ImageView img21T = rootView.findViewById(id);
      if (img21T == null) {
        break missingId;
      }

      id = R.id.img_22;
      ImageView img22 = rootView.findViewById(id);
      if (img22 == null) {
        break missingId;
      }

      id = R.id.img_22_t;
      ImageView img22T = rootView.findViewById(id);
      if (img22T == null) {
        break missingId;
      }

      id = R.id.img_23;
      ImageView img23 = rootView.findViewById(id);
      if (img23 == null) {
        break missingId;
      }

      id = R.id.img_23_t;
      ImageView img23T = rootView.findViewById(id);
      if (img23T == null) {
        break missingId;
      }

      id = R.id.img_24;
      ImageView img24 = rootView.findViewById(id);
      if (img24 == null) {
        break missingId;
      }

      id = R.id.img_24_t;
      ImageView img24T = rootView.findViewById(id);
      if (img24T == null) {
        break missingId;
      }

      id = R.id.img_31;
      ImageView img31 = rootView.findViewById(id);
      if (img31 == null) {
        break missingId;
      }

      id = R.id.img_31_t;
      ImageView img31T = rootView.findViewById(id);
      if (img31T == null) {
        break missingId;
      }

      id = R.id.img_32;
      ImageView img32 = rootView.findViewById(id);
      if (img32 == null) {
        break missingId;
      }

      id = R.id.img_32_t;
      ImageView img32T = rootView.findViewById(id);
      if (img32T == null) {
        break missingId;
      }

      id = R.id.img_33;
      ImageView img33 = rootView.findViewById(id);
      if (img33 == null) {
        break missingId;
      }

      id = R.id.img_33_t;
      ImageView img33T = rootView.findViewById(id);
      if (img33T == null) {
        break missingId;
      }

      id = R.id.img_34;
      ImageView img34 = rootView.findViewById(id);
      if (img34 == null) {
        break missingId;
      }

      id = R.id.img_34_t;
      ImageView img34T = rootView.findViewById(id);
      if (img34T == null) {
        break missingId;
      }

      id = R.id.img_41;
      ImageView img41 = rootView.findViewById(id);
      if (img41 == null) {
        break missingId;
      }

      id = R.id.img_41_t;
      ImageView img41T = rootView.findViewById(id);
      if (img41T == null) {
        break missingId;
      }

      id = R.id.img_42;
      ImageView img42 = rootView.findViewById(id);
      if (img42 == null) {
        break missingId;
      }

      id = R.id.img_42_t;
      ImageView img42T = rootView.findViewById(id);
      if (img42T == null) {
        break missingId;
      }

      id = R.id.img_43;
      ImageView img43 = rootView.findViewById(id);
      if (img43 == null) {
        break missingId;
      }

      id = R.id.img_43_t;
      ImageView img43T = rootView.findViewById(id);
      if (img43T == null) {
        break missingId;
      }

      id = R.id.img_44;
      ImageView img44 = rootView.findViewById(id);
      if (img44 == null) {
        break missingId;
      }

      // Last of the thirty-two grid lookups; once it passes, all sixteen pairs are non-null.
      id = R.id.img_44_t;
      ImageView img44T = rootView.findViewById(id);
      if (img44T == null) {
        break missingId;
      }

      // The lookups after the grid cover the controls and containers outside the image table. The
      // type of each one must match its variable, or a ClassCastException occurs instead of the
      // missing-view error.
      id = R.id.img_btn_clean_bc;
      ImageButton imgBtnCleanBc = rootView.findViewById(id);
      if (imgBtnCleanBc == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      HorizontalScrollView linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_baner;
      LinearLayout llBaner = rootView.findViewById(id);
      if (llBaner == null) {
        break missingId;
      }

      id = R.id.ll_cartas2;
      LinearLayout llCartas2 = rootView.findViewById(id);
      if (llCartas2 == null) {
        break missingId;
      }

      // Final lookup; a layout missing both this id and an earlier one reports only the earlier
      // one, since the first failure ends the search.
      id = R.id.tabla;
      TableLayout tabla = rootView.findViewById(id);
      if (tabla == null) {
        break missingId;
      }

      // Every local here has passed its null check, which is what keeps the constructor's NonNull
      // parameters true; the root cast is the one step that can still fail, with a
      // ClassCastException.
      return new ActivityBarajaCartaBinding((ConstraintLayout) rootView, adView3, btnChangeBc,
          btnEcharBc, img11, img11T, img12, img12T, img13, img13T, img14, img14T, img21, img21T,
          img22, img22T, img23, img23T, img24, img24T, img31, img31T, img32, img32T, img33, img33T,
          img34, img34T, img41, img41T, img42, img42T, img43, img43T, img44, img44T, imgBtnCleanBc,
          linearLayout3, llBaner, llCartas2, tabla);
    }
    // getResourceName yields the full package:type/entry name, for example one ending in id/tabla,
    // which reads better in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a layout that is out of step with this class
    // fail at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
