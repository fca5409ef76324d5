/*
 * Keeps a static list of live activities that extend this class, so finishAll can finish them all
 * at once.
 */
package my.zaldeZo;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class ActivityMgr extends Activity{
    private static ArrayList<Activity> sActivitys = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivitys.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sActivitys.remove(this);
        System.gc();
    }

    public static void finishAll() {
        // finish does not remove entries right away; removal happens later in onDestroy, so the
        // indexed loop is not disturbed.
        for (int i = 0; i < sActivitys.size(); i++) {
            sActivitys.get(i).finish();
        }
    }
}
