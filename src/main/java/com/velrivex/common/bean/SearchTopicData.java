/*
 * Topic search result, with total kept as a String and a list of Topic id and title pairs, all
 * Serializable directly.
 */
package com.velrivex.common.bean;

import java.io.Serializable;
import java.util.List;

public class SearchTopicData implements Serializable {

    public String total;
    public List<Topic> list;


    public static class Topic implements Serializable{

        public String topic_id;
        public String title;

    }
}
