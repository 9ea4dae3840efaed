/*
 * Wraps a native metadata handle opened from a path. open stores the handle in mNativeContext, the
 * getters read tags through it, and close releases it and resets it to 0. Getters pass the current
 * handle as it is, even when it is 0.
 */
package org.fenlato;

public class ijkMediaTag
{
  private long mNativeContext;
  
  private static native String getAlbum(long context);
  
  private static native String getArtist(long context);
  
  private static native int getBitrate(long context);
  
  private static native int getLength(long context);
  
  private static native String getTitle(long context);
  
  private static native void nativeClose(long context);
  
  private static native long nativeOpen(String path);
  
  public String album()
  {
    return getAlbum(this.mNativeContext);
  }
  
  public String artist()
  {
    return getArtist(this.mNativeContext);
  }
  
  public int bitrate()
  {
    // Integer division by 1024, so a native value of 131072 becomes 128.
    return getBitrate(this.mNativeContext) / 1024;
  }
  
  public void close()
  {
    if (this.mNativeContext != 0L)
    {
      nativeClose(this.mNativeContext);
      // Resetting the handle to 0 means a repeated close, including the one inside open, does
      // nothing.
      this.mNativeContext = 0L;
    }
  }
  
  public int length()
  {
    // Truncating division by 1000, so a native value of 215999 becomes 215.
    return getLength(this.mNativeContext) / 1000;
  }
  
  public boolean open(String path)
  {
    // Closes any open handle before replacing it; a native result of 0 means failure.
    close();
    this.mNativeContext = nativeOpen(path);
    return this.mNativeContext != 0L;
  }
  
  public String title()
  {
    return getTitle(this.mNativeContext);
  }
}
