/*
 * Scrolling preview that pastes five filtered versions of a cropped image into a tall background
 * bitmap. On construction it checks free heap to choose either a full or a reduced background and
 * display ratio. setClipBmp then decodes the background once, shows the wait dialog, and starts a
 * worker thread that runs five different filters on copies of the crop. The results return through
 * post() to the UI thread, where drawToCanvas paints each one onto the background at its AD58Item
 * placement and hides the dialog. ClearAll recycles all of this so the next setClipBmp starts
 * over.
 */
package cn.garmevio.ad58;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import cn.garmevio.image.filter;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.WaitAnimDialog;

import java.io.IOException;
import java.io.InputStream;

import my.zaldeZo.R;

public class PreImgview extends ScrollView {
	protected static final int NORMOL_BMP = 1;
	protected static final int LOW_BMP = 2;
	protected int USE_BMP = NORMOL_BMP;
	protected int m_bmpWidth, m_bmpHeight;
	private float m_ratio;
	private Bitmap[] m_bmps;
	private Bitmap m_org;
	private Bitmap m_clipBmp;
	private Paint m_paint;
	private WaitAnimDialog m_waitDlg;
	private AD58Item[] m_items;
	private boolean m_itemsScaled;
	protected ImageView m_img;

	/**
	 * One placement in background-bitmap pixels: a centre point, a rotation in degrees about that
	 * centre, and a target size.
	 */
	static class AD58Item{
		Object m_res;
		float m_x, m_y;
		float m_degree;
		float m_width, m_height;
	}

	public PreImgview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PreImgview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PreImgview(Context context,AD58Item[] items) {
		super(context);
		m_items = items;
		init();
	}

	protected void init(){
		CommonUtils.CancelViewGPU(this);
		this.setVerticalScrollBarEnabled(false);
		m_bmps = new Bitmap[5];
		m_paint = new Paint();
		// DST_OVER paints each filtered bitmap underneath the pixels already on the background, so
		// it shows only where the background is transparent or translucent.
		m_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
		checkMemmory();

		m_img = new ImageView(getContext()){
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// Height follows the memory-mode ratio; for example, 1080 px wide / 0.11072665
				// gives about 9754 px, which makes the ScrollView content tall.
				setMeasuredDimension(ShareData.m_screenWidth, (int)(ShareData.m_screenWidth / m_ratio));
			}
		};
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.m_screenWidth, (int)((float)ShareData.m_screenWidth / m_bmpWidth * m_bmpHeight));
		m_img.setLayoutParams(fl);
		this.addView(m_img);
	}

	public void setClipBmp(Bitmap bmp) {
		if(m_org == null){
			InputStream inputStream = getFixInputStreamBmp();
			Bitmap temp = BitmapFactory.decodeStream(inputStream);
			try {
				inputStream.close();
			} catch (IOException e) {
			}
			// Canvas needs a mutable bitmap, so the decoded resource is copied as ARGB_8888 and
			// the decoded original is recycled.
			m_org = temp.copy(Bitmap.Config.ARGB_8888, true);
			if (temp != null) {
				temp.recycle();
			}
			m_img.setImageBitmap(m_org);
		}
		// Views built through the XML constructors have no items, so they only show the
		// background.
		if(m_items != null && m_items.length > 0) {
			if (m_waitDlg == null) {
				m_waitDlg = new WaitAnimDialog((Activity) getContext());
			}
			SetWaitUI(true, "");
			m_clipBmp = getFixBmp(bmp);
			makeFilterBmp();
		}
	}

	protected void drawToCanvas(){
		Canvas canvas = new Canvas(m_org);
		if(m_items != null && m_items.length > 0) {
			Matrix matrix = new Matrix();
			for (int i = 0; i < m_items.length; i++) {
				if (m_items[i] != null){
					matrix.reset();
					// Moves the bitmap's top-left corner to centre minus half the size, then
					// rotates about the centre; for example, item 1 (284x378 at 280,2263) starts
					// at (138,2074) and turns -74 degrees around (280,2263).
					matrix.postTranslate(m_items[i].m_x - m_items[i].m_width / 2, m_items[i].m_y - m_items[i].m_height / 2);
					matrix.postRotate(m_items[i].m_degree, m_items[i].m_x, m_items[i].m_y);
					if(m_bmps[i] != null) {
						canvas.drawBitmap(m_bmps[i], matrix, m_paint);
					}
				}
			}
		}
		if(m_org != null) {
			m_img.setImageBitmap(m_org);
		}
	}

	protected void checkMemmory(){
		int m_maxMem = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
		int m_currMem = (int)(Runtime.getRuntime().totalMemory() / 1024 / 1024);
		// The full-size background needs at least 80 MB between the heap limit and the heap
		// already claimed; otherwise the smaller background is used, with a halved crop and halved
		// placements.
		if((m_maxMem - m_currMem) >= 80){
			USE_BMP = NORMOL_BMP;
			m_ratio = 0.11072665f;
		}else{
			USE_BMP = LOW_BMP;
			m_ratio = 0.10666667f;
		}
	}

	public Bitmap getOutputBmp(){
		Bitmap outBmp = null;
		if(m_org != null){
			// Returns a copy so the caller can recycle it without touching the displayed bitmap;
			// returns null before setClipBmp has run.
			outBmp = m_org.copy(Bitmap.Config.ARGB_8888, true);
		}
		return outBmp;
	}

	protected Bitmap getFixBmp(Bitmap bmp){
		Bitmap out = bmp;
		if(USE_BMP == LOW_BMP){
			out = MakeBmpV2.CreateBitmapV2(bmp, 0, 0, -1.0f, bmp.getWidth()/2, bmp.getHeight()/2, Bitmap.Config.ARGB_8888);
			// m_items is never reset, so this flag keeps repeated previews from halving the
			// placements again; for example, x 280 becomes 140 only once.
			if(!m_itemsScaled){
				changeItemInfo();
				m_itemsScaled = true;
			}
		}
		return out;
	}

	protected void changeItemInfo(){
		if(m_items != null && m_items.length > 0) {
			for (int i = 0; i < m_items.length; i++) {
				if(m_items[i] != null){
					m_items[i].m_x = changeValue(m_items[i].m_x, 0.5f);
					m_items[i].m_y = changeValue(m_items[i].m_y, 0.5f);
					m_items[i].m_width = changeValue(m_items[i].m_width, 0.5f);
					m_items[i].m_height = changeValue(m_items[i].m_height, 0.5f);
				}
			}
		}
	}

	protected float changeValue(float value, float ratio){
		float out = 0.0f;
		if(value != 0.0f){
			out = value * ratio;
		}
		return out;
	}

	protected void makeFilterBmp() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(m_clipBmp != null){
					// Each filter gets its own mutable copy of the crop, so no filter works on
					// another's output; only the first result is rescaled to item 0's size.
					m_bmps[0] = filter.OilpaintFilter(m_clipBmp.copy(Bitmap.Config.ARGB_8888, true));
					m_bmps[0] = MakeBmpV2.CreateBitmapV2(m_bmps[0], 0, 0, -1.0f, (int)m_items[0].m_width, (int)m_items[0].m_height, Bitmap.Config.ARGB_8888);
					m_bmps[1] = filter.SkethFilter(m_clipBmp.copy(Bitmap.Config.ARGB_8888, true), getContext());
					m_bmps[2] = filter.advertiseAveo(m_clipBmp.copy(Bitmap.Config.ARGB_8888, true));
					m_bmps[3] = filter.TriangleFilter(m_clipBmp.copy(Bitmap.Config.ARGB_8888, true), getContext());
					m_bmps[4] = filter.DelaunayTriPic(m_clipBmp.copy(Bitmap.Config.ARGB_8888, true));
					// Canvas drawing and ImageView updates run back on the UI thread once all five
					// bitmaps exist.
					post(new Runnable() {
						@Override
						public void run() {
							drawToCanvas();
							SetWaitUI(false,"");
						}
					});
				}
			}
		}).start();
	}

	protected InputStream getFixInputStreamBmp(){
		InputStream out;
		if(USE_BMP == NORMOL_BMP){
			out = getResources().openRawResource(R.drawable.ad58_bmp);
		}else{
			out = getResources().openRawResource(R.drawable.ad58_bmpmini);
		}
		return out;
	}

	protected void SetWaitUI(boolean flag, String text)
	{
		if(flag)
		{
			if(m_waitDlg != null)
			{
				m_waitDlg.show();
			}
		}
		else
		{
			if(m_waitDlg != null)
			{
				m_waitDlg.hide();
			}
		}
	}

	public void ClearAll(){
		if(m_bmps != null){
			for(int i = 0;i < m_bmps.length;i++){
				if(m_bmps[i] != null){
					m_bmps[i].recycle();
					m_bmps[i] = null;
				}
			}
		}
		if(m_waitDlg != null){
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
		if(m_clipBmp != null){
			m_clipBmp.recycle();
			m_clipBmp = null;
		}
		// Detaches the image before recycling so the ImageView never draws a recycled bitmap;
		// m_org becomes null so the next setClipBmp decodes the background again.
		m_img.setImageBitmap(null);
		if(m_org != null){
			m_org.recycle();
			m_org = null;
		}
		this.scrollTo(0, 0);
	}
}
