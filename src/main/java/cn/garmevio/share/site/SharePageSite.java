package cn.garmevio.share.site;

import android.content.Context;

import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.community.BeautyCommunityControl;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.preview.site.PreviewSite;
import cn.garmevio.share.SharePage;
import my.zaldeZo.PocoCamera;

import java.util.HashMap;

/**
 * Site of the share page that an editor opens with its saved photo ("img", a path); the editors'
 * own share sites (SharePageSite2 ... SharePageSiteAD66, ShareSite) are this site.
 */
public class SharePageSite extends BaseSite
{
	public SharePageSite()
	{
		super(66);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new SharePage(context, this);
	}

	/** Back to the page that opened the share page. */
	public void onBack(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}

	/** The share frame's edit: back to the editor. */
	public void onEdit()
	{
		onBack(PocoCamera.main);
	}

	/** The share frame's finish: back to the home (the start's HomeCmd). */
	public void onFinish()
	{
		MyFramework.SITE_BackTo(PocoCamera.main, HomeCmd.class, null, 0);
	}

	/** A tap on the picture: the picture full size. */
	public void OnPreview(String path)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", path);
		SiteLauncher.openSite(PocoCamera.main, PreviewSite.class, params, 0);
	}

	/** The share frame's community share: the picture ("img") goes to the community's post page. */
	public void onShareImage(HashMap<String, Object> params)
	{
		PhotoInfo info = ((PhotoInfo[])params.get("img"))[0];
		BeautyCommunityControl.getInstance().openPublishPage(PocoCamera.main, new String[]{info.filePath}, 1, null);
	}
}
