/*
 * Builds the image list for the preview screen when next is clicked. Filled slots are read in
 * order up to the first empty one. A slot that already holds an Image keeps it; any other gets a
 * new Image whose size and rotation come from a bounds-only decode and, for JPEGs, the EXIF
 * orientation, cached per path. The list replaces the template's images, PreViewActivity starts
 * with the template and its index, and this activity finishes.
 */
package com.elnenor.musictemplate.album;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.view.View;

import com.elnenor.musictemplate.previewEdit.activity.PreViewActivity;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.elnenor.videotemplatelibs.xx.entity.GLFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.garmevio.tianutils.BitmapUtils;
import app.util.toast.ToastUtils2;

class NextClickListener extends TouchDragListener {

    final AlbumActivity activity;

    NextClickListener(AlbumActivity albumActivity) {
        super();
        this.activity = albumActivity;
    }

    @Override
    public void onClick(View view) {
        ToastUtils2.onEvent(activity, R.string.照片视频相册_相册点击下一步);
        ArrayList<Image> images = new ArrayList<>();
        Map<String, ImageInfo> map = new HashMap<>();
        for (int i = 0; i < activity.rhythmAdapter.getItems().size(); i++) {
            RhythmAdapter.RhythmSlot data = (RhythmAdapter.RhythmSlot) activity.rhythmAdapter.getItems().get(i);
            Image image;
            // Reading stops at the first empty slot, so photos after a gap are left out; slots A,
            // empty, B give only A.
            if (data.getPath() == null) break;

            if (data.getImage() == null) {
                image = new Image(data.getPath(), new GLFrame());
                ImageInfo info;
                // A path used in several slots is decoded once per click.
                if (map.containsKey(data.getPath())) {
                    info = map.get(data.getPath());
                } else {
                    info = new ImageInfo();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the header is read, so outWidth and outHeight are filled without
                    // loading pixels; if the file can't be decoded they stay -1 and outMimeType
                    // stays null.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(data.getPath(), options);

                    info.width = options.outWidth;
                    info.height = options.outHeight;
                    String mimeType = options.outMimeType;
                    if (mimeType != null && mimeType.equals("image/jpeg")) {
                        try {
                            ExifInterface exif = new ExifInterface(data.getPath());
                            String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
                            if (orientation != null && orientation.length() > 0) {
                                // Only the first element of the returned array is used as the
                                // rotation.
                                info.rotation = BitmapUtils.getRotationFromExif(Integer.parseInt(orientation))[0];
                            }
                        } catch (Throwable e) {
                            // If reading or parsing EXIF fails, rotation stays 0 and the slot is
                            // still added.
                            e.printStackTrace();
                        }
                    }
                    map.put(data.getPath(), info);
                }
                image.setWidth(info.width);
                image.setHeight(info.height);
                image.setRotate(info.rotation);
            } else {
                image = data.getImage();
            }
            images.add(image);
        }
        if (activity.musicTemplate != null) {
            activity.musicTemplate.images = images;
        }
        Intent intent = new Intent(activity, PreViewActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT hands any result this activity owes to PreViewActivity,
        // which matters because this activity finishes right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("musicTemplate", activity.musicTemplate);
        intent.putExtra("musicTemplateIndex", activity.templateIndex);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.translation_right_in, R.anim.translation_left_out);
    }

    /**
     * Cache of decoded size and rotation per path, kept only for one click.
     */
    class ImageInfo {
        int width;
        int height;
        int rotation;

    }
}
