/*
 * Plain mutable holder; fields start at zero and false until a loop sets them.
 */
package com.welvelio.adsplugin.ads;

/**
 * Round state of one request loop.
 */
public class AdCounter {
    public int index;
    public boolean loading;
    public long requestTime;
    public int loadedCount;
    public long failCount;
    public long roundStartTime;
}
