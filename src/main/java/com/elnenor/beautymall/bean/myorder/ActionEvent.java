/*
 * Carries one boolean, up, read through isUp. It is false until assigned, and there is no setter.
 */
package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionEvent implements Serializable {
    private boolean up;

    public boolean isUp() {
        return up;
    }
}
