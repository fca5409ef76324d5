/*
 * Closes the play-tip dialog when its button is pressed; the dialog is built in showPlayTipDialog
 * and shown by PlayStateHandler when playback fails.
 */
package com.elnenor.musictemplate.templateList;

import android.content.DialogInterface;

/**
 * 模板列表页面中“播放提示”对话框按钮点击的响应类。
 * <p>
 * 点击按钮后若 {@link TemplateListActivity#tipDialog} 非空则 {@code dismiss()}。
 */
class DismissTipListener implements DialogInterface.OnClickListener
{
	final TemplateListActivity activity;

	DismissTipListener(TemplateListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (activity.tipDialog != null)
		{
			activity.tipDialog.dismiss();
		}
	}
}
