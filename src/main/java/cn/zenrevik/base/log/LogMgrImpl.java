/*
 * Builds service-level report records, sends them through a LogSender, and manages a client log
 * file that can be uploaded. start() first moves a non-empty act.log to act.log.out and then opens
 * a java.util.logging FileHandler on act.log. After that it starts the sender and queues
 * registration of a LogSenderObserver. logHttpResult turns an HttpResult into extra fields and an
 * error number, then calls logRealMsg. logRealMsg decides whether an action becomes an error log,
 * applies a 24-hour error quota kept in ConfMgr, formats the record with buildLogMessage and sends
 * it. sendClientLog uploads act.log.out when LogDef permits.
 */
package cn.zenrevik.base.log;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.kwmusiccar.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogMgrImpl
{
	
	/**
	 * Created in start() and registered later from a Runner queued on MessageManager.
	 */
	LogSenderObserver senderObserver = null;
	/**
	 * Stays null until start(); while null, logRealMsg and sendClientLog return false.
	 */
	private LogSender logSender = null;
	/**
	 * Stays null if the FileHandler could not be opened.
	 */
	private Logger fileLogger = null;
	@SuppressLint("SimpleDateFormat")
	private StringBuilder buildLogMessage(String action, String errorMsg, String extra, int errorNo)
	{
		StringBuilder builder = null;
		if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(errorMsg))
		{
			if (extra == null)
			{
				extra = "";
			}
			Date date = new Date(System.currentTimeMillis());
			// A new formatter is made on each call, because a SimpleDateFormat instance is not
			// thread-safe to share.
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS Z");
			String timeStr = format.format(date);
			// DBG is written as 1 when the LOG_DBG config flag is set, otherwise 0.
			int debug = ConfMgr.getBooleanValue("ServiceLevel", "LOG_DBG", false) ? 1 : 0;
			
			String userId = String.valueOf(ModMgr.getUserInfoMgr().getUserInfo().getUid());

			builder = new StringBuilder();
			builder.append("2%09");
			builder.append("<SRC:").append(DeviceUtils.VERSION_NAME);
			builder.append("|ACT:").append(action);
			builder.append("|PROD:").append("kwplayerhd");	// 产品名
			builder.append("|VER:").append(DeviceUtils.VERSION_CODE);
			builder.append("|PLAT:").append("ar");	// android
			builder.append("|FROM:").append(DeviceUtils.INSTALL_SOURCE);
			builder.append("|OLD:").append(DeviceUtils.INSTALL_SOURCE);
			builder.append("|PACKAGENAME:").append(DeviceUtils.PACKAGE_NAME);
			builder.append("|PACKAGESIGN:").append(DeviceUtils.SIGN);
			builder.append("|{").append(DeviceUtils.INSTALL_SOURCE).append("}");

			if (LogDef.isErrorLog(action))
			{
				builder.append("|ERR:").append(errorMsg);
				builder.append("|SUBERR:").append(errorNo);
			}

			// TODO 设置userid相关信息
			builder.append("|UI:").append(userId);
			builder.append("|UDID:").append("");
			builder.append("|DEVID:").append(DeviceUtils.getDeviceId());
			builder.append("|U:").append(App.getAppUid());
			builder.append("|IMEI:").append(DeviceUtils.getDeviceId());
			builder.append("|MACADDR:").append(DeviceUtils.MAC_ADDR);
			builder.append("|UUID:").append("");
			builder.append("|DEV:").append(android.os.Build.MANUFACTURER).
				append(" ").append(android.os.Build.MODEL).append(" ").append(android.os.Build.DEVICE);

			builder.append("|OSV:").append(android.os.Build.VERSION.RELEASE);
			builder.append("|NE:").append(NetworkStateUtil.getNetworkTypeName());
			builder.append("|NE_TYPE:").append(NetworkStateUtil.getNetworkTypeName());
			builder.append("|CT:").append(timeStr);
			builder.append("|CIP:").append(DeviceUtils.CLIENT_NET_IP);
			builder.append("|PU:").append(App.getAppUid());
			builder.append("|DBG:").append(debug);
			if (!TextUtils.isEmpty(extra))
			{
				builder.append("|");
				// Newlines become '@' so that each record stays on one line, which the
				// line-per-record debug file depends on.
				builder.append(extra.replace("\n", "@"));
			}
			builder.append(">");
		}
		return builder;
	}
	
	/**
	 * Runs only when LogDef allows a client-log send, and it moves a non-empty act.log to
	 * act.log.out only when no act.log.out exists. If more than 7 days have passed since the last
	 * send, the old act.log.out is deleted first. For example, after 8 days with an act.log.out
	 * present, the old file is deleted and then act.log is renamed. After 3 days the unsent
	 * act.log.out is kept and act.log stays where it is.
	 */
	private synchronized void renameLogFile()
	{
		if (LogDef.canSendClientLog())
		{
			LogMgr.logDebug("LogMgrImpl", "[checkRenameLogFile] can rename");
			
			File outFile = new File(
					DirUtils.getDirectory(11) + "act.log.out");
			File logFile = new File(
					DirUtils.getDirectory(11) + "act.log");
			if (logFile.exists() && logFile.length() > 0)
			{
				long time = LogDef.getDaysSinceLastSend();
				if (time > 7)	// 超过7天应该删除原来的旧日志，加以控制
				{
					if (outFile.exists())
					{
						outFile.delete();
						LogMgr.logDebug("LogMgrImpl", "[checkRenameLogFile] delete existing file");
					}
				}
				
				if (!outFile.exists())
				{
					logFile.renameTo(outFile);
					LogMgr.logDebug("LogMgrImpl", "[checkRenameLogFile] rename client-log file");
				}
			}
		}
	}
	
	/**
	 * 初始化文件操作句柄
	 */
	private synchronized void initFileHandler()
	{
		// Returns early once a logger exists, so calling it again does no harm.
		if (fileLogger != null)
		{
			return;
		}
		
		String logFile = DirUtils.getDirectory(11) + "act.log";
		FileHandler handler = null;
		try
		{
			// Opened in append mode so earlier records survive a restart; on IOException the
			// handler stays null and fileLogger stays unset.
			handler = new FileHandler(logFile, true);
			handler.setEncoding("GBK");
		}
		catch (IOException e)
		{
			LogMgr.logThrowable("LogMgrImpl", e);
		}
		
		if (handler != null)
		{
			fileLogger = Logger.getLogger(LogMgrImpl.class.getName());
			fileLogger.setLevel(Level.ALL);
			handler.setFormatter(new LogFormatter());
			fileLogger.addHandler(handler);
		}
	}
	
	public void start()
	{
		// Renaming comes before the handler opens act.log, so the file moved aside is not the one
		// the handler then holds open.
		renameLogFile();
		initFileHandler();
		// A sender left from an earlier call is reused and started again, but the observer is
		// always replaced.
		if (logSender == null)
			logSender = new LogSender();
		logSender.start();
		senderObserver = new LogSenderObserver();
		MessageManager.getInstance().post(new MessageManager.Runner()
		{
			
			@Override
			public void call()
			{
				// The network observer is attached from a posted Runner on the MessageManager
				// queue, not on the calling thread.
				MessageManager.getInstance().register(MessageID.OBSERVER_APP, senderObserver);
				
			}
		});
		
	}
	
	/**
	 * 记录http请求结果
	 *
	 * @param action
	 *            日志记录的关键字
	 * @param hr
	 *            http访问结果
	 * @param musicInfo
	 *            音乐对象
	 * @return
	 */
	public boolean logHttpResult(String action, HttpResult hr, Music musicInfo)
	{
		// Rejects a missing action or result before anything is built.
		if (TextUtils.isEmpty(action) || hr == null)
		{
			return false;
		}
		
		StringBuilder exStringBuilder = new StringBuilder();
		// SIZE, H, CANCEL, REH, REDURATION and EXTRA are always empty. RESUBERR and DES both carry
		// errorDescription.
		exStringBuilder.append("TIP:").append(hr.targetIp).append("|SIP:").append(hr.serverIp);
		exStringBuilder.append("|PROXY:").append(hr.proxy).append("|SERVER:").append(hr.serverIp);
		exStringBuilder.append("|SIZE:").append("");
		exStringBuilder.append("|DURATION:").append(hr.duration).append(",").append(hr.totalDuration);
		exStringBuilder.append("|H:").append("");
		exStringBuilder.append("|CANCEL:").append("");
		exStringBuilder.append("|REH:").append("");
		exStringBuilder.append("|RESUBERR:").append(hr.errorDescription);
		exStringBuilder.append("|REDURATION:").append("");
		exStringBuilder.append("|NA:").append((null == musicInfo) ? "" : musicInfo.name);
		exStringBuilder
				.append("|AR:").append((null == musicInfo) ? "" : musicInfo.artist);
		exStringBuilder.append("|AL:").append((null == musicInfo) ? "" : musicInfo.album);
		// When there is no music object, RID is -1 and the name fields are empty.
		exStringBuilder.append("|RID:").append((null == musicInfo) ? "-1" : musicInfo.musicId);
		exStringBuilder.append("|EXTRA:").append("");
		exStringBuilder.append("|DES:").append(hr.errorDescription);
		LogMgr.logDebug("LogMgrImpl", "[logRealMsg] servicelevel hr.code=" + hr.code);
		// Maps the HTTP code: 0 gives 6, 404 gives 404, and any other code from 400 to 599 gives
		// 99. Everything else, for example 200 or -1, gives 0. A code of 503 becomes 99, which is
		// not in logRealMsg's exempt list, so it can count against the error quota.
		int errorCode = 0;
		if (hr.code >= 0)
		{
			if (hr.code == 0)
			{
				errorCode = 6;
			}
			else if (hr.code == 404)
			{
				errorCode = 404;
			}
			else if (hr.code >= 400 && hr.code < 600)
			{
				errorCode = 99;
			}
		}

		return logRealMsg(action, exStringBuilder.toString(), errorCode);
	}
	
	/**
	 * 真正记录日志的方法
	 *
	 * @param action
	 * @param extra
	 * @param errorCode
	 * @return
	 */
	public boolean logRealMsg(String action, String extra, int errorCode)
	{
		if (TextUtils.isEmpty(action))
		{
			LogMgr.logVerbose("LogMgrImpl", "[logRealMsg] bad params");
			return false;
		}
		if (null == extra)
		{
			extra = "";
		}
		
		if (null == logSender)
		{
			LogMgr.logVerbose("LogMgrImpl", "[logRealMsg] log sender has not been prepared");
			return false;
		}
		
		// 非致命错误记录日志次数限制
		long logCount = ConfMgr.getLongValue("appconfig", "ERROR_LOG_COUNT", 30L);
		long currentLogCount = ConfMgr.getLongValue("appconfig", "error_log_num", 0L);
		String actionKey = action;
		// Codes not in this list turn an action that LogDef accepts as an error log into
		// ERROR_LOG, as long as the quota allows it.
		if (!(errorCode == 0 || errorCode == 2 || errorCode == 3 || errorCode == 4 || errorCode == 903
				|| errorCode == 404 || errorCode == 5 || errorCode == 101)  && LogDef.canBeErrorLog(actionKey))
		{
			long errorTime = ConfMgr.getLongValue("appconfig", "error_log_last_time", 0L);
			// 86400000 ms is 24 hours; once that much time has passed since the stored time, the
			// counter restarts at zero and the window restarts now.
			if ((System.currentTimeMillis() - errorTime) >= 86400000L)
			{
				currentLogCount = 0;
				ConfMgr.setLongValue("appconfig", "error_log_num", 0L, false);
				ConfMgr.setLongValue("appconfig", "error_log_last_time",
						System.currentTimeMillis(), false);
			}
			// Because the test is <=, the default limit of 30 lets counts 0 through 30 qualify,
			// which is 31 records per window. After that the action keeps its own key.
			if (currentLogCount <= logCount)
			{
				actionKey = LogDef.LogType.ERROR_LOG.name();
			}
		}
		boolean needFile = false;
		if (LogDef.isErrorLog(actionKey))
		{
			needFile = true;
			// Code 999 adds "TO" to the action, and the action becomes the ERR field.
			if (errorCode == 999)
			{
				action = action + "TO";
			}
			// Every error-log record raises the stored counter by one, including records over the
			// limit.
			ConfMgr.setLongValue("appconfig", "error_log_num", currentLogCount + 1, false);
			// Over the limit, the record is replaced by EXLIMIT with "LIMIT:<limit>", and the
			// window start moves to now. With a limit of 30, count 31 triggers this, and the
			// 24-hour wait starts again from that record.
			if (currentLogCount > logCount)
			{
				action = "EXLIMIT";
				extra = "LIMIT:" + logCount;
				ConfMgr.setLongValue("appconfig", "error_log_last_time",
						System.currentTimeMillis(), false);
			}
		}
		else
		{
			if (LogDef.needLog(actionKey))
			{
				
				// Of the non-error actions, only PLAY_MUSIC is also copied to the debug file.
				if (actionKey.equals(LogDef.LogType.PLAY_MUSIC.name()))
				{
					needFile = true;
				}
			}
			else
			{
				LogMgr.logDebug("LogMgrImpl", "[logRealMsg] 不需要记录日志：" + actionKey);
				return false;
			}
		}
		
		StringBuilder mailSb = buildLogMessage(actionKey, action, extra, errorCode);
		if (mailSb == null)
		{
			LogMgr.logError("LogMgrImpl", "[logRealMsg] format error");
			return false;
		}
		String mailLogInfo = mailSb.toString();
		LogMgr.logDebug("LogMgrImpl", "[logRealMsg] " + mailLogInfo);
		
		boolean isOK = false;
		
		// The local copy to servicelevel.log.out is made only in debug builds, and only for
		// records flagged above.
		if (BuildConfig.isDebug && needFile)
		{
			File	f = new File(DirUtils.getDirectory(11) + "servicelevel.log.out");
			try
			{
				String fileLogInfo = mailLogInfo + "\n";
				RandomAccessFile rf = new RandomAccessFile(f, "rw");
				// Seeks to the end so each record is appended.
				rf.seek(rf.length());
				// The record is written as UTF-8 bytes.
				rf.write(fileLogInfo.getBytes("UTF-8"));
				rf.close();
			}
			catch (IOException ie)
			{
				ie.printStackTrace();
			}
		}
		
		// Only PLAY_MUSIC and AppStart records get a second, rewritten copy, and only when
		// DeviceUtils.isSend() is true.
		if (actionKey.equals(LogDef.LogType.PLAY_MUSIC.name()) || actionKey.equals(LogDef.LogType.AppStart.name()))
		{
			isOK = true;
		}
		
		if(isOK && DeviceUtils.isSend())
		{
			String  cmccLog = mailSb.toString();
			
			// The copy replaces the SRC, PROD, VER, FROM and braced install-source fields with
			// fixed values and removes PACKAGENAME. OLD keeps the real install source, because the
			// "FROM:" pattern does not match it.
			cmccLog = cmccLog.replace("SRC:" + DeviceUtils.VERSION_NAME, "SRC:kwplayer_ar_8.8.0.0");
			cmccLog = cmccLog.replace("PROD:kwplayerhd", "PROD:kwplayer");
			cmccLog = cmccLog.replace("VER:" + DeviceUtils.VERSION_CODE, "VER:8.8.0.0");
			cmccLog = cmccLog.replace("FROM:" + DeviceUtils.INSTALL_SOURCE, "FROM:kwplayer_ar_8.8.0.0_kw.apk");
			cmccLog = cmccLog.replace("|PACKAGENAME:" + DeviceUtils.PACKAGE_NAME, "");
			
			cmccLog = cmccLog.replace("{" + DeviceUtils.INSTALL_SOURCE + "}", "{kwplayer_ar_8.8.0.0_kw.apk}");
			// The result of this send is ignored; the method returns only the result of the main
			// send.
			logSender.send(cmccLog, false);
		}
		
		return logSender.send(mailLogInfo, false);
	}
	
	/**
	 * 发送客户端日志
	 */
	public boolean sendClientLog()
	{
		// Needs start() to have created the sender. It uploads act.log.out only if that file is
		// non-empty and LogDef permits a send.
		if (logSender == null)
		{
			LogMgr.logDebug("LogMgrImpl", "[sendClientLog] sender is null");
			return false;
		}
		
		File file = new File(DirUtils.getDirectory(11) + "act.log.out");
		if (file.exists() && file.length() != 0)
		{
			if (LogDef.canSendClientLog())
			{
				// The send is recorded before sendFile runs.
				LogDef.markClientLogSent();
				LogMgr.logDebug("LogMgrImpl", "[sendClientLog] create thread to send client log");
				return logSender.sendFile(file);
			}
			else
			{
				LogMgr.logDebug("LogMgrImpl", "[sendClientLog] has send client log in one day");
			}
		}
		else
		{
			LogMgr.logDebug("LogMgrImpl", "[sendClientLog] file not exists or empty");
		}
		
		return false;
	}
	
}
