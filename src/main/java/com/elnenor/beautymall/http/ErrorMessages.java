/*
 * Maps integer result codes to user-facing text in two separate tables. getErrorMessage gives a
 * descriptive message for each known code, and getHintMessage gives a shorter, friendlier hint, or
 * null where no hint applies. Both are stateless static switch lookups on the code alone, so they
 * need no setup and can be called in any order. The same code can map to different wording in each
 * table, and several codes share one text. Unknown codes fall back to a fixed text in each method
 * rather than failing.
 */
package com.elnenor.beautymall.http;

/**
 * Holds only static members, and both lookups read nothing but their int argument, so a result
 * depends on the code alone.
 */
public class ErrorMessages {
    public static final String PREFIX = "c";

    /**
     * Returns the error text for a code. Each case either returns its text at once or assigns
     * message and breaks to the shared return at the end, with no difference in result, so a new
     * code can use either form. Codes are matched by value, so their order in the switch has no
     * effect. Java rejects a repeated case label, so each code can be listed only once here.
     */
    public static String getErrorMessage(int code){
        // This initial text survives only for codes 140010 and 140011, which return message
        // without assigning it. Every other break case overwrites it first, and unknown codes take
        // the default branch, which returns a different fallback.
        String message = "该优惠券由于未知原因暂时无法使用，试试其他的券吧~";
        switch (code){
            // 200 returns a success text directly instead of a failure description.
            case 200:
                return "成功请求";
            case 100:
                message = "调用异常";
                break;
            case 101:
                message = "返回结果为空";
                break;
            case 186:
                message = "签名缺失";
                break;
            case 187:
                message = "签名错误";
                break;
            case 300:
                message = "参数缺失";
                break;
            case 301:
                message = "参数非法";
                break;
            case 230:
                return "时间参数不存在（签名用的参数）";
            case 500:
                return "未知异常，这个只有在异常没有捕获的时候才会出现";

            case 22000:
                return "地址字典无法找到";
            // Stacked labels share one text: 22034 and 22003 both reach the same return. Likewise
            // 22016 shares with 44004, 45003 with 65003, 140007 with 140009, and four codes share
            // the busy message further down.
            case 22034:
            case 22003:
                return "用户地址为空";

            case 22004:
                return "OSS服务获取失败";


            /*
            订单错误
             */
            case 22005:
                return "订单不存在";
            case 22006:
                return "售后类型为空";
            case 22007:
                return "订单明细不存在";
            case 22008:
                return "用户为空";
            case 22009:
                return "创建退款订单失败";
            case 22010:
                return "收货人名字为空";
            case 22011:
                return "收货人手机号为空";
            case 22012:
                return "更细订单明细状态失败";
            case 22013:
                return "图片数量不能大于3张";
            case 22014:
                return "积分为空";
            case 22015:
                return "积分不足";
            case 22016:
            case 44004:
                return "商品库存不足";
            case 22017:
                return "订单异常";
            case 22018:
                return "该订单无法退款";
            case 22019:
                return "该订单无法申请售后";
            case 22020:
                return "订单用户不匹配";
            case 22021:
                return "退款订单不能被拒绝或退款订单不能同意";
            case 22022:
                return "订单积分不足";
            case 22023:
                return "商品状态不对";
            case 22024:
                return "订单必须积分支付";
            case 22025:
                return "订单商品支付类型出错";
            case 22026:
                return "app渠道出错";
            case 22027:
                return "订单商品金额异常";
            case 22028:
                return "退款订单无法保存物流";
            case 22029:
                return "购买商品总数不能为0";
            case 22030:
                return "减库存异常";
            case 22031:
                return "商品信息有误";
            case 22032:
                return "sku信息有误";
            case 22033:
                return "用户账户异常";
            case 22035:
                return "订单无法关闭";
            case 22036:
                return "订单无法发货";
            case 22037:
                return "下单过于频繁";
            case 22039:
                return "订单统计数据搜索方式异常";
            case 22040:
                return "订单统计数据固定方式异常";
            case 22041:
                return "退款订单不存在";
            case 22042:
                return "商品信息发生变化，请重新下单";
            case 22043:
                return "优惠券无法使用";
            case 22044:
                return "身份证号码解码失败";
            case 22045:
                return "海淘用户信息不存在";
            case 22046:
                return "订单未发货";
            case 22047:
                return "订单不是海淘订单";


            case 44001:
                return "base64转换图片错误";

            // 图片上传失败
            case 44002:
                return "图片上传失败";

            // 商品状态不支持该操作
            case 44003:
                return "商品状态不支持该操作";

            // 商品信息不存在
            case 44005:
                return "商品未找到";

            case 44006:
                return "用户购物袋超出最大限制";

            // 购物车不存在该条信息
            case 44007:
                return "用户购物车条目为找到";


            case 45002:
                return "参数不能为空";
            case 45003:
            case 65003:
                return "参数已经存在";


            case 46001:
                return "";
            // 操作失败
            case 50001:
                message = "操作失败";
                break;

            // 服务器异常
            case 50002:
                message = "系统错误";
                break;
            // 参数错误
            case 50003:
                message = "参数错误";
                break;
            // 用户不存在
            case 50105:
                message = "用户不存在";
                break;
            // 旧密码错误
            case 50107:
                message = "旧密码错误";
                break;
            // 校验交易密码失败
            case 50121:
                message = "校验交易密码失败";
                break;
            // 验证错误, 已锁定
            case 50122:
                return "交易密码校验频繁，已锁定";

            // 无效验证码
            case 50124:
                return "无效验证码";
            case 50125:
                return "验证码错误";
            case 50126:
                message = "未绑定手机号";
                break;
            case 50127:
                return "验证码状态超时";

            case 30400:
                return "支付队列未找到";
            case 30401:
                return "支付队列结果未找到";
            case 30402:
                return "支付未成功";
            // This text and those for 61001 and 82003 hold a %s placeholder that is returned
            // unfilled, since the method takes no value to put in it. For example,
            // getErrorMessage(61001) yields the string with the literal %s.
            case 61000:
                message = "exception occur:%s";
                break;
            case 61001:
                message = "result is null the id is:%s";
                break;
            case 61002:
                message = "未保存数据";
                break;
            case 61003:
                message = "数据没有找到";
                break;
            case 63001:
                message = "用户没有权限";
                break;
            case 64001:
                message = "reflex to params map exception";
                break;
            case 64002:
                message = "reflex params map to object exception";
                break;
            case 67001:
                return "无效商品";
            // 无效推荐专题
            case 67002:
                return "无效推荐专题";


            // Codes are not in numeric order; for example, 30005 sits after the 67xxx codes and
            // 25001 after the 149xxx codes. Search for a code by value before adding it, or the
            // compiler will reject the duplicate label.
            case 30005:
                message = "用户的账户类型非法";
                break;

            case 65001:
                message = "参数无效";
                break;
            case 65002:
                message = "参数为空";
                break;
            case 66001:
                message = "表格错误";
                break;
            // The coupon codes in the 140xxx and 149xxx ranges have separate wording in
            // getHintMessage. For example, 149017 maps to one text here and another there.
            case 140001:
                return "该优惠券只能在特定APP内使用";
            case 140012:
                return "该优惠券已被用掉了，试试其他的券吧~";
            case 140014:
                return "优惠券刚好过期了，试试其他的券吧~";
            case 140007:
            case 140009:
                return "该优惠券无法使用，试试其他的券吧~";
            case 140008:
                return "该优惠券领取次数已满";
            // Both labels return message untouched, so getErrorMessage(140010) falls through to
            // 140011's return and yields the initial text set at the top of the method.
            // getHintMessage instead gives these two the same hint as 140007 and 140009.
            case 140010:
            case 140011:
                return message;
            case 149014:
                return "优惠券已过期";
            case 149015:
                return "该优惠券领取错误";
            case 149016:
                return "优惠券已领完";
            case 149017:
                return "优惠码错误";
            case 149018:
                return "该优惠码被领取";
            case 149019:
                return "优惠券已兑完";
            case 149020:
                return "兑换失败，您的积分不足";
            case 25001:
                message = "物流订阅失败";
                break;
            case 25002:
                message = "物流模板不存在or物流模板异常";
                break;
            case 25003:
                message = "邮费计算失败";
                break;
            case 25004:
                message = "邮费模板与商户不匹配";
                break;
            case 25005:
                message = "有商品在使用，无法删除";
                break;
            // In this 30001 to 30029 range, 30013, 30022 and 30023 return directly while the rest
            // assign and break, with the same effect.
            case 30001:
                message = "用户ID不可空";
                break;
            case 30002:
                message = "用户的余额未找到";
                break;
            case 30003:
                message = "用户绑定的提现账号未找到";
                break;
            case 30004:
                message = "用户的提现请求ID不存在";
                break;
            case 30007:
                message = "账户冻结";
                break;
            case 30008:
                message = "收单产品类型非法";
                break;
            case 30009:
                message = "提现额度超过最大值";
                break;
            case 30010:
                message = "提现额度小于最小值";
                break;
            case 30011:
                message = "提现次数超出";
                break;
            case 30012:
                message = "提现时间超出";
                break;
            case 30013:
                return "余额不足";
            case 30014:
                message = "提现订单未找到";
                break;
            case 30015:
                message = "提现订单的状态已经结束";
                break;
            case 30016:
                message = "审核结果为成功和失败中的一种";
                break;
            case 30017:
                message = "审核人不可空";
                break;
            case 30018:
                message = "提现订单正在处理中";
                break;
            case 30019:
                message = "提现类型不匹配";
                break;
            case 30020:
                message = "参数类型非法";
                break;
            case 30021:
                message = "用户的信用度错误";
                break;
            case 30022:
                return "信用度不够";
            case 30023:
                return "余额不够";
            case 30024:
                message = "平台账户未找到";
                break;
            case 30025:
                message = "参数值不允许";
                break;
            case 30026:
                message = "获取oss状态失败";
                break;
            case 30027:
                message = "未找到待处理的提现订单";
                break;
            case 30028:
                message = "用户的信用度账户未找到";
                break;
            case 30029:
                message = "用户的账户未找到";
                break;
            // 外部支付渠道不匹配
            case 30300:
                message = "外部支付渠道不匹配";
                break;
            // 收单未找到
            case 30301:
                message = "收单未找到";
                break;
            // 收单记录未找到
            case 30302:
                message = "收单记录未找到";
                break;
            // 收单状态不正确
            case 30303:
                message = "收单状态不正确";
                break;
            // 收单产品不匹配
            case 30304:
                message = "收单产品不匹配";
                break;
            // 收单记录状态不正确
            case 30305:
                message = "收单记录状态不正确";
                break;
            // 收单冥等成功
            case 30307:
                message = "收单冥等成功";
                break;
            // 收单冥等失败
            case 30308:
                message = "收单冥等失败";
                break;
            // 订单已经支付
            case 30309:
                message = "订单已经支付";
                break;



            // Four codes from unrelated ranges, including 22038 from the order range, share this
            // one message.
            case 30501:
            case 41002:
            case 63002:
            case 22038:
                message = "系统繁忙";
                break;
            case 30502:
                message = "Excel解析失败";
                break;
            case 30500:
                message = "APP名称非法";
                break;
            case 30504:
                message = "第三方支付名称非法";
                break;


            case 30503:
                message = "截止时间超过今天";
                break;

            case 80000:
                message = "验证用户失败";
                break;
            case 80001:
                message = "用户旧密码错误";
                break;
            case 80002:
                message = "menuToken must have one point";
                break;
            case 80003:
                message = "token 重复";
                break;
            case 80004:
                message = "id为空";
                break;
            case 80005:
                message = "token不能重复!";
                break;
            case 80006:
                message = "用户已存在!";
                break;
            case 80007:
                message = "特权访问request";
                break;
            case 81000:
                message = "该权限组与应用组有关联!若想删除该权限组请先取消相关授权!";
                break;
            case 81001:
                message = "该角色正在被使用!若想删除该角色请先取消相关授权!";
                break;
            case 81002:
                message = "该角色正在被使用!若想删除该角色请先取消相关授权";
                break;
            case 81003:
                message = "该应用正在被使用!若想删除该应用请先取消相关授权!";
                break;
            case 81004:
                message = "该部门正在被使用!若想删除该部门请先取消相关授权!";
                break;
            case 81005:
                message = "该记录和用户还有关联,无法删除";
                break;
            case 81006:
                message = "该商家正在用户被使用!若想删除该商家请先清除相关用户!";
                break;
            case 81007:
                message = "该层级正在被使用！若想删除该层级请先取消相关使用!";
                break;
            case 81008:
                message = "该权限正在被使用!若想删除该权限请先取消相关授权!";
                break;
            case 81009:
                message = "该用户正在被使用!若想删除该用户请先取消相关使用!";
                break;

            case 82000:
                message = "当前申请流程级别和这次审核流程级别不一致";
                break;
            case 82001:
                message = "您没有权限审核该申请";
                break;
            case 82002:
                message = "申请的角色或权限不能为空";
                break;
            // The %s here is also left in the returned string for whatever formats it.
            case 82003:
                message = "当前用户所属商家没有该权限:%s";
                break;
            case 83000:
                message = "reflex to map exception";
                break;
            case 11001:
                message = "任务状态错误";
                break;
            case 11005:
                message = "权重数值错误";
                break;
            case 41001:
                message = "同步数据失败";
                break;
            // Any code not listed, such as 0 or a negative value, returns this fallback directly
            // and never reaches the initial message.
            default:
                return "未知原因";
        }
        // Reached only by cases that assigned message and broke out of the switch.
        return message;
    }

    /**
     * 从错误码映射到提示文字
     * @return 如果返回null表示该错误码没有提示文字，否则返回提示文字
     */
    public static String getHintMessage(int code) {
        // Every branch assigns message before its break except 44005, which returns directly, so
        // the variable is definitely assigned at the final return.
        String message;
        switch (code) {
            // A null result comes only from this group and the 1000/1001 group below, since the
            // default branch always yields text.
            case 200:
            case 67014:
            case 67017:
                message = null;
                break;
            // 30022 shares this hint with 22015 and 22022, though getErrorMessage gives 30022 a
            // text of its own.
            case 30022:
            case 22015:
            case 22022:
                message = "积分不够，\n多分享、做任务可以赚积分哦~";
                break;
            case 22016: //商品库存不足
            case 44004:
                message = "库存不足";
                break;
            // 22030 and 22023 get the same hint text here, though their error messages differ.
            case 22030:
                message = "商品已失效";
                break;
            // Listed apart from 200 but with the same null result.
            case 1000:
            case 1001:
                message = null;
                break;
            // The text is joined with + and carries an embedded \n, so the hint comes out on two
            // lines.
            case 50122:
                message = "支付密码错误已达上限，将锁定密\n" +
                        "码3小时，您还可以找回支付密码";
                break;
            case 30023:
                message = "账户余额不足";
                break;
            case 30400:
                message = "支付失败";
                break;
            case 50127:  //验证码状态超时
            case 50124:
            case 50125:
                message = "验证码错误，请重新验证";
                break;
            // 30013 and 30023 get the same hint text from separate cases.
            case 30013:
                message = "账户余额不足";
                break;
            case 22023:
                message = "商品已失效";
                break;
            case 22024:
                message = "订单中存在必须使用积分的商品";
                break;
            case 22042:
                message = "商品信息发生变化，请重新下单";
                break;
            case 22003:
                message = "用户地址为空";
                break;
            case 22018:
                message = "该订单无法退款，请刷新页面";
                break;
            case 22019:
                message = "该订单无法申请售后，请刷新页面";
                break;
            case 44002:
                message = "图片上传失败，再试试吧~";
                break;
            case 44006:
                message = "购物袋已经满了，先去结算吧~";
                break;
            case 46001:
                message = "商品规格限购";
                break;
            case 140014:
                message = "优惠券刚好过期了，试试其他的券吧~";
                break;
            // Unlike getErrorMessage, 140010 and 140011 here get an explicit coupon text grouped
            // with 140007 and 140009.
            case 140007:
            case 140009:
            case 140010:
            case 140011:
                message = "该优惠券无法使用，试试其它的券吧~";
                break;
            case 140001:
                message = "该优惠券只能在指定APP内使用哦~";
                break;
            case 140012:
                message = "该优惠券已被用掉了，试试其他的券吧~";
                break;
            case 140008:
                message = "您已到达本优惠券最大可领取次数\n试试其他优惠券吧";
                break;
            // 100008 and 149021 to 149024 appear only in this table; getErrorMessage returns its
            // generic fallback for them.
            case 100008:
                message = "您获取验证码次数超过限制，请稍后再试";
                break;
            case 149021:
                message = "您已兑换此优惠券";
                break;
            case 149014:
                message = "优惠券已过期，试试其他的券吧~";
                break;
            case 149015:
                message = "优惠券领取失败";
                break;
            case 149016:
                message = "该优惠券已被领光";
                break;
            case 149017:
                message = "输入的优惠码错误";
                break;
            case 149018:
                message = "该优惠码已被使用";
                break;
            case 149019:
                message = "该优惠券已被兑光";
                break;
            case 149020:
                message = "兑换失败，您的积分不足";
                break;
            case 149022:
            case 149023:
                message = "该优惠码已失效";
                break;
            case 149024:
                message = "您已到达本优惠券最大可兑换次数\n试试其他优惠券吧";
                break;
            // Returns directly rather than breaking, with the same result as assigning and
            // breaking.
            case 44005:
                return "该商品或规格不存在";
            // Any unlisted code, including many that getErrorMessage knows, such as 50001, gets
            // this generic hint rather than null.
            default:
                message = "嘤嘤~加载失败了...";
                break;
        }
        // Holds either null from the no-hint cases or one of the hint texts.
        return message;
    }
}
