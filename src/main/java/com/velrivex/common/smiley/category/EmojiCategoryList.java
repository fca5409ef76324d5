/*
 * Holds the ordered categories; the list stays null until assigned.
 */
package com.velrivex.common.smiley.category;

import java.util.List;

public class EmojiCategoryList {
    public List<EmojiCategory> categories;
}
