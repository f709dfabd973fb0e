/*
 * RecyclerView adapter base holding the item list, the context and a LayoutInflater built from
 * that context for subclasses.
 */
package com.tools.wifi.analyse.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * 基础的 RecyclerView.Adapter
 *
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 这个adapter 需要持有的 item 的 list, 统一由子类维护
    protected List<T> items;

    protected Context context;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BaseRecyclerAdapter(Context context) {
        // items stays null until setItems is called.
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // 用来 Inflate item View 的 LayoutInflater
    protected LayoutInflater inflater;

    public void setItems(List<T> items) {
        // Only replaces the reference; the adapter is not notified, so callers have to trigger a
        // refresh themselves.
        this.items = items;
    }
}
