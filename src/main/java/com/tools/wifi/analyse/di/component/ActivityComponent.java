package com.tools.wifi.analyse.di.component;

import com.tools.wifi.analyse.ui.monitor.WifiMonitorActivity;

public interface ActivityComponent {
    void inject(WifiMonitorActivity activity);
}
