/*
 * Shows makeup layers as a horizontal, scrollable row of buttons. Each button is a LayerItem kept
 * in m_list, and the same objects are children of m_listFr in the same order. AddItem puts
 * left-side types before all others, and orders each group by descending MakeupType value. Adds
 * and removes shift m_currentSel so it keeps pointing at the selected item. temp_id remembers the
 * id last selected through SetSelItem, so an item added later with that id is drawn selected.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.resource.MakeupType;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.StatusButton;

import java.util.ArrayList;

import my.zaldeZo.R;

public class LayerListV2 extends HorizontalScrollView
{
	/**
	 * Index i here and child i of m_listFr are always the same LayerItem, so every add or remove
	 * updates both at the same index.
	 */
	protected ArrayList<LayerItem> m_list;
	protected LinearLayout m_listFr;
	/**
	 * Index into m_list of the item shown on, or -1 when none is selected.
	 */
	protected int m_currentSel;
	protected LayerList.Callback m_cb;

	/**
	 * Casts the clicked view to LayerItem, which holds because AddItem attaches this listener only
	 * to LayerItems; the callback receives the item's m_id, not its position.
	 */
	protected View.OnClickListener m_btnListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(v != null && m_cb != null)
			{
				m_cb.OnClick(((LayerItem)v).m_id);
			}
		}
	};


	public LayerListV2(Context context)
	{
		super(context);
		InitData();
	}
	public LayerListV2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitData();
	}
	public LayerListV2(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitData();
	}
	/**
	 * Every constructor calls this. A HorizontalScrollView hosts a single direct child, so items
	 * are added to m_listFr rather than to this view.
	 */
	protected void InitData()
	{
		setHorizontalScrollBarEnabled(false);

		m_list = new ArrayList<LayerListV2.LayerItem>();
		m_listFr = new LinearLayout(getContext());
		m_listFr.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		m_listFr.setLayoutParams(params);

		addView(m_listFr);
		m_currentSel = -1;
	}

	public void SetCallback(LayerList.Callback cb)
	{
		m_cb = cb;
	}

	/**
	 * Id saved by SetSelItem when isSel is true; -2 means none. It is cleared by CancelSel and
	 * when the item with that id is deleted.
	 */
	private  int temp_id = -2;
	/**
	 * Removes only the first item whose id matches and returns false if there is none. For
	 * example, with the selection at index 3, removing index 1 moves the selection to 2, and
	 * removing index 3 clears it. Returning right after the removal means the loop never runs on
	 * with a stale len.
	 */
	public boolean DelItem(int id)
	{
		if(m_list != null)
		{
			LayerItem item;
			int len = m_list.size();
			for(int i = 0; i < len; i++)
			{
				item = m_list.get(i);
				if (item.m_id == temp_id && item.m_id == id){
					temp_id = -2;
				}
				if(item.m_id == id)
				{
					if(i == m_currentSel)
					{
						m_currentSel = -1;
					}
					else if(i < m_currentSel)
					{
						m_currentSel--;
					}

					item = m_list.remove(i);
					m_listFr.removeView(item);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Removes every item whose text contains type. Lowering both len and i rechecks slot i, which
	 * now holds the next item. The result is always true.
	 */
	public boolean DellTypeItem(String type){
		LayerItem item;
		int len = m_list.size();
		for(int i = 0; i < len; i++){
			item = m_list.get(i);
			if(item.m_text != null && item.m_text.contains(type)){
				if(m_currentSel == i){
					m_currentSel = -1;
				}else if (m_currentSel > i){
					m_currentSel--;
				}
				item = m_list.remove(i);
				m_listFr.removeView(item);
				len--;
				i--;
				if (item.m_id == temp_id){
					temp_id = -2;
				}
			}
		}
		return true;
	}

	/**
	 * CancelSel runs first so the selection index and temp_id are reset along with the emptied
	 * lists.
	 */
	public boolean DellAllItem(){
		CancelSel();
		m_listFr.removeAllViews();
		m_list.clear();
		return true;
	}

	/**
	 * Turns every item off and forgets both the selected index and the remembered id.
	 */
	public void CancelSel()
	{
		if(m_list != null)
		{
			int len = m_list.size();
			for(int i = 0; i < len; i++)
			{
				m_list.get(i).showOff();
			}
		}
		m_currentSel = -1;
		temp_id = -2;
	}

	/**
	 * Returns false only when m_list is null, which InitData prevents. If left items with values 5
	 * and 2 come before a right-side block, a left type with value 3 stops the scan at index 1 (2
	 * < 3) and is inserted there. This keeps the new item ahead of the right block.
	 */
	public boolean AddItem(int id, MakeupType type, String text)
	{
		if(text == null)
		{
			text = "";
		}

		if(m_list != null)
		{
			LayerItem item = new LayerItem(getContext(), id, type, text);
			if (id == temp_id){
				item.showOn();
			}
			item.setOnClickListener(m_btnListener);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			item.setLayoutParams(params);

			int index = 0;

			// Left-side items come first, each side ordered by descending type value
			if(IsLeft(type))
			{
				// In the left branch, the scan limit and default position is the start of the
				// right block, or the end of the list when there are no right-side items.
				index = GetRightIndex();
				if(index < 0)
				{
					index = m_list.size();
				}
				for(int i = 0; i < index; i++)
				{
					if(m_list.get(i).m_type.GetValue() < type.GetValue())
					{
						index = i;
						break;
					}
				}
			}
			else
			{
				// In the right branch, the scan starts at the first right-side item. With no
				// right-side items, the new item is simply appended.
				index = GetRightIndex();
				if(index >= 0)
				{
					int len = m_list.size();
					index = len;
					for(int i = GetRightIndex(); i < len; i++)
					{
						if(m_list.get(i).m_type.GetValue() < type.GetValue())
						{
							index = i;
							break;
						}
					}
				}
				else
				{
					index = m_list.size();
				}
			}

			// Inserting at or before the selected index pushes the selected item one slot right.
			// For example, with the selection at 2, an insert at 2 moves it to 3.
			if(index <= m_currentSel && m_currentSel >= 0)
			{
				m_currentSel++;
			}
			m_list.add(index, item);
			m_listFr.addView(item, index);

			return true;
		}
		return false;
	}

	// Index of the first item that is not a left-side type, or -1
	private int GetRightIndex()
	{
		// Returns at the first non-left item. This is the whole right block only because AddItem
		// keeps left items together at the front.
		int index = -1;
		if(m_list != null)
		{
			int len = m_list.size();
			for(int i = 0; i < len; i++)
			{
				switch (m_list.get(i).m_type)
				{
					case CHEEK_L:
					case KOHL_L:
					case EYELINER_L:
					case EYEBROW_L:
					case DOWN_EYELASH_L:
					case UP_EYELASH_L:
					case EYE_L:
						break;
					default:
						index = i;
						return index;
				}
			}
		}
		return index;
	}

	/**
	 * Lists the same seven types as the switch in GetRightIndex; the two must match or placement
	 * breaks.
	 */
	private boolean IsLeft(MakeupType type)
	{
		boolean temp = false;
		switch (type)
		{
			case CHEEK_L:
			case KOHL_L:
			case EYELINER_L:
			case EYEBROW_L:
			case DOWN_EYELASH_L:
			case UP_EYELASH_L:
			case EYE_L:
				temp = true;
				break;
			default:
				break;
		}
		return temp;
	}

	/**
	 * Always clears every item first, so at most one item is on afterwards. With isSel false the
	 * call only clears the selection and returns the item's index. temp_id is set even when no
	 * item has this id, so a later AddItem with that id shows it on. Returns -1 when the id is
	 * absent.
	 */
	public int SetSelItem(int id, boolean isSel)
	{
		CancelSel();
		if (isSel){
			temp_id = id;
		}
		if(m_list != null)
		{
			LayerItem item;
			int len = m_list.size();
			for(int i = 0; i < len; i++)
			{
				item = m_list.get(i);
				if(item.m_id == id)
				{
					if(isSel)
					{
						item.showOn();
						m_currentSel = i;
					}
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * The runnable reads m_currentSel and getWidth() when it runs, 100 ms later, not when it is
	 * posted. The formula takes every item to be PxToDpi(74) wide. For example, with a width of
	 * 100, a view width of 600 and selection 4, the scroll is 400 - (300 - 50) = 150, which puts
	 * the item's center (450) at the view's center.
	 */
	public boolean ScrollToCenter()
	{
		if(m_currentSel >= 0)
		{
			postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					smoothScrollTo(m_currentSel * ShareData.PxToDpi(74) - (getWidth() / 2 - ShareData.PxToDpi(74) / 2), 0);
				}
			}, 100);
			return true;
		}
		return false;
	}
	/**
	 * Button for one layer that keeps its id, label text and type; its two images are chosen from
	 * the type.
	 */
	protected class LayerItem extends StatusButton
	{
		public static final int MOUTH_OUT = R.drawable.makeup_layer_mouth_out;
		public static final int MOUTH_OVER = R.drawable.makeup_layer_mouth_over;

		public static final int EYE_L_OUT = R.drawable.makeup_layer_eye_l_out;
		public static final int EYE_L_OVER = R.drawable.makeup_layer_eye_l_over;
		public static final int EYE_R_OUT = R.drawable.makeup_layer_eye_r_out;
		public static final int EYE_R_OVER = R.drawable.makeup_layer_eye_r_over;

		public static final int EYEBROW_L_OUT = R.drawable.makeup_layer_eyebrow_l_out;
		public static final int EYEBROW_L_OVER = R.drawable.makeup_layer_eyebrow_l_over;
		public static final int EYEBROW_R_OUT = R.drawable.makeup_layer_eyebrow_r_out;
		public static final int EYEBROW_R_OVER = R.drawable.makeup_layer_eyebrow_r_over;

		public static final int UP_EYELASH_L_OUT = R.drawable.makeup_layer_up_eyelash_l_out;
		public static final int UP_EYELASH_L_OVER = R.drawable.makeup_layer_up_eyelash_l_over;
		public static final int UP_EYELASH_R_OUT = R.drawable.makeup_layer_up_eyelash_r_out;
		public static final int UP_EYELASH_R_OVER = R.drawable.makeup_layer_up_eyelash_r_over;

		public static final int DOWN_EYELASH_L_OUT = R.drawable.makeup_layer_down_eyelash_l_out;
		public static final int DOWN_EYELASH_L_OVER = R.drawable.makeup_layer_down_eyelash_l_over;
		public static final int DOWN_EYELASH_R_OUT = R.drawable.makeup_layer_down_eyelash_r_out;
		public static final int DOWN_EYELASH_R_OVER = R.drawable.makeup_layer_down_eyelash_r_over;

		public static final int KOHL_L_OUT = R.drawable.makeup_layer_kohl_l_out;
		public static final int KOHL_L_OVER = R.drawable.makeup_layer_kohl_l_over;
		public static final int KOHL_R_OUT = R.drawable.makeup_layer_kohl_r_out;
		public static final int KOHL_R_OVER = R.drawable.makeup_layer_kohl_r_over;

		public static final int EYELINER_L_OUT = R.drawable.makeup_layer_eyeliner_l_out;
		public static final int EYELINER_L_OVER = R.drawable.makeup_layer_eyeliner_l_over;
		public static final int EYELINER_R_OUT = R.drawable.makeup_layer_eyeliner_r_out;
		public static final int EYELINER_R_OVER = R.drawable.makeup_layer_eyeliner_r_over;

		public static final int CHEEK_L_OUT = R.drawable.makeup_layer_cheek_l_out;
		public static final int CHEEK_L_OVER = R.drawable.makeup_layer_cheek_l_over;
		public static final int CHEEK_R_OUT = R.drawable.makeup_layer_cheek_r_out;
		public static final int CHEEK_R_OVER = R.drawable.makeup_layer_cheek_r_over;

		public static final int TATTOO_OUT = R.drawable.makeup_layer_tattoo_out;
		public static final int TATTOO_OVER = R.drawable.makeup_layer_tattoo_over;

		/**
		 * Value passed to the click callback and matched by DelItem and SetSelItem.
		 */
		public int m_id;
		public String m_text;
		public MakeupType m_type;

		/**
		 * Maps the type to an out/over drawable pair. Any type not listed here gets the tattoo
		 * pair, and a null text is stored as "".
		 */
		public LayerItem(Context context, int id, MakeupType type, String text)
		{
			super(context);
			m_id = id;
			m_text = text;
			m_type = type;

			if(m_text == null) m_text = "";


			int out_id;
			int over_id;

			if(MakeupType.EYE_L == type)
			{
				out_id = EYE_L_OUT;
				over_id = EYE_L_OVER;
			}
			else if(MakeupType.EYE_R == type)
			{
				out_id = EYE_R_OUT;
				over_id = EYE_R_OVER;
			}
			else if(MakeupType.EYEBROW_L == type)
			{
				out_id = EYEBROW_L_OUT;
				over_id = EYEBROW_L_OVER;
			}
			else if(MakeupType.EYEBROW_R == type)
			{
				out_id = EYEBROW_R_OUT;
				over_id = EYEBROW_R_OVER;
			}
			else if(MakeupType.UP_EYELASH_L == type)
			{
				out_id = UP_EYELASH_L_OUT;
				over_id = UP_EYELASH_L_OVER;
			}
			else if(MakeupType.UP_EYELASH_R == type)
			{
				out_id = UP_EYELASH_R_OUT;
				over_id = UP_EYELASH_R_OVER;
			}
			else if(MakeupType.DOWN_EYELASH_L == type)
			{
				out_id = DOWN_EYELASH_L_OUT;
				over_id = DOWN_EYELASH_L_OVER;
			}
			else if(MakeupType.DOWN_EYELASH_R == type)
			{
				out_id = DOWN_EYELASH_R_OUT;
				over_id = DOWN_EYELASH_R_OVER;
			}
			else if(MakeupType.KOHL_L == type)
			{
				out_id = KOHL_L_OUT;
				over_id = KOHL_L_OVER;
			}
			else if(MakeupType.KOHL_R == type)
			{
				out_id = KOHL_R_OUT;
				over_id = KOHL_R_OVER;
			}
			else if(MakeupType.EYELINER_L == type)
			{
				out_id = EYELINER_L_OUT;
				over_id = EYELINER_L_OVER;
			}
			else if(MakeupType.EYELINER_R == type)
			{
				out_id = EYELINER_R_OUT;
				over_id = EYELINER_R_OVER;
			}
			else if(MakeupType.CHEEK_L == type)
			{
				out_id = CHEEK_L_OUT;
				over_id = CHEEK_L_OVER;
			}
			else if(MakeupType.CHEEK_R == type)
			{
				out_id = CHEEK_R_OUT;
				over_id = CHEEK_R_OVER;
			}
			else if(MakeupType.MOUTH == type){
				out_id = MOUTH_OUT;
				over_id = MOUTH_OVER;
			}
			else
			{
				out_id = TATTOO_OUT;
				over_id = TATTOO_OVER;
			}
			setContents(out_id, over_id, ImageView.ScaleType.CENTER_INSIDE);
		}
	}
}
