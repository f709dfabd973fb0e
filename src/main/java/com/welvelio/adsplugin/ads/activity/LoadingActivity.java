/*
 * Runs only long enough to release the Facebook manager's pending OnReadyToShowCallback and
 * finish. showing is true from onCreate to onDestroy, and isShowing reports it without using its
 * argument.
 */
package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvelio.adsplugin.ads.AdCallbacks;
import com.welvelio.adsplugin.ads.AdManager;
import com.welvelio.adsplugin.ads.FacebookAdManager;

/**
 * Covers the screen while a deferred interstitial is shown: on start it hands over to the Facebook
 * manager's waiting show, then closes.
 */
public class LoadingActivity extends Activity {
    private static boolean showing;

    public static boolean isShowing(Context context) {
        return showing;
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, LoadingActivity.class);
        // NEW_TASK lets callers start it from a context that is not an Activity, which
        // startActivity otherwise refuses.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = true;
        FacebookAdManager facebook = AdManager.getInstance(this).getFacebookAdManager();
        if (facebook != null && facebook.getAdCallback() != null) {
            // The callback is taken and cleared before onReady, so it runs only once even if the
            // activity is created again.
            AdCallbacks.OnReadyToShowCallback callback = facebook.getAdCallback();
            facebook.setAdCallback(null);
            callback.onReady();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        showing = false;
        super.onDestroy();
    }
}
