// Stand-in for the SDK, which no registry serves.
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {

    void onSdkLogout();

    void onSdkSwitchAccount();
}
