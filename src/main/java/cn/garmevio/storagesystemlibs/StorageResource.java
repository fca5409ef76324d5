/*
 * ResourceManager rooted at AbsStorageService.m_tempDir; init is empty, so the superclass
 * constructor does all setup.
 */
package cn.garmevio.storagesystemlibs;

import android.content.Context;

import cn.garmevio.resource.ResourceManager;

public class StorageResource extends ResourceManager {

    public StorageResource(Context context) {
        super(context, AbsStorageService.m_tempDir);
    }

    @Override
    protected void init(Context context) {
    }
}
