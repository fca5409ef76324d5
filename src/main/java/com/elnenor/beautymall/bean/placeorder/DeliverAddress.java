/*
 * Declares no fields or methods, so it carries no data beyond being Serializable.
 */
package com.elnenor.beautymall.bean.placeorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeliverAddress implements Serializable {
}
