package com.valratro.michael.base.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The scanner hands the decoded text back to its caller. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Test
    public void aScannedCodeComesBackAsDataWithResultOk() {
        ActivityController<Scanner> controller = Robolectric.buildActivity(Scanner.class).setup();
        Scanner scanner = controller.get();

        // The camera view is a stand-in: the test plays the camera by handing it a result.
        scanner.handleResult(new Result("ABC*Esp_1*pw:12RemoteLight", null, null, BarcodeFormat.QR_CODE));

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("ABC*Esp_1*pw:12RemoteLight", shadowOf(scanner).getResultIntent().getStringExtra("DATA"));
        controller.pause().stop().destroy();
    }
}
