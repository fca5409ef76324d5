/*
 * Deletes the file behind each evicted history entry, which must be a path String; null entries
 * and files that no longer exist are ignored.
 */
package cn.garmevio.mosaic;

import cn.garmevio.tianutils.FrameHistory;

import java.io.File;

class MosaicFileDeleteCallback implements FrameHistory.EvictionListener {
	private final MosaicPage page;

	MosaicFileDeleteCallback(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onEvicted(Object image) {
		if(image != null) {
			File file = new File((String)image);
			if(file.exists()) {
				file.delete();
			}
		}
	}
}
