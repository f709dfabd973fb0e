/*
 * Base fragment that inflates getLayoutId into rootView, binds views with ButterKnife once the
 * view is created, and then calls initData. It tracks visibility from onHiddenChanged plus whether
 * data and the view exist, and resets these flags and unbinds in onDestroyView so a later view
 * creation loads data again.
 */
package com.tools.wifi.analyse.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected Activity hostActivity;
    private Unbinder unbinder;
    protected View rootView;
    protected Context context;
    /**
     * 子类需实现，用来返回LayoutId
     */
    protected abstract int getLayoutId();

    /**
     * 子类需实现，用来初始化数据
     */
    protected abstract void initData();

    /**
     * 数据是否已经载入
     */
    public boolean dataLoaded = false;
    /**
     * 这个Fragment是否可见, 由{@link #onHiddenChanged}设置
     */
    protected boolean visible = false;
    protected boolean viewCreated = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach, so it is set before onCreateView runs.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the inflater does not apply the layout root's layout
        // parameters.
        rootView = inflater.inflate(getLayoutId(), null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化ButterKnife框架
        unbinder = ButterKnife.bind(this, view);

        dataLoaded = false;
        hostActivity = getActivity();

        // dataLoaded was just set false, so this condition always holds and initData runs once
        // each time a view is created.
        if (visible || dataLoaded == false) {
            dataLoaded = true;
            initData();
        }
        viewCreated = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // visible ends up as the opposite of hidden and changes only when the fragment is shown or
        // hidden.
        if (hidden == false) {
            this.visible = true;
            Log.e("simplefragment", "onHiddenChanged: " );
        } else {
            this.visible = false;
            Log.e("simplefragment", "onHiddenChanged: " );
        }
    }

    @Override
    public void onDestroyView() {
        Log.e("simplefragment", "onDestroyView: " );
        dataLoaded = false;
        viewCreated = false;
        // unbinder is assigned only in onViewCreated, so this assumes that method ran for the
        // current view.
        unbinder.unbind();
        super.onDestroyView();
    }

}
