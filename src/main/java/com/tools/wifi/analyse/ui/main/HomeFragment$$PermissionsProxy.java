/*
 * Forwards the permission library's callbacks for HomeFragment to its location handlers, and
 * starts the synchronous request for ACCESS_FINE_LOCATION under request code 0. Only request code
 * 0 is routed: granted, denied and rationale all ignore any other code. No custom rationale or
 * redirect intent is supplied.
 */
package com.tools.wifi.analyse.ui.main;

import android.Manifest;
import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class HomeFragment$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<HomeFragment> {

    @Override
    public void granted(HomeFragment fragment, int requestCode) {
        if(requestCode == 0){
            fragment.onLocationGranted(requestCode);
        }
    }

    @Override
    public void denied(HomeFragment fragment, int requestCode) {
        if(requestCode == 0){
            fragment.onLocationDenied(requestCode);
        }
    }

    @Override
    public void rationale(HomeFragment fragment, int requestCode) {
        if(requestCode == 0){
            fragment.onLocationRationale(requestCode);
        }
    }

    @Override
    public boolean customRationale(HomeFragment fragment, int requestCode) {
        // Returning false means no custom rationale is supplied for any request code.
        return false;
    }

    @Override
    public void startSyncRequestPermissionsMethod(HomeFragment fragment) {
        // The code 0 passed here is the one that granted, denied and rationale test for.
        Permissions4M.requestPermission(fragment, Manifest.permission.ACCESS_FINE_LOCATION,0);
    }
    @Override
    public void intent(HomeFragment fragment, int requestCode, Intent intentToGo) {
    }
}
