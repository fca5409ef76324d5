/*
 * Runs a single-photo brush painting page. setImages decodes the photo into m_org and hands a
 * mutable copy to a BrushViewV2, which paints mask bitmaps onto it. A row of eight bottom buttons
 * (m_callback) picks a brush family through SetSelByIndex, which fills the popup box. A tap in the
 * box (m_boxCallBack) decodes that brush's masks and sets its rotation, scale and density on the
 * view. Undo is one level deep: whenever DrawStart on m_cb runs, it copies the current image into
 * temp_bmp, and the back button paints that copy back. Clear repaints m_org, OK passes the painted
 * bitmap to PocoCamera.main.onProcessComplete, and every click is ignored until setImages sets
 * m_uiEnabled.
 */
package cn.garmevio.LightAppBrush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.advanced.BrushViewV2;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.graffiti.GraffitiViewV2;
import cn.garmevio.resource.BrushRes;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;

/**
 * Page hosted through IPage. Its lifecycle hooks do nothing and only onClose releases resources,
 * so all setup happens in the constructor and in setImages.
 */
public class BrushPage extends FrameLayout implements IPage {
    /**
     * Base image at its decoded size. Clear repaints from it, and its longer side sets the mask
     * scale.
     */
    private Bitmap m_org;
    private BrushViewV2 m_view;
    private LinearLayout m_topFr;
    private ImageView m_backBtn;
    private ImageView m_clearBtn;
    private FrameLayout m_viewFr;
    private MyPopupBox m_box;

    /**
     * Stays false until setImages finishes, so button taps before an image is loaded do nothing.
     */
    private boolean m_uiEnabled;

    private FrameLayout m_bottomBar;
    private FrameLayout m_resFr;
    /**
     * Index of the last chosen bottom button. InitData sets it to -1 and InitUI sets it to 0, so
     * the first comparison in Select is made against 0.
     */
    private int m_currentSel;

    /**
     * One hdpi-scaled height shared by the bottom bar, the brush button row and the top bar. The
     * layout stacks the row one such height above the bottom and the image frame two heights up.
     */
    private int m_bottomBarHeight;


    private ArrayList<ImgBtnList.ImageData> m_datas;
    private ImgBtnList m_btns;

    protected FullScreenDlg m_helpDlg;

    private ImageView m_cancelBtn;
    private ImageView m_okBtn;

    /**
     * The one undo snapshot. It is allocated on the first DrawStart and reused after that.
     */
    protected Bitmap temp_bmp;

    /**
     * Brush list for the current family. SetSelByIndex replaces it, and setImages reads its first
     * entry as the starting brush.
     */
    private ArrayList<BrushRes> m_resMgr;
    private int m_topBarHeight;

    /**
     * Chooses the action by comparing the clicked view with each button field, so any view not
     * matched here is ignored.
     */
    private View.OnClickListener m_clickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(m_uiEnabled)
            {
                if(v == m_backBtn)
                {
                    // Undo only runs while a snapshot is pending. Clearing m_clickFlag afterwards
                    // makes the same snapshot restorable once, until the next DrawStart.
                    if(m_clickFlag)
                    {
                        if(temp_bmp != null)
                        {
                            if(m_view.m_img != null)
                            {
                                if(m_view.m_img.m_bmp != null) {
                                    Canvas canvas = new Canvas(m_view.m_img.m_bmp);
                                    // The bitmap is first wiped to fully transparent so that
                                    // transparent pixels in the snapshot do not leave strokes
                                    // showing through. The snapshot is then drawn at the top-left
                                    // with an identity matrix, which relies on it having the
                                    // image's size.
                                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                    canvas.drawBitmap(temp_bmp, new Matrix(), null);
                                    m_view.invalidate();
                                    m_clickFlag = false;
                                    m_backBtn.setImageResource(R.drawable.lightapp_brush_back_unclick);
                                }
                            }
                        }
                    }
                }
                else if(v == m_clearBtn)
                {
                    // Confirmation dialog: -1 is the positive button and -2 the negative one. The
                    // negative button's null listener only dismisses the dialog.
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setMessage("是否清空？");
                    alertDialog.setButton(-1, "是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if(m_org != null){
                                if(m_view.m_img != null){
                                    if(m_view.m_img.m_bmp != null){
                                        // The image is passed through DrawStart before it is
                                        // wiped, so the clear itself goes into temp_bmp and can be
                                        // undone with the back button.
                                        m_cb.DrawStart(m_view.m_img.m_bmp);
                                        Canvas canvas = new Canvas(m_view.m_img.m_bmp);
                                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                        canvas.drawBitmap(m_org, new Matrix(), null);
                                        m_view.invalidate();
                                    }
                                }
                            }
                        }
                    });
                    alertDialog.setButton(-2, "否", (DialogInterface.OnClickListener) null);
                    alertDialog.show();
                }
                else if(v == m_cancelBtn)
                {
                    PocoCamera.main.onBack();
                }
                else if(v == m_okBtn)
                {
                    // Hands over the view's working bitmap itself. m_org is not involved.
                    Bitmap bmp = m_view.m_img.m_bmp;
                    PocoCamera.main.onProcessComplete(bmp, null);
                }
            }
        }
    };

    /**
     * True while temp_bmp holds a state the back button may restore. It also decides which back
     * icon is shown.
     */
    private boolean m_clickFlag;
    /**
     * Popup callbacks. Picking a brush closes the box at once, while a hide request closes it with
     * the slide. Both clear the bottom highlight.
     */
    private MyPopupBox.BoxCallBack m_boxCallBack = new MyPopupBox.BoxCallBack() {
        @Override
        public void onItemClick(BrushRes brushRes)
        {
            SetResBoxState(false, false);
            m_btns.setSelect(-1);
            // Each m_res entry is a boxed drawable id and is decoded into one mask. Example: three
            // ids give three mask bitmaps.
            int len = brushRes.m_res.length;
            Object[] res = brushRes.m_res;
            Bitmap[] temp = new Bitmap[len];
            for(int i = 0; i < len; i++)
            {
                temp[i] = BitmapFactory.decodeResource(getResources(), (int) res[i]);
            }
            // Masks are sized for a 1024-pixel longer side. A 2048x1536 base gives a scale of 2.0,
            // and a 768x1024 base gives 1.0.
            float scale = (m_org.getWidth() > m_org.getHeight() ? m_org.getWidth() : m_org.getHeight() ) / 1024f;
            m_view.SetMasks(temp, scale);
            m_view.SetRotation(brushRes.m_ra, brushRes.m_rb);
            m_view.SetScale(brushRes.m_sa, brushRes.m_sb);
            // Density is set 80% of the way from m_da to m_db, then scaled. Example: m_da 10, m_db
            // 20 gives 18, and with scale 2.0 the result is 36.
            m_view.SetDensity(((brushRes.m_db - brushRes.m_da) * 0.8F + brushRes.m_da) * scale);
        }

        @Override
        public void onHide()
        {
            SetResBoxState(false, true);
            m_btns.setSelect(-1);
        }
    };

    protected Bitmap m_headBmp;

    /**
     * Tapping the selected button again toggles the box and its highlight. Tapping another button
     * opens the box, sliding in if it was hidden or switching with no animation if it was open,
     * and moves the selection. In every case SetSelByIndex reloads the box's items afterwards.
     */
    private ImgBtnList.Callback m_callback = new ImgBtnList.Callback()
    {
        @Override
        public void Select(int index)
        {
            if(m_uiEnabled)
            {
                if(m_currentSel == index)
                {
                    if(m_box.getVisibility() == GONE)
                    {
                        SetResBoxState(true, true);
                        m_btns.setSelect(index);
                    }
                    else
                    {
                        SetResBoxState(false, true);
                        m_btns.setSelect( - 1);
                    }
                }
                else
                {
                    if(m_box.getVisibility() == GONE)
                    {
                        SetResBoxState(true, true);
                    }
                    else
                    {
                        SetResBoxState(true, false);
                    }
                    m_currentSel = index;
                    m_btns.setSelect(index);
                }
                SetSelByIndex(index);
            }
        }
    };



    public BrushPage(Context context)
    {
        super(context);
        InitData();
        InitUI();
    }

    private void InitData()
    {
        m_uiEnabled = false;
        m_clickFlag = false;
        // The context is cast to Activity, so constructing the page from any other kind of context
        // fails here.
        ShareData.InitData((Activity) getContext());
        SetBottomBarBtnRes();
        m_currentSel = - 1;
        m_frW = ShareData.m_screenWidth;
        // The drawing frame is 3:4 at full screen width. Example: 1080 wide gives 1440 high.
        m_frH = m_frW * 4 / 3;
        m_bottomBarHeight = ShareData.PxToDpi_hdpi(70);
        m_topBarHeight = m_bottomBarHeight;

        m_resMgr = new ArrayList<BrushRes>();
        // Family 6 matches index 0, which InitUI selects and which the popup is first filled with.
        m_resMgr = BrushResMgr.GetClass6();
    }

    /**
     * Builds eight normal/selected image pairs. Their order must match the index mapping in
     * SetSelByIndex.
     */
    private void SetBottomBarBtnRes()
    {
        m_datas = new ArrayList<ImgBtnList.ImageData>();

        ImgBtnList.ImageData temp = new ImgBtnList.ImageData(R.drawable.lightapp_brush_module1_out, R.drawable.lightapp_brush_module1_over);
        m_datas.add(temp);

        temp = new ImgBtnList.ImageData((R.drawable.lightapp_brush_module2_out), (R.drawable.lightapp_brush_module2_over));
        m_datas.add(temp);

        temp = new ImgBtnList.ImageData(R.drawable.lightapp_brush_module3_out, R.drawable.lightapp_brush_module3_over );
        m_datas.add(temp);

        temp = new ImgBtnList.ImageData((R.drawable.lightapp_brush_module4_out), (R.drawable.lightapp_brush_module4_over));
        m_datas.add(temp);

        temp = new ImgBtnList.ImageData(R.drawable.lightapp_brush_module5_out, R.drawable.lightapp_brush_module5_over );
        m_datas.add(temp);

        temp = new ImgBtnList.ImageData((R.drawable.lightapp_brush_module6_out), (R.drawable.lightapp_brush_module6_over));
        m_datas.add(temp);

        temp = new ImgBtnList.ImageData(R.drawable.lightapp_brush_module7_out, R.drawable.lightapp_brush_module7_over );
        m_datas.add(temp);

        temp = new ImgBtnList.ImageData((R.drawable.lightapp_brush_module8_out), (R.drawable.lightapp_brush_module8_over));
        m_datas.add(temp);
    }

    /**
     * DrawStart copies the image it receives into temp_bmp. The first call makes a mutable
     * ARGB_8888 copy, and later calls clear and redraw into that same buffer, which assumes the
     * size never changes. It then arms undo and switches the back icon to its active state.
     * DrawFinish does nothing.
     */
    private GraffitiViewV2.Callback m_cb = new GraffitiViewV2.Callback()
    {
        @Override
        public void DrawStart(Bitmap bmp)
        {
            if(temp_bmp == null)
            {
                temp_bmp = bmp.copy(Bitmap.Config.ARGB_8888,true);
            }
            else
            {
                Canvas canvas = new Canvas(temp_bmp);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(bmp, new Matrix(), null);
            }
            m_clickFlag = true;
            m_backBtn.setImageResource(R.drawable.lightapp_brush_back);
        }

        @Override
        public void DrawFinish(Bitmap bmp)
        {
        }
    };

    /**
     * Views are added in drawing order, so later children appear on top: the image frame, the top
     * bar, the popup, the brush row, then the bottom bar.
     */
    private void InitUI()
    {

        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.frame_bg);
        BitmapDrawable bmpDraw = new BitmapDrawable(bm);
        bmpDraw.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
        this.setBackgroundDrawable(bmpDraw);

        m_viewFr = new FrameLayout(getContext());
        // The frame fills the height left above the bottom bar and the brush row. Example: a
        // 1920-pixel screen with a bar height of 105 gives 1710, raised 210 from the bottom.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareData.m_screenHeight - (m_bottomBarHeight << 1));
        fl.gravity = Gravity.BOTTOM;
        fl.bottomMargin = m_bottomBarHeight << 1;
        m_viewFr.setLayoutParams(fl);
        addView(m_viewFr);

        // The view keeps its fixed 3:4 size centred in the frame, so on shorter screens it may
        // extend past the frame's edges.
        m_view = new BrushViewV2(getContext(), m_frW, m_frH, m_cb);
        FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(m_frW, m_frH);
        fl1.gravity = Gravity.CENTER;
        m_view.setLayoutParams(fl1);
        m_viewFr.addView(m_view);

        m_topFr = new LinearLayout(getContext());
        FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, m_topBarHeight);
        fl2.gravity = Gravity.RIGHT | Gravity.TOP;
        fl2.topMargin = ShareData.PxToDpi_hdpi(10);
        fl2.rightMargin = ShareData.PxToDpi_hdpi(20);
        m_topFr.setLayoutParams(fl2);
        m_topFr.setOrientation(LinearLayout.HORIZONTAL);
        addView(m_topFr);

        m_backBtn = new ImageView(getContext());
        LinearLayout.LayoutParams fl3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        m_backBtn.setLayoutParams(fl3);
        m_topFr.addView(m_backBtn);
        m_backBtn.setImageResource(R.drawable.lightapp_brush_back_unclick);
        m_backBtn.setOnClickListener(m_clickListener);

        m_clearBtn = new ImageView(getContext());
        LinearLayout.LayoutParams fl4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl4.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        m_clearBtn.setLayoutParams(fl4);
        m_topFr.addView(m_clearBtn);
        m_clearBtn.setImageResource(R.drawable.lightapp_brush_clear);
        m_clearBtn.setOnClickListener(m_clickListener);

        m_box = new MyPopupBox(getContext(), m_boxCallBack, BrushResMgr.GetClass6());
        FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl5.gravity = Gravity.BOTTOM;
        m_box.setLayoutParams(fl5);
        // The popup starts hidden. SetResBoxState is its only way to show or hide it.
        m_box.setVisibility(GONE);
        addView(m_box);

        m_resFr = new FrameLayout(getContext());
        FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_bottomBarHeight);
        fl6.gravity = Gravity.BOTTOM;
        fl6.bottomMargin = m_bottomBarHeight;
        m_resFr.setLayoutParams(fl6);
        addView(m_resFr);

        m_btns = new ImgBtnList(getContext(), m_datas, m_callback);
        FrameLayout.LayoutParams fl7 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl7.gravity = Gravity.CENTER;
        m_btns.setLayoutParams(fl7);
        m_resFr.addView(m_btns);
        // Starts on the first family, matching the list given to m_box and m_resMgr.
        m_btns.setSelect(0);
        m_currentSel = 0;

        m_bottomBar = new FrameLayout(getContext());
        m_bottomBar.setBackgroundResource(R.drawable.frame_bottom_bk);
        FrameLayout.LayoutParams fl8 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_bottomBarHeight);
        fl8.gravity = Gravity.BOTTOM;
        m_bottomBar.setLayoutParams(fl8);
        addView(m_bottomBar);

        m_okBtn = new ImageView(getContext());
        FrameLayout.LayoutParams fl9 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl9.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        fl9.rightMargin = ShareData.PxToDpi_xhdpi(10);
        m_okBtn.setLayoutParams(fl9);
        m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
        m_bottomBar.addView(m_okBtn);
        m_okBtn.setOnClickListener(m_clickListener);

        m_cancelBtn = new ImageView(getContext());
        FrameLayout.LayoutParams fl10 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl10.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        fl10.leftMargin = ShareData.PxToDpi_xhdpi(10);
        m_cancelBtn.setLayoutParams(fl10);
        m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
        m_bottomBar.addView(m_cancelBtn);
        m_cancelBtn.setOnClickListener(m_clickListener);

        // While the help flag is set, the help overlay is shown and the flag is cleared, and the
        // box opens only when the overlay is tapped. Otherwise the box slides open at once.
        if(Configure.queryHelpFlag("photofactory_lightapp_brush"))
        {
            OpenHelpDlg();
            Configure.clearHelpFlag("photofactory_lightapp_brush");
        }
        else
        {
            SetResBoxState(true, true);
        }
    }

    /**
     * Shows a full-screen image overlay. Any earlier overlay is dismissed first so only one is
     * open, and a tap opens the brush box and dismisses this one.
     */
    protected void OpenHelpDlg()
    {
        if(m_helpDlg != null)
        {
            m_helpDlg.dismiss();
            m_helpDlg = null;
        }
        m_helpDlg = new FullScreenDlg((Activity) getContext(),  R.style.waitDialog);
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER);

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lightapp_brush_prompt);
        img.setImageBitmap(bmp);
        // ARGB value: white at alpha 0xd8, so the page beneath stays faintly visible.
        img.setBackgroundColor(0xd8ffffff);

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        m_helpDlg.AddView(img, fl);
        m_helpDlg.show();

        img.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(m_helpDlg != null)
                {
                    SetResBoxState(true, true);
                    m_helpDlg.dismiss();
                    m_helpDlg = null;
                }
            }
        });
    }
    private int m_frW;
    private int m_frH;

    /**
     * All of these IPage hooks return false without doing anything.
     */
    @Override
    public boolean onBack()
    {
        return false;
    }

    @Override
    public boolean onStop()
    {
        return false;
    }

    @Override
    public boolean onPause()
    {
        return false;
    }

    @Override
    public boolean onDestroy()
    {
        return false;
    }

    @Override
    public boolean onStart()
    {
        return false;
    }

    @Override
    public boolean onResume()
    {
        return false;
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event)
    {
        return false;
    }

    /**
     * Recycles the base bitmap, empties both lists and detaches all child views. After this the
     * page cannot draw again.
     */
    @Override
    public void onClose() {
        if(m_org != null){
            m_org.recycle();
            m_org = null;
        }
        if(m_resMgr != null){
            m_resMgr.removeAll(m_resMgr);
            m_resMgr = null;
        }
        if(m_datas != null){
            m_datas.removeAll(m_datas);
            m_datas = null;
        }
        removeAllViews();
        this.clearFocus();
    }

    @Override
    public void onRestore() {

    }

    /**
     * Takes a RotationImg array and throws a RuntimeException if it is null or empty, or if any
     * entry's path is null or its file is missing. Only the first entry is decoded.
     */
    public void setImages(RotationImg[] infos) {
        if(infos == null || infos.length <= 0) {
            RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
            throw ex;
        } else {
            int len = infos.length;

            int w;
            int h;
            for(int i = 0; i < len; ++i) {
                if(infos[i].pic == null || !(new File(infos[i].pic)).exists()) {
                    RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
                    throw ex;
                }
            }

            w = this.m_frW;
            h = this.m_frH;
            // If the frame's longer side is under 1024, decoding targets a 1024x1024 box instead.
            // Example: a 720-wide screen gives 720x960, whose 960 raises the target to 1024x1024,
            // while 1080x1440 is used as is.
            int max = w < h ? h:w;

            if(max < 1024) {
                w = 1024;
                h = 1024;
            }

            // The intermediate decode is recycled once MakeBmp has produced the final ARGB_8888
            // base.
            Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(this.getContext(), infos[0].pic, infos[0].rotation, -1.0F, w, h);
            this.m_org = MakeBmp.CreateBitmap(temp, w, h, -1.0F, infos[0].rotation, Bitmap.Config.ARGB_8888);
            temp.recycle();
            // Applies a fixed colour conversion to the base only when the previous page index is
            // 0.
            if(PocoCamera.main.getLastPage() == 0)
                this.m_org = ImageProcessor.ConversionImgColor(this.getContext(), 8321, this.m_org);

            // The view draws on a mutable copy, so m_org stays unpainted for clearing.
            this.m_view.SetImg(this.m_org.copy(Bitmap.Config.ARGB_8888,true));
            // Sets up the first brush of the current family. This is the same work onItemClick
            // does, except that density here is m_da unscaled.
            len = this.m_resMgr.get(0).m_res.length;
            Object[] res = this.m_resMgr.get(0).m_res;
            Bitmap[] bmp = new Bitmap[len];

            for(int i = 0; i < len; ++i) {
                bmp[i] = BitmapFactory.decodeResource(this.getResources(), (int) res[i]);
            }

            this.m_view.SetMasks(bmp, (this.m_org.getWidth() > this.m_org.getHeight() ? this.m_org.getWidth() : this.m_org.getHeight()) / 1024.0F);
            this.m_view.SetRotation(this.m_resMgr.get(0).m_ra, this.m_resMgr.get(0).m_rb);
            this.m_view.SetScale(this.m_resMgr.get(0).m_sa, this.m_resMgr.get(0).m_sb);
            this.m_view.SetDensity(this.m_resMgr.get(0).m_da);
            // Enabled last, so taps are ignored until the image, masks and brush settings are all
            // in place.
            this.m_uiEnabled = true;
        }
    }

    /**
     * Maps button positions to brush families in a fixed order that differs from the family
     * numbers. An index outside 0 to 7 keeps the current list and sends it to the box again.
     */
    public void SetSelByIndex(int index){
        switch (index){
            case 0:
                m_resMgr = BrushResMgr.GetClass6();
                break;
            case 1:
                m_resMgr = BrushResMgr.GetClass5();
                break;
            case 2:
                m_resMgr = BrushResMgr.GetClass2();
                break;
            case 3:
                m_resMgr = BrushResMgr.GetClass4();
                break;
            case 4:
                m_resMgr = BrushResMgr.GetClass7();
                break;
            case 5:
                m_resMgr = BrushResMgr.GetClass1();
                break;
            case 6:
                m_resMgr = BrushResMgr.GetClass8();
                break;
            case 7:
                m_resMgr = BrushResMgr.GetClass3();
                break;
        }

        if(m_resMgr != null)
            m_box.setItemData(m_resMgr);
    }



    /**
     * Shows or hides the popup at once and can add a vertical slide. Clearing the previous
     * animation first stops quick toggles from stacking.
     */
    private void SetResBoxState(boolean isOpen, boolean hasAnimation)
    {
        m_box.clearAnimation();
        int start = 0;
        int end = 0;

        if(isOpen)
        {
            m_box.setVisibility(VISIBLE);
            // Offsets are fractions of the box's own height. Opening slides from 1 to 0, up from
            // one full height below, and closing runs from 0 to 1.
            start = 1;
            end = 0;
        }
        else
        {
            m_box.setVisibility(GONE);
            start = 0;
            end = 1;
        }
        if(hasAnimation)
        {
            AnimationSet as = new AnimationSet(true);
            TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, start, TranslateAnimation.RELATIVE_TO_SELF, end);
            // Both slides last 350 ms.
            ta.setDuration(350);
            as.addAnimation(ta);
            m_box.startAnimation(as);
        }
    }



}
