/*
 * Previews images full screen for a photo picker. An ImageViewer pages through the images, the top
 * bar shows the position, a floating check button toggles the current image, and a bottom bar
 * holds the selected count and a continue button. Selection state lives in flags parallel to
 * images and to allImages, in each item's selectIndex order number, and in the count text, which
 * handlers parse back as the running count. setImagessinglepreview also fills allImages and
 * pickedFlags, which the check handler and the pick event read.
 */
package com.velrivex.common.photopickerv3;

import com.velrivex.framework.BasePage;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.ContinueView;
import com.velrivex.framework.EventBus2;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleConfig;

import java.util.ArrayList;

public class MImageBrowserNoTitle extends BasePage {
	private PhotoPickerV3Activity activity; // 父页面
	ImageViewer imageViewer;   // 图片浏览控件
	RelativeLayout topBar;
	ContinueView checkButton;      // 选择控件
	ContinueView nextButton;      // 下一步
    ContinueView checkCountView;
	ImageView backButton;      // 返回按钮
	private TextView titleText; // 标题
    private TextView countText; // 所选张数
    private TextView hintBar;
	private LinearLayout indicatorLayout;
	/**
	 * Length of whichever image array was last set; showPosition hides the title when it is zero.
	 */
	private int imageCount = 0;    // 图片总数
	/**
	 * Position shown in the viewer, set by showPosition and used by the check button to index
	 * images and selectedFlags.
	 */
	int curIndex;           // 当前图片索引
    boolean topBarHidden = false;
	/**
	 * One flag per entry of images, true while that preview image counts as selected.
	 */
	boolean[] selectedFlags;    // 选中标志
	boolean multiSelect = false; //筛选模式 点选or多选

    /**
     * Set to false by the setters that allocate it, and to true for all entries after any
     * deselect; selecting clears the current entry.
     */
    boolean[] allowDescFlags;    //是否允许反选

    /**
     * One flag per entry of allImages, the album-wide pick state that notifyPickChanged sends out.
     */
    boolean[] pickedFlags;

	OnChooseImageListener chooseListener;
	/** Named actions of the caller: "dofinish" finishes the pick when no choose listener is set. */
	private final java.util.HashMap<String, OnClickListener> callbacks = new java.util.HashMap<String, OnClickListener>();

	/**
	 * Order number of the image most recently deselected, passed to removeImageAt.
	 */
	int lastSel = 10;

	int addCount = 0;

    boolean nextEnabled = true;

    boolean active = true;

    boolean hintShown = false;

    private OnClickListener itemClickListener = new ImageClickListener(this);

    /**
     * Guards notifyPickChanged so the pick event is posted at most once, although both continue
     * and close call it.
     */
    boolean finished = false;

    public MImageBrowserNoTitle(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

	LinearLayout hintContainer;
    TextView hintText;
	ProgressBar progressBar;

    FaceCompositor.PhotoItem[] images;

    FaceCompositor.PhotoItem[] allImages;

    RelativeLayout bottomBar;

    /**
     * Gates continue on the count. For 0 or less, the count badge is hidden and the button is
     * disabled at 40% opacity; for 1 or more, both are shown and the button is enabled.
     */
    private void setIsAble(int num){
        if(num > 0){
            checkCountView.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0f);
        }else{
            checkCountView.setVisibility(View.INVISIBLE);
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.4f);
        }
    }

    public Bitmap getCurBitmap(){
        return imageViewer.getCurBitmap();
    }

    public int getCurSel(){
        return imageViewer.getCurSel();
    }

    public ArrayList<FaceCompositor.PhotoItem> getImages(){
        return imageViewer.getImages();
    }

    public int getImagesSize(){
        return imageViewer.getImages().size();
    }

	public void setCurBitmap(Bitmap bmp) {
		imageViewer.setCurBitmap(bmp);
	}

	public void addCallback(String name, OnClickListener callback) {
		callbacks.put(name, callback);
	}

	public void setDownloadDir(String downloadDir) {
		imageViewer.setUrlImageCachePath(downloadDir);
	}

	/**
	 * Treats every image as already selected, so the count text starts at the array length; with 4
	 * images the badge reads 4.
	 */
	public void setImages(FaceCompositor.PhotoItem[] images, int sel) {
		this.images = images;
		imageCount = images.length;
        selectedFlags = new boolean[imageCount];
        for(int i =0;i<images.length;i++){
            selectedFlags[i] = true;
        }
        imageViewer.setImages(images);
		imageViewer.setSel(sel);
		countText.setText(imageCount+"");
		showPosition(sel);
    }

    /**
     * sortSels holds indices into images, and allSortSels holds indices into allImages. Each list
     * is walked with a single cursor, so it must be ascending: an out-of-order index is skipped
     * and never flagged. For example, sortSels [0, 2] over three images flags 0 and 2, but [2, 0]
     * flags only 2. The count text takes the album-wide pick count, not the preview count.
     */
    public void setImagessinglepreview(FaceCompositor.PhotoItem[] allImages, FaceCompositor.PhotoItem[] images,int sel ,ArrayList<Integer>sortSels,ArrayList<Integer> allSortSels,boolean multiSelect) {

        this.images = images;

        this.allImages = allImages;

        setIsAble(allSortSels.size());

        // The badge shows the current image's order number, or stays empty when that number is not
        // positive.
        checkButton.setText(""+(images[sel].selectIndex>0?images[sel].selectIndex:""));

        this.multiSelect = multiSelect;

        imageCount = this.images.length;

        selectedFlags = new boolean[imageCount];
        pickedFlags = new boolean[this.allImages.length];

        allowDescFlags = new boolean[imageCount];
        setIsAllowDes(false);
        int k=0;
        for(int i =0;i<images.length;i++){
            if(k<sortSels.size()){
                if(sortSels.get(k)==i){
                    selectedFlags[i] = true;
                    k++;
                }
            }else {
                selectedFlags[i] = false;
            }
        }
        k=0;
        for(int i =0;i<this.allImages.length;i++){
            if(k<allSortSels.size()){
                if(allSortSels.get(k)==i){
                    pickedFlags[i] = true;
                    k++;
                }
            }else {
                pickedFlags[i] = false;
            }
        }
        imageViewer.setImages(images);
        imageViewer.setSel(sel);

        countText.setText(allSortSels.size() + "");
        showPosition(sel);
    }

    void setIsAllowDes(boolean isAllow){
        for(int i=0;i<allowDescFlags.length;i++){
            allowDescFlags[i] = isAllow;
        }
    }

    public void setOnChooseImageListener(OnChooseImageListener listener) {
        this.chooseListener = listener;
    }

    public void setParent(PhotoPickerV3Activity p) {
        this.activity = p;
    }

    /**
     * Themes the bar when CommonUtils reports a base width. For circle types 4 and 5, it replaces
     * the white background set earlier in initViews with a dark one.
     */
    private void applyTheme(){
        CommonUtils.applyDefaultFilter(getContext(), backButton);
        if(CommonUtils.hasBaseWidth()){
            topBar.setBackgroundColor(CommonUtils.getBaseWidth());
            titleText.setTextColor(CommonUtils.getAccentColor());
            CommonUtils.applyThemeFilter(getContext(), backButton);
        }
        if(CircleConfig.circleType == 5 || CircleConfig.circleType == 4){
            setBackgroundColor(0xff1a1a1a);
        }
    }

    /**
     * Shown at most once until showPosition clears hintShown, which it does on a photo page or
     * when nothing is selected. The bar slides in from 80 scaled units above its place over 200
     * ms.
     */
    private void showHint(){
        if(!hintShown){
            hintShown = true;
            int offset = CommonUtils.scaleWidth(80);
            TranslateAnimation ta = new TranslateAnimation(0, 0, -offset, 0);
            ta.setDuration(200);
            ta.setFillAfter(false);
            hintBar.setAnimation(ta);
            hintBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the check button at once and slides the top bar up by 150 scaled units over 120 ms.
     * fillAfter is false, so the animation alone does not keep the bar off screen.
     */
    final void hideTopBar(){
        checkButton.setVisibility(View.GONE);

        int offset = CommonUtils.scaleWidth(150);
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -offset);
        ta.setDuration(120);
        ta.setFillAfter(false);
        topBar.startAnimation(ta);
        ta.setAnimationListener(new TopicListeners(this));
        topBarHidden = true;
    }

    /**
     * Reverse of hideTopBar, and it also makes the bottom bar visible; showPosition calls it when
     * a video page is reached while the bar is hidden.
     */
    final void showTopBar(){
        checkButton.setVisibility(View.VISIBLE);
        int offset = CommonUtils.scaleWidth(150);
        TranslateAnimation ta = new TranslateAnimation(0, 0, -offset, 0);
        ta.setDuration(120);
        ta.setFillAfter(false);
        topBar.startAnimation(ta);
        ta.setAnimationListener(new ShowTopBarListener(this));
        bottomBar.setVisibility(View.VISIBLE);
        topBarHidden = false;
    }

    // 通知未选中/已选中的图片下标
    private void notifyPickChanged(){
        // Splits album indices into picked and unpicked by pickedFlags and resets each unpicked
        // item's selectIndex to -1. Both arrays have full album length, so only the first pCount
        // or uCount entries are filled; for 5 images with 1 and 3 picked, picked starts [1, 3] and
        // pCount is 2. Needs allImages and pickedFlags from setImagessinglepreview and must run
        // before releaseImages.
        if(!finished){
            finished = true;
            int[]	unpicked = new int[allImages.length];
            int[]	picked = new int[allImages.length];
             int		uCount = 0;
            int		pCount = 0;
            for(int i=0;i<allImages.length;i++){
                if(!pickedFlags[i]){
                    unpicked[uCount++] = i;
                    if(allImages.length>=pickedFlags.length){
                        allImages[i].selectIndex = -1;
                    }
                }else{
                    picked[pCount++] = i;
                }
            }

            if(multiSelect){
                EventBus2.post2(EventId.ALLOW_ADD_DEL_PICK,picked,pCount,allImages);
            }else {
                EventBus2.post2(EventId.SET_UNPICK_PIC,unpicked, uCount);
            }
        }
    }

    public void releaseImages(){
        allImages = null;
        images = null;
    }

	/**
	 * Refreshes the bars for position sel, taking the count by parsing the count text, so that
	 * text must always hold an integer. On a video page, an existing photo selection disables
	 * continue and shows the hint that videos cannot be picked with photos. With nothing selected,
	 * continue stays enabled for the video. The title reads sel + 1 over the total, so sel 2 of 5
	 * shows 3/5.
	 */
	final void showPosition(int sel) {
        if (!active){
            return;
        }
		if (imageCount >= 1) {
            int count = Integer.valueOf(countText.getText().toString());
            setIsAble(count);
            // The video check is skipped when images is null, as after releaseImages.
            if(images != null && images[sel].video){
                checkButton.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                if(count>0){//有选中的，不可选用提示显示
                    checkCountView.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(false);
                    nextButton.setAlpha(0.4f);
                    checkCountView.setAlpha(0.4f);
                    showHint();
                }else{//提示不显示，可选
                    hintShown = false;
                    checkCountView.setVisibility(View.INVISIBLE);
                    nextButton.setEnabled(true);
                    nextButton.setAlpha(1.0f);
                    hintBar.setVisibility(View.INVISIBLE);
                }

                if(topBarHidden){
                    showTopBar();
                }
            }else {
                hintShown = false;
                checkButton.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                checkCountView.setAlpha(1f);
                hintBar.setVisibility(View.INVISIBLE);
            }

			indicatorLayout.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			titleText.setText((sel + 1) + "/" + imageCount);
			curIndex = sel;
			if (selectedFlags[curIndex]) {
				checkButton.setImage(R.drawable.preview_checked_icon);
                // When images is missing or shorter than selectedFlags, the badge falls back to
                // the 1-based position instead of the stored order number.
                if(images == null||images.length<selectedFlags.length){
                    checkButton.setText("" + (sel+1));
                }else {
                    checkButton.setText("" + images[curIndex].selectIndex);
                }
			} else {
				checkButton.setImage(0);
                checkButton.setText("");
			}
		}else{
            indicatorLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        }
	}

    /**
     * Children are added in drawing order, so the viewer added first sits under every bar. hintBar
     * is placed below the top bar by an id that is assigned later, which works because
     * RelativeLayout resolves rules at layout time.
     */
    private void initViews(Context context) {
        setBackgroundColor(0xffffffff);

        RelativeLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        imageViewer = new ImageViewer(context);
        imageViewer.setIsDrawCircle(false);
        addView(imageViewer, lp);
        imageViewer.setZoomEnabled(false);
        imageViewer.setOnClickListener(itemClickListener);
		PreviewClickListener pcl = new PreviewClickListener();

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(80));
        lp.addRule(RelativeLayout.BELOW,R.id.previewpage_topbar);
        hintBar = new TextView(context);
        hintBar.setBackgroundColor(0xf2ffffff);
        hintBar.setGravity(Gravity.CENTER_VERTICAL);
        hintBar.setTextColor(0xff666666);
        hintBar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        hintBar.setPadding(CommonUtils.scaleWidth(26), 0, 0, 0);
        hintBar.setText("选择照片时不能选择视频");
        hintBar.setVisibility(View.INVISIBLE);
        addView(hintBar, lp);

        topBar = new RelativeLayout(context);
		topBar.setId(R.id.previewpage_topbar);
        topBar.setBackgroundColor(0xffffffff);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int)this.getResources().getDimension(R.dimen.custom_titlebar_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(topBar, lp);

        // 标题
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        titleText = new TextView(context);
		titleText.setText("");
        titleText.setTextColor(0xff666666);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        topBar.addView(titleText, lp);

		// 选中按钮
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = CommonUtils.scaleWidth(22);
        // The check button is a child of the page, not of the top bar, placed 152 scaled units
        // down on the right, which is why hideTopBar hides it separately.
        lp.topMargin = CommonUtils.scaleWidth(152);
		checkButton = new ContinueView(context);
		checkButton.setBackground(R.drawable.community_preview_uncheck_icon);
        checkButton.setTextStyle(0xffffffff, 18);
		checkButton.setOnClickListener(pcl);
        addView(checkButton, lp);

        // 选中张数
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        bottomBar = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.preview_bottom_bar,null);
        topBar.addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int)this.getResources().getDimension(R.dimen.custom_titlebar_height)));
        checkCountView = (ContinueView) bottomBar.findViewById(R.id.my_layout);
        checkCountView.setImage(R.drawable.check_num_bgk);
        checkCountView.setTextStyle(0xffffffff, 14);
        // This text view doubles as the store for the selection count that other methods parse.
        countText = checkCountView.getTextView();

		// 返回按钮
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);

		backButton = new ImageView(context);
		backButton.setImageResource(R.drawable.framework_back_normal);
        CommonUtils.applyDefaultFilter(MImageBrowserNoTitle.this.getContext(), backButton);
        backButton.setOnTouchListener(CommonUtils.getTouchListener());
		backButton.setOnClickListener(pcl);
        topBar.addView(backButton, lp);

        // 继续按钮
        nextButton = ((ContinueView) bottomBar.findViewById(R.id.finish));
        nextButton.setOnClickListener(new NextClickListener(this));
        nextButton.setOnTouchListener(CommonUtils.getTouchListener());
        nextButton.setImage(R.drawable.publish_continue_btn);
        nextButton.setText("继续");
        nextButton.setTextStyle(0xffffffff, 15);
        nextButton.getImageView().setImageResource(R.drawable.publish_continue_btn);

        // 导航指示条
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = CommonUtils.scaleWidth(30);
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		hintContainer = new LinearLayout(context);
		addView(hintContainer, lp);
		hintContainer.setOrientation(LinearLayout.VERTICAL);
		hintContainer.setVisibility(View.GONE);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		hintContainer.addView(progressBar, llp);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		hintText = new TextView(context);
		hintText.setTextColor(0xffff0052);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		hintContainer.addView(hintText, llp);
		hintText.setVisibility(View.GONE);

        imageViewer.setLoadListener(new ImageLoadListener(this));
        imageViewer.setSwitchListener(new PageSwitchListener(this));

        applyTheme();
	}

	/**
	 * Unlike the item overload, this leaves images and allImages unchanged and puts sel itself
	 * into the badge. Since every flag is then true, showPosition overwrites the badge right away.
	 */
	public void setImages(String[] images, int sel) {
		imageCount = images.length;
		checkButton.setText(sel+"");
		selectedFlags = new boolean[imageCount];
        allowDescFlags = new boolean[imageCount];
        setIsAllowDes(false);
        for(int i =0;i<images.length;i++){
            selectedFlags[i] = true;
        }
		imageViewer.setImages(images);
		imageViewer.setSel(sel);
		countText.setText(imageCount+"");
		showPosition(sel);
	}

	public MImageBrowserNoTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MImageBrowserNoTitle(Context context) {
		super(context);
		initViews(context);
	}

    /**
     * Order matters. active is cleared so showPosition does nothing from then on, and the pick
     * event is posted before releaseImages drops allImages, which notifyPickChanged reads.
     */
    @Override
    public void onClose() {
        super.onClose();
        activity = null;
        imageViewer.release();
        active = false;
        notifyPickChanged();
        releaseImages();
    }

    /**
     * The page is removed first. Without a choose listener, a registered dofinish callback runs
     * with nextButton as its view. Otherwise, a count of zero or less passes item to the listener,
     * while a positive count posts the pick event and passes null, matching the listener contract.
     * Either way, the page ends inactive.
     */
    void onImageChosen(FaceCompositor.PhotoItem item){
        if(activity!=null){
            activity.removePage(false);
        }
        if(chooseListener == null && callbacks.get("dofinish") != null){
            callbacks.get("dofinish").onClick(nextButton);
        }else if(Integer.valueOf(countText.getText().toString())<=0){
            if(chooseListener!=null){
                chooseListener.onChoose(item);
                CircleShenCeStat.trackEvent(getContext(), R.string.秀发布_相册选图页面_点击视频继续);
            }
        }else{
            if (chooseListener != null) {
                notifyPickChanged();
                chooseListener.onChoose(null);
                CircleShenCeStat.trackEvent(getContext(), R.string.秀发布_相册选图页面_点击图片继续);
            }
        }

        active = false;
    }

    /**
     * Unpicks every album entry sharing the current image's path and shifts each order number
     * above idx down by one, so removing number 2 of 1, 2, 3 turns 3 into 2. The removed entry's
     * own number equals idx and is left as is.
     */
    void removeImageAt(int idx){
        for(int i=0;i<allImages.length;i++){
            if(allImages[i].path.equals(images[curIndex].path)){
                pickedFlags[i] = false;
            }
            if(allImages[i].selectIndex>idx){
                allImages[i].selectIndex--;
            }
        }
    }

    @Override
    public boolean onBack() {
        setTag(true);
        return false;
    }

	public interface OnChooseImageListener {
		/**
		 * @param item 未选择图片时为所选的item，否则为空
		 */
		void onChoose(FaceCompositor.PhotoItem item);
	}

    class PreviewClickListener implements OnClickListener{
        @Override
        public void onClick(View v) {
            // Back tags the page true, as onBack does, and removes it through the parent with
            // true, whereas onImageChosen passes false.
            if(v == backButton) {
                setTag(true);
                if(activity != null) {
                    activity.removePage(true);
                }
            }
            if(v == checkButton) {
                ContinueView button = (ContinueView) v;
                // The count is parsed from the count text. The check acts only on selectable
                // images, and while the image limit is on, long images are refused with a tip.
                int	selCount = Integer.parseInt(countText.getText().toString());
               if(images[curIndex].selectable){
                   if(PhotoPickLayoutV3.imageLimit){
                       if(CommonUtils.isLongImage(images[curIndex].path)){
                           DialogUtils.showTips(getContext(), "图片比例小于16:9会更美", 0, 1);
                           return;
                       }
                   }
                    // Selecting appends the image to the pick order, so with 2 already chosen it
                    // becomes number 3, unless the count has reached maxChooseNumber. Album
                    // entries with the same path get that number and are marked picked.
                    if (!selectedFlags[curIndex]) {
                        if(selCount>=PhotoPickLayoutV3.maxChooseNumber){
                            DialogUtils.showTips(getContext(),
                                    "当前已选择了" + PhotoPickLayoutV3.maxChooseNumber + "张图片", 0, 0);
                            return;
                        }
                        button.setImage(R.drawable.preview_checked_icon);
                        allowDescFlags[curIndex] = false;
                        selectedFlags[curIndex] = true;
                        selCount++;
                        countText.setText(selCount+"");
                        button.getTextView().setText(""+selCount);
                        images[curIndex].selectIndex = selCount;
                        for(int i=0;i<allImages.length;i++){
                            if(allImages[i].path.equals(images[curIndex].path)){
                                allImages[i].selectIndex = selCount;
                                pickedFlags[i] = true;
                            }
                        }
                    } else {
                        // Deselecting remembers the image's order number, opens every entry to
                        // deselection, and renumbers the rest through removeImageAt.
                        button.setImage(0);
                        selectedFlags[curIndex] = false;
                        lastSel = images[curIndex].selectIndex;
                        setIsAllowDes(true);
                        addCount++;
                        selCount--;
                        countText.setText(selCount + "");
                        button.getTextView().setText("");
                        removeImageAt(lastSel);
                    }
                    setIsAble(selCount);
                }
            }

        }
    }

}
