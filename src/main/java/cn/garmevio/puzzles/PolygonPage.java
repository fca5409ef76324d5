/*
 * Hosts a polygon collage editor that either shows a template picker first or builds a canvas with
 * a bottom button row and a floating per-cell toolbar. Images arrive through SetImages. The chosen
 * template id and simple flag are written to the "polygon" shared preferences and read back by
 * loadImages, so later loads reuse the last choice. Tapping a cell places the toolbar under it,
 * and the toolbar buttons rotate, zoom or replace that cell's picture. The bottom buttons pick a
 * random template, open the template page or re-pick all pictures through the site, and those
 * pages report back through onPageResult. SaveImage renders the collage on a worker thread and
 * hands the bitmap to the callback stored by SetImages.
 */
package cn.garmevio.puzzles;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrivex.common.photopicker.ImageStore;
import cn.garmevio.PhotoPicker.PhotoPickerPage;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.puzzles.site.PuzzlesPageSite;
import cn.garmevio.resource.PuzzleTemplateRes;
import cn.garmevio.resource.PuzzleTemplateResMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class PolygonPage extends BasePage {
	protected PuzzlesPageSite m_site;
	private PolygonPuzzlesView mPolygonView;
	private RelativeLayout mToolBar;
	private ImageView mBtnReplacePic;
	private ImageView mBtnRotatePic;
	private ImageView mBtnZoomIn;
	private ImageView mBtnZoomOut;
	private ImageView mBtnChangeTemplate;
	private ImageView mBtnChangePicture;
	private ImageView mBtnRandom;
	private int mPicNumber = 2;
	private PuzzleTemplateRes mTemplate;
	private boolean mIsSimple = false;
	private RotationImg2[] mImgs = null;
	private Callback mSaveCb;
	private WaitAnimDialog mProgressDialog = null;

	public PolygonPage(Context context, PuzzlesPageSite site) {
		super(context);
		m_site = site;
	}

	/**
	 * Builds the editing views. It must run before loadImages, which calls into mPolygonView, so
	 * both SetImages and the template listener call it first.
	 */
	protected void initialize() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout container = new RelativeLayout(getContext());
		addView(container, params);

		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparams.bottomMargin = ShareData.PxToDpi_hdpi(20);
		rparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		LinearLayout btnHolder = new LinearLayout(getContext());
		btnHolder.setOrientation(LinearLayout.HORIZONTAL);
		container.addView(btnHolder, rparams);
		// The polygon view below uses RelativeLayout.ABOVE with this id, so the id must be set for
		// the canvas to sit above the button row.
		btnHolder.setId(R.id.polygon_btn_holder);

		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mBtnRandom = new ImageView(getContext());
		mBtnRandom.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity) getContext(), R.drawable.polygon_randombtn_out, R.drawable.polygon_randombtn_over));
		mBtnRandom.setOnClickListener(mOnClickListener);
		btnHolder.addView(mBtnRandom, lparams);

		lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.leftMargin = ShareData.PxToDpi_hdpi(28);
		mBtnChangeTemplate = new ImageView(getContext());
		mBtnChangeTemplate.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity) getContext(), R.drawable.polygon_choosebtn_normal, R.drawable.polygon_choosebtn_press));
		mBtnChangeTemplate.setOnClickListener(mOnClickListener);
		btnHolder.addView(mBtnChangeTemplate, lparams);
		mBtnChangeTemplate.setId(R.id.polygon_btn_change_template);

		lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lparams.leftMargin = ShareData.PxToDpi_hdpi(28);
		mBtnChangePicture = new ImageView(getContext());
		mBtnChangePicture.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity) getContext(), R.drawable.polygon_deletebtn_normal, R.drawable.polygon_deletebtn_press));
		mBtnChangePicture.setOnClickListener(mOnClickListener);
		btnHolder.addView(mBtnChangePicture, lparams);

		RelativeLayout.LayoutParams rparams_1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rparams_1.addRule(RelativeLayout.ABOVE, R.id.polygon_btn_holder);
		rparams_1.topMargin = ShareData.PxToDpi_hdpi(30);
		rparams_1.bottomMargin = ShareData.PxToDpi_hdpi(20);
		mPolygonView = new PolygonPuzzlesView(getContext());
		container.addView(mPolygonView, rparams_1);
		// Rendered output size comes from the system photo size setting, not from the on-screen
		// size of the view.
		mPolygonView.setOutputSize(SysConfig.GetPhotoSize(getContext()));
		mPolygonView.setOnItemClickListener(new PolygonPuzzlesView.OnItemClickListener() {
			@Override
			public void onClick(int index) {
				// An index of -1 means the tap hit no cell, so the toolbar is hidden and nothing
				// counts as selected.
				if(index == -1) {
					mToolBar.setVisibility(View.GONE);
					mLastSelected = -1;
				}
				else if(index != mLastSelected) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolBar.getLayoutParams();
					Rect rect = mPolygonView.getBound(index);
					if(rect != null) {
						mToolBar.setVisibility(View.VISIBLE);
						// The toolbar is centred under the cell and placed 90% of the way down it.
						// For example, with the view at left 0 and width 720, a cell at left 100
						// and width 300, and a toolbar width of 234, leftMargin is 100 + (300 -
						// 234) / 2 = 133.
						params.leftMargin = mPolygonView.getLeft() + rect.left + (rect.width() - ShareData.PxToDpi_hdpi(234)) / 2;
						params.topMargin = mPolygonView.getTop() + rect.top + (int) (rect.height() * 0.9);
						// The margin is clamped to stay inside the canvas. For example, a cell at
						// left 600 and width 200 gives 583, and with width 720 and toolbar 234 the
						// right limit is 720 - 234 = 486, so the margin becomes 486.
						if(params.leftMargin < mPolygonView.getLeft()) {
							params.leftMargin = mPolygonView.getLeft();
						}
						if(params.leftMargin > mPolygonView.getLeft() + mPolygonView.getWidth() - ShareData.PxToDpi_hdpi(234)) {
							params.leftMargin = mPolygonView.getLeft() + mPolygonView.getWidth() - ShareData.PxToDpi_hdpi(234);
						}
						mToolBar.setLayoutParams(params);
					}
					mLastSelected = index;
				}
				else {
					mToolBar.setVisibility(View.GONE);
					mLastSelected = -1;
					mPolygonView.setSelected(-1);
				}
			}
		});

		RelativeLayout.LayoutParams rparams_2 = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(339), ShareData.PxToDpi_xhdpi(104));
		mToolBar = new RelativeLayout(getContext());
		mToolBar.setBackgroundResource(R.drawable.polygon_bg_template_menu);
		// The toolbar is added after the canvas, so RelativeLayout draws it on top of the cells it
		// overlays.
		container.addView(mToolBar, rparams_2);
		mToolBar.setVisibility(View.GONE);
		// Being clickable lets the toolbar consume taps on its background so they do not reach the
		// canvas underneath.
		mToolBar.setClickable(true);

		RelativeLayout.LayoutParams rparams_3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rparams_3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		LinearLayout bar = new LinearLayout(getContext());
		bar.setOrientation(LinearLayout.HORIZONTAL);
		mToolBar.addView(bar, rparams_3);

		RelativeLayout.LayoutParams rparams_4 = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(75), ShareData.PxToDpi_xhdpi(104));
		rparams_4.leftMargin = ShareData.PxToDpi_xhdpi(20);
		RelativeLayout replaceCell = new RelativeLayout(getContext());
		bar.addView(replaceCell, rparams_4);

		RelativeLayout.LayoutParams rparams_5 = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(75), ShareData.PxToDpi_xhdpi(104));
		mBtnReplacePic = new ImageView(getContext());
		mBtnReplacePic.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mBtnReplacePic.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity) getContext(), R.drawable.polygon_template_menu_replace, R.drawable.polygon_template_menu_replace_over));
		replaceCell.addView(mBtnReplacePic, rparams_5);
		mBtnReplacePic.setOnClickListener(mOnClickListener);

		RelativeLayout.LayoutParams rparams_6 = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(75), ShareData.PxToDpi_xhdpi(104));
		rparams_6.leftMargin = ShareData.PxToDpi_xhdpi(10);
		RelativeLayout rotateCell = new RelativeLayout(getContext());
		bar.addView(rotateCell, rparams_6);

		RelativeLayout.LayoutParams rparams_7 = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(75), ShareData.PxToDpi_xhdpi(104));
		mBtnRotatePic = new ImageView(getContext());
		mBtnRotatePic.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mBtnRotatePic.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity) getContext(), R.drawable.polygon_template_menu_rotate, R.drawable.polygon_template_menu_rotate_over));
		rotateCell.addView(mBtnRotatePic, rparams_7);
		mBtnRotatePic.setOnClickListener(mOnClickListener);

		RelativeLayout.LayoutParams rparams_8 = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(75), ShareData.PxToDpi_xhdpi(104));
		rparams_8.leftMargin = ShareData.PxToDpi_xhdpi(20);
		RelativeLayout zoomInCell = new RelativeLayout(getContext());
		bar.addView(zoomInCell, rparams_8);

		RelativeLayout.LayoutParams rparams_9 = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(75), ShareData.PxToDpi_xhdpi(104));
		mBtnZoomIn = new ImageView(getContext());
		mBtnZoomIn.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mBtnZoomIn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity) getContext(), R.drawable.polygon_template_menu_zoomin, R.drawable.polygon_template_menu_zoomin_over));
		zoomInCell.addView(mBtnZoomIn, rparams_9);
		mBtnZoomIn.setOnClickListener(mOnClickListener);

		RelativeLayout.LayoutParams rparams_10 = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(75), ShareData.PxToDpi_xhdpi(104));
		rparams_10.leftMargin = ShareData.PxToDpi_xhdpi(20);
		RelativeLayout zoomOutCell = new RelativeLayout(getContext());
		bar.addView(zoomOutCell, rparams_10);

		RelativeLayout.LayoutParams rparams_11 = new RelativeLayout.LayoutParams(ShareData.PxToDpi_xhdpi(75), ShareData.PxToDpi_xhdpi(104));
		mBtnZoomOut = new ImageView(getContext());
		mBtnZoomOut.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mBtnZoomOut.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity) getContext(), R.drawable.polygon_template_menu_zoomout, R.drawable.polygon_template_menu_zoomout_over));
		zoomOutCell.addView(mBtnZoomOut, rparams_11);
		mBtnZoomOut.setOnClickListener(mOnClickListener);
	}

	/**
	 * One listener serves every button and tells them apart by reference. Rotate and zoom act only
	 * when a cell is selected, meaning getSelected is not -1.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == mBtnRotatePic) {
				int index = mPolygonView.getSelected();
				if(index != -1) {
					mPolygonView.rotateImage(index);
				}
			}
			else if(v == mBtnReplacePic) {
				replaceImage();
			}
			else if(v == mBtnZoomIn) {
				int index = mPolygonView.getSelected();
				if(index != -1) {
					mPolygonView.zoomIn(index);
				}
			}
			else if(v == mBtnZoomOut) {
				int index = mPolygonView.getSelected();
				if(index != -1) {
					mPolygonView.zoomOut(index);
				}
			}
			else if(v == mBtnChangeTemplate) {
				// Passes the current images, picture count, simple flag and current template to
				// the template page so it can show the present state.
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("imgs", mPolygonView.getImages());
				params.put("picNum", mPicNumber);
				params.put("simple", mIsSimple);
				params.put("template", mTemplate);
				params.put("selected", true);
				m_site.OnTemplateSelPage(params);
			}
			else if(v == mBtnChangePicture) {
				// Converts the held images to picker entries so the picker opens with the current
				// selection, and closes any wait dialog before leaving the page.
				ImageStore.ImageInfo[] selImgs = PuzzlesPage.RotationImgArr2ImageInfoArr(getContext(), mImgs);
				if(mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				m_site.OnPickPic(selImgs);
			}
			else if(v == mBtnRandom && !mLoading) {
				randomTemplate(mIsSimple);
			}
		}
	};
	/**
	 * Set by randomTemplate and cleared only in the onFinish callback registered by loadImages.
	 */
	private boolean mLoading = false;

	/**
	 * Index in the template list last chosen at random, used to avoid picking the same entry twice
	 * in a row.
	 */
	private int mLastRandomIndex = -1;
	/**
	 * Index of the cell whose toolbar is showing, or -1 when the toolbar is hidden.
	 */
	private int mLastSelected;

	/**
	 * Picks a template for the current picture count from the simple list or the filtered haibao
	 * list, applies it to the canvas and stores the choice in the preferences.
	 */
	private void randomTemplate(boolean simple) {
		ArrayList<PuzzleTemplateRes> templates;
		if(simple) {
			templates = PuzzleTemplateResMgr.GetPuzzleSimpleTemplateArr(mPicNumber);
		}
		else {
			templates = PuzzleTemplateResMgr.GetPuzzleHaibaoTemplateArr(mPicNumber);
			ArrayList<PuzzleTemplateRes> tps = new ArrayList<PuzzleTemplateRes>();
			if(templates != null) {
				int size = templates.size();
				for(int i = 0; i < size; i++) {
					PuzzleTemplateRes template = templates.get(i);
					// Entries that are null or have m_type 4 are left out of the random pool.
					if(template != null && template.m_type != 4) {
						tps.add(template);
					}
				}
				templates = tps;
			}
		}
		if(templates != null && templates.size() > 0) {
			// The random value falls in 0..99 and is reduced modulo the list size. For example,
			// with 7 templates, 23 gives index 2, and if 2 was also the last pick it moves to 3.
			// With a single template, (0 + 1) % 1 is 0, so it repeats.
			int random = (int) (Math.random() * 100);
			random %= templates.size();
			if(random == mLastRandomIndex) {
				random = (random + 1) % templates.size();
			}
			mLastRandomIndex = random;
			mTemplate = templates.get(random);
			// Cleared again when the canvas reports onFinish for this template.
			mLoading = true;
			mPolygonView.setTemplate(mTemplate, true);
			SharedPreferences sp = getContext().getSharedPreferences("polygon", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("polygon_is_simple", mIsSimple);
			editor.putInt("polygon_template_id", mTemplate.m_id);
			editor.commit();
		}
	}

	private PolygonTemplateSelectPage mTempatePage = null;

	@Override
	public boolean SetImages(RotationImg2[] infos, Callback cb) {
		if(infos != null && infos.length >= 2) {
			mSaveCb = cb;
			mImgs = infos;
			mPicNumber = infos.length;
			PuzzlesPage page = (PuzzlesPage) getParent().getParent();
			// On the first polygon session, the template picker is shown and the parent's cancel
			// and save buttons are hidden until a template is chosen. Otherwise the canvas is
			// built and loaded directly.
			if(page.m_isFirstPolygon) {
				chooseTemplate();
				page.SetCancelBtnVisibility(GONE);
				page.SetSaveBtnVisibility(GONE);
				page.SetButtomBarStyle(false);
			}
			else {
				initialize();
				loadImages(mImgs);
			}
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Creates the template picker only if none is open, and the stored simple flag decides whether
	 * it lists simple or haibao templates for the picture count.
	 */
	private void chooseTemplate() {
		if(mTempatePage == null) {
			if(mImgs != null && mImgs.length > 6) {
				mIsSimple = true;
			}
			SharedPreferences sp = getContext().getSharedPreferences("polygon", Context.MODE_PRIVATE);
			if(sp != null) {
				mIsSimple = sp.getBoolean("polygon_is_simple", false);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mTempatePage = new PolygonTemplateSelectPage(getContext(), m_site.m_templateSelSite);
			addView(mTempatePage, params);
			mTempatePage.setSelected(mTemplate, true);
			if(mIsSimple) {
				mTempatePage.loadSimpleTemplates(mPicNumber, mImgs);
			}
			else {
				mTempatePage.loadTemplates(mPicNumber, mImgs);
			}
			mTempatePage.setOnTemplateSelectListener(mTemplateSelectListener);
		}
	}

	/**
	 * Handles a template choice coming from the picker view or, through onPageResult, from the
	 * template page.
	 */
	private PolygonTemplateSelectPage.OnTemplateSelectListener mTemplateSelectListener = new PolygonTemplateSelectPage.OnTemplateSelectListener() {
		@Override
		public void onSelected(PuzzleTemplateRes template, boolean isSimple) {
			mIsSimple = isSimple;
			// A null template is not persisted, but it is still assigned to mTemplate below.
			if(template != null) {
				SharedPreferences sp = getContext().getSharedPreferences("polygon", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("polygon_is_simple", mIsSimple);
				editor.putInt("polygon_template_id", template.m_id);
				editor.commit();
			}
			mTemplate = template;
			PuzzlesPage parent = (PuzzlesPage) getParent().getParent();
			// The first choice tears the picker down, restores the parent's buttons and bar style,
			// then builds and loads the canvas. Later choices only re-apply the template to the
			// existing canvas.
			if(parent != null && parent.m_isFirstPolygon) {
				parent.m_isFirstPolygon = false;
				parent.SetCancelBtnVisibility(View.VISIBLE);
				parent.SetSaveBtnVisibility(View.VISIBLE);
				parent.SetButtomBarStyle(true);
				// Detaching the listener before dropping the reference means a closed picker
				// cannot call back into this page.
				removeView(mTempatePage);
				mTempatePage.onClose();
				mTempatePage.setOnTemplateSelectListener(null);
				mTempatePage = null;
				initialize();
				loadImages(mImgs);
			}
			else {
				mPolygonView.setTemplate(mTemplate, true);
			}
		}
	};

	/**
	 * Sets the picture count from the images, restores the stored template for that count, and
	 * starts the canvas, which reports progress through the listener.
	 */
	private void loadImages(RotationImg2[] imgs) {
		mImgs = imgs;
		mPicNumber = mImgs.length;
		SharedPreferences sp = getContext().getSharedPreferences("polygon", Context.MODE_PRIVATE);
		if(sp != null) {
			// Default id 0 is looked up like any stored id. If no template matches, the fallback
			// below applies.
			int id = sp.getInt("polygon_template_id", 0);
			mIsSimple = sp.getBoolean("polygon_is_simple", false);
			if(!mIsSimple) {
				mTemplate = PuzzleTemplateResMgr.GetPuzzleHaibaoTemplate(imgs.length, id);
			}
			else {
				mTemplate = PuzzleTemplateResMgr.GetPuzzleSimpleTemplate(imgs.length, id);
			}
		}
		if(mTemplate == null) {
			// Falls back to the first haibao template for this picture count.
			mTemplate = PuzzleTemplateResMgr.GetPuzzleHaibaoTemplateArr(imgs.length).get(0);
		}
		mPolygonView.setTemplate(mTemplate, false);
		// The template is set before the images so the images are laid into that template's cells.
		mPolygonView.setImages(imgs);
		mPolygonView.setInitializeListener(new PolygonPuzzlesView.OnInitializeListener() {
			@Override
			public void onStart() {
				// Any dialog still open is dismissed first, so only one wait dialog is shown at a
				// time.
				if(mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				mProgressDialog = new WaitAnimDialog((Activity) getContext());
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			}

			@Override
			public void onFinish() {
				// Re-enables the random button once the canvas has finished initializing.
				mLoading = false;
				if(mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		});
	}

	@Override
	public boolean SaveImage(int size) {
		// A usage count is recorded only for non-simple templates whose id is above 10000.
		if(mTemplate != null && mTemplate.m_id > 10000) {
			if(!mIsSimple) {
				TongJi2.AddCountById(Integer.toString(mTemplate.m_id));
			}
		}
		// Captured as final so the worker thread's runnable can read it.
		final int outSize = size;
		if(mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = new WaitAnimDialog((Activity) getContext());
		mProgressDialog.setCancelable(false);
		mProgressDialog.SetText("保存中");
		mProgressDialog.show();
		// Rendering runs off the main thread. The bitmap is handed to the callback and the dialog
		// is closed by a runnable posted to the main looper, because UI objects must be touched
		// there.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if(mSaveCb != null) {
					final Bitmap bmp = mPolygonView.createBitmap(outSize, true);
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {
						@Override
						public void run() {
							mSaveCb.OnSave(bmp);
							if(mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
					});
				}
			}
		});
		thread.start();
		// Returns as soon as the worker starts. The bitmap reaches mSaveCb later.
		return true;
	}

	@Override
	public boolean ClearAll() {
		if(mTempatePage != null) {
			removeView(mTempatePage);
			mTempatePage.onClose();
			mTempatePage.setOnTemplateSelectListener(null);
			mTempatePage = null;
		}
		if(mPolygonView != null) {
			mPolygonView.clear();
		}
		if(mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		return true;
	}

	public void replaceImage() {
		// Opens the picker with no arguments. Its result comes back to onPageResult as site 6 with
		// mode 0.
		m_site.OnPickPic();
	}

	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params) {
		if(siteID == 6) { // picked pictures
			if(params != null) {
				// Mode 2 brings a full new set, and mode 0 brings a single picture for the
				// selected cell.
				int mode = (Integer) params.get("mode");
				final RotationImg2[] imgs = (RotationImg2[]) params.get("imgs");
				if(mode == 2) { // replace all pictures
					// Stores the picker's current selection in the site params so a later mode 0
					// result can patch one entry of it.
					m_site.params.put("imgInfo", PhotoPickerPage.getSelImgs(getContext()));
					PuzzlesPage page = (PuzzlesPage) getParent().getParent();
					page.SetImgInfos(imgs);
					loadImages(imgs);
				}
				else if(mode == 0 && imgs != null && imgs.length > 0) { // replace the selected picture
					ImageStore.ImageInfo imgInfo = null;
					// Finds the gallery entry for the new picture by reference equality on the
					// image field, so an entry that holds an equal but different object is not
					// matched.
					ArrayList<ImageStore.ImageInfo> imageList = ImageStore.getImages(getContext(), (String)null, false);
					if(imageList != null) {
						ImageStore.ImageInfo[] images = imageList.toArray(new ImageStore.ImageInfo[imageList.size()]);
						for(int i = 0; i < images.length; i++) {
							ImageStore.ImageInfo img = images[i];
							if(img.image == imgs[0].m_img) {
								imgInfo = img;
								break;
							}
						}
					}
					// The selection is read before replaceImage so mImgs is updated at the same
					// cell that was replaced.
					int sel = mPolygonView.getSelected();
					if(imgInfo != null) {
						ImageStore.ImageInfo[] selImgs = (ImageStore.ImageInfo[]) m_site.params.get("imgInfo");
						int index = mPolygonView.getSelected();
						// Only an index inside the stored array is patched, so a missing array or
						// no selection leaves it unchanged.
						if(selImgs != null && index >= 0 && index < selImgs.length) {
							selImgs[index] = imgInfo;
						}
					}
					mPolygonView.replaceImage(mPolygonView.getSelected(), imgs[0]);
					if(mImgs != null) {
						if(sel >= 0 && sel < mImgs.length) {
							mImgs[sel] = imgs[0];
						}
						PuzzlesPage page = (PuzzlesPage) getParent().getParent();
						// The parent is given the updated array so it holds the same pictures as
						// the canvas.
						page.SetImgInfos(mImgs);
					}
				}
			}
		}
		else if(siteID == 21) { // template selected
			if(params != null) {
				PuzzleTemplateRes res = (PuzzleTemplateRes) params.get("res");
				boolean isSimple = (Boolean) params.get("simple");
				mTemplateSelectListener.onSelected(res, isSimple);
			}
		}
		else {
			// Any other site result is forwarded to the template picker while it is open, and
			// dropped otherwise.
			if(mTempatePage != null) {
				mTempatePage.onPageResult(siteID, params);
			}
		}
	}
}
