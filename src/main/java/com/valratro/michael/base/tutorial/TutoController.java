/*
 * Runs a step-by-step overlay tutorial over an activity's content view. Callers register target
 * views and messages with addView, set options, then call generate, which posts generatep after a
 * delay. Steps are kept in insertion order, and indexPasos is the cursor over them. In sequential
 * mode each run highlights one step. In parallel mode one run highlights every step. A double tap
 * on the overlay schedules the next run, and once the cursor passes the last step the overlay is
 * detached and CallbackTuto.finish is invoked.
 */
package com.valratro.michael.base.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratro.michael.mylibrary.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class TutoController {

    private View root;
    private View vista;
    private TutorialView tutorialView;
    private ImageView imgPin;
    private TextView instrucciones;
    private TextView tvMessage;
    private FrameLayout tutorialFrame;
    /**
     * Reused buffer for the x and y of the step being shown; pin and text placement read it after
     * the highlight is set.
     */
    private int[] xy = new int[2];
    private boolean descripcionAbajo = true;
    private boolean paralelo = false;
    private boolean showIcon = true;
    /**
     * Time in milliseconds of the last tap that did not complete a double tap.
     */
    private long currentGlobalTime = 0;
    /**
     * Keys run 0..n-1 in addView order, and each value holds one view and its message.
     */
    private SparseArray<HashMap<View, String>> mapPasos = new SparseArray<>();
    /**
     * Index of the next step to show; once it reaches the step count, the next run ends the
     * tutorial.
     */
    private int indexPasos = 0;
    private Activity contexto;
    private Boolean isAnimation = false;

    private CallbackTuto tutoCallback;
    private int time;
    boolean isFullScreeen = false;

    /**
     * Clase encargada de generar un tutorial en la vista que se mande
     * Se tiene que mandar el content view y no mas!!!
     * @param contexto         actividad donde se muestra el tutorial
     * @param root             content view de la actividad
     * @param descripcionAbajo si la descripcion se coloca debajo de la vista señalada
     */
    public TutoController(Activity contexto, View root, boolean descripcionAbajo) {

        this.contexto = contexto;
        this.root = root;
        LayoutInflater inflater = contexto.getLayoutInflater();
        // The overlay layout is attached to root, which must be a ViewGroup for the cast to
        // succeed.
        View tutorialLayout = inflater.inflate(R.layout.tutorial, null);
        ((ViewGroup) root).addView(tutorialLayout);
        this.tutorialFrame = this.root.findViewById(R.id.tutorial);
        tutorialView = new TutorialView(contexto);
        // These lookups run after the overlay is attached, so ids inside the inflated layout can
        // be found.
        tvMessage = contexto.findViewById(R.id.txtExplicacion);
        imgPin = contexto.findViewById(R.id.imagePin);
        instrucciones = contexto.findViewById(R.id.txtInstuccion);

        this.indexPasos = 0;
        this.descripcionAbajo = descripcionAbajo;
        saveFirstTime(contexto);
    }

    private void saveFirstTime(Context contexto) {
        // Every construction writes firstTime=true into the "tutorial" preferences; apply writes
        // asynchronously.
        SharedPreferences prefs = contexto.getSharedPreferences("tutorial", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firstTime", true);
        editor.apply();

    }

    public void addView(View v, String tutorialMessage) {
        HashMap<View, String> paso = new HashMap<>();
        paso.put(v, tutorialMessage);
        // The new step takes key size(), so adding the same view twice makes two separate steps.
        mapPasos.put(mapPasos.size(), paso);
        updateStepIndicator();
    }

    public void setCallback(CallbackTuto tutoCallback) {
        this.tutoCallback = tutoCallback;
    }

    public void setColors(int frameColor, int tutorialColor, int backgroundColor) {
        tutorialView.setColors(frameColor, tutorialColor, backgroundColor);
    }

    public void setAnimationTime(Boolean descripcionAnimada, int time) {
        isAnimation = descripcionAnimada;
        this.time = time;
    }

    public void removeTutorialView() {
        if (tutorialFrame != null) {
            tutorialFrame.removeAllViews();
            ((ViewGroup) root).removeView(tutorialFrame);
            // Nulling the frame makes isTutorialShowing false and makes the next generatep inflate
            // a fresh overlay.
            tutorialFrame = null;
        }
    }

    public boolean isTutorialShowing() {
        return tutorialFrame != null && tutorialFrame.getVisibility() == View.VISIBLE;
    }

    public void setParallelo(boolean paralelo) {
        this.paralelo = paralelo;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void generate() {
        generate(2000);
    }

    public void resetStep() {
        // Only the cursor is rewound; registered steps stay, so the next run starts again at step
        // 0.
        indexPasos = 0;
    }

    public void generate(int timeout) {
        // The Handler uses the calling thread's looper, and each call schedules its own
        // independent run after timeout milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                generatep();
            }
        }, timeout);
    }

    private void generatep() {

        // removeTutorialView nulls tutorialFrame at the end of a tutorial, so a later run inflates
        // and attaches a fresh overlay.
        if (tutorialFrame == null) {
            LayoutInflater inflater = contexto.getLayoutInflater();
            View tutorialLayout = inflater.inflate(R.layout.tutorial, null);
            ((ViewGroup) root).addView(tutorialLayout);
            tutorialFrame = root.findViewById(R.id.tutorial);
        }

        if (paralelo) {
            // In parallel mode, one run draws every step; the cursor is then set to the step
            // count, so the following run ends the tutorial.
            if (indexPasos >= mapPasos.size()) {
                removeTutorialView();
                if (tutoCallback != null)
                    tutoCallback.finish();
                return;
            }
            tutorialView.resetCoodenades();
            for (int i = 0; i < mapPasos.size(); i++) {
                HashMap<View, String> mPaso = mapPasos.get(i);
                for (View v : mPaso.keySet()) {
                    vista = v;
                    // Only the last step's message is left showing, since each step overwrites the
                    // text.
                    tvMessage.setText(mPaso.get(vista));
                    vista.getLocationOnScreen(xy);
                    if (vista == null || tutorialFrame == null || imgPin == null || instrucciones == null) {
                        return;
                    }
                    tutorialView.setCoodinates(xy[0], xy[1], vista.getWidth(), vista.getHeight());
                }
            }
            indexPasos = mapPasos.size();

        } else {
            tutorialView.resetCoodenades();
            if (indexPasos >= mapPasos.size()) {
                removeTutorialView();
                if (tutoCallback != null)
                    tutoCallback.finish();
                return;
            }
            // The cursor advances before positioning, so a step that returns early below is still
            // skipped next time.
            HashMap<View, String> mPaso = mapPasos.get(indexPasos);
            for (View v : mPaso.keySet()) {
                vista = v;
                tvMessage.setText(mPaso.get(vista));
            }
            indexPasos++;
            // un tag int[] en la vista fija las coordenadas del paso
            if (vista.getTag() instanceof int[]) {
                // An int[] tag with at least two entries overrides the on-screen location; a
                // shorter array aborts this run with nothing shown.
                int[] coordinates = (int[]) vista.getTag();
                if (coordinates.length <= 1) {
                    return;
                }
                xy[0] = coordinates[0];
                xy[1] = coordinates[1];
            } else {
                if (vista == null || tutorialFrame == null || imgPin == null || instrucciones == null) {
                    return;
                }
                vista.getLocationOnScreen(xy);
            }
            // Only the highlight's y is shifted by the status bar height (0 in full-screen mode);
            // e.g. a view at screen y 300 with a 63 px bar gets a rectangle top of 237 before
            // padding, while xy keeps 300 for the pin and text.
            tutorialView.setCoodinates(xy[0], xy[1] - getStatusBarHeight(), vista.getWidth(), vista.getHeight());
        }
        // The frame is emptied first so the same four views can be re-added; a view still attached
        // to a parent cannot be added again.
        tutorialFrame.removeAllViews();
        tutorialFrame.addView(tutorialView);
        tutorialFrame.addView(imgPin);
        tutorialFrame.addView(instrucciones);
        tutorialFrame.addView(tvMessage);

        if (showIcon) {
            FrameLayout.LayoutParams paramsImg = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The pin sits above the view and starts at its horizontal centre; e.g. xy (100, 400),
            // pin height 48 and a view of 80x60 give top 400-48-30=322 and left 140. Before the
            // pin is laid out its height reads 0.
            paramsImg.topMargin = xy[1] - imgPin.getHeight() - vista.getHeight() / 2;
            paramsImg.leftMargin = xy[0] + vista.getWidth() / 2;
            imgPin.setLayoutParams(paramsImg);
        } else {
            imgPin.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams paramsTexto = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTexto.setMargins(20, 0, 20, 0);
        tvMessage.setGravity(Gravity.CENTER_HORIZONTAL);

        if (descripcionAbajo) {
            // The text goes 10 px below the view, e.g. y 400 plus a 63 px bar plus height 60 gives
            // a top margin of 533.
            paramsTexto.topMargin = xy[1] + getStatusBarHeight() + vista.getHeight() + 10;
        } else {
            paramsTexto.topMargin = 100;
        }

        tvMessage.setLayoutParams(paramsTexto);
        tutorialFrame.setVisibility(View.VISIBLE);
        // doble toque (menos de un segundo) avanza al siguiente paso
        tutorialFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = new Date().getTime();
                // The first tap records its time, and a second tap within 1000 ms schedules the
                // next step after 100 ms.
                if (Math.abs(now - currentGlobalTime) < 1000) {
                    generate(100);
                } else {
                    currentGlobalTime = now;
                }
            }
        });
        if (isAnimation) {
            // The text scales from 0 to full size around its own centre over time ms, and
            // setFillAfter keeps the final size.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(time);
            scaleAnimation.setFillAfter(true);
            tvMessage.setAnimation(scaleAnimation);
            // The pin starts one frame height lower and slides back up by the same amount.
            imgPin.setTranslationY(tutorialFrame.getHeight());
            imgPin.animate().translationYBy(-tutorialFrame.getHeight()).setDuration(time).setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

    private void updateStepIndicator() {
    }

    public void setIsFullScreen(boolean isFullScreeen) {
        this.isFullScreeen = isFullScreeen;
    }

    private int getStatusBarHeight() {
        // if we want to map the status bar height
        // otherwise, 0 is retrieved for a full screen layout.
        if (isFullScreeen) {
            return 0;
        }
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found, the
        // result stays 0.
        int resourceId = contexto.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = contexto.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Called from generatep when a run finds no step left, right after the overlay is removed.
     */
    public interface CallbackTuto {
        void finish();
    }
}
