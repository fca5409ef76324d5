/*
 * Handles back-button clicks on the country area-code page; clicks on any other view and the press
 * callbacks do nothing.
 */
package cn.garmevio.login;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class ChooseCountryClickListener extends ScaleTouchListener {

	final ChooseCountryAreaCodePage page;

	ChooseCountryClickListener(ChooseCountryAreaCodePage page){
		super();
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if(v == this.page.backButton){
			// The page runs its own close step before the callback navigates back.
			this.page.beforeClose();
			this.page.callback.returnToPreviousOnBack(this.page.getContext());
		}
	}

	@Override
	public void onPressed(View v) {

	}

	@Override
	public void onPressStateChanged(View v) {

	}
	
}
