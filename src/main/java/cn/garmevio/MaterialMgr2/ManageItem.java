/*
 * Builds a manage-list row: a white header 130 scaled units tall holding an icon, a name, a count
 * label and an arrow, with a one-pixel divider below it. setUI stores the type and fills name and
 * icon; setData stores the group list and shows its size in the count label.
 */
package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ThemeGroup;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

import my.zaldeZo.R;

public class ManageItem extends RelativeLayout
{
	public RelativeLayout headerLayout;
	public View divider;
	private ImageView iconView;
	private TextView nameView;
	protected ImageView arrowView;
	protected TextView countView;
	private Bitmap iconBitmap;
	public ResType resType;
	public ArrayList<ThemeGroup> data;
	public int tongJiId;
	private OnClickListener clickListener = new ManageItemClickListener(this);

	public ManageItem(Context context)
	{
		super(context);
		initViews(context);
	}

	private void initViews(Context context)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(130));
		headerLayout = new RelativeLayout(context);
		headerLayout.setBackgroundColor(0xffffffff);
		addView(headerLayout, params);
		// Ids 210 to 213 exist so the RelativeLayout rules can refer to siblings: name RIGHT_OF
		// icon, count LEFT_OF arrow, divider BELOW header.
		headerLayout.setId(210);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.leftMargin = ScreenUtils.scaleSize(40);
		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.CENTER);
		headerLayout.addView(iconView, params);
		iconView.setId(211);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = ScreenUtils.scaleSize(23);
		params.addRule(RelativeLayout.RIGHT_OF, 211);
		nameView = new TextView(context);
		nameView.setTextColor(0xff333333);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		headerLayout.addView(nameView, params);
		nameView.setId(212);


		//箭头
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.rightMargin = ScreenUtils.scaleSize(28);
		arrowView = new ImageView(context);
		headerLayout.addView(arrowView, params);
		arrowView.setImageResource(R.drawable.material_item_arrow);
		arrowView.setId(213);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.LEFT_OF, 213);
		params.rightMargin = ScreenUtils.scaleSize(28);
		countView = new TextView(context);
		countView.setTextColor(0xffb2b2b2);
		countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		countView.setText("0");
		countView.setGravity(Gravity.CENTER);
		headerLayout.addView(countView, params);

		divider = new View(getContext());
		// Black at alpha 0x15 composited over white gives the opaque grey 0xffeaeaea, since 255 ×
		// (1 − 21/255) = 234.
		divider.setBackgroundColor(ColorUtils.compositeColors(0x15000000, 0xffffffff));
		// One raw pixel high, not scaled like the other sizes.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		params.addRule(RelativeLayout.BELOW, 210);
		addView(divider, params);

	}

	public void setData(ArrayList<ThemeGroup> datas)
	{
		// Keeps the caller's list itself, not a copy; a null list shows 0.
		this.data = datas;
		if(this.data != null)
		{
			countView.setText(String.valueOf(data.size()));
		}
		else
		{
			countView.setText("0");
		}
	}

	public void setIcon(Object image)
	{
		// A null image leaves the current icon unchanged.
		if(image != null)
		{
			if(image instanceof Integer)
			{
				iconView.setImageResource((int)image);
			}
			else
			{
				// Any non-Integer is cast to String and read as a file path; other types throw
				// ClassCastException.
				Bitmap temp = BitmapFactory.decodeFile((String)image);
				// The full-size decode is recycled right after scaling and temp2 right after
				// rounding, so the displayed iconBitmap must be a bitmap separate from both.
				Bitmap temp2 = BitmapLoader.scaleBitmap(temp, 0, 0, 512, ScreenUtils.scaleSize(100), ScreenUtils.scaleSize(100), Bitmap.Config.ARGB_8888);
				if(temp != null)
				{
					temp.recycle();
				}
				iconBitmap = MathUtils.roundCorners(temp2, ScreenUtils.scaleSize(10));
				iconView.setImageBitmap(iconBitmap);
				if(temp2 != null)
				{
					temp2.recycle();
				}
			}
		}
	}

	public void setTongJiId(int id)
	{
		this.tongJiId = id;
	}

	/**
	 * Sets type, name and icon in one call; the icon follows setIcon's rules.
	 */
	public void setUI(ResType resType, String name, Object icon)
	{
		this.resType = resType;
		nameView.setText(name);
		setIcon(icon);
	}

}
