/*
 * Builds an about screen entirely in code inside a BasePage: a top bar with title and back button,
 * a centred column of launcher icon, version line, slogan and description, and an agreement row
 * and customer-service phone line pinned to the bottom. Hidden tap counters on the title and the
 * icon change debug flags in the shared Configure settings and save them. The version line and the
 * agreement row's long press read those same flags to show the current mode. One click listener
 * field serves the back button, phone line and agreement row, telling them apart by view identity.
 */
package com.velrivex.common.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.webpage.WebCacheManager;
import com.velrivex.ctrls.ImageButton;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.Utils;
import com.garnefen.circle.ConfigInfo;
import com.garnefen.circle.Configure;

public class AboutPage extends BasePage
{
	//内部变量
	private String mPhoneNum = "4000-00-0000";

	//内部控件
	private ImageButton mBackBtn;
	/**
	 * Kept as fields because the shared click listener compares the clicked view against mBackBtn
	 * and mPhone by reference.
	 */
	private RelativeLayout mTopBar;
	private LinearLayout mContent;
	private LinearLayout mAgreement;
	private TextView mPhone;

	private int mTopBarClickCount = 0; //顶栏的点击次数，用来开关调试模式
	
	//构造函数
	public AboutPage(Context context) 
	{
		super(context);
		Initialize(context);
	}
	public AboutPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Initialize(context);
	}
	public AboutPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		Initialize(context);
	}
	
	//逻辑函数
	private void Initialize(Context context)
    {
    	setBackgroundColor(getResources().getColor(R.color.app_bg_color));
    	RelativeLayout.LayoutParams lp;
    	
    	//topbar
    	lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
    	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	mTopBar = new RelativeLayout(context);
    	mTopBar.setId(R.id.aboutpage_topbar);
    	lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
    	View top_bardg = new View(context);
    	top_bardg.setBackgroundResource(R.drawable.framework_top_bar_bg);
    	// Added first so the bar background sits beneath the title and back button added later.
    	mTopBar.addView(top_bardg,lp);
    	addView(mTopBar, lp);
    	
    	//title
    	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    	TextView title = new TextView(getContext());
    	title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    	title.setTextColor(0xff333333);
    	title.setText("关于我们");
    	mTopBar.addView(title, lp);
		//版本调试模式开关
		title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The counter lives on the page, so taps need not be quick. The 11th tap (count
				// goes from 10 to 11, which is > 10) flips boolDebugAppVer, saves, and resets to
				// 0, so another 11 taps are needed to flip it back.
				mTopBarClickCount++;
				if(mTopBarClickCount > 10){
					mTopBarClickCount = 0;
					ConfigInfo info = Configure.getConfigInfo(false);
					info.boolDebugAppVer = !info.boolDebugAppVer;
					Configure.saveConfig(getContext());
					if(info.boolDebugAppVer) {
						Toast.makeText(getContext(), "已开启版本调试模式", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(getContext(), "已关闭版本调试模式", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

    	//backbtn
    	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	lp.addRule(RelativeLayout.CENTER_VERTICAL);
    	mBackBtn = new ImageButton(getContext());
    	mBackBtn.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
    	mBackBtn.setOnClickListener(mOnClickListener);
    	mTopBar.addView(mBackBtn, lp);
    	
    	//content
    	lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	lp.addRule(RelativeLayout.BELOW, 1);
    	lp.topMargin = Utils.getRealPixel2(130);
    	mContent = new LinearLayout(context);
    	mContent.setOrientation(LinearLayout.VERTICAL);
    	addView(mContent, lp);
    	
    	//图标
    	LinearLayout.LayoutParams contentLP;
    	contentLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	contentLP.gravity = Gravity.CENTER_HORIZONTAL;
    	ImageView icon = new ImageView(context);
    	icon.setImageResource(R.drawable.ic_launcher);
    	mContent.addView(icon, contentLP);
		icon.setOnClickListener(new OnClickListener() {
			// Each listener keeps its own counter: every 4th tap (count reaches 4, which is > 3)
			// advances the debug mode one step and resets.
			private int mClickCount = 0;

			@Override
			public void onClick(View v) {
				mClickCount++;
				if(mClickCount > 3){
					mClickCount = 0;
					String tip = "";
					ConfigInfo info = Configure.getConfigInfo();
					// Three-state cycle: off goes to preview (debug on, cache on), preview goes to
					// debug (cache off), and debug goes to off. Turning off leaves
					// boolDebugCacheOnOff false, but the next step from off sets it true again, so
					// the cycle repeats in the same order.
					if(!info.boolDebugMode){
						tip = "预览版模式";
						info.boolDebugMode = true;
						info.boolDebugCacheOnOff = true;
						info.strDebugUrl = "http://beta.example/mobile/appbeta";
					}else{
						if(info.boolDebugCacheOnOff) {
							tip = "调试版模式";
							info.boolDebugCacheOnOff = false;
							info.strDebugUrl = "http://beta.example/mobile/appbeta";
						}else{
							tip = "已关闭调试模式";
							info.boolDebugMode = false;
						}
					}
					// The version line on this page was filled at construction and is not updated
					// here, so its suffix only changes when the page is built again.
					Configure.setConfigInfo(info);
					Configure.saveConfig(getContext());
					AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
					dlg.setCanceledOnTouchOutside(false);
					dlg.setTitle("提示");
					dlg.setMessage(tip);
					// A null listener still lets the ensure button close the dialog; with outside
					// touches disabled, that button or back is the way out.
					dlg.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.ensure), (DialogInterface.OnClickListener) null);
					dlg.show();
				}
			}
		});

    	//版本信息
		String tmp = "";
		ConfigInfo info = Configure.getConfigInfo();
		// The suffix mirrors the icon cycle: debug mode with cache on reads as preview, debug mode
		// with cache off as debug build, and no debug mode adds nothing.
		if(info.boolDebugMode && info.boolDebugCacheOnOff){
			tmp = "(预览版)";
		}else if(info.boolDebugMode && !info.boolDebugCacheOnOff){
			tmp = "(调试版)";
		}
    	contentLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	contentLP.gravity = Gravity.CENTER_HORIZONTAL;
    	contentLP.topMargin = Utils.getRealPixel2(20);
    	TextView version = new TextView(context);
    	version.setText(Utils.getAppVersion(context) + tmp);
    	version.setTextColor(0xff888888);
    	// setTextSize(float) with no unit means scaled sp, unlike the dip sizes on the title,
    	// agreement and phone. The version, slogan and description lines therefore grow with the
    	// system font-size setting.
    	version.setTextSize(10);
    	mContent.addView(version, contentLP);
    	
    	//slogon
    	contentLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	contentLP.gravity = Gravity.CENTER_HORIZONTAL;
    	contentLP.topMargin = Utils.getRealPixel2(10);
    	TextView slogon = new TextView(context);
    	slogon.setText("最高效的时间电商平台");
    	slogon.setTextColor(0xff000000);
    	slogon.setTextSize(14);
    	mContent.addView(slogon, contentLP);
    	
    	//description
    	contentLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	contentLP.gravity = Gravity.CENTER_HORIZONTAL;
    	contentLP.topMargin = Utils.getRealPixel2(100);
    	contentLP.leftMargin = Utils.getRealPixel2(25);
    	contentLP.rightMargin = Utils.getRealPixel2(25);
    	TextView description = new TextView(context);
    	String str = "\t\t作为国内唯一一个定位为“时间电商”的平台,约约像 Uber 和  Airbnb 一样,也是一个 P2P(Peer-to-Peer点对点)的平台。不同的是,人们在约约上出售的并不是实体产品,而是特长、技能、服务或时间。" +
    			"\n\t\t共享经济时代,如果你有一辆车,你可以用业余时间来开 Uber； 如果你有一个空房间,你可以将其挂到  Airbnb上出租；同样的,当你有一技之长或任何兴趣爱好,你也可以将你的技能、兴趣明码标价按照时间来收费,这就是时间电商的概念。" +
    			"\n\t\t目前,约约上的服务主要分为摄影服务、兴趣服务、玩乐服务、商业服务等品类。消费者可以在平台上找到摄影师、美食达人、模特、化妆师、各类达人活动以及培训等五花八门的服务。";
    	// Any full-width letters, digits and punctuation in the text, such as '；', are shown as
    	// their ASCII forms.
    	description.setText(ToDBC(str));
    	description.setTextColor(0xff888888);
    	description.setTextSize(12);
    	mContent.addView(description, contentLP);
    	
    	//用户协议
    	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	lp.bottomMargin = Utils.getRealPixel2(30);
    	mAgreement = new LinearLayout(context);
    	mAgreement.setOnClickListener(mOnClickListener);
    	addView(mAgreement, lp);
		mAgreement.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				String mode = "release";
				if(Configure.getConfigInfo().boolDebugMode){
					if(Configure.getConfigInfo().boolDebugCacheOnOff){
						mode = "preview";
					}else {
						mode = "debugurl";
					}
				}
				Utils.msgBox(getContext(), Utils.getAppVersion(getContext()) + "\nwebcache：" + WebCacheManager.getInstance().getPackageVersion(getContext()) + "\nmode:" + mode);
				// Returning false leaves the long press unconsumed, so releasing the finger can
				// still deliver a normal click to the row.
				return false;
			}
		});
    	
    	TextView agreement_hint = new TextView(context);
    	agreement_hint.setText(Html.fromHtml("点击查看"));
    	agreement_hint.setTextColor(0xff888888);
    	agreement_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    	mAgreement.addView(agreement_hint, lp);
    	
    	TextView agreement = new TextView(context);
    	agreement.setText(Html.fromHtml("<u>《用户许可协议》"));
    	agreement.setTextColor(0xff0000ff);
    	agreement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    	mAgreement.addView(agreement, lp);
    	
    	//客服电话
    	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	lp.bottomMargin = Utils.getRealPixel2(90);
    	mPhone = new TextView(context);
    	mPhone.setText("客服电话 : " + mPhoneNum);
    	mPhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    	mPhone.setTextColor(0xff0000ff);
    	mPhone.setOnClickListener(mOnClickListener);
    	addView(mPhone, lp);
    }
	
	/**
	 * Defined as a field initialiser, which Java runs before any constructor body, so it is
	 * non-null when Initialize hands it to the back button, agreement row and phone line.
	 */
	private OnClickListener mOnClickListener = new OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			// Casts the context to Activity, so this page must be built with an Activity context
			// or a back tap throws ClassCastException.
			if(v == mBackBtn)
			{
				((Activity)getContext()).onBackPressed();
			}
			else if(v == mPhone)
			{
				Intent intent=new Intent(); 
                // ACTION_DIAL opens the dialer with the number filled in but places no call, so no
                // call permission is needed.
                intent.setAction(Intent.ACTION_DIAL); 
                intent.setData(Uri.parse("tel:" + mPhoneNum)); 
                getContext().startActivity(intent); 
			}
		}
	};	
    
	//半角转全角
	public static String ToSBC(String input) 
	{
	    // Throws NullPointerException on null input. A space becomes the ideographic space U+3000,
	    // and each printable ASCII char from '!' (0x21) to '~' (0x7E) moves up by 65248 (0xFEE0)
	    // into U+FF01..U+FF5E. For example, 'A' (65) becomes 65313, full-width 'Ａ'. Other chars
	    // pass through unchanged.
	    char c[] = input.toCharArray();
	    for (int i = 0; i < c.length; i++) 
	    {
	    	if (c[i] == ' ') 
		       	c[i] = '\u3000';
		    else if (c[i] > ' ' && c[i] < '\177') 
		       	c[i] = (char) (c[i] + 65248);
		}
		return new String(c);
	}
	
	//全角转半角
    public static String ToDBC(String input) 
    {
		// Inverse of ToSBC: U+3000 becomes a space, and U+FF01..U+FF5E (the bounds are exclusive)
		// move down by 65248. For example, '；' (65307) becomes ';' (59). Anything else, including
		// curly quotes, is left as is, and null input throws NullPointerException.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		String returnString = new String(c);
		return returnString;
    }
	
	@Override
	public void onClose() 
	{
		super.onClose();
	}
	@Override
	public void onRestore()
	{
	}
	/**
	 * This and the key and activity-result hooks below return false without doing any work of
	 * their own.
	 */
	@Override
	public boolean onBack()
	{
		return false;
	}
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}
}
