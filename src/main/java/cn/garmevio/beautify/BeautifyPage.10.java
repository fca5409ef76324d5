package cn.garmevio.beautify;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import cn.garmevio.beautify.site.BeautifyPageSite;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.filter;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv100.FastHSV100;
import cn.garmevio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class BeautifyPage extends IPage
{
    /**
     * The last-used colour is looked up only when the setting asks for it. Otherwise GetDefColor
     * gets null.
     */
    public static int s_colorUri = BeautifyResMgr2.GetDefColor(SettingInfoMgr.GetSettingInfo(PocoCamera.main).GetLastSaveColor() ? TagMgr.GetTagValue(PocoCamera.main, "bty_color_id") : null);
    public static SparseIntArray s_colorAlphaMap = new SparseIntArray();
    public static int s_lightValue = 70;
    public static int s_blurValue = 73;
    public static int s_hueValue = 45;
    public static int s_filterUri = 0;
    public static SparseIntArray s_filterAlphaMap = new SparseIntArray();
    public static FaceLocalData s_faceLocalData = new FaceLocalData();
    public static boolean s_first_face_lift = true;
    public static boolean s_first_check_face_ok = false;
    public static boolean s_first_chick_makeup_null = true;
    public static boolean s_first_chick_makeup_check_face = true;
    public static boolean s_hasBlur = false;
    public static boolean s_hasDark = false;
    public static ArrayList<PointData> s_acneDatas = new ArrayList<PointData>();
    public static ArrayList<LineData> s_slimDatas = new ArrayList<LineData>();
    public static ArrayList<LineData> s_slimToolDatas = new ArrayList<LineData>();
    public static ArrayList<BeautifyView.MakeupShape> s_pendantDatas = new ArrayList<BeautifyView.MakeupShape>();

    BeautifyViewCB m_cb;
    protected GridBtnList.Callback m_bottomBarCB;

    protected BeautifyView2 m_view;
    protected FrameLayout m_viewFr;
    protected FastHSV100 m_asetList;

    protected BeautyModuleType m_moduleSel;

    protected Bitmap m_bkBmp;
    protected Bitmap m_orgThumb;
    protected BeautifyPageSite m_site;

    protected ImageView m_closeBtn;
    private View.OnClickListener m_btnListener;

    protected boolean m_uiEnabled;
    protected BeautifyHandler2 m_mainHandler;
    protected int m_frW;
    protected int m_frH;
    private RecommendMakeupItemList.ControlCallback m_asetListCB;
    /**
     * This stays -1 until a layout_mode is passed.
     */
    protected int m_layoutMode = -1;

    protected BeautyModuleType m_firstDefModuleSel;
    protected Integer m_firstDefSelUri;

    protected ArrayList<RecommendMakeupItemList.ItemInfo> m_aSetDatas = new ArrayList<RecommendMakeupItemList.ItemInfo>();
    protected int m_aSetSelUri;

    /**
     *
     * @param params imgs[RotationImg2]
     *             layout_mode[Integer]
     *             def_page[Integer] BeautyModuleType
     *             sel_uri[Integer]
     */
    protected void MySetImages(HashMap<String, Object> params)
    {
        SetWaitUI(true, "载入图片中");
        m_uiEnabled = false;

        Object obj = params.get("layout_mode");
        if(obj != null)
        {
            m_layoutMode = (Integer)obj;
        }

        obj = params.get("def_page");
        if(obj != null)
        {
            m_firstDefModuleSel = BeautyModuleType.GetType((Integer) obj);
        }
        else
        {
            m_firstDefModuleSel = BeautyModuleType.COLOR;
        }

        // The page always starts on COLOR. The requested def_page is only stored in
        // m_firstDefModuleSel.
        m_moduleSel = BeautyModuleType.COLOR;

        obj = params.get("sel_uri");
        if(obj != null)
        {
            m_firstDefSelUri = (Integer)obj;
        }

        // Any previous view is removed and its memory released before a new one is built for the
        // new images.
        if(m_view != null)
        {
            m_viewFr.removeView(m_view);
            m_view.ReleaseMem();
            m_view = null;
        }

        int w = m_frW;
        // The view is 3:4 portrait, with its height made even and capped at the frame height, then
        // widened by 2 px. For example, m_frW = 1080 gives h = 1440; with m_frH = 1200, h becomes
        // 1200 and w becomes 1082.
        int h = w * 4 / 3; h -= h%2;
        if(h > m_frH) h = m_frH;
        w+=2;

        m_view = new BeautifyView2(getContext(), w, h);
        m_view.def_rotation_res = R.drawable.photofactory_pendant_rotation;
        m_view.def_delete_res = R.drawable.photofactory_pendant_delete;
        m_view.def_fix_face_res = new int[]{
                R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_mouth
        };
        m_view.def_fix_eyebrow_res = new int[]{
                R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point
        };
        m_view.def_fix_eye_res = new int[]{
                R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_eye5
        };
        m_view.def_fix_cheek_res = new int[]{
                R.drawable.beautify_fix_point, R.drawable.beautify_fix_point
        };
        m_view.def_fix_lip_res = new int[]{
                R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point, R.drawable.beautify_fix_point
        };
        // The stroke is at least 1 px on low-density screens.
        m_view.def_stroke_width = ShareData.PxToDpi_xhdpi(2); if(m_view.def_stroke_width < 1) m_view.def_stroke_width = 1;
        m_view.InitData(m_cb);

        // The view is w wide but as tall as the screen, pinned to the top centre.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(w, ShareData.m_screenHeight);
        params1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        m_view.setLayoutParams(params1);
        // Index 0 puts the view beneath the other children of the frame.
        m_viewFr.addView(m_view, 0);

        // NONE as the previous module makes the first selection behave like a fresh switch to
        // COLOR.
        SetSelModule(BeautyModuleType.NONE, m_moduleSel);

        BeautifyHandler2.InitMsg info = new BeautifyHandler2.InitMsg();
        info.m_frW = m_frW;
        info.m_frH = m_frH;
        info.m_layoutMode = m_layoutMode;
        info.m_imgs = params.get("imgs");
        info.m_colorUri = s_colorUri;
        info.m_lightValue = s_lightValue;
        info.m_blurValue = s_blurValue;
        info.m_hueValue = s_hueValue;
        // A colour with no stored alpha uses 100.
        info.m_colorAlpha = s_colorAlphaMap.get(s_colorUri, 100);
        info.m_slimDatas = s_slimDatas;
        info.m_slimToolDatas = s_slimToolDatas;
        info.m_acneDatas = s_acneDatas;
        // Face data and the pendant list are copied here. ArrayList.clone is shallow, so the list
        // is new but the shapes in it are shared. The slim and acne lists are handed over as the
        // same static instances.
        info.m_faceLocalData = s_faceLocalData.Clone();
        info.s_pendantDatas = (ArrayList<BeautifyView.MakeupShape>)s_pendantDatas.clone();
        info.m_hasBlur = s_hasBlur;
        info.m_hasDark = s_hasDark;
        info.m_filterUri = s_filterUri;
        info.m_filterAlpha = GetFilterAlpha(s_filterUri);
        BeautifyHandler2.InitParams(getContext(), info);
        // InitParams must fill m_thumb. Without it the page cannot be shown, so loading fails
        // hard.
        if(info.m_thumb == null)
        {
            RuntimeException exception = new RuntimeException("MyLog--load img error!");
            throw exception;
        }
        // This takes a mutable ARGB_8888 copy of the handler's thumbnail, so edits and the blurred
        // background work on their own bitmap.
        m_orgThumb = info.m_thumb.copy(Bitmap.Config.ARGB_8888, true);
        m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_orgThumb, ShareData.m_screenWidth, ShareData.m_screenHeight);
        setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));
        m_view.SetImg(info.m_imgs, m_orgThumb);
        m_view.CreateViewBuffer();
        m_view.UpdateUI();
        m_view.SetUIEnabled(false);

        // Message 1 hands the prepared InitMsg to the handler. The view was already created and
        // disabled above, so it exists before the handler acts on it.
        Message msg = m_mainHandler.obtainMessage();
        msg.what = 1;
        msg.obj = info;
        m_mainHandler.sendMessage(msg);
    }

    public static void ResetData(boolean resetFaceData)
    {
        // Unlike the static initial value, a reset always reads the saved colour tag, whatever the
        // setting says.
        s_colorUri = BeautifyResMgr2.GetDefColor(TagMgr.GetTagValue(PocoCamera.main, "bty_color_id"));

        s_colorAlphaMap.clear();

        // The alpha map is rebuilt from a fixed set of colour uris, each seeded with its own
        // transparency from BeautifyResMgr2.
        s_colorAlphaMap.put(9217,BeautifyResMgr2.getColorTrans(PocoCamera.main, 9217));
        s_colorAlphaMap.put(9218,BeautifyResMgr2.getColorTrans(PocoCamera.main,9218));
        s_colorAlphaMap.put(8320,BeautifyResMgr2.getColorTrans(PocoCamera.main,8320));
        s_colorAlphaMap.put(8341,BeautifyResMgr2.getColorTrans(PocoCamera.main,8341));
        s_colorAlphaMap.put(8336,BeautifyResMgr2.getColorTrans(PocoCamera.main,8336));
        s_colorAlphaMap.put(8337,BeautifyResMgr2.getColorTrans(PocoCamera.main,8337));
        s_colorAlphaMap.put(9216,BeautifyResMgr2.getColorTrans(PocoCamera.main,9216));
        s_colorAlphaMap.put(8321,BeautifyResMgr2.getColorTrans(PocoCamera.main,8321));
        s_colorAlphaMap.put(8338,BeautifyResMgr2.getColorTrans(PocoCamera.main,8338));
        s_colorAlphaMap.put(8325,BeautifyResMgr2.getColorTrans(PocoCamera.main,8325));
        s_colorAlphaMap.put(8323,BeautifyResMgr2.getColorTrans(PocoCamera.main,8323));
        s_colorAlphaMap.put(8339,BeautifyResMgr2.getColorTrans(PocoCamera.main,8339));
        s_colorAlphaMap.put(8340,BeautifyResMgr2.getColorTrans(PocoCamera.main,8340));
        s_colorAlphaMap.put(8326,BeautifyResMgr2.getColorTrans(PocoCamera.main,8326));
        s_colorAlphaMap.put(8327,BeautifyResMgr2.getColorTrans(PocoCamera.main,8327));
        s_colorAlphaMap.put(8322,BeautifyResMgr2.getColorTrans(PocoCamera.main,8322));


        s_filterUri = 0;
        s_filterAlphaMap.clear();
        s_faceLocalData.ResetData();
        s_first_face_lift = true;
        s_first_check_face_ok = false;
        s_first_chick_makeup_null = true;
        s_first_chick_makeup_check_face = TagMgr.CheckTag(PocoCamera.main, "bty_first_cmcf");
        int light = 0;
        int blur = 0;
        int hue = 0;
        String temp = TagMgr.GetTagValue(PocoCamera.main, "bty_color_light");
        if(temp != null && temp.length() > 0)
        {
            light = Integer.parseInt(temp);
        }
        temp = TagMgr.GetTagValue(PocoCamera.main, "bty_color_blur");
        if(temp != null && temp.length() > 0)
        {
            blur = Integer.parseInt(temp);
        }
        temp = TagMgr.GetTagValue(PocoCamera.main, "bty_color_hue");
        if(temp != null && temp.length() > 0)
        {
            hue = Integer.parseInt(temp);
        }
        // All three values are accepted together or replaced together. A missing or empty tag
        // leaves its value at 0, which passes this check, so only a negative stored value brings
        // back the 70/73/45 defaults. A non-numeric tag makes Integer.parseInt throw.
        if(light >= 0 && blur >= 0 && hue >= 0)
        {
            s_lightValue = light;
            s_blurValue = blur;
            s_hueValue = hue;
        }
        else
        {
            s_lightValue = 70;
            s_blurValue = 73;
            s_hueValue = 45;
        }
        s_acneDatas.clear();
        s_slimDatas.clear();
        s_slimToolDatas.clear();
        s_pendantDatas.clear();
        s_hasBlur = false;
        s_hasDark = false;

        if(resetFaceData)
        {
            FaceDataV2.ResetData();
        }
    }

    /**
     * This does nothing for a null type. The bottom bar is switched only when the type differs
     * from the current module, using index 0 for COLOR, 1 for SHAPE, 2 for MAKEUP and 3 for
     * FILTER.
     */
    protected void MySetSelect(final BeautyModuleType type, final int uri)
    {
        if(type != null)
        {
            if(type != m_moduleSel)
            {
                switch(type)
                {
                    case SHAPE:
                        if(m_bottomBarCB != null) m_bottomBarCB.Select(1);
                        break;
                    case MAKEUP:
                        if(m_bottomBarCB != null) m_bottomBarCB.Select(2);
                        break;
                    case COLOR:
                        if(m_bottomBarCB != null) m_bottomBarCB.Select(0);
                        break;
                    case FILTER:
                        if(m_bottomBarCB != null) m_bottomBarCB.Select(3);
                        break;
                    default:
                        break;
                }
            }

            switch(type)
            {
                case MAKEUP:
                    // The work is posted so it runs after the current UI pass. It is skipped when
                    // the uri is already selected or the list is not built yet.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if(m_aSetSelUri != uri && m_asetListCB != null && m_asetList != null)
                            {
                                int[] ret = RecommendMakeupItemList.GetSubIndexByUri(m_aSetDatas, uri);
                                // ret[0] is the item index and ret[1] the sub-index. A negative
                                // ret[0] means the uri was not found, and nothing happens.
                                if(ret[0] >= 0)
                                {
                                    ((RecommendMakeupItemList)m_asetList.m_view).InitScrollToCenterAnim();
                                    ((RecommendMakeupItemList)m_asetList.m_view).OpenOrCloseByIndex(ret[0], true, true);
                                    m_asetListCB.OnItemClick(m_asetList.m_view, m_aSetDatas.get(ret[0]), ret[0], ret[1]);
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    public void setSelect(int module, int uri)
    {
        MySetSelect(BeautyModuleType.GetType(module), uri);
    }

    @Override
    public void SetData(HashMap<String, Object> params)
    {
        // This is a shallow copy, so replacing "imgs" below leaves the caller's map untouched.
        HashMap<String, Object> myParams = (HashMap<String, Object>)params.clone();

        Object temp = myParams.get("imgs");
        if(temp == null)
        {
            errorExit();
        }
        if(temp instanceof RotationImg2[])
        {
            int len = ((RotationImg2[])temp).length;
            if(len <= 0)
            {
                errorExit();
            }
            for(int i = 0; i < len; i++)
            {
                RotationImg2 info = ((RotationImg2[])temp)[i];
                // Every image must have a non-null path to an existing file.
                if(info.m_img == null || !new File((String)info.m_img).exists())
                {
                    errorExit();
                }
            }
            // The page keeps its own copy of the image array, not the caller's.
            myParams.put("imgs", BeautifyResMgr2.CloneRotationImgArr((RotationImg2[])temp));
        }

        temp = myParams.get("do_not_del_filter_cache");
        // The filter cache is cleared unless the flag is present and exactly Boolean true.
        if(!(temp instanceof Boolean) || !(Boolean)temp)
        {
            filter.deleteAllCacheFilterFile();
        }

        // When coming back to this page, the edit state is kept and only the colour may be
        // overridden. On a fresh entry the state is reset, including face data, unless
        // do_not_reset_data is true.
        Object isBack = m_site.m_myParams.get("is_back");
        if(isBack != null && (Boolean)isBack)
        {
            temp = myParams.get("def_color_sel_uri");
            if(temp instanceof Integer)
            {
                s_colorUri = (Integer)temp;
            }
        }
        else
        {
            temp = myParams.get("do_not_reset_data");
            if(temp == null || !(Boolean)temp)
            {
                ResetData(true);
            }
        }
        MySetImages(myParams);
    }

    private void errorExit()
    {
        Toast.makeText(getContext(), "图片不存在，请重新选择",0).show();
        onBack();
    }

    /**
     * Back runs the same path as tapping the close button.
     */
    @Override
    public void onBack()
    {
        m_btnListener.onClick(m_closeBtn);
    }

    /**
     * The buttons are invisible views laid over the background image at fixed xhdpi offsets.
     * Changing the image means moving them.
     */
    public void OpenAD55Dlg()
    {
        final FullScreenDlg dlg = new FullScreenDlg((Activity) getContext(), R.style.waitDialog);
        FrameLayout ad_img = new FrameLayout(getContext());
        ad_img.setBackgroundResource(R.drawable.ad55_dlg_img);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params1.topMargin = ShareData.PxToDpi_xhdpi(200);
        dlg.AddView(ad_img, params1);

        View close_btn = new View(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), ShareData.PxToDpi_xhdpi(100));
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = ShareData.PxToDpi_xhdpi(451);
        params.topMargin = ShareData.PxToDpi_xhdpi(11);
        close_btn.setLayoutParams(params);
        close_btn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                if(dlg != null) dlg.dismiss();
            }
        });
        ad_img.addView(close_btn);

        View open_btn = new View(getContext());
        params = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(200), ShareData.PxToDpi_xhdpi(70));
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = ShareData.PxToDpi_xhdpi(235);
        params.topMargin = ShareData.PxToDpi_xhdpi(464);
        open_btn.setLayoutParams(params);
        open_btn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(dlg != null) dlg.dismiss();

                String url = "https://shop-a.example/?scene=shop";
                CommonUtils.OpenBrowser(getContext(), url);
                String page_id = "http://track.example/cav/ad55/?url=https%3A%2F%2Fshop-a.example%2F%3Fscene%3Dshop";
                Utils.UrlTrigger(getContext(), page_id);
            }
        });
        ad_img.addView(open_btn);

        dlg.show();
    }

    /**
     * lst is called with a null view on every dismiss, whether from the close button or the open
     * button.
     */
    public void OpenAD59Dlg(final View.OnClickListener lst)
    {
        final FullScreenDlg dlg = new FullScreenDlg((Activity) getContext(), R.style.waitDialog){
            @Override
            public void dismiss()
            {
                super.dismiss();
                if(lst != null) lst.onClick(null);
            }
        };
        FrameLayout ad_img = new FrameLayout(getContext());
        ad_img.setBackgroundResource(R.drawable.ad59_dlg_img);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        dlg.AddView(ad_img, params1);

        View close_btn = new View(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(70), ShareData.PxToDpi_xhdpi(70));
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = ShareData.PxToDpi_xhdpi(443);
        params.topMargin = ShareData.PxToDpi_xhdpi(4);
        close_btn.setLayoutParams(params);
        close_btn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                if(dlg != null) dlg.dismiss();
            }
        });
        ad_img.addView(close_btn);

        View open_btn = new View(getContext());
        params = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(324), ShareData.PxToDpi_xhdpi(78));
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = ShareData.PxToDpi_xhdpi(82);
        params.topMargin = ShareData.PxToDpi_xhdpi(513);
        open_btn.setLayoutParams(params);
        open_btn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(dlg != null) dlg.dismiss();

                String url = "http://track.example/cav/ad59/?url=http://park.example/event?ref=main";
                CommonUtils.OpenBrowser(getContext(), url);
            }
        });
        ad_img.addView(open_btn);

        dlg.show();
    }
}
