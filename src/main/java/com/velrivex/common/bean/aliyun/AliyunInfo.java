/*
 * Plain holder extending BaseInfo with public mutable fields: access credentials, endpoint and
 * bucket strings, file name and URL variants, and two string lists that start empty rather than
 * null.
 */
package com.velrivex.common.bean.aliyun;

import com.velrivex.common.bean.BaseInfo;

import java.util.ArrayList;

public class AliyunInfo extends BaseInfo {

    public String access_key_id;
    public String access_key_secret;
    public String security_token;
    public String endpoint;
    public String img_endpoint;
    public String bucket_name;
    public String expire_in;
    public String file_name;
    public String file_url;
    public String file_url_thumbnail;
    public String file_url_thumbnail_640;

    public ArrayList<String> file_base_name_arr = new ArrayList<>();

    public ArrayList<String> file_base_name_url_arr = new ArrayList<>();

}
