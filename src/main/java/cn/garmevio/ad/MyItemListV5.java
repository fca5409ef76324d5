/*
 * Protected constructor passes null to ItemListV5; only package code or subclasses can create it.
 */
package cn.garmevio.ad;

import cn.garmevio.tianutils.ItemListV5;

public class MyItemListV5 extends ItemListV5 {
    protected MyItemListV5() {
        super(null);
    }
}
