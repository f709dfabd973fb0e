/*
 * Shows a mixed RecyclerView list of section title rows and Wi-Fi network rows built from
 * WifiWrapperBean items, where each item's type picks the layout and holder. Title rows show the
 * section text, and the password-required section also shows a native ad view. Network rows show
 * the name, a signal icon and a key or connected icon. Clicking an unconnected row connects with a
 * saved configuration or as an open network, or asks the OnWifiItemListener for a password.
 */
package com.tools.wifi.analyse.ui.list.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AdNativeControl;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.base.BaseRecyclerAdapter;
import com.tools.wifi.analyse.model.bean.list.WifiBean;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;
import com.tools.wifi.analyse.ui.list.fragment.WifiListFragment;
import com.tools.wifi.analyse.util.list.WifiSupport;

import java.util.List;

public class WifiListAdapter extends BaseRecyclerAdapter<WifiWrapperBean> {
    /**
     * When null, clicking a network that has no saved configuration does nothing.
     */
    private OnWifiItemListener listener;
    /**
     * When true, title rows other than the password-required section have their ad container
     * hidden.
     */
    private boolean hideAd;


    /**
     * Row click callbacks. A listener that is a WifiListFragment also gets showConnectionState(0)
     * just before onWifiConnected.
     */
    public interface OnWifiItemListener {
        /**
         * 密码需要输入的时候，回调
         *
         * @param wifiName     wifi 名称
         */
        void onPasswordRequired(String wifiName, String capabilities);

        /**
         * 连接之后的回调
         */
        void onWifiConnected(String wifiName);
    }

    public WifiListAdapter(Context context, List<WifiWrapperBean> items, OnWifiItemListener listener, boolean hideAd) {
        super(context, items);
        this.listener = listener;
        this.hideAd = hideAd;
    }

    /**
     * Only rows bound after this call see the new value; call refresh to rebind the visible ones.
     */
    public void setHideAd(boolean hideAd) {
        this.hideAd = hideAd;
    }

    /**
     * Rebinds every row from the current items.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type must be TYPE_TITLE or TYPE_WIFI for onCreateViewHolder to return a holder.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == WifiWrapperBean.TYPE_TITLE) {
            return new TitleItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi_list_title, parent, false));
        } else if (viewType == WifiWrapperBean.TYPE_WIFI) {
            return new WifiItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi_list, parent, false));
        } else {
            // Any other view type gets no holder.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleItemViewHolder) {
            TitleItemViewHolder viewHolder = (TitleItemViewHolder) holder;
            viewHolder.mTvTitle.setText(items.get(position).getTitle());
            // The title is compared with the localized password_required string, so the ad slot
            // follows that section's displayed text.
            if (items.get(position).getTitle().equals(context.getResources().getString(R.string.password_required))) {
                viewHolder.flAd.setVisibility(View.VISIBLE);
                View view = AdNativeControl.WifiListNative.getView();
                if (view != null) {
                    // When WifiListNative has no view, the container is made visible but left
                    // empty.
                    viewHolder.flAd.addView(view);
                }

            } else if (hideAd) {
                viewHolder.flAd.setVisibility(View.GONE);
            }
        } else if (holder instanceof WifiItemViewHolder) {
            final WifiBean wifiBean = items.get(position).getWifiBean();
            final WifiItemViewHolder viewHolder = (WifiItemViewHolder) holder;
            // Rows without a bean or name return before any of their views are set.
            if (wifiBean == null || wifiBean.getWifiName() == null) {
                return;
            }
            viewHolder.mTvWifiName.setText(wifiBean.getWifiName());

            // The name goes through formatSsid so that it can be compared with the connected
            // network's SSID as the system reports it.
            if (WifiSupport.formatSsid(wifiBean.getWifiName()).equals(WifiSupport.getConnectedWifiInfo(context).getSSID())) {
                // The connected network gets a tinted icon and no click listener.
                viewHolder.mIvWifiState.setImageResource(R.mipmap.wifi_list_connect_ok);
                // Clearing the listener keeps a reused holder that once showed a clickable row
                // from staying clickable.
                viewHolder.rlRoot.setOnClickListener(null);
                ColorStateList primaryTint = ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary));
                // setImageTintList exists only from API 21, so older devices show the connected
                // icon untinted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    viewHolder.mIvWifiIcon.setImageTintList(primaryTint);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Removes any tint left on a reused holder by a connected row.
                    viewHolder.mIvWifiIcon.setImageTintList(null);
                }
                // A blue key means a click can connect without a prompt: a saved configuration
                // exists or the network needs no password. Otherwise the key is black.
                if (WifiSupport.findConfiguration(wifiBean.getWifiName(), context) != null || WifiSupport.WifiCipherType.WIFICIPHER_NOPASS.equals(WifiSupport.getCipherType(wifiBean.getCapabilities()))) {
                    viewHolder.mIvWifiState.setImageResource(R.mipmap.wifi_list_key_blue);
                } else {
                    viewHolder.mIvWifiState.setImageResource(R.mipmap.wifi_list_key_black);
                }
                viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wifiBean != null) {
                            AnalyticsTracker.reportEvent("WifiListFragment", "点击条目连接wifi");
                            // The configuration is looked up again at click time, so a network
                            // saved after this row was bound is connected directly.
                            WifiConfiguration wifiConfiguration = WifiSupport.findConfiguration(wifiBean.getWifiName(), context);
                            if (wifiConfiguration != null) {
                                WifiSupport.connect(wifiConfiguration, context);
                                if(listener instanceof WifiListFragment) {
                                    ((WifiListFragment) listener).showConnectionState(0);
                                }
                                listener.onWifiConnected(wifiBean.getWifiName());
                            } else {
                                if (listener != null) {
                                    // An open network gets a configuration with an empty password
                                    // and the NOPASS cipher and is connected at once, with no
                                    // listener callback.
                                    if (WifiSupport.WifiCipherType.WIFICIPHER_NOPASS.equals(WifiSupport.getCipherType(wifiBean.getCapabilities()))) {
                                        WifiSupport.connect(WifiSupport.createWifiConfig(wifiBean.getWifiName(), "", WifiSupport.WifiCipherType.WIFICIPHER_NOPASS), context);
                                    } else {
                                        listener.onPasswordRequired(wifiBean.getWifiName(), wifiBean.getCapabilities());
                                    }
                                }
                            }
                        }
                    }
                });
            }
            // Level maps to the signal icon: "1" gives state_4, "2" gives state_3, and "3" or "4"
            // give state_1. Any other value leaves iconRes at -1, so the icon is not changed.
            int iconRes = -1;
            switch (wifiBean.getLevel()) {
                case "1":
                    iconRes = R.mipmap.wifi_list_state_4;
                    break;
                case "2":
                    iconRes = R.mipmap.wifi_list_state_3;
                    break;
                case "3":
                case "4":
                    iconRes = R.mipmap.wifi_list_state_1;
                    break;
            }
            if (iconRes != -1) {
                viewHolder.mIvWifiIcon.setImageResource(iconRes);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty.
        return items == null ? 0 : items.size();
    }


    /**
     * Holder for network rows, with its views bound from the inflated item_wifi_list layout.
     */
    static class WifiItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_wifi_icon)
        ImageView mIvWifiIcon;
        @BindView(R.id.tv_wifi_name)
        TextView mTvWifiName;
        @BindView(R.id.iv_wifi_state)
        ImageView mIvWifiState;
        @BindView(R.id.rl_item_root)
        RelativeLayout rlRoot;

        WifiItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for section title rows, with its views bound from the inflated item_wifi_list_title
     * layout.
     */
    static class TitleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.parent)
        LinearLayout llParent;

        @BindView(R.id.fl_ad)
        FrameLayout flAd;

        public TitleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
