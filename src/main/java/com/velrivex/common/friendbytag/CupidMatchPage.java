/*
 * Shows recommended users as a stack of swipeable cards. Pages of users are fetched from
 * ServiceUtils on a background pool, and mHandler binds them to the card views on the main thread.
 * GetUserData fills mCupidData, then runs addcontent, Rinit and firstsetdata in that order: they
 * inflate the card content, cache its views and fill them. Dragging the top card (onTouch) or
 * pressing the like and dislike buttons (Mylistener) animates the card away in doReMoveAni. That
 * rebuilds the stack, advances card_index, reports the choice through InterestTask or
 * WithoutInterestTask, and fetches the next page once every loaded card is used. pageIsLive is
 * cleared in onClose, and every posted UI update checks it, so callbacks that arrive after close
 * do nothing.
 */
package com.velrivex.common.friendbytag;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.chatlist.NotificationDataUtils;
import com.velrivex.common.friendpage.BitmapUtil;
import com.velrivex.common.friendpage.SomeonePageV174;
import com.velrivex.common.mypage.EditUserInfoPage2;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the touch listener for the current top card only; the listener is re-attached to the new
 * top child after each removal. Its own onClick is empty, and the buttons go through Mylistener
 * instead.
 */
public class CupidMatchPage extends BasePage  implements View.OnClickListener,View.OnTouchListener{

	LinearLayout layout_2;
	LinearLayout cuipd_match_view,to_all_circle_tips,topBlankLayout;
	
	ImageView match_bgk,match_loading;
	RoundedImageView matching_bgk, myimgscroll;
	
	TextView sign,dislike_sign,like_sign;
	LinearLayout tags_layout;
	TextView level;
	ImageView sex,master_sign ,without_intersesting,love,circle01,circle02,cupid_news_point;
	TextView username,city,to_matchlist,to_all_circle;
	ImageView back;
	RoundedImageView dot1,dot2,dot3,dot4,dot5,dot6;
	TextView tipsText;
	RelativeLayout.LayoutParams bottomparams,midparams,topparams;
	LinearLayout bottomcard,midcard,topcard,newcard;
	LayoutInflater inflater;
	TextView[] Rsign,Rcity, Rlevel,Rusername;
	ImageView[] Rsex,Rmaster;
	LinearLayout[] Rtags_layout;
	RoundedImageView[] Rmyimgscroll;
	/**
	 * X1/Y1 are the raw coordinates at ACTION_DOWN and X2/Y2 those of the latest move. ScaleX1 and
	 * ScaleX2 are the resting horizontal scales of the second and third card from the top, read
	 * back at the end of setLayoutParam.
	 */
	float X1,X2,Y1,Y2,X_end,Y_end,ScaleX1,ScaleX2,card2_endx,card2_endy,card3_endx,card3_endy;
	/**
	 * offset_X/offset_Y are the drag in pixels from the down point. rate_X/rate_Y are those
	 * offsets divided by distance, so a rate of 1.0 means the horizontal swipe-out threshold has
	 * just been reached.
	 */
	float offset_X,offset_Y,rate_X,rate_Y;
	Animation rotateAnimation,scaleAnimation;
	RelativeLayout match_success,matching;
	RelativeLayout CardGroup;
	Mylistener mylistener;
	
	String[] operate_sign,operate_text;
	int Scrwidth;
	/**
	 * The next page number to request. It starts at 1 and is incremented only after a page with
	 * usable data arrives.
	 */
	private int page=1;
	private int page_size = 10;
	/**
	 * Created on the constructing thread and used to move results from executorService back onto
	 * the UI thread.
	 */
	Handler mHandler = new Handler();
	/**
	 * Sizes the per-card view and string arrays built in Rinit, so one page can bind at most this
	 * many cards.
	 */
	final int maxcard = 10;//还要判断数据量是不是小于10
	ArrayList<CupidData> mCupidData = new ArrayList<>();
	String[] object_id;
	private DnImg mDnImg = new DnImg();
	/**
	 * Counts the cards removed since the current page was bound, which makes it also the
	 * mCupidData index of the card now on top. It is reset to 0 when a new page is bound.
	 */
	int card_index =0;
	/**
	 * distance is set in initcard to 0.32 of the screen width, for example 345.6 px on a screen
	 * 1080 px wide.
	 */
	float distance,ro;
	boolean isUnClick = false;
	/**
	 * Decided on each ACTION_DOWN and each button click; ACTION_MOVE and ACTION_UP do nothing
	 * while it is false.
	 */
	boolean isCanOperate = true;
	protected int dis = 0;
	protected boolean moving = true;
	boolean isSlide;
	/**
	 * False from the start of a button-driven removal until doReMoveAni finishes, so repeated
	 * button taps during the animation are ignored.
	 */
	protected boolean isSlideFinish = true;
	private int _xDelta;
	private int _yDelta;
	Bitmap bgk_bmp;
	boolean gotoWriteInfo = false;
	/**
	 * Cleared in onClose; background callbacks check it before touching views or showing dialogs.
	 */
	boolean pageIsLive = true;
	/**
	 * True while the match page (LikePage) opened on a mutual like is up, and cleared in onResume.
	 * While set, it holds back the avatar dialog from GetUserData and defers the empty-result
	 * panel.
	 */
	boolean isHaveMatchPage = false;
	/**
	 * Records an empty result that arrived while the match page was open, so onResume can show the
	 * tips panel from tempDatas.
	 */
	boolean needToShowDialog = false;
	/**
	 * Eleven-thread pool that runs the network calls. It is nulled in onClose, after which
	 * GetUserData and both report tasks return without doing anything.
	 */
	ExecutorService executorService = Executors.newFixedThreadPool(11);
	Context mContext;
	/**
	 * Keeps the red dot in step with the notification cache for the cupid type. It is registered
	 * at the end of init and removed in onClose; a null count object leaves the dot unchanged.
	 */
	NotificationDataUtils.OnNotificationUpdateListener listener = new NotificationDataUtils.OnNotificationUpdateListener() {
		@Override
		public void onNotificationUpdate(PageDataInfo.NoticCountData noticCountData, int otherCount, int squarePostCount,
										 NotificationDataUtils.Type type) {
			if(type == NotificationDataUtils.Type.TYPE_CUPIC)
			{
				if(noticCountData != null)
				{
					final NotificationDataUtils.Type mType = type;
					final PageDataInfo.NoticCountData down_tempData = noticCountData;
					if(mType == NotificationDataUtils.Type.TYPE_CUPIC)
					{
						if(down_tempData.cupid_new)
						{
							setRedPointVisible();
						}
						else
						{
							setRedPointGone();
						}
					}
				}
			}
		}
	};
	/**
	 * Inflates the cupid_match layout, adds it filling this page, then runs init. layout_2 must be
	 * set before init, because every view lookup goes through it.
	 */
	public CupidMatchPage(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		layout_2 = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.cupid_match, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(layout_2,params);
		init();
	}
	/**
	 * Unlike the other constructors, this one also loads the login user's icon into match_bgk,
	 * rounded and at the 468 download width, before init runs.
	 */
	public CupidMatchPage(Context context) {
		super(context);
		mContext = context;
		layout_2 = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.cupid_match, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(layout_2,params);
		match_bgk = (ImageView) layout_2.findViewById(R.id.match_bgk);
		
		setimagedata(Configure.getUserIcon(),match_bgk,true,1);
		init();
	}

	public CupidMatchPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		layout_2 = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.cupid_match, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(layout_2,params);
		init();
	}

	/**
	 * The order matters here. Views are looked up first; setLayoutParam needs CardGroup and its
	 * children; initcard reads the current top child. GetUserData then starts the async fetch
	 * while the matching panel shows with its animations. The red dot is seeded from the local
	 * cache before the listener is registered.
	 */
	void init() {
		TongJi.add_using_count_id(R.integer.遇见_丘比特页);
		mylistener = new Mylistener();
		
		cuipd_match_view = (LinearLayout)layout_2.findViewById(R.id.cuipd_match_view);
		to_matchlist = (TextView) layout_2.findViewById(R.id.to_matchlist);
		to_matchlist.setOnClickListener(mylistener);
		circle01 = (ImageView)layout_2.findViewById(R.id.circle01);
		circle02 = (ImageView)layout_2.findViewById(R.id.circle02);
		topBlankLayout = (LinearLayout)layout_2.findViewById(R.id.topBlankLayout);
		without_intersesting = (ImageView)layout_2.findViewById(R.id.without_intersesting);
		without_intersesting.setOnClickListener(mylistener);
		love = (ImageView)layout_2.findViewById(R.id.love);
		love.setOnClickListener(mylistener);
		back =(ImageView) layout_2.findViewById(R.id.back);
		back.setOnClickListener(mylistener);
		tipsText = (TextView)layout_2.findViewById(R.id.tipsText);
		to_all_circle = (TextView)layout_2.findViewById(R.id.to_all_circle);
		to_all_circle.setOnClickListener(mylistener);
		
		to_all_circle_tips = (LinearLayout)layout_2.findViewById(R.id.to_all_circle_tips);
		dot1 = (RoundedImageView)layout_2.findViewById(R.id.dot1);
		dot2 = (RoundedImageView)layout_2.findViewById(R.id.dot2);
		dot3 = (RoundedImageView)layout_2.findViewById(R.id.dot3);
		dot4 = (RoundedImageView)layout_2.findViewById(R.id.dot4);
		dot5 = (RoundedImageView)layout_2.findViewById(R.id.dot5);
		dot6 = (RoundedImageView)layout_2.findViewById(R.id.dot6);
		
        CardGroup = (RelativeLayout)layout_2.findViewById(R.id.CardGroup);
		
        setLayoutParam();
		
		match_loading = (ImageView)layout_2.findViewById(R.id.match_loading);
		matching_bgk = (RoundedImageView)layout_2.findViewById(R.id.matching_bgk);
		cupid_news_point = (ImageView)layout_2.findViewById(R.id.cupid_news_point);
		match_success = (RelativeLayout)layout_2.findViewById(R.id.match_success);
		matching = (RelativeLayout)layout_2.findViewById(R.id.matching);
		//正在匹配
		initcard();

		GetUserData();//获取网络数据
		// The matching (loading) state stays visible until the fetch result switches panels on the
		// main thread.
		matching.setVisibility(View.VISIBLE);
		match_success.setVisibility(View.INVISIBLE);
		setanimal();
		if(NotificationDataUtils.getInstance().getNoticCountLocal().cupid_new)
		{
			setRedPointVisible();
		}
		else
		{
			setRedPointGone();
		}
		NotificationDataUtils.getInstance().addNotificationUpdateListener(listener);

		System.out.println("Configure.getLoginUid()->"+Configure.getLoginUid());
	}

	/**
	 * Sizes the blank spacer and the card stack in design units converted by Utils.getRealPixel2.
	 * bottomHeight is 0 with no bottom bar and 50 otherwise. The spacer is therefore (460-b)*2 =
	 * 920 or 820 units, and each card is (440-b)*2 = 880 or 780 units tall.
	 */
	private void setLayoutParam() {
		//获取底部高度
		int bottomHeight = Utils.noBottomBar()?0:50;

		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2((460-bottomHeight)*2));
		topBlankLayout.setLayoutParams(topParams);//设置顶部空位到布局中


		int mChildCount = CardGroup.getChildCount();
		int bottomTemp = (440 - bottomHeight)*2;
		bottomparams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(682), Utils.getRealPixel2(bottomTemp));
		bottomparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomparams.topMargin = Utils.getRealPixel2(46);

		// Children are ordered bottom to top, so the last child is the top card. Every card is 682
		// units wide. The scales 0.9706745 and 0.94134897 make the middle and lower cards appear
		// about 662 and 642 wide. Top margins of 26, 36 and 46 put each lower card 10 units
		// further down, so its edge shows beneath the one above.
		for (int i = 0; i < mChildCount; i++) {//用循环来赋予不同的样式到卡片上

			if (i <= mChildCount - 3) {//这是CardGroup最底(大小为bottomparams)那张card

				CardGroup.getChildAt(i).setLayoutParams(bottomparams);
				CardGroup.getChildAt(i).setScaleX(0.94134897f);
			} else if (i == mChildCount - 2) {//这是中间那张card

				midparams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(682), Utils.getRealPixel2(bottomTemp));
				midparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				midparams.topMargin = Utils.getRealPixel2(36);
				CardGroup.getChildAt(i).setLayoutParams(midparams);
				CardGroup.getChildAt(i).setScaleX(0.9706745f);
			} else if (i == mChildCount - 1) {

				topparams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(682), Utils.getRealPixel2(bottomTemp));
				topparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				topparams.topMargin = Utils.getRealPixel2(26);
				CardGroup.getChildAt(i).setLayoutParams(topparams);
			}
		}
	      // Reads the resting scales back so the drag and reset code restore exactly the same
	      // values. This needs at least three children in CardGroup.
	      ScaleX1 = CardGroup.getChildAt(CardGroup.getChildCount() - 2).getScaleX();
	      ScaleX2 = CardGroup.getChildAt(CardGroup.getChildCount() - 3).getScaleX();
	}
	void setRedPointVisible()
	{
		cupid_news_point.setVisibility(View.VISIBLE);
	}
	void setRedPointGone()
	{
		cupid_news_point.setVisibility(View.GONE);
	}

	/**
	 * Builds the per-card arrays and caches the views of each filled card. Data index k maps to
	 * child getChildCount()-1-k, so entry 0 is the top card and entry 1 the card below it. It must
	 * run after addcontent, because these findViewById calls find views inside the content
	 * addcontent added. The operate arrays hold empty strings until firstsetdata fills them.
	 */
	private void Rinit() {
		Rusername = new TextView[maxcard];
		Rmaster = new ImageView[maxcard];
		Rcity = new TextView[maxcard];
		Rsign = new TextView[maxcard];
		Rlevel = new TextView[maxcard];
		Rsex = new ImageView[maxcard];
		Rmyimgscroll = new RoundedImageView[maxcard];
		Rtags_layout = new LinearLayout[maxcard];
		
		object_id = new String[maxcard];
		operate_sign =new String[maxcard];
		operate_text =new String[maxcard];
		
		for (int i = 1; i <= mCupidData.size(); i++) {
			Rusername[i - 1] = (TextView) CardGroup.getChildAt(
					CardGroup.getChildCount() - (i)).findViewById(
					R.id.username);
			Rmaster[i - 1] = (ImageView) CardGroup.getChildAt(
					CardGroup.getChildCount() - (i)).findViewById(
					R.id.master_sign);
			Rsex[i - 1] = (ImageView) CardGroup.getChildAt(
					CardGroup.getChildCount() - (i)).findViewById(
					R.id.sex);
			Rcity[i - 1] = (TextView) CardGroup.getChildAt(
					CardGroup.getChildCount() - (i)).findViewById(
							R.id.city);
			Rsign[i - 1] = (TextView) CardGroup.getChildAt(
					CardGroup.getChildCount() - (i)).findViewById(
							R.id.sign);
			Rlevel[i - 1] = (TextView) CardGroup.getChildAt(
					CardGroup.getChildCount() - (i)).findViewById(
							R.id.level);
			Rmyimgscroll[i - 1] = (RoundedImageView) CardGroup.getChildAt(
                    CardGroup.getChildCount() - (i)).findViewById(
                            R.id.myimgscroll);
			Rmyimgscroll[i - 1].setCornerRadius(Utils.getRealPixel2(6));
			Rmyimgscroll[i - 1].setScaleType(ImageView.ScaleType.CENTER_CROP);
			Rtags_layout[i - 1] = (LinearLayout) CardGroup.getChildAt(
					CardGroup.getChildCount() - (i)).findViewById(
							R.id.tags_layout);
			operate_sign[i-1] = new String();
			operate_text[i-1] = new String();
		}
		
	}

	/**
	 * Looks up the three named cards, computes the swipe distance from the screen width, and makes
	 * the current top child the touch target.
	 */
	private void initcard() {
		bottomcard = (LinearLayout) CardGroup.findViewById(R.id.bottomcard);
		midcard = (LinearLayout) CardGroup.findViewById(R.id.midcard);
		topcard = (LinearLayout) CardGroup.findViewById(R.id.topcard);

		inflater = LayoutInflater.from(mContext);

		Scrwidth = Utils.getScreenW();
		// (Scrwidth*0.8)/5*2 equals 0.32*Scrwidth; a 1080 px screen gives 345.6. Releasing a drag
		// beyond this horizontally, or beyond half of it vertically, swipes the card out.
		distance = (Scrwidth * 0.8f) / 5 * 2;
		CardGroup.getChildAt(CardGroup.getChildCount()- 1).setOnTouchListener(CupidMatchPage.this);
	}

	/**
	 * Starts the looping animations for both panels. It runs again each time a page is used up,
	 * which restarts them. The loader image spins once every 1600 ms at constant speed.
	 */
	protected void setanimal() {
		//匹配中状态的呼吸灯
		scaleAnimation = new ScaleAnimation(0.98f, 0.85f, 0.98f, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1000);
		scaleAnimation.setRepeatCount(100000);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		
		rotateAnimation = new RotateAnimation(0, 360, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1600);
		rotateAnimation.setRepeatCount(100000);
		rotateAnimation.setRepeatMode(-1);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		match_loading.startAnimation(rotateAnimation);
	    //匹配中状态的呼吸灯
		
		//匹配成功状态的气泡
		AnimationSet animationSet = new AnimationSet(false);
		ScaleAnimation animation1 = new ScaleAnimation(1f,3.5f,1f,3.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		animation1.setDuration(2500);
		animation1.setRepeatCount(Animation.INFINITE);
		animationSet.addAnimation(animation1);
		AlphaAnimation alpha = new AlphaAnimation(1f,0);
		alpha.setDuration(2500);
		alpha.setRepeatCount(Animation.INFINITE);
		animationSet.addAnimation(alpha);
		circle01.startAnimation(animationSet);
		
		final AnimationSet animationSet2 = new AnimationSet(false);
		ScaleAnimation animation2 = new ScaleAnimation(1f,3.5f,1f,3.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		animation2.setDuration(2500);
		animation2.setRepeatCount(Animation.INFINITE);
		animationSet2.addAnimation(animation2);
		AlphaAnimation alpha2 = new AlphaAnimation(1f,0);
		alpha2.setDuration(2500);
		alpha2.setRepeatCount(Animation.INFINITE);
		animationSet2.addAnimation(alpha2);
		postDelayed(new Runnable() {
			@Override
			public void run() {
		circle02.startAnimation(animationSet2);
			}
		}, 1000);
		//匹配成功状态的气泡
		//匹配成功状态的渐现点
		AlphaAnimation dot1_alpha =new AlphaAnimation(0f,1f);
		dot1_alpha.setDuration(600);
		dot1_alpha.setRepeatCount(Animation.INFINITE);
		dot1_alpha.setRepeatMode(Animation.REVERSE);
		dot1.startAnimation(dot1_alpha);
		
		AlphaAnimation dot2_alpha =new AlphaAnimation(0f,1f);
		dot2_alpha.setDuration(530);
		dot2_alpha.setRepeatCount(Animation.INFINITE);
		dot2_alpha.setRepeatMode(Animation.REVERSE);
		dot2.startAnimation(dot2_alpha);
		
		AlphaAnimation dot3_alpha =new AlphaAnimation(0f,1f);
		dot3_alpha.setDuration(550);
		dot3_alpha.setRepeatCount(Animation.INFINITE);
		dot3_alpha.setRepeatMode(Animation.REVERSE);
		dot3.startAnimation(dot3_alpha);
		
		AlphaAnimation dot4_alpha =new AlphaAnimation(0f,1f);
		dot4_alpha.setDuration(500);
		dot4_alpha.setRepeatCount(Animation.INFINITE);
		dot4_alpha.setRepeatMode(Animation.REVERSE);
		dot4.startAnimation(dot4_alpha);
		
		AlphaAnimation dot5_alpha =new AlphaAnimation(0f,1f);
		dot5_alpha.setDuration(380);
		dot5_alpha.setRepeatCount(Animation.INFINITE);
		dot5_alpha.setRepeatMode(Animation.REVERSE);
		dot5.startAnimation(dot5_alpha);
		
		AlphaAnimation dot6_alpha =new AlphaAnimation(0f,1f);
		dot6_alpha.setDuration(450);
		dot6_alpha.setRepeatCount(Animation.INFINITE);
		dot6_alpha.setRepeatMode(Animation.REVERSE);
		dot6.startAnimation(dot6_alpha);
		//匹配成功状态的渐现点
		
	}
	/**
	 * Fills each cached card from its matching mCupidData entry and returns early when the first
	 * entry lacks isgetinfo. It stores each uid in object_id for the report tasks, and the operate
	 * values for the touch and button permission checks.
	 */
	protected void firstsetdata() {
		if(mCupidData==null||!mCupidData.get(0).isgetinfo){
			return;
		}
		for (int i = 0; i < mCupidData.size(); i++) {
			
				object_id[i] = mCupidData.get(i).uid;
				Rusername[i].setText(mCupidData.get(i).nickname.toString().trim());
				// One literal sex value selects the male icon; any other value, including an empty
				// one, selects the female icon.
				if ("男".equals(mCupidData.get(i).sex.trim())) {
					Rsex[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.user_male_icon));
				} else {
					Rsex[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.user_female_icon));
				}
				
				if("1".equals(mCupidData.get(i).kol)){
					Rmaster[i].setVisibility(View.VISIBLE);
				}else {
					Rmaster[i].setVisibility(View.GONE);
				}
				if(mCupidData.get(i).location_name!=null&&mCupidData.get(i).location_name.length()>0){
					Rcity[i].setText(mCupidData.get(i).location_name);
				}else {
					// With no location the city view is hidden rather than cleared, and it stays
					// hidden for that card view.
					Rcity[i].setVisibility(View.GONE);
				}
				
				Rsign[i].setText(mCupidData.get(i).signature==null?"":mCupidData.get(i).signature);
				// Only the first img_show URL is shown, downloaded at width 468 and not rounded.
				if(mCupidData.get(i).img_show!=null&&mCupidData.get(i).img_show.length>0)
				setimagedata(mCupidData.get(i).img_show[0], Rmyimgscroll[i],false,1);

				operate_sign[i] = mCupidData.get(i).operate;
				operate_text[i] = mCupidData.get(i).operate_text;
		}
		addtagtogroup(1);
	}


	 PageDataInfo.CupidDatas tempDatas = null;
	/**
	 * Requests page `page` with page_size 10 on the executor, then posts the UI work to mHandler.
	 * A null response shows a toast. text_show "1" adds the avatar dialog. A usable list binds the
	 * cards; otherwise the no-users panel is shown, or deferred if the match page is open.
	 */
	void GetUserData()
	{
		if (executorService == null) {
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				System.out.println("Configure.getLoginUid()->"+Configure.getLoginUid());
				try {
					obj.put("page", page);
					obj.put("page_size", page_size);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final PageDataInfo.CupidDatas datas = ServiceUtils.getcupiddata(obj);
			if(datas == null)
			{
			 mHandler.post(new Runnable() {
					  @Override
					  public void run() {
						  if(pageIsLive)
						  {
							  DialogUtils.showToast(mContext,"当前网络不给力，请稍后再试", 0, 0);
						  }
					  }
				  });
			}
			else
			{
				// Kept so onResume can show result_message later, when an empty result arrived
				// while the match page was open.
				tempDatas = datas;
				if("1".equals(datas.text_show))
				{
					if(pageIsLive)
					{
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if(!pageIsLive)
								{
									return;
								}
								// The positive button opens the user-info edit page, and the
								// cancel button's handler has no action of its own. show() is
								// skipped while the match page is on screen.
								CustomGenericDialog dialog = new CustomGenericDialog(mContext);
								dialog.setMessage("", datas.text.toString());
								dialog.setPositiveButton("上传真实头像", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										EditUserInfoPage2 page2 = (EditUserInfoPage2)PageLoader.loadPage(1280138,mContext);
										page2.setData();
										CommunityLayout.main.popupPage(page2,true);
									}
								});
								dialog.setCancelButton("继续看看", new View.OnClickListener() {
									@Override
									public void onClick(View view) {

									}
								});
								if(!isHaveMatchPage)
								{
									dialog.show();
								}
							}
						});
					}
				}

				// A page counts as usable only if it is non-empty and its first entry has
				// isgetinfo. Only then is mCupidData replaced and page advanced, so the next fetch
				// asks for the following page.
				if(datas.cupidDatalist != null && !datas.cupidDatalist.isEmpty() && datas.cupidDatalist.get(0).isgetinfo)
				{
					mCupidData = datas.cupidDatalist;
					page++;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if(pageIsLive)
							{
								matching.setVisibility(View.GONE);
								match_success.setVisibility(View.VISIBLE);
								love.setEnabled(true);
								without_intersesting.setEnabled(true);
								// addcontent inflates the content into the cards, Rinit caches its
								// views and firstsetdata fills them. card_index is reset so the
								// top card shows entry 0. The buttons are re-enabled here after
								// being disabled when the previous page ran out.
								addcontent();
								Rinit();
								firstsetdata();
								card_index = 0;
							}
						}
					});
				}
				else
				{
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if(pageIsLive)
							{
								// While LikePage is up, the panel switch is deferred to onResume
								// through needToShowDialog.
								if(!isHaveMatchPage)
								{
									if(datas.cupidDatalist != null && !datas.cupidDatalist.isEmpty())
										tipsText.setText(datas.cupidDatalist.get(0).result_message.toString());
									to_all_circle_tips.setVisibility(View.VISIBLE);
									match_success.setVisibility(View.GONE);
									matching.setVisibility(View.GONE);
								}
								else
								{
									needToShowDialog = true;
								}
							}
						}
					});
				}
			}
			}
				});
		
	}

	/**
	 * Joins the first ten or fewer same-tag names with commas and no trailing comma. Tags a, b and
	 * c give "a,b,c"; no tags give an empty string.
	 */
	public String getSameTagName(int i){
		String filtrate = "";
		int num = mCupidData.get(i).sametags.size();
		if(mCupidData.get(i).sametags.size()>10){
			num = 10;
		}
			
		for(int j = 0 ;j < num ;j++){
			if(j<num-1){
				filtrate = filtrate+mCupidData.get(i).sametags.get(j).tagName+",";
			}else{
				filtrate = filtrate+mCupidData.get(i).sametags.get(j).tagName;
			}
			
		}
		return filtrate;
	}
	/**
	 * Works only for mode 1 while the page is live. For each card it keeps the first child of
	 * tags_layout, removes the rest, and adds at most four tag views in list order. A card with no
	 * shared tags has the row made invisible, which still keeps its space.
	 */
	private void addtagtogroup(int mode ) {
		if(mode == 1 && pageIsLive)
        {
            for (int i = 0; i < mCupidData.size(); i++) {
			Rtags_layout[i].removeViews(1, Rtags_layout[i].getChildCount()-1);
			if(mCupidData.get(i).sametags.size()<=0){
				Rtags_layout[i].setVisibility(View.INVISIBLE);
			}
			for (int j = 0; j < mCupidData.get(i).sametags.size(); j++) {
				if(j < 4)//设置最多显示4个
				{
					
					LinearLayout itemTemp = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.cupid_tag_img_text_combo, null);
					TextView tagName = (TextView) itemTemp.findViewById(R.id.tagtxt);
					tagName.setClickable(true);
					tagName.setText(mCupidData.get(i).sametags.get(j).tagName);
					Rtags_layout[i].addView(itemTemp);
				}
			}
		}
        }

	}

	/**
	 * Reports a dislike for the card just removed. It is called from doReMoveAni after card_index
	 * was incremented, so card_index-1 is that card, and the clamp keeps the index at most size.
	 * "success" is silent, any other non-null string is shown as a toast, and a null result
	 * returns before the stats counter is added.
	 */
	void WithoutInterestTask()
	{
		if (executorService == null) {
			return;
		}
		if(card_index-1>= mCupidData.size())
		{card_index = mCupidData.size();}
		final String objectId = object_id[card_index - 1];
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					obj.put("object_id", objectId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final String result = ServiceUtils.withoutinterest(obj);
				if(result==null){
					return;
				}
				mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!"success".equals(result.toString()) && pageIsLive){
                            DialogUtils.showToast(mContext,result.toString(), 1, 0);
                        }
                    }
                });
				TongJi.add_using_count_id(R.integer.遇见_丘比特页_不喜欢按钮_左滑动);
			}
		});
	}

	/**
	 * Reports a like for the card just removed, read the same way from object_id[card_index-1].
	 * For example, with size 10 and card_index 11, the slide branch clamps card_index to 10 and
	 * reads object_id[9]. When text_show is "1" it shows the same avatar dialog as GetUserData,
	 * without checking isHaveMatchPage. The stats counter is added after any non-null result.
	 */
	void InterestTask()
	{
		if (executorService == null) {
			return;
		}
		final String objectId;
		if (isSlide) {
			if(card_index-1>= mCupidData.size())
			{card_index = mCupidData.size();}
			objectId = object_id[card_index - 1];
		} else {
			if(card_index>= mCupidData.size())
			{card_index = mCupidData.size();}
			objectId = object_id[card_index - 1];
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				JSONObject obj = new JSONObject();
				try {
					obj.put("object_id", objectId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final CupidData.cupidstate result = ServiceUtils.interest(obj);
				if(result==null){
					return;
				}
				if("1".equals(result.text_show))
				{
					if(pageIsLive)
					{
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if(!pageIsLive)
								{
									return;
								}
								CustomGenericDialog dialog = new CustomGenericDialog(mContext);
								dialog.setMessage("", result.text.toString());
								dialog.setPositiveButton("上传真实头像", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										EditUserInfoPage2 page2 = (EditUserInfoPage2)PageLoader.loadPage(1280138,mContext);
										page2.setData();
										CommunityLayout.main.popupPage(page2,true);
									}
								});
								dialog.setCancelButton("继续看看", new View.OnClickListener() {
									@Override
									public void onClick(View view) {

									}
								});
								dialog.show();
							}
						});
					}
				}
				TongJi.add_using_count_id(R.integer.遇见_丘比特页_喜欢按钮_右滑动);
			}
		});
	}

	@Override
	public void onClose() {
		pageIsLive = false;
		for(int i = 0;i<mCupidData.size();i++){
			if(Rmyimgscroll[i] != null){
				Rmyimgscroll[i].setImageBitmap(null);
		 }
		}
		if(mHandler != null)
		{
			mHandler.removeCallbacksAndMessages(null);
		}
		
		mDnImg.stopAll();

		NotificationDataUtils.getInstance().removeNotificationUpdateListener(listener);
		if(executorService != null)
		{
			executorService.shutdown();
			executorService.shutdownNow();
			executorService = null;
		}

		mContext = null;
		super.onClose();

	}

	/**
	 * Downloads imgUrl through mDnImg at width 468 for type 1, or 150 otherwise, and sets it on
	 * the view from the callback, rounded with BitmapUtil when isround is set. A null URL does
	 * nothing. The bitmap is applied only when the callback's localurl equals the requested URL,
	 * and progress reports are ignored.
	 */
	public void setimagedata(final String imgUrl,final ImageView mOpusImage, final boolean isround,int type){
		if(imgUrl != null){
			int widthTemp;
			if(type == 1){
				widthTemp = 468;
			}else {
				widthTemp = 150;
			}
			mDnImg.dnImg(imgUrl, widthTemp, new DnImg.OnDnImgListener() {
				@Override
				public void onFinish(String localurl, String url, Bitmap src) {
					if (imgUrl.equals(localurl)) {
						if (isround) {
							Bitmap temp = BitmapUtil.toRoundBitmap(src);
							mOpusImage.setImageBitmap(temp);
						} else {
							mOpusImage.setImageBitmap(src);
						}
					}

				}
				@Override
				public void onProgress(String localurl, int loaded, int sum) {
				}
			});
		}
	}
	
	
	@Override
	public void onClick(View view) {

	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		final TextView like= (TextView) CardGroup.getChildAt(CardGroup.getChildCount() - 1).findViewById(R.id.like_sign);
		final TextView dislike= (TextView) CardGroup.getChildAt(CardGroup.getChildCount() - 1).findViewById(R.id.dislike_sign);
		
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
        offset_X = 0;
		offset_Y = 0;
		isUnClick = false;
		// Once every card is used, the index is clamped to the last entry: with size 10 and
		// card_index 10, operate_sign[9] is checked.
		int cardIndex = (card_index >= mCupidData.size()) ? (mCupidData.size()-1) : card_index;
		if("1".equals(operate_sign[cardIndex])){
			isCanOperate = true;
		}else {
			if(ViewOnClickAction.viewOnClick(R.integer.遇见_丘比特页_喜欢按钮_右滑动)){
				isCanOperate = true;
			}else {
				isCanOperate = false;
			}
		}
		if(!isCanOperate){
			break;
		}
		// Reached only when operating is allowed. While a revert or removal animation runs, the
		// press is refused and the start coordinates are not updated.
		if(!isFinishAni){
			return false;
		}
		X1 = event.getRawX();
		Y1 = event.getRawY();
		rate_X = 0;
		rate_Y = 0;
	
		break;
		
		case MotionEvent.ACTION_MOVE:
			if(!isCanOperate){
				break;
			}
			// view.getX includes the translation, so once the top card has moved more than a tenth
			// of distance either way, the gesture no longer counts as a click.
			if(!(view.getX()>-0.1*distance&&view.getX()<0.1*distance)){
			  isUnClick = true;
			}
			X2 = event.getRawX();
			Y2 = event.getRawY();
			offset_X = X2 - X1;
			offset_Y = Y2 - Y1;
			rate_X = offset_X / distance;
			rate_Y = offset_Y / distance;
			X_end = 100* rate_X *1.5f;
			Y_end = 100* rate_Y *1.5f;
			// The tilt is 3 degrees per distance dragged, with a dead zone that keeps it 0 below
			// about |rate_X| 0.227. With distance 345.6 and a 200 px drag right, rate_X is about
			// 0.579 and rotation about 1.74.
			float rotation = 3* rate_X;
			if(rotation<0.68f && rotation>-0.68f){
				rotation = 0f;
			}
			Log.i("rotation", "rotation:" + rotation);
			CardGroup.getChildAt(CardGroup.getChildCount() - 1).setRotation(rotation);
			CardGroup.getChildAt(CardGroup.getChildCount() - 1).setTranslationX(offset_X);
			CardGroup.getChildAt(CardGroup.getChildCount() - 1).setTranslationY(offset_Y);
			
		    card2_endy = 15;
		    card3_endy = 15;
		    
			// The dominant axis drives the response. The middle card grows 0.2 per unit of rate,
			// capped at 1; the lower card is capped at ScaleX1; both rise by up to 15 px. At rate
			// 0.579 the middle card reaches 0.9707+0.116, capped to 1, the lower card
			// 0.9413+0.116, capped to 0.9707, and both lift 8.7.
			if(Math.abs(rate_X)>Math.abs(rate_Y)){
				CardGroup.getChildAt(CardGroup.getChildCount() - 2).setScaleX((ScaleX1 + Math.abs(rate_X)*0.2f) >=1f?1f:ScaleX1 + Math.abs(rate_X)*0.2f);
				CardGroup.getChildAt(CardGroup.getChildCount() - 2).setTranslationY(-(Math.abs(card2_endy * rate_X) >= card2_endy ? card2_endy : Math.abs(card2_endy * rate_X)));
				CardGroup.getChildAt(CardGroup.getChildCount() - 3).setScaleX(ScaleX2 + Math.abs(rate_X)*0.2f >=ScaleX1?ScaleX1:ScaleX2 + Math.abs(rate_X)*0.2f);
				CardGroup.getChildAt(CardGroup.getChildCount() - 3).setTranslationY(-(Math.abs(card3_endy * rate_X) >= card3_endy ? card3_endy : Math.abs(card3_endy * rate_X)));
				scaleAndChangeBGK(rate_X, offset_X,true);
			}else {
				CardGroup.getChildAt(CardGroup.getChildCount() - 2).setScaleX((ScaleX1 + Math.abs(rate_Y)*0.2f) >=1f?1f:ScaleX1 + Math.abs(rate_Y)*0.2f);
				CardGroup.getChildAt(CardGroup.getChildCount() - 2).setTranslationY(-(Math.abs(card2_endy * rate_Y) >= card2_endy ? card2_endy : Math.abs(card2_endy * rate_Y)));
				CardGroup.getChildAt(CardGroup.getChildCount() - 3).setScaleX(ScaleX2 + Math.abs(rate_Y)*0.2f >=ScaleX1?ScaleX1:ScaleX2 + Math.abs(rate_Y)*0.2f);
				CardGroup.getChildAt(CardGroup.getChildCount() - 3).setTranslationY(-(Math.abs(card3_endy * rate_Y) >= card3_endy ? card3_endy : Math.abs(card3_endy * rate_Y)));
				// In the vertical case, rate_X still gives the direction, while offset_Y is passed
				// as the distance moved.
				scaleAndChangeBGK(rate_X, offset_Y,false);
			}
			break;

		case MotionEvent.ACTION_UP:
			if(!isCanOperate){
				break;
			}
			Log.i("cupid", "ACTION_UP");
			// Restores the button scales and backgrounds 200 ms after release, whatever the
			// outcome.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					love.setScaleX(1f);
					love.setScaleY(1f);
					without_intersesting.setScaleX(1f);
					without_intersesting.setScaleY(1f);
					love.setBackgroundResource(R.drawable.cupid_like_img_selector);
					without_intersesting.setBackgroundResource(R.drawable.cupid_dislike_img_selector);

				}
			}, 200);
			
			// Inside the box |offset_X| < distance and |offset_Y| < distance/2 the card springs
			// back. If both rates are still zero, no move arrived since the down event; that
			// counts as a tap and opens the profile of the card_index user when allowed.
			if (offset_X>-distance&&offset_X<distance&&offset_Y>-0.5f*distance&&offset_Y<0.5f*distance) {
				if(rate_X==0&&rate_Y==0){
					if(card_index < mCupidData.size() && ViewOnClickAction.viewOnClick(R.integer.心过列表_点击进入个人空间)){
						SomeonePageV174 p = (SomeonePageV174) PageLoader.loadPage(1280175,mContext);
						p.setUserId(mCupidData.get(card_index).uid);
						CommunityLayout.main.popupPageAnim(p,1);
					}
					break;
				}
				isFinishAni = false;
				CardGroup.getChildAt(CardGroup.getChildCount() - 1).setRotation(0);
				doRevertAni(CardGroup.getChildAt(CardGroup.getChildCount() - 1), CardGroup.getChildAt(CardGroup.getChildCount() - 2), CardGroup.getChildAt(CardGroup.getChildCount() - 3));
				
			}else {
				// Outside the box, only the sign of offset_X picks the direction. A long vertical
				// drag with any rightward offset counts as a like, and offset_X of exactly 0
				// counts as a dislike. The card fourth from the top is made visible before the top
				// card leaves.
				isUnClick = true;
				isSlide = true;
				setviewvisiable(true);
				isFinishAni = false;
				if(offset_X>0){
					doReMoveAni(view, 1.0f);
					// card_index is incremented only when the animation ends, so here it still
					// names the card being swiped. state "1" is handled as a mutual match: vibrate
					// 400 ms and open LikePage with that user's first image, bgk_bmp and nickname.
					// isHaveMatchPage holds the dialogs back until onResume.
					if(card_index >= mCupidData.size() || "0".equals(mCupidData.get(card_index).state)){
						return true;
					}
					if("1".equals(mCupidData.get(card_index).state)){
						isHaveMatchPage = true;
						Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(400);// 震动
						boolean isFollow = "follow".equals(mCupidData.get(card_index).follow_state);
						LikePage likePage = (LikePage)PageLoader.loadPage(1280311,mContext);
						CommunityLayout.main.popupPage(likePage);
						likePage.setdata(isFollow,mCupidData.get(card_index).uid,(mCupidData.get(card_index).img_show != null && mCupidData.get(card_index).img_show.length > 0) ? mCupidData.get(card_index).img_show[0] : null,bgk_bmp,mCupidData.get(card_index).nickname);

					}
				}else {
					doReMoveAni(view, -1.0f);
				}
				
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.i("ACTION_CANCEL", "ACTION_CANCEL");
			break;
		}
		return true;
	}

	/**
	 * Scales the button on the drag side by 8% per unit of rate; rate_X 0.5 gives love 1.04, and
	 * rate_X -0.5 gives dislike 1.04. The highlighted backgrounds appear exactly when a release
	 * would swipe out. The horizontal flag compares dis (offset_X) with ±distance. The vertical
	 * case needs |offset_Y| of at least half of distance and takes the side from the sign of
	 * rate_X.
	 */
	private void scaleAndChangeBGK(float rate_X,float dis,boolean flag) {
		if (rate_X>0) {
			love.setScaleX((float) (1+rate_X*0.08));
			love.setScaleY((float) (1+rate_X*0.08));
			without_intersesting.setScaleX(1f);
			without_intersesting.setScaleY(1f);
		}else {
			love.setScaleX(1f);
			love.setScaleY(1f);
			without_intersesting.setScaleX((float) (1-rate_X*0.08));
			without_intersesting.setScaleY((float) (1-rate_X*0.08));
		}
		if(flag)
		{
			if(dis<-distance||dis == -distance)
			{
				without_intersesting.setBackgroundResource(R.drawable.dislike_clik);
				love.setBackgroundResource(R.drawable.cupid_like_img_selector);
			}
			else if(dis>distance||dis == distance)
			{
				love.setBackgroundResource(R.drawable.like_clik);
				without_intersesting.setBackgroundResource(R.drawable.cupid_dislike_img_selector);
			}
		}
		else
		{
			if(rate_X<0&&Math.abs(dis) >=distance*0.5f){
				without_intersesting.setBackgroundResource(R.drawable.dislike_clik);
				love.setBackgroundResource(R.drawable.cupid_like_img_selector);
			}else if(rate_X>0&&Math.abs(dis) >=distance*0.5f){
				love.setBackgroundResource(R.drawable.like_clik);
				without_intersesting.setBackgroundResource(R.drawable.cupid_dislike_img_selector);
			}
		}
	}
	
	/**
	 * False while the top card is springing back or being removed; the end of either animation
	 * sets it true again.
	 */
	boolean isFinishAni = true;
	/**
	 * Slides the view to signal times the screen width in 300 ms, where 1 means right and -1 means
	 * left. At the end it removes the view, makes the new top child the touch target with
	 * topparams, and returns the two cards below to their resting scales with zero lift. Then it
	 * advances card_index, reports the choice, and when every card is used it disables both
	 * buttons, fetches the next page and restarts the loading state.
	 */
	private void doReMoveAni(final View view, final float signal) {
		ObjectAnimator moveOut = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(),signal*Utils.sScreenW);
		moveOut.setDuration(300);
		moveOut.start();
		moveOut.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				isFinishAni = false;
			}
			@Override
			public void onAnimationRepeat(Animator animator) {
			}
			@Override
			public void onAnimationEnd(Animator animator) {
				CardGroup.removeView(view);
				CardGroup.getChildAt(CardGroup.getChildCount() - 1).setOnTouchListener(CupidMatchPage.this);
				CardGroup.getChildAt(CardGroup.getChildCount() - 1).setLayoutParams(topparams);
				CardGroup.getChildAt(CardGroup.getChildCount() - 2).setLayoutParams(midparams);
				CardGroup.getChildAt(CardGroup.getChildCount() - 1).setScaleX(1f);
				CardGroup.getChildAt(CardGroup.getChildCount() - 1).setTranslationY(0);
				CardGroup.getChildAt(CardGroup.getChildCount() - 2).setScaleX(ScaleX1);
				CardGroup.getChildAt(CardGroup.getChildCount() - 2).setTranslationY(0);
				CardGroup.getChildAt(CardGroup.getChildCount() - 3).setScaleX(ScaleX2);
				CardGroup.getChildAt(CardGroup.getChildCount() - 3).setTranslationY(0);

				LinearLayout emptyCard = (LinearLayout) inflater.inflate(R.layout.newcard,null);
				emptyCard.setScaleX(ScaleX2);
				// Inserting at index 1 leaves child 0 at the bottom. Children from index 1 up
				// shift by one, so the child count is back to its value before the removal, and
				// each filled card is now one slot nearer the top.
				CardGroup.addView(emptyCard, 1, bottomparams);
				isSlideFinish = true;
				isFinishAni = true;
				card_index++;
				// Re-enables the button that the opposite button click disabled. The report task
				// reads object_id[card_index-1], the card just removed.
				if(signal>0){
					without_intersesting.setEnabled(true);
					InterestTask();
				}else {
					love.setEnabled(true);
					WithoutInterestTask();
				}
			
			if (card_index>=mCupidData.size()) {
				love.setEnabled(false);
				without_intersesting.setEnabled(false);
				GetUserData();
				matching.setVisibility(View.VISIBLE);
				match_success.setVisibility(View.INVISIBLE);
				setanimal();
			}
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}
		});
	}

	/**
	 * Springs the top card back: its translation goes from the current offset to -0.4 times that
	 * offset as an overshoot, then to 0, and rotation returns to 0. The duration is 1500 ms per
	 * unit of the dominant rate plus 300, so rate 0.5 gives 1050 ms, and only the end of this set
	 * allows touches again. The two cards below return to ScaleX1/ScaleX2 and zero lift, linearly,
	 * in 300 ms.
	 */
	private void doRevertAni(final View topCard,final View midCard,final View bottomCard) {
		ObjectAnimator moveOutX = ObjectAnimator.ofFloat(topCard, "translationX", topCard.getTranslationX(),-topCard.getTranslationX()*0.4f,0);
		ObjectAnimator moveOutY = ObjectAnimator.ofFloat(topCard, "translationY", topCard.getTranslationY(),-topCard.getTranslationY()*0.4f,0);
		
		ObjectAnimator moveOuRo = ObjectAnimator.ofFloat(topCard, "rotation", topCard.getRotation(),0);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.play(moveOutX).with(moveOutY).with(moveOuRo);
		
		if (Math.abs(rate_X)>Math.abs(rate_Y)) {
			animatorSet.setDuration((int)(Math.abs(rate_X*1500))+300);
		}else{
			animatorSet.setDuration((int)(Math.abs(rate_Y*1500))+300);
		}
		animatorSet.start();
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {}

			@Override
			public void onAnimationRepeat(Animator animator) {}

			@Override
			public void onAnimationEnd(Animator animator2) {
				isFinishAni = true;
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}
		});
		
		ObjectAnimator moveOuY1 = ObjectAnimator.ofFloat(midCard, "translationY",midCard.getTranslationY(),0);
		ObjectAnimator moveOuX1 = ObjectAnimator.ofFloat(midCard, "scaleX", midCard.getScaleX(),ScaleX1);
		AnimatorSet aSet = new AnimatorSet();
		aSet.setInterpolator(new LinearInterpolator());
		aSet.play(moveOuY1).with(moveOuX1);
		aSet.setDuration(300);
		aSet.start();
		ObjectAnimator moveOuY2 = ObjectAnimator.ofFloat(bottomCard, "translationY",bottomCard.getTranslationY(),0);
		ObjectAnimator moveOuX2= ObjectAnimator.ofFloat(bottomCard, "scaleX", bottomCard.getScaleX(),ScaleX2);
		AnimatorSet aSet2 = new AnimatorSet();
		aSet2.setInterpolator(new LinearInterpolator());
		aSet2.play(moveOuY2).with(moveOuX2);
		aSet2.setDuration(300);
		aSet2.start();

	}

	/**
	 * Shows or hides the child fourth from the top, so CardGroup needs at least four children.
	 */
	private void setviewvisiable(boolean b) {
		if (b) {
			CardGroup.getChildAt(CardGroup.getChildCount() - 4).setVisibility(View.VISIBLE);

		} else {
			CardGroup.getChildAt(CardGroup.getChildCount() - 4).setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates one cupid_card_content per entry into child getChildCount()-i, the same mapping
	 * Rinit uses, with the like and dislike labels starting transparent. The fields assigned here
	 * end up holding only the last card's views; firstsetdata works through Rinit's arrays.
	 */
	private void addcontent() {
		for (int i = 1; i <= mCupidData.size(); i++) {
			LinearLayout cardContent = (LinearLayout) inflater.inflate(R.layout.cupid_card_content,null);

			tags_layout = (LinearLayout) cardContent.findViewById(R.id.tags_layout);
			
			myimgscroll = (RoundedImageView) cardContent.findViewById(R.id.myimgscroll);
            myimgscroll.setCornerRadius(Utils.getRealPixel2(6));
            myimgscroll.setScaleType(ImageView.ScaleType.CENTER_CROP);
			level = (TextView) cardContent.findViewById(R.id.level);
			dislike_sign = (TextView) cardContent.findViewById(R.id.dislike_sign);
			like_sign = (TextView) cardContent.findViewById(R.id.like_sign);

			dislike_sign.setAlpha(0);
			like_sign.setAlpha(0);
			sex = (ImageView) cardContent.findViewById(R.id.sex);
			master_sign = (ImageView) cardContent.findViewById(R.id.master_sign);
			username = (TextView) cardContent.findViewById(R.id.username);
			city = (TextView) cardContent.findViewById(R.id.city);
			sign = (TextView) cardContent.findViewById(R.id.sign);

			((LinearLayout) CardGroup.getChildAt(CardGroup.getChildCount() - (i))).addView(cardContent);
		}
	}
	
	@Override
	public void onResume()
	{
		Log.i("cupid", "onResume");
		if(gotoWriteInfo)
		{
			gotoWriteInfo = false;
			GetUserData();
		}
		isHaveMatchPage = false;
		if(needToShowDialog)
		{
			needToShowDialog = false;
			if(tempDatas.cupidDatalist != null && !tempDatas.cupidDatalist.isEmpty())
				tipsText.setText(tempDatas.cupidDatalist.get(0).result_message.toString());
			to_all_circle_tips.setVisibility(View.VISIBLE);
			match_success.setVisibility(View.GONE);
			matching.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	public boolean onBack() {
		return super.onBack();
	}
	/**
	 * Handles the header and action buttons. The like and dislike branches use the same permission
	 * check as ACTION_DOWN before driving doReMoveAni in place of a swipe.
	 */
	class Mylistener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.to_matchlist) {// 心过列表页
				if(!ViewOnClickAction.viewOnClick(R.integer.进入心过页按钮)){
					return;
				}
				IPage page = PageLoader.loadPage(1280214,mContext);
				CommunityLayout.main.popupPage(page,true);
			} else if (id == R.id.love) {//喜欢他
				// The index is clamped to the last entry once all cards are used, as in onTouch.
				int cardIndex = (card_index >= mCupidData.size()) ? (mCupidData.size()-1) : card_index;
				if("1".equals(operate_sign[cardIndex])){
					isCanOperate = true;
				}else {
					if(ViewOnClickAction.viewOnClick(R.integer.遇见_丘比特页_喜欢按钮_右滑动)){
						isCanOperate = true;
					}else {
						isCanOperate = false;
					}
				}
				if(!isCanOperate){
					return;
				}
				// Acts only when the previous button removal has finished and a card remains. The
				// dislike button stays disabled until the animation ends. A mutual match opens
				// LikePage exactly as a right swipe does.
				setviewvisiable(true);
				if (isSlideFinish) {
					if(card_index>=mCupidData.size()){
						return;
					}
				    isSlideFinish = false;
					without_intersesting.setEnabled(false);
					moving = true;
					doReMoveAni(CardGroup.getChildAt(CardGroup.getChildCount() - 1), 1.0f);
					if("1".equals(mCupidData.get(card_index).state)){
						isHaveMatchPage = true;
						Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(400);// 震动
						boolean isFollow = "follow".equals(mCupidData.get(card_index).follow_state);
						LikePage likePage = (LikePage)PageLoader.loadPage(1280311,mContext);
						CommunityLayout.main.popupPage(likePage);
						likePage.setdata(isFollow,mCupidData.get(card_index).uid,(mCupidData.get(card_index).img_show != null && mCupidData.get(card_index).img_show.length > 0) ? mCupidData.get(card_index).img_show[0] : null,bgk_bmp,mCupidData.get(card_index).nickname);
					}
				}
			} else if (id == R.id.without_intersesting) {//不喜欢他
				int cardIndex = (card_index >= mCupidData.size()) ? (mCupidData.size()-1) : card_index;
				if("1".equals(operate_sign[cardIndex])){
					isCanOperate = true;
				}else {
					if(ViewOnClickAction.viewOnClick(R.integer.遇见_丘比特页_喜欢按钮_右滑动)){
						isCanOperate = true;
					}else {
						isCanOperate = false;
					}
				}
				
				if(!isCanOperate){
					return;
				}
				setviewvisiable(true);
				if (isSlideFinish) {
					if(card_index>=mCupidData.size()){
						return;
					}
					// The love button stays disabled until doReMoveAni finishes; dis and ro are
					// zeroed before the card slides left.
					isSlideFinish = false;
					love.setEnabled(false);
					moving = true;
					dis = 0;
					ro = 0;
					doReMoveAni(CardGroup.getChildAt(CardGroup.getChildCount() - 1), -1.0f);
				}
			} else if (id == R.id.back) {/*点击返回上一页*/
				// Closes this page as a popup of CommunityLayout.main.
				CommunityLayout.main.closePopupPage(CupidMatchPage.this);
			} else if (id == R.id.to_all_circle) {/*点击返回社区*/
				IPage page = PageLoader.loadPage(1280312,mContext);
				CommunityLayout.main.popupPage(page,true);
			}

		}

	}

}
