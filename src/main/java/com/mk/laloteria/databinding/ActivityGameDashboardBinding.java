/*
 * Binds the views of the activity_game_dashboard layout to typed fields so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated root straight to bind. bind
 * resolves every required id under the root in a fixed order. Only when all of them are found does
 * it build an instance whose getRoot returns the ScrollView at the top of the layout. If any id
 * has no view, no instance is made and a NullPointerException names the first missing id.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valratro.michael.base.svg.GifController;
import com.google.android.gms.ads.AdView;
import com.mk.laloteria.R;

/**
 * Each field is final and set once in the private constructor, so an instance always points at the
 * view objects it was built from; it holds references into the view tree and does not create or
 * release those views.
 */
public final class ActivityGameDashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrowed ScrollView type rather
   * than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout conttentBanner;

  @NonNull
  public final LinearLayout gameActuals;

  @NonNull
  public final LinearLayout gameOlds;

  @NonNull
  public final LinearLayout gamePublics;

  /**
   * Typed as GifController, so the view under this id must be that class or a subclass; a view of
   * another class makes the assignment in bind throw a ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final GifController gihf;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView2;

  @NonNull
  public final HorizontalScrollView horizontalScrollView3;

  /**
   * Typed as a LinearLayout, so only LinearLayout and View methods are available on it whatever
   * its name suggests.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvMonedas;

  @NonNull
  public final TextView tvTitleActivos;

  @NonNull
  public final TextView tvTitleOld;

  @NonNull
  public final TextView tvTitlePublic;

  @NonNull
  public final TextView tvTitlet;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor does no null checks of its own and only stores each reference.
   */
  private ActivityGameDashboardBinding(@NonNull ScrollView rootView, @NonNull AdView adView,
      @NonNull Button button, @NonNull LinearLayout conttentBanner,
      @NonNull LinearLayout gameActuals, @NonNull LinearLayout gameOlds,
      @NonNull LinearLayout gamePublics, @NonNull GifController gihf,
      @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull HorizontalScrollView horizontalScrollView2,
      @NonNull HorizontalScrollView horizontalScrollView3, @NonNull LinearLayout progressBar,
      @NonNull TextView textView5, @NonNull TextView textView7, @NonNull TextView tvMonedas,
      @NonNull TextView tvTitleActivos, @NonNull TextView tvTitleOld,
      @NonNull TextView tvTitlePublic, @NonNull TextView tvTitlet) {
    this.rootView = rootView;
    this.adView = adView;
    this.button = button;
    this.conttentBanner = conttentBanner;
    this.gameActuals = gameActuals;
    this.gameOlds = gameOlds;
    this.gamePublics = gamePublics;
    this.gihf = gihf;
    this.horizontalScrollView = horizontalScrollView;
    this.horizontalScrollView2 = horizontalScrollView2;
    this.horizontalScrollView3 = horizontalScrollView3;
    this.progressBar = progressBar;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.tvMonedas = tvMonedas;
    this.tvTitleActivos = tvTitleActivos;
    this.tvTitleOld = tvTitleOld;
    this.tvTitlePublic = tvTitlePublic;
    this.tvTitlet = tvTitlet;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is inflated detached, so the caller must put getRoot() on screen
   * itself, for example with setContentView.
   */
  @NonNull
  public static ActivityGameDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is never passed to the inflater, which always gets false; the parent only
   * supplies layout parameters for the root, and the root is added by hand afterwards. When
   * attachToParent is true the parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityGameDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere. Each findViewById searches rootView and its
   * descendants, so every required view must sit inside that subtree; if the same id appears more
   * than once, the first match found is the one bound.
   */
  @NonNull
  public static ActivityGameDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding exactly the id that
    // failed. Later ids are not checked, so only the first missing view is ever reported.
    missingId: {
      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.conttentBanner;
      LinearLayout conttentBanner = rootView.findViewById(id);
      if (conttentBanner == null) {
        break missingId;
      }

      id = R.id.gameActuals;
      LinearLayout gameActuals = rootView.findViewById(id);
      if (gameActuals == null) {
        break missingId;
      }

      id = R.id.gameOlds;
      LinearLayout gameOlds = rootView.findViewById(id);
      if (gameOlds == null) {
        break missingId;
      }

      id = R.id.gamePublics;
      LinearLayout gamePublics = rootView.findViewById(id);
      if (gamePublics == null) {
        break missingId;
      }

      id = R.id.gihf;
      GifController gihf = rootView.findViewById(id);
      if (gihf == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView2;
      HorizontalScrollView horizontalScrollView2 = rootView.findViewById(id);
      if (horizontalScrollView2 == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView3;
      HorizontalScrollView horizontalScrollView3 = rootView.findViewById(id);
      if (horizontalScrollView3 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvMonedas;
      TextView tvMonedas = rootView.findViewById(id);
      if (tvMonedas == null) {
        break missingId;
      }

      id = R.id.tvTitleActivos;
      TextView tvTitleActivos = rootView.findViewById(id);
      if (tvTitleActivos == null) {
        break missingId;
      }

      id = R.id.tvTitleOld;
      TextView tvTitleOld = rootView.findViewById(id);
      if (tvTitleOld == null) {
        break missingId;
      }

      id = R.id.tvTitlePublic;
      TextView tvTitlePublic = rootView.findViewById(id);
      if (tvTitlePublic == null) {
        break missingId;
      }

      id = R.id.tvTitlet;
      TextView tvTitlet = rootView.findViewById(id);
      if (tvTitlet == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView; binding a root of another
      // type throws a ClassCastException here even when every child was found.
      return new ActivityGameDashboardBinding((ScrollView) rootView, adView, button, conttentBanner,
          gameActuals, gameOlds, gamePublics, gihf, horizontalScrollView, horizontalScrollView2,
          horizontalScrollView3, progressBar, textView5, textView7, tvMonedas, tvTitleActivos,
          tvTitleOld, tvTitlePublic, tvTitlet);
    }
    // Reached only after a break. getResourceName turns the numeric id back into its
    // package:type/entry form, so a missing button gives a message ending in id/button rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
