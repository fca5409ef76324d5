package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;

import my.zaldeZo.R;

/**
 * Share-action callback that opens QQ through a TencentShareHelper held on the page, or shows an
 * error toast when QQ is not installed.
 */
class VideoBlogShareStarter implements BeautyVideoSharePage.ShareActionCallback {

	final ShareClickListener owner;

	VideoBlogShareStarter(ShareClickListener s) {
		owner = s;
	}

	@Override
	public void onResult(boolean startShare) {
		// tencentShare is created once and kept on the page for later shares.
		if(owner.page.tencentShare == null) {
			owner.page.tencentShare = new TencentShareHelper(owner.page.getContext());
		}

		// QQ is opened only when the helper reports it installed; otherwise the user sees the
		// not-installed toast and nothing is launched.
		if(owner.page.tencentShare.isQqInstalled()) {
			owner.page.tencentShare.openQQ();
		} else {
			Toast.makeText(owner.page.getContext(), owner.page.getContext().getResources().getString(R.string.share_qq_error_clinet_no_install), Toast.LENGTH_LONG).show();
		}
	}
}
