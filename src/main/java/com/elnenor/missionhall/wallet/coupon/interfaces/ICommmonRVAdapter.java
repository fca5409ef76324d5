/*
 * Declares a single shared string constant, IDS, for implementing code.
 */
package com.elnenor.missionhall.wallet.coupon.interfaces;

public interface ICommmonRVAdapter {
    String IDS = "ids";
}
