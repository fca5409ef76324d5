package cn.garmevio.beautify;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.advanced.UndoCtrl;
import cn.garmevio.beautify.site.BeautifyPageSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.prompt.PopupMgr;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.AnimationDialog;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.SimpleBtnList;
import cn.garmevio.tianutils.Switch;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.tsv100.FastHSV100;
import cn.garmevio.utils.WaitAnimDialog;
import java.util.ArrayList;

import my.zaldeZo.PocoCamera;

public class BeautifyPage extends IPage
{
	protected final static int CHECK_INDEX_LIP = 0;
	protected final static int CHECK_INDEX_EYE = 1;
	protected final static int CHECK_INDEX_EYEBROW = 2;
	/**
	 * These indices skip 3, so code must not treat them as a dense 0..3 range; an array sized to
	 * four entries has no slot for CHECK_INDEX_CHEEK.
	 */
	protected final static int CHECK_INDEX_CHEEK = 4;

	private static final String TAG = "\u7f8e\u989c";
	private static final String TAG_CHECK = "\u5b9a\u70b9";
	private static final String TAG_COLOR = "\u7f8e\u989c\u6548\u679c";
	private static final String TAG_FILTER = "\u6ee4\u955c";
	private static final String TAG_MAKEUP = "\u5f69\u5986\u5957\u88c5";
	private static final String TAG_MAKEUP2 = "\u5f69\u5986\u5206\u7c7b";
	private static final String TAG_SEL_FACE = "\u9009\u4eba\u8138";
	private static final String TAG_SHAPE = "\u7ec6\u8282";

	protected int DEF_IMG_SIZE;

	protected HandlerThread m_imageThread;
	protected BeautifyHandler2 m_mainHandler;
	protected UIHandler m_UIHandler;
	protected boolean m_uiEnabled;
	protected boolean m_cmdEnabled;

	/**
	 * Per-page working lists, kept apart from the static s_acneDatas, s_slimDatas and
	 * s_slimToolDatas, which outlive any single page.
	 */
	protected ArrayList<PointData> temp_acneDatas = new ArrayList<>();
	protected ArrayList<LineData> temp_slimDatas = new ArrayList<>();
	protected ArrayList<LineData> temp_slimToolDatas = new ArrayList<>();
    protected UndoCtrl m_undoCtrl;

	//ui
	protected FrameLayout m_viewFr;
	protected int m_frW;
	protected int m_frH;
	protected ImageView m_selFaceBtn;

    private int seekbar_thumb_w2;
    /**
     * Blank finals: every constructor must assign each of these exactly once, or the class does
     * not compile.
     */
    private final int SEEKBAR_STYLE_NORMAL;
    private final int SEEKBAR_STYLE_HUE;
    private int current_seekbar_style;
    
    private View.OnClickListener m_btnListener;

	protected SeekBar m_alphaSeekbar;
    protected TextView m_seekbarTooltip;
	private SeekBar.OnSeekBarChangeListener m_alphaListener;

	private final float SEEKBAR_LAYOUT_NORMAL_W_SCALE;
	private final float SEEKBAR_LAYOUT_USERDEFINE_W_SCALE;
	private final float SEEKBAR_LAYOUT_MAKEUP_W_SCALE;

	private final int SEEKBAR_LAYOUT_NORMAL;
	private final int SEEKBAR_LAYOUT_USERDEFINE;
	private final int SEEKBAR_LAYOUT_SHAPE;
	private final int SEEKBAR_LAYOUT_MAKEUP;
	private final int SEEKBAR_LAYOUT_ACNE;
	private final int SEEKBAR_LAYOUT_ADV_SLIM;
	private final int SEEKBAR_LAYOUT_FILTER;
	private final int SEEKBAR_LAYOUT_ASET;
    private int current_seekbar_layout;
    private int SEEKBAR_LAYOUT_SHAPE_W;
    private int SEEKBAR_LAYOUT_SHAPE_LEFT_MARGIN;	
    private int SEEKBAR_LAYOUT_USERDEFINE_LEFT_MARGIN;	
	private int SEEKBAR_LAYOUT_MAKEUP_LEFT_MARGIN;	
	private int SEEKBAR_LAYOUT_ADV_SLIM_W;
	private int SEEKBAR_LAYOUT_ADV_SLIM_LEFT_MARGIN;
	private int SEEKBAR_LAYOUT_ASET_ALPHA_W;
	private int SEEKBAR_LAYOUT_ASET_ALPHA_LEFT_MARGIN;
	
	protected BeautyModuleType m_moduleSel;
	protected BeautyModuleType m_checkOldModule;
	protected BeautyShapeType m_faceUISel;

	protected boolean m_loseInquire;
	protected AlertDialog m_backHintDlg;
	protected WaitAnimDialog m_waitDlg;

	//bottom bar
	protected GridBtnList m_bottomBar;
	protected int m_bottomBarHeight;
	protected GridBtnList.Callback m_bottomBarCB;
	protected int m_myTime = 0;

    /**
     * Stays null when no default selection was given.
     */
    protected Integer m_firstDefSelUri  = null;
    protected BeautyModuleType m_firstDefModuleSel = null;

	protected ImageView m_closeBtn;
	protected SimpleBtnList m_replaceClassBtnList;
	protected FastHSV m_replaceList;
	private FastItemList.ControlCallback m_replaceListCB;
	private SimpleBtnList.Callback m_replaceClassBtnListCB;

	protected ArrayList<SimpleBtnList.ItemInfo> m_colorDatas = new ArrayList<SimpleBtnList.ItemInfo>();
	protected ArrayList<SimpleBtnList.ItemInfo> m_shapeDatas = new ArrayList<SimpleBtnList.ItemInfo>();

	protected TextView m_faceName;
	protected TextView m_edanBtn;
	protected TextView m_zhuiziBtn;
	protected TextView m_guaziBtn;
	protected TextView m_advSlimSeekbarName;
	protected TextView m_acneSeekbarName;

	protected ImageView m_resetBtn;
	protected ImageView m_compareBtn;

    protected TextView m_checkTitle;
    protected ImageView m_checkLogo;
    protected ImageView m_noFaceHelpBtn;
    protected FullScreenDlg m_noFaceHelpFr;

	/**
	 * Evaluated once, when the class is first loaded, from the settings reachable through
	 * PocoCamera.main at that moment; a later change to the last-saved-color setting does not
	 * recompute it.
	 */
	public static int s_colorUri = BeautifyResMgr2.GetDefColor((SettingInfoMgr.GetSettingInfo(PocoCamera.main).GetLastSaveColor() ? TagMgr.GetTagValue(PocoCamera.main, "bty_color_id") : null));
	/**
	 * All s_ fields are static, so their values are shared by every BeautifyPage instance and
	 * carry over when a new page is created.
	 */
	public static SparseIntArray s_colorAlphaMap = new SparseIntArray();
	/**
	 * Starts equal to DEF_LIGHT_VALUE (70); change both together so the initial value and the
	 * default stay the same.
	 */
	public static int s_lightValue = 70;
	/**
	 * Starts equal to DEF_BLUR_VALUE (73).
	 */
	public static int s_blurValue = 73;
	/**
	 * Starts equal to DEF_HUE_VALUE (45).
	 */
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

	protected int m_anceValue;
	protected int m_slimValue;
	protected SlimType m_slimSel;
	protected boolean m_resetSlimSize;
	protected Switch m_selAllCtrl;

	protected ImageView m_okBtn;
	protected ImageView m_chooseState;
	protected ImageView m_partBtn;
	protected ImageView m_partMakeupTip;
	protected boolean m_partMakeupTipFirstShow = true;
	protected ImageView m_selFaceTip;
	protected ImageView m_checkBtn;
	protected ImageView m_checkOKBtn;
	protected ImageView m_helpBtn;
	protected ImageView m_slimmingHelpImg;
	protected FullScreenDlg m_slimmingHelpDlg;
	protected TextView m_checkContent;

	/**
	 * Static, so once cleared it stays cleared for later pages in the same process.
	 */
	public static boolean s_showAD55 = true;
	public static boolean s_showAD61 = true;

	protected Bitmap m_orgThumb;
	protected Bitmap m_bkBmp;
	protected boolean m_selFace = false;
	protected boolean m_posModify = false;

	private FrameLayout m_adAllFr;
	private FrameLayout m_adFr;
	private ImageView m_adView;
	private boolean m_AdUiEnable = true;

	private ImageView  m_adCancelBtn;
	private ImageView m_adMoreBtn;

	protected TextView m_checkLipBtn;
	protected TextView m_checkEyeBtn;
	protected TextView m_checkEyebrowBtn;
	protected TextView m_checkCheekBtn;
	protected LinearLayout m_checkClassListFr;
	protected int m_checkClassSel;

	/**
	 * Blank final; it must be assigned in every constructor.
	 */
	private final String ADURL;

	//sonwindow
	protected SonWindow m_sonWin;


	protected AlphaAnimation m_alphaAnim1;

	protected AlphaAnimation m_alphaAnim2;
	protected TranslateAnimation m_alphaAnim3;

	protected SimpleBtnListV3 m_colorClassBtnList;			//二级菜单，美颜效果界面
	protected SimpleBtnListV3 m_shapeClassBtnList;			//二级菜单，细节界面

	protected BeautifyView2 m_view;
	protected FrameLayout m_replaceBar;
	protected FrameLayout m_checkBar;
	protected boolean m_replaceZoomView;
	protected Toast m_acneHelp;
	protected ImageView m_replaceOkBtn;
	protected Toast m_unlockTip;
    protected Toast m_makeupNullTip;
    protected FastHSV100 m_asetList;//套装列表
    protected AsetUnlock m_asetUnlock;//套装设置
    protected boolean m_isShowFaceTypeList = false;//人脸形状选择列表是否显示

	protected ImageView m_asetAlphaCloseBtn;

    protected ArrayList<RecommendMakeupItemList.ItemInfo> m_aSetDatas = new ArrayList<RecommendMakeupItemList.ItemInfo>();
    protected RecommendMakeupItemConfig m_makeupConfig;
    private RecommendMakeupItemList.ControlCallback m_asetListCB;
    protected int m_aSetSelUri;//当前套装素材uri
    protected LinearLayout m_selAllFr;
    protected LinearLayout m_faceTypeFr;//人脸形状容器
	protected LinearLayout m_faceTypeList;//人脸形状列表
    protected BeautyUserDefineType m_userDefineUISel;
    protected ArrayList<FastDynamicListV2.ItemInfo> m_filterDatas = new ArrayList<FastDynamicListV2.ItemInfo>();
    protected MyFastHSV m_filterList;//滤镜列表
	private FastItemList.ControlCallback m_filterListCB;

	private  MyFastHSV.Callback m_translucenceLst;

    /**
     * Starts at -1, before any layout mode has been applied.
     */
    protected int m_layoutMode = -1;

    protected MakeupType m_replaceTypeSel;

    protected ArrayList<FastItemList.ItemInfo> m_replaceTempListInfo;
    protected Bitmap temp_compare_bmp = null;

	protected RecomDisplayMgr m_recomView;

	protected PopupMgr m_popupView;

	public AbsDownloadMgr.DownloadListener m_downloadLst;

	BeautifyViewCB m_cb;
	protected BeautifyPageSite m_site;

	public final static int DEF_BLUR_VALUE = 73;
	public final static int DEF_LIGHT_VALUE = 70;
	public final static int DEF_HUE_VALUE = 45;

	protected AnimationDialog m_ad55AnimDlg;
	protected AnimationDialog m_ad61AnimDlg;

	public int mADAsetUri;

    /**
     * A point with radius m_r; fields are public and mutable, so holders of a shared instance see
     * each other's edits.
     */
    public static class PointData
    {
        public float m_x;
        public float m_y;
        public float m_r;

        /**
         * Arguments are stored as given, with no range check on the radius.
         */
        public PointData(float x, float y, float r)
        {
            m_x = x;
            m_y = y;
            m_r = r;
        }
    }

    /**
     * A segment from (m_x, m_y) to (m_x2, m_y2) that carries the same radius m_r as PointData.
     */
    public static class LineData extends PointData
    {
        public float m_x2;
        public float m_y2;

        /**
         * Parameter order is x1, y1, x2, y2, r, while the super call takes x, y, r; the end point
         * is stored only in this subclass.
         */
        public LineData(float x1, float y1, float x2, float y2, float r)
        {
            super(x1,y1, r);
            m_x2 = x2;
            m_y2 = y2;
        }
    }
}
