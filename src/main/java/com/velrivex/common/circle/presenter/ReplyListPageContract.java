package com.velrivex.common.circle.presenter;

import android.graphics.Bitmap;

import com.velrivex.common.circle.CircleInfo;

import java.util.List;

/**
 * What a thread's reply views (the reply panel ThreadDetailInfoReply) and their presenter say to
 * each other.
 */
public interface ReplyListPageContract {
	interface View {
		void showToast(String str);

		/** The images picked: they replace the ones chosen before when recount is true. */
		void onChooseImage(String[] images, boolean recount);

		void getReplyList(List<CircleInfo.ReplyListInfo> list);

		void deletePost(String s, CircleInfo.YONSuccessInfo info);

		void reportPost(boolean ret);

		void noMore();

		void refreshReplyList(List<CircleInfo.ReplyListInfo> list);

		void showDialog();

		void hideDialog();
	}

	interface presenter {
		void attachView(View view);

		/** Opens the photo picker for the first images of a reply (background: the blurred screen). */
		void selectImage(Bitmap background);

		/** Opens the photo picker again with the images already chosen, to change them. */
		void openSelectImagaPage(List<String> images);
	}
}
