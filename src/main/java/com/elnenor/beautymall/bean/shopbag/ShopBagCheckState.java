/*
 * Keeps a process-wide table of per-cart state, each Cart entry recording a cart id, whether it is
 * checked and on shelf, and a count.
 */
package com.elnenor.beautymall.bean.shopbag;

import java.util.HashMap;
import java.util.Map;

public class ShopBagCheckState {
    /**
     * Static and public, so every caller reads and writes the same HashMap for the life of the
     * process; HashMap does no locking, and entries stay until removed.
     */
    public static Map<Long, Cart> checkSatates = new HashMap<>();

    public static class Cart {
        private long    cartId;
        private boolean isChecked;
        private boolean isUpshelf;
        private int     count;

        public Cart() {
        }

        /**
         * Stores the values as given; the no-argument form leaves them 0 and false.
         */
        public Cart(long cartId, boolean isChecked, boolean isUpshelf, int count) {
            this.cartId = cartId;
            this.isChecked = isChecked;
            this.isUpshelf = isUpshelf;
            this.count = count;
        }

        public long getCartId() {
            return cartId;
        }

        public int getCount() {
            return count;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public boolean isUpshelf() {
            return isUpshelf;
        }

        public void setCartId(long cartId) {
            this.cartId = cartId;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setUpshelf(boolean upshelf) {
            isUpshelf = upshelf;
        }

        @Override
        public String toString() {
            return "Cart{" + "cartId=" + cartId + ", isChecked=" + isChecked + ", isUpshelf=" + isUpshelf + ", count=" + count + '}';
        }
    }
}
