package com.example.beautylogin;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The login library's open screens (LoginBaseActivity adds each one as it is made and removes it as
 * it is destroyed): exit() closes them all, which ends the login flow and returns to the host.
 */
public class ExitBeautyLogin
{
	private static final ExitBeautyLogin instance = new ExitBeautyLogin();
	private final List<Activity> activities = new ArrayList<>();

	private ExitBeautyLogin()
	{
	}

	public static ExitBeautyLogin getInstance()
	{
		return instance;
	}

	public synchronized void addActivity(Activity activity)
	{
		if(!activities.contains(activity))
		{
			activities.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity)
	{
		activities.remove(activity);
	}

	/** Finishes every screen of the flow, the newest first. */
	public void exit()
	{
		List<Activity> open;
		synchronized(this)
		{
			open = new ArrayList<>(activities);
			activities.clear();
		}
		for(int i = open.size() - 1; i >= 0; i--)
		{
			if(!open.get(i).isFinishing())
			{
				open.get(i).finish();
			}
		}
	}
}
