/*
 * Wraps one cart list of GoodsInShopBag items; getCart returns null if the list was never set.
 */
package com.elnenor.beautymall.bean.shopbag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopBagData implements Serializable {
    private List<GoodsInShopBag> cart;

    public List<GoodsInShopBag> getCart() {
        return cart;
    }
}
