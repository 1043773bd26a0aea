/*
 * Runs the app under Robolectric as an interactive session. The test method launches the package's
 * launcher activity, then reads commands from standard input and dispatches each one through act;
 * after every command it settles the main looper and prints the visible screen. A stack of Screen
 * records mirrors the back stack. launch stops the current top and pushes either an activity
 * controller or a bare intent for anything outside the app; close pops and destroys a screen and
 * resumes the one below. settle turns activities that the top screen started or finished into
 * launch and close calls, so actions change the stack only through it.
 */
package com.mk.laloteria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The host of the start (run by StartHost, not by surefire): the app as Android starts it, then
 * one action a line from standard input; after each, the visible screen is printed and drawn to
 * target/screen.png. Actions: tap ID [N...], longtap ID [N...], type ID TEXT, pick ID POSITION, back,
 * link URL [ACTIVITY], push KEY=VALUE..., notification, start ACTIVITY [KEY=VALUE...], wait MS,
 * seek ID N, spoken. The host is the speech engine: it prints what is spoken and ends the
 * utterance on `spoken`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSession {
    /** A screen of the stack: an activity of the app, or an intent that leaves the app (a chooser). */
    private static class Screen {
        /**
         * Null when the screen is an intent outside the app; launch only builds a controller for a
         * component whose class name starts with the app's package.
         */
        ActivityController<? extends Activity> controller;
        Intent intent;
        /**
         * A value of -1 marks a screen not started for a result, and close then skips
         * onActivityResult.
         */
        int requestCode = -1;
    }

    /**
     * Used as a stack: push, peek and pop all work on the head, so top() is always the most
     * recently launched screen still open.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Counts the toasts already printed, so that print reports only the ones shown since the last
     * action.
     */
    private int toastsShown;
    /** The speech engine the host plays: the app's engine, its listener, the utterance being spoken. */
    private TextToSpeech tts;
    /**
     * The app's own listener, saved before the host installs its own, so that spoken() can still
     * hand onDone to the app.
     */
    private UtteranceProgressListener ttsListener;
    /**
     * The id of the utterance that has started and not yet been ended by `spoken`; null when
     * nothing is being spoken.
     */
    private String utterance;
    /**
     * An index into the engine's spoken-text list up to which lines are already printed; it resets
     * whenever a new engine is adopted.
     */
    private int spokenShown;

    @Test
    public void run() throws Exception {
        // The launcher intent is opened with request code -1, so the first screen never returns a
        // result.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends either when input runs out or when the stack empties because the last
        // screen closed.
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without being echoed, settled or
            // printed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // The split is limited to three parts, so the last part keeps its spaces. For
                // example, "tap list 2 0" gives ["tap", "list", "2 0"], and "type name Ana Maria"
                // keeps "Ana Maria" whole.
                act(line.split("\\s+", 3));
            } catch (Exception e) {
                // A failing action is reported and the session goes on; the settle and print below
                // still run.
                System.out.println("! " + e);
            }
            settle();
            print();
        }
    }

    private void act(String[] a) throws Exception {
        switch (a[0]) {
            case "tap": child(view(a[1]), a).performClick(); break;
            case "longtap": child(view(a[1]), a).performLongClick(); break;
            // Without a TEXT part the field is set to an empty string.
            case "type": field(view(a[1])).setText(a.length > 2 ? a[2] : ""); break;
            case "pick": pick(view(a[1]), Integer.parseInt(a[2])); break;
            case "back": back(); break;
            case "link": link(a); break;
            case "push": push(a); break;
            case "notification": notification(); break;
            case "start": start(a); break;
            case "wait": Thread.sleep(Long.parseLong(a[1])); break;
            // Any view other than a SeekBar fails the cast, and the run loop reports the error.
            case "seek": seek((SeekBar) view(a[1]), Integer.parseInt(a[2])); break;
            case "spoken": spoken(); break;
            // An unknown action is reported but does not stop the session; the screen is still
            // settled and printed.
            default: System.out.println("! unknown action " + a[0]);
        }
    }

    private View view(String idName) {
        // The id is looked up by its resource entry name in the app's package, so the input names
        // ids as the layouts do.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = shownDialog();
        // A showing dialog is searched first, so its views take precedence over views with the
        // same id in the activity behind it.
        View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        // A screen outside the app has no views, so only a dialog can supply a match there.
        if (v == null && top().controller != null) {
            v = top().controller.get().findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on this screen");
        }
        return v;
    }

    /** The newest dialog still on screen (a progress dialog shown and hidden later does not cover it). */
    private static Dialog shownDialog() {
        // The list is scanned from its end, so the most recently shown dialog that is still
        // showing wins. Dismissed dialogs stay in the list and are skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** tap/longtap ID N M ...: the view at those child positions inside ID (rows the code builds without ids). */
    private static View child(View v, String[] a) {
        // Each number indexes the children of the view found so far. For example, "tap list 2 0"
        // gives child 0 of child 2 of list. A non-group view fails the cast, and an index out of
        // range yields null, so the click then fails.
        for (String n : a.length > 2 ? a[2].split("\\s+") : new String[0]) {
            v = ((ViewGroup) v).getChildAt(Integer.parseInt(n));
        }
        return v;
    }

    private void pick(View v, int position) {
        // Spinner is tested before AdapterView because a Spinner is itself an AdapterView, and it
        // needs setSelection rather than an item click.
        if (v instanceof Spinner) {
            ((Spinner) v).setSelection(position);
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            // Children exist only for visible rows, so the position is shifted by the first
            // visible one. For example, position 7 with first visible 5 clicks child 2.
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                    list.getItemIdAtPosition(position));
        } else if (v instanceof RecyclerView) {
            ((RecyclerView) v).findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /** A drag of the seek bar to N that ends there. */
    private void seek(SeekBar bar, int progress) {
        // The listener is taken from the shadow and called around setProgress, so code that acts
        // on stop-tracking sees the final value.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    /** A new speech engine of the app is ready; its utterances end when the host says so. */
    private void speechEngine() {
        // Only an engine instance not seen before is wired up; the same engine found again, or no
        // engine at all, leaves the state unchanged.
        TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (last == null || last == tts) {
            return;
        }
        tts = last;
        spokenShown = 0;
        utterance = null;
        // The app's listener is read before it is replaced below; otherwise spoken() could not
        // reach it.
        ttsListener = shadowOf(tts).getUtteranceProgressListener();
        // The host's listener records which utterance started, and its onDone does nothing, so the
        // utterance stays open until the `spoken` action.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                utterance = utteranceId;
            }

            @Override
            public void onDone(String utteranceId) {
                // ended by the `spoken` action
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
        // Robolectric has no real engine to initialise, so the host reports a successful init to
        // the app's listener itself.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** The utterance being spoken is done. */
    private void spoken() {
        if (utterance == null) {
            System.out.println("! nothing is being spoken");
            return;
        }
        // The field is cleared before the app's onDone runs, so an utterance the app starts from
        // inside onDone is not wiped out afterwards.
        String done = utterance;
        utterance = null;
        if (ttsListener != null) {
            ttsListener.onDone(done);
        }
    }

    private void back() {
        Dialog dialog = shownDialog();
        // Back goes first to a showing dialog, then closes a screen outside the app as cancelled,
        // and otherwise reaches the activity. The settle that follows picks up an activity that is
        // now finishing.
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (top().controller == null) {
            close(Activity.RESULT_CANCELED, null);
        } else {
            top().controller.get().onBackPressed();
        }
    }

    private void link(String[] a) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(a[1]));
        // The VIEW intent is resolved against the app's intent filters. Without ACTIVITY the first
        // match is taken; with ACTIVITY, the first match whose class name ends in "." plus that
        // name.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : found) {
            if (a.length < 3 || info.activityInfo.name.endsWith("." + a[2])) {
                System.out.println("link opens " + info.activityInfo.name + " (" + found.size() + " screens take it)");
                // The chosen class is set on the intent so that launch builds that exact activity.
                launch(intent.setClassName(app, info.activityInfo.name), -1);
                return;
            }
        }
        System.out.println("! no screen of the app opens " + a[1]);
    }

    /** Delivers a push data message to the manifest's messaging service. */
    private void push(String[] a) throws Exception {
        RemoteMessage.Builder message = new RemoteMessage.Builder("host@fcm.googleapis.com");
        // The line was cut into three parts, so the last two are joined again before splitting on
        // ";". For example, "push title=Hi there;body=x" gives the pairs "title=Hi there" and
        // "body=x".
        String[] pairs = a.length > 2 ? (a[1] + " " + a[2]).split(";") : a[1].split(";");
        for (String pair : pairs) {
            String[] kv = pair.split("=", 2);
            // Keys are trimmed but values are not, and a pair without "=" gets an empty value.
            message.addData(kv[0].trim(), kv.length > 1 ? kv[1] : "");
        }
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The service is found by the messaging event action within the app's package, and the
        // first match is used; when no service matches, get(0) throws.
        ResolveInfo info = app.getPackageManager().queryIntentServices(event, PackageManager.GET_META_DATA).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        // buildService(...).create() runs the service's onCreate, and the message is then
        // delivered by a direct call instead of through the system.
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(cls).create().get();
        service.onMessageReceived(message.build());
        // Every notification posted so far is printed, not only the ones from this message.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /** Taps the newest notification. */
    private void notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // The last notification in the list is taken as the newest; with no notifications, this
        // index is -1 and the call throws.
        Notification newest = all.get(all.size() - 1);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            // Matching is by object identity, and only an auto-cancel notification is removed
            // before its intent opens, as a tap would do.
            if (posted.getNotification() == newest && (newest.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                manager.cancel(posted.getId());
            }
        }
        // The pending intent's saved intent opens as a new screen that is not started for a
        // result.
        launch(shadowOf(newest.contentIntent).getSavedIntent(), -1);
    }

    /** The text field of a view: itself, or the field inside a Material text layout. */
    private static TextView field(View v) {
        return v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (TextView) v;
    }

    private void start(String[] a) {
        // The activity name is relative to the app's package, for example "start MenuActivity".
        // Every extra is a String, and a key without "=" gets "".
        Intent intent = new Intent().setClassName(app, app.getPackageName() + "." + a[1]);
        if (a.length > 2) {
            for (String pair : a[2].split("\\s+")) {
                String[] kv = pair.split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        launch(intent, -1);
    }

    private void launch(Intent intent, int requestCode) {
        // The screen being covered is paused and stopped before the new one is created; a screen
        // outside the app has nothing to stop.
        if (!stack.isEmpty() && top().controller != null) {
            top().controller.pause().stop();
        }
        Screen screen = new Screen();
        screen.intent = intent;
        screen.requestCode = requestCode;
        // An intent with no component, or with one outside the package (a chooser, for example),
        // becomes a screen without a controller.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name != null && name.startsWith(app.getPackageName())) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
                screen.controller = Robolectric.buildActivity(cls, intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            stack.push(screen);
            // setup() takes the new activity through create, start and resume, and the engine
            // check after it picks up a TextToSpeech made during those callbacks.
            screen.controller.setup();
            speechEngine();
        } else {
            stack.push(screen);
        }
    }

    /** The top screen is done: it leaves the stack and hands its result to the one below. */
    private void close(int resultCode, Intent data) {
        Screen done = stack.pop();
        if (done.controller != null) {
            // A closed activity is taken through pause, stop and destroy, so it never returns.
            done.controller.pause().stop().destroy();
        }
        // Nothing is restarted when the app has no screen left or when the screen below lies
        // outside the app.
        if (stack.isEmpty() || top().controller == null) {
            return;
        }
        ActivityController<? extends Activity> below = top().controller;
        // The screen below is restarted and started before the result and resumed only after it,
        // which keeps onActivityResult ahead of onResume.
        below.restart().start();
        if (done.requestCode != -1) {
            // onActivityResult is protected, so it is reached by reflection with explicit
            // parameter types.
            ReflectionHelpers.callInstanceMethod(Activity.class, below.get(), "onActivityResult",
                    ClassParameter.from(int.class, done.requestCode), ClassParameter.from(int.class, resultCode),
                    ClassParameter.from(Intent.class, data));
        }
        below.resume();
    }

    private Screen top() {
        return stack.peek();
    }

    /** Runs what the main thread has queued; follows started and finished activities. */
    private void settle() throws InterruptedException {
        // Each round handles one started or finishing activity, for at most 20 rounds. Every round
        // sleeps 20 ms and then runs what the main looper holds.
        for (int round = 0; round < 20 && !stack.isEmpty(); round++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // A screen outside the app cannot start or finish anything, so there is nothing more
            // to follow.
            if (top().controller == null) {
                return;
            }
            Activity activity = top().controller.get();
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null) {
                Intent intent = next.intent;
                // An implicit intent is pinned to an app activity only when exactly one matches.
                // With none or several matches it stays implicit and becomes a screen outside the
                // app.
                if (intent.getComponent() == null) {
                    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
                    if (found.size() == 1) {
                        intent = new Intent(intent).setClassName(app, found.get(0).activityInfo.name);
                    }
                }
                launch(intent, next.requestCode);
            } else if (activity.isFinishing()) {
                close(shadow.getResultCode(), shadow.getResultIntent());
            } else {
                // No start and no finish means the stack is stable, so settling stops early.
                return;
            }
        }
    }

    private void print() throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== the app is closed");
            return;
        }
        // One line is printed for each toast shown since the last print, and the counter advances
        // to match.
        while (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown++;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (tts != null) {
            List<String> spoken = shadowOf(tts).getSpokenTextList();
            for (; spokenShown < spoken.size(); spokenShown++) {
                // TextToSpeech keeps the rate in its parameter bundle as a whole number of
                // hundredths. A stored 150 prints as 1.5, and a missing value prints as 1.0.
                Bundle params = ReflectionHelpers.getField(tts, "mParams");
                System.out.println("speech (rate " + params.getInt("rate", 100) / 100f + "): " + spoken.get(spokenShown));
            }
        }
        Screen screen = top();
        if (screen.controller == null) {
            // A chooser wraps the real intent in EXTRA_INTENT, so that inner intent is the one
            // shown, together with the chooser's title.
            Intent inner = screen.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            Intent shown = inner != null ? inner : screen.intent;
            System.out.println("== outside the app: " + shown.getAction() + " " + shown.getExtras()
                    + (inner != null ? " (chooser: " + screen.intent.getStringExtra(Intent.EXTRA_TITLE) + ")" : "")
                    + "; back returns to the app");
            return;
        }
        Activity activity = screen.controller.get();
        System.out.println("== " + activity.getClass().getSimpleName());
        // The decor view is used so that the whole window is printed and drawn, not only the
        // content layout.
        View root = activity.getWindow().getDecorView();
        printTree(root, 0);
        Dialog dialog = shownDialog();
        View dialogRoot = null;
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            dialogRoot = dialog.getWindow().getDecorView();
            printTree(dialogRoot, 0);
        }
        draw(root, dialogRoot);
    }

    private void printTree(View v, int depth) {
        // An invisible or gone view is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Ids without a resource entry (generated ids) make getResourceEntryName throw, and the
        // view is then printed without a name.
        if (v.getId() > 0) {
            try {
                id = " #" + app.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                // a view with a generated id
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        // A view with neither an id nor text prints no line, but its children are still visited
        // one level deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(v.getClass().getSimpleName()).append(id);
            if (!text.isEmpty()) {
                line.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            if (v instanceof CompoundButton) {
                line.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
            }
            if (v instanceof SeekBar) {
                line.append(" [").append(((SeekBar) v).getProgress()).append('/').append(((SeekBar) v).getMax()).append(']');
            }
            System.out.println(line);
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), depth + 1);
            }
        }
    }

    private void draw(View root, View dialogRoot) throws Exception {
        // The screen is drawn on a fixed 480 by 800 bitmap whatever the device configuration, and
        // the root is measured and laid out to fill it exactly.
        int w = 480, h = 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        root.draw(canvas);
        if (dialogRoot != null) {
            // The activity is dimmed with semi-transparent black before the dialog is drawn over
            // it.
            canvas.drawColor(0x88000000);
            // The dialog is 440 wide, leaving 20 on each side, and at most 800 tall. It is centred
            // vertically: a measured height of 300 gives an offset of (800 - 300) / 2 = 250.
            dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(w - 40, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dialogRoot.layout(0, 0, dialogRoot.getMeasuredWidth(), dialogRoot.getMeasuredHeight());
            canvas.translate(20, (h - dialogRoot.getMeasuredHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        // The path is relative to the working directory, and every print overwrites the same file.
        File out = new File("target/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
