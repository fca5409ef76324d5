/*
 * Handles the page's two title buttons. The left one logs a statistic and then either asks for
 * confirmation or goes back; the right one logs a statistic and confirms the preview result.
 */
package cn.garmevio.rise;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

class RiseClickHandler extends ScaleTouchListener {
	final RisePage page;

	RiseClickHandler(RisePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
				if(v == page.leftButton)
				{
					MyBeautyStat.onClickByRes(2131823297);
					// Ask for confirmation before leaving when the preview has unsaved changes
					if(page.preview != null && page.preview.isModified())
					{
						page.showDialog(new CloudAlbumCallback(this));
					}
					else
					{
						page.onBack();
					}
				}
				else if(v == page.rightButton)
				{
					MyBeautyStat.onClickByRes(2131823296);
					page.confirmPreviewResult();
				}
			}
	}
