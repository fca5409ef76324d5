/*
 * Background initialization of the still-image detector, run on its own thread for each init call.
 * Under the class-wide trackerLock it checks availability, creates the native detector and loads
 * the picture model with the image config. On success it sets initialized, applies the level as
 * the int parameter and sets ready. When the license check throws, only initAttempted is set; when
 * the check returns false, no flag changes and a later init tries again.
 */
package com.elnenor.tracker;

import com.sensetime.stmobile.STMobileHumanActionNative;

import java.util.Date;

class ImageTrackerInitTask implements Runnable {
    final ImageFaceTracker owner;
    final int level;

    ImageTrackerInitTask(ImageFaceTracker owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        synchronized (FaceTrackerBase.trackerLock) {
            // Checked under the lock, so a task queued behind one that succeeded does nothing.
            if (!owner.initialized) {
                boolean available = false;
                //检查license
                try {
                    available = owner.isAvailable(new Date().getTime());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    owner.initAttempted = true;
                }
                if (available && owner.actionNative == null) {
                    //创建检测类
                    try {
                        owner.actionNative = new STMobileHumanActionNative();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        owner.actionNative = null;
                    }
                    if (owner.actionNative != null) {
                        //从assets里加载mode文件
                        boolean loaded = owner.createInstanceFromAsset("M_SenseME_Face_Picture_5.3.3.model", ImageFaceTracker.imageConfig);
                        if (loaded) {
                            owner.initialized = true;
                            owner.setIntParam(level);
                            owner.ready = true;
                        }
                    }
                    // Marked as attempted whether or not the model loaded. Only a successful load
                    // sets initialized, so a later init still starts a new task.
                    owner.initAttempted = true;
                }
            }
        }
    }
}
