/*
 * Wraps android.util.Log so every call is dropped unless the static isDebug flag is true; the
 * one-argument overloads log under a fixed tag and the two-argument ones under the caller's tag.
 */
package com.elnenor.beautymall.utils;

import android.util.Log;

public class BLog
{
	private final static String TAG = "way";
	/**
	 * Public and mutable, so any code can switch off both logging and the _assert checks at
	 * runtime; it starts as true.
	 */
	public static boolean isDebug = true;
	// 禁止实例化
	private BLog()
	{
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void v(String msg)
	{
		if (isDebug)
			Log.v(TAG, msg);
	}

	public static void d(String msg)
	{
		if (isDebug)
			Log.d(TAG, msg);
	}

	public static void i(String msg)
	{
		if (isDebug)
			Log.i(TAG, msg);
	}

	public static void e(String msg)
	{
		if (isDebug)
			Log.e(TAG, msg);
	}

	public static void v(String tag, String msg)
	{
		if (isDebug)
			Log.v(tag, msg);
	}

	public static void d(String tag, String msg)
	{
		if (isDebug)
			Log.d(tag, msg);
	}

	public static void i(String tag, String msg)
	{
		if (isDebug)
			Log.i(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		if (isDebug)
			Log.e(tag, msg);
	}

	/**
	 * Throws AssertionError when condition is true and isDebug is on; with isDebug false it
	 * returns without looking at condition.
	 */
	public static void _assert(boolean condition, String desc) {
		if (!isDebug)
			return;
		if (condition) {
			throw new AssertionError(desc);
		}
	}

	/**
	 * Throws AssertionError whenever isDebug is true and does nothing otherwise.
	 */
	public static void _assert(String desc) {
		if (!isDebug)
			return;
		throw new AssertionError(desc);
	}
}
