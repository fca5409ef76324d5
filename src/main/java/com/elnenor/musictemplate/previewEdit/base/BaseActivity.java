package com.elnenor.musictemplate.previewEdit.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the music template pages. onCreate hands the starting intent to the page's steps in
 * order: onPreCreate, parseIntent, initStatistics, initListener (the listeners that the views are
 * given), initView, initData, loadPreview; a new intent goes to refreshData, and release runs when
 * the page is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		onPreCreate(intent);
		super.onCreate(savedInstanceState);
		applyWindowStyle(this);
		parseIntent(intent);
		initStatistics(intent);
		initListener();
		initView();
		initData(intent);
		initData();
		loadPreview();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		refreshData(intent);
	}

	@Override
	protected void onDestroy()
	{
		release();
		super.onDestroy();
	}

	/**
	 * The pages run full screen.
	 */
	public static void applyWindowStyle(Activity activity)
	{
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void onPreCreate(Intent intent)
	{
	}

	public void parseIntent(Intent intent)
	{
	}

	public void initStatistics(Intent intent)
	{
	}

	public abstract void initView();

	public void initData()
	{
	}

	public void initData(Intent intent)
	{
	}

	public void refreshData(Intent intent)
	{
	}

	public abstract void initListener();

	/**
	 * Starts showing the page's content once its data is set.
	 */
	public void loadPreview()
	{
	}

	public void release()
	{
	}
}
