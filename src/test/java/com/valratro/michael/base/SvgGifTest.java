/*
 * Checks the svg package against the library's raw resources: SvgUtils turns an SVG into SvgPath
 * objects carrying id, d, fill and other attributes, SvgController puts those paths into a page
 * built from a template and loads it into its WebView child, and GifController writes an img page
 * pointing at an asset or a drawable. The page tests read what the WebView last received through
 * Robolectric's ShadowWebView. Two more tests check that a DTD named by a streamed SVG adds no
 * default attributes, and use a shadow to record whether WebView contents debugging was switched
 * on.
 */
package com.valratro.michael.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

import com.valratro.michael.base.svg.GifController;
import com.valratro.michael.base.svg.SvgController;
import com.valratro.michael.base.svg.SvgPath;
import com.valratro.michael.base.svg.SvgUtils;
import com.valratro.michael.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** SvgUtils parses paths, SvgController puts them into its page, GifController shows its gif. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SvgGifTest {

    @Test
    public void svgUtilsParsesThePathsOfARawSvgAndOfAStream() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The svg_prueba resource yields two paths in document order.
        List<SvgPath> paths = SvgUtils.parseSvg(activity, R.raw.svg_prueba);
        assertEquals(2, paths.size());
        assertEquals("a", paths.get(0).getId());
        assertEquals("M0 0h9v9z", paths.get(0).getD());
        assertEquals("red", paths.get(0).getFill());
        // #B45858 is what getFill gives when the parser found no fill for a path, as the DTD test
        // below also shows.
        assertEquals("#B45858", paths.get(1).getFill());
        // class, which has no getter of its own, is read from the getAtributtes map.
        assertEquals("x", paths.get(1).getAtributtes().get("class"));

        // The stream overload parses the same raw data and gives the same d values.
        List<SvgPath> fromStream = SvgUtils.parseSvg(activity.getResources().openRawResource(R.raw.svg_prueba));
        assertEquals("M1 1h2", fromStream.get(1).getD());
    }

    @Test
    public void svgControllerPutsThePathsIntoItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SvgController svg = new SvgController(activity);
        svg.load(R.raw.svg_prueba, R.raw.svg_plantilla);

        // getPathFromId("B") finds the path written with id b in the page, so this lookup matches
        // without regard to case.
        assertEquals("M1 1h2", svg.getPathFromId("B").getD());
        // The controller's first child is its WebView; the shadow returns the data of its last
        // loadDataWithBaseURL call.
        String page = shadowOf((WebView) svg.getChildAt(0)).getLastLoadDataWithBaseURL().data;
        // The page is passed as the failure message so a mismatch prints it; fill, stroke and
        // opacity are written before id and d, each single-quoted, and the page ends with the
        // closing svg tag.
        assertTrue(page, page.startsWith("<svg><path fill='red' stroke='gray' opacity='1' id='a' d='M0 0h9v9z' ></path>"));
        assertTrue(page, page.contains("id='b' d='M1 1h2' class='x' ></path></svg>"));
    }

    @Test
    public void gifControllerShowsTheGifNamedByItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // gifassets names a file under the assets folder and gifdrawable a drawable; each ends up
        // as the img src with the matching android_asset or android_res URL.
        GifController asset = new GifController(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.gifassets, "ruleta.gif").build());
        GifController drawable = new GifController(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.gifdrawable, "coin.png").build());

        assertTrue(page(asset).contains("<img src='file:///android_asset/ruleta.gif'"));
        assertTrue(page(drawable).contains("<img src='file:///android_res/drawable/coin.png'"));
    }

    @Test
    public void aStreamedSvgReadsNoDtdFromOtherFiles() throws Exception {
        // A DTD on disk declares blue as the default fill of every path, and the SVG points at it
        // through a SYSTEM doctype with a file URI.
        File dtd = File.createTempFile("svg", ".dtd");
        dtd.deleteOnExit();
        Files.write(dtd.toPath(), "<!ATTLIST path fill CDATA 'blue'>".getBytes("UTF-8"));
        String svg = "<!DOCTYPE svg SYSTEM '" + dtd.toURI() + "'><svg><path id='a' d='M0 0'/></svg>";

        List<SvgPath> paths = SvgUtils.parseSvg(new ByteArrayInputStream(svg.getBytes("UTF-8")));
        // The path still parses, but its fill stays the #B45858 fallback rather than blue, so the
        // external DTD was not applied.
        assertEquals("M0 0", paths.get(0).getD());
        assertEquals("#B45858", paths.get(0).getFill());
    }

    @Test
    @Config(shadows = DebuggingShadow.class)
    public void webContentsDebuggingIsOnOnlyInDebuggableApps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With FLAG_DEBUGGABLE cleared both controllers pass false to
        // setWebContentsDebuggingEnabled; once the flag is set, a new GifController passes true.
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        new SvgController(activity);
        // Comparing to Boolean.FALSE tells false apart from the null the field holds until the
        // shadow is first called.
        assertEquals(Boolean.FALSE, DebuggingShadow.enabled);
        new GifController(activity);
        assertEquals(Boolean.FALSE, DebuggingShadow.enabled);

        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        new GifController(activity);
        assertEquals(Boolean.TRUE, DebuggingShadow.enabled);
    }

    /** Keeps the last value given to WebView.setWebContentsDebuggingEnabled. */
    @Implements(WebView.class)
    public static class DebuggingShadow extends ShadowWebView {
        /**
         * Static because the shadowed method is static; it holds only the latest value passed.
         */
        static Boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean value) {
            enabled = value;
        }
    }

    /**
     * Returns the page last loaded into the controller's first child, its WebView.
     */
    private static String page(GifController gif) {
        return shadowOf((WebView) gif.getChildAt(0)).getLastLoadDataWithBaseURL().data;
    }
}
