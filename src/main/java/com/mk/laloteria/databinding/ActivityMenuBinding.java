/*
 * Gives typed access to the views of the activity_menu layout through an inflate-then-bind flow.
 * inflate builds the hierarchy and bind finds all twelve views by ID, stopping at the first one
 * that is missing. The private constructor then stores them in final fields. The root must be a
 * ConstraintLayout. gihf is typed as GifController, so the layout must declare that class, or a
 * subclass, at R.id.gihf for the lookup's cast to succeed.
 */
package com.mk.laloteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valratro.michael.base.svg.GifController;
import com.mk.laloteria.R;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBaraja;

  @NonNull
  public final Button btnCarta;

  @NonNull
  public final Button btnCartaBaraja;

  @NonNull
  public final ImageButton btnConfig;

  @NonNull
  public final Button btnOnline;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final GifController gihf;

  @NonNull
  public final LinearLayout llButton;

  /**
   * progressBar is a LinearLayout rather than a ProgressBar widget, so only LinearLayout and View
   * methods are available on it.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final ImageButton shareBtn;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvMonedas;

  private ActivityMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBaraja,
      @NonNull Button btnCarta, @NonNull Button btnCartaBaraja, @NonNull ImageButton btnConfig,
      @NonNull Button btnOnline, @NonNull LinearLayout btns, @NonNull GifController gihf,
      @NonNull LinearLayout llButton, @NonNull LinearLayout progressBar,
      @NonNull ImageButton shareBtn, @NonNull TextView tvMenu, @NonNull TextView tvMonedas) {
    this.rootView = rootView;
    this.btnBaraja = btnBaraja;
    this.btnCarta = btnCarta;
    this.btnCartaBaraja = btnCartaBaraja;
    this.btnConfig = btnConfig;
    this.btnOnline = btnOnline;
    this.btns = btns;
    this.gihf = gihf;
    this.llButton = llButton;
    this.progressBar = progressBar;
    this.shareBtn = shareBtn;
    this.tvMenu = tvMenu;
    this.tvMonedas = tvMonedas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the ConstraintLayout root and not parent. Any
    // attachment follows, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // IDs mix cases and underscores, and each field name is the ID with underscores removed and
      // the next letter capitalised. For example, btn_carta becomes btnCarta and tv_menu becomes
      // tvMenu.
      id = R.id.btn_Baraja;
      Button btnBaraja = rootView.findViewById(id);
      if (btnBaraja == null) {
        break missingId;
      }

      id = R.id.btn_carta;
      Button btnCarta = rootView.findViewById(id);
      if (btnCarta == null) {
        break missingId;
      }

      id = R.id.btn_carta_baraja;
      Button btnCartaBaraja = rootView.findViewById(id);
      if (btnCartaBaraja == null) {
        break missingId;
      }

      id = R.id.btn_config;
      ImageButton btnConfig = rootView.findViewById(id);
      if (btnConfig == null) {
        break missingId;
      }

      id = R.id.btnOnline;
      Button btnOnline = rootView.findViewById(id);
      if (btnOnline == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = rootView.findViewById(id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.gihf;
      GifController gihf = rootView.findViewById(id);
      if (gihf == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = rootView.findViewById(id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      ImageButton shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tvMonedas;
      TextView tvMonedas = rootView.findViewById(id);
      if (tvMonedas == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all twelve lookups succeed, so a wrong root type
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityMenuBinding((ConstraintLayout) rootView, btnBaraja, btnCarta, btnCartaBaraja,
          btnConfig, btnOnline, btns, gihf, llButton, progressBar, shareBtn, tvMenu, tvMonedas);
    }
    // id still holds the first failed lookup, so the message names that one view even if later
    // ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
