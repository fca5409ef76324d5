/*
 * Builds a white country-list entry in code as two stacked sections. The upper section is a row
 * with a name label between thin top and bottom dividers. The lower section is an inset block with
 * a divider line, a left label and a right-aligned dialling-code label that starts as "+86". Views
 * are public so the owning list can set text and toggle visibility directly.
 */
package cn.garmevio.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

public class ChoooseCountryItem extends LinearLayout
{
	private Context context;
	private final int defaultValue = -1;
	/**
	 * Upper section; the name text and both dividers are laid out inside it.
	 */
	public RelativeLayout row;
	public View topDivider;
	public TextView nameText;
	public TextView labelText;
	public TextView codeText;
	/**
	 * Lower section holding topLine, labelText and codeText.
	 */
	public FrameLayout codeContainer;
	public View topLine;
	private View bottomDivider;

	public ChoooseCountryItem(Context context)
	{
		super(context);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		initViews();
	}

	private void initViews()
	{
		this.setBackgroundColor(Color.WHITE);

		// The row is 42 scaled px high. Its weight of 1 also gives it a share of any spare height
		// in this vertical layout.
		LinearLayout.LayoutParams rowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scalePx(42));
		rowLayoutParams.weight = 1;

		row = new RelativeLayout(this.context);
		addView(row,rowLayoutParams);

		// One raw pixel high and full width, pinned to the row's top edge; the bottom divider
		// repeats this with ALIGN_PARENT_BOTTOM.
		RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
		dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		topDivider = new View(context);
		row.addView(topDivider,dividerLayoutParams);
		topDivider.setBackgroundResource(R.drawable.login_popcountry_s);

		RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// The name fills the whole row and is centred vertically, inset 44 scaled px from the
		// left.
		nameLayoutParams.leftMargin = ScreenUtils.scalePx(44);
		nameText = new TextView(context);
		row.addView(nameText,nameLayoutParams);
		nameText.setGravity(Gravity.CENTER_VERTICAL);
		nameText.setTextColor(0xFF333333);
		nameText.setTextSize(13.5f);

		dividerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
		dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomDivider = new View(context);
		row.addView(bottomDivider,dividerLayoutParams);
		bottomDivider.setBackgroundResource(R.drawable.login_popcountry_s);

		// 112 scaled px high with weight 1 too, so any spare height is split evenly between this
		// block and the row.
		LinearLayout.LayoutParams child2layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ScreenUtils.scalePx(112));
		child2layoutParams.weight = 1;
		child2layoutParams.gravity = Gravity.CENTER_VERTICAL;
		codeContainer = new FrameLayout(context);
		addView(codeContainer,child2layoutParams);
		// The left padding of 90 scaled px shifts every child, topLine included, so the line
		// starts where the labels start.
		codeContainer.setPadding(ScreenUtils.scalePx(90),0,0,0);

		FrameLayout.LayoutParams child3layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
		child3layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		topLine = new View(context);
		codeContainer.addView(topLine,child3layoutParams);
		topLine.setBackgroundResource(R.drawable.login_popcountry_s);

		FrameLayout.LayoutParams chid4layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		chid4layoutParams.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		labelText = new TextView(context);
		codeContainer.addView(labelText,chid4layoutParams);
		labelText.setTextColor(0xFF707070);
		labelText.setTextSize(15.5f);

		FrameLayout.LayoutParams child5layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Right-aligned with a 58 scaled px margin. It shows "+86" until the owner sets another
		// code.
		child5layoutParams.rightMargin = ScreenUtils.scalePx(58);
		child5layoutParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		codeText = new TextView(context);
		codeContainer.addView(codeText,child5layoutParams);
		codeText.setTextColor(0xFF535F56);
		codeText.setTextSize(13.5f);
		codeText.setText("+86");
	}
}
