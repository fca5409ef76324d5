package cn.garmevio.home.home4.widget;

import android.app.Activity;

import cn.garmevio.tianutils.FullScreenDlg;

/**
 * A full-screen ad dialog: the subclass builds its views in m_fr (initUi) and tells callBack
 * what the user picked and how its animation goes.
 */
public abstract class AbsAdDialog extends FullScreenDlg
{
	public interface CallBack
	{
		void onYes();

		void onNo();

		/**
		 * The animation reaches the moment when the skin changes.
		 */
		void onSkinStart();

		void onAnimationEnd();
	}

	protected CallBack callBack;

	public AbsAdDialog(Activity activity, int theme)
	{
		super(activity, theme);
		initUi();
	}

	protected abstract void initUi();

	public void setCallBack(CallBack callBack)
	{
		this.callBack = callBack;
	}
}
