/*
 * Declares an empty package-private class with no members.
 */
package com.velrivex.framework;

class EmptyHolder{
	
}
