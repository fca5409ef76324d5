package com.garnefen.circle;

import android.content.Context;

import com.velrivex.common.login.LoginPageV161;

/**
 * The intro page that asks a visitor to log in or register (id 1280192); it leads to login, so it
 * is the login page's plain form here.
 */
public class IntroPageNew extends LoginPageV161 {
	public IntroPageNew(Context context) {
		super(context);
	}
}
