/*
 * Empty root type whose subclasses gain Serializable from it and nothing else.
 */
package com.velrivex.common.bean;

import java.io.Serializable;

public class BaseInfo implements Serializable {
}
