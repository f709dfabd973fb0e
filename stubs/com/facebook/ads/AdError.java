// Stand-in for Audience Network's com.facebook.ads.AdError (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

public class AdError {
    /**
     * The codes match the SDK's, but its predefined AdError instances, such as NETWORK_ERROR, are
     * absent here.
     */
    public static final int NETWORK_ERROR_CODE = 1000;
    public static final int LOAD_TOO_FREQUENTLY_ERROR_CODE = 1002;
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
