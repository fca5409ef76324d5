package com.elnenor.changeface;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for the intro screen of the change-face library (com.elnenor.changeface), which is
 * neither in the tree nor served: it shows nothing and closes, back to the screen that opened it.
 */
public class ChangeFaceIntroActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		finish();
	}
}
