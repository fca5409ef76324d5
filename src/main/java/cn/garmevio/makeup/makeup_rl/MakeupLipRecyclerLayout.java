/*
 * Builds a lip makeup panel. The base item recycler sits above a horizontal list of four finish
 * types, and a fixed logo box at the bottom-left shows either the chosen finish or the shade
 * image. labels, icons and Type.types are parallel arrays indexed alike: initList builds list
 * items from them, and setCurrentZhiDiType maps a type back to its label and icon. Tapping the
 * logo runs LipToggleListener, which toggles transformShown and calls animateTransform to slide
 * the recyclers and cross-fade the logo. Taps on list items reach ZhiDiListener through
 * ZhiDiTagClickListener.
 */
package cn.garmevio.makeup.makeup_rl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.dynamicSticker.newSticker.MyHolder;
import cn.garmevio.makeup.LipZhiDiView;
import cn.garmevio.makeup.TransformView;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DeviceUtils2;
import cn.garmevio.utils.ScaleTouchListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import my.zaldeZo.R;

public class MakeupLipRecyclerLayout extends MakeupRLRecyclerView {
    protected RecyclerView listRecycler;
    protected ZhiDiListAdapter listAdapter;
    private FrameLayout logoContainer;
    TransformView transformView;
    /**
     * Index i of labels and icons must describe the same finish as Type.types[i]; both the list
     * and the logo lookup rely on this order.
     */
    String[] labels ;
    int[] icons ;
    boolean transformShown = true;
    private int offsetHeight = ScreenUtils.scale(180);
    /**
     * Static, so every instance shares one value, set by whichever instance was constructed last.
     */
    private  static boolean smallScreen;
    private OnTouchListener touchListener = new LipToggleListener(this);
    ZhiDiListener listener;
    public MakeupLipRecyclerLayout(@NonNull Context context, AbsDragAdapter adapter) {
        super(context,adapter);
        // Order: moist, matte, bitten, shimmer, matching ZI_RUN, WU_MIAN, YAO_CHUN, XI_SHAN in
        // Type.types.
        labels =  new  String[]{getContext().getString(R.string.makeup_lip_moist),getContext().getString(R.string.makeup_lip_matte),
                getContext().getString(R.string.makeup_lip_bitten), getContext().getString(R.string.makeup_lip_shimmer)};
        icons = new int[]{2131234359,2131234356,2131234358,2131234357};
        smallScreen = !DeviceUtils2.isHighEndDevice(context);
        setBackgroundColor(0xFFF5F5F5);
        // labels and icons are filled before initViews because initList reads them.
        initViews();
    }
    private void initViews(){
        listRecycler = new RecyclerView(getContext());
        // The list starts offsetHeight below its place, hidden until animateTransform(false)
        // brings it to 0.
        listRecycler.setTranslationY(offsetHeight);
        listRecycler.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        listRecycler.addItemDecoration(new ZhiDiItemDecoration());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(162));
        // The 181 left margin equals the logo box width, so the list starts just right of the
        // logo.
        lp.leftMargin = ScreenUtils.scale(181);
        lp.gravity = Gravity.BOTTOM;
        addView(listRecycler,lp);

        initList();

        // Re-adding bottomView after the list recycler puts it later in child order, so it draws
        // above the list.
        removeView(bottomView);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(162));
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(bottomView,lp);
        addTransformLogo();
    }

    // Multi-finger gestures are consumed by this layout
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return e.getPointerCount() > 1 || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return event.getPointerCount() > 1 || super.onTouchEvent(event);
    }

    /**
     * Selects a finish. It updates the list's check mark and shows the matching label and icon on
     * the logo. An empty or null type does nothing. An unknown type shows the raw type string as
     * the label with image resource 0.
     */
    public void setCurrentZhiDiType(@Type String type){
        if(TextUtils.isEmpty(type)){
            return;
        }
        if(listAdapter != null){
            listAdapter.setCurrentType(type);
            listAdapter.notifyDataSetChanged();
        }
        int logoRes = 0;
        String logoLabel= type;
        // Linear search by index. For example, WU_MIAN matches i = 1 and picks labels[1] (matte)
        // and icons[1].
        for (int i = 0; i < labels.length ; i++) {
            if(type.equals(Type.types[i])){
                logoLabel = labels[i];
                logoRes = icons[i];
                break;
            }
        }
        setTransLogoText(logoLabel,getContext().getString(R.string.makeup_lip_shade));
        setTransLogoRes(logoRes,2131234355);
        // transformShown gives alphas (255, 0); otherwise (0, 255). The swapped state therefore
        // follows transformShown.
        setTransLogoAlpha(transformShown ? 255:0,!transformShown ? 255 : 0);
        if(transformView != null){
            transformView.refresh();
        }
    }
    public void setTransLogoAlpha(@IntRange(from = 0,to = 255)int alpha1, @IntRange(from = 0,to = 255)int alpha2){
        if(transformView != null){
            transformView.setImageAlpha(alpha1,alpha2);
            // Swapped is true only when alpha1 is exactly 255; any other value, including values
            // caught mid-fade, gives false.
            transformView.setSwapped(alpha1 == 255);
        }
    }
    public void setTransLogoRes(int res1,int res2){
        if(transformView != null){
            transformView.setImageResources(res1,res2);
        }
    }

    public void setTransLogoText(String text1,String text2){
        if(transformView != null){
            transformView.setTransformText(text1,text2);
        }
    }
    public void setTransLogoTranslationX(float offsetX){
        if(logoContainer != null){
            logoContainer.setTranslationX(offsetX);
        }
    }
    /**
     * One listener serves both paths: the layout uses it for logo toggles (LipToggleListener), and
     * the adapter uses it for item taps (ZhiDiTagClickListener).
     */
    public void setZhiDiListener(ZhiDiListener listener){
        this.listener = listener;
        if(listAdapter != null){
            listAdapter.setListener(listener);
        }
    }
    /**
     * Unlike the cheek version, no images, text or alphas are set here; setCurrentZhiDiType
     * supplies them.
     */
    public void addTransformLogo(){
        logoContainer = new FrameLayout(getContext());
        logoContainer.setBackgroundColor(0xFFF5F5F5);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.scale(181),ScreenUtils.scale(162));
        lp.gravity = Gravity.BOTTOM;
        addView(logoContainer,lp);

        transformView = new TransformView(getContext());
        transformView.setOnTouchListener(touchListener);
        lp = new FrameLayout.LayoutParams(ScreenUtils.scale(smallScreen ? 180 : 100),ScreenUtils.scale(140));
        lp.topMargin = ScreenUtils.scale(12);
        lp.leftMargin = ScreenUtils.scale(smallScreen  ? 0 : 28);
        logoContainer.addView(transformView,lp);

        View cursorView = new View(getContext());
        cursorView.setBackgroundColor(ColorUtils.setAlphaComponent(0xFF000000, 45));
        lp = new FrameLayout.LayoutParams(ScreenUtils.scale(1),ScreenUtils.scale(52));
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = ScreenUtils.scale(154);
        logoContainer.addView(cursorView,lp);

    }
    public  boolean isTransformShown(){
        return transformShown;
    }
    /**
     * Same slide and cross-fade as the cheek layout, but it registers no start or end listener;
     * toggles are reported by LipToggleListener instead.
     */
    public  void animateTransform(boolean toRili){

        RecyclerView itemRecycler = getRecyclerView();
        TransformView tvLogo = transformView;
        RecyclerView dragRecycler = listRecycler;
        if(tvLogo ==null || itemRecycler == null || dragRecycler == null)
            return;
        final float startAlpha = toRili ? 0f : 1f;
        final float endAlpha = toRili ? 1f : 0f;
        final float start = toRili ? 1f : 0f;
        final float end = toRili ? 0f : 1f;
        // With toRili false, the item recycler rises from 0 to -offsetHeight while the list rises
        // from offsetHeight to 0 into view.
        final int startY = toRili ? -offsetHeight : 0;
        final int endY = toRili ? 0 : -offsetHeight;
        final int dragStartY = toRili ?  0 : offsetHeight;
        final int dragEndY = toRili ?   offsetHeight : 0;
        ValueAnimator anim = ValueAnimator.ofFloat(0,1.0f);
        anim.setDuration(400);
        anim.addUpdateListener(new LipAnimatorUpdate(this,itemRecycler,startY,endY,dragRecycler,dragStartY,dragEndY,startAlpha,endAlpha,start,end,tvLogo));
        tvLogo.startFlipAnimation();
        anim.start();
    }

    @Override
    protected void initRecyclerView(RecyclerView recycler) {

    }
    /**
     * Builds one item per label, so the list always has labels.length entries (four).
     */
    private void initList(){
        ArrayList<ZhiDiItem> items = new ArrayList<>();
        for (int i = 0; i < labels.length ; i++) {
            ZhiDiItem item = new ZhiDiItem();
            item.label = labels[i];
            item.icon = icons[i];
            item.type = Type.types[i];
            items.add(item);

        }
        listAdapter = new ZhiDiListAdapter(items);
        listRecycler.setAdapter(listAdapter);

    }
    public static class ZhiDiItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Assumes the recycler has a layout manager; it is set in initViews before the
            // decoration is added.
            int count = parent.getLayoutManager().getItemCount();
            int pos = parent.getChildAdapterPosition(view);
            // Every item after the first gets a left gap. The first gets none, and NO_POSITION
            // (-1) is also excluded by pos > 0.
            if(pos > 0 && pos < count)
                outRect.left = ScreenAdapter.scaleFor720(40);
        }
    }
    public static class ZhiDiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private ArrayList<ZhiDiItem> items;
        private ScaleTouchListener clickListener;
        ZhiDiListener listener;
        /**
         * Defaults to ZI_RUN, the first type, so the first item is marked until setCurrentType
         * changes it.
         */
        private String currentType  =Type.ZI_RUN;
        public ZhiDiListAdapter(ArrayList<ZhiDiItem> items){
            this.items = items;
            clickListener = new ZhiDiTagClickListener(this);
        }

        /**
         * Out-of-range positions or a null list give null, which onBindViewHolder skips.
         */
        public ZhiDiItem getItem(int pos){
            return items != null && pos >= 0 && pos < items.size() ? items.get(pos) : null;
        }
        public void setCurrentType(String type){
            currentType = type;
        }
        public void setListener(ZhiDiListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LipZhiDiView listView = (LipZhiDiView) holder.itemView;
            ZhiDiItem item = getItem(position);
            if(item != null){
                // The type is stored as the view's tag so the shared click listener can read which
                // finish was tapped.
                listView.setTag(item.type);
                listView.setThumb(item.icon);
                listView.setText(item.label);
                // The mark shows when currentType ends with the item's type, which includes an
                // exact match.
                listView.setMarkVisible(currentType.endsWith(item.type));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LipZhiDiView listView = new LipZhiDiView(parent.getContext());
            // One listener instance is shared by every item view; it tells items apart by their
            // tags.
            listView.setOnTouchListener(clickListener);
            listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
            MyHolder holder = new MyHolder(listView);
            return holder;
        }

    }
    /**
     * String constants for the finish types, checked only at source level. types lists four of
     * them in list order; SE_HAO is not among them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{
        String SE_HAO = "色号";
        String ZI_RUN = "滋润";
        String WU_MIAN = "雾面";
        String YAO_CHUN = "咬唇";
        String XI_SHAN = "细闪";

        String[] types = {ZI_RUN,WU_MIAN,YAO_CHUN,XI_SHAN};
    }

    /**
     * icon is declared Object; initList stores int resource ids in it, boxed to Integer.
     */
    public static class ZhiDiItem{
        @Type
        public String type;
        public Object icon;
        public String label;
    }

    /**
     * onTypeChanged receives the tapped item's type. onTransformToggled receives the logo state as
     * it was before the tap.
     */
    public interface ZhiDiListener{
        void onTypeChanged(@Type String type);
        void onTransformToggled(boolean isTransformed);
    }


}
