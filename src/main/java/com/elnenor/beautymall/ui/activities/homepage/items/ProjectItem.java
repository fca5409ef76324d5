/*
 * Holds the project entries for one section and the section's position. projects is a public final
 * field, also returned by getProjects, and position is set only in the constructor.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import androidx.annotation.NonNull;

import com.elnenor.beautymall.bean.homepage.ProjectBean;
import com.elnenor.beautymall.views.multitype.Item;

import java.util.List;

public class ProjectItem implements Item {

    @NonNull
    public final List<ProjectBean> projects;
    private int position;

    public ProjectItem(@NonNull List<ProjectBean> projects, int pos) {
        this.projects = projects;
        this.position = pos;
    }

    @NonNull
    public List<ProjectBean> getProjects(){
        return projects;
    }

    public int getPosition() {
        return position;
    }
}
