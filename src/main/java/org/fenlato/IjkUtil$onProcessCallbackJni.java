/*
 * Callback handed to native create; IjkUtil$1 relays its events through a Handler.
 */
package org.fenlato;

abstract interface IjkUtil$onProcessCallbackJni
{
  public abstract void onProgress(int progress);
  
  public abstract void onStartProc();
  
  public abstract void onStopProc(int result);
}
