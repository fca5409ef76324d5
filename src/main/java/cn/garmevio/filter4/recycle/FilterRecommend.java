/*
 * Recommendation tile in the filter list, made of a full-size cover image, a caption strip along
 * the bottom and a badge in the top-right corner. setData fills it from a
 * FilterAdapter.RecommendInfo: Glide loads the first entry of values as the cover, and the first
 * label appears on a strip colored with the item's variant. The badge shows a price-lock icon only
 * when the first RecommendRes in the extra list maps to a lock with a non-zero share type and no
 * "adv_reco_filter_" preference flag exists for its id. Other checked cases reset the default
 * badge, and a null, non-list or empty extra leaves the badge untouched.
 */
package cn.garmevio.filter4.recycle;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import my.zaldeZo.R;
import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.tianutils.ScreenUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 *  推荐项目，推荐组
 */
public class FilterRecommend extends BaseItem {
    /**
     * 背景图
     */
    private ImageView cover;
    /**
     * 标题
     */
    private TextView title;
    /**
     * 徽章
     */
    private ImageView badge;

    public FilterRecommend(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     *  视图初始化
     */
    private void initViews() {
        // 背景图
        this.cover = new ImageView(getContext());
        // This background color shows behind the cover until Glide supplies the image, which
        // FIT_XY then stretches to the tile.
        this.cover.setBackgroundColor(ImageUtils2.themeColorOr(0x66FFFFFF));
        this.cover.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(this.cover, params);
        // 标题
        this.title = new TextView(getContext());
        this.title.setGravity(Gravity.CENTER);
        this.title.setTextColor(0xFFFFFFFF);
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // The caption strip is 42dp tall, pinned to the bottom and drawn over the cover.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(42));
        params.gravity = Gravity.BOTTOM;
        this.addView(this.title, params);
        // 徽章
        this.badge = new ImageView(getContext());
        this.badge.setImageResource(R.drawable.filter_badge0);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        this.addView(this.badge, params);
    }

    @Override
    public void setData(AbsAdapter.ItemData itemInfo, int position) {
        if (itemInfo instanceof FilterAdapter.RecommendInfo) {
            // Only index 0 of values and labels is read, so each array needs at least one entry.
            FilterAdapter.ItemInfo info = (FilterAdapter.RecommendInfo) itemInfo;
            Glide.with(getContext()).load(info.values[0]).into(this.cover);
            this.title.setText(info.labels[0]);
            this.title.setBackgroundColor(info.variant);
            // Alpha 240 of 255 keeps the variant color nearly opaque; it acts on the background
            // drawable that setBackgroundColor just installed.
            this.title.getBackground().setAlpha(240);
            // Only an ArrayList whose first element is a RecommendRes decides the badge. A null,
            // non-list or empty extra keeps the previous binding's badge.
            if (null != info.extra && info.extra instanceof ArrayList) {
                ArrayList<?> list = (ArrayList<?>) info.extra;
                if (null != list && list.size() > 0) {
                    Object obj = list.get(0);
                    if (null != obj && obj instanceof RecommendRes) {
                        RecommendRes res = (RecommendRes) obj;
                        LockRes lockRes = ThemeMaterialHelper.findLockById(res.m_id);
                        // A missing lock or a share type of 0 gives the default badge.
                        if (null != lockRes && lockRes.m_shareType != 0) {
                            // The key is built from the resource id, e.g. id 12 checks
                            // adv_reco_filter_12. Once that flag exists, the default badge
                            // replaces the price lock.
                            if (PreferenceUtils.hasFlag(getContext(), (Object) ("adv_reco_filter_" + res.m_id))) {
                                this.badge.setImageResource(R.drawable.filter_badge0);
                            } else {
                                this.badge.setImageResource(R.drawable.filter_lock_price);
                            }
                        } else {
                            this.badge.setImageResource(R.drawable.filter_badge0);
                        }
                    } else {
                        this.badge.setImageResource(R.drawable.filter_badge0);
                    }
                }
            }
        }
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onUnSelected() {

    }

    @Override
    public void onSelected() {

    }
}
