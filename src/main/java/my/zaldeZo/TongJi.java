/*
 * Keeps a static table that turns readable event keys (slash-separated paths or bare names) into
 * numeric code strings, and passes matching events to a counting object along with the current
 * time in seconds. init_TongJi must run first: it stores the context, builds the counting object
 * from it as an Activity, and builds the table. Before that, every reporting method does nothing.
 * add_using_count and add_using_dt look the key up in the table and drop unknown keys,
 * add_using_id_count sends a code given by the caller without any lookup, and iamlive calls
 * IAmLive on the counting object. All state lives in static fields shared by every caller.
 */
package my.zaldeZo;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.statistics.CountCoreV2;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, so there is one shared table and one counting object for all callers in
 * the class loader.
 */
public class TongJi
{


	/**
	 * Checked first by every reporting method, so while this is null nothing is sent, even if
	 * m_count still holds an object from an earlier call.
	 */
	private static Context mcontext = null;
	/**
	 * Stays null if init_TongJi only ever received a null context. A later call with null does not
	 * clear it.
	 */
	private static CountCoreV2 m_count = null;

	/**
	 * Precondition: a non-null context must be an Activity, because it is cast before the counting
	 * object is built. Any other Context type throws ClassCastException here, and the table below
	 * is then not built. Calling again replaces the table with a freshly built one and, for a
	 * non-null context, creates a new counting object.
	 */
	public static void init_TongJi(Context context)
	{

		// Stored before the null check, so passing null switches off all reporting until
		// init_TongJi is called again with a real Activity.
		mcontext = context;
		if(mcontext != null)
		{
			m_count = new CountCoreV2((Activity)mcontext);
		}
		// Entries are added in order, and HashMap keeps the last value put for a key, so later
		// lines decide the final code for any repeated key. Several distinct keys also share one
		// code, so a code alone does not identify a single key.
		map = new HashMap<String,String>();
		map.put("报活","106121");
		map.put("登录","106059");
		map.put("登录/新浪微博","106115");
		map.put("登录/注册","106074");
		map.put("登录/注册/成功","106116");
		map.put("分享","106051");
		map.put("分享/绑定腾讯","106061");
		map.put("分享/绑定新浪","106060");
		map.put("分享/保存图片","106054");
		map.put("分享/保存效果","106056");
		map.put("分享/存入画廊","106055");
		map.put("分享/发彩信","106057");
		map.put("分享/更多分享","106058");
		map.put("分享/微博发送","106063");
		map.put("分享/微博发送/成功","106062");
		map.put("分享/POCO微博发送","106139");
		map.put("分享/POCO微博发送/成功","106142");
		map.put("分享/POCO微博发送/失败","106143");
		map.put("分享/新浪微博发送","106140");
		map.put("分享/新浪微博发送/成功","106144");
		map.put("分享/新浪微博发送/失败","106145");
		map.put("分享/腾讯微博发送","106141");
		map.put("分享/腾讯微博发送/成功","106146");
		map.put("分享/腾讯微博发送/失败","106147");
		map.put("分享/人人微博发送","106148");
		map.put("分享/人人微博发送/成功","106149");
		map.put("分享/人人微博发送/失败","106150");
		map.put("分享/服务器转发","106162");
		map.put("分享/服务器转发/成功","106163");
		map.put("分享/服务器转发/失败","106164");
		map.put("分享/预览","106053");
		map.put("分享/设为壁纸","106167");

		map.put("封面","106001");
		map.put("封面/画廊入口","106002");
		map.put("封面/拍照入口","106011");
		map.put("封面/照片美化入口","106003");

		map.put("关于","106065");
		map.put("画廊","106066");
		map.put("画廊/子相册","106067");
		map.put("画廊/子相册/分享图片","106073");
		map.put("画廊/子相册/加入上传","106068");
		map.put("画廊/子相册/立即上传","106070");
		map.put("画廊/子相册/取消上传","106069");
		map.put("画廊/子相册/删除图片","106072");
		map.put("画廊/子相册/预览图片","106071");
		map.put("美化","106033");
		map.put("美化/边框","106034");
		map.put("美化/边框/小资","106040");
		map.put("美化/边框/便条纸","106046");
		map.put("美化/边框/擦边框","106039");
		map.put("美化/边框/电影胶片","106047");
		map.put("美化/边框/经典LOMO","106038");
		map.put("美化/边框/经典白框","106050");
		map.put("美化/边框/经典黑框","106049");
		map.put("美化/边框/卡通","106045");
		map.put("美化/边框/录像框","106044");
		map.put("美化/边框/生日快乐","106043");
		map.put("美化/边框/邮票框","106042");
		map.put("美化/边框/圆弧框黑","106048");
		map.put("美化/边框/重口味","106041");

		map.put("美化/边框/擦边框白","106129");
		map.put("美化/边框/圆弧框白","106130");
		map.put("美化/边框/圣诞","106131");
		map.put("美化/边框/婚礼","106132");
		map.put("美化/边框/花纹","106133");
		map.put("美化/边框/花边","106134");
		map.put("美化/边框/花瓣","106135");
		map.put("美化/边框/擦边框方","106136");
		map.put("美化/边框/擦边框圆","106137");
		map.put("美化/边框/擦边框黑","106138");

		map.put("美化/边框/封面","106168");
		map.put("美化/边框/广告牌","106169");
		map.put("美化/边框/画架","106170");

		map.put("美化/边框/家庭","106171");

		map.put("美化/边框/卡通(新)","106172");
		map.put("美化/边框/舞会","106173");
		map.put("美化/边框/影像馆","106174");
		map.put("美化/边框/照片","106175");
		map.put("美化/边框/相纸","106176");

		map.put("美化/色调","106035");
		map.put("美化/美肌","106019");
		map.put("美化/美白","106032");
		map.put("美化/细节","106166");
		map.put("美化/喜欢","106035");
		map.put("美化/颜色","106019");
		map.put("美化/颜色/LOMO","106024");
		map.put("美化/颜色/宝丽莱黄","106026");
		map.put("美化/颜色/宝丽莱绿","106025");
		map.put("美化/颜色/黑白素描","106031");
		map.put("美化/颜色/胶片","106028");
		map.put("美化/颜色/老照片","106023");
		map.put("美化/颜色/牛皮纸","106022");
		map.put("美化/颜色/日系风","106027");
		map.put("美化/颜色/重口味红","106029");
		map.put("美化/颜色/重口味黄","106030");


		map.put("美化/颜色/HDR暗角","106155");
		map.put("美化/颜色/HDR轻","106156");
		map.put("美化/颜色/HDR重","106157");
		map.put("美化/颜色/HDR紫","106158");
		map.put("美化/颜色/模糊扩散","106159");
		map.put("美化/颜色/食物鲜艳","106160");

		map.put("美化/装饰","106032");
		map.put("美化/装饰/暗角","106036");
		map.put("美化/装饰/冬日飘雪","106021");
		map.put("美化/装饰/美好时光","106020");
		map.put("美化/装饰/绚丽漏光","106037");
		map.put("美化/装饰/照片刮花","106161");

		map.put("拍照","106004");
		map.put("拍照/按快门","106017");
		map.put("拍照/按快门/定时","106119");
		map.put("拍照/按快门/定时/10秒","106018");
		map.put("拍照/按快门/定时/2秒","106005");
		map.put("拍照/按快门/定时/1秒","106165");
		map.put("拍照/镜头设置","106012");
		map.put("拍照/镜头设置/比例或排版","106014");
		map.put("拍照/镜头设置/定时或间隔","106016");
		map.put("拍照/镜头设置/构图线","106015");
		map.put("拍照/镜头设置/照片美化","106013");
		map.put("拍照/二格镜头","106008");
		map.put("拍照/拼图","106010");
		map.put("拍照/普通镜头","106006");
		map.put("拍照/四格LOMO","106007");
		map.put("拍照/微缩景观","106009");
		map.put("拍照/自拍镜头","106177");

		map.put("拍照/拍照后过渡页","106151");
		map.put("拍照/拍照后过渡页/重拍","106152");
		map.put("拍照/拍照后过渡页/快速保存","106153");
		map.put("拍照/拍照后过渡页/美化","106154");

		map.put("设置","106064");

		map.put("美化/颜色/艳丽反转","106120");
		map.put("美化/颜色/老旧黑白","106121");
		map.put("美化/颜色/夕阳","106122");
		map.put("美化/颜色/渲染溢光","106123");
		map.put("美化/颜色/胶卷过曝","106124");
		map.put("美化/颜色/往时回忆","106125");
		map.put("美化/颜色/青色映画","106126");
		map.put("美化/颜色/四格四色","106127");
		map.put("美化/颜色/二格二色","106128");

		map.put("美化/边框/韩版相架","106179");
		map.put("美化/边框/花花草草","106180");
		map.put("美化/边框/家居闲情","106181");
		map.put("美化/边框/路上游踪","106182");
		map.put("美化/边框/美食美意","106183");
		map.put("美化/边框/密友情谊","106184");
		map.put("美化/边框/糖果童趣","106185");
		map.put("美化/边框/午后思绪","106186");
		map.put("美化/边框/心情记录","106187");

		map.put("分享/玩更多特效","106188");
		map.put("封面/拼图入口","106189");
		map.put("拍照/拼图/手摇拼图","106195");
		map.put("拍照/拼图/自由拼图","106196");
		map.put("精品应用","106190");
		map.put("精品应用/分类/精品应用","106191");
		map.put("精品应用/分类/推荐平台","106192");
		map.put("精品应用/分类/POCO应用","106193");
		map.put("精品应用/点击下载","106194");
		map.put("分享/@列表","106197");
		map.put("分享/#列表","106198");
		map.put("分享/玩更多特效","106188");

		// Codes are opaque strings passed on unchanged and nothing checks their length, so
		// seven-digit codes like these sit alongside six-digit ones.
		map.put("拼图/海报拼图选模板界面","1065351");
		map.put("拼图/切换到简单拼图选模板界面","1065352");
		map.put("拼图/切换到自由拼图界面","1065353");
		map.put("拼图/使用自由拼图","1065348");
		map.put("拼图/使用简单拼图","1065349");

		// Fills 饰物1 through 饰物56 with consecutive codes: i=1 gets 106200, i=2 gets 106201, and so
		// on up to i=56 with 106255. Many of these are reassigned by the explicit puts further
		// down.
		int id_be = 106200;
		for(int i = 1; i <= 56; ++i)
		{
			map.put("美化/饰物" + i,Integer.toString(id_be));
			id_be += 1;
		}

		map.put("美化/边框/圣诞礼物","106256");
		map.put("美化/边框/圣诞相架","106257");
		// 美化/装饰 was put earlier with 106032. This later put leaves it at 106199.
		map.put("美化/装饰","106199");
		map.put("美化/边框/圣诞新年","106258");
		map.put("美化/边框/钻石","106259");
		map.put("封面/贺卡入口","106261");
		map.put("贺卡/写贺卡文字界面","106262");
		map.put("贺卡/热门祝福语","106263");
		map.put("热门祝福语/某一条祝福语","106264");
		map.put("热门祝福语/某一条祝福语","106264");
		map.put("贺卡/冬日季节-贺卡1","106265");
		map.put("贺卡/冬日季节-贺卡2","106266");
		map.put("贺卡/冬日季节-贺卡3","106267");
		map.put("贺卡/冬日季节-相框1","106268");
		map.put("贺卡/冬日季节-相框2","106269");
		map.put("贺卡/明信片1","106270");
		map.put("贺卡/明信片2","106271");
		map.put("贺卡/新年佳节-贺卡1","106272");
		map.put("贺卡/新年佳节-贺卡2","106273");
		map.put("贺卡/新年佳节-贺卡3","106274");
		map.put("贺卡/新年佳节-贺卡4","106275");
		map.put("贺卡/新年佳节-相框-1","106276");
		map.put("贺卡/新年佳节-相框-2","106277");
		map.put("贺卡/新年佳节-相框-3","106278");



		map.put("美化/美形","106286");
		map.put("美化/美形/瘦身","106287");
		map.put("美化/美形/大眼睛","106288");
		map.put("美化/美形/辅助工具切换到开","106290");
		map.put("美化/美形/辅助工具切换到关","106289");
		map.put("美化/美形/放大模式","106291");
		map.put("设置/问题反馈","106292");
		map.put("设置/新功能介绍","106293");

		map.put("封面/商业活动入口","106298");
		map.put("商业活动列表","106297");
		map.put("商业活动列表/介绍页","106299");
		map.put("商业活动列表/介绍页/报名填写页","106300");
		map.put("商业活动列表/介绍页/拍一张入口","106301");
		map.put("商业活动列表/介绍页/从相册选","106302");

		map.put("分享/绑定QQ空间","106304");
		map.put("分享/微博发送/QQ空间","106305");
		map.put("分享/微博发送/QQ空间/成功","106306");
		map.put("分享/微博发送/QQ空间/失败","106307");


		map.put("分享/绑定人人网","106303");
		map.put("分享/微博发送/人人网","106148");
		map.put("分享/微博发送/人人网/成功","106149");
		map.put("分享/微博发送/人人网/失败","106150");
		map.put("分享/微博发送/豆瓣/成功","101233");
		map.put("分享/微博发送/豆瓣/失败","101234");

		map.put("素材中心","106317");
		map.put("素材中心/点击某分类素材","106318");

		map.put("美化/点击心菜单按钮","106315");
		map.put("美化/美颜按钮","106316");

		map.put("美化/彩妆","106150");
		map.put("美化/彩妆/美瞳","106311");
		map.put("美化/彩妆/睫毛","106312");
		map.put("美化/彩妆/腮红","106313");
		map.put("美化/彩妆/纹身","106314");

		map.put("美化/旋转按钮","106309");
		map.put("美化/取消美白按钮","106310");
		map.put("彩妆/眼影界面","106320");
		map.put("彩妆/眉毛界面","106319");
		// These explicit entries overwrite values from the first 饰物 loop. For example, 饰物2 held
		// 106201 from the loop (106200 + 2 - 1) and now becomes 106200. Where a key appears twice
		// in this block, as 饰物43 and 饰物37 do, the second put wins, giving 106227 and 106237.
		map.put("美化/饰物2","106200");
		map.put("美化/饰物8","106201");
		map.put("美化/饰物3","106202");
		map.put("美化/饰物33","106203");
		map.put("美化/饰物32","106204");
		map.put("美化/饰物37","106205");
		map.put("美化/饰物48","106206");
		map.put("美化/饰物38","106207");
		map.put("美化/饰物18","106208");
		map.put("美化/饰物43","106209");
		map.put("美化/饰物28","106210");
		map.put("美化/饰物25","106211");
		map.put("美化/饰物23","106212");
		map.put("美化/饰物35","106213");


		map.put("美化/饰物5","106215");
		map.put("美化/饰物34","106216");
		map.put("美化/饰物27","106217");
		map.put("美化/饰物46","106218");
		map.put("美化/饰物26","106219");
		map.put("美化/饰物29","106220");
		map.put("美化/饰物6","106221");
		map.put("美化/饰物7","106222");
		map.put("美化/饰物4","106223");
		map.put("美化/饰物30","106224");
		map.put("美化/饰物1","106225");
		map.put("美化/饰物17","106226");
		map.put("美化/饰物43","106227");
		map.put("美化/饰物45","106228");
		map.put("美化/饰物44","106229");
		map.put("美化/饰物20","106230");
		map.put("美化/饰物21","106231");
		map.put("美化/饰物31","106232");
		map.put("美化/饰物19","106233");
		map.put("美化/饰物22","106234");
		map.put("美化/饰物24","106235");
		map.put("美化/饰物41","106236");
		map.put("美化/饰物37","106237");
		map.put("美化/饰物40","106238");

		map.put("美化/饰物49","106242");
		map.put("美化/饰物50","106243");
		map.put("美化/饰物51","106244");
		map.put("美化/饰物47","106246");
		map.put("美化/饰物53","106247");
		map.put("美化/饰物10","106248");
		map.put("美化/饰物9","106249");
		map.put("美化/饰物11","106250");
		map.put("美化/饰物12","106251");
		map.put("美化/饰物13","106252");
		map.put("美化/饰物14","106253");
		map.put("美化/饰物15","106254");
		map.put("美化/饰物16","106255");

		map.put("美化/饰物36","106214");
		map.put("美化/饰物52","106245");

		map.put("美化/饰物170","106321");
		map.put("美化/饰物171","106322");
		map.put("美化/饰物172","106323");
		map.put("美化/饰物173","106324");
		map.put("美化/饰物174","106325");

		// Continues the 饰物 numbering after 饰物174. The 26 passes give 饰物175 to 饰物200 the codes
		// 106326 to 106351, with both counters moving up by one per pass.
		int _i = 175, _id = 106326;
		for( int i = 0; i < 26; ++i )
		{
			map.put("美化/饰物" + _i, ""+ _id);
			_i += 1;
			_id += 1;
		}
		// From here the 饰物 keys are not in numeric order, so a key's code has to be read from its
		// own line rather than worked out from its number.
		map.put("美化/饰物280","106354");
		map.put("美化/饰物291","106355");
		map.put("美化/饰物302","106356");
		map.put("美化/饰物311","106357");
		map.put("美化/饰物312","106358");
		map.put("美化/饰物313","106359");
		map.put("美化/饰物314","106360");
		map.put("美化/饰物315","106361");
		map.put("美化/饰物316","106362");
		map.put("美化/饰物281","106363");
		map.put("美化/饰物282","106364");
		map.put("美化/饰物283","106365");
		map.put("美化/饰物284","106366");
		map.put("美化/饰物285","106367");
		map.put("美化/饰物286","106368");
		map.put("美化/饰物287","106369");
		map.put("美化/饰物288","106370");
		map.put("美化/饰物289","106371");
		map.put("美化/饰物290","106372");
		map.put("美化/饰物292","106373");
		map.put("美化/饰物293","106374");
		map.put("美化/饰物294","106375");
		// 饰物295 takes the id between 饰物294 and 饰物296.
		map.put("美化/饰物295","106376");
		map.put("美化/饰物296","106377");
		map.put("美化/饰物297","106378");
		map.put("美化/饰物298","106379");
		map.put("美化/饰物299","106380");
		map.put("美化/饰物300","106381");
		map.put("美化/饰物301","106382");
		map.put("美化/饰物303","106383");
		map.put("美化/饰物304","106384");
		map.put("美化/饰物305","106385");
		map.put("美化/饰物306","106386");
		map.put("美化/饰物307","106387");
		map.put("美化/饰物308","106388");
		map.put("美化/饰物309","106389");
		map.put("美化/饰物310","106390");
		map.put("美化/饰物335","106391");
		map.put("美化/饰物336","106392");
		map.put("美化/饰物337","106393");
		map.put("美化/饰物338","106445");
		map.put("美化/饰物317","106394");
		map.put("美化/饰物327","106395");
		map.put("美化/饰物328","106396");
		map.put("美化/饰物329","106397");
		map.put("美化/饰物330","106398");
		map.put("美化/饰物331","106399");
		map.put("美化/饰物332","106400");
		map.put("美化/饰物333","106401");
		map.put("美化/饰物334","106402");
		map.put("美化/饰物318","106403");
		map.put("美化/饰物319","106404");
		map.put("美化/饰物320","106405");
		map.put("美化/饰物321","106406");
		map.put("美化/饰物322","106407");
		map.put("美化/饰物323","106408");
		map.put("美化/饰物324","106409");
		map.put("美化/饰物325","106411");
		map.put("美化/饰物326","106412");
		map.put("美化/饰物420","106413");
		map.put("美化/饰物421","106414");
		map.put("美化/饰物422","106415");
		map.put("美化/饰物423","106416");
		map.put("美化/饰物424","106417");
		map.put("美化/饰物425","106418");
		map.put("美化/饰物426","106419");
		map.put("美化/饰物413","106420");
		map.put("美化/饰物414","106421");
		map.put("美化/饰物415","106422");
		map.put("美化/饰物416","106423");
		map.put("美化/饰物417","106424");
		map.put("美化/饰物418","106425");
		map.put("美化/饰物419","106426");
		map.put("美化/饰物406","106427");
		map.put("美化/饰物407","106428");
		map.put("美化/饰物408","106429");
		map.put("美化/饰物409","106430");
		map.put("美化/饰物410","106431");
		map.put("美化/饰物411","106432");
		map.put("美化/饰物412","106433");

		// The second loop stops at 饰物200, so 饰物202 to 饰物211 are new keys here, not replacements.
		map.put("美化/饰物202","106435");
		map.put("美化/饰物203","106436");
		map.put("美化/饰物204","106437");
		map.put("美化/饰物205","106438");
		map.put("美化/饰物206","106439");
		map.put("美化/饰物207","106440");
		map.put("美化/饰物208","106441");
		map.put("美化/饰物209","106442");
		map.put("美化/饰物210","106443");
		map.put("美化/饰物211","106444");
		map.put("玩更多特效按钮/弹出提示框","106458");
		map.put("玩更多特效按钮/点击去下载页","106457");
		map.put("玩更多特效按钮/启动poco相机","106188");
		map.put("分享/绑定微信好友","106446");
		map.put("分享/绑定微信朋友圈","106447");
		map.put("分享/绑定Facebook","106448");
		map.put("分享/绑定Twitter","106449");
		map.put("分享/绑定Tumblr","106450");
		map.put("分享/分享到微信成功","106452");
		map.put("分享/发表后/继续拍照按钮","106453");
		map.put("分享/发表后/返回分享按钮","106454");
		map.put("分享/任务列表","106455");
		map.put("封面/任务列表入口","106456");




		map.put("美形/脸型/瓜子脸","1064582");
		map.put("美形/脸型/黄金比例","1064583");
		map.put("美形/脸型/鹅蛋脸","1064584");
		map.put("美形/脸型/锥子脸","1064585");
		map.put("美形/脸型/国字脸","1064586");
		map.put("美形/脸型/瓜子脸/使用","1064592");
		map.put("美形/脸型/黄金比例/使用","1064593");
		map.put("美形/脸型/鹅蛋脸/使用","1064594");
		map.put("美形/脸型/锥子脸/使用","1064595");
		map.put("美形/脸型/国字脸/使用","1064596");

		map.put("美形/五官/大眼睛/使用","106288");
		map.put("美形/五官/亮眼/使用","1064587");
		map.put("美形/五官/去眼袋/使用","1064588");
		map.put("美形/五官/高鼻梁/使用","1064589");
		map.put("美形/五官/微笑/使用","1064590");
		map.put("美形/五官/瘦脸/使用","1064591");

		map.put("彩妆/智能眼妆/通勤眼/使用","1064598");
		map.put("彩妆/智能眼妆/甜心粉/使用","1064599");
		map.put("彩妆/智能眼妆/小恶魔/使用","1064600");
		map.put("彩妆/智能眼妆/英伦妆/使用","1064601");
		map.put("彩妆/智能眼妆/小淡妆/使用","1064602");
		map.put("彩妆/智能眼妆/夜店妆/使用","1064603");
		map.put("彩妆/智能眼妆/摩天翘/使用","1064604");
		map.put("彩妆/智能眼妆/萝莉萌/使用","1064605");
		map.put("彩妆/智能眼妆/芭比眼/使用","1064606");
		map.put("彩妆/智能眼妆/烟熏酷/使用","1064607");
		map.put("彩妆/智能眼妆/猫眼妆/使用","1064608");
		map.put("彩妆/智能眼妆/御姐装/使用","1064609");
		map.put("/使用前置镜头","1064610");
		map.put("/使用后置镜头","1064611");
		map.put("拍照/切换语音导航开关","1064612");
		map.put("拍照/语音导航自动拍","1064613");
		map.put("美化/点击脸型按钮","1064614");
		map.put("jpg保存开始","1060460");
		map.put("jpg保存结束","1060461");
		map.put("美白数值","1060462");
		map.put("美化/彩妆界面","106308");
		map.put("美化/卡片界面","106260");
		map.put("首页/靓图入口","1060466");
		map.put("美化/美颜/点击微晶美肤","1060467");
		// Lookup is exact string equality, so this key only matches when the caller passes the
		// same trailing space.
		map.put("分享/点击某个热门标签 ","1060468");
		map.put("分享/按了好了发出去之后/返回首页按钮","1060469");
		map.put("分享/按了好了发出去之后/点击推送内容","1060470");
		map.put("美化/美形/祛痘","1065312");
		map.put("美化/彩妆/唇彩按钮","1065354");
		map.put("美化/彩妆/唇彩/唇彩定点","1065356");
		map.put("美化/美颜模式/微调透明度按钮","1065355");


		map.put("分享/易信/绑定易信","1065393");
		map.put("分享/易信/绑定易信朋友圈","1065394");
		map.put("分享/易信/发送到易信成功","1065396");
		map.put("分享/易信/发送到易信朋友圈成功","1065397");
		map.put("分享/微信/发送到微信圈成功","1065398");
		map.put("首页/商业活动入口（top）","1065400");
		map.put("美形/自动祛痘/点击开关按钮","1065401");
		map.put("美形/自动祛痘/打钩使用","1065402");
		map.put("个性冲印/APP个性冲印入口","1160039");
		map.put("个性冲印/我的订单","1160041");
		map.put("个性冲印/产品-宝盒/马上制作/右上角“下一步”按钮","1160049");
		map.put("个性冲印/产品-宝盒/马上制作/底部添加照片加号按钮","1160050");
		map.put("开始上传素材","1160052");
		map.put("上传素材成功","1160053");
		map.put("个性冲印/产品-宝盒/确认订单/页面加载失败","1160051");


		// A leading slash makes a different key: /拼图 and 拼图/使用自由拼图 are unrelated entries, and a
		// caller must use the exact spelling stored here.
		map.put("/首页/装饰按钮","1065611");
		map.put("/首页/冲印按钮","1065613");
		map.put("/首页/第二屏左上角广告入口","1065614");
		map.put("/首页/第二屏右下方大圆形广告入口","1065615");
		map.put("/首页/VIP按钮","1065612");
		map.put("/首页/VIP按钮/vip的banner","1065616");
		map.put("/首页/VIP按钮/指尖魔法","1065617");
		map.put("/首页/VIP按钮/Kiss入口","1065618");
		map.put("/首页/VIP按钮/小时光","1065619");

		map.put("/拍照/夜间模式按钮","1065358");
		map.put("/拍照/实时美颜按钮","1065368");
		map.put("/美颜/对比按钮","1065620");
		map.put("/美颜/左下角打叉按钮","1065621");
		map.put("/美颜/右下角打钩按钮","1065622");

		// Bare names share one key space with the path keys, so a new bare name must not repeat
		// any existing key, or it silently replaces that key's code.
		map.put("轻微","1065375");
		map.put("自然","1065376");
		map.put("真实","1065377");
		map.put("亮白","1065378");
		map.put("无","1065379");
		map.put("自定义","1065380");
		map.put("性感","1065381");
		map.put("田园","1065382");
		map.put("清新","1065383");
		map.put("清晰","1065384");
		map.put("梦幻","1065385");
		map.put("朦胧","1065386");
		map.put("微甜","1065387");
		map.put("暖风","1065388");
		map.put("赫本","1065389");


		map.put("/美颜/美形/定点","1065623");
		map.put("/美颜/彩妆/定点","1065624");

		map.put("澄净裸妆","1065626");
		map.put("轻甜主义","1065627");
		map.put("绿野仙踪","1065628");
		map.put("花漾玫色","1065629");
		map.put("迷幻梦境","1065630");
		map.put("浓情可可","1065631");
		map.put("微醺着迷","1065632");
		map.put("复古之名","1065633");

		map.put("/保存页","1065634");
		map.put("/保存页/右上角首页按钮","1065635");
		map.put("/保存页/左上角返回按钮","1065636");
		map.put("/保存页/局部美化按钮","1065637");
		map.put("/保存页/装饰按钮","1065638");
		map.put("/保存页/拼图按钮","1065639");

		map.put("/保存页/分享按钮","1065640");
		map.put("/局部美化","1065641");
		map.put("/局部美化/保存按钮","1065642");
		map.put("/拼图","1065350");
		map.put("/拼图/拼图界面点右下角保存按钮","1065643");
		map.put("/装饰","1065644");
		map.put("/装饰/左上角返回按钮","1065648");
		map.put("/装饰/右上角保存按钮","1065647");
		map.put("/装饰/裁剪","1065645");
		map.put("/装饰/指尖魔法","1065646");
		map.put("装饰/文字（推POCO）","1065784");
		map.put("装饰/文字（推POCO）/未安装点击下载","1065785");
		map.put("装饰/文字（推POCO）已安装启动POCO相机","1065786");
		map.put("美颜/彩妆/彩妆解锁（弹层）","1065787");
		map.put("美颜/彩妆/彩妆解锁（弹层）/成功解锁","1065788");
		map.put("装饰/卡片/卡片解锁（弹层）","1065789");
		map.put("装饰/卡片/卡片解锁（弹层）/成功解锁","1065790");
		map.put("冰睛雪肌","1065791");
		map.put("冬日夏云","1065792");
		map.put("优雅棕调","1065793");
		map.put("浆果浓唇","1065794");
		map.put("暖心名媛","1065795");
		map.put("/首页/趣玩/萌大头入口","1065940");
		map.put("/首页/趣玩/萌大头/定点头部界面","1065959");
		map.put("/首页/趣玩/萌大头/拖动条界面","1065960");
		map.put("/首页/趣玩/萌大头/加装饰界面","1065961");
		map.put("/首页/趣玩/萌大头/保存界面","1065962");
		map.put("/首页/趣玩/萌大头/保存界面/点击分享到微信","1065963");
		map.put("/首页/趣玩/萌大头/保存界面/点击分享到微信/分享成功","1065967");
		map.put("/首页/趣玩/萌大头/保存界面/点击分享到朋友圈","1065964");
		map.put("/首页/趣玩/萌大头/保存界面/点击分享到朋友圈/分享成功","1065968");
		map.put("/首页/趣玩/萌大头/保存界面/点击分享到新浪微博","1065965");
		map.put("/首页/趣玩/萌大头/保存界面/点击分享到新浪微博/分享成功","1065969");
		map.put("/首页/趣玩/萌大头/保存界面/点击分享到qq空间","1065966");
		map.put("/首页/趣玩/萌大头/保存界面/点击分享到qq空间/分享成功","1065970");
		map.put("/素材中心/素材套装解锁弹窗/解锁成功","1065987");
		map.put("/素材中心/素材套装解锁弹窗","1065986");
		map.put("/保存页/推简拼（弹窗）","1065983");
		map.put("/保存页/推简拼（弹窗）/未安装点击下载","1065984");
		map.put("/保存页/推简拼（弹窗）/已安装启动简拼","1065985");
		// These reuse the codes 106151 to 106154 of the 拍照/拍照后过渡页 keys, so either spelling is
		// counted under the same code.
		map.put("/拍照后过渡页","106151");
		map.put("/拍照后过渡页/左下角重拍","106152");
		map.put("/拍照后过渡页/保存","106153");
		map.put("/拍照后过渡页/高级美化","106154");
		map.put("/拍照后过渡页/展开滤镜","1066310");
		map.put("Jasmine","1066300");
		map.put("Camillia","1066301");
		map.put("Rosa","1066302");
		map.put("Lavender","1066303");
		map.put("Sunflower","1066304");
		map.put("Clover","1066305");
		map.put("Peach","1066306");
		map.put("Dandelion","1066307");
		map.put("Lilac","1066308");
		map.put("Tulip","1066309");
		map.put("/美人2.5保存页","1066311");
		map.put("/美人2.5保存页/高级美颜","1066312");
		map.put("/美人2.5保存页/继续拍照（去拍照）","1066313");
		map.put("/美人2.5保存页/照片美化","1066314");
		map.put("/美人2.5保存页/极简拼图","1066315");

		// Replaces the 1066312 put a few lines above, so /美人2.5保存页/高级美颜 ends up sending 1066311,
		// the same code as /美人2.5保存页.
		map.put("/美人2.5保存页/高级美颜","1066311");

		map.put("分享到朋友圈成功","1066317");
		map.put("分享到微信成功","1066318");
		map.put("分享到微博成功","1066319");
		map.put("分享到qq成功","1066320");
		map.put("分享到poco成功","1066321");
		map.put("分享到qq空间成功","1066322");
	}

	/**
	 * Null until init_TongJi runs, and add_using_count and add_using_dt do nothing while it is
	 * null. The field is public and the map is mutable, so callers can add keys after init, but
	 * any such additions are lost when init_TongJi rebuilds it.
	 */
	public static Map<String,String> map = null;

	/**
	 * Translates a key to its code through map and sends the code with the current time in
	 * seconds. A null key, an unknown key, an empty code or missing state each make the call a
	 * no-op, and no error is reported.
	 */
	public static void add_using_count(String id)
	{
		if(mcontext != null && m_count != null && id != null && map != null)
		{
			String count_id = map.get(id);
			if(count_id != null && !count_id.equals(""))
			{
				// Dividing milliseconds by 1000 truncates to whole seconds: 12345678 ms becomes
				// 12345, sent as the string "12345".
				m_count.AddCount(count_id,"" + System.currentTimeMillis()/1000);
			}
		}
	}

	/**
	 * Takes a code rather than a key and skips map, so it still works when the table is null or
	 * lacks that code. Only a null or empty id is dropped. A readable key passed here would be
	 * sent as the code text itself.
	 */
	public static void add_using_id_count(String id)
	{
		if(mcontext != null && m_count != null && id != null)
		{
			String count_id = id;
			if(count_id != null && !count_id.equals(""))
			{
				m_count.AddCount(count_id,"" + System.currentTimeMillis()/1000);
			}
		}
	}

	/**
	 * Uses the same lookup as add_using_count, but appends the four ints as name=value pairs after
	 * the seconds value. For example, skin=3, white=50, color=0, alpha=100 at 12345 s gives
	 * "12345&skin=3&white=50&color=0&alpha=100". Negative ints keep their minus sign.
	 */
	public static void add_using_dt(String id,int skin,int white,int color,int alpha)
	{
		if(mcontext != null && m_count != null && id != null && map != null)
		{
			String count_id = map.get(id);
			if(count_id != null && !count_id.equals(""))
			{
				m_count.AddCount(count_id,"" + System.currentTimeMillis()/1000 + "&skin=" + skin + "&white=" + white + "&color=" + color + "&alpha=" + alpha);
			}
		}
	}

	/**
	 * Needs only mcontext and m_count, not map, so it works after any successful init_TongJi with
	 * an Activity, whatever keys the table holds.
	 */
	public static void iamlive()
	{
		if(mcontext != null && m_count != null)
		{
			m_count.IAmLive();
		}
	}
}
