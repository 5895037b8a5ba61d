// Stand-in for the SDK, which no registry serves.
package com.flamingo.sdk.access;

public interface IGPUserObsv {

    void onFinish(GPUserResult result);
}
