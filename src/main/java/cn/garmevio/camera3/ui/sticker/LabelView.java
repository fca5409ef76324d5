/*
 * Builds a horizontal sticker label bar: a fixed-width "none" cell made of an icon and a text
 * label, followed by a horizontal RecyclerView whose LabelAdapter is filled with label groups from
 * StickerResMgr. Tapping the fixed cell clears the manager's selection and reports a null item to
 * the ResourceListener. setStickerDataHelper also hands that listener to the adapter. Callers
 * drive the list through refreshStickers, refreshItem and scrollToPosition, and applyTheme
 * switches colours for both parts. After release the adapter and RecyclerView fields are null, so
 * the null checks turn later calls on them into no-ops.
 */
package cn.garmevio.camera3.ui.sticker;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.camera3.model2.ResourceGroup2;
import cn.garmevio.camera3.control.listener.ResourceListener;
import cn.garmevio.camera3.mgr.StickerResMgr;
import cn.garmevio.camera3.util.ScreenAdapter;

import java.util.ArrayList;

import my.zaldeZo.R;

public class LabelView extends LinearLayout implements View.OnClickListener
{
	private RecyclerView mRecyclerView;
	private LabelAdapter mAdapter;

	private FrameLayout mItem;
	private LinearLayoutManager mLayoutManager;
	private ResourceListener mStickerDataHelper;

	private ImageView mTitleIcon;
	private TextView mTitleLabel;

	public LabelView(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		initViews(context);
	}

	private void initViews(Context context)
	{
		mItem = new FrameLayout(getContext());
		mItem.setOnClickListener(LabelView.this);
		// The fixed cell is 132 units wide on a 720-wide basis and 80 high on a 1280-high basis,
		// and the RecyclerView below uses the same height so both parts line up.
		LayoutParams layoutParams = new LayoutParams(ScreenAdapter.scaleFor720(132), ScreenAdapter.scaleFor1280(80));
		addView(mItem, layoutParams);

		mTitleIcon = new ImageView(getContext());
		FrameLayout.LayoutParams mTitleIconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTitleIconParams.gravity = Gravity.CENTER_VERTICAL;
		mTitleIconParams.leftMargin = ScreenAdapter.scaleFor720(32);
		mItem.addView(mTitleIcon, mTitleIconParams);

		mTitleLabel = new TextView(getContext());
		mTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		mTitleLabel.setText("无");
		FrameLayout.LayoutParams mLabelParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLabelParams.gravity = Gravity.CENTER_VERTICAL;
		mLabelParams.leftMargin = ScreenAdapter.scaleFor720(74);
		mItem.addView(mTitleLabel, mLabelParams);

		mRecyclerView = new RecyclerView(context);
		//取消继续滑动的效果
		mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		//禁用局部刷新动画
		((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		//禁用局部刷新动画
		mRecyclerView.getItemAnimator().setChangeDuration(0);

		mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		mRecyclerView.setLayoutManager(mLayoutManager);
		// With MATCH_PARENT width inside a horizontal LinearLayout, the list takes the space left
		// after the fixed cell.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(80));
		params.gravity = Gravity.CENTER_VERTICAL;
		addView(mRecyclerView, params);
		initAdapter();
	}

	private void initAdapter()
	{
		mAdapter = new LabelAdapter();
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * 刷新贴纸数据
	 */
	public void refreshStickers()
	{
		if(mAdapter != null)
		{
			// The manager's top flag chooses which label groups are fetched, and a null result
			// leaves the adapter's current data untouched.
			boolean top = StickerResMgr.getInstance().isShowTop();
			ArrayList<ResourceGroup2> groups = StickerResMgr.getInstance().getLabelGroups(getContext(), top);
			if(groups != null)
			{
				mAdapter.setData(groups);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		// Only the fixed cell is wired to this listener, and the manager's selection is cleared
		// before the listener is told about the null item.
		if(view == mItem)
		{
			StickerResMgr.getInstance().clearSelected();
			if(mStickerDataHelper != null)
			{
				mStickerDataHelper.setItem(null);
			}
		}

	}

	/**
	 * Ignores the requested value and keeps the bar horizontal; the constructor's setOrientation
	 * call also goes through this override.
	 */
	@Override
	public void setOrientation(int orientation)
	{
		super.setOrientation(HORIZONTAL);
	}

	public void setStickerDataHelper(ResourceListener dataHelper)
	{
		mStickerDataHelper = dataHelper;
		if(mAdapter != null)
		{
			mAdapter.setStickerDataHelper(dataHelper);
		}
	}

	public void scrollToPosition(int position)
	{
		if(mLayoutManager != null && mRecyclerView != null)
		{
			// findViewByPosition returns a view only for an item that is currently laid out, and
			// in that case the list scrolls by the gap between the item's centre and its own
			// centre. With a 720 px wide list (centre 360) and an item at x 500 that is 132 px
			// wide (centre 566), it scrolls 206 px to the right.
			View item = mLayoutManager.findViewByPosition(position);
			float center = mRecyclerView.getWidth() / 2f;
			if(item != null)
			{
				float itemCenter = item.getX() + item.getWidth() / 2f;
				mRecyclerView.smoothScrollBy((int)(itemCenter - center), 0);
			}
			else
			{
				// An off-screen item is first scrolled toward, then ProcessParams is queued as an
				// idle handler on this thread's message queue with this view and the position.
				mRecyclerView.smoothScrollToPosition(position);
				Looper.myQueue().addIdleHandler(new ProcessParams(LabelView.this, position));
			}
		}
	}

	public void refreshItem(int position)
	{
		//局部刷新
		if(mAdapter != null)
		{
			// -1 means the whole list is rebound; any other value rebinds that single row.
			if(position != -1)
			{
				mAdapter.notifyItemChanged(position);
			}
			else
			{
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * @param material 白色主题
	 */
	public void applyTheme(boolean material)
	{
		// material true gives a black icon and text and turns the adapter's dark theme off; false
		// gives the white versions and the dark theme.
		if(mAdapter != null)
		{
			mAdapter.setDarkTheme(!material);
		}
		if(mTitleIcon != null)
		{
			mTitleIcon.setImageResource(material ? R.drawable.sticker_non_black : R.drawable.sticker_non_white);
		}
		if(mTitleLabel != null)
		{
			mTitleLabel.setTextColor(material ? Color.BLACK : Color.WHITE);
		}
	}

	public void release()
	{
		mStickerDataHelper = null;
		if(mRecyclerView != null)
		{
			// Freezing layout stops further layout and scroll work on the list before the field is
			// dropped.
			mRecyclerView.setLayoutFrozen(true);
			mRecyclerView = null;
		}
		if(mAdapter != null)
		{
			mAdapter.release();
			mAdapter = null;
		}
		removeAllViews();
	}
}
