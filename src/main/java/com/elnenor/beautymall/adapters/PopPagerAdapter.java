/*
 * Drives a fixed three-row list for a goods popup. Positions 0, 1 and 2 map to view types 1, 2 and
 * 3, and each type inflates its own layout wrapped in a CommonViewHolder. Binding does work only
 * for type 2, which fills the spec list once and attaches a new SpecificationAdapter to the row's
 * FlowTagLayout.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.views.FlowTagLayout;

import java.util.List;

public class PopPagerAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    List<String> specList;   //规格数据源
    /**
     * While true, the next bind of the spec row appends five labels and then clears the flag, so
     * the labels are added once per adapter.
     */
    boolean specsPending;   //规格数据加载状态

    private SpecificationAdapter tagAdapter;    //规格标签数据适配

    public CommonViewHolder createItemView(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        // Types other than 1 to 3 return null; getItemViewType yields only these three for the
        // three positions that getItemCount allows.
        switch (viewType){
            case 1:
                return CommonViewHolder.create(inflater.inflate(R.layout.goods_detail_pop_good_bm,parent,false));
            case 2:
               return CommonViewHolder.create(inflater.inflate(R.layout.goods_detail_pop_specifications_bm,parent,false));
            case 3:
                return CommonViewHolder.create(inflater.inflate(R.layout.goods_detail_pop_num_bm,parent,false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position){
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
        }
        return super.getItemViewType(position);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CommonViewHolder commonViewHolder= (CommonViewHolder) holder;

        bindItem(commonViewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void bindItem(CommonViewHolder holder,int position){

          // Re-derives the type from the position, so it matches the layout that createItemView
          // inflated.
          int itemViewType=getItemViewType(position);
          switch (itemViewType){
              case 1:

                  break;
              case 2:
                  if(specsPending){
                      specList.add("规格1");
                      specList.add("规格2");
                      specList.add("规格3");
                      specList.add("比较大的规格该怎么办呢@@@");
                      specList.add("哦哦");
                      specsPending=false;
                  }
                  FlowTagLayout flowTagLayout=holder.getView(R.id.goods_detail_flowTag);
                  // Check mode 1 is passed through to FlowTagLayout, and a fresh
                  // SpecificationAdapter is built on every bind of this row.
                  flowTagLayout.setTagCheckedMode(1);
                  tagAdapter=new SpecificationAdapter(context);
                  flowTagLayout.setAdapter(tagAdapter);

                  break;
              case 3:

                  break;
          }


    }

    @Override
    public int getItemCount() {

        // Always three rows, one for each view type.
        return 3;
    }


}
