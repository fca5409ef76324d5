/*
 * Empty generic marker interface that ties a filter to a FilterType.
 */
package com.elnenor.videotemplatelibs.xx.filter.basis;

import com.elnenor.videotemplatelibs.filter.FilterType;

public interface FilterTarget<T extends FilterType>
{
}
