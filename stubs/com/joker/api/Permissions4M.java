// Stand-in for Permissions4M (com.joker.api), which is not served: runs or makes a permission request
// through the fragment and hands each result to the fragment's $$PermissionsProxy.
package com.joker.api;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.joker.api.wrapper.AnnotationWrapper;

public class Permissions4M {
    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    /**
     * Runs the request that the target's proxy holds.
     */
    public static void requestSync(Object target) {
        proxy(target).startSyncRequestPermissionsMethod(target);
    }

    /**
     * Granted when every result is granted, denied otherwise.
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, int[] grantResults) {
        AnnotationWrapper.PermissionsProxy<Object> proxy = proxy(target);
        // Starts false for an empty array, so a request that returns no results counts as denied;
        // {granted, denied} also gives denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Only granted or denied is reported; the library's rationale and never-ask-again
        // callbacks are not made here.
        if (granted) {
            proxy.granted(target, requestCode);
        } else {
            proxy.denied(target, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static AnnotationWrapper.PermissionsProxy<Object> proxy(Object target) {
        try {
            return (AnnotationWrapper.PermissionsProxy<Object>)
                    Class.forName(target.getClass().getName() + "$$PermissionsProxy").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No permissions proxy for " + target.getClass().getName(), e);
        }
    }
}
