/*
 * Lays out a vertical, horizontally centered column: a bold gray title followed by one image per
 * ad entry. The constructor adds the title hidden. Each call to setAdInfo rebuilds the whole
 * column and makes the title visible. Images load asynchronously through ImageLoader, and each
 * gets its own click listener that carries its entry and index.
 */
package cn.garmevio.featuremenu.cell;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.campaignCenter.utils.ImageLoader;
import cn.garmevio.tianutils.ScreenUtils;

public class AdCell extends LinearLayout {
    private TextView titleView;
    /**
     * This field is package-visible, so other classes in this package can read the callback set
     * through setAdCellCallback.
     */
    AdCallback callback;

    public AdCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews();
    }

    public static class AdInfo {
        public int type;
        public String linkUrl;
        public String imageUrl;
        public String[] imageUrls;
    }

    public void setAdCellCallback(AdCallback cb) {
        callback = cb;
    }

    public interface AdCallback {
        void onResult(int code, String adCode);
    }

    public void setAdInfo(AdInfo[] adInfo) {
        // Removing every child and then re-adding the title first keeps the title on top and
        // discards images from any earlier call. A null or empty array leaves only the now-visible
        // title.
        removeAllViews();
        addView(titleView);
        titleView.setVisibility(VISIBLE);
        if (adInfo != null && adInfo.length > 0) {
            for (int i = 0; i < adInfo.length; i++) {
                AdInfo info = adInfo[i];
                ScaleAndCenterView imageView = new ScaleAndCenterView(getContext());
                // The MATRIX scale type is needed so that the matrix computed by
                // ScaleAndCenterView is what positions the image.
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.scaleSize(660), ScreenUtils.scaleSize(294));
                // Only images after the first get a top margin, so the spacing falls between
                // images and not above the first one.
                if (i > 0) {
                    params.topMargin = ScreenUtils.scaleSize(20);
                }
                imageView.setLayoutParams(params);
                addView(imageView);
                ImageLoader.load2(getContext(), info.imageUrl, imageView, false, new AdImageCallback(this, imageView));
                imageView.setOnClickListener(new AdCellClickListener(this, info, i));
            }
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void initViews() {
        titleView = new TextView(getContext());
        titleView.setTextColor(0xff999999);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setPadding(ScreenUtils.scaleSize(28), 0, 0, 0);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(60));
        titleView.setLayoutParams(params);
        addView(titleView);
        // The title stays hidden until setAdInfo runs; setTitle alone does not show it.
        titleView.setVisibility(GONE);
    }
}
