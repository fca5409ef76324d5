package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's hand-over of activity results to the share dialogs'
 * callbacks. No request of this stand-in ends in another activity: there is no result to hand on.
 */
public interface CallbackManager
{
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory
	{
		public static CallbackManager create()
		{
			return new CallbackManager()
			{
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data)
				{
					return false;
				}
			};
		}
	}
}
