/*
 * Runs the create-album screen inside the cloud album page. The constructor reads the user id and
 * access token from the shared static map CloudAlbumPage.mHashMap, and setUi then wires three
 * parts: a list of suggested names, the back button and the name field. Tapping a suggestion fills
 * the field unless that name already exists. Typing a non-empty name brightens the create button
 * and calls createFolderRequest. Leaving goes through clearFrame, which nulls mContext, so the
 * back path hides the keyboard first and only then asks the CloudAlbumPage singleton to pop this
 * frame and reopen the album frame.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.garmevio.credits.Credit;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.storage2.entity.FolderInfo;
import cn.garmevio.system.TagMgr;

import my.zaldeZo.R;

public class CloudAlbumAddAlbumFrame extends CloudAlbumAddAlbumLayout implements CloudAlbumPage.FrameCallBack {

    public CloudAlbumAddAlbumFrame(Context context) {
        super(context);
        // The casts assume both map entries are Strings; the frame keeps its own copies, and
        // clearFrame drops them.
        mUserId = (String) CloudAlbumPage.mHashMap.get("id");
        mAccessToken = (String) CloudAlbumPage.mHashMap.get("token");
    }

    @Override
    public void setUi() {
        createList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                // When the folder list is loaded, the trimmed suggestion is compared against every
                // existing folder name, and any match blocks filling the field.
                if (mFolderInfos != null) {
                    for (int i = 0; i < mFolderInfos.size(); i++) {
                        if (mFolderInfos.get(i).mFolderName.equals(CloudAlbumAddAlbumFrame.this.foldername[position].trim())) {
                            mIsExistence = true;
                        }
                    }
                    if (mIsExistence) {
                        ToastUtils.showToast(mContext, "该相册名已被你使用，要完成创建请修改你输入的相册名");
                        // The flag is reset here so the next tap starts without a stale match.
                        mIsExistence = false;
                    } else {
                        // The text is trimmed and the cursor moved to its end; for example, "Trip
                        // " becomes "Trip" with the cursor at position 4.
                        AlbumName.setText(foldername[position].toString().trim());
                        AlbumName.setSelection(foldername[position].toString().trim().length());
                        AlbumName.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(AlbumName, InputMethodManager.SHOW_FORCED);
                    }
                } else {
                    // Without a loaded folder list there is nothing to compare against, so the
                    // suggestion is used directly.
                    AlbumName.setText(foldername[position].toString().trim());
                    AlbumName.setSelection(foldername[position].toString().trim().length());
                    AlbumName.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(AlbumName, 0);
                }
                // Counted on every tap, including taps rejected as duplicates.
                TongJi2.AddCountByRes(getContext(), R.integer.云相册_相册创建页_快速创建标题);
            }
        });
        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(AlbumName.getWindowToken(), 0);
                // clearFrame nulls mContext, so the keyboard, which needs mContext, is hidden
                // before it and navigation follows after.
                clearFrame();
                CloudAlbumPage.instance.onFrameBack();
                CloudAlbumPage.instance.openAlbumFrame();
            }
        }); Createbtn.setAlpha(0.2f);
        // The starting cap is 99 characters; afterTextChanged swaps in an 8-character filter once
        // the trimmed name grows past 8.
        AlbumName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(99)});
        AlbumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A trimmed length over 8, e.g. 9 characters, shows a warning and installs the
                // tighter filter for later edits.
                if (editable.length() != 0 && AlbumName.getText().toString().trim().length() > 0 && AlbumName.getText().toString().trim().length() > 8) {
                    ToastUtils.showToast(mContext, "相册名字已超过8个字,请您重新命名");
                    AlbumName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                } else if (editable.length() == 0 && AlbumName.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(mContext, "请输入相册名字");
                }
                // Button state depends on the raw length, so a name made only of spaces still
                // counts as non-empty here.
                if (editable.length() == 0) {
                    imageButton.setVisibility(GONE);
                    Createbtn.setAlpha(0.2f);
                    // With an empty field the create button's click only shows a prompt asking for
                    // a name.
                    Createbtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUtils.showToast(mContext, "请输入相册名称");
                        }
                    });
                } else {
                    Createbtn.setAlpha(1.0f);
                    imageButton.setVisibility(VISIBLE);
                    // Runs on every non-empty edit, not once per screen.
                    createFolderRequest();
                }
            }
        });
    }

    @Override
    public void openCloudAlbumInnerPage(FolderInfo tempFolderInfo, boolean fristCreate) {
       CloudAlbumPage.instance.openCloudAlbumInnerPage(tempFolderInfo, fristCreate);
    }

    @Override
    public void comeBackMainPage() {

    }

    @Override
    public void onBackLeft() {

    }

    @Override
    public void creditIncome() {
        // A missing tag means the first-folder credit was never given; setting it afterwards means
        // later folders earn nothing.
        if (TagMgr.GetTagValue(getContext(),"云相册首次新建文件夹")==null) {
            // The credit amount comes from an integer resource and is passed as a string.
            Credit.CreditIncome(getContext(), String.valueOf(getContext().getResources().getInteger(R.integer.积分_云相册新建文件夹)));
            TagMgr.SetTagValue(getContext(),"云相册首次新建文件夹","yes");
        }
    }

    @Override
    public void createAlbumFastTongJi() {
        TongJi2.AddCountByRes(getContext(),R.integer.云相册_相册创建页_创建);
    }

    @Override
    public boolean call() {
        // Reuses the back button's path, so keyboard hiding, cleanup and navigation stay in one
        // place; returning true reports the event handled.
        mBackBtn.callOnClick();
        TongJi2.AddCountByRes(getContext(),R.integer.云相册_相册创建页_返回);
        return true;
    }

    public void clearFrame() {
        mContext=null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mFolderInfos != null) {
            mFolderInfos.clear();
            mFolderInfos=null;
        }
        if(mMainDraw!=null)
        {
            // Only a BitmapDrawable has its bitmap recycled; any other drawable just has its
            // reference dropped.
            if (mMainDraw instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) mMainDraw).getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            else
            {
                mMainDraw=null;
            }
        }
        mUserId=null;
        mAccessToken=null;
    }


}
