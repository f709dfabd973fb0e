/*
 * Hosts one WifiListFragment in the R.id.fragment container under the tag "WifiListFragment" and
 * hands the bound toolbar to other code through getToolbar. onSaveInstanceState stores the
 * fragment instance in the state bundle, and onCreate looks it up again so the same instance is
 * reused after recreation. A new fragment is created when there is no saved state or the lookup
 * finds nothing.
 */
package com.tools.wifi.analyse.ui.list;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.ui.list.fragment.WifiListFragment;

public class WifiListActivity extends AppCompatActivity {
    /**
     * Simple class name, used as the source of the analytics event sent in onCreate.
     */
    String tag = this.getClass().getSimpleName();

    private WifiListFragment listFragment;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list);
        // Binding has to come after setContentView, because the toolbar view exists only once the
        // layout has been inflated.
        ButterKnife.bind(this);
        AnalyticsTracker.reportEvent(tag, "进入");
        // Reuse the fragment kept in the saved state, otherwise create a new one
        if (savedInstanceState != null) {
            listFragment = (WifiListFragment) getSupportFragmentManager().getFragment(savedInstanceState, "WifiListFragment");
        } else {
            listFragment = WifiListFragment.newInstance();
        }
        // getFragment can return null when the bundle holds no fragment under that key, so replace
        // below always gets a non-null fragment.
        if (listFragment == null) {
            listFragment = WifiListFragment.newInstance();
        }
        // replace removes any fragment already in the container before it adds this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, listFragment, "WifiListFragment").commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment needs listFragment to be attached to this fragment manager, which the commit
        // in onCreate provides.
        getSupportFragmentManager().putFragment(outState, "WifiListFragment", listFragment);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }
}
