/*
 * Implements VideoMarker and only keeps a reference to its BeautyVideoPageV3 page.
 */
package cn.garmevio.lightApp06;

import cn.garmevio.video.VideoMarker;

class VideoPageHolder implements VideoMarker
{
	final BeautyVideoPageV3 page;

	VideoPageHolder(BeautyVideoPageV3 page)
	{
		this.page = page;
	}
}
