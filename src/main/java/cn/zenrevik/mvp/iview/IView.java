package cn.zenrevik.mvp.iview;

/**
 * 界面基类：Presenter通过attachView持有的对象
 */
public interface IView {
}
