/*
 * Builds the screen shown after a blog post is sent in the background: a top bar with a back
 * button, an upload status line and a thumbnail badge, two large buttons, a scrolling list of
 * suggested topics and an ad bar. Taps are reported to a single SharePage.DialogListener as one of
 * the four ID constants, and the owner reports the upload result through sendBlogSuccess or
 * sendBlogFail. Calling setContent and setAtList before getTopicsList lets those values go into
 * the topic request. That request runs on a worker thread, parses the nested JSON reply into
 * NetworkItem groups and adds one NetworkLayout per group on the UI thread. The frame_work flag is
 * shared by all these paths and is cleared by clear(); after that every public entry point and
 * every pending callback does nothing.
 */
package my.Share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.util.TypedValue;

import cn.garmevio.Business.ActConfigure;
import cn.garmevio.blogcore.PocoBlog;
import cn.garmevio.tianutils.ShareData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.garmevio.share.TopicItem;
import my.zaldeZo.Configure;
import cn.garmevio.share.ImageButton;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendBlogFrame extends LinearLayout
{
	/**
	 * Codes passed to listener.onClick to say which view was tapped: the thumbnail area, the
	 * camera button, the back button or the home button.
	 */
	public static final int ID_BLOG_LIST = 0;
	public static final int ID_CAMERA = 1;
	public static final int ID_BACK = 2;
	public static final int ID_HOME = 3;

	private FrameLayout bmpLayout;
	private ImageView bmp_status;
	private TextView send_status;
	private ImageView mBackBeautifyBtn;
	private ImageButton camera;
	private ImageButton mHomeBtn;
	
	private ShareAdvBar advertising;
	private LinearLayout networkFrame;
	
	private SharePage.DialogListener listener;
	private Bitmap mThumb;
	/**
	 * Written by the worker thread in getTopicsList and read on the UI thread by updateTopicsUI
	 * through the posted Runnable.
	 */
	private ArrayList<NetworkItem> mTopics;
	/**
	 * Names to mention, one array per account type, stored by setAtList and turned into the atwho
	 * parameter by getAtJson.
	 */
	private String[] pocoAt;
	private String[] sinaAt;
	private String[] qqAt;
	private String mContent;
	/**
	 * True from construction until clear() runs. Field initializers run before the constructor
	 * body, so makeBmp already sees true. The worker thread and posted Runnables check it before
	 * touching views.
	 */
	private boolean frame_work = true;
	
	//接口参数
	private static final String POST_URL = "http://share-api.example/API/beauty_camera/get_share_keyword_list_android.php";

	public SendBlogFrame(Context context, Bitmap thumb, ShareFrame parent)
	{
		super(context);
		// The thumbnail is shrunk to a fixed square before init runs, because init places mThumb
		// in the top bar.
		mThumb = makeBmp(thumb);
		init(context);
	}

	/**
	 * Called once from the constructor. The two listener fields are already set at this point
	 * because field initializers run before the constructor body.
	 */
	private void init(Context context)
	{
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(0xffEDEDE9);

		FrameLayout top = new FrameLayout(context);
		// Fixed-height header with weight 0, so the scroller below, with weight 1, takes whatever
		// height is left between it and the ad bar.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)(192 * Utils.sDensity));
		ll.weight = 0f;
		this.addView(top, ll);

		FrameLayout topbar = new FrameLayout(context);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.TOP;
		top.addView(topbar, fl);
		
		ImageView bar_bg = new ImageView(context);
		bar_bg.setScaleType(ImageView.ScaleType.FIT_XY);
		BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.frame_topbar_bk));
		// The top bar image repeats horizontally, so a narrow resource still spans any screen
		// width.
		bmDrawable.setTileModeX(Shader.TileMode.REPEAT);
		bar_bg.setBackgroundDrawable(bmDrawable);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		topbar.addView(bar_bg, fl1);

		this.mBackBeautifyBtn = new ImageView(context);
		this.mBackBeautifyBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.mBackBeautifyBtn.setImageResource(R.drawable.framework_back_btn_out);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		topbar.addView(mBackBeautifyBtn, fl2);
		mBackBeautifyBtn.setOnTouchListener(this.mTouchListener);
		mBackBeautifyBtn.setOnClickListener(this.mClickListener);
		
		send_status = new TextView(context);
		send_status.setText("后台上传中...");
		send_status.setTextColor(0xff000000);
		send_status.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl3.rightMargin = Utils.getRealPixel(60);
		topbar.addView(send_status, fl3);

		// The thumbnail and a status badge are stacked in one FrameLayout, so the success or fail
		// icon is drawn centered over the thumbnail. The whole area is one click target.
		bmpLayout = new FrameLayout(context);
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl4.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl4.rightMargin = Utils.getRealPixel(6);
		topbar.addView(bmpLayout, fl4);
		bmpLayout.setOnClickListener(mClickListener);

		ImageView bmpImg = new ImageView(context);
		bmpImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		if(mThumb != null && !mThumb.isRecycled()){
			bmpImg.setImageBitmap(mThumb);
		}
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl5.gravity = Gravity.CENTER;
		bmpLayout.addView(bmpImg, fl5);		

		bmp_status = new ImageView(context);
		bmp_status.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl6.gravity = Gravity.CENTER;
		bmpLayout.addView(bmp_status, fl6);
		// Hidden until sendBlogSuccess or sendBlogFail sets an icon on it.
		bmp_status.setVisibility(View.GONE);

		LinearLayout sendFrame = new LinearLayout(context);
		sendFrame.setBackgroundColor(Color.WHITE);
		sendFrame.setOrientation(LinearLayout.VERTICAL);
		// Placed at the bottom of the 192-unit header, under the top bar, and holds the camera and
		// home buttons.
		FrameLayout.LayoutParams fl8 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)(147 * Utils.sDensity));
		fl8.gravity = Gravity.BOTTOM;
		top.addView(sendFrame, fl8);

		camera = new ImageButton(context);
		// Each button gets separate normal and pressed bitmaps, scaled to the screen width and
		// resource scale held in ShareData.
		Bitmap camera_out = ShareFrame.makeResourceByScreenScale(getResources(), R.drawable.share_sendblog_camera_out, ShareData.m_screenWidth, ShareData.m_resScale);
		Bitmap camera_on = ShareFrame.makeResourceByScreenScale(getResources(), R.drawable.share_sendblog_camera_on, ShareData.m_screenWidth, ShareData.m_resScale);
		camera.setButtonImage(camera_out, camera_on);
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll1.gravity = Gravity.CENTER_HORIZONTAL;
		ll1.topMargin = Utils.getRealPixel(39);
		sendFrame.addView(camera, ll1);
		camera.setOnClickListener(mClickListener);

		mHomeBtn = new ImageButton(context);
		Bitmap blog_out = ShareFrame.makeResourceByScreenScale(getResources(), R.drawable.share_sendblog_home_out, ShareData.m_screenWidth, ShareData.m_resScale);
		Bitmap blog_on = ShareFrame.makeResourceByScreenScale(getResources(), R.drawable.share_sendblog_home_on, ShareData.m_screenWidth, ShareData.m_resScale);
		mHomeBtn.setButtonImage(blog_out, blog_on);
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll3.gravity = Gravity.CENTER_HORIZONTAL;
		ll3.topMargin = Utils.getRealPixel(39);
		sendFrame.addView(mHomeBtn, ll3);
		mHomeBtn.setOnClickListener(mClickListener);
		
		ScrollView scroller = new ScrollView(context);
		LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		ll4.weight = 1;
		this.addView(scroller, ll4);
		
		networkFrame = new LinearLayout(context);
		networkFrame.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams fl9 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// All topic groups go into networkFrame later, so they scroll as a single column.
		scroller.addView(networkFrame, fl9);
		
		advertising = new ShareAdvBar(context);
		LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll5.weight = 0;
		this.addView(advertising, ll5);
	}
	
	/**
	 * Swaps the back button image between pressed and normal by hand, because it is a plain
	 * ImageView. Every action other than ACTION_DOWN restores the normal image.
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event)
		{
			if(frame_work){
				if (v == SendBlogFrame.this.mBackBeautifyBtn)
				{
					switch (event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
							SendBlogFrame.this.mBackBeautifyBtn.setImageResource(R.drawable.framework_back_btn_over);
							break;
						case MotionEvent.ACTION_UP:
							SendBlogFrame.this.mBackBeautifyBtn.setImageResource(R.drawable.framework_back_btn_out);
							break;
						default:
							SendBlogFrame.this.mBackBeautifyBtn.setImageResource(R.drawable.framework_back_btn_out);	
							break;
					}
				}
			}
			// Returning false leaves the event unconsumed, so the view's click handling still runs
			// and mClickListener receives the tap.
			return false;
		}
	};

	/**
	 * A single listener for the four tappable views. Each one is matched by identity to its ID.
	 * Taps are dropped once clear() has run or while no DialogListener is set.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(frame_work){
				if(v == bmpLayout){
					if(listener != null){
						listener.onClick(ID_BLOG_LIST);
					}
				}
				else if(v == camera){
					if(listener != null){
						listener.onClick(ID_CAMERA);
					}
				}
				else if(v == mBackBeautifyBtn){
					if(listener != null){
						listener.onClick(ID_BACK);
					}
				}
				else if(v == mHomeBtn){
					if(listener != null){
						listener.onClick(ID_HOME);
					}
				}
			}
		}
	};
	
	public void setDialogListener(SharePage.DialogListener listener){
		this.listener = listener;
	}
	
	/**
	 * Shows the success text and places the success icon over the thumbnail. It does nothing after
	 * clear().
	 */
	public void sendBlogSuccess(){
		if(frame_work){
			send_status.setText("分享成功！");
			bmp_status.setImageResource(R.drawable.share_sendblog_success);
			bmp_status.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The flag only chooses which of two messages is shown. Both cases show the same fail icon
	 * over the thumbnail.
	 */
	public void sendBlogFail(boolean network){
		if(frame_work){
			if(network){
				send_status.setText("出现错误！");
			}
			else{
				send_status.setText("网络错误，无法成功发布。");
			}
			bmp_status.setImageResource(R.drawable.share_sendblog_fail);
			bmp_status.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Stored only while the frame is active. getAtJson reads these arrays when the topic request
	 * is built, so they must be set before getTopicsList to be included.
	 */
	public void setAtList(String[] pocoAt, String[] sinaAt, String[] qqAt){
		if(frame_work){
			this.pocoAt = pocoAt;
			this.sinaAt = sinaAt;
			this.qqAt = qqAt;
		}
	}

	public void setContent(String content) {
		mContent = content;
	}
	
	/**
	 * The flag is cleared first, so a topic request still in flight and any queued UI Runnable
	 * stop before they touch the views or bitmaps released below. Listeners are removed and the
	 * DialogListener is dropped, so no tap reaches the owner after this.
	 */
	public void clear()
	{
		frame_work = false;
		if (mThumb != null && !mThumb.isRecycled()){
			mThumb.recycle();
			mThumb = null;
		}
		this.camera.setOnTouchListener(null);
		this.camera.setOnClickListener(null);
		this.mBackBeautifyBtn.setOnTouchListener(null);
		this.mBackBeautifyBtn.setOnClickListener(null);
		this.mHomeBtn.setOnTouchListener(null);
		this.mHomeBtn.setOnClickListener(null);
		this.bmpLayout.setOnClickListener(null);
		listener = null;
		advertising.clear();
		System.gc();
	}
	
	//缩放图片
	private Bitmap makeBmp(Bitmap bmp){
		// Returns null once cleared, so nothing new is allocated. The caller's bitmap is never
		// recycled here.
		if(!frame_work){
			return null;
		}
		
		Bitmap newbmp = null;
		if(bmp != null && !bmp.isRecycled()){
			int w = bmp.getWidth();
			int h = bmp.getHeight();
			// The scale fits the height to a 44-unit side and keeps the aspect ratio. With a
			// 44-pixel target, a 200x100 source scales by 0.44 to 88x44.
			float scale = Utils.getRealPixel(44) / (h * 1f);  
			Matrix matrix = new Matrix();  
			matrix.setScale(scale, scale);
			newbmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);

			// The square canvas is RGB_565, so it has no alpha channel. Drawing at offset (side -
			// scaled size) / 2 centers the scaled image. For the 88x44 case the x offset is -22,
			// so the left and right 22 pixels are cropped. A narrower image leaves strips at the
			// sides that it does not cover.
			Bitmap copy = Bitmap.createBitmap(Utils.getRealPixel(44), Utils.getRealPixel(44), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(copy);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(newbmp, (copy.getWidth() - newbmp.getWidth())/2, (copy.getHeight() - newbmp.getHeight())/2, null);
			
			// createBitmap can hand back the source object itself, for example when the scale is
			// 1. This check keeps the caller's bitmap from being recycled in that case.
			if(newbmp != bmp)
				newbmp.recycle();
			System.gc();
			newbmp = copy;
		}
		
		return newbmp;
	}
	
	//请求网络话题下载
	public void getTopicsList(){
		// The request runs only when ActConfigure.needGetTopicAfterShare() allows it. The network
		// call is made on a new thread because it blocks.
		if(frame_work){
			if(ActConfigure.needGetTopicAfterShare())
			{
				new Thread(){
					public void run(){
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("appname", "YOUR_APP_NAME");
						params.put("version", Utils.getAppVersion(getContext()));
						// A null content is replaced by an empty string before URL encoding, since
						// the encoder needs a non-null value.
						if(mContent == null){
							mContent = "";
						}
						params.put("content", mContent);
						
						// If the account JSON could not be built, an empty account parameter is
						// still sent.
						JSONObject account = getAccountJson();
						if(account != null){
							params.put("account", account.toString());
						}
						else{
							params.put("account", "");
						}
						
						// getAtJson never returns null and its text is at least "{}", so atwho is
						// always sent, even when no names were set.
						String atwho = getAtJson().toString();
						if(atwho != null && atwho.length() > 0){
							params.put("atwho", atwho);
						}
						
						// Checked again after building the parameters, because clear() may have
						// run in the meantime. The flag is checked once more inside the Runnable,
						// since the UI update runs later on the UI thread.
						if(frame_work){
							mTopics = postSendBlogInfo(params);
							// A null or empty result, from a network failure, a non-0000 code or a
							// parse error, leaves the topic area as it is.
							if(mTopics != null && mTopics.size() > 0){
								post(new Runnable() {		
									@Override
									public void run() {
										if(frame_work){
											updateTopicsUI(getContext());
										}
									}
								});
							}
						}
					}
				}.start();
			}
		}
	}
	
	//更新话题UI
	private void updateTopicsUI(Context context){
		// Adds one NetworkLayout per NetworkItem, in server order, with a 21-unit top margin and a
		// 27-unit left margin. The loop stops at the first point where the frame has been cleared.
		if(frame_work){
			for(int i = 0; i < mTopics.size(); i++){
				NetworkLayout theme = new NetworkLayout(context);
				theme.setTheme(mTopics.get(i).theme);
				theme.setTopics(mTopics.get(i).topics);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.topMargin = Utils.getRealPixel(21);
				lp.leftMargin = Utils.getRealPixel(27);
				if(frame_work){
					networkFrame.addView(theme, lp);
				}
				else{
					break;
				}
			}
		}
	}
	
	//获取分享帐号的json
	private JSONObject getAccountJson(){
		// Always emits three account objects, each with uid, access_token and access_token_secret
		// keys. A missing value becomes an empty string, so every request carries the same shape.
		// A JSONException makes the whole result null.
		JSONObject json = null;
		try {
			JSONObject postArray = new JSONObject();
			JSONObject pocoweibo = new JSONObject();
			
			if(Configure.getLoginUid() != null){
				pocoweibo.put("uid", Configure.getLoginUid());
				pocoweibo.put("access_token", Configure.getLoginUid());
				if(Configure.getLoginPsw() != null){
					// The stored password is sent only as its lowercase hex MD5 digest. The null
					// check guards md5Encryption, which calls getBytes on its argument.
					String passwork = md5Encryption(Configure.getLoginPsw());
					if(passwork != null){
						pocoweibo.put("access_token_secret", passwork);
					}
					else{
						pocoweibo.put("access_token_secret", "");
					}
				}
				else{
					pocoweibo.put("access_token_secret", "");
				}
			}
			else{
				pocoweibo.put("uid", "");
				pocoweibo.put("access_token", "");
				pocoweibo.put("access_token_secret", "");
			}
			postArray.put("pocoweibo", pocoweibo);
			
			JSONObject sinaweibo = new JSONObject();
			if(Configure.getSinaToken() != null){
				if (Configure.getSinaId()!= null) {
					sinaweibo.put("uid", Configure.getSinaId());
				}else {
					sinaweibo.put("uid", "");
				}
				sinaweibo.put("access_token", Configure.getSinaToken());
				sinaweibo.put("access_token_secret", "");
			}
			else{
				sinaweibo.put("uid", "");
				sinaweibo.put("access_token", "");
				sinaweibo.put("access_token_secret", "");
			}
			postArray.put("sinaweibo2", sinaweibo);
			
			JSONObject qqweibo = new JSONObject();
			if(Configure.getQQToken() != null){
				if(Configure.getQQUserName() != null ){
					qqweibo.put("uid", Configure.getQQUserName());
				}else{
					qqweibo.put("uid", "");
				}
				qqweibo.put("access_token", Configure.getQQToken());
				if(Configure.getQQTokenSecret() != null ){
					qqweibo.put("access_token_secret", Configure.getQQTokenSecret());
				}else{
					qqweibo.put("access_token_secret", "");
				}
			}
			else{
				qqweibo.put("uid", "");
				qqweibo.put("access_token", "");
				qqweibo.put("access_token_secret", "");
			}
			postArray.put("qqweibo", qqweibo);
			
			json = postArray;
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		
		return json;
	}
	
	/**
	 * Adds a JSON array only for each account type whose name list is non-null and non-empty. With
	 * no names set, the result is an empty object.
	 */
	private JSONObject getAtJson(){
		JSONObject jsonAt = new JSONObject();
		
		if(pocoAt != null && pocoAt.length > 0){
			JSONArray jsonArray = new JSONArray();
			int length = pocoAt.length;
			for(int i =0; i < length; i++){
				jsonArray.put(pocoAt[i]);
			}
			try {
				jsonAt.put("pocoweibo", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(sinaAt != null && sinaAt.length > 0){
			JSONArray jsonArray = new JSONArray();
			int length = sinaAt.length;
			for(int i = 0; i < length; i++){
				jsonArray.put(sinaAt[i]);
			}
			try {
				jsonAt.put("sinaweibo2", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(qqAt != null && qqAt.length > 0){
			JSONArray jsonArray = new JSONArray();
			int length = qqAt.length;
			for(int i = 0; i < length; i++){
				jsonArray.put(qqAt[i]);
			}
			try {
				jsonAt.put("qqweibo", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return jsonAt;
	}
			
	/**
	 * Sends params as an application/x-www-form-urlencoded POST and returns the parsed topics, or
	 * null when the status is not 200 or any step throws.
	 */
	private ArrayList<NetworkItem> postSendBlogInfo(HashMap<String, String> params){
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		try {
			StringBuilder stringBuilder = new StringBuilder ("");
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Values are URL-encoded as UTF-8 but keys are appended as they are. Every
					// pair ends with '&', and the last '&' is removed after the loop; for example
					// appname=a&content=b.
					stringBuilder.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(),"UTF-8")).append('&');
				}
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);	
			}
			// The encoded body is plain ASCII, so the platform default charset in getBytes gives
			// the same bytes as UTF-8. Content-Length is taken from this array.
			byte[] entitydata = stringBuilder.toString().getBytes();
			URL url = new URL(PocoBlog.address(POST_URL));
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			// Only the connect timeout is set here, to 60 seconds; reading the response uses the
			// connection's default read timeout.
			conn.setConnectTimeout(1000*60);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(entitydata.length));
			OutputStream outStream = conn.getOutputStream();
			outStream.write(entitydata);
			outStream.flush();
			outStream.close();
			int code =conn.getResponseCode();
			
			if(code == 200){
				InputStream inputStream = conn.getInputStream();
				InputStreamReader isReader = new InputStreamReader(inputStream, "UTF-8");
				reader = new BufferedReader(isReader);
				String line = null;
				StringBuilder sb = new StringBuilder();
				// The lines are joined without their line breaks, which is harmless for JSON text.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				conn.disconnect();
				return getTopics(sb.toString());
			}
			else{
				System.out.println("code="+conn.getResponseCode());
			}			
		} catch (Exception e) {
			e.printStackTrace();
			if(conn != null){
				conn.disconnect();
			}
		} finally {
			if(reader != null){
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(conn != null){
				conn.disconnect();
			}
		}
		
		return null;
	}
	
	//将返回值解析出xml中的结果判断
	private ArrayList<NetworkItem> getTopics(String data){
		ArrayList<NetworkItem> result = null;
		if(data != null && data.length() > 0){
			try {
				JSONObject resultJson = new JSONObject(data);
				String xml = resultJson.getString("xml");
				JSONObject xmlJson = new JSONObject(xml);
				String resultCode = xmlJson.getString("result");
				JSONObject sendBlogResult = new JSONObject(resultCode);
				if(sendBlogResult.getString("code").equals("0000")){
					String json = xmlJson.getString("types");
					result = analyzeJson(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	//获取json的内容
	private ArrayList<NetworkItem> analyzeJson(String json){
		try {
			ArrayList<NetworkItem> arrayList = new ArrayList<NetworkItem>();
			JSONObject jsonObject = new JSONObject(json);
			JSONArray nameTopics = jsonObject.getJSONArray("type");
			int length = nameTopics.length();
			for(int i = 0; i < length; i++){
				NetworkItem item = new NetworkItem();
				JSONObject names = (JSONObject) nameTopics.opt(i);
				// An entry with an empty name stops the whole loop, and the groups parsed before
				// it are kept. For entries A (valid), B (empty name) and C (valid), only A is
				// returned.
				if(names.getString("name") != null && names.getString("name").length() > 0){
					item.theme = names.getString("name");
				} else {
					break;
				}
				JSONArray weiboTopics = names.getJSONArray("items");
				TopicItem topicItem = null;
				if(weiboTopics != null && weiboTopics.length() > 0){	
					ArrayList<TopicItem> topicArray = new ArrayList<TopicItem>();
					int weiboLength = weiboTopics.length();
					for(int j = 0; j < weiboLength; j++){
						JSONObject weiboTopic = (JSONObject) weiboTopics.opt(j);
						topicItem = new TopicItem();
						topicItem.setTopic(weiboTopic.getString("title"));
						// The link value is stored as the topic's description.
						topicItem.setDescription(weiboTopic.getString("link"));
						topicArray.add(topicItem);
					}
					item.topics = topicArray;
				} else {
					break;
				}
				arrayList.add(item);
			}
			return arrayList;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex characters. Both checked
	 * exceptions are rethrown as RuntimeException. A null argument throws from getBytes.
	 */
	public static String md5Encryption(String string) 
	{
	    byte[] hash;
	    
	    try 
	    {
	        hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
	    } 
	    catch (NoSuchAlgorithmException e) 
	    {
	        throw new RuntimeException("Huh, MD5 should be supported?", e);
	    } 
	    catch (UnsupportedEncodingException e) 
	    {
	        throw new RuntimeException("Huh, UTF-8 should be supported?", e);
	    }

	    StringBuilder hex = new StringBuilder(hash.length * 2);
	    for (byte b : hash) 
	    {
	        // Integer.toHexString drops leading zeros, so bytes below 0x10 get a '0' first: 0x0a
	        // becomes "0a", not "a", which keeps the output at two characters per byte.
	        if ((b & 0xFF) < 0x10) hex.append("0");
	        hex.append(Integer.toHexString(b & 0xFF));
	    }
	    
	    return hex.toString();
	}
}
