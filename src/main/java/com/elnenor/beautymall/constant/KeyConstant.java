/*
 * Collects app-wide constants in one static holder: string keys, Activity request codes, share
 * result codes, and a few mutable static flags, counters and timestamps. Nothing here runs logic.
 * Other code reads the values through the class name. The non-final fields act as process-wide
 * shared state, so a write from one place is seen by every later reader in the same process.
 */
package com.elnenor.beautymall.constant;

/**
 * All members are static, so the class is used through its name and needs no instance.
 */
public class KeyConstant {
    /**
     * Several keys, this one included, are not final, so any code can reassign them at run time
     * and later lookups then use the new value.
     */
    public static String CACHE_REMINDVERSION = "cache_remindversion";
    public static String INTEGRATIONREMINDVERSION = "integration_remind_version";
    public static String REMIND_VERSION = "remind_version";
    public static String REMIND_TEXT = "remind_text";
    public static String MARQUEECONTROL = "marquee_control";
    public static String MY_INTEGRATION = "myintergation";
    public static String COME_FROM_WEB = "come_from_web";
    public static String RESULT_JUMP = "jump_way";
    /**
     * JUMP_WAY and RESULT_JUMP hold different strings; the field whose value is jump_way is
     * RESULT_JUMP, not this one, so match keys by value rather than by name.
     */
    public static final String JUMP_WAY = "isfromintegration";
    public static final String JUMP_ORDER_ID = "jump_order_id";
    public static String CONFIRMCODE = "ConfirmCode";
    public static final String ISMARQUEESHOW = "is_marqueeshow";

    /**
     * Shared mutable flag, true until some code assigns it; being static, one assignment changes
     * what every reader in the process sees.
     */
    public static boolean isFromWeb = true;

    /**
     * Starts false and, like isFromWeb, is global shared state rather than a key.
     */
    public static boolean ISFROMINTEGRATION = false;


    // 判断请求的是购物车还是确认订单页面
    public static final String PLACE_ORDER_GOODS = "placeOrderGoods";
    public static final String PLACE_SOURCE_SHOPBAG = "ShoppingBagActivity";
    public static final String PLACE_SOURCE_GOODSDETAILS = "GoodsDetailFragment";

    public static final String PAID_ORDERID = "paidOrderId";

    public static final int  PAGERLENGTH = 7;
    public static final String PAID_ORDER_GOODS = "paidOrderGoods";
    public static final String UNPAID_ORDER_GOODS = "unpaidOrderGoods";

    public static String COUPONINSTANCE_ID = "COUPONINSTANCE_ID";

    /**
     * The value NEED_REFUND differs from the field name, so data stored under SALE_AFTER is read
     * back with the string NEED_REFUND.
     */
    public static final String SALE_AFTER = "NEED_REFUND";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String REFUND_ORDER_ITEM_ID_AND_NUM = "REFUND_ORDER_ITEM_ID_AND_NUM";
    /**
     * Unlike the upper-case keys around it, this value is lower case; string keys match exactly,
     * so the case must be kept as written.
     */
    public static final String REFUND_ORDER_ITEM_TOTAL_PRICE = "refund_order_item_total_price";

    public static final String SALE_AFTER_ORDERID = "SALE_AFTER_ORDERID";
    public static final String SALE_AFTER_PCAKAGEID = "SALE_AFTER_PCAKAGEID";

    public static final String REFUND_ORDER_ID="REFUND_ORDER_ID";
    public static final String EXTRA_START_POSITION = "extra_start_position";
    public static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    /**
     * The two share result codes differ, 1001 against 1002, so a receiver can tell success from
     * failure by value alone.
     */
    public static final int SHARE_SUCCESS_RESULT_CODE = 1001;
    public static final int SHARE_FAIL_RESULT_CODE = 1002;

    public static final String DELIVRE_GOPAY = "goPayJson";
    public static final String SIGNEDPARAM = "signedParam";
    public static final String NOT_DELIVER_GOODS = "NOT_DELIVER_GOODS";
    public static final String YES_DELIVER_GOODS = "YES_DELIVER_GOODS";
    public static final String IS_DELIVER_GOODS = "IS_DELIVER_GOODS";
    public static final String IS_NEED_FINISH_PAGE_FOR_YES_DELIVER_GOODS = "IS_NEED_FINISH_PAGE_FOR_YES_DELIVER_GOODS";

    public static final String LOGISTICS_NUM = "LOGISTICS_NUM";
    /**
     * Activity请求码
     */
    public static final int REQUESTCODE_HOMEPAGE = 10001;
    /**
     * With REQUESTCODE_HOMEPAGE at 10001, these give 10002 and 10003; the three must stay distinct
     * so a returned result maps back to exactly one request.
     */
    public static final int REQUESTCODE_GOODS_DETAIL = 10002;
    public static final int REQUESTCODE_PROJECT_DETAIL = 10003;

    public static final String IMGS_ARRAY = "imgs";
    public static final String PIC_POSITION = "picPosition";

    public static final String SHOP_BAG_GOODS = "shopBagGoods";
    public static final String SHOP_BAG_ADDRESS = "shopBagAddress";


    public static final String TOPIC_NAME = "topicName";
    public static final String TOPIC_ID = "topicId";
    public static final String GOODS_ID = "goodsId";
    public static final String GOODS_NAME = "goodsName";
    public static final String GOODS_DETAIL_GOODS_FROM_LOCAL = "goodsDetailGoods_local";
    public static final String GOODS_DETAIL_GOODS_FROM_NET = "goodsDetailGoods_net";

    // 保存商品ID  isFromWeb == false,从网页跳转过来
    public static String GOODS_ID_ISWEB = "goodsId_isFromWeb";
    // 保存专题ID  isFromWeb == false,从网页跳转过来
    public static String TOPIC_ID_ISWEB = "topicId_isFromWeb";

    public static String ACTIVITYID = "activityId";
    public static final String GAUSS_PICTURE = "background";
    public static final String DERLUVER_ID = "deliverId";

    public static final String BASE_DATA = "data";

    //是否绑定手机号码
    public static final String ISBIND_PHONE = "services/account/transactionPassword/checkBindPhone";
    //是否存在交易密码
    public static final String CHECK_PWD = "services/account/transactionPassword/checkExists";
    //密码设置类型
    public static final String CHANGE_PASSWORD_TYPE = "changepasswordstype";

    // 笔记跳转相关的key
    public static final String GOODS_ID_TO_NOTE = "goodsIdToNote";
    public static final String ORDERID_TO_NOTE = "orderIdToNote";
    public static final String PACKAGEID_TO_NOTE = "packageid_to_note";
    public static final String GOODS_NOTE_CLICK_POS = "clickPosition";
    public static final String LAST_TOPIC = "lastTopic";
    public static final String LAST_SLIDE = "lastSlide";
    /**
     * Unassigned statics start at their defaults: this page size and the two flash-sale time
     * fields below read as 0 until code sets them.
     */
    public static int NOW_FLASH_SALE_PAGE_SIZE;
    /**
     * Both flash-sale flags start true; as mutable statics, their current value depends on
     * whichever code last wrote them.
     */
    public static boolean FLASH_SALE_LOCK =true;
    public static boolean FLASH_SALE_IS_TIME_OUT =true;
    /**当天限时抢购信息 */
    public static long FLASH_SALE_TODAY_TIME ;

    /**明天限时抢购信息 */
    public static long FLASH_SALE_TOMORROW_TIME;

    /** 桌面用户是否绑定淘宝 **/
    public static String KEY_BM_2TAOBAO = "key_bm_2taobao";

    public static final String PACKAGEID = "PACKAGEID";

    public static final String PACKAGE_ITEM_LIST = "PACKAGE_ITEM_LIST";
    // 跳转物流的item的ID
    public static final String ORDERITEM_ID = "orderItemId";

    public static final String PACKAGE_ITEM_ID = "PACKAGE_ITEM_ID";
    /** 是否是从订单详情传递过来 */
    public static final String ORDER_DRTAIL_ORDER_TYPE = "orderDrtailHaitaoFlag";

    // 填写退货地址相关
    public static final String RETURN_PHONE = "RETURN_PHONE";
    public static final String RETURN_NAME = "RETURN_NAME";
    public static final String RETURN_ADRESS = "RETURN_ADRESS";
    public static final String RETURN_SERVICE_PHONE = "RETURN_SERVICE_PHONE";

    public static final String PACKAGE_ITEM_LIST_STRING = "PACKAGE_ITEM_LIST_STRING";

    // 消费记录中的积分类型：1收入，2支出，3过期
    public static String CREDITTYPE_INCOME = "1";
    /**
     * The credit types are the strings "1", "2" and "3", not ints, so compare them with equals;
     * all three are non-final.
     */
    public static String CREDITTYPE_DEFRAY = "2";
    public static String CREDITTYPE_EXPIRE = "3";
}
