// Stand-in for the billing SDK, which is not rebuilt: logs what it is asked and always answers unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    /** The stand-in's own error code: no billing service here, so nothing is paid. */
    private static final int NOT_PAID = -1;

    public static void init(Activity activity) {
        Log.i("EgamePay", "init " + activity.getPackageName());
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.i("EgamePay", "pay " + params.get("toolsAlias") + ": unpaid, error " + NOT_PAID);
        listener.payFailed(params, NOT_PAID);
    }
}
