package cn.garmevio.framework;

import android.content.Context;
import android.view.KeyEvent;

import java.util.HashMap;

public abstract class IPage extends BasePage
{
	//返回键按下时记录，抬起时才触发onBack
	protected boolean backPressed;
	
	public IPage(Context context, BaseSite site)
	{
		super(context);
	}
	
	public abstract void onBack();
	
	/**
	 * 初始化数据
	 * @param params 上级定义的数据
	 */
	public abstract void initData(HashMap<String, Object> params);
	
	/**
	 * 接收外部界面传回来的数据
	 */
	public void onPageResult(int requestCode, HashMap<String, Object> data)
	{
	
	}
	
	/**
	 * 接收内部界面传回来的数据
	 */
	public void onPageData(int requestCode, HashMap<String, Object> data)
	{
	
	}
	
	/**
	 * onBack fires only on a back key-up that follows a back key-down seen by this page, so a
	 * release whose press went elsewhere is ignored.
	 */
	@Override
	public boolean handleKeyUp(int keyCode, KeyEvent event)
	{
		if(backPressed)
		{
			if(keyCode == KeyEvent.KEYCODE_BACK)
			{
				backPressed = false;
				onBack();
				return true;
			}
		}
		// Any other key-up clears the pending back press.
		backPressed = false;
		
		return super.handleKeyUp(keyCode, event);
	}
	
	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event)
	{
		// The back key-down is consumed and only recorded; the action waits for key-up.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			backPressed = true;
			return true;
		}
		backPressed = false;
		
		return super.handleKeyDown(keyCode, event);
	}
}
