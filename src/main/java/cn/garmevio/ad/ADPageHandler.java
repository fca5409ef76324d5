/*
 * Runs the ad page's image jobs on the looper it is built with and posts each result, under the
 * same what code, to the handler passed in. Codes 1, 8 and 16 apply an effect by id to a copy and
 * blend it back using an alpha. Codes 6 and 16 decode a frame image, and 8 also saves its result
 * and replies with the file path. Code 6 sends no reply when its source is null.
 */
package cn.garmevio.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.beautify.BeautifyProcessor;
import cn.garmevio.system.AppConfig;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.MediaUtils;

public class ADPageHandler extends Handler {

    protected Context context;
    protected Handler handler;

    public ADPageHandler(Looper looper, Context context, Handler handler) {
        super(looper);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // arg1 is the effect id and arg2 the alpha. The effect goes onto a mutable
                // ARGB_8888 copy, so msg.obj still holds the original pixels when drawWithAlpha
                // combines the two.
                Bitmap dst = BeautifyProcessor.applyStyle(context, false, ((Bitmap) msg.obj).copy(Bitmap.Config.ARGB_8888, true), new int[]{msg.arg1});
                Bitmap src = (Bitmap) msg.obj;
                BeautifyProcessor.drawWithAlpha(src, dst, msg.arg2);
                // The reply carries src rather than dst, so the combined result has to end up in
                // src. dst is recycled as soon as drawWithAlpha is done with it.
                dst.recycle();

                Message msg2 = handler.obtainMessage();
                msg2.obj = src;
                msg2.what = 1;
                handler.sendMessage(msg2);
                break;
            }
            case 8: {
                int MAX = AppConfig.getPhotoSize(context);
                Bitmap src = ImageUtils2.decodeImage(context, msg.obj, MAX, MAX);
                Bitmap dst = BeautifyProcessor.applyStyle(context, false, src.copy(Bitmap.Config.ARGB_8888, true), new int[]{msg.arg1});
                BeautifyProcessor.drawWithAlpha(src, dst, msg.arg2);
                dst.recycle();
                // If saving throws, the trace is printed and the reply still goes out, with an
                // empty path.
                String path = "";
                try {
                    path = MediaUtils.saveBitmap(context, src, null, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Message msg2 = handler.obtainMessage();
                msg2.obj = path;
                msg2.what = 8;
                handler.sendMessage(msg2);
                break;
            }
            case 6: {
                TextTaskMessage info = (TextTaskMessage) msg.obj;
                // The incoming message drops its reference, and the same TextTaskMessage returns
                // as the reply's obj.
                msg.obj = null;

                Message msg2 = null;
                // When source is null, nothing is decoded and no reply is sent.
                if (info.source != null) {
                    // Decode at least 4/3 of the screen width
                    int w = info.width, h = info.height, mx = 0;
                    mx = (w > h ? w : h);
                    // Example: with screenWidth 1080 the floor is 1080 * 4 / 3 = 1440. An 800 by
                    // 1200 frame therefore decodes with mx 1440, while a 2000 by 1500 frame keeps
                    // mx 2000.
                    if (mx < ScreenUtils.screenWidth * 4 / 3) {
                        mx = ScreenUtils.screenWidth * 4 / 3;
                    }
                    // With neither text set, the text-free overload is used. Once either text is
                    // set, the missing one becomes an empty string.
                    if (info.textA == null && info.textB == null) {
                        info.result = ImageUtils2.decodeFrameImage(context, info.source, info.width, info.height, mx, mx);
                    } else {
                        if (info.textA == null) {
                            info.textA = "";
                        }
                        if (info.textB == null) {
                            info.textB = "";
                        }
                        info.result = ImageUtils2.decodeFrameImage(context, info.source, info.width, info.height, mx, mx, info.textA, info.textB);
                    }
                    msg2 = handler.obtainMessage();
                    msg2.obj = info;
                    msg2.what = 6;
                    handler.sendMessage(msg2);
                }
                break;
            }
            case 16: {
                BitmapTaskMessage info = (BitmapTaskMessage) msg.obj;
                Bitmap dst = BeautifyProcessor.applyStyle(context, false, info.source.copy(Bitmap.Config.ARGB_8888, true), new int[]{info.arg1});
                BeautifyProcessor.drawWithAlpha(info.source, dst, info.arg2);
                dst.recycle();

                // result is the source bitmap itself after blending, not a new bitmap.
                info.result = info.source;
                // output is filled only when extra is set, with mx floored the same way as in code
                // 6.
                if (info.extra != null) {
                    // Decode at least 4/3 of the screen width
                    int w = info.width, h = info.height, mx = 0;
                    mx = (w > h ? w : h);
                    if (mx < ScreenUtils.screenWidth * 4 / 3) {
                        mx = ScreenUtils.screenWidth * 4 / 3;
                    }
                    if (info.pathA == null && info.pathB == null) {
                        info.output = ImageUtils2.decodeFrameImage(context, info.extra, info.width, info.height, mx, mx);
                    } else {
                        info.output = ImageUtils2.decodeFrameImage(context, info.extra, info.width, info.height, mx, mx, info.pathA, info.pathB);
                    }
                }

                Message msg2 = handler.obtainMessage();
                msg2.obj = info;
                msg2.what = 16;
                handler.sendMessage(msg2);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Request and reply for code 16: source, arg1 and arg2 go in, and result and output come back
     * in the same object.
     */
    public static class BitmapTaskMessage {

        public Bitmap source, result, output;
        public Object extra;
        public int width, height;
        public int arg1, arg2;
        public String pathA, pathB;
    }

    /**
     * Request and reply for code 6: source, size and optional texts go in, and result comes back
     * in the same object.
     */
    public static class TextTaskMessage {

        public Object source;
        public int width, height;
        public Bitmap result;
        public String textA, textB;
    }
}
