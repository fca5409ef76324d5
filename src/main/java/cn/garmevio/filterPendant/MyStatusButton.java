package cn.garmevio.filterPendant;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;

/**
 * The bottom bar's panel button: an icon, its name and an arrow. Selected, icon and name take the
 * theme colour (grey otherwise); the arrow points up while the panel is folded, down while it is
 * open.
 */
public class MyStatusButton extends LinearLayout
{
	private static final int NORMAL_COLOR = 0xFF999999;

	private final ImageView icon;
	private final TextView name;
	private final TextView arrow;
	private final View newDot;
	private boolean selected;
	private boolean fold;
	private int iconRes;

	public MyStatusButton(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		icon = new ImageView(context);
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		name = new TextView(context);
		name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = ScreenAdapter.scaleFor720(8);
		addView(name, lp);

		arrow = new TextView(context);
		arrow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = ScreenAdapter.scaleFor720(6);
		addView(arrow, lp);

		// 新素材提示的红点
		newDot = new View(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(0xFFFF4A4A);
		newDot.setBackground(dot);
		int dotSize = ScreenAdapter.scaleFor720(10);
		lp = new LayoutParams(dotSize, dotSize);
		lp.leftMargin = ScreenAdapter.scaleFor720(4);
		lp.gravity = Gravity.TOP;
		newDot.setVisibility(GONE);
		addView(newDot, lp);

		setBtnStatus(false, false);
	}

	public void setData(int iconRes, String text)
	{
		this.iconRes = iconRes;
		icon.setImageResource(iconRes);
		name.setText(text);
		setBtnStatus(selected, fold);
	}

	public void setBtnStatus(boolean selected, boolean fold)
	{
		this.selected = selected;
		this.fold = fold;
		int color = selected ? ImageUtils2.getThemeColor() : NORMAL_COLOR;
		icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		name.setTextColor(color);
		arrow.setTextColor(color);
		arrow.setText(fold ? "\u25B2" : "\u25BC");
	}

	public boolean isBtnSelected()
	{
		return selected;
	}

	public boolean isBtnChecked()
	{
		return selected;
	}

	public boolean getBtnStatus()
	{
		return selected;
	}

	public boolean isFold()
	{
		return fold;
	}

	/**
	 * Shows or hides the red dot that marks new materials.
	 */
	public void setNewStatus(boolean isNew)
	{
		newDot.setVisibility(isNew ? VISIBLE : GONE);
	}

	/**
	 * Shows the picked material's icon in place of the button's own; null brings the own one back.
	 */
	public void setCircleIcon(android.graphics.Bitmap bmp)
	{
		if(bmp != null)
		{
			icon.setImageBitmap(bmp);
			icon.clearColorFilter();
		}
		else
		{
			icon.setImageResource(iconRes);
			setBtnStatus(selected, fold);
		}
	}
}
