/*
 * Carries one page number, fixed in the constructor and readable afterwards only through getPage.
 */
package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefreshEvent implements Serializable {
    private int page;

    public RefreshEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
