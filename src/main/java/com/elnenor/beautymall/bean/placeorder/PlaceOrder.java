/*
 * Declares an order-placement type that has no fields or methods.
 */
package com.elnenor.beautymall.bean.placeorder;

public class PlaceOrder
{
}
