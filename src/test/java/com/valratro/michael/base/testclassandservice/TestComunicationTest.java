/*
 * Checks the Messenger exchange between TestComunicationActivity and TestComunicationService
 * without a real binding: @Before creates the service and registers its binder with the
 * application shadow so the activity's bindService receives it. After each setup and each click
 * the main looper is idled, since connection callbacks and Messenger messages are delivered
 * through it. The tests check that a tap on the send button yields the reply toast, that
 * destroying the activity leaves no bound connections, and that when binding is refused a tap
 * produces no toast.
 */
package com.valratro.michael.base.testclassandservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.valratro.michael.mylibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Messenger IPC: the activity binds the service, sends "hola" and shows the reply. */
@RunWith(RobolectricTestRunner.class)
public class TestComunicationTest {

    /** bindService hands the activity the binder of a real TestComunicationService. */
    @Before
    public void serviceAnswersBinds() {
        // A real service instance built through its lifecycle, so its onBind returns the binder
        // the activity will talk to.
        TestComunicationService service = Robolectric.setupService(TestComunicationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TestComunicationService.class),
                service.onBind(new Intent()));
    }

    @Test
    public void theActivityShowsTheServiceReply() {
        TestComunicationActivity activity = Robolectric.buildActivity(TestComunicationActivity.class).setup().get();
        // Runs the pending bind callback so the connection is in place before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.BtnEnviarHola).performClick();
        // The second idle lets the message reach the service and its reply come back to the
        // activity, which then shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("el mesnaje es:hola desde el servicio", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheScreenUnbindsTheService() {
        ActivityController<TestComunicationActivity> screen = Robolectric.buildActivity(TestComunicationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        screen.destroy();
        // An empty list means destroying the screen released the connection it made at start.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void withoutTheServiceATapSendsNothing() {
        // Makes bindService for this service fail, so the activity never gets a connection.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), TestComunicationService.class));
        TestComunicationActivity activity = Robolectric.buildActivity(TestComunicationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.BtnEnviarHola).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Not a single toast: without a connection the tap must neither send nor fail loudly.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
