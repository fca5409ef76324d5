/*
 * Builds a pop-up whose content column stacks a row of two buttons, a horizontal option list and a
 * horizontal ratio list. OptionInfo holds which mode is open (2 flash, 4 timer) and reads and
 * saves each mode's kept index through FlashModeManager. showOptions swaps the option list's items
 * and refreshViews redraws both buttons from the kept items. show and hide animate the view's
 * layout height between 0 and contentHeight with ValueAnimator, setting isAnimating and
 * ignoreScrollIdle as each animation starts. onShowFinished puts the content away when the height
 * ends at 0.
 */
package cn.garmevio.camera3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cn.garmevio.camera3.mgr.FlashModeManager;
import cn.garmevio.camera3.mgr.RatioManager;
import cn.garmevio.camera3.model.ItemData;
import cn.garmevio.camera3.model.ItemSettings;

/**
 * The camera's settings pop-up under the top bar: the flash (mode 2) and timer (mode 4) buttons,
 * the options of the open one (OptionAdapter: FlashModeManager's items; a tap applies and keeps
 * it, FlashOrRatioSelectListener) and the ratios (CameraRatioAdapter: RatioManager's; a tap sets
 * it and closes the pop-up, RatioSelectListener). It opens and closes by growing and shrinking
 * (PopSettingHeightUpdater); the settings listener hears of each change.
 */
public class CameraPopSetting extends FrameLayout
{
	/**
	 * close() reports false here; no shown code reports true.
	 */
	public interface UIListener
	{
		void onPopSettingVisible(boolean visible);
	}

	public interface SettingListener
	{
		void onFlashModeChanged(String flashMode);

		void onOptionValueChanged(int value);

		void onRatioChanged(float ratio, boolean userAction);
	}

	/** The flash and timer options of FlashModeManager, by mode (2 flash, 4 timer), and the open mode. */
	public static class OptionInfo
	{
		final FlashModeManager manager;
		/**
		 * Starts on the flash list; the constructor also opens mode 2.
		 */
		private int currentMode = 2;

		public OptionInfo(FlashModeManager manager)
		{
			this.manager = manager;
		}

		public int getCurrentMode()
		{
			return currentMode;
		}

		public void setCurrentMode(int mode)
		{
			currentMode = mode;
		}

		public ArrayList<ItemData> getItems(int mode)
		{
			// Any mode other than 2 gives the timer list, so mode 3 would show timer items too.
			return mode == 2 ? manager.getFlashItems() : manager.getTimerItems();
		}

		public ItemData getSelectedItem(int mode)
		{
			// Both modes go through getFlashItem; refreshViews asks with 2 and then with 4.
			return manager.getFlashItem(mode);
		}

		public int getSelectedPosition(int mode)
		{
			return manager.getSavedIndex(mode);
		}

		public void setSelectedPosition(int mode, int position)
		{
			// Saves the index first, then checks that item; other items keep their flag until
			// updateSelection rewrites all of them. A position outside the list makes get throw.
			manager.putSavedIndex(mode, position);
			getItems(mode).get(position).setChecked(true);
		}

		/** The timer's value (0 none, 1, 2, 10). */
		public void setModeValue(int value)
		{
			// Passes the timer value to the manager; the pop-up's open mode in currentMode is left
			// as it is.
			manager.setCurrentMode(value);
		}
	}

	/** A button of the pop-up with its option's icon and name. */
	public static class IconView extends TextView
	{
		public IconView(Context context)
		{
			super(context);
			setTextColor(Color.WHITE);
			setGravity(Gravity.CENTER);
			// Padding is in pixels, not dp.
			setPadding(24, 12, 24, 12);
		}

		public void setIcon(int normal, int pressed, int tint)
		{
			setCompoundDrawablesWithIntrinsicBounds(0, normal, 0, 0);
			// Only the normal drawable is shown, above the text; the pressed one is kept as the
			// view's tag.
			setTag(pressed);
		}
	}

	public static class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		public interface ItemClickListener
		{
			void onItemClick(OptionAdapter adapter, int pos, ItemData data);
		}

		final ArrayList<ItemData> items = new ArrayList<>();
		ItemClickListener listener;

		/**
		 * The adapter copies the list, but the ItemData objects are shared, so a setChecked on
		 * them shows after a notifyDataSetChanged.
		 */
		void setItems(ArrayList<ItemData> list)
		{
			items.clear();
			items.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
			// IconView.
			return new RecyclerView.ViewHolder(new IconView(parent.getContext()))
			{
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
		{
			final ItemData item = items.get(position);
			IconView view = (IconView)holder.itemView;
			view.setText(item.getLabel());
			// A checked item gets the highlight colour and every other item gets grey; rebinding
			// refreshes it.
			view.setBackgroundColor(item.isChecked() ? 0xff6b4e00 : 0xff424242);
			view.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(listener != null)
					{
						// Reports the position captured at bind time together with that row's
						// item.
						listener.onItemClick(OptionAdapter.this, position, item);
					}
				}
			});
		}

		@Override
		public int getItemCount()
		{
			return items.size();
		}
	}

	public static class CameraRatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		public interface SelectListener
		{
			void onRatioSelected(CameraRatioAdapter adapter, float ratio, boolean userAction);
		}

		final ArrayList<ItemSettings> items = new ArrayList<>();
		SelectListener listener;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return new RecyclerView.ViewHolder(new IconView(parent.getContext()))
			{
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			final ItemSettings item = items.get(position);
			IconView view = (IconView)holder.itemView;
			view.setText(item.getTag());
			// The ratio whose isVisible is true is highlighted.
			view.setBackgroundColor(item.isVisible() ? 0xff01579b : 0xff424242);
			view.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(listener != null)
					{
						// Every tap reports userAction as true.
						listener.onRatioSelected(CameraRatioAdapter.this, item.getScale(), true);
					}
				}
			});
		}

		@Override
		public int getItemCount()
		{
			return items.size();
		}
	}

	final Handler mainHandler;
	final Handler uiHandler;
	UIListener uiListener;
	SettingListener settingListener;
	final OptionInfo optionInfo;
	final RatioManager ratioInfo;
	boolean isAutoApply = true;
	boolean isAnimating;
	boolean ignoreScrollIdle;
	final LinearLayout contentView;
	final IconView flashIcon;
	final IconView optionIcon;
	final RecyclerView optionList;
	final OptionAdapter optionAdapter = new OptionAdapter();
	final CameraRatioAdapter ratioAdapter = new CameraRatioAdapter();
	private final int contentHeight;

	public CameraPopSetting(Context context, FlashModeManager flashModeManager, RatioManager ratioManager)
	{
		super(context);
		// Both handler fields refer to the same PopSettingHandler on the main looper.
		mainHandler = new PopSettingHandler(this, Looper.getMainLooper());
		uiHandler = mainHandler;
		optionInfo = new OptionInfo(flashModeManager);
		ratioInfo = ratioManager;
		setBackgroundColor(0xe0212121);
		contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		// Content starts GONE, so isShowing is false until show() runs.
		contentView.setVisibility(GONE);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		flashIcon = new IconView(context);
		optionIcon = new IconView(context);
		buttons.addView(flashIcon);
		buttons.addView(optionIcon);
		contentView.addView(buttons);
		OnClickListener open = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Any view other than flashIcon opens the timer list (4).
				showOptions(v == flashIcon ? 2 : 4);
			}
		};
		flashIcon.setOnClickListener(open);
		optionIcon.setOnClickListener(open);

		optionList = new RecyclerView(context);
		optionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		optionAdapter.listener = new FlashOrRatioSelectListener(this);
		optionList.setAdapter(optionAdapter);
		optionList.addOnScrollListener(new PopSettingScrollListener(this));
		contentView.addView(optionList);

		RecyclerView ratioList = new RecyclerView(context);
		ratioList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		// Ratios are loaded once, at construction, with argument 0.
		ratioAdapter.items.addAll(ratioManager.getRatios(context, 0));
		ratioAdapter.listener = new RatioSelectListener(this);
		ratioList.setAdapter(ratioAdapter);
		contentView.addView(ratioList);
		// 120 dp in pixels; at density 3 this is 360 px.
		contentHeight = (int)(120 * getResources().getDisplayMetrics().density);
		// Fills the option list and the button labels straight away, with flash open.
		showOptions(2);
	}

	/** Opens the options of this mode (2 flash, 4 timer). */
	void showOptions(int mode)
	{
		optionInfo.setCurrentMode(mode);
		optionAdapter.setItems(optionInfo.getItems(mode));
		refreshViews();
	}

	/** The buttons show the kept flash and timer. */
	void refreshViews()
	{
		ItemData flash = optionInfo.getSelectedItem(2);
		flashIcon.setIcon(flash.getIndex(), flash.getIndex(), Color.WHITE);
		flashIcon.setText(flash.getLabel());
		ItemData timer = optionInfo.getSelectedItem(4);
		optionIcon.setIcon(timer.getIndex(), timer.getIndex(), Color.WHITE);
		optionIcon.setText(timer.getLabel());
		// The open mode's button is fully opaque and the other is dimmed to 0.6.
		flashIcon.setAlpha(optionInfo.getCurrentMode() == 2 ? 1f : 0.6f);
		optionIcon.setAlpha(optionInfo.getCurrentMode() == 4 ? 1f : 0.6f);
	}

	/** Marks the kept option of the open list. */
	void updateSelection()
	{
		int mode = optionInfo.getCurrentMode();
		ArrayList<ItemData> items = optionInfo.getItems(mode);
		int selected = optionInfo.getSelectedPosition(mode);
		// Checks exactly the saved index; a saved -1 leaves every item unchecked.
		for(int i = 0; i < items.size(); i++)
		{
			items.get(i).setChecked(i == selected);
		}
		optionAdapter.notifyDataSetChanged();
	}

	/** The option list stopped: the kept option is in view. */
	void onScrollIdle()
	{
		int selected = optionInfo.getSelectedPosition(optionInfo.getCurrentMode());
		// The bounds check skips scrolling for -1 or for an index beyond the current list.
		if(selected >= 0 && selected < optionAdapter.getItemCount())
		{
			optionList.scrollToPosition(selected);
		}
	}

	/** The option list is being dragged: taps wait until it stops. */
	void onScrolling()
	{
		ignoreScrollIdle = true;
	}

	public boolean isShowing()
	{
		return contentView.getVisibility() == VISIBLE;
	}

	public void show()
	{
		// Content must be VISIBLE before growing, or the animation would grow an empty frame; the
		// grow always starts from 0.
		setUIEnable(true);
		contentView.setVisibility(VISIBLE);
		animateHeight(0, contentHeight);
	}

	public void hide()
	{
		// Shrinks from the current layout height, so this view must already have layout params
		// from a parent.
		animateHeight(getLayoutParams().height, 0);
	}

	/** Closes at once. */
	void close()
	{
		contentView.setVisibility(GONE);
		getLayoutParams().height = 0;
		// Setting the params again is what requests the new layout; changing the height field
		// alone does not.
		setLayoutParams(getLayoutParams());
		if(uiListener != null)
		{
			uiListener.onPopSettingVisible(false);
		}
	}

	private void animateHeight(int from, int to)
	{
		ValueAnimator anim = ValueAnimator.ofInt(from, to);
		anim.addUpdateListener(new PopSettingHeightUpdater(this));
		anim.addListener(new PopSettingAnimListener(this));
		anim.addListener(new PopSettingAnimEndListener(this));
		isAnimating = true;
		// Scroll-idle handling is suppressed while the height animates.
		ignoreScrollIdle = true;
		anim.setDuration(200).start();
	}

	/** The open or close has ended: a closed pop-up puts its content away. */
	void onShowFinished()
	{
		// Only a close, which ends at height 0, hides the content; an open ends at contentHeight
		// and keeps it visible.
		if(getLayoutParams().height == 0)
		{
			contentView.setVisibility(GONE);
		}
	}

	void setUIEnable(boolean enable)
	{
		flashIcon.setEnabled(enable);
		optionIcon.setEnabled(enable);
		optionList.setEnabled(enable);
	}
}
