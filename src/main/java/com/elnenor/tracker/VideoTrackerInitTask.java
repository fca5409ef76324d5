/*
 * Background initialization of the camera detector, run on its own thread for each init call.
 * Under trackerLock, which it shares with the image init, it checks availability, creates the
 * native detector and loads the video model. On success it marks initialized and adds each
 * optional sub-model found at the asset root, ORing that model's flags into videoDetectConfig. It
 * then applies the level, plus a float parameter when the extra model loaded, and finally sets
 * ready. When the license check throws, only initAttempted is set; when the check returns false,
 * no flag changes and a later init tries again.
 */
package com.elnenor.tracker;

import com.sensetime.stmobile.STMobileHumanActionNative;

import java.util.Date;

class VideoTrackerInitTask implements Runnable {
    final VideoFaceTracker owner;
    final int level;

    VideoTrackerInitTask(VideoFaceTracker owner, int level) {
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
                        boolean loaded = owner.createInstanceFromAsset("M_SenseME_Face_Video_5.3.3.model", owner.modelConfig);
                        if (loaded) {
                            // Set before the sub-models load, but frames are still rejected until
                            // ready is set at the end.
                            owner.initialized = true;
                            String[] allModels = null;
                            try {
                                // A listing failure is printed and leaves allModels null, which
                                // skips both sub-models but keeps the base model usable.
                                allModels = owner.context.getAssets().list("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            boolean addExtra = false;
                            if (allModels != null) {
                                if (owner.containsAsset(allModels, "M_SenseME_Face_Extra_5.5.0.model")) {
                                    // The flag bits are added only if the sub-model was both
                                    // present and loaded; addExtra also decides whether the float
                                    // parameter below is set.
                                    addExtra = owner.addSubModelFromAsset("M_SenseME_Face_Extra_5.5.0.model");
                                    if (addExtra) {
                                        owner.videoDetectConfig |= 0x1000000L;
                                    }
                                }
                                if (owner.containsAsset(allModels, "M_SenseME_Iris_1.10.1.model")) {
                                    if (owner.addSubModelFromAsset("M_SenseME_Iris_1.10.1.model")) {
                                        owner.videoDetectConfig = owner.videoDetectConfig | 0x6000000L;
                                    }
                                }
                            }
                            // Runs whether or not any sub-model loaded.
                            owner.setIntParam(level);
                            if (addExtra) {
                                owner.setFloatParam(1.0f);
                            }
                            owner.ready = true;
                        }
                    }
                    // Marked as attempted even when the model failed to load.
                    owner.initAttempted = true;
                }
            }
        }
    }
}
