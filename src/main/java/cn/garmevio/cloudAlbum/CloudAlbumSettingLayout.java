/*
 * Inflates the settings page into this frame, keeps its views in protected fields and then leaves
 * filling them to the subclass. The constructor does nothing but store the context, so init must
 * run before any view field is used. The subclass supplies setUi and also onBackLeft and
 * openTransportList for the back button and the transport list's entry.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The settings screen of the older cloud album frames: the user's avatar and name, the storage
 * used of the most allowed, the transport list's entry and the Wi-Fi only switch.
 */
public abstract class CloudAlbumSettingLayout extends FrameLayout {
    protected Context mContext;
    protected String mUserId;
    protected String mAccessToken;
    protected View mSetttingPage;
    protected ProgressBar mVolumeProgressBar;
    protected TextView mTextUsedVolume;
    protected TextView mTextMaxVolume;
    protected TextView mUserName;
    protected View mSettingTransportlist;
    protected View mSettingBackBtn;
    protected CompoundButton mToggleBtn;

    /**
     * Inflates nothing; every view field stays null until init runs.
     */
    public CloudAlbumSettingLayout(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Inflating with attachToRoot true returns this frame itself, so each findViewById on
     * mSetttingPage searches the page just attached. setUi is called last so that the subclass
     * finds every view field already assigned.
     */
    void init() {
        mSetttingPage = LayoutInflater.from(getContext()).inflate(CloudAlbumConfig.layout_cloudalbum_setting_layout, this, true);
        mVolumeProgressBar = (ProgressBar) mSetttingPage.findViewById(CloudAlbumConfig.id_volumeprogressbar);
        mTextUsedVolume = (TextView) mSetttingPage.findViewById(CloudAlbumConfig.id_text_usedvolume);
        mTextMaxVolume = (TextView) mSetttingPage.findViewById(CloudAlbumConfig.id_text_maxvolume);
        mUserName = (TextView) mSetttingPage.findViewById(CloudAlbumConfig.id_setting_peoplename);
        mSettingTransportlist = mSetttingPage.findViewById(CloudAlbumConfig.id_transportlist);
        mSettingBackBtn = mSetttingPage.findViewById(CloudAlbumConfig.id_left_btn);
        mToggleBtn = (CompoundButton) mSetttingPage.findViewById(CloudAlbumConfig.id_toggle_btn);
        setUi();
    }

    /**
     * Runs once per init, after the page's views are looked up.
     */
    public abstract void setUi();

    protected abstract void onBackLeft();

    protected abstract void openTransportList();
}
