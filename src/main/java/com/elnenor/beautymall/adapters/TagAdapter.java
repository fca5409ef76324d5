/*
 * List adapter for the specification tags of GoodsDetailPopBean items. getView marks the selected
 * position and any listed disabled positions as not enabled and not clickable, and greys the text
 * of the disabled ones. setSelectedPosition and addGoods redraw at once, while
 * setDisabledPositions only takes effect on the next redraw.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailPopBean;
import com.elnenor.beautymall.views.tag.PositionChecker;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends android.widget.BaseAdapter implements PositionChecker
{
    private static final String TAG = "TagAdapter";
    private final Context context;
    private final List<GoodsDetailPopBean> goods;
    /**
     * -1 matches no position, so nothing is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private List<Integer> disabledPositions;

    public TagAdapter(Context context)
    {
        this.context = context;
        goods = new ArrayList<>();
    }

    @Override
    public int getCount()
    {
        return goods == null ?0 : goods.size();
    }

    @Override
    public Object getItem(int position)
    {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new view is inflated on every call, so a text color set below applies only to that row
        // and never carries over to another.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_specification_item_bm,null);
        TextView specificationTV = (TextView) view.findViewById(R.id.specification_tv);
        specificationTV.setText(""+goods.get(position).getSpecifition().toString());
        // Selection and disabling both clear enabled and clickable; only the disabled list also
        // greys the text.
        if (selectedPosition == position)
        {
            view.setEnabled(false);
            view.setClickable(false);
        }
        else
        {
            view.setEnabled(true);
            view.setClickable(true);
        }
        // This runs after the selection check, so a position that is both selected and disabled
        // ends up greyed.
        if(disabledPositions != null && disabledPositions.size()>0){
            for (int i = 0; i < disabledPositions.size(); i++)
            {
                if (position == disabledPositions.get(i))
                {
                    view.setEnabled(false);
                    view.setClickable(false);
                    specificationTV.setTextColor(context.getResources().getColor(R.color.bm_color_b2b2b2));
                }
            }
        }

        return view;
    }

    public void addGoods(List<GoodsDetailPopBean> mGoods)
    {
        goods.addAll(mGoods);
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelected(int position)
    {
        return selectedPosition == position;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is replaced by a fresh empty list; a non-empty list is kept by
     * reference.
     */
    public void setDisabledPositions(List<Integer> disabledPositions)
    {
        if(disabledPositions != null && disabledPositions.size()>0){
            this.disabledPositions = disabledPositions;
        }else {
            this.disabledPositions = new ArrayList<>();
        }
    }
}
