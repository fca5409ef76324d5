/*
 * Callback for taps on a drawn text or image item, given the item's view and data.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.view.View;

public interface DrawItemClickListener {
    void onTextClick(View itemView, DrawTextData dataStyle);

    void onImageClick(View itemView, DrawEditImage dataStyle);
}
