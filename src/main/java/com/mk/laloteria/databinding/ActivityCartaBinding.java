/*
 * Binds the activity_carta layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind looks up each required child by id and, only when all forty are
 * found, calls the private constructor that stores them. Callers reach the whole tree through
 * getRoot and individual widgets through the public final fields, which never change after
 * construction. The root must be a ScrollView, since bind casts it. The first id that cannot be
 * found, in the order bind checks them, ends binding with a NullPointerException naming that id,
 * so no partly filled binding is ever returned.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.mk.laloteria.R;

public final class ActivityCartaBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; it is typed as
   * ScrollView because bind casts the view it receives to that class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field holds the child found under the matching id in bind; all are final and set
   * once by the constructor, so code holding a binding can read them without null checks.
   */
  @NonNull
  public final AdView adView2;

  @NonNull
  public final Button btnChange;

  /**
   * The img fields pair an ImageView with a TextView whose name adds T; sixteen such pairs run
   * from 11 to 44, and bind looks up each pair image first, then text.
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
   * The controls after the sixteen pairs are checked last in bind, in the same order as they are
   * declared here.
   */
  @NonNull
  public final ImageButton imgBtnClean;

  @NonNull
  public final TextView lbinstructions;

  @NonNull
  public final LinearLayout llBaner;

  @NonNull
  public final Spinner spinnerCategoria;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView tvcat;

  /**
   * Private, so instances come only from bind, which passes a non-null view found under each id;
   * many parameters share a type, so a swapped argument in the call from bind would still compile
   * but wire the wrong widget to a field.
   */
  private ActivityCartaBinding(@NonNull ScrollView rootView, @NonNull AdView adView2,
      @NonNull Button btnChange, @NonNull ImageView img11, @NonNull TextView img11T,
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
      @NonNull ImageButton imgBtnClean, @NonNull TextView lbinstructions,
      @NonNull LinearLayout llBaner, @NonNull Spinner spinnerCategoria,
      @NonNull TableLayout tableLayout, @NonNull TextView tvcat) {
    this.rootView = rootView;
    this.adView2 = adView2;
    this.btnChange = btnChange;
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
    this.imgBtnClean = imgBtnClean;
    this.lbinstructions = lbinstructions;
    this.llBaner = llBaner;
    this.spinnerCategoria = spinnerCategoria;
    this.tableLayout = tableLayout;
    this.tvcat = tvcat;
  }

  /**
   * Returns the same ScrollView that bind received, narrowing the ViewBinding return type so
   * callers get a ScrollView without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller places getRoot itself.
   */
  @NonNull
  public static ActivityCartaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it never attaches the view itself, while a non-null parent
   * still lets the inflater build layout parameters suited to that parent.
   */
  @NonNull
  public static ActivityCartaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carta, parent, false);
    // attachToParent true requires a non-null parent, since the root is added to it directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when an id is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each required id in a fixed order, storing the
   * current id before each lookup so the failure path knows which one was absent. For example, if
   * adView2 and btn_change are found but img_11 is not, id still holds R.id.img_11 when the block
   * is left, and the exception names that resource.
   */
  @NonNull
  public static ActivityCartaBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is then reported.
    int id;
    // Only the return inside this block leaves the method normally; every break skips it and falls
    // through to the exception below.
    missingId: {
      id = R.id.adView2;
      AdView adView2 = rootView.findViewById(id);
      if (adView2 == null) {
        break missingId;
      }

      // Lookups follow field declaration order, so the reported id is always the first absent one
      // in that order, even when several are missing.
      id = R.id.btn_change;
      Button btnChange = rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      // findViewById infers its type from the local it is assigned to; a view of another class
      // under this id fails with a ClassCastException at the assignment rather than yielding null.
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

      // A view added to the layout without a matching check here gets no field and stays reachable
      // only through getRoot.
      id = R.id.img_btn_clean;
      ImageButton imgBtnClean = rootView.findViewById(id);
      if (imgBtnClean == null) {
        break missingId;
      }

      id = R.id.lbinstructions;
      TextView lbinstructions = rootView.findViewById(id);
      if (lbinstructions == null) {
        break missingId;
      }

      id = R.id.ll_baner;
      LinearLayout llBaner = rootView.findViewById(id);
      if (llBaner == null) {
        break missingId;
      }

      id = R.id.spinnerCategoria;
      Spinner spinnerCategoria = rootView.findViewById(id);
      if (spinnerCategoria == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = rootView.findViewById(id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.tvcat;
      TextView tvcat = rootView.findViewById(id);
      if (tvcat == null) {
        break missingId;
      }

      // Reached only when all forty lookups succeed; the cast throws ClassCastException if the
      // layout root is some other view type, even though every child was found.
      return new ActivityCartaBinding((ScrollView) rootView, adView2, btnChange, img11, img11T,
          img12, img12T, img13, img13T, img14, img14T, img21, img21T, img22, img22T, img23, img23T,
          img24, img24T, img31, img31T, img32, img32T, img33, img33T, img34, img34T, img41, img41T,
          img42, img42T, img43, img43T, img44, img44T, imgBtnClean, lbinstructions, llBaner,
          spinnerCategoria, tableLayout, tvcat);
    }
    // getResourceName converts the stored numeric id into its full resource name, so the message
    // shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that inflate or bind this layout get no binding at all in this case; the exception
    // propagates out of inflate as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
