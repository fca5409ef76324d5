/*
 * Full-screen ad guide page built in code. It has a white top bar with a back button and title, a
 * centred pager of images with a dot indicator and a tip image, and a white bottom bar with a
 * guide button. The constructor creates the listeners, then the views that use them. A result with
 * id 2 can move the pager to a chosen picture. Both the back button and the system back go to
 * site.goBack.
 */
package cn.garmevio.business;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.garmevio.business.adapter.ADLvRYOViewPagerAdapter;
import cn.garmevio.business.site.ADLuRYOSite;
import cn.garmevio.business.view.CircleIndicator;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.motion.DpUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.MyTextButton;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;
import my.zaldeZo.R;

public class ADLuRYOPage extends IPage implements View.OnClickListener {

	private ViewPager viewPager;//广告滑动栏

	ImageView backButton;//返回键

	private ADLvRYOViewPagerAdapter pagerAdapter;

	private ViewPager.OnPageChangeListener pageChangeListener;//页面切换监听
	private ScaleTouchListener touchListener;//按钮监听

	/**
	 * Layout params objects are reused: each view gets a freshly assigned instance before it is
	 * added.
	 */
	private FrameLayout.LayoutParams frameParams;//用到的布局参数
	private RelativeLayout.LayoutParams relativeParams;

	ADLuRYOSite site;

	MyTextButton guideButton;//指引按钮

	ImageView tipImage;//提示文本按钮

	CircleIndicator indicator;//轮播条

	/**
	 * Listeners must exist before initViews, because the views attach them while being built;
	 * reversing the order would attach null listeners.
	 */
	public ADLuRYOPage(Context context, BaseSite site) {
		super(context, site);
		// The cast requires an ADLuRYOSite; any other site type throws ClassCastException here.
		this.site = (ADLuRYOSite) site;
		initListeners();
		initViews();
	}

	int currentPage = 0;

	@Override
	public void onPageResult(int id, HashMap<String, Object> params) {
		super.onPageResult(id, params);
		// For result id 2, a "pictureId" of -1 leaves the pager where it is. Any other value jumps
		// there without animation, syncs the indicator and hides the tip image.
		if(id == 2) {
			if(params != null) {
				Object o = params.get("pictureId");
				if(o != null) {
					// The value is unboxed, so it must be an Integer.
					int temp = (int) o;
					if(temp != -1) {
						viewPager.setCurrentItem(temp, false);
						indicator.setCurrent(temp);
						tipImage.setVisibility(GONE);
					}
				}
			}
		}
	}

	@Override
	public void initData(HashMap<String, Object> params) {

	}

	private void initListeners() {
		//此处是页面之间切换的监听
		pageChangeListener = new AdGuidePageChangeListener(this);
		//此处是按钮的响应监听
		touchListener = new AdGuideTouchListener(this);
	}

	private void initViews() {
		// ScreenUtils is initialised before any scaleSize call below, so sizes and insets are
		// computed for this screen.
		ScreenUtils.init(getContext(), true);
		setBackgroundColor(Color.rgb(245, 245, 245));//设置页面背景为之前的默认色(略灰)
		RelativeLayout background = new RelativeLayout(getContext());
		frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);//设置宽高参数
		addView(background, frameParams);
		{
			RelativeLayout bottomLayout = new RelativeLayout(getContext());//指引按钮的布局(包含了按钮,为白色的长条)
			bottomLayout.setId(R.id.advideo_bottom_bar);
			// The bottom bar is pinned to the parent's bottom with a scaled height of 100.
			relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,ScreenUtils.scaleSize(100));
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomLayout.setBackgroundColor(0xffffffff);
			background.addView(bottomLayout, relativeParams);
			{
				guideButton = new MyTextButton(getContext());
				guideButton.setOnTouchListener(touchListener);//按钮点击监听
				guideButton.setName("使用构图线",14,0xffffffff,false);
				relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);//设在父布局中间
				bottomLayout.addView(guideButton, relativeParams);
			}
		}
		//下面是中间布局
		{
			RelativeLayout middleLayout = new RelativeLayout(getContext());
			// The middle block only wraps its content and is centred in the page, so the pager,
			// indicator and tip image move together.
			relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);//放在页面中间,即图片与指示条显示在其中
			background.addView(middleLayout, relativeParams);
			{
				//放置图片的容器
				viewPager = new ViewPager(getContext());
				viewPager.setId(R.id.advideo_view_pager);
				//设置适配器
				pagerAdapter = new ADLvRYOViewPagerAdapter(getContext());
				viewPager.addOnPageChangeListener(pageChangeListener);
				viewPager.setAdapter(pagerAdapter);//设置适配器的目的在于 填充数据与条目,即页卡为3个时,适配器便会将3个条目显示在其中
				// The pager fills the width, with a height of 860 on the 720-based scale.
				relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DpUtils.scaleHeight720(860));
				relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);//紧挨着顶部
				middleLayout.addView(viewPager,relativeParams);
			}
			{
				//轮播条布局
				indicator = new CircleIndicator(getContext(),5);
				indicator.setId(R.id.viewPagerIndicator);
				relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The indicator sits 68 scaled units below the pager and is centred horizontally.
				relativeParams.topMargin = DpUtils.scaleHeight720(68);
				relativeParams.addRule(RelativeLayout.BELOW,R.id.advideo_view_pager);
				relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				middleLayout.addView(indicator,relativeParams);
			}

			{
				//提示文图
				tipImage = new ImageView(getContext());
				relativeParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleSize(126),ScreenUtils.scaleSize(50));
				// The tip image is aligned to the indicator's bottom-left corner, then shifted 52
				// units left and raised 20, so it can extend past the indicator's left edge.
				relativeParams.leftMargin = - ScreenUtils.scaleSize(52);
				relativeParams.bottomMargin = ScreenUtils.scaleSize(20);
				relativeParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.viewPagerIndicator);
				relativeParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.viewPagerIndicator);
				middleLayout.addView(tipImage,relativeParams);
			}
		}
		//顶部布局
		{
			RelativeLayout topLayout = new RelativeLayout(getContext());
			topLayout.setBackgroundColor(Color.WHITE);
			relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,ScreenUtils.scaleSize(90));
			// On screens with a top inset, the bar is pushed down by that inset.
			if(ScreenUtils.hasTopInset){
				relativeParams.topMargin = ScreenUtils.topInset;
			}
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			topLayout.setId(R.id.advideo_top_layout);
			// The top bar is added last, so it is drawn above the earlier children wherever they
			// overlap.
			background.addView(topLayout, relativeParams);
			{
				backButton = new ImageView(getContext());
				backButton.setImageDrawable(getResources().getDrawable(R.drawable.album_back));
				relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The back button is the only view that uses this page as its click listener,
				// which is why onClick can treat any click as back.
				backButton.setOnClickListener(this);
				relativeParams.leftMargin = DpUtils.scaleHeight1080(20);
				relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
				topLayout.addView(backButton, relativeParams);
			}
			{
				TextView title = new TextView(getContext());
				title.setText("示例品牌|少女感秀发");
				title.setTextColor(Color.BLACK);
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
				relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				topLayout.addView(title, relativeParams);
			}
		}
	}


	@Override
	public void onClick(View v) {
		onBack();
	}

	@Override
	public void onBack() {
		site.goBack(getContext());
	}
}
