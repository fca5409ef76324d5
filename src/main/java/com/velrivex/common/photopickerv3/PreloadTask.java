/*
 * Runs FaceCompositor.releaseCache when executed as a task.
 */
package com.velrivex.common.photopickerv3;

final class PreloadTask implements Runnable
{
    @Override
    public void run()
    {
        FaceCompositor.releaseCache();
    }
}
