/*
 * Declares one string constant for a wallet key, implicitly public static final.
 */
package com.elnenor.missionhall.Constant.intetact_gz;

public interface SpKey {
    String WALLET_ROAD = "wallet_road";
}
