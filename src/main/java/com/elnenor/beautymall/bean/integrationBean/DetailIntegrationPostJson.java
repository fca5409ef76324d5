/*
 * Bundles a user id, page number, page length and two string filters, all set in the constructor;
 * the only behavior is toString.
 */
package com.elnenor.beautymall.bean.integrationBean;

public class DetailIntegrationPostJson {
    private final int page;
    private final int length;
    private final String changeCreditType;
    private final String defraySign;
    /**
     * Unlike the other fields user_id is not final, yet only the constructor assigns it.
     */
    private long user_id;


    /**
     * Takes user_id first, unlike the field order.
     */
    public DetailIntegrationPostJson(long user_id, int page, int length, String changeCreditType, String defraySign) {
        this.user_id = user_id;
        this.page = page;
        this.length = length;
        this.changeCreditType = changeCreditType;
        this.defraySign = defraySign;
    }

    @Override
    public String toString() {
        return "DetailIntegrationPostJson{" +
                "page=" + page +
                ", length=" + length +
                ", changeCreditType='" + changeCreditType + '\'' +
                ", defraySign='" + defraySign + '\'' +
                ", user_id=" + user_id +
                '}';
    }
}
