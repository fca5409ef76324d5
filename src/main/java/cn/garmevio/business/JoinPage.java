/*
 * Ad introduction page: a header with a logo and title, an intro image filling the middle, and a
 * bottom bar with a join button. The constructor builds all views through initViews. initData then
 * reads the ad from "business" and the post JSON from "business_post_str", applies per-ad button
 * tweaks, loads the first intro image and sets the title. ResStatTracker calls bracket visibility:
 * a page record starts at construction and ends in onPageShow; an event record starts in
 * onPageRefresh and ends in onPageResume.
 */
package cn.garmevio.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.business.site.JoinSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.MyTextButton;
import cn.garmevio.utils.ScaleTouchListener;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.HashMap;

import org.json.JSONObject;
import my.zaldeZo.R;

public class JoinPage extends IPage
{
	protected TextView titleView;
	protected ImageView logoView;
	protected AdIntroImgView introImgView;
	protected MyTextButton button;

	/**
	 * One instance is attached to both the logo and the join button, so it receives touches from
	 * both views.
	 */
	protected ScaleTouchListener touchListener = new JoinPageClickListener(this);
	protected View.OnClickListener clickListener = new JoinAdClickListener(this);

	protected JoinSite site;
	protected AbsChannelAdRes adRes;
	protected AbsChannelAdRes.PageData pageData;
	/**
	 * Never null after initData, which substitutes an empty JSONObject when the entry is absent.
	 */
	protected JSONObject postJson;
	protected Bitmap introBitmap;

	public JoinPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (JoinSite)site;
		this.initViews();
		// Paired with endPageRes in onPageShow under the same string id.
		ResStatTracker.startPageRes(getContext(), R.string.cloud_res_from_join_page);
	}

	@Override
	public void onPageShow()
	{
		ResStatTracker.endPageRes(getContext(), R.string.cloud_res_from_join_page);
		super.onPageShow();
	}

	@Override
	public void onPageResume()
	{
		// Closes the event record opened by onPageRefresh.
		ResStatTracker.endEventRes(getContext(), R.string.cloud_res_from_join_page);
		super.onPageResume();
	}

	@Override
	public void onPageRefresh()
	{
		ResStatTracker.startEventRes(getContext(), R.string.cloud_res_from_join_page);
		super.onPageRefresh();
	}

	@Override
	public void onBack()
	{
		this.site.goBack(this.getContext());
	}

	protected void initViews()
	{
		// Applied only when the page already carries layout params. Those must be
		// FrameLayout.LayoutParams, or the cast throws; when there are none, sizing is left to
		// whoever adds the page.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.getLayoutParams();
		if(params != null)
		{
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			this.setLayoutParams(params);
		}
		StatTracker.trackResId(getContext(), R.integer.商业_介绍页);
		this.setBackgroundColor(0xffedede9);

		// The header is 90 tall via toPx, plus the status bar height when the status bar is
		// translucent; the intro image below uses the final value as its top margin.
		int headHeight = ScreenUtils.toPx(90);

		//返回栏
		{
			FrameLayout head = new FrameLayout(this.getContext());
			head.setBackgroundColor(0xF4FFFFFF);
			if(ScreenUtils.translucentStatusBar)
			{
				head.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
				headHeight += ScreenUtils.statusBarHeight;
			}
			FrameLayout.LayoutParams hparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headHeight);
			this.addView(head, hparams);

			//LOGO
			{
				this.logoView = new ImageView(this.getContext());
				this.logoView.setImageResource(R.drawable.framework_logo);
				ImageUtils2.applyThemeTint(getContext(), logoView);
				this.logoView.setOnTouchListener(this.touchListener);
				hparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				hparams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				head.addView(this.logoView, hparams);
			}

			//标题
			{
				this.titleView = new TextView(this.getContext());
				this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
				this.titleView.setTextColor(0xff333333);
				this.titleView.setSingleLine(true);
				this.titleView.setEllipsize(TextUtils.TruncateAt.END);
				hparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				hparams.gravity = Gravity.CENTER;
				// Equal 90 margins keep the centred title clear of the logo on the left; long
				// titles are cut to one line with an ellipsis.
				hparams.leftMargin = ScreenUtils.toPx(90);
				hparams.rightMargin = ScreenUtils.toPx(90);
				head.addView(this.titleView, hparams);
			}
		}

		//引导图
		{
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.topMargin = headHeight;
			// The bottom margin matches the 100-tall button bar, so the image fills exactly the
			// space between the header and the bar.
			params.bottomMargin = ScreenUtils.toPx(100);
			this.addView(this.introImgView = new AdIntroImgView(this.getContext()), params);

			this.introImgView.setOnClickListener(this.clickListener);
		}

		//参与按钮
		{
			FrameLayout btnLayout = new FrameLayout(this.getContext());
			btnLayout.setBackgroundColor(0xffffffff);
			// The bar is 100 tall, matching the intro image's bottom margin.
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.toPx(100));
			params.gravity = Gravity.LEFT | Gravity.BOTTOM;
			this.addView(btnLayout, params);

			{
				this.button = new MyTextButton(this.getContext());
				this.button.setBk(R.drawable.framework_main_btn_bk);
				this.button.setName(R.string.join, 14, 0xffffffff, false);
				params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				btnLayout.addView(this.button, params);
				this.button.setOnTouchListener(this.touchListener);
			}
		}
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		// A missing entry leaves both adRes and pageData null, so initData skips the layout
		// tweaks, the image and the title. A value of another type throws ClassCastException.
		this.adRes = (AbsChannelAdRes)params.get("business");
		if(this.adRes != null)
		{
			this.pageData = this.adRes.GetPageData(AbsChannelAdRes.PageData.class);
		}
		this.postJson = (JSONObject)params.get("business_post_str");
		if(this.postJson == null)
		{
			this.postJson = new JSONObject();
		}

		if(this.introImgView != null)
		{
			this.introImgView.updateMatrix();
		}
		if(this.pageData != null)
		{
			// pageData is known to be non-null here, and applyAdLayout relies on that when it
			// reads pageData.title.
			this.applyAdLayout();

			//引导图
			if(this.pageData.imgPaths != null && this.pageData.imgPaths.length > 0)
			{
				// Only the first path is decoded. The context must be an Activity or the cast
				// throws. A null result leaves the intro image empty.
				Bitmap bitmap = Utils.DecodeShowImage(((Activity)this.getContext()), this.pageData.imgPaths[0], 0, -1, 0);
				if(bitmap != null)
				{
					this.introImgView.setImageBitmap(bitmap);
				}
			}

			//标题
			if(this.pageData.title != null)
			{
				this.titleView.setText(this.pageData.title);
			}
		}
	}

	private void applyAdLayout()
	{
		if(this.button != null && this.adRes != null)
		{
			// The ad id picks the variant; any other id keeps the default join button unchanged.
			if("lv_201808".equals(this.adRes.mAdId))
			{
				ImageUtils2.setTint(this.getContext(), this.button.bkView, 0xff674599);
				this.button.nameView.setText(R.string.look);
			}
			else if("innisfree_201901".equals(this.adRes.mAdId))
			{
				if(this.button != null)
				{
					// The default button is hidden and a new bar is added later at the same bottom
					// position, so FrameLayout draws it over the original bar.
					this.button.setVisibility(GONE);
				}
				FrameLayout frame = new FrameLayout(this.getContext());
				frame.setBackgroundColor(0xffffffff);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.toPx(100));
				params.gravity = Gravity.BOTTOM | Gravity.LEFT;
				this.addView(frame, params);

				MyTextButton btn = new MyTextButton(this.getContext());
				btn.setBk(R.drawable.framework_main_btn_bk);
				btn.setName(R.string.join, 14, 0xffffffff, false);
				// setName puts in the join label, which the next line overwrites with a literal
				// text.
				ImageUtils2.setTint(this.getContext(), btn.bkView, 0xffd53827);
				btn.nameView.setText("单人宫廷照");
				btn.setOnTouchListener(new JoinFirstClickListener(this));
				params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				// Centred, then shifted by the margin: rightMargin 160 moves this button 160 real
				// pixels left of centre, and the second button's leftMargin 160 moves it 160 to
				// the right.
				params.rightMargin = ScreenUtils.toRealPx(160);
				frame.addView(btn, params);

				btn = new MyTextButton(this.getContext());
				btn.setBk(R.drawable.framework_main_btn_bk);
				btn.setName(R.string.join, 14, 0xffffffff, false);
				ImageUtils2.setTint(this.getContext(), btn.bkView, 0xffd53827);
				btn.nameView.setText("双人宫廷照");
				btn.setOnTouchListener(new JoinSecondClickListener(this));
				params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				params.leftMargin = ScreenUtils.toRealPx(160);
				frame.addView(btn, params);
			}
			//新年换装
			else if("newyearchangeface_201902".equals(this.adRes.mAdId))
			{
				if(this.pageData.title == null)
				{
					// The default title is used only when the ad supplies none; a supplied title
					// is set by initData after this method returns.
					this.titleView.setText(R.string.cj_newyearface_title);
				}
				this.button.nameView.setText(R.string.cjface_playimg_btn_text);
				MyBeautyStat.trackAction(R.string.cjface_enter_carnival_action);
			}
		}
	}

	/**
	 * Package-private and starting at -1; this class itself never reads or changes it.
	 */
	int state = -1;
}
