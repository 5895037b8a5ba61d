/*
 * Base for a channel plug-in: the game calls the public lifecycle methods, which hand work to the
 * abstract SDK hooks, and a subclass reports each outcome through the protected do… methods, which
 * pass it on to the listener saved by doInit. doInit must run first, because every report method
 * calls the listener and autoRestartGame uses the activity. setRoleInfo and doPayment parse the
 * game's string maps into roleInfo and payInfo, which stay on the object for the hooks to read.
 */
package com.s.plugin.platform.base;

import android.app.Activity;
import android.content.Intent;

import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayInfo;
import com.s.plugin.platform.entity.SPayOrder;
import com.s.plugin.platform.entity.SRoleInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * The lifecycle a game drives; a channel fills in the SDK calls and its reports go to the listener.
 */
public abstract class SBasePlatform {

    /**
     * Set by doInit just before initSDK runs, so a subclass can read its settings from here inside
     * initSDK.
     */
    protected JSONObject jsonSDKParams;
    protected boolean isDidCallInitSDK;
    protected boolean isInitSucceed;
    protected boolean isDidCallLogin;
    protected SRoleInfo roleInfo;
    /**
     * Replaced on each doPayment call before doPay runs, so doPay reads the product details of the
     * current order.
     */
    protected SPayInfo payInfo;
    private Activity activity;
    private SPlatformListener listener;

    public abstract String getPlatformKey();

    public abstract String getPlatformSDKVersion();

    protected abstract void initSDK();

    protected abstract void doPay(SPayOrder payOrder);

    protected abstract void doPlatformAntiAddiction();

    public Activity getActivity() {
        return activity;
    }

    /**
     * The three fields are stored before initSDK because initSDK may report straight away, and
     * those reports need the listener already in place.
     */
    public void doInit(Activity activity, JSONObject sdkParams, SPlatformListener listener) {
        this.activity = activity;
        this.jsonSDKParams = sdkParams;
        this.listener = listener;
        initSDK();
    }

    /**
     * Empty here, so a platform that does not override it does nothing on login; the same holds
     * for doAccountSwitch and doExit.
     */
    public void doLogin() {
    }

    public void setRoleInfo(Map<String, String> info) {
        roleInfo = new SRoleInfo(info);
    }

    public void onRoleLevelUpgrade(int level) {
        // roleInfo is null until setRoleInfo has run, so calling this first throws
        // NullPointerException.
        roleInfo.roleLevel = level;
    }

    public void doAccountSwitch() {
    }

    public void doPayment(Map<String, String> info) {
        // payInfo is parsed before doPay, so a missing or non-numeric price, count or rate throws
        // here and doPay is never reached.
        payInfo = new SPayInfo(info);
        doPay(new SPayOrder(info.get("orderId")));
    }

    public void doAntiAddictionQuery() {
        doPlatformAntiAddiction();
    }

    public void doExit() {
    }

    protected void doInitSDKSuccess() {
        // The flag is set before the listener hears, so a listener that checks it during
        // onInitSuccess already sees true.
        isInitSucceed = true;
        listener.onInitSuccess();
    }

    protected void doInitSDKFailure(SErrorPlatform error) {
        listener.onInitFailure(error);
    }

    protected void doLoginVerify(Map<String, String> info) {
        listener.onLoginSuccess(info);
    }

    protected void doLoginFailure(SErrorPlatform error) {
        listener.onLoginFailure(error);
    }

    protected void doPaySuccess() {
        listener.onPaySuccess();
    }

    protected void doPayFailure(SErrorPlatform error) {
        listener.onPayFailure(error);
    }

    protected void doAccountSwitchLogoutSuccess() {
        listener.onLogout();
    }

    protected void doAntiAddictionQuerySuccess(int state) {
        listener.onAntiAddictionQuery(state);
    }

    protected void doGameExit() {
        listener.onExit();
    }

    protected void autoRestartGame() {
        // NEW_TASK together with CLEAR_TASK starts the same activity class in a fresh task with
        // the old activities cleared; the current one is then finished, and no listener call is
        // made.
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
