package cn.zenrevik.core.messagemgr;

/**
 * 观察者基类：MessageManager按MessageID登记的对象都实现它
 */
public interface IObserverBase {
}
