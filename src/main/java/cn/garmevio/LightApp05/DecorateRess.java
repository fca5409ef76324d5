package cn.garmevio.LightApp05;

import my.zaldeZo.R;

/** The big head page's decorations: each one's picture and its thumb in the list, by index. */
public class DecorateRess
{
	public static final Object[] decoratePic = {R.drawable.lightapp05_decorate_1, R.drawable.lightapp05_decorate_2, R.drawable.lightapp05_decorate_3};

	public static final Object[] decorateThumb = {R.drawable.lightapp05_decorate_thumb_1, R.drawable.lightapp05_decorate_thumb_2, R.drawable.lightapp05_decorate_thumb_3};
}
