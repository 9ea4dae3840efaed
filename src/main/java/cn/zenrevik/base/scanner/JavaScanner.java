/*
 * Walks a list of starting paths breadth-first on a pool thread, one directory level at a time,
 * and reports each file whose lowercase extension is in the filter's format set to the registered
 * listener. start blocks overlapping runs, checks the filter and hands the list to _scanFiles.
 * _scanFiles calls _scanFile on each folder to collect the next level's subfolders, while _addFile
 * applies the hidden, size, ignore and format checks. stop only sets a flag that the loops poll,
 * so cancellation takes effect at the next check.
 */
package cn.zenrevik.base.scanner;

import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.KwThreadPool.JobType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 普通的文件扫描，按层遍历目录
 * 
 */
public class JavaScanner implements IScanner {

	/**
	 * Holds a single listener; addObserver replaces any earlier one.
	 */
	ScanListener scanListener;
	volatile Boolean isScanning = false;
	/**
	 * Polled between folders and directory entries, and passed to onScanFinish so the listener can
	 * tell a cancelled scan from a completed one.
	 */
	volatile boolean userCancel = false;
	private ScanFilter scanFilter;

	public void addObserver(ScanListener scanListener) {
		this.scanListener = scanListener;
	}

	public void removeObserver() {
		this.scanListener = null;
	}

	private boolean isCancel() {
		return userCancel;
	}
	
	@Override
	public boolean isScanning() {
		return isScanning;
	}

	/**
	 * Returns false when no scan is running; otherwise it only requests cancellation and does not
	 * wait for the worker to stop.
	 */
	public boolean stop() {
		if (!isScanning()) {
			return false;
		}
		this.userCancel = true;
		return true;
	}
	

	public boolean start(final List<String> scanDir, final ScanFilter scanFilter){
		synchronized (isScanning) {
			if(isScanning()){
				LogMgr.logWarn(TAG, "正在扫描");
				return false;
			}
			
			// Clears a cancel request left by an earlier stop, so the new scan is not cancelled at
			// once.
			this.userCancel = false;
			
			this.isScanning = true;
			
			this.scanFilter = scanFilter;
			
			// A true result means the filter is null or has no formats; the flag is reset so a
			// later start can still run.
			if(checkVaild()){
				isScanning = false;
				LogMgr.logWarn(TAG, "无扫描格式，取消扫描");
				return false;
			}
			
			//开始扫描，通知监听器
			if(scanListener!=null)scanListener.onScanStart();
			
			// The scan runs asynchronously, so start returns before any file is reported.
			KwThreadPool.runThread(JobType.IMMEDIATELY, new Runnable() {
				
				@Override
				public void run() {
					_scanFiles(scanDir);
					
					LogMgr.logWarn(TAG, "扫描结束，通知监听器");
					if(scanListener!=null) scanListener.onScanFinish(userCancel);
					
					// Cleared only after onScanFinish, so a start called from inside that callback
					// still sees a scan running and returns false.
					isScanning = false;
				}
			});
			
			return !userCancel;
		}
	}


	/**
	 * 扫描列表文件夹
	 */
	final void _scanFiles(List<String> folderList) {
		int level = 0;
		if (folderList == null || folderList.isEmpty()) {
			LogMgr.logWarn(TAG, "扫描列表为空，不执行扫描");
			return ;
		}
		while (true) {
			if (isCancel()) {
				LogMgr.logWarn(TAG, "用户已取消");
				break;
			}
			List<String> mLastFolderList = new ArrayList<String>();
			// count is reset for each level and only feeds the log line below.
			count = 0;
			for (String folder : folderList) {
				if (isCancel()) {
					LogMgr.logWarn(TAG, "用户已取消");
					break;
				}
				List<String> subFolderList = _scanFile(folder);
				if (subFolderList != null && subFolderList.size() > 0) {
					mLastFolderList.addAll(subFolderList);
				}
			}
			LogMgr.logWarn(TAG, "第" + level + "层，扫描完成" + " 扫描到文件" + count
					+ "个，目录" + mLastFolderList.size() + "个");
			level++;
			if (mLastFolderList.size() <= 0) {
				LogMgr.logWarn(TAG, "扫描完成");
				break;
			}
			// Levels 0 to 50 are processed; after level 50 the counter becomes 51, which exceeds
			// MAX_LEVEL and stops the walk.
			if (level > MAX_LEVEL) {
				LogMgr.logWarn(TAG, "已达到最大层: " + level);
				break;
			}
			// The next pass scans only the subfolders collected in this one.
			folderList = mLastFolderList;
		}
		return ;
	}

	private int count = 0;

	/**
	 * 扫描单个文件夹
	 * @return 子目录
	 */
	private List<String> _scanFile(String folderPath) {
		List<String> subFolders = new ArrayList<String>();
		File file = new File(folderPath);
		if(!file.exists()){
			LogMgr.logWarn(TAG, "file not exists: "+folderPath);
			return subFolders;
		}
		
		// A hidden folder is skipped together with its whole subtree.
		if(scanFilter.isIgnoreHiddenFiles() && file.isHidden()){
			return subFolders;
		}
		
		if (file.isFile()) {// 文件
			_addFile(file);
			return subFolders;
		} else if (file.isDirectory()) {// 目录
			
			if(this.ignoreDirs(folderPath)){
				LogMgr.logWarn(TAG, "不扫描："+folderPath);
				return subFolders;
			}
			
			// listFiles returns null for an unreadable directory or on an I/O error.
			File[] listFiles = file.listFiles();
			if (listFiles == null || listFiles.length <=0) {
				return subFolders;
			}
			for (File f : listFiles) {
				if (isCancel()) {
					LogMgr.logWarn(TAG, "用户已取消");
					break;
				}
				String absolutePath = f.getAbsolutePath();
				// Subdirectories are queued for the next level instead of being scanned
				// recursively, which keeps the walk breadth-first.
				if(f.isDirectory()){
					if(this.ignoreDirs(absolutePath)){
						LogMgr.logWarn(TAG, "已忽略："+absolutePath);
					}else{
						subFolders.add(absolutePath);
					}
				}else if(f.isFile()){
					_addFile(f);
				}
				
			}
		}
		return subFolders;
	}

	private boolean _addFile(File file) {
		if (scanListener == null) {
			LogMgr.logError(TAG, "scanListener is null");
			return false;
		}
		if (scanFilter==null || scanFilter.mFormats==null || scanFilter.mFormats.size() <=0) {
			LogMgr.logError(TAG, "scanFilter is null or scanFilter.mFormats is empty");
			return false;
		}
		if (file == null) {
			LogMgr.logError(TAG, "file is null");
			return false;
		}
		if(this.scanFilter.isIgnoreHiddenFiles() && file.isHidden()){
			return false;
		}
		String absolutePath = file.getAbsolutePath();
		
		long minByte = this.scanFilter.getMinFileSize();
		// For example, with a minimum of 1024 bytes a 500-byte file is skipped.
		if(this.scanFilter.isSkipMinFile() && file.length() < minByte){
			return false;
		}
		if (ignoreFiles(absolutePath)) {
			LogMgr.logWarn(TAG, "已忽略：" + absolutePath);
			return true;
		}
		// The format keeps its leading dot, so the filter's formats must include it, as in ".mp3".
		String format = getFormat(file);
		if (format != null && this.scanFilter.getmFormats().contains(format)) {
			count++;
			if (scanListener != null) {
				scanListener.onScanFileFound(absolutePath);
			}
			return false;
		}
		return false;
	}


	private String getFormat(File file) {
		String name = file.getName();
		String res = null;
		try {
			// "Song.MP3" gives ".mp3"; ".nomedia" and "README" give null because the name starts
			// with a dot or has none.
			if (!name.startsWith(".") && name.contains(".")) {
				res = name.substring(name.lastIndexOf(".")).toLowerCase();
			}
		} catch (Exception e) {
			// ignore
		}
		return res;
	}

	private boolean checkVaild() {
		return scanFilter==null || scanFilter.mFormats == null || scanFilter.mFormats.size() <= 0;
	}

	
	/**
	 * 忽略不要的扫描目录
	 */
	private boolean ignoreDirs(String dir){
		Collection<String> ignoreNotDirs = null;
		if(scanFilter!=null){
			ignoreNotDirs = scanFilter.mIgnoreDirs;
		}
		if(ignoreNotDirs != null && ignoreNotDirs.size()>0){
			// Matching is exact string equality, so the ignored paths must be written in the same
			// form as the scanned paths.
			return ignoreNotDirs.contains(dir);
		}
		return false;
	}
	
	/**
	 * 忽略不要的扫描文件
	 */
	private boolean ignoreFiles(String dir){
		Collection<String> ignoreNotFiles = null;
		if(scanFilter!=null){
			ignoreNotFiles = scanFilter.mIgnoreFiles;
		}
		if(ignoreNotFiles != null && ignoreNotFiles.size()>0){
			return ignoreNotFiles.contains(dir);
		}
		return false;
	}
	
	static final String TAG = JavaScanner.class.getSimpleName();
	private static final int MAX_LEVEL = 50;
	
	@Override
	public long getDirSize(String dir,boolean containSub) {
		// Returns 0 for every input.
		return 0;
	}


}
