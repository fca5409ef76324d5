/*
 * Drives a RecyclerView of order items for writing or viewing beauty notes: items whose id is null
 * get an editable layout, and the rest get a read-only published layout. Typed text is cached per
 * SKU id in noteTextBySku so it survives view recycling. Each recycled EditText carries one
 * TextWatcher, tracked in watcherByEdit, plus a tag naming the SKU it currently shows. Image
 * clicks and note submission go out through the two listener interfaces, and the host feeds
 * results back through setItemImages and updateData. Submitted text is URL-encoded, and published
 * text is URL-decoded for display.
 */
package com.elnenor.beautymall.adapters.myorder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.bean.myorder.OrderBeautyNote;
import com.elnenor.beautymall.utils.BMTextUtils;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.bumptech.glide.Glide;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderNoteAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference when one is given, so updateData clears and refills
     * that same list.
     */
    private List<OrderBeautyNote.DataBean> dataList;
    private Context context;
    private LayoutInflater inflater;
    private ImageDeleteListener imageDeleteListener;
    private RecyclerView recyclerView;
    private NoteSubmitListener noteSubmitListener;
    /**
     * Keyed by SKU id, so items sharing a SKU share one draft. Every SKU in dataList is seeded
     * with an empty string, which afterTextChanged relies on when it calls equals on the stored
     * value.
     */
    private Map<Long, String> noteTextBySku; //用来保存用户输入的内容
    /**
     * Maps each EditText instance to the watcher last attached to it, so a rebind can detach the
     * old watcher before adding a new one.
     */
    private Map<EditText, TextWatcher> watcherByEdit = new HashMap<>();

    public OrderNoteAdapter(Context context, List<OrderBeautyNote.DataBean> dataList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        noteTextBySku = new HashMap<>();
        // A null list becomes an empty list, so getItemCount and updateData never see null.
        if (dataList != null) {
            this.dataList = dataList;
            initNoteTexts();
        } else {
            this.dataList = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 means an unpublished note, which has no id yet and is editable. View type 0
        // means a published note.
        return dataList.get(position).getId() == null ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    private void bindUncreatedNote(CommonViewHolder holder, final int position) {
        ImageView picGoods = holder.getView(R.id.pic_note_uncreate_goods);
        TextView txtGoodsName = holder.getView(R.id.txt_note_uncreate_goods_name);
        TextView txtGoodsFormat = holder.getView(R.id.txt_note_uncreate_goods_format);
        TextView txtGoodsPrice = holder.getView(R.id.txt_note_uncreate_goods_price);
        TextView txtGoodsCredit = holder.getView(R.id.txt_note_uncreate_goods_credit);
        TextView txtGoodsCount = holder.getView(R.id.txt_note_uncreate_goods_count);

        // Set before bindNoteActions and before setText below, so the setText-triggered watcher
        // call passes its tag check for this SKU.
        final EditText edtNote = holder.getView(R.id.edt_order_note_uncreate);
        // This tag marks which SKU this recycled EditText currently shows. The view's watcher
        // compares against it.
        edtNote.setTag(dataList.get(position).getSkuId());
        LinearLayout imgContainer = holder.getView(R.id.container_note_uncreate_img);
        final RelativeLayout layoutNoteImgAdd = holder.getView(R.id.layout_img_note_uncreate_add);
        final ImageView imgAdd = holder.getView(R.id.img_note_uncreate_add);
        final TextView txtSend = holder.getView(R.id.txt_note_uncreate);

        OrderBeautyNote.DataBean.GoodsInfoBean goodsInfoBean = dataList.get(position).getGoodsInfo();
        if (goodsInfoBean != null) {
            Glide.with(BeautyMallConfig.mApplication).load(goodsInfoBean.getImg()).into(picGoods);
            txtGoodsName.setText(goodsInfoBean.getName());
            txtGoodsFormat.setText(goodsInfoBean.getSku());
            bindPriceInfo(txtGoodsPrice, txtGoodsCredit, txtGoodsCount, goodsInfoBean);
        }

        bindUncreatedImages(holder, position, imgContainer, imgAdd, layoutNoteImgAdd);

        // Installs the new watcher before the restore below, so setText fires it; the text equals
        // the stored value, so nothing is rewritten.
        bindNoteActions(position, imgAdd, txtSend, edtNote);

        // Restores this SKU's draft into the recycled EditText, replacing whatever the previous
        // item had typed.
        edtNote.setText(noteTextBySku.get(dataList.get(position).getSkuId()) + "");


    }

    private void bindCreatedNote(CommonViewHolder holder, int position) {
        ImageView picGoods = holder.getView(R.id.pic_note_created_goods);
        TextView txtGoodsName = holder.getView(R.id.txt_note_created_goods_name);
        TextView txtGoodsFormat = holder.getView(R.id.txt_note_created_goods_format);
        TextView txtGoodsPrice = holder.getView(R.id.txt_note_created_goods_price);
        TextView txtGoodsCredit = holder.getView(R.id.txt_note_created_goods_credit);
        TextView txtGoodsCount = holder.getView(R.id.txt_note_created_goods_count);
        TextView txtCreatedContent = holder.getView(R.id.txt_note_created_order_created);
        LinearLayout imgContainer = holder.getView(R.id.container_note_created_img);
        final TextView txtCreated = holder.getView(R.id.txt_note_created);

        OrderBeautyNote.DataBean.GoodsInfoBean goodsInfoBean = dataList.get(position).getGoodsInfo();
        if (goodsInfoBean != null) {
            Glide.with(BeautyMallConfig.mApplication).load(goodsInfoBean.getImg()).into(picGoods);
            txtGoodsName.setText(goodsInfoBean.getName());
            txtGoodsFormat.setText(goodsInfoBean.getSku());
            bindPriceInfo(txtGoodsPrice, txtGoodsCredit, txtGoodsCount, goodsInfoBean);
        }

        // Reverses the URLEncoder step done on submit, so stored notes display as typed, with
        // newlines already turned into spaces.
        txtCreatedContent.setText(URLDecoder.decode(dataList.get(position).getText()));
        txtCreated.setText("已发布");

        bindCreatedImages(holder, position, imgContainer);

    }

    /**
     * Adds an empty draft only for SKUs not yet present, so text typed before an updateData
     * survives the refresh.
     */
    private void initNoteTexts() {
        for (OrderBeautyNote.DataBean dataBean : dataList) {
            long skuId = dataBean.getSkuId();
            if (!noteTextBySku.containsKey(skuId)) {
                noteTextBySku.put(skuId, "");
            }
        }
    }

    public void setOnImageDeleteListener(ImageDeleteListener listener) {
        imageDeleteListener = listener;
    }

    public void setOnNoteSubmitListener(NoteSubmitListener listener) {
        noteSubmitListener = listener;
    }

    /**
     * 更新数据
     */
    public void updateData(List<OrderBeautyNote.DataBean> data) {
        if (data != null) {
            // Copies first because the caller may pass the very list held in dataList; clearing it
            // would otherwise empty the source before addAll.
            List<OrderBeautyNote.DataBean> copy = new ArrayList<>(data);
            dataList.clear();
            dataList.addAll(copy);
            initNoteTexts();
            notifyDataSetChanged();
        }
    }

    /**
     * 设置条目的图片
     *
     * @param position 选择的条目
     */
    public void setItemImages(List<String> data, int position) {
        // A null list is ignored. Otherwise the item's images are replaced wholesale, creating the
        // list if the bean had none, and every row is rebound.
        if (data != null) {
            if (dataList.get(position).getImgs() == null) {
                dataList.get(position).setImgs(new ArrayList<>());
            }
            dataList.get(position).getImgs().clear();
            dataList.get(position).getImgs().addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 创建子条目的ViewHolder
     */
    public CommonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View inflate;
        switch (viewType) {
            case 0:
                inflate = inflater.inflate(R.layout.item_order_beauty_notes_released, parent, false);
                break;
            case 1:
                inflate = inflater.inflate(R.layout.item_order_beauty_notes_unrelease, parent, false);
                break;
            // Any type other than 0 or 1 gets an empty, hidden view, so nothing is shown for it.
            default:
                inflate = new View(context);
                inflate.setVisibility(View.GONE);
                break;
        }

        CommonViewHolder holder = CommonViewHolder.create(inflate);
        return holder;
    }

    /**
     * 绑定子条目的ViewHolder
     */
    public void bindItem(CommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The type decides the binder: 0 goes to the published layout and 1 to the editable
        // layout, matching createItemHolder.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                bindCreatedNote(holder, position);
                break;
            case 1:
                bindUncreatedNote(holder, position);
                break;
        }
    }


    /**
     * 绑定未发表状态的笔记内已上传的图片
     */
    private void bindUncreatedImages(CommonViewHolder holder, int position,
                                     LinearLayout noteImgContainer,
                                     @Nullable ImageView addImage,
                                     @Nullable RelativeLayout imgAddLayout) {
        List<String> imgs = dataList.get(position).getImgs();
        if (imgs != null) {
            noteImgContainer.setVisibility(View.VISIBLE);
            // Recycled rows still hold the previous item's thumbnails, so they are cleared before
            // the current list is added.
            removeImageViews(noteImgContainer);
            int idx = 0;
            for (final String strImgPath : imgs) {
                View imageContainer = inflater.inflate(R.layout.item_note_pic, (ViewGroup) holder.getItemView(), false);
                ImageView img = imageContainer.findViewById(R.id.img_order_note);
                ImageView imgDelete = imageContainer.findViewById(R.id.img_order_note_delete);
                // Delete icons appear only when an add-image view is supplied, so read-only
                // callers get thumbnails without delete buttons.
                imgDelete.setVisibility(addImage == null ? View.GONE : View.VISIBLE);
                ViewGroup.LayoutParams lp = imageContainer.getLayoutParams();
                if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageContainer.setLayoutParams(lp);
                // Inserting at 0, 1, 2 … keeps the thumbnails ahead of the add-image layout, which
                // removeImageViews leaves in place.
                noteImgContainer.addView(imageContainer, idx);
                Glide.with(BeautyMallConfig.mApplication).load(strImgPath).into(img);
                // Captures this thumbnail's index for its click. For example, tapping the delete
                // icon on the second image reports (position, 1).
                final int index = idx;
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageDeleteListener.onImageDelete(position, index);
                    }
                });
                idx++;
            }
            // The add-image layout stays visible while fewer than three images are attached. With
            // three or more it is hidden.
            if (imgs.size() < 3 || imgAddLayout == null) {

                if (imgAddLayout != null)
                    imgAddLayout.setVisibility(View.VISIBLE);
            } else {
                imgAddLayout.setVisibility(View.GONE);
            }
        } else if (imgAddLayout != null) {
            noteImgContainer.setVisibility(View.VISIBLE);
            removeImageViews(noteImgContainer);
            imgAddLayout.setVisibility(View.VISIBLE);
        } else {
            noteImgContainer.setVisibility(View.GONE);
        }
    }

    private void removeImageViews(LinearLayout noteImgContainer) {
        // Iterates from the last child down so removals do not shift the indices still to visit.
        // The add-image layout is skipped by its id.
        for (int i = noteImgContainer.getChildCount() - 1; i >= 0; i--) {
            View child = noteImgContainer.getChildAt(i);
            if (child.getId() == R.id.layout_img_note_uncreate_add) continue;
            noteImgContainer.removeView(child);
        }
    }

    private void bindNoteActions(final int itemPosition, ImageView imgAdd,
                                 final TextView txtSend,final EditText edtNote) {
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image listener is called only when ClickUtils.isFastClick() returns true,
                // and it receives this item's position with index 0.
                if (ClickUtils.isFastClick()) {
                    imageDeleteListener.onImageDelete(itemPosition, 0);
                }
            }
        });

        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Editable noteText = edtNote.getText();
                // Stores the raw, unencoded text on the clicked view, so the submit listener can
                // read it from the view it receives.
                v.setTag(noteText.toString());
                if (!TextUtils.isEmpty(noteText.toString())){
                    // Newlines become spaces before the length check and encoding, so the
                    // submitted note is a single line.
                    String text = noteText.toString().replace("\n"," ");
                    if(isNoteLengthValid(text)){

                        // The one-argument URLEncoder.encode uses the platform default charset.
                        // bindCreatedNote decodes the stored text the same way.
                        String encode = URLEncoder.encode(text);
                        noteSubmitListener.onNoteSubmit(v, itemPosition, encode,
                                dataList.get(itemPosition).getPackageId(),
                                dataList.get(itemPosition).getPackageItemId());
                    }else{
                        ToastUtil.singleToastMove(BeautyMallConfig.mApplication, "笔记内容不得少于15字", Toast.LENGTH_SHORT, -context.getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
                }else{
                    ToastUtil.singleToastMove(BeautyMallConfig.mApplication, "笔记内容不能为空", Toast.LENGTH_SHORT, -context.getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            }
        });

        // A recycled EditText keeps its listeners, so the watcher from the previous bind is
        // removed here. Without this, old watchers would keep writing under their old positions.
        TextWatcher oldWatcher = watcherByEdit.remove(edtNote);
        if (oldWatcher != null) edtNote.removeTextChangedListener(oldWatcher);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the note at 500 characters. Deleting inside afterTextChanged fires the
                // watcher again with 500 characters, and that second pass stores the trimmed text.
                if (s.length() > 500) {
                    s.delete(500, s.length());
                    ToastUtil.singleToastMove(BeautyMallConfig.mApplication, "笔记内容不能超过500字", Toast.LENGTH_SHORT, -context.getResources().getDimensionPixelOffset(R.dimen.x24));
                }
                // Only a watcher whose item SKU matches the view's current tag may write, so the
                // text is not stored under another SKU.
                if (itemPosition < dataList.size() && !noteTextBySku.get(dataList.get(itemPosition).getSkuId()).equals(s.toString()) && (long) edtNote.getTag() == dataList.get(itemPosition).getSkuId()) {
                    noteTextBySku.put(dataList.get(itemPosition).getSkuId(), s.toString());

                }

            }
        };
        edtNote.addTextChangedListener(watcher);
        watcherByEdit.put(edtNote, watcher);
    }

    /**
     * Counts only visible characters: newlines, tabs, full-width spaces and ASCII spaces are
     * stripped first. For example, 14 letters plus five spaces gives 14, which fails the minimum
     * of 15.
     */
    private boolean isNoteLengthValid(String noteText){
        String replace = noteText.replace("\n","").replace("\t","").replace("　","").replace(" ", "");
        return  replace.length() >= 15;
    }

    /**
     * 绑定已发表状态的笔记内已上传的图片
     */
    private void bindCreatedImages(CommonViewHolder holder, int position,
                                   LinearLayout noteImgContainer) {
        List<String> imgs = dataList.get(position).getImgs();
        if (imgs != null) {
            noteImgContainer.setVisibility(View.VISIBLE);
            // Clears old thumbnails from a recycled row. Published rows have no add-image child,
            // so every child is removed.
            removeImageViews(noteImgContainer);
            int idx = 0;
            for (final String strImgPath : imgs) {
                // Uses the published-note thumbnail layout, which has no delete icon or click
                // handling.
                View imageContainer = inflater.inflate(R.layout.item_note_pic_create, (ViewGroup) holder.getItemView(), false);
                ImageView img = imageContainer.findViewById(R.id.img_order_note_create);
                ViewGroup.LayoutParams lp = imageContainer.getLayoutParams();
                if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageContainer.setLayoutParams(lp);
                noteImgContainer.addView(imageContainer, idx);
                Glide.with(BeautyMallConfig.mApplication).load(strImgPath).into(img);
                idx++;
            }
        } else {
            noteImgContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定商品的价格
     *
     * @param txtCredit       积分
     */
    private void bindPriceInfo(TextView txtPrice, TextView txtCredit, TextView txtCount, OrderBeautyNote.DataBean.GoodsInfoBean goodsInfoBean) {
        String strPrice = goodsInfoBean.getMoney();
        String strCredit = goodsInfoBean.getCredit();
        // Both strings must parse as numbers, or Double.parseDouble throws. A price of zero shows
        // only the formatted credit followed by "积分", and a credit of zero shows only "¥" plus the
        // formatted money.
        if (Double.parseDouble(strPrice) == 0) {
            txtPrice.setText(BMTextUtils.formatDoubleCredit(strCredit) + "积分");
            txtPrice.setVisibility(View.VISIBLE);
            txtCredit.setVisibility(View.GONE);
        } else if (Double.parseDouble(strCredit) == 0) {
            txtPrice.setText("¥" + BMTextUtils.formatDoubleMoney(strPrice));
            txtPrice.setVisibility(View.VISIBLE);
            txtCredit.setVisibility(View.GONE);
        } else {
            txtPrice.setText("¥" + BMTextUtils.formatDoubleMoney(strPrice));
            txtPrice.setVisibility(View.VISIBLE);
            txtCredit.setText("+" + BMTextUtils.formatDoubleCredit(strCredit) + "积分");
            txtCredit.setVisibility(View.VISIBLE);
        }
        txtCount.setText(String.valueOf(goodsInfoBean.getCount()));
    }

    /**
     * Called when the add-image view is tapped, with index 0, and when a thumbnail's delete icon
     * is tapped, with that image's index.
     */
    public interface ImageDeleteListener {
        void onImageDelete(int itemPosition, int imageIndex);
    }

    /**
     * Receives the clicked send view, the item position, the URL-encoded note text, and the item's
     * package id and package item id.
     */
    public interface NoteSubmitListener{
        void onNoteSubmit(View view, int itemPosition, String noteStr, long packageId, long packageItemId);
    }
}
