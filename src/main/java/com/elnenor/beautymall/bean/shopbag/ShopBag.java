/*
 * Holds a code and a list of ShopBagData, plus one public static flag. The flag is shared by every
 * instance, and no method here changes it.
 */
package com.elnenor.beautymall.bean.shopbag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopBag implements Serializable {
    //购物车尚未被用户操作过（全选框初始不选）
    public static boolean isFirstOprateShoppingbag = true;
    private int code;
    private List<ShopBagData> data;

    public int getCode() {
        return code;
    }

    public List<ShopBagData> getData() {
        return data;
    }
}
