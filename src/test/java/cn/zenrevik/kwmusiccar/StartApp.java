package cn.zenrevik.kwmusiccar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.base.http.HttpSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The start command (host side, see README "Start"): runs the app under Robolectric as a device
 * would, from the manifest's launcher activity, against the server stand-in; reads one hand action
 * a line from standard input (tap ID-OR-TEXT, type TEXT, back, swipe left|right|up|down, wait MS,
 * shot [NAME]).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int TICK = 10;
    /** Set by the start command (main), not by the tests. */
    private static final String START_COMMAND = "kwmusiccar.startCommand";
    static StubServer server;

    /** The server stand-in, started for a test class (as a class rule) or for each test (as a rule). */
    @ClassRule
    public static final TestRule SERVER = new ExternalResource() {
        @Override
        protected void before() throws Exception {
            startServer();
        }

        @Override
        protected void after() {
            stopServer();
        }
    };

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Toast toast;
    private final Set<Notification> notifications = new HashSet<>();
    private int shots;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty(START_COMMAND, "true");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The start command serves the catalogue as it is; the tests, which try the other jobs, have
     * the ads at the start and between songs switched off (AdTest switches them on).
     */
    public static void startServer() throws Exception {
        server = new StubServer();
        System.setProperty(HttpSession.SERVER_PROPERTY, server.start(0));
        if (System.getProperty(START_COMMAND) == null) {
            server.setConfig("ad", "CarKaipingAd", "0");
            server.setConfig("ad", "CarAudioAd", "0");
        }
    }

    public static void stopServer() {
        System.clearProperty(HttpSession.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void session() throws Exception {
        launch();
        shot("start-welcome");
        pumpUntil(MainActivity.class, 10000);
        pump(2000);
        shot("start-main");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; top() != null && (line = in.readLine()) != null; ) {
            command(line.trim());
        }
        System.out.println("end");
    }

    /** A device with storage, a network (Robolectric's default) and the manifest's permissions granted. */
    Intent device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        ShadowMediaPlayer.setMediaInfoProvider(new MediaFileInfo());
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The launcher's intent starts the app. */
    void launch() throws Exception {
        open(device());
    }

    void command(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                View view = find(arg);
                while (view != null && !view.isClickable()) {
                    view = view.getParent() instanceof View ? (View) view.getParent() : null;
                }
                System.out.println(view == null ? "not on screen: " + arg : "tap " + arg);
                if (view != null) {
                    view.performClick();
                }
                break;
            case "type":
                View focus = top().get().getCurrentFocus();
                EditText edit = focus instanceof EditText ? (EditText) focus : first(root(), EditText.class);
                if (edit != null) {
                    edit.append(arg);
                }
                break;
            case "back":
                Activity activity = top().get();
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "swipe":
                // the finger moves that way: the content follows it by three quarters of the list
                boolean across = arg.equals("left") || arg.equals("right");
                int way = arg.equals("left") || arg.equals("up") ? 1 : -1;
                View list = scrollable(root(), across, way);
                System.out.println(list == null ? "nothing to swipe " + arg : "swipe " + arg);
                if (list != null) {
                    list.scrollBy(across ? way * list.getWidth() * 3 / 4 : 0, across ? 0 : way * list.getHeight() * 3 / 4);
                }
                break;
            case "wait":
                pump(Long.parseLong(arg));
                break;
            case "shot":
                shot(arg.isEmpty() ? "shot-" + ++shots : arg);
                break;
            case "":
                break;
            default:
                System.out.println("commands: tap ID-OR-TEXT | type TEXT | back | swipe left|right|up|down | wait MS | shot [NAME]");
        }
        pump(500);
    }

    /**
     * The main looper runs as on a device: its clock moves on with the time that passes. Once the
     * app has killed its process, nothing more runs.
     */
    void pump(long ms) throws Exception {
        for (long t = 0; t < ms; t += TICK) {
            if (ShadowProcess.wasKilled(Process.myPid())) {
                activities.clear();
                return;
            }
            Thread.sleep(TICK);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK));
            settle();
        }
        Toast latest = ShadowToast.getLatestToast();
        if (latest != null && latest != toast) {
            TextView text = latest.getView() == null ? null : first(latest.getView(), TextView.class);
            System.out.println("toast: " + (text == null ? ShadowToast.getTextOfLatestToast() : text.getText()));
        }
        toast = latest;
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (notifications.add(n)) {
                System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    void pumpUntil(Class<? extends Activity> cls, long ms) throws Exception {
        for (long t = 0; t < ms && (top() == null || !cls.isInstance(top().get())); t += 100) {
            pump(100);
        }
    }

    /** What the system does with started and finished components. */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
            }
            services.get(name).startCommand(0, 1);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            open(intent);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            if (c.get().isFinishing()) {
                boolean wasTop = c == top();
                activities.remove(c);
                (wasTop ? c.pause() : c).stop().destroy();
                if (wasTop && top() != null) {
                    top().restart().resume();
                }
            }
        }
    }

    void open(Intent intent) throws Exception {
        ActivityController<? extends Activity> below = top();
        if (below != null) {
            below.pause();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        activities.add(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("activity: " + cls.getSimpleName());
        if (below != null) {
            below.stop();
        }
    }

    ActivityController<? extends Activity> top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The window a hand would touch: a dialog over the activity, else the activity. */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().get().getWindow().getDecorView();
    }

    private View find(String idOrText) {
        Activity activity = top().get();
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        return find(root(), id, idOrText);
    }

    private static View find(View view, int id, String text) {
        if (!view.isShown()) {
            return null;
        }
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view under view that can scroll that way (across or up and down). */
    private static View scrollable(View view, boolean across, int way) {
        if (!view.isShown()) {
            return null;
        }
        if (across ? view.canScrollHorizontally(way) : view.canScrollVertically(way)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) view).getChildAt(i), across, way);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T first(View view, Class<T> cls) {
        if (view.getVisibility() != View.VISIBLE || cls.isInstance(view)) {
            return view.getVisibility() == View.VISIBLE ? cls.cast(view) : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity's window with a showing dialog drawn over its middle, as target/NAME.png. */
    void shot(String name) throws Exception {
        View decor = top().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        View over = root();
        if (over != decor) {
            canvas.translate((decor.getWidth() - over.getWidth()) / 2f, (decor.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
