package cn.garmevio.login;

import android.os.Message;

/**
 * CityPickedListener posts this with a delay. It shows loading, then sends the work handler a message
 * with what 12 that carries an integer resource value.
 */
class ShowLoadingRunnable implements Runnable
{
	private final CityPickedListener owner;

	ShowLoadingRunnable(CityPickedListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.page.showLoading(true, owner.page.getContext().getResources().getString(R.string.userinfo_saving));
		Message msg = owner.page.handler.obtainMessage();
		msg.what = 12;
		msg.obj = owner.page.getContext().getResources().getInteger(R.integer.userinfo_credit_material);
		owner.page.handler.sendMessage(msg);
	}
}
