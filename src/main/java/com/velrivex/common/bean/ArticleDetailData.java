/*
 * Pairs one ArticleDetailInfo with a list of ArticleCmtInfo entries, and is not Serializable
 * itself.
 */
package com.velrivex.common.bean;

import java.util.ArrayList;

public class ArticleDetailData {
    public ArticleDetailInfo article;
    public ArrayList<ArticleCmtInfo> cmt_list;
}
