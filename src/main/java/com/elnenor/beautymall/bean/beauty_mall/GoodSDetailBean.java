/*
 * Declares an empty serializable type that holds no fields and no behavior.
 */
package com.elnenor.beautymall.bean.beauty_mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodSDetailBean implements Serializable {
}
