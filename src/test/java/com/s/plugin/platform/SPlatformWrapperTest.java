/*
 * Checks the wrapper against the factory's scripted answers. setUp resets the four result codes,
 * uid, token and upload list, then inits a shared wrapper, so every list of reports starts with
 * "init success". Each test drives one feature and then compares either the listener's full report
 * list or the payment and player records the factory kept. Results that arrive after a delay are
 * reached by advancing the Robolectric main looper exactly to the expected time.
 */
package com.s.plugin.platform;

import static com.s.plugin.platform.RecordingListener.map;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SPlatformWrapperTest {

    private final RecordingListener listener = new RecordingListener();
    private final SPlatformWrapper platform = new SPlatformWrapper();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These static fields outlive a single test, so each one is set again here; init 0
        // succeeds, and pay 3 and exit 1 are the starting answers that tests change.
        GPApiFactory.initCode = 0;
        GPApiFactory.loginCode = 0;
        GPApiFactory.payCode = 3;
        GPApiFactory.exitCode = 1;
        GPApiFactory.uid = "u1";
        GPApiFactory.token = "t1";
        GPApiFactory.uploads.clear();
        platform.doInit(activity, params(), listener);
    }

    /**
     * Extra settings are passed as key/value pairs, and app_id and client_key are always added, so
     * params() on its own gives a complete config.
     */
    private JSONObject params(String... keysAndValues) throws Exception {
        return new JSONObject(map(keysAndValues)).put("app_id", "1").put("client_key", "k");
    }

    private void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private void setRole() {
        platform.setRoleInfo(map("isNewRole", "1", "roleId", "r1", "roleName", "Hero", "roleLevel", "35",
                "roleVipLevel", "3", "zoneId", "z1", "zoneName", "Zone", "balance", "50", "partyName", "Guild"));
    }

    @Test
    public void initReportsSuccessAndPlatformKey() throws Exception {
        assertEquals(asList("init success"), listener.reports);
        assertEquals("guopan", platform.getPlatformKey());
        SPlatformWrapper other = new SPlatformWrapper();
        other.doInit(activity, params("channelKey", "ch"), listener);
        assertEquals("ch", other.getPlatformKey());
    }

    @Test
    public void initFailuresAreReportedAndRetriedByLogin() throws Exception {
        // Init codes 1 to 3 each give a different failure message under code 1. A config without
        // client_key gives the same report as code 2, because the factory answers 2 when a key is
        // null.
        for (int code = 1; code <= 3; code++) {
            GPApiFactory.initCode = code;
            new SPlatformWrapper().doInit(activity, params(), listener);
        }
        GPApiFactory.initCode = 0;
        new SPlatformWrapper().doInit(activity, new JSONObject().put("app_id", "1"), listener);
        assertEquals(asList("init success", "init failure 1 初始化网络错误", "init failure 1 初始化配置错误",
                "init failure 1 游戏需要更新", "init failure 1 初始化配置错误"), listener.reports);
        // After a failed init, login runs the SDK init again; with initCode back to 0 the retry
        // reports success, and no login report follows within the 3-second idle.
        listener.reports.clear();
        GPApiFactory.initCode = 1;
        SPlatformWrapper retried = new SPlatformWrapper();
        retried.doInit(activity, params(), listener);
        GPApiFactory.initCode = 0;
        retried.doLogin();
        idle(3000);
        assertEquals(asList("init failure 1 初始化网络错误", "init success"), listener.reports);
    }

    @Test
    public void laterInitRunsSdkInitAndLoginOnFirstLogin() throws Exception {
        // With is_later_init set, doInit reports success even though initCode is 1, and exit still
        // reports. The first login runs the SDK init, which fails, and this is reported as login
        // failure code 2. Once init can succeed, a later login delivers uid and token at 3000 ms
        // as the fifth report.
        GPApiFactory.initCode = 1;
        SPlatformWrapper later = new SPlatformWrapper();
        later.doInit(activity, params("is_later_init", "1"), listener);
        later.doExit();
        later.doLogin();
        assertEquals(asList("init success", "init success", "exit", "login failure 2 login failure"), listener.reports);
        GPApiFactory.initCode = 0;
        later.doLogin();
        idle(3000);
        assertEquals("login u1 t1", listener.reports.get(4));
    }

    @Test
    public void loginHandsOnUidAndTokenAfterTheDelaysOrFails() throws Exception {
        platform.doLogin();
        // 2999 ms shows nothing and one more millisecond delivers the report, so the delay is
        // exactly 3000 ms. A failed login is reported within 2000 ms.
        idle(2999);
        assertEquals(asList("init success"), listener.reports);
        idle(1);
        assertEquals(asList("init success", "login u1 t1"), listener.reports);
        GPApiFactory.loginCode = 1;
        platform.doLogin();
        idle(2000);
        assertEquals("login failure 2 login failure", listener.reports.get(2));
    }

    @Test
    public void roleDataIsUploaded() throws Exception {
        // Setting the role uploads two records, type 102 then type 100, with the role's fields as
        // strings; for example roleLevel "35" arrives as mGameLevel "35" and balance "50" as 50f.
        // The level-up then uploads type 101 with the new level "36".
        setRole();
        platform.onRoleLevelUpgrade(36);
        assertEquals(102, GPApiFactory.uploads.get(0).mType);
        GPSDKPlayerInfo info = GPApiFactory.uploads.get(1);
        assertEquals(100, info.mType);
        assertEquals(asList("35", "r1", "Hero", "z1", "Zone", "3", "Guild"), asList(info.mGameLevel,
                info.mPlayerId, info.mPlayerNickName, info.mServerId, info.mServerName, info.mGameVipLevel, info.mPartyName));
        assertEquals(50f, info.mBalance, 0);
        assertEquals(101, GPApiFactory.uploads.get(2).mType);
        assertEquals("36", GPApiFactory.uploads.get(2).mGameLevel);
    }

    @Test
    public void payBuildsThePaymentAndReportsTheResult() throws Exception {
        setRole();
        // Codes 0, 4 and 3 give pay success, a cancel with code 4 and a failure with code 3.
        // lastPayment holds the third call's order, which is the same map each time. The order id
        // fills both mSerialNumber and mReserved, the product name fills mItemName and
        // mPaymentDes, and the role supplies the player and server fields.
        for (int code : new int[] {0, 4, 3}) {
            GPApiFactory.payCode = code;
            platform.doPayment(map("orderId", "o1", "productId", "p1", "productName", "Gems",
                    "productPrice", "6", "productCount", "2", "coinRate", "10"));
        }
        GPSDKGamePayment payment = GPApiFactory.lastPayment;
        assertEquals(asList("o1", "o1", "p1", "Gems", "Gems", "r1", "Hero", "z1", "Zone"), asList(payment.mSerialNumber,
                payment.mReserved, payment.mItemId, payment.mItemName, payment.mPaymentDes, payment.mPlayerId,
                payment.mPlayerNickName, payment.mServerId, payment.mServerName));
        assertEquals(asList(6f, 10f), asList(payment.mItemPrice, payment.mRate));
        assertEquals(2, payment.mItemCount);
        assertEquals(asList("init success", "pay success", "pay failure 4 pay cancel", "pay failure 3 pay failure"),
                listener.reports);
    }

    @Test
    public void accountSwitchLogsInAgainOrRestartsTheGame() throws Exception {
        // Logout is reported at once and the new login only at 5000 ms. With is_switch_account "0"
        // the wrapper instead restarts the activity with NEW_TASK | CLEAR_TASK and finishes it,
        // adding no report. The count stays 4: setUp's init, the logout, the login and the second
        // wrapper's init success.
        platform.doAccountSwitch();
        idle(4999);
        assertEquals(asList("init success", "logout"), listener.reports);
        idle(1);
        assertEquals(asList("init success", "logout", "login u1 t1"), listener.reports);
        SPlatformWrapper other = new SPlatformWrapper();
        other.doInit(activity, params("is_switch_account", "0"), listener);
        other.doAccountSwitch();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());
        assertEquals(4, listener.reports.size());
    }

    @Test
    public void exitUploadsAndEndsOnlyOnAnswerOne() throws Exception {
        // Exit answer 2 produces no upload and no report. Answer 1 uploads a type 103 record,
        // whose text fields are all empty when no role has been set, and then reports exit.
        GPApiFactory.exitCode = 2;
        platform.doExit();
        assertEquals(0, GPApiFactory.uploads.size());
        GPApiFactory.exitCode = 1;
        platform.doExit();
        GPSDKPlayerInfo info = GPApiFactory.uploads.get(0);
        assertEquals(103, info.mType);
        assertEquals(asList("", "", "", "", "", "", ""), asList(info.mGameLevel, info.mPlayerId,
                info.mPlayerNickName, info.mServerId, info.mServerName, info.mGameVipLevel, info.mPartyName));
        assertEquals(asList("init success", "exit"), listener.reports);
    }

    @Test
    public void antiAddictionAnswersTwo() throws Exception {
        // The state arrives at once, with no looper idle needed.
        platform.doAntiAddictionQuery();
        assertEquals(asList("init success", "anti-addiction 2"), listener.reports);
    }
}
