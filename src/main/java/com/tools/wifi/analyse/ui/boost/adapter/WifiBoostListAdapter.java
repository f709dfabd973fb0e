/*
 * Binds a list of ProcessInfo to RecyclerView rows, using items and inflater from
 * BaseRecyclerAdapter. Every row uses the item_wifi_boost layout, and the row count is always the
 * list size.
 */
package com.tools.wifi.analyse.ui.boost.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.base.BaseRecyclerAdapter;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.util.clean.AppsManager;

import java.util.List;

/**
 * One row per running app: its icon and label.
 */
public class WifiBoostListAdapter extends BaseRecyclerAdapter<ProcessInfo> {

    public WifiBoostListAdapter(Context context, List<ProcessInfo> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        return new ProcessViewHolder(inflater.inflate(R.layout.item_wifi_boost, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ProcessViewHolder.
        ProcessViewHolder processHolder = (ProcessViewHolder) holder;
        ProcessInfo info = items.get(position);
        // The icon is requested on every bind by package name, because a holder is reused for
        // other rows.
        AppsManager.getInstance().loadAppIcon(info.packageName, processHolder.icon);
        processHolder.name.setText(info.appName);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The two views are looked up once per holder, so binding does no findViewById.
     */
    static class ProcessViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ProcessViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_boost_app_icon);
            name = itemView.findViewById(R.id.tv_boost_app_name);
        }
    }
}
