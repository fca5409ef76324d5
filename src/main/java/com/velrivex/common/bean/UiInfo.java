/*
 * An empty Serializable type with no fields or methods.
 */
package com.velrivex.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UiInfo implements Serializable
{
}
