/*
 * Delivers messages posted by the JNI callback to the owner's optional external callback, and
 * skips delivery when no callback was given.
 */
package org.fenlato;

import android.os.Handler;
import android.os.Message;

class IjkUtil$2
  extends Handler
{
  final IjkUtil owner;

  IjkUtil$2(IjkUtil owner)
  {
    this.owner = owner;
  }
  
  // 1 = started, 2 = progress, 3 = stopped (releases the native task)
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1: 
      if (this.owner.m_externCb != null) {
        this.owner.m_externCb.onStartProc();
      }
      break;
    case 2: 
      if (this.owner.m_externCb != null) {
        this.owner.m_externCb.onProgress(message.arg1);
      }
      break;
    case 3: 
      if (this.owner.m_externCb != null) {
        this.owner.m_externCb.onStopProc(message.arg1);
      }
      // Runs after the callback, and also when there is no callback, so every stop message ends in
      // destory.
      this.owner.destory();
      break;
    default: 
      break;
    }
  }
}
