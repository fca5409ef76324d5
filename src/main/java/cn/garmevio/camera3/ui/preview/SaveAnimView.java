/*
 * An ImageView subclass whose one constructor passes the context to ImageView; it also declares
 * path, paint, listener, centre and progress fields for a save animation.
 */
package cn.garmevio.camera3.ui.preview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

public class SaveAnimView extends ImageView {

    private Path path;
    private SaveAnimListener listener;
    private Paint paint;

    private int centerX;
    private int centerY;

    private boolean isRunning;
    private float progress;

    public SaveAnimView(Context context) {
        super(context);
    }


}
