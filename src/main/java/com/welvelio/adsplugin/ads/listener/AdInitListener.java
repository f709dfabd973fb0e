/*
 * Declares no methods, so an implementer receives no calls.
 */
package com.welvelio.adsplugin.ads.listener;

public interface AdInitListener {
}
