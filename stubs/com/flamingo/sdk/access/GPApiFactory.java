// Stand-in for the account-and-payment SDK, which no registry serves: it answers at once with the
// codes below, which a test may set, and keeps what it is sent for tests to read. Payment answers
// unpaid (3) unless a test sets payCode.
package com.flamingo.sdk.access;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GPApiFactory {

    public static int initCode = 0;
    public static int loginCode = 0;
    public static int payCode = 3;
    public static int exitCode = 1;
    public static String uid;
    public static String token;
    public static GPSDKGamePayment lastPayment;
    public static final List<GPSDKPlayerInfo> uploads = new ArrayList<GPSDKPlayerInfo>();

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(new StandInApi());
    }

    private static class StandInApi implements IGPApi {

        private IGPSDKInnerEventObserver eventObserver;

        public void setLogOpen(boolean open) {
        }

        public void onCreate(Context context) {
        }

        public void initSdk(Context context, String appId, String clientKey, IGPSDKInitObsv observer) {
            observer.onInitFinish(new GPSDKInitResult(appId == null || clientKey == null ? 2 : initCode));
        }

        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            eventObserver = observer;
        }

        public void login(Context context, IGPUserObsv observer) {
            observer.onFinish(new GPUserResult(loginCode));
        }

        public String getLoginUin() {
            return uid;
        }

        public String getLoginToken() {
            return token;
        }

        public void logout() {
            eventObserver.onSdkLogout();
        }

        public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
            lastPayment = payment;
            observer.onPayFinish(new GPPayResult(payCode));
        }

        public void exit(IGPExitObsv observer) {
            observer.onExitFinish(new GPExitResult(exitCode));
        }

        public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
            uploads.add(info);
            observer.onUploadFinish(new GPUploadPlayerInfoResult(0));
        }
    }
}
