/*
 * Data holder for one picker tab: its icon, name, selected flag and emojis.
 */
package com.velrivex.common.smiley.category;

import com.velrivex.common.smiley.emoji.Emoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiCategory {
    public int iconRes;
    public List<Emoji> emojis ;
    public String name;
    public boolean selected;

    public EmojiCategory(){
        // Starts as an empty list, so callers can append without null checks.
        emojis = new ArrayList<>();
        selected = false;
    }
}
