/*
 * Builds a full-screen form for creating a new cloud album: the user types a name, or taps one of
 * four preset rows to fill it in, then taps the action bar's right button. That tap trims the name
 * and rejects it when empty or already in the caller's list; otherwise it shows a progress dialog
 * and passes a new CloudAlbum to CloudAlbumController. The outcome arrives later through
 * NotificationCenter, where this view registers at construction, and the handler closes the
 * progress dialog and shows the result. clearPage unregisters those observers, hides the keyboard
 * and returns control to CloudAlbumPage, and the back button, onBackCall and the success dialog's
 * buttons all call it.
 */
package cn.garmevio.cloudAlbum.page.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.cloudAlbum.page.CloudAlbumPage;
import cn.garmevio.cloudAlbum.page.controller.CloudAlbumController;
import cn.garmevio.cloudAlbum.page.controller.NotificationCenter;
import cn.garmevio.cloudAlbum.page.model.CloudAlbum;
import cn.garmevio.cloudAlbum.page.widget.actionbar.ActionBar;
import cn.garmevio.cloudAlbum.page.widget.dialogLayout.NotificationDialogView;
import cn.garmevio.credits.Credit;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.AlertDialogV1;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

/**
 * Implements NotificationDelegate to receive the create success and failure events, and
 * FrameCallBack so the hosting page can route a system back press to onBackCall.
 */
public class CreateAlbumLayout extends LinearLayout implements NotificationCenter.NotificationDelegate, CloudAlbumPage.FrameCallBack {

    /**
     * Both limits go to CommonUtils.MyTextWatcher, which calls OutOfBounds when the input passes
     * them.
     */
    public static final int MAX_WORD_NUM = 16;
    public static final int MAX_BYTE_NUM = 30;

    private ActionBar actionBar;
    private EditText createAlbumEditText;
    private ImageView clearAlbumNameBtn;
    private FrameLayout inputFieldContainer;
    private TextView indicationText;
    /**
     * Assigned only when a create request starts, and cancelled by either notification handler.
     */
    private ProgressDialog mDialog;
    private String userId;
    private String accessToken;
    // 用于显示超出字数限制提示
    private Toast mWordBoundTip;

    /**
     * The caller's existing album names, held by reference and used only for the exact-match
     * duplicate check on the trimmed input.
     */
    private ArrayList<String> albumNameList;

    /**
     * Quick-create presets, one CommonMenuItem row each, in this order.
     */
    final String[] albumNameArray = {"美食", "旅行相册", "购物", "社交头像"};

    /**
     * Order matters: the views must exist before initData and the observers, and the observers are
     * registered last, so results can only arrive once the layout is fully built.
     */
    public CreateAlbumLayout(Context context, ArrayList<String> albumNameList) {
        super(context);
        this.albumNameList = albumNameList;
        initUi(context);
        initData();
        addNotification();
    }

    private void initUi(Context context) {
        setOrientation(VERTICAL);
        // A clickable root consumes taps on empty areas, so they don't reach views underneath this
        // page.
        setClickable(true);
        setBackgroundColor(Color.parseColor("#f0f0f0"));
        // Title
        actionBar = new ActionBar(context);

        actionBar.setUpTitle("新建相册");
        actionBar.setUpRightTextBtn(context, "创建");
        actionBar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPage();
            }
        });

        actionBar.setOnRightTextButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs before any validation, so the one-time credit is granted on the first tap
                // of the button whatever the name turns out to be.
                creditIncome();

                hideKeyboard();

                String inputAlbumName = createAlbumEditText.getText().toString().trim();
                // Example: "   " trims to "" and shows the empty-name toast, while " 美食 " trims to
                // "美食" and shows the duplicate dialog if that exact string is in albumNameList.
                if (inputAlbumName.length() > 0) {
                    if (albumNameList.contains(inputAlbumName)) {
                        final AlertDialogV1 dialogV1 = new AlertDialogV1(v.getContext());
                        NotificationDialogView notificationDialogView = new NotificationDialogView(v.getContext());
                        notificationDialogView.setLeftButtonText("取消");
                        notificationDialogView.setRightButtonText("确认");
                        notificationDialogView.setNotificationMessage("该相册名已被你使用，" + System.getProperty("line.separator") + "要完成创建请修改你输入的相册名");
                        notificationDialogView.setClickButtonBackgroundResId(R.drawable.beauty_cloudalbum_item_background);
                        // Both buttons only close the dialog, leaving the text in place so the
                        // user can edit it.
                        notificationDialogView.setOnLeftButtonClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogV1.cancel();
                            }
                        });
                        notificationDialogView.setOnRightButtonClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogV1.cancel();
                            }
                        });
                        dialogV1.addContentView(notificationDialogView);
                        dialogV1.show();
                    } else {
                        // Not cancelable, so the spinner stays up until didReceivedNotification
                        // cancels it on success or failure.
                        mDialog = ProgressDialog.show(context, "云相册", "正在创建");
                        mDialog.setCancelable(false);
                        createCloudAlbumOnServer(createAlbumEditText.getText().toString());
                    }
                } else {
                    Toast.makeText(v.getContext(), "输入的名字不能为空", Toast.LENGTH_SHORT).show();
                }


            }
        });

        LinearLayout.LayoutParams actionBarParamsLL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(actionBar, actionBarParamsLL);

        inputFieldContainer = new FrameLayout(context);
        inputFieldContainer.setFocusable(false);
        inputFieldContainer.setFocusableInTouchMode(false);
        // The container can't take focus, and FOCUS_AFTER_DESCENDANTS lets the EditText inside
        // claim focus first.
        inputFieldContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        LayoutParams inputFieldContainerParamsLL = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(88));
        inputFieldContainerParamsLL.topMargin = ShareData.PxToDpi_xhdpi(30);
        inputFieldContainer.setBackgroundColor(Color.WHITE);
        addView(inputFieldContainer, inputFieldContainerParamsLL);

        FrameLayout.LayoutParams createAlbumEditTextParamsFL = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        createAlbumEditText = new EditText(context);
        createAlbumEditText.setHint("输入新相册的名字");
        createAlbumEditText.setFocusable(true);
        createAlbumEditText.setFocusableInTouchMode(true);
        createAlbumEditText.requestFocus();
        createAlbumEditText.setPadding(ShareData.PxToDpi_xhdpi(30), 0, 0, 0);
        setCursorDrawableColor(createAlbumEditText, Color.parseColor("#32bea0"));
        // Clearing the EditText background removes its default underline, leaving only the
        // container's white strip.
        createAlbumEditText.setBackgroundDrawable(null);
        inputFieldContainer.addView(createAlbumEditText, createAlbumEditTextParamsFL);
        // The anonymous subclass keeps the watcher's limit checks via super, then shows the clear
        // button after any edit. clearAlbumNameBtn is assigned further down, which is fine because
        // the watcher fires only on later edits.
        createAlbumEditText.addTextChangedListener(new CommonUtils.MyTextWatcher(MAX_WORD_NUM, MAX_BYTE_NUM, new CommonUtils.TextWatcherCallback() {
            @Override
            public void OutOfBounds() {
                // One Toast is created lazily and reused, so repeated overflows re-show the same
                // tip instead of stacking new ones. clearPage cancels it.
                if (mWordBoundTip == null) {
                    mWordBoundTip = Toast.makeText(PocoCamera.main, "超出字数限制", Toast.LENGTH_SHORT);
                }
                mWordBoundTip.show();
            }
        }) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                clearAlbumNameBtn.setVisibility(VISIBLE);
            }
        });

        clearAlbumNameBtn = new ImageView(context);
        FrameLayout.LayoutParams clearAlbumNameBtnParamsFL = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        clearAlbumNameBtn.setImageResource(R.drawable.beauty_cloudalbum_delete_background);
        clearAlbumNameBtn.setVisibility(View.INVISIBLE);
        inputFieldContainer.addView(clearAlbumNameBtn, clearAlbumNameBtnParamsFL);
        clearAlbumNameBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the watcher, which makes the button visible again, so the
                // INVISIBLE call must come after it.
                createAlbumEditText.setText("");
                clearAlbumNameBtn.setVisibility(View.INVISIBLE);
            }
        });

        indicationText = new TextView(context);
        LinearLayout.LayoutParams indicationTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicationTextParams.leftMargin = ShareData.PxToDpi_xhdpi(30);
        indicationTextParams.topMargin = ShareData.PxToDpi_xhdpi(90);
        indicationText.setText("快速创建相册");
        indicationText.setTextColor(Color.parseColor("#acacac"));
        indicationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        addView(indicationText, indicationTextParams);

        LinearLayout.LayoutParams menuItemContainerParamsLL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        menuItemContainerParamsLL.topMargin = ShareData.PxToDpi_xhdpi(18);
        LinearLayout menuItemContainer = new LinearLayout(context);
        menuItemContainer.setOrientation(VERTICAL);
        addView(menuItemContainer, menuItemContainerParamsLL);

        LinearLayout.LayoutParams menuItemParamsLL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        List<String> asList = Arrays.asList(albumNameArray);
        for (String name : asList) {
            // Only the last preset gets a bottom divider. With four unique names, indexOf gives 0
            // to 3, and only index 3 equals size() - 1 = 3. Duplicate names would all take the
            // index of their first occurrence.
            final CommonMenuItem menuItem = new CommonMenuItem(context, asList.indexOf(name) == asList.size() - 1);
            menuItem.setBackgroundResource(R.drawable.beauty_cloudalbum_item_background);
            menuItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Filling the field goes through the text watcher like typing, and moving the
                    // selection to the end puts the cursor after the inserted name.
                    createAlbumEditText.setText(menuItem.getAlbumName());
                    createAlbumEditText.setSelection(createAlbumEditText.length());
                }
            });
            menuItem.setAlbumName(name);
            menuItemContainer.addView(menuItem, menuItemParamsLL);
        }
    }

    public void initData() {
        // createCloudAlbumOnServer runs Integer.parseInt on userId, so the map's "id" entry must
        // be a decimal string.
        userId = (String) CloudAlbumPage.mHashMap.get("id");
        accessToken = (String) CloudAlbumPage.mHashMap.get("token");
    }

    /**
     * Fire-and-forget: the request's result is delivered only through the CREATE_ALBUM_SUCCESS or
     * CREATE_ALBUM_FAULURE notification.
     */
    public void createCloudAlbumOnServer(String albumName) {
        CloudAlbum album = new CloudAlbum();
        album.setUserId(Integer.parseInt(userId));
        album.setAlbumName(albumName);
        album.setAccessToken(accessToken);
        // A new album starts with a photo count of "0" and an empty cover URL.
        album.setPhotoCount("0");
        album.setAlbumCoverUrl("");
        CloudAlbumController.getInstacne().createCloudAlbum(album);
    }

    @Override
    public boolean onBackCall() {
        // A system back press follows the same path as the action bar's back button.
        clearPage();
        return true;
    }

    public void setCursorDrawableColor(EditText editText, int color) {
        try {
            // Reflection reads TextView's private cursor drawable resource id and its editor
            // object, then replaces the editor's mCursorDrawable with two copies of that drawable
            // tinted by SRC_IN. Any Throwable is swallowed, so if a field is missing the default
            // cursor simply stays.
            Field fCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursorDrawable = editor.getClass().getDeclaredField(
                    "mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources()
                    .getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources()
                    .getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }


    @Override
    public void didReceivedNotification(int id, final Object... args) {
        // Results may be posted off the main thread, so each branch hops to the UI thread with
        // runOnUiThread. This needs getContext() to be an Activity, and the success branch expects
        // args[0] to be the created CloudAlbum.
        if (id == NotificationCenter.CREATE_ALBUM_SUCCESS) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Expects the progress dialog from the create button, the only place mDialog
                    // is assigned.
                    mDialog.cancel();
                    final CloudAlbum cloudAlbum = (CloudAlbum) args[0];
                    // The album list page is updated before the dialog appears, so it already has
                    // the new album whichever button the user picks.
                    CloudAlbumPage.instance.updateCloudAlbumCoverPageAfterCreateAlbum(cloudAlbum);

                    final AlertDialogV1 alertDialogV1 = new AlertDialogV1(getContext());

                    NotificationDialogView notificationDialogView = new NotificationDialogView(getContext());
                    notificationDialogView.setNotificationMessage(" 新建相册成功 " + System.getProperty("line.separator") + "马上回去上传照片吧");
                    notificationDialogView.setLeftButtonText("回首页");
                    notificationDialogView.setClickButtonBackgroundResId(R.drawable.beauty_cloudalbum_item_background);
                    // "回首页" only closes the dialog and leaves this page.
                    notificationDialogView.setOnLeftButtonClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogV1.cancel();
                            clearPage();
                        }
                    });
                    notificationDialogView.setOnRightButtonClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogV1.cancel();
                            // "好" opens the new album's inner page first and then removes this
                            // page.
                            CloudAlbumPage.instance.openCloudAlbumInnerPage(cloudAlbum, true);
                            clearPage();
                        }
                    });
                    notificationDialogView.setRightButtonText("好");

                    alertDialogV1.addContentView(notificationDialogView);
                    alertDialogV1.show();
                }
            });
        } else if (id == NotificationCenter.CREATE_ALBUM_FAULURE) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the page stays open with its text, so the user can retry after
                    // the spinner is dismissed.
                    Toast.makeText(getContext(), "创建相册失败", Toast.LENGTH_SHORT).show();
                    mDialog.cancel();
                }
            });
        }
    }

    /**
     * Registers for both result ids. It must be paired with removeNotification, or the center
     * keeps delivering events to a page that is gone.
     */
    private void addNotification() {
        NotificationCenter.getInstance().addObserver(CreateAlbumLayout.this, NotificationCenter.CREATE_ALBUM_SUCCESS);
        NotificationCenter.getInstance().addObserver(CreateAlbumLayout.this, NotificationCenter.CREATE_ALBUM_FAULURE);
    }

    private void removeNotification() {
        NotificationCenter.getInstance().removeObserver(CreateAlbumLayout.this, NotificationCenter.CREATE_ALBUM_SUCCESS);
        NotificationCenter.getInstance().removeObserver(CreateAlbumLayout.this, NotificationCenter.CREATE_ALBUM_FAULURE);
    }

    private void clearPage() {
        // Observers are removed first, so no create result can reach this view after it starts
        // leaving.
        removeNotification();
        hideKeyboard();
        CloudAlbumPage.instance.onFrameBack(CreateAlbumLayout.this);
        // Cancelling and dropping the reused toast keeps a pending overflow tip from showing after
        // the page closes.
        if (mWordBoundTip != null) {
            mWordBoundTip.cancel();
            mWordBoundTip = null;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the soft keyboard unconditionally for this view's window token.
        imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
    }

    /**
     * One quick-create row: a thin top divider, a fixed-height title with left padding, and an
     * optional bottom divider that closes off the last row. Only the (Context, boolean)
     * constructor builds these child views.
     */
    private static class CommonMenuItem extends LinearLayout {
        private TextView title;
        private TextView topLine;
        private TextView bottomLine;

        public CommonMenuItem(Context context, boolean isLastLine) {
            super(context);
            setOrientation(VERTICAL);
            initView(context, isLastLine);
        }

        public CommonMenuItem(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CommonMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Heights come from ShareData.PxToDpi_xhdpi, 1 for each divider and 86 for the title, so
         * consecutive rows share a single top divider.
         */
        private void initView(Context context, boolean isLastLine) {
            LinearLayout.LayoutParams topLineParamsLL;
            topLine = new TextView(context);
            topLine.setBackgroundColor(Color.GRAY);
            topLineParamsLL = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(1));
            addView(topLine, topLineParamsLL);

            title = new TextView(context);
            LayoutParams titleParamsLL = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(86));
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setPadding(ShareData.PxToDpi_xhdpi(30), 0, 0, 0);
            addView(title, titleParamsLL);

            if (isLastLine) {
                bottomLine = new TextView(context);
                bottomLine.setBackgroundColor(Color.GRAY);
                LinearLayout.LayoutParams bottomLineParamsLL = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(1));
                addView(bottomLine, bottomLineParamsLL);
            }
        }

        public void setAlbumName(CharSequence title) {
            // A null title is ignored and the previous text stays.
            if (title != null) {
                this.title.setText(title);
            }
        }

        public String getAlbumName() {
            // Returns the visible title text, which the row's click handler copies into the input
            // field.
            return this.title.getText().toString();
        }
    }

    /**
     * 相册创建积分获取
     */
    public void creditIncome() {

        // A missing tag means the first-creation credit was never granted. The amount is read from
        // an integer resource and passed as a string, then the tag is set to "yes" so later calls
        // skip the grant.
        String value = TagMgr.GetTagValue(getContext(), "云相册首次新建文件夹");
        if (value == null) {
            Credit.CreditIncome(getContext(), String.valueOf(getContext().getResources().getInteger(R.integer.积分_云相册新建文件夹)));
            TagMgr.SetTagValue(getContext(), "云相册首次新建文件夹", "yes");
        }

    }

}
