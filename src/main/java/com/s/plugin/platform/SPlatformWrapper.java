/*
 * Adapts the base platform's lifecycle to the flamingo IGPApi SDK. initSDK reads its settings from
 * jsonSDKParams and then either initializes the SDK at once through initGuoPanSdk or reports init
 * success and leaves SDK init to doLogin. initGuoPanSdk receives the IGPApi asynchronously, stores
 * it in mIGPApi, runs SDK init and routes SDK logout and switch events to handleSwitchAccount.
 * showGuoPanLogin opens the SDK login after a delay and hands uid and token to doLoginVerify. Pay,
 * role and exit calls turn base-class data into SDK calls and map SDK result codes back onto base
 * success or failure callbacks.
 */
package com.s.plugin.platform;

import android.os.Handler;
import android.os.Looper;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.s.plugin.platform.base.SBasePlatform;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayOrder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Bridges the base platform lifecycle (init, login, pay, role data, exit) onto IGPApi; every call
 * except initSDK, doLogin and doExit assumes mIGPApi was already set by initGuoPanSdk.
 */
public final class SPlatformWrapper extends SBasePlatform {

    /**
     * Returned by getPlatformKey. It is null until initSDK runs, and afterwards holds the param
     * value, or "guopan" if the key is absent.
     */
    private String channelKey;
    private String is_switch_account;//1:sdk中换号。0:游戏自身处理。默认1.
    private String is_later_init;//1:登录时才去init和弹登录界面。0:initSDK时就去进行init。默认0.
    /**
     * Assigned only inside the initGuoPanSdk callback, so it stays null until the SDK has
     * answered; doExit checks for that case.
     */
    private IGPApi mIGPApi;

    @Override
    public String getPlatformKey() {
        return channelKey;
    }

    @Override
    protected void initSDK() {
        // Returns early only when init was both requested and succeeded, so a call after a failed
        // or pending init runs the whole sequence again, for example when doLogin retries it.
        if (isDidCallInitSDK && isInitSucceed) {
            return;
        }
        isDidCallInitSDK = true;
        // optString falls back to the given default when a key is missing, so a params object
        // without these keys gives "guopan", "1" and "0".
        channelKey = jsonSDKParams.optString("channelKey", "guopan");
        is_switch_account = jsonSDKParams.optString("is_switch_account", "1");
        is_later_init = jsonSDKParams.optString("is_later_init", "0");
        // Only the exact string "0" selects eager init. Any other value, such as "1", reports init
        // success right away without touching the SDK, so mIGPApi stays null until doLogin.
        if (is_later_init.equals("0")) {
            initGuoPanSdk(false);
        } else {
            doInitSDKSuccess();
        }
    }

    @Override
    public void doLogin() {
        super.doLogin();
        isDidCallLogin = true;
        // If init has not succeeded, this call only retries initSDK and does not open the login
        // screen itself.
        if (!isInitSucceed) {
            initSDK();
        } else {
            // With eager init the SDK is already initialized, so login opens directly. With later
            // init, initGuoPanSdk(true) initializes first and opens login only when the init
            // result code is 0.
            if (is_later_init.equals("0")) {
                showGuoPanLogin();
            } else {
                initGuoPanSdk(true);
            }
        }
    }

    /**
     * isLater chooses how the init result is reported: false reports to the init callbacks, and
     * true reports success by opening login and failure by calling doLoginFailure.
     */
    private void initGuoPanSdk(final boolean isLater) {
        GPApiFactory.getGPApiForMarshmellow(getActivity(), new Callback() {
            @Override
            public void onCallBack(IGPApi iGPApi) {
                mIGPApi = iGPApi;
                String app_id = null;
                String client_key = null;
                // If either key is missing, the exception is only printed and the null value is
                // passed on to initSdk.
                try {
                    app_id = jsonSDKParams.getString("app_id");
                    client_key = jsonSDKParams.getString("client_key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mIGPApi.setLogOpen(false);
                // The SDK receives the activity through onCreate before initSdk is called with the
                // app id and client key.
                mIGPApi.onCreate(getActivity());
                mIGPApi.initSdk(getActivity(), app_id, client_key, new IGPSDKInitObsv() {
                    @Override
                    public void onInitFinish(GPSDKInitResult gpsdkInitResult) {
                        // Result codes 1 to 3 are reported as init failure for eager init and as
                        // login failure for later init. Codes outside 0 to 3 are ignored.
                        switch (gpsdkInitResult.mInitErrCode) {
                            case 0: {
                                if (!isLater) {
                                    doInitSDKSuccess();
                                } else {
                                    showGuoPanLogin();
                                }
                            }
                            break;
                            case 1: {
                                if (!isLater) {
                                    doInitSDKFailure(SErrorPlatform.getInitFailure("初始化网络错误"));
                                }
                            }
                            break;
                            case 2: {
                                if (!isLater) {
                                    doInitSDKFailure(SErrorPlatform.getInitFailure("初始化配置错误"));
                                }
                            }
                            break;
                            case 3: {
                                if (!isLater) {
                                    doInitSDKFailure(SErrorPlatform.getInitFailure("游戏需要更新"));
                                }
                            }
                            break;
                        }
                        // Covers failures for later init, which the switch above leaves
                        // unreported. For example, code 2 with isLater true does nothing in the
                        // switch, then reaches this line and reports a login failure.
                        if (isLater && gpsdkInitResult.mInitErrCode >= 1 && gpsdkInitResult.mInitErrCode <= 3) {
                            doLoginFailure(SErrorPlatform.getLoginFailure());
                        }
                    }
                });
                // Logout and switch-account events from inside the SDK are handled the same way,
                // so both follow the is_switch_account setting.
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        handleSwitchAccount();
                    }

                    @Override
                    public void onSdkSwitchAccount() {
                        handleSwitchAccount();
                    }
                });
            }
        });
    }

    private void showGuoPanLogin() {
        // Login starts 2000 ms later on the main looper, so it runs on the UI thread whichever
        // thread called showGuoPanLogin.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mIGPApi.login(getActivity(), new IGPUserObsv() {
                    @Override
                    public void onFinish(GPUserResult gpUserResult) {
                        // Code 0 leads to login verification and code 1 to login failure. Any
                        // other code sends no callback to the base class.
                        switch (gpUserResult.mErrCode) {
                            case 0: {
                                // uid and token are read from the SDK a further 1000 ms after
                                // success, on the main thread, and passed in a map keyed "uid" and
                                // "token".
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<String, String> info = new HashMap<String, String>();
                                        info.put("uid", mIGPApi.getLoginUin());
                                        info.put("token", mIGPApi.getLoginToken());
                                        doLoginVerify(info);
                                    }
                                }, 1000);
                                break;
                            }
                            case 1: {
                                doLoginFailure(SErrorPlatform.getLoginFailure());
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
            }
        }, 2000);
    }

    @Override
    public void setRoleInfo(Map<String, String> info) {
        super.setRoleInfo(info);
        // A new role uploads record type 102 first and then 100, while an existing role uploads
        // only 100.
        if (roleInfo.isNewRole) {
            setRoleData(102);
        }
        setRoleData(100);
    }

    @Override
    public void onRoleLevelUpgrade(int level) {
        super.onRoleLevelUpgrade(level);
        // Runs after the base class has handled the new level and uploads record type 101 built
        // from the current roleInfo.
        setRoleData(101);
    }

    @Override
    public void doAccountSwitch() {
        super.doAccountSwitch();
        // Logout runs on the UI thread. This method reports no result itself, because the base
        // callbacks come only from the SDK's inner event observer.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIGPApi.logout();
            }
        });
    }

    @Override
    protected void doPay(SPayOrder payOrder) {
        // The payment combines payInfo for the product, payOrder for the order id and roleInfo for
        // the player and server. The same orderId fills both the serial number and the reserved
        // field.
        GPSDKGamePayment gpsdkGamePayment = new GPSDKGamePayment();
        gpsdkGamePayment.mItemName = payInfo.productName;
        gpsdkGamePayment.mPaymentDes = payInfo.productName;
        gpsdkGamePayment.mItemPrice = payInfo.productPrice;
        gpsdkGamePayment.mItemCount = payInfo.productCount;
        gpsdkGamePayment.mCurrentActivity = getActivity();
        gpsdkGamePayment.mSerialNumber = payOrder.orderId;
        gpsdkGamePayment.mItemId = payInfo.productId;
        gpsdkGamePayment.mReserved = payOrder.orderId;
        gpsdkGamePayment.mPlayerId = roleInfo.roleId;
        gpsdkGamePayment.mPlayerNickName = roleInfo.roleName;
        gpsdkGamePayment.mServerId = roleInfo.zoneId;
        gpsdkGamePayment.mServerName = roleInfo.zoneName;
        gpsdkGamePayment.mRate = payInfo.coinRate;
        mIGPApi.buy(gpsdkGamePayment, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult gpPayResult) {
                // Each pay result leads to exactly one base callback: 0 is success, 4 is a cancel,
                // and every other code is a failure.
                switch (gpPayResult.mErrCode) {
                    case 0: {
                        doPaySuccess();
                        break;
                    }
                    case 4: {
                        doPayFailure(SErrorPlatform.getPayCancel());
                        break;
                    }
                    default: {
                        doPayFailure(SErrorPlatform.getPayFailure());
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void doExit() {
        super.doExit();
        // When the SDK was never obtained, for example with later init and no login yet, the game
        // exits directly without an SDK exit dialog.
        if (mIGPApi == null) {
            doGameExit();
            return;
        }
        mIGPApi.exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult gpExitResult) {
                // Only result code 1 uploads the 103 record and exits. Any other code leaves the
                // game running and sends no callback.
                if (gpExitResult.mResultCode == 1) {
                    setRoleData(103);
                    doGameExit();
                }
            }
        });
    }

    @Override
    protected void doPlatformAntiAddiction() {
        // Reports a successful anti-addiction query with the value 2 without asking the SDK.
        doAntiAddictionQuerySuccess(2);
    }

    /**
     * Builds a GPSDKPlayerInfo and uploads it. Type 103 sends blank strings and a zero balance.
     * Every other type copies roleInfo, turning the numeric levels into strings by concatenation,
     * so roleLevel 5 becomes "5".
     */
    private void setRoleData(int type) {
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        if (type == 103) {
            gpsdkPlayerInfo.mType = type;
            gpsdkPlayerInfo.mGameLevel = "";
            gpsdkPlayerInfo.mPlayerId = "";
            gpsdkPlayerInfo.mPlayerNickName = "";
            gpsdkPlayerInfo.mServerId = "";
            gpsdkPlayerInfo.mServerName = "";
            gpsdkPlayerInfo.mBalance = 0;
            gpsdkPlayerInfo.mGameVipLevel = "";
            gpsdkPlayerInfo.mPartyName = "";
        } else {
            gpsdkPlayerInfo.mType = type;
            gpsdkPlayerInfo.mGameLevel = "" + roleInfo.roleLevel;
            gpsdkPlayerInfo.mPlayerId = roleInfo.roleId;
            gpsdkPlayerInfo.mPlayerNickName = roleInfo.roleName;
            gpsdkPlayerInfo.mServerId = roleInfo.zoneId;
            gpsdkPlayerInfo.mServerName = roleInfo.zoneName;
            gpsdkPlayerInfo.mBalance = roleInfo.balance;
            gpsdkPlayerInfo.mGameVipLevel = "" + roleInfo.roleVipLevel;
            gpsdkPlayerInfo.mPartyName = roleInfo.partyName;
        }
        mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
            @Override
            public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (gpUploadPlayerInfoResult.mResultCode) {
                            case 0: {
                                break;
                            }
                            case 1: {
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * With is_switch_account "1", this reports logout success and then calls doLogin again 2000 ms
     * later on the main thread. With any other value it calls autoRestartGame.
     */
    private void handleSwitchAccount() {
        if (is_switch_account.equals("1")) {
            doAccountSwitchLogoutSuccess();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doLogin();
                }
            }, 2000);
        } else {
            autoRestartGame();
        }
    }

    @Override
    public String getPlatformSDKVersion() {
        // Returns a fixed version string and does not query the SDK.
        return "5.2.0";
    }


}
