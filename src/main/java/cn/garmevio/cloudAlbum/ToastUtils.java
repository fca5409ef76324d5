package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.widget.Toast;

/**
 * The cloud album's short messages (a photo deleted, moved ...).
 */
public class ToastUtils {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
