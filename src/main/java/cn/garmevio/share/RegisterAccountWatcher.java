/*
 * Sets frame.phoneValid whenever the account field holds any text, whitespace included, and
 * refreshes the frame's button state after every change.
 */
package cn.garmevio.share;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterAccountWatcher implements TextWatcher{
	final RegisterFrame frame;
	RegisterAccountWatcher(RegisterFrame frame){this.frame = frame;}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after){}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count){
		if(frame.accountInput.getText().length() > 0) frame.phoneValid = true;
		else frame.phoneValid = false;
		frame.updateButtonState();
	}

	@Override
	public void afterTextChanged(Editable s){}
}
