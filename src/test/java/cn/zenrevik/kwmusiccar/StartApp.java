package cn.zenrevik.kwmusiccar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.MediaButtonRegister;

import com.google.common.io.MoreFiles;
import com.google.common.io.RecursiveDeleteOption;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.server.StubServer;

/**
 * The start command (host side, see README "Start"): runs the app under Robolectric as a device
 * would, from the manifest's launcher activity, against the server stand-in; reads one hand action
 * a line from standard input (tap ID-OR-TEXT, type TEXT, back, wait MS, shot [NAME], icon,
 * notification).
 * What the car and other apps send comes the same way (key, intent, broadcast, open); the device
 * is kept in target/device between runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    private static final int TICK = 10;
    /** The folder of the user's files that the start command puts on the device's storage. */
    static final String FILES_PROPERTY = "kwmusiccar.files";
    /** Set (to anything): the device starts with its storage removed. */
    static final String NO_CARD_PROPERTY = "kwmusiccar.nocard";
    static final File DEVICE = new File("target", "device");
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
    private Notification latestNotification;
    private int shots;
    private boolean away;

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
        loadDevice();
        launch();
        shot("start-welcome");
        pumpUntil(MainActivity.class, 10000);
        pump(2000);
        shot("start-main");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; top() != null && (line = in.readLine()) != null; ) {
            command(line.trim());
        }
        if (top() != null) {
            // The car is switched off: the app leaves the screen.
            top().pause().stop();
            pump(500);
        }
        saveDevice();
        System.out.println("end");
    }

    /**
     * A device with storage (none with kwmusiccar.nocard), a network (Robolectric's default) and
     * the manifest's permissions granted.
     */
    Intent device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(
                System.getProperty(NO_CARD_PROPERTY) == null ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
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
                View view = reach(arg);
                if (view != null && view.isFocusableInTouchMode()) {
                    view.requestFocus();
                }
                while (view != null && !view.isClickable()) {
                    view = view.getParent() instanceof View ? (View) view.getParent() : null;
                }
                System.out.println(view == null ? "not on screen: " + arg : "tap " + arg);
                if (view != null) {
                    view.performClick();
                }
                break;
            case "type":
                View focus = root().findFocus();
                EditText edit = focus instanceof EditText ? (EditText) focus : first(root(), EditText.class);
                if (edit != null) {
                    edit.append(arg);
                }
                break;
            case "back":
                // the key goes to the window on top: the topmost showing dialog, else the activity
                List<Dialog> open = showing();
                Window.Callback onTop = open.isEmpty() ? top().get() : open.get(open.size() - 1);
                onTop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                onTop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                pump(Long.parseLong(arg));
                break;
            case "shot":
                shot(arg.isEmpty() ? "shot-" + ++shots : arg);
                break;
            case "notification":
                // a tap on the latest notification in the shade: its content intent is sent
                System.out.println(latestNotification == null ? "no notification" : "tap notification");
                if (latestNotification != null) {
                    latestNotification.contentIntent.send();
                }
                break;
            case "icon":
                if (away) {
                    away = false;
                    top().restart().resume();
                }
                break;
            case "key":
                mediaKey(KeyEvent.class.getField("KEYCODE_MEDIA_" + arg).getInt(null));
                break;
            case "intent":
                startFromOutside(intentOf(arg));
                break;
            case "broadcast":
                broadcast(intentOf(arg));
                break;
            case "open":
                File file = new File(arg).isAbsolute() ? new File(arg) : new File(Environment.getExternalStorageDirectory(), arg);
                startFromOutside(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), URLConnection.guessContentTypeFromName(file.getName())));
                break;
            case "":
                break;
            default:
                System.out.println("commands: tap ID-OR-TEXT | type TEXT | back | wait MS | shot [NAME] | icon"
                        + " | notification | key NEXT|PREVIOUS|PLAY|PAUSE | intent ACTION [NAME=VALUE ...] | broadcast ACTION [NAME=VALUE ...] | open PATH");
        }
        pump(500);
    }

    /**
     * The device as the last run left it: its storage is target/device/storage, at the same path
     * in each run as a card is (the app keeps the paths of its songs); the app's data (Robolectric
     * keeps it in a new temporary folder each run) is copied in from target/device/data. Then the
     * folder named by kwmusiccar.files is copied under Music/ on the storage. The application is
     * made after this (LazyApplication), so it reads what was kept.
     */
    static void loadDevice() throws Exception {
        Path storage = new File(DEVICE, "storage").getAbsoluteFile().toPath();
        Files.createDirectories(storage);
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        File data = new File(DEVICE, "data");
        if (data.isDirectory()) {
            copy(data.toPath(), RuntimeEnvironment.getTempDirectory().getBasePath());
        }
        String files = System.getProperty(FILES_PROPERTY);
        if (files != null) {
            Path from = new File(files).toPath();
            copy(from, storage.resolve("Music").resolve(from.getFileName().toString()));
        }
    }

    /** The app's data kept for the next run. */
    static void saveDevice() throws Exception {
        Path data = new File(DEVICE, "data").toPath();
        if (Files.isDirectory(data)) {
            MoreFiles.deleteRecursively(data, RecursiveDeleteOption.ALLOW_INSECURE);
        }
        copy(RuntimeEnvironment.getTempDirectory().getBasePath(), data);
    }

    private static void copy(Path from, Path to) throws Exception {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * A media key, down and up, as the system hands it to the app's media session (the one
     * MediaButtonRegister holds): through the session's ISessionCallback.onMediaButton.
     */
    private void mediaKey(int keyCode) {
        MediaSessionCompat session = ReflectionHelpers.getField(MediaButtonRegister.getInstance(), "session");
        Object callback = ReflectionHelpers.getField(session.getMediaSession(), "mCbStub");
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
            ReflectionHelpers.callInstanceMethod(callback, "onMediaButton", ClassParameter.from(String.class, "android"),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, Process.SYSTEM_UID),
                    ClassParameter.from(Intent.class, button), ClassParameter.from(int.class, 0),
                    ClassParameter.from(ResultReceiver.class, null));
        }
    }

    /** ACTION [NAME=VALUE ...] as an intent with string extras; a value runs to the next NAME=. */
    private static Intent intentOf(String arg) {
        String[] words = arg.split(" (?=[\\w.]+=)");
        Intent intent = new Intent(words[0]);
        for (int i = 1; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            intent.putExtra(pair[0], pair[1]);
        }
        return intent;
    }

    /**
     * A broadcast from another app to this one (since Android 8 a receiver of the manifest gets no
     * implicit broadcast): the registered receivers get it, and for each receiver of the manifest
     * whose filter takes it the system makes one (Robolectric doesn't, here) and calls it.
     */
    private void broadcast(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
    }

    /** An intent from another app starts the activity whose filter in the manifest takes it. */
    private void startFromOutside(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            System.out.println("no activity takes " + intent);
            return;
        }
        open(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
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
                latestNotification = n;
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
            if (!toRunningTask(intent)) {
                open(intent);
            }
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
        if (outside(intent)) {
            return;
        }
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

    /**
     * An intent that no activity of the app takes (the home screen's) goes outside it: the app goes
     * to the background, as on a device, until its icon is tapped.
     */
    private boolean outside(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = intent.getComponent() != null ? null : app.getPackageManager().resolveActivity(intent, 0);
        if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
            intent.setClassName(app, info.activityInfo.name);
        }
        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
            return false;
        }
        System.out.println("outside the app: " + intent);
        if (!away && top() != null) {
            away = true;
            top().pause().stop();
        }
        return true;
    }

    /**
     * A singleTask activity that runs already gets the intent (onNewIntent) instead of a new one
     * (what started it, the welcome screen, closes itself).
     */
    private boolean toRunningTask(Intent intent) throws Exception {
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get().getComponentName().equals(intent.getComponent()) && c.get().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                c.newIntent(intent);
                return true;
            }
        }
        return false;
    }

    ActivityController<? extends Activity> top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The window a hand would touch: the topmost showing dialog over the activity, else the activity. */
    private View root() {
        List<Dialog> dialogs = showing();
        return dialogs.isEmpty() ? top().get().getWindow().getDecorView() : dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
    }

    /** The showing dialogs, the topmost last. */
    private static List<Dialog> showing() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialogs.remove(dialog);
            if (dialog.isShowing()) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /**
     * The view with that id name or text, brought into view first as a hand scrolls to it: a
     * scrolling container on screen is scrolled to its end and back until the view shows.
     */
    private View reach(String idOrText) throws Exception {
        if (away) {
            return null;
        }
        View view = find(idOrText);
        List<View> lists = new ArrayList<>();
        scrolling(root(), lists);
        for (View list : lists) {
            for (int dir = 1; view == null && dir >= -1; dir -= 2) {
                while (view == null && (list.canScrollHorizontally(dir) || list.canScrollVertically(dir))) {
                    list.scrollBy(list.canScrollHorizontally(dir) ? dir * list.getWidth() / 2 : 0,
                            list.canScrollVertically(dir) ? dir * list.getHeight() / 2 : 0);
                    pump(100);
                    view = find(idOrText);
                }
            }
        }
        if (view != null) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        return view;
    }

    private static void scrolling(View view, List<View> lists) {
        if (view.isShown() && (view instanceof RecyclerView || view instanceof ScrollView || view instanceof HorizontalScrollView)) {
            lists.add(view);
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrolling(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    /** The first match that is drawn on top at its middle, else the first match (one to scroll to). */
    private View find(String idOrText) {
        Activity activity = top().get();
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        List<View> found = new ArrayList<>();
        find(root(), id, idOrText, found);
        for (View view : found) {
            Rect rect = new Rect();
            View drawn = view.getGlobalVisibleRect(rect) ? drawnAt(root(), rect.centerX(), rect.centerY()) : null;
            while (drawn != null && drawn != view) {
                drawn = drawn.getParent() instanceof View ? (View) drawn.getParent() : null;
            }
            if (drawn != null) {
                return view;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void find(View view, int id, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
            found.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }

    /**
     * The view drawn last at a point of the window: the last shown child that holds the point, down
     * the tree; a group with no background that draws nothing there lets what lies below show.
     */
    private static View drawnAt(View view, int x, int y) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View drawn = drawnAt(((ViewGroup) view).getChildAt(i), x, y);
            if (drawn != null) {
                return drawn;
            }
        }
        return view instanceof ViewGroup && view.getBackground() == null ? null : view;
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

    /**
     * The activity's window with the showing dialogs drawn over its middle, as target/NAME.png;
     * in the background, the home screen (empty: the device has no launcher).
     */
    void shot(String name) throws Exception {
        View decor = top().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : showing()) {
            View over = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - over.getWidth()) / 2f, (decor.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
            canvas.restore();
        }
        if (away) {
            bitmap.eraseColor(Color.BLACK);
        }
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
