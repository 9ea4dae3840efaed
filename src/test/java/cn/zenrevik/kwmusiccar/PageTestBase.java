package cn.zenrevik.kwmusiccar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.ui.fragment.KwFragmentController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * What the page tests share: the server stand-in for the class, and the app run from the launcher
 * by a StartApp host as a hand uses it, its pages closed after each test as at the end of a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class PageTestBase {
    @ClassRule
    public static final TestRule SERVER = StartApp.SERVER;
    StartApp host = new StartApp();

    @After
    public void closePages() throws Exception {
        for (int i = 0; i < 5 && host.top() != null; i++) {
            host.top().get().finish();
            host.pump(100);
        }
    }

    static StubServer server() {
        return StartApp.server;
    }

    /** From the launcher to the main screen, settled. */
    void start() throws Exception {
        host.launch();
        host.pumpUntil(MainActivity.class, 10000);
        host.pump(600);
    }

    /** Taps wait out the pages' 500 ms guard against double taps. */
    void tap(String what) throws Exception {
        host.command("tap " + what);
        host.pump(300);
    }

    /** Lets the app run until done holds, as long as a slow request may take. */
    void waitUntil(Callable<Boolean> done) throws Exception {
        for (int t = 0; t < 10000 && !done.call(); t += 100) {
            host.pump(100);
        }
    }

    /** The app closed as at the end of its process, and a new host for the next one. */
    void endProcess() throws Exception {
        host.top().get().finish();
        host.pump(500);
        WelcomeActivity.initFinished = false;
        host = new StartApp();
    }

    static View page() {
        return KwFragmentController.getInstance().getTopFragment().getView();
    }

    /** The shown texts of the page on top, e.g. the rows of the list that is showing. */
    static List<String> shownTexts() {
        return shownTexts(page());
    }

    /** The texts of the shown TextViews under view, in order. */
    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
