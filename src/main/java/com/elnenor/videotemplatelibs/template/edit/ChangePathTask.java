/*
 * Applies picked media paths to the activity's drawImages in pairs, then posts PostLoadTask to
 * redraw and end the loading state.
 */
package com.elnenor.videotemplatelibs.template.edit;

class ChangePathTask implements Runnable {
    final AbsTemplateEditActivity activity;
    final String[] paths;
    final int imageIndex;

    ChangePathTask(AbsTemplateEditActivity activity, String[] paths, int imageIndex) {
        this.activity = activity;
        this.paths = paths;
        this.imageIndex = imageIndex;
    }

    @Override
    public void run() {
        // Pairing stops at the shorter side: with 3 images and 2 paths, only the first two images
        // change.
        int limitSize = Math.min(activity.drawImages.size(), paths.length);
        for (int i = 0; i < limitSize; i++) {
            activity.drawImages.get(i).changPath(imageIndex, paths[i], activity.sizeConfig.selectedPosition, activity.sizeConfig.lastPosition);
        }

        activity.handler.postDelayed(new PostLoadTask(this), 0);
    }
}
