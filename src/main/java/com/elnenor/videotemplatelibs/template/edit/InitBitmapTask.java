/*
 * Loads the big bitmap of every image slot in the edit info, then posts ClearBitmapTask on the
 * fragment so it redraws through onSurfaceChanged.
 */
package com.elnenor.videotemplatelibs.template.edit;

class InitBitmapTask implements Runnable {
    final EditItemFr fragment;
    final DrawEditInfo info;

    InitBitmapTask(EditItemFr fragment, DrawEditInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        for(int i=0; i<info.drawImageData.size(); i++) {
            info.drawImageData.get(i).initBigBitmap();
        }

        fragment.post(new ClearBitmapTask(this));
    }
}
