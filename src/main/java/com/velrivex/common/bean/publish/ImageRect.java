/*
 * Serializable int width and height, both 0 until set.
 */
package com.velrivex.common.bean.publish;

import java.io.Serializable;

public class ImageRect implements Serializable {
    public int width;
    public int height;
}
