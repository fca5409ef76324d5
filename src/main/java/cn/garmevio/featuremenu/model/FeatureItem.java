/*
 * A menu feature that carries an icon resource, a hidden flag, a showBadge flag and a click
 * handler. FeatureCell reads the handler's class to choose a badge type and uses its label as the
 * badge text. TextHandler, CountHandler and PlainHandler differ only in their type. setIconIndex
 * maps an index to one of eight bundled icons.
 */
package cn.garmevio.featuremenu.model;

import com.elnenor.missionhall.utils.gz_Iutil.TellHasClick;
import my.zaldeZo.R;

/**
 * 应用功能数据.
 */
public class FeatureItem extends BaseFeature
{

	/**
	 * The base handle does nothing unless a subclass overrides it. label is the badge text that
	 * FeatureCell shows.
	 */
	public static class ClickHandler
    {
        public String label;
        //通用点击事件处理
        public void handle(String p){}
    }
    public static class TextHandler extends ClickHandler{

    }
    public static class CountHandler extends ClickHandler{

    }
    public static class PlainHandler extends ClickHandler{}

    public static class NoOpHandler extends TextHandler
    {
        @Override
        public void handle(String p)
        {
            //无操作
        }
    }

    /**
     * Reports the click through TellHasClick, passing p together with fixed arguments. As a
     * TextHandler, it gets badge type 1.
     */
    public static class RedRightHandler extends TextHandler
    {
        @Override
        public void handle(String p) {
            new TellHasClick().hasRedRight(p,"1","MISSIONHALL","beauty_camera");
        }
    }

	/**
	 * Lookup table for setIconIndex. An index outside 0 to 7 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int[] iconResIds = new int[]{
		R.drawable.featuremenu_icon_0,
		R.drawable.featuremenu_icon_1,
		R.drawable.featuremenu_icon_2,
		R.drawable.featuremenu_icon_3,
		R.drawable.featuremenu_icon_4,
		R.drawable.featuremenu_icon_5,
		R.drawable.featuremenu_icon_6,
		R.drawable.featuremenu_icon_7
	};


	/**
	 * FeatureCell reads this to decide whether to show the badge, and its hideBadge resets it to
	 * false.
	 */
	public boolean showBadge = false;

    private ClickHandler action;

	public FeatureItem(String label)
	{
		super(label);
	}

	public void setAction(ClickHandler action)
    {
        this.action = action;
    }

	public void setIconRes(int icon)
	{
		this.iconRes = icon;
	}

	public ClickHandler getAction()
	{
		return action;
	}

	public int getIconRes()
	{
		return iconRes;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public FeatureItem(FeatureType type)
	{
		super(type);
	}

	@Override
	public void setIconIndex(int index)
	{
		setIconRes(iconResIds[index]);
	}

	private boolean hidden;
	private int iconRes;

}
