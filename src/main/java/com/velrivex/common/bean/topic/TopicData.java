/*
 * Serializable topic page made of a TopicDetail header and a list of OpusListInfo items.
 */
package com.velrivex.common.bean.topic;

import com.velrivex.common.bean.OpusListInfo;

import java.io.Serializable;
import java.util.List;

public class TopicData implements Serializable {
    public TopicDetail detail;
    public List<OpusListInfo> list;
}
