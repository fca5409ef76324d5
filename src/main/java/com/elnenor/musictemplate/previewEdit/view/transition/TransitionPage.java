/*
 * Builds a full-screen black page with a confirm button, a notice line and two drag lists. The
 * transition list is filled at construction from TransitionFilterUtils. The scene list is created
 * only when setMusicData receives a MusicRhythmData, which pairs each image with its scene. Item
 * events go to listener objects that hold this page, and callback and both adapters are
 * package-visible fields that those classes can reach.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.screen.ScreenScale;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.DragRecycleView;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransitionPage extends FrameLayout {
    TransitionAdapter transitionAdapter;
    SceneAdapter sceneAdapter;
    TransitionPageCallback callback;
    private MusicRhythmData musicData;
    private TextView confirmButton;
    private DragRecycleView transitionList;
    private DragRecycleView sceneList;
    /**
     * Field initializers run before the constructor body, so both listeners already exist when
     * initViews hands transitionListener to its adapter.
     */
    private AbsAdapter.ItemListener transitionListener = new TransitionItemListener(this);
    private AbsAdapter.ItemListener sceneListener = new SceneItemListener(this);

    public TransitionPage(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Null until setMusicData has been given a MusicRhythmData.
     */
    public MusicRhythmData getData() {
        return musicData;
    }

    public void setTransitionPageCallBack(TransitionPageCallback callback) {
        this.callback = callback;
    }

    public TransitionPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setBackgroundColor(Color.BLACK);
        // Being clickable makes the page consume touches, so they do not fall through to views
        // behind it.
        setClickable(true);
        confirmButton = new TextView(getContext());
        // The button reads "Done", and its clicks go to a TransitionPageClickListener holding this
        // page.
        confirmButton.setText("完成");
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setBackgroundResource(R.drawable.bg_preview_save_bn);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setOnClickListener(new TransitionPageClickListener(this));
        LayoutParams layoutParams = new LayoutParams(ScreenScale.scaleHeight720(200), ScreenScale.scaleWidth1280(60));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = ScreenScale.scaleWidth1280(300);
        addView(confirmButton, layoutParams);
        TextView textView = new TextView(getContext());
        textView.setText("注意动过即修改，就算返回也修改了！！");
        textView.setTextColor(Color.WHITE);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textParams.topMargin = ScreenScale.scaleWidth1280(150);
        addView(textView, textParams);

        transitionAdapter = new TransitionAdapter(new TransitionLayoutConfig());
        transitionAdapter.setItems(TransitionFilterUtils.getTransitionItems());
        transitionAdapter.setListener(transitionListener);
        transitionList = new DragRecycleView(getContext(), transitionAdapter);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // The bottom margins stack the lists: transitions sit 100 scaled units above the bottom
        // and scenes 320, so the scene list is above the transition list.
        params.bottomMargin = ScreenUtils.scaleSizeAlt(100);
        addView(transitionList, params);
    }

    public void setMusicData(HashMap<String, Object> params) {
        // A missing key or a value of another type leaves the page unchanged and builds no scene
        // list.
        Object o = params.get("musicTemplate");
        if (o instanceof MusicRhythmData) {
            musicData = (MusicRhythmData) o;
            List items = new ArrayList<>();
            sceneAdapter = new SceneAdapter(new SceneLayoutConfig());
            sceneAdapter.setListener(sceneListener);
            // Only as many items as both lists cover are built: 5 images and 4 scenes give items 0
            // to 3, with item 3 marked last.
            int size = Math.min(musicData.images.size(), musicData.templateData.sceneList.size());
            for (int i = 0; i < size; i++) {
                SceneAdapter.SceneItemData data = new SceneAdapter.SceneItemData();
                // The adapter id of each item is its scene index.
                data.id = i;
                data.imagePath = musicData.images.get(i).getPath();
                data.scene = musicData.templateData.sceneList.get(i);
                if (i == size - 1) {
                    data.isLast = true;
                }
                items.add(data);
            }
            sceneAdapter.setItems(items);
            sceneList = new DragRecycleView(getContext(), sceneAdapter);
            //去掉动画
            sceneList.getItemAnimator().setChangeDuration(0);
            LayoutParams sceneParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            sceneParams.gravity = Gravity.BOTTOM;
            sceneParams.bottomMargin = ScreenUtils.scaleSizeAlt(320);
            addView(sceneList, sceneParams);
            sceneAdapter.selectItem(0);
        }
    }

    /**
     * A single-method callback, set through setTransitionPageCallBack.
     */
    public interface TransitionPageCallback {
        void onConfirm();
    }
}
