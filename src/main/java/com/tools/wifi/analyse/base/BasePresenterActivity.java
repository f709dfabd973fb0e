/*
 * Activity base that owns an injected presenter, attaches it during BaseActivity.onCreate and
 * detaches it in onDestroy.
 */
package com.tools.wifi.analyse.base;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.di.component.ActivityComponent;
import com.tools.wifi.analyse.di.component.ActivityComponentBuilder;
import com.tools.wifi.analyse.di.module.ActivityModule;

public abstract class BasePresenterActivity<T extends MvpPresenter> extends BaseActivity implements BaseView {
    protected T presenter;

    @Override
    protected ActivityComponent createComponent() {
        return ActivityComponentBuilder.builder()
                .appComponent(MyApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // BaseActivity.onCreate already called initViews just before initPresenter, so in these
        // activities initViews runs twice.
        initViews();
        if (presenter!=null){
            // Attach happens before initData, so data loading sees a bound presenter; a null
            // presenter is skipped.
            presenter.attachView(this);
        }

    }

    @Override
    protected void onDestroy() {
        if (presenter!=null){
            // Detached before super.onDestroy removes the activity from MyApplication.
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected abstract void initViews();
}
