package com.velrivex.common.serverapi;
import android.text.TextUtils;
import com.velrivex.common.mypage.MyInfo;
import com.garnefen.circle.Configure;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * These are static helpers for turning server responses into page models. They hold no per-call
 * state, and the only shared value is the cache file name.
 */
public class ServiceUtils {
    /**
     * This is the file name passed to saveJsonToFile. Within this class it is written only when
     * the parsed user_id matches the logged-in uid.
     */
    private static String mLoginUserInfoCacheName = "mypage.json";

    /**
     * This method decodes the response nested as code, data, result, mine. Under mine it reads a
     * data part (user, credit, photo, article, friend, visitor) and an element part (UI entries).
     * Any key may be missing and simply leaves its field unset. As a side effect, it may write the
     * raw response to the cache file.
     */
    private static MyInfo decodegetUiMineRes(String result) {
        // An empty or null result returns null straight away, without parsing or touching the
        // cache.
        if(!TextUtils.isEmpty(result)) {
            try {
                JSONObject root = new JSONObject(result);
                // The code must read as the int 200. A missing key, another value, or a value
                // getInt cannot convert all lead to the null result, the last one through the
                // catch.
                if(root.has("code") && root.getInt("code") == 200 && root.has("data")
                        && !TextUtils.isEmpty(root.getString("data"))) {
                    // Every nested level is read with getString and parsed again. This works both
                    // when the server nests a real JSON object, because getString returns its JSON
                    // text, and when it sends that object as a JSON-encoded string. The same
                    // pattern repeats at every level below.
                    JSONObject dataObject = new JSONObject(root.getString("data"));
                    if(dataObject.has("result") && !TextUtils.isEmpty(dataObject.getString("result"))) {
                        JSONObject resultObject = new JSONObject(dataObject.getString("result"));
                        if(resultObject.has("mine") && !TextUtils.isEmpty(resultObject.getString("mine"))) {
                            // myInfo is created only once mine exists. Every earlier level that is
                            // missing or empty ends in the null at the bottom instead.
                            MyInfo myInfo = new MyInfo();
                            JSONObject mineObject = new JSONObject(resultObject.getString("mine"));
                            if(mineObject.has("data") && !TextUtils.isEmpty(mineObject.getString("data"))) {
                                // mInfo is created as soon as mine has data, before userinfo is
                                // checked. That lets the credit block (cc_level) and the photo
                                // block (avatar) write into mInfo even when userinfo is absent.
                                myInfo.mInfo = new PageDataInfo.UserInfo();
                                JSONObject mineData = new JSONObject(mineObject.getString("data"));
                                if(mineData.has("userinfo") && !TextUtils.isEmpty(mineData.getString("userinfo"))) {
                                    JSONObject userInfoObject = new JSONObject(mineData.getString("userinfo"));
                                    if(userInfoObject.has("user_id")) {
                                        myInfo.mInfo.userId = userInfoObject.getString("user_id");
                                    }

                                    // only the logged-in user's page is cached
                                    if(result != null && result.length() > 0 && myInfo.mInfo.userId.equals(Configure.getLoginUid())) {
                                        // The whole raw response is written here, not just the
                                        // user block. The write also happens before the credit,
                                        // photo, friend, visitor and element blocks are parsed. So
                                        // if any later step throws, the file has already been
                                        // replaced even though the method returns null.
                                        saveJsonToFile(result, mLoginUserInfoCacheName);
                                    }

                                    if(userInfoObject.has("nickname")) {
                                        // getString turns numeric values into text, so fields such
                                        // as sex and location_id keep whatever form the server
                                        // used, for example "1" for a number 1.
                                        myInfo.mInfo.nickName = userInfoObject.getString("nickname");
                                    }

                                    if(userInfoObject.has("user_name")) {
                                        // The user_name value is stored in the mobile field.
                                        myInfo.mInfo.mobile = userInfoObject.getString("user_name");
                                    }

                                    if(userInfoObject.has("sex")) {
                                        myInfo.mInfo.sex = userInfoObject.getString("sex");
                                    }

                                    if(userInfoObject.has("user_level")) {
                                        myInfo.mInfo.level = userInfoObject.getString("user_level");
                                    }

                                    if(userInfoObject.has("location_id")) {
                                        myInfo.mInfo.locationId = userInfoObject.getString("location_id");
                                    }

                                    if(userInfoObject.has("location_name")) {
                                        myInfo.mInfo.locationName = userInfoObject.getString("location_name");
                                    }

                                    // The birthday is built from whichever parts are present, each
                                    // followed by a dash except the day, with no padding. For
                                    // example, year 1990, month 5 and day 12 give "1990-5-12".
                                    // Year only gives "1990-", and year plus day gives "1990-12".
                                    // It is assigned even when no part exists, so birthday becomes
                                    // "" rather than keeping an earlier value.
                                    String birthday = "";
                                    if(userInfoObject.has("birthday_year")) {
                                        myInfo.mInfo.year = userInfoObject.getString("birthday_year");
                                        birthday = userInfoObject.getString("birthday_year") + "-";
                                    }

                                    if(userInfoObject.has("birthday_month")) {
                                        myInfo.mInfo.mouth = userInfoObject.getString("birthday_month");
                                        birthday = birthday + userInfoObject.getString("birthday_month") + "-";
                                    }

                                    if(userInfoObject.has("birthday_day")) {
                                        myInfo.mInfo.day = userInfoObject.getString("birthday_day");
                                        birthday = birthday + userInfoObject.getString("birthday_day");
                                    }

                                    myInfo.mInfo.birthday = birthday;
                                    if(userInfoObject.has("signature")) {
                                        // The signature value becomes motto. signature_placeholder
                                        // below fills motto_default, which is kept as a separate
                                        // field.
                                        myInfo.mInfo.motto = userInfoObject.getString("signature");
                                    }

                                    if(userInfoObject.has("signature_placeholder")) {
                                        myInfo.mInfo.motto_default = userInfoObject.getString("signature_placeholder");
                                    }
                                }

                                // The key is read exactly as "criedit". ccInfo is created only
                                // when this block has a non-empty value, so it is null otherwise.
                                if(mineData.has("criedit") && !TextUtils.isEmpty(mineData.getString("criedit"))) {
                                    JSONObject creditObject = new JSONObject(mineData.getString("criedit"));
                                    myInfo.ccInfo = new PageDataInfo.CreditInfo();
                                    if(creditObject.has("user_id")) {
                                        // The credit block's user_id is stored on ccInfo as
                                        // received. It is not compared with the id from userinfo.
                                        myInfo.ccInfo.userId = creditObject.getString("user_id");
                                    }

                                    if(creditObject.has("useable_credit")) {
                                        myInfo.ccInfo.useableCredit = creditObject.getString("useable_credit");
                                    }

                                    if(creditObject.has("total_credit")) {
                                        myInfo.ccInfo.total_credit_value = creditObject.getString("total_credit");
                                    }

                                    if(creditObject.has("cc_level")) {
                                        // This overwrites the level taken from user_level, because
                                        // the credit block runs after the userinfo block. When
                                        // both keys are present, mInfo.level ends up holding
                                        // cc_level. Reordering the two blocks would change which
                                        // value wins. The same value is also kept on ccInfo, so
                                        // both objects agree after this line.
                                        myInfo.mInfo.level = creditObject.getString("cc_level");
                                        myInfo.ccInfo.ccLevel = creditObject.getString("cc_level");
                                    }
                                }

                                // visitorIndex is declared here but used only as the counter of
                                // the visitor loop further down. Nothing between here and that
                                // loop changes it, so the loop starts at 0.
                                boolean hasPhoto = mineData.has("photo");
                                int visitorIndex = 0;
                                if(hasPhoto && !TextUtils.isEmpty(mineData.getString("photo"))) {
                                    JSONObject photoObject = new JSONObject(mineData.getString("photo"));
                                    if(photoObject.has("avatar")) {
                                        // The avatar comes from the photo block, not from
                                        // userinfo. mInfo already exists here because this code
                                        // only runs inside the mine data branch.
                                        myInfo.mInfo.avatar = photoObject.getString("avatar");
                                    }

                                    if(photoObject.has("album")) {
                                        String listString = photoObject.getString("album");
                                        if(!TextUtils.isEmpty(listString)) {
                                            // The list is created only when album holds a
                                            // non-empty string. A missing key or "" leaves
                                            // imgPagers unset, while "[]" gives an empty list, so
                                            // callers see null and empty in different cases.
                                            myInfo.imgPagers = new ArrayList<>();
                                            JSONArray array = new JSONArray(listString);

                                            for(int index = 0; index < array.length(); index++) {
                                                // Each album entry is cast to String. A number,
                                                // object or null entry raises ClassCastException,
                                                // and the outer catch turns that into a null result
                                                // for the whole page, not a skipped entry.
                                                myInfo.imgPagers.add((String)array.opt(index));
                                            }
                                        }
                                    }

                                    if(photoObject.has("album_mixed")) {
                                        String listString = photoObject.getString("album_mixed");
                                        if(!TextUtils.isEmpty(listString)) {
                                            // Same rule as album: imgs stays unset for a missing
                                            // or empty value and becomes an empty list for "[]".
                                            myInfo.imgs = new ArrayList<>();
                                            JSONArray array = new JSONArray(listString);

                                            for(int index = 0; index < array.length(); index++) {
                                                // Same rule as the album list: every album_mixed
                                                // entry must be a JSON string, or the whole parse
                                                // returns null.
                                                myInfo.imgs.add((String)array.opt(index));
                                            }
                                        }
                                    }
                                }

                                if(mineData.has("article") && !TextUtils.isEmpty(mineData.getString("article"))) {
                                    JSONObject articleObject = new JSONObject(mineData.getString("article"));
                                    if(articleObject.has("num")) {
                                        // The article count is kept as the string the server sent,
                                        // with no numeric check.
                                        myInfo.mShowCount = articleObject.getString("num");
                                    }
                                }

                                if(mineData.has("friend") && !TextUtils.isEmpty(mineData.getString("friend"))) {
                                    JSONObject friendObject = new JSONObject(mineData.getString("friend"));
                                    if(friendObject.has("friend_statval")) {
                                        // friend_statval fills mCareCount and fans_statval fills
                                        // mFansCount, both kept as strings.
                                        myInfo.mCareCount = friendObject.getString("friend_statval");
                                    }

                                    if(friendObject.has("fans_statval")) {
                                        myInfo.mFansCount = friendObject.getString("fans_statval");
                                    }

                                    if(friendObject.has("newfans_statval")) {
                                        // Only this count is read with getInt. The other counts
                                        // are kept as strings. A value that cannot be converted to
                                        // an int throws and discards the whole result.
                                        myInfo.newFansCount = friendObject.getInt("newfans_statval");
                                    }
                                }

                                // The visitor key is tested without an emptiness check on the
                                // outer condition. The emptiness check happens on the next lines
                                // instead, with the same effect.
                                if(mineData.has("visitor")) {
                                    String listString = mineData.getString("visitor");
                                    if(!TextUtils.isEmpty(listString)) {
                                        // mVisitors is created only for a non-empty visitor value.
                                        // An absent key or "" leaves it unset, and "[]" yields an
                                        // empty list.
                                        myInfo.mVisitors = new ArrayList<>();
                                        JSONArray array = new JSONArray(listString);

                                        // Visitors are appended in the order the array lists them.
                                        // Missing guid, avatar or update_at leave that visitor's
                                        // field unset rather than skipping the entry.
                                        for(; visitorIndex < array.length(); visitorIndex++) {
                                            // Each visitor entry is cast to JSONObject. Any entry
                                            // that is not an object makes the whole method return
                                            // null through the outer catch.
                                            JSONObject visitorObject = (JSONObject)array.opt(visitorIndex);
                                            PageDataInfo.VisitorInfo visitor = new PageDataInfo.VisitorInfo();
                                            if(visitorObject.has("guid")) {
                                                visitor.userId = visitorObject.getString("guid");
                                            }

                                            if(visitorObject.has("avatar")) {
                                                visitor.icon = visitorObject.getString("avatar");
                                            }

                                            if(visitorObject.has("update_at")) {
                                                visitor.accessTime = visitorObject.getString("update_at");
                                            }

                                            myInfo.mVisitors.add(visitor);
                                        }
                                    }
                                }
                            }

                            // The element block is parsed from mine, not from mine's data, so it
                            // is filled even when the data part was missing and mInfo was never
                            // created.
                            if(mineObject.has("element") && !TextUtils.isEmpty(mineObject.getString("element"))) {
                                // element is created whenever the key has a non-empty value, even
                                // if none of its sub-entries are present. Each sub-entry stays
                                // null unless its own key is found.
                                myInfo.element = new PageDataInfo.UiMineElement();
                                JSONObject elementObject = new JSONObject(mineObject.getString("element"));
                                if(elementObject.has("editUser") && !TextUtils.isEmpty(elementObject.getString("editUser"))) {
                                    // Every UiElement here follows the same shape: an optional
                                    // widget (type, text, icon) and an optional intent
                                    // (target_type, target_address, use_api). The element object
                                    // exists even when both parts are missing, so callers must
                                    // check uiWidget and uiIntent separately.
                                    myInfo.element.editUser = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("editUser"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.editUser.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.editUser.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.editUser.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.editUser.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    // The intent is read independently of the widget. An element
                                    // can end up with an intent and no widget, or the reverse.
                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.editUser.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.editUser.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.editUser.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.editUser.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                // The key "atricle" is looked up exactly as spelled and stored in
                                // the field of the same spelling.
                                if(elementObject.has("atricle") && !TextUtils.isEmpty(elementObject.getString("atricle"))) {
                                    myInfo.element.atricle = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("atricle"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.atricle.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.atricle.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.atricle.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.atricle.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.atricle.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.atricle.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.atricle.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.atricle.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("follow") && !TextUtils.isEmpty(elementObject.getString("follow"))) {
                                    myInfo.element.follow = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("follow"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.follow.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.follow.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.follow.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.follow.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.follow.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.follow.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.follow.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.follow.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("fans") && !TextUtils.isEmpty(elementObject.getString("fans"))) {
                                    myInfo.element.fans = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("fans"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.fans.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.fans.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.fans.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.fans.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.fans.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.fans.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.fans.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.fans.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("visitor") && !TextUtils.isEmpty(elementObject.getString("visitor"))) {
                                    myInfo.element.visitor = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("visitor"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.visitor.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.visitor.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.visitor.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.visitor.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.visitor.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.visitor.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.visitor.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.visitor.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("mineTags") && !TextUtils.isEmpty(elementObject.getString("mineTags"))) {
                                    myInfo.element.mineTags = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("mineTags"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.mineTags.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.mineTags.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.mineTags.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.mineTags.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.mineTags.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.mineTags.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.mineTags.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.mineTags.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("mineFav") && !TextUtils.isEmpty(elementObject.getString("mineFav"))) {
                                    myInfo.element.mineFav = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("mineFav"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.mineFav.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.mineFav.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.mineFav.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.mineFav.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.mineFav.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.mineFav.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.mineFav.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.mineFav.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("minePost") && !TextUtils.isEmpty(elementObject.getString("minePost"))) {
                                    myInfo.element.minePost = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("minePost"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.minePost.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.minePost.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.minePost.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.minePost.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.minePost.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.minePost.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.minePost.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.minePost.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("mineCredit") && !TextUtils.isEmpty(elementObject.getString("mineCredit"))) {
                                    myInfo.element.mineCredit = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("mineCredit"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.mineCredit.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.mineCredit.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.mineCredit.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.mineCredit.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.mineCredit.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.mineCredit.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.mineCredit.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.mineCredit.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("setting") && !TextUtils.isEmpty(elementObject.getString("setting"))) {
                                    myInfo.element.setting = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("setting"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.setting.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.setting.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.setting.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.setting.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.setting.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.setting.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.setting.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.setting.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("share") && !TextUtils.isEmpty(elementObject.getString("share"))) {
                                    myInfo.element.share = new PageDataInfo.UiElement();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("share"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.share.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.share.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.share.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.share.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.share.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.share.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.share.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.share.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }
                                }

                                if(elementObject.has("sharePage") && !TextUtils.isEmpty(elementObject.getString("sharePage"))) {
                                    // sharePage is the only element of type SharePageUi. Besides
                                    // widget and intent, it also reads an "element" object holding
                                    // one entry per share channel.
                                    myInfo.element.sharePage = new PageDataInfo.SharePageUi();
                                    JSONObject itemObject = new JSONObject(elementObject.getString("sharePage"));
                                    if(itemObject.has("widget") && !TextUtils.isEmpty(itemObject.getString("widget"))) {
                                        myInfo.element.sharePage.uiWidget = new PageDataInfo.UiWidget();
                                        JSONObject widgetObject = new JSONObject(itemObject.getString("widget"));
                                        if(widgetObject.has("type")) {
                                            myInfo.element.sharePage.uiWidget.type = widgetObject.getString("type");
                                        }

                                        if(widgetObject.has("text")) {
                                            myInfo.element.sharePage.uiWidget.text = widgetObject.getString("text");
                                        }

                                        if(widgetObject.has("icon")) {
                                            myInfo.element.sharePage.uiWidget.icon = widgetObject.getString("icon");
                                        }
                                    }

                                    if(itemObject.has("intent") && !TextUtils.isEmpty(itemObject.getString("intent"))) {
                                        myInfo.element.sharePage.uiIntent = new PageDataInfo.UiIntent();
                                        JSONObject intentObject = new JSONObject(itemObject.getString("intent"));
                                        if(intentObject.has("target_type")) {
                                            myInfo.element.sharePage.uiIntent.target_type = intentObject.getString("target_type");
                                        }

                                        if(intentObject.has("target_address")) {
                                            myInfo.element.sharePage.uiIntent.target_address = intentObject.getString("target_address");
                                        }

                                        if(intentObject.has("use_api")) {
                                            myInfo.element.sharePage.uiIntent.use_api = intentObject.getString("use_api");
                                        }
                                    }

                                    // Channel entries are parsed only inside sharePage. Each one
                                    // has the widget and intent parts of a UiElement plus an
                                    // optional extra with title, text and link.
                                    if(itemObject.has("element") && !TextUtils.isEmpty(itemObject.getString("element"))) {
                                        myInfo.element.sharePage.uiElement = new PageDataInfo.SharePageElement();
                                        JSONObject shareElementObject = new JSONObject(itemObject.getString("element"));
                                        // The key "weixinO" is stored in the field weixinQ. The
                                        // key string must match the response text exactly,
                                        // whatever the field is called.
                                        if(shareElementObject.has("weixinO") && !TextUtils.isEmpty(shareElementObject.getString("weixinO"))) {
                                            myInfo.element.sharePage.uiElement.weixinQ = new PageDataInfo.UiElement();
                                            JSONObject channelObject = new JSONObject(shareElementObject.getString("weixinO"));
                                            if(channelObject.has("widget") && !TextUtils.isEmpty(channelObject.getString("widget"))) {
                                                myInfo.element.sharePage.uiElement.weixinQ.uiWidget = new PageDataInfo.UiWidget();
                                                JSONObject widgetObject = new JSONObject(channelObject.getString("widget"));
                                                if(widgetObject.has("type")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiWidget.type = widgetObject.getString("type");
                                                }

                                                if(widgetObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiWidget.text = widgetObject.getString("text");
                                                }

                                                if(widgetObject.has("icon")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiWidget.icon = widgetObject.getString("icon");
                                                }
                                            }

                                            if(channelObject.has("intent") && !TextUtils.isEmpty(channelObject.getString("intent"))) {
                                                myInfo.element.sharePage.uiElement.weixinQ.uiIntent = new PageDataInfo.UiIntent();
                                                JSONObject intentObject = new JSONObject(channelObject.getString("intent"));
                                                if(intentObject.has("target_type")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiIntent.target_type = intentObject.getString("target_type");
                                                }

                                                if(intentObject.has("target_address")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiIntent.target_address = intentObject.getString("target_address");
                                                }

                                                if(intentObject.has("use_api")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiIntent.use_api = intentObject.getString("use_api");
                                                }
                                            }

                                            // extra appears only on share channels. Its three
                                            // values are read as they come and kept as text.
                                            if(channelObject.has("extra") && !TextUtils.isEmpty(channelObject.getString("extra"))) {
                                                myInfo.element.sharePage.uiElement.weixinQ.uiExtra = new PageDataInfo.UiExtra();
                                                JSONObject extraObject = new JSONObject(channelObject.getString("extra"));
                                                if(extraObject.has("title")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiExtra.title = extraObject.getString("title");
                                                }

                                                if(extraObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiExtra.text = extraObject.getString("text");
                                                }

                                                if(extraObject.has("link")) {
                                                    myInfo.element.sharePage.uiElement.weixinQ.uiExtra.link = extraObject.getString("link");
                                                }
                                            }
                                        }

                                        if(shareElementObject.has("weixinF") && !TextUtils.isEmpty(shareElementObject.getString("weixinF"))) {
                                            myInfo.element.sharePage.uiElement.weixinF = new PageDataInfo.UiElement();
                                            JSONObject channelObject = new JSONObject(shareElementObject.getString("weixinF"));
                                            if(channelObject.has("widget") && !TextUtils.isEmpty(channelObject.getString("widget"))) {
                                                myInfo.element.sharePage.uiElement.weixinF.uiWidget = new PageDataInfo.UiWidget();
                                                JSONObject widgetObject = new JSONObject(channelObject.getString("widget"));
                                                if(widgetObject.has("type")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiWidget.type = widgetObject.getString("type");
                                                }

                                                if(widgetObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiWidget.text = widgetObject.getString("text");
                                                }

                                                if(widgetObject.has("icon")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiWidget.icon = widgetObject.getString("icon");
                                                }
                                            }

                                            if(channelObject.has("intent") && !TextUtils.isEmpty(channelObject.getString("intent"))) {
                                                myInfo.element.sharePage.uiElement.weixinF.uiIntent = new PageDataInfo.UiIntent();
                                                JSONObject intentObject = new JSONObject(channelObject.getString("intent"));
                                                if(intentObject.has("target_type")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiIntent.target_type = intentObject.getString("target_type");
                                                }

                                                if(intentObject.has("target_address")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiIntent.target_address = intentObject.getString("target_address");
                                                }

                                                if(intentObject.has("use_api")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiIntent.use_api = intentObject.getString("use_api");
                                                }
                                            }

                                            if(channelObject.has("extra") && !TextUtils.isEmpty(channelObject.getString("extra"))) {
                                                myInfo.element.sharePage.uiElement.weixinF.uiExtra = new PageDataInfo.UiExtra();
                                                JSONObject extraObject = new JSONObject(channelObject.getString("extra"));
                                                if(extraObject.has("title")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiExtra.title = extraObject.getString("title");
                                                }

                                                if(extraObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiExtra.text = extraObject.getString("text");
                                                }

                                                if(extraObject.has("link")) {
                                                    myInfo.element.sharePage.uiElement.weixinF.uiExtra.link = extraObject.getString("link");
                                                }
                                            }
                                        }

                                        // The key "sina" fills the field weibo, so a search for
                                        // either name alone misses the other.
                                        if(shareElementObject.has("sina") && !TextUtils.isEmpty(shareElementObject.getString("sina"))) {
                                            myInfo.element.sharePage.uiElement.weibo = new PageDataInfo.UiElement();
                                            JSONObject channelObject = new JSONObject(shareElementObject.getString("sina"));
                                            if(channelObject.has("widget") && !TextUtils.isEmpty(channelObject.getString("widget"))) {
                                                myInfo.element.sharePage.uiElement.weibo.uiWidget = new PageDataInfo.UiWidget();
                                                JSONObject widgetObject = new JSONObject(channelObject.getString("widget"));
                                                if(widgetObject.has("type")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiWidget.type = widgetObject.getString("type");
                                                }

                                                if(widgetObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiWidget.text = widgetObject.getString("text");
                                                }

                                                if(widgetObject.has("icon")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiWidget.icon = widgetObject.getString("icon");
                                                }
                                            }

                                            if(channelObject.has("intent") && !TextUtils.isEmpty(channelObject.getString("intent"))) {
                                                myInfo.element.sharePage.uiElement.weibo.uiIntent = new PageDataInfo.UiIntent();
                                                JSONObject intentObject = new JSONObject(channelObject.getString("intent"));
                                                if(intentObject.has("target_type")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiIntent.target_type = intentObject.getString("target_type");
                                                }

                                                if(intentObject.has("target_address")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiIntent.target_address = intentObject.getString("target_address");
                                                }

                                                if(intentObject.has("use_api")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiIntent.use_api = intentObject.getString("use_api");
                                                }
                                            }

                                            if(channelObject.has("extra") && !TextUtils.isEmpty(channelObject.getString("extra"))) {
                                                myInfo.element.sharePage.uiElement.weibo.uiExtra = new PageDataInfo.UiExtra();
                                                JSONObject extraObject = new JSONObject(channelObject.getString("extra"));
                                                if(extraObject.has("title")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiExtra.title = extraObject.getString("title");
                                                }

                                                if(extraObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiExtra.text = extraObject.getString("text");
                                                }

                                                if(extraObject.has("link")) {
                                                    myInfo.element.sharePage.uiElement.weibo.uiExtra.link = extraObject.getString("link");
                                                }
                                            }
                                        }

                                        // The key "qq" fills the field qqF.
                                        if(shareElementObject.has("qq") && !TextUtils.isEmpty(shareElementObject.getString("qq"))) {
                                            myInfo.element.sharePage.uiElement.qqF = new PageDataInfo.UiElement();
                                            JSONObject channelObject = new JSONObject(shareElementObject.getString("qq"));
                                            if(channelObject.has("widget") && !TextUtils.isEmpty(channelObject.getString("widget"))) {
                                                myInfo.element.sharePage.uiElement.qqF.uiWidget = new PageDataInfo.UiWidget();
                                                JSONObject widgetObject = new JSONObject(channelObject.getString("widget"));
                                                if(widgetObject.has("type")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiWidget.type = widgetObject.getString("type");
                                                }

                                                if(widgetObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiWidget.text = widgetObject.getString("text");
                                                }

                                                if(widgetObject.has("icon")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiWidget.icon = widgetObject.getString("icon");
                                                }
                                            }

                                            if(channelObject.has("intent") && !TextUtils.isEmpty(channelObject.getString("intent"))) {
                                                myInfo.element.sharePage.uiElement.qqF.uiIntent = new PageDataInfo.UiIntent();
                                                JSONObject intentObject = new JSONObject(channelObject.getString("intent"));
                                                if(intentObject.has("target_type")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiIntent.target_type = intentObject.getString("target_type");
                                                }

                                                if(intentObject.has("target_address")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiIntent.target_address = intentObject.getString("target_address");
                                                }

                                                if(intentObject.has("use_api")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiIntent.use_api = intentObject.getString("use_api");
                                                }
                                            }

                                            if(channelObject.has("extra") && !TextUtils.isEmpty(channelObject.getString("extra"))) {
                                                myInfo.element.sharePage.uiElement.qqF.uiExtra = new PageDataInfo.UiExtra();
                                                JSONObject extraObject = new JSONObject(channelObject.getString("extra"));
                                                if(extraObject.has("title")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiExtra.title = extraObject.getString("title");
                                                }

                                                if(extraObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiExtra.text = extraObject.getString("text");
                                                }

                                                if(extraObject.has("link")) {
                                                    myInfo.element.sharePage.uiElement.qqF.uiExtra.link = extraObject.getString("link");
                                                }
                                            }
                                        }

                                        // The key "qzone" fills the field qqZ.
                                        if(shareElementObject.has("qzone") && !TextUtils.isEmpty(shareElementObject.getString("qzone"))) {
                                            myInfo.element.sharePage.uiElement.qqZ = new PageDataInfo.UiElement();
                                            JSONObject channelObject = new JSONObject(shareElementObject.getString("qzone"));
                                            if(channelObject.has("widget") && !TextUtils.isEmpty(channelObject.getString("widget"))) {
                                                myInfo.element.sharePage.uiElement.qqZ.uiWidget = new PageDataInfo.UiWidget();
                                                JSONObject widgetObject = new JSONObject(channelObject.getString("widget"));
                                                if(widgetObject.has("type")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiWidget.type = widgetObject.getString("type");
                                                }

                                                if(widgetObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiWidget.text = widgetObject.getString("text");
                                                }

                                                if(widgetObject.has("icon")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiWidget.icon = widgetObject.getString("icon");
                                                }
                                            }

                                            if(channelObject.has("intent") && !TextUtils.isEmpty(channelObject.getString("intent"))) {
                                                myInfo.element.sharePage.uiElement.qqZ.uiIntent = new PageDataInfo.UiIntent();
                                                JSONObject intentObject = new JSONObject(channelObject.getString("intent"));
                                                if(intentObject.has("target_type")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiIntent.target_type = intentObject.getString("target_type");
                                                }

                                                if(intentObject.has("target_address")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiIntent.target_address = intentObject.getString("target_address");
                                                }

                                                if(intentObject.has("use_api")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiIntent.use_api = intentObject.getString("use_api");
                                                }
                                            }

                                            if(channelObject.has("extra") && !TextUtils.isEmpty(channelObject.getString("extra"))) {
                                                myInfo.element.sharePage.uiElement.qqZ.uiExtra = new PageDataInfo.UiExtra();
                                                JSONObject extraObject = new JSONObject(channelObject.getString("extra"));
                                                if(extraObject.has("title")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiExtra.title = extraObject.getString("title");
                                                }

                                                if(extraObject.has("text")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiExtra.text = extraObject.getString("text");
                                                }

                                                if(extraObject.has("link")) {
                                                    myInfo.element.sharePage.uiElement.qqZ.uiExtra.link = extraObject.getString("link");
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // A non-null MyInfo is returned as soon as "mine" exists, even if both
                            // its data and element parts were missing. Callers can therefore
                            // receive a MyInfo whose mInfo, ccInfo, lists and element are still
                            // unset.
                            return myInfo;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // Null is returned for empty input, a code other than 200, a missing or empty data, result
        // or mine level, and any exception thrown anywhere in the parse. A partly filled MyInfo is
        // never returned after an exception.
        return null;
    }

}
