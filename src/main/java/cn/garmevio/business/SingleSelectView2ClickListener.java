/*
 * Loops over SingleSelCtrl.buttons on each click, checking the match and unchecking the rest. With
 * three buttons and the second clicked, only the second ends up checked.
 */
package cn.garmevio.business;

import android.view.View;
import android.widget.RadioButton;

/**
 * Single-choice group for ActSignUpView: only the clicked button stays checked.
 */
class SingleSelectView2ClickListener implements View.OnClickListener
{
	final ActSignUpView.SingleSelCtrl ctrl;

	SingleSelectView2ClickListener(ActSignUpView.SingleSelCtrl ctrl)
	{
		this.ctrl = ctrl;
	}

	@Override
	public void onClick(View v)
	{
		int count = ctrl.buttons.size();
		RadioButton button;
		for(int i = 0; i < count; i++)
		{
			button = (RadioButton)ctrl.buttons.get(i);
			// If v is not in the list, every button ends up unchecked.
			if(v == button)
			{
				button.setChecked(true);
			}
			else
			{
				button.setChecked(false);
			}
		}
	}
}
