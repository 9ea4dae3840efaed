package cn.zenrevik.base.log;

import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.UrlManagerUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Posts log records to the realtime log URL from its own thread, and uploads the client log file
 * (deleted once the server has it).
 */
public class LogSender implements Runnable {
    private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
    private Thread thread;

    public synchronized void start() {
        if (thread == null) {
            thread = new Thread(this, "LogSender");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Posts now when sync; otherwise queues the record for the sender thread. */
    public boolean send(String record, boolean sync) {
        return sync ? post(UrlManagerUtils.getSendRealtimeLogUrl(), record.getBytes(StandardCharsets.UTF_8))
                : queue.offer(record);
    }

    /** Uploads on a new thread. */
    public boolean sendFile(final File file) {
        new Thread(() -> {
            byte[] data = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(data);
            } catch (IOException e) {
                LogMgr.logThrowable("LogSender", e);
                return;
            }
            if (post(UrlManagerUtils.getSendClientLogUrl(), data)) {
                file.delete();
            }
        }, "LogSender-file").start();
        return true;
    }

    @Override
    public void run() {
        try {
            while (true) {
                send(queue.take(), true);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean post(String url, byte[] body) {
        return new HttpSession(15000L).post(url, body).isOk();
    }
}
