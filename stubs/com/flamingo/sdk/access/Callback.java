// Stand-in for the SDK, which no registry serves.
package com.flamingo.sdk.access;

public interface Callback {

    void onCallBack(IGPApi api);
}
