/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.elnenor.videotemplatelibs.xx.filter.rhythm;

class UnusedFilterStub
{
}
