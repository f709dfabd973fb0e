/*
 * Starts a service through the given context; any exception reaches the caller.
 */
package com.welvelio.adsplugin.util;

import android.content.Context;
import android.content.Intent;

public class ServiceUtils {
    public static void startService(Context context, Intent intent) {
        context.startService(intent);
    }
}
