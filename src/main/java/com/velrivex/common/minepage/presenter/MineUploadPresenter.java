/*
 * Presenter for profile edits and media uploads. uploadMedia starts the chain MediaUploadSource,
 * then MediaUploadCallback, then AvatarUploadSubscriber, which can call back into saveUserIcon and
 * startAvatarUpload. saveCoverSize adds album images, saveCover deletes them, and loadMineInfo
 * sends the fields gathered by putParam. The Retrofit calls run on the IO scheduler and report on
 * the main thread, and each one reads getView() when it subscribes.
 */
package com.velrivex.common.minepage.presenter;

import android.content.Context;

import com.velrivex.common.bean.mine.UpLoadMediaInfo;
import com.velrivex.common.minepage.presenter.contract.UploadPresenter;
import com.velrivex.common.network.RequestBuilder;

import io.reactivex.BackpressureStrategy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面里面的上传相关的Presenter
 */

public class MineUploadPresenter extends UploadPresenter {

	/**
	 * Built up across putParam calls and not cleared here, so every loadMineInfo resends all keys
	 * put so far. Putting the same key again replaces its value.
	 */
	private JSONObject params = new JSONObject();

	public MineUploadPresenter(Context context){
		super(context);
	}

	/**
	 * 用户头像主动上传一次。
	 * 
	 * @param info 头像信息
	 */
	final void startAvatarUpload(UpLoadMediaInfo info) {
		// A null info is ignored and no thread is started.
		if (info == null) return;
		new Thread(new AvatarUploadTask(this, info)).start();
	}

	public void loadMineInfo(){
		// Sends every accumulated param as one multipart body. UserChangedObserver handles the
		// result.
		getDataManager().editUserInfo(RequestBuilder.buildMultipartBody(context,params))
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(new UserChangedObserver(this, getView().hashCode()));
	}

	/**
	 * 放置各种需要执行更新的字段
	 *
	 * @param key key
	 * @param value value
	 */
	public void putParam(String key, Object value){
		try {
			params.put(key,value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	public void uploadMedia(final UpLoadMediaInfo info) {
		// The same info object goes to both the source and the subscriber. BUFFER keeps the single
		// emission until the subscriber requests it.
		io.reactivex.Flowable
		        .create(new MediaUploadSource(this, info), BackpressureStrategy.BUFFER)
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(new AvatarUploadSubscriber(this, info));
	}

	/**
	 * Deletes an album photo (the image preview's delete); saveCoverSize adds one.
	 */
	public void saveCover(final String imgUrl) {
		// Sends only img_url. AvatarSaveObserver gets the same URL so it can report it back to the
		// view.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("img_url",imgUrl);
			getDataManager().deleteAlbumImage(RequestBuilder.buildMultipartBody(context,jsonObject))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new AvatarSaveObserver(this, getView().hashCode(),imgUrl));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * @param imgUrl 图片的线上链接
	 * @param imgTempPath 图片的本地地址
	 */
	void saveUserIcon(String imgUrl, final String imgTempPath) {
		// Called by AvatarUploadSubscriber after an avatar upload. Only imgUrl is sent.
		// imgTempPath is just passed through UserIconObserver to the view.
		try {
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("user_icon",imgUrl);
			getDataManager().editUserInfo(RequestBuilder.buildMultipartBody(context,jsonObject1))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new UserIconObserver(this, getView().hashCode(), imgUrl, imgTempPath));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void saveCoverSize(final String imgUrl, final String coverPath, int width, int height, int show) {
		JSONObject jsonObject = new JSONObject();
		try {
			// show is sent as publish_show, and width and height are sent as cover_width and
			// cover_height.
			jsonObject.put("img_url", imgUrl);
			jsonObject.put("publish_show", show);
			jsonObject.put("cover_width", width);
			jsonObject.put("cover_height", height);
			getDataManager().addAlbumImage(RequestBuilder.buildMultipartBody(context, jsonObject))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new CoverSaveObserver(this, getView().hashCode(), imgUrl, coverPath));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void detachView() {
		// Adds nothing to the superclass behaviour.
		super.detachView();
	}
}
