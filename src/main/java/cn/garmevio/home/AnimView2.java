/*
 * Builds a home-page guide panel: a title, a fixed-size framed container and a two-size caption,
 * with an animated view inside the container that demonstrates cycling through filtered versions
 * of one photo. The animated view is a frame-driven state machine run from onDraw. Each pass draws
 * the current photo, the incoming photo, a sliding finger and a scrolling row of filter names,
 * then reads the shared tween position and invalidates again. When the tween finishes it steps
 * translate, then fade, then hold, and after the hold it advances to the next photo. Start, Stop
 * and ClearAll from the base class map onto startAnim, stopAnim and releaseMem.
 */
package cn.garmevio.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.transitions.TweenLite;

import my.zaldeZo.R;

public class AnimView2 extends BaseAnimView
{
	private MyAnimView02 mAnimView;
	public AnimView2(Context context)
	{
		super(context);
		Init();
	}
	
	public AnimView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Init();
	}
	
	public AnimView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Init();
	}
	
	@Override
	protected void Init()
	{
		// The context must be an Activity, because the cast throws ClassCastException for any
		// other Context.
		ShareData.InitData((Activity) getContext());
		//根布局
		initUI();
	}
	
	private void initUI()
	{
		TextView title = new TextView(getContext());
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		title.setTextColor(0xff32bea0);
		title.setText("色彩主义症候群");
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(80);
		title.setLayoutParams(fl);
		addView(title);
		
		// Fixed 386x756 frame, sized through ShareData, that stacks the animated view and the
		// decorations; children added later draw on top of earlier ones.
		FrameLayout container = new FrameLayout(getContext());
		fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(386), ShareData.PxToDpi_xhdpi(756));
		fl.gravity = Gravity.CENTER;
		container.setLayoutParams(fl);
		addView(container);
		
		mAnimView = new MyAnimView02(getContext());
		fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(360), ShareData.PxToDpi_xhdpi(515));
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(45);
		mAnimView.setLayoutParams(fl);
		container.addView(mAnimView);
		
		ImageView scene = new ImageView(getContext());
		scene.setImageResource(R.drawable.homepage_bottom);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(70);
		scene.setLayoutParams(fl);
		container.addView(scene);
				
		ImageView light = new ImageView(getContext());
		light.setImageResource(R.drawable.homepage_light);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(48);
		fl.leftMargin = ShareData.PxToDpi_xhdpi(20);
		light.setLayoutParams(fl);
		container.addView(light);

		ImageView setting = new ImageView(getContext());
		setting.setImageResource(R.drawable.homepage_setting);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(48);
		setting.setLayoutParams(fl);
		container.addView(setting);

		ImageView camera = new ImageView(getContext());
		camera.setImageResource(R.drawable.homepage_camera);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(48);
		fl.rightMargin = ShareData.PxToDpi_xhdpi(20);
		camera.setLayoutParams(fl);
		container.addView(camera);

		// Added last, so the shared background bitmap covers the other container children; it
		// stays empty when AnimGroup.s_bkBmp is null.
		ImageView bk = new ImageView(getContext());
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		if(AnimGroup.s_bkBmp != null)
		{
			bk.setImageBitmap(AnimGroup.s_bkBmp);
		}
		bk.setLayoutParams(fl);
		container.addView(bk);

		TextView tail = new TextView(getContext());
		tail.setTextColor(0xff32bea0);
		tail.setGravity(Gravity.CENTER_HORIZONTAL);
		SpannableString styledText = new SpannableString("前置滤镜\n快门前轻松横调 做自己的意见领袖");
		// The first four characters are the heading at 22dip, and characters 4 to 21 are the
		// newline plus the 17-character second line at 15dip.
		styledText.setSpan(new AbsoluteSizeSpan(22, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new AbsoluteSizeSpan(15, true), 4, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new ForegroundColorSpan(0xff32bea0), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tail.setText(styledText, TextView.BufferType.SPANNABLE); 
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(80);
		tail.setLayoutParams(fl);
		addView(tail);
	}

	@Override
	public void Start()
	{
		mAnimView.startAnim();
	}

	/**
	 * Does nothing, so a running animation keeps redrawing until Stop or ClearAll.
	 */
	@Override
	public void Pause()
	{
		
	}

	@Override
	public void Stop()
	{
		mAnimView.stopAnim();
	}
	
	@Override
	public void ClearAll()
	{
		// releaseMem recycles the bitmaps but leaves last pointing at a recycled one, so the
		// isRecycled check in onDraw stops any later drawing.
		removeAllViews();
		mAnimView.releaseMem();
	}
	
	/**
	 * 手指由右向左平移过来，照片依次切换滤镜效果，底部显示对应的滤镜名字
	 */
	public class MyAnimView02 extends View  {

		/**
		 * index selects the photo shown as last, and nextIndex selects the one fading in as next;
		 * nextIndex 0 marks the wrap from the last photo back to the original.
		 */
		private int index = 0;
		private int nextIndex = 1;
		private Bitmap last ;
		private Bitmap next;
		private Bitmap []Bmps;
		private Bitmap point;
		private Bitmap finger;
		private String[] filterNames = {
				"Original","Jansmine","Camililie","Rose","Lacenden"
		};

		/**
		 * Runs from 0 to 1 during the fade phase and stays at 1 through the hold; it sets the
		 * alpha of the incoming photo and the inverse alpha of the finger.
		 */
		private float percentAlpha;
		private float fingerTranslateX;
		private float textTranslateX;
		private boolean isPlaying = false;

		private Paint mPaint;
		private Matrix mMatrix;

		private TweenLite mTween = new TweenLite();
		/**
		 * Type code passed to every M1Start call.
		 */
		private int animType = 516;

		/**
		 * Phase ids for playingAnimId; 0 means idle, which draws the static first frame.
		 */
		private final int ANIM_TRANSLATE = 1;
		private final int ANIM_HOLD = 2;
		private final int ANIM_ALPHA= 3;
		private int playingAnimId = 0 ;

		private long timeOfTranslate = 300;
		private long timeOfAlpha= 400;
		private long timeOfHold = 1000;
		private long startTimeOfHold;

		/**
		 * Created on the constructing thread, so the delayed start runs on that thread's looper.
		 */
		private Handler mUIHandler;

		public MyAnimView02(Context context)
		{
			super(context);
			mUIHandler = new Handler();
			Init();
		}

		public MyAnimView02(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			mUIHandler = new Handler();
			Init();
		}

		public MyAnimView02(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			mUIHandler = new Handler();
			Init();
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			if(last != null && !last.isRecycled()){
				int width = getWidth();
				int height = getHeight();
				int bitWidth = last.getWidth();
				int bitHeight = last.getHeight();

				mMatrix.reset();
				// The larger of the two ratios gives a centre-crop. For example, a 360x515 view
				// with a 720x900 bitmap gives xs 0.5 and ys about 0.572, so s is 0.572: the height
				// fills the view and the roughly 412-wide image is cropped at the sides.
				float xs = 1.0f * width/ bitWidth;
				float ys = 1.0f * height / bitHeight;
				float s = 1;
				if(xs<ys){
					s = ys;
				}else{
					s = xs;
				}
				mMatrix.postTranslate((width - bitWidth) / 2f , (height - bitHeight)/2f);
				mMatrix.postScale(s, s, width/2f, height/2f);

				mPaint.reset();
				mPaint.setFilterBitmap(true);
				mPaint.setAntiAlias(true);
				canvas.drawBitmap(last, mMatrix, mPaint);

				// index 0 with no playback still draws the names row and highlight, so the view
				// shows a static first frame before start and after stop.
				if(isPlaying || index==0)
				{
					if(playingAnimId == ANIM_ALPHA || playingAnimId == ANIM_HOLD )
					{
						mPaint.reset();
						mPaint.setFilterBitmap(true);
						mPaint.setAntiAlias(true);
						mPaint.setAlpha((int)(255 * percentAlpha));
						canvas.drawBitmap(next, mMatrix, mPaint);
					}

					//手指的动画显示；下一帧回到第一帧时不显示
					int fingerDX = 0;
					// The finger is hidden during the hold and on the wrap to the first photo. It
					// starts at width-2*fw and slides left by width-3*fw, ending one finger width
					// from the left edge.
					if( nextIndex != 0 && playingAnimId != ANIM_HOLD && finger != null && isPlaying)
					{
						// Computed only when the finger is drawn; otherwise it stays 0 and the
						// translate update below leaves fingerTranslateX at 0.
						fingerDX = (int) (width - finger.getWidth() * 3);
						canvas.save();
						canvas.translate(0, height * 2f / 3);
						mMatrix.reset();
						mMatrix.postTranslate((width - finger.getWidth() * 2) - fingerTranslateX, 0);
						mPaint.reset();
						mPaint.setFilterBitmap(true);
						mPaint.setAntiAlias(true);
						mPaint.setAlpha((int) (255 * (1.0f - percentAlpha)));
						canvas.drawBitmap(finger, mMatrix, mPaint);
						canvas.restore();
					}

					// In the hold after wrapping to photo 0, the row is drawn as the untranslated
					// first-frame layout (current 0, next 1, no fade), so the loop restarts
					// seamlessly.
					int mIndex = nextIndex == 0 && playingAnimId == ANIM_HOLD ? 0 : index;
					int mNextIndex = nextIndex == 0 && playingAnimId == ANIM_HOLD ? 1 : nextIndex;
					float mPercentAlpha = nextIndex == 0 && playingAnimId == ANIM_HOLD ? 0 : percentAlpha;
					//底部标题栏 的数据
					//绘制某一帧的名字的时候，需要知道前后的名字，所以分三步绘制三组名字
					String leftStr = "";//左边一组名字的集合
					String rightStr = "";//右边一组名字的集合
					// For mIndex 2, leftStr is "Original  Jansmine  " and rightStr is "  Rose
					// Lacenden". These are drawn right-aligned and left-aligned against the edges
					// of the centred current name.
					for (int i = 0; i < mIndex; i++) {
						leftStr = leftStr + filterNames[i] + "  " ;
					}
					for (int i = mIndex+1; i < filterNames.length; i++) {
						rightStr = rightStr +  "  " + filterNames[i] ;
					}

					//底部 标题栏 的“当前一组名字”的动画展示和绘制
					canvas.save();
					canvas.translate(0, height - ShareData.PxToDpi_xhdpi(25));
					mPaint.reset();
					mPaint.setFilterBitmap(true);
					mPaint.setAntiAlias(true);
					mPaint.setTextSize(ShareData.PxToDpi_xhdpi(22));
					mPaint.setColor(0xffffffff);
					mPaint.setTextAlign(Paint.Align.CENTER);
					// White names fade out only while fading back to photo 0; otherwise they are
					// fully opaque.
					mPaint.setAlpha((int) ((mNextIndex==0?(1- mPercentAlpha):1) * 255));
					float spaceWidth = mPaint.measureText(
							"  ");
					float centerStrWidth = mPaint.measureText(
							filterNames[mIndex]);
					float nextStrWidth = mPaint.measureText(
							filterNames[mNextIndex]);

					float textDX = 0;
					if(mNextIndex != 0){
						// This is the distance between the centres of the current and next names,
						// so a full translate puts the next name exactly at the view centre. On
						// the wrap it is 0 and the row does not slide.
						textDX = ((centerStrWidth + nextStrWidth)/2 + spaceWidth);
					}

					canvas.drawText(filterNames[mIndex], width/2f - textTranslateX, 0, mPaint);
					mPaint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(leftStr, width/2f - textTranslateX - centerStrWidth/2, 0, mPaint);
					mPaint.setTextAlign(Paint.Align.LEFT);
					canvas.drawText(rightStr, width/2f - textTranslateX + centerStrWidth/2, 0, mPaint);

					//底部 标题栏 的“当前名字” 的动画展示和绘制以及底部小图标
					//淡入、停留阶段或最后一帧时，底部都要变
					if(playingAnimId == ANIM_ALPHA || playingAnimId == ANIM_HOLD||mNextIndex == 0 ){
						// The green highlight fades in with the new photo, except from index 0
						// where it is opaque. While wrapping it fades out on the current name, and
						// in the post-wrap hold it shows "Original" opaque.
						mPaint.setColor(0xff32bea0);
						mPaint.setAlpha((int) ((
								mIndex==0?1:
									(mNextIndex==0? (1 - mPercentAlpha) :mPercentAlpha)
								) * 255));
						mPaint.setTextAlign(Paint.Align.CENTER);
						canvas.drawText(filterNames[nextIndex == 0 && playingAnimId == ANIM_HOLD?0 : (mNextIndex == 0?mIndex:mNextIndex)], 
								width/2f, 0, mPaint);

						mMatrix.reset();
						mMatrix.postTranslate((width - point.getWidth())/2f, -point.getHeight()*2.5f);
						mPaint.reset();
						mPaint.setFilterBitmap(true);
						mPaint.setAntiAlias(true);						
						mPaint.setAlpha((int) (255 * (nextIndex == 0 && playingAnimId == ANIM_HOLD?1 :
							(mNextIndex==0?(1- mPercentAlpha):mPercentAlpha)
							)));
						canvas.drawBitmap(point, mMatrix, mPaint);
					}else if(playingAnimId != ANIM_TRANSLATE && mIndex == 0 ){//第一帧单独判断不要淡出
						// Idle or first-photo fade or hold: opaque green current name and point
						// icon, drawn 2.5 icon heights above the baseline.
						mPaint.setColor(0xff32bea0);
						mPaint.setTextAlign(Paint.Align.CENTER);
						canvas.drawText(filterNames[mIndex], width/2f, 0, mPaint);

						mMatrix.reset();
						mMatrix.postTranslate((width - point.getWidth())/2f, -point.getHeight()*2.5f);
						mPaint.reset();
						mPaint.setFilterBitmap(true);
						mPaint.setAntiAlias(true);						
						canvas.drawBitmap(point, mMatrix, mPaint);
					}
					canvas.restore();

					// Tween values are read after drawing, so each frame shows the position
					// sampled on the previous pass.
					if(!mTween.M1IsFinish())//还在播放动画
					{
						switch (playingAnimId) {
						case ANIM_TRANSLATE:
							// Both offsets scale with the same tween position, so the finger and
							// the names row arrive together.
							fingerTranslateX = fingerDX * mTween.M1GetPos();
							textTranslateX =(mTween.M1GetPos()) * textDX;
							break;
						case ANIM_ALPHA:
							percentAlpha = mTween.M1GetPos();
							break;
						default:
							break;
						}	
						invalidate();
					}else{//当前播放完毕，跳转下一个
						switch (playingAnimId) {

						case ANIM_TRANSLATE:
							playingAnimId = ANIM_ALPHA;
							mTween.Init(0, 1, timeOfAlpha);
							mTween.M1Start(animType);
							break;
						case ANIM_ALPHA:
							playingAnimId = ANIM_HOLD;
							// The hold has no tween. Each frame falls into the finished branch and
							// invalidates again until the elapsed time exceeds timeOfHold.
							startTimeOfHold = System.currentTimeMillis();
							break;
						case ANIM_HOLD:
							// 停留时间够了就切换到下一组，最后一组之后回到第一帧
							if(System.currentTimeMillis() - startTimeOfHold > timeOfHold)
							{
								// Resets the per-transition offsets so the next slide starts from
								// the centred name and the right-hand finger position.
								playingAnimId = ANIM_TRANSLATE;

								percentAlpha = 0;
								index++;
								nextIndex = index+1;
								fingerTranslateX = 0;
								textTranslateX = 0;
								// With four bitmaps: index 2 moves to 3 and nextIndex becomes 4,
								// which wraps to 0. The next step makes index 4 and nextIndex 5,
								// so the second check resets them to 0 and 1.
								if(nextIndex==Bmps.length){
									nextIndex = 0;
								}else if(index==Bmps.length){
									index = 0;
									nextIndex = 1;
								}
								last = Bmps[index];
								next = Bmps[nextIndex];

								mTween.Init(0, 1, timeOfTranslate);
								mTween.M1Start(animType);
							}
							break;
						default:
							break;
						}
						invalidate();
					}
				}
			}
		}

		protected void Init(){
			// The array length drives the wrap arithmetic in onDraw, and each index must also be
			// valid in filterNames.
			Bmps = new Bitmap[4];
			Bmps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.homepage_guidepage_anim02_original);
			Bmps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.homepage_guidepage_anim02_filter01);
			Bmps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.homepage_guidepage_anim02_filter02);
			Bmps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.homepage_guidepage_anim02_filter03);
			//初始化必要信息
			index = 0;
			nextIndex = 1;
			last = Bmps[index];
			next = Bmps[nextIndex];
			point = BitmapFactory.decodeResource( getResources(), R.drawable.homepage_guidepage_anim02_point);
			finger = BitmapFactory.decodeResource( getResources(), R.drawable.homepage_guidepage_anim02_finger);

			mMatrix = new Matrix();
			mPaint = new Paint();

			invalidate();
		}

		/**
		 * 延迟一秒后开始动画
		 */
		public void startAnim()
		{
			// Clearing pending callbacks means repeated calls restart the one-second delay instead
			// of queuing several starts.
			mUIHandler.removeCallbacksAndMessages(null);
			mUIHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isPlaying = true;
					index = 0;
					nextIndex = 1;
					last = Bmps[index];
					next = Bmps[nextIndex];
					
					playingAnimId = ANIM_TRANSLATE;
					mTween.Init(0, 1, timeOfTranslate);
					mTween.M1Start(animType);

					invalidate();
				}
			}, 1000);
		}

		/**
		 * 取消所有异步任务，结束mTween并重置所有数据，回到第一页静态页面的样子，手指也隐藏起来
		 */
		public void stopAnim()
		{
			// Also cancels a start that is still waiting in its delay, then restores the idle
			// first-frame state.
			mUIHandler.removeCallbacksAndMessages(null);
			isPlaying = false;
			playingAnimId = 0;
			mTween.M1End();
			percentAlpha = 0;
			fingerTranslateX = 0;
			textTranslateX = 0;
			index = 0;
			nextIndex = 1;
			last = Bmps[index];
			next = Bmps[nextIndex];
			invalidate();
		}

		/**
		 * 手动释放图片资源
		 */
		public void releaseMem()
		{
			// Only the array entries are recycled, while point and finger are also nulled. last
			// and next still reference recycled bitmaps, which the onDraw guard relies on.
			if(Bmps!=null && Bmps.length > 0 ){
				for (int i = 0; i < Bmps.length; i++) {
					if(Bmps[i]!=null){
						Bmps[i].recycle();
					}
				}
			}
			if(point != null)
			{
				point.recycle();
				point = null;
			}
			if(finger != null)
			{
				finger.recycle();
				finger = null;
			}
		}
	}
}
