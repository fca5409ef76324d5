/*
 * Applies one message-center message to CloudAlbumFolderFrame, chosen by messageType, with
 * resultObj set to args[0] when present and null otherwise. Query and fetch results are appended
 * to frame.folderList rather than replacing it, and are then shown. Failures either trigger
 * relogin or show a toast, and message types not listed are ignored.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.cloudAlbum.CloudAlbumPage;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.model.TransferCounters;
import cn.garmevio.cloudalbumlibs.task.MessageCenter;

import java.util.ArrayList;

import my.zaldeZo.R;

class FolderMessageRunnable implements Runnable {

    final CloudAlbumFolderFrame frame;
    final Object[] args;
    final int messageType;

    FolderMessageRunnable(CloudAlbumFolderFrame frame, Object[] args, int messageType) {
        this.frame = frame;
        this.args = args;
        this.messageType = messageType;
    }

    @Override
    public void run() {
        Object resultObj = null;
        if (args != null && args.length > 0) {
            resultObj = args[0];
        }
        if (messageType == MessageCenter.MSG_QUERY_OK) {
            frame.hideLoading();
            if (resultObj != null) {
                frame.folderList.addAll((ArrayList<AlbumInfo>) resultObj);
                // The upload cell becomes visible only when the list holds more than one entry
                // after appending: an empty list plus one album gives size 1 and leaves the cell
                // as it was.
                if (frame.folderList.size() > 1) {
                    frame.uploadCell.setVisibility(View.VISIBLE);
                }
            }
            frame.updateFolderList(false);
        }
        else if (messageType == MessageCenter.MSG_QUERY_FAIL) {
            frame.loadingDialog.dismiss();
            // resultObj must be a String or null here because of the cast; only the exact text
            // multiUserLogin leads to relogin, and anything else shows the network error toast.
            if (resultObj != null && ((String) resultObj).equals("multiUserLogin")) {
                frame.relogin();
            }
            else {
                Toast.makeText(frame.getContext(), frame.getResources().getString(R.string.cloudalbum_network_error),
                        Toast.LENGTH_SHORT).show();
            }
        }
        else if (messageType == MessageCenter.MSG_QUERY_PAGED_OK) {
            frame.hideLoading();
            if (resultObj != null) {
                frame.folderList.addAll((ArrayList<AlbumInfo>) resultObj);
            }
            frame.updateFolderList(true);
        }
        else if (messageType == MessageCenter.MSG_QUERY_PAGED_FAIL) {
            // A paged failure only stops the refresh indicator; the loading dialog is left alone.
            frame.refreshLayout.setRefreshing(false);
            if (resultObj != null && ((String) resultObj).equals("multiUserLogin")) {
                frame.relogin();
            }
            else {
                Toast.makeText(frame.getContext(), frame.getResources().getString(R.string.cloudalbum_refresh_failed), Toast.LENGTH_SHORT).show();
            }
        }
        else if (messageType == MessageCenter.MSG_FETCH_OK) {
            // This needs a non-null first argument; the whole list is then given to the adapter
            // and the menu is hidden, without calling updateFolderList.
            if (resultObj != null) {
                frame.hideLoading();
                if (args.length > 0) {
                    ArrayList<AlbumInfo> infos = (ArrayList<AlbumInfo>) resultObj;
                    if (infos != null) {
                        frame.folderList.addAll(infos);
                    }
                    frame.adapter.setFolders(frame.folderList);
                    frame.hideMenu();
                }
            }
        }
        else if (messageType == MessageCenter.MSG_DELETE_OK) {
            // Stores the counters on the page, which must be a CloudAlbumPage for the cast to
            // succeed.
            if (args.length > 0) {
                TransferCounters counters = (TransferCounters) args[0];
                ((CloudAlbumPage) frame.page).transferCounters = counters;
            }
        }
    }
}
