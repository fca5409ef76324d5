package cn.garmevio.dynamicSticker.view.callback;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose user overrides only the events it needs (the shutter's and the
 * sticker panel's animations).
 */
public abstract class CustomAnimListener extends AnimatorListenerAdapter
{
}
