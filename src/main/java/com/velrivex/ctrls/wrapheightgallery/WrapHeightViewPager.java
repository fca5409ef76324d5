/*
 * Image gallery whose height follows each image's aspect ratio. setImages stores the URLs and
 * sizes, clamps extreme shapes, turns each size into a page height at the screen's short side,
 * sets the pager to the first height, installs a fresh adapter and change listener, and rebuilds
 * the dots; clamping must precede the height pass, which must precede setupPager. Package-private
 * fields are shared with ImagePagerAdapter, PageChangeListener and PageClickListener. While frozen
 * is true, setImages and scroll-driven resizing are skipped.
 */
package com.velrivex.ctrls.wrapheightgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

public class WrapHeightViewPager extends RelativeLayout{
    Context context;
    public int screenWidth;
    ViewPager viewPager;
    LinearLayout dotsContainer;
    /**
     * Index of the highlighted dot; PageChangeListener resets this dot before moving to the new
     * page.
     */
    int currentPosition=0;
    OnPageClickListener pageClickListener;
    PageChangeListener pageChangeListener;
    boolean frozen=false;
    int currentHeight=0;
    ArrayList<String> imageUrls=new ArrayList<>();
    ArrayList<ImageSize> imageSizes=new ArrayList<>();

    int dotCheckedRes=R.drawable.opus_details_dot_check;
    int dotUncheckedRes=R.drawable.opus_details_dot_uncheck;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public WrapHeightViewPager(Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    /**
     * One height per ImageSize, indexed by page position; filled by computePageHeights.
     */
    int[] pageHeights;
    private void setupPager(){
        //默认高度是第一张图的高度
        ViewGroup.LayoutParams params=viewPager.getLayoutParams();
        params.height=pageHeights[0];
        viewPager.setLayoutParams(params);
        viewPager.setAdapter(new ImagePagerAdapter(this));
        // Removing the old listener keeps repeated setImages calls from stacking listeners.
        if(pageChangeListener!=null)
            viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener=new PageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    // 取得当前位置
    public int getCurPosition(){
        return currentPosition;
    }

    // 重设默认高度
    public void setDefaultHeight(int defaultHeight){
        // Later replaced by setImages and by page scrolling, which both set the height again.
        ViewGroup.LayoutParams params=viewPager.getLayoutParams();
        params.height=defaultHeight;
        viewPager.setLayoutParams(params);
    }

    public void setImages(String[] urls,ImageSize[] sizes){
        ArrayList<String> imageUrls=new ArrayList<>();
        ArrayList<ImageSize> imageSizes=new ArrayList<>();
        // sizes needs at least urls.length entries.
        for(int i=0;i<urls.length;i++){
            imageUrls.add(urls[i]);
            imageSizes.add(sizes[i]);
        }
        setImages(imageUrls,imageSizes);
    }

    // 设置页面的点击监听器
    public void setOnPageClickListener(OnPageClickListener listener){
        this.pageClickListener=listener;
    }

    // 对于尺寸过长过扁的图进行修正
    private void clampImageSizes() {
        for(int i = 0; i< imageSizes.size(); i++){
            ImageSize size= imageSizes.get(i);
            int width=size.width;
            int height=size.height;
            float whRatio=width*1.0f/height;
            float wbRatio=height*1.0f/width;
            //如果高宽比大于16:9，则高度按16:9截取
            if(wbRatio>16*1.0f/9){
                // Tall example: 900×2000 has height/width 2.22 > 1.78, so the height becomes
                // 900×16/9 = 1600.
                size.height=(int)(width*16*1.0f/9);
            }
            //如果宽高比大于16:9，则宽度取屏幕短边，高度按16:9计算
            if(whRatio>16*1.0f/9){
                // Wide example: 2000×900 with a short side of 1080 becomes 1080×607; the original
                // width is discarded.
                size.height=(int)(CommonUtils.shortSide/(16*1.0f/9));
                size.width=CommonUtils.shortSide;
            }

        }
    }

    private void buildDots(){
        dotsContainer.removeAllViews();
        if(imageUrls.size()<=1) {
            // INVISIBLE rather than GONE keeps the dots' space in the layout; with one image the
            // single dot is still created.
            dotsContainer.setVisibility(View.INVISIBLE);
        } else {
            dotsContainer.setVisibility(View.VISIBLE);
        }
        for(int i=0;i< imageUrls.size();i++){
            LinearLayout.LayoutParams linePars = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if(i>0) linePars.leftMargin = CommonUtils.scaleWidth(8);
			ImageView dotImg = new ImageView(getContext());
			dotImg.setScaleType(ImageView.ScaleType.CENTER);
            if(i!=0)
				dotImg.setImageResource(dotUncheckedRes);
			else{
			    dotImg.setImageResource(dotCheckedRes);
                // The first dot starts checked, matching currentPosition being reset to 0 in
                // setImages.
                CommonUtils.applyDefaultFilter(getContext(),dotImg);
            }
            dotsContainer.addView(dotImg, linePars);
        }
    }



    private void initViews(){
        //初始化两个子控件： viewpager 和 下面的圆点
        viewPager=new ViewPager(context);
        viewPager.setBackgroundColor(0xfff0f0f0);
        // The id is needed by the ALIGN_BOTTOM rule below, which overlays the dots on the pager's
        // bottom edge.
        viewPager.setId(R.id.wrapheightviewpager);
        RelativeLayout.LayoutParams pagerParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(viewPager,pagerParams);

        RelativeLayout.LayoutParams dotsParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_BOTTOM,R.id.wrapheightviewpager);
        dotsParams.addRule(CENTER_HORIZONTAL);
        dotsParams.bottomMargin= CommonUtils.scaleBaseWidth(20);
        dotsContainer=new LinearLayout(context);
        dotsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(dotsContainer,dotsParams);
    }

    private float getAspectRatio(ImageSize size){
        return size.height*1.0f/size.width;
    }


    // 根据尺寸来确定viewpager的高度
    private void computePageHeights(){
        screenWidth= CommonUtils.shortSide;
        this.pageHeights =new int[imageSizes.size()];
        for(int i = 0; i< imageSizes.size(); i++){
            float ratio=getAspectRatio(imageSizes.get(i));
            // Example: 1000×1500 gives a ratio of 1.5 and, with a short side of 1080, a height of
            // 1620.
            pageHeights[i]=(int)(ratio*screenWidth);
        }
    }

    public void setImages(ArrayList<String> imageUrls,ArrayList<ImageSize> imageSizes){
        if(frozen)
            return;
        if(imageUrls!=null&&imageUrls.size()>0){
            if(imageSizes !=null&&imageSizes.size()>0){
                // The lists are kept as given, so clamping rewrites the caller's ImageSize
                // objects; imageSizes needs at least as many entries as imageUrls because page
                // heights are looked up by page index.
                this.imageUrls=imageUrls;
                this.imageSizes=imageSizes;
                // 处理有长或高一边过大
                clampImageSizes();
                // 然后再计算相应高度
                computePageHeights();
                currentPosition=0;
                setupPager();
                buildDots();
            }
        }
    }

    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initViews();
    }

    public WrapHeightViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initViews();
    }

}
