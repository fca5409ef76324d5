package my.zaldeZo;

/**
 * Holds one int constant per string resource. Every value is distinct and the values rise by
 * exactly one per field in declaration order, with no gaps. Because each field is a static final
 * int with a constant initializer, Java copies the value into any class that reads it when that
 * class is compiled. Changing a number here without recompiling those readers leaves them holding
 * the old value. Distinct constant values also let these fields serve as case labels in one
 * switch; two equal values there would not compile.
 */
public final class R$string {

    /**
     * This is the lowest value, 0x7f110b52. Only the low 16 bits vary across the class; 0x7f11 is
     * shared by every field. The last field is 0x7f110c58, and 0x7f110c58 - 0x7f110b52 = 0x106 =
     * 262, so there are 263 fields with no gaps.
     */
    public static final int 美颜美图_祛眼袋页面_主页面_对比按钮 = 0x7f110b52;
    public static final int 美颜美图_祛眼袋页面_主页面_手动定点 = 0x7f110b53;
    public static final int 美颜美图_祛眼袋页面_主页面_确认 = 0x7f110b54;
    public static final int 美颜美图_祛眼袋页面_主页面_祛眼袋bar展开 = 0x7f110b55;
    public static final int 美颜美图_祛眼袋页面_主页面_祛眼袋bar收回 = 0x7f110b56;
    public static final int 美颜美图_编辑页面_主页面 = 0x7f110b57;
    /**
     * Names are ordered by code point, not by meaning, and the values follow that order. Here
     * "16_9" comes before "1_1" because '6' (0x36) is lower than '_' (0x5F). "FREE" lands after
     * "9_16" because 'F' (0x46) is above '9'. It comes before 取消 because any ASCII character sorts
     * below these CJK characters.
     */
    public static final int 美颜美图_编辑页面_主页面_16_9 = 0x7f110b58;
    public static final int 美颜美图_编辑页面_主页面_1_1 = 0x7f110b59;
    public static final int 美颜美图_编辑页面_主页面_3_4 = 0x7f110b5a;
    public static final int 美颜美图_编辑页面_主页面_4_3 = 0x7f110b5b;
    public static final int 美颜美图_编辑页面_主页面_9_16 = 0x7f110b5c;
    public static final int 美颜美图_编辑页面_主页面_FREE = 0x7f110b5d;
    public static final int 美颜美图_编辑页面_主页面_取消 = 0x7f110b5e;
    public static final int 美颜美图_编辑页面_主页面_展开bar = 0x7f110b5f;
    public static final int 美颜美图_编辑页面_主页面_收回bar = 0x7f110b60;
    public static final int 美颜美图_编辑页面_主页面_旋转 = 0x7f110b61;
    public static final int 美颜美图_编辑页面_主页面_确认 = 0x7f110b62;
    public static final int 美颜美图_编辑页面_主页面_重置 = 0x7f110b63;
    public static final int 美颜美图_编辑页面_主页面_镜像 = 0x7f110b64;
    /**
     * The groups follow the code point of each name's first differing character, so 编 (U+7F16)
     * precedes 美 (U+7F8E). The values continue to rise across the group boundary.
     */
    public static final int 美颜美图_美牙页_主页面 = 0x7f110b65;
    public static final int 美颜美图_美牙页_主页面_取消 = 0x7f110b66;
    public static final int 美颜美图_美牙页_主页面_对比按钮 = 0x7f110b67;
    public static final int 美颜美图_美牙页_主页面_展开bar = 0x7f110b68;
    public static final int 美颜美图_美牙页_主页面_手动定点 = 0x7f110b69;
    public static final int 美颜美图_美牙页_主页面_收回bar = 0x7f110b6a;
    public static final int 美颜美图_美牙页_主页面_确认 = 0x7f110b6b;
    public static final int 美颜美图_美颜界面_主页面 = 0x7f110b6c;
    public static final int 美颜美图_美颜界面_主页面_取消 = 0x7f110b6d;
    public static final int 美颜美图_美颜界面_主页面_对比按钮 = 0x7f110b6e;
    public static final int 美颜美图_美颜界面_主页面_展开bar = 0x7f110b6f;
    public static final int 美颜美图_美颜界面_主页面_收回bar = 0x7f110b70;
    public static final int 美颜美图_美颜界面_主页面_确认 = 0x7f110b71;
    public static final int 美颜美图_贴图页面_主页面 = 0x7f110b72;
    public static final int 美颜美图_贴图页面_主页面_下载更多 = 0x7f110b73;
    public static final int 美颜美图_贴图页面_主页面_取消 = 0x7f110b74;
    public static final int 美颜美图_贴图页面_主页面_展开bar = 0x7f110b75;
    public static final int 美颜美图_贴图页面_主页面_收回bar = 0x7f110b76;
    public static final int 美颜美图_贴图页面_主页面_确认 = 0x7f110b77;
    public static final int 美颜美图_贴图页面_主页面_贴图推荐位 = 0x7f110b78;
    public static final int 美颜美图_马赛克页面_主页面 = 0x7f110b79;
    public static final int 美颜美图_马赛克页面_主页面_下载更多 = 0x7f110b7a;
    public static final int 美颜美图_马赛克页面_主页面_切换橡皮擦 = 0x7f110b7b;
    public static final int 美颜美图_马赛克页面_主页面_切换画笔 = 0x7f110b7c;
    public static final int 美颜美图_马赛克页面_主页面_取消 = 0x7f110b7d;
    public static final int 美颜美图_马赛克页面_主页面_撤销 = 0x7f110b7e;
    public static final int 美颜美图_马赛克页面_主页面_涂鸦tab = 0x7f110b7f;
    public static final int 美颜美图_马赛克页面_主页面_涂鸦tab展开 = 0x7f110b80;
    public static final int 美颜美图_马赛克页面_主页面_涂鸦tab收回 = 0x7f110b81;
    public static final int 美颜美图_马赛克页面_主页面_画风tab = 0x7f110b82;
    public static final int 美颜美图_马赛克页面_主页面_画风tab展开 = 0x7f110b83;
    public static final int 美颜美图_马赛克页面_主页面_画风tab收回 = 0x7f110b84;
    public static final int 美颜美图_马赛克页面_主页面_确认 = 0x7f110b85;
    public static final int 美颜美图_马赛克页面_主页面_重做 = 0x7f110b86;
    public static final int 美颜美图_马赛克页面_主页面_马赛克推荐位 = 0x7f110b87;
    public static final int 美颜美图_高鼻梁页面_主页面 = 0x7f110b88;
    /**
     * The ASCII "bar" suffixes sort ahead of the CJK ones such as 取消 on the next lines. This is
     * why the collapse and expand entries sit first in this group but last in the 美牙页 group, where
     * their names start with CJK text.
     */
    public static final int 美颜美图_高鼻梁页面_主页面_bar展开 = 0x7f110b89;
    public static final int 美颜美图_高鼻梁页面_主页面_bar收回 = 0x7f110b8a;
    public static final int 美颜美图_高鼻梁页面_主页面_取消 = 0x7f110b8b;
    public static final int 美颜美图_高鼻梁页面_主页面_对比按钮 = 0x7f110b8c;
    public static final int 美颜美图_高鼻梁页面_主页面_手动定点 = 0x7f110b8d;
    public static final int 美颜美图_高鼻梁页面_主页面_确认 = 0x7f110b8e;
    /**
     * A new top-level prefix starts here. 聊 (U+804A) sorts after 美 (U+7F8E), so the whole 聊天 block
     * follows the 美颜美图 block and keeps counting up from 0x7f110b8f.
     */
    public static final int 聊天_圈消息_聊天_圈消息页面_取消全选 = 0x7f110b8f;
    public static final int 聊天_圈消息_聊天_圈消息页面_点击全选 = 0x7f110b90;
    public static final int 聊天_圈消息_聊天_圈消息页面_点击完成 = 0x7f110b91;
    public static final int 聊天_圈消息_聊天_圈消息页面_点击拒绝 = 0x7f110b92;
    public static final int 聊天_圈消息_聊天_圈消息页面_点击编辑 = 0x7f110b93;
    public static final int 聊天_圈消息_聊天_圈消息页面_点击返回 = 0x7f110b94;
    public static final int 聊天_圈消息_聊天_圈消息页面_点击通过 = 0x7f110b95;
    public static final int 聊天_打招呼_编辑页面_取消全选 = 0x7f110b96;
    public static final int 聊天_打招呼_编辑页面_点击全选 = 0x7f110b97;
    public static final int 聊天_打招呼_编辑页面_点击删除 = 0x7f110b98;
    public static final int 聊天_打招呼_编辑页面_点击完成 = 0x7f110b99;
    public static final int 聊天_打招呼_聊天_打招呼页面_点击与Ta聊天 = 0x7f110b9a;
    public static final int 聊天_打招呼_聊天_打招呼页面_点击编辑 = 0x7f110b9b;
    public static final int 聊天_打招呼_聊天_打招呼页面_点击返回 = 0x7f110b9c;
    public static final int 聊天_系统消息_聊天_系统消息页面_取消全选 = 0x7f110b9d;
    public static final int 聊天_系统消息_聊天_系统消息页面_点击全选 = 0x7f110b9e;
    public static final int 聊天_系统消息_聊天_系统消息页面_点击删除 = 0x7f110b9f;
    public static final int 聊天_系统消息_聊天_系统消息页面_点击完成 = 0x7f110ba0;
    public static final int 聊天_系统消息_聊天_系统消息页面_点击消息 = 0x7f110ba1;
    public static final int 聊天_系统消息_聊天_系统消息页面_点击编辑 = 0x7f110ba2;
    public static final int 聊天_系统消息_聊天_系统消息页面_点击返回 = 0x7f110ba3;
    public static final int 聊天_聊天窗口_聊天_聊天窗口页面_添加emoji = 0x7f110ba4;
    public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击发语音 = 0x7f110ba5;
    public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击发送人物表情 = 0x7f110ba6;
    public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击发送信息 = 0x7f110ba7;
    public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击更多 = 0x7f110ba8;
    public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击相册 = 0x7f110ba9;
    public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击相机 = 0x7f110baa;
    public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击返回 = 0x7f110bab;
    public static final int 聊天_聊天页面_取消置顶 = 0x7f110bac;
    public static final int 聊天_聊天页面_左滑操作更多 = 0x7f110bad;
    public static final int 聊天_聊天页面_点击删除 = 0x7f110bae;
    public static final int 聊天_聊天页面_点击圈消息 = 0x7f110baf;
    public static final int 聊天_聊天页面_点击打招呼 = 0x7f110bb0;
    public static final int 聊天_聊天页面_点击普通聊天 = 0x7f110bb1;
    public static final int 聊天_聊天页面_点击系统消息 = 0x7f110bb2;
    public static final int 聊天_聊天页面_点击置顶 = 0x7f110bb3;
    public static final int 聊天_聊天页面_点击返回 = 0x7f110bb4;
    public static final int 表情包_分享 = 0x7f110bb5;
    public static final int 表情包_文字编辑 = 0x7f110bb6;
    public static final int 表情包_预览 = 0x7f110bb7;
    public static final int 被别人访问的主页_关注 = 0x7f110bb8;
    public static final int 话题_话题主页_最新页面_点击查看作品 = 0x7f110bb9;
    public static final int 话题_话题主页页面_点击最新 = 0x7f110bba;
    public static final int 话题_话题主页页面_点击精选 = 0x7f110bbb;
    public static final int 话题主页_话题主页页面_点击参与 = 0x7f110bbc;
    public static final int 话题主页_话题主页页面_点击回到APP首页 = 0x7f110bbd;
    public static final int 话题主页_话题主页页面_点击返回 = 0x7f110bbe;
    public static final int 话题页_点击参与 = 0x7f110bbf;
    public static final int 语音群聊 = 0x7f110bc0;
    public static final int 账号管理_我的_设置_账号和密码页面_点击修改登录密码 = 0x7f110bc1;
    public static final int 账号管理_相册_相机选择页面_点击印象 = 0x7f110bc2;
    public static final int 账号管理_相册_相机选择页面_点击简拼 = 0x7f110bc3;
    public static final int 账号管理_相册_相机选择页面_点击美人相机 = 0x7f110bc4;
    /**
     * 贴 (U+8D34) sorts after 账 (U+8D26), so this short name comes after the longer 账号管理 names.
     * Placement depends on code points, not on name length or grouping.
     */
    public static final int 贴图 = 0x7f110bc5;
    public static final int 运营专区 = 0x7f110bc6;
    public static final int 运营专区_详情 = 0x7f110bc7;
    public static final int 选图 = 0x7f110bc8;
    public static final int 选择地区 = 0x7f110bc9;
    public static final int 选相册_选相册_主页面 = 0x7f110bca;
    public static final int 选相册_选相册_主页面_下拉返回 = 0x7f110bcb;
    public static final int 选相册_选相册_主页面_拍照 = 0x7f110bcc;
    public static final int 选相册_选相册_主页面_返回按钮 = 0x7f110bcd;
    public static final int 选相册_选相册_主页面_选中照片 = 0x7f110bce;
    public static final int 选相册_选相册_主页面_选文件夹 = 0x7f110bcf;
    public static final int 通用商业 = 0x7f110bd0;
    public static final int 遇见_发现_遇见_发现页面_点击丘比特 = 0x7f110bd1;
    public static final int 遇见_发现_遇见_发现页面_点击搜索 = 0x7f110bd2;
    public static final int 遇见_发现_遇见_发现页面_点击语音群聊 = 0x7f110bd3;
    public static final int 遇见_发现_遇见_发现页面_点击趣友 = 0x7f110bd4;
    public static final int 遇见_发现_遇见_发现页面_点击附近 = 0x7f110bd5;
    public static final int 遇见_帖子_点击帖子 = 0x7f110bd6;
    public static final int 遇见_搜索 = 0x7f110bd7;
    public static final int 遇见_更多_遇见_更多页面_点击回到APP首页 = 0x7f110bd8;
    public static final int 遇见_更多_遇见_更多页面_点击返回 = 0x7f110bd9;
    /**
     * The trailing digits 1 to 6 sort in numeric order only because each is a single character. A
     * tenth entry named with "10" would sort between "1" and "2".
     */
    public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位1 = 0x7f110bda;
    public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位2 = 0x7f110bdb;
    public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位3 = 0x7f110bdc;
    public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位4 = 0x7f110bdd;
    public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位5 = 0x7f110bde;
    public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位6 = 0x7f110bdf;
    public static final int 遇见_活动_点击活动 = 0x7f110be0;
    public static final int 遇见_活动_点击活动标签 = 0x7f110be1;
    public static final int 遇见_点击更多 = 0x7f110be2;
    public static final int 遇见_点头像 = 0x7f110be3;
    public static final int 遇见_点评论 = 0x7f110be4;
    public static final int 遇见_点赞 = 0x7f110be5;
    public static final int 遇见_用户秀_更多 = 0x7f110be6;
    public static final int 遇见_话题页 = 0x7f110be7;
    public static final int 遇见_遇见页面_点击发布 = 0x7f110be8;
    public static final int 遇见_遇见页面_点击发现 = 0x7f110be9;
    public static final int 遇见_遇见页面_点击搜索 = 0x7f110bea;
    public static final int 遇见_遇见页面_点击更多 = 0x7f110beb;
    public static final int 遇见_遇见页面_点击返回 = 0x7f110bec;
    /**
     * Same single-digit ordering as the promo slots above. The values for banner1 through banner5
     * are consecutive, 0x7f110bed through 0x7f110bf1.
     */
    public static final int 遇见_顶部banner_遇见页面_点击banner1 = 0x7f110bed;
    public static final int 遇见_顶部banner_遇见页面_点击banner2 = 0x7f110bee;
    public static final int 遇见_顶部banner_遇见页面_点击banner3 = 0x7f110bef;
    public static final int 遇见_顶部banner_遇见页面_点击banner4 = 0x7f110bf0;
    public static final int 遇见_顶部banner_遇见页面_点击banner5 = 0x7f110bf1;
    public static final int 遇见页_用户秀 = 0x7f110bf2;
    public static final int 遇见页_用户秀_点分享 = 0x7f110bf3;
    public static final int 页面_个人空间_个人空间页面 = 0x7f110bf4;
    public static final int 页面_关心_关心_丘比特页面 = 0x7f110bf5;
    public static final int 页面_关心_关心_秀页面 = 0x7f110bf6;
    public static final int 页面_关心_关心_访客页面 = 0x7f110bf7;
    public static final int 页面_关心_关心页面 = 0x7f110bf8;
    public static final int 页面_关心_关系_评论页面 = 0x7f110bf9;
    public static final int 页面_关心_关系_赞页面 = 0x7f110bfa;
    public static final int 页面_圈子_全部圈子页面 = 0x7f110bfb;
    public static final int 页面_圈子_圈子_精选帖页面 = 0x7f110bfc;
    public static final int 页面_圈子_圈子页面 = 0x7f110bfd;
    public static final int 页面_圈子_填写圈子资料页面 = 0x7f110bfe;
    public static final int 页面_圈子_选择圈子类型页面 = 0x7f110bff;
    public static final int 页面_圈子主页_圈子主页页面 = 0x7f110c00;
    public static final int 页面_圈子信息管理_圈子信息_管理_修改圈子资料 = 0x7f110c01;
    public static final int 页面_圈子信息管理_圈子信息_管理_圈子常见问题管理页面 = 0x7f110c02;
    public static final int 页面_圈子信息管理_圈子信息_管理_圈子成员_管理页面 = 0x7f110c03;
    public static final int 页面_圈子信息管理_圈子信息_管理_圈子资料页面 = 0x7f110c04;
    public static final int 页面_圈子信息管理_圈子信息_管理_消息提醒页面 = 0x7f110c05;
    public static final int 页面_圈子信息管理_圈子信息_管理页面 = 0x7f110c06;
    public static final int 页面_帖子_帖子详情页面 = 0x7f110c07;
    public static final int 页面_帖子发布_前往在一起弹框页面 = 0x7f110c08;
    public static final int 页面_帖子发布_帖子发布页面 = 0x7f110c09;
    public static final int 页面_我的_Ta的作品or我的作品页面 = 0x7f110c0a;
    public static final int 页面_我的_Ta的圈子or我的圈子页面 = 0x7f110c0b;
    public static final int 页面_我的_我的_个人资料页面 = 0x7f110c0c;
    public static final int 页面_我的_我的_关注页面 = 0x7f110c0d;
    public static final int 页面_我的_我的_我的发言页面 = 0x7f110c0e;
    public static final int 页面_我的_我的_我的收藏页面 = 0x7f110c0f;
    public static final int 页面_我的_我的_粉丝页面 = 0x7f110c10;
    public static final int 页面_我的_我的_设置页面 = 0x7f110c11;
    public static final int 页面_我的_我的页面 = 0x7f110c12;
    public static final int 页面_我的_设置_我的_设置_账号和密码页面 = 0x7f110c13;
    public static final int 页面_我的_设置_我的_设置_首页设置页面 = 0x7f110c14;
    public static final int 页面_注册登录_注册登录_注册_完善信息页面 = 0x7f110c15;
    public static final int 页面_注册登录_注册登录_注册_选择标签页面 = 0x7f110c16;
    public static final int 页面_注册登录_注册登录_注册页面 = 0x7f110c17;
    public static final int 页面_注册登录_注册登录_登录_密码重置页面 = 0x7f110c18;
    public static final int 页面_注册登录_注册登录_登录页面 = 0x7f110c19;
    public static final int 页面_注册登录_注册登录页面 = 0x7f110c1a;
    public static final int 页面_活动详情页面_活动详情_最新页面 = 0x7f110c1b;
    public static final int 页面_活动详情页面_活动详情_详情页面 = 0x7f110c1c;
    public static final int 页面_活动详情页面_活动详情页面 = 0x7f110c1d;
    public static final int 页面_添加话题_添加话题页面 = 0x7f110c1e;
    public static final int 页面_点击_发布秀_社区首页 = 0x7f110c1f;
    public static final int 页面_秀_秀详情页面 = 0x7f110c20;
    public static final int 页面_秀发布_地理位置添加页面 = 0x7f110c21;
    public static final int 页面_秀发布_相册_相机选择页面 = 0x7f110c22;
    public static final int 页面_秀发布_相册选图页面 = 0x7f110c23;
    public static final int 页面_秀发布_秀发布页面 = 0x7f110c24;
    public static final int 页面_秀发布_编辑图片页面 = 0x7f110c25;
    public static final int 页面_秀发布_编辑视频页面 = 0x7f110c26;
    public static final int 页面_聊天_聊天_圈消息页面 = 0x7f110c27;
    public static final int 页面_聊天_聊天_打招呼页面 = 0x7f110c28;
    public static final int 页面_聊天_聊天_系统消息页面 = 0x7f110c29;
    public static final int 页面_聊天_聊天_聊天窗口页面 = 0x7f110c2a;
    public static final int 页面_聊天_聊天页面 = 0x7f110c2b;
    public static final int 页面_聊天页面_粉丝页面 = 0x7f110c2c;
    public static final int 页面_话题主页_话题主页_最新页面 = 0x7f110c2d;
    public static final int 页面_话题主页_话题主页页面 = 0x7f110c2e;
    public static final int 页面_遇见_遇见_搜索用户页面 = 0x7f110c2f;
    public static final int 页面_遇见_遇见_更多页面 = 0x7f110c30;
    public static final int 页面_遇见_遇见页面 = 0x7f110c31;
    public static final int 预览图片 = 0x7f110c32;
    /**
     * A name that is a prefix of others sorts before them. So 首页 takes 0x7f110c33, just ahead of
     * every 首页_ entry.
     */
    public static final int 首页 = 0x7f110c33;
    public static final int 首页_快捷修图_主页面_一键萌妆 = 0x7f110c34;
    public static final int 首页_快捷修图_主页面_增高 = 0x7f110c35;
    public static final int 首页_快捷修图_主页面_彩妆 = 0x7f110c36;
    public static final int 首页_快捷修图_主页面_微笑 = 0x7f110c37;
    public static final int 首页_快捷修图_主页面_指尖魔法 = 0x7f110c38;
    public static final int 首页_快捷修图_主页面_毛玻璃 = 0x7f110c39;
    public static final int 首页_快捷修图_主页面_滤镜 = 0x7f110c3a;
    public static final int 首页_快捷修图_主页面_瘦脸瘦身 = 0x7f110c3b;
    public static final int 首页_快捷修图_主页面_瘦鼻 = 0x7f110c3c;
    public static final int 首页_快捷修图_主页面_相框 = 0x7f110c3d;
    public static final int 首页_快捷修图_主页面_眼睛 = 0x7f110c3e;
    public static final int 首页_快捷修图_主页面_祛痘 = 0x7f110c3f;
    public static final int 首页_快捷修图_主页面_美牙 = 0x7f110c40;
    public static final int 首页_快捷修图_主页面_美颜 = 0x7f110c41;
    public static final int 首页_快捷修图_主页面_裁剪 = 0x7f110c42;
    public static final int 首页_快捷修图_主页面_贴图 = 0x7f110c43;
    public static final int 首页_快捷修图_主页面_退出 = 0x7f110c44;
    public static final int 首页_快捷修图_主页面_马赛克 = 0x7f110c45;
    public static final int 首页_快捷修图_主页面_高鼻梁 = 0x7f110c46;
    /**
     * 首页_首页 follows all 首页_快捷修图 names because 首 (U+9996) is above 快 (U+5FEB). The base 主页面 entry
     * then precedes its own suffixed entries.
     */
    public static final int 首页_首页_主页面 = 0x7f110c47;
    public static final int 首页_首页_主页面_上拉打开相册 = 0x7f110c48;
    public static final int 首页_首页_主页面_下拉运营中心 = 0x7f110c49;
    public static final int 首页_首页_主页面_右滑素材商店 = 0x7f110c4a;
    public static final int 首页_首页_主页面_左下角运营位置 = 0x7f110c4b;
    public static final int 首页_首页_主页面_左滑个人中心 = 0x7f110c4c;
    public static final int 首页_首页_主页面_快捷修图 = 0x7f110c4d;
    public static final int 首页_首页_主页面_拍照按钮 = 0x7f110c4e;
    public static final int 首页_首页_主页面_点击个人中心 = 0x7f110c4f;
    public static final int 首页_首页_主页面_点击大圆商业 = 0x7f110c50;
    public static final int 首页_首页_主页面_点击左下角商业 = 0x7f110c51;
    public static final int 首页_首页_主页面_点击打开相册 = 0x7f110c52;
    public static final int 首页_首页_主页面_点击素材商店 = 0x7f110c53;
    public static final int 首页_首页_主页面_点击运营中心 = 0x7f110c54;
    public static final int 首页设置_我的_设置_首页设置页面_设置圈子首页 = 0x7f110c55;
    public static final int 首页设置_我的_设置_首页设置页面_设置遇见首页 = 0x7f110c56;
    public static final int 马赛克 = 0x7f110c57;
    /**
     * This is the highest value in the class. 马 (U+9A6C) and 高 (U+9AD8) are the largest leading
     * code points used here, so these two names close the list.
     */
    public static final int 高鼻梁 = 0x7f110c58;
}
