package com.elnenor.resourcelibs;

/**
 * What a caller of BaseResMgr wants of a list, handed on to the manager's hooks; null wants all.
 */
public interface DataFilter
{
}
