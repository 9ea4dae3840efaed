/*
 * Public listener for a task's start, its progress and its final result.
 */
package org.fenlato;

public abstract interface IjkUtil$onProcessCallback
{
  public abstract void onProgress(int progress);
  
  public abstract void onStartProc();
  
  public abstract void onStopProc(int result);
}
