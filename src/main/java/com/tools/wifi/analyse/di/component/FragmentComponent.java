package com.tools.wifi.analyse.di.component;

import com.tools.wifi.analyse.ui.list.fragment.WifiListFragment;

public interface FragmentComponent {
    void inject(WifiListFragment fragment);
}
