package cn.garmevio.share;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterPasswordWatcher implements TextWatcher{
	final RegisterFrame frame;
	RegisterPasswordWatcher(RegisterFrame frame){this.frame = frame;}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after){}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count){
		// Reads the input box, not s. passwordValid turns false once the field is empty, and the
		// state is then refreshed.
		if(frame.passwordInput.getText().length() > 0) frame.passwordValid = true;
		else frame.passwordValid = false;
		frame.updateButtonState();
	}

	@Override
	public void afterTextChanged(Editable s){}
}
