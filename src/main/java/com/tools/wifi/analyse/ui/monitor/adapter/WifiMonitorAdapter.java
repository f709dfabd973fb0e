/*
 * Feeds per-app traffic records into a RecyclerView as one header row followed by item rows.
 * getItemViewType gives adapter position 0 the header type and every other position the item type.
 * onCreateViewHolder inflates the layout that matches the type. onBindViewHolder fills the header
 * with a ranking title, or fills an item with the app's icon, its label and its formatted download
 * total. Icons and labels are resolved through a PackageManager taken once from the constructor's
 * context.
 */
package com.tools.wifi.analyse.ui.monitor.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.base.BaseRecyclerAdapter;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.List;

public class WifiMonitorAdapter extends BaseRecyclerAdapter<AppTrafficModel> {
    /**
     * Fetched once in the constructor so that binds do not have to ask the context again.
     */
    private PackageManager mPackageManager;

    public WifiMonitorAdapter(Context context, List<AppTrafficModel> data) {
        super(context, data);
        mPackageManager = context.getPackageManager();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is type 0; for example, four rows get the types 0, 1, 1, 1.
        if (position == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case 0:
                // Both layouts are inflated with no parent, so layout params on their XML roots
                // are ignored.
                view = LayoutInflater.from(context).inflate(R.layout.monitor_title_adapter, null);
                return new RecycleAdapterViewHolderTitle(view);
            default:
                view = LayoutInflater.from(context).inflate(R.layout.monitor_item_adapter, null);
                return new RecycleAdapterViewHolderItem(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecycleAdapterViewHolderTitle) {
            ((RecycleAdapterViewHolderTitle) holder).title_head.setText(context.getResources().getString(R.string.daily_rank));
        } else if (holder instanceof RecycleAdapterViewHolderItem) {
            // items and context come from BaseRecyclerAdapter, and the adapter position indexes
            // items directly; the download total is turned into a readable size string by
            // Formatter.formatFileSize, for example 1,500,000 bytes shows as about 1.5 MB on
            // platforms that use 1000-based units.
            AppTrafficModel model = items.get(position);
            ((RecycleAdapterViewHolderItem) holder).app_cion.setImageDrawable(model.getAppInfo().loadIcon(mPackageManager));
            ((RecycleAdapterViewHolderItem) holder).app_name.setText((String) mPackageManager.getApplicationLabel(model.getAppInfo()));
            ((RecycleAdapterViewHolderItem) holder).todal_down.setText(Formatter.formatFileSize(context, model.getTotalDownload()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public class RecycleAdapterViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_monitor_item_app_icon)
        ImageView app_cion;
        @BindView(R.id.app_name)
        TextView app_name;
        @BindView(R.id.total_down)
        TextView todal_down;
        @BindView(R.id.btn_wifi_remove)
        Button btn_remove;

        public RecycleAdapterViewHolderItem(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class.
            ButterKnife.bind(this, view);
        }

    }

    public class RecycleAdapterViewHolderTitle extends RecyclerView.ViewHolder {
        @BindView(R.id.title_head)
        TextView title_head;

        public RecycleAdapterViewHolderTitle(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
