/*
 * Paints a light grey panel with rounded corners, inset 15 px from the left and right edges and
 * running from y=1 to Utils.getRealPixel(240), then strokes a darker grey outline over the same
 * bounds.
 */
package cn.garmevio.HcbGallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import my.zaldeZo.Utils;

public class HcPocoInfoBg extends View {
	public HcPocoInfoBg(Context context) {
        super(context);      
    }     

    public HcPocoInfoBg(Context context, AttributeSet attrs) {     
        super(context, attrs);      
        
    }     
        
    @Override     
    protected void onDraw(Canvas canvas) {     
        int mywidth=this.getWidth(); 
        Paint paint = new Paint();
        paint.setColor(0xfff5f5f5);
        paint.setStyle(Paint.Style.FILL);
        // The bottom edge comes from getRealPixel(240), not from getHeight(), so the panel's
        // height does not follow the view's height.
        RectF rect = new RectF(15.0f,1.0f,mywidth-15,Utils.getRealPixel(240));
        canvas.drawRoundRect(rect, 15.0f, 15.0f, paint);
        paint.setColor(0xffcccccc);
        paint.setStyle(Paint.Style.STROKE);
        RectF rect2 = new RectF(15.0f,1.0f,mywidth-15,Utils.getRealPixel(240));
        canvas.drawRoundRect(rect2, 15.0f, 15.0f, paint);
    }      
}
