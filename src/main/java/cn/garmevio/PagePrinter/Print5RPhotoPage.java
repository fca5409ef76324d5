/*
 * Builds a page where the user fills a row of photo slots, nine per output image, edits each
 * slot's picture, and then turns the slots into images that are zipped and handed to an order
 * flow. Each slot is an ImageShow in img_array holding a path, frame id, brightness value and
 * ShapeEx item; OnImg loads the selected slot into the one shared m_view, and savemItem stores
 * m_view's state back into it. Pictures arrive through SetData or the photo picker in
 * onPageResult, and thumbnails are decoded on worker threads and applied through main-looper
 * posts. The Next button fills empty slots by repeating filled ones, pieceImage renders each
 * output image with ProcessorV2 on a worker thread, and UpLoad gets a serial, copies and zips the
 * images and opens the order page. currentIndex, s_loseInquire and curIndex are static, so they
 * are shared by every instance of the page.
 */
package cn.garmevio.PagePrinter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.PagePrinter.site.Print5InchPhotoPageSite;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.imagecore.ProcessorV2;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MyTextButton;
import cn.garmevio.utils.OnAnimationClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.zaldeZo.R;
import my.zaldeZo.Utils;

/**
 * Overrides IPage's SetData, onPageResult, onBack, onClose, onPause and onResume; mSite is the
 * same site object cast to Print5InchPhotoPageSite for the picker, order and back calls.
 */
public class Print5RPhotoPage extends IPage {
    private static final int ID_TOPBAR_LAY = R.id.printer_topbar_lay;
    private static final int ID_ORDER_BTN = R.id.printer_order_btn;
    private TextView mTitle;
    private ImageView mBackBtn;
    private MyTextButton mSubOrderBtn;
    private RelativeLayout mImgLay;// 整个框架的布局
    private HorizontalScrollView mImgScroll;// 底部滚动的框架
    private LinearLayout mImgScrollLay;// 底部线性布局
    private LinearLayout mainLay;// 最底层布局
    private RelativeLayout mTopBar;//头部布局
    private RelativeLayout m_fr;//最底层布局
    private RelativeLayout.LayoutParams frameParams;// 边框的布局样式
    private FrameLayout frameLay;// 图片布局
    private GrilView m_view;// 编辑视图
    private String filePath;// 图片缓存
    private int border_color_select;// 选择边框颜色
    private int border_color_over;// 未选中边框
    /**
     * Drawing offsets for the 3x3 grid: OnSave takes numX by column (position % 3) and numY by row
     * (position / 3), so position 4 is drawn at (875, 1298).
     */
    private Integer[] numX;// 自由拼接图片x坐标
    private Integer[] numY;// 自由拼接图片y坐标
    private ToolBarView mToolBarView;// 工具条
    /**
     * One ImageShow per slot, imgMaxSize in all, rebuilt by setImgLayout; a slot's index is also
     * its position when output images are rendered.
     */
    private ArrayList<ImageShow> img_array = new ArrayList<ImageShow>();
    private ImageShow mImageShow;
    /**
     * Bitmap of the selected slot before any brightness filter; the slider handler and the light
     * button both filter a copy of it, so repeated changes never stack.
     */
    private Bitmap curBit;// 当前图片
    /**
     * Set by handler1 when the progress message for the last slot arrives; pieceImage's completion
     * step uploads only when it is true, and onBack skips the automatic draft save once it is.
     */
    private boolean upload_state = false;// 拼接完成，可以上传
    /**
     * messge is the text shown in the rendering spinner; messge2 is a prefix that handler1 puts
     * before the packing count.
     */
    private String messge = " ";
    private String messge2 = " ";
    /**
     * Kept equal to mPages * MAX_PAGES by setNumeber and setPrintPages.
     */
    private int imgMaxSize;// 可放照片总数
    private ArrayList<String> images = new ArrayList<String>();//自由拼接后的图片列表
    private ProgressDialog mProgressDialog;//进度条dialog
    private String mSerial;//序列号
    private String zipFile;//压缩文件
    /**
     * Records which picker request, ADD_CODE or ADD_SINGER_CODE, is pending, so onPageResult can
     * tell a multi-pick from a single replacement.
     */
    int ChooseCode = 0;//选择图片跳转回调
    private RelativeLayout reMainLay;
    /**
     * Brightness value of the selected slot, -1 meaning none; OnSeekBarChanged updates it while
     * dragging and OnImg reloads it from the slot.
     */
    private int curSeekValue = 0;
    protected static final int ADD_CODE = 10;
    protected static final int ADD_SINGER_CODE = 13;
    private Print5InchPhotoPageSite mSite;

    public Print5RPhotoPage(Context context, BaseSite site) {
        super(context, site);
        mDeleteHistory = false;
        mSite = (Print5InchPhotoPageSite) site;
        // setNumeber must run before initialize, because initialize sizes the views from m_frW,
        // m_frH and the thumb sizes and builds imgMaxSize slots from the frame list it sets up.
        setNumeber(context);
        initialize(context);
        TongJiUtils.onPageStart(getContext(), R.string.冲印5寸);
    }

    /**
     * Stacks the top bar, the edit area mImgLay and the thumbnail strip in mainLay; mImgLay stays
     * invisible until the first thumbnail loads, and the intro overlay reMainLay is added to m_fr
     * afterwards so it covers all of them.
     */
    private void initialize(Context context) {
        // 设置最底层布局的页面的背景色
        setBackgroundColor(0xffddd9cf);
        //最底层布局
        m_fr = new RelativeLayout(getContext());
        addView(m_fr, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 正常的内容的布局
        mainLay = new LinearLayout(context);
        mainLay.setOrientation(LinearLayout.VERTICAL);
        m_fr.addView(mainLay, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        {
            // 最顶部布局的背景颜色
            mTopBar = new RelativeLayout(context);
            mTopBar.setBackgroundColor(0xF4FFFFFF);
            // 最顶部布局的ID号
            mTopBar.setId(ID_TOPBAR_LAY);
            // 最顶部布局的尺寸
            mainLay.addView(mTopBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(90)));

            // 最顶部返回按钮以及样式
            mBackBtn = new ImageView(context);
            mBackBtn.setImageResource(R.drawable.framework_back_btn);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rl.addRule(RelativeLayout.CENTER_VERTICAL);
            mTopBar.addView(mBackBtn, rl);
            ImageUtils.AddSkin(getContext(), mBackBtn);

            mBackBtn.setOnTouchListener(mClickListener2);
            // 最顶部标题的字体大小以及显示颜色
            mTitle = new TextView(context);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            mTitle.setText("印品效果");
            mTitle.setTextColor(0xff333333);
            // 最顶部标题布局样式
            RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl1.addRule(RelativeLayout.CENTER_IN_PARENT);
            mTopBar.addView(mTitle, rl1);
            // 最顶部点击马上制作按钮以及样式
            mSubOrderBtn = new MyTextButton(context);
            mSubOrderBtn.setId(ID_ORDER_BTN);
            mSubOrderBtn.setBk(R.drawable.printerpage_details_btn_bk);
            mSubOrderBtn.setName(R.string.printalbumpage_next_btn_name, 14, 0xffffffff, true);
            RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl2.addRule(RelativeLayout.CENTER_VERTICAL);
            rl2.rightMargin = ShareData.PxToDpi_hdpi(10);
            mTopBar.addView(mSubOrderBtn, rl2);

            mSubOrderBtn.setOnTouchListener(mClickListener2);

            //整个中间布局布局以及样式
            mImgLay = new RelativeLayout(context);
            mImgLay.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            ll1.gravity = Gravity.CENTER;
            mainLay.addView(mImgLay, ll1);
            {
                // 整个中间布局拼接的图片布局
                RelativeLayout imgBg = new RelativeLayout(context);
                imgBg.setBackgroundResource(R.drawable.lomo_photolomo_photobgb3);
                //设置内部图片布局的大小以及位置
                RelativeLayout.LayoutParams imgBgParams = new RelativeLayout.LayoutParams(m_frW + getRealPixel2(70), m_frH + getRealPixel2(60));
                imgBgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mImgLay.addView(imgBg, imgBgParams);

                // 图片布局
                frameLay = new FrameLayout(context);
                frameLay.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(m_frW, m_frH);
                rl3.addRule(RelativeLayout.CENTER_IN_PARENT);
                mImgLay.addView(frameLay, rl3);

                // 设置图片拼接后边框颜色
                rBorder = new RelativeLayout(context);
                RelativeLayout.LayoutParams rl6 = new RelativeLayout.LayoutParams(m_frW + getRealPixel2(6), m_frH + getRealPixel2(6));
                rl6.addRule(RelativeLayout.CENTER_IN_PARENT);
                mImgLay.addView(rBorder, rl6);

                //底部缩略图滚动展示框以及其背景颜色
                mImgScroll = new HorizontalScrollView(context);
                mImgScroll.setScrollContainer(false);
                BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.lomo_photolomo_bg_thumb2));
                bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
                mImgScroll.setBackgroundDrawable(bmpDraw);

                LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mainLay.addView(mImgScroll, ll2);

                // 底部展示图片的线性布局以及样式
                mImgScrollLay = new LinearLayout(context);
                mImgScrollLay.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mImgScroll.addView(mImgScrollLay, ll4);
                // 提示说明内容区域布局
                reMainLay = new RelativeLayout(context);
                reMainLay.setBackgroundColor(0x4c000000);
                reMainLay.setVisibility(View.GONE);
                m_fr.addView(reMainLay, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Tapping the overlay goes to mClickListener, which hides it and sets the intro
                // tag.
                reMainLay.setOnClickListener(mClickListener);
                // 提示说明图片
                ImageView imgDialog = new ImageView(context);
                imgDialog.setImageResource(R.drawable.lomo_print_dialog);

                RelativeLayout.LayoutParams rlDia = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rlDia.addRule(RelativeLayout.CENTER_IN_PARENT);
                reMainLay.addView(imgDialog, rlDia);
                //设置边框以及布局内容
                setImgDialog(context);
                setImgLayout(context);
                setToolbar(context);

            }
        }
    }


    /**
     * Scales a length given for a 480-pixel-wide screen to the current width with integer
     * division, so 70 on a 1080-pixel screen gives 75600 / 480 = 157.
     */
    public static int getRealPixel2(int pxSrc) {
        return (ShareData.m_screenWidth * pxSrc / 480);
    }

    /**
     * Shows the intro overlay when TagMgr.CheckTag returns true for the intro tag; the overlay's
     * click handler sets the tag when it is dismissed.
     */
    private void setImgDialog(Context context) {
        // 首次提示
        if (TagMgr.CheckTag(context, "print5rphoto_intro1.0")) {
            if (reMainLay.getVisibility() == View.GONE) {
                reMainLay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets frameParams' margins from the selected slot's frame insets, which are fractions of the
     * edit area: with m_frW 864 and m_frH 1152, insets 0.05, 0.08, 0.05 and 0.25 give margins 43,
     * 92, 43 and 288. frameParams must exist and the slot's frame id must be set.
     */
    private void refresh(Context context) {
        frameParams.leftMargin = (int) (mframeList.get(img_array.get(currentIndex).getFrameId()).m_left * m_frW);
        frameParams.topMargin = (int) (mframeList.get(img_array.get(currentIndex).getFrameId()).m_top * m_frH);
        frameParams.rightMargin = (int) (mframeList.get(img_array.get(currentIndex).getFrameId()).m_right * m_frW);
        frameParams.bottomMargin = (int) (mframeList.get(img_array.get(currentIndex).getFrameId()).m_bottom * m_frH);
    }

    // 选定边框
    public void setFrameChoose(Context context) {
        frameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refresh(context);

        rBorder2 = new RelativeLayout(context);
        rBorder2.setVisibility(View.GONE);
        rBorder.addView(rBorder2, frameParams);

        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(getRealPixel2(3), ViewGroup.LayoutParams.MATCH_PARENT);
        lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout l = new RelativeLayout(context);
        l.setBackgroundColor(0xff57c7cd);
        rBorder2.addView(l, lparams);

        RelativeLayout.LayoutParams tparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getRealPixel2(3));
        tparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout t = new RelativeLayout(context);
        t.setBackgroundColor(0xff57c7cd);
        rBorder2.addView(t, tparams);

        RelativeLayout.LayoutParams r2params = new RelativeLayout.LayoutParams(getRealPixel2(3), ViewGroup.LayoutParams.MATCH_PARENT);
        r2params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout r = new RelativeLayout(context);
        r.setBackgroundColor(0xff57c7cd);
        rBorder2.addView(r, r2params);

        RelativeLayout.LayoutParams bparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getRealPixel2(3));
        bparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout b = new RelativeLayout(context);
        b.setBackgroundColor(0xff57c7cd);
        rBorder2.addView(b, bparams);

    }

    // 设置布局
    public void setImgLayout(Context context) {
        clearBit();
        img_array.clear();
        mImgScrollLay.removeAllViews();
        frameLay.removeAllViews();

        // m_view takes its decoding and event hooks from Callback; CreateViewBuffer is called
        // after the view has its layout params and is attached.
        m_view = new GrilView(context, m_frW, m_frH);
        m_view.setOnClickListener(mClickListener);
        m_view.InitData(new Callback(context));

        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(m_frW, m_frH);
        fParams.gravity = Gravity.CENTER;
        m_view.setLayoutParams(fParams);
        frameLay.addView(m_view);
        m_view.CreateViewBuffer();
        m_view.SetOperateMode(4);
        m_view.UpdateUI();
        // Only the first slot gets the left outer margin and only the last the right one; with a
        // single slot both go on it.
        for (int i = 0; i < imgMaxSize; i++) {
            mImageShow = new ImageShow();
            img_array.add(mImageShow);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(m_ThumbW + ShareData.PxToDpi_hdpi(10), m_ThumbH + ShareData.PxToDpi_hdpi(10));
            if (i == 0) {
                lparams.leftMargin = getRealPixel2(4);
            }
            if (i == imgMaxSize - 1) {
                lparams.rightMargin = getRealPixel2(4);
            }
            lparams.topMargin = ShareData.PxToDpi_hdpi(5);
            lparams.bottomMargin = ShareData.PxToDpi_hdpi(5);
            lparams.gravity = Gravity.CENTER_VERTICAL;
            ThumbItem item = new ThumbItem(context, mImageShow);
            mImgScrollLay.addView(item, lparams);
        }
    }

    // 设置工具条
    private void setToolbar(Context context) {
        mToolBarView = new ToolBarView(context);
        mToolBarView.InitData(new ToolBarView.ToolBarCallback() {

            @Override
            public void onClickReplace() {
                // Opens the picker for one picture; onPageResult then replaces the selected slot's
                // picture.
                choicePrintImage(ADD_SINGER_CODE);
            }

            @Override
            public void OnSeekBarStop(int progress) {
                // The filter runs only when the slider is released, through handler1's message 1,
                // which filters a copy of curBit at the value stored by OnSeekBarChanged.
                Message msg = new Message();
                msg.what = 1;
                handler1.sendMessage(msg);
            }

            @Override
            public void OnSeekBarChanged(int progress) {
                curSeekValue = progress;

            }

            @Override
            public void OnClickZoomOut() {
                // Each tap changes both scales by 0.05, then ResetImgData with angle 0 recomputes
                // the image data for the current frame before the redraw.
                m_view.m_img.m_scaleX -= 0.05;
                m_view.m_img.m_scaleY -= 0.05;
                GrilView.ResetImgData(m_view.m_img, m_frW, m_frH, 0, m_view.m_frame, mframeList);
                m_view.UpdateUI();

            }

            @Override
            public void OnClickZoomIn() {
                m_view.m_img.m_scaleX += 0.05;
                m_view.m_img.m_scaleY += 0.05;
                GrilView.ResetImgData(m_view.m_img, m_frW, m_frH, 0, m_view.m_frame, mframeList);
                m_view.UpdateUI();

            }

            @Override
            public void OnClickRotate() {
                // Clears m_scaleX and passes 90 to ResetImgData, the same pair of steps setCenter
                // uses.
                m_view.m_img.m_scaleX = 0;
                GrilView.ResetImgData(m_view.m_img, m_frW, m_frH, 90, m_view.m_frame, mframeList);
                m_view.UpdateUI();
                System.gc();
            }

            @Override
            public void OnClickLight() {
                // With the slider hidden and no brightness on the slot (-1), the value starts at
                // 50 and the filtered copy of curBit is shown at once; the slider then opens at
                // the slot's stored value. With the slider visible, the tap only hides it.
                if (mToolBarView.seekBar.getVisibility() == View.GONE) {
                    if (curSeekValue == -1) {
                        Bitmap b = curBit.copy(Bitmap.Config.ARGB_8888, false);
                        curSeekValue = 50;
                        m_view.m_img.m_bmp = filter.printAdjust(b, MAX_BRI, MAX_CONT, MAX_OPA, curSeekValue);
                        img_array.get(currentIndex).setSeekValue(curSeekValue);
                        m_view.UpdateUI();
                    }
                    mToolBarView.showSeekBar(true);
                    mToolBarView.setProgress(img_array.get(currentIndex).getSeekValue());
                } else {
                    mToolBarView.showSeekBar(false);
                }
            }

            @Override
            public void OnClickChange() {
                // Cycles the selected slot through the frame list, wrapping to the first: with two
                // frames, id 1 becomes 2 and wraps to 0. Nothing happens with a single frame.
                if (mframeList.size() > 1) {
                    int index = img_array.get(currentIndex).getFrameId();
                    index++;
                    if (index == mframeList.size()) {
                        index = 0;
                    }
                    setChangeStyle(currentIndex, index);
                    refreshFrame(index);
                    System.gc();
                }
            }
        });
        mImgLay.addView(mToolBarView);
        mToolBarView.setVisibility(View.GONE);
    }

    // 设置变量值
    public void setNumeber(Context context) {
        m_frH = ShareData.getScreenH() * 3 / 5;
        m_frH = (m_frH / 2) * 2;
        m_frW = m_frH * 3 / 2 / 2;
        m_frW = (m_frW / 2) * 2;
        m_ThumbW = ShareData.getScreenW() / 5;
        m_ThumbH = m_ThumbW * 4 / 3;
        m_scaleW = ShareData.getScreenW() / 5;
        m_scaleH = m_scaleW * 4 / 3;
        // Rendered output images are written in this folder, and UpLoad puts its numbered copies
        // and the zip in the same path.
        filePath = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/temp";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        currentIndex = 0;
        border_color_select = R.drawable.lomo_photolomo_thumbbg_choosed;
        border_color_over = R.drawable.lomo_photolomo_thumbbg;
        messge = " ";
        messge2 = " ";
        imgMaxSize = mPages * MAX_PAGES;//每页9张
        // The frames, the 3x3 grid, the background name, the JPEG quality and the output height
        // are set on every device; a low-memory device only gets a warning. Saving and framing
        // read numX, numY and mframeList.
        if (!PhotoLomoPage.canUseBigPic()) {
            Utils.msgBox(getContext(), "您的设备内存过小，不支持制作该产品，请更换机器后再尝试!");
        }
        Integer[] numX2 = {74, 875, 1676};
        numX = numX2;
        Integer[] numY2 = {241, 1298, 2355};
        numY = numY2;
        mPulzzeBgPath = "pictureprint_bg3.temp";
        mQuality = 90;
        saveSizeH = 1024;
        // setBigFrame has to run before setType(0), which reads the first entry of mframeList.
        setBigFrame();
        setType(0);
    }

    //选择边框
    public void setType(int id) {
        mType = mframeList.get(id).m_type;
        frameId = id;
    }

    //设置边框花色
    public void setBigFrame() {
        mframeList.clear();
        addFrame(R.drawable.lomo_frame_4_3);
        addFrame(R.drawable.print_frame_1_1, 0.05f, 0.08f, 0.05f, 0.25f);
    }

    /**
     * Appends a frame with the given type and insets; refresh multiplies the insets by the
     * edit-area size.
     */
    public FrameItem addFrame(Object ex, int type, float left, float top, float right, float bottom) {
        FrameItem fr_item = new FrameItem();
        fr_item.m_ex = ex;
        fr_item.m_left = left;
        fr_item.m_top = top;
        fr_item.m_right = right;
        fr_item.m_bottom = bottom;
        fr_item.m_type = type;
        mframeList.add(fr_item);
        return fr_item;
    }

    /**
     * Uses the current frameType as the type and then increments it, so successive frames get 0,
     * 1, 2 and so on.
     */
    public FrameItem addFrame(Object ex, float left, float top, float right, float bottom) {
        return addFrame(ex, frameType++, left, top, right, bottom);
    }

    /**
     * Like addFrame(ex, size), this routes to the float overload, since int arguments widen to
     * float, so it also uses up a frameType value.
     */
    public FrameItem addFrame(Object ex) {
        return addFrame(ex, 0, 0, 0, 0);
    }

    public FrameItem addFrame(Object ex, int size) {
        return addFrame(ex, size, size, size, size);
    }

    // 从外面设置获取页数
    public void setPrintPages(int page) {
        mPages = page;
        imgMaxSize = mPages * MAX_PAGES;//每页9张
        setImgLayout(getContext());
    }

    // 从外面设置获取商品ID
    public void setGoodsId(String goodsId) {
        GOODS_ID = goodsId;
    }

    // 从外面设置获取图片列表
    public void setPhotosInfo2(List<String> paths) {
        setPhotos(paths);
    }

    public void setPhotosInfo(ArrayList<ImageShow> mImageShow) {
        setItems(mImageShow);
    }

    // 从图片列表设置图片
    public void setPhotos(List<String> paths) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (TagMgr.CheckTag(getContext(), "print5rphoto_intro1.0")) {
            TagMgr.SetTag(getContext(), "print5rphoto_intro1.0");
        } else {
            mProgressDialog = ProgressDialog.show(getContext(), "", "正在加载图片...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        showImg(paths);
    }

    /**
     * Same steps as setPhotos, but fills the slots from ImageShow objects through showItems.
     */
    public void setItems(ArrayList<ImageShow> mImageShow) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (TagMgr.CheckTag(getContext(), "print5rphoto_intro1.0")) {
            TagMgr.SetTag(getContext(), "print5rphoto_intro1.0");
        } else {
            mProgressDialog = ProgressDialog.show(getContext(), "", "正在加载图片...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        showItems(mImageShow);
    }

    /**
     * Renders one output image per page on a worker thread, then on the main thread reloads the
     * selected slot and starts the upload when upload_state has been set. The spinner shows
     * messge, which handler1 replaces with the packing count as slots are drawn.
     */
    private void pieceImage() {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        //new 进度条dialog
        mProgressDialog = ProgressDialog.show(getContext(), "", messge);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                //从SD卡拼接图片背景路径
                String bgPath = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/printer" + File.separator + mPulzzeBgPath;
                //找不到文件，则从assets中拿取
                File file = new File(bgPath);
                if (!file.exists()) {
                    bgPath = SaveAssetsFile(getContext(), RES_ASSET_FOLDE, SysConfig.GetSDCardPath() + "/zaldeZo/appdata/printer", mPulzzeBgPath);
                }
                images.clear();

                //遍历生成多张拼接图片
                for (int i = 0; i < mPages; i++) {
                    String path = pieceOneImage(bgPath, i);
                    images.add(path);
                }

                // saveAll's progress messages were queued on handler1 before this post, so when
                // both use the main looper they are handled first and upload_state is already set
                // here once the last slot was drawn.
                Handler h = new Handler(Looper.getMainLooper());
                h.post(new Runnable() {
                    @Override
                    public void run() {

                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                        // Rendering loaded each slot into m_view in turn, so the selected slot is
                        // loaded again before the redraw.
                        OnImg(currentIndex);
                        m_view.UpdateUI();

                        //完成拼接，开始打包上传
                        if (upload_state) {
                            // s_loseInquire is cleared so leaving after the order starts does not
                            // prompt, and clearChoosedImage drops the saved draft.
                            s_loseInquire = false;
                            PrinterNetCore.clearChoosedImage(4);
                            UpLoad(images);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * ProcessorV2's four fill steps must run in order: create the canvas from the background, draw
     * this page's slots, save it as JPEG at mQuality, then free it. A new photo name is drawn
     * until it names no existing file.
     */
    private String pieceOneImage(String bgPath, int times) {
        ProcessorV2.Fill_Step1CreateImageSafe(bgPath);
        saveAll(times);
        String fileName = PhotoLomoPage.makePhotoName();
        String path = filePath + File.separator + fileName;
        while (new File(path).exists()) path = filePath + File.separator + PhotoLomoPage.makePhotoName();
        ProcessorV2.Fill_Step3SaveImageSafe(path, mQuality);
        ProcessorV2.Fill_Step4DestroyImage();

        return path;
    }


    /**
     * Gets an order serial on a worker thread, then on the main thread copies each output image to
     * a file named by the serial, an underscore and its index, zips the copies into a file named
     * by the serial and hands the order data to mSite.OnMyIndent. A null or empty serial shows a
     * network message; a failed copy shows a toast and stops before zipping, and any other
     * throwable is caught with the same toast.
     */
    private void UpLoad(final ArrayList<String> paths) {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("照片正在上传中,请稍候…");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.show();


        //打包操作，启动线程
        new Thread(new Runnable() {
            @Override
            public void run() {

                //生成序列号
                mSerial = PrinterNetCore.getSerialNum(getContext());
                //在主线程给出结果
                Handler h = new Handler(Looper.getMainLooper());
                h.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }

                            if (mSerial != null && mSerial.length() > 0) {
                                String path = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/temp";
                                File album = new File(path);
                                if (!album.exists()) {
                                    album.mkdirs();
                                }
                                // 遍历图片列表并重命名
                                zipFile = path + "/" + mSerial + ".zip";
                                File dstFile = new File(zipFile);
                                ArrayList<File> list = new ArrayList<>();
                                int size = paths.size();

                                for (int i = 0; i < size; i++) {
                                    String imagePath = paths.get(i);
                                    String fileName = path + "/" + mSerial + "_" + i + ".jpg";
                                    String dst = PhotoLomoPage.copyFileTo(imagePath, fileName);
                                    if (dst == null) {
                                        Toast.makeText(getContext(), "照片处理异常，请重试!", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    File file = new File(fileName);
                                    list.add(file);
                                }

                                //打包图片
                                ZipUtils.zipFiles(list, dstFile);

                                //跳转到订单页
                                HashMap<String, Object> params = new HashMap<String, Object>();
                                // The data entry is the order address with the serial, goods id,
                                // app version and a payment-app flag: -1 when
                                // PrinterNetCore.isAvilible is false for both names checked,
                                // otherwise 1.
                                params.put("data", new StringBuilder().append(("http://order.example/beautyindex.php?r=index/order&id="))
                                        .append(mSerial).append("&goods_id=")

                                        .append(GOODS_ID)
                                        .append("&appver=")
                                        .append(SysConfig.GetAppVerNoSuffix(getContext()))
                                        .append("&installedAlipay=")
                                        .append(!PrinterNetCore.isAvilible(getContext(), "com.eg.android.AlipayGphone") && !PrinterNetCore.isAvilible(getContext(), "支付宝快捷支付服务") ? -1 : 1)
                                        .toString());
                                params.put("serial", mSerial);
                                params.put("file", zipFile);
                                params.put("showsurvey", true);
                                mSite.OnMyIndent(getContext(), params);
                            } else {
                                Utils.msgBox(getContext(), "获取数据失败，请检查网络连接是否正常，稍后重试!");
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "照片处理异常，请重试!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        }).start();
    }

    private void showImg(List<String> filespath) {
        // Paths map to slots by index, so the list may not be longer than img_array. A null or
        // empty list closes the spinner, reveals the empty slots and reaches OnImg(-1).
        if (filespath != null && filespath.size() > 0) {
            for (int i = 0; i < filespath.size(); i++) {
                img_array.get(i).setmPath(filespath.get(i));
                // Each thumbnail thread is told the last filled index, so the thread for that slot
                // reveals the remaining empty slots and closes the spinner.
                setImgThumb(i, filespath.size() - 1);
            }
        } else {
            for (int j = 0; j < img_array.size(); j++) {
                img_array.get(j).setRelaV(View.VISIBLE);
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            OnImg(-1);
        }
    }

    /**
     * Copies at most imgMaxSize items into the slots in order and ignores the rest; i is that
     * capped count, so the last copied slot is the one that finishes loading. A null or empty list
     * only reaches OnImg(-1), which does nothing.
     */
    private void showItems(ArrayList<ImageShow> items) {
        if (items != null && items.size() > 0) {
            int i = items.size() > imgMaxSize ? imgMaxSize : items.size();
            for (int k = 0; k < items.size() && k < imgMaxSize; k++) {
                img_array.get(k).set(items.get(k));
                setImgThumb(k, i - 1);
            }
        } else {
            OnImg(-1);
        }
    }

    //生成底部缩略图
    private void setImgThumb(final int i, final int lastID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitThumb = getImgScale(i, img_array.get(i).getmPath(), m_scaleW, m_scaleH, m_ThumbW, m_ThumbH);
                img_array.get(i).setmImg_thumb(bitThumb);

                Handler h = new Handler(Looper.getMainLooper());
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        img_array.get(i).getmImageView().setImageBitmap(img_array.get(i).getmImg_thumb());
                        // A slot's thumbnail frame is shown once it has a picture.
                        if (img_array.get(i).getRelaV() != View.VISIBLE) {
                            img_array.get(i).setRelaV(View.VISIBLE);
                        }
                        if (currentIndex == 0 && i == 0) {
                            mImgLay.setVisibility(View.VISIBLE);
                            OnImg(i);
                            img_array.get(i).getmCover().setImageResource(border_color_select);
                            setDelIcon(i, View.VISIBLE);
                            if (rBorder2 == null) {
                                setFrameChoose(getContext());
                            }
                        }
                        if (lastID != -1 && i == lastID) {
                            for (int j = lastID + 1; j < img_array.size(); j++) {
                                if (img_array.get(j).getRelaV() == View.INVISIBLE) {
                                    img_array.get(j).setRelaV(View.VISIBLE);
                                }
                            }

                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                mProgressDialog = null;
                            }
                        }
                        System.gc();
                    }
                });
            }
        }).start();
    }

    /**
     * Loads one thumbnail without the end-of-batch step.
     */
    private void setImgThumb(final int i) {
        setImgThumb(i, -1);
    }

    //生成上方大图
    private void setImgThumbCur(final String path) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        mProgressDialog = ProgressDialog.show(getContext(), "", "正在载入图片...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                img_array.get(currentIndex).setmPath(path);
                Bitmap bitThumb = getImgScale(currentIndex, img_array.get(currentIndex).getmPath(), m_scaleW, m_scaleH, m_ThumbW, m_ThumbH);
                img_array.get(currentIndex).setmImg_thumb(bitThumb);
                Handler h = new Handler(Looper.getMainLooper());
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        img_array.get(currentIndex).getmImageView().setImageBitmap(img_array.get(currentIndex).getmImg_thumb());
                        OnImg(currentIndex);
                        if (rBorder2 == null) {
                            setFrameChoose(getContext());
                        }
                        System.gc();
                    }
                });
            }
        }).start();
    }

    //设置删除按钮显示
    private void setDelIcon(int viewId, int visibility) {
        img_array.get(viewId).setDelV(visibility);
    }

    //选中后，实时展示在上方大图
    private void OnImg(int i) {
        if (i != -1) {
            if (rBorder2 != null) {
                rBorder2.setVisibility(View.GONE);
            }

            curSeekValue = img_array.get(i).getSeekValue();
            if (curSeekValue == -1) {
                mToolBarView.showSeekBar(false);
            } else {
                mToolBarView.showSeekBar(true);
                mToolBarView.setProgress(curSeekValue);
            }

            mToolBarView.setVisibility(View.GONE);
            if (currentIndex != i) {
                img_array.get(currentIndex).getmCover().setImageResource(border_color_over);
                setDelIcon(currentIndex, View.GONE);
                currentIndex = i;
                img_array.get(i).getmCover().setImageResource(border_color_select);
                setDelIcon(i, View.VISIBLE);
            }
            reSetFrame(i);
            //设置图片路径
            if (img_array.get(i).getItem() == null) {
                String ResId = img_array.get(i).getmPath();
                m_view.SetImg(ResId, null);
                // When the slot still has no item after SetImg, the view's loaded image state is
                // cloned into it, so curBit below has an item to read.
                if (img_array.get(i).getItem() == null) {
                    savemItem(i);
                }
                curBit = img_array.get(i).getItem().m_bmp;
            } else {
                // A slot's bitmap is recycled when another slot is selected or when the slot is
                // copied, so it is decoded again from the path before use. A slot with a
                // brightness value is also decoded again, since its bitmap may be adjusted.
                if (img_array.get(i).getItem().m_bmp == null || img_array.get(i).getItem().m_bmp.isRecycled() || curSeekValue != -1) {
                    createBit(i);
                }
                curBit = img_array.get(i).getItem().m_bmp;
                // The item gets an adjusted copy, while curBit keeps the unadjusted bitmap the
                // slider works from. As in the output, -1 and 0 (a new slot's value) are not
                // filtered.
                if (curSeekValue != -1 && curSeekValue != 0) {
                    Bitmap b = curBit.copy(Bitmap.Config.ARGB_8888, false);
                    img_array.get(i).getItem().m_bmp = filter.printAdjust(b, MAX_BRI, MAX_CONT, MAX_OPA, curSeekValue);
                }
                getmItem2(i);
                m_view.UpdateUI();
            }
        }
    }

    //设置边框
    private void OnImg2(int i) {
        reSetFrame2(i);
        if (img_array.get(i).getItem() == null) {
            m_view.SetImg(img_array.get(i).getmPath(), null);
        } else {
            m_view.SetImg2(img_array.get(i).getItem());
        }
    }

    //重新设置边框
    private void reSetFrame(int i) {
        reSetFrame2(i);
        m_view.UpdateUI();
    }

    /**
     * Gives a slot with frame id -1 the page defaults frameId and mType, then sets that frame's
     * drawable on m_view when it has one.
     */
    private void reSetFrame2(int i) {
        if (img_array.get(i).getFrameId() == -1) {
            img_array.get(i).setmType(mType);
            img_array.get(i).setFrameId(frameId);

        }
        if (mframeList.get(img_array.get(i).getFrameId()).m_ex != null) {
            m_view.SetFrame(mframeList.get(img_array.get(i).getFrameId()).m_ex, null);
        }
    }

    //保存当前编辑状态
    private void savemItem(int i) {
        ShapeEx item = (ShapeEx) m_view.m_img.Clone();
        img_array.get(i).setItem(item);
    }

    //生成bitmap
    private void createBit(int i) {
        ShapeEx item = img_array.get(i).getItem();
        Bitmap bmp = MakeBmpV2.DecodeImage(getContext(), img_array.get(i).getmPath(), 0, -1.0f, item.m_w, item.m_h, Bitmap.Config.ARGB_8888);
        bmp = MakeBmp.CreateFixBitmap(bmp, item.m_w, item.m_h, 2, 0, Bitmap.Config.ARGB_8888);
        item.m_bmp = bmp;
        img_array.get(i).setItem(item);
        System.gc();
    }

    /**
     * Shows slot i's stored item in m_view.
     */
    private void getmItem2(int i) {
        ShapeEx item = img_array.get(i).getItem();
        m_view.SetImg2(item);
        System.gc();
    }

    /**
     * Draws slot i onto the canvas opened by the first fill step; curIndex tells
     * Callback.MakeOutputImg whose brightness to apply while m_view renders at saveSizeH. The grid
     * position is i modulo 9, so slot 13 gives 4 and is drawn at numX[1] = 875, numY[1] = 1298.
     */
    private void OnSave(int i) {
        curIndex = i;
        OnImg2(i);
        Bitmap out = m_view.GetOutputBmp(saveSizeH);
        int index = i;
        if (index > 8) {
            index = index % 9;
        }
        ProcessorV2.Fill_Step2DrawImage(numX[index % numX.length], numY[index / numX.length], out);
        out.recycle();
        System.gc();
        if (i == img_array.size() - 1) {
            if (m_frH != saveSizeH) {
                Bitmap bit = m_view.GetOutputBmp(m_frH);
                bit.recycle();
                System.gc();
            }
        }
    }

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that built
     * the page. Message 0 puts messge2 and the packing count in the spinner, e.g. 4/9 for the
     * fourth of nine slots, and sets upload_state when the count reaches the slot total; message 1
     * filters a copy of curBit at curSeekValue and stores the value on the selected slot.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    messge = messge2 + "正在打包照片中 请稍候…" + msg.arg1 + "/" + img_array.size();
                    if (messge != null) {
                        mProgressDialog.setMessage(messge);
                    }
                    if (msg.arg1 == img_array.size()) {
                        upload_state = true;
                        messge = " ";
                    }
                    break;
                case 1:
                    Bitmap b = curBit.copy(Bitmap.Config.ARGB_8888, false);
                    m_view.m_img.m_bmp = filter.printAdjust(b, MAX_BRI, MAX_CONT, MAX_OPA, curSeekValue);
                    img_array.get(currentIndex).setSeekValue(curSeekValue);
                    m_view.UpdateUI();
                    System.gc();
                    break;
            }
        }
    };

    /**
     * Renders page times, slots times*9 to times*9+8, skipping slots without a path; page 1 covers
     * slots 9 to 17. Each drawn slot sends message 0 with its 1-based index, so a drawn last slot
     * reports the slot total.
     */
    private void saveAll(int times) {
        int startIndex = times * MAX_PAGES;
        for (int i = startIndex; i < MAX_PAGES + startIndex; i++) {
            if (img_array.get(i).getmPath() != null) {
                OnSave(i);
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = i + 1;
                handler1.sendMessage(msg);
            }
        }
    }

    //获取已插入和未插入图片
    private ArrayList<Integer> getPathInt(int hasPath) {
        ArrayList<Integer> has = new ArrayList<Integer>();
        ArrayList<Integer> notHas = new ArrayList<Integer>();
        for (int i = 0; i < img_array.size(); i++) {
            if (img_array.get(i).getmPath() != null) {
                has.add(i);
            } else {
                notHas.add(i);
            }
        }

        switch (hasPath) {
            case 1:
                break;
            case 0:
                has = notHas;
                break;

            default:
                has = null;
                break;
        }

        return has;
    }

    /**
     * Recycles the slot's decoded bitmap before ImageShow.clear empties the slot.
     */
    private void clearImg(int i) {
        if (img_array.get(i).getItem() != null) {
            if (img_array.get(i).getItem().m_bmp != null) {
                img_array.get(i).getItem().m_bmp.recycle();
                img_array.get(i).getItem().m_bmp = null;
            }
        }
        img_array.get(i).clear();
    }

    private ArrayList<String> mAllImage = new ArrayList<String>();

    /**
     * Collects the paths of filled slots in slot order into mAllImage, which is reused and cleared
     * first; the picker gets it as the preselected pictures.
     */
    private ArrayList<String> getAllImage() {
        mAllImage.clear();
        for (int i = 0; i < img_array.size(); i++) {
            if (img_array.get(i).getmPath() != null) {
                mAllImage.add(img_array.get(i).getmPath());
            }
        }
        return mAllImage;
    }

    /**
     * Switches slot i to frame fid only when it differs; the picture is placed again through
     * setCenter only when the new frame's type also differs from the slot's.
     */
    private void setChangeStyle(int i, int fid) {
        if (fid != img_array.get(i).getFrameId()) {
            img_array.get(i).setFrameId(fid);
            reSetFrame(i);
            int type = mframeList.get(fid).m_type;
            if (img_array.get(i).getmType() != type) {
                img_array.get(i).setmType(type);
                setCenter(i);

            }
        }
    }

    /**
     * Makes sure the slot has an item, then calls ResetImgData twice, with 90 and then -90, each
     * after clearing m_scaleX, and redraws.
     */
    private void setCenter(int i) {
        if (img_array.get(i).getItem() == null) {
            savemItem(i);
        }
        m_view.m_img.m_scaleX = 0;
        GrilView.ResetImgData(m_view.m_img, m_frW, m_frH, 90, m_view.m_frame, mframeList);
        m_view.m_img.m_scaleX = 0;
        GrilView.ResetImgData(m_view.m_img, m_frW, m_frH, -90, m_view.m_frame, mframeList);
        m_view.UpdateUI();
    }

    /**
     * Copies slot beCopy's path, item, type, frame id and brightness into copyTo; the thumbnail is
     * copied only when the source has one, so callers decode one otherwise. The bitmap of the item
     * copyTo now holds is recycled and set to null.
     */
    private void copyImg(int copyTo, int beCopy) {
        img_array.get(copyTo).setmPath(img_array.get(beCopy).getmPath());
        img_array.get(copyTo).setItem(img_array.get(beCopy).getItem());
        img_array.get(copyTo).setmType(img_array.get(beCopy).getmType());
        img_array.get(copyTo).setFrameId(img_array.get(beCopy).getFrameId());
        img_array.get(copyTo).setSeekValue(img_array.get(beCopy).getSeekValue());
        if (img_array.get(beCopy).getmImg_thumb() != null) {
            img_array.get(copyTo).setmImg_thumb(img_array.get(beCopy).getmImg_thumb());
        }
        if (img_array.get(copyTo).getItem() != null) {
            if (img_array.get(copyTo).getItem().m_bmp != null) {
                img_array.get(copyTo).getItem().m_bmp.recycle();
                img_array.get(copyTo).getItem().m_bmp = null;
            }
        }
    }

    /**
     * Decodes filepath with a sample size equal to the smaller of width/scaleW and height/scaleH,
     * truncated and at least 1: 4000 by 3000 against 216 by 288 gives 18.5 and 10.4, so 10. With
     * rotation -1 the angle comes from CommonUtils.GetImgInfo, rounded down to a multiple of 90;
     * any other rotation is applied unless it is a multiple of 360. Thumb sizes of 0 return the
     * decoded bitmap; otherwise a thumbW by thumbH thumbnail is extracted and the input recycled.
     */
    private Bitmap getImgScale(int i, String filepath, int scaleW, int scaleH, int thumbW, int thumbH, int rotation) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, opts);

        float scale1 = (float) opts.outWidth / scaleW;
        float scale2 = (float) opts.outHeight / scaleH;

        if (scale1 < scale2) {
            opts.inSampleSize = (int) scale1;
        } else {
            opts.inSampleSize = (int) scale2;
        }
        if (opts.inSampleSize < 1) {
            opts.inSampleSize = 1;
        }
        opts.inJustDecodeBounds = false;
        Bitmap mImg = BitmapFactory.decodeFile(filepath, opts);
        int width = mImg.getWidth();
        int height = mImg.getHeight();

        if (rotation == -1) {
            int mRotate = CommonUtils.GetImgInfo(filepath)[0];
            mRotate = (mRotate / 90) * 90;
            float rate = (float) width / height;
            // Pictures with a width-to-height ratio from 0.9 to 1.1 are turned by the stored angle
            // only; others get an extra -90 when landscape with an angle that is a multiple of
            // 180, or portrait with one that is not. A 4000 by 3000 picture at angle 0 is passed
            // -90, a portrait one at angle 90 is passed 0.
            if (rate >= 0.9f && rate <= 1.1f) {
                // 方图默认使用最后一种边框（不对应某张缩略图时跳过）
                if (i >= 0 && (img_array.get(i).getFrameId() == -1 || img_array.get(i).getmType() == -1) && mframeList.size() > 0) {
                    // The frame id is taken from the last frame's m_type, which equals its list
                    // index for the frames setBigFrame adds.
                    int frameId = mframeList.get(mframeList.size() - 1).m_type;
                    img_array.get(i).setmType(frameId);
                    img_array.get(i).setFrameId(frameId);
                }

                mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, mRotate, Bitmap.Config.ARGB_8888);
            } else {
                if (width > height) {
                    if ((mRotate % 180) == 0) {
                        mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, mRotate - 90, Bitmap.Config.ARGB_8888);
                    } else {
                        mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, mRotate, Bitmap.Config.ARGB_8888);
                    }
                } else {
                    if ((mRotate % 180) == 0) {
                        mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, mRotate, Bitmap.Config.ARGB_8888);
                    } else {
                        mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, mRotate - 90, Bitmap.Config.ARGB_8888);
                    }
                }
            }
        } else {
            if (rotation % 360 != 0) {
                mImg = MakeBmp.CreateBitmap(mImg, -1, -1, -1, rotation, Bitmap.Config.ARGB_8888);
            }
        }

        if (thumbH == 0 && thumbW == 0) {
            return mImg;
        }
        Bitmap bit = ThumbnailUtils.extractThumbnail(mImg, thumbW, thumbH, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bit;
    }

    private Bitmap getImgScale(int i, String filepath, int scaleW, int scaleH, int thumbW, int thumbH) {
        return getImgScale(i, filepath, scaleW, scaleH, thumbW, thumbH, -1);
    }

    //供外层使用，生成缩略图
    public Bitmap getImgScale(String filepath, int scaleW, int scaleH) {
        return getImgScale(-1, filepath, scaleW, scaleH, 0, 0, -1);
    }

    //选框展示
    public void refreshFrame(int index) {
        if (index == 0) {
            mToolBarView.setChangeModeButtonImage(R.drawable.lomo_polygon_template_menu_1_1, R.drawable.lomo_polygon_template_menu_1_1_over);
        } else if (index == 1) {
            mToolBarView.setChangeModeButtonImage(R.drawable.lomo_polygon_template_menu_4_3, R.drawable.lomo_polygon_template_menu_4_3_over);
        }

        if (rBorder2 != null) {
            rBorder2.setVisibility(View.GONE);
        }

        rBorder.clearAnimation();
        refresh(getContext());
        rBorder.updateViewLayout(rBorder2, frameParams);
        rBorder2.setVisibility(View.VISIBLE);
    }

    //设置工具条隐藏和显示
    private void setToolVisible() {

        int length = getPathInt(0).size();
        if (length != imgMaxSize) {
            //将工具条隐藏或者显示
            if (mToolBarView.getVisibility() == View.GONE) {
                mToolBarView.setVisibility(View.VISIBLE);
                int index = img_array.get(currentIndex).getFrameId();
                refreshFrame(index);
            } else {
                mToolBarView.setVisibility(View.GONE);
                if (rBorder2 != null) {
                    rBorder2.setVisibility(View.GONE);
                }
                rBorder.clearAnimation();
            }
        }
    }

    /**
     * Copies the picker's array into a list, which reAddFresh shrinks as it matches paths.
     */
    private ArrayList<String> changeList(String[] strings) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);
        }
        return list;
    }

    /**
     * Moves the pictures to the front slots in order, so the k-th filled slot ends up in slot k.
     * With pictures in 0, 2 and 5, slot 1 takes 2's picture, slot 2 takes 5's, and slot 5 is
     * cleared as it lies past the new last filled slot; slot 2 is not cleared since it was just
     * refilled.
     */
    private void reFullPhoto() {

        ArrayList<Integer> has = getPathInt(1);
        for (int i = 0; i < has.size(); i++) {
            if (i != has.get(i)) {
                copyImg(i, has.get(i));
                if (img_array.get(i).getmImg_thumb() == null) {
                    setImgThumb(i);
                } else {
                    img_array.get(i).getmImageView().setImageBitmap(img_array.get(i).getmImg_thumb());
                }
                if (has.get(i) > has.size() - 1) {
                    clearImg(has.get(i));
                }

            }
        }
        System.gc();
    }

    /**
     * Merges a new picker selection into the slots. Every filled slot's bitmap is recycled; a slot
     * whose path is in the selection keeps its picture and one matching entry is removed, while a
     * slot whose path is absent is cleared. Leftover paths fill empty slots in order, then the
     * slots are compacted and slot 0 is selected. Slots A, B, C with a selection A, C, D clear B
     * and put D in slot 1.
     */
    private void reAddFresh(ArrayList<String> newImgs) {
        for (int i = 0; i < img_array.size(); i++) {
            if (img_array.get(i).getmPath() != null) {
                if (img_array.get(i).getItem() != null) {
                    if (img_array.get(i).getItem().m_bmp != null) {
                        img_array.get(i).getItem().m_bmp.recycle();
                        img_array.get(i).getItem().m_bmp = null;
                    }
                }
                String path = img_array.get(i).getmPath();
                boolean isHas = false;
                for (int j = 0; j < newImgs.size(); j++) {
                    if (newImgs.get(j) != null && path != null) {
                        if (path.equals(newImgs.get(j))) {
                            newImgs.remove(j);
                            isHas = true;
                            break;
                        }
                    }
                }
                if (!isHas) {
                    clearImg(i);
                }
            }
        }
        ArrayList<Integer> nothas = getPathInt(0);
        // The leftover paths may not outnumber the empty slots, since each takes the next index
        // from nothas.
        for (int i = 0; i < newImgs.size(); i++) {
            String img_path = newImgs.get(i);
            img_array.get(nothas.get(i)).setmPath(img_path);
            setImgThumb(nothas.get(i));
        }
        reFullPhoto();
        curSeekValue = img_array.get(0).getSeekValue();
        OnImg(0);
        System.gc();
    }


    /**
     * Copies asset AssetPath/name to SDpath/name in 10 KB chunks after creating the folder;
     * returns the new path, or null after an IOException. The finally block closes both streams
     * again, which also covers an exception before the explicit closes.
     */
    protected String SaveAssetsFile(Context context, String AssetPath, String SDpath, String name) {
        String result = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            File directory = new File(SDpath);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            is = context.getResources().getAssets().open(AssetPath + File.separator + name);
            fos = new FileOutputStream(new File(SDpath + File.separator + name));


            byte[] buffer = new byte[1024 * 10];
            int count = 0;
            while ((count = is.read(buffer, 0, buffer.length)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();

            result = SDpath + File.separator + name;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
        }

        return result;
    }

    /**
     * Closes c when it is not null, printing an IOException instead of throwing it.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles taps on the intro overlay and on each slot's thumbnail and delete icon, matching the
     * tapped view by identity against every slot.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == reMainLay) {
                // 点击消除提示内容区域
                if (reMainLay.getVisibility() == View.VISIBLE) {
                    TagMgr.SetTag(getContext(), "print5rphoto_intro1.0");
                    reMainLay.setVisibility(View.GONE);
                }
            } else {
                for (int i = 0; i < img_array.size(); i++) {
                    // 点击照片加号显示
                    if (v == img_array.get(i).getmImageView()) {
                        // Saving the selected slot first keeps its edits and gives it an item,
                        // which the switch below reads.
                        savemItem(currentIndex);
                        if (img_array.get(i).getmPath() == null) {
                            TongJi2.AddCountByRes(getContext(), R.integer.冲印_马上制作_添加照片);
                            mAllImage = getAllImage();
                            // An empty slot opens the multi-picker for at least 1 and at most
                            // imgMaxSize pictures, preselecting the current ones; onPageResult
                            // merges the result.
                            choicePrintImage2(ADD_CODE, imgMaxSize, 1, mAllImage);
                        } else {
                            // 选中以后才能切换图片
                            if (currentIndex != i && img_array.get(currentIndex).getmPath() != null) {
                                if (img_array.get(currentIndex).getItem().m_bmp != null) {
                                    img_array.get(currentIndex).getItem().m_bmp.recycle();
                                    img_array.get(currentIndex).getItem().m_bmp = null;
                                }
                                OnImg(i);
                            }
                        }
                        System.gc();

                    } else if (v == img_array.get(i).getmDel()) {
                        // Deleting the last picture asks first, then clears it and leaves without
                        // the unsaved-changes prompt. Otherwise the slot is cleared, the rest are
                        // compacted, and the same index is selected if it still holds a picture,
                        // else the new last one: deleting slot 3 of four pictures selects slot 2.
                        final ArrayList<Integer> has = getPathInt(1);
                        if (has != null && has.size() == 1) {
                            new AlertDialog.Builder(getContext()).setTitle("温馨提示：").setMessage("确定删除最后一张? 确定将返回上一页")
                                    .setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    clearImg(has.get(0));
                                                    s_loseInquire = false;
                                                    onBack();
                                                }
                                            }).setNegativeButton("取消", null).show();
                        } else if (has.size() > 1) {
                            clearImg(i);
                            reFullPhoto();
                            if (i < has.size() - 1) {
                                OnImg(i);
                            } else {
                                OnImg(has.size() - 2);
                            }
                        }
                        // Marks the page changed so onBack asks before leaving; this also runs
                        // while the confirmation dialog is open.
                        s_loseInquire = true;
                    }
                }
            }

        }
    };
    /**
     * Handles the back and Next buttons on an animated click; touch and release need nothing.
     */
    protected OnAnimationClickListener mClickListener2 = new OnAnimationClickListener() {

        @Override
        public void onTouch(View v) {
        }

        @Override
        public void onRelease(View v) {
        }

        @Override
        public void onAnimationClick(View v) {
            if (v == mBackBtn) {
                onBack();
            } else if (v == mSubOrderBtn) {
                TongJi2.AddCountByRes(getContext(), R.integer.冲印_马上制作_下一步);
                // Stores the selected slot's edits before anything is rendered.
                savemItem(currentIndex);
                if (PhotoLomoPage.isNetworkAvailable(getContext())) {
                    int nullCount = getPathInt(0).size();
                    messge = "开始打包....";
                    // Empty slots get the filled ones in turn: with pictures in slots 0 to 3 of
                    // nine, slots 4 to 8 get copies of 0, 1, 2, 3 and 0. When no slot has a
                    // picture, nothing is rendered.
                    if (nullCount > 0) {// 当图片数量未达到最大时
                        ArrayList<Integer> has = getPathInt(1);
                        ArrayList<Integer> notHas = getPathInt(0);
                        if (has != null && has.size() > 0) {
                            int hasIndex = 0;
                            for (int i = 0; i < notHas.size(); i++) {
                                if (hasIndex == has.size()) {
                                    hasIndex = 0;
                                }
                                copyImg(notHas.get(i), has.get(hasIndex));
                                if (img_array.get(notHas.get(i)).getmImg_thumb() == null) {
                                    setImgThumb(notHas.get(i));
                                } else {
                                    img_array.get(notHas.get(i)).getmImageView()
                                            .setImageBitmap(img_array.get(notHas.get(i)).getmImg_thumb());
                                }
                                hasIndex++;
                            }
                            messge2 = "照片未满" + imgMaxSize + "张,将加印到" + imgMaxSize + "张。\n";
                            pieceImage();//开始拼图
                        }
                    } else {
                        messge2 = " ";
                        pieceImage();//开始拼图
                    }
                    System.gc();
                } else {
                    Utils.msgBox(getContext(), "网络链接不可用,请检查后重试！");
                }
            }
        }
    };

    // 清空图片数据
    public void clearBit() {
        if (m_view != null) {
            m_view.ReleaseMem();
        }
        for (int i = 0; i < img_array.size(); i++) {
            if (img_array.get(i).getItem() != null) {
                if (img_array.get(i).getItem().m_bmp != null) {
                    img_array.get(i).getItem().m_bmp.recycle();
                    img_array.get(i).getItem().m_bmp = null;
                }
            }
            if (img_array.get(i).getmImg_thumb() != null) {
                img_array.get(i).getmImg_thumb().recycle();
                img_array.get(i).setmImg_thumb(null);
            }
        }
        if (curBit != null) {
            curBit.recycle();
            curBit = null;
        }
        System.gc();
    }

    // 底部缩略图项
    private class ThumbItem extends RelativeLayout {
        ImageShow mImageShow;
        ImageView thumbBgView;

        public ThumbItem(Context context, ImageShow imageShow) {
            super(context);
            mImageShow = imageShow;
            initialize(context);
        }

        private void initialize(Context context) {
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            RelativeLayout mborder = new RelativeLayout(context);
            mborder.setVisibility(View.INVISIBLE);
            mImageShow.setmRelativeLayout(mborder);
            addView(mborder, lparams);

            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rparams.rightMargin = ShareData.PxToDpi_hdpi(10);
            rparams.leftMargin = ShareData.PxToDpi_hdpi(10);
            rparams.topMargin = ShareData.PxToDpi_hdpi(10);
            rparams.bottomMargin = ShareData.PxToDpi_hdpi(10);
            rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ImageView img_thumb = new ImageView(context);
            mImageShow.setmImageView(img_thumb);
            int sid = R.drawable.lomo_photolomo_add;

            img_thumb.setBackgroundResource(sid);
            mborder.addView(img_thumb, rparams);
            mImageShow.getmImageView().setOnClickListener(mClickListener);

            RelativeLayout.LayoutParams rparams1 = new RelativeLayout.LayoutParams(m_ThumbW, m_ThumbH);
            rparams1.rightMargin = ShareData.PxToDpi_hdpi(5);
            rparams1.leftMargin = ShareData.PxToDpi_hdpi(5);
            rparams1.topMargin = ShareData.PxToDpi_hdpi(5);
            rparams1.bottomMargin = ShareData.PxToDpi_hdpi(5);
            rparams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            thumbBgView = new ImageView(context);
            mImageShow.setmCover(thumbBgView);
            thumbBgView.setImageResource(border_color_over);
            mborder.addView(thumbBgView, rparams1);

            RelativeLayout.LayoutParams rparams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rparams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageView img_del = new ImageView(context);
            mImageShow.setmDel(img_del);
            img_del.setImageResource(R.drawable.lomo_photolomo_del2);
            mborder.addView(img_del, rparams2);
            img_del.setOnClickListener(mClickListener);
            img_del.setVisibility(View.GONE);
        }

    }

    // 选择图片
    public void choicePrintImage(int resultCode) {
        ChooseCode = resultCode;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("single", true);
        mSite.OpenPhotoPick(getContext(), params);
    }

    /**
     * Opens the picker for between min and max pictures, with paths preselected.
     */
    public void choicePrintImage2(int resultCode, int max, int min, ArrayList<String> paths) {
        ChooseCode = resultCode;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("single", false);
        params.put("max", max);
        params.put("min", min);
        params.put("sel_imgs", paths);
        mSite.OpenPhotoPick(getContext(), params);
    }

    @Override
    public void onPageResult(int siteID, HashMap<String, Object> params) {
        // 填充图片后
        String[] imgs;
        if (siteID == 65 && params != null) {
            imgs = (String[]) params.get("imgs");
            if (imgs != null && imgs.length > 0) {
                if (ChooseCode == ADD_SINGER_CODE) {
                    clearImg(currentIndex);
                    setImgThumbCur(imgs[0]);
                    s_loseInquire = true;
                    System.gc();
                } else if (ChooseCode == ADD_CODE) {
                    reAddFresh(changeList(imgs));
                    s_loseInquire = true;
                }
            }
        }
        super.onPageResult(siteID, params);
    }

    // 为其设置数据
    @Override
    public void SetData(HashMap<String, Object> params) {
        // max_page is read first because setPrintPages rebuilds the slots and would drop pictures
        // set from files or files2; files carries ImageShow objects and files2 paths, and a
        // missing key or one of another type is skipped.
        Object obj = params.get("max_page");
        if (obj instanceof Integer) {
            setPrintPages((Integer) obj);
        }
        obj = params.get("goods_id");
        if (obj instanceof String) {
            setGoodsId((String) obj);
        }

        obj = params.get("files");
        if (obj instanceof ArrayList) {
            setPhotosInfo((ArrayList<ImageShow>) obj);
        }

        obj = params.get("files2");
        if (obj instanceof ArrayList) {
            setPhotosInfo2((ArrayList) obj);
        }
    }

    //页面关闭
    @Override
    public void onClose() {
        // Recycles all bitmaps before the page ends.
        clearBit();
        TongJiUtils.onPageEnd(getContext(), R.string.冲印5寸);
    }

    //页面暂停
    @Override
    public void onPause() {
        TongJiUtils.onPagePause(getContext(), R.string.冲印5寸);
        super.onPause();
    }

    //页面重新展示
    @Override
    public void onResume() {
        TongJiUtils.onPageResume(getContext(), R.string.冲印5寸);
        super.onResume();
    }

    boolean mDeleteHistory;
    @Override
    public void onBack() {
        // 让外层调用返回操作
        if (s_loseInquire) {
            AlertDialog alert = new AlertDialog.Builder(getContext()).create();
            alert.setTitle("提示");
            alert.setMessage("你的定制还没有下单，确定要退出编辑么？");
            alert.setButton(AlertDialog.BUTTON_POSITIVE, "保存草稿", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            s_loseInquire = false;
                            mDeleteHistory = false;
                            upload_state = false;
                            PrinterNetCore.saveChoosedImage(img_array, 4);
                            mSite.OnBack(getContext());
                        }
                    }
            );
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "删除草稿", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    s_loseInquire = false;
                    mDeleteHistory = true;
                    PrinterNetCore.clearChoosedImage(4);
                    mSite.OnBack(getContext());
                }
            });
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);

            alert.show();
        } else {
            if (!upload_state && !mDeleteHistory) {
                PrinterNetCore.saveChoosedImage(img_array, 4);
            }
            mSite.OnBack(getContext());
        }
    }

    /**
     * Static, so a goods id set on one page instance stays for the next.
     */
    private static String GOODS_ID = "2";
    //页数
    private int mPages = 1;
    //每页最多9张
    private final int MAX_PAGES = 9;
    /**
     * frameId and mType are the default frame and its type for slots without one; setType sets
     * both.
     */
    private int frameId;
    //边框类型(4:3,1:1)，生成图片时使用
    private int mType;
    //图片上方大图边框
    private RelativeLayout rBorder;
    /**
     * Null until setFrameChoose builds it once the first slot loads.
     */
    private RelativeLayout rBorder2;
    /**
     * Edit-area and thumbnail sizes set by setNumeber; the m_scale sizes bound the thumbnail
     * decode in getImgScale.
     */
    private int m_frW;
    private int m_frH;
    private int m_ThumbW;
    private int m_ThumbH;
    private int m_scaleW;
    private int m_scaleH;

    /**
     * Next frame type handed out by addFrame; clearing mframeList does not reset it.
     */
    private int frameType = 0;
    //边框列表
    private ArrayList<FrameItem> mframeList = new ArrayList<FrameItem>();
    private static String mPulzzeBgPath = "pictureprint_bg3.temp";
    private int mQuality;
    private int saveSizeH;
    protected static final String RES_ASSET_FOLDE = "pococas";
    //拼接图片的取值参考
    private static final int MAX_BRI = 40;

    private static final int MAX_CONT = 30;

    private static final int MAX_OPA = 179;

    //当前大图的索引
    private static int currentIndex = 0;

    //是否丢弃返回提示
    private static boolean s_loseInquire = false;
    //拼接图片前用
    private static int curIndex = -1;



    /**
     * Supplies m_view with decoded bitmaps and forwards its events. Preview pendants are decoded
     * at half the requested size and other images at full size; output images get the rendered
     * slot's brightness filter, skipped for -1 and 0. onClick toggles the toolbar and onChange
     * marks the page changed.
     */
    class Callback implements GrilView.ControlCallback {
        private final Context mContext;

        public Callback(Context context) {
            mContext = context;
        }

        @Override
        public Bitmap MakeShowPendant(Object ex, int w, int h) {
            return MakeBmpV2.DecodeImage(mContext, ex, 0, -1.0f, w / 2, h / 2, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Bitmap MakeOutputPendant(Object ex, int w, int h) {
            return MakeBmpV2.DecodeImage(mContext, ex, 0, -1.0f, w, h, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Bitmap MakeShowImg(Object ex, int w, int h) {
            return MakeBmpV2.DecodeImage(mContext, ex, 0, -1.0f, w, h, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Bitmap MakeOutputImg(Object ex, int w, int h) {
            Bitmap out = MakeBmpV2.DecodeImage(mContext, ex, 0, -1.0f, w, h, Bitmap.Config.ARGB_8888);
            if(curIndex != -1){
                // curSeekValue is overwritten with the rendered slot's value, so after rendering
                // it holds the last drawn slot's value until OnImg reloads it.
                curSeekValue = img_array.get(curIndex).getSeekValue();
                if (curSeekValue != -1 && curSeekValue!=0) {
                    out = filter.printAdjust(out, MAX_BRI, MAX_CONT, MAX_OPA, curSeekValue);
                }
            }
            return out;
        }

        @Override
        public Bitmap MakeShowFrame(Object ex, int w, int h) {
            return MakeBmpV2.DecodeImage(mContext, ex, 0, -1.0f, w, h, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Bitmap MakeOutputFrame(Object ex, int w, int h) {
            return MakeBmpV2.DecodeImage(mContext, ex, 0, -1.0f, w, h, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Bitmap MakeShowBK(Object ex, int w, int h) {
            return MakeBmpV2.DecodeImage(mContext, ex, 0, -1.0f, w, h, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Bitmap MakeOutputBK(Object ex, int w, int h) {
            return MakeBmpV2.DecodeImage(mContext, ex, 0, -1.0f, w, h, Bitmap.Config.ARGB_8888);
        }


        @Override
        public int getRotation(Object ex) {
            // The angle is the first value CommonUtils.GetImgInfo returns for the path, so ex must
            // be a String.
            int mRotate = CommonUtils.GetImgInfo((String) ex)[0];
            return mRotate;
        }

        @Override
        public ArrayList<FrameItem> getFrameList() {
            return mframeList;
        }

        @Override
        public void onClick() {
            setToolVisible();
        }

        @Override
        public void onChange() {
            s_loseInquire = true;
        }

        @Override
        public void SelectPendant(int Index) {
            //Do nothing
        }
    }
}
