/*
 * A shared static list of activities; it is null until something assigns it.
 */
package com.elnenor.beautymall.constant;

import android.app.Activity;

import java.util.List;

public class BeautyMallActivitys {

    public static List<Activity> sActivities;
}
