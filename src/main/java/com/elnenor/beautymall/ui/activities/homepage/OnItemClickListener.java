/*
 * Callback that reports a tapped item as its section index plus its index inside that section.
 */
package com.elnenor.beautymall.ui.activities.homepage;

public interface OnItemClickListener {

    void onItemClick(int sectionPosition, int bPosition);

}
