/*
 * Touch-scaled click handler for the frame page's cancel, OK and colour buttons. Cancel first
 * closes an attached popup. Otherwise it asks for confirmation only when a frame is chosen
 * (curFrameId != 0), and leaves directly when none is. OK records usage statistics for the
 * overlay's resource and exports the framed bitmap. It passes the bitmap to m_cb if one is set,
 * and otherwise sends it to the site under "img" together with the back-animation parameters. The
 * colour button creates the colour list and picker on first use, then toggles the picker.
 */
package cn.garmevio.frame;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.filterPendant.ColorChangeLayoutV2;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FrameExRes;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

import my.zaldeZo.R;

class FrameTouchAdapter extends ScaleTouchListener
{
	final FramePage framePage;

	FrameTouchAdapter(FramePage framePage)
	{
		this.framePage = framePage;
	}

	@Override
	public void onPressed(View v) {
	}

	@Override
	public void onPressStateChanged(View v) {
	}

	@Override
	public void onClick(View v) {
		if (v == framePage.cancelBtn) {
			if (framePage.popupView != null && framePage.popupView.isAttached()) {
				framePage.popupView.hide(true);
				// The popup consumes this cancel press, so no statistics are sent and the page
				// stays open.
				return;
			}

			MyBeautyStat.onClickByRes(2131823421);
			StatTracker.trackResId(framePage.getContext(), R.integer.修图_素材美化_相框_取消);

			if (framePage.curFrameId != 0) {
				framePage.confirmCancel();
			} else {
				framePage.onBack();
			}
		} else if (v == framePage.okBtn) {
			HashMap<String, Object> statistics9 = null;
			if (framePage.frameView.overlayItem != null) {
				Object obj = framePage.frameView.overlayItem.data;
				if (obj instanceof BaseRes) {
					BaseRes res = (BaseRes) obj;
					StatTracker.recordPage(res.m_tjId + "");
					// The credit key is built from the resource's m_id, so each material is
					// submitted under its own key.
					CreditsUtil.submitCreditsAsync("beauty_camera03t" + res.m_id, framePage.getContext(), R.integer.积分_首次使用新素材);
					if (obj instanceof FrameRes) {
						FrameRes res2 = (FrameRes) obj;
						MyBeautyStat.onUseFrame(String.valueOf(res2.m_tjId));
					} else if (obj instanceof FrameExRes) {
						FrameExRes res3 = (FrameExRes) obj;
						MyBeautyStat.onUseColorFrame(String.valueOf(res3.m_tjId), framePage.colorIndex);
					}
				}
			}

			MyBeautyStat.onClickByRes(2131823424);
			StatTracker.trackResId(framePage.getContext(), R.integer.修图_素材美化_相框_确认);

			// With no site attached nothing more happens after the statistics. With no frame
			// chosen, OK behaves like leaving.
			if (framePage.site != null) {
				if (framePage.curFrameId != 0) {
					Bitmap bmp = framePage.frameView.exportBitmap();
					statistics9 = new HashMap<>();
					statistics9.put("img", bmp);
					statistics9.putAll(framePage.getBackAnimParam());
					// m_cb takes priority: when it is set, the result map is built but not
					// delivered.
					if (framePage.m_cb != null) framePage.m_cb.OnOk(bmp);
					else framePage.site.onSiteResult(framePage.getContext(), statistics9);
				} else {
					framePage.onBack();
				}
			}
		} else if (v == framePage.colorBtn) {
			if (framePage.colorList == null) {
				framePage.colorList = FrameDataBuilder.getColorList();
			}

			if (framePage.colorLayout == null) {
				framePage.colorLayout = new ColorChangeLayoutV2(framePage.getContext());
				framePage.colorLayout.setColorData(framePage.colorList);
				// The picker is created once, added at the bottom with a height of
				// ScreenUtils.toPixel(320), and reused on later clicks.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.toPixel(320));
				lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				framePage.addView(framePage.colorLayout, lp);
				framePage.colorLayout.setItemOnClickListener(framePage.colorListener);
			}

			// The picker is first set to the current colour so colorIndex matches curColor before
			// the toggle.
			framePage.colorLayout.setSelectedColor(framePage.curColor);
			framePage.colorIndex = framePage.colorLayout.getSelectedPosition();
			// switchColorLayout receives the state before the flip: true while shown means hide,
			// false means show.
			framePage.switchColorLayout(framePage.colorLayoutShown, true);
			framePage.colorLayoutShown = !framePage.colorLayoutShown;

			if (framePage.colorLayoutShown) {
				MyBeautyStat.onClickByRes(2131823427);
			}
		}
	}
}
