/*
 * Lists the fragments that get a presenter from the fragment component; each needs a matching
 * inject method in FragmentComponentBuilder.
 */
package com.tools.wifi.analyse.di.component;

import com.tools.wifi.analyse.ui.list.fragment.WifiListFragment;
import com.tools.wifi.analyse.ui.main.HomeFragment;
import com.tools.wifi.analyse.ui.signal.SignalStrengthFragment;

public interface FragmentComponent {
    void inject(HomeFragment fragment);

    void inject(WifiListFragment fragment);

    void inject(SignalStrengthFragment fragment);
}
