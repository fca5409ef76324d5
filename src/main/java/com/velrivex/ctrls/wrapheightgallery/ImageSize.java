/*
 * Mutable pixel size of one image; WrapHeightViewPager clamps these fields in place.
 */
package com.velrivex.ctrls.wrapheightgallery;

public class ImageSize {
    public int width, height;
}
