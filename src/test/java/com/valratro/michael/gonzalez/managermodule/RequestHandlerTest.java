/*
 * Runs the sample request handlers through BaseRequestActivity.executeRequest against a
 * LocalServer, checking that success and failure reach the CallbackRequest with the request code
 * that was given. setUp resets the PeticionesRetrofit singleton through reflection and rebuilds it
 * on the server url, so Retrofit handlers hit the local server. Volley and native handlers are
 * aimed there by overriding getUrl. run puts the id under the key algo, starts the request and
 * pumps the main looper until a callback sets code. The last test starts SampleRequestActivity and
 * waits for its text view to fill.
 */
package com.valratro.michael.gonzalez.managermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valratro.michael.base.voley.LocalServer;
import com.valratro.michael.base.voley.PeticionesRetrofit;
import com.valratro.michael.gonzalez.managermodule.owner.activity.BaseRequestActivity;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.CallbackRequest;
import com.valratro.michael.gonzalez.managermodule.owner.interfaces.HandlerRequest;
import com.valratro.michael.gonzalez.managermodule.test.owner.activitys.SampleRequestActivity;
import com.valratro.michael.gonzalez.managermodule.test.owner.factory.concretas.RetrofitStorageFactory;
import com.valratro.michael.gonzalez.managermodule.test.owner.handlersRequest.HandlerSampleData;
import com.valratro.michael.gonzalez.managermodule.test.owner.handlersRequest.HandlerSampleNativeHttpData;
import com.valratro.michael.gonzalez.managermodule.test.owner.models.SampleData;
import com.valratro.michael.mylibrary.BuildConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

import retrofit2.Call;

/** The request handlers run through BaseRequestActivity.executeRequest against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {
    /**
     * Shared by all tests: started before the first and stopped after the last.
     */
    private static LocalServer server;
    private BaseRequestActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The first PeticionesRetrofit.getInstance wins: forget earlier ones and make the local server the first. */
    @Before
    public void setUp() throws Exception {
        // Simulation off, so every request goes over the network.
        BuildConfig.simulacion = false;
        Field instance = PeticionesRetrofit.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        // The field is static, so setting it to null makes the next getInstance build a new
        // instance.
        instance.set(null, null);
        // Called before the activity is built, so the activity and the handlers get the instance
        // on server.url.
        PeticionesRetrofit.getInstance(server.url);
        activity = Robolectric.buildActivity(BaseRequestActivity.class).setup().get();
    }

    /** Records the one answer and its request code. */
    static final class Answer implements CallbackRequest {
        volatile Object ok;
        volatile Object error;
        /**
         * -1 means no answer yet; run waits for it to change, so only request codes other than -1
         * can be awaited.
         */
        volatile int code = -1;

        @Override
        public void onSucess(Object response, int requestCode) {
            ok = response;
            code = requestCode;
        }

        @Override
        public void onError(Object response, int requestCode) {
            error = response;
            code = requestCode;
        }
    }

    private Answer run(HandlerRequest handler, String id, int code) {
        HashMap<String, Object> values = new HashMap<>();
        // The handlers read the user id from this key; for the Retrofit handler, 7 brings back
        // user 7, so the value reaches the path.
        values.put("algo", id);
        Answer answer = new Answer();
        activity.executeRequest(handler, answer, values, code);
        LocalServer.await(() -> answer.code != -1);
        return answer;
    }

    @Test
    public void retrofitHandlerGivesSampleDataWithTheRequestCode() {
        // The factory handler goes through the Retrofit instance set up in setUp.
        Answer answer = run(new RetrofitStorageFactory().getHandlerSampleData(), "7", 55);
        assertEquals(55, answer.code);
        SampleData data = (SampleData) answer.ok;
        assertEquals("user7@local.test", data.getEmail());
        assertEquals(7, data.getId());
    }

    @Test
    public void volleyAndNativeHandlersAimedAtTheLocalServer() {
        // Only getUrl is overridden, so the handler keeps its own request and parsing but is aimed
        // at LocalServer.
        HandlerRequest volley = new HandlerSampleData() {
            @Override
            public String getUrl() {
                return server.url + "/api/users/3";
            }
        };
        Answer answer = run(volley, "3", 1);
        assertEquals(1, answer.code);
        assertEquals("user3@local.test", ((SampleData) answer.ok).getEmail());

        HandlerRequest nativeHttp = new HandlerSampleNativeHttpData() {
            @Override
            public String getUrl() {
                return server.url + "/api/users/4";
            }
        };
        answer = run(nativeHttp, "4", 2);
        assertEquals(2, answer.code);
        assertEquals("user4@local.test", ((SampleData) answer.ok).getEmail());
    }

    @Test
    public void failuresReachOnErrorWithTheRequestCode() {
        // Retrofit: a 404 gives the Call
        HandlerRequest retrofitMissing = new RetrofitStorageFactory().getHandlerSampleData();
        // The id missing makes the path end in /missing, which the server answers with 404.
        Answer answer = run(retrofitMissing, "missing", 8);
        assertEquals(8, answer.code);
        // On failure the Retrofit handler passes its Call as the error object.
        assertTrue(answer.error instanceof Call);

        // native: a 404 reaches onError too
        HandlerRequest nativeMissing = new HandlerSampleNativeHttpData() {
            @Override
            public String getUrl() {
                return server.url + "/missing";
            }
        };
        answer = run(nativeMissing, "1", 9);
        assertEquals(9, answer.code);
        // On failure the native handler passes an Exception.
        assertTrue(answer.error instanceof Exception);
    }

    @Test
    public void sampleRequestActivityShowsTheEmail() {
        SampleRequestActivity sample = Robolectric.buildActivity(SampleRequestActivity.class).setup().get();
        TextView tv = sample.findViewById(R.id.tv_test);
        LocalServer.await(() -> tv.getText().length() > 0);
        assertEquals("user2@local.test", tv.getText().toString());
    }
}
