package com.velrivex.common.circle.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the images of a thread reply with the community's photo picker page (at most three) and
 * gives them to the reply view.
 */
public class ReplyListPresenter implements ReplyListPageContract.presenter {
	/** A reply carries at most three images. */
	private static final int MAX_IMAGES = 3;

	private final Context mContext;
	private ReplyListPageContract.View mView;

	public ReplyListPresenter(Context context) {
		mContext = context;
	}

	@Override
	public void attachView(ReplyListPageContract.View view) {
		mView = view;
	}

	@Override
	public void selectImage(Bitmap background) {
		openPicker(null);
	}

	@Override
	public void openSelectImagaPage(List<String> images) {
		openPicker(images == null ? null : new ArrayList<>(images));
	}

	private void openPicker(ArrayList<String> selected) {
		PageUtils.openPickerPage(mContext, "", selected, MAX_IMAGES, 1, true, true, false, false,
				new MPhotoPickerPage.OnChooseImageListener() {
					@Override
					public void onChoose(String[] images) {
						if (mView != null && images != null) {
							mView.onChooseImage(images, true);
						}
					}
				});
	}
}
