package com.velrivex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.garnefen.circle.CommunityLayout;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.framework.module.PageLoader;

import java.util.ArrayList;

/**
 * Opens the community's pages in the forms that several pages share.
 */
public class PageUtils {

	/**
	 * Pops up the photo picker (id 1280021111): at most maxNumber images in the given mode, with
	 * the ones already chosen marked; the listener gets the chosen paths once the picker closes.
	 */
	public static void openPickerPage(Context context, String okBtnText, ArrayList<String> selected, int maxNumber, int mode,
									  boolean isShowBtn, boolean quitWithoutDialog, boolean allowLoadVideo, boolean ratioRestrict,
									  final MPhotoPickerPage.OnChooseImageListener listener) {
		final MPhotoPickerPage page = (MPhotoPickerPage) PageLoader.loadPage(1280021111, context);
		if (page == null) {
			return;
		}
		page.setChooseMaxNumber(maxNumber);
		page.setMode(mode, isShowBtn, allowLoadVideo);
		page.setQuitWithoutDialog(quitWithoutDialog);
		page.setRatioRestrict(ratioRestrict);
		if (!TextUtils.isEmpty(okBtnText)) {
			page.setOkBtnText(okBtnText);
		}
		if (selected != null) {
			page.setDoBackListener(selected, false, null);
		}
		page.setOnChooseListener(new MPhotoPickerPage.OnChooseImageListener() {
			@Override
			public void onChoose(String[] paths) {
				CommunityLayout.main.closePopupPage(page);
				if (listener != null) {
					listener.onChoose(paths);
				}
			}
		});
		CommunityLayout.main.popupPage(page, true);
	}
}
