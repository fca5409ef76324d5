/*
 * Base page that keeps the older page API working on top of BasePage. Each BasePage hook is
 * forwarded to an overridable method with an older name, and initData goes to SetData. Activity
 * results and key events go to methods that return false unless overridden. A back key press
 * becomes one onBack call, fired on key up only when the preceding key down was also back.
 */
package cn.garmevio.framework;

import android.content.Context;
import android.content.Intent;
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
	public void initData(HashMap<String, Object> params)
	{
		SetData(params);
	}
	
	/**
	 * The name of initData that the older pages override.
	 */
	public void SetData(HashMap<String, Object> params)
	{
	
	}
	
	//The page events under the names that the older pages override; the hooks below hand them on.
	public void onClose()
	{
	}
	
	public void onStart()
	{
	}
	
	public void onResume()
	{
	}
	
	public void onPause()
	{
	}
	
	public void onStop()
	{
	}
	
	public void onDestroy()
	{
	}
	
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}
	
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	@Override
	public void onPageShow()
	{
		onClose();
	}
	
	@Override
	public void onPageRelease()
	{
		onStart();
	}
	
	@Override
	public void onPageRefresh()
	{
		onResume();
	}
	
	@Override
	public void onPageResume()
	{
		onPause();
	}
	
	@Override
	public void onPageLeave()
	{
		onStop();
	}
	
	@Override
	public void onPageHide()
	{
		onDestroy();
	}
	
	@Override
	public boolean onPageActivityResult(int requestCode, int resultCode, Intent data)
	{
		return onActivityResult_2(requestCode, resultCode, data);
	}
	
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
	
	@Override
	public boolean handleKeyUp(int keyCode, KeyEvent event)
	{
		// Worked case: BACK down sets the flag, then BACK up calls onBack once and consumes the
		// event. With BACK down, VOLUME down, BACK up, the volume press clears the flag, so that
		// BACK up goes to onActivityKeyUp and then to BasePage.
		if(backPressed)
		{
			if(keyCode == KeyEvent.KEYCODE_BACK)
			{
				backPressed = false;
				onBack();
				return true;
			}
		}
		backPressed = false;
		
		return onActivityKeyUp(keyCode, event) || super.handleKeyUp(keyCode, event);
	}
	
	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key down is always consumed here, so neither onActivityKeyDown nor BasePage
			// sees it.
			backPressed = true;
			return true;
		}
		backPressed = false;
		
		return onActivityKeyDown(keyCode, event) || super.handleKeyDown(keyCode, event);
	}
}
