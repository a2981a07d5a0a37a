package mobi.ixderia.littlegamecenter.logic.callback;

/**
 * 所有callback要实现的基类
 */
public interface IBaseAppCallBack {
}
