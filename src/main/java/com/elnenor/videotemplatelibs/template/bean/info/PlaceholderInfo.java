/*
 * An empty class with no fields or methods of its own.
 */
package com.elnenor.videotemplatelibs.template.bean.info;

public class PlaceholderInfo {
}
