/*
 * A topic reference made of a uri string and a title, Serializable through BaseInfo.
 */
package com.velrivex.common.bean;

public class TopicInfo extends BaseInfo{
    public String uri;
    public String title;

}
