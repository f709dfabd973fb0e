/*
 * Adds a presenter to BaseFragment: it is attached when the view is created and detached when the
 * view is destroyed, and createComponent builds a Dagger FragmentComponent for this fragment.
 */
package com.tools.wifi.analyse.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.di.component.FragmentComponent;
import com.tools.wifi.analyse.di.component.FragmentComponentBuilder;
import com.tools.wifi.analyse.di.module.FragmentModule;

public abstract class BaseMvpFragment<T extends MvpPresenter> extends BaseFragment implements BaseView {
    protected T presenter;
    protected FragmentComponent createComponent() {
        return FragmentComponentBuilder.builder()
                .appComponent(MyApplication.getAppComponent())
                .fragmentModule(new FragmentModule(this))
                .build();
    }
    protected abstract void initViews();
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before super.onViewCreated, so ButterKnife has not yet bound this view's fields at
        // this point.
        initViews();
        if (presenter!=null){
            // Attached before super.onViewCreated calls initData, so data loading can use the
            // presenter.
            presenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        Log.e("BaseMvpFragment", "onDestroyView: ");
        if (presenter!=null){
            // Detached before super unbinds the views; a null presenter skips both attach and
            // detach.
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
