/*
 * Drives TutoController through a two-step tutorial over two buttons in an activity's content,
 * with Robolectric's main looper run by hand so posted and delayed work happens. The test checks
 * that generate puts a TutorialView overlay in place showing the first message, that two clicks on
 * the overlay advance to the second view, and that calling generate while the last view shows
 * removes the overlay and calls the finish callback once.
 */
package com.valratro.michael.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valratro.michael.base.tutorial.TutoController;
import com.valratro.michael.base.tutorial.TutorialView;
import com.valratro.michael.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The overlay shows each added view in turn with its message, then calls finish. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TutorialTest {

    @Test
    public void tutorialShowsEachStepAndFinishesAfterTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        Button jugar = new Button(activity);
        Button salir = new Button(activity);
        content.addView(jugar);
        content.addView(salir);
        activity.setContentView(content);
        // A one-element array lets the anonymous callback count its calls, since it can only
        // capture effectively final locals.
        final int[] finished = {0};

        TutoController tuto = new TutoController(activity, content, true);
        tuto.addView(jugar, "Toca para jugar");
        tuto.addView(salir, "Toca para salir");
        tuto.setCallback(new TutoController.CallbackTuto() {
            @Override
            public void finish() {
                finished[0]++;
            }
        });
        // Nothing shows until generate is called.
        assertFalse(tuto.isTutorialShowing());

        tuto.generate(0);
        // The looper is idled so anything generate posted runs before the views are looked up by
        // id.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout overlay = activity.findViewById(R.id.tutorial);
        TextView mensaje = activity.findViewById(R.id.txtExplicacion);
        assertTrue(tuto.isTutorialShowing());
        assertTrue(overlay.getChildAt(0) instanceof TutorialView);
        assertEquals("Toca para jugar", mensaje.getText().toString());

        // a double tap moves on to the next view
        overlay.performClick();
        overlay.performClick();
        // Advancing the clock 100 ms runs work delayed by up to that long, so the second message
        // is set before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Toca para salir", mensaje.getText().toString());
        // Reaching the last view alone doesn't count as finishing.
        assertEquals(0, finished[0]);

        // generate while the last view is shown ends the tutorial: finish runs once and the view
        // with id tutorial leaves the hierarchy.
        tuto.generate(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished[0]);
        assertFalse(tuto.isTutorialShowing());
        assertNull(activity.findViewById(R.id.tutorial));
    }
}
