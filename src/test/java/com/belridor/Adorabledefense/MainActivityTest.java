/*
 * Launches the app's declared launcher activity under Robolectric and calls MainActivity's
 * Unity-facing methods, as the game's scripts would. Results are read back from toasts, dialogs
 * and the log tags written by the billing, analytics and Unity classes. ShadowEgamePay replaces
 * the billing class's pay with a paid or cancelled answer, chosen by static fields that a test
 * sets before calling Pay.
 */
package com.belridor.Adorabledefense;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.security.Permission;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Plays the part of the game's Unity scripts, calling MainActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Test-only billing answer: paid, or cancelled when {@link #cancel} is set. */
    @Implements(EgamePay.class)
    public static class ShadowEgamePay {
        /**
         * Read on each pay call, so a test can flip it between Pay calls on the same activity.
         */
        static boolean cancel;
        /**
         * Keeps the parameters of the latest pay call so a test can check the toolsAlias it was
         * given.
         */
        static Map<String, String> asked;

        @Implementation
        public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
            asked = params;
            if (cancel) listener.payCancel(params); else listener.paySuccess(params);
        }
    }

    /**
     * Resolves the class named by the manifest's launch intent, so whatever MainActivity subclass
     * is declared as launcher is tested; asSubclass throws ClassCastException if it is not a
     * MainActivity. setup() runs the lifecycle through resume.
     */
    private ActivityController<? extends MainActivity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belridor.Adorabledefense");
        Class<? extends MainActivity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * Ends every message with a newline, so "a" and "b" give "a\nb\n" and an empty string means
     * nothing was logged under the tag.
     */
    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) text.append(item.msg).append('\n');
        return text.toString();
    }

    @Test
    public void launchInitialisesPayAndReportsSession() throws Exception {
        ActivityController<? extends MainActivity> controller = launch();
        // Pausing adds the onPause line, so the analytics log must hold exactly one resume
        // followed by one pause.
        controller.pause();
        assertTrue(logs("EgamePay").startsWith("init com.belridor.Adorabledefense"));
        assertEquals("onResume " + MainActivity.class.getName() + "\nonPause " + MainActivity.class.getName() + "\n",
                logs("EgameAgent"));
    }

    @Test
    public void payAsShippedFailsWithoutTellingUnity() throws Exception {
        launch().get().Pay("gem");
        // Without the shadow, the billing class calls payFailed with -1, which the activity shows
        // in this toast.
        assertEquals("支付失败：错误代码：-1", ShadowToast.getTextOfLatestToast());
        assertEquals("", logs("Unity"));
    }

    @Test
    @Config(shadows = ShadowEgamePay.class)
    public void payPaidTellsGameManagerAndCancelDoesNot() throws Exception {
        MainActivity activity = launch().get();
        ShadowEgamePay.cancel = true;
        activity.Pay("gem");
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("", logs("Unity"));
        ShadowEgamePay.cancel = false;
        activity.Pay("gem");
        assertEquals("gem", ShadowEgamePay.asked.get("toolsAlias"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("GameManager.OnPay()\n", logs("Unity"));
    }

    @Test
    public void exitCancelGoesOnAndConfirmEndsTheProcess() throws Exception {
        MainActivity activity = launch().get();
        // Turns System.exit into a SecurityException so the test JVM survives the confirm path;
        // the empty checkPermission keeps other checks, including this install, from being
        // refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.OnExit();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs posted work so any finish triggered by cancel would show before the assertion.
            ShadowLooper.idleMainLooper();
            assertFalse(activity.isFinishing());

            activity.OnExit();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming reaches System.exit(0) while the main looper runs the posted work.
            assertEquals("exit 0", assertThrows(SecurityException.class, ShadowLooper::idleMainLooper).getMessage());
        } finally {
            // Removed in finally so later tests can exit normally.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreShowsTheMoreGamesPage() throws Exception {
        launch().get().OnMore();
        assertEquals("此处将打开更多游戏页面", ShadowToast.getTextOfLatestToast());
    }
}
