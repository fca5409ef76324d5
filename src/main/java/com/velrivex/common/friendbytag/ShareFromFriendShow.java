/*
 * Shows a popup page that fills the layout nv with a shared post's picture, avatar, name, text and
 * QR-code images, renders nv into an off-screen preview bitmap, and on tap renders it again and
 * passes a saved copy to ShareCore for the platform chosen by mIndex. setInfo starts the image
 * loads through setimagedata, which counts each finished or skipped load in download_num; the
 * fourth sets isgetdata. A background thread started in init watches isgetdata and nv's width,
 * then posts one preview render to the main-thread Handler, which also enables the share button.
 * onClose stops that thread, detaches the images and recycles the preview.
 */
package com.velrivex.common.friendbytag;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.friendpage.BitmapUtil;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.share.ShareCore;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.utils.ListViewImgLoader;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.TongJi;

import java.lang.ref.SoftReference;

public class ShareFromFriendShow extends BasePage {

    Context mContext;
    RoundedImageView avater;
    TextView username, text, bottom_txt,text1,text2;
    LinearLayout share,txtbgk;
    ImageView cPic,qr_code_url,app_name,show_pic;
    New_View nv;
    /**
     * Becomes true once the polling thread has posted its render, or when onClose runs; the
     * thread's loop stops on it. Volatile because the poller and the main thread both read and
     * write it.
     */
    volatile boolean isfinish = false;
    /**
     * Set by setimagedata on the fourth counted load and read by the polling thread, hence
     * volatile.
     */
    volatile boolean isgetdata = false;
    /**
     * Keeps the preview snapshot only softly, so onClose recycles it just if it is still
     * reachable.
     */
    SoftReference<Bitmap> bitmap_ref;
    PageDataInfo.OpusInfo minfo;
    ProgressDialog dialog;
    private ListViewImgLoader mLoader = new ListViewImgLoader();
    /**
     * Counts image requests that reached an end in setimagedata: loaded, failed to decode, or
     * skipped for a null URL.
     */
    int download_num =0;
    /**
     * True from a share tap until the loading dialog is dismissed by onStop or an AUTH_FAIL event.
     */
    boolean isSharing = false;

    public ShareFromFriendShow(Context context) {
        super(context);
        mContext=context;
        init();
    }

    public ShareFromFriendShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }

    public ShareFromFriendShow(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        init();
    }
    /**
     * Stores info and the 1-based platform index, then posts the view updates to the main thread.
     * With null info an empty OpusInfo is stored and no image is requested, so download_num never
     * reaches four and the share button stays disabled.
     */
    public void setInfo(PageDataInfo.OpusInfo info, int index)
    {
        if(info != null)
        {
            minfo = info;
            mIndex = index;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setimagedata(minfo.shareInfo.share_img_url,cPic);
                    setimagedata(minfo.shareInfo.avatar,avater);
                    username.setText(minfo.shareInfo.name);
                    text.setText(minfo.shareInfo.content);
                    setimagedata(minfo.shareInfo.qr_code_info.qr_code_url,qr_code_url);
                    setimagedata(minfo.shareInfo.qr_code_info.app_name,app_name);
                    text1.setText(""+minfo.shareInfo.qr_code_info.text1);
                    text2.setText(""+minfo.shareInfo.qr_code_info.text2);
                    // mIndex 1 to 5 selects textArr[mIndex - 1]; any other value, e.g. 0 or 6,
                    // falls back to entry 0.
                    bottom_txt.setText(textArr[mIndex - 1 >= 0 && mIndex - 1 <= textArr.length - 1 ? mIndex - 1 : 0]);
                }
            });

        }
        else
        {
            minfo = new PageDataInfo.OpusInfo();
        }

    }
    Handler mHandler = new Handler();
    int mIndex = 0;
    /**
     * Indexed by mIndex - 1, in the same order as share cases 1 to 5.
     */
    String[] textArr = {"分享到朋友圈","分享到微信好友","分享到新浪微博","分享到QQ好友","分享到QQ空间",};

    void init()
    {

        LayoutInflater inflater=LayoutInflater.from(mContext);
        RelativeLayout layout=(RelativeLayout)inflater.inflate(R.layout.share_from_friend_show,null);
        addView(layout);
        mLoader.setMemoryCacheSize(1024*1024);
        mLoader.setVisibleItemCount(8);
        share= (LinearLayout) layout.findViewById(R.id.share);
        bottom_txt = (TextView) share.findViewById(R.id.bottom_txt);
        // Stays disabled until the polling thread's posted render has built the preview.
        share.setEnabled(false);
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Draws nv again onto a new white bitmap with nv's width and a height of
                // getRealPixel(1336), the same size as the preview.
                Bitmap bmp = Bitmap.createBitmap(nv.getWidth(), Utils.getRealPixel(1336), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                canvas.drawColor(0xffffffff);
                nv.draw(canvas);
                String path = Utils.saveTempImage(bmp);
                Bitmap thumb = com.velrivex.utils.Utils.scaleBitmap(bmp, 150);
                // Recycled only after the temp file and the 150-scaled thumbnail have been taken
                // from it.
                bmp.recycle();

                shareCore = ShareCore.getInstance(getContext());
                shareCore.setOnSendListener(new ShareCore.OnSendListener() {
                    @Override
                    public void onSend(int platformType, boolean result, String msg) {
                        // 2 is the Weibo platform
                        if (platformType == 2) {
                            if (result) {
                                Toast.makeText(getContext(), "分享微博成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "msg:" + msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                dialog = new ProgressDialog(mContext);
                // substring(3) drops the three-character prefix that every textArr entry shares,
                // leaving only the target's name; the index clamp matches the one in setInfo.
                dialog.setMessage("正在加载" + textArr[mIndex - 1 >= 0 && mIndex - 1 <= textArr.length - 1 ? mIndex - 1 : 0].substring(3) + "分享界面...");
                dialog.setCancelable(true);
                dialog.show();
                // Lets onStop or an AUTH_FAIL event dismiss this dialog later.
                isSharing = true;
                switch (mIndex)
                {
                    case 1://朋友圈
                        TongJi.add_using_count_id(R.integer.遇见页_用户秀_点分享_微信朋友圈);
                        shareCore.shareImgToWx(thumb, path, false);
                        break;
                    case 2://好友
                        TongJi.add_using_count_id(R.integer.遇见页_用户秀_点分享_微信好友);
                        shareCore.shareImgToWx(thumb, path, true);
                        break;
                    case 3://微博
                        TongJi.add_using_count_id(R.integer.遇见页_用户秀_点分享_微博);
                        // Sets the caption in a static array on ShareCore before the share call
                        // reads it.
                        ShareCore.WeiboWenAn[0] = "#" + minfo.shareInfo.other_title + "#" + minfo.shareInfo.other_text;
                        shareCore.sharetosinabySSO("", path, 0, null);
                        break;
                    case 4://qq好友
                        TongJi.add_using_count_id(R.integer.遇见页_用户秀_点分享_qq好友);
                        shareCore.shareImgToQQ(path);
                        break;
                    case 5://qq空间
                        TongJi.add_using_count_id(R.integer.遇见页_用户秀_点分享_qq空间);
                        shareCore.sendToPublicQzone(1, path);
                        break;
                    default:
                        break;
                }
                // Case 3 leaves the page open; onActivityResult_2 closes it once ShareCore has the
                // activity result.
                if (mIndex != 3) {
                    CommunityLayout.main.closePopupPage(ShareFromFriendShow.this);
                }
            }
        });
        // WBShareActivity sends AUTH_FAIL when authorization fails; the dialog is dismissed only
        // while a share is running.
        Event.addListener(new Event.OnEventListener() {
            @Override
            public void onEvent(EventId id, Object[] params) {
                if (id == EventId.AUTH_FAIL) {
                    if(isSharing && dialog!=null){
                        dialog.dismiss();
                        isSharing = false;
                    }
                }
            }
        });
        show_pic= (ImageView) layout.findViewById(R.id.show_pic);
        nv= (New_View) layout.findViewById(R.id.nv);
        cPic= (ImageView) nv.findViewById(R.id.pic);
        avater= (RoundedImageView) nv.findViewById(R.id.avater);
        username= (TextView) nv.findViewById(R.id.username);
        text= (TextView) nv.findViewById(R.id.text);
        avater.setOval(true);
        avater.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        qr_code_url= (ImageView) nv.findViewById(R.id.qr_code_url);
        app_name= (ImageView) nv.findViewById(R.id.app_name);
        text1 = (TextView) nv.findViewById(R.id.text1);
        text2 = (TextView) nv.findViewById(R.id.text2);
        txtbgk = (LinearLayout) nv.findViewById(R.id.txtbgk);
        // Loops without sleeping until nv has a width above zero and all four images are counted,
        // then posts one render and ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isfinish) {
                    if (nv != null && nv.getWidth() > 0 && isgetdata) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // onClose may have set nv to null before this posted runnable
                                // runs.
                                if (nv == null) {
                                    return;
                                }
                                Bitmap bmp = Bitmap.createBitmap(nv.getWidth(), Utils.getRealPixel(1336), Bitmap.Config.ARGB_8888);
                                bitmap_ref = new SoftReference<Bitmap>(bmp);
                                Canvas canvas = new Canvas(bitmap_ref.get());
                                canvas.drawColor(0xffffffff);
                                nv.draw(canvas);
                                show_pic.setImageBitmap(bitmap_ref.get());
                                share.setEnabled(true);
                            }
                        });
                        // Set right after posting, so the loop ends and only one render is queued.
                        isfinish = true;
                    }
                }
            }
        }).start();
    }
    /**
     * A null URL starts no load but still counts toward download_num.
     */
    public void setimagedata(final String imgUrl,final ImageView mOpusImage)
    {
        if(imgUrl != null) {
            // The load is keyed by the target view's hashCode and asks for size 640.
            mLoader.loadImage(mOpusImage.hashCode(),imgUrl, 640, new DnImg.OnDnImgListener() {
                @Override
                public void onProgress(String ur, int downloadedSize, int totalSize) {
                }

                @Override
                public void onFinish(String ur, String file, Bitmap bmp) {
                    // Ignores callbacks for a different URL; a failed decode still counts.
                    if (imgUrl.equals(ur)) {
                        if (bmp != null) {
                            mOpusImage.setImageBitmap(bmp);
                        // Only the main picture also yields a blurred, darkened copy used as the
                        // text panel's background.
                        if (imgUrl.equals(minfo.shareInfo.share_img_url)) {
                            BitmapDrawable drawable = new BitmapDrawable(BitmapUtil.getBlurBmpWithColor(bmp,16,0x64000000));
                            txtbgk.setBackgroundDrawable(drawable);
                        }
                        }
                        download_num++;
                        // setInfo requests four images: picture, avatar, QR code and app_name. The
                        // preview waits for all four to finish.
                        if (download_num >= 4) {
                            isgetdata = true;
                        }
                    }
                }
            });
        } else {
            download_num++;
            if (download_num >= 4) {
                isgetdata = true;
            }
        }
    }

    @Override
    public void onStop() {
        // Leaving the page dismisses any loading dialog still shown from a share.
        if(isSharing && dialog!=null){
            dialog.dismiss();
            isSharing = false;
        }
        super.onStop();
    }

    @Override
    public void onClose() {
        // Images are detached from the views before the snapshot is recycled, so no view draws a
        // recycled bitmap. Setting nv to null makes the polling thread's null check fail, and
        // isfinish ends its loop.
        show_pic.setImageBitmap(null);
        cPic.setImageBitmap(null);
        avater.setImageBitmap(null);
        qr_code_url.setImageBitmap(null);
        app_name.setImageBitmap(null);
        isfinish = true;
        nv = null;
        // If the soft reference was already cleared there is nothing to recycle.
        if(bitmap_ref != null && bitmap_ref.get() != null){
            bitmap_ref.get().recycle();
        }
        if(mHandler != null){
            // Drops queued setInfo or preview runnables so none touches the views after close.
            mHandler.removeCallbacksAndMessages(null);
        }
        mLoader.close();
        super.onClose();
    }

    /**
     * Assigned in the share click handler before any platform call is made.
     */
    ShareCore shareCore;

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // ShareCore gets the result first, then the popup closes; this is where the Weibo case is
        // closed.
        shareCore.onActivityResult(requestCode, resultCode, data);
        CommunityLayout.main.closePopupPage(ShareFromFriendShow.this);
        return super.onActivityResult_2(requestCode, resultCode, data);
    }
}
