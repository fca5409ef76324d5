/*
 * Runs a form for entering a new delivery address, or editing one passed in the arguments, then
 * sends it to the server and copies the saved values into static DeliverUser fields. The area
 * picker is filled from a city JSON read either from app files or from bundled assets. A server
 * version check may download a newer JSON, which is used the next time the form loads. Text, focus
 * and tag callbacks validate the fields and keep the save button and default switch in step.
 * onCreateView must build the views and picker before city data is parsed, and onStart fills the
 * form once after that.
 */
package com.elnenor.beautymall.ui.fragments.placeAnOrder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.myorder.AddressCodeVersion;
import com.elnenor.beautymall.bean.placeorder.AddressList;
import com.elnenor.beautymall.bean.placeorder.DeliverUser;
import com.elnenor.beautymall.bean.placeorder.ProvienceCity;
import com.elnenor.beautymall.bean.shopbag.AddressAdd;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.shopbag.PlaceOrderActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.BMTextUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.httphelper.MyOrderHttpHelper;
import com.elnenor.beautymall.utils.httphelper.PlaceOrderHttpHelper;
import com.elnenor.beautymall.views.TipsLayout;
import com.elnenor.beautymall.views.TipsView;
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment is itself the listener for clicks, focus, text edits, tag checks and picker events,
 * so each callback tells its sources apart by view id.
 */
public class DeliveryAddressFragment extends BeautyMallBaseFragment implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener, TipsView.TipsCheckChangeListener, OptionsPickerView.OnOptionsSelectListener, OnDismissListener {
    public static final String TAG = "DeliveryAddressFragment";
    private ImageView backView;
    private TextView titleView;
    private TextView areaView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText detailEdit;
    private TipsView homeTips;
    private TipsView schoolTips;
    private TipsView companyTips;
    private TipsView othersTips;
    private FrameLayout setDefaultLayout;
    private TextView saveButton;
    private OptionsPickerView pickerView;
    /**
     * Sent with every save as an int through Integer.parseInt, so it must stay a numeric string;
     * submitAddress also needs it to be non-empty.
     */
    String postCode = "123456";
    private SlideInPopup shopBagDialog;
    private View dialogView;
    private TextView dialogConfirmView;
    private TextView dialogCancelView;
    /**
     * Source of the checked label tag; onClick and onActivityBackPress read it into label before
     * comparing or saving.
     */
    private TipsLayout tipsLayout;
    private ImageView switchTrickView;
    private ImageView switchThumbView;
    private LayoutInflater inflater;
    /**
     * Set once the user goes back or discards; afterwards length toasts and focus-loss validation
     * stay silent, so no toasts pop up while the screen closes.
     */
    private boolean isLeaving;
    private boolean isVersionChecked;
    /**
     * Becomes true only after parseCityData has filled the picker; until then a tap on the area
     * row shows a loading toast instead of the picker.
     */
    private boolean isAreaLoaded;
    /**
     * Holds the isReadSP flag that tells initData to read city data from the downloaded file
     * rather than from assets.
     */
    private SharedPreferences cityBasePrefs;
    private SharedPreferences addressVersionPrefs;
    String receiverName;
    String receiverPhone;
    /**
     * Ids set either from the edited address or from a picker choice, and sent as-is to the add or
     * update request.
     */
    int cityId;
    int districtId;
    /**
     * 详细地址
     */
    String detailAddress;
    int provinceId;
    /**
     * Trimmed text of the area row at save time; the placeholder prompt value means no area was
     * chosen.
     */
    String areaText;
    /**
     * provinceList, cityList and districtList are parallel picker columns indexed
     * [province][city][district]; parseCityData rebuilds them and onOptionsSelect reads them with
     * the picker's three indexes.
     */
    private List<ProvienceCity.DataBean> provinceList = new ArrayList<>();
    private List<List<ProvienceCity.DataBean.ChildrenBeanX>> cityList = new ArrayList<>();
    private List<List<List<ProvienceCity.DataBean.ChildrenBeanX.ChildrenBean>>> districtList = new ArrayList<>();
    /**
     * Parsed province tree kept so selectPickerOptions can search it by id when an existing area
     * is shown.
     */
    private List<ProvienceCity.DataBean> provinceData;
    /**
     * Picker column indexes last matched by selectPickerOptions; they keep their old values when
     * an id is not found.
     */
    private int selectedProvince, selectedCity, selectedDistrict;
    /**
     * Set by fetchAddressVersion during onCreateView so that the next onStart fills the form once,
     * after all views and listeners exist.
     */
    private boolean needRestore;
    /**
     * origArea, origPhone, origName and origDetail are a snapshot taken in initData, before
     * restoreFormData runs; isAddressChanged compares against it when creating a new address.
     */
    private CharSequence origArea;
    private String origPhone;
    private String origName;
    private String origDetail;
    /**
     * Address being edited, taken from the AddressEdit argument; null means a new address is being
     * created, and that choice drives saving, restoring and change detection.
     */
    private AddressList.DataBean editAddress;
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * Selected tag text, or null when no tag is checked; sent as the label with the address.
     */
    private String label;

    /**
     * Reads the city JSON from app-specific external storage. If the file is missing, readTextFile
     * returns null, Gson yields null and parseCityData returns without touching the picker.
     */
    private void loadCityFromFile() {
        // Can be null when external storage is unavailable, and then nothing is loaded.
        File privatePublicDir = activity.getExternalFilesDir(null);
        if (privatePublicDir != null) {
            String privatePublicRoot = privatePublicDir.getAbsolutePath();
            File jsonFile = new File(privatePublicRoot, "city.json");
            String jsonPath = jsonFile.getAbsolutePath();
            String cityDataJson = readTextFile(jsonPath);
            ProvienceCity cityData = (new Gson()).fromJson(cityDataJson, ProvienceCity.class);
            parseCityData(cityData);
        }
    }

    /**
     * Builds the three-column area picker with this fragment as the select listener; the initial
     * selection comes from the index fields, which are still zero when initViews calls this.
     */
    private void initPicker() {
        pickerView = new OptionsPickerView.Builder(activity, this)
                .setTitleText("")
                .setContentTextSize(15)
                .setDividerColor(Color.GRAY)
                .setSelectOptions(selectedProvince, selectedCity, selectedDistrict)
                .setBgColor(getResources().getColor(R.color.bm_color_f5f5f5))
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(getResources().getColor(R.color.bm_color_666666))
                .setSubmitColor(getResources().getColor(R.color.bm_color_666666))
                .setTextColorCenter(Color.GRAY)
                .isCenterLabel(false)
                .setLineSpacingMultiplier(2)
                .build();
        // The library's own submit and cancel buttons are looked up by its ids so their text size
        // can match the app's dimension.
        Button confirm = (Button) pickerView.findViewById(com.bigkoo.pickerview.R.id.btnSubmit);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x30));
        Button btnCancel = (Button) pickerView.findViewById(com.bigkoo.pickerview.R.id.btnCancel);
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x30));
    }

    /**
     * Returns true when the form differs from its starting state. For a new address that state is
     * the initData snapshot with the switch off and no label; for an edit it is the values stored
     * in editAddress.
     */
    private boolean isAddressChanged() {
        // These hold the current screen values despite the orig prefix; the stored originals are
        // the fields without the Text suffix.
        String origAreaText = areaView.getText().toString();
        String origPhoneText = phoneEdit.getText().toString();
        String origNameText = nameEdit.getText().toString();
        String origDetailText = detailEdit.getText().toString();
        boolean oldStatus;
        if (editAddress == null) {
            // The default switch state lives in the layout's tag as a Boolean, so the tag must be
            // set (restoreFormData does this) before the cast runs.
            oldStatus = origNameText.equals(origName) && origPhoneText.equals(origPhone)
                    && origAreaText.equals(origArea) && origDetailText.equals(origDetail)
                    && !(boolean) setDefaultLayout.getTag() && label == null;
            BLog.d(TAG, "isOpreated: " + origNameText + "\t" + origName + "\n" +
                    origPhoneText + "\t" + origPhone + "\n" +
                    origAreaText + "\t" + origArea + "\n" +
                    origDetailText + "\t" + origDetail + "\n" +
                    setDefaultLayout.getTag() + "\t" + false + "\n" +
                    label + "\t" + null + "\t" + oldStatus);
        } else {
            String oldName = editAddress.getContactUser();
            String oldPhone = editAddress.getContactPhone();
            // Built like the area row text; for example names "A", "B" and null give "ABnull",
            // which becomes "AB" and so matches a row showing only two levels.
            String oldArea = (editAddress.getProvinceName() + editAddress.getCityName() + editAddress.getDistrictName())
                    .replace("null", "").trim();
            String oldDetail = editAddress.getAddress();
            String oldLabel = editAddress.getLabel();
            boolean oldDefault = editAddress.getDefaultFlag();
            oldStatus = origNameText.equals(oldName) && origPhoneText.equals(oldPhone)
                    && origAreaText.equals(oldArea) && origDetailText.equals(oldDetail)
                    && (boolean) setDefaultLayout.getTag() == oldDefault
                    && BMTextUtils.isEqule(oldLabel, label);
            BLog.d(TAG, "isOpreated: " + origNameText + "\t" + oldName + "\n" +
                    origPhoneText + "\t" + oldPhone + "\n" +
                    origAreaText + "\t" + oldArea + "\n" +
                    origDetailText + "\t" + oldDetail + "\n" +
                    setDefaultLayout.getTag() + "\t" + oldDefault + "\n" +
                    label + "\t" + oldLabel + "\n" + oldStatus);
        }
        // oldStatus means nothing differs, so it is inverted to report a change.
        return !oldStatus;
    }

    /**
     * Requires exactly 11 characters: a 1, one character from the bracketed class, then nine
     * digits. For example "13800000000" passes and a 10-digit number fails.
     */
    private boolean isPhoneValid() {
        Pattern phone = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
        Matcher matcher = phone.matcher(phoneEdit.getText());
        return matcher.matches();
    }

    /**
     * Reads the downloaded city-data version; when none has been stored it falls back to 2, so the
     * server version must be higher than that to trigger a download.
     */
    private long getLocalAddressVersion() {
        SharedPreferences userPreference = activity.getSharedPreferences("addressVersion", Activity.MODE_PRIVATE);
        return userPreference.getLong("addressVersion", 2);
    }

    /**
     * Shared by the name, phone and detail fields, so the 60-character cap applies to whichever
     * one changed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int editEnd = s.toString().length();
        // Pasting 65 characters deletes indexes 60 to 65; the delete calls this method again with
        // length 60, which then passes the check.
        if (s.toString().length() > 60 && !isLeaving) {
            ToastUtil.singleToastMove(activity.getApplication(), "详细地址描述信息不得多于60个\n字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            s.delete(60, editEnd);
        }
        // The save button is enabled only when name, phone and detail are non-empty and an area
        // other than the prompt text is shown.
        boolean isNamePhoneEmpty = nameEdit.getText().toString().equals("") ||
                phoneEdit.getText().toString().equals("") ||
                detailEdit.getText().toString().equals("") || areaView.getText().equals("请点击选择");
        saveButton.setEnabled(!isNamePhoneEmpty);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Hardware back: with changes, the discard dialog is toggled, so a second back press while it
     * is open closes it instead of leaving; without changes the base class handles the back press.
     */
    @Override
    public void onActivityBackPress(boolean onPressed) {
        hideKeyboard(phoneEdit);
        // label is refreshed from the tag group first because isAddressChanged compares it.
        label = tipsLayout.getCheckedLable();
        if (isAddressChanged()) {
            if (shopBagDialog.isShowing()) {
                shopBagDialog.hide();
            } else {
                shopBagDialog.show();
            }
        } else {
            super.onActivityBackPress(onPressed);
        }
    }

    /**
     * Focus-loss check that only shows a toast; saving repeats the checks in saveAddress and
     * submitAddress.
     */
    private void checkDetailAddress() {
        String detailName = detailEdit.getText().toString();
        if (detailName.length() > 60) {
            ToastUtil.singleToastMove(getActivity().getApplication(), "详细地址描述信息不得多于60个\n字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
        } else if (containsInvalidChar(detailName)) {
            ToastUtil.singleToastMove(getActivity().getApplication(), "详细地址描述信息不得包含特殊字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
        }
    }

    private void checkPhone() {
        if (!isPhoneValid()) {
            ToastUtil.singleToastMove(activity.getApplication(), getString(R.string.bm_phone_num_not_corrcet), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
        }
    }

    /**
     * Limits the name to 15 characters and rejects punctuation or symbols; like the other focus
     * checks, it only warns and blocks nothing.
     */
    private void checkName() {
        String nameText = nameEdit.getText().toString();
        if (nameText.length() > 15) {
            ToastUtil.singleToastMove(activity.getApplication(), "收货人至多15个字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
        } else if (containsPunctuation(nameText)) {
            ToastUtil.singleToastMove(activity.getApplication(), "收货人不得包含特殊字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
        }
    }

    @Override
    public void onClick(View view) {
        // Read before any branch so both saving and change detection use the tag checked right
        // now.
        label = tipsLayout.getCheckedLable();
        if (view.getId() == R.id.txt_address_save_use) {
            saveAddress(view, true);
        } else if (view.getId() == R.id.txt_delivery_address_area) {
            // The picker is usable only once parseCityData has run; when an area id is already
            // set, the picker's selection is first moved to it.
            if (isAreaLoaded) {
                if (provinceId != 0) {
                    selectPickerOptions(provinceData);
                }
                pickerView.show();
                hideKeyboard(areaView);
            } else {
                ToastUtil.singleToastMove(activity.getApplication(), "正在加载地区数据,请稍后", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            }
        } else if (view.getId() == R.id.img_mall_toolbar_back) {
            hideKeyboard(view);
            if (isAddressChanged()) {
                // The dialog is attached to rootView, so it is shown only while the fragment still
                // has a view.
                if (getView() != null) {
                    shopBagDialog.show();
                }
            } else {
                // isLeaving is set after goBack so any focus loss that follows does not trigger
                // validation toasts.
                goBack();
                isLeaving = true;
            }
        } else if (view.getId() == R.id.txt_cancel_dialog_shop_bag) {
            shopBagDialog.hide();
            goBack();
            isLeaving = true;
        } else if (view.getId() == R.id.txt_confirm_dialog_shop_bag) {
            shopBagDialog.hide();
            saveAddress(view, false);
        } else if (view.getId() == R.id.fl_address_set_default) {
            boolean switchStatus = (boolean) setDefaultLayout.getTag();
            setDefaultLayout.setTag(!switchStatus);
            updateDefaultSwitch(!switchStatus);
        }
    }

    /**
     * The switch is drawn as two images, track and thumb, each swapped between on and off
     * drawables.
     */
    private void updateDefaultSwitch(boolean isOpened) {
        switchTrickView.setImageResource(isOpened ? R.drawable.bm_btn_switch_on_01 : R.drawable.bm_btn_switch_off_01);
        switchThumbView.setImageResource(isOpened ? R.drawable.bm_btn_switch_on_02 : R.drawable.bm_btn_switch_off_02);
    }

    /**
     * Trims and caches the form values in fields, rejects names over 15 or details over 60
     * characters, then hands off to submitAddress, which reads those fields.
     */
    private void saveAddress(View view, boolean shouldUpdateAddressInfo) {
        hideKeyboard(view);
        /**
         * 收货人*/
        receiverName = nameEdit.getText().toString().trim();
        /**
         * 收货人电话*/
        receiverPhone = phoneEdit.getText().toString().trim();
        detailAddress = detailEdit.getText().toString().trim();
        areaText = areaView.getText().toString().trim();
        if (receiverName.length() > 15) {
            ToastUtil.singleToastMove(activity.getApplication(), "收货人至多15个字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            return;
        } else if (detailAddress.length() > 60) {
            ToastUtil.singleToastMove(activity.getApplication(), "详细地址描述信息不得多于60个\n字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            return;
        }
        submitAddress(shouldUpdateAddressInfo);
    }

    /**
     * Validation order is: required fields, name punctuation, phone pattern, detail characters;
     * the first failure shows a toast and stops. The empty-field branch reports only the first
     * missing field.
     */
    private void submitAddress(boolean shouldUpdateAddressInfo) {
        if (receiverName.length() > 0 && receiverPhone.length() > 0 && detailAddress.length() > 0
                && postCode.length() > 0 && !areaText.equals("请点击选择")) {
            if (containsPunctuation(receiverName)) {
                ToastUtil.singleToastMove(activity.getApplication(), "收货人不得包含特殊字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                return;
            }
            if (!isPhoneValid()) {
                ToastUtil.singleToastMove(activity.getApplication(), getString(R.string.bm_phone_num_not_corrcet), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                return;
            } else if (containsInvalidChar(detailAddress)) {
                ToastUtil.singleToastMove(getActivity().getApplication(), "详细地址描述信息不得包含特殊字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                return;
            }
            // Sets a flag on the hosting activity before the request is sent; getActivity may be
            // null after detaching, hence the check.
            PlaceOrderActivity placeOrderActivity = (PlaceOrderActivity) getActivity();
            if (placeOrderActivity != null) {
                placeOrderActivity.fromPasswordSet = true;
            }

            if (editAddress != null) {
                long addressId = editAddress.getId();
                // Without a logged-in user id no request is sent and no message is shown; the id
                // string must parse as a long.
                if (BeautyUser.userId != null) {
                    updateAddress(shouldUpdateAddressInfo, addressId, receiverName, receiverPhone, provinceName, cityName, districtName
                            , provinceId, cityId, districtId, Integer.parseInt(postCode), detailAddress, Long.parseLong(BeautyUser.userId), label, (boolean) setDefaultLayout.getTag() ? 1 : 0);
                }
            } else {
                if (BeautyUser.userId != null) {
                    saveNewAddress(shouldUpdateAddressInfo, receiverName, receiverPhone, provinceName, cityName, districtName
                            , provinceId, cityId, districtId, Integer.parseInt(postCode), detailAddress, Long.parseLong(BeautyUser.userId), label, (boolean) setDefaultLayout.getTag() ? 1 : 0);
                }
            }
        } else {
            if (receiverName.length() == 0) {
                ToastUtil.singleToastMove(activity.getApplication(), getString(R.string.bm_name_empty), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            } else if (receiverPhone.length() == 0) {
                ToastUtil.singleToastMove(activity.getApplication(), getString(R.string.bm_phone_empty), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            } else if (areaText.equals("请点击选择")) {
                ToastUtil.singleToastMove(activity.getApplication(), getString(R.string.bm_area_empty), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            } else if (detailAddress.length() == 0) {
                ToastUtil.singleToastMove(activity.getApplication(), getString(R.string.bm_address_detail_empty), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            } else if (postCode.length() == 0) {
                ToastUtil.singleToastMove(activity.getApplication(), getString(R.string.bm_post_code_empty), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            }
        }
    }

    /**
     * Hides the soft keyboard for the window holding the given view; any attached view works.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Stops at the first char isInvalidChar rejects, so an empty string returns false.
     */
    public boolean containsInvalidChar(String str) {
        int strLength = str.length();
        for (int i = 0; i < strLength; i++) {
            if (isInvalidChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测是否有emoji表情
     */
    private boolean isInvalidChar(char source) {
        // Accepts tab, newline, carriage return, printable ranges and the private-use to 0xFFFD
        // range; each char is a single UTF-16 unit, so both halves of an emoji's surrogate pair
        // (0xD800 to 0xDFFF) are rejected.
        return !(source == 0x0 ||
                source == 0x9 ||
                source == 0xA ||
                source == 0xD ||
                (source >= 0x20 && source <= 0xD7FF) ||
                (source >= 0xE000 && source <= 0xFFFD) ||
                (source >= 0x10000 && source <= 0x10FFFF));
    }

    /**
     * find() succeeds on any Unicode punctuation or symbol char anywhere in the string, so "a.b"
     * and "a+b" are both rejected, while letters in any script pass.
     */
    private boolean containsPunctuation(String str) {
        String regEx = "([\\p{P}|\\p{S}])";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused across view recreation, but the init steps below still run
        // every time.
        if (rootView == null) {
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.fragment_deliver_address_bm, container, false);
        }
        // initViews must come first because it builds the picker, which initData fills through
        // parseCityData; readArguments comes last, after the city data has been parsed.
        initViews();
        initData();
        initListener();
        initDialog();
        fetchAddressVersion();
        readArguments();
        return rootView;
    }

    /**
     * Copies ids and names from the edited address into the fields that saving and
     * selectPickerOptions use, and shows a first area text; restoreFormData later replaces that
     * text with the names.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("AddressEdit")) {
                editAddress = (AddressList.DataBean) args.getSerializable("AddressEdit");
            }
            if (editAddress != null) {
                provinceId = editAddress.getProvince();
                cityId = editAddress.getCity();
                districtId = editAddress.getDistrict();
                provinceName = editAddress.getProvinceName();
                cityName = editAddress.getCityName();
                districtName = editAddress.getDistrictName();
                String addressText = editAddress.getProvinceName() + editAddress.getCity() + editAddress.getDistrictName();
                areaView.setText(addressText.replace(" ", "").replace("null", ""));
            }
        }
        // The button starts enabled only when arguments exist; after that afterTextChanged
        // decides.
        saveButton.setEnabled(args != null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once per onCreateView, because fetchAddressVersion sets the flag there and it is
        // cleared here.
        if (needRestore) {
            needRestore = false;
            restoreFormData();
        }
    }

    /**
     * With an edited address, the fields, area text, default switch and matching tag are filled
     * from it; otherwise the form is reset to empty values, the grey prompt and the switch off.
     */
    private void restoreFormData() {
        if (editAddress != null) {
            String name, phone, detail;
            name = editAddress.getContactUser();
            phone = editAddress.getContactPhone();
            String province = editAddress.getProvinceName();
            String city = editAddress.getCityName();
            String area = editAddress.getDistrictName();
            detail = editAddress.getAddress();
            label = editAddress.getLabel();
            nameEdit.setText(name);
            phoneEdit.setText(phone);
            detailEdit.setText(detail);
            areaView.setText((province + city + area).replace("null", ""));
            areaView.setTextColor(getResources().getColor(R.color.bm_color_666666));
            boolean isDefault = editAddress.getDefaultFlag();
            setDefaultLayout.setTag(isDefault);
            updateDefaultSwitch(isDefault);
            // The three fixed labels check their own tags; any other text is written into the
            // custom tag.
            if (!TextUtils.isEmpty(label)) {
                if (label.equals("学校")) {
                    schoolTips.setCheck(true);
                } else if (label.equals("家")) {
                    homeTips.setCheck(true);
                } else if (label.equals("公司")) {
                    companyTips.setCheck(true);
                } else {
                    othersTips.setState(TipsView.mTipsViewState.NORMAL);
                    othersTips.setText(label);
                    othersTips.setCheck(true);
                    // The custom tag widens from the x140 dimension to x160 when its text is
                    // longer than four characters; for example a five-character label gets x160.
                    othersTips.setWidth((int) getResources().getDimension(label.length() > 4 ? R.dimen.x160 : R.dimen.x140));
                    ViewGroup.LayoutParams layoutParams = othersTips.getLayoutParams();
                    layoutParams.width = (int) getResources().getDimension(label.length() > 4 ? R.dimen.x160 : R.dimen.x140);
                    othersTips.setLayoutParams(layoutParams);
                }
            }
            Log.i(TAG, "recoveryData: " + isDefault);
        } else {
            nameEdit.setText("");
            phoneEdit.setText("");
            detailEdit.setText("");
            areaView.setText("请点击选择");
            areaView.setTextColor(getResources().getColor(R.color.bm_color_999999));
            setDefaultLayout.setTag(false);
            updateDefaultSwitch(false);
        }
    }

    /**
     * Fallback city source bundled in the APK, read as UTF-8; lines are joined without separators,
     * which the JSON parser ignores. Any read error is printed and leaves the picker empty.
     */
    private void loadCityFromAssets() {
        try {
            InputStream is = activity.getAssets().open("city.json");
            StringBuilder json = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line;
            while ((line = rd.readLine()) != null) {
                json.append(line);
            }
            rd.close();
            String cityDataJson = json.toString();
            ProvienceCity cityData = (new Gson()).fromJson(cityDataJson, ProvienceCity.class);
            parseCityData(cityData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        titleView = rootView.findViewById(R.id.txt_mall_toolbar_title);
        backView = rootView.findViewById(R.id.img_mall_toolbar_back);
        nameEdit = rootView.findViewById(R.id.edt_delivery_address_name);
        phoneEdit = rootView.findViewById(R.id.edt_delivery_address_telnum);
        detailEdit = rootView.findViewById(R.id.edt_delivery_detailed_address);
        areaView = rootView.findViewById(R.id.txt_delivery_address_area);
        // Both preference files are opened here; cityBasePrefs is later written by
        // fetchAddressData.
        addressVersionPrefs = activity.getSharedPreferences("addressVersion", Activity.MODE_PRIVATE);
        cityBasePrefs = activity.getSharedPreferences("cityBase", Activity.MODE_PRIVATE);
        homeTips = rootView.findViewById(R.id.tips_address_home);
        schoolTips = rootView.findViewById(R.id.tips_address_school);
        companyTips = rootView.findViewById(R.id.tips_address_company);
        othersTips = rootView.findViewById(R.id.tips_address_others);
        // The custom tag starts in its INITIAL state; restoreFormData switches it to NORMAL when
        // an edited address has a custom label.
        othersTips.setState(TipsView.mTipsViewState.INITIAL);
        setDefaultLayout = rootView.findViewById(R.id.fl_address_set_default);
        switchTrickView = rootView.findViewById(R.id.img_address_switch_trick);
        switchThumbView = rootView.findViewById(R.id.img_address_switch_thumb);
        saveButton = rootView.findViewById(R.id.txt_address_save_use);
        tipsLayout = rootView.findViewById(R.id.tips_layout_address);
        initPicker();
    }

    @Override
    protected void initData() {
        // isReadSP is set only after a downloaded JSON was written, so a fresh install reads the
        // bundled assets.
        if (activity.getSharedPreferences("cityBase", Activity.MODE_PRIVATE).getBoolean("isReadSP", false)) {
            loadCityFromFile();
        } else {
            loadCityFromAssets();
        }
        titleView.setText("填写收货地址");
        // The snapshot is taken before restoreFormData runs in onStart, so it holds the layout's
        // initial texts, with "null" removed from the area text.
        String origAreaText = areaView.getText() + "";
        origAreaText = origAreaText.replace("null", "").trim();
        origArea = origAreaText;
        origPhone = phoneEdit.getText().toString() + "";
        origName = nameEdit.getText().toString() + "";
        origDetail = detailEdit.getText().toString() + "";
    }

    @Override
    protected void initListener() {
        areaView.setOnClickListener(this);
        backView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        setDefaultLayout.setOnClickListener(this);
        // Dismissing the picker moves focus to the detail field.
        pickerView.setOnDismissListener(this);
        nameEdit.setOnFocusChangeListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        detailEdit.setOnFocusChangeListener(this);
        // All three edit fields share the same watcher, so each edit reruns the save-button check.
        detailEdit.addTextChangedListener(this);
        nameEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        homeTips.setTipsCheckChangeListener(this);
        schoolTips.setTipsCheckChangeListener(this);
        companyTips.setTipsCheckChangeListener(this);
        othersTips.setTipsCheckChangeListener(this);
    }

    /**
     * Builds the unsaved-changes dialog inside rootView and sets its question and button texts;
     * its two buttons are routed to onClick.
     */
    private void initDialog() {
        shopBagDialog = new SlideInPopup.Builder()
                .setContext(activity)
                .setParent((ViewGroup) rootView)
                .setLayoutId(R.layout.dialog_shop_bag_bm)
                .setContainerId(R.id.layout_dialog_shop_bag)
                .build();
        dialogView = shopBagDialog.getRootView();
        dialogCancelView = dialogView.findViewById(R.id.txt_cancel_dialog_shop_bag);
        dialogConfirmView = dialogView.findViewById(R.id.txt_confirm_dialog_shop_bag);
        TextView tip = dialogView.findViewById(R.id.txt_question_dialog_shop_bag);
        tip.setText("您修改了地址，是否进行保存？");
        dialogConfirmView.setText("保存");
        dialogCancelView.setText("放弃修改");
        dialogCancelView.setOnClickListener(this);
        dialogConfirmView.setOnClickListener(this);
    }

    /**
     * Asynchronously asks the server for the city-data version and downloads new data only when it
     * is newer than the stored one. Both flags are set right away, before any response arrives.
     */
    private void fetchAddressVersion() {
        MyOrderHttpHelper myOrderHttpHelper = new MyOrderHttpHelper();
        myOrderHttpHelper.PostAsyncAddressVersion(new MyOrderHttpHelper.ShopBagCallBack<AddressCodeVersion>() {
            @Override
            public void success(Call<AddressCodeVersion> call, Response<AddressCodeVersion> response) {
                // Skips responses that arrive after the fragment is gone, since the code below
                // needs activity and preferences.
                if (isDetached() || !isAdded()) {
                    return;
                }
                if (response.code() == 200 && response.body().getCode() == 200) {
                    long olderVersion = getLocalAddressVersion();
                    long nowVersion = response.body().getData().getVersion();
                    BLog.i(TAG, "success: olderVersion" + olderVersion);
                    if (nowVersion > olderVersion) {
                        fetchAddressData(nowVersion);
                    }
                }
            }

            @Override
            public void onError(Call<AddressCodeVersion> call, Throwable t) {

            }
        });
        isVersionChecked = true;
        needRestore = true;
    }

    /**
     * Downloads the full city tree and writes it as JSON to app files. The flag and version are
     * stored only after the write succeeds, so a failed write leaves the old source in use. The
     * current picker is not rebuilt from this data.
     */
    private void fetchAddressData(long nowVersion) {
        MyOrderHttpHelper myOrderHttpHelper = new MyOrderHttpHelper();
        myOrderHttpHelper.PostAsyncAddress(new MyOrderHttpHelper.ShopBagCallBack<ProvienceCity>() {
            @Override
            public void success(Call<ProvienceCity> call, Response<ProvienceCity> response) {
                if (isDetached() || !isAdded()) {
                    return;
                }
                if (response.code() == 200 && response.body().getCode() == 200) {
                    ProvienceCity cityData = response.body();
                    String cityDataJson = (new Gson()).toJson(cityData);
                    BLog.i(TAG, "success: " + cityDataJson);
                    if (activity != null) {
                        File privatePublicDir = activity.getExternalFilesDir(null);
                        if (privatePublicDir != null) {
                            String privatePublicRoot = privatePublicDir.getAbsolutePath();
                            File jsonFile = new File(privatePublicRoot, "city.json");
                            String jsonPath = jsonFile.getAbsolutePath();
                            if (writeTextFile(cityDataJson, jsonPath)) {
                                SharedPreferences.Editor editor = cityBasePrefs.edit();
                                editor.putBoolean("isReadSP", true);
                                editor.apply();
                                SharedPreferences userPreference = activity.getSharedPreferences("addressVersion", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editorAddress = userPreference.edit();
                                editorAddress.putBoolean("isHaveAddressVersion", true);
                                editorAddress.putLong("addressVersion", nowVersion);
                                editorAddress.apply();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call<ProvienceCity> call, Throwable t) {

            }
        });
    }

    /**
     * Flattens the province tree into the picker's three parallel lists, then marks the area as
     * loaded and selects the current ids if a province is set. A null root or data list leaves
     * everything unchanged.
     */
    private void parseCityData(ProvienceCity cityData) {
        if (cityData == null || cityData.getData() == null) {
            return;
        }
        provinceData = cityData.getData();
        provinceList = provinceData;
        cityList.clear();
        districtList.clear();
        for (int i = 0; i < provinceData.size(); i++) {
            List<ProvienceCity.DataBean.ChildrenBeanX> cityList1 = new ArrayList<>();
            List<List<ProvienceCity.DataBean.ChildrenBeanX.ChildrenBean>> districtList1 = new ArrayList<>();
            List<ProvienceCity.DataBean.ChildrenBeanX> childData = provinceData.get(i).getChildren();
            // Each province's city list is assumed non-null here.
            for (int j = 0; j < childData.size(); j++) {
                childData.get(j).getName();
                cityList1.add(childData.get(j));
                List<ProvienceCity.DataBean.ChildrenBeanX.ChildrenBean> districtData = new ArrayList<>();
                // A city with no districts gets one district with an empty name, so the third
                // column always has an entry. For example a province with cities A (3 districts)
                // and B (none) yields cityList [A, B] and districtList [[d1, d2, d3], [""]].
                if (childData.get(j).getChildren() == null || childData.get(j).getChildren().size() == 0) {
                    ProvienceCity.DataBean.ChildrenBeanX.ChildrenBean districtBean = new ProvienceCity.DataBean.ChildrenBeanX.ChildrenBean();
                    districtBean.setName("");
                    districtData.add(districtBean);
                    districtList1.add(districtData);
                } else {
                    for (int k = 0; k < childData.get(j).getChildren().size(); k++) {
                        ProvienceCity.DataBean.ChildrenBeanX.ChildrenBean childrenBean = childData.get(j).getChildren().get(k);
                        childrenBean.getName();
                        districtData.add(childrenBean);
                    }
                    BLog.i(TAG, "initJsonData: " + districtData);
                    districtList1.add(districtData);
                }
            }
            cityList.add(cityList1);
            districtList.add(districtList1);
        }
        pickerView.setPicker(provinceList, cityList, districtList);
        isAreaLoaded = true;
        if (provinceId != 0) {
            selectPickerOptions(provinceData);
        }
    }

    /**
     * Linear search over the tree, matching province, then city, then district ids, and storing
     * their indexes; when an id has no match the earlier index stays in place.
     */
    private void selectPickerOptions(List<ProvienceCity.DataBean> provinceData) {
        for (int i = 0; i < provinceData.size(); i++) {
            if (provinceData.get(i).getId() == provinceId) {
                selectedProvince = i;
                for (int j = 0; j < provinceData.get(i).getChildren().size(); j++) {
                    if (provinceData.get(i).getChildren().get(j).getId() == cityId) {
                        selectedCity = j;
                        // The loop condition rechecks for a null district list, so a city without
                        // districts keeps the old district index.
                        for (int k = 0; provinceData.get(i).getChildren().get(j).getChildren() != null && k < provinceData.get(i).getChildren().get(j).getChildren().size(); k++) {
                            if (provinceData.get(i).getChildren().get(j).getChildren().get(k).getId() == districtId) {
                                selectedDistrict = k;
                                break;
                            }
                        }
                    }
                }
            }
        }
        pickerView.setSelectOptions(selectedProvince, selectedCity, selectedDistrict);
    }

    @Override
    public void onDismiss(Object o) {
        detailEdit.requestFocus();
    }

    /**
     * Runs a field's check when it loses focus, unless the screen is already leaving.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!isLeaving){
                if (v.getId() == R.id.edt_delivery_address_name) {
                    checkName();
                } else if (v.getId() == R.id.edt_delivery_address_telnum) {
                    checkPhone();
                } else if (v.getId() == R.id.edt_delivery_detailed_address) {
                    checkDetailAddress();
                }
            }
        }
    }

    @Override
    public void onCheckChanged(boolean isCheck, TipsView tipsView) {
        tipsView.setTextColor(isCheck ? getResources().getColor(R.color.bm_color_e75887) : getResources().getColor(R.color.bm_color_666666));
        tipsView.setBackgroundResource(isCheck ? R.drawable.bm_shape_address_tips_check : R.drawable.bm_shape_address_tips_normal);
        if (!tipsView.isPressed()) return;
        if (tipsView.getId() == R.id.tips_address_others) {

        } else if (tipsView.getId() == R.id.tips_address_home) {

        } else if (tipsView.getId() == R.id.tips_address_school) {

        } else if (tipsView.getId() == R.id.tips_address_company) {

        }
        // Unchecking a tag clears the label to null.
        label = isCheck ? tipsView.getText().toString() : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later creation of this fragment object starts without the old edited
        // address until new arguments are read.
        editAddress = null;
        Log.i(TAG, "onDestroy: " + editAddress);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        String addressText = provinceList.get(options1).getPickerViewText() + cityList.get(options1).get(options2).getPickerViewText() + districtList.get(options1).get(options2).get(options3).getPickerViewText();
        provinceId = provinceList.get(options1).getId();
        provinceName = provinceList.get(options1).getPickerViewText();
        cityId = cityList.get(options1).get(options2).getId();
        cityName = cityList.get(options1).get(options2).getPickerViewText();
        districtId = districtList.get(options1).get(options2).get(options3).getId();
        districtName = districtList.get(options1).get(options2).get(options3).getPickerViewText();
        areaView.setTextColor(getResources().getColor(R.color.bm_color_666666));
        // Full-width and normal spaces are removed for display; the activity receives the text
        // before that cleanup.
        areaView.setText(addressText.replace("　", "").replace(" ", "").trim());
        if (activity instanceof PlaceOrderActivity) {
            ((PlaceOrderActivity) activity).setInvoiceTitle(addressText);
        }
    }


    /**
     * onPause and onResume send matching END and START page events for this form.
     */
    @Override
    public void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "填写收货地址", getContext(),BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "填写收货地址", getContext(),BaseEvent.PagerProperty.FRAGMENT);
    }

    /**
     * Writes the text in the platform default charset and returns true only when write, flush and
     * close all succeed; any error prints its stack trace and returns false.
     */
    public boolean writeTextFile(String jsonData, String path) {
        byte[] bytes = jsonData.getBytes();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(new File(path));
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Returns null for a null path, a missing file or a read error, otherwise the file's lines
     * joined with no separator, read in the platform default charset.
     */
    public static String readTextFile(String jsonDataPath) {
        String readString = null;
        if (jsonDataPath == null) {
            return readString;
        }
        File file = new File(jsonDataPath);
        if (file.exists()) {
            InputStream inputStream;
            try {
                file = new File(jsonDataPath);
                inputStream = new FileInputStream(file);
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = rd.readLine()) != null) {
                    stringBuilder.append(line);
                }
                rd.close();
                readString = stringBuilder.toString();
            } catch (FileNotFoundException e) {
                BLog.e("FileEro", "FileNotFoundException" + e);
            } catch (IOException e) {
                BLog.e("FileEro", "IOException" + e);
            }
        }
        return readString;
    }

    /**
     * Sends a create request with a loading indicator. On success the new address and its server
     * id are copied into DeliverUser, then either the result page opens or the screen goes back,
     * depending on shouldUpdateAddressInfo.
     */
    private void saveNewAddress(boolean shouldUpdateAddressInfo, String receiverName, String receiverPhone
            , String provinceName, String cityName, String districtName, int provinceId, int cityId, int districtId
            , int postCode, String detailAddress, long userId, String label, int isDefault) {
        showLoading();
        PlaceOrderHttpHelper deliverAddressHelper = new PlaceOrderHttpHelper();
        deliverAddressHelper.deliverAddressAddHelper(receiverName, receiverPhone, provinceId, cityId, districtId, postCode
                , detailAddress, userId, label, isDefault, new PlaceOrderHttpHelper.ShopBagCallBack<AddressAdd>() {
                    @Override
                    public void success(Call<AddressAdd> call, Response<AddressAdd> response) {
                        // Loading is hidden before the attachment check so the indicator is closed
                        // even when the result is ignored.
                        hideLoading();
                        if (!isAdded() || isDetached()) {
                            return;
                        }
                        // All three conditions must hold: HTTP 200, code 200 in the body and a
                        // success flag; anything else shows the failure toast.
                        if (response.code() == 200 && response.body().getCode() == 200 && (response.body().isSuccess())) {
                            String addressId = response.body().getData();
                            // The name is taken untrimmed from the edit field, while the other
                            // values are the trimmed copies from saveAddress; the server's data
                            // string is the new address id and must parse as a long.
                            cacheDeliverUser(nameEdit.getText().toString(), receiverPhone, provinceName, cityName, districtName, detailAddress, addressId);
                            if (response.body() != null) {
                                DeliverUser.addressId = Long.parseLong(response.body().getData());
                            }
                            if (shouldUpdateAddressInfo) {
                                showResultPage(2);
                            } else {
                                goBack();
                            }
                            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P05_L1_F04");
                        } else {
                            showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                        }
                    }

                    @Override
                    public void onError(Call<AddressAdd> call, Throwable t) {
                        hideLoading();
                        if (isDetached() || !isAdded()) {
                            return;
                        }
                        ToastUtil.showOffLineToast(activity.getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
                    }
                });
    }

    /**
     * Copies the saved address into static DeliverUser fields; area names are written only when
     * non-null, so earlier values survive. The label comes from this fragment's field, and a
     * non-numeric id makes parseLong throw.
     */
    private void cacheDeliverUser(String mDeliverUserName, String mDeliverUserPhone, String mDeliverProvienceName, String mDeliverCityName
            , String mDeliverDisticName, String mDeliverDetailsAddress, String addressId) {
        DeliverUser.mDeliverUserName = mDeliverUserName;
        DeliverUser.mDeliverUserPhone = mDeliverUserPhone;
        if (mDeliverProvienceName != null) {
            DeliverUser.mDeliverProvienceName = mDeliverProvienceName;
        }
        if (mDeliverCityName != null) {
            DeliverUser.mDeliverCityName = mDeliverCityName;
        }
        if (mDeliverDisticName != null) {
            DeliverUser.mDeliverDisticName = mDeliverDisticName;
        }
        DeliverUser.mLable = label;
        DeliverUser.mDeliverDetailsAddress = mDeliverDetailsAddress;
        DeliverUser.isHaveAddress = true;
        DeliverUser.addressId = Long.parseLong(addressId);
    }

    /**
     * Same flow as saveNewAddress, but for an existing address id. DeliverUser is updated only
     * when the caller asked for the result page; a save from the discard dialog only goes back.
     */
    private void updateAddress(boolean shouldUpdateAddressInfo, long addressId, String receiverName, String receiverPhone, String provinceName, String cityName, String districtName
            , int provinceId, int cityId, int districtId, int postCode, String detailAddress, long userId, String label, int isDefault) {
        showLoading();
        PlaceOrderHttpHelper deliverAddressHelper = new PlaceOrderHttpHelper();
        deliverAddressHelper.deliverAddressChangeHelper(addressId, receiverName, receiverPhone, provinceId, cityId, districtId, postCode
                , detailAddress, userId, label, isDefault, new PlaceOrderHttpHelper.ShopBagCallBack<AddressAdd>() {
                    @Override
                    public void success(Call<AddressAdd> call, Response<AddressAdd> response) {
                        hideLoading();
                        if (!isAdded() || isDetached()) {
                            return;
                        }
                        if (response.code() == 200 && response.body().getCode() == 200 && (response.body().isSuccess())) {
                            if (shouldUpdateAddressInfo) {
                                cacheDeliverUser(nameEdit.getText().toString(), receiverPhone, provinceName, cityName, districtName, detailAddress, String.valueOf(addressId));
                                showResultPage(2);
                            } else {
                                goBack();
                            }
                            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P05_L1_F04");
                        } else {
                            showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                        }
                    }

                    @Override
                    public void onError(Call<AddressAdd> call, Throwable t) {
                        hideLoading();
                        if (!isAdded() || isDetached()) {
                            return;
                        }
                        // Network failures show the offline toast only if the fragment is still
                        // attached.
                        ToastUtil.showOffLineToast(activity.getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
                    }
                });
    }
}
