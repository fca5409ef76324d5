/*
 * Relays a switch change to the change-point panel's listener, passing the pressed state and
 * whether the user made the change; the button view itself is not passed on.
 */
package cn.garmevio.makeup;

import android.widget.CompoundButton;

import cn.garmevio.tianutils.Switch;

class SwitchCheckListener implements Switch.SwitchListener
{
	final MakeupUIHelper.ChangePointFr fr;

	SwitchCheckListener(MakeupUIHelper.ChangePointFr fr)
	{
		this.fr = fr;
	}

	@Override
	public void onSwitchChanged(CompoundButton buttonView, boolean pressed, boolean fromUser)
	{
		if(fr.listener != null)
		{
			fr.listener.onStateChanged(pressed, fromUser);
		}
	}
}
