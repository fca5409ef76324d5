/*
 * An empty serializable result type that declares no fields.
 */
package com.elnenor.beautymall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlipayResultBean implements Serializable {
}
