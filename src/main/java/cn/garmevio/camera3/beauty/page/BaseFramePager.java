package cn.garmevio.camera3.beauty.page;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;

import cn.garmevio.camera3.beauty.TabUIConfig;
import cn.garmevio.camera3.beauty.data2.BaseListener;

/**
 * A page of the beauty panel's pager (BeautyFramePagerAdapter): found by its tag, handed its list
 * (setData) and the panel's listener (setCallback), told when it is turned to and let go.
 */
public abstract class BaseFramePager extends FrameLayout
{
	protected final TabUIConfig tabConfig;
	protected BaseListener listener;

	public BaseFramePager(Context context, TabUIConfig tabConfig)
	{
		super(context);
		this.tabConfig = tabConfig;
	}

	public abstract String getFramePagerTAG();

	/** The page's list ("bundle_key_data_..." of its kind) and its place ("bundle_key_position"). */
	public abstract void setData(HashMap<String, Object> data);

	/** The pager turned to this page. */
	public abstract void onPageSelected(int position, String tag);

	public void setCallback(BaseListener listener)
	{
		this.listener = listener;
	}

	public void release()
	{
		listener = null;
	}
}
