/*
 * Builds a drop-down menu of five fixed labelled entries, stacked in a horizontally centred inner
 * container over a background image, and reports which entry was tapped. Each entry is a
 * DropListItem whose full-width image button carries the outer view's shared click listener. That
 * listener reads the id of the button's parent entry and passes it to the OnClickInterface
 * callback, which only the (Context, OnClickInterface) constructor sets. A touch listener on each
 * button turns the label white on press and back to dark grey on release. clear() detaches
 * listeners, drops images and leaves the view with no children.
 */
package cn.garmevio.PagePrinter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.Color;

import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class DropListView extends RelativeLayout
{
	/**
	 * The five entries are kept as fields so clear() can detach and release each one.
	 */
	private DropListItem mAllItem;
	private DropListItem mNewItem;
	private DropListItem mDiscountItem;
	private DropListItem mOrderItem;
	private DropListItem mTicketItem;
	
	/**
	 * Background image view, kept so clear() can drop its drawable.
	 */
	private ImageView bk;

	/**
	 * Ids given to the entries with setId; the same values reach OnClickInterface.onClickCall and
	 * anchor the BELOW layout rules.
	 */
	public static final int ITEM_NEW_PRINT = R.id.printer_drop_list_new_print;
	public static final int ITEM_ALL_PRINT = R.id.printer_drop_list_all_print;
	public static final int ITEM_DISCOUNT_PRINT = R.id.printer_drop_list_discount_print;
	public static final int ITEM_ORDER_PRINT = R.id.printer_drop_list_order_print;
	public static final int ITEM_TICKET_PRINT = R.id.printer_drop_list_ticket_print;

	/**
	 * Receiver of entry taps; while null, taps are ignored.
	 */
	private OnClickInterface mOnCallBackListener;

	public static interface OnClickInterface
	{
		public void onClickCall(int id);
	}
	
	/**
	 * The layout-inflation constructors leave mOnCallBackListener null, so taps on entries reach
	 * no callback.
	 */
	public DropListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	public DropListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}
	/**
	 * Programmatic constructor and the only one that sets the tap callback.
	 */
	public DropListView(Context context, OnClickInterface onclick)
	{
		super(context);
		mOnCallBackListener = onclick;
		initialize(context);
	}

	/**
	 * Each entry is added to the container before it gets its id; this works because
	 * RelativeLayout resolves BELOW rules by id at measure time. Stacked height in container units
	 * before conversion: 15 top margin + 4 × 65 + 75 + 5 bottom margin + 1 for the spacer = 356.
	 */
	private void initialize(Context context) 
	{
		RelativeLayout.LayoutParams params;
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The container wraps its entries and is centred horizontally within this view.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout container = new RelativeLayout(context);
		this.addView(container, params);
		
		// new item
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(201), ShareData.PxToDpi_hdpi(65));
		// The first entry is placed only by its top margin; each later entry uses BELOW with the
		// previous entry's id to form the vertical chain.
		params.topMargin = ShareData.PxToDpi_hdpi(15);
		mNewItem = new DropListItem(context);
		container.addView(mNewItem, params);
		mNewItem.setText("最新推荐");
		mNewItem.setOnClickListener(mOnClickListener);
		mNewItem.setId(ITEM_NEW_PRINT);
		
		// all item
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(201), ShareData.PxToDpi_hdpi(65));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, ITEM_NEW_PRINT);
		mAllItem = new DropListItem(context);
		container.addView(mAllItem, params);
		mAllItem.setText("全部商品");
		mAllItem.setOnClickListener(mOnClickListener);
		mAllItem.setId(ITEM_ALL_PRINT);

		// discount item
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(201), ShareData.PxToDpi_hdpi(65));
		params.addRule(RelativeLayout.BELOW, ITEM_ALL_PRINT);
		mDiscountItem = new DropListItem(context);
		container.addView(mDiscountItem, params);
		mDiscountItem.setText("优惠活动");
		mDiscountItem.setOnClickListener(mOnClickListener);
		mDiscountItem.setId(ITEM_DISCOUNT_PRINT);
		
		// order item
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(201), ShareData.PxToDpi_hdpi(65));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, ITEM_DISCOUNT_PRINT);
		mOrderItem = new DropListItem(context);
		container.addView(mOrderItem, params);
		mOrderItem.setText("我的订单");
		mOrderItem.setOnClickListener(mOnClickListener);
		mOrderItem.setId(ITEM_ORDER_PRINT);
		
		// ticket item
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(201), ShareData.PxToDpi_hdpi(75));
		// The last entry is taller (75 instead of 65), and its bottom margin of 5 pushes the
		// spacer view below it further down.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, ITEM_ORDER_PRINT);
		params.bottomMargin = ShareData.PxToDpi_hdpi(5);
		mTicketItem = new DropListItem(context);
		container.addView(mTicketItem, params);
		mTicketItem.setText("我的消费券");
		mTicketItem.setOnClickListener(mOnClickListener);
		mTicketItem.setId(ITEM_TICKET_PRINT);
		
		// 透明文本，撑开父空间用
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(1), ShareData.PxToDpi_hdpi(1));
		// The 1×1 spacer sits under the last entry so the wrap-content container measures past
		// that bottom margin.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, ITEM_TICKET_PRINT);
		TextView text = new TextView(context);
		container.addView(text, params);

		// 背景控件，放在最下层控制背景的高度
		params = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(201), ShareData.PxToDpi_hdpi(348));
		// Sized at a fixed 201×348, independent of the entries' combined height.
		bk = new ImageView(context);
		bk.setBackgroundResource(R.drawable.print_droplist_bg);
			// Index 0 makes it the first child, so the container is drawn on top of it.
			addView(bk, 0, params);
		
	}
	
	/**
	 * Shared by every entry and every inner button. Field initializers run after super() returns
	 * and before the constructor body, so this is already set when initialize hands it out.
	 */
	private OnClickListener mOnClickListener = new android.view.View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			// For a tap on an inner button, the parent is the DropListItem carrying an ITEM_* id;
			// for example, tapping the last button sends ITEM_TICKET_PRINT. If the entry itself
			// were the clicked view, its parent would be the container, which this code gives no
			// id.
			int id = ((View)v.getParent()).getId();
			if(mOnCallBackListener != null)
			{
				mOnCallBackListener.onClickCall(id);
			}
		}
	};

	/**
	 * Order: per entry, listeners are detached and images dropped, then the background, then the
	 * callback, then removeAllViews; the entry fields still refer to the removed items.
	 */
	public void clear()
	{
		mAllItem.setOnClickListener(null);
		mAllItem.ItemClear();
		mNewItem.setOnClickListener(null);
		mNewItem.ItemClear();
		mDiscountItem.setOnClickListener(null);
		mDiscountItem.ItemClear();
		mOrderItem.setOnClickListener(null);
		mOrderItem.ItemClear();
		mTicketItem.setOnClickListener(null);
		mTicketItem.ItemClear();
		
		bk.setBackgroundDrawable(null);

		mOnCallBackListener = null;
		this.removeAllViews();
	}
	

	/**
	 * Non-static inner class, so its button uses the enclosing view's mOnClickListener.
	 */
	private class DropListItem extends RelativeLayout
	{
		private ImageView mButton;
		private TextView mText;
		private ImageView mLine;
		
		public DropListItem(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
			initialize(context);
		}

		public DropListItem(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			initialize(context);
		}
		public DropListItem(Context context)
		{
			super(context);
			initialize(context);
		}

		
		private void initialize(Context context)	
		{
			RelativeLayout.LayoutParams params;

			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mButton = new ImageView(context);
			// The cast requires the view's context to be an Activity; any other context throws
			// ClassCastException during construction.
			mButton.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.print_droplist_item_out, R.drawable.print_droplist_item_over));
			addView(mButton, params);
			// The button spans the entry's width, so it is normally the view that receives the
			// tap, and the shared listener reads its parent's id.
			mButton.setOnClickListener(mOnClickListener);
			mButton.setOnTouchListener(onTouchListener);

			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mText = new TextView(context);
			mText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mText.setTextColor(0xff333333);
			addView(mText, params);
		}
		private void setTextColor(int color)
		{
			mText.setTextColor(color);
		}
		/**
		 * Takes a string resource id, not a number to display.
		 */
		public void setText(int text)
		{
			mText.setText(text);
		}
		
		public void setText(String text)
		{
			mText.setText(text);
		}
		
		/**
		 * Replaces the default out/over selector; it has the same Activity-context requirement as
		 * initialize.
		 */
		public void setButtonImage(int resNormal, int resPress)
		{
			mButton.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), resNormal, resPress));
		}
		
		/**
		 * Releases the button's drawable and listeners; the label is left untouched.
		 */
		public void ItemClear()
		{
			mButton.setImageDrawable(null);
			mButton.setOnClickListener(null);
			mButton.setOnTouchListener(null);
			// The field is also nulled, so the item no longer holds the touch listener.
			onTouchListener = null;
			
		}
		/**
		 * Set as a field initializer before the constructor body runs, so initialize can attach
		 * it.
		 */
		OnTouchListener onTouchListener = new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				int act = event.getAction();
				if(act == MotionEvent.ACTION_DOWN) setTextColor(Color.WHITE);
				if(act == MotionEvent.ACTION_UP) setTextColor(0xff333333);
				// Returning false leaves the event unconsumed, so the ImageView's normal press and
				// click handling still runs and the click listener fires.
				return false;
			}
			
		};
		
	}
}
