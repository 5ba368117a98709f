// Stand-in for the crash-reporting framework's io.fabric.sdk.android.Kit: a module started by
// Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
    /** A name for the log. */
    public abstract String getIdentifier();
}
