/*
 * Holds typed references to the views of the activity_game_status layout, so callers reach them
 * without their own findViewById calls. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up each view by ID and passes them all to the private constructor, and
 * it can also be called directly on a hierarchy that is already inflated. Every field is final and
 * set once, so an instance reflects the one hierarchy it was bound to, and a missing view fails
 * the whole bind instead of leaving a null field. The root must be a ScrollView, because bind
 * casts it to one.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.mk.laloteria.R;

/**
 * Instances come only from bind, since the constructor is private, and they hold view references
 * and no other state.
 */
public final class ActivityGameStatusBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed through getRoot to meet the ViewBinding
   * contract.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names follow the view IDs, so TvReto keeps the capital letter of R.id.TvReto.
   */
  @NonNull
  public final TextView TvReto;

  /**
   * Two separate AdView instances, bound from R.id.adView and R.id.adView2d, and the layout must
   * contain both.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final AdView adView2d;

  @NonNull
  public final Button btnChangeCarta2;

  @NonNull
  public final CardView cardBaraja;

  @NonNull
  public final HorizontalScrollView horizontalScrollView3;

  /**
   * img11 through img44 come in pairs: each ImageView has a TextView whose ID adds _t, e.g.
   * R.id.img_11 and R.id.img_11_t. The two digits each run from 1 to 4, giving sixteen pairs.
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

  @NonNull
  public final ImageView imgTurno;

  /**
   * llBaner (R.id.ll_baner) and llbanner (R.id.llbanner) are distinct views with distinct IDs
   * despite the similar names.
   */
  @NonNull
  public final LinearLayout llBaner;

  @NonNull
  public final LinearLayout llBaraja;

  @NonNull
  public final LinearLayout llbanner;

  @NonNull
  public final LinearLayout llcartas;

  @NonNull
  public final LinearLayout lljugadores;

  @NonNull
  public final LinearLayout llotro;

  @NonNull
  public final LinearLayout llyo;

  @NonNull
  public final Switch swSound;

  @NonNull
  public final TableLayout tableLayout2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvTurno;

  @NonNull
  public final TextView tvnameotro;

  @NonNull
  public final TextView tvnameyo;

  @NonNull
  public final TextView tvotro;

  @NonNull
  public final TextView tvyo;

  private ActivityGameStatusBinding(@NonNull ScrollView rootView, @NonNull TextView TvReto,
      @NonNull AdView adView, @NonNull AdView adView2d, @NonNull Button btnChangeCarta2,
      @NonNull CardView cardBaraja, @NonNull HorizontalScrollView horizontalScrollView3,
      @NonNull ImageView img11, @NonNull TextView img11T, @NonNull ImageView img12,
      @NonNull TextView img12T, @NonNull ImageView img13, @NonNull TextView img13T,
      @NonNull ImageView img14, @NonNull TextView img14T, @NonNull ImageView img21,
      @NonNull TextView img21T, @NonNull ImageView img22, @NonNull TextView img22T,
      @NonNull ImageView img23, @NonNull TextView img23T, @NonNull ImageView img24,
      @NonNull TextView img24T, @NonNull ImageView img31, @NonNull TextView img31T,
      @NonNull ImageView img32, @NonNull TextView img32T, @NonNull ImageView img33,
      @NonNull TextView img33T, @NonNull ImageView img34, @NonNull TextView img34T,
      @NonNull ImageView img41, @NonNull TextView img41T, @NonNull ImageView img42,
      @NonNull TextView img42T, @NonNull ImageView img43, @NonNull TextView img43T,
      @NonNull ImageView img44, @NonNull TextView img44T, @NonNull ImageView imgTurno,
      @NonNull LinearLayout llBaner, @NonNull LinearLayout llBaraja, @NonNull LinearLayout llbanner,
      @NonNull LinearLayout llcartas, @NonNull LinearLayout lljugadores,
      @NonNull LinearLayout llotro, @NonNull LinearLayout llyo, @NonNull Switch swSound,
      @NonNull TableLayout tableLayout2, @NonNull TextView textView2, @NonNull TextView tvTurno,
      @NonNull TextView tvnameotro, @NonNull TextView tvnameyo, @NonNull TextView tvotro,
      @NonNull TextView tvyo) {
    // Plain assignments in parameter order. Adding a view means a new field, parameter, assignment
    // and lookup in bind, all kept in step.
    this.rootView = rootView;
    this.TvReto = TvReto;
    this.adView = adView;
    this.adView2d = adView2d;
    this.btnChangeCarta2 = btnChangeCarta2;
    this.cardBaraja = cardBaraja;
    this.horizontalScrollView3 = horizontalScrollView3;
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
    this.imgTurno = imgTurno;
    this.llBaner = llBaner;
    this.llBaraja = llBaraja;
    this.llbanner = llbanner;
    this.llcartas = llcartas;
    this.lljugadores = lljugadores;
    this.llotro = llotro;
    this.llyo = llyo;
    this.swSound = swSound;
    this.tableLayout2 = tableLayout2;
    this.textView2 = textView2;
    this.tvTurno = tvTurno;
    this.tvnameotro = tvnameotro;
    this.tvnameyo = tvnameyo;
    this.tvotro = tvotro;
    this.tvyo = tvyo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView on every call; this is the view to attach, for example as an
    // activity's content view.
    return rootView;
  }

  @NonNull
  public static ActivityGameStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes get no container to supply layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static ActivityGameStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root instead
    // of parent, while a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_game_status, parent, false);
    // Attaching after inflation keeps root pointing at the layout root that bind expects to be a
    // ScrollView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with root already added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated hierarchy whose root is a ScrollView. findViewById searches
   * rootView and all its descendants, so nested views are found.
   */
  @NonNull
  public static ActivityGameStatusBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup leaves the labeled block with id still holding the ID that failed, and
    // control goes to the error code below. Reaching the end of the block means every lookup
    // succeeded, and the method returns from inside it.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // named. For example, with TvReto and adView both absent, the message names TvReto.
      id = R.id.TvReto;
      // The generic findViewById result is cast to the declared type at this assignment. A view
      // with the right ID but an unrelated type throws ClassCastException instead of reaching the
      // null check.
      TextView TvReto = rootView.findViewById(id);
      if (TvReto == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adView2d;
      AdView adView2d = rootView.findViewById(id);
      if (adView2d == null) {
        break missingId;
      }

      id = R.id.btnChangeCarta2;
      Button btnChangeCarta2 = rootView.findViewById(id);
      if (btnChangeCarta2 == null) {
        break missingId;
      }

      id = R.id.cardBaraja;
      CardView cardBaraja = rootView.findViewById(id);
      if (cardBaraja == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView3;
      HorizontalScrollView horizontalScrollView3 = rootView.findViewById(id);
      if (horizontalScrollView3 == null) {
        break missingId;
      }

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

      // img_44_t is the last of the sixteen pairs. A layout with fewer pairs fails at the first
      // absent ID, e.g. missing img_34 is reported before any img_4x lookup runs.
      id = R.id.img_44_t;
      TextView img44T = rootView.findViewById(id);
      if (img44T == null) {
        break missingId;
      }

      id = R.id.imgTurno;
      ImageView imgTurno = rootView.findViewById(id);
      if (imgTurno == null) {
        break missingId;
      }

      id = R.id.ll_baner;
      LinearLayout llBaner = rootView.findViewById(id);
      if (llBaner == null) {
        break missingId;
      }

      id = R.id.llBaraja;
      LinearLayout llBaraja = rootView.findViewById(id);
      if (llBaraja == null) {
        break missingId;
      }

      id = R.id.llbanner;
      LinearLayout llbanner = rootView.findViewById(id);
      if (llbanner == null) {
        break missingId;
      }

      id = R.id.llcartas;
      LinearLayout llcartas = rootView.findViewById(id);
      if (llcartas == null) {
        break missingId;
      }

      id = R.id.lljugadores;
      LinearLayout lljugadores = rootView.findViewById(id);
      if (lljugadores == null) {
        break missingId;
      }

      id = R.id.llotro;
      LinearLayout llotro = rootView.findViewById(id);
      if (llotro == null) {
        break missingId;
      }

      id = R.id.llyo;
      LinearLayout llyo = rootView.findViewById(id);
      if (llyo == null) {
        break missingId;
      }

      id = R.id.swSound;
      Switch swSound = rootView.findViewById(id);
      if (swSound == null) {
        break missingId;
      }

      id = R.id.tableLayout2;
      TableLayout tableLayout2 = rootView.findViewById(id);
      if (tableLayout2 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvTurno;
      TextView tvTurno = rootView.findViewById(id);
      if (tvTurno == null) {
        break missingId;
      }

      id = R.id.tvnameotro;
      TextView tvnameotro = rootView.findViewById(id);
      if (tvnameotro == null) {
        break missingId;
      }

      id = R.id.tvnameyo;
      TextView tvnameyo = rootView.findViewById(id);
      if (tvnameyo == null) {
        break missingId;
      }

      id = R.id.tvotro;
      TextView tvotro = rootView.findViewById(id);
      if (tvotro == null) {
        break missingId;
      }

      id = R.id.tvyo;
      TextView tvyo = rootView.findViewById(id);
      if (tvyo == null) {
        break missingId;
      }

      // The ScrollView cast is checked only here, so a layout with another root type passes every
      // lookup and then throws ClassCastException. Arguments must stay in the constructor's
      // parameter order, since many share a type and a swap would compile but bind the wrong view.
      return new ActivityGameStatusBinding((ScrollView) rootView, TvReto, adView, adView2d,
          btnChangeCarta2, cardBaraja, horizontalScrollView3, img11, img11T, img12, img12T, img13,
          img13T, img14, img14T, img21, img21T, img22, img22T, img23, img23T, img24, img24T,
          img31, img31T, img32, img32T, img33, img33T, img34, img34T, img41, img41T, img42, img42T,
          img43, img43T, img44, img44T, imgTurno, llBaner, llBaraja, llbanner, llcartas,
          lljugadores, llotro, llyo, swSound, tableLayout2, textView2, tvTurno, tvnameotro,
          tvnameyo, tvotro, tvyo);
    }
    // getResourceName gives the full package:type/entry form, e.g. com.mk.laloteria:id/TvReto, so
    // the message names the view's XML ID instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reaches the caller of bind or inflate, and no binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
