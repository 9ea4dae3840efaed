package cn.zenrevik.kwmusiccar;

import cn.zenrevik.base.imageloader.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part (a Robolectric plugin, named in META-INF/services): each test starts the app as a new
 * process. Robolectric empties the main looper between tests, so the last test's threads that still
 * wait in MessageManager.runSync for a task on it would wait for ever, holding their pool's threads:
 * they are let go, as the end of their process would end them. Glide, kept with the last test's
 * application, is dropped and set up again on first use.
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
    }
}
