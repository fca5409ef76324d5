package com.elnenor.resourcelibs;

/**
 * What a caller of a ResourceCache asks for, handed on to the cache's hooks; null asks for the
 * whole list.
 */
public class ResourceKey
{
}
