/*
 * Serializable list of String arrays, read from the IMAGE_GROUP_LIST extra by
 * ImageBrowserActivity.
 */
package com.velrivex.common.browser;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageBrowserData implements Serializable {
    public ArrayList<String[]> imgs;

}
