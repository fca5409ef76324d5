/*
 * Contract for handing a DismissListener to an implementing object.
 */
package com.velrivex.ctrls.callbacks;

public interface ViewActionCallback {
    void setOnViewActionCallBack(DismissListener listener);
}
