/*
 * Every life-cycle, key, result and parameter call of IPage is given an empty default here, so a
 * subclass inherits working answers for anything it skips: the void calls do nothing, the boolean
 * calls answer false and callMethod answers null.
 */
package com.velrivex.framework;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import java.util.HashMap;

/**
 * The page that the community's screens extend: a RelativeLayout that answers every IPage call
 * with nothing done, so that a page overrides only the calls it uses.
 */
public abstract class BasePage extends RelativeLayout implements IPage
{
	public BasePage(Context context)
	{
		super(context);
	}

	public BasePage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BasePage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onResume()
	{
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onStop()
	{
	}

	@Override
	public void onClose()
	{
	}

	/**
	 * Always false here; only a subclass that overrides it can answer true for a back press.
	 */
	@Override
	public boolean onBack()
	{
		return false;
	}

	@Override
	public void onInitialize()
	{
	}

	@Override
	public void onRestore()
	{
	}

	@Override
	public void isActivePage()
	{
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	/**
	 * Both key handlers ignore their arguments, so they answer false for any key code and for a
	 * null event.
	 */
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public void onPageResult(int id, String[] key, HashMap<String, Object> val)
	{
	}

	@Override
	public void setParams(HashMap<String, String> params)
	{
	}

	/**
	 * Null for every method name and any arguments, which matches IPage's answer for an action the
	 * page does not have.
	 */
	@Override
	public Object callMethod(String method, Object... params)
	{
		return null;
	}
}
