/*
 * Handles the create-album frame's two action-bar buttons: index 0 cancels and index 1 checks the
 * typed name, then saves or creates the album. Every step reads and writes the owning frame's
 * fields, so the frame's listener, page, name input and album info must be set before a click
 * arrives. A confirmed name is trimmed and refused when empty or already among the frame's folder
 * names. Otherwise it is saved through the page, unless it is in the shortcut list; then it is
 * created in new-album mode or saved as an edit.
 */
package cn.garmevio.cloudAlbum.frame;

import android.content.Context;
import android.widget.Toast;

import cn.garmevio.cloudalbumlibs.BaseCreateAlbumFrame;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.view.ActionBar;

import java.util.Arrays;

import my.zaldeZo.R;

//inner class for click handling of action bar
class CreateAlbumActionListener extends ActionBar.OnActionClickListener
{
    CreateAlbumActionListener(CreateCloudAlbumFrame owner, Context c)
    {
        frame = owner;
        context = c;
    }

    @Override
    public void onActionClick(int i)
    {
        // Index 0 is cancel and index 1 is confirm; any other index does nothing.
        if (i == 0)
        {
            frame.listener.onActionCancel(context);
            frame.page.setOnCreateAlbumCallback(null);

            frame.dismissToast();
        }
        else if (i == 1)
        {
            // In edit mode the listener gets no confirm notice, so it hears confirms only for new
            // albums.
            if (frame.route != BaseCreateAlbumFrame.Route.EDIT_ALBUM)
            {
                frame.listener.onActionConfirm(context);
            }

            // The folder names are refreshed before the duplicate check below reads them.
            frame.refreshFolderNames();
            frame.hideKeyboard();
            // Trimming means input "  Trip " is stored as "Trip", and an input of only spaces
            // becomes empty and gets the empty-name toast.
            frame.folderName = frame.nameInput.getText().toString().trim();

            if (frame.folderName.length() > 0)
            {
                // A name already in folderNames is refused with a short toast, and nothing is
                // saved.
                if (frame.folderNames.contains(frame.folderName))
                {
                    Toast.makeText(frame.context, frame.getResources().getString(R.string.cloudalbum_name_exists), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Names outside the shortcut list go straight to the page in both routes, with
                    // the name copied into albumInfo2's location.
                    if (!Arrays.asList(frame.shortCutAlbumNames).contains(frame.folderName))
                    {
                        frame.albumInfo2.setLocation(frame.folderName);
                        frame.page.saveAlbum(frame.albumInfo2, frame.route);
                    }
                    else
                    {
                        // A shortcut name looks up its create time from the frame before the route
                        // decides how it is used.
                        String createTimes = frame.getCreateTimes(frame.folderName);
                        if (frame.route != BaseCreateAlbumFrame.Route.EDIT_ALBUM)
                        {
                            // isBusy stops a second create while one is running;
                            // CreateAlbumResultRunnable clears it when the result is handled.
                            if (!frame.isBusy)
                            {
                                frame.isBusy = true;
                                frame.waitDialog.show();

                                frame.createAlbum(frame.folderName, createTimes);
                            }
                        }
                        else if (frame.route == BaseCreateAlbumFrame.Route.EDIT_ALBUM)
                        {
                            // Edit mode compares the raw, untrimmed input with the original name,
                            // so "Trip " counts as changed from "Trip" even though the trimmed
                            // name is the same.
                            String folders = frame.nameInput.getText().toString();
                            if (!folders.equals(frame.originalFolderName))
                            {
                                // A renamed album is saved as a new AlbumInfo, so albumInfo2 is
                                // left unchanged and only the fields copied below carry over. Its
                                // create time comes from the untrimmed name.
                                AlbumInfo albumNew = new AlbumInfo();
                                String createTime = frame.getCreateTimes(folders);
                                albumNew.setCreateTime(createTime);
                                albumNew.setDescription(frame.albumInfo2.getDescription());
                                albumNew.setLocation(folders);
                                albumNew.setSizeText(frame.albumInfo2.getSizeText());
                                albumNew.setExtension(frame.albumInfo2.getExtension());
                                albumNew.setAlbumName(frame.albumInfo2.getAlbumName());

                                frame.page.saveAlbum(albumNew, BaseCreateAlbumFrame.Route.EDIT_ALBUM);
                            }
                            else
                            {
                                // An unchanged name reuses albumInfo2, with its location set to
                                // the trimmed name.
                                frame.albumInfo2.setLocation(frame.folderName);
                                frame.page.saveAlbum(frame.albumInfo2, BaseCreateAlbumFrame.Route.EDIT_ALBUM);
                            }
                        }
                    }
                }
            }
            else
            {
                Toast.makeText(frame.context, frame.getResources().getString(R.string.cloudalbum_name_empty), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private final CreateCloudAlbumFrame frame;
    private final Context context;
}
