/*
 * Lazily created singleton that holds the application's PackageManager. init() must run before
 * loadAppIcon, because until then there is no manager to ask.
 */
package com.tools.wifi.analyse.util.clean;

import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.tools.wifi.analyse.app.MyApplication;

/**
 * Installed-app lookups through the PackageManager.
 */
public class AppsManager {
    private static AppsManager instance;
    private PackageManager packageManager;

    /**
     * synchronized, so two first calls from different threads still build only one instance.
     */
    public static synchronized AppsManager getInstance() {
        if (instance == null) {
            instance = new AppsManager();
        }
        return instance;
    }

    public void init() {
        packageManager = MyApplication.getInstance().getPackageManager();
    }

    /**
     * Leaves the image as it is when the package is not installed.
     */
    public void loadAppIcon(String packageName, ImageView imageView) {
        try {
            imageView.setImageDrawable(packageManager.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
