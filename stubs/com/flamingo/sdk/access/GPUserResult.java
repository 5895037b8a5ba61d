// Stand-in for the SDK, which no registry serves.
package com.flamingo.sdk.access;

public class GPUserResult {

    public int mErrCode;

    public GPUserResult(int code) {
        mErrCode = code;
    }
}
