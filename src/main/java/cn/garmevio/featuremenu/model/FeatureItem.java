package cn.garmevio.featuremenu.model;

import com.elnenor.missionhall.utils.gz_Iutil.TellHasClick;

/**
 * 应用功能数据.
 */
public class FeatureItem extends BaseFeature
{

	/**
	 * label is the badge text; handle receives a click argument.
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

    public static class RedRightHandler extends TextHandler
    {
        @Override
        public void handle(String p) {
            // Reports the click on p to the mission hall.
            new TellHasClick().hasRedRight(p,"1","MISSIONHALL","beauty_camera");
        }
    }

	/**
	 * Valid indexes are 0 to 7; any other index throws ArrayIndexOutOfBoundsException.
	 */
	private static int[] iconResIds = new int[]{
		2131233570,
		2131233567,
		2131233569,
		2131233548,
		2131233547,
		2131233559,
		2131233546,
		2131233554
	};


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
