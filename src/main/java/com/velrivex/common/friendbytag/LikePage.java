/*
 * Fills a centred column with a round picture, a line of text and two text buttons; setdata
 * supplies the matched user's id, name, picture and an optional background. The picture downloads
 * through mDnImg and shows only if the finished download is the one requested; the message button
 * loads the chat page for that id and the local user, then swaps this popup for it. onClose stops
 * the downloader.
 */
package com.velrivex.common.friendbytag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.common.chatpage.ChatPage;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;

/**
 * The mutual match that CupidMatchPage opens (page 1280311): the matched user's picture and name
 * over the page's background, a button that opens the chat with that user, and one that goes back
 * to the cards.
 */
public class LikePage extends BasePage {
    private final RoundedImageView mPic;
    private final TextView mText;
    private final DnImg mDnImg = new DnImg();
    private String mUid, mNickname;

    public LikePage(Context context) {
        super(context);
        // Backdrop used until setdata gives a background picture.
        setBackgroundColor(0xCC000000);
        // Clickable so touches on the backdrop are consumed here rather than reaching the page
        // underneath.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        mPic = new RoundedImageView(context);
        mPic.setOval(true);
        mPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        box.addView(mPic, new LinearLayout.LayoutParams(Utils.getRealPixel2(240), Utils.getRealPixel2(240)));
        mText = new TextView(context);
        mText.setTextColor(0xffffffff);
        mText.setTextSize(18);
        mText.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(60));
        box.addView(mText);
        box.addView(button("发消息", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUid and mNickname come from setdata, so this button opens the right chat only
                // after setdata has run.
                ChatPage chatPage = (ChatPage) PageLoader.loadPage(1280127, getContext());
                String nickname = Configure.getNickname();
                // The local user's nickname falls back to a fixed placeholder when Configure has
                // none.
                chatPage.setUserId(mUid, Configure.getLoginUid(), mNickname, TextUtils.isEmpty(nickname) ? "本机昵称" : nickname);
                // Closes this popup first, then opens the chat as a new popup.
                CommunityLayout.main.closePopupPage(LikePage.this);
                CommunityLayout.main.popupPage(chatPage);
            }
        }));
        box.addView(button("继续看看", new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityLayout.main.closePopupPage(LikePage.this);
            }
        }));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(box, params);
    }

    private TextView button(String text, OnClickListener l) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xffffffff);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, Utils.getRealPixel2(24), 0, Utils.getRealPixel2(24));
        button.setOnClickListener(l);
        return button;
    }

    /** isFollow: whether the user already follows the match; bgk: the background (may be null). */
    public void setdata(boolean isFollow, String uid, final String img, Bitmap bgk, String nickname) {
        mUid = uid;
        mNickname = nickname;
        // With isFollow true the line gains an already-following note after the mutual-like text.
        mText.setText("你和" + nickname + "互相喜欢" + (isFollow ? "，已关注" : ""));
        // A null bgk keeps the backdrop colour set in the constructor.
        if (bgk != null) {
            setBackgroundDrawable(new BitmapDrawable(getResources(), bgk));
        }
        mDnImg.dnImg(img, 468, new DnImg.OnDnImgListener() {
            @Override
            public void onFinish(String url, String file, Bitmap bmp) {
                // Only a non-null bitmap for the same address as this request is shown; a null img
                // never shows a picture.
                if (img != null && img.equals(url) && bmp != null) {
                    mPic.setImageBitmap(bmp);
                }
            }

            @Override
            public void onProgress(String url, int loaded, int total) {
            }
        });
    }

    @Override
    public void onClose() {
        mDnImg.stopAll();
        super.onClose();
    }
}
