/*
 * Handles the reply to a delete request for a settings frame. It first dismisses the frame's wait
 * dialog. On MSG_DELETE_OK it reads a TransferCounters from args[0] and redraws the storage view's
 * texts and progress bar. On MSG_DELETE_FAIL it shows a network-error toast, and any other code
 * only dismisses the dialog.
 */
package cn.garmevio.cloudAlbum.frame;

import android.widget.Toast;

import cn.garmevio.cloudalbumlibs.task.MessageCenter;
import cn.garmevio.cloudalbumlibs.model.TransferCounters;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import my.zaldeZo.R;

class StorageUpdateTask implements Runnable {

	final CloudAlbumSettingFrame settingFrame;
	final int msgWhat;
	final Object[] args;

	StorageUpdateTask(CloudAlbumSettingFrame frame, int what, Object[] as) {
		this.settingFrame = frame;
		this.msgWhat = what;
		this.args = as;
	}

	@Override
	public void run() {
		this.settingFrame.waitDialog.dismiss();
		if (this.msgWhat == MessageCenter.MSG_DELETE_OK) {
			if (this.args.length > 0) {
				TransferCounters transferCounters = (TransferCounters) this.args[0];
				long uploaded = transferCounters.getUploaded();
				long total = transferCounters.getTotal();
				long elapsed = transferCounters.getElapsed();
				long useSize = total - uploaded;
				double GB = useSize / 1024.0 / 1024.0 / 1024;
				double MB = useSize / 1024.0 / 1024;
				// Locale.US fixes the decimal point as '.', so parseDouble can read the text back.
				// For example, 1.26 GB formats to 1.3 and is shown as 1.3GB.
				DecimalFormat df = new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US));
				double GB_value = Double.parseDouble(df.format(GB));
				double MB_value = Double.parseDouble(df.format(MB));
				this.settingFrame.storageView.setTotalStorageText(elapsed + "GB");
				// Usage above 0.512 GB is shown in GB, otherwise in MB; for example, 600 MB of use
				// is 0.586 GB and shows as 0.6GB.
				if (GB > 0.5 * 1.024) {
					this.settingFrame.storageView.setCurrentStorageText(GB_value + "GB");
				} else {
					if (MB > 1) {
						this.settingFrame.storageView.setCurrentStorageText(MB_value + "MB");
					} else if (MB > 0 && MB <= 1) {
						// Any use up to 1 MB reads 1MB, so a small non-zero use never shows as
						// 0MB.
						this.settingFrame.storageView.setCurrentStorageText("1MB");
					} else {
						this.settingFrame.storageView.setCurrentStorageText("0MB");
					}
				}

				double percent = ((double) useSize / total) * 100;
				int progress = 0;
				// Below 1%, any use gets progress 1 so the bar is not empty; for example, 5 bytes
				// of 1000 is 0.5% and gives 1.
				if (percent < 1) {
					progress = (useSize > 0) ? 1 : 0;
				} else {
					progress = (int) Math.round(percent);
				}
				this.settingFrame.storageView.getmProgressBar().setProgress(progress);
			}
		} else if (this.msgWhat == MessageCenter.MSG_DELETE_FAIL) {
			Toast.makeText(this.settingFrame.getContext(), this.settingFrame.getResources().getString(R.string.cloudalbum_network_error), Toast.LENGTH_SHORT).show();
		}
	}
}
