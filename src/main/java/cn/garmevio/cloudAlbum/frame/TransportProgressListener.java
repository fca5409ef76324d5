/*
 * Passes every count reported by a TransportAdapter to
 * CloudAlbumTransportFrame.onTransportCountChanged for the frame given at construction.
 */
package cn.garmevio.cloudAlbum.frame;

import cn.garmevio.cloudalbumlibs.adapter.TransportAdapter;

class TransportProgressListener implements TransportAdapter.OnCountChangedListener {

	final CloudAlbumTransportFrame transportFrame;

	TransportProgressListener(CloudAlbumTransportFrame frame) {
		this.transportFrame = frame;
	}

	@Override
	public void onCountChanged(int count) {
		CloudAlbumTransportFrame.onTransportCountChanged(this.transportFrame, count);
	}
}
