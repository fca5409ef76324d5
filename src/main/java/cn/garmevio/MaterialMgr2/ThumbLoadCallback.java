/*
 * MaterialConfig fetch listener used by ImageLoader.loadResAsync: on success it posts the task's
 * key to the loader's background handler for decoding, unless clear(true) has nulled it. Failure
 * and progress are ignored, so a failed task stays pending until evicted or cleared.
 */
package cn.garmevio.MaterialMgr2;

import android.os.Message;

import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

class ThumbLoadCallback implements ResourceManager.LoadListener {
    final ImageLoader owner;
    final String key;

    ThumbLoadCallback(ImageLoader owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onSuccess(int id, ResourceItem info) {
        if (owner.loadHandler != null) {
            Message message = owner.loadHandler.obtainMessage();
            message.obj = key;
            owner.loadHandler.sendMessage(message);
        }
    }

    @Override
    public void onFail(int id, ResourceItem info) {
    }

    @Override
    public void onProgress(int id, ResourceItem info, int percent) {
    }
}
