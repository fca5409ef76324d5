/*
 * TextWatcher that forwards only onTextChanged, with the same arguments, to an optional listener's
 * onTextChanged2; the before and after callbacks do nothing.
 */
package com.velrivex.common.threaddetail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 
 * 说明：监听文字输入情况
 */
public class TextChangeWatcher implements TextWatcher {
	
	private TextChangeListener listener;
	
	public void setListener(TextChangeListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With no listener set, changes are ignored.
		if(listener != null){
			listener.onTextChanged2(s, start, before, count);
		}
	}
	
	public interface TextChangeListener{
		void onTextChanged2(CharSequence s, int start, int before, int count);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
}
