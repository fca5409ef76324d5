/*
 * Keeps a titled list of photo items and cuts it into pages of three for display. setItems must
 * run before getPageCount or getPage, because both read the list directly.
 */
package cn.garmevio.cloudalbumlibs.model;

import java.util.ArrayList;
import java.util.List;

public class PagedItemGroup {
    private String title;
    private List<CloudPhotoItem> items;

    private static final int NUM_OF_VIEW_IN_A_PAGE = 3;

    public String getTitle() {
        return title;
    }

    public List<CloudPhotoItem> getItems() {
        return items;
    }

    /**
     * Worked example: 7 items give 1 + 6/3 + 1 = 4, and 6 items give 1 + 1 + 1 = 3. An empty list
     * gives 1 + 0 + 1 = 2, because Java truncates -1/3 to 0.
     */
    public int getPageCount() {
        // one page more than the item pages need
        return 1 + (items.size() - 1) / NUM_OF_VIEW_IN_A_PAGE + 1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the pages.
     */
    public void setItems(ArrayList<CloudPhotoItem> items) {
        this.items = items;
    }

    /**
     * Pages are numbered from 1: page 1 covers items 0 to 2 and page 2 covers items 3 to 5. The
     * end is clamped to the list size, so with 7 items page 3 holds only item 6. The extra page
     * counted by getPageCount (page 4 here) starts past the end and returns an empty list.
     */
    public List<CloudPhotoItem> getPage(int index) {
        List<CloudPhotoItem> pageItems = new ArrayList<>();
        int startIndex = (index - 1) * NUM_OF_VIEW_IN_A_PAGE;
        int endIndex = startIndex + NUM_OF_VIEW_IN_A_PAGE;
        if (endIndex > items.size()) {
            endIndex = items.size();
        }
        for (int i = startIndex; i < endIndex; ++i) {
            pageItems.add(items.get(i));
        }
        return pageItems;
    }
}
