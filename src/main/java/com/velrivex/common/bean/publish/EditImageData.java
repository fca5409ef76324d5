/*
 * Wraps a list of EditImageInfo entries in infos.
 */
package com.velrivex.common.bean.publish;

import com.velrivex.common.bean.BaseInfo;

import java.util.ArrayList;

public class EditImageData extends BaseInfo {
    public ArrayList<EditImageInfo> infos;
}
