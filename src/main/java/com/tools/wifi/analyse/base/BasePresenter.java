/*
 * Holds the view a presenter drives and collects RxJava subscriptions, disposing them all when the
 * view detaches.
 */
package com.tools.wifi.analyse.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP 的 Presenter, 存储 UI  View Interface
 * 由UI ({@linkplain BaseView}) 实现, 并 绑定 和 解绑定
 *
 */
public class BasePresenter<T extends BaseView> implements MvpPresenter<T> {
    protected T view;

    protected CompositeDisposable disposables;

    protected void disposeAll() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            // Created on first add, so disposeAll before any add does nothing.
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Only subscriptions are disposed; the view reference stays set. CompositeDisposable.clear
        // still accepts new disposables afterwards.
        disposeAll();
    }
}
