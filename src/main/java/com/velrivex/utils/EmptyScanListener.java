/*
 * Receives media-scan completion callbacks and ignores them, for callers that need a listener.
 */
package com.velrivex.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
	@Override
	public void onScanCompleted(String s, Uri uri) {

	}
}
