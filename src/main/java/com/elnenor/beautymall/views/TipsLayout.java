/*
 * Manages a group of TipsView labels as a single-choice set in which one label, the others tip,
 * can be edited through an EditText and an edit/confirm button. Each layout pass rebinds the edit
 * views and, on the first pass only, collects the TipsView children and routes every child's
 * clicks to onClick. Tapping a NORMAL tip toggles it and unchecks the rest, and tapping the others
 * tip in INITIAL state swaps it for the text field. The button then moves the others tip between
 * EDIT and NORMAL, copying text between the field and the tip, while afterTextChanged caps input
 * at five characters.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理标签layout
 * <p>
 * 其中的"其他"标签可以编辑
 */

public class TipsLayout extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private static final String TAG = "TipsLayout";
    /**
     * Filled once, on the first layout, with the TipsView children in child order. getCheckedLable
     * and onClick iterate it.
     */
    private List<TipsView> tipsViews = new ArrayList<>();

    /**
     * Dimensions cached in the constructor: tip widths and button left margins for short and long
     * others text, the button's default margins, and the toast's vertical offset.
     */
    private float shortMargin;
    private float shortWidth;
    private float longWidth;
    private float marginLeft;
    private float marginTop;
    private float toastOffset;
    private float longMargin;

    private EditText othersEditText;
    private TipsView othersTipsView;
    private TextView editButton;

    public TipsLayout(Context context) {
        this(context, null);
    }

    public TipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shortMargin = context.getResources().getDimension(R.dimen.x224);
        shortWidth = context.getResources().getDimension(R.dimen.x140);
        longWidth = context.getResources().getDimension(R.dimen.x160);
        marginLeft = context.getResources().getDimension(R.dimen.x12);
        marginTop = context.getResources().getDimension(R.dimen.x110);
        toastOffset = context.getResources().getDimension(R.dimen.x24);
        longMargin = context.getResources().getDimension(R.dimen.x204);

    }

    private void bindViews() {
        editButton = (TextView) findViewById(R.id.txt_address_edit);
        othersEditText = (EditText) findViewById(R.id.edt_address_others);
        // Removing before adding keeps a single registration of this watcher, since bindViews runs
        // on every layout pass.
        othersEditText.removeTextChangedListener(this);
        othersEditText.addTextChangedListener(this);
        othersTipsView = (TipsView) findViewById(R.id.tips_address_others);

        // An empty field leaves the button unclickable. The NORMAL check below runs afterwards and
        // enables the button again, whatever the field holds.
        if (othersEditText.getText().toString().length() == 0) {
            editButton.setClickable(false);
            editButton.setFocusable(false);
        }

        // Because this runs on every layout pass, any relayout while the others tip is NORMAL
        // restores the button's 编辑 look, background and default margins.
        if (othersTipsView.getState() == TipsView.mTipsViewState.NORMAL) {
            editButton.setClickable(true);
            editButton.setFocusable(true);
            editButton.setBackgroundResource(R.drawable.bm_loc_btn);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editButton.getLayoutParams();
            params.setMargins((int) marginLeft, (int) marginTop, 0, 0);
            editButton.setLayoutParams(params);
            editButton.setText("编辑");
            editButton.setVisibility(VISIBLE);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        // Runs before the collection step on every pass, so the edit views are rebound even after
        // tipsViews is filled.
        bindViews();
        // Children are collected and wired only on the first pass, so children added later get
        // neither.
        if (tipsViews.size() == 0) {
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view instanceof TipsView) {
                    TipsView tipsView = (TipsView) view;
                    tipsViews.add(tipsView);
                }
                // Every child, not only each TipsView, gets this listener. It replaces the
                // listener a TipsView sets on itself, so tip clicks are handled by onClick here
                // rather than by TipsView.onClick.
                view.setOnClickListener(this);
            }
        }
    }


    /**
     * Returns the text of the first checked tip in child order, or null when none is checked.
     */
    public String getCheckedLable() {
        for (TipsView tipsView : tipsViews) {
            if (tipsView.isChecked())
                return tipsView.getText().toString();
        }
        return null;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // Example: typing a sixth character gives length 6, so everything from index 5 on is
        // deleted and a toast, shifted up by toastOffset, reports the limit. The delete calls this
        // method again with length 5.
        if (length > 5) {
            s.delete(5, s.length());
            ToastUtil.singleToastMove(BeautyMallConfig.mApplication, "最多只能输入5个字", 0, -(int) (toastOffset));
        }


        // The button is usable, and shown with bm_loc_btn_red, only while the field holds text.
        editButton.setFocusable(s.length() > 0);
        editButton.setClickable(s.length() > 0);
        editButton.setBackgroundResource(s.length() > 0 ? R.drawable.bm_loc_btn_red : R.drawable.bm_loc_btn);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TipsView) {
            TipsView itemTip = (TipsView) v;

            // When the toggle leaves the tip checked, every other tip is unchecked, so at most one
            // tip stays checked. Unchecking a tip leaves the others alone.
            if (itemTip.getState() == TipsView.mTipsViewState.NORMAL) {
                itemTip.setCheck(!itemTip.isChecked());
                if (itemTip.isChecked()) {
                    BLog.i(TAG, "onClick:   tips.size" + tipsViews.size());
                    for (TipsView tips : tipsViews) {
                        if (tips != itemTip) {
                            tips.setCheck(false);
                            BLog.i(TAG, "onClick: " + tips.getText());
                        }
                    }
                }
            } else if (itemTip.getState() == TipsView.mTipsViewState.INITIAL) {
                // Only the others tip reacts in INITIAL state. It hides in place, and the field
                // and button appear with the button disabled until text is typed. The tip then
                // enters EDIT.
                if (itemTip.getId() == R.id.tips_address_others) {
                    itemTip.setVisibility(INVISIBLE);
                    editButton.setVisibility(VISIBLE);
                    othersEditText.setVisibility(VISIBLE);
                    editButton.setFocusable(false);
                    editButton.setClickable(false);
                    itemTip.setState(TipsView.mTipsViewState.EDIT);
                }
            }

        } else {
            if (v.getId() == R.id.txt_address_edit) {
                //编辑按钮的点击事件
                if (!editButton.isFocusable()) {
                    // isFocusable serves as the enabled flag set by afterTextChanged and
                    // bindViews, so a tap while the field is empty does nothing.
                    return;
                }
                // Confirm step: the tip goes back to NORMAL with the field's text and a background
                // matching its checked state, and the button returns to its default margins as 编辑.
                if (othersTipsView.getState() == TipsView.mTipsViewState.EDIT) {
                    othersTipsView.setState(TipsView.mTipsViewState.NORMAL);
                    BLog.i(TAG, "onClick:    setBackgroundResource" + othersTipsView.isChecked());
                    othersTipsView.setBackgroundResource(othersTipsView.isChecked() ?
                            R.drawable.bm_shape_address_tips_check :
                            R.drawable.bm_shape_address_tips_normal);
                    othersTipsView.setVisibility(VISIBLE);
                    othersTipsView.setText(othersEditText.getText());
                    // Text longer than four characters gets longWidth, otherwise shortWidth; under
                    // the five-character cap only exactly five characters is long. The width goes
                    // both to the view and to its layout params, so the parent lays it out at that
                    // size.
                    if (othersEditText.getText().toString().length() > 4) {
                        othersTipsView.setWidth((int) longWidth);
                        ViewGroup.LayoutParams lp = othersTipsView.getLayoutParams();
                        lp.width = (int) longWidth;
                        othersTipsView.setLayoutParams(lp);
                    } else {
                        othersTipsView.setWidth((int) shortWidth);
                        ViewGroup.LayoutParams lp = othersTipsView.getLayoutParams();
                        lp.width = (int) shortWidth;
                        othersTipsView.setLayoutParams(lp);
                    }
                    othersEditText.setVisibility(GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editButton.getLayoutParams();
                    params.setMargins((int) marginLeft, (int) marginTop, 0, 0);
                    editButton.setLayoutParams(params);
                    editButton.setBackgroundResource(R.drawable.bm_loc_btn);
                    editButton.setText("编辑");
                } else if (othersTipsView.getState() == TipsView.mTipsViewState.NORMAL) {
                    // Edit step: the field takes the tip's text and shows in its place, and the
                    // button becomes 确认 with a left margin of longMargin or shortMargin by the
                    // same four-character rule.
                    othersTipsView.setVisibility(INVISIBLE);
                    othersEditText.setVisibility(VISIBLE);
                    othersEditText.setText(othersTipsView.getText());
                    editButton.setVisibility(VISIBLE);
                    editButton.setBackgroundResource(R.drawable.bm_loc_btn_red);
                    editButton.setText("确认");

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editButton.getLayoutParams();
                    params.setMargins((int) (othersTipsView.getText().length() > 4 ? longMargin : shortMargin), (int) marginTop, 0, 0);
                    editButton.setLayoutParams(params);
                    othersTipsView.setState(TipsView.mTipsViewState.EDIT);
                }
            } else if (v.getId() == R.id.edt_address_others) {

                v.setFocusable(true);
                v.requestFocus();

            }
        }
    }
}
