/*
 * Serializable wrapper around one static Detail record of summary, article_num and choice_num
 * strings.
 */
package com.velrivex.common.bean.topic;

import java.io.Serializable;

public class TopicDetail implements Serializable {
    public static class Detail {
        public String summary;
        public String article_num;
        public String choice_num;
    }

    public Detail detail;

}
