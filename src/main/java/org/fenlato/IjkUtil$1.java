/*
 * Relays native task events onto the owner's Handler as messages coded 1 for start, 2 for progress
 * and 3 for stop, with any value in arg1, so that listeners run on the handler's thread.
 */
package org.fenlato;

import android.os.Message;

class IjkUtil$1
  implements IjkUtil$onProcessCallbackJni
{
  final IjkUtil owner;

  IjkUtil$1(IjkUtil owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onProgress(int progress)
  {
    Message message = new Message();
    message.what = 2;
    message.arg1 = progress;
    this.owner.m_dispatcher.sendMessage(message);
  }
  
  @Override
  public void onStartProc()
  {
    Message message = new Message();
    message.what = 1;
    this.owner.m_dispatcher.sendMessage(message);
  }
  
  @Override
  public void onStopProc(int result)
  {
    Message message = new Message();
    message.what = 3;
    message.arg1 = result;
    this.owner.m_dispatcher.sendMessage(message);
  }
}
