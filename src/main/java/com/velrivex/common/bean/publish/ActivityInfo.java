/*
 * Serializable pair of strings, activityID and activityLabel.
 */
package com.velrivex.common.bean.publish;

import com.velrivex.common.bean.BaseInfo;

import java.io.Serializable;

public class ActivityInfo extends BaseInfo implements Serializable {

    public String activityID;
    public String activityLabel;
}
