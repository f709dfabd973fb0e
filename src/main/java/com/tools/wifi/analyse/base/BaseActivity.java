/*
 * Gives every screen one setup order: preInit, inflate the layout from getLayoutId, bind views
 * with ButterKnife, then initViews, initPresenter and initData. It also registers the activity
 * with MyApplication while it lives and adjusts MyApplication.activityCount on start and stop.
 */
package com.tools.wifi.analyse.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.di.component.ActivityComponent;
import com.tools.wifi.analyse.di.component.ActivityComponentBuilder;
import com.tools.wifi.analyse.di.module.ActivityModule;

/**
 * 基本的 Activity
 * <p>
 * 继承  {@linkplain AppCompatActivity} 解决 Vector 问题
 *
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    static {
        // 支持 Vector 图片
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // 在 super.onCreate 之后, setContentView 之前执行
    protected void preInit() {

    }

    protected void initViews() {}

    // 由子类实现, 返回布局 id
    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preInit();

        setContentView(getLayoutId());

        // Binding must follow setContentView, since ButterKnife looks views up in the inflated
        // layout.
        ButterKnife.bind(this);
        activity = this;
        initViews();
        // Runs after initViews and before initData, so a subclass's presenter is ready when data
        // loading starts.
        initPresenter();
        MyApplication.getInstance().addActivity(this);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // MyApplication's lifecycle callbacks change the same counter, so it moves by two per
        // start for these activities.
        MyApplication.activityCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyApplication.activityCount--;
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the application's set no longer holds this activity
        // once it is destroyed.
        MyApplication.getInstance().removeActivity(this);

        super.onDestroy();
    }
    protected ActivityComponent createComponent() {
        // Builds a fresh ActivityComponent on each call, combining the cached application
        // component with a module for this activity.
        return ActivityComponentBuilder.builder()
                .appComponent(MyApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }
    protected void initPresenter() {

    }

}
