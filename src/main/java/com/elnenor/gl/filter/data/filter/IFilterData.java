package com.elnenor.gl.filter.data.filter;

/**
 * One layer of a colour filter: its picture (a drawable id, a file path or a bitmap).
 */
public interface IFilterData
{
	Object getRes();
}
