/*
 * Runs one scripted session: it sets the factory's uid and token, builds the wrapper, then calls
 * init, login, role set and level-up, payment, anti-addiction, account switch and exit in that
 * order. Where a result arrives after a delay, it advances the Robolectric main looper first.
 * Finally it prints the listener's reports and the player records the factory kept.
 */
package com.s.plugin.platform;

import static com.s.plugin.platform.RecordingListener.map;

import android.app.Activity;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKPlayerInfo;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The game's part: drives the plug-in through each job and prints what it hears. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These become the uid and token in the login report; the tests show u1 and t1 printed as
        // "login u1 t1".
        GPApiFactory.uid = "10001";
        GPApiFactory.token = "token-10001";
        RecordingListener listener = new RecordingListener();
        SPlatformWrapper platform = new SPlatformWrapper();
        platform.doInit(activity, new JSONObject().put("app_id", "1").put("client_key", "key"), listener);
        System.out.println("platform " + platform.getPlatformKey() + " " + platform.getPlatformSDKVersion());
        platform.doLogin();
        // The login report arrives 3000 ms after doLogin, as the tests show, so the looper is
        // advanced 3 seconds before the next step.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        platform.setRoleInfo(map("isNewRole", "1", "roleId", "r1", "roleName", "Hero", "roleLevel", "1",
                "roleVipLevel", "0", "zoneId", "z1", "zoneName", "Zone 1", "balance", "0", "partyName", ""));
        // setRoleInfo has to come first, because the level-up writes into the stored role.
        platform.onRoleLevelUpgrade(2);
        platform.doPayment(map("orderId", "o1", "productId", "p1", "productName", "60 gems",
                "productPrice", "6", "productCount", "1", "coinRate", "10"));
        platform.doAntiAddictionQuery();
        platform.doAccountSwitch();
        // Account switch reports logout at once and the new login only at 5000 ms, so the looper
        // is advanced 5 seconds before exit.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        platform.doExit();
        for (String report : listener.reports) {
            System.out.println(report);
        }
        for (GPSDKPlayerInfo info : GPApiFactory.uploads) {
            System.out.println("upload type " + info.mType + " level " + info.mGameLevel);
        }
    }
}
