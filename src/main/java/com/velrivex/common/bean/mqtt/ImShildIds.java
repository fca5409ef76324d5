/*
 * Holds one list of boxed Integer ids in the shield field.
 */
package com.velrivex.common.bean.mqtt;

import com.velrivex.common.bean.BaseInfo;

import java.util.ArrayList;

public class ImShildIds extends BaseInfo {
    public ArrayList<Integer> shield;
}
