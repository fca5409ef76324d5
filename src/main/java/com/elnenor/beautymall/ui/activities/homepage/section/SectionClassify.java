/*
 * Holds one category row: the list of project entries it shows and the top-level index of the row,
 * which the view binder reports with each click.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.support.annotation.NonNull;

import com.elnenor.beautymall.bean.homepage.ProjectBean;

import java.util.List;

import me.drakeet.multitype.Item;

/**
 * 分类item
 */

public class SectionClassify implements Item {
    /**
     * Index of this row in the top-level list, passed as the first argument of
     * ClickWhereListener.where.
     */
    private int levelOnePosition;
    @NonNull
    public final
    List<ProjectBean> projectBeenList;

    public SectionClassify(@NonNull List<ProjectBean> projectBeenList, int levelOnePosition) {
        this.projectBeenList = projectBeenList;
        this.levelOnePosition = levelOnePosition;
    }

    @NonNull
    public List<ProjectBean> getProjectBeenList() {
        return projectBeenList;
    }

    public int getLevelOnePosition() {
        return levelOnePosition;
    }

    public void setLevelOnePosition(int levelOnePosition) {
        this.levelOnePosition = levelOnePosition;
    }
}
