/*
 * Builds a share-progress dialog: a white-framed thumbnail of the given bitmap, a status line, two
 * image buttons and an advertising bar. The caller reports the outcome through sendBlogSuccess or
 * sendBlogFail, which swap the status text, show a result icon over the thumbnail and set
 * sendFinsih. Only after that does tapping the top row report ID_BLOG_LIST; the camera and back
 * buttons report their IDs at any time, and every reporting tap cancels the dialog. Since
 * Dialog.cancel leads to dismiss, each exit goes through the override that recycles the thumbnail,
 * drops the listener and clears the advertising bar.
 */
package my.Share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.TypedValue;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class SendBlogDialog extends Dialog{
	/**
	 * Set only when all constructor arguments are non-null.
	 */
	private Context context; 
	
	/**
	 * False until an outcome is reported; gates the top row's click.
	 */
	private boolean sendFinsih;
	
	private LinearLayout topLayout ;
	private TextView send_status;
	private ImageView bmp_status;
	private TextView no_wait;
	private ImageView back;
	private ImageView camera;
	private SharePage.DialogListener listener;
	private ShareAdvBar advertising;
	/**
	 * Holds the framed thumbnail made by makeBmp, not the caller's bitmap; recycled in dismiss.
	 */
	private Bitmap bmp;
 
	
	/**
	 * Codes passed to the listener's onClick to say which control was tapped.
	 */
	public static final int ID_CAMERA=1002;
	public static final int ID_BACK=1003;
	public static final int ID_BLOG_LIST=1004;
	public static final int ID_HOME=1005;
	
	public SendBlogDialog(Context context,int rstyle,Bitmap b,SharePage.DialogListener listener){
    	super(context,rstyle);
    	// When any argument is null, only a message is printed and the fields stay unset.
    	if(context==null||b==null||listener==null)
    	  System.out.println("微博发送对话框传入数据有误");
    	else{
    	  this.context=context;
    	  this.bmp=makeBmp(b);
    	  this.listener=listener;
      	  
      	  sendFinsih=false;
      	  
        }
    }
    
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	
    	FrameLayout main_frame=new FrameLayout(context);
    	FrameLayout.LayoutParams fl=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
		main_frame.setLayoutParams(fl);
    	
		FrameLayout bg=new FrameLayout(context);
		bg.setBackgroundResource(R.drawable.share_dialog_bg);
		// Sizes given in design units are converted by Utils.getRealPixel; the panel is centred in
		// the full-screen frame.
		FrameLayout.LayoutParams fl1=new FrameLayout.LayoutParams(Utils.getRealPixel(399),Utils.getRealPixel(414));
		fl1.gravity=Gravity.CENTER;
		main_frame.addView(bg,fl1);
		
		// top
		topLayout=new LinearLayout(context);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams fl2=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,Utils.getRealPixel(100));
		fl2.gravity=Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		fl2.topMargin=Utils.getRealPixel(6);
		bg.addView(topLayout,fl2);
		// Always clickable, but mClickListener ignores it until sendFinsih is true.
		topLayout.setOnClickListener(mClickListener);

		FrameLayout textLayout=new FrameLayout(context);
		LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		ll.gravity=Gravity.LEFT;
		// Weight 1 lets the status text take the width left over after the fixed 111-unit
		// thumbnail column.
		ll.weight=1.0f;
		topLayout.addView(textLayout,ll);
		
		send_status=new TextView(context);
		send_status.setText("正在分享中...");
		send_status.setTextColor(0xff999999);
		send_status.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		FrameLayout.LayoutParams fl3=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		fl3.gravity=Gravity.CENTER;
		textLayout.addView(send_status,fl3);
		
		FrameLayout bmpLayout=new FrameLayout(context);
		LinearLayout.LayoutParams ll1=new LinearLayout.LayoutParams(Utils.getRealPixel(111),ViewGroup.LayoutParams.FILL_PARENT);
		ll1.gravity=Gravity.RIGHT;
		ll1.rightMargin=Utils.getRealPixel(9);
		ll1.weight=0.0f;
		topLayout.addView(bmpLayout,ll1);
		
		ImageView thumb=new ImageView(context);
		thumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		thumb.setImageBitmap(bmp);
		FrameLayout.LayoutParams fl4=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		fl4.gravity=Gravity.RIGHT|Gravity.BOTTOM;
		bmpLayout.addView(thumb,fl4);
		
        // Overlays the thumbnail's top-left corner and stays hidden until an outcome is reported.
        bmp_status=new ImageView(context);
        bmp_status.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		FrameLayout.LayoutParams fl5=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		fl5.gravity=Gravity.LEFT|Gravity.TOP;
		bmpLayout.addView(bmp_status,fl5);
		bmp_status.setVisibility(View.GONE);
		
		// bottom
		LinearLayout bottomLayout=new LinearLayout(context);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams fl6=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,Utils.getRealPixel(252));
		fl6.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		bg.addView(bottomLayout,fl6);
		
		
		no_wait=new TextView(context);
		no_wait.setText("不必等待，您可继续");
		no_wait.setTextColor(0xff333333);
		no_wait.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		LinearLayout.LayoutParams ll2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		ll2.gravity=Gravity.CENTER_HORIZONTAL;
		ll2.weight=0.0f;
		bottomLayout.addView(no_wait,ll2);
		
		camera=new ImageView(context);
		camera.setImageResource(R.drawable.share_dialog_textbg1_normal);
		LinearLayout.LayoutParams ll3=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		ll3.gravity=Gravity.CENTER_HORIZONTAL;
		ll3.weight=1.0f;
		bottomLayout.addView(camera,ll3);
		camera.setOnTouchListener(mTouchListener);
		camera.setOnClickListener(mClickListener);
		
		back=new ImageView(context);
		// Start mode 6 uses the alternate back artwork; mTouchListener repeats this check so the
		// pressed and normal images match.
		if(PocoCamera.main.getStartBy()==6)
		   back.setImageResource(R.drawable.share_dialog_textbg3_normal);
		else 
		   back.setImageResource(R.drawable.share_dialog_textbg2_normal);
		LinearLayout.LayoutParams ll4=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		ll4.gravity=Gravity.CENTER_HORIZONTAL;
		ll4.weight=1.0f;
		bottomLayout.addView(back,ll4);
		back.setOnTouchListener(mTouchListener);
		back.setOnClickListener(mClickListener);
		
		advertising=new ShareAdvBar(context);
		LinearLayout.LayoutParams ll5=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		ll5.gravity=Gravity.CENTER_HORIZONTAL;
		ll5.weight=0.0f;
		bottomLayout.addView(advertising,ll5);
		
		
		
		this.setContentView(main_frame);
		
		
    }
	
	
    /**
     * Touches views built in onCreate, so it must be called after the dialog has been shown.
     */
    public void sendBlogSuccess(){ 
    	send_status.setText("分享成功！");
    	send_status.setTextColor(0xff999999);
		send_status.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		bmp_status.setVisibility(View.VISIBLE);
		bmp_status.setImageResource(R.drawable.share_dialog_success_normal);
		no_wait.setVisibility(View.INVISIBLE);
		
		sendFinsih=true;
    }
    
    public void sendBlogFail(boolean network){ 
    	// With network true the short message is shown at 21dp; with false the longer message is
    	// shown at 12dp.
    	if(network){
    		send_status.setText("出现错误！");
    		send_status.setTextSize(TypedValue.COMPLEX_UNIT_DIP,21);
    		send_status.setTextColor(0xff666666);
    	}
    	else {
    		send_status.setText("网络错误，无法成功发布。");
        	send_status.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);	
    	}
    	// Applied after both branches, so the colour is the same either way.
    	send_status.setTextColor(0xff666666);
    	bmp_status.setVisibility(View.VISIBLE);
		bmp_status.setImageResource(R.drawable.share_dialog_fail_normal);
		no_wait.setVisibility(View.INVISIBLE);
		
		sendFinsih=true;
    }
    
    
    /**
     * Scales the source so its height becomes getRealPixel(78), then adds a 3-unit white border on
     * every side. Example with getRealPixel as identity: a 600x400 source gets scale 0.195,
     * becomes 117x78, and the result is 123x84.
     */
    private Bitmap makeBmp(Bitmap bmp){
    	
    	int w=bmp.getWidth();
    	int h=bmp.getHeight();
    	
    	float scale=(float)Utils.getRealPixel(78)/h;
			
		
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		Bitmap newbmp=Bitmap.createBitmap(bmp, 0, 0, w,h, matrix, true);
		
		
		// RGB_565 has no alpha channel; the white fill below is what forms the visible border.
		Bitmap thumb=Bitmap.createBitmap(newbmp.getWidth()+Utils.getRealPixel(6),newbmp.getHeight()+Utils.getRealPixel(6),Bitmap.Config.RGB_565);
		Canvas canvas=new Canvas(thumb);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		
		//画白色矩形区域
		Rect rect=new Rect(0,0,thumb.getWidth(),thumb.getHeight());
		Paint paint=new Paint();
		paint.setColor(0xffffffff);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rect, paint);
		//画缩略图
		canvas.drawBitmap(newbmp,Utils.getRealPixel(3),Utils.getRealPixel(3),null);
		
		// Bitmap.createBitmap can return the source itself when the matrix leaves it unchanged, so
		// only a separate scaled copy is recycled and the caller's bitmap is left alone.
		if(newbmp!=bmp)
			newbmp.recycle();
		
		
    	return thumb;
    }
    
    /**
     * Releases the thumbnail and unhooks both listeners and the advertising bar, so the closed
     * dialog no longer refers to the caller's listener.
     */
    public void dismiss(){
    	super.dismiss();
    	
    	bmp.recycle();
    	bmp=null;
    	
    	
    	camera.setOnTouchListener(null);
    	back.setOnTouchListener(null);
    	
    	camera.setOnClickListener(null);
    	back.setOnClickListener(null);
    	
    	listener=null;
    	advertising.clear();
    	
    	System.gc();
    }
    
    /**
     * Only swaps the pressed and normal images of the two buttons; returning false lets the same
     * touch go on to produce the click.
     */
    private View.OnTouchListener mTouchListener=new View.OnTouchListener(){
    	public boolean onTouch(View v, MotionEvent event) {
    		if(v==camera){
    			switch(event.getAction()){
            	   case MotionEvent.ACTION_DOWN:
            		   camera.setImageResource(R.drawable.share_dialog_textbg1_press);
            		   break;
            	   case MotionEvent.ACTION_UP:
            		   camera.setImageResource(R.drawable.share_dialog_textbg1_normal);
            		   break;
            	   default:
            		   break;	   
            	}
    		}
    		else if(v==back){
    			
    			switch(event.getAction()){
         	        case MotionEvent.ACTION_DOWN:
         	        	// Must use the same start-mode test as onCreate, or the pressed image
         	        	// would not match the button's artwork.
         	        	if(PocoCamera.main.getStartBy()==6)
                   		   back.setImageResource(R.drawable.share_dialog_textbg3_press);
                   	    else 
                   		   back.setImageResource(R.drawable.share_dialog_textbg2_press);
         		        break;
         	        case MotionEvent.ACTION_UP:
         	        	if(PocoCamera.main.getStartBy()==6)
                   		   back.setImageResource(R.drawable.share_dialog_textbg3_normal);
                   	    else 
                   		   back.setImageResource(R.drawable.share_dialog_textbg2_normal);
         		        
         	        	break;
         	        default:
         		        break;	   
         	   }
    			
 	        	
    		}
    			
    		// Returning true here would consume the touch and stop mClickListener from firing.
    		return false;
    	}
    	
    };
    
    /**
     * Camera and back report their ID and then cancel; the listener check covers the dismissed
     * state, where listener is null.
     */
    private View.OnClickListener mClickListener=new View.OnClickListener(){
    	public void onClick(View v) {
    		if(v==camera){
    			if(listener!=null)
    				listener.onClick(ID_CAMERA);
    			SendBlogDialog.this.cancel();
    		}
    		else if(v==back){
    			if(listener!=null)
    				listener.onClick(ID_BACK);
    			SendBlogDialog.this.cancel();
    		}
    		else if(v==topLayout){
    			// Before an outcome is reported, tapping the top row does nothing and the dialog
    			// stays open.
    			if(listener!=null&&sendFinsih){
    				listener.onClick(ID_BLOG_LIST);
    				SendBlogDialog.this.cancel();
    			}
    		}
    			
    	}
    	
    };

}
