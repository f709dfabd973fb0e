// Stand-in for Fabric's Kit (io.fabric.sdk.android), which is not served: a crash-reporting kit handed to Fabric.
package io.fabric.sdk.android;

/**
 * Empty, unlike Fabric's Kit and its abstract methods.
 */
public abstract class Kit {
}
