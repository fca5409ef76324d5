package com.elnenor.missionhall.viewholder;

import android.view.View;

/**
 * The mall's CommonViewHolder (child views looked up by id once) under the name that the mission
 * hall uses.
 */
public class CommonViewHolder extends com.elnenor.beautymall.adapters.CommonViewHolder {
    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public static CommonViewHolder create(View itemView) {
        return new CommonViewHolder(itemView);
    }
}
