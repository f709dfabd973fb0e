package com.welvelio.adsplugin.ads.entity;

/**
 * Listener for the end of the plugin's init.
 */
public interface d {
}
