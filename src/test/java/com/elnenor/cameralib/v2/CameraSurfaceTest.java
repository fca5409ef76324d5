package com.elnenor.cameralib.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A texture that its owner keeps goes on delivering frames to the owner's listener after the camera lets it go. */
@RunWith(RobolectricTestRunner.class)
public class CameraSurfaceTest {
    @Test
    public void aKeptTextureStillDeliversFramesAfterClearAll() throws Exception {
        SurfaceTexture texture = new SurfaceTexture(0);
        int[] frames = {0};
        texture.setOnFrameAvailableListener(t -> frames[0]++);

        new CameraSurface(texture).clearAll();
        // A frame comes in as the native side posts it.
        Method post = SurfaceTexture.class.getDeclaredMethod("postEventFromNative", WeakReference.class);
        post.setAccessible(true);
        post.invoke(null, new WeakReference<>(texture));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, frames[0]);
    }
}
