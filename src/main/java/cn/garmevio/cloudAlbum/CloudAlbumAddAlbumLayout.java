/*
 * Builds the create-album screen into this FrameLayout and leaves its look and navigation to
 * subclasses through abstract hooks. init inflates the layout, fills the list with the fixed quick
 * titles, wires the clear button, then calls setUi. createFolderRequest wires the create button,
 * which checks the name locally and sends it with mUserId and mAccessToken; this class never
 * assigns those, so they must be set before a tap. The server's reply is routed to
 * comeBackMainPage, to creditIncome then openCloudAlbumInnerPage, or to a message.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.garmevio.apiManage.RequestCallback;
import cn.garmevio.storage2.AlbumRequest;
import cn.garmevio.storage2.entity.FolderInfo;
import cn.garmevio.storage2.entity.FolderListInfo;

import java.util.List;

/**
 * The create screen of the older cloud album frames: a name typed or picked from the quick titles,
 * made into an album on the album server, which then opens.
 */
public abstract class CloudAlbumAddAlbumLayout extends FrameLayout {
    protected Context mContext;
    protected String mUserId;
    protected String mAccessToken;
    protected Handler mHandler = new Handler();
    /**
     * Read only for the duplicate-name check; null skips it.
     */
    protected List<FolderInfo> mFolderInfos;
    protected Drawable mMainDraw;
    protected boolean mIsExistence;
    /**
     * Only labels for createList; no item handler is set on the list here.
     */
    protected final String[] foldername = {"我的旅行", "美食", "家人", "宠物", "自拍"};
    protected EditText AlbumName;
    protected View mBackBtn;
    protected View Createbtn;
    protected View imageButton;
    protected ListView createList;

    public CloudAlbumAddAlbumLayout(Context context) {
        super(context);
        mContext = context;
    }

    /** Shows the screen; folderInfos are the albums that the user has (their names are taken). */
    void init(List<FolderInfo> folderInfos) {
        mFolderInfos = folderInfos;
        // Attached to this layout, so the views are looked up inside it.
        View page = LayoutInflater.from(getContext()).inflate(CloudAlbumConfig.layout_cloudalbum_create_new_album_edit, this, true);
        mBackBtn = page.findViewById(CloudAlbumConfig.id_left_btn);
        AlbumName = (EditText) page.findViewById(CloudAlbumConfig.id_rename_edit);
        Createbtn = page.findViewById(CloudAlbumConfig.id_right_createbtn);
        imageButton = page.findViewById(CloudAlbumConfig.id_cleantextbtn);
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumName.setText("");
            }
        });
        createList = (ListView) page.findViewById(CloudAlbumConfig.id_create_list);
        // Each title is bound into the item layout's id_choosefoldername text view.
        createList.setAdapter(new ArrayAdapter<>(getContext(), CloudAlbumConfig.layout_cloudalbum_create_new_album_item, CloudAlbumConfig.id_choosefoldername, foldername));
        // Called last, so subclasses find every view already looked up.
        setUi();
    }

    public abstract void setUi();

    public abstract void openCloudAlbumInnerPage(FolderInfo tempFolderInfo, boolean fristCreate);

    public abstract void comeBackMainPage();

    public abstract void onBackLeft();

    /** The credits for a first album. */
    public abstract void creditIncome();

    public abstract void createAlbumFastTongJi();

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(AlbumName.getWindowToken(), 0);
    }

    /** The create button makes the album of the name typed, unless the user has one of that name. */
    protected void createFolderRequest() {
        // Only installs the handler; until this runs the create button has no listener from this
        // class.
        Createbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of spaces counts as empty and outer spaces never reach the
                // comparison or the server.
                String name = AlbumName.getText().toString().trim();
                if (name.length() == 0) {
                    ToastUtils.showToast(getContext(), "请输入相册名称");
                    return;
                }
                // Exact, case-sensitive match against the user's album names.
                for (int i = 0; mFolderInfos != null && i < mFolderInfos.size(); i++) {
                    if (name.equals(mFolderInfos.get(i).mFolderName)) {
                        ToastUtils.showToast(getContext(), "该相册名已被你使用，要完成创建请修改你输入的相册名");
                        return;
                    }
                }
                hideKeyboard();
                // Runs before the request is sent, whatever its outcome.
                createAlbumFastTongJi();
                AlbumRequest.createFolder(mUserId, mAccessToken, name, mHandler, new RequestCallback<FolderListInfo>() {
                    @Override
                    public void callback(FolderListInfo info) {
                        // A null reply is taken as a network failure.
                        if (info == null) {
                            ToastUtils.showToast(getContext(), "网络请求失败,请检查网络");
                        } else if (info.mCode == 205) {
                            comeBackMainPage();
                        } else if (info.mCode == 0 && !info.mFolderInfos.isEmpty()) {
                            creditIncome();
                            CloudAlbumPage.instance.onFrameBack();
                            openCloudAlbumInnerPage(info.mFolderInfos.get(0), true);
                        } else {
                            ToastUtils.showToast(getContext(), "创建失败,请重新操作");
                        }
                    }
                });
            }
        });
    }
}
