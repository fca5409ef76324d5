/*
 * Mutable holder for a project tile's image URL and name. The image field and its accessors are
 * spelled iamgeUrl, so callers must use getIamgeUrl and setIamgeUrl.
 */
package com.elnenor.beautymall.bean.homepage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectBean implements Serializable {
    private String iamgeUrl;
    private String name;

    public String getIamgeUrl() {
        return iamgeUrl;
    }

    public void setIamgeUrl(String iamgeUrl) {
        this.iamgeUrl = iamgeUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
