package cn.garmevio.featuremenu.page;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import cn.garmevio.featuremenu.cell.ActivityCell;
import cn.garmevio.featuremenu.cell.AdCell;
import cn.garmevio.featuremenu.manager.AppFeatureManager;
import cn.garmevio.featuremenu.model.FeatureType;
import cn.garmevio.featuremenu.widget.MenuTopBar;
import cn.garmevio.featuremenu.widget.SegmentView;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.home.HomePageRouter;
import cn.garmevio.share.ShareManager;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

/**
 * The personal centre, the home's side menu (Home4Page's left panel, or its own FeatureMenuSite):
 * the user's bar (login, credits), the activity banner, the app's features in their groups
 * (AppFeatureManager), the menu's ads and the feedback at the foot. What an entry opens is the
 * callback's (the home's HomeFeatureMenuCallback); sharing the app runs here (shareDialog).
 */
public class FeatureMenuPage extends IPage
{
	/**
	 * Where the menu's entries lead: the user's bar, a link (the activity banner's, a tagged
	 * item's), an ad of the menu (its position and link), a feature, a share.
	 */
	public interface Callback
	{
		void onUserClick();

		void onUrlClick(String url);

		void onItemUrlClick(int position, String url);

		void onFeatureSelected(FeatureType feature);

		void onShareRequested(String title, String thumbUrl);
	}

	/**
	 * The foot of the menu: one button and what it does.
	 */
	public static class FooterCell extends FrameLayout
	{
		public final TextView button;

		public FooterCell(Context context)
		{
			super(context);
			button = new TextView(context);
			button.setText(R.string.feature_feedback);
			button.setTextColor(0xff999999);
			button.setGravity(Gravity.CENTER);
			addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getRealPixel(100)));
		}
	}

	public interface FooterAction
	{
		void perform(Context context);
	}

	/**
	 * The images that sharing the app sends (a thumb, the picture and its file); null while the
	 * app has none.
	 */
	public static String shareThumbPath;
	public static String shareImagePath;
	public static String shareImageFile;

	Callback callback;
	MenuTopBar topBar;
	ActivityCell activityCell;
	String activityClickUrl;
	SegmentView beautyServiceView;
	SegmentView personalizedServiceView;
	SegmentView moreSupportView;
	SegmentView thirdPartServiceView;
	AdCell adCell;
	FooterCell footerCell;
	FooterAction footerAction = new FeedbackAction();
	Dialog shareDialog;
	ShareManager shareManager;
	ShareManager.ShareCallback shareCallback = new ShareResultHandler(this);
	ProgressDialog waitDialog;

	public FeatureMenuPage(Context context, BaseSite site)
	{
		super(context, site);
		shareManager = new ShareManager(context);
		setBackgroundColor(0xffffffff);
		ScrollView scroll = new ScrollView(context);
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		topBar = new MenuTopBar(context, true);
		topBar.setMenuTopBarCallback(new MenuTopBarHandler(this));
		column.addView(topBar);

		PageClickHandler clickHandler = new PageClickHandler(this);
		activityCell = new ActivityCell(context);
		activityCell.setVisibility(View.GONE);
		activityCell.setOnClickListener(clickHandler);
		activityCell.setOnCancelClickListener(new ActivityBannerCloseListener(this));
		column.addView(activityCell);

		SegmentSelectHandler segmentHandler = new SegmentSelectHandler(this);
		beautyServiceView = addSegment(column, R.string.feature_group_beauty, segmentHandler);
		personalizedServiceView = addSegment(column, R.string.feature_group_personalized, segmentHandler);
		moreSupportView = addSegment(column, R.string.feature_group_more, segmentHandler);
		thirdPartServiceView = addSegment(column, R.string.feature_group_third_party, segmentHandler);

		adCell = new AdCell(context);
		adCell.setAdCellCallback(new AdClickHandler(this));
		column.addView(adCell);

		footerCell = new FooterCell(context);
		footerCell.button.setOnClickListener(clickHandler);
		column.addView(footerCell);

		shareDialog = makeShareDialog(context);

		AppFeatureManager.getInstance().setFeatureDataListener(new FeatureDataHandler(this));
		AppFeatureManager.getInstance().load(context);
	}

	private SegmentView addSegment(LinearLayout column, int title, SegmentSelectHandler handler)
	{
		SegmentView view = new SegmentView(getContext(), getResources().getString(title));
		view.setOnSegmentViewCallback(handler);
		view.setVisibility(View.GONE);
		column.addView(view);
		return view;
	}

	/**
	 * The share targets, each tagged with its number for ShareItemClickHandler.
	 */
	private Dialog makeShareDialog(Context context)
	{
		Dialog dialog = new Dialog(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		String[] targets = getResources().getStringArray(R.array.feature_share_targets);
		ShareItemClickHandler handler = new ShareItemClickHandler(this);
		for(int i = 0; i < targets.length; i++)
		{
			TextView item = new TextView(context);
			item.setText(targets[i]);
			item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			item.setPadding(ScreenUtils.getRealPixel(40), ScreenUtils.getRealPixel(24), ScreenUtils.getRealPixel(40), ScreenUtils.getRealPixel(24));
			item.setTag(i);
			item.setOnClickListener(handler);
			list.addView(item);
		}
		dialog.setContentView(list);
		return dialog;
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	void showWaitDialog()
	{
		shareDialog.dismiss();
		if(waitDialog == null)
		{
			waitDialog = new ProgressDialog(getContext());
			waitDialog.setMessage(getResources().getString(R.string.sharing));
		}
		waitDialog.show();
	}

	void dismissWaitDialog()
	{
		if(waitDialog != null)
		{
			waitDialog.dismiss();
		}
	}

	/**
	 * Showing again: the user's bar reads the sign-in state, the features are handed out again.
	 */
	@Override
	public void onPageShow()
	{
		super.onPageShow();
		topBar.refreshLoginState();
		AppFeatureManager.getInstance().load(getContext());
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
	}

	/**
	 * As its own site's page (FeatureMenuSite): back closes it. In the home the home's back
	 * slides the panel out.
	 */
	@Override
	public void onBack()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}

	@Override
	public void onPageRelease()
	{
		AppFeatureManager.getInstance().setFeatureDataListener(null);
		topBar.release();
		dismissWaitDialog();
		super.onPageRelease();
	}

	/**
	 * The foot's feedback (HomePageRouter.openFeedback).
	 */
	static class FeedbackAction implements FooterAction
	{
		@Override
		public void perform(Context context)
		{
			HomePageRouter.openFeedback(context);
		}
	}
}
