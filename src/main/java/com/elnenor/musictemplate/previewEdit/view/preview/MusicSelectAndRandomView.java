/*
 * Builds a random button in the top right corner and, below it, a horizontal list of music items
 * fed from the given resource list. Touches on the button go to a MusicEffectClickListener and
 * item picks go to a MusicSelectHandler, both holding this view. Fetching a track goes through
 * downloadAndPlay, which shows the loading dialog and hands TemplateCache a MusicDownloadCallback
 * carrying the view, position and item. The host learns of choices through the MusicSelectListener
 * set with setMusicSelectAndRandomViewCallBack, and setCurMusic with scrollToCenter keeps the
 * selected item centred.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.template.TemplateCache;
import app.util.screen.ScreenScale;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;
import com.elnenor.resource.inter.InterRes;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class MusicSelectAndRandomView extends RelativeLayout
{


    private ArrayList<InterRes> musicList;

    private PreViewLayout previewLayout;

    private RecyclerView recyclerView;

    private ScaleTouchListener touchListener;

    private LayoutParams params;

    private MusicSelectAdapter.OnMusicSelectListener itemClickListener;

    private ImageView randomIcon;

    RelativeLayout container;

    MusicSelectAdapter adapter;

    /**
     * Host listener; it stays null until setMusicSelectAndRandomViewCallBack is called.
     */
    MusicSelectListener callback;

    /**
     * 音乐下载loading
     */
    LoadingDialog loadingDialog;

    public String getCurMusicTitle()
    {
        return adapter.getSelectedTitle();
    }

    public void setCurMusic(int position)
    {
        adapter.setSelectedIndex(position);
        // Scrolls to the index the adapter recorded rather than to the raw argument.
        scrollToCenter(adapter.selectedIndex);
    }

    public MusicSelectAndRandomView(Context context, ArrayList<InterRes> musicList, PreViewLayout preViewLayout)
    {
        super(context);
        this.musicList = musicList;
        previewLayout = preViewLayout;
        // Listeners are created first because initViews attaches them to the button container and
        // the adapter.
        initListeners();
        initViews();
    }

    public void setMusicSelectAndRandomViewCallBack(MusicSelectListener callback)
    {
        this.callback = callback;
    }

    private void initListeners()
    {
        touchListener = new MusicEffectClickListener(this);
        itemClickListener = new MusicSelectHandler( this);
    }

    private void initViews()
    {
        container = new RelativeLayout(getContext());
        container.setBackgroundResource(R.drawable.bg_preview_random_bn);
        container.setOnTouchListener(touchListener);
        // The one params field is reassigned before each addView, so every child gets its own
        // LayoutParams object.
        params = new LayoutParams(ScreenScale.scaleHeight720(176),
                ScreenScale.scaleWidth1280(60));
        params.rightMargin = ScreenScale.scaleHeight720(24);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(container, params);

        LinearLayout textContainer = new LinearLayout(getContext());
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        container.addView(textContainer, params);

        randomIcon = new ImageView(getContext());
        randomIcon.setImageResource(R.drawable.ic_preview_random);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_VERTICAL;
        textContainer.addView(randomIcon, params1);

        TextView textView = new TextView(getContext());
        textView.setText(R.string.preview_random);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
        textView.setTextColor(0xffffffff);
        params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_VERTICAL;
        params1.leftMargin = ScreenScale.scaleHeight720(12);
        textContainer.addView(textView, params1);

        RelativeLayout musicContainer = new RelativeLayout(getContext());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(196));
        // The top margin is larger than the button's height in the same scale, so the list sits
        // below the random button instead of over it.
        params.topMargin = ScreenScale.scaleWidth1280(114);
        addView(musicContainer, params);

        recyclerView = new RecyclerView(getContext());

        adapter = new MusicSelectAdapter(musicList, getContext(), previewLayout);
        adapter.setListener(itemClickListener);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new PaddingItemDecoration(this));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(manager);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        musicContainer.addView(recyclerView, params);

        // The edge masks are added after the list, so they draw over its left and right edges.
        ImageView maskL = new ImageView(getContext());
        maskL.setImageResource(R.drawable.ic_preview_edit_mask_l);
        maskL.setScaleType(ImageView.ScaleType.FIT_XY);
        params = new LayoutParams(ScreenScale.scaleHeight720(24), LayoutParams.MATCH_PARENT);
        musicContainer.addView(maskL, params);

        ImageView maskR = new ImageView(getContext());
        maskR.setImageResource(R.drawable.ic_preview_edit_mask_r);
        maskR.setScaleType(ImageView.ScaleType.FIT_XY);
        params = new LayoutParams(ScreenScale.scaleHeight720(24), LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);

        musicContainer.addView(maskR, params);

        // Created once here and shown again on each download.
        loadingDialog = new LoadingDialog(getContext());
    }

    /**
     * 停止随机动画
     */
    public void stopRandomAnimation()
    {
        // Clears the running animation first so the static image is not left under the loading
        // animation.
        if (randomIcon != null && randomIcon.getAnimation() != null)
        {
            randomIcon.clearAnimation();
        }
        if (randomIcon != null)
        {
            randomIcon.setImageResource(R.drawable.ic_preview_random);
        }
    }

    /**
     * 开始随机动画
     */
    public void startRandomAnimation()
    {
        if (randomIcon != null)
        {
            // Swaps to the loading image before starting the animation loaded from resources; each
            // call loads a fresh Animation object.
            randomIcon.setImageResource(R.drawable.ic_preview_random_loading);
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_preview_dlg_loading);
        if(randomIcon != null)
        {
            randomIcon.startAnimation(animation);
        }
    }

    final void downloadAndPlay(InterRes musicBean, int position)
    {
        // The dialog is shown before the download starts; MusicDownloadCallback is given this
        // view, the position and the item.
        loadingDialog.show();
        TemplateCache.getInstance(getContext()).download(musicBean, new MusicDownloadCallback(this, position, musicBean));

    }

    final void scrollToCenter(int index)
    {
        // Does nothing until the list exists and has at least one child laid out.
        if (recyclerView != null) {
            LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstItem = layout.findFirstVisibleItemPosition();
            View child = recyclerView.getChildAt(0);
            // Treats every item as the width of the first visible child plus a scaleHeight720(16)
            // gap. It measures the target's offset from that child, subtracts half the screen and
            // adds half an item so the item's centre lands on the screen centre. Example: left
            // -20, width 100, gap 16, first visible 2, index 5, screen 720 gives -20 + 3*116 - 360
            // + 50 = 18, a scroll of 18 pixels.
            if (child != null) {
                // scrollX 为负数说明要向右移动
                int scrollX = child.getLeft() - (firstItem - index) * (child.getWidth() + ScreenScale.scaleHeight720(16)) - (ScreenUtils.screenWidth / 2) + (child.getWidth()/2);
                // 相对于当前位置的距离
                recyclerView.smoothScrollBy(scrollX, 0);
            }
        }
    }

    /**
     * Implemented by the host; position may be null.
     */
    public interface MusicSelectListener
    {
        void onMusicSelected(MusicRhythmData musicBean, @Nullable Integer position);
        void onRandomClicked();
    }

}
