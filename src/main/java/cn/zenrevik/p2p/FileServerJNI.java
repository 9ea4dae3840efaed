/*
 * Binds to the native p2p library, loaded when the class is first initialized, and declares native
 * entry points that mostly take a file name as their key. isYeelionFile is the only method written
 * in Java. It tells whether a file begins with a fixed marker by reading its first 32 bytes.
 */
package cn.zenrevik.p2p;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;

public class FileServerJNI{
	static {
        // If the library cannot be loaded, class initialization throws UnsatisfiedLinkError, so no
        // method of this class can be used.
        System.loadLibrary("p2p");
    }
	
	//初始化
	public static native int init(int port); 
	
	//更新文件映射表
	public static native void setFile(String yeelionFileName, String realFileName, int yeelionRid, int yeelionFormat, int taskid, String addr);
	
	//更新taskid
	public static native void updateFile(String yeelionFileName, int taskid);
	
	//删除文件映射表
	public static native void delFile(String yeelionFileName);

	//通过文件名获取url
	public static native String getUrl(String yeelionFileName);
	
	//通过文件名获取rid
	public static native long getRid(String yeelionFileName);
	
	//通过文件名获取格式
	public static native String getFormat(String yeelionFileName);
	
	public static native void setEncrypt(String yeelionFileName, int encrypt);
	
	public static native boolean Encrypt(String yeelionFormat, String filePath, long fileSize, long rid, long format, String pDown);
	
	public static native boolean Decrypt(String yeelionFileName, String dest);
	
	/**
	 * Returns false whenever the file cannot be opened or read, or does not start with the marker.
	 */
	public static boolean isYeelionFile(String filePath) {
    	boolean flag = false;
    	String firstLine = null;
    	byte[] firstLineData;
    	FileInputStream fin = null;
    	
    	try {
    		File file = new File(filePath);
    		fin = new FileInputStream(file);
    	} catch (Exception e) {
    		fin = null;
    		e.fillInStackTrace();
    	}
    	
        if (fin != null) {
        	firstLineData = new byte[32];

        	int num = -1;
            try {
            	// One read call may fill fewer than 32 bytes, and an empty file returns -1.
            	num = fin.read(firstLineData);
            } catch (Exception e) {
            	e.fillInStackTrace();
            }
            // For an empty file num is -1, so firstLine stays null and the check below returns
            // false.
            if (num >= 0) {
            	firstLine = new String(firstLineData,0,32);
            }
            
            try {
            	fin.close();
            }catch (Exception e) {
            	e.fillInStackTrace();
            }
        }

        // TextUtils.isEmpty covers the null case, where the file could not be opened or read.
        if (!TextUtils.isEmpty(firstLine) && firstLine.startsWith("yeelion-kuwo-tme")) {
            return true;
        }

        return flag;
	}
}
