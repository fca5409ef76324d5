/*
 * Has no methods; implementing it only adds a type that code can check or pass around.
 */
package com.velrivex.common.callbacks;

public interface ReplyAdapterListener {
}
