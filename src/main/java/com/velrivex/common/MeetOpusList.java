/*
 * Data bean holding a time string and a list of OpusListInfo entries.
 */
package com.velrivex.common;

import com.velrivex.common.bean.BaseInfo;
import com.velrivex.common.bean.OpusListInfo;

import java.util.ArrayList;

public class MeetOpusList extends BaseInfo
{
    public String time;

    public ArrayList<OpusListInfo> list;
}
