/*
 * Has no fields or methods; an instance carries nothing but its type.
 */
package com.elnenor.beautymall.bean.shopbag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCountChange implements Serializable {
}
