/*
 * Receives each outcome that SBasePlatform forwards from its report methods, one callback per kind
 * of result, with failures carried as SErrorPlatform.
 */
package com.s.plugin.platform.base;

import com.s.plugin.platform.entity.SErrorPlatform;

import java.util.Map;

public interface SPlatformListener {

    void onInitSuccess();

    void onInitFailure(SErrorPlatform error);

    void onLoginSuccess(Map<String, String> info);

    void onLoginFailure(SErrorPlatform error);

    void onLogout();

    void onPaySuccess();

    void onPayFailure(SErrorPlatform error);

    void onAntiAddictionQuery(int state);

    void onExit();
}
