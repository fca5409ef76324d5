/*
 * Declares a class in the place-order package with no fields or methods.
 */
package com.elnenor.beautymall.bean.placeorder;

public class AddressLibrary {

}
