/*
 * Handles the two buttons of the cloud album confirm dialog. Both record a click and a page-end
 * statistic and dismiss page.cloudDialog if it exists; only OK then exits the site.
 */
package cn.garmevio.beautify4;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.statistics.MyBeautyStat;

class CloudAlbumCallback implements ConfirmDialog.ConfirmDialogCallback
{
	final Beautify4Page page;

	CloudAlbumCallback(Beautify4Page arg0)
	{
		page = arg0;
	}

	@Override
	public void onOkClicked()
	{
		MyBeautyStat.onClickByRes(R.integer.beautyc_3_1_6_0_2_confirm_to_go_on);
		MyBeautyStat.onPageEndByRes(R.integer.beautyc_3_1_6_0_cloud_pop_ok);
		// The null checks let either handler run even when the dialog or site was never set.
		if(this.page.cloudDialog != null)
			this.page.cloudDialog.dismiss();
		if(this.page.site != null)
			this.page.site.exit(this.page.getContext());
	}

	@Override
	public void onCancelClicked()
	{
		MyBeautyStat.onClickByRes(R.integer.beautyc_3_1_6_0_2_confirm_stay);
		MyBeautyStat.onPageEndByRes(R.integer.beautyc_3_1_6_0_cloud_pop_ok);
		if(this.page.cloudDialog != null)
			this.page.cloudDialog.dismiss();
	}
}
