// Stand-in for the SDK, which no registry serves.
package com.flamingo.sdk.access;

import android.content.Context;

public interface IGPApi {

    void setLogOpen(boolean open);

    void onCreate(Context context);

    void initSdk(Context context, String appId, String clientKey, IGPSDKInitObsv observer);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void login(Context context, IGPUserObsv observer);

    String getLoginUin();

    String getLoginToken();

    void logout();

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);

    void exit(IGPExitObsv observer);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer);
}
