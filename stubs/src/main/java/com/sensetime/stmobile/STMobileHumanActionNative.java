package com.sensetime.stmobile;

import android.content.res.AssetManager;

import com.sensetime.stmobile.model.STHumanAction;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the SenseTime STMobile face SDK's human-action detector, a native library
 * that is not served and not rebuilt. It loads the model files the app names from its assets
 * or a path (0 when the file opens, -1 when it doesn't), keeps the parameters it is given, and answers a
 * detection on a created instance with no face found: the SDK's face network is not here.
 */
public class STMobileHumanActionNative {
    private boolean created;
    private int subModels;
    private final java.util.Map<Integer, Float> params = new java.util.HashMap<>();

    public int createInstanceFromAssetFile(String modelName, int config, AssetManager assets) {
        created = assetExists(modelName, assets);
        return created ? 0 : -1;
    }

    /** The model from a file's path: 0 when the file is there, -1 when it isn't. */
    public int createInstance(String modelPath, int config) {
        created = modelPath != null && new java.io.File(modelPath).isFile();
        return created ? 0 : -1;
    }

    public int addSubModelFromAssetFile(String modelName, AssetManager assets) {
        if (!created || !assetExists(modelName, assets)) {
            return -1;
        }
        subModels++;
        return 0;
    }

    public int setParam(int type, float value) {
        if (!created) {
            return -1;
        }
        params.put(type, value);
        return 0;
    }

    public STHumanAction humanActionDetect(byte[] imageData, int imageFormat, long config, int rotate, int imageWidth, int imageHeight) {
        if (!created || imageData == null || imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        return new STHumanAction();
    }

    public void reset() {
    }

    public void destroyInstance() {
        created = false;
        subModels = 0;
        params.clear();
    }

    private static boolean assetExists(String name, AssetManager assets) {
        if (name == null || assets == null) {
            return false;
        }
        try (InputStream in = assets.open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
