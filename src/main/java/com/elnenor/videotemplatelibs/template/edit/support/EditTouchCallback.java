/*
 * Empty interface with no methods.
 */
package com.elnenor.videotemplatelibs.template.edit.support;

public interface EditTouchCallback {
}
