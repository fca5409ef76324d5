/*
 * Runs on a worker Looper, where it does the slow work for three requests and hands each result
 * back to a UI-side Handler. For MSG_INIT and MSG_CACHE it saves the request's thumbnail as a temp
 * image and records the path. For MSG_UPDATE_FRAME it renders a frame bitmap, with optional text,
 * into the same params object. Each reply reuses the incoming what code and params object. The
 * static helpers decode the first picture of several source types within a size bound. Frame
 * images are built from whichever aspect-ratio variant ImageUtils.GetScale selects.
 */
package cn.garmevio.advanced;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;

import java.util.ArrayList;

import my.zaldeZo.FrameInfo;
import my.zaldeZo.ImageFile;
import my.zaldeZo.RotationImg;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;

public class AdvancedHandler extends Handler
{
    public static final int MSG_INIT = 1;
    public static final int MSG_CACHE = 2;

    protected Context m_context;
    /**
     * Receives every result, posted with the same what code and the same params object that
     * arrived.
     */
    protected Handler m_UIHandler;

    public AdvancedHandler(Looper looper, Context context, Handler ui)
    {
        super(looper);
        m_context = context;
        m_UIHandler = ui;
    }

    /**
     * m_thumb is the input to save, and this handler fills m_tempPath with the path returned by
     * Utils.saveTempImage.
     */
    public static class CmdMsg
    {
        public Bitmap m_thumb;
        public String m_tempPath;
    }

    public static class InitMsg extends CmdMsg
    {
        /**
         * startSave is called only when this is an ImageFile; any other value is carried back to
         * the UI handler as it is.
         */
        public Object m_imgs;
    }

    public static final int MSG_UPDATE_FRAME = 64;//0x00000040;

    /**
     * The frame info, optional name and text, and thumb size are inputs, and m_fThumb is the
     * output. m_resetPos is carried back to the UI handler untouched.
     */
    public static class FrameMsg
    {
        public Object m_frameInfo;
        public String m_name;
        public String m_text;
        public int m_w;
        public int m_h;
        public Bitmap m_fThumb;
        public boolean m_resetPos;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case MSG_INIT:
            {
                InitMsg params = (InitMsg)msg.obj;
                // Drops the incoming message's reference; the UI side gets the same params object
                // in its own message.
                msg.obj = null;

                // The save is started before the thumbnail is written, all on this handler's
                // thread.
                if(params.m_imgs instanceof ImageFile)
                {
                    ((ImageFile)params.m_imgs).startSave();
                }

                if(params.m_thumb != null)
                {
                    params.m_tempPath = Utils.saveTempImage(params.m_thumb, m_context);
                }

                Message ui_msg = m_UIHandler.obtainMessage();
                ui_msg.obj = params;
                ui_msg.what = MSG_INIT;
                m_UIHandler.sendMessage(ui_msg);
                break;
            }
            case MSG_CACHE:
            {
                CmdMsg params = (CmdMsg)msg.obj;
                msg.obj = null;

                if(params.m_thumb != null)
                {
                    params.m_tempPath = Utils.saveTempImage(params.m_thumb, m_context);
                }

                Message ui_msg = m_UIHandler.obtainMessage();
                ui_msg.obj = params;
                ui_msg.what = MSG_CACHE;
                m_UIHandler.sendMessage(ui_msg);
                break;
            }
            case MSG_UPDATE_FRAME:
            {
                FrameMsg params = (FrameMsg)msg.obj;
                msg.obj = null;

                // With no frame info, nothing is rendered and no reply is sent.
                if(params.m_frameInfo != null)
                {
                    // Renders into a square of the larger side, while the ratio still comes from
                    // m_w and m_h. For example, 300×400 gives a 400×400 target, and frame
                    // resources are chosen for the ratio 0.75.
                    int size = params.m_w > params.m_h ? params.m_w : params.m_h;
                    // Asks for text only when a name or text is set. Each null is then replaced by
                    // an empty string so both params exist, and an empty text still falls back to
                    // the default text inside MakeFrame.
                    if(params.m_name == null && params.m_text == null)
                    {
                        params.m_fThumb = MakeFrame(m_context, params.m_frameInfo, params.m_w, params.m_h, size, size);
                    }
                    else
                    {
                        if(params.m_name == null)
                        {
                            params.m_name = "";
                        }
                        if(params.m_text == null)
                        {
                            params.m_text = "";
                        }
                        params.m_fThumb = MakeFrame(m_context, params.m_frameInfo, params.m_w, params.m_h, size, size, params.m_name, params.m_text);
                    }

                    Message ui_msg = m_UIHandler.obtainMessage();
                    ui_msg.obj = params;
                    ui_msg.what = MSG_UPDATE_FRAME;
                    m_UIHandler.sendMessage(ui_msg);
                }
                break;
            }
        }
    }

    /**
     * Returns null for any res type other than RotationImg[], RotationImg2[], ImageFile or ImageFile2 (the camera's picture, through its file).
     */
    public static Bitmap MakeBmp(Context context, Object res, int frW, int frH)
    {
        // Each branch decodes only the first picture, bounded by frW×frH. The decoded bitmap is
        // returned itself when no rotation or flip is needed and it already fits. Otherwise a
        // transformed copy is returned and the decoded one recycled.
        Bitmap out = null;
        // An ImageFile2 is replaced by what SaveImg2 returns, and that value then goes through the
        // type checks below.
        if(res instanceof ImageFile2) res = ((ImageFile2)res).SaveImg2(context);

        if(res instanceof RotationImg[])
        {
            int rotation = ((RotationImg[])res)[0].rotation;
            Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, ((RotationImg[])res)[0].pic, rotation, -1, frW, frH);
            if(rotation == 0 && temp.getWidth() <= frW && temp.getHeight() <= frH)
            {
                out = temp;
            }
            else
            {
                out = MakeBmp.CreateBitmap(temp, frW, frH, -1, rotation, Bitmap.Config.ARGB_8888);
                temp.recycle();
            }
        }
        else if(res instanceof RotationImg2[])
        {
            // The editor's own form (advanced.AdvancedPage): the turn and the flip of the first picture.
            RotationImg2 img = ((RotationImg2[])res)[0];
            Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, img.m_img, img.m_degree, -1, frW, frH);
            if(img.m_degree == 0 && img.m_flip == MakeBmp.FLIP_NONE && temp.getWidth() <= frW && temp.getHeight() <= frH)
            {
                out = temp;
            }
            else
            {
                out = MakeBmpV2.CreateBitmapV2(temp, img.m_degree, img.m_flip, -1, frW, frH, Bitmap.Config.ARGB_8888);
                temp.recycle();
            }
        }
        else if(res instanceof ImageFile)
        {
            int rotation = ((ImageFile)res).getFirstImgRotation();
            // hFlip comes from the first image and is kept even when the fallback below supplies
            // the picture data.
            boolean hFlip = ((ImageFile)res).getFirstImgReverse();

            Object obj = ((ImageFile)res).getFirstImgBytes();
            if(obj == null)
            {
                // 没有首图数据时使用已保存的图片
                RotationImg[] img = ((ImageFile)res).getSavedImage();
                // The fallback takes the data and the rotation of the first saved entry.
                obj = img[0].pic;
                rotation = img[0].rotation;
            }

            Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, obj, rotation, -1, frW, frH);
            if(rotation == 0 && !hFlip && temp.getWidth() <= frW && temp.getHeight() <= frH)
            {
                out = temp;
            }
            else
            {
                if(hFlip)
                {
                    // 1: 水平翻转
                    out = MakeBmpV2.CreateBitmapV2(temp, rotation, 1, -1, frW, frH, Bitmap.Config.ARGB_8888);
                }
                else
                {
                    out = MakeBmp.CreateBitmap(temp, frW, frH, -1, rotation, Bitmap.Config.ARGB_8888);
                }

                temp.recycle();
            }
        }

        return out;
    }

    public static Bitmap MakeFrame(Context context, Object info, int thumbW, int thumbH, int frW, int frH, String... params)
    {
        // Chooses the frame resource by the thumb's width/height ratio but sizes the result to
        // frW×frH. A resource that fails to decode throws a RuntimeException instead of returning
        // null.
        Bitmap out = null;

        if(info instanceof FrameRes)
        {
            Object img = GetFrameRes(info, (float)thumbW / thumbH);
            Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, img, 0, -1, frW, frH);
            if(temp == null)
            {
                throw new RuntimeException("MyLog--Image does not exist! path:" + img);
            }
            out = MakeBmp.CreateBitmap(temp, frW, frH, -1, 0, Bitmap.Config.ARGB_8888);
            temp.recycle();
        }
        else
        {
            // A FrameInfo is rendered only when res.style is 4; other styles and other info types
            // return null.
            if(info instanceof FrameInfo)
            {
                FrameInfo finfo = (FrameInfo)info;
                if(finfo.res.style == 4)
                {
                    Object img = GetFrameRes(info, (float)thumbW / thumbH);
                    Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, img, 0, -1, frW, frH);
                    if(temp == null)
                    {
                        throw new RuntimeException("MyLog--Image does not exist! path:" + img);
                    }
                    out = MakeBmp.CreateBitmap(temp, frW, frH, -1, 0, Bitmap.Config.ARGB_8888);
                    temp.recycle();

                    // Text is drawn only with exactly two params and a non-empty params[1].
                    // drawText receives params[1] before params[0]. Otherwise the frame id's
                    // default text is drawn.
                    if(params != null && params.length == 2 && !params[1].equals(""))
                    {
                        AdvancedResMgr.s_textDrawer.drawText(context, out, params[1], params[0], finfo.id);
                    }
                    else
                    {
                        AdvancedResMgr.s_textDrawer.drawDefaultText(context, out, finfo.id);
                    }
                }
            }
        }

        return out;
    }

    /**
     * Works like MakeFrame, except the ratio comes from the output size and the bitmap is built
     * with CreateTensileBitmap targeting outW×outH.
     */
    public static Bitmap MakeFixFrame(Context context, Object info, int outW, int outH, String... params)
    {
        Bitmap out = null;
        if(info instanceof FrameRes)
        {
            Object img = GetFrameRes(info, (float)outW / outH);
            Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, img, 0, -1, outW, outH);
            if(temp == null)
            {
                throw new RuntimeException("MyLog--Image does not exist! path:" + img);
            }
            out = MakeBmp.CreateTensileBitmap(temp, outW, outH, 0, Bitmap.Config.ARGB_8888);
            temp.recycle();
        }
        else
        {
            if(info instanceof FrameInfo)
            {
                FrameInfo finfo = (FrameInfo)info;
                if(finfo.res.style == 4)
                {
                    Object img = GetFrameRes(info, (float)outW / outH);
                    Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(context, img, 0, -1, outW, outH);
                    if(temp == null)
                    {
                        throw new RuntimeException("MyLog--Image does not exist! path:" + img);
                    }
                    out = MakeBmp.CreateTensileBitmap(temp, outW, outH, 0, Bitmap.Config.ARGB_8888);
                    temp.recycle();

                    if(params != null && params.length == 2 && !params[1].equals(""))
                    {
                        AdvancedResMgr.s_textDrawer.drawText(context, out, params[1], params[0], finfo.id);
                    }
                    else
                    {
                        AdvancedResMgr.s_textDrawer.drawDefaultText(context, out, finfo.id);
                    }
                }
            }
        }

        return out;
    }

    /**
     * Builds two parallel lists of resources and their width/height ratios, in the order 16:9,
     * 4:3, 1:1, 3:4, 9:16, and skips absent variants so each index in ss matches objs. For
     * example, with only f4_3 and f1_1 present, ss is [1.333, 1.0] and index 1 gives f1_1. Any
     * other info type leaves both lists empty.
     */
    public static Object GetFrameRes(Object info, float w_h_s)
    {
        Object out = null;

        ArrayList<Object> objs = new ArrayList<Object>();
        ArrayList<Float> ss = new ArrayList<Float>();

        if(info instanceof FrameRes)
        {
            FrameRes finfo = (FrameRes)info;

            if(!AdvancedResMgr.IsNull(finfo.f16_9))
            {
                objs.add(finfo.f16_9);
                ss.add(16f / 9);
            }
            if(!AdvancedResMgr.IsNull(finfo.f4_3))
            {
                objs.add(finfo.f4_3);
                ss.add(4f / 3);
            }
            if(!AdvancedResMgr.IsNull(finfo.f1_1))
            {
                objs.add(finfo.f1_1);
                ss.add(1f);
            }
            if(!AdvancedResMgr.IsNull(finfo.f3_4))
            {
                objs.add(finfo.f3_4);
                ss.add(3f / 4);
            }
            if(!AdvancedResMgr.IsNull(finfo.f9_16))
            {
                objs.add(finfo.f9_16);
                ss.add(9f / 16);
            }
        }
        else if(info instanceof FrameInfo)
        {
            FrameInfo finfo = (FrameInfo)info;
            if(!AdvancedResMgr.IsNull(finfo.res.f16_9))
            {
                objs.add(finfo.res.f16_9);
                ss.add(16f / 9);
            }
            if(!AdvancedResMgr.IsNull(finfo.res.f4_3))
            {
                objs.add(finfo.res.f4_3);
                ss.add(4f / 3);
            }
            if(!AdvancedResMgr.IsNull(finfo.res.f1_1))
            {
                objs.add(finfo.res.f1_1);
                ss.add(1f);
            }
            if(!AdvancedResMgr.IsNull(finfo.res.f3_4))
            {
                objs.add(finfo.res.f3_4);
                ss.add(3f / 4);
            }
            if(!AdvancedResMgr.IsNull(finfo.res.f9_16))
            {
                objs.add(finfo.res.f9_16);
                ss.add(9f / 16);
            }
        }

        int index = ImageUtils.GetScale(w_h_s, ss);
        // A negative index from GetScale means no match, and null is returned.
        if(index >= 0)
        {
            out = objs.get(index);
        }

        return out;
    }
}
