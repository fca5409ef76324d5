package com.velrivex.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a fragment into a container of the activity, with its arguments (when given), tagged by its
 * class name so that FragmentHelper.findFragmentByClass finds it again.
 */
public class FragmentTransactionUtils
{
	public static void addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, Bundle args)
	{
		if (args != null)
		{
			fragment.setArguments(args);
		}
		fragmentManager.beginTransaction().add(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
	}
}
