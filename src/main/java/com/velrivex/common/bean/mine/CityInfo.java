/*
 * One location node with an id, a name and a parent_id; child nests more CityInfo objects, so the
 * type forms a tree of any depth.
 */
package com.velrivex.common.bean.mine;

import com.velrivex.common.bean.BaseInfo;

import java.util.List;

public class CityInfo extends BaseInfo {

    public String location_id;
    public String location_name;
    public String parent_id;
    public List<CityInfo> child;

}
