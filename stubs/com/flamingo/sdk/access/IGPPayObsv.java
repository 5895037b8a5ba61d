// Stand-in for the SDK, which no registry serves.
package com.flamingo.sdk.access;

public interface IGPPayObsv {

    void onPayFinish(GPPayResult result);
}
