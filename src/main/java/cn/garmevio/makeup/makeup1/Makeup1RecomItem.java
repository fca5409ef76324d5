/*
 * Recommendation cell that reuses Makeup1Group's thumbnail and label, with a fixed recommendation
 * badge pinned to the top-right corner. setData loads thumbs[0] into the thumbnail with Glide,
 * puts names[0] in the label, and uses value as the label's background color. Selection and click
 * callbacks do nothing.
 */
package cn.garmevio.makeup.makeup1;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.garmevio.makeup.makeup_abs.AbsAlphaFrExAdapter;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AdapterSpacing;

import com.bumptech.glide.Glide;

import my.zaldeZo.R;

public class Makeup1RecomItem extends Makeup1Group {
    private AbsAlphaFrExAdapter.AlphaFrExRecoItem data;
    private ImageView badgeView;
    public Makeup1RecomItem(@NonNull Context context, AdapterSpacing spacing) {
        super(context, spacing);
        // The badge is added after the superclass constructor has run, so it is drawn over any
        // views that constructor added.
        initBadge();
    }


    @Override
    public void setData(AbsAdapter.ItemData item, int position)
    {
        data = (AbsAlphaFrExAdapter.AlphaFrExRecoItem)item;
        // With no thumbs, nothing is cleared, so the view keeps whatever an earlier bind set; when
        // thumbs is non-empty, names must have at least one entry.
        if(data.thumbs != null && data.thumbs.length > 0)
        {
            Glide.with(getContext()).load(data.thumbs[0]).into(thumbnail);
            label.setText(data.names[0]);
            label.setBackgroundColor(data.value);
        }
    }

    @Override
    public void onClick()
    {
    }

    @Override
    public void onUnSelected()
    {
    }

    @Override
    public void onSelected()
    {
    }
    private void initBadge(){
        badgeView = new ImageView(getContext());
        FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        lparams.gravity = Gravity.RIGHT | Gravity.TOP;
        badgeView.setLayoutParams(lparams);
        addView(badgeView);
        badgeView.setImageResource(R.drawable.sticker_recom);
    }

}
