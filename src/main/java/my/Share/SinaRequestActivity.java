/*
 * Shares a picture to Weibo as an image message and reports back to the calling activity with
 * result code 2012. onCreate reads the path from the "pic" extra and sends the request; without a
 * path it finishes at once. onResponse shows a toast for the result and finishes, returning the
 * "pic" value, which is null after a send.
 */
package my.Share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.WeiboMessage;

import my.zaldeZo.BaseActivity;
import my.zaldeZo.Utils;

public class SinaRequestActivity extends BaseActivity implements
		IWeiboHandler.Response {
	private String pic;
	private IWeiboAPI weiboAPI = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		pic = extras.getString("pic");
		
		weiboAPI = WeiboSDK.createWeiboAPI(this, "YOUR_SINA_APP_KEY");
		weiboAPI.responseListener(getIntent(), this);
		
		if(pic!=null && pic.length()>0){
			weiboAPI.registerApp();

			// 以图片消息分享到微博
			WeiboMessage weiboMessage = new WeiboMessage();
			ImageObject imageObject = new ImageObject();
			Bitmap sendPic = Utils.decodeAlphaBitmap(pic, 1);
			imageObject.setImageObject(sendPic);
			weiboMessage.mediaObject = imageObject;
			
			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			// The current time in milliseconds gives each request its own transaction id.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = weiboMessage;
			
			weiboAPI.sendRequest(this, request);
			// Cleared after sending, so the result intent from onResponse carries a null "pic".
			pic=null;
		}else{
			Intent intent = new Intent();
			this.setResult(2012, intent);
			this.finish();
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes other than 0, 1 and 2 show no toast but still finish with result 2012.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, "成功！！", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this, "用户取消！！", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(this, baseResp.errMsg + ":失败！！",
								Toast.LENGTH_LONG).show();
			break;
		}
		Intent intent = new Intent();
		intent.putExtra("pic", pic);
		this.setResult(2012, intent);
		this.finish();
	}

}
