/*
 * Binds the shopping bag rows of a swipe-menu RecyclerView and tracks which rows are checked. Each
 * bind runs bindItemViews, then setCheckListeners, then bindItemData, which ends with
 * updateStockState and updateItemState. All of these work through the row view fields, so that
 * order within one bind must hold. In normal mode, check marks go to the static
 * ShopBagCheckState.checkSatates map keyed by cart id. In edit mode they go to this adapter's
 * checkStates map, which entering or leaving edit mode resets. Add and reduce clicks go to the
 * listener passed in, which reads the row position from the button tag.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBagCheckState;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeMenuAdapter;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shopping bag list. The row view fields are overwritten on every bind, so they point at the row
 * bound most recently. Listeners set during a bind capture that row's position or item instead.
 */
public class ShopBagAdapter extends SwipeMenuAdapter {


    public static final String TAG = ShopBagAdapter.class.getSimpleName();

    /**
     * Set by the owner through setState and returned by getState; nothing else in this class reads
     * it.
     */
    public static enum ShopBagaState {EMPTY, NONET, LOADERRO, NORMAL}

    enum Action {NORMAL, EDIT}  //每个item的操作类型，正常还是在编辑状态

    /**
     * 在编辑模式下，checkBox的选中状态
     */
    private Map<Long, Boolean> checkStates;

    private View remainingNumLayout, priceLayout;//库存提示布局和价格布局，失效时隐藏
    private TextView remainingText;//仅剩N件
    private TextView numText;//数量
    private AlphaImageView addBtn;//加
    private AlphaImageView reduceBtn;//减
    private TextView shoppingLoseEffectText;//失效宝贝
    private TextView shopBagLoseEffectText;//失效宝贝(购物车)
    private LinearLayout stepLayout;//数量步进
    private ImageView checkPic;
    private CheckBox checkBox;

    public boolean selectAll;
    private List<GoodsInShopBag> goodsList;
    private ShopBagaState state;
    private LayoutInflater inflater;
    private Context context;

    private OnItemCheckListener checkListener;
    private OnItemClickListener itemClickListener;

    /**
     * Shared by every row's add and reduce buttons; the row position travels in the button tag set
     * in setCheckListeners.
     */
    private View.OnClickListener clickListener;//增减的点击事件

    /**
     * Chooses which check map bindItemData reads and setCheckListeners writes, and how invalid
     * rows are shown.
     */
    private Action action = Action.NORMAL;
    private OnEmptyStateListener emptyListener;
    private View editLoseEffectView;
    private TextView nameText;
    private TextView formatText;
    private TextView priceText;
    private TextView creditText;

    public ShopBagAdapter(List<GoodsInShopBag> goods, Context context,
                          View.OnClickListener clickListener
    ) {
        // A null list becomes an empty one, so goodsList is not null after construction. A
        // non-null list is kept by reference and later edited in place by setGoods and removeItem.
        if (goods == null)
            goodsList = new ArrayList<>();
        else
            goodsList = goods;
        checkStates = new HashMap<>();

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View content, int viewType) {
        return wrapViewHolder(content, viewType);
    }

    /**
     * Returns true when no entry is false. That includes an empty map, as after exitEditMode
     * clears it.
     */
    public boolean isAllChecked() {
        for (Map.Entry<Long, Boolean> entry : checkStates.entrySet()) {
            if (!entry.getValue()) return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    public ShopBagaState getState() {
        return state;
    }

    /**
     * 是否有被选中的item
     *
     * @return true 有被选中的
     */
    public boolean hasCheckedItems() {
        // A null map, possible through setCheckStates, counts as nothing checked.
        if (checkStates != null) {
            for (Map.Entry<Long, Boolean> entry : checkStates.entrySet()) {
                if (entry.getValue()) return true;
            }
        }
        return false;
    }

    public void enterEditMode() {
        // Swipe menus are turned off while editing. Every current cart id starts unchecked, so
        // isAllChecked and hasCheckedItems reflect only this edit session.
        action = Action.EDIT;
        setSwipeEnabled(false);
        if (checkStates != null) {
            checkStates.clear();
            for (GoodsInShopBag goods : goodsList) {
                checkStates.put(goods.getCartId(), false);
            }
        }
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        // Clearing the edit map leaves the normal-mode marks in ShopBagCheckState untouched, so
        // rows show their earlier check state on rebind.
        action = Action.NORMAL;
        setSwipeEnabled(true);
        if (checkStates != null)
            checkStates.clear();
        notifyDataSetChanged();
    }

    public void setState(ShopBagaState state) {
        this.state = state;
    }

    public Map<Long, Boolean> getCheckStates() {
        return checkStates;
    }

    private void bindItemViews(CommonViewHolder holder, int position) {
        checkBox = (CheckBox) holder.getView(R.id.cbox_shopping_check);
        checkPic = holder.getView(R.id.pic_shopping_check);
        nameText = holder.getView(R.id.txt_goods_name);
        formatText = holder.getView(R.id.txt_goods_format);
        priceText = holder.getView(R.id.txt_goods_price);
        creditText = holder.getView(R.id.txt_goods_credit);
        remainingText = holder.getView(R.id.txt_goods_remaining_num);
        numText = holder.getView(R.id.txt_shop_num);
        addBtn = holder.getView(R.id.btn_shop_add);
        reduceBtn = holder.getView(R.id.btn_shop_reduce);
        shoppingLoseEffectText = holder.getView(R.id.txt_shopping_lose_effect);
        shopBagLoseEffectText = holder.getView(R.id.txt_shop_bag_lose_effect);
        stepLayout = holder.getView(R.id.layout_shop_bujin);
        priceLayout = holder.getView(R.id.layout_goods_price);
        // Reset to visible because a recycled row may come from an invalid item whose price
        // updateItemState hid.
        priceLayout.setVisibility(View.VISIBLE);
        remainingNumLayout = holder.getView(R.id.rl_goods_remaining_num);
        editLoseEffectView = holder.getView(R.id.txt_shopping_lose_effect_edit);


        // Resets recycled state before bindItemData applies the stored check. The previous
        // listener is still attached at this point, and its isPressed test keeps this call from
        // recording anything.
        checkBox.setChecked(false);
        checkBox.setVisibility(View.VISIBLE);
        shoppingLoseEffectText.setVisibility(View.GONE);
        shopBagLoseEffectText.setVisibility(View.GONE);
        final View itemView = holder.getItemView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at this bind. After removeItem, the delayed full
                // refresh rebinds rows so the positions match again.
                itemClickListener.onItemClick(position, itemView);
            }
        });

        // getDimension returns pixels as a float, which is truncated here. The value is passed as
        // one of the four extents to ClickUtils.expandViewTouchDelegate for the checkbox.
        int extras = (int) context.getResources().getDimension(R.dimen.x100);
        ClickUtils.expandViewTouchDelegate(checkBox, 0, 0, extras, 0);

    }

    public interface OnItemClickListener {
        public void onItemClick(int position, View view);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    private void bindItemData(CommonViewHolder holder, final int position) {

        GoodsInShopBag goods = goodsList.get(position);
        if (goods == null) return;
        long goodsNumId = goods.getCartId();
        switch (action) {
            case NORMAL:
                // A row with no entry in the global map keeps the unchecked state set in
                // bindItemViews. The same holds in edit mode for ids missing from checkStates.
                if (ShopBagCheckState.checkSatates.containsKey(goodsNumId)) {
                    ShopBagCheckState.Cart cart = ShopBagCheckState.checkSatates.get(goodsNumId);
                    checkBox.setChecked(cart.isChecked());
                }
                BLog.d(TAG, "initData: " + ShopBagCheckState.checkSatates);
                break;
            case EDIT:
                if (checkStates.containsKey(goodsNumId))
                    checkBox.setChecked(checkStates.get(goodsNumId));
                break;
        }

        nameText.setText(goods.getGoodsName() + "");

        // Always two decimals with at least one integer digit: 12.5 formats as "12.50" and 0.5 as
        // "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        String text = df.format(goods.getCostMoney());

        int costType = goods.getCostType();
        // Cost type 0 shows only credits and 1 only cash. Type 2 shows cash in priceText plus
        // credits in creditText.
        switch (costType) {
            case 0://仅积分
                priceText.setText(goods.getCostCredit() + "积分");
                priceText.setVisibility(View.VISIBLE);
                creditText.setVisibility(View.GONE);
                break;
            case 1://仅现金
                priceText.setText("¥" + text);
                priceText.setVisibility(View.VISIBLE);
                creditText.setVisibility(View.GONE);
                break;
            case 2://现金+积分
                priceText.setText("¥" + text);
                creditText.setVisibility(View.VISIBLE);
                creditText.setText("+" + goods.getCostCredit() + "积分");

                break;
        }

        formatText.setText(goods.getSkuSpec() + "");

        int num = goods.getQuantity();
        numText.setText(String.valueOf(num));

        if (BeautyMallConfig.mApplication != null && goods.getGoodsIconUrl() != null) {
            // Loads through the application context, and is skipped when that context or the icon
            // URL is null.
            Glide.with(BeautyMallConfig.mApplication).load(goods.getGoodsIconUrl()).fitCenter().into(checkPic);
        }

        // updateStockState runs first so that, for an invalid item, updateItemState can hide the
        // stock hint the first call may have shown.
        updateStockState(position, num);

        updateItemState(position);

    }

    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }


    public void setEmptyListener(OnEmptyStateListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * 设置编辑模式下checkbox的状态
     *
     * @param checkStates need to set
     */
    public void setCheckStates(Map<Long, Boolean> checkStates) {
        this.checkStates = checkStates;
    }

    public void setGoods(List<GoodsInShopBag> list) {
        if (list != null) {
            // Copying first matters when the caller passes goodsList itself, since clearing would
            // otherwise empty the source before addAll. emptyListener must be set before this is
            // called with a non-null list.
            List<GoodsInShopBag> copy = new ArrayList<>(list);
            goodsList.clear();
            goodsList.addAll(copy);
            notifyDataSetChanged();
            if (goodsList.size() == 0) {
                emptyListener.onEmptyStateChanged(true);
            } else {
                emptyListener.onEmptyStateChanged(false);
            }
        }

    }

    public void setAllChecked(boolean isChecked) {
        for (GoodsInShopBag goods : goodsList) {
            long cartId = goods.getCartId();
            // Writes every current cart id into the edit map; the change shows after the full
            // refresh below.
            checkStates.put(cartId, isChecked);
        }
        notifyDataSetChanged();
    }


    /**
     * 删除一个条目
     *
     * @param position
     */
    public void removeItem(int position) {

        // The position must be in range, and emptyListener must already be set.
        if (goodsList != null && goodsList.size() > 0) {
            goodsList.remove(position);
            // notifyItemRemoved animates the removal but leaves other rows with positions captured
            // at their last bind, in button tags and click listeners. The full refresh one second
            // later rebinds them. The Handler uses the calling thread's looper.
            notifyItemRemoved(position);
            if (goodsList.size() == 0) {
                emptyListener.onEmptyStateChanged(true);
            } else {
                emptyListener.onEmptyStateChanged(false);
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, 1000);

        }
    }

    public static interface OnItemCheckListener {
        /**
         * 某个Item状态改变时
         *
         * @param position
         * @param current
         * @param isChecked true 选中，false 非选中
         */
        public void onItemChecked(int position, CompoundButton current, boolean isChecked);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 1, the only type that createContentView inflates.
        return 1;


    }

    @Override
    public View createContentView(ViewGroup parent, int viewType) {


        View itemView = null;
        switch (viewType) {
            case 1:
                return inflater.inflate(R.layout.item_shopping_bag_bm, parent, false);
        }

        return itemView;

    }


    public CommonViewHolder wrapViewHolder(View contentView, int viewType) {
        // The content view must be a ViewGroup, and the holder wraps it whole.
        ViewGroup viewGroup = (ViewGroup) contentView;
        viewGroup.getChildAt(0);
        return CommonViewHolder.create(viewGroup);
    }



    private void updateItemState(int position) {
        GoodsInShopBag goods = goodsList.get(position);
        // An item counts as invalid when it is off the shelf or has zero stock. It then loses its
        // stepper, spec text and price and shows the invalid labels, and its checkbox appears only
        // in edit mode.
        if (!goods.isIsUpshelf() || goods.getStockNumber() == 0) {
            checkBox.setVisibility(action == Action.NORMAL ? View.GONE : View.VISIBLE);
            stepLayout.setVisibility(View.GONE);
            formatText.setVisibility(View.GONE);
            shoppingLoseEffectText.setVisibility(action == Action.NORMAL ? View.VISIBLE : View.GONE);
            shopBagLoseEffectText.setVisibility(View.VISIBLE);
            nameText.setTextColor(context.getResources().getColor(R.color.bm_color_999999));
            priceLayout.setVisibility(View.GONE);
            remainingNumLayout.setVisibility(View.GONE);
            editLoseEffectView.setVisibility(action == Action.NORMAL ? View.GONE : View.VISIBLE);
        } else {
            // Valid rows restore every view the invalid branch hid except priceLayout and
            // remainingNumLayout. bindItemViews and updateStockState have already set those two
            // during this bind.
            editLoseEffectView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            stepLayout.setVisibility(View.VISIBLE);
            formatText.setVisibility(View.VISIBLE);
            shoppingLoseEffectText.setVisibility(View.GONE);
            shopBagLoseEffectText.setVisibility(View.GONE);
            nameText.setTextColor(context.getResources().getColor(R.color.bm_color_333333));
            editLoseEffectView.setVisibility(View.GONE);
        }
    }

    public void bindItem(CommonViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case 1:
                bindItemViews(holder, position);
                setCheckListeners(position);
                bindItemData(holder, position);
                break;

        }
    }

    /**
     * 更新库存提示和增减按钮的可用状态
     *
     * @param position
     * @param num
     */
    private void updateStockState(int position, int num) {

        int stockNum = goodsList.get(position).getStockNumber();

        // A stock of five or fewer shows the remaining count; for example, stock 3 gives 仅剩3件.
        if (stockNum <= 5) {
            remainingNumLayout.setVisibility(View.VISIBLE);
            remainingText.setVisibility(View.VISIBLE);
            remainingText.setText("仅剩" + stockNum + "件");
        } else {
            remainingNumLayout.setVisibility(View.GONE);
            remainingText.setVisibility(View.GONE);
        }

        // Add is off once quantity reaches stock, and reduce is off at quantity 1. Example: stock
        // 3 with quantity 3 disables add and enables reduce, while stock 10 with quantity 1
        // enables add and disables reduce.
        if (num >= stockNum) {

            addBtn.setEnabled(false);
            if (num == 1) {
                reduceBtn.setEnabled(false);
            } else {
                reduceBtn.setEnabled(true);
            }
        } else if (num < stockNum) {
            addBtn.setEnabled(true);
            if (num > 1) {
                reduceBtn.setEnabled(true);
            } else {
                reduceBtn.setEnabled(false);
            }
        }

    }

    private void setCheckListeners(final int position) {
        // The listener keeps the item, not the position, so indexOf finds its current place even
        // after earlier rows are removed. indexOf returns -1 once the item itself is gone.
        final GoodsInShopBag boundGoods = goodsList.get(position);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes while the box is pressed count. setChecked calls made during
                // binding also fire this listener and are ignored here.
                if (buttonView.isPressed()) {
                    int current = goodsList.indexOf(boundGoods);
                    GoodsInShopBag goods = boundGoods;

                    if (goods != null) {
                        long cartId = goods.getCartId();
                        switch (action) {
                            case NORMAL:
                                // Normal mode replaces the global entry with a new Cart that
                                // records the checked flag along with the shelf status and
                                // quantity at this moment.
                                ShopBagCheckState.Cart cart = new ShopBagCheckState.Cart(cartId, isChecked, goods.isIsUpshelf(), goods.getQuantity());
                                ShopBagCheckState.checkSatates.put(cartId, cart);
                                break;
                            case EDIT:
                                checkStates.put(cartId, isChecked);
                                break;
                        }


                    }
                    // Called for every pressed change with the position found by indexOf, so
                    // checkListener must be set before the user can tap.
                    checkListener.onItemChecked(current, buttonView, isChecked);
                }

            }
        });


        // The tag carries the bind-time position for the shared clickListener to read.
        addBtn.setTag(position);
        reduceBtn.setTag(position);
        addBtn.setOnClickListener(clickListener);
        reduceBtn.setOnClickListener(clickListener);
    }

    /**
     * 监听是否为空
     */
    public interface OnEmptyStateListener {

        void onEmptyStateChanged(boolean isEmpty);

    }

}
