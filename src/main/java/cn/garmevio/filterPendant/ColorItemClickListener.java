/*
 * Click handler for the colour swatches of a ColorChangeLayoutV2, reporting the tapped index and
 * its colour to the layout's callback.
 */
package cn.garmevio.filterPendant;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class ColorItemClickListener extends ScaleTouchListener
{
    final ColorChangeLayoutV2.ColorChangeAdapter adapter;
    final ColorChangeLayoutV2 layout;

    ColorItemClickListener(ColorChangeLayoutV2.ColorChangeAdapter owner, ColorChangeLayoutV2 layout)
	{
		this.adapter = owner;
		this.layout = layout;
	}

	@Override
	public void onPressStateChanged(View v)
	{

	}

	@Override
	public void onPressed(View v)
	{

	}

	@Override
	public void onClick(View v)
	{
		// The tag must hold an Integer, unboxed here; the guard below drops any index outside
		// colors, such as tag 5 with five colours.
		int index = (int)v.getTag();
		if(layout.callback != null && layout.colors != null && layout.colors.size() > index && index >= 0)
		{
			layout.callback.onColorSelected(index, layout.colors.get(index));
		}
	}
}
