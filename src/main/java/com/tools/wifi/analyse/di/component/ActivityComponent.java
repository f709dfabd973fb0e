/*
 * Lists the activities that receive a presenter from the activity component, one inject overload
 * each. A new screen needs an overload here and a matching method in ActivityComponentBuilder.
 */
package com.tools.wifi.analyse.di.component;

import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.monitor.WifiMonitorActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;

public interface ActivityComponent {
    void inject(WifiMonitorActivity activity);

    void inject(WifiBoostActivity activity);

    void inject(BoostingActivity activity);

    void inject(SpeedTestActivity activity);

    void inject(WifiSecurityActivity activity);
}
