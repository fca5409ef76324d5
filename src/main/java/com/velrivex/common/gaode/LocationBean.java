/*
 * Holder for one place: coordinates, name, address, city and result code. It is put into result
 * intents under "location".
 */
package com.velrivex.common.gaode;

import com.velrivex.common.bean.BaseInfo;

public class LocationBean extends BaseInfo{
    public double latitude;
    public double longitude;
    public String locationName;
    public String detailedAddress;
    public int code;
    public String city;
}
