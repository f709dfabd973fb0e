// Stand-in for Permissions4M (com.joker.api), which is not served: only the calls the Wi-Fi list screen makes.
package com.joker.api;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.joker.api.wrapper.AnnotationWrapper;

public class Permissions4M {
    /**
     * Asks for one permission through the fragment; the result comes back to its
     * onRequestPermissionsResult.
     */
    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    /**
     * Hands each result to the fragment's generated $$PermissionsProxy: granted or denied.
     */
    @SuppressWarnings("unchecked")
    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, int[] grantResults) {
        AnnotationWrapper.PermissionsProxy<Fragment> proxy;
        try {
            proxy = (AnnotationWrapper.PermissionsProxy<Fragment>) Class.forName(fragment.getClass().getName() + "$$PermissionsProxy").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                proxy.granted(fragment, requestCode);
            } else {
                proxy.denied(fragment, requestCode);
            }
        }
    }
}
