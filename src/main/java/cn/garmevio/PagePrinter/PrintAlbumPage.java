/*
 * Builds and drives a photo-album print editor page. The page has a top bar, a centre editor that
 * holds one GrilView for the slot being edited, a horizontal strip of thumbnail slots, a slide-in
 * frame/cover picker and a first-run tip overlay. Slots live in img_array as ImageShow objects:
 * slot 0 is the cover (isLeftPage 1) and the later slots alternate left (2) and right (3) pages,
 * with currentIndex marking the slot in the editor. Photos arrive through SetData or onPageResult,
 * thumbnails decode on worker threads and post back to the main looper, and OnImg moves the editor
 * between slots while each slot keeps its own ShapeEx, frame id and brightness value. On submit,
 * empty slots are filled by copying filled ones, pieceImage renders every slot plus a composed
 * cover on a background thread, and UpLoad copies the files into a zip and hands order parameters
 * to the site; GetFrames supplies a static catalogue of page layouts (classify 1) and covers
 * (classify 2).
 */
package cn.garmevio.PagePrinter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.PagePrinter.site.PrintAlbumPageSite;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.imagecore.ProcessorV2;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MyTextButton;
import cn.garmevio.utils.OnAnimationClickListener;
import cn.garmevio.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.zaldeZo.R;

public class PrintAlbumPage extends IPage
{

	/**
	 * ChooseCode values: ADD_CODE makes onPageResult merge the picked photos through reAddFresh,
	 * while ADD_SINGER_CODE makes it replace only the photo of the current slot.
	 */
	protected final static int ADD_CODE = 10;
	protected final static int ADD_SINGER_CODE = 13;
	/**
	 * Static index of the slot being rendered for output; OnSave, OnSaveCover and OnsaveCoverThumb
	 * set it so MakeOutputImg can apply that slot's brightness value, and -1 means no slot has
	 * been rendered yet.
	 */
	private static int curIndex = -1;

	/**
	 * Static unsaved-changes flag: the editor's onChange, photo replacement, adding and deleting
	 * set it, and onBack shows the save/delete draft dialog only while it is true.
	 */
	private static boolean s_loseInquire = false;

	private final int ID_TOPBAR_LAY = R.id.printer_topbar_lay5;
	private final int ID_ORDER_BTN = R.id.printer_order_btn5;
	private final int ID_VIEW_LAY = R.id.printer_view_lay;
	/**
	 * Number of page slots requested; setImgLayout builds one cover slot plus pairs of page slots
	 * from it, so the default 20 gives 1 + 10 × 2 = 21 entries in img_array.
	 */
	private int imgMaxSize = 20;

	/**
	 * Static, so a value passed to setGoodsId stays for later instances too; UpLoad puts it into
	 * the order query.
	 */
	private static String GOODS_ID = "2";
	/**
	 * Serial returned by PrinterNetCore.getSerialNum in UpLoad; it names the copied image files
	 * and the zip archive.
	 */
	private String mSerial;
	private String zipFile;
	/**
	 * Set by handler1 when the progress message for the last slot arrives; pieceImage starts
	 * UpLoad only when it is true, and onBack skips saving a draft while it is true.
	 */
	private boolean upload_state = false;
	private PrintAlbumPageSite mSite;

	private TextView mTitle;
	private ImageView mBackBtn;
	private MyTextButton mSubOrderBtn;
	private RelativeLayout m_fr;
	private LinearLayout mainLay;
	private RelativeLayout mTopBar;
	private ImageView mAnimationView;
	private RelativeLayout mImgLay;

	/**
	 * Scratch reference used while setImgLayout creates slots; after that loop it points at the
	 * last slot created.
	 */
	private ImageShow mImageShow;
	/**
	 * Layout params of the selection border rBorder2 inside rBorder; refresh rewrites its four
	 * margins from the current slot's frame fractions.
	 */
	private RelativeLayout.LayoutParams frameParams;

	private AlbumFrameView mAlbumFrameBox;
	private ToolBarView mToolBarView;
	private FrameLayout frameLay;
	private RelativeLayout rBorder;
	private RelativeLayout reMainLay;
	private ImageView containViewBg;
	private ImageView shadowView;
	private RelativeLayout rBorder2;
	/**
	 * One editor view reused for every slot; OnImg and OnImg2 swap its image and frame instead of
	 * creating new views.
	 */
	private GrilView m_view;
	private ArrayList<ImageShow> img_array = new ArrayList<ImageShow>();
	private LinearLayout mImgScrollLay;
	private HorizontalScrollView mImgScroll;
	/**
	 * Asset name copied to the SD card by pieceImage and used by OnsaveCoverThumb as the
	 * background canvas for the cover image.
	 */
	static private String mPulzzeBgPath = "pictureprint_bg4.temp";
	protected static final String RES_ASSET_FOLDE = "pococas";
	private String filePath;
	private ProgressDialog mProgressDialog;
	/**
	 * Editor and thumbnail sizes in pixels; setNumeber fills them before initialize runs, because
	 * initialize and setImgLayout size their views from them.
	 */
	private int m_frW;
	private int m_frH;
	private int m_ThumbW;
	private int m_ThumbH;
	private int m_scaleW;
	private int m_scaleH;
	/**
	 * Height passed to GrilView.GetOutputBmp when each slot is rendered for printing.
	 */
	private int saveSizeH;
	/**
	 * Working frame values written by setType and reSetFrame2 before they are copied into a slot.
	 */
	private int mType;
	private int frameId;
	private ArrayList<String> images = new ArrayList<String>();
	/**
	 * Brightness slider value of the current slot; -1 means the slot has no adjustment, and both
	 * -1 and 0 leave the bitmap unfiltered.
	 */
	private int curSeekValue = 0;
	/**
	 * Progress dialog texts: handler1 builds messge from the prefix messge2 plus the per-slot
	 * counter.
	 */
	private String messge;
	private String messge2;
	/**
	 * Unfiltered bitmap of the current slot; every brightness update filters a copy of it, so
	 * adjustments start from the same source each time.
	 */
	private Bitmap curBit;
	/**
	 * Reused list: getAllImage clears and refills this same object on every call.
	 */
	private ArrayList<String> mAllImage = new ArrayList<String>();
	/**
	 * Static index of the slot shown in the editor; setNumeber resets it to 0 for each new page.
	 */
	private static int currentIndex;
	/**
	 * Strip background resources for left and right page slots, in normal (out) and highlighted
	 * (over) states.
	 */
	private int thumb_bg_right_out;
	private int thumb_bg_right_over;
	private int thumb_bg_left_out;
	private int thumb_bg_left_over;
	/**
	 * m_type values of the six covers in GetFrames; setNumeber picks one at random as the initial
	 * cover.
	 */
	private int[] mAlbumCovers = { 16, 17, 18, 19, 20, 21 };
	private int mAlbumCoverId = 16;
	/**
	 * Lazily built frame catalogue shared by all instances; GetFrames fills it on first use.
	 */
	protected static ArrayList<FrameItem> sAlbumFrameList;
	/**
	 * getPrintAlbumFrame and getPrintAlbumFrames hold this lock while they call GetFrames, so a
	 * first build reached through them runs under it.
	 */
	protected static final Object THREAD_LOCK = new Object();

	/**
	 * Fixed limits passed together with the slider value to filter.printAdjust on every brightness
	 * adjustment.
	 */
	private static final int MAX_BRI = 40;
	private static final int MAX_CONT = 30;
	private static final int MAX_OPA = 179;
	/**
	 * Quality value passed to Utils.SaveImg and ProcessorV2 when slot and cover images are
	 * written.
	 */
	private int mQuality = 95;

	public PrintAlbumPage(Context context, BaseSite site)
	{
		super(context, site);
		mSite = (PrintAlbumPageSite)site;
		// setNumeber must run before initialize: it sets the sizes initialize lays out with,
		// creates the temp folder and picks mAlbumCoverId, which setImgLayout gives to the cover
		// slot.
		setNumeber(context);
		initialize(context);
		TongJiUtils.onPageStart(getContext(), R.string.冲印MINI相册);
	}

	private void initialize(Context context)
	{
		// Background of the whole page behind m_fr.
		this.setBackgroundColor(0xffddd9cf);
		// Root container; the main column, the picker box and the tip overlay are stacked in it in
		// that order, so later children draw above earlier ones.
		m_fr = new RelativeLayout(getContext());
		this.addView(m_fr, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Vertical column holding, top to bottom, the title bar, the weighted centre area and the
		// thumbnail strip.
		mainLay = new LinearLayout(context);
		mainLay.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		m_fr.addView(mainLay, rl);

		// 标题
		mTopBar = new RelativeLayout(context);
		mTopBar.setBackgroundColor(0xf4ffffff);
		mTopBar.setId(ID_TOPBAR_LAY);
		// Title bar height is 90 px on the xhdpi scale, converted by ShareData for the device.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(90));
		mainLay.addView(mTopBar, ll);

		mBackBtn = new ImageView(context);
		mBackBtn.setImageResource(R.drawable.framework_back_btn);
		RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rl1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl1.leftMargin = ShareData.PxToDpi_hdpi(10);
		rl1.topMargin = ShareData.PxToDpi_hdpi(3);
		mTopBar.addView(mBackBtn, rl1);
		ImageUtils.AddSkin(this.getContext(), mBackBtn);
		// Both the back button and the submit button go through mClickListener2, whose
		// onAnimationClick tells them apart by view identity.
		mBackBtn.setOnTouchListener(mClickListener2);

		mTitle = new TextView(context);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		mTitle.setText("印品效果");
		mTitle.setTextColor(0xff333333);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rl2.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTopBar.addView(mTitle, rl2);

		mSubOrderBtn = new MyTextButton(context); // 提交按钮
		mSubOrderBtn.setId(ID_ORDER_BTN);
		mSubOrderBtn.setBk(R.drawable.printerpage_details_btn_bk);
		mSubOrderBtn.setName(R.string.printalbumpage_next_btn_name, 14, -1, true);
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl3.addRule(RelativeLayout.CENTER_VERTICAL);
		rl3.rightMargin = ShareData.PxToDpi_hdpi(10);
		mTopBar.addView(mSubOrderBtn, rl3);
		mSubOrderBtn.setOnTouchListener(mClickListener2);

		// 中部编辑区域
		RelativeLayout centerLay = new RelativeLayout(context);
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the centre take whatever height the title bar and the strip leave.
		ll1.weight = 1;
		ll1.gravity = Gravity.CENTER;
		mainLay.addView(centerLay, ll1);

		mImgLay = new RelativeLayout(context);
		// Kept invisible until the thumbnail of slot 0 arrives in setImgThumb, so an empty editor
		// is not shown while photos load.
		mImgLay.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		centerLay.addView(mImgLay, rl4);

		containViewBg = new ImageView(context);
		containViewBg.setScaleType(ImageView.ScaleType.FIT_XY);

		containViewBg.setImageResource(R.drawable.print_album_bg_right);

		// Book background sized around the editor: 60 scaled px wider and 43 scaled px plus 1
		// taller than m_frW × m_frH, centred behind it.
		RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(m_frW + Print5RPhotoPage.getRealPixel2(60), m_frH + Print5RPhotoPage.getRealPixel2(43) + 1);
		rl5.addRule(RelativeLayout.CENTER_IN_PARENT);
		mImgLay.addView(containViewBg, rl5);

		frameLay = new FrameLayout(context);
		// The id lets shadowView and upDataUI align the shadow to the left or right edge of this
		// editor container.
		frameLay.setId(ID_VIEW_LAY);
		frameLay.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams rl6 = new RelativeLayout.LayoutParams(m_frW, m_frH);
		rl6.addRule(RelativeLayout.CENTER_IN_PARENT);
		mImgLay.addView(frameLay, rl6);

		// Holds the selection border; it is 3 scaled px larger on each side than the editor so the
		// 3 px bars drawn by setFrameChoose sit around the photo area.
		rBorder = new RelativeLayout(context);
		RelativeLayout.LayoutParams rl7 = new RelativeLayout.LayoutParams(m_frW + Print5RPhotoPage.getRealPixel2(6), m_frH + Print5RPhotoPage.getRealPixel2(6));
		rl7.addRule(RelativeLayout.CENTER_IN_PARENT);
		mImgLay.addView(rBorder, rl7);

		shadowView = new ImageView(context);
		// Shadow strip tiled vertically; it starts aligned to the right edge of the editor as for
		// a left page, and upDataUI moves and swaps it per slot.
		BitmapDrawable bmpDraw = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.print_album_shadow_left));
		bmpDraw.setTileModeY(Shader.TileMode.REPEAT);
		shadowView.setBackgroundDrawable(bmpDraw);
		RelativeLayout.LayoutParams rl8 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, m_frH);
		rl8.addRule(RelativeLayout.ALIGN_RIGHT, ID_VIEW_LAY);
		rl8.addRule(RelativeLayout.CENTER_VERTICAL);
		mImgLay.addView(shadowView, rl8);

		// Overlay that shows a snapshot of mImgLay during the page-turn animation in doAnimation;
		// hidden again when the animation ends.
		mAnimationView = new ImageView(this.getContext());
		mAnimationView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams rl9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		centerLay.addView(mAnimationView, rl9);

		// 底部缩略图区域
		mImgScroll = new HorizontalScrollView(context);
		// Strip height is the thumbnail height plus 10 hdpi px; its tiled background repeats
		// horizontally across the scroll width.
		mImgScroll.setScrollContainer(false);
		BitmapDrawable bmpDraw1 = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.print_album_thumb_lay_bg));
		bmpDraw1.setTileModeX(Shader.TileMode.REPEAT);
		mImgScroll.setBackgroundDrawable(bmpDraw1);
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_ThumbH + ShareData.PxToDpi_hdpi(10));
		mainLay.addView(mImgScroll, ll2);

		mImgScrollLay = new LinearLayout(context);
		mImgScrollLay.setGravity(Gravity.CENTER_VERTICAL);
		mImgScroll.addView(mImgScrollLay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// 版式/封面选择框
		mAlbumFrameBox = new AlbumFrameView(context, mBox_cb);
		mAlbumFrameBox.setVisibility(View.GONE);

		RelativeLayout.LayoutParams rl10 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rl10.topMargin = ShareData.PxToDpi_hdpi(75);
		m_fr.addView(mAlbumFrameBox, rl10);

		// 首次弹窗功能提示
		reMainLay = new RelativeLayout(context);
		reMainLay.setBackgroundColor(0x4c000000);
		reMainLay.setVisibility(View.GONE);
		reMainLay.setOnClickListener(mClickListener);
		RelativeLayout.LayoutParams rl11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		m_fr.addView(reMainLay, rl11);

		ImageView imgDialog = new ImageView(context);
		imgDialog.setImageResource(R.drawable.print_album_dialog_tips);
		RelativeLayout.LayoutParams rl12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rl12.addRule(RelativeLayout.CENTER_IN_PARENT);
		reMainLay.addView(imgDialog, rl12);
		// The overlay is checked before setImgLayout builds the slots, and setToolbar runs last so
		// the toolbar is added on top of the editor inside mImgLay.
		setImgDialog(context);

		setImgLayout(context);
		setToolbar(context);
	}

	/**
	 * Callbacks from the picker box: a chosen item becomes the frame of the current slot, and the
	 * box closes either way.
	 */
	private AlbumFrameView.BoxCallback mBox_cb = new AlbumFrameView.BoxCallback()
	{

		@Override
		public void OnItemUp(AlbumTypeBox.Item v, Bitmap out, Bitmap over)
		{
		}

		@Override
		public void OnItemDown(AlbumTypeBox.Item v, Bitmap out, Bitmap over)
		{
		}

		@Override
		public void OnItemClick(AlbumTypeBox.Item v)
		{
			// The tapped item's m_type is compared with the slot's frame id; only a different id
			// triggers setChangeStyle and a border reposition, so re-tapping the current frame
			// just closes the box.
			FrameItem item = v.m_info;
			int mNewFrameId = -1;
			if(null != item)
			{
				int index = img_array.get(currentIndex).getFrameId();
				mNewFrameId = item.m_type;
				if(index != mNewFrameId)
				{
					setChangeStyle(currentIndex, mNewFrameId);
					refreshFrame(mNewFrameId);
					System.gc();
				}

			}

			// Closing after a pick hides the box without animation; OnBoxBtn closes it with
			// animation.
			SetResBoxState(false, false);
		}

		@Override
		public void OnBoxBtn(View v)
		{
			// onBack also calls this with a null view to close the box with the back key.
			SetResBoxState(false, true);
		}

		@Override
		public void UpdatePageNum(int cur_page, int max_page)
		{
			if(mAlbumFrameBox != null)
			{
				// Forwards the picker's page counter to the box itself.
				mAlbumFrameBox.UpdatePageNum(cur_page, max_page);
			}
		}
	};

	/**
	 * Builds the catalogue once: 16 layouts with m_type 0–15 and classify 1, then 6 covers with
	 * m_type 16–21 and classify 2. The m_left, m_top, m_right and m_bottom values are fractions of
	 * the editor size that refresh turns into margins of the selection border, so 0 on all sides
	 * means the border covers the whole editor.
	 */
	public static ArrayList<FrameItem> GetFrames()
	{
		if(sAlbumFrameList == null)
		{
			sAlbumFrameList = new ArrayList<FrameItem>();
			FrameItem frameItem = null;
			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_1;
			frameItem.thumb = R.drawable.print_album_frame_thumb_1;// 缩略图
			frameItem.m_left = 0.0f;
			frameItem.m_top = 0.0f;
			frameItem.m_right = 0.0f;
			frameItem.m_bottom = 0.0f;
			frameItem.name = "版式1";
			frameItem.m_type = 0;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_2;
			frameItem.thumb = R.drawable.print_album_frame_thumb_2;// 缩略图
			// Layout 2 insets the photo area about 19 % on every side; with m_frW 938 the left
			// margin becomes (int)(938 × 0.189) = 177 px.
			frameItem.m_left = 0.189f;
			frameItem.m_top = 0.189f;
			frameItem.m_right = 0.186f;
			frameItem.m_bottom = 0.186f;
			frameItem.name = "版式2";
			frameItem.m_type = 1;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_3;
			frameItem.thumb = R.drawable.print_album_frame_thumb_3;// 缩略图
			frameItem.m_left = 0.083f;
			frameItem.m_top = 0.083f;
			frameItem.m_right = 0.081f;
			frameItem.m_bottom = 0.081f;
			frameItem.name = "版式3";
			frameItem.m_type = 2;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_4;
			frameItem.thumb = R.drawable.print_album_frame_thumb_4;// 缩略图
			frameItem.m_left = 0.164f;
			frameItem.m_top = 0.083f;
			frameItem.m_right = 0.0f;
			frameItem.m_bottom = 0.081f;
			frameItem.name = "版式4";
			frameItem.m_type = 3;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_5;
			frameItem.thumb = R.drawable.print_album_frame_thumb_5;// 缩略图
			frameItem.m_left = 0.0f;
			frameItem.m_top = 0.083f;
			frameItem.m_right = 0.164f;
			frameItem.m_bottom = 0.081f;
			frameItem.name = "版式5";
			frameItem.m_type = 4;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_6;
			frameItem.thumb = R.drawable.print_album_frame_thumb_6;// 缩略图
			frameItem.m_left = 0.0f;
			frameItem.m_top = 0.123f;
			frameItem.m_right = 0.0f;
			frameItem.m_bottom = 0.123f;
			frameItem.name = "版式6";
			frameItem.m_type = 5;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_7;
			frameItem.thumb = R.drawable.print_album_frame_thumb_7;// 缩略图
			frameItem.m_left = 0.122f;
			frameItem.m_top = 0.0f;
			frameItem.m_right = 0.122f;
			frameItem.m_bottom = 0.0f;
			frameItem.name = "版式7";
			frameItem.m_type = 6;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_8;
			frameItem.thumb = R.drawable.print_album_frame_thumb_8;// 缩略图
			frameItem.m_left = 0.245f;
			frameItem.m_top = 0.0f;
			frameItem.m_right = 0.0f;
			frameItem.m_bottom = 0.0f;
			frameItem.name = "版式8";
			frameItem.m_type = 7;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_9;
			frameItem.thumb = R.drawable.print_album_frame_thumb_9;// 缩略图
			frameItem.m_left = 0.0f;
			frameItem.m_top = 0.0f;
			frameItem.m_right = 0.245f;
			frameItem.m_bottom = 0.0f;
			frameItem.name = "版式9";
			frameItem.m_type = 8;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_10;
			frameItem.thumb = R.drawable.print_album_frame_thumb_10;// 缩略图
			frameItem.m_left = 0.434f;
			frameItem.m_top = 0.0f;
			frameItem.m_right = 0.0f;
			frameItem.m_bottom = 0.0f;
			frameItem.name = "版式10";
			frameItem.m_type = 9;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_11;
			frameItem.thumb = R.drawable.print_album_frame_thumb_11;// 缩略图
			frameItem.m_left = 0.0f;
			frameItem.m_top = 0.0f;
			frameItem.m_right = 0.434f;
			frameItem.m_bottom = 0.0f;
			frameItem.name = "版式11";
			frameItem.m_type = 10;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_12;
			frameItem.thumb = R.drawable.print_album_frame_thumb_12;// 缩略图
			frameItem.m_left = 0.0f;
			frameItem.m_top = 0.218f;
			frameItem.m_right = 0.0f;
			frameItem.m_bottom = 0.218f;
			frameItem.name = "版式12";
			frameItem.m_type = 11;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_13;
			frameItem.thumb = R.drawable.print_album_frame_thumb_13;// 缩略图
			frameItem.m_left = 0.026f;
			frameItem.m_top = 0.083f;
			frameItem.m_right = 0.026f;
			frameItem.m_bottom = 0.083f;
			frameItem.name = "版式13";
			frameItem.m_type = 12;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_14;
			frameItem.thumb = R.drawable.print_album_frame_thumb_14;// 缩略图
			frameItem.m_left = 0.029f;
			frameItem.m_top = 0.043f;
			frameItem.m_right = 0.027f;
			frameItem.m_bottom = 0.046f;
			frameItem.name = "版式14";
			frameItem.m_type = 13;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_15;
			frameItem.thumb = R.drawable.print_album_frame_thumb_15;// 缩略图
			frameItem.m_left = 0.029f;
			frameItem.m_top = 0.128f;
			frameItem.m_right = 0.027f;
			frameItem.m_bottom = 0.104f;
			frameItem.name = "版式15";
			frameItem.m_type = 14;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_frame_16;
			frameItem.thumb = R.drawable.print_album_frame_thumb_16;// 缩略图
			frameItem.m_left = 0.049f;
			frameItem.m_top = 0.049f;
			frameItem.m_right = 0.052f;
			frameItem.m_bottom = 0.052f;
			frameItem.name = "版式16";
			frameItem.m_type = 15;
			frameItem.classify = 1;
			sAlbumFrameList.add(frameItem);
			// 封面
			frameItem = new FrameItem();
			// Covers also set thumbScroll, the image shown over slot 0 in the strip; layouts do
			// not set it, and readers compare it with -1 before use.
			frameItem.m_ex = R.drawable.print_album_cover_1;
			frameItem.thumb = R.drawable.print_album_cover_thumb_1;// 缩略图
			frameItem.thumbScroll = R.drawable.print_album_scrollthumb_1;
			frameItem.m_left = 0.177f;
			frameItem.m_top = 0.176f;
			frameItem.m_right = 0.174f;
			frameItem.m_bottom = 0.176f;
			frameItem.name = "封面1";
			frameItem.m_type = 16;
			frameItem.classify = 2;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_cover_2;
			frameItem.thumb = R.drawable.print_album_cover_thumb_2;// 缩略图
			frameItem.thumbScroll = R.drawable.print_album_scrollthumb_2;
			frameItem.m_left = 0.07f;
			frameItem.m_top = 0.064f;
			frameItem.m_right = 0.057f;
			frameItem.m_bottom = 0.064f;
			frameItem.name = "封面2";
			frameItem.m_type = 17;
			frameItem.classify = 2;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_cover_3;
			frameItem.thumb = R.drawable.print_album_cover_thumb_3;// 缩略图
			frameItem.thumbScroll = R.drawable.print_album_scrollthumb_3;
			frameItem.m_left = 0.174f;
			frameItem.m_top = 0.077f;
			frameItem.m_right = 0.174f;
			frameItem.m_bottom = 0.077f;
			frameItem.name = "封面3";
			frameItem.m_type = 18;
			frameItem.classify = 2;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_cover_4;
			frameItem.thumb = R.drawable.print_album_cover_thumb_4;// 缩略图
			frameItem.thumbScroll = R.drawable.print_album_scrollthumb_4;
			frameItem.m_left = 0.096f;
			frameItem.m_top = 0.068f;
			frameItem.m_right = 0.096f;
			frameItem.m_bottom = 0.281f;
			frameItem.name = "封面4";
			frameItem.m_type = 19;
			frameItem.classify = 2;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_cover_5;
			frameItem.thumb = R.drawable.print_album_cover_thumb_5;// 缩略图
			frameItem.thumbScroll = R.drawable.print_album_scrollthumb_5;
			frameItem.m_left = 0.109f;
			frameItem.m_top = 0.057f;
			frameItem.m_right = 0.109f;
			frameItem.m_bottom = 0.057f;
			frameItem.name = "封面5";
			frameItem.m_type = 20;
			frameItem.classify = 2;
			sAlbumFrameList.add(frameItem);

			frameItem = new FrameItem();
			frameItem.m_ex = R.drawable.print_album_cover_6;
			frameItem.thumb = R.drawable.print_album_cover_thumb_6;// 缩略图
			frameItem.thumbScroll = R.drawable.print_album_scrollthumb_6;
			frameItem.m_left = 0.167f;
			frameItem.m_top = 0.148f;
			frameItem.m_right = 0.156f;
			frameItem.m_bottom = 0.148f;
			frameItem.name = "封面6";
			frameItem.m_type = 21;
			frameItem.classify = 2;
			sAlbumFrameList.add(frameItem);
		}
		return sAlbumFrameList;
	}

	/**
	 * Linear search by m_type; since each entry's m_type equals its position, an id from 0 to 21
	 * finds one entry and any other id returns null.
	 */
	public static FrameItem getPrintAlbumFrame(int id)
	{
		synchronized(THREAD_LOCK)
		{
			int len = GetFrames().size();
			FrameItem item = null;
			for(int i = 0;i < len;i++)
			{
				item = GetFrames().get(i);
				if(item.m_type == id)
				{
					return item;
				}
			}
			return null;
		}
	}

	/**
	 * 搜索
	 * 
	 * @param in 数组
	 * @param search 要查询的值
	 * @return 索引
	 */
	public static int arraySearch(int[] in,int search)
	{
		int i = 0;
		for(;i < in.length;i++)
		{
			if(in[i] == search)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns a new list each call but with the shared FrameItem objects: a null filter returns
	 * all 22, while {1} returns the 16 layouts and {2} the 6 covers, matched through arraySearch
	 * on classify.
	 */
	public static ArrayList<FrameItem> getPrintAlbumFrames(int[] filter)
	{
		synchronized(THREAD_LOCK)
		{
			ArrayList<FrameItem> frames = new ArrayList<FrameItem>();
			int len = GetFrames().size();
			FrameItem info = null;
			for(int i = 0;i < len;i++)
			{
				info = GetFrames().get(i);
				if(filter != null)
				{
					if(info != null && arraySearch(filter, info.classify) >= 0)
					{
						frames.add(info);
					}
				}
				else
				{
					if(info != null)
					{
						frames.add(info);
					}
				}
			}
			return frames;
		}
	}

	private void refresh(final Context context)
	{
		// Margins of the selection border come from the current slot's frame; e.g. frame 1 with
		// m_frW = m_frH = 938 gives left/top 177 and right/bottom 174 (938 × 0.186 = 174.5,
		// truncated).
		FrameItem frameInfo = getPrintAlbumFrame(img_array.get(currentIndex).getFrameId());

		frameParams.leftMargin = (int)(m_frW * frameInfo.m_left);
		frameParams.topMargin = (int)(m_frH * frameInfo.m_top);
		frameParams.rightMargin = (int)(m_frW * frameInfo.m_right);
		frameParams.bottomMargin = (int)(m_frH * frameInfo.m_bottom);
	}

	// 选中图片区域的边框
	public void setFrameChoose(Context context)
	{

		// frameParams must exist before refresh writes margins into it. The border is created
		// once, hidden, and callers check rBorder2 == null before calling this, so later frame
		// changes only update its params through refreshFrame.
		frameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		refresh(context);
		rBorder2 = new RelativeLayout(context);
		rBorder2.setVisibility(View.GONE);
		rBorder.addView(rBorder2, frameParams);

		// Four bars of 3 scaled px in the same colour, one per edge, are pinned to the left, top,
		// right and bottom of rBorder2.
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(Print5RPhotoPage.getRealPixel2(3), ViewGroup.LayoutParams.MATCH_PARENT);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout l = new RelativeLayout(context);
		l.setBackgroundColor(0xff57c7cd);
		rBorder2.addView(l, lparams);

		RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Print5RPhotoPage.getRealPixel2(3));
		tparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout t = new RelativeLayout(context);
		t.setBackgroundColor(0xff57c7cd);
		rBorder2.addView(t, tparams);

		RelativeLayout.LayoutParams r2params = new RelativeLayout.LayoutParams(Print5RPhotoPage.getRealPixel2(3), ViewGroup.LayoutParams.MATCH_PARENT);
		r2params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout r = new RelativeLayout(context);
		r.setBackgroundColor(0xff57c7cd);
		rBorder2.addView(r, r2params);

		RelativeLayout.LayoutParams bparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Print5RPhotoPage.getRealPixel2(3));
		bparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout b = new RelativeLayout(context);
		b.setBackgroundColor(0xff57c7cd);
		rBorder2.addView(b, bparams);

	}

	// 主图
	public void setImgLayout(final Context context)
	{
		// Rebuilds the slot list from scratch: bitmaps are released, slots and strip views
		// removed, so any photos already assigned are dropped; setMaxPhotoSize relies on this to
		// resize the album.
		clearBit();
		img_array.clear();
		mImgScrollLay.removeAllViews();
		frameLay.removeAllViews();
		// 中心编辑图片
		m_view = new GrilView(context, m_frW, m_frH);
		m_view.setOnClickListener(mClickListener);
		m_view.setWantRotate(false);

		m_view.InitData(new GrilView.ControlCallback()
		{
			@Override
			public void SelectPendant(int typeid)
			{

			}

			@Override
			public Bitmap MakeShowPendant(Object info,int w,int h)
			{
				return MakeBmpV2.DecodeImage(context, info, 0, -1, w / 2, h / 2, Bitmap.Config.ARGB_8888);
			}

			@Override
			public Bitmap MakeShowImg(Object info,int w,int h)
			{
				return  MakeBmpV2.DecodeImage(context,info, 0, -1, w, h, Bitmap.Config.ARGB_8888);
			}

			@Override
			public Bitmap MakeShowFrame(Object info,int w,int h)
			{
				return MakeBmpV2.DecodeImage(context, info, 0, -1, w, h, Bitmap.Config.ARGB_8888);
			}

			@Override
			public Bitmap MakeShowBK(Object info,int w,int h)
			{
				return MakeBmpV2.DecodeImage(context, info, 0, -1, w, h, Bitmap.Config.ARGB_8888);
			}

			@Override
			public Bitmap MakeOutputPendant(Object info,int w,int h)
			{
				return MakeBmpV2.DecodeImage(context, info, 0, -1, w, h, Bitmap.Config.ARGB_8888);
			}

			@Override
			public Bitmap MakeOutputImg(Object info,int w,int h)
			{
				// Output images decode with a different flag from preview images, then get the
				// brightness of slot curIndex when its value is neither -1 nor 0, matching what
				// OnImg shows on screen.
				Bitmap out = MakeBmpV2.DecodeImage(context, info, 0, 1, w, h, Bitmap.Config.ARGB_8888);
				if(curIndex != -1)
				{
					curSeekValue = img_array.get(curIndex).getSeekValue();
					if(curSeekValue != -1 && curSeekValue != 0)
					{
						out = filter.printAdjust(out, MAX_BRI, MAX_CONT, MAX_OPA, curSeekValue);
					}
				}
				return out;
			}

			@Override
			public Bitmap MakeOutputFrame(Object info,int w,int h)
			{
				return MakeBmpV2.DecodeImage(context, info, 0, -1, w, h, Bitmap.Config.ARGB_8888);
			}

			@Override
			public Bitmap MakeOutputBK(Object info,int w,int h)
			{
				return MakeBmpV2.DecodeImage(context, info, 0, -1, w, h, Bitmap.Config.ARGB_8888);
			}

			@Override
			public void onClick()
			{
				// A tap on the editor toggles the toolbar and the selection border.
				setToolVisible();
			}

			@Override
			public void onChange()
			{
				// Any edit in the editor marks the album as unsaved for onBack.
				s_loseInquire = true;
			}

			@Override
			public int getRotation(Object info)
			{
				// Rotation of a path comes from the first element of CommonUtils.GetImgInfo.
				return CommonUtils.GetImgInfo((String)info)[0];
			}

			@Override
			public ArrayList<FrameItem> getFrameList()
			{
				return getPrintAlbumFrames(null);
			}
		});
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(m_frW, m_frH);
		fParams.gravity = Gravity.CENTER;
		m_view.setLayoutParams(fParams);
		frameLay.addView(m_view);
		// The view buffer is created only after the view has its size and sits in frameLay.
		m_view.CreateViewBuffer();
		m_view.SetOperateMode(4);
		m_view.UpdateUI();
		// Slot 0 is the cover: page type 1, with the randomly chosen cover as both frame id and
		// type.
		mImageShow = new ImageShow();
		img_array.add(mImageShow);
		mImageShow.setIsLeftPage(1);
		mImageShow.setFrameId(mAlbumCoverId);
		mImageShow.setmType(mAlbumCoverId);

		// The first thumbnail gets an 8 hdpi px left margin; page thumbnails use 4 px.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(m_ThumbW, m_ThumbH);
		lparams.leftMargin = ShareData.PxToDpi_hdpi(8);
		lparams.gravity = Gravity.CENTER_VERTICAL;
		ThumbItem item = new ThumbItem(context, mImageShow);
		mImgScrollLay.addView(item, lparams);

		// Each pass adds a left page (2) and a right page (3); for imgMaxSize 20, i runs 0, 2, …,
		// 18, giving 10 pairs, and for imgMaxSize 5 it runs 0, 2, giving 2 pairs.
		for(int i = 0;i < imgMaxSize - 1;i = i + 2)
		{
			mImageShow = new ImageShow();
			img_array.add(mImageShow);
			mImageShow.setIsLeftPage(2);
			lparams = new LinearLayout.LayoutParams(m_ThumbW, m_ThumbH);
			lparams.leftMargin = ShareData.PxToDpi_hdpi(4);
			lparams.gravity = Gravity.CENTER_VERTICAL;
			item = new ThumbItem(context, mImageShow);
			mImgScrollLay.addView(item, lparams);
			mImageShow = new ImageShow();
			img_array.add(mImageShow);
			mImageShow.setIsLeftPage(3);
			lparams = new LinearLayout.LayoutParams(m_ThumbW, m_ThumbH);
			// A negative left margin pulls each right-page thumbnail under its left neighbour so a
			// pair looks like an open spread; only the last pair (i + 2 ≥ imgMaxSize - 1, e.g. i =
			// 18 for 20) gets the closing 8 px right margin.
			lparams.leftMargin = ShareData.PxToDpi_hdpi(-5);
			if(i + 2 >= imgMaxSize - 1)
			{
				lparams.rightMargin = ShareData.PxToDpi_hdpi(8);
			}
			lparams.gravity = Gravity.CENTER_VERTICAL;
			item = new ThumbItem(context, mImageShow);
			mImgScrollLay.addView(item, lparams);
		}
	}

	/**
	 * Computes sizes and defaults used by the layout code; it also resets the static currentIndex
	 * and picks the initial cover.
	 */
	public void setNumeber(Context context)
	{
		// The editor is 87 % of the screen width rounded down to an even number: 1080 px gives
		// (int)939.6 = 939, then 939 / 2 × 2 = 938, and the height is set equal to it.
		m_frW = (int)(ShareData.getScreenW() * 0.87f) / 2 * 2;
		m_frH = m_frW;
		// Thumbnails and their decode scale are 23 % of the screen width, rounded; 1080 px gives
		// 248.
		m_ThumbW = Math.round(ShareData.getScreenW() * 0.23f);
		m_ThumbH = m_ThumbW;
		m_scaleW = Math.round(ShareData.getScreenW() * 0.23f);
		m_scaleH = m_scaleW;
		// Temp folder for rendered slot images and for the upload zip; it is created here if
		// missing.
		filePath = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/temp";
		File file = new File(filePath);
		if(!file.exists())
		{
			file.mkdirs();
		}
		currentIndex = 0;
		thumb_bg_right_out = R.drawable.print_album_thumb_bg_right;
		thumb_bg_right_over = R.drawable.print_album_thumb_bg_right_over;
		thumb_bg_left_out = R.drawable.print_album_thumb_bg_left;
		thumb_bg_left_over = R.drawable.print_album_thumb_bg_left_over;
		messge = " ";
		messge2 = " ";
		mQuality = 95;
		// Height of every rendered slot image in saveAll.
		saveSizeH = 768;

		// setType(0) also triggers the first catalogue build through getPrintAlbumFrame.
		setType(0);
		// Math.random() is in [0, 1), so the index is 0–5; e.g. 0.5 gives index 3 and cover 19.
		int index = (int)(Math.random() * mAlbumCovers.length);
		mAlbumCoverId = mAlbumCovers[index];
	}

	// 首次进来弹框提示
	private void setImgDialog(final Context context)
	{
		// The overlay appears whenever TagMgr.CheckTag reports true for the intro tag; tapping it
		// calls SetTag for the same tag.
		if(TagMgr.CheckTag(context, "printAlbum_intro_2.0.6"))
		{
			if(reMainLay.getVisibility() == View.GONE)
			{
				reMainLay.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setToolbar(final Context context)
	{
		// toolbar
		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The toolbar is bottom-centred inside mImgLay, 40 hdpi px above its bottom, so it
		// overlays the lower part of the editor.
		rparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rparams.bottomMargin = ShareData.PxToDpi_hdpi(40);

		mToolBarView = new ToolBarView(context);
		mToolBarView.setChangeModeButtonImage(R.drawable.print_album_toolbar_album_frame_out, R.drawable.print_album_toolbar_album_frame_over);
		mToolBarView.InitData(new ToolBarView.ToolBarCallback()
		{

			@Override
			public void onClickReplace()
			{
				// 替换初始照片事件
				choicePrintImage(ADD_SINGER_CODE);
			}

			@Override
			public void OnSeekBarStop(int index)
			{
				// The filter runs only when the slider is released, through handler1 message 1,
				// while OnSeekBarChanged just stores the value.
				Message msg = new Message();
				msg.what = 1;
				handler1.sendMessage(msg);
			}

			@Override
			public void OnSeekBarChanged(int index)
			{
				curSeekValue = index;
			}

			@Override
			public void OnClickZoomOut()
			{
				// Zoom steps change both scales by 0.05, then GrilView.ResetImgData is given the
				// editor size, rotation 0, the current frame and the catalogue before redrawing.
				m_view.m_img.m_scaleX -= 0.05;
				m_view.m_img.m_scaleY -= 0.05;
				GrilView.ResetImgData(m_view.m_img, m_frW, m_frH, 0, m_view.m_frame, getPrintAlbumFrames(null));
				m_view.UpdateUI();
			}

			@Override
			public void OnClickZoomIn()
			{
				m_view.m_img.m_scaleX += 0.05;
				m_view.m_img.m_scaleY += 0.05;
				GrilView.ResetImgData(m_view.m_img, m_frW, m_frH, 0, m_view.m_frame, getPrintAlbumFrames(null));
				m_view.UpdateUI();
			}

			@Override
			public void OnClickRotate()
			{

				// Rotation clears m_scaleX and asks ResetImgData for a 90° turn.
				m_view.m_img.m_scaleX = 0;
				GrilView.ResetImgData(m_view.m_img, m_frW, m_frH, 90, m_view.m_frame, getPrintAlbumFrames(null));
				m_view.UpdateUI();
				System.gc();
			}

			@Override
			public void OnClickLight()
			{
				if(mToolBarView.seekBar.getVisibility() == View.GONE)
				{
					// On the first open for a slot with no value (-1), brightness starts at 50,
					// applied to a copy of curBit and saved on the slot before the bar shows.
					if(curSeekValue == -1)
					{
						Bitmap b = curBit.copy(Bitmap.Config.ARGB_8888, false);
						curSeekValue = 50;
						m_view.m_img.m_bmp = filter.printAdjust(b, MAX_BRI, MAX_CONT, MAX_OPA, curSeekValue);
						img_array.get(currentIndex).setSeekValue(curSeekValue);
						m_view.UpdateUI();
					}
					mToolBarView.showSeekBar(true);
					// The bar is set from the slot's stored value, not from curSeekValue.
					mToolBarView.setProgress(img_array.get(currentIndex).getSeekValue());
				}
				else
				{
					mToolBarView.showSeekBar(false);
				}
			}

			@Override
			public void OnClickChange()
			{
				// The box opens with animation and shows covers for slot 0 (type 1) and layouts
				// for page slots.
				SetResBoxState(true, true);
				if(img_array.get(currentIndex).getIsLeftPage() == 1)
				{
					setCoverDataToBoxUI();
				}
				else
				{
					setFrameDataToBoxUI();
				}

			}
		});
		mImgLay.addView(mToolBarView, rparams);
		mToolBarView.setVisibility(View.GONE);
	}

	public void setType(int id)
	{
		// id must be an existing m_type, because the lookup result is used directly; since m_type
		// equals id for every entry, mType and frameId end up equal.
		mType = getPrintAlbumFrame(id).m_type;
		frameId = id;
	}

	public void setPhotosInfo2(List<String> paths)
	{
		setPhotos(paths);
	}

	public void setPhotosInfo(ArrayList<ImageShow> mImageShow)
	{
		setItems(mImageShow);
	}

	public void setGoodsId(String goodsId)
	{
		// GOODS_ID is static, so this changes the value for every instance.
		GOODS_ID = goodsId;
	}

	public void setMaxPhotoSize(int size)
	{
		// Rebuilding the slots drops any photos already set, so this must come before the photo
		// setters; SetData calls them in that order.
		imgMaxSize = size;
		setImgLayout(getContext());
	}

	public void setPhotos(List<String> paths)
	{

		// 显示"正在加载中..."的进度条
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		// With the intro tag check true, the tag is set and no spinner is shown; otherwise a
		// non-cancelable spinner shows until setImgThumb dismisses it at the last photo.
		if(TagMgr.CheckTag(this.getContext(), "printAlbum_intro_2.0.6"))
		{
			TagMgr.SetTag(this.getContext(), "printAlbum_intro_2.0.6");
		}
		else
		{
			mProgressDialog = ProgressDialog.show(getContext(), "", "正在加载图片...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		// Paths go to slots in order starting with the cover slot.
		showImg(paths);
	}

	public void setItems(ArrayList<ImageShow> mImageShow)
	{

		// 显示"正在加载中..."的进度条
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		// Same spinner rule as setPhotos; here whole ImageShow records are copied into the slots.
		if(TagMgr.CheckTag(this.getContext(), "printAlbum_intro_2.0.6"))
		{
			TagMgr.SetTag(this.getContext(), "printAlbum_intro_2.0.6");
		}
		else
		{
			mProgressDialog = ProgressDialog.show(getContext(), "", "正在加载图片...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		showItems(mImageShow);
	}

	private void SetResBoxState(boolean isOpen,boolean hasAnimation)
	{

		// Any running slide is cleared first so a new open or close starts from a known position.
		mAlbumFrameBox.clearAnimation();

		// Offsets are fractions of the box's own height: opening slides from 1 (one box height
		// down) to 0, and closing sets GONE then runs 0 to 1.
		int start = 0;
		int end = 1;
		if(isOpen)
		{
			mAlbumFrameBox.setVisibility(View.VISIBLE);
			start = 1;
			end = 0;

		}
		else
		{
			mAlbumFrameBox.setVisibility(View.GONE);
		}

		if(hasAnimation)
		{
			AnimationSet as = new AnimationSet(true);
			TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
			ta.setDuration(350);
			as.addAnimation(ta);
			mAlbumFrameBox.startAnimation(as);
		}

	}

	private void setFrameDataToBoxUI()
	{
		// Layouts only (classify 1) for page slots.
		int[] filter = { 1 };
		ArrayList<FrameItem> mFrames = getPrintAlbumFrames(filter);
		mAlbumFrameBox.SetData(mFrames);
		mAlbumFrameBox.setTitle("请选择排版方式");
	}

	private void setCoverDataToBoxUI()
	{
		// Covers only (classify 2) for slot 0.
		int[] filter = { 2 };
		ArrayList<FrameItem> mFrames = getPrintAlbumFrames(filter);
		mAlbumFrameBox.SetData(mFrames);
		mAlbumFrameBox.setTitle("请选择封面");
	}

	private void pieceImage()
	{
		// Shows the packing spinner with messge, which the click handler sets before calling this
		// and handler1 updates per slot.
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = ProgressDialog.show(getContext(), "", messge);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The background asset is copied to the printer folder only when the file is not
				// already there.
				String bgPath = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/printer" + File.separator + mPulzzeBgPath;
				File file = new File(bgPath);
				if(!file.exists())
				{
					SaveAssetsFile(getContext(), RES_ASSET_FOLDE, SysConfig.GetSDCardPath() + "/zaldeZo/appdata/printer", mPulzzeBgPath);
				}

				images.clear();

				// saveAll returns a new list, so images ends up holding the rendered slot paths
				// followed by the composed cover from pieceCoverImage.
				images = saveAll();

				String cover = pieceCoverImage();
				images.add(cover);
				Handler handler1 = new Handler(Looper.getMainLooper());
				// 在主线程中刷新界面
				handler1.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(null != mProgressDialog)
						{
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}

						// Back on the main thread the editor is reloaded for currentIndex, since
						// the save routines loaded other slots into it.
						OnImg(currentIndex);
						m_view.UpdateUI();

						// upload_state was set by handler1 when the progress message for the last
						// slot index was handled; only then does upload start and the unsaved flag
						// and saved draft get cleared.
						if(upload_state == true)
						{
							s_loseInquire = false;
							PrinterNetCore.clearChoosedImage(3);
							UpLoad(images);
						}
					}
				});
			}
		}).start();
	}

	// 拼大图
	private String pieceCoverImage()
	{
		// Composes a 1654 × 768 canvas, draws the cover output starting at x 886 through
		// OnSaveCover, and saves it under a name from PhotoLomoPage.makePhotoName, drawing new
		// names until one is unused; the canvas is destroyed afterwards.
		ProcessorV2.Fill_Step1CreateImage(1654, 768);
		OnSaveCover();
		String fileName = PhotoLomoPage.makePhotoName();
		String path = filePath + File.separator + fileName;
		while(new File(path).exists()) path = filePath + File.separator + PhotoLomoPage.makePhotoName();

		ProcessorV2.Fill_Step3SaveImageSafe(path, mQuality);
		ProcessorV2.Fill_Step4DestroyImage();
		return path;

	}

	private void UpLoad(final ArrayList<String> paths)
	{

		// A blocking spinner covers the time PrinterNetCore.getSerialNum takes on the worker
		// thread.
		if(null != mProgressDialog)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("照片正在上传中,请稍候…");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				mSerial = PrinterNetCore.getSerialNum(getContext());

				Handler handler1 = new Handler(Looper.getMainLooper());
				// 在主线程中刷新提示信息
				handler1.post(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							if(null != mProgressDialog)
							{
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}

							// A null or empty serial shows a network message and stops; anything
							// thrown in this block ends in the same error toast.
							if(mSerial != null && mSerial.length() > 0)
							{

								String path = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/temp";
								// 建目录
								File album = new File(path);
								if(!album.exists())
								{
									album.mkdirs();
								}

								// The zip and its entries are named from the serial: <serial>.zip
								// holds <serial>_0.jpg, <serial>_1.jpg and so on, in the order of
								// paths.
								zipFile = path + "/" + mSerial + ".zip";
								File dstFile = new File(zipFile);
								String imagePath = null;
								String fileName = null;
								File file = null;
								String dst = null;
								ArrayList<File> imgList = new ArrayList<File>();

								int size = paths.size();

								for(int i = 0;i < size;i++)
								{
									imagePath = paths.get(i);
									fileName = path + "/" + mSerial + "_" + i + ".jpg";
									dst = PhotoLomoPage.copyFileTo(imagePath, fileName);
									// The first failed copy shows a toast and stops before the zip
									// is built, so no order is sent.
									if(dst == null)
									{
										Toast.makeText(getContext(), "照片处理异常，请重试!", Toast.LENGTH_SHORT).show();
										return;
									}
									file = new File(fileName);
									imgList.add(file);
								}
								ZipUtils.zipFiles(imgList, dstFile);

								HashMap<String,Object> params = new HashMap<String,Object>();
								// The order parameter carries the serial, GOODS_ID and app
								// version, plus a flag that is 1 when PrinterNetCore.isAvilible
								// finds either of two app names and -1 otherwise.
								params.put("data", "http://orders.example/beautyindex.php?r=index/order" + "&id=" + mSerial + "&goods_id=" + GOODS_ID + "&appver=" + SysConfig.GetAppVerNoSuffix(getContext()) + "&installedAlipay=" + ( !PrinterNetCore.isAvilible(getContext(), "com.eg.android.AlipayGphone") && !PrinterNetCore.isAvilible(getContext(), "支付宝快捷支付服务") ? -1 : 1));
								params.put("serial", mSerial); // 订单号
								params.put("file", zipFile); // 地址
								
								// The site receives the order map with the zip path and serial and
								// continues the order flow.
								mSite.OnMyIndent(getContext(), params);

								
							}
							else
							{
								my.zaldeZo.Utils.msgBox(getContext(), "获取数据失败，请检查网络连接是否正常，稍后重试!");
							}

						}
						catch(Throwable e)
						{
							e.printStackTrace();
							Toast.makeText(getContext(), "照片处理异常，请重试!", Toast.LENGTH_SHORT).show();
							return;
						}

					}
				});

			}
		}).start();
	}

	// 新增加图
	private void showImg(final List<String> filespath)
	{
		// Paths fill slots from index 0, so the list must not be longer than img_array; each slot
		// gets its own thumbnail thread, and the last index is passed so that thread closes the
		// spinner. An empty or null list calls OnImg(-1), which does nothing.
		if(filespath != null && filespath.size() > 0)
		{
			for(int i = 0;i < filespath.size();i++)
			{
				img_array.get(i).setmPath(filespath.get(i));
				setImgThumb(i, filespath.size() - 1);
			}

		}
		else
		{
			OnImg(-1);
		}
	}

	private void showItems(final ArrayList<ImageShow> items)
	{
		if(items != null && items.size() > 0)
		{

			// The count is capped at imgMaxSize: 25 items with imgMaxSize 20 copy items 0–19 and
			// pass 19 as the last index.
			int i = items.size() > imgMaxSize ? imgMaxSize : items.size();
			for(int i1 = 0;i1 < items.size() && i1 < imgMaxSize;i1++)
			{
				img_array.get(i1).set(items.get(i1));
				setImgThumb(i1, i - 1);
			}

		}
		else
		{
			OnImg(-1);
		}
	}

	// 缩略图懒加载
	private void setImgThumb(final int i,final int lastID)
	{

		// The thumbnail decodes on a worker thread, and all view changes are posted to the main
		// looper.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Decoded at the thumbnail size, so getImgScale subsamples, rotates and
				// center-crops it.
				final Bitmap bitThumb = getImgScale(i, img_array.get(i).getmPath(), m_scaleW, m_scaleH, m_ThumbW, m_ThumbH);

				img_array.get(i).setmImg_thumb(bitThumb);
				Handler handler1 = new Handler(Looper.getMainLooper());
				handler1.post(new Runnable()
				{
					// 在主线程中刷新界面
					@Override
					public void run()
					{
						img_array.get(i).getmImageView().setImageBitmap(img_array.get(i).getmImg_thumb());
						// A slot's border layout starts INVISIBLE in ThumbItem and becomes visible
						// once it has a thumbnail.
						if(img_array.get(i).getRelaV() != View.VISIBLE)
						{
							img_array.get(i).setRelaV(View.VISIBLE);
						}
						// Only the cover thumbnail, while the editor is still on slot 0, reveals
						// the editor, loads the slot, highlights it and builds the selection
						// border if needed.
						if(currentIndex == 0 && i == 0)
						{
							mImgLay.setVisibility(View.VISIBLE);
							OnImg(i);
							upDataUI(i);
							setDelIcon(i, View.VISIBLE);
							if(rBorder2 == null)
							{
								setFrameChoose(getContext());
							}
						}
						if(lastID != -1)
						{
							// When the slot at lastID is handled, the remaining empty slots are
							// revealed with their add icons and the loading spinner is closed.
							if(i == lastID)
							{
								for(int j = lastID + 1;j < img_array.size();j++)
								{
									if(img_array.get(j).getRelaV() == View.INVISIBLE)
									{
										img_array.get(j).setRelaV(View.VISIBLE);

									}
								}
								if(mProgressDialog != null)
								{
									mProgressDialog.dismiss();
									mProgressDialog = null;
								}
							}
						}
						System.gc();
					}
				});
			}
		}).start();

	}

	private void setImgThumb(final int i)
	{
		// -1 as lastID skips the reveal and spinner step.
		setImgThumb(i,-1);
	}

	private void setImgThumbCur(final String path)
	{
		if(mProgressDialog != null)
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = ProgressDialog.show(getContext(), "", "正在载入图片...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The new path is stored on the worker thread before decoding; the slot was
				// already cleared by onPageResult.
				img_array.get(currentIndex).setmPath(path);
				final Bitmap bitThumb = getImgScale(currentIndex, img_array.get(currentIndex).getmPath(), m_scaleW, m_scaleH, m_ThumbW, m_ThumbH);
				img_array.get(currentIndex).setmImg_thumb(bitThumb);
				Handler handler1 = new Handler(Looper.getMainLooper());
				handler1.post(new Runnable()
				{
					// 在主线程中刷新界面
					@Override
					public void run()
					{
						img_array.get(currentIndex).getmImageView().setImageBitmap(img_array.get(currentIndex).getmImg_thumb());
						// For the cover slot the strip overlay is set back to the cover frame's
						// thumbScroll image.
						if(img_array.get(currentIndex).getIsLeftPage() == 1)
						{
							if(img_array.get(currentIndex).getFrameId() != -1)
							{
								FrameItem item = getPrintAlbumFrame(img_array.get(currentIndex).getFrameId());
								if(item != null)
								{
									if(item.thumbScroll != -1)
									{
										img_array.get(currentIndex).getmCover().setImageResource(item.thumbScroll);
									}
								}
							}
						}
						// Reloading puts the new photo in the editor; with no saved shape OnImg
						// reads it from the path.
						OnImg(currentIndex);
						if(rBorder2 == null)
						{
							setFrameChoose(getContext());
						}
						if(mProgressDialog != null)
						{
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						System.gc();
					}
				});
			}
		}).start();

	}

	// 显示addicon和删除icon
	private void setDelIcon(int viewId,int visibility)
	{
		// Delegates to ImageShow.setDelV for the slot's delete icon.
		img_array.get(viewId).setDelV(visibility);
	}

	// 主图载入显示
	private void OnImg(int i)
	{
		// -1 is the no-photo case from showImg and showItems and leaves everything unchanged.
		if(i != -1)
		{
			if(rBorder2 != null)
			{
				rBorder2.setVisibility(View.GONE);
			}

			// The slider shows only for slots that have a brightness value; the toolbar is hidden
			// on every slot load.
			curSeekValue = img_array.get(i).getSeekValue();
			if(curSeekValue == -1)
			{
				mToolBarView.showSeekBar(false);
			}
			else
			{
				mToolBarView.showSeekBar(true);
				mToolBarView.setProgress(curSeekValue);
			}

			mToolBarView.setVisibility(View.GONE);

			// Switching slots animates a page turn forward for a higher index and backward for a
			// lower one, then puts the old slot's strip background back to its normal image and
			// hides its delete icon.
			if(currentIndex != i)
			{
				if(currentIndex < i)
				{
					next();
				}
				else
				{
					prev();
				}
				if(img_array.get(currentIndex).getIsLeftPage() == 2)
				{
					img_array.get(currentIndex).getmCover().setImageResource(thumb_bg_left_out);
				}
				else if(img_array.get(currentIndex).getIsLeftPage() == 3)
				{
					img_array.get(currentIndex).getmCover().setImageResource(thumb_bg_right_out);
				}
				setDelIcon(currentIndex, View.GONE);
				// currentIndex must change before upDataUI so the book background and shadow
				// follow the new slot.
				currentIndex = i;
				upDataUI(currentIndex);
				setDelIcon(i, View.VISIBLE);
			}
			// The frame is applied before the image so a first-time frame id is assigned by
			// reSetFrame2.
			reSetFrame(i);
			// First visit: the editor loads the photo from its path and its shape is cloned into
			// the slot; curBit then takes that unfiltered bitmap.
			if(img_array.get(i).getItem() == null)
			{
				String ResId = img_array.get(i).getmPath();
				m_view.SetImg(ResId, null);
				if(img_array.get(i).getItem() == null)
				{
					savemItem(i);
				}
				curBit = img_array.get(i).getItem().m_bmp;

			}
			else
			{
				// A slot's bitmap may have been recycled when leaving it, or by copyImg. If so it
				// is rebuilt from the path at the shape's stored size.
				// A slot with a brightness value is also rebuilt, since its bitmap may be adjusted.
				if(img_array.get(i).getItem().m_bmp == null || img_array.get(i).getItem().m_bmp.isRecycled() || curSeekValue != -1)
				{
					createBit(i);
				}
				// curBit keeps the unfiltered bitmap, and the filter runs on a copy. Slider
				// updates (handler what=1, OnClickLight) always start from curBit, so repeated
				// adjustments do not stack. As in the output, -1 and 0 are not filtered.
				curBit = img_array.get(i).getItem().m_bmp;
				if(curSeekValue != -1 && curSeekValue != 0)
				{
					Bitmap b = curBit.copy(Bitmap.Config.ARGB_8888, false);
					img_array.get(i).getItem().m_bmp = filter.printAdjust(b, MAX_BRI, MAX_CONT, MAX_OPA, curSeekValue);
				}
				// The stored shape, now with a rebuilt or filtered bitmap, is pushed back into the
				// editor.
				getmItem2(i);
				m_view.UpdateUI();
			}

		}
	}

	// 书本样式
	private void upDataUI(final int index)
	{
		// Styles the book around the editor for the slot type: left pages get the left background
		// with the shadow on the editor's right edge, right pages the mirror image, and the cover
		// gets its own background with no shadow.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, m_frH);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		if(img_array.get(index).getIsLeftPage() == 2)
		{

			containViewBg.setImageResource(R.drawable.print_album_bg_left);
			img_array.get(index).getmCover().setImageResource(thumb_bg_left_over);
			params.addRule(RelativeLayout.ALIGN_RIGHT, ID_VIEW_LAY);
			shadowView.setLayoutParams(params);
			BitmapDrawable drawable = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.print_album_shadow_left));
			drawable.setTileModeY(Shader.TileMode.REPEAT);
			shadowView.setBackgroundDrawable(drawable);
		}
		else if(img_array.get(index).getIsLeftPage() == 3)
		{
			containViewBg.setImageResource(R.drawable.print_album_bg_right);
			img_array.get(index).getmCover().setImageResource(thumb_bg_right_over);
			params.addRule(RelativeLayout.ALIGN_LEFT, ID_VIEW_LAY);
			shadowView.setLayoutParams(params);
			BitmapDrawable drawable = new BitmapDrawable(this.getResources(), BitmapFactory.decodeResource(this.getResources(), R.drawable.print_album_shadow_right));
			drawable.setTileModeY(Shader.TileMode.REPEAT);
			shadowView.setBackgroundDrawable(drawable);
		}
		else if(img_array.get(index).getIsLeftPage() == 1)
		{
			// The cover's strip overlay comes from its frame's thumbScroll, or the first cover's
			// image when no frame or image is found.
			FrameItem info = getPrintAlbumFrame(img_array.get(index).getFrameId());
			if(info != null && info.thumbScroll != -1)
			{
				img_array.get(index).getmCover().setImageResource(info.thumbScroll);
			}
			else
			{
				img_array.get(index).getmCover().setImageResource(R.drawable.print_album_scrollthumb_1);
			}

			containViewBg.setImageResource(R.drawable.print_album_bg_cover);
			shadowView.setBackgroundDrawable(null);
		}
	}

	private void OnImg2(final int i)
	{

		// Loads a slot into the editor without redrawing, for the save routines: a stored shape is
		// reused through SetImg2, otherwise the photo is loaded from its path.
		reSetFrame2(i);

		if(img_array.get(i).getItem() == null)
		{

			m_view.SetImg(img_array.get(i).getmPath(), null);

		}
		else
		{
			m_view.SetImg2(img_array.get(i).getItem());
		}
	}

	private void reSetFrame(final int i)
	{

		// Same as reSetFrame2 followed by an editor redraw.
		reSetFrame2(i);

		m_view.UpdateUI();
	}

	private void reSetFrame2(final int i)
	{
		// A slot with frame id -1 gets one here: the cover takes mAlbumCoverId, and a page takes
		// (int)(Math.random() × 8), one of layouts 0–7; both type and id are stored on the slot.
		if(img_array.get(i).getFrameId() == -1)
		{
			if(img_array.get(i).getIsLeftPage() == 1)
			{
				mType = mAlbumCoverId;
				frameId = mType;
			}
			else
			{
				mType = (int)(Math.random() * 8);
				frameId = mType;
			}
			img_array.get(i).setmType(mType);
			img_array.get(i).setFrameId(frameId);
		}
		// The editor frame is set only when the frame has an m_ex value.
		if(getPrintAlbumFrame(img_array.get(i).getFrameId()).m_ex != null)
		{
			m_view.SetFrame(getPrintAlbumFrame(img_array.get(i).getFrameId()).m_ex, null);
		}
	}

	private void savemItem(final int i)
	{
		// Snapshot of the editor's current shape, so it must be called while the editor shows slot
		// i; the click handlers call it for currentIndex before switching or submitting.
		ShapeEx item = (ShapeEx)m_view.m_img.Clone();
		img_array.get(i).setItem(item);
	}

	private void createBit(final int i)
	{
		ShapeEx item = img_array.get(i).getItem();
		// Decodes the photo for the shape's stored size m_w × m_h, then CreateFixBitmap brings it
		// to exactly that size before it replaces the shape's bitmap.
		Bitmap bmp = MakeBmpV2.DecodeImage(getContext(), img_array.get(i).getmPath(), 0, -1, item.m_w, item.m_h, Bitmap.Config.ARGB_8888);
		bmp = MakeBmp.CreateFixBitmap(bmp, item.m_w, item.m_h, 2, 0, Bitmap.Config.ARGB_8888);
		item.m_bmp = bmp;
		img_array.get(i).setItem(item);
		System.gc();
	}

	private void getmItem2(final int i)
	{
		ShapeEx item = img_array.get(i).getItem();
		m_view.SetImg2(item);
		System.gc();
	}

	private String OnSave(int i)
	{
		// curIndex is set first so MakeOutputImg applies this slot's brightness while the output
		// is rendered.
		curIndex = i;
		OnImg2(i);
		Bitmap out = m_view.GetOutputBmp(saveSizeH);
		long time = System.currentTimeMillis();
		// Files are named <millis>_<index>.jpg in the temp folder, e.g. <millis>_5.jpg for slot 5.
		String path = filePath + File.separator + time + "_" + i + ".jpg";
		Utils.SaveImg(getContext(), out, path, mQuality);
		out.recycle();
		out = null;
		System.gc();
		// After the last slot, when the save height differs from the editor height, the editor
		// also renders one output at m_frH, which is recycled at once.
		if(i == img_array.size() - 1)
		{
			if(m_frH != saveSizeH)
			{
				Bitmap bit = m_view.GetOutputBmp(m_frH);
				bit.recycle();
				bit = null;
				System.gc();
			}

		}
		return path;
	}

	private void OnSaveCover()
	{
		// Must run between ProcessorV2.Fill_Step1 and Fill_Step3, as in pieceCoverImage; slot 0 is
		// rendered with the extra true flag and drawn at x 886, y 0.
		curIndex = 0;
		OnImg2(0);
		Bitmap out = m_view.GetOutputBmp(saveSizeH,true);
		ProcessorV2.Fill_Step2DrawImage(886, 0, out);
		out.recycle();
		out = null;
		System.gc();
	}

	private String OnsaveCoverThumb()
	{
		// Needs the background file that pieceImage copies from assets beforehand; slot 0 is drawn
		// onto it at x 40, y 0 and the result is saved under an unused name.
		String bgPath = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/printer" + File.separator + mPulzzeBgPath;
		ProcessorV2.Fill_Step1CreateImageSafe(bgPath);
		curIndex = 0;
		OnImg2(0);
		Bitmap out = m_view.GetOutputBmp(saveSizeH);
		ProcessorV2.Fill_Step2DrawImage(40, 0, out);
		out.recycle();
		out = null;
		System.gc();
		String fileName = PhotoLomoPage.makePhotoName();
		String path = filePath + File.separator + fileName;
		while(new File(path).exists()) path = filePath + File.separator + PhotoLomoPage.makePhotoName();

		ProcessorV2.Fill_Step3SaveImageSafe(path, mQuality);
		ProcessorV2.Fill_Step4DestroyImage();

		return path;
	}

	private ArrayList<String> saveAll()
	{
		// Slots without a path are skipped; slot 0 is rendered through OnsaveCoverThumb and other
		// slots through OnSave. After each saved slot a progress message with arg1 = index + 1
		// goes to handler1, so with 21 filled slots the last message carries 21, which equals
		// img_array.size() and sets upload_state.
		ArrayList<String> paths = new ArrayList();
		for(int i = 0;i < img_array.size();i++)
		{
			if(img_array.get(i).getmPath() != null)
			{
				String path = null;
				if(i == 0)
				{
					path = OnsaveCoverThumb();
				}
				else
				{
					path = OnSave(i);
				}
				paths.add(path);
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = i + 1;
				handler1.sendMessage(msg);
			}
		}
		return paths;
	}

	private ArrayList<Integer> getPathInt(int hasPath)
	{
		// hasPath 1 returns indexes with a photo and 0 those without, both in ascending order, and
		// any other value returns null; e.g. with photos in slots 0, 1 and 3 of five, 1 gives [0,
		// 1, 3] and 0 gives [2, 4].
		ArrayList<Integer> has = new ArrayList();
		ArrayList<Integer> notHas = new ArrayList();
		for(int i = 0;i < img_array.size();i++)
		{
			if(img_array.get(i).getmPath() != null)
			{
				has.add(i);
			}
			else
			{
				notHas.add(i);
			}
		}

		if(hasPath == 1)
		{
			return has;
		}
		else if(hasPath == 0)
		{
			return notHas;
		}
		return null;
	}

	private void clearImg(int i)
	{
		// The shape's bitmap is recycled before ImageShow.clear resets the slot.
		if(img_array.get(i).getItem() != null && img_array.get(i).getItem().m_bmp != null)
		{
			img_array.get(i).getItem().m_bmp.recycle();
			img_array.get(i).getItem().m_bmp = null;
		}

		img_array.get(i).clear();
	}

	private ArrayList<String> getAllImage()
	{
		// Returns mAllImage itself, so callers share one list that the next call refills.
		mAllImage.clear();
		for(int i = 0;i < img_array.size();i++)
		{
			if(img_array.get(i).getmPath() != null)
			{
				mAllImage.add(img_array.get(i).getmPath());
			}
		}
		return mAllImage;
	}

	private void setChangeStyle(int i,int fid)
	{
		// Only a new frame id is applied; a cover frame picked for slot 0 also becomes
		// mAlbumCoverId and the cover strip image.
		if(fid != img_array.get(i).getFrameId())
		{
			img_array.get(i).setFrameId(fid);
			reSetFrame(i);
			if(img_array.get(i).getIsLeftPage() == 1)
			{
				if(getPrintAlbumFrame(fid).classify == 2)
				{
					mAlbumCoverId = fid;
					img_array.get(i).getmCover().setImageResource(getPrintAlbumFrame(fid).thumbScroll);
				}
			}
			int type = getPrintAlbumFrame(fid).m_type;
			// Because every m_type equals its id, a new frame id also means a new type, which
			// re-centres the photo through setCenter.
			if(img_array.get(i).getmType() != type)
			{
				img_array.get(i).setmType(type);
				setCenter(i);
			}

		}
	}

	private void setCenter(int i)
	{
		// The shape is saved first if the slot has none yet.
		if(img_array.get(i).getItem() == null)
		{
			savemItem(i);
		}
		// The two ResetImgData passes use +90 and -90 after clearing m_scaleX, so the net rotation
		// requested is zero before the redraw.
		m_view.m_img.m_scaleX = 0;
		GrilView.ResetImgData(m_view.m_img, m_frW, m_frH, 90, m_view.m_frame, getPrintAlbumFrames(null));
		m_view.m_img.m_scaleX = 0;
		GrilView.ResetImgData(m_view.m_img, m_frW, m_frH, -90, m_view.m_frame, getPrintAlbumFrames(null));
		m_view.UpdateUI();
	}

	private void copyImg(int copyTo,int beCopy)
	{
		img_array.get(copyTo).setmPath(img_array.get(beCopy).getmPath());
		// The shape object itself is shared with beCopy, not duplicated.
		img_array.get(copyTo).setItem(img_array.get(beCopy).getItem());
		img_array.get(copyTo).setmType(img_array.get(beCopy).getmType());
		img_array.get(copyTo).setFrameId(img_array.get(beCopy).getFrameId());
		img_array.get(copyTo).setSeekValue(img_array.get(beCopy).getSeekValue());
		if(img_array.get(beCopy).getmImg_thumb() != null)
		{
			img_array.get(copyTo).setmImg_thumb(img_array.get(beCopy).getmImg_thumb());
		}
		// Since the shape is shared, recycling its bitmap here also clears it for beCopy; OnImg
		// rebuilds it from the path through createBit on the next visit.
		if(img_array.get(copyTo).getItem() != null && img_array.get(copyTo).getItem().m_bmp != null)
		{
			img_array.get(copyTo).getItem().m_bmp.recycle();
			img_array.get(copyTo).getItem().m_bmp = null;
		}
	}

	private Bitmap getImgScale(int i,String filepath,int scaleW,int scaleH,int thumbW,int thumbH,int rotation)
	{
		// First pass reads only the image bounds to pick a subsample factor.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, opts);
		// Both ratios are integer divisions before conversion: a 4000 × 3000 photo at 248 gives 16
		// and 12, the smaller (12) becomes inSampleSize, and a result below 1 is raised to 1.
		float scale1 = opts.outWidth / scaleW;
		float scale2 = opts.outHeight / scaleH;
		if(scale1 < scale2)
		{
			opts.inSampleSize = (int)scale1;
		}
		else
		{
			opts.inSampleSize = (int)scale2;
		}
		if(opts.inSampleSize < 1)
		{
			opts.inSampleSize = 1;
		}
		opts.inJustDecodeBounds = false;
		Bitmap mImg = BitmapFactory.decodeFile(filepath, opts);
		int mRotate = -1;
		int width = mImg.getWidth();
		int height = mImg.getHeight();
		if(rotation == -1)
		{
			// The stored rotation is rounded down to a multiple of 90.
			mRotate = CommonUtils.GetImgInfo(filepath)[0];
			mRotate = mRotate / 90 * 90;

			float rate = (float)width / (float)height;
			// Near-square images (ratio 0.90–1.10) and landscape images rotate by the stored
			// angle; a portrait image with a quarter-turn angle rotates by 90° less, e.g. 3000 ×
			// 4000 at 90° is not turned.
			if(rate >= 0.90f && rate <= 1.10f)
			{
				mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, mRotate, Bitmap.Config.ARGB_8888);
			}
			else
			{
				if(width > height)
				{
					if(mRotate % 180 != 0)
					{
						mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, mRotate, Bitmap.Config.ARGB_8888);
					}
					else
					{
						mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, mRotate, Bitmap.Config.ARGB_8888);
					}
				}
				else
				{
					if(mRotate % 180 != 0)
					{
						mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, mRotate - 90, Bitmap.Config.ARGB_8888);
					}
					else
					{
						mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, mRotate, Bitmap.Config.ARGB_8888);
					}
				}
			}
		}
		else
		{
			// An explicit rotation is applied only when it is not a multiple of 360.
			if(rotation % 360 != 0)
			{
				mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, rotation, Bitmap.Config.ARGB_8888);
			}
		}

		if(thumbW != 0 || thumbH != 0)
		{
			// With a thumbnail size, extractThumbnail center-crops to it and recycles the decoded
			// input.
			mImg = ThumbnailUtils.extractThumbnail(mImg, thumbW, thumbH, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return mImg;
	}

	private Bitmap getImgScale(int i,String filepath,int scaleW,int scaleH,int thumbW,int thumbH)
	{
		// Thumbnail overload: rotation -1 means the stored image rotation is used.
		return getImgScale(i, filepath, scaleW, scaleH, thumbW, thumbH,-1);
	}

	public Bitmap getImgScale(String filepath,int scaleW,int scaleH)
	{
		// No thumbnail crop (0, 0) and stored rotation; only subsampling and rotation are applied.
		return getImgScale(-1, filepath, scaleW, scaleH, 0, 0,-1);
	}

	public void refreshFrame(final int index)
	{
		// rBorder2 must already exist, since the later lines use it without a check; callers reach
		// this after setFrameChoose.
		if(rBorder2 != null)
			rBorder2.setVisibility(View.GONE);
		rBorder.clearAnimation();
		// Margins are recomputed from the current slot's frame before the border is shown.
		refresh(getContext());
		rBorder.updateViewLayout(rBorder2, frameParams);
		rBorder2.setVisibility(View.VISIBLE);
	}

	private void setToolVisible()
	{
		// Toggles the toolbar and the selection border unless the number of empty slots equals
		// imgMaxSize.
		if(getPathInt(0).size() != imgMaxSize)
		{
			if(mToolBarView.getVisibility() == View.GONE)
			{
				mToolBarView.setVisibility(View.VISIBLE);
				int index = img_array.get(currentIndex).getFrameId();
				refreshFrame(index);
			}
			else
			{
				mToolBarView.setVisibility(View.GONE);
				if(rBorder2 != null)
					rBorder2.setVisibility(View.GONE);
				rBorder.clearAnimation();
			}
		}

	}

	private ArrayList<String> changeList(String[] strings)
	{
		// Copies the picker's array into a mutable list so reAddFresh can remove matched entries.
		ArrayList<String> list = new ArrayList<String>();
		for(int i = 0;i < strings.length;i++)
		{
			list.add(strings[i]);
		}
		return list;
	}

	private void reFullPhoto()
	{
		// Moves the filled slots to the front in order: with photos in 0, 1, 3 and 4, slot 2 takes
		// 3's photo, slot 3 takes 4's, and slot 4 is cleared because 4 > has.size() - 1 = 3.
		ArrayList<Integer> has = getPathInt(1);

		for(int i = 0;i < has.size();i++)
		{
			if(i != has.get(i))
			{
				if(i == 0)
				{
					// The cover slot takes only the path, keeping its own frame and shape.
					img_array.get(i).setmPath(img_array.get(has.get(i)).getmPath());
				}
				else
				{
					copyImg(i, has.get(i));
				}

				// Missing thumbnails are decoded again; otherwise the copied bitmap is shown at
				// once.
				if(img_array.get(i).getmImg_thumb() == null)
				{
					setImgThumb(i);
				}
				else
				{
					img_array.get(i).getmImageView().setImageBitmap(img_array.get(i).getmImg_thumb());
				}
				if(has.get(i) > has.size() - 1)
				{
					clearImg(has.get(i));
				}
			}
		}
		has = null;
		System.gc();
	}

	private void reAddFresh(ArrayList<String> newImgs)
	{
		int tempID = -1;
		// Each filled slot's bitmap is recycled; a path also in the new selection is removed from
		// newImgs, so only new paths remain, and a path not selected any more clears its slot,
		// remembering the cover frame when slot 0 is cleared.
		for(int i = 0;i < img_array.size();i++)
		{

			if(img_array.get(i).getmPath() != null)
			{
				if(img_array.get(i).getItem() != null && img_array.get(i).getItem().m_bmp != null)
				{
					img_array.get(i).getItem().m_bmp.recycle();
					img_array.get(i).getItem().m_bmp = null;
				}
				String path = img_array.get(i).getmPath();
				boolean isHas = false;
				for(int j = 0;j < newImgs.size();j++)
				{
					if(newImgs.get(j) != null && path != null && path.equals(newImgs.get(j)))
					{
						newImgs.remove(j);
						isHas = true;
						break;
					}
				}

				if(isHas == false)
				{
					if(img_array.get(i).getIsLeftPage() == 1)
					{
						tempID = img_array.get(i).getFrameId();
						resetCover = true;
					}
					clearImg(i);
				}
			}
		}
		// The remaining new paths fill empty slots in ascending order, so there must be no more of
		// them than empty slots.
		ArrayList<Integer> nothas = getPathInt(0);

		for(int i = 0;i < newImgs.size();i++)
		{
			String img_path = newImgs.get(i);
			img_array.get(nothas.get(i)).setmPath(img_path);
			setImgThumb(nothas.get(i));
		}

		// Compaction closes the gaps left by cleared slots before the cover frame is restored and
		// slot 0 is shown.
		reFullPhoto();
		curSeekValue = img_array.get(0).getSeekValue();
		if(resetCover == true)
		{
			img_array.get(0).setFrameId(tempID);
			img_array.get(0).setmType(tempID);
		}
		OnImg(0);
		mImgScroll.scrollTo(0, 0);
		System.gc();
	}

	/**
	 * 获取asset文件，保存在sd卡
	 * 
	 * @param context
	 * @param AssetPath
	 *          文件所在asset下目录
	 * @param SDpath
	 *          需要保存在sd卡的路径
	 * @param name
	 *          需要拷贝的文件名称
	 * @return 该文件所在的路径
	 */
	protected String SaveAssetsFile(Context context,String AssetPath,String SDpath,String name)
	{
		// Copies the asset in 10 KB chunks; it returns the SD path on success and null when an
		// IOException occurs. The finally block closes any stream still open and ignores errors
		// from closing.
		String bgPath = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try
		{
			File dirFile = new File(SDpath);
			if(!dirFile.exists())
			{
				dirFile.mkdirs();
			}
			is = context.getResources().getAssets().open(AssetPath + File.separator + name);

			fos = new FileOutputStream(new File(SDpath + File.separator + name));
			byte[] buffer = new byte[1024 * 10];
			int len;
			while((len = is.read(buffer, 0, buffer.length)) > 0)
			{
				fos.write(buffer, 0, len);
			}
			fos.close();
			is.close();
			bgPath = SDpath + File.separator + name;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(fos != null)
				{
					fos.close();
				}
			}
			catch(IOException e)
			{
			}
			try
			{
				if(is != null)
				{
					is.close();
				}
			}
			catch(IOException e)
			{
			}
		}

		return bgPath;
	}

	private void next()
	{
		// Forward turn: the old page slides left and the new one comes in from the right.
		doAnimation(true);
	}

	private void prev()
	{
		// Backward turn: the mirror of next().
		doAnimation(false);
	}

	/**
	 * Does nothing until mImgLay has a size. It snapshots mImgLay onto mAnimationView, then moves
	 * the snapshot by -w while mImgLay comes in from +w over 300 ms; for w = 1080 going forward
	 * the snapshot goes 0 → -1080 and the page 1080 → 0, and the negated w reverses both for prev.
	 */
	@SuppressWarnings("deprecation")
	private void doAnimation(boolean next)
	{
		int w = mImgLay.getWidth();
		int h = mImgLay.getHeight();
		if(w > 0 && h > 0)
		{
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			mImgLay.draw(canvas);
			mAnimationView.setImageBitmap(bmp);

			mAnimationView.setVisibility(View.VISIBLE);
			if(!next)
			{
				w = -w;
			}
			AnimationSet as = new AnimationSet(false);
			Animation anim = new TranslateAnimation(0, -w, 0, 0);
			anim.setDuration(300);
			anim.setFillAfter(false);
			anim.setFillBefore(false);
			anim.setInterpolator(AnimationUtils.loadInterpolator(this.getContext(), android.R.anim.decelerate_interpolator));
			as.addAnimation(anim);
			mAnimationView.startAnimation(as);

			as = new AnimationSet(false);
			anim = new TranslateAnimation(w, 0, 0, 0);
			anim.setDuration(300);
			anim.setFillAfter(false);
			anim.setFillBefore(false);
			anim.setInterpolator(AnimationUtils.loadInterpolator(this.getContext(), android.R.anim.decelerate_interpolator));
			as.addAnimation(anim);
			as.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// The snapshot bitmap is dropped and the overlay hidden once the incoming page
					// has arrived.
					mAnimationView.setImageBitmap(null);
					mAnimationView.setVisibility(View.GONE);
				}
			});
			mImgLay.startAnimation(as);
		}
	}

	/**
	 * Result mode for the next picker result: ADD_SINGER_CODE or ADD_CODE.
	 */
	int ChooseCode = 0;

	/**
	 * 单选照片
	 * 
	 * @param resultCode
	 *          选图返回时的处理类型
	 */
	public void choicePrintImage(int resultCode)
	{
		// Stores the mode and asks the site for a single-photo picker.
		ChooseCode = resultCode;
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("single", true);
		mSite.OpenPhotoPick(getContext(), params);
	}

	/**
	 * 多选照片
	 * 
	 * @param resultCode
	 *          选图返回时的处理类型
	 */
	public void choicePrintImage2(int resultCode,int max,int min,ArrayList<String> paths)
	{
		// Multi-photo picker; the click handler passes imgMaxSize as max, 2 as min, and the paths
		// already in the album as the preselection.
		ChooseCode = resultCode;
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("single", false);
		params.put("max", max);
		params.put("min", min);
		params.put("sel_imgs", paths);

		mSite.OpenPhotoPick(getContext(), params);

	}

	@Override
	public void onPageResult(int siteID,HashMap<String,Object> params)
	{
		switch(siteID)
		{
			// Site 65 returns the picked paths as a String array under "imgs"; super.onPageResult
			// runs for every site id.
			case 65:
			{
				if(params != null)
				{
					String[] imgs = (String[])params.get("imgs");
					if(imgs != null && imgs.length > 0)
					{
						System.gc();
						int tempID = -1;
						if(ChooseCode == ADD_SINGER_CODE)//替换照片
						{
							// Replacing keeps the cover frame for slot 0; a page slot gets -1, so
							// reSetFrame2 picks a random layout for it.
							if(img_array.get(currentIndex).getIsLeftPage() == 1)
							{
								tempID = img_array.get(currentIndex).getFrameId();
							}
							clearImg(currentIndex);
							img_array.get(currentIndex).setFrameId(tempID);
							img_array.get(currentIndex).setmType(tempID);

							setImgThumbCur(imgs[0]);
							s_loseInquire = true;
							System.gc();
						}
						else if(ChooseCode == ADD_CODE)//添加照片
						{
							reAddFresh(changeList(imgs));
							s_loseInquire = true;
						}
					}
				}
			}
				break;
		}
		super.onPageResult(siteID, params);
	}

	@Override
	public void onBack()
	{
		// With the picker open, back closes it with animation instead of leaving.
		if(mAlbumFrameBox.getVisibility() == View.VISIBLE)
		{
			mBox_cb.OnBoxBtn(null);
		}
		else
		{
			if(s_loseInquire == true)
			{
				// With unsaved changes a dialog offers saving the draft, deleting it, or staying;
				// saving also clears upload_state so the draft is kept.
				final AlertDialog alert = new AlertDialog.Builder(getContext()).create();
				alert.setTitle("提示");
				alert.setMessage("你的定制还没有下单，确定要退出编辑么？");
				alert.setButton(AlertDialog.BUTTON_POSITIVE, "保存草稿", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int which)
					{
						s_loseInquire = false;
						mDeleteHistory = false;
						upload_state = false;
						PrinterNetCore.saveChoosedImage(img_array, 3);
						mSite.OnBack(getContext());
					}
				});
				alert.setButton(AlertDialog.BUTTON_NEUTRAL, "删除草稿", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int which)
					{
						s_loseInquire = false;
						mDeleteHistory = true;
						PrinterNetCore.clearChoosedImage(3);
						mSite.OnBack(getContext());
					}
				});
				alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);
				alert.show();
			}
			else
			{
				// Without unsaved changes the draft is still saved, unless an upload started or
				// the draft was deleted.
				if(upload_state == false && !mDeleteHistory)
				{
					PrinterNetCore.saveChoosedImage(img_array, 3);
				}
				mSite.OnBack(getContext());
			}
		}

	}

	public void clearBit()
	{
		// Releases the editor's memory and recycles every slot's shape bitmap and thumbnail plus
		// curBit; used by setImgLayout and onClose.
		if(m_view != null)
		{
			m_view.ReleaseMem();
		}
		for(int i = 0;i < img_array.size();i++)
		{
			if(img_array.get(i).getItem() != null && img_array.get(i).getItem().m_bmp != null)
			{
				img_array.get(i).getItem().m_bmp.recycle();
				img_array.get(i).getItem().m_bmp = null;
			}
			if(img_array.get(i).getmImg_thumb() != null)
			{
				img_array.get(i).getmImg_thumb().recycle();
				img_array.get(i).setmImg_thumb(null);
			}
		}
		if(curBit != null)
		{
			curBit.recycle();
			curBit = null;
		}
		System.gc();
	}

	/**
	 * Set when the user deletes the draft, so a later onBack does not save it again.
	 */
	boolean mDeleteHistory = false;

	/**
	 * Created with no looper argument, so it handles messages on the looper of the thread that
	 * constructed the page.
	 */
	Handler handler1 = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				case 0:
					// Message 0 is save progress: arg1 counts saved slots, e.g. "5/21"; arg1 equal
					// to img_array.size() marks the last slot and sets upload_state.
					messge = messge2 + "正在打包照片中 请稍候…" + msg.arg1 + "/" + img_array.size();
					if(messge != null && mProgressDialog != null)
					{
						mProgressDialog.setMessage(messge);
					}

					if(msg.arg1 == img_array.size())
					{
						upload_state = true;
						messge = " ";
					}

					break;
				case 1:
					// Message 1 filters a copy of curBit with the slider value, shows it and
					// stores the value on the current slot.
					Bitmap b = curBit.copy(Bitmap.Config.ARGB_8888, false);
					m_view.m_img.m_bmp = filter.printAdjust(b, MAX_BRI, MAX_CONT, MAX_OPA, curSeekValue);
					img_array.get(currentIndex).setSeekValue(curSeekValue);
					m_view.UpdateUI();
					System.gc();
					break;
			}
		}
	};

	/**
	 * Set by reAddFresh when the cover slot is cleared, so slot 0 gets the remembered frame back.
	 */
	boolean resetCover = false;

	OnAnimationClickListener mClickListener2 = new OnAnimationClickListener()
	{

		@Override
		public void onAnimationClick(View v)
		{

			if(v == mBackBtn)
			{
				onBack();
			}
			else if(v == mSubOrderBtn)
			{
				// The current shape is saved before submitting so its edits are included.
				savemItem(currentIndex);

				if(PhotoLomoPage.isNetworkAvailable(getContext()))
				{
					int nullCount = getPathInt(0).size();
					messge = "开始打包....";
					if(nullCount > 0)
					{
						// Empty slots are filled by cycling through the filled page slots;
						// remove(0) drops the first position, which is slot 0, the cover. With
						// pages 1–3 filled and 4–7 empty, 4 ← 1, 5 ← 2, 6 ← 3, 7 ← 1.
						ArrayList<Integer> nothas = getPathInt(0);

						ArrayList<Integer> hasImg = getPathInt(1);

						if(hasImg != null && hasImg.size() > 0)
						{
							hasImg.remove(0);// 第一张是封面
							int hasIndex = 0;
							for(int i = 0;i < nothas.size();i++)
							{
								if(hasIndex >= hasImg.size())
								{
									hasIndex = 0;
								}
								copyImg(nothas.get(i),hasImg.get(hasIndex));
								if(img_array.get(nothas.get(i)).getmImg_thumb() == null)
								{
									setImgThumb(nothas.get(i));
								}
								else
								{
									img_array.get(nothas.get(i)).getmImageView().setImageBitmap(img_array.get(nothas.get(i)).getmImg_thumb());
								}
								hasIndex = hasIndex + 1;
							}

							// The prefix tells the user the album will be padded to imgMaxSize
							// photos; it shows before each progress count.
							messge2 = "照片未满" + imgMaxSize + "张,将加印到" + imgMaxSize + "张。\n";

							pieceImage();

						}
					}
					else
					{
						messge2 = " ";
						pieceImage();
					}
					System.gc();

				}
				else
				{
					my.zaldeZo.Utils.msgBox(getContext(), "网络链接不可用,请检查后重试！");
				}

			}

		}

		@Override
		public void onTouch(View v)
		{
		}

		@Override
		public void onRelease(View v)
		{
		}

	};

	View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Tapping the tip overlay records the intro tag and hides it.
			if(v == reMainLay)
			{
				if(reMainLay.getVisibility() == View.VISIBLE)
				{
					TagMgr.SetTag(getContext(), "printAlbum_intro_2.0.6");
					reMainLay.setVisibility(View.GONE);
				}
			}
			else
			{
				for(int i = 0;i < img_array.size();i++)
				{

					if(v == img_array.get(i).getmImageView())
					{
						// The current shape is saved before any slot change.
						savemItem(currentIndex);
						// An empty slot opens the multi-photo picker; a filled slot other than the
						// current one becomes current after the old slot's bitmap is recycled,
						// which OnImg rebuilds when that slot is shown again.
						if(img_array.get(i).getmPath() == null)
						{
							mAllImage = getAllImage();
							choicePrintImage2(ADD_CODE, imgMaxSize, 2, mAllImage);
						}
						else
						{
							if(currentIndex != i)
							{
								if(img_array.get(currentIndex).getmPath() != null)
								{
									if(img_array.get(currentIndex).getItem().m_bmp != null)
									{
										img_array.get(currentIndex).getItem().m_bmp.recycle();
										img_array.get(currentIndex).getItem().m_bmp = null;
									}
									OnImg(i);
								}

							}
						}
						System.gc();
					}
					else if(v == img_array.get(i).getmDel())
					{
						// With exactly two filled slots, deleting confirms, clears the first
						// filled slot and leaves the page.
						final ArrayList<Integer> has = getPathInt(1);
						if(has != null && has.size() == 2)
						{
							new AlertDialog.Builder(getContext()).setTitle("温馨提示：").setMessage("确定删除最后一张? 确定将返回上一页").setPositiveButton("确定",new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,int which)
								{
									clearImg(has.get(0));
									s_loseInquire = false;
									onBack();
								}
							}).setNegativeButton("取消",null).show();
						}
						else if(has.size() > 2)
						{
							// With more filled slots, the slot is cleared, the rest move up, and a
							// cover keeps its frame; e.g. with 5 filled, deleting slot 2 shows
							// slot 2 (now the next photo), while deleting slot 4 shows slot 3.
							int frameId = -1;
							if(img_array.get(i).getIsLeftPage() == 1)
							{
								frameId = img_array.get(i).getFrameId();
							}

							clearImg(i);
							reFullPhoto();
							if(frameId != -1)
							{
								img_array.get(i).setmType(frameId);
								img_array.get(i).setFrameId(frameId);
							}
							if(i < has.size() - 1)
							{
								OnImg(i);
							}
							else
							{
								OnImg(has.size() - 2);
							}
						}
						s_loseInquire = true;
					}
				}
			}

		}
	};

	SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener()
	{

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// Same path as the toolbar slider: releasing posts message 1 to handler1, and progress
			// changes only store the value.
			Message msg = new Message();
			msg.what = 1;
			handler1.sendMessage(msg);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		@Override
		public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser)
		{
			curSeekValue = progress;
		}
	};

	/**
	 * One strip cell bound to one ImageShow. Its views are registered on the ImageShow so the page
	 * reaches them through getters. Layers, bottom to top: the thumbnail with the add icon as
	 * background, the page or cover overlay, and a delete icon.
	 */
	private class ThumbItem extends RelativeLayout
	{

		ImageView thumbBgView;
		ImageShow mImageShow;

		public ThumbItem(Context context, ImageShow imageShow)
		{
			super(context);
			// The ImageShow must be stored before initialize, which registers the views on it.
			mImageShow = imageShow;
			initialize(context);
			setThumbBg();
		}

		private void initialize(final Context context)
		{
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout mborder = new RelativeLayout(context);
			// Starts invisible; setImgThumb or the last-photo reveal makes it visible.
			mborder.setVisibility(View.INVISIBLE);
			mImageShow.setmRelativeLayout(mborder);
			this.addView(mborder, lparams);// [图框布局]

			// 添加icon
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The thumbnail is inset 12 hdpi px on each side so the overlay frames it.
			rparams.rightMargin = ShareData.PxToDpi_hdpi(12);
			rparams.leftMargin = ShareData.PxToDpi_hdpi(12);
			rparams.topMargin = ShareData.PxToDpi_hdpi(12);
			rparams.bottomMargin = ShareData.PxToDpi_hdpi(12);
			rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ImageView img_thumb = new ImageView(context);
			mImageShow.setmImageView(img_thumb);
			img_thumb.setBackgroundResource(R.drawable.print_album_add_icon);
			mborder.addView(img_thumb, rparams);
			mImageShow.getmImageView().setOnClickListener(mClickListener);

			// 添加背景
			rparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			thumbBgView = new ImageView(context);
			mImageShow.setmCover(thumbBgView);
			thumbBgView.setImageResource(thumb_bg_left_out);
			mborder.addView(thumbBgView, rparams);

			// 删除 按钮
			rparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rparams.topMargin = ShareData.PxToDpi_hdpi(8);
			rparams.rightMargin = ShareData.PxToDpi_hdpi(8);
			ImageView img_del = new ImageView(context);
			mImageShow.setmDel(img_del);
			img_del.setImageResource(R.drawable.lomo_photolomo_del2);
			mborder.addView(img_del, rparams);
			img_del.setOnClickListener(mClickListener);
			// Hidden until setDelIcon shows it for the current slot.
			img_del.setVisibility(View.GONE);

		}

		/**
		 * Left and right pages use their normal strip images; the cover uses its frame's
		 * thumbScroll or the first cover's image.
		 */
		private void setThumbBg()
		{
			if(mImageShow.getIsLeftPage() == 2)
			{
				thumbBgView.setImageResource(thumb_bg_left_out);
			}
			else if(mImageShow.getIsLeftPage() == 3)
			{
				thumbBgView.setImageResource(thumb_bg_right_out);
			}
			else
			{
				FrameItem info = getPrintAlbumFrame(mImageShow.getFrameId());
				if(info != null && info.thumbScroll != -1)
				{
					thumbBgView.setImageResource(info.thumbScroll);
				}
				else
				{
					thumbBgView.setImageResource(R.drawable.print_album_scrollthumb_1);
				}
			}
		}
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// Keys are read in this order: max_page rebuilds the slots first, then goods_id, then
		// photos as ImageShow records ("files") or as paths ("files2").
		Object max_page = params.get("max_page");
		if(max_page instanceof Integer)
		{
			setMaxPhotoSize((Integer)max_page);
		}
		
		Object goods_id = params.get("goods_id");
		if(goods_id instanceof String)
		{
			setGoodsId((String)goods_id);
		}
		
		Object files = params.get("files");
		if(files instanceof ArrayList)
		{
			setPhotosInfo((ArrayList<ImageShow>)files);
		}
		
		Object files2 = params.get("files2");
		if(files2 instanceof ArrayList)
		{
			setPhotosInfo2((ArrayList<String>)files2);
		}
		
	}
	
	@Override
	public void onClose()
	{
		// Bitmaps are released on close; TongJiUtils.onPageEnd pairs with onPageStart in the
		// constructor.
		clearBit();
		TongJiUtils.onPageEnd(getContext(), R.string.冲印MINI相册);
	}
	
	@Override
	public void onPause()
	{
		// Pause and resume are reported to TongJiUtils before the base class handles them.
		TongJiUtils.onPagePause(getContext(), R.string.冲印MINI相册);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		TongJiUtils.onPageResume(getContext(), R.string.冲印MINI相册);
		super.onResume();
	}
}
