/*
 * Edits the user's profile: nickname, sex, birthday, city, signature, avatar and a grid of album
 * photos. handleIntent receives a MineInfo under MINE_INFO, and showMineInfo fills the views and
 * rebuilds mediaList, the list shared with the grid adapter. Text fields are edited in child
 * activities started with the request codes below and written back into mineInfo in
 * onActivityResult. Images come through a PublishEntryPopup and are handed to MineUploadPresenter,
 * whose results arrive through the UploadView callbacks. An OK child result or a finished upload
 * sets changed, and only then does onBackPressed return the edited MineInfo.
 */
package com.velrivex.common.minepage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.bean.mine.CityInfo;
import com.velrivex.common.bean.mine.MineInfo;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;
import com.velrivex.common.entrypage.PublishEntryPopup;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.minepage.location.EditCountryActivity;
import com.velrivex.common.minepage.presenter.MineUploadPresenter;
import com.velrivex.common.minepage.presenter.contract.UploadView;
import com.velrivex.common.topicpage.adapter.MineEditAvatarAdapter;
import com.velrivex.ctrls.PopupHelper;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.ctrls.pickerview.PickerDateView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.UserPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人资料
 */
public class MineEditActivity extends BaseActivity implements View.OnClickListener, UploadView {

    // 头像更新 Id
    private final static int MEDIA_UPDATE_AVATAR = 100;
    // 相册图片添加 Id
    final static int MEDIA_UPDATE_MOMENTS = 101;
    // 相册预览返回 Id
    private final static int MEDIA_UPDATE_ADD_TITLE = 102;
    // 昵称更新Id
    private final static int NICK_NAME_UPDATE = 103;
    // 性别更新Id
    private final static int SEX_UPDATE = 104;
    // 地址更新Id
    private final static int LOCATION_UPDATE = 105;
    // 签名更新Id
    private final static int SIGNATURE_UPDATE = 106;

    /**
     * Set to this activity in initView and set to null in onDestroy; most calls below use it, so
     * they assume initView has run.
     */
    Context context;
    private ImageView backView;
    private TextView titleView;
    private ImageView homeIconView;
    ImageView titleBarBgView;

    // 头像图片
    RoundedImageView avatarImage;
    private RoundedImageView preAvatarImage;
    RecyclerView recyclerView;

    // 头像Layout
    private RelativeLayout avatarLayout;
    // 头像图片Layout父布局
    RelativeLayout headLayout;
    // 昵称
    private TextView nicknameText;

    // 性别
    private TextView sexText;

    // 星座
    TextView constellationText;

    // 生日
    TextView birthText;

    // 城市
    private TextView locationText;
    // 态度宣言
    private TextView signatureText;

    // 昵称 Layout
    private LinearLayout nicknameLayout;
    // 性别 Layout
    private LinearLayout sexLayout;
    // 生日 Layout
    private LinearLayout birthLayout;
    // 城市 Layout
    private LinearLayout locationLayout;
    // 态度宣言 Layout
    private LinearLayout signatureLayout;

    /**
     * Built in initData over the same mediaList instance, so the handlers below change mediaList
     * and then notify the adapter to refresh the grid.
     */
    private MineEditAvatarAdapter avatarAdapter;

    /**
     * Set by any RESULT_OK child result and by onMediaUploaded; onBackPressed returns mineInfo to
     * the caller only when it is true.
     */
    boolean changed;
    /**
     * Profile being edited; starts as an empty placeholder from initData and is replaced by the
     * MINE_INFO extra in handleIntent.
     */
    MineInfo mineInfo;
    /**
     * One entry per grid cell. Entries rebuilt from the server album get state 5, images picked
     * here start at 6, and they move to 7 on failure or 9 once saved; entries are matched by
     * img_url or local_img_url.
     */
    ArrayList<UpLoadMediaInfo> mediaList;
    /**
     * Created only in the avatar branch of onActivityResult and dismissed by onAvatarSaved,
     * onAvatarUploadFailed and onAvatarSaveFailed.
     */
    ProgressDialog progressDialog;
    /**
     * Attached to this activity in initPresenter and detached in onDestroy; its results arrive
     * through the UploadView methods below.
     */
    MineUploadPresenter mediaUploader;
    /**
     * Replaced by each showAvatarPicker call; unmatched request codes in onActivityResult go to
     * it, and onDestroy dismisses it.
     */
    PublishEntryPopup avatarPicker;

    private void initPresenter() {
        mediaUploader = new MineUploadPresenter(context);
        mediaUploader.attachView(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_mine_edit;
    }

    /**
     * Relies on initView having run, since avatarAdapter and the layouts are created there; photo
     * actions in the grid go to a PhotoActionListener bound to this activity.
     */
    @Override
    public void initListener() {
        backView.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        avatarAdapter.setListener(new PhotoActionListener(this));
    }

    /**
     * 加载头像
     *
     * @param avatarPath 头像路径
     */
    private void loadAvatar(String avatarPath) {

        // Decodes the image at avatarPath as a bitmap and hands it to a BlurBackgroundTarget bound
        // to this activity; showMineInfo and onAvatarSaved both call this.
        Glide.with(context)
                .load(avatarPath)
                .asBitmap()
                .into(new BlurBackgroundTarget(this));
    }


    /**
     * Must run after recyclerView has been found, because it sets the grid's layout manager and
     * adapter; the placeholder MineInfo keeps userinfo non-null until handleIntent replaces it.
     */
    private void initData() {

        mineInfo = new MineInfo();
        mineInfo.userinfo = new UserInfo();
        mediaList = new ArrayList<UpLoadMediaInfo>();

        // Four columns, with a gap of CommonUtils.scaleWidth(12) added by GridItemDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.addItemDecoration(new GridItemDecoration(CommonUtils.scaleWidth(12)));
        avatarAdapter = new MineEditAvatarAdapter(context, mediaList);
        recyclerView.setAdapter(avatarAdapter);
    }

    /**
     * Finds every view, sizes the header parts with CommonUtils.scaleWidth, then builds the data
     * and the presenter; initListener and showMineInfo both depend on what it sets up.
     */
    @Override
    public void initView() {

        context = this;

        backView = (ImageView) findViewById(R.id.ivBack);
        titleView = (TextView) findViewById(R.id.titleBarTitle);
        homeIconView = (ImageView) findViewById(R.id.ivHomeIcon);
        titleBarBgView = (ImageView) findViewById(R.id.ivTitleBarBg);

        avatarLayout = (RelativeLayout) findViewById(R.id.avatarLayout);

        // The avatar box is a square of scaleWidth(180) placed scaleWidth(100) from the top, and
        // both avatar images get a corner radius of scaleWidth(86).
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarLayout.getLayoutParams();
        params.width = CommonUtils.scaleWidth(180);
        params.height = CommonUtils.scaleWidth(180);
        params.topMargin = CommonUtils.scaleWidth(100);
        avatarLayout.setLayoutParams(params);

        headLayout = (RelativeLayout) findViewById(R.id.headLayout);

        LinearLayout.LayoutParams headLayoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        headLayoutParams.height = CommonUtils.scaleWidth(680);
        headLayout.setLayoutParams(headLayoutParams);


        avatarImage = (RoundedImageView) findViewById(R.id.ivAvatar);
        avatarImage.setCornerRadius(CommonUtils.scaleWidth(86));

        preAvatarImage = (RoundedImageView) findViewById(R.id.ivPreAvatar);
        preAvatarImage.setCornerRadius(CommonUtils.scaleWidth(86));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        RelativeLayout.LayoutParams recyclerViewParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerViewParams.height = CommonUtils.scaleWidth(350);
        recyclerViewParams.bottomMargin = CommonUtils.scaleWidth(20);
        recyclerView.setLayoutParams(recyclerViewParams);

        nicknameText = (TextView) findViewById(R.id.tvNickName);
        nicknameLayout = (LinearLayout) findViewById(R.id.nicknameLayout);

        sexText = (TextView) findViewById(R.id.tvSex);
        sexLayout = (LinearLayout) findViewById(R.id.sexLayout);

        constellationText = (TextView) findViewById(R.id.tvConstellation);
        birthText = (TextView) findViewById(R.id.tvBirth);
        birthLayout = (LinearLayout) findViewById(R.id.birthLayout);

        locationText = (TextView) findViewById(R.id.tvLocation);
        locationLayout = (LinearLayout) findViewById(R.id.locationLayout);

        signatureText = (TextView) findViewById(R.id.tvSignature);
        signatureLayout = (LinearLayout) findViewById(R.id.signatureLayout);

        initData();
        initPresenter();
    }

    /**
     * Handles results only when resultCode is RESULT_OK; the switch picks the branch by request
     * code, and each branch reads its own extra key from data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Set before the switch, so even a result that a branch later drops, such as one whose
            // file is missing, still marks the profile as changed.
            changed = true;
            switch (requestCode) {
                case MEDIA_UPDATE_AVATAR:
                    // Avatar flow: the chosen image path comes back under IMAGE_CLIP_RESULT_KEY,
                    // and nothing further happens unless that file exists.
                    String path = data.getStringExtra("IMAGE_CLIP_RESULT_KEY");

                    boolean isExit = new File(path).exists();
                    if (isExit) {
                        // Cancelable progress dialog shown while the avatar uploads; the avatar
                        // callbacks below dismiss it.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("正在提交修改信息...");
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        UpLoadMediaInfo upLoadMediaInfo = new UpLoadMediaInfo();
                        upLoadMediaInfo.img_url = path;
                        upLoadMediaInfo.local_img_url = path;
                        // isAvatar sends onMediaUploaded to the tip branch instead of
                        // saveCoverSize; IS_NEED_PUBLISH defaults to 0 when absent, and only 1
                        // makes the success tip show.
                        upLoadMediaInfo.isAvatar = true;
                        int is_publish = data.getIntExtra("IS_NEED_PUBLISH", 0);
                        upLoadMediaInfo.publish_show = is_publish;

                        // The media record goes together with the decoded bitmap to
                        // ImageSizeTarget2; this branch does nothing else to start the upload.
                        Glide.with(context)
                                .load(path)
                                .asBitmap()
                                .into(new ImageSizeTarget2(this, upLoadMediaInfo));
                    }

                    break;
                case MEDIA_UPDATE_MOMENTS:
                    // Album flow: same extra key and file check as the avatar branch, but a
                    // missing file returns at once, which here has the same effect as break.
                    String imgPath = data.getStringExtra("IMAGE_CLIP_RESULT_KEY");
                    boolean is_exit = new File(imgPath).exists();

                    if (!is_exit) {
                        return;
                    }

                    // Only local_img_url is set because no server url exists yet;
                    // onMediaUploadFailed and onPhotoSaved therefore find this entry by its local
                    // path.
                    UpLoadMediaInfo upLoadMediaInfo = new UpLoadMediaInfo();
                    upLoadMediaInfo.local_img_url = imgPath;

                    int is_publish = data.getIntExtra("IS_NEED_PUBLISH", 0);
                    upLoadMediaInfo.publish_show = is_publish;

                    upLoadMediaInfo.state = 6;

                    // Ensures mineInfo.photo exists so that onPhotoSaved can later append to its
                    // album.
                    if (mineInfo.photo == null) {
                        mineInfo.photo = new MineInfo.PhotoInfo();
                    }

                    // The entry is added and shown before its upload finishes, then the file is
                    // decoded for ImageSizeTarget2 as in the avatar branch.
                    mediaList.add(upLoadMediaInfo);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    Glide.with(context).load(imgPath).asBitmap().into(new ImageSizeTarget2(this, upLoadMediaInfo));

                    break;
                case MEDIA_UPDATE_ADD_TITLE:

                    // Index of the previewed album image, -1 when the extra is missing; it must
                    // fall inside mediaList, so for example index 3 with 3 entries is dropped.
                    int index = data.getIntExtra("index", -1);

                    if (index == -1 || mediaList.size() <= index) {
                        return;
                    }

                    // Passes the server url of that entry to the presenter's saveCover.
                    mediaUploader.saveCover(mediaList.get(index).img_url);
                    break;
                case NICK_NAME_UPDATE:
                    // Nickname, sex and signature all come back under STRING_VALUE, the same key
                    // used to pass the current value in onClick.
                    String value = data.getStringExtra("STRING_VALUE");
                    nicknameText.setText(value);
                    mineInfo.userinfo.nickname = value;
                    break;
                case SEX_UPDATE:
                    String sexValue = data.getStringExtra("STRING_VALUE");
                    sexText.setText(sexValue);
                    mineInfo.userinfo.sex = sexValue;
                    break;
                case LOCATION_UPDATE:
                    CityInfo cityInfo = (CityInfo) data.getSerializableExtra("CITYINFO");
                    // Shows the hint string when no city or an empty name comes back, yet mineInfo
                    // is updated whenever cityInfo is non-null, even with an empty name.
                    String cityValue = cityInfo != null && !TextUtils.isEmpty(cityInfo.location_name) ? cityInfo.location_name : getString(R.string.mine_edit_location_hint);
                    locationText.setText(cityValue);
                    if (cityInfo != null) {
                        mineInfo.userinfo.location_name = cityInfo.location_name;
                        mineInfo.userinfo.location_id = cityInfo.location_id;
                    }
                    break;
                case SIGNATURE_UPDATE:
                    String signatureValue = data.getStringExtra("STRING_VALUE");
                    // An empty signature shows the placeholder text, while the empty value itself
                    // is still stored in mineInfo.
                    signatureText.setText(TextUtils.isEmpty(signatureValue) ? mineInfo.userinfo.signature_placeholder : signatureValue);
                    mineInfo.userinfo.signature = signatureValue;
                    break;
                // Any other request code is passed on to avatarPicker with the same arguments if
                // one has been created.
                default:
                    if (avatarPicker != null) {
                        avatarPicker.onActivityResult(requestCode, resultCode, data);
                    }
            }
        }

    }

    /**
     * Logs the back click, then sets the edited MineInfo under MINE_INFO as the result only if
     * changed is set; otherwise it finishes without setting a result here.
     */
    @Override
    public void onBackPressed() {
        CircleShenCeStat.onClickEvent(context, R.string.个人资料_我的_个人资料页面_点击返回);
        if (changed) {
            setResult(Activity.RESULT_OK, getIntent().putExtra("MINE_INFO", mineInfo));
        }
        finish();
    }

    /**
     * Routes each click by comparing the view with the stored fields; the text rows open their
     * edit activity with the current value under STRING_VALUE and a request code that
     * onActivityResult maps back to the field.
     */
    @Override
    public void onClick(View view) {
        if (view == backView) {
            onBackPressed();
        } else if (view == avatarLayout) {
            CircleShenCeStat.onClickEvent(context, R.string.个人资料_我的_个人资料页面_点击头像);
            // Request code 100 makes the chosen image return to the avatar branch of
            // onActivityResult.
            showAvatarPicker(MEDIA_UPDATE_AVATAR);
        } else if (view == nicknameLayout) {
            CircleShenCeStat.onClickEvent(context, R.string.个人资料_我的_个人资料页面_点击昵称);
            Intent intent = new Intent(this, EditNickNameActivity.class);
            intent.putExtra("STRING_VALUE", mineInfo.userinfo.nickname);
            startActivityForResult(intent, NICK_NAME_UPDATE);
        } else if (view == sexLayout) {
            CircleShenCeStat.onClickEvent(context, R.string.个人资料_我的_个人资料页面_点击性别);
            Intent intent = new Intent(this, EditSexActivity.class);
            intent.putExtra("STRING_VALUE", mineInfo.userinfo.sex);
            startActivityForResult(intent, SEX_UPDATE);
        } else if (view == locationLayout) {
            CircleShenCeStat.onClickEvent(context, R.string.个人资料_我的_个人资料页面_点击城市);
            Intent intent = new Intent(this, EditCountryActivity.class);
            intent.putExtra("STRING_VALUE", mineInfo.userinfo.location_name);
            startActivityForResult(intent, LOCATION_UPDATE);
        } else if (view == birthLayout) {
            CircleShenCeStat.onClickEvent(context, R.string.个人资料_我的_个人资料页面_点击生日);
            PickerDateView picker = new PickerDateView(context);
            // Starts the picker at the stored birthday only when a year is set and is not "0", and
            // month and day must then parse as integers; otherwise it opens on 1996-1-1.
            if (mineInfo != null && mineInfo.userinfo != null && !TextUtils.isEmpty(mineInfo.userinfo.birthday_year) && !"0".equals(mineInfo.userinfo.birthday_year)) {
                picker.setCyclic(false).setDate(Integer.parseInt(mineInfo.userinfo.birthday_year), Integer.parseInt(mineInfo.userinfo.birthday_month), Integer.parseInt(mineInfo.userinfo.birthday_day));
            } else {
                picker.setCyclic(false).setDate(1996, 1, 1);//默认时间
            }
            // The picker is shown in a PopupHelper that also receives its view action callbacks,
            // and the chosen date goes to a BirthdayPickListener bound to this activity.
            PopupHelper helper = new PopupHelper(this);
            picker.setOnDateSetListener(new BirthdayPickListener(this));
            picker.setOnViewActionCallBack(helper);
            helper.showWithDefaultAnim(view, picker);
        } else if (view == signatureLayout) {
            CircleShenCeStat.onClickEvent(context, R.string.个人资料_我的_个人资料页面_点击态度宣言);
            Intent intent = new Intent(this, EditSignatureActivity.class);
            intent.putExtra("STRING_VALUE", mineInfo.userinfo.signature);
            startActivityForResult(intent, SIGNATURE_UPDATE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Detaches the presenter, dismisses any picker, clears Glide's memory cache and sets context
     * to null, so anything that uses context after this sees null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaUploader.detachView();
        if (avatarPicker != null) {
            avatarPicker.dismiss();
        }
        Glide.get(context).clearMemory();
        context = null;
    }

    /**
     * Avatar upload and save failures only close the progress dialog, which is still null when no
     * avatar upload has started.
     */
    @Override
    public void onAvatarUploadFailed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAvatarSaveFailed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 选择头像
     *
     * @param select_media_type 请求码
     */
    final void showAvatarPicker(int select_media_type) {
        // A new popup on each call, set to choose at most one image and no video;
        // select_media_type goes to the ImageUploadCallback together with this activity.
        avatarPicker = new PublishEntryPopup(context);

        avatarPicker.setChooseMax(1);
        avatarPicker.setChooseModel(0);
        avatarPicker.setPublishType(3);
        avatarPicker.setChooseVideo(false);
        avatarPicker.setResultListener(new ImageUploadCallback(this, select_media_type));
        avatarPicker.show(getContentView());
    }

    /**
     * 跳转到相册预览
     *
     * @param position position
     */
    final void openAlbumPreview(int position) {
        // Does nothing unless mineInfo, its photo and its album all exist; the album strings are
        // copied into an array for the IMAGE_LIST parameter.
        if (mineInfo != null && mineInfo.photo != null && mineInfo.photo.album != null) {
            String[] imgs = new String[mineInfo.photo.album.size()];
            for (int i = 0; i < mineInfo.photo.album.size(); i++) {
                imgs[i] = mineInfo.photo.album.get(i);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("IMAGE_LIST", imgs);
            params.put("POSITION", position);
            params.put("HAS_TITLE", true);
            // Request code 102 equals MEDIA_UPDATE_ADD_TITLE, the onActivityResult branch that
            // reads the returned index.
            ActivityLoader.startActivityForResult(context, "1000001", params, 102);
        }
    }

    /**
     * Sets state 7 on the first entry whose img_url equals url and refreshes only that cell; url
     * must be non-null.
     */
    @Override
    public void onPhotoFailed(String url) {
        for (int i = 0; i < mediaList.size(); i++) {
            UpLoadMediaInfo media = mediaList.get(i);
            if (url.equals(media.img_url)) {
                media.state = 7;
                mediaList.set(i, media);
                recyclerView.getAdapter().notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes the first entry whose img_url equals url from mediaList and the same index from
     * mineInfo.photo.album, so both lists are expected to line up.
     */
    @Override
    public void onPhotoDeleted(String url) {
        for (int i = 0; i < mediaList.size(); i++) {
            UpLoadMediaInfo media = mediaList.get(i);
            if (url.equals(media.img_url)) {
                mediaList.remove(i);
                mineInfo.photo.album.remove(i);
                //先移除所有数据,使list只显示头像
                String avatarUrl = mineInfo.photo.album_mixed.get(0);
                mineInfo.photo.album_mixed.clear();
                mineInfo.photo.album_mixed.add(avatarUrl);
                mineInfo.photo.album_mixed.addAll(mineInfo.photo.album);
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * 上传完成：头像直接提示，相册图片保存宽高
     *
     * @param media
     */
    @Override
    public void onMediaUploaded(UpLoadMediaInfo media) {
        // Album images have their url, local path, width, height and publish flag saved through
        // saveCoverSize; avatars only show the success tip, and only when publish_show is 1.
        changed = true;
        if (media.isAvatar) {
            if (media.publish_show == 1) {
                showTips("发布成功");
            }
        } else {
            mediaUploader.saveCoverSize(media.img_url, media.local_img_url, media.width, media.height, media.publish_show);
        }
    }

    /**
     * Reads the profile passed under MINE_INFO and displays it; the views from initView must
     * already exist.
     */
    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        mineInfo = (MineInfo) intent.getSerializableExtra("MINE_INFO");
        showMineInfo(mineInfo);
    }

    /**
     * Returns at once on null; the user fields and the photo section are each filled only when
     * that part is present.
     */
    public void showMineInfo(MineInfo mineInfo) {
        if (mineInfo == null) {
            return;
        }
        if (mineInfo.userinfo != null) {
            nicknameText.setText(mineInfo.userinfo.nickname);
            // An empty sex shows a default resource string instead.
            sexText.setText(TextUtils.isEmpty(mineInfo.userinfo.sex) ? getString(R.string.edit_user_info_page_birthday_default_text) : mineInfo.userinfo.sex);
            // Birthday and constellation are shown only when month and day are non-empty; for
            // example year 1996, month 3, day 8 shows 1996-3-8 and the constellation for March 8,
            // so month and day must be numeric.
            if (!TextUtils.isEmpty(mineInfo.userinfo.birthday_month) && !TextUtils.isEmpty(mineInfo.userinfo.birthday_day)) {
                birthText.setText(mineInfo.userinfo.birthday_year + "-" + mineInfo.userinfo.birthday_month + "-" + mineInfo.userinfo.birthday_day);
                constellationText.setText(CommonUtils.getConstellation(Integer.parseInt(mineInfo.userinfo.birthday_month), Integer.parseInt(mineInfo.userinfo.birthday_day)));
            }
            signatureText.setText(TextUtils.isEmpty(mineInfo.userinfo.signature) ? mineInfo.userinfo.signature_placeholder  : mineInfo.userinfo.signature);
            locationText.setText(mineInfo.userinfo.location_name);
        }

        if (mineInfo.photo != null) {
            loadAvatar(mineInfo.photo.avatar);
            mediaList.clear();
            // Rebuilds mediaList from the server album, so album must be non-null whenever photo
            // is; each entry gets its img_url and state 5.
            for (int i = 0; i < mineInfo.photo.album.size(); i++) {
                UpLoadMediaInfo media = new UpLoadMediaInfo();
                media.img_url = mineInfo.photo.album.get(i);
                media.state = 5;
                mediaList.add(media);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 上传失败
     *
     * @param media
     */
    @Override
    public void onMediaUploadFailed(UpLoadMediaInfo media) {
        // Shows a short tip, then puts the failed record with state 7 into the slot whose
        // local_img_url matches and refreshes only that cell.
        DialogUtils.showShortTips(context, "网络君已阵亡");
        for (int i = 0; i < mediaList.size(); i++) {
            UpLoadMediaInfo info = mediaList.get(i);
            if (media.local_img_url.equals(info.local_img_url)) {
                media.state = 7;
                mediaList.set(i, media);
                recyclerView.getAdapter().notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Appends the saved url to the album, creating the list if needed; mineInfo.photo must already
     * exist, which the album branch of onActivityResult ensures.
     */
    @Override
    public void onPhotoSaved(String url, String local_url) {
        if (mineInfo.photo.album == null) {
            mineInfo.photo.album = new ArrayList<String>();
        }
        mineInfo.photo.album.add(url);
        for (int i = 0; i < mediaList.size(); i++) {
            UpLoadMediaInfo media = mediaList.get(i);
            // The entry is found by local path because new album entries have no img_url; it moves
            // to state 9, and the tip shows when publish_show is 1.
            if (local_url.equals(media.local_img_url)) {
                media.state = 9;
                mediaList.set(i, media);
                recyclerView.getAdapter().notifyItemChanged(i);
                if (media.publish_show == 1) {
                    showTips("发布成功");
                }
                break;
            }
        }
    }


    /**
     * 头像更新完成
     *
     * @param local_url
     * @param avatarUrl
     */
    @Override
    public void onAvatarSaved(String local_url, String avatarUrl) {
        // Closes the progress dialog and displays avatarUrl, but stores local_url as the avatar,
        // in slot 0 of album_mixed and in UserPrefs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        loadAvatar(avatarUrl);
        if (mineInfo.photo == null) {
            mineInfo.photo = new MineInfo.PhotoInfo();
        }
        mineInfo.photo.avatar = local_url;
        if (mineInfo.photo.album_mixed == null) {
            mineInfo.photo.album_mixed = new ArrayList<String>();
        }
        // Slot 0 is replaced rather than inserted, keeping the avatar-first layout that
        // onPhotoDeleted rebuilds.
        if (mineInfo.photo.album_mixed.isEmpty()) {
            mineInfo.photo.album_mixed.add(local_url);
        } else {
            mineInfo.photo.album_mixed.set(0, local_url);
        }
        UserPrefs.setUserIcon(this, local_url);
    }

    /**
     * 消息
     *
     * @param text
     */
    @Override
    public void showTips(String text) {
        DialogUtils.showShortTips(context, text);
    }

    /** Server messages from the upload presenter show as tips too. */
    @Override
    public void showToast(String msg) {
        showTips(msg);
    }
}
