package com.tools.wifi.analyse.ui.main;

import android.Manifest;
import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

/**
 * Routes permission results to HomeFragment. Only request code 0, the ACCESS_FINE_LOCATION request
 * below, is forwarded; any other code is ignored.
 */
public class HomeFragment$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<HomeFragment> {

    @Override
    public void granted(HomeFragment obj, int requestCode) {
        if(requestCode == 0){
            obj.onLocationGranted(requestCode);
        }
    }

    @Override
    public void denied(HomeFragment obj, int requestCode) {
        if(requestCode == 0){
            obj.onLocationDenied(requestCode);
        }
    }

    @Override
    public void rationale(HomeFragment obj, int requestCode) {
        if(requestCode == 0){
            obj.onLocationRationale(requestCode);
        }
    }

    @Override
    public boolean customRationale(HomeFragment obj, int requestCode) {
        // Returns false for every request code.
        if(requestCode == 0){
            return false;
        }
        return false;
    }

    @Override
    public void startSyncRequestPermissionsMethod(HomeFragment obj) {
        // Request code 0 must match the checks in the callbacks above, or the results will not
        // reach the fragment.
        Permissions4M.requestPermission(obj, Manifest.permission.ACCESS_FINE_LOCATION,0);
    }
    @Override
    public void intent(HomeFragment obj, int requestCode, Intent intentToGo) {
    }
}
