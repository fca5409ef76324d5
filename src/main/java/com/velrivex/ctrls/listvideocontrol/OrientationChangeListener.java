/*
 * Feeds orientation sensor readings to a ListVideoViewAli, which maps each reading to a rotation
 * in computeRotation.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationChangeListener extends OrientationEventListener
{

    final ListVideoViewAli view;

    OrientationChangeListener(ListVideoViewAli alivideoView, Context context, int orientationSensorDelay)
    {
        super(context, orientationSensorDelay);
        view = alivideoView;
    }

    @Override
    public void onOrientationChanged(int orientation)
    {
        // ORIENTATION_UNKNOWN is reported while the device lies flat, and it is ignored.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
        {
            return;
        }
        int newRotation = view.computeRotation(orientation);
        // Animating only on a change and then recording the new value keeps repeated readings in
        // the same range from restarting the animation.
        if (view.rotation != newRotation)
        {
            view.animateRotation(newRotation);
            view.rotation = newRotation;
        }
    }
}
