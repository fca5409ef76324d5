/*
 * Annotation type holding a single int constant, foodie, equal to 1.
 */
package com.elnenor.videotemplatelibs.xx.filter.rhythm;

public @interface ColorTableType
{
    public static final int foodie = 1;
}
