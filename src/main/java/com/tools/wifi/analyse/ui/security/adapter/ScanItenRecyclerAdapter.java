/*
 * Shows a list of scan steps, one row per ScanItemBean, with the step's name and either a running
 * spinner or a finish icon, depending on whether that step has finished. Every position reports
 * the same view type, which onCreateViewHolder turns into an inflated row and a CommonViewHolder
 * whose views ButterKnife binds. onBindViewHolder then fills that row from the items list held by
 * the base adapter.
 */
package com.tools.wifi.analyse.ui.security.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.base.BaseRecyclerAdapter;
import com.tools.wifi.analyse.model.bean.security.ScanItemBean;

import java.util.List;

public class ScanItenRecyclerAdapter extends BaseRecyclerAdapter<ScanItemBean> {

    public ScanItenRecyclerAdapter(Context context, List<ScanItemBean> scanItems) {
        super(context, scanItems);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // Only this view type gets a holder; any other type returns null, which
            // getItemViewType below never produces.
            case 953:
                View view = LayoutInflater.from(context).inflate(R.layout.item_wifi_scan_item_recycler, parent, false);
                holder = new CommonViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonViewHolder) {
            ((CommonViewHolder) holder).mTvScanName.setText(items.get(position).getName());
            // Exactly one of spinner and icon is visible; GONE also gives up the hidden view's
            // layout space.
            if (items.get(position).isScanFinish()) {
                ((CommonViewHolder) holder).mPbScaning.setVisibility(View.GONE);
                ((CommonViewHolder) holder).mIvScanFinish.setVisibility(View.VISIBLE);
            } else {
                ((CommonViewHolder) holder).mPbScaning.setVisibility(View.VISIBLE);
                ((CommonViewHolder) holder).mIvScanFinish.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the shared list directly, so the list and the rows shown only match once
        // RecyclerView is told about changes.
        return items.size();
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_scan_name)
        TextView mTvScanName;
        @BindView(R.id.pb_scaning)
        ProgressBar mPbScaning;
        @BindView(R.id.iv_scan_finish)
        ImageView mIvScanFinish;

        public CommonViewHolder(View itemView) {
            super(itemView);
            // Binding here fills the three annotated fields, which onBindViewHolder reads without
            // null checks.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must equal the case handled in onCreateViewHolder, or that method returns null for every
        // row.
        return 953;
    }
}
