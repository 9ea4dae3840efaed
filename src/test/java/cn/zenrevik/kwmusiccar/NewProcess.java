package cn.zenrevik.kwmusiccar;

import cn.zenrevik.base.imageloader.GlideUtils;
import cn.zenrevik.base.util.MultiOperationUtil;
import cn.zenrevik.ui.fragment.KwFragmentController;

import com.bumptech.glide.Glide;

import java.util.Hashtable;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part (a Robolectric plugin, named in META-INF/services): each test starts the app as a new
 * process. Robolectric empties the main looper between tests, so the last test's threads that still
 * wait in MessageManager.runSync for a task on it would wait for ever, holding their pool's threads:
 * they are let go, as the end of their process would end them. Glide, kept with the last test's
 * application, is dropped and set up again on first use. The clocks start again at the same time:
 * the double-tap guards forget the last test's taps; the pages' controller lets go of its activity,
 * and the start's work is to do again.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (!frame.getClassName().equals("java.lang.Object")) {
                    if (frame.getMethodName().equals("runSync") && thread.getKey().getState() == Thread.State.WAITING) {
                        thread.getKey().interrupt();
                    }
                    break;
                }
            }
        }
        Glide.tearDown();
        ReflectionHelpers.setStaticField(GlideUtils.class, "glideSetUp", false);
        ReflectionHelpers.setStaticField(MultiOperationUtil.class, "mLastClickTime", -1L);
        ReflectionHelpers.setStaticField(MultiOperationUtil.class, "_opDic", new Hashtable<>());
        KwFragmentController.getInstance().release();
        WelcomeActivity.initFinished = false;
    }
}
