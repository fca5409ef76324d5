/*
 * Translates the numeric result codes returned by the server API into Chinese text, one lookup for
 * logging and one for messages shown to the user. Both methods are static switch lookups on an int
 * and share no state, so they can be called in any order. logHttpCodeDesc never returns null,
 * because codes it does not list fall to "未知原因" (unknown reason). tipdHttpCode returns null for
 * its success codes and a generic load-failure message for anything it does not list. The two
 * methods cover different sets of codes, so the same code can get unrelated text from each.
 */
package com.elnenor.beautymall.http;

/**
 * 接口返回的特殊code
 */
public class HttpCode {

    /**
     * Derived from the class itself via getSimpleName, so it holds "HttpCode" and follows the
     * class name if the class is renamed; it is evaluated once when the class loads.
     */
    public static final String TAG = HttpCode.class.getSimpleName();

    /**
     * Returns the log description for a server result code by a single switch, and never returns
     * null because every branch, including default, assigns the value before the break.
     */
    public static String logHttpCodeDesc(int code) {
        // The null start value is always overwritten by one of the branches below, so callers can
        // concatenate or log the result without a null check.
        String value = null;
        // Case order does not matter to a Java switch, and here it is not numeric: 22035 sits
        // after 22047 and the 140xxx coupon codes are shuffled. Java rejects duplicate case labels
        // at compile time, so search for a code before adding it.
        switch (code) {
            // Codes below 1000 (100, 101, 186, 187, 200, 230, 300, 301, 500) describe general
            // call, signature and parameter failures; 200 is the only one describing success.
            case 100:
                value = "调用异常";
                break;
            case 101:
                value = "返回结果为空";
                break;
            case 186:
                value = "签名缺失";
                break;
            case 187:
                value = "签名错误";
                break;
            case 200:
                value = "成功请求";
                break;
            case 230:
                value = "时间参数不存在（签名用的参数）";
                break;
            case 300:
                value = "参数缺失";
                break;
            case 301:
                value = "参数非法";
                break;
            case 500:
                value = "未知异常，这个只有在异常没有捕获的时候才会出现";
                break;
            case 11001:
                value = "任务状态错误";
                break;
            //权重数值错误
            case 11005:
                value = "权重数值错误";
                break;
            //地址字典无法找到
            case 22000:
                value = "地址字典无法找到";
                break;
            //用户地址为空
            case 22003:
                value = "用户地址为空";
                break;
            //OSS服务获取失败
            case 22004:
                value = "OSS服务获取失败";
                break;
            //订单不存在
            case 22005:
                value = "订单不存在";
                break;
            //售后类型为空
            case 22006:
                value = "售后类型为空";
                break;
            //订单明细不存在
            case 22007:
                value = "订单明细不存在";
                break;
            //用户为空
            case 22008:
                value = "用户为空";
                break;
            // From 22009 through 22047 the codes describe order, refund, stock and points
            // problems; several repeat meanings listed elsewhere, for example 22016 and 44004 both
            // say stock is insufficient.
            case 22009:
                value = "创建退款订单失败";
                break;
            case 22010:
                value = "收货人名字为空";
                break;
            case 22011:
                value = "收货人手机号为空";
                break;
            case 22012:
                value = "更细订单明细状态失败";
                break;
            case 22013:
                value = "图片数量不能大于3张";
                break;
            case 22014:
                value = "积分为空";
                break;
            case 22015:
                value = "积分不足";
                break;
            case 22016:
                value = "商品库存不足";
                break;
            case 22017:
                value = "订单异常";
                break;
            case 22018:
                value = "该订单无法退款";
                break;
            case 22019:
                value = "该订单无法申请售后";
                break;
            case 22020:
                value = "订单用户不匹配";
                break;
            case 22021:
                value = "退款订单不能被拒绝或退款订单不能同意";
                break;
            case 22022:
                value = "订单积分不足";
                break;
            case 22023:
                value = "商品状态不对";
                break;
            case 22024:
                value = "订单必须积分支付";
                break;
            case 22025:
                value = "订单商品支付类型出错";
                break;
            case 22026:
                value = "app渠道出错";
                break;
            case 22027:
                value = "订单商品金额异常";
                break;
            case 22028:
                value = "退款订单无法保存物流";
                break;
            case 22029:
                value = "购买商品总数不能为0";
                break;
            case 22030:
                value = "减库存异常";
                break;
            case 22031:
                value = "商品信息有误";
                break;
            case 22032:
                value = "sku信息有误";
                break;
            case 22033:
                value = "用户账户异常";
                break;
            //用户地址为空
            case 22034:
                // 22034 returns the same text as 22003, so the logged text alone cannot tell the
                // two codes apart; log the number alongside it when that matters.
                value = "用户地址为空";
                break;
            //订单无法发货
            case 22036:
                value = "订单无法发货";
                break;
            //下单过于频繁
            case 22037:
                value = "下单过于频繁";
                break;
            case 22038:
                // "系统繁忙" (system busy) is also returned for 30501, 63002 and 41002, so four
                // different codes produce identical log text.
                value = "系统繁忙";
                break;

            case 22039:
                // 22039 and 22040 concern order statistics search and fixed modes, and differ only
                // in that one word of the text.
                value = "订单统计数据搜索方式异常";
                break;
            case 22040:
                value = "订单统计数据固定方式异常";
                break;
            case 22041:
                value = "退款订单不存在";
                break;
            case 22042:
                value = "商品信息发生变化，请重新下单";
                break;
            case 22043:
                value = "优惠券无法使用";
                break;
            case 22044:
                value = "身份证号码解码失败";
                break;
            case 22045:
                value = "海淘用户信息不存在";
                break;
            case 22046:
                value = "订单未发货";
                break;
            case 22047:
                value = "订单不是海淘订单";
                break;
            case 22035:
                // 22035 is handled here although it lies numerically between 22034 and 22036; the
                // switch still matches it exactly.
                value = "订单无法关闭";
                break;
            //物流订阅失败
            case 25001:
                // The 25xxx codes cover logistics subscription and postage templates.
                value = "物流订阅失败";
                break;
            //物流模板不存在or物流模板异常
            case 25002:
                value = "物流模板不存在or物流模板异常";
                break;
            //邮费计算失败
            case 25003:
                value = "邮费计算失败";
                break;
            //邮费模板与商户不匹配
            case 25004:
                value = "邮费模板与商户不匹配";
                break;
            //有商品在使用，无法删除
            case 25005:
                value = "有商品在使用，无法删除";
                break;
            //用户ID不可空
            case 30001:
                // The 30001 to 30029 block covers balances, withdrawal accounts, withdrawal
                // orders, credit and platform accounts; 30006 has no case and therefore logs as
                // unknown.
                value = "用户ID不可空";
                break;
            //用户的余额未找到
            case 30002:
                value = "用户的余额未找到";
                break;
            //用户绑定的提现账号未找到
            case 30003:
                value = "用户绑定的提现账号未找到";
                break;
            //用户的提现请求ID不存在
            case 30004:
                value = "用户的提现请求ID不存在";
                break;
            //用户的账户类型非法
            case 30005:
                value = "用户的账户类型非法";
                break;
            //账户冻结
            case 30007:
                value = "账户冻结";
                break;
            //收单产品类型非法
            case 30008:
                value = "收单产品类型非法";
                break;
            //提现额度超过最大值
            case 30009:
                value = "提现额度超过最大值";
                break;
            //提现额度小于最小值
            case 30010:
                value = "提现额度小于最小值";
                break;
            //提现次数超出
            case 30011:
                value = "提现次数超出";
                break;
            //提现时间超出
            case 30012:
                value = "提现时间超出";
                break;
            //余额不足
            case 30013:
                value = "余额不足";
                break;
            //提现订单未找到
            case 30014:
                value = "提现订单未找到";
                break;
            //提现订单的状态已经结束
            case 30015:
                value = "提现订单的状态已经结束";
                break;
            //审核结果为成功和失败中的一种
            case 30016:
                value = "审核结果为成功和失败中的一种";
                break;
            //审核人不可空
            case 30017:
                value = "审核人不可空";
                break;
            //提现订单正在处理中
            case 30018:
                value = "提现订单正在处理中";
                break;
            //提现类型不匹配
            case 30019:
                value = "提现类型不匹配";
                break;
            //参数类型非法
            case 30020:
                value = "参数类型非法";
                break;
            //用户的信用度错误
            case 30021:
                value = "用户的信用度错误";
                break;
            //信用度不够
            case 30022:
                value = "信用度不够";
                break;
            //余额不够
            case 30023:
                value = "余额不够";
                break;
            //平台账户未找到
            case 30024:
                value = "平台账户未找到";
                break;
            //参数值不允许
            case 30025:
                value = "参数值不允许";
                break;
            //oss错误
            case 30026:
                value = "获取oss状态失败";
                break;
            //未找到待处理的提现订单
            case 30027:
                value = "未找到待处理的提现订单";
                break;
            //用户的信用度账户未找到
            case 30028:
                value = "用户的信用度账户未找到";
                break;
            //用户的账户未找到
            case 30029:
                value = "用户的账户未找到";
                break;
            case 30300:
                // The 303xx and 304xx codes cover payment acquiring records and the payment queue.
                value = "外部支付渠道不匹配";
                break;
            case 30301:
                value = "收单未找到";
                break;
            case 30302:
                value = "收单记录未找到";
                break;
            case 30303:
                value = "收单状态不正确";
                break;
            case 30304:
                value = "收单产品不匹配";
                break;
            case 30305:
                value = "收单记录状态不正确";
                break;
            case 30307:
                value = "收单冥等成功";
                break;
            case 30308:
                value = "收单冥等失败";
                break;
            case 30309:
                value = "订单已经支付";
                break;
            case 30400:
                value = "支付队列未找到";
                break;
            case 30401:
                value = "支付队列结果未找到";
                break;
            case 30402:
                value = "支付未成功";
                break;
            //APP名称非法
            case 30500:
                // 30500 to 30502 and the later 30503 and 30504 belong to the same range but are
                // split across two places in the switch.
                value = "APP名称非法";
                break;
            case 30501:
                value = "系统繁忙";
                break;
            case 30502:
                value = "Excel解析失败";
                break;
            //Base64转图片错误
            case 44001:
                // The 44xxx codes cover image upload, product status, stock and the shopping bag
                // limits.
                value = "base64转换图片错误";
                break;
            //图片上传失败
            case 44002:
                value = "图片上传失败";
                break;
            //商品状态
            case 44003:
                value = "商品状态不支持该操作";
                break;
            //商品库存
            case 44004:
                value = "商品库存不足";
                break;
            //商品未找到
            case 44005:
                value = "商品未找到";
                break;
            case 44006:
                value = "用户购物袋超出最大限制";
                break;
            //用户购物车条目为找到
            case 44007:
                value = "用户购物车条目为找到";
                break;
            //参数不能为空
            case 45002:
                value = "参数不能为空";
                break;
            //参数已经存在
            case 45003:
                value = "参数已经存在";
                break;
            case 46001:
                value = "";
                break;
            case 63001:
                value = "用户没有权限";
                break;
            case 63002:
                value = "系统繁忙";
                break;
            //表格错误
            case 66001:
                // 66001 is placed before 61000; the order has no effect on matching.
                value = "表格错误";
                break;
            case 61000:
                // The returned text carries a %s placeholder that is not filled here; a caller
                // that wants the detail must format it itself, for example String.format(desc,
                // "some id") yields "exception occur:some id".
                value = "exception occur:%s";
                break;
            case 61001:
                // Also a %s template, returned as is; logged without formatting it shows the
                // literal "%s".
                value = "result is null the id is:%s";
                break;
            case 61002:
                value = "未保存数据";
                break;
            case 61003:
                value = "数据没有找到";
                break;
            case 64001:
                // 64001, 64002 and 83000 return English text about reflection to and from
                // parameter maps, unlike most entries, which are Chinese.
                value = "reflex to params map exception";
                break;
            case 64002:
                value = "reflex params map to object exception";
                break;
            case 65001:
                value = "参数无效";
                break;
            case 65002:
                value = "参数为空";
                break;
            case 65003:
                value = "参数已经存在";
                break;
            case 80000:
                // The 80xxx codes concern user verification, tokens and menu tokens.
                value = "验证用户失败";
                break;
            case 80001:
                value = "用户旧密码错误";
                break;
            case 80002:
                value = "menuToken must have one point";
                break;
            case 80003:
                value = "token 重复";
                break;
            case 80004:
                value = "id为空";
                break;
            case 80005:
                value = "token不能重复!";
                break;
            case 80006:
                value = "用户已存在!";
                break;
            case 80007:
                value = "特权访问request";
                break;
            case 50001:
                // The 50xxx codes cover generic failure, user lookup, passwords and verification
                // codes; tipdHttpCode folds 50124, 50125 and 50127 into one prompt.
                value = "操作失败";
                break;
            case 50002:
                value = "系统错误";
                break;
            case 50003:
                value = "参数错误";
                break;
            case 50105:
                value = "用户不存在";
                break;
            case 50107:
                value = "旧密码错误";
                break;
            case 50121:
                value = "校验交易密码失败";
                break;
            case 50122:
                value = "交易密码校验频繁，已锁定";
                break;
            case 50124:
                value = "无效验证码";
                break;
            case 50125:
                value = "验证码错误";
                break;
            case 50126:
                value = "未绑定手机号";
                break;
            case 50127:
                value = "验证码状态超时";
                break;
            case 67001:
                value = "无效商品";
                break;
            case 67002:
                value = "无效推荐专题";
                break;
            case 140001:
                // The 140xxx coupon codes are not in numeric order; 140007 and 140009 share one
                // text, as do 140010 and 140011.
                value = "该优惠券只能在特定APP内使用";
                break;
            case 140014:
                value = "优惠券刚好过期了，试试其他的券吧~";
                break;
            case 140012:
                value = "该优惠券已被用掉了，试试其他的券吧~";
                break;
            case 140007:
                value = "该优惠券无法使用，试试其他的券吧~";
                break;
            case 140009:
                value = "该优惠券无法使用，试试其他的券吧~";
                break;
            case 140010:
                value = "该优惠券由于未知原因暂时无法使用，试试其他的券吧~";
                break;
            case 140008:
                value = "该优惠券领取次数已满";
                break;
            case 140011:
                value = "该优惠券由于未知原因暂时无法使用，试试其他的券吧~";
                break;
            case 30503:
                value = "截止时间超过今天";
                break;
            case 30504:
                value = "第三方支付名称非法";
                break;
            case 41001:
                value = "同步数据失败";
                break;
            case 41002:
                value = "系统繁忙";
                break;
            case 81000:
                // The 81xxx codes report records that cannot be deleted while still in use; 81001
                // and 81002 differ only by the trailing exclamation mark.
                value = "该权限组与应用组有关联!若想删除该权限组请先取消相关授权!";
                break;
            case 81001:
                value = "该角色正在被使用!若想删除该角色请先取消相关授权!";
                break;
            case 81002:
                value = "该角色正在被使用!若想删除该角色请先取消相关授权";
                break;
            case 81003:
                value = "该应用正在被使用!若想删除该应用请先取消相关授权!";
                break;
            case 81004:
                value = "该部门正在被使用!若想删除该部门请先取消相关授权!";
                break;
            case 81005:
                value = "该记录和用户还有关联,无法删除";
                break;
            case 81006:
                value = "该商家正在用户被使用!若想删除该商家请先清除相关用户!";
                break;
            case 81007:
                value = "该层级正在被使用！若想删除该层级请先取消相关使用!";
                break;
            case 81008:
                value = "该权限正在被使用!若想删除该权限请先取消相关授权!";
                break;
            case 81009:
                value = "该用户正在被使用!若想删除该用户请先取消相关使用!";
                break;
            case 82000:
                value = "当前申请流程级别和这次审核流程级别不一致";
                break;
            case 82001:
                value = "您没有权限审核该申请";
                break;
            case 82002:
                value = "申请的角色或权限不能为空";
                break;
            case 82003:
                // Another %s template, to be filled with the missing permission by the caller
                // before display or logging.
                value = "当前用户所属商家没有该权限:%s";
                break;
            case 83000:
                value = "reflex to map exception";
                break;
            case 149014:
                // The 1490xx codes cover coupon expiry, claiming, coupon codes and points
                // redemption; 149021 to 149024 have no case here and log as unknown.
                value = "优惠券已过期";
                break;
            case 149015:
                value = "该优惠券领取错误";
                break;
            case 149016:
                value = "优惠券已领完";
                break;
            case 149017:
                value = "优惠码错误";
                break;
            case 149018:
                value = "该优惠码被领取";
                break;
            case 149019:
                value = "优惠券已兑完";
                break;
            case 149020:
                value = "兑换失败，您的积分不足";
                break;
            default:
                // Any code not listed, for example 1000 or 100008, lands here, including codes
                // that tipdHttpCode does give a specific message for.
                value = "未知原因";
                break;
        }
        return value;
    }

    /**
     * Returns the short prompt shown to the user for a result code. It covers fewer codes than
     * logHttpCodeDesc, and its wording is often friendlier or different, so the two methods cannot
     * be used interchangeably.
     */
    public static String tipdHttpCode(int code) {
        // Unlike logHttpCodeDesc, this null can survive: the success group below breaks without
        // assigning, so the method returns null for those codes.
        String value = null;
        switch (code) {
            // Codes 200, 1000, 1001, 67017 and 67014 all fall through to one break and return
            // null, meaning there is nothing to show; callers must check for null before
            // displaying the result.
            case 200://请求成功
            case 1000:
            case 1001:
            case 67017:
            case 67014:
                break;
            //积分不够
            case 22015:
            // Fall-through lets three codes share one message: tipdHttpCode(30022) goes to the
            // assignment below and returns the points prompt, while logHttpCodeDesc(30022) returns
            // the unrelated "信用度不够" text.
            case 22022:
            case 30022:
                // The embedded \n splits the prompt across two lines in whatever view displays it,
                // as in several later messages.
                value = "积分不够，\n多分享、做任务可以赚积分哦~";
                break;
            //库存不足
            case 22016:
                value = "库存不足";
                break;
            //该订单无法退款
            case 22018:
                value = "该订单无法退款，请刷新页面";
                break;
            //该订单无法售后
            case 22019:
                value = "该订单无法申请售后，请刷新页面";
                break;
            //用户地址为空
            case 22003:
                value = "用户地址为空";
                break;
            //商品已失效
            case 22023:
            // Both a wrong product status and a stock-deduction error are shown to the user as the
            // product having become invalid.
            case 22030:
                value = "商品已失效";
                break;
            //存在必须使用积分的商品
            case 22024:
                value = "订单中存在必须使用积分的商品";
                break;
            case 22042:
                // The only order code whose tip matches its log description word for word.
                value = "商品信息发生变化，请重新下单";
                break;
            //支付密码错误
            case 50122:
                // The text contains a line break and states the lock duration; it only reflects
                // what the server does if that duration matches the server side, which this code
                // does not check.
                value = "支付密码错误已达上限，将锁定密\n码3小时，您还可以找回支付密码";
                break;
            //图片上传失败
            case 44002:
                value = "图片上传失败，再试试吧~";
                break;
            //账户余额不足
            case 30013:
            // 30013 and 30023 both reach the same balance prompt through fall-through.
            case 30023:
                value = "账户余额不足";
                break;
            //支付失败
            case 30400:
                value = "支付失败";
                break;
            case 44004:
                // Shows the same text as 22016, so the user sees no difference between the
                // order-stock and product-stock codes.
                value = "库存不足";
                break;
            //商品规格不存在
            case 44005:
                value = "该商品或规格不存在";
                break;
            //购物车已经满了
            case 44006:
                value = "购物袋已经满了，先去结算吧~";
                break;
            //验证码错误
            case 50124:
            // Three verification-code failures collapse into one prompt, so the specific cause is
            // lost unless the code itself is logged.
            case 50125:
            case 50127:
                value = "验证码错误，请重新验证";
                break;
            //该商品限购
            case 46001:
                // Gives the purchase-limit prompt for 46001.
                value = "商品规格限购";
                break;
            // 100008 appears only in this method; logHttpCodeDesc(100008) falls to its default and
            // logs "未知原因".
            case 100008:
                value = "您获取验证码次数超过限制，请稍后再试";
                break;
            case 140001:
                value = "该优惠券只能在指定APP内使用哦~";
                break;
            case 140007:
            // Four coupon codes share one prompt here, although logHttpCodeDesc gives 140010 and
            // 140011 a different unknown-reason text from 140007 and 140009.
            case 140009:
            case 140010:
            case 140011:
                value = "该优惠券无法使用，试试其它的券吧~";
                break;
            case 140008:
                // The \n splits the message into two lines, the second suggesting the user try
                // other coupons.
                value = "您已到达本优惠券最大可领取次数\n试试其他优惠券吧";
                break;
            case 140012:
                value = "该优惠券已被用掉了，试试其他的券吧~";
                break;
            case 140014:
                value = "优惠券刚好过期了，试试其他的券吧~";
                break;
            //优惠券已过期
            case 149014:
                value = "优惠券已过期，试试其他的券吧~";
                break;
            //优惠券领取失败
            case 149015:
                value = "优惠券领取失败";
                break;
            //优惠券已领完
            case 149016:
                value = "该优惠券已被领光";
                break;
            //优惠码错误
            case 149017:
                value = "输入的优惠码错误";
                break;
            //该优惠码已被使用
            case 149018:
                value = "该优惠码已被使用";
                break;
            //优惠券已兑完
            case 149019:
                value = "该优惠券已被兑光";
                break;
            case 149020:
                value = "兑换失败，您的积分不足";
                break;
            case 149021:
                // 149021 through 149024 are handled only here, so logging them through
                // logHttpCodeDesc yields the unknown-reason text.
                value = "您已兑换此优惠券";
                break;
            //优惠码已失效
            case 149022:
            // 149022 and 149023 share the prompt that the coupon code is no longer valid.
            case 149023:
                value = "该优惠码已失效";
                break;
            case 149024:
                value = "您已到达本优惠券最大可兑换次数\n试试其他优惠券吧";
                break;
            default:
                // Any code not listed, including unknown error codes, gets this generic
                // load-failure message, so null comes back only for the explicit success group
                // above.
                value = "嘤嘤~加载失败了...";
                break;
        }
        // Returns either null for a success code or a non-empty prompt string.
        return value;
    }

}
