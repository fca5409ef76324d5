/*
 * Item with no fields and only an empty constructor.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import com.elnenor.beautymall.views.multitype.Item;

public class FooterItem implements Item {
    public FooterItem() {
    }
}
