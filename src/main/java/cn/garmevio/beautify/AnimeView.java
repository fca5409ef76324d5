/*
 * Builds a fan or ring of icon ImageViews around a centre point inside a FrameLayout, shows them
 * with staggered animations and reports taps through AnimeButtonListener. One of the two init
 * overloads must run after the constructor and before Visible or Gone, because it creates the icon
 * children, the circle centre and view_position, which the animation and visibility methods all
 * read. Children are added in a fixed order, icons first, then either the new tip or the main
 * button last. The other methods rely on that order, looking icons up by child index and treating
 * the last child as the main button. The onClick flag records whether the menu is open.
 */
package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class AnimeView extends FrameLayout
{
	private int anicatinoTime = 130;    //子控件移动动画时间ms
	
	private int rotateTime = 100; //子控件旋转时间ms
	
	/**
	 * Holds one point per icon, in the same order as the icon children, in the circle's own
	 * coordinates; AnimeOfOut and AnimeOfIn subtract each point from circle to get the path to and
	 * from the centre.
	 */
	private ArrayList<PointF> view_position; //子控件位置集合
	
	private int radius;  //子控件分布的半径
	private int num; //子控件数量
	
	private Bitmap[] icon; //子控件view的图片
	private Bitmap[] icon_on; //子控件view点击时的图片
	
	private Bitmap button; //主控件图片
	private Bitmap button_on; //主控件view点击时的图片
	
	private boolean visible = false; //子控件是否显示
	
	private boolean onClick = false; //是否开启状态
	
	private boolean haveButton = false; //是否有主控件
	
	private AnimeButtonListener abl;
	private Point circle;   //主控件相对于控件左上角的位置,一般位于4角或四边的中点
	private int fromDegree;   //子控件起始角
	private int toDegree;   //子控件终止角
	private Context context;
	/**
	 * Read by viewVisible and by the end of the out animation to decide whether new_tip is shown.
	 */
	private boolean new_visible = true;
	private ImageView new_tip;
	
	/**
	 * Indices into icon and icon_on for the five-icon init; because each icon's click id is its
	 * loop index, AnimeButtonListener.onClick(id) receives these same values.
	 */
	public static final int MING_XIN_PIAN = 3 , XIANG_KUANG = 4 , MEI_XING = 2 , ZHANG_SHI = 1 , CAI_ZHUANG = 0;
	/**
	 * The listener may be null; every click handler checks it, and the main button does nothing at
	 * all without one.
	 */
	public AnimeView(Context context, AnimeButtonListener abl)
	{
		super(context);
		this.context = context;
		this.abl = abl;
	}
	
	/**
	 * Fixed five-icon layout: icons spread from 0 to -90 degrees, which is from straight up round
	 * to the left of a centre at (radius, radius), laid out from the bottom-right corner, with no
	 * main button and with a new tip added after the icons.
	 */
	public void init(final int radius )
	{
		this.radius = radius;
		num = 5;
		
		icon = new Bitmap[5];
		
		icon[MEI_XING] = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_anime_melraro_out );
		icon[CAI_ZHUANG] = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_anime_makeup_out );
		icon[ZHANG_SHI] = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_anime_decoration_out );
		icon[XIANG_KUANG] = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_anime_photoframe_out );
		icon[MING_XIN_PIAN] = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_anime_postcard_out );
		
		icon_on = new Bitmap[5];
		
		icon_on[MEI_XING] = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_anime_melraro_over );
		icon_on[CAI_ZHUANG] = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_anime_makeup_over );
		icon_on[ZHANG_SHI] = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_anime_decoration_over );
		icon_on[XIANG_KUANG] = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_anime_photoframe_over );
		icon_on[MING_XIN_PIAN] = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_anime_postcard_over );
		
		fromDegree = 0;
		toDegree = -90;
		
		haveButton = false;
	    view_position = new ArrayList<PointF>();
	    // Icons sit on a circle shrunk by twice the first icon's height, so every icon is assumed
	    // to be the same size.
	    int buttonH = icon[0].getHeight();
	    circle = new Point(radius,radius);
	    
	    for(int i=0;i<num;i++)
		 {
	    	final int viewNo = i;
			final ImageView view = new ImageView( context);
			view.setImageBitmap( icon[i] );
			// Even spacing with both ends used: with num 5 the step is -90/4 = -22.5, so icon 2
			// sits at -45 degrees.
			float angle = (float)(toDegree-fromDegree)/(num-1)*i+fromDegree;   //子控件的所处的角度
			PointF view_point = RotateBtnPoint(circle.x,circle.y,angle,radius-buttonH*2);
			view_position.add(view_point);
			
			FrameLayout.LayoutParams fl = new LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			fl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			// With gravity RIGHT|BOTTOM and the centre at (radius, radius), these margins are the
			// icon's distance up and left of that corner; at angle 0 the point is (radius, radius
			// - r), giving bottomMargin r and rightMargin 0.
			fl.bottomMargin = (int)( radius - view_point.y);
			fl.rightMargin =(  int )( radius - view_point.x);
			
			this.addView( view, fl );
			
			view.setVisibility(View.GONE);
		    //获取事件响应;
			view.setOnClickListener( new OnClickListener(){
				public void onClick(View v)
				{
					if(abl != null)
						abl.onClick(viewNo);
				}} );
			

			view.setOnTouchListener( new OnTouchListener()
			{

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch ( event.getAction() )
					{
					case MotionEvent.ACTION_DOWN:
						// Swaps to the pressed bitmap on down and back on up; returning false
						// leaves the event unconsumed so the click listener still fires.
						view.setImageBitmap( icon_on[viewNo] );
						break;
					case MotionEvent.ACTION_UP:
						view.setImageBitmap( icon[viewNo] );
						break;
					}

					return false;
				}
			} );
		 }
	    
		ImageView view = new ImageView( context);
		view.setImageResource( R.drawable.photofactory_anime_new );
		FrameLayout.LayoutParams fl = new LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		fl.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		// The tip lines up with the MEI_XING icon horizontally and sits higher by
		// Utils.getRealPixel(36).
		fl.bottomMargin = (int)( radius - view_position.get(MEI_XING).y + Utils.getRealPixel(36));
		fl.rightMargin =(  int )( radius - view_position.get(MEI_XING).x);
		
		this.addView( view, fl );
		
		view.setVisibility( View.GONE );
		
		new_tip = view;
	}
	
	
	/**
	 *  此view的初始化方法
	 * @param button  主按钮图标,为null时没有主按钮
	 * @param button_on  主按钮点击图标
	 * @param icon  子控件图标,各图片应大小一致
	 * @param icon_on  子控件点击图片
	 * @param fromDegree  第一个子控件的方位,顺时针旋转,顶部是0度,右侧是90度
	 * @param toDegree  最后一个子控件的方位,顺时针旋转,顶部是0度,右侧是90度
	 * @param radius  子控件分布的半径
	 */
	public void init( Bitmap button, Bitmap button_on, Bitmap[] icon,Bitmap[] icon_on, int fromDegree, int toDegree, int radius )
	{
	
		// The arrays are kept by reference, not copied, and num comes from icon.length, so icon_on
		// must be at least as long whenever it is non-null.
		this.radius = radius;
		this.icon = icon;
		this.icon_on = icon_on;
		this.button = button;
		this.button_on = button_on;
		num = icon.length;
		this.fromDegree = fromDegree;
		this.toDegree = toDegree;
		if(button == null )
			haveButton = false;
		else 
			haveButton = true;
		
	    view_position = new ArrayList<PointF>();
	    int buttonH = icon[0].getHeight();
	    
	    int total_angle = this.toDegree - this.fromDegree;
	    // Together the two checks leave only spans of ±90, ±180 and ±360; anything else throws
	    // before any child is added.
	    if(total_angle > 360||total_angle < -360 || total_angle == 0)
	    {
	    	RuntimeException ex = new RuntimeException("OutOfDegreeError");
	    	throw ex;
	    }
	    else if(total_angle % 90 != 0 ||Math.abs(total_angle/90) == 3)
	    {
	    	RuntimeException ex = new RuntimeException("WrongDegreeError");
	    	throw ex;
	    }
	    
	    // Position codes: 200 is the centre; 100 plus a code is the middle of an edge; two digits
	    // name a corner. In each code the tens digit gives the horizontal side (1 left, 3 right)
	    // and the units digit the vertical side (1 top, 3 bottom). For example, from 0 to 90 gives
	    // 3 + 10 = 13, the bottom-left corner.
	    int position = getButtonPosition(this.fromDegree,this.toDegree,total_angle);
	    if(position == 0||position == 2||position == 6||position == 20||position == 60)
	    	System.out.println("出现异常");
	    // A code that matches no case only logs, leaving circle at (0, 0).
	    circle = new Point();
	    switch(position)
	    {
	    case 11:
	    	circle.x=0;
	    	circle.y=0;
	    	break;
	    case 33:
	    	circle.x=radius;
	    	circle.y=radius;
	    	break;
	    case 13:
	    	circle.x=0;
	    	circle.y=radius;
	    	break;
	    case 31:
	    	circle.x=radius;
	    	circle.y=0;
	    	break;
	    case 200:
	    	circle.x=radius/2;
	    	circle.y=radius/2;
	    	break;
	    case 101:
	    	circle.x=radius/2;
	    	circle.y=0;
	    	break;
	    case 103:
	    	circle.x=radius/2;
	    	circle.y=radius;
	    	break;
	    case 110:
	    	circle.x=0;
	    	circle.y=radius/2;
	    	break;
	    case 130:
	    	circle.x=radius;
	    	circle.y=radius/2;
	    	break;
	    default:
	    	System.out.println("出现异常");
	    	break;
	    }

	    // Reused only as a holder; setLayoutParams ignores its argument and returns fresh params,
	    // so each child gets its own object.
	    FrameLayout.LayoutParams fl = null;
	    for(int i=0;i<num;i++)
		 {
	    	final int viewNo = i;
			final ImageView view = new ImageView( context);
			view.setImageBitmap( icon[i] );
			float angle;
			// On a full circle the step divides by num, not num - 1, so the last icon does not
			// land on the first: num 4 over 360 gives 0, 90, 180 and 270.
			if(total_angle == 360 || total_angle==-360)
				angle=(float)(this.toDegree-this.fromDegree)/(num)*i+fromDegree;   //子控件的所处的角度
			else
				angle=(float)(this.toDegree-this.fromDegree)/(num-1)*i+fromDegree;   //子控件的所处的角度
			
			System.out.println("angle="+angle);
			PointF view_point;
			// All edge and centre codes are above 100, and they use half the radius because the
			// centre sits mid-layout; corner codes are below 100 and use the full radius.
			if(position>100)
				view_point = RotateBtnPoint(circle.x,circle.y,angle,radius/2-buttonH*2);
			else
				view_point = RotateBtnPoint(circle.x,circle.y,angle,radius-buttonH*2);

			System.out.println("x="+view_point.x+" y="+view_point.y);
			view_position.add(view_point);

			fl = setLayoutParams(fl, position);
			setMargin(fl, view_point, total_angle);
			
			this.addView( view, fl );
			
			view.setVisibility(View.GONE);
		    //获取事件响应;
			view.setOnClickListener( new OnClickListener(){
				public void onClick(View v)
				{
					if(abl != null)
						abl.onClick(viewNo);
				}} );
			

			view.setOnTouchListener( new OnTouchListener()
			{

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch ( event.getAction() )
					{
					case MotionEvent.ACTION_DOWN:
						if(AnimeView.this.icon_on != null)
							view.setImageBitmap( AnimeView.this.icon_on[viewNo] );
						break;
					case MotionEvent.ACTION_UP:
						view.setImageBitmap( AnimeView.this.icon[viewNo] );
						break;
					}

					return false;
				}
			} );
		 }
	   // The main button is added after every icon, so it is the last child, which viewVisible,
	   // viewGone and the child counts in the animations depend on.
	   if(haveButton)
	   {
		   final ImageView main_button = new ImageView( context);
		   main_button.setImageBitmap( button);
		   fl = setLayoutParams(fl,position);
		   this.addView( main_button, fl );
		   
		   main_button.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					if(abl != null)
					{
						// Toggles between open and closed: closing animates in and restores the
						// normal image; opening animates out and shows button_on if one was given.
						// The listener's no-argument onClick fires after either.
						if(onClick)
						{
							AnimeOfIn(AnimeView.this);
							onClick = false;
							main_button.setImageBitmap( AnimeView.this.button );
						}
						else 
						{
							AnimeOfOut(AnimeView.this);
							onClick = true;
							if(AnimeView.this.button_on != null)
								main_button.setImageBitmap( AnimeView.this.button_on );
						}
						abl.onClick();
					}
						
				}} );
	   }
	}
	
	/**
	 * Each icon starts at the circle centre and slides back to its layout spot with overshoot,
	 * while icons get an extra spin. Viewed as child indices, this only works while icons are the
	 * first children.
	 */
	private void AnimeOfOut(FrameLayout layout)
	{
		// Runs first so the icons are visible (or hidden, if onClick is false) before their
		// animations start.
		this.viewVisible();  //第一步显示子控件
		int time_add = 30;
		// The main button and the new tip, when present, are left out of the count, leaving
		// exactly the icons.
		int len = layout.getChildCount();
		if(haveButton)
			len -= 1;
		if( new_tip != null )
			len -= 1;
		
		for(int i=0;i < len;i++)
		{
			if(i == num)
				time_add = 30;
			float fromY = circle.y-view_position.get(i).y;
			float fromX = circle.x-view_position.get(i).x;
			
			// Durations grow faster than linearly because time_add grows by 10 each pass: the
			// slide for icon 0 lasts 130 ms, icon 1 lasts 170 ms and icon 2 lasts 230 ms.
			AnimationSet anime = new AnimationSet(true);
			
			TranslateAnimation translate = new TranslateAnimation( fromX,0,fromY,0);//设置动画范围；到0，0坐标
			
			translate.setInterpolator(new OvershootInterpolator());
			if( i >= num )
				translate.setDuration(anicatinoTime+ (i-num) * time_add);                        //此步速度与时间为非线性
			else
				translate.setDuration(anicatinoTime+time_add * i);   
			
			time_add += 10;
			translate.setAnimationListener( new Animation.AnimationListener()
			{

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// Every translation that ends re-shows the tip, so it appears after the first
					// icon lands, provided new_visible is still true.
					if( new_visible == true && new_tip != null ){
						new_tip.setVisibility( View.VISIBLE );
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationStart(Animation animation)
				{
				}
			} );
			
			
			if(i < num)
			{
				RotateAnimation rotate = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
				// The integer start delay is 130*2/3 = 86 ms; the duration uses time_add after its
				// increment, so the spins last 100, 150 and 220 ms for icons 0, 1 and 2.
				rotate.setStartOffset(anicatinoTime*2/3); //旋转在移动动画2/3时间后开始
				rotate.setDuration(rotateTime+time_add * i);
				
				anime.addAnimation(rotate);
				
				anime.addAnimation(translate);
				anime.setInterpolator(new OvershootInterpolator());
			}
			else
			{
				anime.addAnimation(translate);
				anime.setInterpolator(new OvershootInterpolator());
			}
			
			
			layout.getChildAt(i).startAnimation( anime );
		}
	}
	
	/**
	 * Reverse of AnimeOfOut: each icon spins in place and then slides from its spot back to the
	 * centre. The new tip is hidden at once rather than animated.
	 */
	private void AnimeOfIn(FrameLayout layout)
	{
		visible = false;
		if( new_tip != null )
			new_tip.setVisibility( View.GONE );
		int len = layout.getChildCount();
		
		if(haveButton)
			len -= 1;
		if( new_tip != null )
			len -= 1;
		final int last = len - 1;
		
		for(int i=0;i < len;i++)
		{
			final boolean isLast = ( i == last );
			float toY = circle.y-view_position.get(i).y;
			float toX = circle.x-view_position.get(i).x;
			
			AnimationSet anime = new AnimationSet(true);
			
			TranslateAnimation translate = new TranslateAnimation( 0f,toX,0f,toY);//设置动画范围；从0，0坐标移回圆心
			// Slides are delayed 100/4*3 = 75 ms plus 30 ms per icon, so icon 2 starts at 135 ms;
			// each slide lasts 130 ms.
			if( i >= num )
				translate.setStartOffset( (rotateTime/4*3)+ (i-num) * 30 );
			else
				translate.setStartOffset( (rotateTime/4*3)+ i * 30 );
			translate.setDuration(anicatinoTime);
			
			translate.setAnimationListener( new Animation.AnimationListener()
			{

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// Only the last icon's end hides the icons, and only if the menu was not
					// reopened meanwhile; otherwise a quick reopen would be hidden again.
					if( isLast && !onClick )
						viewGone();
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationStart(Animation animation)
				{
				}
			} );
			
			
			if(i < num)
			{
				RotateAnimation rotate = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
				rotate.setStartOffset(i * 30); 
				rotate.setDuration(rotateTime);
				
				anime.addAnimation(rotate);
				
				anime.addAnimation(translate);
			}
			else
				anime.addAnimation(translate);
			
			
			layout.getChildAt(i).startAnimation( anime );
		}
	}
	
	/**
	 * 
	 * @param fl 未使用
	 * @param position 描述界面位置的整形,此控件的特殊方位的表示
	 * @return 返回新的带特殊方位的LayoutParams,则layout.addView( view, fl );
	 */
	private FrameLayout.LayoutParams setLayoutParams(FrameLayout.LayoutParams fl,int position)
	{
		// Maps the same position codes as the circle switch in init to gravities, so the margins
		// from setMargin are measured from the corner, edge or centre that holds the circle.
		FrameLayout.LayoutParams fl1 = new LayoutParams(  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		switch(position)
	    {
	    case 11:
	    	fl1.gravity = Gravity.LEFT | Gravity.TOP;
	    	break;
	    case 33:
	    	fl1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
	    	break;
	    case 13:
	    	fl1.gravity = Gravity.LEFT | Gravity.BOTTOM;
	    	break;
	    case 31:
	    	fl1.gravity = Gravity.RIGHT | Gravity.TOP;
	    	break;
	    case 200:
	    	fl1.gravity = Gravity.CENTER;
	    	break;
	    case 101:
	    	fl1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
	    	break;
	    case 103:
	    	fl1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
	    	break;
	    case 110:
	    	fl1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
	    	break;
	    case 130:
	    	fl1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
	    	break;
	    default:
	    	System.out.println("出现异常");
	    	break;
	    }
		return fl1;
	}
	
	/**
	 * 按圆心和子控件的角度间隔判断子控件在圆的位置,设置出子空间相对图片左上角的坐标位置的距离,按此LayoutParams构建子控件的在一个框型的位置
	 * @param fl
	 * @param view_point
	 * @param total_angle
	 */
	private void setMargin(FrameLayout.LayoutParams fl,PointF view_point,int total_angle)
	{
		// For half and full circles the icon can lie on either side of the centre, so each axis
		// gets its margin on the side the icon lies on, sized by its distance from the centre.
		if(total_angle == 180 || total_angle == -180 || total_angle == 360 || total_angle == -360 )
		{
			if(circle.y <= view_point.y)//顶点在圆下方,与布局上方的距离
				fl.topMargin = ( int )( view_point.y-circle.y);
			else
			    fl.bottomMargin = (int)( circle.y - view_point.y );
		    if(circle.x <= view_point.x)
		    	fl.leftMargin = ( int )( view_point.x-circle.x);
			else
				fl.rightMargin = (int)( circle.x - view_point.x );
		}
		else if(total_angle == 90 || total_angle == -90)
		{
			// For quarter arcs the circle sits in a corner, so the margin is measured from that
			// corner: from the top or left edge when the centre's coordinate is 0, otherwise from
			// radius.
			if(circle.y == 0)
				fl.topMargin = ( int )( view_point.y);
			else
			    fl.bottomMargin = (int)( radius - view_point.y );
		    if(circle.x == 0)
		    	fl.leftMargin = ( int )( view_point.x);
			else
				fl.rightMargin = (int)( radius - view_point.x );
		}
		else
		{
			System.out.println("出现异常");
		}
	}
	
	/**
	 * 按起始角度,终止角度和角度间隔判断主控件的方位
	 * @param fromDegree
	 * @param toDegree
	 * @param total_angle
	 * @return 描述主控件方位的整形
	 */
	private int getButtonPosition(int fromDegree,int toDegree,int total_angle) 
	{
		int position = 0;
		// Spans of ±360 put the button in the centre; a 180 span starts at 100 and adds the code
		// of the edge the arc is bent around.
		if(total_angle == 360 || total_angle == -360||total_angle == 270||total_angle == -270)
			position=100*2;
		else if(total_angle == 180)
		{
			position += 100;
			if(fromDegree == 0 || fromDegree == 360 ||fromDegree == -360)
				position += 10;
			else if(fromDegree == 90 || fromDegree == -270)
				position += 1;
			else if(fromDegree == 180 || fromDegree == -180)
				position += 30;
			else if(fromDegree == 270 || fromDegree == -90)
				position += 3;
		}
		else if(total_angle == -180)
		{
			position += 100;
			if(fromDegree == 0 || fromDegree == 360 ||fromDegree == -360 )
				position += 30;
			else if(fromDegree == 90 || fromDegree == -270)
				position += 3;
			else if(fromDegree == 180 || fromDegree == -180)
				position += 10;
			else if(fromDegree == 270 || fromDegree == -90)
				position += 1;
		}
		else if(total_angle == 90 || total_angle == -90 || total_angle == 0)
		{
			// A quarter arc's corner is the sum of the codes of its two end directions, each
			// contributing a single digit. From 0 to -90, up gives 3 and left gives 30, so the
			// corner is 33, bottom-right.
			if(fromDegree == 0 || fromDegree == 360 ||fromDegree == -360 )
				position += 3;
			else if(fromDegree == 90 || fromDegree == -270)
				position += 10;
			else if(fromDegree == 180 || fromDegree == -180)
				position += 1;
			else if(fromDegree == 270 || fromDegree == -90)
				position += 30;
			
			if(toDegree == 0 || toDegree == 360 ||toDegree == -360 )
				position += 3;
			else if(toDegree == 90 || toDegree == -270)
				position += 10;
			else if(toDegree == 180 || toDegree == -180)
				position += 1;
			else if(toDegree == 270 || toDegree == -90)
				position += 30;
		}
		else
		{
			System.out.println("出现异常");
		}
		return position;
	}

	/**
	 * 纯算法，计算子控件在圆上的位置
	 * @param cx
	 * @param cy
	 * @param angle
	 * @param r
	 * @return
	 */
	private static PointF RotateBtnPoint(float cx,float cy,float angle,float r){
		PointF out = new PointF();
		// Angles are clockwise from straight up because 90 is subtracted and screen y grows
		// downward: 0 gives (cx, cy - r), 90 gives (cx + r, cy) and -90 gives (cx - r, cy).
		double degree = (angle-90f)*Math.PI/(double)180;
		out.x = (float)Math.cos(degree)*r + cx;
		out.y = (float)Math.sin(degree)*r + cy;
		return out;
	}
	
	private void viewVisible()
	{
		// The flag is set to true even when onClick is false and the icons are hidden.
		visible = true;
		int len = getChildCount();
		if(haveButton)
		{
			if(onClick)
			{
				for(int i=0;i < len-1;i++)
				 {
					getChildAt(i).setVisibility(View.VISIBLE);
				 }
			}
			else 
			{
				for( int i = 0; i < len - 1; i++ )
				{   
					getChildAt( i ).setVisibility( View.GONE );
				}
			}
			// The main button, the last child, is always shown, while the icons follow onClick.
			getChildAt(len-1).setVisibility(View.VISIBLE);
		}
		else 
		{
			if(onClick)
			{
				for(int i=0;i < len;i++)
					getChildAt(i).setVisibility(View.VISIBLE);
			}
			else 
			{
				for(int i=0;i < len;i++)
					getChildAt(i).setVisibility(View.GONE);
			}
		}
		if( new_visible == true && new_tip != null )
			new_tip.setVisibility( View.VISIBLE );
		else if( new_tip != null )
			new_tip.setVisibility( View.GONE );
	}

	private void viewGone()
	{
		// Without a main button this also hides the new tip, the last child in the five-icon
		// layout.
		visible = false;
		int len = getChildCount();
		if(haveButton)
			len -= 1;
		for(int i=0;i < len;i++)
			getChildAt(i).setVisibility(View.GONE);
	}
	
	/**
	 * 
	 * @param hasAnimation  true以动画逐个显示子控件;false直接显示
	 */
	public void Visible( boolean hasAnimation )
	{
		// The open flag is set before animating so the out animation's viewVisible shows the
		// icons.
		onClick = true;
		if(hasAnimation)
			AnimeOfOut(this);
		else
			viewVisible();
	}
	
	/**
	 * 
	 * @param hasAnimation  true以动画逐个隐藏子控件;false直接隐藏
	 */
	public void Gone( boolean hasAnimation )
	{
		// Clearing the flag first lets the last in-animation's end hide the icons.
		onClick = false;
		if(hasAnimation)
			AnimeOfIn(this);
		else 
			viewGone();
	}
	
	public void InVisible()
	{
		visible = false;
		// INVISIBLE keeps the icons' layout space, unlike GONE; the last child is always skipped,
		// whether or not it is a main button.
		int len = getChildCount();
		len -= 1;
		for(int i=0;i < len;i++)
			getChildAt(i).setVisibility(View.INVISIBLE);
	}
	
	public boolean onAnime()
	{
		// True while the menu is open, as set by Visible, Gone or the main button.
		return onClick;
	}
	
	public boolean isVisible()
	{
		return visible;
	}
	
	public void setNewTipVisible(boolean visible)
	{
		// Hiding applies at once; showing waits until viewVisible runs or an out animation ends.
		this.new_visible = visible;
		if(visible == false)
			new_tip.setVisibility( View.GONE );
	}
	
	public void clean()     //额外中止动画
	{
		// Stops any running animation on every child, including the main button and the tip.
		int len = getChildCount();
		for(int i = 0; i < len;i++)
			getChildAt(i).clearAnimation();
		System.gc();  //多垃圾回收一次
	}
}
