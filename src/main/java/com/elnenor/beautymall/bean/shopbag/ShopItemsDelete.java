/*
 * Holds only an integer code, with no setter and no other state.
 */
package com.elnenor.beautymall.bean.shopbag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopItemsDelete implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }
}
