/*
 * Runs a two-stage photo edit. It loads one image, detects a face on a background HandlerThread
 * and plays a frame animation. It then builds a processed copy with a color conversion, a mask
 * blend and a blush pass, and shows it in a BeautifyView; when no face is found, a dialog leads to
 * a manual point bar whose confirm button resumes the same path. OK moves to a second stage where
 * the processed image sits in a frame on an AD56CoreViewV3 and eight pendants can be recolored
 * from a six-color strip, and OK there saves the result and opens the share page. m_uiEnabled
 * blocks input while worker steps run, and the worker and UI handlers pass work back and forth by
 * message code.
 */
package cn.garmevio.ad56;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.ad56.site.AD56PageSite;
import cn.garmevio.advanced.AdvancedHandler;
import cn.garmevio.beautify2.BeautifyView;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.display.CoreView2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.framework.IPage;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.PocoMakeUp;
import cn.garmevio.image.filter;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * Page controller for both stages; m_CurrentPage tells the shared OK and cancel buttons which
 * stage they act on.
 */
public class AD56Page extends IPage {

	/**
	 * Stage codes for m_CurrentPage: PAGE_ANIM is the face processing stage shown in m_beautyView,
	 * and PAGE_FRAME is the pendant stage shown in m_view.
	 */
	protected static final int PAGE_ANIM = 1;
	protected static final int PAGE_FRAME = 2;
	protected int m_CurrentPage = PAGE_ANIM;

	/**
	 * Size of the editing area, set in initData: full screen width and a 3:4 height.
	 */
	protected int mFrW;
	protected int mFrH;

	/**
	 * Decoded source photo. The worker thread reads it for face detection and as the base of each
	 * processed copy, and onClose recycles it.
	 */
	private Bitmap m_org;

	protected AD56CoreViewV3 m_view;
	protected AD56HSV m_resView;
	protected HandlerThread m_thread;
	protected Handler m_threadHandler;
	protected Handler m_UIHandler;

	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	protected ImageView m_clearBtn;
	private ImageView m_checkBtn;

	/**
	 * Holds a column 0 to 6 inside a pendant's group in m_allRes; 0 is used only by clear mode.
	 */
	protected int m_currentColor; // 当前所选颜色
	protected RotationImg2 m_info;

	protected FrameLayout m_mainViewFr;

	private BeautifyView m_beautyView;
	protected ImageView m_AnimImg;
	private ImageView m_noFaceHelpBtn;
	private FullScreenDlg m_noFaceHelpFr;

	/**
	 * False while face detection, the animation or image processing is pending; clicks and back
	 * are ignored until a UI handler step sets it back.
	 */
	private boolean m_uiEnabled = true;

	// 饰品位置信息
	protected ArrayList<AD56CoreViewV3.PendantInfo> m_pendantInfos;
	/**
	 * Used as the stride of m_allRes: each pendant owns 7 consecutive entries (colors 0 to 6), so
	 * index * PENDANT_COUNT + color picks one variant.
	 */
	protected static final int PENDANT_COUNT = 7;

	// 饰品颜色信息
	protected int[] m_flags = { 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * True after the clear button is pressed while some pendant is colored. m_currentColor is then
	 * 0, so the next tapped pendant returns to its color0 image; picking a new strip color leaves
	 * this state.
	 */
	protected boolean isClearState = false;

	/**
	 * The site must be an AD56PageSite or the cast fails. initData must run before initUI, because
	 * the layout uses the sizes it computes.
	 */
	public AD56Page(Context context, BaseSite site) {
		super(context, site);
		mSite = (AD56PageSite) site;

		initData();

		initUI();
	}

	/**
	 * Eight groups of seven color variants, one group per pendant, in pendant order. For example,
	 * pendant 2 with color 3 gives 2 * 7 + 3 = 17, which is the ad56_pendant3_color3 entry.
	 */
	protected int m_allRes[] = {
			// 第一
			R.drawable.ad56_pendant1_color0,
			R.drawable.ad56_pendant1_color1,
			R.drawable.ad56_pendant1_color2, R.drawable.ad56_pendant1_color3,
			R.drawable.ad56_pendant1_color4, R.drawable.ad56_pendant1_color5,
			R.drawable.ad56_pendant1_color6,
			// 第二
			R.drawable.ad56_pendant2_color,
			R.drawable.ad56_pendant2_color1,
			R.drawable.ad56_pendant2_color2, R.drawable.ad56_pendant2_color3,
			R.drawable.ad56_pendant2_color4, R.drawable.ad56_pendant2_color5,
			R.drawable.ad56_pendant2_color6,
			// 第三
			R.drawable.ad56_pendant3_color0,
			R.drawable.ad56_pendant3_color1,
			R.drawable.ad56_pendant3_color2, R.drawable.ad56_pendant3_color3,
			R.drawable.ad56_pendant3_color4, R.drawable.ad56_pendant3_color5,
			R.drawable.ad56_pendant3_color6,
			// 第四
			R.drawable.ad56_pendant4_color0,
			R.drawable.ad56_pendant4_color1,
			R.drawable.ad56_pendant4_color2, R.drawable.ad56_pendant4_color3,
			R.drawable.ad56_pendant4_color4, R.drawable.ad56_pendant4_color5,
			R.drawable.ad56_pendant4_color6,
			// 第五
			R.drawable.ad56_pendant5_color0,
			R.drawable.ad56_pendant5_color1,
			R.drawable.ad56_pendant5_color2, R.drawable.ad56_pendant5_color3,
			R.drawable.ad56_pendant5_color4, R.drawable.ad56_pendant5_color5,
			R.drawable.ad56_pendant5_color6,
			// 第六
			R.drawable.ad56_pendant6_color0,
			R.drawable.ad56_pendant6_color1,
			R.drawable.ad56_pendant6_color2, R.drawable.ad56_pendant6_color3,
			R.drawable.ad56_pendant6_color4, R.drawable.ad56_pendant6_color5,
			R.drawable.ad56_pendant6_color6,
			// 第七
			R.drawable.ad56_pendant7_color0, R.drawable.ad56_pendant7_color1,
			R.drawable.ad56_pendant7_color2, R.drawable.ad56_pendant7_color3,
			R.drawable.ad56_pendant7_color4, R.drawable.ad56_pendant7_color5,
			R.drawable.ad56_pendant7_color6,
			// 第八
			R.drawable.ad56_pendant8_color0, R.drawable.ad56_pendant8_color1,
			R.drawable.ad56_pendant8_color2, R.drawable.ad56_pendant8_color3,
			R.drawable.ad56_pendant8_color4, R.drawable.ad56_pendant8_color5,
			R.drawable.ad56_pendant8_color6
	};

	// -------------------智能美形-------------------
	private Bitmap m_out;

	/**
	 * Confirm button of the manual point bar; its click applies the placed points and, on the
	 * first confirm only, starts the animation and processing.
	 */
	private ImageView m_checkOKBtn;
	private ViewGroup m_checkBar;
	private TextView m_checkTitle;
	private TextView m_checkContent;

	/**
	 * Message codes. FACECHECK and OTHER are handled by the worker handler, and each worker step
	 * answers m_UIHandler with its AFTER code.
	 */
	protected static final int FACECHECK = 10;
	protected static final int OTHER = 11;
	protected static final int AFTER_FACECKECK = 12;
	protected static final int AFTER_OTHER = 13;
	protected WaitAnimDialog m_waitDlg;
	protected AnimationDrawable m_animDrawble;

	private int m_bottomBarHeight;// 底部栏高度
	private int m_resBarHeight;// 定点修正栏高度
	private FrameLayout m_bottomBarFr;
	private int m_frameWidth;
	private int m_frameHeight;
	private Bitmap m_frameBmp;

	/**
	 * Set by BeautifyView callbacks when the user drags face points; the check confirm button then
	 * re-fits the shape points from the raw face data and clears it.
	 */
	private boolean m_posModify = false;
	/**
	 * Set by showAnim1 so the animation and processing start only once. showAnim1 also drops
	 * m_AnimImg, so a second run would find no view.
	 */
	private boolean m_once = false;

	/**
	 * Creates the worker thread and both handlers and fixes the bar sizes; on a 720 px wide
	 * screen, for example, mFrH = 720 * 4 / 3 = 960.
	 */
	private void initData() {
		mFrW = ShareData.m_screenWidth;
		mFrH = ShareData.m_screenWidth * 4 / 3;

		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		m_resBarHeight = ShareData.PxToDpi_xhdpi(192);
		m_thread = new HandlerThread("ad56");
		m_thread.start();
		// Bound to the HandlerThread's looper so detection and pixel work stay off the thread that
		// builds the page; each case replies to m_UIHandler.
		m_threadHandler = new Handler(m_thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
					case FACECHECK:
						// Earlier results are cleared before detecting on m_org; the UI side reads
						// FaceDataV2.CHECK_FACE_SUCCESS to choose the next step.
						FaceDataV2.ResetData();
						FaceDataV2.CheckFace(getContext(), m_org);
						Message msg1 = Message.obtain();
						msg1.what = AFTER_FACECKECK;
						m_UIHandler.sendMessage(msg1);
						break;
					case OTHER:
						// Two separate mutable copies of m_org are used, one converted and one for
						// the mask, so m_org itself is not passed to either step.
						Bitmap bmp = m_org.copy(Bitmap.Config.ARGB_8888, true);
						bmp = ImageProcessor.ConversionImgColorNew(getContext(), false, bmp,
								8320);
						bmp = ImageProcessor.DrawMask2(
								m_org.copy(Bitmap.Config.ARGB_8888, true), bmp,
								30);
						// addcheekColor draws into bmp in place, so its return value is not needed
						// here.
						addcheekColor(bmp, getMakeupData());

						Message message = Message.obtain();
						message.obj = bmp;
						message.what = AFTER_OTHER;
						m_UIHandler.sendMessage(message);
						break;
					default:
						break;
					}
				}
			}
		};
		// Created without a looper argument, so it binds to the thread constructing the page; view
		// updates from worker results happen on that thread.
		m_UIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
					case AFTER_FACECKECK:
						// On success the animation starts, and that step later queues OTHER. On
						// failure input is re-enabled so the user can work with the help dialog.
						if (FaceDataV2.CHECK_FACE_SUCCESS)
							showAnim1();
							
						else {
							m_uiEnabled = true;
							makeNoFaceHelp();
						}
						break;
					case AFTER_OTHER: {
						Bitmap bmp = (Bitmap) msg.obj;
						if (bmp != null) {
							// The previous result is recycled before the new one is kept. m_out is
							// what both output callbacks and the OK button read.
							if (m_out != null) {
								m_out.recycle();
								m_out = null;
							}
							m_out = bmp;
						}
						if (bmp != null) {
							m_beautyView.SetImg(m_info.m_img, bmp);
							m_beautyView.UpdateUI();
						}
						// Re-enabled even when no bitmap came back, so a failed step does not lock
						// the page.
						m_uiEnabled = true;
						break;
					}
					default:
						break;
					}
				}
			}
		};
	}

	/**
	 * Only the output image and the point-moved events matter on the BeautifyView side; display
	 * hooks return null and touch hooks do nothing.
	 */
	BeautifyView.ControlCallback m_beautyViewCB = new BeautifyView.ControlCallback() {

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH) {
			return null;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH) {
			// Returns a copy so the caller owns it while m_out stays intact; this relies on
			// AFTER_OTHER having set m_out.
			return m_out.copy(Bitmap.Config.ARGB_8888, true);
		}

		public Bitmap MakeOutputPendant(Object info, int outW, int outH) {
			return null;
		}

		@Override
		public void OnTouchEyebrow(boolean isLeft) {
		}

		@Override
		public void OnTouchEye(boolean isLeft) {
		}

		@Override
		public void OnTouchCheek(boolean isLeft) {
		}

		@Override
		public void OnTouchLip() {
		}

		public void OnTouchFoundation() {
		}

		@Override
		public void On3PosModify() {
			// Either kind of point drag marks the points as changed for the check confirm.
			m_posModify = true;
		}

		@Override
		public void OnAllPosModify() {
			m_posModify = true;
		}

		@Override
		public void UpdateSonWin(Bitmap bmp, int x, int y) {
		}
		
		public void OnSelFaceIndex(int index){
		}
	};

	/**
	 * One listener serves every button, dispatching by view identity, and does nothing while
	 * m_uiEnabled is false.
	 */
	View.OnClickListener m_btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!m_uiEnabled)
				return;

			if (v == m_okBtn) {
				// Moves to the frame stage. It shows the pendant view with m_out, decodes the
				// frame, selects the first color and places the pendants.
				if (m_CurrentPage == PAGE_ANIM) {
					m_view.setVisibility(View.VISIBLE);
					m_beautyView.setVisibility(View.GONE);
					m_resView.setVisibility(View.VISIBLE);
					m_clearBtn.setVisibility(View.VISIBLE);
					m_checkBtn.setVisibility(View.GONE);
					m_view.SetBkColor(0xffedede9);
					m_view.SetImg(m_info.m_img, m_out);
					m_view.CreateViewBuffer();
					m_view.SetOperateMode(4);
					// m_frameBmp must be decoded before initPendant, because
					// getAllPendantInformation scales every pendant box from its width.
					m_frameBmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.ad56_frame);
					m_view.SetFrame(R.drawable.ad56_frame, m_frameBmp);
					m_view.UpdateUI();
					m_CurrentPage = PAGE_FRAME;
					// Color 1 matches the first strip item, which setSelectIndex(0) marks as
					// chosen.
					m_currentColor = 1;
					m_resView.setSelectIndex(0);
					initPendant();
				} else if (m_CurrentPage == PAGE_FRAME) {
					// Renders at the configured photo size and saves to a temp path; if saving
					// fails, the share page still opens but without an "img" entry.
					HashMap<String, Object> params = new HashMap<String, Object>();
					String path = FileCacheMgr.GetLinePath();
					Bitmap bmp = m_view.GetOutputBmp(SysConfig
							.GetPhotoSize(getContext()));
					if (Utils.SaveTempImg(bmp, path)) {
						params.put("img", path);
					}

					mSite.openSharePage(params);
				}
			} else if (v == m_cancelBtn) {
				// On the first stage cancel leaves the page; on the frame stage it undoes what OK
				// set up and resets all pendant state.
				if (m_CurrentPage == PAGE_ANIM) {
					mSite.OnBack();
				} else if (m_CurrentPage == PAGE_FRAME) {
					m_beautyView.setVisibility(View.VISIBLE);
					m_view.setVisibility(View.GONE);
					m_resView.setVisibility(View.GONE);
					m_resView.clearChoose();
					m_clearBtn.setVisibility(View.GONE);
					m_checkBtn.setVisibility(View.VISIBLE);
					m_CurrentPage = PAGE_ANIM;
					m_view.DelAllPendant();
					// All pendants were deleted, so every flag returns to 0 and the clear button
					// goes back to its normal image.
					for (int i = 0; i < m_flags.length; i++) {
						m_flags[i] = 0;
					}
					isClearState = false;
					changeClearBtnState();
					m_view.SetFrame2(null);
					m_view.UpdateUI();
				}
			} else if (v == m_clearBtn) {
				// Acts only when some pendant is colored. Color 0 makes the next pendant tap reset
				// that pendant, and the strip selection is cleared.
				if (!isAllBlankState() ) {
					m_currentColor = 0;
					m_clearBtn.setImageResource(R.drawable.ad56_clearbtn_normal);
					isClearState = true;
					m_resView.clearChoose();

				}
			} else if (v == m_checkOKBtn) {
				m_checkBar.setVisibility(View.GONE);
				m_bottomBarFr.setVisibility(View.VISIBLE);
				m_checkBtn.setVisibility(View.VISIBLE);

				// Dragged points are re-fitted from the raw arrays for face 0 before they are
				// converted for display.
				if (m_posModify) {
					filter.reFixPtsBShapes(getContext(), 0,
							FaceDataV2.RAW_FACE_POS_MULTI[0],
							FaceDataV2.RAW_ALL_POS_MULTI[0], m_org);
					m_posModify = false;
				}

				// Manual placement counts as a found face. Raw points are converted to the beauty
				// view's image size and shown in mode 1 with a full-rect animation.
				FaceDataV2.CHECK_FACE_SUCCESS = true;
				FaceDataV2.Raw2Ripe(m_beautyView.m_img.m_w,
						m_beautyView.m_img.m_h);
				m_beautyView.Data2UI();
				m_beautyView.SetOperateMode(1);
				m_beautyView.m_showPosFlag = 0;
				m_beautyView.m_touchPosFlag = m_beautyView.m_showPosFlag;
				m_beautyView.DoAnim(new RectF(0, 0, 1, 1),
						m_beautyView.def_anim_type, m_beautyView.def_anim_type);
				m_beautyView.UpdateUI();
				// Only the first confirm starts the animation and the OTHER step; later confirms
				// just refresh the shown points.
				if (!m_once)
					showAnim1();

			} else if (v == m_noFaceHelpBtn) {
				// The help button inside the no-face dialog opens the manual placement bar.
				openFaceCheckPage();
			} else if (v == m_checkBtn) {
				// Reuses the help branch. If the dialog was never built, m_noFaceHelpBtn is null
				// and the null argument still matches that branch, so openFaceCheckPage runs
				// either way.
				m_posModify = false;
				m_btnListener.onClick(m_noFaceHelpBtn);
			}
		}
	};

	/**
	 * A null map is ignored, but a map without "imgs" throws; otherwise setImage loads the image
	 * and starts detection.
	 */
	@Override
	public void SetData(HashMap<String, Object> params) {
		if (params != null) {
			Object imgs = params.get("imgs");
			if (imgs == null) {
				RuntimeException ex = new RuntimeException(
						"MyLog--Input params is null!");
				throw ex;
			}
			setImage(params.get("imgs"));
		}
	}

	/**
	 * Callbacks for the frame stage. Frame and pendant outputs are decoded from their info at the
	 * requested output size and passed through MakeBmpV2 as ARGB_8888; display hooks return null.
	 */
	CoreView2.ControlCallback m_cb = new CoreView2.ControlCallback() {

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH) {
			return null;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH) {
			return m_out.copy(Bitmap.Config.ARGB_8888, true);
		}

		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH) {
			return null;
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH) {
			Bitmap out;
			Bitmap temp = Utils.DecodeImage(getContext(), info, 0, -1, outW, outH);

			out = MakeBmpV2.CreateBitmapV2(temp, 0, 0, -1, outW, outH,
					Bitmap.Config.ARGB_8888);
			return out;
		}

		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH) {
			return null;
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH) {
			return null;
		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH) {
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH) {
			Bitmap out;
			Bitmap temp = Utils.DecodeImage(getContext(), info, 0, -1, outW, outH);

			out = MakeBmpV2.CreateBitmapV2(temp, 0, 0, -1, outW, outH,
					Bitmap.Config.ARGB_8888);
			return out;
		}

		@Override
		public void SelectPendant(int index) {
		}
	};

	/**
	 * Builds the view tree. Later children draw above earlier ones, so m_beautyView covers m_view
	 * (which also starts hidden) and m_AnimImg sits on top of both.
	 */
	private void initUI() {
		this.setBackgroundColor(0xffedede9);

		m_mainViewFr = new FrameLayout(getContext());
		LayoutParams fl = new LayoutParams(mFrW, mFrH);
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		m_mainViewFr.setLayoutParams(fl);
		this.addView(m_mainViewFr);

		// 饰品编辑层
		m_view = new AD56CoreViewV3(getContext(), mFrW, mFrH);
		// fl is the same object already given to m_mainViewFr, so this gravity also applies to
		// that frame; from m_beautyView on, a new params object is created.
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		m_view.setLayoutParams(fl);
		m_view.setVisibility(View.GONE);// 先隐藏 下一步时显示
		m_mainViewFr.addView(m_view);
		m_view.InitData(m_cb);

		// -------------------智能美形-------------------

		m_beautyView = new BeautifyView(getContext(), mFrW, mFrH);
		fl = new LayoutParams(mFrW, mFrH);
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		m_beautyView.setLayoutParams(fl);
		m_mainViewFr.addView(m_beautyView);
		// Marker images for the three manual points: both eye points share one drawable, and the
		// mouth point uses another.
		m_beautyView.def_fix_face_res = new int[] {
				R.drawable.beautify_fix_face_eye,
				R.drawable.beautify_fix_face_eye,
				R.drawable.beautify_fix_face_mouth };
		m_beautyView.InitData(m_beautyViewCB);

		m_AnimImg = new ImageView(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		m_AnimImg.setLayoutParams(fl);
		m_AnimImg.setVisibility(View.GONE);// 先隐藏 下一步时显示
		// ad56_anim must be an animation-list, since showAnim1 casts this drawable to
		// AnimationDrawable.
		m_AnimImg.setImageResource(R.drawable.ad56_anim);
		m_mainViewFr.addView(m_AnimImg);

		m_checkBtn = new ImageView(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(23);
		// Places the check button 100 scaled px above the bottom bar.
		fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(100);
		m_checkBtn.setLayoutParams(fl);
		m_checkBtn.setImageResource(R.drawable.beautify_check_btn);
		m_checkBtn.setOnClickListener(m_btnListener);
		this.addView(m_checkBtn);

		// 最下面的导航条
		m_bottomBarFr = new FrameLayout(getContext());
		BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(
				R.drawable.advanced_bottom_bar_bk_out);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		m_bottomBarFr.setBackgroundDrawable(bmpDraw);
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_bottomBarFr.setLayoutParams(fl);
		this.addView(m_bottomBarFr);

		// 取消按钮
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		fl.leftMargin = ShareData.PxToDpi_xhdpi(21);
		m_cancelBtn.setLayoutParams(fl);
		m_cancelBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_cancelBtn);

		// 清除按钮
		m_clearBtn = new ImageView(getContext());
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_clearBtn.setLayoutParams(fl);
		m_clearBtn.setVisibility(View.GONE);// 先隐藏 下一步时显示
		m_clearBtn.setImageResource(R.drawable.ad56_clearbtn_normal);
		m_clearBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_clearBtn);

		// 确定按钮
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(21);
		m_okBtn.setLayoutParams(fl);
		m_okBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_okBtn);

		// 底部层
		m_resView = new AD56HSV(getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM;
		// Measured with unspecified specs so its height is known before layout; the color strip is
		// placed 30 scaled px above it.
		m_bottomBarFr.measure(0, 0);
		fl.bottomMargin = m_bottomBarFr.getMeasuredHeight()
				+ ShareData.PxToDpi_xhdpi(30);
		m_resView.setLayoutParams(fl);
		m_resView.setData(getAllData(), new AD56HSV.clickCallBack() {

			@Override
			public void onClickItem(AD56HSV.AD56Item item) {
				// Clicking the color already chosen does nothing. A new color leaves clear mode
				// and, if some pendant is colored, puts back the clear button's hover image.
				if (item != null
						&& m_currentColor != item.color) {
					m_currentColor = item.color;
					if (!isAllBlankState()) {
						if (isClearState) {
							m_clearBtn.setImageResource(R.drawable.ad56_clearbtn_hover);
						} 

					}
					if(isClearState){
							isClearState = false;
					}
				}
			}
		});
		m_resView.setVisibility(View.GONE);// 先隐藏 下一步时显示
		this.addView(m_resView);

		// The page's Context must be an Activity for this cast, and the same holds for the no-face
		// dialog.
		m_waitDlg = new WaitAnimDialog((Activity) this.getContext());

		// 智能美形底部选择栏
		m_checkBar = new FrameLayout(getContext());
		fl = new LayoutParams(LayoutParams.MATCH_PARENT, m_resBarHeight);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_checkBar.setLayoutParams(fl);
		m_checkBar.setVisibility(View.GONE);
		this.addView(m_checkBar);

		m_checkTitle = new TextView(getContext());
		m_checkTitle.setTextColor(0xff000000);
		m_checkTitle.setGravity(Gravity.LEFT | Gravity.TOP);
		m_checkTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_checkTitle.getPaint().setFakeBoldText(true);
		m_checkTitle.setSingleLine();
		m_checkTitle.setText("智能美形" + " ---- " + "定点修正");
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(15);
		fl.leftMargin = ShareData.PxToDpi_xhdpi(30);
		m_checkTitle.setLayoutParams(fl);
		m_checkBar.addView(m_checkTitle);

		m_checkContent = new TextView(getContext());
		m_checkContent.setTextColor(0xff414141);
		m_checkContent.setGravity(Gravity.LEFT | Gravity.TOP);
		m_checkContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_checkContent.setText("请拖动上面三个点分别定位到左眼、右眼、嘴巴");
		fl = new LayoutParams(ShareData.PxToDpi_xhdpi(600),
				ShareData.PxToDpi_xhdpi(70));
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(60);
		fl.leftMargin = ShareData.PxToDpi_xhdpi(30);
		m_checkContent.setLayoutParams(fl);
		m_checkBar.addView(m_checkContent);

		m_checkOKBtn = new ImageView(getContext());
		m_checkOKBtn.setImageResource(R.drawable.beautify_check_ok_btn);
		fl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(35);
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(10);
		m_checkOKBtn.setLayoutParams(fl);
		m_checkOKBtn.setOnClickListener(m_btnListener);
		m_checkBar.addView(m_checkOKBtn);

	}

	/**
	 * Takes the first image from either input type and decodes m_org at the configured photo size.
	 * It then shows the image and disables input until detection answers.
	 */
	private void setImage(Object imgs) {
		if (imgs instanceof RotationImg2[]) {
			m_info = ((RotationImg2[]) imgs)[0];
		} else if (imgs instanceof ImageFile2) {
			m_info = ((ImageFile2) imgs).SaveImg2(getContext())[0];
		}
		m_org = AdvancedHandler.MakeBmp(getContext(), imgs,
				SysConfig.GetPhotoSize(getContext()),
				SysConfig.GetPhotoSize(getContext()));

		// 智能美形更新UI
		m_beautyView.SetImg(m_info, m_org);
		m_beautyView.CreateViewBuffer();

		m_beautyView.UpdateUI();

		m_currentColor = 1;// 默认颜色

		m_uiEnabled = false;// 禁止操作界面

		// Detection runs on the worker thread; m_org is assigned before this message is sent, so
		// the worker sees it.
		Message msg = Message.obtain();
		msg.what = FACECHECK;
		m_threadHandler.sendMessage(msg);

	}

	/**
	 * Plays the frame animation, then after the sum of its frame durations hands processing to the
	 * worker; for example, 10 frames of 100 ms each give a 1000 ms delay. Input stays disabled
	 * until AFTER_OTHER.
	 */
	protected void showAnim1() {
		m_uiEnabled = false;
		m_once = true;
		m_AnimImg.setVisibility(View.VISIBLE);
		m_animDrawble = (AnimationDrawable) m_AnimImg.getDrawable();
		m_animDrawble.start();
		int allTime = 0;
		int frames = m_animDrawble.getNumberOfFrames();
		for (int i = 0; i < frames; i++) {
			int time = m_animDrawble.getDuration(i);
			allTime = allTime + time;
		}

		// 动画结束后回收动画所占内存并开始处理图片
		postDelayed(new Runnable() {

			@Override
			public void run() {
				// m_AnimImg is dropped here, so the body of this runnable runs at most once.
				if (m_AnimImg != null) {
					m_AnimImg.setVisibility(View.GONE);
					m_AnimImg.clearAnimation();
					m_AnimImg = null;
					Message msg = Message.obtain();
					msg.what = OTHER;
					m_threadHandler.sendMessage(msg);
				}

			}

		}, allTime);
	}

	/**
	 * Rebuilds the no-face dialog on each call, dismissing any earlier one first; its button goes
	 * through m_btnListener to openFaceCheckPage.
	 */
	private void makeNoFaceHelp() {
		if (m_noFaceHelpFr != null) {
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}
		if (m_noFaceHelpFr == null) {
			m_noFaceHelpFr = new FullScreenDlg((Activity) getContext(),
					R.style.dialog);
			m_noFaceHelpFr.setCancelable(true);
			FrameLayout content = new FrameLayout(getContext());
			content.setBackgroundResource(R.drawable.framework_dialog_bk2);

			TextView tex = new TextView(getContext());
			tex.setSingleLine();
			tex.setText("检测不到人脸，请手动定点");
			tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tex.setTextColor(0xff444649);
			tex.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			fl.topMargin = ShareData.PxToDpi_xhdpi(85);
			tex.setLayoutParams(fl);
			content.addView(tex);

			m_noFaceHelpBtn = new ImageView(getContext());
			m_noFaceHelpBtn
					.setImageResource(R.drawable.photofactory_noface_help_btn);
			fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(75);
			m_noFaceHelpBtn.setLayoutParams(fl);
			content.addView(m_noFaceHelpBtn);
			m_noFaceHelpBtn.setOnClickListener(m_btnListener);

			fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(525),
					ShareData.PxToDpi_xhdpi(315));
			fl.gravity = Gravity.CENTER;
			m_noFaceHelpFr.AddView(content, fl);

			m_noFaceHelpFr.show();
		}
	}

	/**
	 * Switches to manual placement. It hides the bottom bar and check button, treats the face as
	 * found, converts raw points to m_org's size and shows all points in mode 2.
	 */
	private void openFaceCheckPage() {
		if (m_noFaceHelpFr != null) {
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}

		m_bottomBarFr.setVisibility(View.GONE);
		m_checkBar.setVisibility(View.VISIBLE);
		m_checkBtn.setVisibility(View.GONE);

		FaceDataV2.CHECK_FACE_SUCCESS = true;
		FaceDataV2.Raw2Ripe(m_org.getWidth(), m_org.getHeight());
		m_beautyView.Data2UI();
		m_beautyView.SetOperateMode(2);
		m_beautyView.m_showPosFlag = 1;
		m_beautyView.m_touchPosFlag = m_beautyView.m_showPosFlag;
		m_beautyView.DoAnim2All();
		m_beautyView.UpdateUI();
	}

	/**
	 * Fixed blush settings; m_res holds a single drawable id, which addcheekColor decodes as its
	 * first entry.
	 */
	private MakeupRes.MakeupData getMakeupData() {
		MakeupRes.MakeupData out = new MakeupRes.MakeupData();
		out.m_defAlpha = 50;
		out.m_ex = 1;
		out.m_id = 33496;
		out.m_makeupType = 64;
		out.m_res = new Object[] { R.drawable.__mak__1234153048947822 };
		return out;
	}

	/**
	 * Decodes the blush image and draws it into bmp twice with face 0's points, once for each
	 * value of the boolean. It then recycles the decoded image.
	 */
	private Bitmap addcheekColor(Bitmap bmp, MakeupRes.MakeupData data) {
		Bitmap out = bmp;

		Bitmap[] tempBmps = { BitmapFactory.decodeResource(getResources(),
				(Integer) data.m_res[0]) };

		PocoMakeUp.Blush makeups = new PocoMakeUp.Blush(null, null, 0, data.m_defAlpha);
		makeups.selfdraw(out, tempBmps, false, FaceDataV2.RAW_ALL_POS_MULTI[0]);
		makeups.selfdraw(out, tempBmps, true, FaceDataV2.RAW_ALL_POS_MULTI[0]);

		tempBmps[0].recycle();
		tempBmps[0] = null;

		return out;
	}

	// ------------------------private method----------------------------------

	private boolean isAllBlankState() {
		// True only when every entry of m_flags is 0, meaning no pendant currently has a color
		// applied.
		boolean out = true;
		for (int i = 0; i < m_flags.length; i++) {
			if (m_flags[i] != 0) {
				out = false;
				break;
			}
		}
		return out;
	}

	@Override
	public void onBack() {
		// Back is ignored while a worker step is pending.
		if (m_uiEnabled)
			mSite.OnBack();
	}

	/**
	 * Hands the box layout to m_view, wires recoloring and adds one color0 shape per box, centered
	 * in it. For example, a 100 px box with an 80 px image gives m_x = x1 + (100 - 80) / 2 = x1 +
	 * 10.
	 */
	protected void initPendant() {
		m_pendantInfos = getAllPendantInformation();
		m_view.setM_pendentInfos(m_pendantInfos);
		m_view.setM_changeColorCallBack(new AD56CoreViewV3.changeColorCallBack() {

			@Override
			public void changeColor(int index) {
				if (index >= 0) {
					// Picks the variant from the pendant index and the current color, records the
					// color in m_flags and refreshes the clear button; in clear mode the color is
					// 0, so the flag returns to 0.
					m_view.changePendantColor(m_allRes[index * PENDANT_COUNT
							+ m_currentColor]);
					if (m_currentColor >= 0) {
						m_flags[index] = m_currentColor;
					}
					changeClearBtnState();
				}
			}
		});

		for (int i = 0; i < m_pendantInfos.size(); i++) {
			ShapeEx shape = new ShapeEx();
			shape.m_bmp = BitmapFactory.decodeResource(getResources(),
					m_allRes[i * PENDANT_COUNT]);

			shape.m_x = m_pendantInfos.get(i).x1
					+ (m_pendantInfos.get(i).m_w - shape.m_bmp.getWidth()) / 2f;
			shape.m_y = m_pendantInfos.get(i).y1
					+ (m_pendantInfos.get(i).m_h - shape.m_bmp.getHeight()) / 2f;
			// m_ex keeps the resource id, and the box's scale is applied through m_scaleX and
			// m_scaleY around the bitmap center.
			shape.m_ex = m_allRes[i * PENDANT_COUNT];
			shape.m_w = shape.m_bmp.getWidth();
			shape.m_h = shape.m_bmp.getHeight();
			shape.m_centerX = shape.m_w / 2f;
			shape.m_centerY = shape.m_h / 2f;
			shape.m_scaleX = m_pendantInfos.get(i).m_scale;
			shape.m_scaleY = m_pendantInfos.get(i).m_scale;
			m_view.AddPendant2(shape);
		}
		m_view.UpdateUI();
	}

	/**
	 * Shows the normal image when nothing is colored or clear mode is on, and the hover image only
	 * when some pendant is colored and clear mode is off.
	 */
	protected void changeClearBtnState() {
		if (isAllBlankState()) {
			m_clearBtn.setImageResource(R.drawable.ad56_clearbtn_normal);
		} else {
			if (!isClearState) {
				m_clearBtn.setImageResource(R.drawable.ad56_clearbtn_hover);
			}
		}
	}

	/**
	 * Shows or hides the wait dialog according to flag; does nothing once onClose has cleared it.
	 */
	protected void SetWaitUI(boolean flag, String str) {
		if (flag) {
			if (m_waitDlg != null) {
				m_waitDlg.show();
			}
		} else {
			if (m_waitDlg != null) {
				m_waitDlg.hide();
			}
		}
	}

	/**
	 * Stops the worker thread and releases bitmaps and dialogs; messages sent to m_threadHandler
	 * after the looper quits are dropped.
	 */
	@Override
	public void onClose() {
		if (m_thread != null) {
			m_thread.quit();
			m_thread = null;
		}
		if (m_out != null) {
			m_out.recycle();
			m_out = null;
		}
		if (m_noFaceHelpFr != null) {
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}
		if (m_thread != null) {
			m_thread.quit();
			m_thread = null;
		}
		if (m_org != null) {
			m_org.recycle();
			m_org = null;
		}
		if (m_waitDlg != null) {
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
	}

	/**
	 * Set in the constructor from the site argument; used to go back and to open the share page.
	 */
	protected AD56PageSite mSite;

	/**
	 * Six strip items. Each color value is a column 1 to 6 in a pendant's group of m_allRes, and
	 * column 0 is left for the blank image used by clear mode.
	 */
	public ArrayList<AD56HSV.AD56Item> getAllData() {
		ArrayList<AD56HSV.AD56Item> outs = new ArrayList<AD56HSV.AD56Item>();
		AD56HSV.AD56Item item = new AD56HSV.AD56Item();
		item.color = 1;
		item.res = R.drawable.ad56_hsv_color1;
		item.uri = 0;
		outs.add(item);

		AD56HSV.AD56Item item1 = new AD56HSV.AD56Item();
		item1.color = 2;
		item1.res = R.drawable.ad56_hsv_color2;
		item1.uri = 1;
		outs.add(item1);

		AD56HSV.AD56Item item2 = new AD56HSV.AD56Item();
		item2.color = 3;
		item2.res = R.drawable.ad56_hsv_color3;
		item2.uri = 2;
		outs.add(item2);

		AD56HSV.AD56Item item3 = new AD56HSV.AD56Item();
		item3.color = 4;
		item3.res = R.drawable.ad56_hsv_color4;
		item3.uri = 3;
		outs.add(item3);

		AD56HSV.AD56Item item4 = new AD56HSV.AD56Item();
		item4.color = 5;
		item4.res = R.drawable.ad56_hsv_color5;
		item4.uri = 4;
		outs.add(item4);

		AD56HSV.AD56Item item5 = new AD56HSV.AD56Item();
		item5.color = 6;
		item5.res = R.drawable.ad56_hsv_color6;
		item5.uri = 5;
		outs.add(item5);
		return outs;
	}

	/**
	 * Eight boxes laid out in frame-image pixels and scaled to screen width. For example, with a
	 * 720 px screen and a 768 px frame, scale = 720 / 768.5 ≈ 0.937, so box 1 gets x1 = (int)(188
	 * * 0.937) = 176 and width (int)(126 * 0.937) = 118. Without m_frameBmp the scale stays 0 and
	 * every box collapses to zero size.
	 */
	private ArrayList<AD56CoreViewV3.PendantInfo> getAllPendantInformation() {
		float scale = 0;
		if (m_frameBmp != null) {
			scale = ShareData.m_screenWidth / (m_frameBmp.getWidth() + 0.5f);
		}
		ArrayList<AD56CoreViewV3.PendantInfo> outs = new ArrayList<AD56CoreViewV3.PendantInfo>();

		// 0
		AD56CoreViewV3.PendantInfo info = new AD56CoreViewV3.PendantInfo();
		info.index = 0;
		info.m_w = (int) (136 * scale);
		info.m_h = (int) (152 * scale);
		info.x1 = 0;
		info.y1 = 0;
		// Box 0 sits at the origin, so its far corner equals its size.
		info.x2 = info.m_w;
		info.y2 = info.m_h;
		info.m_scale = scale;
		outs.add(info);

		// 1
		AD56CoreViewV3.PendantInfo info1 = new AD56CoreViewV3.PendantInfo();
		info1.index = 1;
		info1.m_w = (int) (126 * scale);
		info1.m_h = (int) (66 * scale);
		info1.x1 = (int) (188 * scale);
		info1.y1 = 0;
		info1.x2 = info1.x1 + info1.m_w;
		info1.y2 = info1.y1 + info1.m_h;
		info1.m_scale = scale;
		outs.add(info1);

		// 2
		AD56CoreViewV3.PendantInfo info2 = new AD56CoreViewV3.PendantInfo();
		info2.index = 2;
		info2.m_w = (int) (118 * scale);
		info2.m_h = (int) (148 * scale);
		info2.x1 = (int) (650 * scale);
		info2.y1 = (int) (16 * scale);
		info2.x2 = info2.x1 + info2.m_w;
		info2.y2 = info2.y1 + info2.m_h;
		info2.m_scale = scale;
		outs.add(info2);

		// 3
		AD56CoreViewV3.PendantInfo info3 = new AD56CoreViewV3.PendantInfo();
		info3.index = 3;
		info3.m_w = (int) (76 * scale);
		info3.m_h = (int) (106 * scale);
		info3.x1 = 0;
		info3.y1 = (int) (203 * scale);
		info3.x2 = info3.x1 + info3.m_w;
		info3.y2 = info3.y1 + info3.m_h;
		info3.m_scale = scale;
		outs.add(info3);

		// 4
		AD56CoreViewV3.PendantInfo info4 = new AD56CoreViewV3.PendantInfo();
		info4.index = 4;
		info4.m_w = (int) (94 * scale);
		info4.m_h = (int) (94 * scale);
		info4.x1 = (int) (653 * scale);
		info4.y1 = (int) (183 * scale);
		info4.x2 = info4.x1 + info4.m_w;
		info4.y2 = info4.y1 + info4.m_h;
		info4.m_scale = scale;
		outs.add(info4);

		// 5
		AD56CoreViewV3.PendantInfo info5 = new AD56CoreViewV3.PendantInfo();
		info5.index = 5;
		info5.m_w = (int) (100 * scale);
		info5.m_h = (int) (100 * scale);
		info5.x1 = (int) (17 * scale);
		info5.y1 = (int) (752 * scale);
		info5.x2 = info5.x1 + info5.m_w;
		info5.y2 = info5.y1 + info5.m_h;
		info5.m_scale = scale;
		outs.add(info5);

		// 6
		AD56CoreViewV3.PendantInfo info6 = new AD56CoreViewV3.PendantInfo();
		info6.index = 6;
		info6.m_w = (int) (164 * scale);
		info6.m_h = (int) (164 * scale);
		info6.x1 = (int) (25 * scale);
		info6.y1 = (int) (855 * scale);
		info6.x2 = info6.x1 + info6.m_w;
		info6.y2 = info6.y1 + info6.m_h;
		info6.m_scale = scale;
		outs.add(info6);

		// 7
		AD56CoreViewV3.PendantInfo info7 = new AD56CoreViewV3.PendantInfo();
		// The last box, index 7, matches the eighth group of m_allRes and the eighth m_flags
		// entry.
		info7.index = 7;
		info7.m_w = (int) (208 * scale);
		info7.m_h = (int) (220 * scale);
		info7.x1 = (int) (560 * scale);
		info7.y1 = (int) (804 * scale);
		info7.x2 = info7.x1 + info7.m_w;
		info7.y2 = info7.y1 + info7.m_h;
		info7.m_scale = scale;
		outs.add(info7);

		return outs;
	}
}
