/*
 * Carries a package name and label in public, mutable fields and implements Parcelable, so
 * instances and lists of them can be put in an Intent. writeToParcel and the Parcel constructor
 * must keep the same order, package name then label, or the two strings come back swapped.
 */
package com.tools.wifi.analyse.model.bean.boost;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running app found by the boost scan: its package and label.
 */
public class ProcessInfo implements Parcelable {
    public String packageName;
    public String appName;

    public ProcessInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    protected ProcessInfo(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; newArray lets the platform rebuild arrays and lists
     * of ProcessInfo.
     */
    public static final Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel in) {
            return new ProcessInfo(in);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };
}
