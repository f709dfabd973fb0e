package com.tools.wifi.analyse.base;

/**
 * MVP 的 Presenter, 需要 绑定 和 解绑定 View ({@linkplain BaseView})
 *
 */
public interface MvpPresenter<T extends BaseView> {
    /**
     * 绑定 View
     * @param view View 接口, 由UI 层(Activity / Fragment ) 实现
     */
    void attachView(T view);

    /**
     * 解绑定 view
     */
    void detachView();
}
