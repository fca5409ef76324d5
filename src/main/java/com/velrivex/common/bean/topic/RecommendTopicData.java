/*
 * Serializable holder of two string lists, user_topic and recommend_topic.
 */
package com.velrivex.common.bean.topic;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendTopicData implements Serializable {
    public ArrayList<String> user_topic;
    public ArrayList<String> recommend_topic;
}
