/*
 * Turns taps on recognised item icons into a UiMode change on the shared Beautify4Page. Each case
 * checks canChangeMode, blocks input, records statistics, animates from the old mode, stores the
 * new uiMode, then calls enterMode with the pending parameters and clears them. The ZENGGAO case
 * also clears its new badge first. Input is only blocked here, and nothing in this class sets it
 * back to true.
 */
package cn.garmevio.beautify4;

import cn.garmevio.beautify4.adapter.MyAdapter;
import cn.garmevio.beautify4.view.MyButton1;
import cn.garmevio.setting.PreferenceUtils;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

class ModeClickListener implements MyAdapter.ItemListener
{
	/**
	 * Shared page whose uiEnabled, uiMode and pendingModeParams fields this listener reads and
	 * writes directly.
	 */
	final Beautify4Page page;

	ModeClickListener(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void onItemSelected(MyButton1 item)
	{
	}

	/**
	 * Allows clicks only while uiEnabled is true, the same flag onItemClick checks again on entry.
	 */
	@Override
	public boolean canClick()
	{
		return this.page.uiEnabled;
	}

	// res_id is the icon resource of the tapped item; it selects the mode to enter
	@Override
	public void onItemClick(int res_id)
	{
		// Second guard: a click that arrives while an animation holds uiEnabled false is dropped
		// before any state changes.
		if(!this.page.uiEnabled) return;
		// An id with no matching case falls through the switch and leaves the page untouched.
		switch(res_id) {
			case R.drawable.beautify4page_zenggao_btn_out:
				// When canChangeMode returns false, the click is ignored entirely, with no
				// statistics and no change to uiEnabled or pendingModeParams.
				if(page.canChangeMode()) {
					// Cleared before the switch starts so a second tap cannot begin another mode
					// change.
					this.page.uiEnabled = false;
					// While the badge is shown, the tap calls markFlag with zenggao_click_flag,
					// removes isNew from the matching face item and redraws the face list.
					if(page.showZenggaoNew) {
						PreferenceUtils.markFlag(page.getContext(), "zenggao_click_flag");
						int find = MyAdapter.indexOf(this.page.faceItems, res_id);
					    // A negative index means no face item uses this icon, so the adapter is
					    // left alone and only the flag write and field reset happen.
					    if(find >= 0) {
					    	this.page.faceItems.get(find).isNew = false;
					    	this.page.faceAdapter.notifyDataSetChanged();
					    }
					    // Cleared so later ZENGGAO clicks on this page skip the flag write and the
					    // list refresh.
					    this.page.showZenggaoNew = false;
					}

					MyBeautyStat.trackClick(2131823386);
					// Must run before uiMode is reassigned, because the old mode is passed in as
					// the start point. For example, from FACE this calls switchUiMode(FACE,
					// ZENGGAO, true) and only then sets uiMode to ZENGGAO.
					this.page.switchUiMode(this.page.uiMode, UiMode.ZENGGAO, true);
					this.page.uiMode = UiMode.ZENGGAO;
					// enterMode gets pendingModeParams as they stand, which is null when nothing
					// was queued since the last entry.
					this.page.enterMode(this.page.pendingModeParams, null);
					// Cleared after use so queued parameters apply to one mode entry only.
					this.page.pendingModeParams = null;
				}
				break;
			// The remaining cases repeat the ZENGGAO sequence without the badge step, each with
			// its own statistic ids and target UiMode.
			case R.drawable.beautify4page_meiya_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					// Each of these cases records the tap twice: once through StatTracker with a
					// resource integer and once through MyBeautyStat with a numeric id.
					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.修图_美颜美形_美牙);
					MyBeautyStat.trackClick(2131823394);
					this.page.switchUiMode(this.page.uiMode, UiMode.MEIYA, true);
					this.page.uiMode = UiMode.MEIYA;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
			case R.drawable.beautify4page_quyandai_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.修图_美颜美形_祛眼袋);
					MyBeautyStat.trackClick(2131823393);
					this.page.switchUiMode(this.page.uiMode, UiMode.QUYANDAI, true);
					this.page.uiMode = UiMode.QUYANDAI;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
			case R.drawable.beautify4page_shoubi_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.修图_美颜美形_瘦鼻);
					MyBeautyStat.trackClick(2131823391);
					this.page.switchUiMode(this.page.uiMode, UiMode.SHOUBI, true);
					this.page.uiMode = UiMode.SHOUBI;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
			case R.drawable.beautify4page_shoushen_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.修图_美颜美形_瘦脸瘦身);
					MyBeautyStat.trackClick(2131823390);
					this.page.switchUiMode(this.page.uiMode, UiMode.SHOUSHEN, true);
					this.page.uiMode = UiMode.SHOUSHEN;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
			case R.drawable.beautify4page_liangyan_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.修图_美颜美形_亮眼);
					MyBeautyStat.trackClick(2131823385);
					this.page.switchUiMode(this.page.uiMode, UiMode.LIANGYAN, true);
					this.page.uiMode = UiMode.LIANGYAN;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
			case R.drawable.beautify4page_dayan_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.修图_美颜美形_大眼);
					MyBeautyStat.trackClick(2131823387);
					this.page.switchUiMode(this.page.uiMode, UiMode.DAYAN, true);
					this.page.uiMode = UiMode.DAYAN;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
			case R.drawable.beautify4page_weixiao_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.修图_美颜美形_微笑);
					MyBeautyStat.trackClick(2131823389);
					this.page.switchUiMode(this.page.uiMode, UiMode.WEIXIAO, true);
					this.page.uiMode = UiMode.WEIXIAO;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
			case R.drawable.beautify4page_meiyan_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.修图_美颜美形_美颜);
					MyBeautyStat.trackClick(2131823395);
					this.page.switchUiMode(this.page.uiMode, UiMode.MEIYAN, true);
					this.page.uiMode = UiMode.MEIYAN;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
			case R.drawable.beautify4page_caizhuang_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.修图_美颜美形_彩妆);
					MyBeautyStat.trackClick(2131823388);
					this.page.switchUiMode(this.page.uiMode, UiMode.CAIZHUANG, true);
					this.page.uiMode = UiMode.CAIZHUANG;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
			case R.drawable.beautify4page_gaobiliang_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.修图_美颜美形_高鼻梁);
					MyBeautyStat.trackClick(2131823396);
					this.page.switchUiMode(this.page.uiMode, UiMode.GAOBILIANG, true);
					this.page.uiMode = UiMode.GAOBILIANG;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
			case R.drawable.beautify4page_qudou_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.修图_美颜美形_祛痘);
					MyBeautyStat.trackClick(2131823392);
					this.page.switchUiMode(this.page.uiMode, UiMode.QUDOU, true);
					this.page.uiMode = UiMode.QUDOU;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
			case R.drawable.beautify4page_yijianmengzhuang_btn_out:
				if(page.canChangeMode()) {
					this.page.uiEnabled = false;

					StatTracker.trackResId(this.page.getContext(), my.zaldeZo.R.integer.一键萌妆);
					MyBeautyStat.trackClick(2131823384);
					this.page.switchUiMode(this.page.uiMode, UiMode.YIJIANMENGZHUANG, true);
					this.page.uiMode = UiMode.YIJIANMENGZHUANG;
					this.page.enterMode(this.page.pendingModeParams, null);
					this.page.pendingModeParams = null;
				}
				break;
		}
	}
}
