package cn.garmevio.share;

import android.content.Context;
import android.content.DialogInterface;

import cn.garmevio.Business.ActConfigure;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.setting.SettingPage;
import cn.garmevio.share.site.SharePageSite8;

import java.util.HashMap;

/**
 * The makeup page's share page: the makeup share frame (ShareFrameMakeUp) over the saved picture
 * ("img", a path), sharing through this share page (shareTo, Weibo) and the older senders of
 * my.Share.SharePage (the POCO blog, a campaign's upload). A campaign's share settings
 * (mActConfigure) come with none of the page's openers.
 */
public class SharePageMakeUp extends SharePage
{
	public SharePageSite8 m_site;
	public ActConfigure mActConfigure;
	protected ShareFrameMakeUp m_frame;

	public SharePageMakeUp(Context context, BaseSite site)
	{
		super(context, site);
		m_site = (SharePageSite8)site;
		// The makeup frame stands in for the share page's own frame.
		removeAllViews();
		m_frame = new ShareFrameMakeUp(context, this);
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		super.SetData(params);
		m_frame.initialize(getContext());
		addView(m_frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		m_frame.setImage(imgPath != null ? new RotationImg2(imgPath, 0, 0) : null, 0);
	}

	/** Signs in to Weibo; the answer goes to the listener. */
	public void bindSina(ShareCallback listener)
	{
		if(shareManager == null)
		{
			shareManager = new ShareManager(getContext());
		}
		shareManager.bindBlog(listener);
	}

	/** The app's own account: the login dialog, when asked for, and then whether it is signed in. */
	public void bindPoco(boolean showLogin, final ShareCallback listener)
	{
		if(!showLogin)
		{
			if(SettingPage.checkPocoBindingStatus(getContext())) listener.success();
			else listener.fail();
			return;
		}
		LoginDialog dialog = new LoginDialog(getContext());
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface d)
			{
				bindPoco(false, listener);
			}
		});
		dialog.show();
	}

	/** Posts the text and the picture to the POCO blog. */
	public void sendToPoco()
	{
		my.Share.SharePage.sendToPoco(getContext(), shareText, imgPath);
	}

	/** Uploads the picture to the campaign (id, token) at url, then shares its link with the text to the platform of type. */
	public void shareActivitiesUrl(String path, String text, String id, String token, String url, int type)
	{
		my.Share.SharePage.shareActivity(getContext(), url, path, id, token, text, type);
	}

	/** Hands the shared picture to the campaign of mActConfigure. */
	public void sendToPocoActivities(final String text, final String path, int type)
	{
		final ActConfigure act = mActConfigure;
		if(act == null) return;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				my.Share.SharePage.sendToPocoGetUrl(getContext(), act.m_shareUrl, path, act.m_uploadPocoId, act.m_uploadPocoToken);
			}
		}).start();
	}

	@Override
	public void onBack()
	{
		if(m_frame.onBack())
		{
			return;
		}
		if(m_frame.sendBlogFrameStatue())
		{
			m_frame.closeSendBlogPage();
			return;
		}
		super.onBack();
	}

	@Override
	public void onClose()
	{
		m_frame.clear();
		super.onClose();
	}
}
