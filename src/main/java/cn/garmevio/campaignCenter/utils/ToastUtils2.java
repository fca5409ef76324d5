/*
 * Shows short toasts through one shared Toast, so a new message replaces the current toast's text
 * instead of queueing another.
 */
package cn.garmevio.campaignCenter.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {

    private static Toast toast;

    public static void show(Context context,CharSequence text){
        if(toast == null){
            // The application context keeps the static toast from holding the caller's context.
            toast = Toast.makeText(context.getApplicationContext(),text,Toast.LENGTH_SHORT);
        }else{
            toast.setText(text);
        }
        toast.show();
    }

    public static void cancel(){
        if(toast != null){
            toast.cancel();
        }
    }
}
