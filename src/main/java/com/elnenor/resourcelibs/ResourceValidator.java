package com.elnenor.resourcelibs;

public interface ResourceValidator<ResType, ResArrType> {
    ResArrType createEmpty();

    boolean matches(ResArrType resArrType, ResType resType);

    int sizeOf(ResArrType resArrType);
}
