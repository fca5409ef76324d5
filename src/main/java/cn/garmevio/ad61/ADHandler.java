/*
 * Runs image jobs on the looper given to the constructor and posts each result to the UI handler.
 * handleMessage switches on msg.what: the two face checks run FaceDataV2 detection on a bitmap,
 * BEAUTIFY combines a colour-converted copy with a plain copy through DrawMask2, MAKEUP paints
 * per-face makeup onto a copy, and MAKEUP_FEISHIXIAOPU draws a lipstick colour. Each reply reuses
 * the request's code, except FACECHECK_BENEFIT, which is answered with FACECHECK. When m_uiHandler
 * is null, the face checks, BEAUTIFY and MAKEUP still do their work but send nothing.
 */
package cn.garmevio.ad61;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.beautify.BeautifyResMgr2.MakeupAlpha;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.PocoMakeUpV2;
import cn.garmevio.makeup.MakeupADUtil;
import cn.garmevio.makeup.MakeupHandler;
import cn.garmevio.resource.MakeupRes;

import java.util.ArrayList;

import my.zaldeZo.PocoCamera;

public class ADHandler extends Handler
{
    /**
     * Codes shared by incoming requests and by the replies sent to m_uiHandler.
     */
    public static final int FACECHECK = 0;
    public static final int BEAUTIFY = 1;
    public static final int MAKEUP = 2;
    public static final int FACECHECK_BENEFIT = 3;
    public static final int MAKEUP_FEISHIXIAOPU = 4;

    private Handler m_uiHandler;
    private Looper m_looper;
    private Context m_context;

    public ADHandler(Handler uiHandler, Looper looper, Context context)
    {
        super(looper);
        m_uiHandler = uiHandler;
        m_looper = looper;
        m_context = context;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(msg != null)
        {
            Message temp;
            switch(msg.what)
            {
                case FACECHECK:
                    if(msg.obj != null)
                    {
                        // The reply carries no obj, so it only signals that the check has
                        // finished.
                        FaceDataV2.CheckFace(m_context, (Bitmap)msg.obj);

                        if(m_uiHandler != null)
                        {
                            temp = Message.obtain();
                            temp.what = FACECHECK;
                            m_uiHandler.sendMessage(temp);
                        }
                    }
                    break;
                case BEAUTIFY:
                    if(msg.obj != null && msg.obj instanceof BeautifyMsg)
                    {
                        BeautifyMsg tempMsg = (BeautifyMsg)msg.obj;

                        Bitmap finalBmp = null;
                        if(tempMsg.m_bmp != null)
                        {
                            // Two separate copies are made: this one is colour-converted with
                            // m_type, the other stays plain, and DrawMask2 combines them at
                            // m_alpha; tempMsg.m_bmp itself is only read.
                            Bitmap bmp = tempMsg.m_bmp.copy(Bitmap.Config.ARGB_8888, true);
                            bmp = ImageProcessor.ConversionImgColorNew(m_context, false, bmp, tempMsg.m_type);
                            finalBmp = ImageProcessor.DrawMask2(tempMsg.m_bmp.copy(Bitmap.Config.ARGB_8888, true), bmp, tempMsg.m_alpha);
                        }
                        // If m_bmp was null the reply is still sent, with a null obj.
                        if(m_uiHandler != null)
                        {
                            temp = Message.obtain();
                            temp.what = BEAUTIFY;
                            temp.obj = finalBmp;
                            m_uiHandler.sendMessage(temp);
                        }
                    }
                    break;
                case MAKEUP:
                    if(msg.obj != null && msg.obj instanceof MakeupHandler.MakeupMsg)
                    {
                        MakeupHandler.MakeupMsg item = (MakeupHandler.MakeupMsg)msg.obj;

                        // item.m_bmp must be non-null; makeup is painted on this copy, which is
                        // what gets sent back.
                        Bitmap tempBmp = item.m_bmp.copy(Bitmap.Config.ARGB_8888, true);
                        // Without multi-face positions or per-face data, the copy goes back
                        // unpainted.
                        if(FaceDataV2.RAW_POS_MULTI != null && item.m_faceLocalData.m_makeupDatas_multi != null && item.m_faceLocalData.m_makeupAlphas_multi != null)
                        {
                            // Each per-face array must have at least m_faceNum entries; i is also
                            // passed to DoMakeup as the face index.
                            for(int i = 0; i < item.m_faceLocalData.m_faceNum; i++)
                            {
                                //画妆
                                MakeupAlpha ma = item.m_faceLocalData.m_makeupAlphas_multi[i];
                                // The per-face alpha is divided by 100 and scales every part's
                                // alpha, rounded by adding 0.5 before truncation: with m_asetAlpha
                                // 80 and an eyebrow alpha of 57, 57 * 0.8 = 45.6, plus 0.5 is
                                // 46.1, so 46.
                                float alphaScale = item.m_faceLocalData.m_asetAlpha_multi[i] / 100f;
                                // A shallow copy of this face's makeup list is what DoMakeup
                                // receives, not the stored list.
                                ArrayList<MakeupRes.MakeupData> datas = new ArrayList(item.m_faceLocalData.m_makeupDatas_multi[i]);
                                ImageProcessor.DoMakeup(PocoCamera.main, i, tempBmp, datas, (int) (ma.m_eyebrowAlpha * alphaScale + 0.5f), (int) (ma.m_eyeAlpha * alphaScale + 0.5f),
                                        (int) (ma.m_kohlAlpha * alphaScale + 0.5f), (int) (ma.m_eyelashUpAlpha * alphaScale + 0.5f), (int) (ma.m_eyelashDownAlpha * alphaScale + 0.5f),
                                        (int) (ma.m_eyelineUpAlpha * alphaScale + 0.5f), (int) (ma.m_eyelineDownAlpha * alphaScale + 0.5f), (int) (ma.m_cheekAlpha * alphaScale + 0.5f),
                                        (int) (ma.m_lipAlpha * alphaScale + 0.5f), (int) (ma.m_foundationAlpha * alphaScale + 0.5f));
                            }
                        }

                        if(m_uiHandler != null)
                        {
                            temp = Message.obtain();
                            temp.what = MAKEUP;
                            temp.obj = tempBmp;
                            m_uiHandler.sendMessage(temp);
                        }
                    }
                    break;
                case FACECHECK_BENEFIT:
                    if(msg.obj != null)
                    {
                        // Same flow as FACECHECK, using CheckFaceAD.
                        FaceDataV2.CheckFaceAD(m_context, (Bitmap)msg.obj);

                        if(m_uiHandler != null)
                        {
                            temp = Message.obtain();
                            temp.what = FACECHECK;
                            m_uiHandler.sendMessage(temp);
                        }
                    }
                    break;
                case MAKEUP_FEISHIXIAOPU:
                    if (msg.obj != null && msg.obj instanceof FeishixiaopuMsg)
                    {
                        FeishixiaopuMsg tempmsg = (FeishixiaopuMsg) msg.obj;
                        Bitmap bmp = null;
                        if(tempmsg.m_bmp != null)
                        {
                            bmp = tempmsg.m_bmp;
                        }
                        // No reply is sent without a bitmap or while m_id is -1, the error value.
                        // Otherwise the lipstick is drawn using the points of face sFaceIndex, or,
                        // with no multi-face data, the bitmap is sent back unpainted.
                        if(m_uiHandler != null && bmp != null && tempmsg.m_id != -1)
                        {
                            temp = Message.obtain();
                            temp.what = MAKEUP_FEISHIXIAOPU;
                            // FaceDataV2.sFaceIndex must be a valid index into RAW_POS_MULTI; the
                            // colour comes from m_id and the strength from m_alpha.
                            temp.obj = FaceDataV2.RAW_POS_MULTI != null ? PocoMakeUpV2.TheFaceShopLipstick(bmp, m_context, MakeupADUtil.getColorByFeishixiaopu(tempmsg.m_id), FaceDataV2.RAW_POS_MULTI[FaceDataV2.sFaceIndex], tempmsg.m_alpha) : bmp;
                            m_uiHandler.sendMessage(temp);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Request payload for MAKEUP_FEISHIXIAOPU; left at its default m_id it produces no reply.
     */
    public static class FeishixiaopuMsg
    {
        public Bitmap m_bmp;
        public int m_alpha = 100;
        public int m_id = -1; //菲诗小铺口红颜色 -1表示错误
    }

    /**
     * Request payload for BEAUTIFY; m_type goes to ConversionImgColorNew and m_alpha to DrawMask2
     * unchanged, and a null m_bmp yields a null reply bitmap.
     */
    public static class BeautifyMsg
    {
        public int m_type = 8337;
        public  int m_alpha = 100;
        public Bitmap m_bmp = null;
    }
}
