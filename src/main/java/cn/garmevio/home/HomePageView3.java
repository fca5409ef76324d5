package cn.garmevio.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The home before home4's two screens: the oldest home's (Main.HomePageView3) with this home's
 * entries (its 512 is the beauty camera, 1024 beautify, 2048 puzzles, 4096 the fun panel, 131072
 * the menu, 524288 the app market), and the frosted glass (SetGlassBmp) that shows over them at
 * the menu's opening (SetGlassAlpha).
 */
public class HomePageView3 extends cn.garmevio.Main.HomePageView3
{
	protected static final int[][] HOME_ITEMS = {
		{256, 0, 500, 420, 360, 0xff519816}, {512, 0, 220, 700, 180, 0xffec407a}, {1024, 0, 500, 700, 180, 0xfff5a623},
		{2048, 0, 780, 700, 180, 0xff26a69a}, {4096, 0, 150, 900, 120, 0xffab47bc}, {131072, 0, 850, 900, 120, 0xff8e8e8e},
		{16, 0, 160, 120, 180, 0xffffca28}, {32, 0, 840, 120, 180, 0xffffca28}, {ARROW, 0, 940, 500, 80, 0xffbdbdbd},
		{64, 1, 250, 180, 240, 0xff7e57c2}, {8192, 1, 250, 480, 240, 0xff26a69a}, {16384, 1, 750, 480, 200, 0xff5c6bc0},
		{32768, 1, 750, 180, 200, 0xff43a047}, {65536, 1, 500, 780, 360, 0xffffca28}, {524288, 1, 250, 780, 160, 0xff42a5f5},
		{ARROW, 1, 60, 500, 80, 0xffbdbdbd}};
	protected static final String[] HOME_LABELS = {"拍照", "美颜", "美化", "拼图", "趣玩", "菜单", "", "", ">", "", "冲印", "素材中心", "应用推荐", "推荐", "精彩推荐", "<"};

	protected Bitmap m_glass;
	protected Paint m_glassPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public HomePageView3(Activity context, Callback cb)
	{
		super(context, cb);
		setWillNotDraw(false);
	}

	@Override
	protected int[][] Items()
	{
		return HOME_ITEMS;
	}

	@Override
	protected String[] Labels()
	{
		return HOME_LABELS;
	}

	/** The glass picture (null: none). */
	public void SetGlassBmp(Bitmap bmp)
	{
		m_glass = bmp;
		invalidate();
	}

	public void SetGlassAlpha(int alpha)
	{
		m_glassPaint.setAlpha(alpha);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if(m_glass != null && !m_glass.isRecycled())
		{
			canvas.drawBitmap(m_glass, 0, 0, m_glassPaint);
		}
	}
}
