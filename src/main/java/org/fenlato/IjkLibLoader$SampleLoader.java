/*
 * Loads a native library by base name, optionally trying a "V7"-suffixed name first, and reports
 * through the log and the return value whether either attempt succeeded.
 */
package org.fenlato;

import android.util.Log;

public class IjkLibLoader$SampleLoader
{
  private static final String TAG = IjkLibLoader.class.getSimpleName();

  public static boolean simpleLoad(String libName, boolean preferV7)
  {
    Log.i(TAG, "simpleLoad " + libName + " isFirstV7:" + preferV7);
    boolean loaded = false;
    // Try the "V7" build first when asked to, then fall back to the plain library
    if (preferV7)
    {
      try
      {
        System.loadLibrary(libName + "V7");
        loaded = true;
      }
      catch (Throwable v7Error)
      {
        v7Error.fillInStackTrace();
        loaded = false;
      }
    }
    // Reached with loaded false either when V7 was not preferred or when its load threw.
    if (!loaded)
    {
      try
      {
        System.loadLibrary(libName);
        loaded = true;
      }
      catch (Throwable plainError)
      {
        plainError.fillInStackTrace();
      }
    }
    Log.i(TAG, "simpleLoad " + libName + " loaded:" + loaded);
    return loaded;
  }
}
