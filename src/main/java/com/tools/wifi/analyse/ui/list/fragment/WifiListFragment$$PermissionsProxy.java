/*
 * Routes the result of one fine-location permission request back to WifiListFragment.
 * startSyncRequestPermissionsMethod asks Permissions4M for ACCESS_FINE_LOCATION under request code
 * 0. The granted, denied and rationale callbacks forward only that code to the fragment's matching
 * method.
 */
package com.tools.wifi.analyse.ui.list.fragment;

import android.Manifest;
import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class WifiListFragment$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<WifiListFragment> {
   @Override
   public void startSyncRequestPermissionsMethod(WifiListFragment source) {
      Permissions4M.requestPermission(source, Manifest.permission.ACCESS_FINE_LOCATION,0);
   }

   @Override
   public void granted(WifiListFragment fragment, int requestCode) {
      // Only code 0 is matched, so it must equal the code passed in
      // startSyncRequestPermissionsMethod; any other code falls through and the fragment hears
      // nothing.
      switch (requestCode) {
         case 0:
            fragment.onFineLocationGranted(0);
            break;
      }
   }

   @Override
   public void denied(WifiListFragment fragment, int requestCode) {
      switch (requestCode) {
         case 0:
            fragment.onFineLocationDenied(0);
            break;
      }
   }

   @Override
   public void rationale(WifiListFragment fragment, int requestCode) {
      switch (requestCode) {
         case 0:
            fragment.onFineLocationRationale(0);
            break;
      }
   }

   @Override
   public void intent(WifiListFragment fragment, int requestCode, Intent intent) {

   }

   @Override
   public boolean customRationale(WifiListFragment fragment, int requestCode) {
      return false;
   }
}
