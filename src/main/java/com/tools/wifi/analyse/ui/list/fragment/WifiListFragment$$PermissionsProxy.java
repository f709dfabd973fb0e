package com.tools.wifi.analyse.ui.list.fragment;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

/**
 * Maps request code 0, used for ACCESS_FINE_LOCATION, to the fragment's onFineLocation* methods.
 * Other codes are ignored.
 */
public class WifiListFragment$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<com.tools.wifi.analyse.ui.list.fragment.WifiListFragment> {
   @Override
   public void startSyncRequestPermissionsMethod(com.tools.wifi.analyse.ui.list.fragment.WifiListFragment source) {
      Permissions4M.requestPermission(source, "android.permission.ACCESS_FINE_LOCATION",0);
   }

   @Override
   public void granted(WifiListFragment o, int requestCode) {
      switch (requestCode) {
         case 0:
            o.onFineLocationGranted(0);
            break;
      }
   }

   @Override
   public void denied(WifiListFragment o, int requestCode) {
      switch (requestCode) {
         case 0:
            o.onFineLocationDenied(0);
            break;
      }
   }

   @Override
   public void rationale(WifiListFragment o, int requestCode) {
      switch (requestCode) {
         case 0:
            o.onFineLocationRationale(0);
            break;
      }
   }

   @Override
   public void intent(WifiListFragment o, int requestCode, Intent intent) {

   }

   @Override
   public boolean customRationale(WifiListFragment o, int requestCode) {
      // False for every code, so no custom rationale is used.
      return false;
   }
}
