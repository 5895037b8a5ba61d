// Stand-in for the SDK, which no registry serves.
package com.flamingo.sdk.access;

public class GPPayResult {

    public int mErrCode;

    public GPPayResult(int code) {
        mErrCode = code;
    }
}
