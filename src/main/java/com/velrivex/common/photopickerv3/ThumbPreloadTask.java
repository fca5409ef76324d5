/*
 * Walks the groups once in a circle starting at currentGroup, preloading thumbs for any of the
 * first four items in each group that lack one. Visiting every group sets preloaded. Destruction
 * of the view, or loading becoming false, stops the walk early. preloadRunning is cleared when the
 * walk stops.
 */
package com.velrivex.common.photopickerv3;

class ThumbPreloadTask implements Runnable
{
    final GroupItemView view;

    ThumbPreloadTask(GroupItemView _view)
    {
        this.view = _view;
    }

    @Override
    public void run()
    {
        int currentIndex = view.currentGroup;
        int loadedCount = 0;
        while(true)
        {
            // An out-of-range start such as -1 is skipped but still counted as a visit, and the
            // walk then goes on from 0.
            if(currentIndex >= 0 && currentIndex < view.groups.size())
            {
                GroupItemView.GroupInfo group = view.groups.get(currentIndex);
                if(group != null)
                {
                    if (group.items.size() > 0)
                    {
                        for (int i = 0; i < 4 && i < group.items.size(); i++)
                        {
                            FaceCompositor.PhotoItem item = group.items.get(i);
                            if (item.thumb == null)
                            {
                                FaceCompositor.preloadThumb(view.getContext(), item);
                            }
                        }
                    }
                }
            }
            loadedCount ++;
            // This check comes before the modulo, so an empty group list ends here without
            // dividing by zero. Example: 3 groups starting at index 1 are visited as 1, 2, 0.
            if(loadedCount >= view.groups.size())
            {
                view.preloaded = true;
                break;
            }
            currentIndex ++;
            currentIndex %= view.groups.size();
            if(view.destroyed || !view.loading)
            {
                break;
            }
            try
            {
                Thread.sleep(1);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        view.preloadRunning = false;
    }
}
