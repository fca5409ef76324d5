/*
 * Retries a failed opus upload on tap. Only when the progress bar is marked failed and the network
 * is available does it requeue the post info, switch the bar to its resend state and notify the
 * resend listener.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.publishpage.PostOpusManagerV2;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

class ResendClickListener implements View.OnClickListener
{
	final OpusProgressBar progressBar;
	final Context         context;

	ResendClickListener(OpusProgressBar progressBar, Context context)
	{
		this.progressBar = progressBar;
		this.context = context;
	}

	@Override
	public void onClick(View v)
	{
		if(progressBar.sendFailed)
		{
			if(CommonUtils.isNetworkAvailable(context))
			{
				// The flag is cleared before the post-info check; with no post info, nothing is
				// requeued.
				progressBar.sendFailed = false;
				if(progressBar.postInfo != null)
				{
					PostOpusManagerV2.getInstance(context.getApplicationContext()).enqueue(progressBar.getContext(), progressBar.postInfo);
					progressBar.setResend();
					if(progressBar.resendListener != null)
					{
						progressBar.resendListener.onClick(v);
					}
				}
			}
			else
			{
				// Offline, only a tip is shown and the failed flag stays set, so the user can tap
				// again later.
				DialogUtils.showShortTips(context, context.getString(R.string.network_dead_try_again));
			}
		}

	}
}
