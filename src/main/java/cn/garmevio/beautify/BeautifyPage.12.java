package cn.garmevio.beautify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.garmevio.beautify.site.BeautifyPageSite;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.IPage;
import cn.garmevio.prompt.PopupMgr;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.ShareData;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class BeautifyPage extends IPage
{
	/**
	 * When the last colour is not kept, GetDefColor receives null.
	 */
	public static int s_colorUri = BeautifyResMgr2.GetDefColor(SettingInfoMgr.GetSettingInfo(PocoCamera.main).GetLastSaveColor() ? TagMgr.GetTagValue(PocoCamera.main, "bty_color_id") : null);
	public static SparseIntArray s_colorAlphaMap = new SparseIntArray();
	public static int s_lightValue = 70;
	public static int s_blurValue = 73;
	public static int s_hueValue = 45;
	public static FaceLocalData s_faceLocalData = new FaceLocalData();
	public static ArrayList<BeautifyView.MakeupShape> s_pendantDatas = new ArrayList<BeautifyView.MakeupShape>();

	protected BeautifyPageSite m_site;
	protected BeautifyView2 m_view;
	protected PopupMgr m_popupView;

	protected boolean m_cmdEnabled;
	protected boolean m_uiEnabled;
	protected BeautifyHandler2 m_mainHandler;

	protected int m_myTime;
	protected BeautyModuleType m_moduleSel;

	protected Bitmap m_orgThumb;

	protected BeautyModuleType m_firstDefModuleSel;
	protected Integer m_firstDefSelUri;

	protected ArrayList<RecommendMakeupItemList.ItemInfo> m_aSetDatas = new ArrayList<RecommendMakeupItemList.ItemInfo>();

	public static boolean s_showAD55 = true;
	protected Bitmap temp_compare_bmp = null;

	private class UIHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// While m_cmdEnabled is false, every message is dropped, including save and back.
			if(m_cmdEnabled)
			{
				switch(msg.what)
				{
					case 1: // init
					{
						final BeautifyHandler2.InitMsg params = (BeautifyHandler2.InitMsg)msg.obj;
						// Clear the reference so the pooled Message does not keep the payload and
						// its bitmaps alive after handling.
						msg.obj = null;

						m_view.m_img.m_bmp = params.m_thumb;
						m_view.SetUIEnabled(true);

						// Face slots are set up only when none exist, so face data kept in the
						// static field from an earlier visit is preserved.
						if(s_faceLocalData.m_faceNum <= 0)
						{
							s_faceLocalData.Init(FaceDataV2.FACE_POS_MULTI.length);
						}
						if(params.s_pendantDatas != null && params.s_pendantDatas.size() > 0)
						{
							m_view.AddOtherMakeup(params.s_pendantDatas);
							// The static list is emptied once its pendants have been passed to the
							// view.
							s_pendantDatas.clear();
						}

						m_uiEnabled = true;
						UpdateUI();
						if(m_firstDefModuleSel != null)
						{
							if(m_firstDefSelUri == null)
							{
								m_firstDefSelUri = 0;
							}
							// If face checking failed, the first selection falls back to 0,
							// whatever value was requested.
							if(FaceDataV2.CHECK_FACE_SUCCESS == false)
							{
								m_firstDefSelUri = 0;
							}
							MySetSelect(m_firstDefModuleSel, m_firstDefSelUri);
						}

						// Shown only in the COLOR module, when the tag check passes and no popup
						// is open.
						if(m_moduleSel == BeautyModuleType.COLOR && TagMgr.CheckTag(getContext(), "bty_show_ss_tips") && m_popupView == null)
						{
							final FullScreenDlg dlg = new FullScreenDlg((Activity)getContext(), R.style.MyTheme_Dialog_Transparent_Fullscreen_NO_ANIM){
								@Override
								protected void onCreate(Bundle savedInstanceState)
								{
									super.onCreate(savedInstanceState);

									ImageView mAdvancedTips = new ImageView(getContext());
									mAdvancedTips.setImageResource(R.drawable.beautify_shoushen_tips);
									FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
									fl_lp.gravity = Gravity.LEFT|Gravity.BOTTOM;
									fl_lp.setMargins(ShareData.PxToDpi_xhdpi(200), 0, 0, ShareData.PxToDpi_xhdpi(65));
									AddView(mAdvancedTips, fl_lp);

									mAdvancedTips.setOnClickListener(new View.OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											//隐藏布局
											TagMgr.SetTag(getContext(), "bty_show_ss_tips");

											dismiss();
										}
									});

									//执行动画
									Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.filterbeautify_anim);
									mAdvancedTips.startAnimation(anim);
								}
							};
							dlg.setCancelable(true);
							// A tap on the backdrop sets the same tag as a tap on the tip image
							// before closing.
							dlg.m_fr.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									//隐藏布局
									TagMgr.SetTag(getContext(), "bty_show_ss_tips");

									dlg.dismiss();
								}
							});
							dlg.show();
						}
						break;
					}
					case 4: // save
					{
						BeautifyHandler2.SaveMsg params = (BeautifyHandler2.SaveMsg)msg.obj;
						msg.obj = null;

						// The save message makes two passes. On the first, m_ready is false and
						// the message goes back to m_mainHandler. When it returns with m_ready
						// set, the page is torn down and the result handed to the site.
						if(params.m_ready)
						{
							// Detach the view before releasing its memory and recycling its
							// bitmap, so no draw pass can touch a recycled bitmap.
							removeView(m_view);
							m_view.ReleaseMem();
							if(m_view.m_img != null && m_view.m_img.m_bmp != null)
							{
								m_view.m_img.m_bmp.recycle();
								m_view.m_img.m_bmp = null;
							}

							EffectInfo saveInfo = new EffectInfo();
							saveInfo.effect = s_colorUri;
							// -1 marks "no alpha stored". Only values from 0 to 100 are copied;
							// anything else leaves effectValue at the EffectInfo default.
							int alpha = s_colorAlphaMap.get(s_colorUri, -1);
							if(alpha >= 0 && alpha <= 100)
							{
								saveInfo.effectValue = alpha;
							}
							saveInfo.light = s_lightValue;
							saveInfo.blur = s_blurValue;
							saveInfo.hue = s_hueValue;

							switch(s_colorUri){
								case 8320:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_自然);
									break;
								case 8321:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_轻微);
									break;
								case 8322:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_朦胧);
									break;
								case 8323:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_性感);
									break;
								case 8325:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_清新);
									break;
								case 8326:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_田园);
									break;
								case 8327:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_微甜);
									break;
								case 8328:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_无);
									break;
								case 8329:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_自定义);
									break;
								case 8336:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_清晰);
									break;
								case 8337:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_亮白);
									break;
								case 8338:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_赫本);
									break;
								case 8339:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_梦幻);
									break;
								case 8340:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_暖风);
									break;
								case 8341:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_嫩白);
									break;
								case 9216:
									TongJi2.AddCountByRes(getContext(), R.integer.美颜_细节);
									break;
							}

							int[] type_sub;
							for(int i = 0; i < s_faceLocalData.m_faceNum; i++){
								type_sub = BeautifyResMgr2.CompareASetSel(s_faceLocalData.m_makeupDatas_multi[i], m_aSetDatas);
								// type_sub[0] indexes m_aSetDatas and type_sub[1] indexes its
								// m_names. A name index of 0 is never counted.
								if(type_sub[0] >= 0 && type_sub[1] > 0){
									TongJi2.AddCountById(m_aSetDatas.get(type_sub[0]).m_names[type_sub[1]]);
								}
							}

							// Set before OnSave, which runs in the same call.
							m_site.m_myParams.put("is_back", true);

							HashMap<String, Object> tempParams = new HashMap<String, Object>();
							tempParams.put("img", params.m_saveBmp);
							tempParams.put("effect_info", saveInfo);
							m_site.OnSave(tempParams);
						}
						else
						{
							// Set before re-sending so the next arrival of this same SaveMsg takes
							// the teardown branch instead of looping.
							params.m_ready = true;

							// m_orgThumb may be the bitmap still shown by the view. It is recycled
							// only when it is a different object, so the view never draws a
							// recycled bitmap.
							if(m_orgThumb != null && m_orgThumb != m_view.m_img.m_bmp)
							{
								m_orgThumb.recycle();
								m_orgThumb = null;
							}

							Message sendMsg = m_mainHandler.obtainMessage();
							sendMsg.obj = params;
							sendMsg.what = msg.what;
							m_mainHandler.sendMessage(sendMsg);
						}
						break;
					}
					case 32: // back
					{
						removeView(m_view);
						m_view.ReleaseMem();
						if(m_view.m_img != null && m_view.m_img.m_bmp != null)
						{
							m_view.m_img.m_bmp.recycle();
							m_view.m_img.m_bmp = null;
						}
						if(m_orgThumb != null)
						{
							m_orgThumb.recycle();
							m_orgThumb = null;
						}
						m_site.OnBack();
						break;
					}
					case 16: // command
					{
						final BeautifyHandler2.CmdMsg params = (BeautifyHandler2.CmdMsg)msg.obj;
						msg.obj = null;

						switch(params.m_type)
						{
							case 1:
								if(s_colorUri == 9217 && m_uiEnabled)
								{
									// Page state can change during the 700 ms delay, so run()
									// checks all three conditions again. s_showAD55 is static, so
									// the dialog opens at most once per process.
									BeautifyPage.this.postDelayed(new Runnable(){
										@Override
										public void run()
										{
											if(m_uiEnabled && s_colorUri == 9217 && s_showAD55)
											{
												s_showAD55 = false;
												OpenAD55Dlg();
											}
										}
									}, 700);
								}
								// falls through to update the thumbnail
							case 2:
							case 4:
								if (m_view.m_img != null){
									// While a comparison bitmap is held, the new thumbnail
									// replaces it and the shown image is left alone.
									if(temp_compare_bmp != null){
										temp_compare_bmp = params.m_thumb;
									}else{
										m_view.m_img.m_bmp = params.m_thumb;
									}
								}
								break;
						}
						// Every command resets m_myTime to 0 before the UI refresh.
						m_myTime = 0;
						UpdateUI();
						break;
					}
				}
			}
		}
	}

	public static class NextBtn extends FrameLayout
	{
		public ImageView m_arrow;
		public LinearLayout m_fr;
		public TextView m_tex;
		public float text_size = 14.0f;
		public int text_color_out = -13451616;
		public int text_color_over = -2144158048;
		public int arrow_btn_out = R.drawable.beautify_next_arrow_btn_out;
		public int arrow_btn_over = R.drawable.beautify_next_arrow_btn_over;

		public NextBtn(Context context)
		{
			super(context);
			Init();
		}

		public NextBtn(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			Init();
		}

		public NextBtn(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			Init();
		}

		/**
		 * Init runs from the constructor, before any subclass field initializers. Values a
		 * subclass assigns to text_color_out, text_size or the arrow resources in its own
		 * initializers are not seen here.
		 */
		protected void Init()
		{
			m_fr = new LinearLayout(getContext());
			m_fr.setOrientation(LinearLayout.HORIZONTAL);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER;
			m_fr.setLayoutParams(fl);
			addView(m_fr);

			m_tex = new TextView(getContext());
			m_tex.setTextColor(text_color_out);
			// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so text_size is in dp.
			m_tex.setTextSize(1, text_size);
			m_tex.setGravity(Gravity.CENTER);
			m_tex.setText("\u4e0b\u4e00\u6b65");
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
			m_tex.setLayoutParams(ll);
			m_fr.addView(m_tex);

			m_arrow = new ImageView(getContext());
			m_arrow.setImageResource(arrow_btn_out);
			LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll1.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
			ll1.leftMargin = ShareData.PxToDpi_xhdpi(10);
			m_arrow.setLayoutParams(ll1);
			m_fr.addView(m_arrow);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					m_tex.setTextColor(text_color_over);
					m_arrow.setImageResource(arrow_btn_over);
					break;
				case MotionEvent.ACTION_UP:
					m_tex.setTextColor(text_color_out);
					m_arrow.setImageResource(arrow_btn_out);
					break;
			}
			// The pressed look is only swapped here. Returning the superclass result keeps normal
			// click handling.
			return super.onTouchEvent(event);
		}
	}

	/**
	 * The first endpoint is held in the inherited m_x and m_y, and m_r comes from PointData.
	 */
	public static class LineData extends PointData
	{
		public float m_x2;
		public float m_y2;

		public LineData(float x1, float y1, float x2, float y2, float r)
		{
			super(x1, y1, r);
			m_x2 = x2;
			m_y2 = y2;
		}
	}

	public static class PointData
	{
		public float m_x;
		public float m_y;
		public float m_r;

		public PointData(float x, float y, float r)
		{
			m_x = x;
			m_y = y;
			m_r = r;
		}
	}
}
