/*
 * Declares an empty package-private class with no members.
 */
package com.elnenor.videotemplatelibs.template.edit;

class EditPlaceholder {
}
