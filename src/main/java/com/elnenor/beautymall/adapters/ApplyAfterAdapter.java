/*
 * Shows the goods for which an after-sales refund is being requested, each with a selection
 * checkbox, a price in money and/or credits, an image and a refund quantity. Each bean's tempNum
 * holds the quantity currently shown. bindItem resets it to canRefundNum, and the minus and plus
 * buttons then step it between 1 and that maximum, reporting each new value to the
 * OnItemCheckedListener. Checkbox changes go to a ShopBagAdapter.OnItemCheckListener with the
 * holder's current adapter position. The context must be an Activity, because the quantity
 * handlers cast it to post their updates.
 */
package com.elnenor.beautymall.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.RequestRefundGoodsListBean;
import com.elnenor.beautymall.utils.ClickUtils;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ApplyAfterAdapter extends BaseAdapter{
    Context context;
    List<RequestRefundGoodsListBean> refundGoods;
    private final Fragment fragment;
    /**
     * At least one integer digit and exactly two decimals, so 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    private DecimalFormat priceFormat;



    public ApplyAfterAdapter(Context context, List<RequestRefundGoodsListBean> list, Fragment fragment) {
        this.context=context;
        // A non-null list is kept by reference, so the tempNum values written during binding and
        // clicks land in the caller's beans.
        if(list!=null){
            this.refundGoods = list;
        }else {
            this.refundGoods = new ArrayList<>();
        }
        this.fragment = fragment;
        priceFormat = new DecimalFormat("######0.00");
    }

    @Override
    public int getItemCount() {
        return refundGoods == null ? 0 : refundGoods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    //申请售后，数量的使用监听
    public interface OnItemCheckedListener {
        void onGoodsCountChanged(int index, int refundCount);
    }

    public void setOnItemCheckedListener(OnItemCheckedListener refundCountListener) {
        this.refundCountListener = refundCountListener;
    }

    /**
     * May stay null; both quantity handlers check it before calling.
     */
    public ApplyAfterAdapter.OnItemCheckedListener refundCountListener;
    private ShopBagAdapter.OnItemCheckListener itemCheckListener;


    public void setOnItemCheckListener(ShopBagAdapter.OnItemCheckListener listener) {
        itemCheckListener = listener;
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(LayoutInflater.from(context).inflate(R.layout.apply_after_item_bm, parent, false));
    }

    public void bindItem(final CommonViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        CheckBox cbox = holder.getView(R.id.cbox_sale_after_item);
        // Widens the checkbox's touch area by 1000 pixels on every side, so taps well outside the
        // small box still toggle it.
        ClickUtils.expandViewTouchDelegate(cbox, 1000, 1000, 1000, 1000);
        cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // getAdapterPosition is read at tap time, so the index follows the row even if
                // items shift after binding; setOnItemCheckListener must have been called before
                // the user toggles a checkbox.
                itemCheckListener.onItemChecked(holder.getAdapterPosition(), buttonView, isChecked);
            }
        });
        TextView tv_title = holder.getView(R.id.tv_sale_after_item_title);//标题
        ImageView im_imageUrl = holder.getView(R.id.im_sale_after_item_icon);//图片
        TextView tv_sku = holder.getView(R.id.tv_sale_after_item_sku);//sku
        TextView tv_price = holder.getView(R.id.tv_sale_after_item_price);//价格
        final TextView tv_ppc = holder.getView(R.id.tv_sale_after_item_price_credit);//礼品积分
        final TextView txt_apply_sale_goods_count = holder.getView(R.id.txt_apply_sale_goods_count);//申请售后商品数量
        final LinearLayout layout_rerun_goods_bujin = holder.getView(R.id.layout_rerun_goods_bujin);//数量加减的底部布局
        final LinearLayout ll_apply_sale_goods_count = holder.getView(R.id.ll_apply_sale_goods_count);//数量一件布局

        final ImageView btn_rerun_goods_reduce = holder.getView(R.id.btn_rerun_goods_reduce);//数量减
        final TextView txt_rerun_goods_num = holder.getView(R.id.txt_rerun_goods_num);//数量文本
        final ImageView btn_rerun_goods_add = holder.getView(R.id.btn_rerun_goods_add);//数量加

        // The shown quantity starts at the maximum, canRefundNum, so plus begins disabled and
        // minus enabled.
        btn_rerun_goods_add.setEnabled(false);//加号按钮默认不可点击
        btn_rerun_goods_reduce.setEnabled(true);

        // Every rebind resets the working quantity to the maximum, dropping earlier steps made on
        // that row.
        refundGoods.get(position).tempNum=Integer.valueOf(refundGoods.get(position).canRefundNum);//用作临时缓存

        btn_rerun_goods_reduce.setOnClickListener(new View.OnClickListener() {//减按钮
            @Override
            public void onClick(View v) {
                // With canRefundNum 3: the first tap gives 2, minus stays enabled and plus is
                // enabled because 3 > 2; the second tap gives 1, and minus is disabled so the
                // count cannot drop below 1.
                final Integer showNum = Integer.valueOf(refundGoods.get(position).tempNum)-1;//当前页面显示的商品数量
                refundGoods.get(position).tempNum=showNum;

                if (showNum==1){//如果展示商品数量等于1，不可以触发减功能
                    btn_rerun_goods_reduce.setEnabled(false);
                }else {
                    btn_rerun_goods_reduce.setEnabled(true);
                }

                if (Integer.valueOf(refundGoods.get(position).canRefundNum) > showNum) {//最大商品数>展示商品数量，可以触发加功能
                    btn_rerun_goods_add.setEnabled(true);
                } else {
                    btn_rerun_goods_add.setEnabled(false);
                }

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Click handlers already run on the UI thread, where runOnUiThread runs
                        // the Runnable at once, so the text and the listener are updated before
                        // onClick returns. The position passed is the one captured when the row
                        // was bound.
                        txt_rerun_goods_num.setText(""+String.valueOf(showNum));
                        if(refundCountListener!=null){
                            refundCountListener.onGoodsCountChanged(position,showNum);
                        }

                    }
                });
            }
        });

        btn_rerun_goods_add.setOnClickListener(new View.OnClickListener() {//加按钮
            @Override
            public void onClick(View v) {
                // With canRefundNum 3 and 1 shown: a tap gives 2, so plus stays enabled because 2
                // < 3 and minus is enabled because 2 > 1; the next tap gives 3, and plus is
                // disabled again at the maximum.
                final Integer showNum = Integer.valueOf(refundGoods.get(position).tempNum)+1;//当前页面显示的商品数量
                refundGoods.get(position).tempNum=showNum;

                if (showNum >=Integer.valueOf(refundGoods.get(position).canRefundNum)){//显示商品数量不小于可售商品数量
                    btn_rerun_goods_add.setEnabled(false);
                }else {
                    btn_rerun_goods_add.setEnabled(true);

                } //显示>=可售数量，不可点击

                if(refundGoods.get(position).tempNum>1){
                    btn_rerun_goods_reduce.setEnabled(true); //显示>1，可点击
                }else {
                    btn_rerun_goods_reduce.setEnabled(false);
                }

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txt_rerun_goods_num.setText(""+String.valueOf(showNum));
                        if(refundCountListener!=null){
                            refundCountListener.onGoodsCountChanged(position,showNum);
                        }
                    }
                });

            }
        });


        //数量相关的判断 start
        if( Integer.valueOf(refundGoods.get(position).canRefundNum)==1){//售后可售商品数量
            //---------------------一件
            layout_rerun_goods_bujin.setVisibility(View.INVISIBLE);//数量加减的底部布局,加减号布局
            // With exactly one refundable piece the stepper is made INVISIBLE, which keeps its
            // space, and the fixed one-piece layout shows the count instead.
            ll_apply_sale_goods_count.setVisibility(View.VISIBLE);//数量一件布局
            txt_apply_sale_goods_count.setText(""+Integer.valueOf(refundGoods.get(position).canRefundNum));
        }else {//可售数量不等于1

            //------------------加减布局
            layout_rerun_goods_bujin.setVisibility(View.VISIBLE);//数量加减的底部布局
            // Several pieces: the stepper shows and starts at the full refundable count, matching
            // tempNum as set above.
            ll_apply_sale_goods_count.setVisibility(View.INVISIBLE);//数量一件布局
            txt_rerun_goods_num.setText(""+Integer.valueOf(refundGoods.get(position).canRefundNum));


        }
        //数量相关的判断 end

        //商品title,imageUrl,sku,price,ppc
        if (refundGoods.get(position).goodsName!=null){
            tv_title.setText(refundGoods.get(position).goodsName);//标题
        }
        // The SKU view is also filled from goodsName.
        if (refundGoods.get(position).goodsName!=null){//sku
            tv_sku.setText(refundGoods.get(position).goodsName);
        }
        tv_price.setText(refundGoods.get(position).realCostMoney);//价格
        // realCostMoney and realCostCredit must hold numeric text, since parseDouble and
        // Integer.valueOf throw on null or other text. Non-zero money shows as "¥" with two
        // decimals, so "12.5" gives "¥12.50", plus a "+N积分" line when credits are non-zero; zero
        // money shows only the credits, for example "200积分".
        if (Double.parseDouble(refundGoods.get(position).realCostMoney)!=0){
            tv_price.setText("¥"+priceFormat.format(Double.parseDouble(refundGoods.get(position).realCostMoney)));//价格
            if (Integer.valueOf(refundGoods.get(position).realCostCredit)!=0){//礼品积分
                tv_ppc.setVisibility(View.VISIBLE);
                tv_ppc.setText("+"+refundGoods.get(position).realCostCredit+"积分");//显示ppc
            }else {
                tv_ppc.setVisibility(View.GONE);
            }
        }else {//礼品积分
            tv_ppc.setVisibility(View.GONE);
            tv_price.setText(refundGoods.get(position).realCostCredit+"积分");//显示ppc
        }
       // Glide is bound to the application object rather than the fragment, so the load is not
       // tied to the fragment's lifecycle; nothing is loaded when pic or the application is null.
       if (refundGoods.get(position).pic!=null){

           if (BeautyMallConfig.mApplication!=null){
               Glide.with(BeautyMallConfig.mApplication)
                       .load(refundGoods.get(position).pic)
                       .into(im_imageUrl);//图片

           }
       }
    }
}
