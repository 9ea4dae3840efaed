/*
 * Sends ad monitoring reports over HTTP on a dedicated background thread and keeps failed ones as
 * files for a later resend. cgiReport posts each report to the thread's handler; when there is no
 * network or the request fails, saveLog writes the address and parameter to a file named by
 * timestamp and hash. When the thread starts it posts a check which, once the network is
 * available, reads the stored files through getOffLineLogs and posts them for resend, deleting
 * each file whose resend succeeds. The thread, its handler and the app-exit observer are shared
 * static state created once by init and signalled by release.
 */
package cn.zenrevik.kwmusiccar.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.observers.ext.AppObserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class AdserviceLogMgr {
    /**
     * Log files sit directly in this directory; their paths are formed by appending a file name to
     * this string.
     */
    private static final String LOG_SAVE_PATH = DirUtils.getDirectory(23);
    private static AppObserver appObserver;
    /**
     * Accepts what isOutDate judges expired or malformed, which cleanOutTimeLog then deletes.
     */
    private static FileFilter invalidFileFilter = new FileFilter() {
        public boolean accept(File pathname) {
            return AdserviceLogMgr.isOutDate(pathname);
        }
    };

    private static final int FLAG_CHECK = 3;
    private static final int FLAG_CLEAN_OUT_DATE_FILE = 4;
    private static final int FLAG_EXIT = -1;
    private static final int FLAG_SEND_LOG = 1;
    private static final int FLAG_SEND_OFFLINE_LOG = 2;
    /**
     * Seven days in milliseconds: 7 × 24 × 3600 × 1000.
     */
    private static final long OUT_DATE_TIME = 604800000L;
    /**
     * Matches files written by saveLog: a regular file whose name has a digits-only part before
     * the first '_' that is not later than now. For example "1000_42" and "1000_-42" pass, while
     * "abc_42", "42" and a name with a future timestamp fail. Age is not checked, so expired files
     * still count as pending.
     */
    private static FileFilter validFileFilter = new FileFilter() {
        /**
         * 校验日志文件
         */
        public boolean accept(File file) {
            boolean result = false;
            String fileName;
            int index;
            String[] splitValue;
            if (file != null && file.isFile()) {
                fileName = file.getName();
                index = fileName.indexOf('_');
                if (index != -1) {
                    splitValue = fileName.split("_");
                    if (!TextUtils.isDigitsOnly(splitValue[0])) {
                        result = false;
                    } else if (Long.parseLong(splitValue[0]) > System.currentTimeMillis()) {
                        result = false;
                    } else {
                        result = true;
                    }

                }
            } else {
                result = false;
            }
            return result;
        }
    };
    /**
     * Created once by init; its handler stays null until run() has executed on the new thread, so
     * callers test the handler before posting.
     */
    static ServiceLogThread serviceLogThread;

    /**
     * Returns true whenever the directory could be listed, even if nothing matched, and false when
     * listFiles returns null for a missing or unreadable directory; individual delete results are
     * ignored.
     */
    static boolean cleanOutTimeLog() {
        boolean result = false;


        File dir = new File(LOG_SAVE_PATH);
        File[] files = dir.listFiles(invalidFileFilter);
        if (files != null) {
            int j = files.length;
            int i = 0;
            while (true) {
                if (i >= j) {
                    break;
                }
                KwFileUtils.deleteFile(files[i].getAbsolutePath());
                i += 1;
            }
            result = true;
        }
        return result;
    }

    static boolean deleteOffLineLog(AdLogBean bean)
    {
        // Only beans read back from stored files carry a file name; live reports have an empty
        // one.
        return KwFileUtils.deleteFile(LOG_SAVE_PATH + bean.fileName);
    }

    /**
     * Reads each pending file in 256-byte chunks and splits its text on newlines: a single line is
     * the whole address with an empty parameter, while with several lines the last is the
     * parameter and the earlier ones are concatenated into the address. For "u\np" that gives
     * address "u" and parameter "p". A file that throws while being read adds no bean, and null
     * rather than an empty list comes back when nothing was read.
     */
    private static List getOffLineLogs()
    {
        List fileList = getOfflineFiles();
        Object result = new ArrayList();
        byte[] bytes = new byte[256];
        Iterator iter = fileList.iterator();
        while (iter.hasNext())
        {
            File file = (File)iter.next();
            BufferedInputStream inputStream = null;
            try
            {
                inputStream = new BufferedInputStream(new FileInputStream(file));
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                while (true)
                {
                    int len = inputStream.read(bytes);
                    if (len == -1)
                    {
                        // Decoded with the platform default charset, matching the getBytes() call
                        // in saveLog.
                        String content = outputStream.toString();
                        String[] strs = content.split("\n");
                        StringBuilder builder = new StringBuilder();
                        String param = "";
                        // 最后一行为参数，之前的行为监控地址
                        if (strs.length == 1) {
                            builder.append(content);
                        }
                        else if (strs.length > 1) {
                            int i = 0;
                            while (true) {
                                if (i < strs.length - 1) {
                                    builder.append(strs[i]);
                                    i += 1;
                                } else {
                                    param = strs[(-1 + strs.length)];
                                    break;
                                }
                            }
                        }
                        AdLogBean bean = new AdLogBean(file.getName(), builder.toString(), param);
                        ((List)result).add(bean);
                        break;
                    }
                    outputStream.write(bytes, 0, len);
                }
            } catch (Exception e)
            {
            } finally {
                if (inputStream != null) {
                    try
                    {
                        inputStream.close();
                    }
                    catch (Exception e){

                    }
                }
            }

        }
        if (((List)result).size() > 0)
        {

        }
        else
        {
            result = null;
        }

        return (List) result;
    }

    /**
     * A file counts as expired when it is not a regular file, when its name lacks '_' or has a
     * non-digit prefix, when its timestamp lies in the future, or when now has reached the
     * midnight that starts the day seven days after the timestamp, in the device's time zone. So a
     * file saved at 18:00 expires at 00:00 seven calendar days later, after 6 days and 6 hours.
     */
    static boolean isOutDate(File file) {
        boolean result = true;
        if (file != null && file.isFile()) {
            String name = file.getName();
            int index = name.indexOf('_');
            if (index != -1) {
                String[] split = name.split("_");
                if (TextUtils.isDigitsOnly(split[0])) {
                    long timestamp = Long.parseLong(split[0]);
                    long currTimestamp = System.currentTimeMillis();
                    if (timestamp > currTimestamp) {
                        //时间戳大于当前时间
                        result = true;
                    } else {
                        Date date = new Date(currTimestamp);
                        Date date2 = new Date(timestamp + OUT_DATE_TIME);
                        //过期时间按天取整
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date2);

                        Date date3 = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).getTime();
                        boolean befored = date.before(date3);
                        result = !befored;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The parameter is joined with '?' or, if the address already has a query, '&': address "a"
     * with "y=2" becomes "a?y=2", and "a?x=1" becomes "a?x=1&y=2". A null or empty parameter
     * leaves the address unchanged. The result is whether the GET response is OK; the call blocks
     * and is made from the log thread's handler.
     */
    static boolean logSender(String url, String param){
        //通过url发送日志，有参数时拼接到url后
        /*第一个参数：广告接口返回的监控地址
        * 第二个参数：应用字段的参数
        * */
        HttpSession session = new HttpSession(3000L);
        StringBuilder builder;
        boolean bool;
        if ((param != null) && (param.length() > 0))
        {
            builder = new StringBuilder(url);
            String str = "?";
            if (url.contains(str))
                str = "&";
            url = builder.append(str).append(param).toString();
            LogMgr.logError("adLog_logSender", "adLog->" + url);
        }
        bool = session.get(url).isOk();

        return bool;
    }

    /**
     * Stores the address and, when present, the parameter on a second line, which getOffLineLogs
     * splits apart again. The name is the current time in milliseconds, '_' and the content's
     * hash, so it passes validFileFilter and ages through isOutDate; a negative hash as in
     * "1000_-42" keeps the digits-only prefix. Write errors are swallowed, and such a report is
     * not stored.
     */
    static void saveLog(String url, String param)
    {
        BufferedOutputStream bufferedOutputStream = null;
        if (!TextUtils.isEmpty(param))
            url = url + "\n" + param;
        String path = LOG_SAVE_PATH + System.currentTimeMillis() + "_" + url.hashCode();
        try
        {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(path));
            bufferedOutputStream.write(url.getBytes());
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (bufferedOutputStream != null)
                try
                {
                    bufferedOutputStream.close();
                }
                catch (Exception e)
                {
                }
        }
    }

    /**
     * Reads the files on the calling thread, which for the check message is the log thread, and
     * hands all beans over in one FLAG_SEND_OFFLINE_LOG message.
     */
    static void sendOfflineLog()
    {
        if (!hasOfflineFiles()) {
            return;
        }
        if (serviceLogThread.handler == null) {
            return;
        }
        List offLineLogs = getOffLineLogs();
        if (offLineLogs != null)
        {
            Message message = serviceLogThread.handler.obtainMessage();
            message.what = FLAG_SEND_OFFLINE_LOG;
            message.obj = offLineLogs;
            serviceLogThread.handler.sendMessage(message);
        }
    }
    /**
     * A second call returns early because the thread already exists; the observer turns app exit
     * into a call to release.
     */
    public static void init()
    {
        if (serviceLogThread != null)
            return;
        serviceLogThread = new ServiceLogThread();
        serviceLogThread.start();
        appObserver = new AppObserver() {
            public void IAppObserver_PrepareExitApp() {
                release();
            }
        };

        MessageManager.getInstance().register(MessageID.OBSERVER_APP, appObserver);
    }

    public static void release() {
        MessageManager.getInstance().unregister(MessageID.OBSERVER_APP, appObserver);
        // The exit message only removes pending check retries in the handler; the thread and
        // handler stay in place.
        if ((serviceLogThread != null) && (serviceLogThread.handler != null))
            serviceLogThread.handler.sendEmptyMessage(FLAG_EXIT);
    }

    private static List getOfflineFiles(){
        File dir = new File(LOG_SAVE_PATH);
        return Arrays.asList(dir.listFiles(validFileFilter));
    }

    private static boolean hasOfflineFiles()
    {
        File dir = new File(LOG_SAVE_PATH);
        File[] files = dir.listFiles(validFileFilter);

        return (files != null) && (files.length > 0);
    }

    /**
     *
     * @param url 监控地址
     * @param param 参数
     */
    public static boolean cgiReport(String url, String param){
        boolean result = false;
        // Refused with false before init, before the thread has created its handler, or for an
        // empty address; otherwise the send happens later and true only means the report was
        // queued.
        if ((serviceLogThread != null) && (serviceLogThread.handler != null) && (!TextUtils.isEmpty(url))) {
            Message message = serviceLogThread.handler.obtainMessage();
            message.what = FLAG_SEND_LOG;
            AdLogBean bean = new AdLogBean("", url, param);
            message.obj = bean;
            serviceLogThread.handler.sendMessage(message);
            result = true;
        }
        return result;
    }


    /**
     * 日志信息类
     */
    protected static class AdLogBean {
        /**
         * 日志文件名称
         */
        String fileName;
        /**
         * 日志参数
         */
        String param;
        /**
         * 监控信息
         */
        String url;

        AdLogBean(String fileName, String url, String param) {
            this.fileName = fileName;
            this.url = url;
            this.param = param;
        }
    }

    static class ServiceLogThread extends Thread
    {
        Handler handler;

        public void run()
        {
            // The looper must be prepared on this thread before the handler is built, so the
            // handler's messages are processed here; the first message posted starts the offline
            // check.
            Looper.prepare();
            handler = new ServiceLogHandler(this);
            handler.sendEmptyMessage(FLAG_CHECK);
            Looper.loop();
        }
    }
}
