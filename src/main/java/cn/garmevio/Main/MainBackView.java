/*
 * Draws one full-screen background picture. It loads a drawable, prescales it to the screen size,
 * then either draws it at the origin or scales and centres it with a matrix. clear recycles the
 * bitmap, and after that nothing is drawn.
 */
package cn.garmevio.Main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class MainBackView extends View{

	private Bitmap mBackBmp = null;
	private boolean mStretch = true;
	
	public MainBackView(Context context){
		super(context);
		initialize(context);
	}
	
	public MainBackView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		initialize(context);
	}
	
	public MainBackView(Context context, AttributeSet attrs){
		super(context,attrs);
		initialize(context);
	}
	
	public void initialize(Context context){
		//背景图片加载
		mBackBmp = BitmapFactory.decodeResource(getResources(),R.drawable.frame_main_bg);
		// The bitmap is prescaled to the screen size once. onDraw then adjusts it to the view's
		// actual size.
		mBackBmp = Utils.scaleBitmap(mBackBmp, Utils.getScreenW(), Utils.getScreenH(), Bitmap.Config.ARGB_8888);
	}
	
	public void clear(){
		if(mBackBmp != null && !mBackBmp.isRecycled()){
			// The field is nulled so onDraw never touches a recycled bitmap.
			mBackBmp.recycle();
			mBackBmp = null;
		}
	}
	
	public void setStretch(boolean stretch){
		// No invalidate call is made, so the change shows on the next draw.
		mStretch = stretch;
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        if(mBackBmp != null){
        	if(!mStretch){
        		canvas.drawBitmap(mBackBmp, 0, 0, null);
        	}
        	else{
        		float xx = 0;
        		float yy = 0;
        		float scalex = 1.0f;
        		float scaley = 1.0f;
        		// The bitmap is fitted by width first, then by height if the width fit leaves it
        		// too short. If neither fits, each axis scales independently. Example: a 720x1280
        		// bitmap in a 1080x1800 view gives a ratio of 0.6 and new_h 1200 ≤ 1280, so the
        		// scale is 1.5. It is drawn 1920 tall with yy = -60, cropping 60 px top and
        		// bottom.
        		float screen_r = (float)this.getWidth() / this.getHeight();
        		
                int new_w = this.getWidth();
                int new_h = (int)(mBackBmp.getWidth() / screen_r);
                scalex = (float)this.getWidth() / mBackBmp.getWidth();
                scaley = scalex;
                
                if(new_h > mBackBmp.getHeight())
                {
                	new_h = this.getHeight();
                	new_w = (int)(mBackBmp.getHeight() * screen_r);
                    scalex = (float)this.getHeight() / mBackBmp.getHeight();
                    scaley = scalex;
                }
                
                if(new_w > mBackBmp.getWidth()){
                	System.out.println("没有比例合适,拉伸吧");
                	scaley = (float)this.getHeight() / mBackBmp.getHeight();
                	scalex = (float)this.getWidth() / mBackBmp.getWidth();
                }
                
                xx = (this.getWidth() - (mBackBmp.getWidth() * scalex)) / 2;
                yy = (this.getHeight() - (mBackBmp.getHeight() * scaley)) / 2;
        		
                // Enables bitmap filtering and anti-aliasing so the scaled picture is smoothed.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
      	        Matrix m = new Matrix();
      	        m.postScale(scalex, scaley);
      	        m.postTranslate(xx, yy);
      	      
      	        canvas.drawBitmap(mBackBmp, m, null);
        	}
        }
    }	 	
}
