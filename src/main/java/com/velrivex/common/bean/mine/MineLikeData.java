/*
 * One page of liked ArticleDetailInfo items, with max_time, min_time and count as strings and an
 * is_love flag.
 */
package com.velrivex.common.bean.mine;

import com.velrivex.common.bean.ArticleDetailInfo;

import java.util.List;

public class MineLikeData {
    public String max_time;
    public String min_time;
    public String count;
    public boolean is_love;
    public List<ArticleDetailInfo> list;

}
