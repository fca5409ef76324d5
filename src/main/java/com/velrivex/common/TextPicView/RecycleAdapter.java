/*
 * Binds a post editor where row 0 is a title box and every later row is a MixItem, shown either as
 * an editable text box (type 0) or as an image with a remove button (type 1). Text watchers write
 * edits back into mData and report title presence and body text through the listeners. A shared
 * focus listener records the focused box and its position for getCursorPosition. Deleting an image
 * removes the row, and after a delay mergeUI rebuilds mData so that text and images alternate and
 * the list ends with a text item. The adapter edits the caller's list in place.
 */
package com.velrivex.common.TextPicView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.friendpage.BitmapUtil;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.CustomAlertDialog;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.TongJi;

import java.util.ArrayList;

public class RecycleAdapter extends RecyclerView.Adapter {

    /**
     * View types: getItemViewType gives HEADVIEW only for position 0 and ITEMVIEW for all other
     * positions.
     */
    final int HEADVIEW = 0;
    final int ITEMVIEW = 1;

    Context mContext;
    ArrayList<MixItem> mData;
    MyEditText mFinalEditText;//最后一个编辑框
    EditText lastFocusEdit;//当前焦点所在的edit
    int curFocusInx;//当前焦点所在edit的位置
    /**
     * Set on ACTION_UP in a text box, or to the last index by getLastFocusEdit. During binding,
     * only the row at this position requests focus. The value -1 means no row.
     */
    int mTouchItem;//点击落到某个item上

    public RecycleAdapter(Context ctx, ArrayList<MixItem> data) {
        mTouchItem = -1;
        isAni = false;
        mContext = ctx;
        mData = data;
        // SEImageLoader.getInstance supplies the loader that binds image rows. releaseResource
        // clears it.
        imageLoader = SEImageLoader.getInstance(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == HEADVIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.head_view, null);
            viewHolder = new HeadViewHolder(view);
        } else if (viewType == ITEMVIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fulltextv7_list_item, null);
            viewHolder = new ItemViewHolder(view);
        }
        // Any view type other than the two constants yields null. getItemViewType never returns
        // another value.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == HEADVIEW) {
            HeadViewHolder viewHolder = (HeadViewHolder) holder;
            // The title comes from mData[0]. The tag 0 is what the watcher compares with its bound
            // position.
            viewHolder.titleText.setText(mData.get(0).text);
            viewHolder.titleText.setTag(0);
            viewHolder.titleText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (mEditListener != null) {
                            // Focus on the title is reported with no edit box and index -1, which
                            // tells it apart from body rows.
                            mEditListener.focusCallBack(null, -1);
                        }
                    }
                }
            });
            if (viewHolder.titleWatcher != null) {
                viewHolder.titleText.removeTextChangedListener(viewHolder.titleWatcher);
            }
            viewHolder.titleWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The previous watcher is removed on every bind. Only a watcher whose
                    // position matches the tag, and whose box has focus, writes back. This also
                    // stops the setText during binding from overwriting data.
                    if ((int) ((HeadViewHolder) holder).titleText.getTag() == position) {
                        if (((HeadViewHolder) holder).titleText.hasFocus()) {
                            // Title presence ignores surrounding spaces, so "  " reports no title.
                            // At 20 or more trimmed characters only a toast is shown; the text
                            // itself is not cut.
                            if (mData.size() > 0) {
                                mData.get(0).text = s.toString();//0为标题
                                //控制是否有标题
                                if (s.toString().trim().length() <= 0) {
                                    titleListener.hastitle(false);
                                } else {
                                    titleListener.hastitle(true);
                                }
                                //控制字数在20字以内
                                if (s.toString().trim().length() >= 20) {
                                    DialogUtils.showToast(mContext, "字数控制在20个字以内", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            viewHolder.titleText.addTextChangedListener(viewHolder.titleWatcher);
        } else {
            if (mData.get(position).type == 0) {
                // A size of 2 means the title plus a single body item, so the cover hint appears
                // only while the body is that one text box.
                if (position == 1 && mData.size() == 2) {
                    ((ItemViewHolder) holder).mContent.setHint("添加的第一张图片将作为该帖子的封面");
                } else {
                    ((ItemViewHolder) holder).mContent.setHint("");
                }
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // The old watcher comes off before setText, so filling the box with this row's
                // text cannot write it into the row the holder showed before.
                if (viewHolder.contentWatcher != null) {
                    viewHolder.mContent.removeTextChangedListener(viewHolder.contentWatcher);
                }
                viewHolder.mContent.setText(mData.get(position).text);
                // The position tag is read by the watcher check, by focusListener into
                // curFocusInx, and by getCursorPosition.
                viewHolder.mContent.setTag(R.id.ViewTag, position);
                viewHolder.mContent.setOnFocusChangeListener(focusListener);
                viewHolder.mContent.setVisibility(View.VISIBLE);
                viewHolder.mPic.setVisibility(View.GONE);
                // Returning false leaves the touch to the EditText. Recording the row here lets a
                // later rebind give focus back to the box the user tapped.
                viewHolder.mContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            mTouchItem = position;
                        }
                        return false;
                    }
                });
                // After notifyDataSetChanged every row is rebound, so only the recorded row
                // regains focus and all others drop it.
                if (mTouchItem == position) {
                    viewHolder.mContent.requestFocus();
                } else {
                    viewHolder.mContent.clearFocus();
                }
                viewHolder.mRemove.setVisibility(View.INVISIBLE);
                viewHolder.contentWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if ((int) ((ItemViewHolder) holder).mContent.getTag(R.id.ViewTag) == position) {
                            if (((ItemViewHolder) holder).mContent.hasFocus()) {
                                if (position < mData.size()) {
                                    mData.get(position).text = s.toString();
                                    //通知是否有文字内容
                                    if (s.toString().trim().length() <= 0 && mData.size() == 2 && mData.get(1).type == 0) {
                                        mEditListener.textChange(false);
                                    } else {
                                        mEditListener.textChange(true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                viewHolder.mContent.addTextChangedListener(viewHolder.contentWatcher);
            } else {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // Image rows hide the text box and show the picture and the remove button.
                viewHolder.mContent.setVisibility(View.GONE);
                viewHolder.mPic.setVisibility(View.VISIBLE);//显示图片出来

                viewHolder.mRemove.setVisibility(View.VISIBLE);
                viewHolder.mRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation. Only the positive button logs the two statistics
                        // events and deletes the row at this binding's position.
                        final CustomAlertDialog dialog = new CustomAlertDialog(mContext, null);
                        dialog.setInfomationDialog(true);
                        dialog.setText("", "是否删除图片");
                        dialog.setPositiveButton("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TongJi.add_using_count_id(R.integer.帖子发布_点击删除图片);
                                CircleShenCeStat.onClickByRes(R.string.帖子发布_帖子发布页面_点击删除图片);
                                deletePic(holder.itemView, position);
                            }
                        });
                        dialog.setNegativeButton("否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                // 设置控件的高.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mPic.getLayoutParams();
                // The scale fits the image to the screen width minus a 30-unit margin on each
                // side, and the height follows it. For example, with 1000 px available and a
                // 2000×1500 image, the scale is 0.5 and the height 750.
                float scale = (Utils.getScreenW() - Utils.getRealPixel(30) * 2) * 1.0f / BitmapUtil.getWidthAndHightInImagePath(mData.get(position).src).width;
                layoutParams.height = (int) (BitmapUtil.getWidthAndHightInImagePath(mData.get(position).src).hight * scale);
                viewHolder.mPic.setLayoutParams(layoutParams);
                // The view is tagged with the image path, and then the loader fills it from that
                // path.
                viewHolder.mPic.setTag(mData.get(position).src);
                imageLoader.loadImage(mData.get(position).src, viewHolder.mPic);
            }
            if (position == mData.size() - 1) {
                // The last row's text box is remembered for getLastFocusEdit. If the last row is
                // an image, this is its hidden text box.
                mFinalEditText = ((ItemViewHolder) holder).mContent;
            }
        }
    }

    /**
     * 删除图片
     */
    private void deletePic(View v, int pos) {
        // The range count is taken before the removal. For example, with 5 rows and pos 2, rows 2
        // to 4 are marked changed, and then the item leaves mData.
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, mData.size() - pos);
        mData.remove(pos);
        //延时整理列表
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                mergeUI();
                if (mEditListener != null) {
                    mEditListener.focusCallBack(null, 0);
                }
            }
        }, 650L);
    }

    @Override
    public int getItemCount() {
        // The count includes the title row, so a list holding only the title has a count of 1.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        //这里面没什么逻辑可写，返回值就是对应的itemViewType的值
        if (position == 0) {
            return HEADVIEW;//创建一个HEADVIEW返回值
        } else {
            return ITEMVIEW;//创建一个ITEMVIEW返回值
        }
    }

    /**
     * Shared by all body text boxes. On gaining focus, an empty box is reset with its cursor at 0
     * and recorded with its tagged position. If the tag is missing, curFocusInx keeps its previous
     * value. Losing focus reports no box at index 0.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            v.dispatchWindowFocusChanged(hasFocus);
            if (v instanceof EditText) {
                if (hasFocus) {
                    EditText i = (EditText) v;
                    if (!(i.getText().toString().length() > 0)) {
                        i.setText("");
                        i.setSelection(0);
                    }
                    lastFocusEdit = i;
                    if (lastFocusEdit.getTag(R.id.ViewTag) != null) {
                        curFocusInx = (int) lastFocusEdit.getTag(R.id.ViewTag);
                    }
                    if (mEditListener != null) {
                        mEditListener.focusCallBack(lastFocusEdit, curFocusInx);
                    }
                } else {
                    if (mEditListener != null) {
                        mEditListener.focusCallBack(null, 0);
                    }
                }
            }

        }
    };

    SEImageLoader imageLoader;

    FullTextListener.OnEditListener mEditListener;
    OnTitleEditListener titleListener;
    boolean isAni;

    public interface OnTitleEditListener {
        void hastitle(boolean have);
    }

    public void setOnFocusListener(FullTextListener.OnEditListener listener) {
        mEditListener = listener;
    }

    public void setOnTitleEditListener(OnTitleEditListener listener) {
        titleListener = listener;
    }

    /**
     * Marks the last row to be focused on its next bind and returns the box cached at the last
     * bind. This is null if the last row has not been bound yet.
     */
    public EditText getLastFocusEdit() {
        mTouchItem = mData.size() - 1;//默认选中最后一个
        return mFinalEditText;
    }

    /**
     * Holds one body row's views. contentWatcher is kept so the next bind can detach it.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        MyEditText mContent;
        ImageView mPic;
        ImageView mRemove;
        TextWatcher contentWatcher;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mContent = (MyEditText) itemView.findViewById(R.id.tvTitle);
            mPic = (ImageView) itemView.findViewById(R.id.picRes);
            mRemove = (ImageView) itemView.findViewById(R.id.click_remove);
        }
    }

    /**
     * Holds the title box. titleWatcher is kept so the next bind can detach it.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        EditText titleText;
        TextWatcher titleWatcher;

        public HeadViewHolder(View itemView) {
            super(itemView);
            titleText = (EditText) itemView.findViewById(R.id.titleedt);
        }
    }

    /**
     * 整理模块，保持
     * ET
     * Pic
     * ET
     * .....
     * ET
     * 这种结构
     */
    public void mergeUI() {
        // mData needs at least the title and one body item. Item 1 is always kept, even if blank.
        // After it, images are kept, empty text items are dropped, and text that follows text is
        // appended to the previous item. For example, deleting P1 from [title, "a", P1, "b"]
        // leaves [title, "a", "b"], which becomes [title, "ab"].
        ArrayList<MixItem> arr = new ArrayList<>();
        arr.add(mData.get(0));//标题
        arr.add(mData.get(1));//默认文字输入状态
        // Starting from item 1's type lets a text item at index 2 merge into item 1 when item 1 is
        // text.
        int lastType = mData.get(1).type;
        MixItem item = null;
        for (int i = 2; i < mData.size(); i++) {
            if (mData.get(i).type == 1) {//是图片
                arr.add(mData.get(i));
                lastType = 1;
            } else if (mData.get(i).type == 0 && mData.get(i).text.length() > 0) {
                if (lastType == 1) {//上一个状态是图片
                    arr.add(mData.get(i));
                } else {//上一个状态是文字，将文字强行和前面的item合并
                    // The merge changes the kept MixItem object itself, so the same object in the
                    // caller's list is updated too.
                    item = arr.get(arr.size() - 1);
                    item.text += mData.get(i).text;
                }
                lastType = 0;
            }
        }
        // Images such as [title, "a", P2] get a trailing empty text item, giving [title, "a", P2,
        // ""], so there is always a box after the last image.
        if (arr.get(arr.size() - 1).type != 0) {//最后一个数据不是文字，强行添加一个文字数据结构
            item = new MixItem();
            item.type = 0;
            item.text = "";
            arr.add(item);
        }
        // mData is refilled in place rather than replaced, because the caller holds the same list.
        mData.clear();
        mData.addAll(arr);
        // A full rebind is needed because rows may have merged, vanished or been added.
        notifyDataSetChanged();
    }

    public EditCursor getCursorPosition() {
        // Packs the focused box's cursor offset, row position and full text into an EditCursor.
        EditCursor edit = new EditCursor();
        // A box must have gained focus first, otherwise lastFocusEdit is null. The position is
        // taken from the tag of that box.
        edit.cursorindex = lastFocusEdit.getSelectionStart();
        edit.position = (int) lastFocusEdit.getTag(R.id.ViewTag);
        edit.content = lastFocusEdit.getText().toString();
        return edit;
    }

    /**
     * 释放资源
     */
    public void releaseResource() {
        // Lets the image loader drop what it holds when the editor is finished.
        if (imageLoader != null) {
            imageLoader.clear();
        }
    }
}
