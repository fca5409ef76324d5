/*
 * Operations a cache needs on its result collection: create an empty one, add an item, count the
 * items.
 */
package com.elnenor.resourcelibs;

public interface ResourceValidator<ResType, ResArrType> {
    ResArrType createEmpty();

    boolean addItem(ResArrType resArrType, ResType resType);

    int getCount(ResArrType resArrType);
}
