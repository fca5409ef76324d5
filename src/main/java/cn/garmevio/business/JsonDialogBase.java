/*
 * A Dialog subclass with a protected no-argument constructor and an onResult(JSONObject) hook.
 */
package cn.garmevio.business;

import android.app.Dialog;

import org.json.JSONObject;

public class JsonDialogBase extends Dialog
{
	protected JsonDialogBase()
	{
		super(null);
	}

	public void onResult(JSONObject result)
	{
		throw null;
	}
}
