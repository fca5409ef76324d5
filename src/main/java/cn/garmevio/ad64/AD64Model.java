/*
 * Applies preset makeup looks (foundation, lipstick, blush) to one photo and reports each result
 * through a callback. setImage decodes the photo synchronously on the caller's thread. Face checks
 * and renders run as messages on a single HandlerThread, and results are posted back through a
 * Handler created on the constructing thread. The worker and the caller share the original bitmap,
 * a cached beautified base, the current effect index and a per-effect strength array. setImage
 * must run before faceckeck, and an effect index must be chosen before any render is queued. Clear
 * quits the worker.
 */
package cn.garmevio.ad64;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.garmevio.ad63.AD63Model;
import cn.garmevio.ad64.imp.IAD64Model;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.PocoMakeUpV2;
import cn.garmevio.image.PocoMakeUpV3;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.system.SysConfig;

import java.util.ArrayList;

import my.zaldeZo.R;

public class AD64Model implements IAD64Model {
    private Context m_context;

    /**
     * Message codes handled by the switch in m_threadHandler.
     */
    public static final int FACECHECK = 1;
    public static final int AD64EFFECT = 2;
    public static final int BEAUTIFY = 3;

    /**
     * Only ever invoked from Runnables posted to m_uiHandler, so the receiver never runs on the
     * worker thread.
     */
    private IAD64Model.ThreadCallBack m_threadCB;

    //ui头 线程 body
    private Handler m_uiHandler;
    /**
     * A single worker thread handles messages one at a time, in the order they were sent. Renders
     * therefore never overlap, and the lazily built m_beautifyBmp is created only once.
     */
    private HandlerThread m_thread;
    private Handler m_threadHandler;


    public Bitmap m_org;           //原始图
    public Bitmap m_curBmp;           //显示的bitmap
    private Bitmap m_beautifyBmp;   //美颜后的bitmap


    /**
     * -1 means no preset is chosen yet. The presenter's onOk checks for this before saving.
     */
    private int m_curEffectIndex = -1;
    /**
     * Holds one strength per preset in m_allDatas. Each starts at 80 and is read as a percentage
     * when rendering.
     */
    private int[] m_AlphaValus;


    private ArrayList<AD64EffectRes> m_allDatas;

    public AD64Model(Context context) {
        m_context = context;
        init();
    }

    private void init() {
        initEffectDatas();
        m_AlphaValus = new int[m_allDatas.size()];
        for (int i = 0; i < m_AlphaValus.length; i++) {
            m_AlphaValus[i] = 80;
        }
        // A no-argument Handler binds to the calling thread's Looper. Constructing the model on
        // the UI thread therefore makes every callback run there.
        m_uiHandler = new Handler();
        m_thread = new HandlerThread("ad64");
        m_thread.start();
        m_threadHandler = new Handler(m_thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case FACECHECK: {
                        if(msg.obj != null) {
                            // The later makeup steps read face points from
                            // FaceDataV2.RAW_POS_MULTI[FaceDataV2.sFaceIndex], so this check has
                            // to run before any effect render.
                            FaceDataV2.CheckFace(m_context, (Bitmap)msg.obj);
                            m_uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(m_threadCB != null) {
                                        m_threadCB.finishFaceCheck();
                                    }
                                }
                            });
                        }
                        break;
                    }
                    case AD64EFFECT: {
                        if(msg.obj != null) {
                            AD64EffectRes effectRes = (AD64EffectRes)msg.obj;
                            // The strength is turned into a fraction here. For a slider value of
                            // 80 it is 0.8, so foundation alpha becomes (int)(75*0.8)=60 and cheek
                            // alpha (int)(100*0.8)=80. Lip strength is the slider value times the
                            // fraction, 80*0.8=64, so a value of 50 gives 25.
                            float progress = m_AlphaValus[m_curEffectIndex] * 1.0f / 100;
                            // The beautified base is built once from m_org and reused by every
                            // later render, which saves repeating the colour conversion each time.
                            if(m_beautifyBmp == null) {
                                Bitmap bmp = m_org.copy(Bitmap.Config.ARGB_8888, true);
                                Bitmap beautifybmp = ImageProcessor.ConversionImgColorNew(m_context, false, bmp, 8337);
                                m_beautifyBmp = ImageProcessor.DrawMask2(m_org.copy(Bitmap.Config.ARGB_8888,true), beautifybmp, 30);
                                if(bmp != null) {
                                    bmp.recycle();
                                }
                            }

                            // The cached base is copied before drawing, so switching presets
                            // always starts from the same unmade-up image.
                            Bitmap out = PocoMakeUpV2.MakeUp_Foundation(m_beautifyBmp.copy(Bitmap.Config.ARGB_8888,true), FaceDataV2.RAW_POS_MULTI[FaceDataV2.sFaceIndex],effectRes.m_foundationColor, (int) (effectRes.m_foundationAlpha * progress));
                            out = addLipEffect(out, effectRes.m_lipRes, (int) (m_AlphaValus[m_curEffectIndex] * progress));
                            out = addCheekEffect(out, effectRes.m_cheekRes, (int) (effectRes.m_cheekAlpha * progress));
                            // m_curBmp is replaced only when a result exists. The posted Runnable
                            // reads m_curBmp when it runs, not when it is posted.
                            if(out != null) {
                                m_curBmp = out;
                            }

                            m_uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(m_threadCB != null) {
                                        m_threadCB.finishMakeEffect(m_curBmp);
                                    }
                                }
                            });
                        }
                        break;
                    }
                    // Rebuilds the beautified base from the supplied bitmap, then queues an effect
                    // render. That render is handled after this message on the same thread, so it
                    // sees the new base.
                    case BEAUTIFY: {
                        if(msg.obj != null) {
                            Bitmap bmp = ((Bitmap)msg.obj).copy(Bitmap.Config.ARGB_8888,true);
                            bmp = ImageProcessor.ConversionImgColorNew(m_context, false, bmp, 8337);
                            m_beautifyBmp = ImageProcessor.DrawMask2((Bitmap)msg.obj, bmp, 30);
                            makeAD64Effect();
                            break;
                        }

                    }
                }
            }
        };
    }


    /* 添加腮红效果，当前是硬编码 */
    private Bitmap addCheekEffect(Bitmap bmp, int res, int alpha) {
        // Draws blush in place on the given bitmap and returns that same bitmap, or null for null
        // input. selfdraw runs twice on one loaded texture, once with false and once with true.
        Bitmap out = null;
        if(bmp == null) {
            out = null;
        } else {
            out = bmp;
            Bitmap[] tempBmps = new Bitmap[1];
            tempBmps[0] = LoadRawBitmap(m_context, res);
            PocoMakeUpV2.Blush makeups = new PocoMakeUpV2.Blush(null, null, 0, alpha);
            makeups.selfdraw(out, tempBmps, false, FaceDataV2.RAW_POS_MULTI[FaceDataV2.sFaceIndex]);
            makeups.selfdraw(out, tempBmps,  true, FaceDataV2.RAW_POS_MULTI[FaceDataV2.sFaceIndex]);
            // The texture is recycled only after both passes have used it.
            tempBmps[0].recycle();
            tempBmps[0] = null;
        }
        return out;
    }


    /**
     * Accepts a file path, a resource id, or a ready Bitmap, which is returned as is. Any other
     * type, or null, yields null.
     */
    public static Bitmap LoadRawBitmap(Context context, Object img) {
        Bitmap out = null;

        if (img instanceof String) {
            out = BitmapFactory.decodeFile((String) img);
        } else if (img instanceof Integer) {
            out = BitmapFactory.decodeResource(context.getResources(), (Integer) img);
        } else if (img instanceof Bitmap) {
            out = (Bitmap) img;
        }

        return out;
    }

    /* 添加口红效果，当前是硬编码 */
    private int[] mouthParamU = {230, 147, 158, 120, 85, 131, 156, 139, 204, 129, 183, 117, 136, 111, 110, 122, 132, 138, 185, 142};
    /**
     * Both tables are passed unchanged to MakeUpLipstick: this one with xiachunBmp, and
     * mouthParamU with shangchunBmp.
     */
    private int[] mouthParamD = {243, 152, 159, 151, 70, 133, 149, 198, 189, 152, 132, 149, 118, 196, 190, 192};
    /**
     * The progress value arrives already scaled by the caller, as the render code shows. A null
     * input bitmap returns null without loading anything.
     */
    private Bitmap addLipEffect(Bitmap bmp, AD63Model.LipRes res, int progress) {
        Bitmap out = null;

        if (bmp == null) {
            out = null;
        } else {
            out = bmp;
            // All three lip drawables are decoded again on every render.
            Bitmap needBmp = BitmapFactory.decodeResource(m_context.getResources(), res.m_needBmp);
            Bitmap shangchunBmp = BitmapFactory.decodeResource(m_context.getResources(), R.drawable.ad64_shangchun_bmp);
            Bitmap xiachunBmp = BitmapFactory.decodeResource(m_context.getResources(), R.drawable.ad64_xiachun_bmp);
            out = PocoMakeUpV3.MakeUpLipstick(
                    out,
                    needBmp,
                    res.m_color,
                    res.m_mixtype,
                    progress,
                    null,
                    0,
                    0,
                    shangchunBmp,
                    mouthParamU,
                    45,
                    60,
                    xiachunBmp,
                    mouthParamD,
                    45,
                    35,
                    FaceDataV2.RAW_POS_MULTI[FaceDataV2.sFaceIndex],
                    4);
        }
        return out;
    }


    /**
     * Builds the three presets only on the first call, so repeated calls never add duplicates. All
     * three share mixtype 46, foundation alpha 75 and cheek alpha 100. They differ in lip
     * drawable, lip colour, foundation colour and blush drawable.
     */
    private void initEffectDatas() {
        if (m_allDatas == null) {
            m_allDatas = new ArrayList<>();

            AD64EffectRes ad64EffectRes = new AD64EffectRes();
            AD63Model.LipRes lipRes = new AD63Model.LipRes();
            lipRes.m_mixtype = 46;
            lipRes.m_needBmp = R.drawable.ad64_lipeffect_data;
            lipRes.m_color = new int[]{0xcd0044};
            ad64EffectRes.m_lipRes = lipRes;
            ad64EffectRes.m_foundationAlpha = 75;
            ad64EffectRes.m_foundationColor = 0xffe4e4;
            ad64EffectRes.m_cheekAlpha = 100;
            ad64EffectRes.m_cheekRes = R.drawable.ad64_saihong_1;

            m_allDatas.add(ad64EffectRes);

            AD64EffectRes ad64EffectRes1 = new AD64EffectRes();
            AD63Model.LipRes lipRes1 = new AD63Model.LipRes();
            lipRes1.m_mixtype = 46;
            lipRes1.m_needBmp = R.drawable.ad64_effect_bmp2;
            lipRes1.m_color = new int[]{0xc71033};
            ad64EffectRes1.m_lipRes = lipRes1;
            ad64EffectRes1.m_foundationAlpha = 75;
            ad64EffectRes1.m_foundationColor = 0xfdbdb6;
            ad64EffectRes1.m_cheekAlpha = 100;
            ad64EffectRes1.m_cheekRes = R.drawable.ad64_saihong_2;

            m_allDatas.add(ad64EffectRes1);


            AD64EffectRes ad64EffectRes2 = new AD64EffectRes();
            AD63Model.LipRes lipRes2 = new AD63Model.LipRes();
            lipRes2.m_mixtype = 46;
            lipRes2.m_needBmp = R.drawable.ad64_effect_bmp3;
            lipRes2.m_color = new int[]{0xd73c3b};
            ad64EffectRes2.m_lipRes = lipRes2;
            ad64EffectRes2.m_foundationAlpha = 75;
            ad64EffectRes2.m_foundationColor = 0xf7c09c;
            ad64EffectRes2.m_cheekAlpha = 100;
            ad64EffectRes2.m_cheekRes = R.drawable.ad64_saihong_3;

            m_allDatas.add(ad64EffectRes2);
        }
    }


    @Override
    public Bitmap getOrgBmp() {
        return m_org;
    }

    @Override
    public Bitmap getCurBmp() {
        return m_curBmp;
    }

    @Override
    public void setImage(Object object) {
        // Takes either a RotationImg2 array or an ImageFile2 that is saved to one, and only the
        // first entry is decoded. The decode is synchronous, so getOrgBmp can be read as soon as
        // this returns.
        RotationImg2[] info = null;
        if (object instanceof RotationImg2[]) {
            info = (RotationImg2[]) object;
        } else if (object instanceof ImageFile2) {
            info = ((ImageFile2) object).SaveImg2(m_context);
        }
        m_org = Utils.DecodeFinalImage(m_context, info[0].m_img, info[0].m_degree, -1, info[0].m_flip, SysConfig.GetPhotoSize(m_context), SysConfig.GetPhotoSize(m_context));
    }

    @Override
    public void faceckeck() {
        Message message = Message.obtain();
        message.what = FACECHECK;
        // If m_org is null, the worker skips the check and no finishFaceCheck is posted.
        message.obj = m_org;
        m_threadHandler.sendMessage(message);
    }

    @Override
    public void makeAD64Effect() {
        Message message = Message.obtain();
        message.what = AD64EFFECT;
        // m_curEffectIndex must already name a preset, because the preset is looked up here on the
        // calling thread.
        message.obj = m_allDatas.get(m_curEffectIndex);
        m_threadHandler.sendMessage(message);
    }

    @Override
    public void setThreadCallBack(IAD64Model.ThreadCallBack callBack) {
        m_threadCB = callBack;
    }

    @Override
    public void changeProgress(int value) {
        // An unset or out-of-range index is ignored. Nothing is re-rendered here; the new strength
        // applies to the next queued render.
        if(m_curEffectIndex > -1 && m_curEffectIndex < m_AlphaValus.length) {
            m_AlphaValus[m_curEffectIndex] = value;
        }
    }

    @Override
    public int getCurEffectIndex() {
        return m_curEffectIndex;
    }

    @Override
    public void changeEffectIndex(int index) {
        // The index is stored before queuing, so the render uses the new preset and its own slot
        // in m_AlphaValus.
        m_curEffectIndex = index;
        makeAD64Effect();
    }

    @Override
    public int getCurProgressValue() {
        // The same precondition applies: an effect must have been chosen first.
        return m_AlphaValus[m_curEffectIndex];
    }

    @Override
    public void Clear() {
        // These lines only drop references; no bitmap is recycled here. Quitting the thread
        // discards any queued message that has not started.
        if(m_org != null) {
            m_org = null;
        }
        if(m_curBmp != null) {
            m_curBmp = null;
        }
        if(m_beautifyBmp != null) {
            m_beautifyBmp = null;
        }
        if(m_thread != null) {
            m_thread.quit();
        }
    }

    /**
     * One preset look. Its foundation and cheek alphas are scaled by the slider fraction when it
     * is rendered.
     */
    public static class AD64EffectRes {
        public AD63Model.LipRes m_lipRes;
        public int m_foundationColor;
        public int m_foundationAlpha;
        public int m_cheekAlpha;
        public int m_cheekRes;
    }
}
