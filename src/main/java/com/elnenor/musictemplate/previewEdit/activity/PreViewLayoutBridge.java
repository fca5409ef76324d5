/*
 * Turns preview-layout UI events into calls on PreViewActivity and its player view, sharing state
 * through the activity's fields. onSaveLoadingShown sets composing and starts the export; while
 * composing, a toolbar back press cancels by interrupting the export thread, and exportIdle, set
 * by ExportListener on cancel, gates toolbar clicks. Leaving for the album or transition page
 * passes the current musicData along and forwards the result.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.content.Intent;

import com.elnenor.musictemplate.album.AlbumActivity;
import com.elnenor.musictemplate.previewEdit.view.preview.PreViewLayout;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;

class PreViewLayoutBridge implements PreViewLayout.PreViewLayoutListener
{
    final PreViewActivity activity;

    PreViewLayoutBridge(PreViewActivity activity) {this.activity = activity;}

    @Override
    public void onRatioSelected(PictureRatio pictureRatio)
    {
        // The ratio goes to the player's frame size, the current data and the activity field, so a
        // newly selected template takes it over in onMusicSelected.
        activity.playerView.setFrameSizeType(pictureRatio);
        activity.musicData.setRatio(pictureRatio);
        activity.ratio = pictureRatio;
    }

    @Override
    public void onBottomHidden()
    {
        // The adjusting is done: the picture list goes and the player re-applies the current
        // template (showBottomViews makes it the pending one).
        activity.showBottomViews();
    }

    @Override
    public boolean canToolbarClick()
    {
        // Saving is allowed only while no compose runs.
        return activity.exportIdle;
    }

    @Override
    public void onPlayStarted()
    {
        activity.refreshPlayState();
    }

    @Override
    public void onEnterEdit()
    {
        // The album page gets the current data and template index; FLAG_ACTIVITY_FORWARD_RESULT
        // sends its result to whoever started this activity, and this page finishes with a slide
        // transition.
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("musicTemplate", activity.musicData);
        intent.putExtra("musicTemplateIndex", activity.templateIndex);
        intent.putExtra("music_from", true);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.translation_right_in, R.anim.translation_left_out);
        activity.onPageLeave();
    }

    @Override
    public void onSaveLoadingShown()
    {
        // The flag is set before startExport so that onToolbarLeftClick takes the cancel path.
        activity.lastBackTime = System.currentTimeMillis();
        activity.composing = true;
        activity.startExport();
    }

    @Override
    public void onMusicPanelHidden()
    {
        // Loading shows while the player reloads the current data.
        activity.previewLayout.setLoading(true);
        activity.playerView.setRhythmData(activity.musicData);
    }

    @Override
    public void onMusicPanelShown()
    {
        // Same forwarding as onEnterEdit, but to the transition page; TransitionActivity later
        // starts a fresh PreViewActivity with the edited data.
        Intent intent = new Intent(activity, TransitionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("musicTemplate", activity.musicData);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public boolean onPreviewHidden()
    {
        // pauseRequested is recorded so that PlayerStateBridge.onPause also pauses the preview;
        // onPreviewShown clears it.
        activity.pauseRequested = true;
        activity.pausePreview();
        return false;
    }

    @Override
    public void onToolbarLeftClick()
    {
        // A back press on the toolbar does nothing while the bottom panel is shown; otherwise it
        // cancels a running compose or shows the exit dialog.
        if (!activity.previewLayout.isBottomLayoutShown())
        {
            if (activity.composing)
            {
                // The thread may be null; the cleanup below runs either way.
                if (activity.exportThread != null) activity.exportThread.interrupt();
                // The frame view is released, the views are reset and composing is cleared, so a
                // second press shows the dialog instead.
                activity.playerView.releaseFrameView();
                activity.previewLayout.resetViews();
                activity.composing = false;
            }
            else activity.previewLayout.showDialog();
        }
    }

    @Override
    public boolean onPreviewShown()
    {
        activity.pauseRequested = false;
        activity.resumePreview();
        return true;
    }

    @Override
    public void onReset()
    {
        activity.pauseOnBack();
    }

    @Override
    public void onBottomTabSelected(int i)
    {
        if (activity.playerView != null)
        {
            activity.playerView.setImageIndexInAdjustMode(i);
        }
    }

    @Override
    public void onEffectScaleChanged(int i, float v, float v1)
    {
        if (activity.playerView != null)
        {
            // Index 0 applies v as the swept angle with scale type 1 and replays, 1 sets the
            // progress ratio to v1, and 2 pauses and rewinds the ratio to 0; any other index does
            // nothing.
            switch (i)
            {
                case 0:
                    activity.playerView.setSweptAngle(v);
                    activity.playerView.setScaleType(1);
                    activity.playerView.replay();
                    break;
                case 1:
                    activity.playerView.setProgressRatio(v1);
                    break;
                case 2:
                    activity.playerView.pause();
                    activity.playerView.setProgressRatio(0f);
            }
        }
    }

    @Override
    public void onEffectToggled(int i, boolean b, float v1)
    {
        if (activity.playerView != null)
        {
            // Uses the same three indices as onEffectScaleChanged, but case 0 resets the angle to
            // 0 and picks scale type 1 when b is true and 2 when it is false.
            final int scaleType = b ? 1 : 2;
            switch (i)
            {
                case 0:
                    activity.playerView.setSweptAngle(0);
                    activity.playerView.setScaleType(scaleType);
                    activity.playerView.replay();
                    break;
                case 1:
                    activity.playerView.setProgressRatio(v1);
                    break;
                case 2:
                    activity.playerView.pause();
                    activity.playerView.setProgressRatio(0f);
            }
        }
    }

    @Override
    public void onSeekProgress(float v)
    {
        activity.seekToProgress(v);
    }

    @Override
    public void onSeekFinished()
    {
        activity.resumePlayer();
    }

    @Override
    public void onExitEdit()
    {
        // The pictures' adjusting: the player shows the current picture over the picture list.
        activity.openImageList();
    }

    @Override
    public void onRandomClicked()
    {
        activity.switchTransition();
    }

    @Override
    public void onSpecialEffectEnabled(boolean b)
    {
        activity.setEditMode(b);
    }

    @Override
    public void onMusicSelected(MusicRhythmData musicRhythmData, Integer integer)
    {
        // The new template keeps the current images and ratio, is trimmed by the activity, shown
        // in the adjust view and parked as pendingData, which PlayerStateBridge.onPause installs
        // when needResume is set; the static musicChanged flag is set before applyMode(true).
        activity.templateIndex = integer;
        musicRhythmData.images = activity.musicData.images;
        musicRhythmData.setRatio(activity.ratio);
        PreViewActivity.musicChanged = true;
        activity.trimImages(musicRhythmData);
        activity.previewLayout.bottomLayout.adjustPictureView.setData(musicRhythmData);
        activity.pendingData = musicRhythmData;
        activity.applyMode(true);
    }

    @Override
    public void onToolbarRightClick()
    {
        // The random animation stops and loading is turned off before the save starts.
        activity.previewLayout.bottomLayout.musicSelectView.stopRandomAnimation();
        activity.previewLayout.setLoading(false);
        activity.startSave();
    }
}
