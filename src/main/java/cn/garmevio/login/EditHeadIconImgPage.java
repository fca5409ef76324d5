package cn.garmevio.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.login.site.EditHeadIconImgSite;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.tianutils.ShareData;
import my.zaldeZo.R;

/**
 * The head icon page: the picked picture ("imgPath") is shown under a square frame that the user
 * moves it in; upload saves the framed part (headPath) and sends it to the account service for the
 * signed-in user (or the account of "info", or the one that a register makes), then puts its address into the user's info. The site
 * hears the finished upload (onComplete: id, headUrl, info) or the way back.
 */
public class EditHeadIconImgPage extends IPage
{
	EditHeadIconImgSite site;
	Context context;
	View backBtn;
	View uploadBtn;
	ClipView clipView;
	boolean uploading;
	String imgPath;
	/** Where the framed head icon is saved before it is uploaded. */
	String headPath;
	Bitmap curBmp;
	/** Shown while no picture could be read. */
	Bitmap defaultBmp;
	ProgressDialog loadingDialog;
	String userId;
	String accessToken;
	AccessInfoParser accessInfo;
	/** The registering phone (accessToken: its number, refreshToken: its code, userId: its country code). */
	cn.garmevio.login.ShareData registerInfo;
	private final Handler handler = new EditHeadIconHandler(this);

	public EditHeadIconImgPage(Context context, BaseSite site)
	{
		super(context, site);
		this.context = context;
		this.site = (EditHeadIconImgSite)site;
		headPath = LoginChecker.getInstance().headIconTempPath;
		defaultBmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		defaultBmp.eraseColor(0xff9e9e9e);
		setBackgroundColor(Color.BLACK);
		clipView = new ClipView(context);
		addView(clipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		int pad = ShareData.PxToDpi_xhdpi(30);
		LinearLayout bar = new LinearLayout(context);
		backBtn = button(R.string.userinfo_back, 0xff3a7bd5, pad);
		uploadBtn = button(R.string.login_edit_head_icon_img_upload, 0xff2bb673, pad);
		bar.addView(backBtn);
		bar.addView(uploadBtn);
		addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	private TextView button(int text, int color, int pad)
	{
		TextView btn = new TextView(getContext());
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundColor(color);
		btn.setPadding(pad, pad / 2, pad, pad / 2);
		btn.setOnClickListener(new EditHeadIconClickListener(this));
		return btn;
	}

	/**
	 * params "imgPath": the picked picture; "info": the account to upload for (or, while registering,
	 * the phone: its number, code and country code), else the signed-in one; "userId" and "tocken":
	 * the account that the register made already.
	 */
	@Override
	public void initData(HashMap<String, Object> params)
	{
		if(params != null && params.get("info") instanceof AccessInfoParser)
		{
			accessInfo = (AccessInfoParser)params.get("info");
		}
		else if(params != null && params.get("tocken") != null)
		{
			accessInfo = new AccessInfoParser();
			accessInfo.userId = (String)params.get("userId");
			accessInfo.accessToken = (String)params.get("tocken");
		}
		else if(params != null && params.get("info") instanceof cn.garmevio.login.ShareData)
		{
			registerInfo = (cn.garmevio.login.ShareData)params.get("info");
		}
		imgPath = params != null ? (String)params.get("imgPath") : null;
		showLoading(true, "");
		Message msg = handler.obtainMessage(2, imgPath);
		handler.sendMessage(msg);
	}

	/**
	 * Uploads the framed head icon saved at path for the page's account. While registering, the
	 * account is made first from the phone and its code, and the icon goes to it.
	 */
	void uploadHeadIcon(String path)
	{
		uploading = true;
		showLoading(true, getContext().getString(R.string.updating));
		if(accessInfo == null && registerInfo != null)
		{
			LoginApi.registerByCode(getContext(), registerInfo.userId != null ? registerInfo.userId : "86", registerInfo.accessToken, registerInfo.refreshToken, new EditHeadIconResultListener(this));
			return;
		}
		AccessInfoParser info = accessInfo != null ? accessInfo : LoginChecker.getLoginInfo();
		new EditHeadIconResultListener(this).onResult(info.userId != null && info.accessToken != null ? info : null);
	}

	void startUpload()
	{
		LoginApi.uploadHeadIcon(getContext(), userId, accessToken, headPath, new HeadIconUrlCallback(this));
	}

	void showLoading(boolean show, String text)
	{
		if(loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if(show)
		{
			loadingDialog = ProgressDialog.show(getContext(), "", text);
		}
	}

	@Override
	public void onBack()
	{
		site.onBack(getContext());
	}

	@Override
	public void onClose()
	{
		showLoading(false, "");
		super.onClose();
	}
}
