/*
 * RecyclerView adapter that shows a row of sticker labels, building each cell in code rather than
 * from XML. A cell is a FrameLayout holding a hidden underline, a logo for label types 1 and 3, a
 * text group with a red dot, and a bottom white dot. onBindViewHolder finds these views by id and
 * styles them using mSelPosition, the per-label flags and the adapter's color and dot settings. A
 * click reports the clicked position and the prior selection to OnItemClickListener. Several
 * setters store state without refreshing the list, so the caller must notify afterwards.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.camera3.util.PercentUtil;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * 标签控件
 */
public class LabelAdapter extends RecyclerView.Adapter {
    /**
     * Page type values passed to the constructor and stored in mPageType.
     */
    public static final int PAGE_MANAGER = 17;
    public static final int PAGE_CAMERA = 18;
    protected ArrayList<StickerLabelInfo> mData;
    protected int mPageType = PAGE_CAMERA;
    /**
     * View type ids chosen by getItemViewType from StickerLabelInfo.mType.
     */
    protected int TYPE_NOIMAGE = 0;
    protected int TYPE_IMAGE = 1;
    protected int TYPE_IMAGE_MGR = 2;
    /**
     * Index of the selected label, starting at 0. Binding compares it with each position to choose
     * the dot color and the selected text style.
     */
    protected int mSelPosition = 0;
    /**
     * Both text colors stay white until SetTextColorAndAlpha is called.
     */
    protected int mNormalColor = Color.WHITE;
    protected int mSelColor = Color.WHITE;
    protected OnItemClickListener mListener;
    /**
     * Drawable resource for the logo of type-3 labels. It is 0 until the three-argument
     * SetTextColorAndAlpha sets it.
     */
    protected int mLastItemBmpRes;

    /**
     * 是否显示白点
     */
    protected boolean isShowTipPoint = true;

    /**
     * 是否显示红点
     */
    protected boolean isShowUPPoint = true;

    /**
     * 选中时白点颜色
     */
    @ColorInt
    protected int showTipPointColor = ImageUtils.GetSkinColor();

    /**
     * 未选中时白点颜色
     */
    @ColorInt
    protected int showUnSelectTipPointColor = Color.WHITE;

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list appear
     * here once the adapter is notified.
     */
    public LabelAdapter(@NonNull ArrayList<StickerLabelInfo> data, int pageType) {
        mData = data;
        mPageType = pageType;
    }

    /**
     * Drops the list without notifying. getItemCount then returns 0, so the caller must call
     * notifyDataSetChanged to clear the cells shown.
     */
    public void ClearAll() {
        mData = null;
    }

    public ArrayList<StickerLabelInfo> GetData() {
        return mData;
    }

    /**
     * Swaps the list without notifying the RecyclerView.
     */
    public void SetData(ArrayList<StickerLabelInfo> data){
        mData = data;
    }

    public int GetSelPosition() {

        return mSelPosition;
    }

    /**
     * Only the new position is refreshed. For example, moving the selection from 2 to 5 with
     * bNotify true rebinds cell 5, while cell 2 keeps its selected look until it is rebound.
     */
    public void SetSelPosition(int position, boolean bNotify) {
        mSelPosition = position;
        if (bNotify) {
            notifyItemChanged(position);
        }
    }

    /**
     * Sets dot visibility and both dot colors, then rebinds every cell so the change shows at
     * once.
     */
    public void SetShowTipPoint(boolean isShowTipPoint, @ColorInt int pointColor, @ColorInt int unSelectPointColor) {
        this.isShowTipPoint = isShowTipPoint;

        SetShowTipPointColor(pointColor);
        SetShowUnSelectTipPointColor(unSelectPointColor);

        notifyDataSetChanged();
    }

    public void SetShowTipPoint(boolean isShowTipPoint) {
        this.isShowTipPoint = isShowTipPoint;
        notifyDataSetChanged();
    }

    /**
     * Unlike SetShowTipPoint, this does not notify, so the change appears only on the next bind.
     */
    public void SetShowUPPoint(boolean isShowUPPoint) {
        this.isShowUPPoint = isShowUPPoint;
    }

    /**
     * Stored only; takes effect the next time a cell is bound.
     */
    public void SetShowTipPointColor(@ColorInt int pointColor) {
        showTipPointColor = pointColor;
    }

    public void SetShowUnSelectTipPointColor(int showUnSelcetTipPointColor) {
        showUnSelectTipPointColor = showUnSelcetTipPointColor;
    }

    /**
     * Stores the normal and selected text colors and the type-3 logo resource without notifying.
     */
    public void SetTextColorAndAlpha(int normalColor, int selColor, int lastItemBmpRes) {
        mNormalColor = normalColor;
        mSelColor = selColor;
        mLastItemBmpRes = lastItemBmpRes;
    }

    public void SetTextColorAndAlpha(int normalColor, int selColor) {
        mNormalColor = normalColor;
        mSelColor = selColor;
    }

    /**
     * mType 1 maps to TYPE_IMAGE and mType 3 to TYPE_IMAGE_MGR. Any other value, a null entry or a
     * null list gives TYPE_NOIMAGE.
     */
    @Override
    public int getItemViewType(int position) {
        if (null != mData) {
            StickerLabelInfo info = mData.get(position);
            if (null != info) {
                if (info.mType == 1) {
                    return TYPE_IMAGE;
                } else if (info.mType == 3) {
                    return TYPE_IMAGE_MGR;
                }
            }
        }
        return TYPE_NOIMAGE;
    }

    /**
     * Builds the cell views and sets the ids that onBindViewHolder later looks up. Sizes and
     * margins are converted from pixel values by PercentUtil. The underline starts hidden and is
     * shown only for the selected label.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout rootLayout = new FrameLayout(parent.getContext());
        ViewGroup.LayoutParams rvll = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        rootLayout.setLayoutParams(rvll);

        View bottomLine = new View(parent.getContext());
        bottomLine.setId(R.id.sticker_label_bottom_line);
        FrameLayout.LayoutParams bll = new FrameLayout.LayoutParams(
                PercentUtil.WidthPxToPercent(108),
                PercentUtil.HeightPxToPercent(4)
        );
        bll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        bottomLine.setVisibility(View.GONE);
        rootLayout.addView(bottomLine, bll);

        // Type-1 cells place the logo at a left margin of 16 and the text group at 43, so the text
        // sits to the right of the logo. Type-3 cells below use 19 and 49 instead.
        if (viewType == TYPE_IMAGE) {
            ImageView logo = new ImageView(parent.getContext());
            logo.setId(R.id.sticker_label_logo);
            FrameLayout.LayoutParams logollp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            logollp.leftMargin = PercentUtil.WidthPxToPercent(16);
            logollp.gravity = Gravity.CENTER_VERTICAL;
            rootLayout.addView(logo, logollp);

            RelativeLayout group = textLabelLayout(parent);
            FrameLayout.LayoutParams textllp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            textllp.gravity = Gravity.CENTER_VERTICAL;
            textllp.leftMargin = PercentUtil.WidthPxToPercent(43);
            textllp.rightMargin = PercentUtil.WidthPxToPercent(28);
            rootLayout.addView(group, textllp);
        } else if (viewType == TYPE_IMAGE_MGR) {
            ImageView logo = new ImageView(parent.getContext());
            logo.setId(R.id.sticker_label_logo);
            FrameLayout.LayoutParams logollp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            logollp.leftMargin = PercentUtil.WidthPxToPercent(19);
            logollp.gravity = Gravity.CENTER_VERTICAL;
            rootLayout.addView(logo, logollp);

            RelativeLayout group = textLabelLayout(parent);
            FrameLayout.LayoutParams textllp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            textllp.gravity = Gravity.CENTER_VERTICAL;
            textllp.leftMargin = PercentUtil.WidthPxToPercent(49);
            textllp.rightMargin = PercentUtil.WidthPxToPercent(30);
            rootLayout.addView(group, textllp);
        } else {
            // Text-only cells get equal margins of 28 on both sides and have no logo view.
            RelativeLayout group = textLabelLayout(parent);
            FrameLayout.LayoutParams textllp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            textllp.gravity = Gravity.CENTER_VERTICAL;
            textllp.leftMargin = PercentUtil.WidthPxToPercent(28);
            textllp.rightMargin = PercentUtil.WidthPxToPercent(28);
            rootLayout.addView(group, textllp);
        }

        //底部白点
        PointCircle whitePoint = new PointCircle(parent.getContext());
        // Added last, so the FrameLayout draws it above the other children. The white color set
        // here is replaced by the tip colors on every bind.
        whitePoint.setId(R.id.sticker_label_point_bottom);
        whitePoint.setColor(Color.WHITE);
        whitePoint.setVisibility(View.GONE);
        FrameLayout.LayoutParams pointllp = new FrameLayout.LayoutParams(
                PercentUtil.WidthPxToPercent(8),
                PercentUtil.WidthPxToPercent(8)
        );
        pointllp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        pointllp.bottomMargin = PercentUtil.HeightPxToPercent(14);
        rootLayout.addView(whitePoint, pointllp);

        MyHolder holder = new MyHolder(rootLayout);
        return holder;
    }

    /**
     * Builds a 13dip TextView with a red dot anchored to its top right corner. The negative left
     * margin pulls the dot 5 units back over the text's edge.
     */
    private RelativeLayout textLabelLayout(ViewGroup parent) {
        RelativeLayout group = new RelativeLayout(parent.getContext());

        TextView text = new TextView(parent.getContext());
        text.setId(R.id.sticker_label_text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        RelativeLayout.LayoutParams textrllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        textrllp.addRule(RelativeLayout.CENTER_VERTICAL);
        group.addView(text, textrllp);

        //红点
        PointCircle redPoint = new PointCircle(parent.getContext());
        redPoint.setId(R.id.sticker_label_point_right_top);
        redPoint.setColor(0xFFFF4747);
        redPoint.setVisibility(View.GONE);
        RelativeLayout.LayoutParams pointllp = new RelativeLayout.LayoutParams(
                PercentUtil.WidthPxToPercent(12),
                PercentUtil.WidthPxToPercent(12)
        );
        // These rules refer to the text's id, which is set above before the dot is added.
        pointllp.addRule(RelativeLayout.ALIGN_TOP, R.id.sticker_label_text);
        pointllp.addRule(RelativeLayout.RIGHT_OF, R.id.sticker_label_text);
        pointllp.leftMargin = -PercentUtil.WidthPxToPercent(5);
        group.addView(redPoint, pointllp);
        return group;
    }

    /**
     * Reads mData directly, which works because getItemCount is 0 when the list is null. The click
     * handler captures the position it was bound with.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MyHolder){
            final StickerLabelInfo info = mData.get(position);
            MyHolder h = (MyHolder) holder;
            FrameLayout rootLayout = (FrameLayout) h.getItemView();
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a new label reports the clicked position and the old selection,
                    // then moves the selection unless the last item was clicked. For example, with
                    // 5 items and selection 1, clicking 4 calls onItemClick(v, 4, 1) and the
                    // selection stays 1, while clicking 2 calls onItemClick(v, 2, 1) and the
                    // selection becomes 2. No cells are refreshed here.
                    if (mSelPosition != position) {
                        if (null != mListener) {
                            mListener.onItemClick(
                                    v,
                                    position,
                                    mSelPosition
                            );
                        }
                        // The listener has already run, so during its callback GetSelPosition
                        // still returns the old selection.
                        if (position != getItemCount() - 1) {
                            mSelPosition = position;
                        }
                    } else {
                        // Clicking the label that is already selected reports the same position
                        // twice.
                        if (null != mListener) {
                            mListener.onItemClick(
                                    v,
                                    position,
                                    position
                            );
                        }
                    }
                }
            });
            TextView text = (TextView) h.getView(R.id.sticker_label_text);
            View bottomLine = h.getView(R.id.sticker_label_bottom_line);
            PointCircle whiteRound = (PointCircle) h.getView(R.id.sticker_label_point_bottom);
            PointCircle redRound = (PointCircle) h.getView(R.id.sticker_label_point_right_top);
            // A null label clears the text and hides the line and both dots. A logo image left
            // from a recycled cell is not reset.
            if (null == info) {
                text.setText(null);
                bottomLine.setVisibility(View.GONE);
                whiteRound.setVisibility(View.GONE);
                redRound.setVisibility(View.GONE);
                return;
            }
            if (info.mType == 1) {
                ImageView logo = (ImageView) h.getView(R.id.sticker_label_logo);
                if (null != logo) {
                    logo.setImageResource(R.drawable.sticker_label_hot);
                }
            } else if (info.mType == 3) {
                ImageView logo = (ImageView) h.getView(R.id.sticker_label_logo);
                if (null != logo) {
                    logo.setImageResource(mLastItemBmpRes);
                }
            }

            // Resets the normal state first, because recycled holders may still show the look of a
            // previously selected label.
            text.setTextColor(mNormalColor);
            bottomLine.setVisibility(View.GONE);

            //白点颜色
            if (mSelPosition == position) {
                whiteRound.setColor(showTipPointColor);
            } else {
                whiteRound.setColor(showUnSelectTipPointColor);
            }

            //底部白点
            if (isShowTipPoint) {
                whiteRound.setVisibility(info.isShowWhitePoint ? View.VISIBLE : View.GONE);
            } else {
                whiteRound.setVisibility(View.GONE);
            }
            //右侧上方红点
            if (isShowUPPoint) {
                redRound.setVisibility(info.isShowRedPoint? View.VISIBLE : View.GONE);
            } else {
                redRound.setVisibility(View.GONE);
            }

            text.setText(info.mLabelName);
            // The selected style needs both info.isSelected and a matching mSelPosition. For that
            // cell, the red dot follows info.isShowRedPoint alone, overriding isShowUPPoint.
            if (info.isSelected && mSelPosition == position) {
                text.setTextColor(mSelColor);
                bottomLine.setVisibility(View.VISIBLE);
                bottomLine.setBackgroundColor(mSelColor);
                redRound.setVisibility(info.isShowRedPoint ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return (mData == null) ? 0 : mData.size();
    }

    public void SetItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * n is the clicked position. selNum is the selection before the click, or equals n when the
     * selected label is clicked again.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int n, int selNum);
    }
}
