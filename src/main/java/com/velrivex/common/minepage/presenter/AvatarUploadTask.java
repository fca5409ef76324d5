/*
 * Runs on a plain thread started by MineUploadPresenter.startAvatarUpload and publishes the
 * uploaded avatar as a post. It wraps the image URL and its width and height in one UploadFile. It
 * builds the publish JSON with PostOpusManagerV2 and sends it through createArticle synchronously.
 * If the call returns without throwing, a REFRESH_NEW_OPUS event is posted on the default
 * EventBus. If any exception occurs it is printed and no event is posted.
 */
package com.velrivex.common.minepage.presenter;

import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;
import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.common.publishpage.PostOpusManagerV2;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.event.EventPayload;
import com.velrivex.framework.EventId;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;

class AvatarUploadTask implements Runnable{

	private final MineUploadPresenter presenter;
	private final UpLoadMediaInfo info;

	AvatarUploadTask(MineUploadPresenter presenter, UpLoadMediaInfo info) {
		this.presenter = presenter;
		this.info = info;
	}

	@Override
	public void run() {
		List<UploadFile> files = new ArrayList<>();
		UploadFile file = new UploadFile();
		file.url = info.img_url;
		ImageRect ir = new ImageRect();
		ir.width = info.width;
		ir.height = info.height;
		file.extra = ir;
		files.add(file);
		// Apart from the file list and the value 1, every argument here is null, an empty string
		// or false.
		JSONObject object = PostOpusManagerV2.buildPublishRequestJson(null,"",files,"","","","",null,1, null,false,false );
		Call<BaseModel<ArticleDetailInfo>> call = presenter.getDataManager().
			createArticle(RequestBuilder.buildMultipartBody(presenter.getContext().getApplicationContext(), object));
		try {
			// Retrofit's execute blocks until the response arrives, so this must stay off the main
			// thread. The response it returns is not read.
			call.execute();
			EventBus.getDefault().post(new EventPayload(EventId.REFRESH_NEW_OPUS));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
