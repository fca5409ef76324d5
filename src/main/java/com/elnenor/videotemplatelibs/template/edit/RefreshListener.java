/*
 * One-method callback that other code calls to request a redraw.
 */
package com.elnenor.videotemplatelibs.template.edit;

public interface RefreshListener {
    void onRefresh();
}
