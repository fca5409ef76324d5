/*
 * Restarts transfers held back for wifi when the network monitor reports type 1, by asking the
 * transport manager to resend its held uploads and its waiting downloads.
 */
package cn.garmevio.cloudAlbum;

import cn.garmevio.utils.NetworkMonitor;

class ConnectivityListener implements NetworkMonitor.NetworkListener {

    final TransportManager manager;

    ConnectivityListener(TransportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNetworkChanged(int netType) {
        // pending transfers are restarted only for network type 1
        if (netType == 1) {
            if (manager.getFolderUploadCount() != 0) {
                manager.resumeUploads();
            }
            // Checked apart from the uploads, so one network change can restart both kinds.
            if (!manager.waitingList.isEmpty()) {
                manager.resumeWaitingUploads();
            }
        }
    }

}
