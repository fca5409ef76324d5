package cn.garmevio.communitylib;

/**
 * Integer resource ids for this package, one public static final int per entry, read by name as
 * R$integer.<name>. Declaration order carries no meaning; each id comes only from its assigned
 * number.
 */
public final class R$integer {
    /**
     * A field with an initializer is a compile-time constant. javac copies its value into every
     * class that reads it, so a changed number reaches a caller only after that caller is
     * recompiled. Such a field may also serve as a switch case label.
     */
    public static final int 游客模式_确定=2131362359;
    public static final int 游客模式_确认_绑定手机号第一页=2131362360;
    /**
     * 第二页 holds 2131362363, above 第三页 (2131362361) and its 完成按钮 (2131362362). The numbers do not
     * follow the order of the names, so do not infer one id from its neighbours.
     */
    public static final int 游客模式_确认_绑定手机号第二页=2131362363;
    public static final int 游客模式_确认_绑定手机号第三页=2131362361;
    public static final int 游客模式_确认_绑定手机号第三页_完成按钮=2131362362;
    public static final int 游客模式_取消按钮=2131362358;
    public static final int 注册_选择标签页_添加我喜欢标签=2131362336;
    public static final int 注册_选择标签页_添加我是标签=2131362337;
    public static final int 注册_选择标签页_点击换一批=2131362339;
    public static final int 注册_选择标签页_点击开启在一起旅程=2131362338;
    public static final int 注册页_下一步操作=2131362340;
    public static final int 注册页_下一步操作_完善信息页=2131362341;
    public static final int 注册页_下一步操作_完善信息页_下一步操作=2131362342;
    public static final int 注册页_下一步操作_完善信息页_下一步操作选tags页=2131362343;
    public static final int 注册页_下一步操作_完善信息页_下一步操作选tags页_完成操作=2131362344;
    public static final int 注册页_点击美人通行证登录=2131362346;
    public static final int 注册页_点击获取验证码=2131362347;
    public static final int 注册页_点击重新获取=2131362348;
    /**
     * 2131362345 sits below the 2131362346-2131362348 of the lines above. The lines are listed by
     * name, not by value.
     */
    public static final int 注册页_弹出账号已注册提醒弹框_点击直接登录=2131362345;
    /**
     * A blank final: its value, 2131362453, is set in the static block below. It is not a constant
     * expression, so it cannot be a switch case label, and each read goes through the field, which
     * first triggers class initialization.
     */
    public static final int 聊天列表_点击用户;
    public static final int 聊天页_互动提醒页=2131362454;
    public static final int 聊天页_互动提醒页_查看被点赞页=2131362455;
    public static final int 聊天页_互动提醒页_查看评论页=2131362456;
    public static final int 聊天页_互动提醒页_点击点赞=2131362457;
    public static final int 聊天页_互动提醒页_点击评论=2131362458;
    public static final int 聊天页_普通聊天=2131362459;
    /**
     * 发语音 is 2131362460. The blank finals that follow, 相册 and 相机, get the next two numbers,
     * 2131362461 and 2131362462, in the static block.
     */
    public static final int 聊天页_聊天窗口_发语音=2131362460;
    public static final int 聊天页_聊天窗口_相册;
    public static final int 聊天页_聊天窗口_相机;
    public static final int 聊天页_聊天窗口_表情_发emoji表情;
    public static final int 聊天页_聊天窗口_表情_发形象物表情;
    public static final int 被别人访问的主页=2131362528;
    public static final int 被别人访问的主页_Ta喜欢_加tag=2131362529;
    /**
     * Assigned 2131362530 in the static block, between 2131362529 on the line above and 2131362531
     * on the line below.
     */
    public static final int 被别人访问的主页_关注;
    public static final int 被别人访问的主页_兴趣秀=2131362531;
    public static final int 被别人访问的主页_取消关注=2131362532;
    public static final int 被别人访问的主页_打招呼=2131362533;
    public static final int 被别人访问的主页_打招呼_发布打招呼=2131362534;
    public static final int 被别人访问的主页_打招呼_取消打招呼=2131362535;
    public static final int 话题列表_参与按钮;
    public static final int 遇见_丘比特_配对成功页=2131362540;
    public static final int 遇见_丘比特页=2131362541;
    public static final int 遇见_丘比特页_不喜欢按钮_左滑动=2131362542;
    public static final int 遇见_丘比特页_互相喜欢弹框_加关注=2131362543;
    public static final int 遇见_丘比特页_互相喜欢弹框_开始聊天=2131362544;
    public static final int 遇见_丘比特页_互相喜欢弹框_继续看看=2131362545;
    public static final int 遇见_丘比特页_喜欢按钮_右滑动=2131362546;
    public static final int 遇见_丘比特页_心过=2131362547;
    public static final int 遇见_发现页=2131362548;
    public static final int 遇见_发现页_点击丘比特=2131362549;
    public static final int 遇见_发现页_点击搜索=2131362550;
    public static final int 遇见_发现页_点击语音群聊=2131362551;
    public static final int 遇见_发现页_点击趣友=2131362552;
    public static final int 遇见_发现页_点击附近=2131362553;
    public static final int 遇见_帖子_点击发布用户头像_昵称=2131362554;
    public static final int 遇见_帖子_点击帖子;
    public static final int 遇见_帖子_点击话题标签=2131362556;
    public static final int 遇见_搜索;
    public static final int 遇见_搜索_点击兴趣=2131362558;
    public static final int 遇见_搜索_点击帖子=2131362559;
    public static final int 遇见_搜索_点击用户=2131362560;
    public static final int 遇见_活动_点击发布用户头像_昵称=2131362561;
    public static final int 遇见_活动_点击活动;
    public static final int 遇见_活动_点击活动标签=2131362563;
    public static final int 遇见_点击发现=2131362564;
    public static final int 遇见_点击在一起=2131362565;
    public static final int 遇见_点击更多=2131362566;
    public static final int 遇见_点击相机;
    public static final int 遇见_相机页=2131362568;
    public static final int 遇见_相机页_点击相册=2131362569;
    public static final int 遇见_相机页_点击相机=2131362570;
    public static final int 遇见_语音群聊页=2131362571;
    public static final int 遇见_语音群聊页_免提=2131362572;
    public static final int 遇见_语音群聊页_右滑动回到上一个话题_或者点击心=2131362573;
    public static final int 遇见_语音群聊页_左滑动切换话题_或者点击交叉=2131362574;
    public static final int 遇见_语音群聊页_挂起=2131362575;
    public static final int 遇见_语音群聊页_换一个房间=2131362576;
    public static final int 遇见_语音群聊页_进入失败=2131362577;
    public static final int 遇见_语音群聊页_退出=2131362578;
    public static final int 遇见_趣友页=2131362579;
    public static final int 遇见_趣友页_tag详情页=2131362580;
    public static final int 遇见_趣友页_tag详情页_关注=2131362581;
    public static final int 遇见_趣友页_tag详情页_去Ta空间=2131362582;
    public static final int 遇见_趣友页_tag详情页_取消添加=2131362583;
    public static final int 遇见_趣友页_tag详情页_打招呼=2131362584;
    public static final int 遇见_趣友页_tag详情页_添加tag=2131362585;
    public static final int 遇见_附近页=2131362586;
    public static final int 遇见_附近页_加关注=2131362587;
    public static final int 遇见_附近页_去Ta空间=2131362588;
    public static final int 遇见_附近页_打招呼=2131362589;
    public static final int 遇见_附近页_清除地理位置并退出=2131362590;
    public static final int 遇见页=2131362591;
    public static final int 遇见页_圈子话题=2131362592;
    public static final int 遇见页_用户秀=2131362593;
    public static final int 遇见页_用户秀_点击发布人的头像;
    public static final int 遇见页_用户秀_评论=2131362602;
    public static final int 遇见页_用户秀_点分享=2131362595;
    public static final int 遇见页_用户秀_点分享_qq好友=2131362596;
    public static final int 遇见页_用户秀_点分享_qq空间=2131362597;
    public static final int 遇见页_用户秀_点分享_微信好友=2131362598;
    public static final int 遇见页_用户秀_点分享_微信朋友圈=2131362599;
    public static final int 遇见页_用户秀_点分享_微博=2131362600;
    public static final int 遇见页_用户秀_点赞;
    public static final int 配对成功页=2131362603;
    public static final int 配对成功页_点击进入个人空间=2131362604;
    /**
     * These entries use a lower block of numbers than the lines above, starting at 2131361833.
     * Position in the file does not reflect the value.
     */
    public static final int 个人空间_Ta已加入的圈子=2131361833;
    public static final int 关心_发布_美人相机=2131362067;
    public static final int 关心_发布_选图页=2131362068;
    public static final int 关心_发布_选图页_继续_编辑页=2131362069;
    public static final int 关心_发布_选图页_继续_编辑页_完成按钮=2131362070;
    public static final int 关心_发布_选图页_继续_编辑页_添加图片按钮=2131362071;
    public static final int 关心_发布_选图页_继续_编辑页_返回按钮=2131362072;
    public static final int 关心_发布_选图页_继续按钮=2131362073;
    public static final int 关心_发布_选图页_退出选图X按钮=2131362074;
    public static final int 关心_发布_选图页_选择图片按钮=2131362075;
    public static final int 关心_圈动态=2131362076;
    public static final int 关心_圈动态页面_点击原内容=2131362077;
    public static final int 关心_圈动态页面_点击回复=2131362078;
    public static final int 关心_圈动态页面_点击头像=2131362079;
    public static final int 关心_相机页=2131362080;
    public static final int 关心_秀动态=2131362081;
    public static final int 关心_秀动态页面_点击原内容=2131362082;
    public static final int 关心_秀动态页面_点击回复=2131362083;
    public static final int 关心_秀动态页面_点击头像=2131362084;
    public static final int 内置浏览器页=2131362085;
    public static final int 发布兴趣秀页=2131362092;
    public static final int 启动app=2131362093;
    public static final int 图片剪切页=2131362098;
    public static final int 圈子_圈子内页_圈子管理按钮=2131362099;
    public static final int 圈子_圈子内页_圈子管理页=2131362100;
    public static final int 圈子_圈子内页_圈子管理页_圈子成员页=2131362101;
    public static final int 圈子_圈子内页_圈子管理页_圈子资料页=2131362102;
    public static final int 圈子_圈子内页_圈子管理页_圈子资料页_修改按钮=2131362103;
    public static final int 圈子_圈子内页_圈子管理页_圈子资料页_圈子名称修改=2131362104;
    public static final int 圈子_圈子内页_圈子管理页_圈子资料页_圈子头像修改=2131362105;
    public static final int 圈子_圈子内页_圈子管理页_圈子资料页_圈子封面修改=2131362106;
    public static final int 圈子_圈子内页_圈子管理页_圈子资料页_圈子简介修改=2131362107;
    public static final int 圈子_圈子内页_圈子管理页_圈子资料页_圈子类型修改=2131362108;
    public static final int 圈子_圈子内页_圈子管理页_圈子资料页_返回按钮=2131362109;
    public static final int 圈子_圈子内页_圈子管理页_退出圈子按钮=2131362110;
    public static final int 圈子_搜索=2131362111;
    public static final int 圈子_热门贴=2131362112;
    public static final int 圈子_看看有哪些圈子=2131362113;
    public static final int 圈子主页_发帖按钮=2131362114;
    public static final int 圈子主页_点击列表上的头像=2131362115;
    public static final int 圈子主页_进入成员按钮=2131362116;
    public static final int 圈子首页=2131362117;
    public static final int 圈子首页_全部圈子=2131362118;
    public static final int 圈子首页_创建圈子=2131362119;
    public static final int 圈子首页_创建圈子_下一步_填写完圈子封面和圈子名称=2131362120;
    public static final int 圈子首页_创建圈子_下一步_完成创建失败_选择圈子兴趣类型=2131362121;
    public static final int 圈子首页_创建圈子_下一步_完成创建成功_选择圈子兴趣类型=2131362122;
    public static final int 圈子首页_圈子主页=2131362123;
    public static final int 圈子首页_圈子主页_加入圈子=2131362124;
    public static final int 圈子首页_圈子主页_发帖子页=2131362125;
    public static final int 圈子首页_圈子主页_发帖帖子失败=2131362126;
    public static final int 圈子首页_圈子主页_发帖帖子成功=2131362127;
    public static final int 圈子首页_圈子主页_取消加入圈子=2131362128;
    public static final int 圈子首页_圈子主页_圈子成员内页=2131362129;
    public static final int 圈子首页_圈子主页_圈子成员内页_举报圈子=2131362130;
    public static final int 圈子首页_圈子主页_圈子成员内页_查看用户头像=2131362131;
    public static final int 圈子首页_圈子主页_圈子成员内页_点分享_qq好友=2131362132;
    public static final int 圈子首页_圈子主页_圈子成员内页_点分享_qq空间=2131362133;
    public static final int 圈子首页_圈子主页_圈子成员内页_点分享_微信好友=2131362134;
    public static final int 圈子首页_圈子主页_圈子成员内页_点分享_微信朋友圈=2131362135;
    public static final int 圈子首页_圈子主页_圈子成员内页_点分享_微博=2131362136;
    public static final int 圈子首页_圈子主页_帖子主页=2131362137;
    /**
     * Blank final set to 2131362138 in the static block, which fills the gap between 2131362137
     * and 2131362139.
     */
    public static final int 圈子首页_圈子主页_帖子主页_单层楼_点头像;
    public static final int 圈子首页_圈子主页_帖子主页_单层楼_点更多=2131362139;
    public static final int 圈子首页_圈子主页_帖子主页_单层楼_点更多_qq好友=2131362140;
    public static final int 圈子首页_圈子主页_帖子主页_单层楼_点更多_qq空间=2131362141;
    public static final int 圈子首页_圈子主页_帖子主页_单层楼_点更多_举报内容;
    public static final int 圈子首页_圈子主页_帖子主页_单层楼_点更多_微信好友=2131362143;
    public static final int 圈子首页_圈子主页_帖子主页_单层楼_点更多_微博=2131362144;
    public static final int 圈子首页_圈子主页_帖子主页_单层楼_点更多_朋友圈=2131362145;
    public static final int 圈子首页_圈子主页_帖子主页_单层楼_点评论;
    public static final int 圈子首页_圈子主页_帖子主页_单层楼_点评论_发表评论=2131362147;
    public static final int 圈子首页_圈子主页_帖子主页_单层楼_点赞;
    public static final int 圈子首页_圈子主页_帖子主页_发言页_发布失败=2131362149;
    public static final int 圈子首页_圈子主页_帖子主页_发言页_发布成功=2131362150;
    public static final int 圈子首页_圈子主页_帖子主页_发言页_回帖页=2131362151;
    /**
     * The run of underscores is part of the identifier as it stands. Renaming any field here
     * changes the name every caller uses.
     */
    public static final int 圈子首页_圈子主页_帖子主页_右上角____qq好友=2131362152;
    public static final int 圈子首页_圈子主页_帖子主页_右上角____qq空间=2131362153;
    public static final int 圈子首页_圈子主页_帖子主页_右上角____取消收藏=2131362154;
    public static final int 圈子首页_圈子主页_帖子主页_右上角____微信好友=2131362155;
    public static final int 圈子首页_圈子主页_帖子主页_右上角____微信朋友圈=2131362156;
    public static final int 圈子首页_圈子主页_帖子主页_右上角____微博=2131362157;
    /**
     * Blank final. 收藏 gets 2131362158 and 点击右上角___ on the next line gets 2131362159, both in the
     * static block.
     */
    public static final int 圈子首页_圈子主页_帖子主页_右上角____收藏;
    public static final int 圈子首页_圈子主页_帖子主页_点击右上角___;
    public static final int 圈子首页_我的圈子=2131362160;
    public static final int 好朋友_发布照片_右上角icon;
    public static final int 好朋友_发布照片页_下一步=2131362162;
    public static final int 好朋友_发布照片页_下一步_发布失败=2131362163;
    public static final int 好朋友_发布照片页_下一步_发布成功=2131362164;
    public static final int 好朋友_发布照片页_下一步_选择兴趣类型=2131362165;
    public static final int 好朋友_点击自己的头像=2131362166;
    public static final int 好朋友_点击自己的头像_我的秀=2131362167;
    public static final int 好朋友_点击自己的头像_我的秀_九宫格显示=2131362168;
    public static final int 好朋友_点击自己的头像_我的秀_单列显示=2131362169;
    public static final int 好朋友_点击自己的头像_我的秀_发布照片=2131362170;
    public static final int 好朋友_话题页;
    public static final int 好朋友_详情页=2131362172;
    public static final int 好朋友_详情页_删除按钮=2131362173;
    public static final int 好朋友_详情页_点击发布人的头像;
    public static final int 好朋友_详情页_点分享=2131362175;
    public static final int 好朋友_详情页_点分享_qq好友=2131362176;
    public static final int 好朋友_详情页_点分享_qq空间=2131362177;
    public static final int 好朋友_详情页_点分享_微信好友=2131362178;
    public static final int 好朋友_详情页_点分享_微信朋友圈=2131362179;
    public static final int 好朋友_详情页_点分享_微博=2131362180;
    public static final int 好朋友_详情页_点赞;
    public static final int 好朋友_详情页_评论=2131362182;
    public static final int 好朋友页=2131362183;
    public static final int 帖子发布_点击删除图片=2131362184;
    public static final int 帖子发布_点击发布=2131362185;
    public static final int 帖子发布_点击拍照=2131362186;
    public static final int 帖子发布_点击添加图片;
    public static final int 帖子详情_点击进入圈子;
    public static final int 开机介绍页_点击注册=2131362189;
    public static final int 开机介绍页_点击登录=2131362190;
    public static final int 心过列表_点击进入个人空间=2131362191;
    public static final int 忘记密码页_完成=2131362192;
    public static final int 忘记密码页_密码重置页=2131362193;
    public static final int 我的_关注;
    public static final int 我的_关注_加关注=2131362195;
    public static final int 我的_关注_取消关注=2131362196;
    public static final int 我的_我的cc币和登等级_查看cc币详细说明=2131362197;
    public static final int 我的_我的cc币和登等级_查看cc普通卡详细说明=2131362198;
    public static final int 我的_我的cc币和登等级_领取=2131362199;
    public static final int 我的_我的发言=2131362200;
    public static final int 我的_我的圈子页=2131362201;
    public static final int 我的_我的收藏=2131362202;
    public static final int 我的_我的标签=2131362203;
    public static final int 我的_我的标签_点击我的标签=2131362204;
    public static final int 我的_我的标签_管理我的兴趣tag=2131362205;
    public static final int 我的_我的标签_管理我的兴趣tag_添加tag=2131362206;
    public static final int 我的_我的秀=2131362207;
    public static final int 我的_推荐好友=2131362208;
    public static final int 我的_推荐好友_qq好友=2131362209;
    public static final int 我的_推荐好友_qq空间=2131362210;
    public static final int 我的_推荐好友_微信好友=2131362211;
    public static final int 我的_推荐好友_微博=2131362212;
    public static final int 我的_推荐好友_朋友圈=2131362213;
    public static final int 我的_最近访客=2131362214;
    public static final int 我的_积分=2131362215;
    public static final int 我的_粉丝;
    public static final int 我的_粉丝_加关注=2131362217;
    public static final int 我的_粉丝_取消关注=2131362218;
    public static final int 我的_编辑;
    public static final int 我的_编辑_我喜欢=2131362220;
    public static final int 我的_编辑_我喜欢_编辑_喜欢_页面_取消添加tag=2131362221;
    public static final int 我的_编辑_我喜欢_编辑_喜欢_页面_添加tag=2131362222;
    public static final int 我的_编辑_我是=2131362223;
    public static final int 我的_编辑_我是_编辑_我是_页面_取消添加tag=2131362224;
    public static final int 我的_编辑_我是_编辑_我是_页面_添加tag=2131362225;
    public static final int 我的_编辑_签名页=2131362226;
    public static final int 我的_设置=2131362227;
    public static final int 我的_设置_关于我们=2131362228;
    public static final int 我的_设置_清除缓存=2131362229;
    public static final int 我的_设置_账号和密码=2131362230;
    public static final int 我的_设置_账号和密码_修改密码=2131362231;
    public static final int 我的_设置_账号和密码_修改密码失败=2131362232;
    public static final int 我的_设置_账号和密码_修改密码成功=2131362233;
    public static final int 我的_设置_账号和密码_绑定手机号=2131362234;
    public static final int 我的_设置_问题反馈=2131362235;
    public static final int 我的_设置_问题反馈_发送失败=2131362236;
    public static final int 我的_设置_问题反馈_发送成功=2131362237;
    /**
     * The value, 2131362239, is assigned in the static block. The next line is fixed at
     * 2131362238, one lower, so neighbouring lines do not give ascending ids.
     */
    public static final int 我的_设置_隐私管理_黑名单页面;
    public static final int 我的_设置_隐私管理_黑名单_解除黑名单=2131362238;
    public static final int 我的_鼓励在一起=2131362240;
    public static final int 我的页面=2131362241;
    public static final int 打招呼页_发送=2131362242;
    public static final int 打招呼页_取消=2131362243;
    public static final int 更新app=2131362334;
    /**
     * Blank final set to 2131362335 in the static block, one above 更新app's 2131362334.
     */
    public static final int 查看大图保存图片;
    public static final int 活动详情页_点击立即参与;
    public static final int 活动详情页=2131362350;
    public static final int 活动详情_点击进入圈子=2131362349;
    public static final int 添加话题_点击取消=2131362352;
    public static final int 添加话题_点击完成=2131362353;
    public static final int 添加话题_点击添加话题=2131362354;
    public static final int 添加话题_点击移除话题=2131362355;
    public static final int 添加话题_选择参与过的话题=2131362356;
    public static final int 添加话题_选择推荐话题=2131362357;
    public static final int 登录页_qq登录=2131362380;
    public static final int 登录页_微信登录=2131362381;
    public static final int 登录页_微博登录=2131362382;
    public static final int 登录页_忘记密码=2131362383;
    public static final int 登录页_登录操作=2131362384;
    public static final int 登录_密码重置页_点击获取验证码=2131362378;
    public static final int 登录_密码重置页_点击重新获取=2131362379;
    /**
     * Blank final, set to 2131362377 in the static block. Like the other blank finals, it reads as
     * 0 only if accessed during this class's own initialization before the static block has run.
     */
    public static final int 用户秀_举报;
    public static final int 秀详情_点击发送评论;
    public static final int 秀详情_点击评论内容=2131362407;
    public static final int 秀详情_点击评论用户昵称;
    public static final int 秀详情_点击评论输入框;
    public static final int 秀详情_点击图片_视频=2131362403;
    public static final int 秀详情_点击地理位置=2131362404;
    public static final int 秀详情_点击活动标签=2131362406;
    public static final int 秀详情_点击更多;
    public static final int 秀详情_点赞;
    public static final int 秀发布_发布页_点击删除话题标签=2131362398;
    public static final int 秀发布_发布页_点击查看图片=2131362399;
    public static final int 秀发布_发布页_点击添加地理位置=2131362400;
    public static final int 秀发布_发布页_点击添加话题=2131362401;
    public static final int 秀_点击展开全部文本内容=2131362391;
    /**
     * 秀_点击图片_视频 and 秀_点击地理位置 get 2131362389 and 2131362390 in the static block. 秀_点击展开全部文本内容 above
     * is fixed at 2131362391.
     */
    public static final int 秀_点击图片_视频;
    public static final int 秀_点击地理位置;
    public static final int 秀_点击查看所有评论=2131362392;
    public static final int 秀_点击活动标签;
    public static final int 秀_点击秀文本内容=2131362394;
    public static final int 秀_点击话题标签=2131362397;
    public static final int 秀_点击评论内容=2131362395;
    public static final int 秀_点击评论用户昵称=2131362396;
    /**
     * 2131362539 falls between 话题列表_参与按钮 (2131362538) and 遇见_丘比特_配对成功页 (2131362540), far from
     * where this line sits.
     */
    public static final int 进入心过页按钮=2131362539;
    /**
     * R.integer.abc_config_activityDefaultDur
     */
    public static final int abc_config_activityDefaultDur=2131361792;
    /**
     * R.integer.abc_config_activityShortDur
     */
    public static final int abc_config_activityShortDur=2131361793;
    /**
     * R.integer.app_bar_elevation_anim_duration
     */
    public static final int app_bar_elevation_anim_duration=2131361795;
    /**
     * R.integer.bottom_sheet_slide_duration
     */
    public static final int bottom_sheet_slide_duration=2131361796;
    /**
     * R.integer.cancel_button_image_alpha
     */
    public static final int cancel_button_image_alpha=2131361797;
    /**
     * R.integer.config_tooltipAnimTime
     */
    public static final int config_tooltipAnimTime=2131361798;
    /**
     * R.integer.design_snackbar_text_max_lines
     */
    public static final int design_snackbar_text_max_lines=2131361799;
    /**
     * R.integer.design_tab_indicator_anim_duration_ms
     */
    public static final int design_tab_indicator_anim_duration_ms=2131361800;
    /**
     * R.integer.hide_password_duration
     */
    public static final int hide_password_duration=2131361803;
    /**
     * R.integer.mtrl_btn_anim_delay_ms
     */
    public static final int mtrl_btn_anim_delay_ms=2131361805;
    /**
     * R.integer.mtrl_btn_anim_duration_ms
     */
    public static final int mtrl_btn_anim_duration_ms=2131361806;
    /**
     * R.integer.mtrl_chip_anim_duration
     */
    public static final int mtrl_chip_anim_duration=2131361807;
    /**
     * R.integer.mtrl_tab_indicator_anim_duration_ms
     */
    public static final int mtrl_tab_indicator_anim_duration_ms=2131361808;
    /**
     * R.integer.show_password_duration
     */
    public static final int show_password_duration=2131361809;
    /**
     * R.integer.status_bar_notification_info_maxnum
     */
    public static final int status_bar_notification_info_maxnum=2131361811;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Java requires each blank static final above to be assigned exactly once here. Dropping
        // an assignment or repeating one is a compile error, so a new blank final needs a matching
        // line in this block. The order of the assignments among themselves does not matter, since
        // none reads another.
        圈子首页_圈子主页_帖子主页_单层楼_点头像=2131362138;
        圈子首页_圈子主页_帖子主页_单层楼_点更多_举报内容=2131362142;
        圈子首页_圈子主页_帖子主页_单层楼_点评论=2131362146;
        圈子首页_圈子主页_帖子主页_单层楼_点赞=2131362148;
        圈子首页_圈子主页_帖子主页_右上角____收藏=2131362158;
        圈子首页_圈子主页_帖子主页_点击右上角___=2131362159;
        好朋友_发布照片_右上角icon=2131362161;
        好朋友_话题页=2131362171;
        好朋友_详情页_点击发布人的头像=2131362174;
        好朋友_详情页_点赞=2131362181;
        帖子发布_点击添加图片=2131362187;
        帖子详情_点击进入圈子=2131362188;
        我的_关注=2131362194;
        我的_粉丝=2131362216;
        我的_编辑=2131362219;
        我的_设置_隐私管理_黑名单页面=2131362239;
        查看大图保存图片=2131362335;
        活动详情页_点击立即参与=2131362351;
        用户秀_举报=2131362377;
        秀_点击图片_视频=2131362389;
        秀_点击地理位置=2131362390;
        秀_点击活动标签=2131362393;
        秀详情_点击发送评论=2131362402;
        秀详情_点击更多=2131362405;
        秀详情_点击评论用户昵称=2131362408;
        秀详情_点击评论输入框=2131362409;
        秀详情_点赞=2131362410;
        // Each value must go to the field whose name it belongs with. A swap compiles without
        // error and silently hands callers the wrong id.
        聊天列表_点击用户=2131362453;
        聊天页_聊天窗口_相册=2131362461;
        聊天页_聊天窗口_相机=2131362462;
        聊天页_聊天窗口_表情_发emoji表情=2131362463;
        聊天页_聊天窗口_表情_发形象物表情=2131362464;
        被别人访问的主页_关注=2131362530;
        话题列表_参与按钮=2131362538;
        遇见_帖子_点击帖子=2131362555;
        遇见_搜索=2131362557;
        遇见_活动_点击活动=2131362562;
        遇见_点击相机=2131362567;
        遇见页_用户秀_点击发布人的头像=2131362594;
        遇见页_用户秀_点赞=2131362601;
    }

    /**
     * The private constructor keeps this holder of constants from being instantiated. With the
     * class final, it cannot be subclassed either.
     */
    private R$integer() {}
}
