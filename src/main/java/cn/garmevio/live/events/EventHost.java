package cn.garmevio.live.events;

import android.os.Bundle;
import android.util.SparseArray;

import cn.garmevio.live.LiveBaseCallback;
import cn.garmevio.live.stream.LiveStreamMgr;
import cn.garmevio.live.stream.StreamManager;

import java.util.ArrayList;

/**
 * The live controls' model, which the events listeners report to its callback (the live page's
 * LivePageMessenger). The tab bar holds four tabs, each opening its group: tab one (rotate), tab two
 * the options (the face shapes; a double click or a second tap opens the item tab with its
 * sliders), tab three the levels (the filters), tab four the zoom ratios. It also connects the live
 * stream (LiveConnectionListener: connected, the stream starts and the callback hears
 * onRecordStart; disconnected, onRecordStop).
 */
public class EventHost
{
	/** An option of tab two (its value: the shape's id). */
	public static class OptionItem extends EventTarget
	{
		public OptionItem(int id, int value)
		{
			super(id, value);
		}
	}

	/** A level of tab three (its value: the filter's id). */
	public static class LevelItem extends EventTarget
	{
		public LevelItem(int id, int value)
		{
			super(id, value);
		}
	}

	/** A slider of the item tab (its value: the adjustment's type). */
	public static class SliderItem extends EventTarget
	{
		public SliderItem(int id, int value)
		{
			super(id, value);
		}
	}

	/** A zoom ratio of tab four, in percent. */
	public static class ZoomItem extends EventTarget
	{
		public ZoomItem(int id, int value)
		{
			super(id, value);
		}
	}

	/** A group of items, one of them selected. */
	public static class Group extends EventTarget
	{
		final ArrayList<EventTarget> items = new ArrayList<>();
		int selectedId = -1;

		public Group(int id)
		{
			super(id, 0);
		}

		public int getCount()
		{
			return items.size();
		}

		public EventTarget getItem(int index)
		{
			return items.get(index);
		}

		public int getSelectedId()
		{
			return selectedId;
		}

		public void setSelectedId(int id)
		{
			selectedId = id;
		}
	}

	/** The tab bar: the group shown, and the one before it for goBack. */
	public static class TabBar
	{
		int selected = -1;
		int previous = -1;

		public void select(int id)
		{
			if(id != selected)
			{
				previous = selected;
				selected = id;
			}
		}

		public void goBack()
		{
			selected = previous;
			previous = -1;
		}

		public int getSelected()
		{
			return selected;
		}
	}

	public static final int[] OPTIONS = {0, 1, 2, 3, 4, 5, 6, 8, 16};
	public static final int[] SLIDERS = {0, 1, 2, 3};
	public static final int[] LEVELS = {0, 1, 2, 3, 4};
	public static final int[] ZOOMS = {100, 150, 200, 300};

	public LiveBaseCallback callback;
	final TabBar tabBar = new TabBar();
	final TabBar tabIndicator = new TabBar();
	final EventTarget tabOne;
	final EventTarget tabTwo;
	final EventTarget tabThree;
	final EventTarget tabFour;
	final Group tabOneGroup;
	final Group tabTwoGroup;
	final Group tabThreeGroup;
	final Group tabFourGroup;
	final Group itemTab;
	private final SparseArray<EventTarget> targets = new SparseArray<>();
	private int nextId = 1;

	public EventHost()
	{
		TabSelectListener tabs = new TabSelectListener(this);
		tabOne = add(new EventTarget(nextId++, 0), tabs);
		tabTwo = add(new EventTarget(nextId++, 0), tabs);
		tabThree = add(new EventTarget(nextId++, 0), tabs);
		tabFour = add(new EventTarget(nextId++, 0), tabs);
		tabOneGroup = add(new Group(nextId++), null);
		tabTwoGroup = add(new Group(nextId++), null);
		ItemEventListener options = new ItemEventListener(this);
		for(int value : OPTIONS)
		{
			tabTwoGroup.items.add(add(new OptionItem(nextId++, value), options));
		}
		itemTab = add(new Group(nextId++), new SliderEventListener(this));
		SliderEventListener sliders = new SliderEventListener(this);
		for(int value : SLIDERS)
		{
			itemTab.items.add(add(new SliderItem(nextId++, value), sliders));
		}
		tabThreeGroup = add(new Group(nextId++), new ResetEventListener(this));
		ListItemListener levels = new ListItemListener(this);
		for(int value : LEVELS)
		{
			tabThreeGroup.items.add(add(new LevelItem(nextId++, value), levels));
		}
		tabFourGroup = add(new Group(nextId++), null);
		ValueSelectListener zooms = new ValueSelectListener(this);
		for(int value : ZOOMS)
		{
			tabFourGroup.items.add(add(new ZoomItem(nextId++, value), zooms));
		}
		tabTwoGroup.setSelectedId(tabTwoGroup.getItem(0).getId());
		tabThreeGroup.setSelectedId(tabThreeGroup.getItem(0).getId());
		tabFourGroup.setSelectedId(tabFourGroup.getItem(0).getId());
	}

	private <T extends EventTarget> T add(T target, EventTarget.OnEventListener listener)
	{
		target.setOnEventListener(listener);
		targets.put(target.getId(), target);
		return target;
	}

	public EventTarget findTarget(int id)
	{
		return targets.get(id);
	}

	/**
	 * Hands an event to the target with that id; false when there is none.
	 */
	public boolean dispatch(int id, String event, Bundle param)
	{
		EventTarget target = targets.get(id);
		if(target == null)
		{
			return false;
		}
		target.onEvent(event, param);
		return true;
	}

	public int getSelectedTab()
	{
		return tabBar.getSelected();
	}

	/**
	 * Connects the live stream to the live server (LiveStreamMgr's setting).
	 */
	public void connect()
	{
		LiveStreamMgr.getInstance().connect(new LiveConnectionListener(this));
	}

	/**
	 * Stops the stream and closes the connection.
	 */
	public void disconnect()
	{
		StreamManager.getInstance().stop();
		LiveStreamMgr.getInstance().disconnect();
	}
}
