/*
 * Names a group of upload tasks and carries an int status for it, tagged with the source-only
 * Status annotation. The task list must be set before getItemCount is called, since that method
 * reads the list's size.
 */
package cn.garmevio.cloudalbumlibs.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TransportItem {
    private String name;

    private List<UploadTask> items;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reports one more than the number of tasks, e.g. 4 tasks give 5 and an empty list gives 1.
     */
    public int getItemCount() {
        return items.size() + 1;
    }

    @Status
    private int status = 0;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public List<UploadTask> getItems() {
        return items;
    }

    public void setItems(List<UploadTask> items) {
        this.items = items;
    }

    public void setStatus(@Status int status) {
        this.status = status;
    }

    /**
     * Retained only in source, so it marks status values for tools and has no effect at run time.
     * It declares no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }
}
