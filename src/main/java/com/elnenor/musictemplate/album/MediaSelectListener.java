/*
 * Handles a tap on a grid photo. The photo's path goes into the selected rhythm slot, the
 * selection moves to the first slot that is still empty, and the next button is refreshed. A copy
 * of the tapped thumbnail, shown in the activity's previewImage, then flies from the cell's screen
 * position to the filled slot while it shrinks and fades. SizeAnimatorUpdateListener drives the
 * size, and AnimationEndListener refreshes the selected slot once the flight ends.
 */
package com.elnenor.musictemplate.album;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import cn.garmevio.paging.model.Media;

import com.elnenor.videotemplatelibs.R;

import app.util.toast.ToastUtils2;

class MediaSelectListener implements MediaGridAdapter.OnMediaClickListener {

    final AlbumActivity activity;

    MediaSelectListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onMediaClick(@NonNull AlbumCell view, int position, @NonNull Media data) {
        ToastUtils2.onEvent(activity, R.string.照片视频相册_选择照片);
        // sel is read before the selection moves, so the repaint and the flight target both use
        // the slot that got the photo.
        final int sel = activity.rhythmAdapter.getSelectedPosition();
        RhythmAdapter.RhythmSlot s = (RhythmAdapter.RhythmSlot) activity.rhythmAdapter.getItem(sel);
        if (s != null) {
            s.setPath(data.path);
            activity.rhythmAdapter.notifyItemChanged(sel);

            //移动到下一个空的地方
            for (int i = 0; i < activity.rhythmAdapter.getItems().size(); i++) {
                RhythmAdapter.RhythmSlot slot = (RhythmAdapter.RhythmSlot) activity.rhythmAdapter.getItems().get(i);
                // The scan starts at index 0, so a gap left by a removal wins over later empty
                // slots; if no slot is empty the selection stays on sel.
                if (slot.getPath() == null) {
                    activity.rhythmAdapter.selectPosition(i);
                    break;
                }
            }
            activity.updateNextButton();

            //开始动画
            //获取目标位置
            int size = activity.rhythmData.itemWidth;
            int width = activity.previewImage.getWidth();

            // Each run ends with alpha at 0, so the view is reset before it is reused.
            activity.previewImage.setScaleX(1.0f);
            activity.previewImage.setScaleY(1.0f);
            activity.previewImage.setAlpha(1.0f);
            activity.previewImage.setImageDrawable(view.getImageDrawable());

            int[] location1 = new int[2];
            view.getLocationOnScreen(location1);

            int[] location2 = activity.rhythmAdapter.getItemLocation(sel);

            AnimatorSet set = new AnimatorSet();

            //尺寸变化
            ValueAnimator va1 = ValueAnimator.ofFloat(0, 1);
            va1.setDuration(250);
            va1.addUpdateListener(new SizeAnimatorUpdateListener(MediaSelectListener.this));

            //x移动动画
            ObjectAnimator translationX = ObjectAnimator.ofFloat(activity.previewImage, "translationX", location1[0], location2[0]);
            translationX.setDuration(250);

            //y移动动画
            ObjectAnimator translationY = ObjectAnimator.ofFloat(activity.previewImage, "translationY", location1[1], location2[1]);
            translationY.setDuration(250);

            //alpha动画
            ObjectAnimator alpha = ObjectAnimator.ofFloat(activity.previewImage, "alpha", 1.0f, 0f);
            alpha.setDuration(50);
            // The fade covers the last 50 ms of the 250 ms flight, from 200 ms to 250 ms.
            alpha.setStartDelay(200);

            set.playTogether(va1, translationX, translationY, alpha);
            set.start();
            set.addListener(new AnimationEndListener(MediaSelectListener.this));
        }
    }
}
