/*
 * Builds a free-arrangement puzzle page: a CoreView2 canvas between left and right arrow buttons,
 * with a scrollable background list along the bottom. SetImages creates the canvas and restores
 * the background, then decodes pendant bitmaps on a worker thread and posts back to add them,
 * either from shapes in s_imgs or from the passed images. Background choices arrive through the
 * list callback, SetBk and onPageResult, and are kept in the static s_bk_uri and s_bk_res, so they
 * outlive a page instance. m_uiEnabled is the busy flag: SetImages and SaveImage clear it while
 * work runs and refuse to start while it is false, and ClearAll only tears down when it is true.
 * Download events and onPageResult refresh the list through UpdateBk.
 */
package cn.garmevio.puzzles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.puzzles.site.PuzzlesPageSite;
import cn.garmevio.resource.AbsDownloadMgr;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.IDownload;
import cn.garmevio.resource.PuzzleBkRes;
import cn.garmevio.resource.PuzzleBkResMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.utils.CommonUI;
import cn.garmevio.utils.Utils;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class FreedomPage extends BasePage {
    /**
     * Background uri shared by all instances; in this class -16 means nothing chosen (ResetBk then
     * takes the first local uri) and -13 means a picked photo held in s_bk_res.
     */
    public static int s_bk_uri = -16;
    /**
     * Holds the picked RotationImg2 while s_bk_uri is -13; SetBk sets it back to null for any
     * other background.
     */
    public static Object s_bk_res = null;
    /**
     * When non-empty, the next SetImages restores these shapes instead of laying out its images,
     * then sets this back to null.
     */
    public static ArrayList<ShapeEx> s_imgs = null;

    private WaitAnimDialog m_loading;
    private FastHSV m_bkList;
    private CoreView2 m_view;
    private Callback m_cb;
    private FrameLayout m_viewFr;
    private ImageView m_imgLeft;
    private ImageView m_imgRight;
    protected PuzzlesPageSite m_site;

    private int m_frW;
    private int m_frH;

    public FreedomPage(Context context, PuzzlesPageSite site) {
        super(context);
        m_site = site;

        {
            // Width is screen width minus 120 xhdpi px, then an odd width loses one pixel, e.g.
            // 1081 becomes 1080; the height below is made even the same way.
            m_frW = ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(120);
            m_frW -= m_frW % 2;

            // Reads PuzzlesPage.s_bottomBarHeight once, at construction, so a later change to it
            // does not resize this page.
            m_frH = ShareData.m_screenHeight - PuzzlesPage.s_bottomBarHeight - ShareData.PxToDpi_xhdpi(100);
            m_frH -= m_frH % 2;
        }

        // Spans the full screen width at canvas height from the top; the arrows sit at its left
        // and right edges, vertically centred, with the canvas frame centred between them.
        FrameLayout container = new FrameLayout(context);
        {
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.m_screenWidth, m_frH);
            fl.gravity = Gravity.LEFT | Gravity.TOP;
            container.setLayoutParams(fl);
            this.addView(container);
        }

        m_imgLeft = new ImageView(getContext());
        m_imgLeft.setImageResource(R.drawable.puzzles_freedom_arrow_left_btn);
        m_imgLeft.setPadding(ShareData.PxToDpi_xhdpi(10), 0, ShareData.PxToDpi_xhdpi(10), 0);
        {
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            m_imgLeft.setLayoutParams(fl);
            container.addView(m_imgLeft);
        }
        m_imgLeft.setOnClickListener(m_btnClick);

        m_imgRight = new ImageView(getContext());
        m_imgRight.setImageResource(R.drawable.puzzles_freedom_arrow_right_btn);
        m_imgRight.setPadding(ShareData.PxToDpi_xhdpi(10), 0, ShareData.PxToDpi_xhdpi(10), 0);
        {
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            m_imgRight.setLayoutParams(fl);
            container.addView(m_imgRight);
        }
        m_imgRight.setOnClickListener(m_btnClick);

        // Stays empty until SetImages adds a CoreView2 to it.
        m_viewFr = new FrameLayout(getContext());
        {
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);
            fl.gravity = Gravity.CENTER;
            m_viewFr.setLayoutParams(fl);
            container.addView(m_viewFr);
        }

        // The cast requires the page's Context to be an Activity; the list starts with every
        // background from PuzzleResMgr plus a download button showing the count from
        // GetDownloadNum.
        m_bkList = CommonUI.MakeFastDynamicList1((Activity) getContext(), PuzzleResMgr.GetAllBkRes(), false, m_bkListCB);
        ((FastDynamicListV2) m_bkList.m_view).AddDownloadBtn();
        ((FastDynamicListV2) m_bkList.m_view).SetNum("" + PuzzleResMgr.GetDownloadNum());
        {
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl.gravity = Gravity.BOTTOM;
            fl.bottomMargin = ShareData.PxToDpi_xhdpi(10);
            m_bkList.setLayoutParams(fl);
            this.addView(m_bkList);
        }

        // Registered on the global downloader and removed only in ClearAll, so this page keeps
        // receiving download events until ClearAll succeeds.
        PocoCamera.s_downloader.AddDownloadListener(m_bkDownloadListener);
    }

    /**
     * Needs m_view, so it runs only after SetImages has built the canvas. A saved photo is
     * reapplied directly; a list uri is applied only when the list holds it in NORMAL style, so
     * NEED_DOWNLOAD or WAIT items are skipped, and -16 left after the fallback changes nothing.
     */
    public void ResetBk() {
        if (s_bk_uri == -16) {
            s_bk_uri = PuzzleResMgr.GetFirstLocalUri();
        }

        if (s_bk_uri == -13) {
            if (s_bk_res != null) {
                m_view.SetImg(s_bk_res, null);
            }
        } else if (s_bk_uri != -16) {
            // The list item carries the resource in m_ex, which SetBk then applies and which also
            // selects and centres the item.
            FastItemList.ItemInfo item = ((FastDynamicListV2) m_bkList.m_view).GetItemInfoByUri(s_bk_uri);
            if (item != null && ((FastDynamicListV2.ItemInfo) item).m_style == FastDynamicListV2.ItemInfo.Style.NORMAL) {
                ((FastDynamicListV2) m_bkList.m_view).SetSelectByUri(s_bk_uri);
                m_bkList.ScrollToCenter(ShareData.m_screenWidth, false);
                SetBk(((FastDynamicListV2.ItemInfo) item).m_ex);
            }
        }
    }

    /**
     * Returns false without doing anything while busy; otherwise returns true at once, before the
     * images have finished loading.
     */
    @Override
    public boolean SetImages(final RotationImg2[] infos, Callback cb) {
        if (m_uiEnabled) {
            TongJi2.AddCountByRes(getContext(), R.integer.拼图_自由拼图);

            // m_cb is kept for SaveImage. Clearing the flag blocks list clicks, SaveImage,
            // ClearAll and a second SetImages until the posted runnable sets it back.
            m_cb = cb;
            m_uiEnabled = false;

            SetWaitUI(true, "加载图片中...", null);

            // A new canvas sized to the frame; it must exist before ResetBk, since SetBk ignores
            // calls while m_view is null.
            m_view = new CoreView2(getContext(), m_frW, m_frH);
            m_view.def_rotation_res = R.drawable.photofactory_pendant_rotation;
            m_view.InitData(m_cb2);
            {
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_frW, m_frH);
                fl.gravity = Gravity.CENTER;
                m_view.setLayoutParams(fl);
                m_viewFr.addView(m_view);
            }

            ResetBk();

            // Decoding runs off the UI thread; adding pendants and redrawing are posted back
            // because Android views may only be changed on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap[] bmps = new Bitmap[infos.length];

                    if (s_imgs != null && s_imgs.size() > 0) {
                        int len = s_imgs.size();
                        for (int i = 0; i < len; i++) {
                            RotationImg2 rotationImg2 = (RotationImg2) s_imgs.get(i).m_ex;

                            // Each stored shape is decoded at its own m_w by m_h, made into a
                            // fixed ARGB_8888 bitmap stored in its m_bmp, and the temporary decode
                            // is recycled.
                            Bitmap tmp = Utils.DecodeImage(getContext(), rotationImg2.m_img, rotationImg2.m_degree, -1, s_imgs.get(i).m_w, s_imgs.get(i).m_h);
                            s_imgs.get(i).m_bmp = MakeBmpV2.CreateFixBitmapV2(tmp, rotationImg2.m_degree, rotationImg2.m_flip, 34, s_imgs.get(i).m_w, s_imgs.get(i).m_h, Bitmap.Config.ARGB_8888);
                            if (tmp != null) tmp.recycle();
                        }
                    } else {
                        int len = infos.length;
                        for (int i = 0; i < len; i++) {
                            // Each image gets a pendant bitmap bounded by half the canvas's longer
                            // side, through MakeShowPendant below.
                            bmps[i] = m_cb2.MakeShowPendant(infos[i], m_frW, m_frH);
                        }
                    }

                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Takes the same branch as the worker: restored shapes are added as
                            // clones and skip DoLayout, while new images are added with their
                            // bitmaps and laid out by DoLayout(true).
                            if (s_imgs != null && s_imgs.size() > 0) {
                                int len = s_imgs.size();
                                for (int i = 0; i < len; i++) {
                                    m_view.AddPendant2((ShapeEx) s_imgs.get(i).Clone());
                                }

                                // Cleared so the next SetImages lays out the images it is given.
                                s_imgs = null;
                            } else {
                                int len = infos.length;
                                for (int i = 0; i < len; i++) {
                                    m_view.AddPendant(infos[i], bmps[i]);
                                }

                                m_view.DoLayout(true);
                            }
                            // The buffer is built after every pendant is added, then the view
                            // redraws and only then are the page and dialog released.
                            m_view.CreateViewBuffer();
                            m_view.UpdateUI();

                            m_uiEnabled = true;
                            SetWaitUI(false, "", null);
                        }
                    });

                }
            }).start();
            return true;
        }

        return false;
    }

    /**
     * Each arrow deselects the current pendant and lays out again; the two differ only in the flag
     * passed to DoLayout.
     */
    private View.OnClickListener m_btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == m_imgLeft) {
                m_view.SetSelPendant(-1);
                m_view.DoLayout(false);
                m_view.UpdateUI();
            } else if (view == m_imgRight) {
                m_view.SetSelPendant(-1);
                m_view.DoLayout(true);
                m_view.UpdateUI();
            }
        }
    };

    private FastItemList.ControlCallback m_bkListCB = new FastItemList.ControlCallback() {

        @Override
        public void OnItemDown(FastItemList list, FastItemList.ItemInfo item, int index) {

        }

        @Override
        public void OnItemUp(FastItemList list, FastItemList.ItemInfo item, int index) {

        }

        // Ignored while busy. Uri -15 opens more downloads and -13 starts a photo pick; other
        // items act by style, with NORMAL selecting, centring with animation and applying the
        // background.
        @Override
        public void OnItemClick(FastItemList list, FastItemList.ItemInfo item, int index) {
            if (m_uiEnabled) {
                if (item.m_uri == -15) {
                    m_site.OnPuzzleResDownloadMore(ResType.PUZZLE_BK);
                } else if (item.m_uri == -13) {
                    m_site.OnPickPic();
                } else if (item instanceof FastDynamicListV2.ItemInfo) {
                    switch (((FastDynamicListV2.ItemInfo) item).m_style) {
                        case NORMAL:
                            list.SetSelectByUri(item.m_uri);
                            m_bkList.ScrollToCenter(ShareData.m_screenWidth, true);
                            SetBk(item.m_ex);
                            m_view.UpdateUI();
                            break;
                        // Only resources with m_type 4 are queued for download; the item then
                        // shows WAIT until UpdateBk sets it back to NORMAL.
                        case NEED_DOWNLOAD: {
                            PuzzleBkRes res = PuzzleBkResMgr.GetPuzzleBk(item.m_uri);
                            if (res.m_type == 4) {
                                PuzzleBkRes[] ress = new PuzzleBkRes[1];
                                ress[0] = res;
                                PocoCamera.s_downloader.DownloadRes(ress, false, null);
                                ((FastDynamicListV2) list).SetItemStyleByUri(item.m_uri, FastDynamicListV2.ItemInfo.Style.WAIT);
                            }
                        }
                        break;
                    }
                }
            }
        }
    };

    /**
     * Bitmap makers CoreView2 calls: frame and background makers return null here, images come
     * from PuzzleBkRes or RotationImg2, and pendants come from RotationImg2; any other type yields
     * null.
     */
    private CoreView2.ControlCallback m_cb2 = new CoreView2.ControlCallback() {
        @Override
        public Bitmap MakeShowFrame(Object res, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeShowBK(Object res, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeShowImg(Object res, int frW, int frH) {
            Bitmap out = null;

            // Falls back to 0.75 only when the canvas does not exist yet; otherwise the view's
            // def_output_w_h_s is used.
            float scale = 0.75f;
            if (m_view != null) scale = m_view.def_output_w_h_s;

            if (res instanceof PuzzleBkRes) {
                // Each branch decodes the source, builds a frame-sized ARGB_8888 copy, then
                // recycles the decode so only the copy is kept.
                Bitmap src = Utils.DecodeImage(getContext(), ((PuzzleBkRes) res).m_res, 0, scale, frW, frH);
                out = MakeBmp.CreateBitmap(src, frW, frH, scale, 0, Bitmap.Config.ARGB_8888);
                if (src != null) src.recycle();
            }else if(res instanceof RotationImg2){
                Bitmap src = Utils.DecodeImage(getContext(), ((RotationImg2)res).m_img, ((RotationImg2)res).m_degree, scale, frW, frH);
                out = MakeBmpV2.CreateBitmapV2(src, ((RotationImg2)res).m_degree, ((RotationImg2)res).m_flip, -1f, frW, frH, Bitmap.Config.ARGB_8888);
                if (src != null) src.recycle();
            }
            return out;
        }

        @Override
        public Bitmap MakeOutputFrame(Object res, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeOutputBK(Object res, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeOutputImg(Object res, int frW, int frH) {
            // Output images reuse the show path, so a saved background is built the same way at
            // the size CoreView2 asks for.
            return MakeShowImg(res, frW, frH);
        }

        @Override
        public Bitmap MakeShowPendant(Object res, int frW, int frH) {
            Bitmap out = null;
            if (res instanceof RotationImg2) {
                // The longer side is halved into a square bound; the int compound assignment
                // truncates, e.g. 960 by 1401 gives 700.5, stored as 700, so a 700 by 700 bitmap.
                int frSize = frW <= frH ? frH : frW;
                frSize *= 0.5f;
                Bitmap src = Utils.DecodeImage(getContext(), ((RotationImg2) res).m_img, ((RotationImg2) res).m_degree, -1f, frSize, frSize);
                out = MakeBmpV2.CreateBitmapV2(src, ((RotationImg2) res).m_degree, ((RotationImg2) res).m_flip, -1f, frSize, frSize, Bitmap.Config.ARGB_8888);
                if (src != null) src.recycle();
            }

            return out;
        }

        @Override
        public Bitmap MakeOutputPendant(Object res, int frW, int frH) {
            // Unlike the show version, this decodes at the full size passed in rather than half
            // the longer side.
            Bitmap out = null;
            if (res instanceof RotationImg2) {
                Bitmap src = Utils.DecodeImage(getContext(), ((RotationImg2) res).m_img, ((RotationImg2) res).m_degree, -1f, frW, frH);
                out = MakeBmpV2.CreateBitmapV2(src, ((RotationImg2) res).m_degree, ((RotationImg2) res).m_flip, -1f, frW, frH, Bitmap.Config.ARGB_8888);
                if (src != null) src.recycle();
            }

            return out;
        }

        @Override
        public void SelectPendant(int index) {

        }
    };

    /**
     * Does nothing while m_view or res is null. Records the choice in the static fields so ResetBk
     * can reapply it on the next SetImages.
     */
    public void SetBk(Object res) {
        if (m_view != null && res != null) {
            if (res instanceof PuzzleBkRes) {
                s_bk_uri = ((PuzzleBkRes) res).m_id;
                s_bk_res = null;
                // A background resource without image data is drawn as its m_bkColor with the
                // image cleared; otherwise the resource itself becomes the canvas image.
                if (((PuzzleBkRes) res).m_res == null) {
                    m_view.SetBkColor(((PuzzleBkRes) res).m_bkColor);
                    m_view.SetImg2(null);
                    m_view.UpdateUI();
                } else {
                    m_view.SetImg(res, null);
                    m_view.UpdateUI();
                }
            } else if (res instanceof RotationImg2) {
                // A photo has no list item, so the list selection is cancelled.
                s_bk_uri = -13;
                s_bk_res = res;
                m_view.SetImg(res, null);
                m_view.UpdateUI();
                if (m_bkList != null && m_bkList.m_view != null) {
                    m_bkList.m_view.CancelSelect();
                }
            } else {
                // Any other type resets the stored choice to -16 and cancels the selection,
                // leaving the canvas as it was.
                s_bk_uri = -16;
                s_bk_res = null;
                if (m_bkList != null && m_bkList.m_view != null) {
                    m_bkList.m_view.CancelSelect();
                }
            }
        }
    }

    /**
     * Returns false while busy or before SetImages has built the canvas; since m_view is only set
     * there, m_cb is already set whenever this proceeds.
     */
    @Override
    public boolean SaveImage(final int size) {
        if (m_uiEnabled && m_view != null) {
            m_uiEnabled = false;

            SetWaitUI(true, "生成图片中...", null);

            TongJi2.AddCountByRes(getContext(), R.integer.拼图_自由拼图_保存);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap outBmp = m_view.GetOutputBmp(size);

                    post(new Runnable() {
                        @Override
                        public void run() {
                            // After the save, the page has no children and the canvas memory is
                            // released before the callback gets the bitmap, so a new SetImages is
                            // needed to edit again.
                            removeAllViews();
                            m_view.ReleaseMem();

                            SetWaitUI(false, "", null);

                            m_uiEnabled = true;

                            m_cb.OnSave(outBmp);
                        }
                    });

                }
            }).start();
            return true;
        }

        return false;
    }

    /**
     * Returns false while busy and leaves everything in place, including the download listener.
     * Otherwise frees the canvas and list, detaches from the downloader and dismisses the dialog.
     */
    @Override
    public boolean ClearAll() {
        if (m_uiEnabled) {
            removeAllViews();
            if (m_view != null) {
                m_view.ReleaseMem();
                m_view = null;
            }

            if (m_bkList != null) {
                m_bkList.ClearAll();
                m_bkList = null;
            }

            PocoCamera.s_downloader.RemoveDownloadListener(m_bkDownloadListener);

            if(m_loading != null){
                m_loading.dismiss();
                m_loading = null;
            }

            return true;
        }

        return false;
    }

    /**
     * Only background events with a non-null array whose first entry has m_type 2 reach UpdateBk.
     */
    private AbsDownloadMgr.DownloadListener m_bkDownloadListener = new AbsDownloadMgr.DownloadListener() {
        @Override
        public void OnDataChange(int res_type, int tab_id, IDownload[] resArr) {
            if (res_type == ResType.PUZZLE_BK.GetValue()) {
                if (resArr == null || ((BaseRes) resArr[0]).m_type != 2) {
                    return;
                }

                UpdateBk(resArr);
            }
        }
    };

    /**
     * Does nothing once ClearAll has dropped the list. Refreshes the download count, marks each
     * given resource NORMAL with the resource stored in its item, then rebuilds the list from
     * PuzzleResMgr and resets the background if its item was removed.
     */
    private void UpdateBk(IDownload[] resArr) {
        if (m_bkList == null || m_bkList.m_view == null) {
            return;
        }

        ((FastDynamicListV2) m_bkList.m_view).SetNum("" + PuzzleResMgr.GetDownloadNum());

        if (resArr != null) {
            for (int i = 0; i < resArr.length; i++) {
                //此处把已经下载的资源标记可用
                FastItemList.ItemInfo item = m_bkList.m_view.GetItemInfoByUri(((PuzzleBkRes) resArr[i]).m_id);
                if (item != null) {
                    ((FastDynamicListV2) m_bkList.m_view).SetItemStyleByUri(((PuzzleBkRes) resArr[i]).m_id, FastDynamicListV2.ItemInfo.Style.NORMAL);
                    item.m_ex = resArr[i];
                }
            }
        }

        ArrayList<FastDynamicListV2.ItemInfo> src = (ArrayList<FastDynamicListV2.ItemInfo>) m_bkList.m_view.GetResData();
        // Taken before the -15 item is removed from src, so the insert position counts it.
        int firstIndex = PuzzleResMgr.GetFirstInsertIndex(src);

        int len = src.size();
        for (int i = 0; i < len; i++) {
            // Stops after the first match, so only one -15 item is removed.
            if (src.get(i).m_uri == -15) {
                //delete more button
                src.remove(i);
                break;
            }
        }

        ArrayList<FastDynamicListV2.ItemInfo> dst = PuzzleResMgr.GetAllBkRes();
        // After PuzzleResMgr.AddDelArr, each dst entry is inserted at firstIndex and each src
        // entry left is deleted from the list by uri.
        PuzzleResMgr.AddDelArr(dst, src);

        len = dst.size();
        for (int i = 0; i < len; i++) {
            m_bkList.m_view.AddItem(firstIndex, dst.get(i));
        }

        boolean reset = false;
        len = src.size();
        for (int i = 0; i < len; i++) {
            int uri = src.get(i).m_uri;
            // Deleting the item that holds the current background forces a reset below.
            if(uri == s_bk_uri) reset = true;
            m_bkList.m_view.DeleteItemByUri(uri);
        }

        if(reset){
            // Setting -16 first makes ResetBk fall back to the first local uri.
            s_bk_uri = -16;
            ResetBk();
        }
    }

    /**
     * Creates the dialog on first use, which also requires an Activity context; hide keeps it for
     * reuse, while ClearAll dismisses and drops it.
     */
    private void SetWaitUI(boolean flag, String text, FrameLayout.LayoutParams fl) {
        if (m_loading == null) {
            m_loading = new WaitAnimDialog((Activity) getContext());
        }

        if (flag) {
            m_loading.show();
        } else {
            m_loading.hide();
        }

    }

    @Override
    public void onPageResult(int siteID, HashMap<String, Object> params) {
        // Site 6 with an "imgs" entry makes the first image the background; site 40 refreshes the
        // list.
        if (siteID == 6) {
            if (params != null) {
                Object objs = params.get("imgs");
                if(objs != null) {
                    RotationImg2 img = null;
                    if(objs instanceof RotationImg2[] && ((RotationImg2[]) objs).length > 0){
                        img = ((RotationImg2[]) objs)[0];
                    }else if(objs instanceof ImageFile2){
                        // An ImageFile2 is saved through SaveImg2 first, and its first result is
                        // used.
                        RotationImg2[] infos = ((ImageFile2) objs).SaveImg2(getContext());
                        if (infos != null && infos.length > 0) {
                            img = infos[0];

                        }
                    }

                    if(img != null){
                        SetBk(img);
                    }
                }
            }
        } else if (siteID == 40) {
            // With null, UpdateBk skips marking items but still refreshes the count and rebuilds
            // the list.
            UpdateBk(null);
        }
    }
}
