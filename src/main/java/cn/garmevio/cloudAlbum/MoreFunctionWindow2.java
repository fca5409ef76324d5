/*
 * Builds a focusable popup from the menu layout, full width and as tall as its content. Each of
 * its four buttons dismisses the popup first and then acts, so the Callback's popupWindowDismiss
 * always comes before that button's own call. Every dialog comes from the dialog helper, which
 * reports openDialog each time it builds one. Rename and delete re-wire that helper's buttons to
 * send AlbumRequest calls. Their answers are sorted by code: 0 is success, 205 goes to
 * functionComeBackMainPage, and anything else, or no answer object, shows a failure toast.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garmevio.apiManage.BaseResponseInfo;
import cn.garmevio.apiManage.RequestCallback;
import cn.garmevio.storage2.AlbumRequest;
import cn.garmevio.storage2.entity.FolderInfo;
import cn.garmevio.widget.AlertDialogV1;

/**
 * The album screen's menu of the older cloud album frames, from its bottom: rename the album, its
 * information, delete it (asked twice), cancel. Its answers go to the Callback, a deleted album to
 * the DeleteCallback (state 0).
 */
public class MoreFunctionWindow2 extends PopupWindow {
    private final Context mContext;
    private final FolderInfo mFolderInfo;
    private final MoreFunctionWindow.Callback mCallback;
    private final String mUserId;
    private final String mAccessToken;
    /**
     * Not final and assigned only through setDeleteCallback; the only place it is read is a
     * successful delete answer, so it has to be set before a delete can succeed.
     */
    private DeleteCallback mDeleteCallback;

    public interface DeleteCallback {
        void call(int state);
    }

    public MoreFunctionWindow2(Context context, FolderInfo folderInfo, MoreFunctionWindow.Callback callback, String userId, String accessToken) {
        // The menu is inflated with no parent, so its size comes from this constructor:
        // MATCH_PARENT width and WRAP_CONTENT height. The final true makes the popup focusable.
        super(LayoutInflater.from(context).inflate(CloudAlbumConfig.layout_cloudalbum_more_window_layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mFolderInfo = folderInfo;
        mCallback = callback;
        mUserId = userId;
        mAccessToken = accessToken;
        // A drawable of color 0 is fully transparent, so only the menu layout's own background
        // shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(CloudAlbumConfig.style_mystyle);
        // PopupWindow calls this on every dismiss, including the dismiss() at the start of each
        // button handler.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mCallback.popupWindowDismiss();
            }
        });
        View menu = getContentView();
        menu.findViewById(CloudAlbumConfig.id_window_rename_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCallback.tongJi("云相册_内页_相册重命名 ");
                rename();
            }
        });
        menu.findViewById(CloudAlbumConfig.id_window_msg_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The information dialog is built with a null name, which hides the edit field.
                // Its title holds the album's name and photo count on two lines, and both of its
                // buttons only close it.
                final AlertDialogV1 dialog = dialog("相册名称: " + mFolderInfo.mFolderName + "\n照片: " + mFolderInfo.mPhotoCount + "张", null);
                dialog.show();
            }
        });
        menu.findViewById(CloudAlbumConfig.id_window_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCallback.tongJi("云相册_内页_删除相册 ");
                askDelete();
            }
        });
        menu.findViewById(CloudAlbumConfig.id_window_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only the cancel button calls Callback.dismiss; the other buttons go on to a
                // dialog instead.
                mCallback.dismiss();
            }
        });
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        mDeleteCallback = deleteCallback;
    }

    /** The rename dialog of the older frames, its title given; its name field shows name, or is hidden with null. */
    private AlertDialogV1 dialog(String title, String name) {
        // The dialog layout is inflated with no parent; the dialog takes it through
        // addContentView.
        View view = LayoutInflater.from(mContext).inflate(CloudAlbumConfig.layout_cloudalbum_rename_dialog_layout, null);
        ((TextView) view.findViewById(CloudAlbumConfig.id_cloudalbum_rename_dialog_txt_title)).setText(title);
        if (name == null) {
            view.findViewById(CloudAlbumConfig.id_rename_edit_layout).setVisibility(View.GONE);
        } else {
            ((EditText) view.findViewById(CloudAlbumConfig.id_rename_edit)).setText(name);
        }
        final AlertDialogV1 dialog = new AlertDialogV1(mContext);
        dialog.addContentView(view);
        // By default both buttons only close the dialog. A caller that needs an action sets a new
        // listener on a button, which replaces this one, because a view keeps only one click
        // listener.
        view.findViewById(CloudAlbumConfig.id_left_text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(CloudAlbumConfig.id_right_text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // openDialog is reported when the dialog is built, before show, for every dialog including
        // the second delete question.
        mCallback.openDialog();
        return dialog;
    }

    private void rename() {
        // The edit field starts with the album's current name.
        final AlertDialogV1 dialog = dialog("修改相册名", mFolderInfo.mFolderName);
        final EditText edit = (EditText) dialog.findViewById(CloudAlbumConfig.id_rename_edit);
        dialog.findViewById(CloudAlbumConfig.id_right_text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so an empty or blank name such as "  " shows a toast, keeps
                // the dialog open and sends no request.
                final String name = edit.getText().toString().trim();
                if (name.length() == 0) {
                    ToastUtils.showToast(mContext, "相册不能为空");
                    return;
                }
                // The dialog stays open while the request runs; it is closed only when the answer
                // comes, whatever that answer is. The two nulls leave the album's other fields out
                // of the update.
                AlbumRequest.updateFolder(mUserId, mAccessToken, mFolderInfo.mFolderId, name, null, null, new Handler(), new RequestCallback<BaseResponseInfo>() {
                    @Override
                    public void callback(BaseResponseInfo info) {
                        dialog.dismiss();
                        // On success the Callback receives the trimmed name that was sent, not the
                        // field's raw text.
                        if (info != null && info.mCode == 0) {
                            ToastUtils.showToast(mContext, "修改成功");
                            mCallback.updateFolder(name);
                        } else if (info != null && info.mCode == 205) {
                            mCallback.functionComeBackMainPage();
                        } else {
                            ToastUtils.showToast(mContext, "修改失败,请重新操作");
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Deleting needs two confirmations; cancelling either dialog only records its statistic and
     * closes that dialog.
     */
    private void askDelete() {
        final AlertDialogV1 first = dialog("确定要删除相册么?", null);
        first.findViewById(CloudAlbumConfig.id_left_text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first.dismiss();
                mCallback.tongJi("相册删除/取消（第一次弹框）");
            }
        });
        first.findViewById(CloudAlbumConfig.id_right_text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first.dismiss();
                mCallback.tongJi("相册删除/确认删除（提示框）");
                // The second dialog is built only after the first one is closed, and building it
                // reports openDialog again.
                final AlertDialogV1 second = dialog("相册里的照片将一并删除", null);
                second.findViewById(CloudAlbumConfig.id_left_text_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        second.dismiss();
                        mCallback.tongJi("相册删除/取消（第二次弹框）");
                    }
                });
                second.findViewById(CloudAlbumConfig.id_right_text_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.tongJi("相册删除/删除相册（提示框）");
                        // The second dialog stays open until the server answers.
                        AlbumRequest.deleteFolder(mUserId, mAccessToken, mFolderInfo.mFolderId, new Handler(), new RequestCallback<BaseResponseInfo>() {
                            @Override
                            public void callback(BaseResponseInfo info) {
                                second.dismiss();
                                if (info != null && info.mCode == 0) {
                                    // A deleted album is reported only to mDeleteCallback, with
                                    // state 0; the menu's Callback is not told.
                                    mDeleteCallback.call(0);
                                } else if (info != null && info.mCode == 205) {
                                    mCallback.functionComeBackMainPage();
                                } else {
                                    ToastUtils.showToast(mContext, "删除失败,请重新操作");
                                }
                            }
                        });
                    }
                });
                second.show();
            }
        });
        // Only the first question is shown here; the second one appears from its confirm button.
        first.show();
    }
}
