/*
 * Tests the delivery rules of MessageManager, using OBSERVER_APP observers that log their name
 * when InitFinished is called. postNow and sendNow only queue work for the main looper. send from
 * a worker returns after the observers have run on the main thread. runSync returns after its
 * runner has run on a ThreadMessageHandler's thread. Observers that unregister or register during
 * a delivery leave the rest in order. The manager is a shared singleton, so unregisterAll detaches
 * after each test every observer registered through the register helper.
 */
package cn.zenrevik.core.messagemgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.core.observers.IAppObserver;
import cn.zenrevik.core.observers.ext.AppObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    private final MessageManager mm = MessageManager.getInstance();
    /**
     * Synchronized because observers append on the main thread while a worker appends "returned".
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Every observer added through register is kept here so unregisterAll can remove it from the
     * singleton.
     */
    private final List<IObserverBase> registered = new ArrayList<>();

    /** An observer of OBSERVER_APP that logs InitFinished under its name. */
    private class Named extends AppObserver {
        final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public void IAppObserver_InitFinished() {
            log.add(name);
        }
    }

    private void register(IObserverBase ob) {
        registered.add(ob);
        mm.register(MessageID.OBSERVER_APP, ob);
    }

    private static MessageManager.Caller<IAppObserver> initFinished() {
        return new MessageManager.Caller<IAppObserver>() {
            @Override
            public void call() {
                ob.IAppObserver_InitFinished();
            }
        };
    }

    @After
    public void unregisterAll() {
        for (IObserverBase ob : registered) {
            mm.unregister(MessageID.OBSERVER_APP, ob);
        }
    }

    /** Runs the main looper until the worker thread ends, as the main thread would. */
    private static void runMainUntilDone(Thread worker) throws InterruptedException {
        // The 5-second cap keeps a send that never returns from hanging the test. join(5) gives
        // the worker time to finish between idles of the main looper.
        long end = System.currentTimeMillis() + 5000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(5);
        }
    }

    @Test
    public void postFromAnotherThreadRunsOnMainLooper() throws Exception {
        final Thread[] ranOn = new Thread[1];
        Thread worker = new Thread(() -> mm.postNow(new MessageManager.Runner() {
            @Override
            public void call() {
                ranOn[0] = Thread.currentThread();
            }
        }));
        worker.start();
        worker.join();
        // After the worker ends the runner has still not run, because postNow only queued it.
        assertNull(ranOn[0]);

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }

    @Test
    public void sendFromAnotherThreadReturnsAfterObserversRan() throws Exception {
        register(new Named("a"));
        Thread worker = new Thread(() -> {
            mm.send(MessageID.OBSERVER_APP, initFinished());
            log.add("returned");
        });
        worker.start();
        // send blocks the worker until the observer has run on the main looper, which runs only
        // when idled here. So the main looper is idled while waiting, and "a" is logged before
        // "returned".
        runMainUntilDone(worker);

        assertEquals(List.of("a", "returned"), log);
    }

    @Test
    public void runSyncOnWorkerThreadReturnsAfterItRan() {
        ThreadMessageHandler handler = new ThreadMessageHandler("play");
        final Thread[] ranOn = new Thread[1];
        mm.runSync(handler.getHandler(), new MessageManager.Runner() {
            @Override
            public void call() {
                ranOn[0] = Thread.currentThread();
            }
        });
        // quit is called after runSync has returned, so the runner has already recorded its
        // thread.
        handler.quit();

        assertSame(handler.getHandler().getLooper().getThread(), ranOn[0]);
    }

    @Test
    public void onlyAttachedObserversAreNotified() {
        Named kept = new Named("kept");
        Named detached = new Named("detached");
        register(kept);
        register(detached);
        // Unregistered before the send, so only kept is notified.
        mm.unregister(MessageID.OBSERVER_APP, detached);

        mm.sendNow(MessageID.OBSERVER_APP, initFinished());
        // sendNow has only queued the call, so nothing is logged until the main looper is idled.
        assertEquals(List.of(), log);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("kept"), log);
    }

    @Test
    public void observersChangedDuringNotificationKeepTheRestInOrder() {
        final Named late = new Named("late");
        register(new Named("a") {
            @Override
            public void IAppObserver_InitFinished() {
                super.IAppObserver_InitFinished();
                // Removing itself and registering late during the delivery must not skip b. late,
                // added in the middle of the round, is still called in that same round, after b.
                mm.unregister(MessageID.OBSERVER_APP, this);
                register(late);
            }
        });
        register(new Named("b"));

        mm.send(MessageID.OBSERVER_APP, initFinished());

        assertEquals(List.of("a", "b", "late"), log);
    }
}
