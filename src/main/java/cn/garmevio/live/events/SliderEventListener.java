/*
 * Handles custom back and reset events and slider changes for the second tab group, finding the
 * selected option item by scanning the group each time. Back leaves the tab and reports onToggle
 * with false for that item, reset reports its value through onProgress, and a slider event reports
 * the slider id, the item value and the position through onBeautyChange.
 */
package cn.garmevio.live.events;

import android.os.Bundle;

import cn.garmevio.live.LiveRecordCallback;

class SliderEventListener implements EventTarget.OnEventListener
{

    SliderEventListener(EventHost host)
    {
        this.host = host;
    }

    final EventHost host;

    @Override
    public void onEvent(EventTarget target, String event, Bundle param)
    {
        if(event.equals("custom")) {
            String what = param.getString("event");
            if("back".equals(what)) {
                // Going back happens before, and independent of, the callback check.
                host.tabBar.goBack();
                if(host.callback != null && host.callback instanceof LiveRecordCallback) {
                    int count = host.tabTwoGroup.getCount();
                    for(int i = 0; i < count; i++) {
                        EventHost.OptionItem item = (EventHost.OptionItem) host.tabTwoGroup.getItem(i);
                        if(item.getId() == host.tabTwoGroup.getSelectedId()) {
                            ((LiveRecordCallback)host.callback).onToggle(item.getValue(), false);
                            break;
                        }
                    }
                }
            } else if("reset".equals(what)) {
                if(host.callback != null && host.callback instanceof LiveRecordCallback) {
                    int count = host.tabTwoGroup.getCount();
                    for(int i = 0; i < count; i++) {
                        EventHost.OptionItem item = (EventHost.OptionItem) host.tabTwoGroup.getItem(i);
                        // Same selected-item scan as the back branch, but it reports onProgress;
                        // nothing is sent if no item id matches the selection.
                        if(item.getId() == host.tabTwoGroup.getSelectedId()) {
                            ((LiveRecordCallback)host.callback).onProgress(item.getValue());
                            break;
                        }
                    }
                }
            }
        } else if(event.contains("slider")) {
            // Any event name containing "slider" lands here, and only SliderItem targets are
            // handled.
            if(target != null && target instanceof EventHost.SliderItem) {
                if(host.callback != null && host.callback instanceof LiveRecordCallback) {
                    int sliderId = ((EventHost.SliderItem)target).getValue();
                    int index = 0;
                    // The position defaults to 0 when "pos" is absent. A present value must be a
                    // decimal integer string, because parseInt throws NumberFormatException
                    // otherwise; for example, "3" gives index 3.
                    if(param.containsKey("pos")) {
                        String pos = param.getString("pos");
                        index = Integer.parseInt(pos);
                    }
                    int count = host.tabTwoGroup.getCount();
                    // The option value comes from the second group's selection, not from the
                    // slider, so onBeautyChange receives, for example, (sliderId, selected value,
                    // 3).
                    for(int i = 0; i < count; i++) {
                        EventHost.OptionItem item = (EventHost.OptionItem) host.tabTwoGroup.getItem(i);
                        if(item.getId() == host.tabTwoGroup.getSelectedId()) {
                            ((LiveRecordCallback)host.callback).onBeautyChange(sliderId, item.getValue(), index);
                            break;
                        }
                    }
                }
            }
        }
    }

}
