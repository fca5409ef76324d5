/*
 * Marker interface for filter kinds. GPUFilterType values are returned where a FilterType is
 * expected.
 */
package com.elnenor.videotemplatelibs.filter;


public interface FilterType {


}
