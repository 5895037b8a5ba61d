/*
 * Records each callback as one line of text in reports, in call order, so tests can compare the
 * whole sequence against a single list; map builds the string maps the platform takes.
 */
package com.s.plugin.platform;

import com.s.plugin.platform.base.SPlatformListener;
import com.s.plugin.platform.entity.SErrorPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordingListener implements SPlatformListener {

    public final List<String> reports = new ArrayList<String>();

    /**
     * Arguments are read as alternating keys and values, so map("a", "1", "b", "2") gives {a=1,
     * b=2}; a repeated key keeps its last value, and an odd count throws on the final key.
     */
    static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public void onInitSuccess() {
        reports.add("init success");
    }

    public void onInitFailure(SErrorPlatform error) {
        // Each failure line is the event name, the code and the message, for example "pay failure
        // 4 pay cancel".
        reports.add("init failure " + error.code + " " + error.message);
    }

    public void onLoginSuccess(Map<String, String> info) {
        // Only the "uid" and "token" keys are read; a missing key prints as null.
        reports.add("login " + info.get("uid") + " " + info.get("token"));
    }

    public void onLoginFailure(SErrorPlatform error) {
        reports.add("login failure " + error.code + " " + error.message);
    }

    public void onLogout() {
        reports.add("logout");
    }

    public void onPaySuccess() {
        reports.add("pay success");
    }

    public void onPayFailure(SErrorPlatform error) {
        reports.add("pay failure " + error.code + " " + error.message);
    }

    public void onAntiAddictionQuery(int state) {
        reports.add("anti-addiction " + state);
    }

    public void onExit() {
        reports.add("exit");
    }
}
