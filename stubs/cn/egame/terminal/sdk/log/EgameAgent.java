// Stand-in for the operator's analytics SDK: logs each session event.
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

public class EgameAgent {
    public static void onResume(Context context) {
        Log.i("EgameAgent", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("EgameAgent", "onPause " + context.getClass().getName());
    }
}
