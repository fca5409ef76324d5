/*
 * Handles the dialog's save button. It dismisses the dialog, requires login through
 * CircleLoginFacade, and then either reports that the file already exists or saves the image on a
 * new thread.
 */
package com.velrivex.ctrls.photoview;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.garnefen.circle.CircleLoginFacade;

import java.io.File;

class SaveClickListener implements View.OnClickListener {
    final NewPhotoView owner;
    final BottomDialog dialog;

    SaveClickListener(NewPhotoView owner, BottomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (CircleLoginFacade.checkLoginById(owner.getContext(), R.integer.查看大图保存图片)) {
            String saveFile = owner.buildSavePath(owner.data);
            // buildSavePath always ends the path in .gif or .jpg, so the extension test passes and
            // whether the file exists decides the branch.
            if (new File(saveFile).exists() && (saveFile.toLowerCase().lastIndexOf(".jpg") != -1 || saveFile.toLowerCase().lastIndexOf(".jpeg") != -1 || saveFile.toLowerCase().lastIndexOf(".png") != -1 || saveFile.toLowerCase().lastIndexOf(".gif") != -1)) {
                Toast.makeText(owner.getContext(), "图片已存在" + saveFile, Toast.LENGTH_SHORT).show();
            } else {
                // ImageSaver receives the page's raw data, a url string or a Bitmap, and reports
                // back through SaveCallback.
                new Thread(new ImageSaver(owner.getContext(), owner.data, saveFile, new SaveCallback(this, saveFile))).start();
            }
        }
    }
}
