/*
 * Shows an album's photos full size through the base class and hands its actions to the owning
 * list frame and shared services. Moves go to list.openMove, downloads are queued in
 * TransportManager under the album's location, the progress shows a wait dialog, and the
 * credentials come from the list's session. While the frame is open and the session is a
 * CloudAlbumPage, pageListener hears page reloads. onCleared removes that listener and takes the
 * frame out of its parent.
 */
package cn.garmevio.cloudAlbum.frame;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.cloudAlbum.CloudAlbumEvents;
import cn.garmevio.cloudAlbum.CloudAlbumMessages;
import cn.garmevio.cloudAlbum.CloudAlbumPage;
import cn.garmevio.cloudAlbum.TransportManager;
import cn.garmevio.cloudalbumlibs.AbsAlbumBigImgFrame;
import cn.garmevio.cloudalbumlibs.model.CloudPhotoItem;
import cn.garmevio.cloudalbumlibs.parser.FolderInfo;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * An album's photo in full (a pager over the album's photos, opened at the one tapped): delete,
 * download to the device, move to another album.
 */
public class CloudAlbumBigImgFrame extends AbsAlbumBigImgFrame {

    /**
     * The list frame that opened this one; it supplies the session, the album and the move screen.
     */
    final CloudAlbumListFrame list;
    final WaitAnimDialog waitDialog;
    final BigImgPageListener pageListener = new BigImgPageListener(this);

    public CloudAlbumBigImgFrame(Context context, CloudAlbumListFrame list, List<CloudPhotoItem> photos, int position) {
        super(context, list, photos, position, new CloudAlbumEvents());
        this.list = list;
        waitDialog = new WaitAnimDialog((Activity) context);
        // Runs after the super constructor and the wait dialog, so the base class's parameters are
        // set up with the dialog in place.
        initParams();
        // Registered only for a CloudAlbumPage session; onCleared removes it under the same check.
        if (list.session instanceof CloudAlbumPage) {
            ((CloudAlbumPage) list.session).addPageLoadListener(pageListener);
        }
    }

    /** The album was read again (an upload is done): its pages are made again. */
    void refresh() {
        ((androidx.viewpager.widget.ViewPager) findViewById(my.zaldeZo.R.id.viewPager)).getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void moveTo(String albumId, String photoId) {
        // albumId is not used; only the photo id goes to the list frame, which adds the move frame
        // on top.
        list.openMove(photoId);
    }

    /** Downloads the photo into the cloud album's folder on the device. */
    @Override
    protected void loadPhoto(CloudPhotoItem photo) {
        List<CloudPhotoItem> one = new ArrayList<>();
        one.add(photo);
        // Queued as a one-item list, with the album's location as the target folder name.
        TransportManager.getInstance(getContext()).enqueueDownload(one, list.albumInfo.getLocation());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        waitDialog.dismiss();
        if (list.session instanceof CloudAlbumPage) {
            ((CloudAlbumPage) list.session).removePageLoadListener(pageListener);
        }
        // Removes itself from its parent only after the dialog is dismissed and the listener
        // removed.
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void showProgress() {
        waitDialog.show();
    }

    @Override
    protected void hideProgress() {
        waitDialog.dismiss();
    }

    @Override
    protected String getUserId() {
        return list.session.getUserId();
    }

    @Override
    protected String getAccessToken() {
        return list.session.getAccessToken();
    }

    @Override
    protected FolderInfo getIAlbum() {
        // A new CloudAlbumMessages is made on each call.
        return new CloudAlbumMessages(getContext());
    }
}
