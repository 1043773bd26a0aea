/*
 * Binds the views of the activity_game_gstatus layout to typed fields, including a four-by-four
 * grid of image and label pairs plus the ad, layout, switch and text views around it. The two
 * inflate methods both funnel into bind, which can also take a root inflated elsewhere. bind
 * searches the root for each required id in one fixed order and keeps each found view in a local
 * variable. Once the last one is found, those locals are handed to the private constructor in the
 * same order. If any view is absent, bind throws a NullPointerException naming the first id it
 * could not find, and no binding is built.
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
 * Every public field is final and assigned once, so the binding keeps pointing at the views of the
 * single tree it was bound to; binding a fresh tree needs a new instance from bind or inflate.
 */
public final class ActivityGameGstatusBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, so callers see the root as a ScrollView without casting.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The field name starts with a capital letter because it is taken as is from the id TvReto,
   * while the other fields are camel-cased from their ids.
   */
  @NonNull
  public final TextView TvReto;

  @NonNull
  public final AdView adView;

  /**
   * A second AdView separate from adView; both must be present under the root for bind to succeed.
   */
  @NonNull
  public final AdView adView2sd;

  @NonNull
  public final Button btnChangeCarta2;

  /**
   * Comes from the AndroidX CardView library rather than the platform widgets, so the layout entry
   * under this id must be that CardView class or a subclass.
   */
  @NonNull
  public final CardView cardBaraja;

  @NonNull
  public final HorizontalScrollView horizontalScrollView3;

  @NonNull
  public final HorizontalScrollView horizontalScrollView4;

  /**
   * First cell of the grid: the ids run img_11 to img_44, with both digits going from 1 to 4. Each
   * ImageView field imgXY is paired with a TextView field imgXYT bound from img_XY_t, giving
   * sixteen pairs.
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
   * Bound from the id ll_baner. It is distinct from llbanner below, which comes from its own id
   * llbanner, so changing either id in the layout affects only its own field.
   */
  @NonNull
  public final LinearLayout llBaner;

  @NonNull
  public final LinearLayout llBaraja;

  @NonNull
  public final LinearLayout llJugadoes;

  @NonNull
  public final LinearLayout llbanner;

  @NonNull
  public final LinearLayout llcartas;

  @NonNull
  public final LinearLayout lljugadores;

  @NonNull
  public final LinearLayout llyo;

  /**
   * A platform android.widget.Switch, so the view under swSound must be that class or a subclass,
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final Switch swSound;

  @NonNull
  public final TableLayout tableLayout2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvTurno;

  @NonNull
  public final TextView tvnameyo;

  @NonNull
  public final TextView tvtitlejug;

  @NonNull
  public final TextView tvyo;

  /**
   * Private so only bind can call it, after every argument has been found. The parameter order
   * matches the lookup order in bind, and the call at the end of bind must list its arguments in
   * this order. Since many parameters share a type, swapping two of them would still compile but
   * bind the wrong views.
   */
  private ActivityGameGstatusBinding(@NonNull ScrollView rootView, @NonNull TextView TvReto,
      @NonNull AdView adView, @NonNull AdView adView2sd, @NonNull Button btnChangeCarta2,
      @NonNull CardView cardBaraja, @NonNull HorizontalScrollView horizontalScrollView3,
      @NonNull HorizontalScrollView horizontalScrollView4, @NonNull ImageView img11,
      @NonNull TextView img11T, @NonNull ImageView img12, @NonNull TextView img12T,
      @NonNull ImageView img13, @NonNull TextView img13T, @NonNull ImageView img14,
      @NonNull TextView img14T, @NonNull ImageView img21, @NonNull TextView img21T,
      @NonNull ImageView img22, @NonNull TextView img22T, @NonNull ImageView img23,
      @NonNull TextView img23T, @NonNull ImageView img24, @NonNull TextView img24T,
      @NonNull ImageView img31, @NonNull TextView img31T, @NonNull ImageView img32,
      @NonNull TextView img32T, @NonNull ImageView img33, @NonNull TextView img33T,
      @NonNull ImageView img34, @NonNull TextView img34T, @NonNull ImageView img41,
      @NonNull TextView img41T, @NonNull ImageView img42, @NonNull TextView img42T,
      @NonNull ImageView img43, @NonNull TextView img43T, @NonNull ImageView img44,
      @NonNull TextView img44T, @NonNull ImageView imgTurno, @NonNull LinearLayout llBaner,
      @NonNull LinearLayout llBaraja, @NonNull LinearLayout llJugadoes,
      @NonNull LinearLayout llbanner, @NonNull LinearLayout llcartas,
      @NonNull LinearLayout lljugadores, @NonNull LinearLayout llyo, @NonNull Switch swSound,
      @NonNull TableLayout tableLayout2, @NonNull TextView textView2, @NonNull TextView tvTurno,
      @NonNull TextView tvnameyo, @NonNull TextView tvtitlejug, @NonNull TextView tvyo) {
    this.rootView = rootView;
    this.TvReto = TvReto;
    this.adView = adView;
    this.adView2sd = adView2sd;
    this.btnChangeCarta2 = btnChangeCarta2;
    this.cardBaraja = cardBaraja;
    this.horizontalScrollView3 = horizontalScrollView3;
    this.horizontalScrollView4 = horizontalScrollView4;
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
    this.llJugadoes = llJugadoes;
    this.llbanner = llbanner;
    this.llcartas = llcartas;
    this.lljugadores = lljugadores;
    this.llyo = llyo;
    this.swSound = swSound;
    this.tableLayout2 = tableLayout2;
    this.textView2 = textView2;
    this.tvTurno = tvTurno;
    this.tvnameyo = tvnameyo;
    this.tvtitlejug = tvtitlejug;
    this.tvyo = tvyo;
  }

  /**
   * Satisfies ViewBinding with the narrower ScrollView return type; it is the same object that was
   * passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and the caller must attach getRoot() itself,
   * for example through setContentView.
   */
  @NonNull
  public static ActivityGameGstatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; the parent, when given, only supplies layout
   * parameters for the root. When attachToParent is true the parent is then added to by hand, so
   * it must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityGameGstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_gstatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required view has already been added to
    // the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and its descendants, so every required view must be inside
   * that subtree; where one id is used more than once, the first match found is bound.
   */
  @NonNull
  public static ActivityGameGstatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Any failed check breaks out of this labelled block with id still set to the id that failed,
    // skipping both the remaining lookups and the return.
    missingId: {
      // TvReto is tried first, so a layout lacking it fails before any other view is checked, and
      // only the first missing id in this order is ever reported.
      id = R.id.TvReto;
      TextView TvReto = rootView.findViewById(id);
      if (TvReto == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adView2sd;
      AdView adView2sd = rootView.findViewById(id);
      if (adView2sd == null) {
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

      id = R.id.horizontalScrollView4;
      HorizontalScrollView horizontalScrollView4 = rootView.findViewById(id);
      if (horizontalScrollView4 == null) {
        break missingId;
      }

      // The grid ids carry underscores while the fields do not: img_11 fills img11 and img_11_t
      // fills img11T. Each image is checked before its label, so a cell missing both reports the
      // image id.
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

      // Suppose a layout lacks img_33 but has everything before it. The checks pass from TvReto
      // through img_32_t, then id is set to R.id.img_33 and the lookup returns null. The block
      // breaks and the exception names img_33, even if later views such as tvyo are also missing.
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

      id = R.id.imgTurno;
      ImageView imgTurno = rootView.findViewById(id);
      if (imgTurno == null) {
        break missingId;
      }

      // The field is camel-cased from ll_baner; the checks that follow, for llBaraja and
      // llJugadoes, use ids that already match their field names.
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

      id = R.id.llJugadoes;
      LinearLayout llJugadoes = rootView.findViewById(id);
      if (llJugadoes == null) {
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

      id = R.id.llyo;
      LinearLayout llyo = rootView.findViewById(id);
      if (llyo == null) {
        break missingId;
      }

      // The lookup result is assigned to a Switch; a view of another class under this id makes the
      // assignment throw a ClassCastException rather than reaching the missing-view exception.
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

      id = R.id.tvnameyo;
      TextView tvnameyo = rootView.findViewById(id);
      if (tvnameyo == null) {
        break missingId;
      }

      id = R.id.tvtitlejug;
      TextView tvtitlejug = rootView.findViewById(id);
      if (tvtitlejug == null) {
        break missingId;
      }

      // Last required view; once it is found every local is non-null and construction can go
      // ahead.
      id = R.id.tvyo;
      TextView tvyo = rootView.findViewById(id);
      if (tvyo == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView; a root of another type
      // throws a ClassCastException here even though every child lookup succeeded.
      return new ActivityGameGstatusBinding((ScrollView) rootView, TvReto, adView, adView2sd,
          btnChangeCarta2, cardBaraja, horizontalScrollView3, horizontalScrollView4, img11, img11T,
          img12, img12T, img13, img13T, img14, img14T, img21, img21T, img22, img22T, img23, img23T,
          img24, img24T, img31, img31T, img32, img32T, img33, img33T, img34, img34T, img41, img41T,
          img42, img42T, img43, img43T, img44, img44T, imgTurno, llBaner, llBaraja, llJugadoes,
          llbanner, llcartas, lljugadores, llyo, swSound, tableLayout2, textView2, tvTurno,
          tvnameyo, tvtitlejug, tvyo);
    }
    // Reached only through a break. getResourceName gives the id in its package:type/entry form,
    // so the message shows a readable name such as one ending in id/img_33 rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException even though nothing null was dereferenced,
    // so code that wants to handle a layout missing a required view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
