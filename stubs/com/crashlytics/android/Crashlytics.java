// Stand-in for Crashlytics (com.crashlytics.android), which is not served: a Fabric kit that sends no reports.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Declares nothing, so the real kit's static logging methods, such as logException, are absent
 * here.
 */
public class Crashlytics extends Kit {
}
