/*
 * Holds only a response code, which can be read through getCode and is never changed here.
 */
package com.elnenor.beautymall.bean.passwordSettingBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfirmCodeBean implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }
}
