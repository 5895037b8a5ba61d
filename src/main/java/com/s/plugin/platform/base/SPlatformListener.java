package com.s.plugin.platform.base;

import com.s.plugin.platform.entity.SErrorPlatform;

import java.util.Map;

/**
 * The game's side of the platform: one method for each report the platform hands on.
 */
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
