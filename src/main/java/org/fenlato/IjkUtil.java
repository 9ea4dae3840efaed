/*
 * Java front end to the ijkutil native library for media work: trimming audio and video,
 * thumbnails, volume, mixing and duration queries. Each instance passes m_interCb to native create
 * when it is constructed. Native events reach that callback, are posted to m_dispatcher, and are
 * then forwarded to m_externCb on the handler's thread. A stop event ends with destory. The static
 * methods need no instance.
 */
package org.fenlato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

public class IjkUtil
{
  static int TRANSPOSE_CCLOCK_WISE;
  static int TRANSPOSE_CLOCK_WISE;
  /**
   * Never written in Java; finalize calls destory only while this value is nonzero.
   */
  private long mImpl;
  Handler m_dispatcher;
  IjkUtil$onProcessCallbackJni m_interCb = new IjkUtil$1(this);
  IjkUtil$onProcessCallback m_externCb;
  private boolean _ret_genrateThumbnail = false;
  private String _tempFilePath = null;
  
  static
  {
    System.loadLibrary("ijkffmpeg");
    System.loadLibrary("ijkutil");
    TRANSPOSE_CLOCK_WISE = 1;
    TRANSPOSE_CCLOCK_WISE = 2;
  }
  
  public IjkUtil()
  {
    // Set before create so that a callback fired by native code finds m_dispatcher ready. The
    // no-argument Handler binds to the constructing thread's Looper, so construction needs a
    // thread that has one.
    this.m_dispatcher = new IjkUtil$2(this);
    create(this.m_interCb);
  }
  
  public IjkUtil(IjkUtil$onProcessCallback m_externCb)
  {
    this.m_dispatcher = new IjkUtil$2(this);
    this.m_externCb = m_externCb;
    create(this.m_interCb);
  }
  
  public static native float GetProgress();
  
  public static native void abortTask();

  // RMS level of each band of samples, scaled so that the loudest band is 1.0
  public static double[] calcDecibelLevel(short[] samples, int bandCount)
  {
    double[] levels = new double[bandCount];
    // Integer division drops leftover samples: 1000 samples in 3 bands gives 333 per band and
    // ignores the last sample. A bandCount of 0 throws ArithmeticException.
    int samplesPerBand = samples.length / bandCount;
    double peak = 0.0D;
    for (int band = 0; band < bandCount; band++)
    {
      double bandSize = samplesPerBand;
      // small bias keeps silent bands above zero
      double sumOfSquares = 1.0E-10D * bandSize;
      for (int k = 0; k < samplesPerBand; k++)
      {
        // Maps a 16-bit sample into the range -1 up to just under 1.
        double normalized = samples[(samplesPerBand * band + k)] / 32768.0D;
        sumOfSquares += normalized * normalized;
      }
      // A band whose samples are all 16384 gives about 0.5. If samples is shorter than bandCount,
      // bandSize is 0 and the result is NaN.
      double rms = Math.sqrt(sumOfSquares / bandSize);
      if (peak < rms) {
        peak = rms;
      }
      levels[band] = rms;
    }
    // When samplesPerBand is positive, the bias alone gives each band an RMS of at least 1e-5, so
    // this check passes.
    if (peak > 0.0D)
    {
      double scale = 1.0D / peak;
      for (int n = 0; n < bandCount; n++) {
        levels[n] *= scale;
      }
    }
    return levels;
  }
  
  private native int create(IjkUtil$onProcessCallbackJni callback);
  
  public static short[] cutAudiotoBuffer(String path, float startTime, float endTime)
  {
    if (endTime <= startTime) {
      return null;
    }
    // Allocates 44100 samples per second of the span, so 2.5 s gives 110250 shorts. A span that is
    // empty or reversed returns null before this point, and a nonzero native status also returns
    // null.
    short[] buffer = new short[(int)(44100 * (endTime - startTime))];
    if (cutAudiotoBufferImpl(path, buffer, 44100, startTime, endTime) != 0) {
      return null;
    }
    return buffer;
  }
  
  protected static native int cutAudiotoBufferImpl(String path, short[] buffer, int sampleRate, float startTime, float endTime);
  
  public static native int cutAudiotoWav(String srcPath, String dstPath, float startTime, float endTime);
  
  public static native int cutVideotoMp4(String srcPath, String dstPath, float startTime, float endTime, int width, int height, int bitRate);
  
  public static native float getMediaFileDuration(String path);
  
  public static native int getShortcutAtTime(String videoPath, String imagePath, float time, int width, int height);
  
  public native int adjustVideoFileVolume(String path, float volume);
  
  public native int cutVideotoMp4Simple(String path, float startTime, float endTime);
  
  public native void destory();
  
  @Override
  protected void finalize()
    throws Throwable
  {
    super.finalize();
    // Releases native state only when the handle is nonzero.
    if (this.mImpl != 0L) {
      destory();
    }
  }
  
  public native int genrateThumbnail(String path, float time, float reserved1, float reserved2, int width, int height);
  
  public boolean genrateThumbnail(String path, float time, int width, int height)
  {
    // The same path is later decoded as an image by genrateThumbnail_result.
    this._tempFilePath = path;
    this._ret_genrateThumbnail = false;
    // Succeeds only with a non-null path, a positive size and a native status of 0; both reserved
    // floats are passed as 0.
    if ((this._tempFilePath != null) && (width > 0) && (height > 0) && (genrateThumbnail(this._tempFilePath, time, 0.0F, 0.0F, width, height) == 0)) {
      this._ret_genrateThumbnail = true;
    }
    return this._ret_genrateThumbnail;
  }
  
  public Bitmap genrateThumbnail_result()
  {
    Bitmap bitmap = null;
    // Decodes only after a successful genrateThumbnail call; BitmapFactory.decodeFile returns null
    // when it cannot decode the file.
    if ((this._ret_genrateThumbnail) && (this._tempFilePath != null)) {
      bitmap = BitmapFactory.decodeFile(this._tempFilePath);
    }
    return bitmap;
  }
  
  public native int genrateVideoFile(String outputPath, float duration, int width, int height, int frameRate, int bitRate);
  
  public native int mixAudioVideoFile(String outputPath, float audioVolume, float videoVolume);
  
  public native int setAudioSource(String path);
  
  public native int setGifSource(String path);
  
  public native int setOutputDuration(float duration);
  
  public native int setPictureSources(String path1, String path2, String path3, String path4, String path5, String path6, boolean loop, float interval);
  
  public native int setTranspose(int transpose);
  
  public native int setVideoSource(String path);
}
