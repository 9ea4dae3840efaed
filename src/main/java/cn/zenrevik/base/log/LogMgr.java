/*
 * Static front for two kinds of logging: debug messages written through a lazily created
 * DebugLogger, and service-level report records handed to one shared LogMgrImpl. The debug methods
 * do nothing until setDebugEnabled(true) has created the logger, and each message is prefixed with
 * the file and line of the code that called it. The reporting methods return false at once when
 * the network is unavailable; otherwise they delegate to the impl. Sending depends on start(),
 * because the impl creates its sender there.
 */
package cn.zenrevik.base.log;

import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.NetworkStateUtil;

/**
 * 日志系统 - 全局总管类
 *
 */
public final class LogMgr
{
	/**
	 * Created by the first setDebugEnabled(true) and never cleared; while null, every debug method
	 * returns without output.
	 */
	private static DebugLogger debugLogger;
	/**
	 * Debug methods read this without taking the class lock, so volatile makes a change visible to
	 * them.
	 */
	private static volatile boolean debugEnabled = false;
	/**
	 * This and logLevel are read only when the logger is first created; nothing here writes them,
	 * so they keep these defaults.
	 */
	private static volatile boolean logcatMode = true;
	private static volatile int logLevel = 3;
	/**
	 * The one impl behind every reporting call; its sender exists only after start() has run.
	 */
	private static LogMgrImpl impl = new LogMgrImpl();
	/**
	 * Lets start() run impl.start() only on its first call.
	 */
	private static boolean started = false;
	/**
	 * Cached on first use so getCallerLocation can skip frames that belong to LogMgr itself.
	 */
	private static String className = null;

	private LogMgr()
	{
	}

	/**
	 * Reports under the fixed tag "AppException" and is dropped when debug logging is off.
	 */
	public static synchronized void logException(Exception exception)
	{
		if (debugEnabled && debugLogger != null)
		{
			debugLogger.exception("AppException", exception);
		}
	}

	/**
	 * 记录调试信息
	 *
	 * @param tagStr
	 * @param infoStr
	 */
	public static void logInfo(String tagStr, String infoStr) {
		// A null or empty tag or message is silently dropped; the same rule holds for logDebug,
		// logWarn, logVerbose and logError.
		if (debugEnabled && debugLogger != null && !TextUtils.isEmpty(tagStr)
				&& !TextUtils.isEmpty(infoStr)) {
			synchronized (tagStr) {
				debugLogger.info(tagStr, getCallerLocation() + infoStr);
			}
		}
	}

	/**
	 * 记录throwable
	 *
	 * @param tagStr
	 * @param throwable
	 */
	public static void logThrowable(String tagStr, Throwable throwable) {
		// Only the tag is checked here; the throwable is passed on as given.
		if (debugEnabled && debugLogger != null && !TextUtils.isEmpty(tagStr)) {
			synchronized (tagStr) {
				debugLogger.exception(tagStr, throwable);
			}
		}
	}

	/**
	 * Turning debug off keeps the logger, and turning it on again reuses it, so the file path,
	 * level and logcat choice are fixed at the first enable.
	 */
	public static synchronized void setDebugEnabled(boolean enable)
	{
		debugEnabled = enable;
		if (debugEnabled && debugLogger == null)
		{
			debugLogger = DebugLogger.create(
					DirUtils.getDirectory(11) + "kuwo_logcat.log",
					logLevel);
			if (logcatMode)
			{
				debugLogger.enableLogcat();
			}
			else
			{
				debugLogger.disableLogcat();
			}
		}
	}

	public static boolean sendClientLog()
	{
		return getImpl().sendClientLog();
	}

	/**
	 * 记录http请求结果
	 *
	 * @param action
	 *            动作
	 * @param hr
	 *            http请求结果
	 * @param musicInfo
	 *            音乐对象
	 * @return 是否成功
	 */
	public static boolean logHttpResult(String action, HttpResult hr,
			Music musicInfo)
	{
		// No record is built while offline, so the caller gets false.
		if (!NetworkStateUtil.isAvaliable())
		{
			return false;
		}
		else
		{
			return getImpl().logHttpResult(action, hr, musicInfo);
		}
	}

	/**
	 * 记录任意的日志内容
	 *
	 * @param action 动作KEY
	 * @param extra 扩展内容
	 * @param errorCode 错误号
	 * @return 是否记录成功
	 */
	public static boolean logRealMsg(String action, final String extra, int errorCode)
	{

		if (!NetworkStateUtil.isAvaliable())
		{
			return false;
		}
		else
		{
			return getImpl().logRealMsg(action, extra, errorCode);
		}
	}

	/**
	 * 记录Debug信息
	 *
	 * @param tagStr
	 * @param infoStr
	 */
	public static void logDebug(String tagStr, String infoStr) {
		if (debugEnabled && debugLogger != null && !TextUtils.isEmpty(tagStr)
				&& !TextUtils.isEmpty(infoStr)) {
			synchronized (tagStr) {
				debugLogger.debug(tagStr, getCallerLocation() + infoStr);
			}
		}
	}

	/**
	 * 判断是否开启调试
	 *
	 * @return
	 */
	public static synchronized boolean isDebugEnabled()
	{
		return debugEnabled;
	}

	/**
	 * 开启日志系统
	 */
	public static void start()
	{
		if (!started)
		{
			impl.start();
			started = true;
		}
	}

	/**
	 * 记录警告信息
	 *
	 * @param tagStr
	 * @param infoStr
	 */
	public static void logWarn(String tagStr, String infoStr) {
		if (debugEnabled && debugLogger != null && !TextUtils.isEmpty(tagStr)
				&& !TextUtils.isEmpty(infoStr)) {
			synchronized (tagStr) {
				debugLogger.warn(tagStr, getCallerLocation() + infoStr);
			}
		}
	}

	private static synchronized LogMgrImpl getImpl()
	{
		return impl;
	}

	/**
	 * 记录详细信息
	 *
	 * @param tagStr
	 * @param infoStr
	 */
	public static void logVerbose(String tagStr, String infoStr) {
		if (debugEnabled && debugLogger != null && !TextUtils.isEmpty(tagStr)
				&& !TextUtils.isEmpty(infoStr)) {
			synchronized (tagStr) {
				debugLogger.verbose(tagStr, getCallerLocation() + infoStr);
			}
		}
	}

	private static String getCallerLocation() {
		if (className == null)
		{
			className = LogMgr.class.getName();
		}

		StackTraceElement[]	stackTraceElement = Thread.currentThread().getStackTrace();

		if (stackTraceElement == null)
		{
			return null;
		}

		for (StackTraceElement element : stackTraceElement)
		{
			if (element.isNativeMethod())
			{
				continue;
			}

			if (element.getClassName().equals(Thread.class.getName()))
			{
				continue;
			}

			if (element.getClassName().equals(className))
			{
				continue;
			}

			return  element.getFileName() + "[" + "Line: "
				+ element.getLineNumber() + "] ";
		}

		// Reached only when every frame was skipped.
		return  null;
	}

	/**
	 * 记录错误信息
	 *
	 * @param tagStr
	 * @param infoStr
	 */
	public static void logError(String tagStr, String infoStr) {
		if (debugEnabled && debugLogger != null && !TextUtils.isEmpty(tagStr)
				&& !TextUtils.isEmpty(infoStr)) {
			synchronized (tagStr) {
				debugLogger.error(tagStr, getCallerLocation() + infoStr);
			}
		}
	}

}
