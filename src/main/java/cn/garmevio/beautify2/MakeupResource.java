/*
 * Builds a fixed in-memory catalogue of makeup presets once, when the class loads, and returns
 * filtered views of it. The static initializer runs initialize1. That method creates 133
 * BeautifyResMgr2.MakeupGroupData groups, fills each with one or more MakeupData layers, and
 * appends each group to the private list out in code order. A layer holds drawable ids, m_pos
 * numbers and other numeric settings. getResources scans that list and returns, as a new array,
 * the groups whose classify equals the requested value, keeping add order. The list is the only
 * shared state: nothing here removes entries, and every call to initialize1 appends another full
 * set.
 */
package cn.garmevio.beautify2;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * All members are static, so every caller of getResources reads the same catalogue and the same
 * group objects.
 */
public class MakeupResource
{
	/**
	 * TYPE_MEIMAO through TYPE_TAOZHUANG run from 1 to 8, and they are the values getResources
	 * compares with classify. Every group built in initialize1 has a classify in exactly this
	 * range, so each constant matches at least one group. Counts after loading: 1→18, 2→13, 3→16,
	 * 4→29, 5→19, 6→8, 7→22, 8→8, which totals 133.
	 */
	public static final int TYPE_MEIMAO = 1;//眉毛
	public static final int TYPE_YANYING = 2;//眼影
	public static final int TYPE_YANXIAN = 3;//眼线
	public static final int TYPE_JIEMAO = 4;//睫毛
	public static final int TYPE_MEITONG = 5;//美瞳
	public static final int TYPE_SAIHONG = 6;//腮红
	public static final int TYPE_CHUNCAI = 7;//唇彩
	/**
	 * Only classify-8 groups mix layers of several m_type values. Each of their layers repeats,
	 * value for value, a layer of some single-category group, but as a separate object. Editing
	 * one copy therefore leaves the other unchanged, and both must be edited to keep them equal.
	 */
	public static final int TYPE_TAOZHUANG = 8;//套装
	
	
	
	/**
	 * Filled only by initialize1 and read only by getResources. Nothing here clears it. The groups
	 * inside are shared, not copied, with every array getResources returns. ArrayList is
	 * unsynchronised, so appending to it while another thread is looping in getResources can make
	 * that loop throw ConcurrentModificationException.
	 */
	private static ArrayList<BeautifyResMgr2.MakeupGroupData> out = new ArrayList<BeautifyResMgr2.MakeupGroupData>();
	/**
	 * Returns the groups whose classify equals type, in the order initialize1 added them, not
	 * sorted by the order field. Within each category of these data the two orders agree. Example:
	 * getResources(TYPE_TAOZHUANG) yields eight groups with ids 121, 122, 130, 131, 132, 133, 134
	 * and 123. Any value outside 1 to 8, including 0 or a negative number, yields an empty array,
	 * not null.
	 */
	public static BeautifyResMgr2.MakeupGroupData[] getResources(int type)
	{
		// A fresh list is built on each call, so every lookup costs one pass over all 133 groups.
		// The result never aliases out itself, so changing the returned array's length or slots
		// does not touch the catalogue.
		ArrayList<BeautifyResMgr2.MakeupGroupData> res = new ArrayList<BeautifyResMgr2.MakeupGroupData>();
		// The enhanced for loop uses the ArrayList iterator, which fails fast. Any add to out
		// during this loop, such as a concurrent initialize1 call, throws
		// ConcurrentModificationException.
		for(BeautifyResMgr2.MakeupGroupData mgd : out)
		{
			// Plain int equality with no range check. A group matches only when classify is
			// exactly type, so asking for 3 never returns classify-8 groups, even though those
			// also contain 16384 layers like the classify-3 groups.
			if(mgd.classify == type)
			{
				res.add(mgd);
			}
		}
		// Passing an array already sized to res.size() lets toArray fill and return that very
		// array; with zero matches it returns a length-0 array. The elements are the same
		// MakeupGroupData objects held in out. Editing a field such as m_alpha on a returned group
		// therefore changes what later calls return.
		return res.toArray(new BeautifyResMgr2.MakeupGroupData[res.size()]);
	}
	

	
	/**
	 * Runs once, when the JVM initialises the class, so the catalogue is full before any lookup.
	 * Textual order matters here. out is initialised at its own declaration, which comes before
	 * this block, so initialize1 finds a non-null list. Placing this block above that declaration
	 * would make the first out.add throw NullPointerException.
	 */
	static
	{
		// If anything in initialize1 throws here, class initialisation fails with
		// ExceptionInInitializerError, and later uses of MakeupResource fail with
		// NoClassDefFoundError.
		initialize1();
	}
	/**
	 * Public and unguarded. Each call appends another 133 freshly built groups, so after a second
	 * call getResources returns every group twice: TYPE_TAOZHUANG would give 16 groups instead of
	 * 8. The body is one long straight-line method. The JVM limits one method's bytecode to 64 KB,
	 * and every added block uses part of that allowance.
	 */
	public static void initialize1()
	{
		// One variable serves every group. Each block must start by assigning a new
		// MakeupGroupData to it. Setting fields without that step would overwrite the group
		// already added to out, and the same object would be added twice.
		BeautifyResMgr2.MakeupGroupData item;
		// The locals res and res1 to res201 each hold one layer for the single block that fills
		// it. No block reads a layer built by another block, so a copied block can take a fresh
		// local name without affecting others.
		BeautifyResMgr2.MakeupData res;
		BeautifyResMgr2.MakeupData res1;
		BeautifyResMgr2.MakeupData res2;
		BeautifyResMgr2.MakeupData res3;
		BeautifyResMgr2.MakeupData res4;
		BeautifyResMgr2.MakeupData res5;
		BeautifyResMgr2.MakeupData res6;
		BeautifyResMgr2.MakeupData res7;
		BeautifyResMgr2.MakeupData res8;
		BeautifyResMgr2.MakeupData res9;
		BeautifyResMgr2.MakeupData res10;
		BeautifyResMgr2.MakeupData res11;
		BeautifyResMgr2.MakeupData res12;
		BeautifyResMgr2.MakeupData res13;
		BeautifyResMgr2.MakeupData res14;
		BeautifyResMgr2.MakeupData res15;
		BeautifyResMgr2.MakeupData res16;
		BeautifyResMgr2.MakeupData res17;
		BeautifyResMgr2.MakeupData res18;
		BeautifyResMgr2.MakeupData res19;
		BeautifyResMgr2.MakeupData res20;
		BeautifyResMgr2.MakeupData res21;
		BeautifyResMgr2.MakeupData res22;
		BeautifyResMgr2.MakeupData res23;
		BeautifyResMgr2.MakeupData res24;
		BeautifyResMgr2.MakeupData res25;
		BeautifyResMgr2.MakeupData res26;
		BeautifyResMgr2.MakeupData res27;
		BeautifyResMgr2.MakeupData res28;
		BeautifyResMgr2.MakeupData res29;
		BeautifyResMgr2.MakeupData res30;
		BeautifyResMgr2.MakeupData res31;
		BeautifyResMgr2.MakeupData res32;
		BeautifyResMgr2.MakeupData res33;
		BeautifyResMgr2.MakeupData res34;
		BeautifyResMgr2.MakeupData res35;
		BeautifyResMgr2.MakeupData res36;
		BeautifyResMgr2.MakeupData res37;
		BeautifyResMgr2.MakeupData res38;
		BeautifyResMgr2.MakeupData res39;
		BeautifyResMgr2.MakeupData res40;
		BeautifyResMgr2.MakeupData res41;
		BeautifyResMgr2.MakeupData res42;
		BeautifyResMgr2.MakeupData res43;
		BeautifyResMgr2.MakeupData res44;
		BeautifyResMgr2.MakeupData res45;
		BeautifyResMgr2.MakeupData res46;
		BeautifyResMgr2.MakeupData res47;
		BeautifyResMgr2.MakeupData res48;
		BeautifyResMgr2.MakeupData res49;
		BeautifyResMgr2.MakeupData res50;
		BeautifyResMgr2.MakeupData res51;
		BeautifyResMgr2.MakeupData res52;
		BeautifyResMgr2.MakeupData res53;
		BeautifyResMgr2.MakeupData res54;
		BeautifyResMgr2.MakeupData res55;
		BeautifyResMgr2.MakeupData res56;
		BeautifyResMgr2.MakeupData res57;
		BeautifyResMgr2.MakeupData res58;
		BeautifyResMgr2.MakeupData res59;
		BeautifyResMgr2.MakeupData res60;
		BeautifyResMgr2.MakeupData res61;
		BeautifyResMgr2.MakeupData res62;
		BeautifyResMgr2.MakeupData res63;
		BeautifyResMgr2.MakeupData res64;
		BeautifyResMgr2.MakeupData res65;
		BeautifyResMgr2.MakeupData res66;
		BeautifyResMgr2.MakeupData res67;
		BeautifyResMgr2.MakeupData res68;
		BeautifyResMgr2.MakeupData res69;
		BeautifyResMgr2.MakeupData res70;
		BeautifyResMgr2.MakeupData res71;
		BeautifyResMgr2.MakeupData res72;
		BeautifyResMgr2.MakeupData res73;
		BeautifyResMgr2.MakeupData res74;
		BeautifyResMgr2.MakeupData res75;
		BeautifyResMgr2.MakeupData res76;
		BeautifyResMgr2.MakeupData res77;
		BeautifyResMgr2.MakeupData res78;
		BeautifyResMgr2.MakeupData res79;
		BeautifyResMgr2.MakeupData res80;
		BeautifyResMgr2.MakeupData res81;
		BeautifyResMgr2.MakeupData res82;
		BeautifyResMgr2.MakeupData res83;
		BeautifyResMgr2.MakeupData res84;
		BeautifyResMgr2.MakeupData res85;
		BeautifyResMgr2.MakeupData res86;
		BeautifyResMgr2.MakeupData res87;
		BeautifyResMgr2.MakeupData res88;
		BeautifyResMgr2.MakeupData res89;
		BeautifyResMgr2.MakeupData res90;
		BeautifyResMgr2.MakeupData res91;
		BeautifyResMgr2.MakeupData res92;
		BeautifyResMgr2.MakeupData res93;
		BeautifyResMgr2.MakeupData res94;
		BeautifyResMgr2.MakeupData res95;
		BeautifyResMgr2.MakeupData res96;
		BeautifyResMgr2.MakeupData res97;
		BeautifyResMgr2.MakeupData res98;
		BeautifyResMgr2.MakeupData res99;
		BeautifyResMgr2.MakeupData res100;
		BeautifyResMgr2.MakeupData res101;
		BeautifyResMgr2.MakeupData res102;
		BeautifyResMgr2.MakeupData res103;
		BeautifyResMgr2.MakeupData res104;
		BeautifyResMgr2.MakeupData res105;
		BeautifyResMgr2.MakeupData res106;
		BeautifyResMgr2.MakeupData res107;
		BeautifyResMgr2.MakeupData res108;
		BeautifyResMgr2.MakeupData res109;
		BeautifyResMgr2.MakeupData res110;
		BeautifyResMgr2.MakeupData res111;
		BeautifyResMgr2.MakeupData res112;
		BeautifyResMgr2.MakeupData res113;
		BeautifyResMgr2.MakeupData res114;
		BeautifyResMgr2.MakeupData res115;
		BeautifyResMgr2.MakeupData res116;
		BeautifyResMgr2.MakeupData res117;
		BeautifyResMgr2.MakeupData res118;
		BeautifyResMgr2.MakeupData res119;
		BeautifyResMgr2.MakeupData res120;
		BeautifyResMgr2.MakeupData res121;
		BeautifyResMgr2.MakeupData res122;
		BeautifyResMgr2.MakeupData res123;
		BeautifyResMgr2.MakeupData res124;
		BeautifyResMgr2.MakeupData res125;
		BeautifyResMgr2.MakeupData res126;
		BeautifyResMgr2.MakeupData res127;
		BeautifyResMgr2.MakeupData res128;
		BeautifyResMgr2.MakeupData res129;
		BeautifyResMgr2.MakeupData res130;
		BeautifyResMgr2.MakeupData res131;
		BeautifyResMgr2.MakeupData res132;
		BeautifyResMgr2.MakeupData res133;
		BeautifyResMgr2.MakeupData res134;
		BeautifyResMgr2.MakeupData res135;
		BeautifyResMgr2.MakeupData res136;
		BeautifyResMgr2.MakeupData res137;
		BeautifyResMgr2.MakeupData res138;
		BeautifyResMgr2.MakeupData res139;
		BeautifyResMgr2.MakeupData res140;
		BeautifyResMgr2.MakeupData res141;
		BeautifyResMgr2.MakeupData res142;
		BeautifyResMgr2.MakeupData res143;
		BeautifyResMgr2.MakeupData res144;
		BeautifyResMgr2.MakeupData res145;
		BeautifyResMgr2.MakeupData res146;
		BeautifyResMgr2.MakeupData res147;
		BeautifyResMgr2.MakeupData res148;
		BeautifyResMgr2.MakeupData res149;
		BeautifyResMgr2.MakeupData res150;
		BeautifyResMgr2.MakeupData res151;
		BeautifyResMgr2.MakeupData res152;
		BeautifyResMgr2.MakeupData res153;
		BeautifyResMgr2.MakeupData res154;
		BeautifyResMgr2.MakeupData res155;
		BeautifyResMgr2.MakeupData res156;
		BeautifyResMgr2.MakeupData res157;
		BeautifyResMgr2.MakeupData res158;
		BeautifyResMgr2.MakeupData res159;
		BeautifyResMgr2.MakeupData res160;
		BeautifyResMgr2.MakeupData res161;
		BeautifyResMgr2.MakeupData res162;
		BeautifyResMgr2.MakeupData res163;
		BeautifyResMgr2.MakeupData res164;
		BeautifyResMgr2.MakeupData res165;
		BeautifyResMgr2.MakeupData res166;
		BeautifyResMgr2.MakeupData res167;
		BeautifyResMgr2.MakeupData res168;
		BeautifyResMgr2.MakeupData res169;
		BeautifyResMgr2.MakeupData res170;
		BeautifyResMgr2.MakeupData res171;
		BeautifyResMgr2.MakeupData res172;
		BeautifyResMgr2.MakeupData res173;
		BeautifyResMgr2.MakeupData res174;
		BeautifyResMgr2.MakeupData res175;
		BeautifyResMgr2.MakeupData res176;
		BeautifyResMgr2.MakeupData res177;
		BeautifyResMgr2.MakeupData res178;
		BeautifyResMgr2.MakeupData res179;
		BeautifyResMgr2.MakeupData res180;
		BeautifyResMgr2.MakeupData res181;
		BeautifyResMgr2.MakeupData res182;
		BeautifyResMgr2.MakeupData res183;
		BeautifyResMgr2.MakeupData res184;
		BeautifyResMgr2.MakeupData res185;
		BeautifyResMgr2.MakeupData res186;
		BeautifyResMgr2.MakeupData res187;
		BeautifyResMgr2.MakeupData res188;
		BeautifyResMgr2.MakeupData res189;
		BeautifyResMgr2.MakeupData res190;
		BeautifyResMgr2.MakeupData res191;
		BeautifyResMgr2.MakeupData res192;
		BeautifyResMgr2.MakeupData res193;
		BeautifyResMgr2.MakeupData res194;
		BeautifyResMgr2.MakeupData res195;
		BeautifyResMgr2.MakeupData res196;
		BeautifyResMgr2.MakeupData res197;
		BeautifyResMgr2.MakeupData res198;
		BeautifyResMgr2.MakeupData res199;
		BeautifyResMgr2.MakeupData res200;
		BeautifyResMgr2.MakeupData res201;

		// First group: id 1, classify 1, order 0. Its tongjiId starts a run that rises by one per
		// id through id 79, following 1065496 + (id − 1); for id 27 that gives 1065522, as set
		// below. The eight classify-8 groups and ids 80 to 89 use 0 instead.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 1;
		// type is 0 on every group in this method; only classify separates categories for
		// getResources.
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛黑色01";
		// order runs in one sequence across classify 1 to 7: 0 to 17, then 18 to 30, 31 to 46, 47
		// to 75, 76 to 94, 95 to 102 and 103 to 124. Classify 8 restarts at 0, so order values
		// repeat between categories.
		item.order = 0;
		item.tags = "";
		item.tongjiId = 1065496;
		// thumb is a drawable separate from every drawable stored in any layer's m_res.
		item.thumb = R.drawable.cz66582014072216421023234729_120;
		// m_alpha is 0 on every group here, while the layers carry m_defAlpha values between 20
		// and 100.
		item.m_alpha = 0;

		// The m_res length must equal the number of slots filled below. A larger length leaves
		// null slots in the shared list. A smaller one throws ArrayIndexOutOfBoundsException
		// during class initialisation.
		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res = new BeautifyResMgr2.MakeupData();
		// 40 here, while most classify-1 layers use 60. Only ids 1 and 17 use 40, and id 9 uses
		// 30.
		res.m_defAlpha = 40;
		res.m_uri = 32776;
		// m_ex is 1 on every classify-1 layer. Other values occur only on 1024 layers and on five
		// 1048576 layers.
		res.m_ex = 1;
		// 65536 is the m_type of every classify-1 layer and of the first layer of every classify-8
		// group; no other layer uses it.
		res.m_type = 65536;
		// Every classify-1 layer has six m_pos numbers. The 18 classify-1 groups share six
		// distinct sets in runs of three ids: this set serves ids 1 to 3, and ids 4 to 6, 7 to 9,
		// 10 to 12, 13 to 15 and 16 to 18 each use another.
		res.m_pos = new float[]{204, 58,   77,43,   29,62};
		// The drawable id is an int, so storing it in Object[] autoboxes it to an Integer. Layers
		// carry one such element, except 1024*1024*4 layers, which carry two.
		res.m_res = new Object[]{R.drawable.cz1234161133652895};
		item.m_res[0] = res;
		// Groups are appended in code order, which is also the order getResources returns them in.
		// Moving a block changes the list order for its classify even though its order field stays
		// the same.
		out.add(item);

		// First classify-8 group: its id is 121 and its order is 0. Its five layers repeat the
		// single layers of ids 18, 19, 33, 45 and 102, in that order.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 121;
		item.type = 0;
		item.classify = 8;
		item.name = "澄净裸妆";
		item.order = 0;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz49132014081511340315551256_120;
		item.m_alpha = 0;

		// Five slots, filled at indices 0 to 4. In every classify-8 group the layers that are
		// present follow one m_type sequence: 65536, 1024, 16384, 4096, 1024*1024*4, 1024*1024,
		// 1024*1024*16, 64, 2.
		item.m_res = new BeautifyResMgr2.MakeupData[5];
		res1 = new BeautifyResMgr2.MakeupData();
		res1.m_defAlpha = 60;
		res1.m_uri = 32912;
		res1.m_ex = 1;
		res1.m_type = 65536;
		res1.m_pos = new float[]{203,59,   68,44,   25,67};
		res1.m_res = new Object[]{R.drawable.cz1234153037282964};
		item.m_res[0] = res1;
		
		res2 = new BeautifyResMgr2.MakeupData();
		res2.m_defAlpha = 60;
		res2.m_uri = 32920;
		// m_ex 41 appears only on layers with m_uri 32920: here and on id 19. The other 1024
		// layers use 38 or 30.
		res2.m_ex = 41;
		res2.m_type = 1024;
		// 1024 layers always carry eight m_pos numbers. The first six equal the six that every
		// 16384 layer uses.
		res2.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res2.m_res = new Object[]{R.drawable.cz1234162122308022};
		item.m_res[1] = res2;
		
		res3 = new BeautifyResMgr2.MakeupData();
		res3.m_defAlpha = 60;
		res3.m_uri = 66064;
		res3.m_ex = 1;
		// Every 16384 layer, this copy of id 33's layer included, uses the same six m_pos numbers:
		// 213, 112, 121, 66, 49, 104.
		res3.m_type = 16384;
		res3.m_pos = new float[]{213,112,  121,66,  49,104};
		res3.m_res = new Object[]{R.drawable.cz1234171055188811};
		item.m_res[2] = res3;
		
		res4 = new BeautifyResMgr2.MakeupData();
		res4.m_defAlpha = 60;
		res4.m_uri = 66256;
		res4.m_ex = 1;
		// 1024*1024*4 is a constant expression worth 4194304, folded at compile time. The other
		// products used for m_type are 1024*4 = 4096, 1024*1024 = 1048576 and 1024*1024*16 =
		// 16777216. All lie well inside int range, so none overflows.
		res4.m_type = 1024*1024*4;
		res4.m_pos = new float[]{213,112,  121,66,  49,104};
		
		// Only 1024*1024*4 layers have m_params, always four floats. Just seven distinct
		// quadruples occur in the catalogue. This one, 0.75, 25, 1.375, −37.5, is shared with ids
		// 45, 46, 57, 58 and 59.
		res4.m_params = new float[]{0.75f,25f,   	1.375f,-37.5f};
		
		// The same two drawables, in the same order, as id 45's layer.
		res4.m_res = new Object[]{R.drawable.cz1234142533459291, R.drawable.cz1234102706945512};
		item.m_res[3] = res4;
		
		res5 = new BeautifyResMgr2.MakeupData();
		res5.m_defAlpha = 60;
		res5.m_uri = 33584;
		res5.m_ex = 1;
		// Layers of type 2, 64 and 1024*1024*16 set no m_pos, so that field keeps whatever
		// MakeupData's own initialiser gives it.
		res5.m_type = 2;
		res5.m_res = new Object[]{R.drawable.cz1234114019574129};
		item.m_res[4] = res5;
		
		// Added only after all five slots are filled. An unfilled slot would stay in the shared
		// list as a null layer.
		out.add(item);

		// In code, the first eight classify-1 blocks alternate with the eight classify-8 blocks.
		// getResources filters by classify, so this interleaving does not change either category's
		// returned order.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 2;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛咖啡色01";
		item.order = 1;
		item.tags = "";
		item.tongjiId = 1065497;
		item.thumb = R.drawable.cz13532014072216425049262714_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res6 = new BeautifyResMgr2.MakeupData();
		res6.m_defAlpha = 60;
		res6.m_uri = 32784;
		res6.m_ex = 1;
		res6.m_type = 65536;
		res6.m_pos = new float[]{204, 58,   77,43,   29,62};
		res6.m_res = new Object[]{R.drawable.cz1234161159258135};
		item.m_res[0] = res6;
		out.add(item);

		// Seven layers and no 1024 layer. They repeat id 5's layer, id 34's, both layers of id 56
		// (the 4194304 and 1048576 pair), then the layers of ids 76, 93 and 111.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 122;
		item.type = 0;
		item.classify = 8;
		item.name = "轻甜主义";
		item.order = 1;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz23182014081513435247298594_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[7];
		res7 = new BeautifyResMgr2.MakeupData();
		res7.m_defAlpha = 60;
		res7.m_uri = 32808;
		res7.m_ex = 1;
		res7.m_type = 65536;
		res7.m_pos = new float[]{210,61,   77,37,   27,68};
		res7.m_res = new Object[]{R.drawable.cz1234145043591548};
		item.m_res[0] = res7;
		
		res8 = new BeautifyResMgr2.MakeupData();
		res8.m_defAlpha = 60;
		res8.m_uri = 66080;
		res8.m_ex = 1;
		res8.m_type = 16384;
		res8.m_pos = new float[]{213,112,  121,66,  49,104};
		res8.m_res = new Object[]{R.drawable.cz1234171145812465};
		item.m_res[1] = res8;
		
		res9 = new BeautifyResMgr2.MakeupData();
		res9.m_defAlpha = 60;
		res9.m_uri = 66432;
		res9.m_ex = 1;
		res9.m_type = 1024*1024*4;
		res9.m_pos = new float[]{213,112,  121,66,  49,104};
		
		// Quadruple 1, 0, 0.5, 15, also used by ids 47, 48, 56, 60, 61 and 62 and by group 123.
		res9.m_params = new float[]{1f,0f,   	0.5f,15f};
		
		res9.m_res = new Object[]{R.drawable.cz1234144835110495, R.drawable.cz1234144831814236};
		item.m_res[2] = res9;
		
		res10 = new BeautifyResMgr2.MakeupData();
		res10.m_defAlpha = 60;
		res10.m_uri = 132864;
		res10.m_ex = 1;
		// 1048576 layers occur only directly after a 1024*1024*4 layer: as the second layer of
		// classify-4 groups 55 to 70 and 124, and inside classify-8 groups. Like 4096 layers, they
		// use the 16384 numbers with 122, 127 in place of 121, 66.
		res10.m_type = 1024*1024;
		res10.m_pos = new float[]{213,112,  122,127,  49,104};
		res10.m_res = new Object[]{R.drawable.cz1234170607412411};
		item.m_res[3] = res10;
		
		res11 = new BeautifyResMgr2.MakeupData();
		res11.m_defAlpha = 60;
		res11.m_uri = 33376;
		res11.m_ex = 1;
		// 16777216 layers carry only a drawable, m_uri and defAlpha, with no m_pos or m_params.
		// This one copies id 76.
		res11.m_type = 1024*1024*16;
		res11.m_res = new Object[]{R.drawable.cz1234182946968998};
		item.m_res[4] = res11;
		
		res12 = new BeautifyResMgr2.MakeupData();
		// 50 matches id 93, the only 64-type group whose defAlpha is not 100.
		res12.m_defAlpha = 50;
		res12.m_uri = 33512;
		res12.m_ex = 1;
		res12.m_type = 64;
		res12.m_res = new Object[]{R.drawable.cz1234100405545722};
		item.m_res[5] = res12;
		
		res13 = new BeautifyResMgr2.MakeupData();
		res13.m_defAlpha = 60;
		res13.m_uri = 33656;
		res13.m_ex = 1;
		res13.m_type = 2;
		res13.m_res = new Object[]{R.drawable.cz1234114520143056};
		item.m_res[6] = res13;
		
		out.add(item);

		// m_uri steps by 8 across the classify-1 single layers, from 32776 for id 1 to 32912 for
		// id 18; id 3 sits at 32776 + 2 × 8 = 32792.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 3;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛深褐色01";
		item.order = 2;
		item.tags = "";
		item.tongjiId = 1065498;
		item.thumb = R.drawable.cz62812014072216432560830463_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res14 = new BeautifyResMgr2.MakeupData();
		res14.m_defAlpha = 60;
		res14.m_uri = 32792;
		res14.m_ex = 1;
		res14.m_type = 65536;
		res14.m_pos = new float[]{204, 58,   77,43,   29,62};
		res14.m_res = new Object[]{R.drawable.cz1234161223769436};
		item.m_res[0] = res14;
		out.add(item);

		// Id 130 follows id 122 in code, though ids 123 to 129 exist elsewhere. Ids are labels,
		// not positions, so nothing should index out or a getResources result by id. The seven
		// layers copy ids 6, 129 and 34, both layers of id 70, then ids 72 and 104.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 130;
		item.type = 0;
		item.classify = 8;
		item.name = "绿野仙踪";
		item.order = 2;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz50252014081513440534518063_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[7];
		res15 = new BeautifyResMgr2.MakeupData();
		res15.m_defAlpha = 60;
		res15.m_uri = 32816;
		res15.m_ex = 1;
		res15.m_type = 65536;
		res15.m_pos = new float[]{210,61,   77,37,   27,68};
		res15.m_res = new Object[]{R.drawable.cz12341451248093};
		item.m_res[0] = res15;
		
		res16 = new BeautifyResMgr2.MakeupData();
		res16.m_defAlpha = 60;
		res16.m_uri = 33800;
		res16.m_ex = 38;
		res16.m_type = 1024;
		res16.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res16.m_res = new Object[]{R.drawable.cz1234104609778910};
		item.m_res[1] = res16;
		
		res17 = new BeautifyResMgr2.MakeupData();
		res17.m_defAlpha = 60;
		// The same m_uri 66080 and drawable as group 122's second layer and id 34; each group
		// holds its own object for it.
		res17.m_uri = 66080;
		res17.m_ex = 1;
		res17.m_type = 16384;
		res17.m_pos = new float[]{213,112,  121,66,  49,104};
		res17.m_res = new Object[]{R.drawable.cz1234171145812465};
		item.m_res[2] = res17;
		
		res18 = new BeautifyResMgr2.MakeupData();
		res18.m_defAlpha = 60;
		res18.m_uri = 66656;
		res18.m_ex = 1;
		res18.m_type = 1024*1024*4;
		res18.m_pos = new float[]{213,112,  121,66,  49,104};
		
		// Quadruple 1, 0, 0.75, −5, shared with ids 53, 54, 69 and 70.
		res18.m_params = new float[]{1f,0f,   	0.75f,-5f};
		
		res18.m_res = new Object[]{R.drawable.cz1234150611949272, R.drawable.cz1234150609709085};
		item.m_res[3] = res18;
		
		res19 = new BeautifyResMgr2.MakeupData();
		res19.m_defAlpha = 60;
		res19.m_uri = 133312;
		res19.m_ex = 1;
		res19.m_type = 1024*1024;
		res19.m_pos = new float[]{213,112,  122,127,  49,104};
		res19.m_res = new Object[]{R.drawable.cz1234103657968380};
		item.m_res[4] = res19;
		
		res20 = new BeautifyResMgr2.MakeupData();
		res20.m_defAlpha = 60;
		res20.m_uri = 33344;
		res20.m_ex = 1;
		res20.m_type = 1024*1024*16;
		res20.m_res = new Object[]{R.drawable.cz1234182532725344};
		item.m_res[5] = res20;
		
		res21 = new BeautifyResMgr2.MakeupData();
		res21.m_defAlpha = 60;
		res21.m_uri = 33600;
		res21.m_ex = 1;
		res21.m_type = 2;
		res21.m_res = new Object[]{R.drawable.cz1234113918853993};
		item.m_res[6] = res21;
		
		out.add(item);

		// Starts the second m_pos set, 210, 61, 77, 37, 27, 68. Ids 5 and 6 use it too, as do the
		// first layers of groups 122, 130 and 132.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 4;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛黑色02";
		item.order = 3;
		item.tags = "";
		item.tongjiId = 1065499;
		item.thumb = R.drawable.cz28182014072216440399548574_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res22 = new BeautifyResMgr2.MakeupData();
		res22.m_defAlpha = 60;
		res22.m_uri = 32800;
		res22.m_ex = 1;
		res22.m_type = 65536;
		res22.m_pos = new float[]{210,61,   77,37,   27,68};
		res22.m_res = new Object[]{R.drawable.cz123414481142456};
		item.m_res[0] = res22;
		out.add(item);

		// Six layers with defAlpha 40, 40, 30, 40, 60 and 30. Each value equals that of the group
		// it copies (ids 17, 128, 35, 49, 75 and 115), so a classify-8 layer keeps its source's
		// defAlpha rather than setting its own.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 131;
		item.type = 0;
		item.classify = 8;
		item.name = "花漾玫色";
		item.order = 3;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz9636201408151344189096777_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[6];
		res23 = new BeautifyResMgr2.MakeupData();
		res23.m_defAlpha = 40;
		res23.m_uri = 32904;
		res23.m_ex = 1;
		res23.m_type = 65536;
		res23.m_pos = new float[]{203,59,   68,44,   25,67};
		res23.m_res = new Object[]{R.drawable.cz12341529521505};
		item.m_res[0] = res23;
		
		res24 = new BeautifyResMgr2.MakeupData();
		res24.m_defAlpha = 40;
		res24.m_uri = 33792;
		res24.m_ex = 38;
		res24.m_type = 1024;
		res24.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res24.m_res = new Object[]{R.drawable.cz1234152227842900};
		item.m_res[1] = res24;
		
		res25 = new BeautifyResMgr2.MakeupData();
		res25.m_defAlpha = 30;
		res25.m_uri = 66096;
		res25.m_ex = 1;
		res25.m_type = 16384;
		res25.m_pos = new float[]{213,112,  121,66,  49,104};
		res25.m_res = new Object[]{R.drawable.cz1234171231112189};
		item.m_res[2] = res25;
		
		res26 = new BeautifyResMgr2.MakeupData();
		res26.m_defAlpha = 40;
		res26.m_uri = 66320;
		res26.m_ex = 1;
		res26.m_type = 1024*1024*4;
		res26.m_pos = new float[]{213,112,  121,66,  49,104};
		
		// Quadruple 1, 0, 1, −20, also on ids 49, 50 and 63 to 66 and on group 133.
		res26.m_params = new float[]{1f,0f,   	1f,-20f};
		
		res26.m_res = new Object[]{R.drawable.cz1234143145306918, R.drawable.cz1234105902462204};
		item.m_res[3] = res26;
		
		res27 = new BeautifyResMgr2.MakeupData();
		res27.m_defAlpha = 60;
		res27.m_uri = 33368;
		res27.m_ex = 1;
		res27.m_type = 1024*1024*16;
		res27.m_res = new Object[]{R.drawable.cz1234182744331807};
		item.m_res[4] = res27;
		
		res28 = new BeautifyResMgr2.MakeupData();
		res28.m_defAlpha = 30;
		res28.m_uri = 33688;
		res28.m_ex = 1;
		res28.m_type = 2;
		res28.m_res = new Object[]{R.drawable.cz1234120130607528};
		item.m_res[5] = res28;
		
		out.add(item);

		// m_uri 32808, m_pos and drawable match group 122's first layer value for value.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 5;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛咖啡色02";
		item.order = 4;
		item.tags = "";
		item.tongjiId = 1065500;
		item.thumb = R.drawable.cz34622014072216460341755674_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res29 = new BeautifyResMgr2.MakeupData();
		res29.m_defAlpha = 60;
		res29.m_uri = 32808;
		res29.m_ex = 1;
		res29.m_type = 65536;
		res29.m_pos = new float[]{210,61,   77,37,   27,68};
		res29.m_res = new Object[]{R.drawable.cz1234145043591548};
		item.m_res[0] = res29;
		out.add(item);

		// The layers copy ids 6 and 126, both layers of id 124, then ids 72, 93 and 105. Only
		// groups 122, 132 and 133 among classify 8 carry a 64-type layer.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 132;
		item.type = 0;
		item.classify = 8;
		item.name = "迷幻梦境";
		item.order = 4;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz72382014072316493960009466_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[7];
		res30 = new BeautifyResMgr2.MakeupData();
		res30.m_defAlpha = 60;
		res30.m_uri = 32816;
		res30.m_ex = 1;
		res30.m_type = 65536;
		res30.m_pos = new float[]{210,61,   77,37,   27,68};
		res30.m_res = new Object[]{R.drawable.cz12341451248093};
		item.m_res[0] = res30;
		
		res31 = new BeautifyResMgr2.MakeupData();
		res31.m_defAlpha = 35;
		res31.m_uri = 33776;
		res31.m_ex = 38;
		res31.m_type = 1024;
		res31.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res31.m_res = new Object[]{R.drawable.cz1234183733154602};
		item.m_res[1] = res31;
		
		res32 = new BeautifyResMgr2.MakeupData();
		res32.m_defAlpha = 60;
		res32.m_uri = 67520;
		res32.m_ex = 1;
		res32.m_type = 1024*1024*4;
		res32.m_pos = new float[]{213,112,  121,66,  49,104};
		
		// Quadruple 0.875, −27.5, 0.375, 37.5 occurs only here and on id 124, whose two layers
		// this group repeats.
		res32.m_params = new float[]{0.875f,-27.5f,   	0.375f,37.5f};
		
		res32.m_res = new Object[]{R.drawable.cz1234183229116106, R.drawable.cz1234183225589760};
		item.m_res[2] = res32;
		
		res33 = new BeautifyResMgr2.MakeupData();
		res33.m_defAlpha = 60;
		// 135040 is the largest m_uri in the catalogue, shared only with id 124's second layer.
		res33.m_uri = 135040;
		res33.m_ex = 1;
		res33.m_type = 1024*1024;
		res33.m_pos = new float[]{213,112,  122,127,  49,104};
		res33.m_res = new Object[]{R.drawable.cz1234183220365124};
		item.m_res[3] = res33;
		
		res34 = new BeautifyResMgr2.MakeupData();
		res34.m_defAlpha = 60;
		res34.m_uri = 33344;
		res34.m_ex = 1;
		res34.m_type = 1024*1024*16;
		res34.m_res = new Object[]{R.drawable.cz1234182532725344};
		item.m_res[4] = res34;
		
		res35 = new BeautifyResMgr2.MakeupData();
		res35.m_defAlpha = 50;
		res35.m_uri = 33512;
		res35.m_ex = 1;
		res35.m_type = 64;
		res35.m_res = new Object[]{R.drawable.cz1234100405545722};
		item.m_res[5] = res35;
		
		res36 = new BeautifyResMgr2.MakeupData();
		res36.m_defAlpha = 35;
		res36.m_uri = 33608;
		res36.m_ex = 1;
		res36.m_type = 2;
		res36.m_res = new Object[]{R.drawable.cz1234113939518516};
		item.m_res[6] = res36;
		
		out.add(item);

		// This m_uri, m_pos and drawable are repeated as the first layer of groups 130 and 132.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 6;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛深褐色02";
		item.order = 5;
		item.tags = "";
		item.tongjiId = 1065501;
		item.thumb = R.drawable.cz35832014072216451695063343_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res37 = new BeautifyResMgr2.MakeupData();
		res37.m_defAlpha = 60;
		res37.m_uri = 32816;
		res37.m_ex = 1;
		res37.m_type = 65536;
		res37.m_pos = new float[]{210,61,   77,37,   27,68};
		res37.m_res = new Object[]{R.drawable.cz12341451248093};
		item.m_res[0] = res37;
		out.add(item);

		// The largest group: nine layers, filled at indices 0 to 8. It copies ids 9 and 127, both
		// layers of id 41, both of id 64, then ids 75, 97 and 111. Only this group and 134 among
		// classify 8 have a 4096 layer.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 133;
		item.type = 0;
		item.classify = 8;
		item.name = "浓情可可";
		item.order = 5;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz65902014081513443065075214_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[9];
		res38 = new BeautifyResMgr2.MakeupData();
		// 30, carried over from id 9, the lowest defAlpha of any classify-1 layer.
		res38.m_defAlpha = 30;
		res38.m_uri = 32840;
		res38.m_ex = 1;
		res38.m_type = 65536;
		res38.m_pos = new float[]{211,71,   65,38,   17,54};
		res38.m_res = new Object[]{R.drawable.cz1234161424753806};
		item.m_res[0] = res38;
		
		res39 = new BeautifyResMgr2.MakeupData();
		res39.m_defAlpha = 30;
		res39.m_uri = 33784;
		res39.m_ex = 38;
		res39.m_type = 1024;
		res39.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res39.m_res = new Object[]{R.drawable.cz12341838325607};
		item.m_res[1] = res39;
		
		res40 = new BeautifyResMgr2.MakeupData();
		// 20 is the lowest defAlpha any layer in the catalogue uses.
		res40.m_defAlpha = 20;
		res40.m_uri = 66192;
		res40.m_ex = 1;
		res40.m_type = 16384;
		res40.m_pos = new float[]{213,112,  121,66,  49,104};
		res40.m_res = new Object[]{R.drawable.cz1234174338566528};
		item.m_res[2] = res40;
		
		res41 = new BeautifyResMgr2.MakeupData();
		res41.m_defAlpha = 20;
		res41.m_uri = 132384;
		res41.m_ex = 1;
		// 1024*4 is 4096. 4096 layers appear only as the second layer of classify-3 groups 36 to
		// 42 and inside groups 133 and 134, and always directly after a 16384 layer.
		res41.m_type = 1024*4;
		res41.m_pos = new float[]{213,112,  122,127,  49,104};
		res41.m_res = new Object[]{R.drawable.cz1234174344677654};
		item.m_res[3] = res41;
		
		res42 = new BeautifyResMgr2.MakeupData();
		res42.m_defAlpha = 40;
		res42.m_uri = 66560;
		res42.m_ex = 1;
		res42.m_type = 1024*1024*4;
		res42.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res42.m_params = new float[]{1f,0f,   	1f,-20f};
		
		res42.m_res = new Object[]{R.drawable.cz1234145839585817, R.drawable.cz1234145836822558};
		item.m_res[4] = res42;
		
		res43 = new BeautifyResMgr2.MakeupData();
		res43.m_defAlpha = 40;
		res43.m_uri = 133120;
		res43.m_ex = 1;
		res43.m_type = 1024*1024;
		res43.m_pos = new float[]{213,112,  122,127,  49,104};
		res43.m_res = new Object[]{R.drawable.cz1234172555581184};
		item.m_res[5] = res43;
		
		res44 = new BeautifyResMgr2.MakeupData();
		res44.m_defAlpha = 60;
		res44.m_uri = 33368;
		res44.m_ex = 1;
		res44.m_type = 1024*1024*16;
		res44.m_res = new Object[]{R.drawable.cz1234182744331807};
		item.m_res[6] = res44;
		
		res45 = new BeautifyResMgr2.MakeupData();
		// 100 comes from id 97. 64-type layers use 100 except the 50 of id 93.
		res45.m_defAlpha = 100;
		res45.m_uri = 33544;
		res45.m_ex = 1;
		res45.m_type = 64;
		res45.m_res = new Object[]{R.drawable.cz1234101755512158};
		item.m_res[7] = res45;
		
		res46 = new BeautifyResMgr2.MakeupData();
		res46.m_defAlpha = 60;
		res46.m_uri = 33656;
		res46.m_ex = 1;
		res46.m_type = 2;
		res46.m_res = new Object[]{R.drawable.cz1234114520143056};
		item.m_res[8] = res46;
		
		out.add(item);

		// Starts the third m_pos set, 211, 71, 65, 38, 17, 54, for ids 7 to 9; group 133's first
		// layer uses it as well.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 7;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛黑色03";
		item.order = 6;
		item.tags = "";
		item.tongjiId = 1065502;
		item.thumb = R.drawable.cz93162014072216470559794294_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res47 = new BeautifyResMgr2.MakeupData();
		res47.m_defAlpha = 60;
		res47.m_uri = 32824;
		res47.m_ex = 1;
		res47.m_type = 65536;
		res47.m_pos = new float[]{211,71,   65,38,   17,54};
		res47.m_res = new Object[]{R.drawable.cz1234161321604828};
		item.m_res[0] = res47;
		out.add(item);

		// Copies ids 12 and 125, both layers of id 42, then ids 51, 71 and 106. The m_ex 30 on its
		// second layer comes from id 125; only ids 26 and 125 and this copy carry 30.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 134;
		item.type = 0;
		item.classify = 8;
		item.name = "微醺着迷";
		item.order = 6;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz86152014081423192436080454_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[7];
		res48 = new BeautifyResMgr2.MakeupData();
		res48.m_defAlpha = 60;
		res48.m_uri = 32864;
		res48.m_ex = 1;
		res48.m_type = 65536;
		res48.m_pos = new float[]{205,62,   80,37,   20,63};
		res48.m_res = new Object[]{R.drawable.cz1234150221179201};
		item.m_res[0] = res48;
		
		res49 = new BeautifyResMgr2.MakeupData();
		res49.m_defAlpha = 30;
		res49.m_uri = 33768;
		res49.m_ex = 30;
		res49.m_type = 1024;
		res49.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res49.m_res = new Object[]{R.drawable.cz1234183612411978};
		item.m_res[1] = res49;
		
		res50 = new BeautifyResMgr2.MakeupData();
		res50.m_defAlpha = 40;
		res50.m_uri = 66208;
		res50.m_ex = 1;
		res50.m_type = 16384;
		res50.m_pos = new float[]{213,112,  121,66,  49,104};
		res50.m_res = new Object[]{R.drawable.cz1234174628398622};
		item.m_res[2] = res50;
		
		res51 = new BeautifyResMgr2.MakeupData();
		res51.m_defAlpha = 40;
		res51.m_uri = 132416;
		res51.m_ex = 1;
		res51.m_type = 1024*4;
		res51.m_pos = new float[]{213,112,  122,127,  49,104};
		res51.m_res = new Object[]{R.drawable.cz1234174638781412};
		item.m_res[3] = res51;
		
		res52 = new BeautifyResMgr2.MakeupData();
		res52.m_defAlpha = 40;
		res52.m_uri = 66352;
		res52.m_ex = 1;
		res52.m_type = 1024*1024*4;
		res52.m_pos = new float[]{213,112,  121,66,  49,104};
		
		// Quadruple 1, 0, 1, −35, also on ids 51, 52, 67 and 68.
		res52.m_params = new float[]{1f,0f,   	1f,-35f};
		
		res52.m_res = new Object[]{R.drawable.cz1234144122608946, R.drawable.cz1234110445124683};
		item.m_res[4] = res52;
		
		res53 = new BeautifyResMgr2.MakeupData();
		res53.m_defAlpha = 60;
		res53.m_uri = 33336;
		res53.m_ex = 1;
		res53.m_type = 1024*1024*16;
		res53.m_res = new Object[]{R.drawable.cz1234182426307722};
		item.m_res[5] = res53;
		
		res54 = new BeautifyResMgr2.MakeupData();
		res54.m_defAlpha = 40;
		res54.m_uri = 33616;
		res54.m_ex = 1;
		res54.m_type = 2;
		res54.m_res = new Object[]{R.drawable.cz1234113957687038};
		item.m_res[6] = res54;
		
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 8;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛咖啡色03";
		item.order = 7;
		item.tags = "";
		item.tongjiId = 1065503;
		item.thumb = R.drawable.cz76052014081216251582894964_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res55 = new BeautifyResMgr2.MakeupData();
		res55.m_defAlpha = 60;
		res55.m_uri = 32832;
		res55.m_ex = 1;
		res55.m_type = 65536;
		res55.m_pos = new float[]{211,71,   65,38,   17,54};
		res55.m_res = new Object[]{R.drawable.cz1234161346459317};
		item.m_res[0] = res55;
		out.add(item);

		// Added last of the eight classify-8 groups, with order 7, although its id is lower than
		// 130 to 134. getResources(TYPE_TAOZHUANG) therefore returns it last. Its layers copy ids
		// 1, 35, 47, 88 and 108.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 123;
		item.type = 0;
		item.classify = 8;
		item.name = "复古之名";
		item.order = 7;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz24702014072316555722836463_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[5];
		res56 = new BeautifyResMgr2.MakeupData();
		res56.m_defAlpha = 40;
		res56.m_uri = 32776;
		res56.m_ex = 1;
		res56.m_type = 65536;
		res56.m_pos = new float[]{204,58,   77,43,   29,62};
		res56.m_res = new Object[]{R.drawable.cz1234161133652895};
		item.m_res[0] = res56;
		
		res57 = new BeautifyResMgr2.MakeupData();
		res57.m_defAlpha = 30;
		res57.m_uri = 66096;
		res57.m_ex = 1;
		res57.m_type = 16384;
		res57.m_pos = new float[]{213,112,  121,66,  49,104};
		res57.m_res = new Object[]{R.drawable.cz1234171231112189};
		item.m_res[1] = res57;
		
		res58 = new BeautifyResMgr2.MakeupData();
		res58.m_defAlpha = 60;
		res58.m_uri = 66288;
		res58.m_ex = 1;
		res58.m_type = 1024*1024*4;
		res58.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res58.m_params = new float[]{1f,0f,   	0.5f,15f};
		
		res58.m_res = new Object[]{R.drawable.cz1234142737395716, R.drawable.cz1234104645452443};
		item.m_res[2] = res58;
		
		res59 = new BeautifyResMgr2.MakeupData();
		res59.m_defAlpha = 60;
		res59.m_uri = 33472;
		res59.m_ex = 1;
		res59.m_type = 1024*1024*16;
		res59.m_res = new Object[]{R.drawable.cz1234184028758834};
		item.m_res[3] = res59;
		
		res60 = new BeautifyResMgr2.MakeupData();
		res60.m_defAlpha = 50;
		res60.m_uri = 33632;
		res60.m_ex = 1;
		res60.m_type = 2;
		res60.m_res = new Object[]{R.drawable.cz1234114400999517};
		item.m_res[4] = res60;
		
		out.add(item);

		// From here on, blocks no longer alternate with classify-8 groups. Ids 9 to 18 follow one
		// another, and every later category is written as one unbroken run.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 9;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛深褐色03";
		item.order = 8;
		item.tags = "";
		item.tongjiId = 1065504;
		item.thumb = R.drawable.cz81252014081216255629486236_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res61 = new BeautifyResMgr2.MakeupData();
		res61.m_defAlpha = 30;
		res61.m_uri = 32840;
		res61.m_ex = 1;
		res61.m_type = 65536;
		res61.m_pos = new float[]{211,71,   65,38,   17,54};
		res61.m_res = new Object[]{R.drawable.cz1234161424753806};
		item.m_res[0] = res61;
		out.add(item);

		// Starts the fourth m_pos set, 205, 62, 80, 37, 20, 63, shared by ids 11 and 12 and group
		// 134's first layer.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 10;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛黑色04";
		item.order = 9;
		item.tags = "";
		item.tongjiId = 1065505;
		item.thumb = R.drawable.cz12922014072216561668061346_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res62 = new BeautifyResMgr2.MakeupData();
		res62.m_defAlpha = 60;
		res62.m_uri = 32848;
		res62.m_ex = 1;
		res62.m_type = 65536;
		res62.m_pos = new float[]{205,62,   80,37,   20,63};
		res62.m_res = new Object[]{R.drawable.cz1234145604868265};
		item.m_res[0] = res62;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 11;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛咖啡色04";
		item.order = 10;
		item.tags = "";
		item.tongjiId = 1065506;
		item.thumb = R.drawable.cz80672014072216564565023136_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res63 = new BeautifyResMgr2.MakeupData();
		res63.m_defAlpha = 60;
		res63.m_uri = 32856;
		res63.m_ex = 1;
		res63.m_type = 65536;
		res63.m_pos = new float[]{205,62,   80,37,   20,63};
		res63.m_res = new Object[]{R.drawable.cz1234150143410352};
		item.m_res[0] = res63;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 12;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛深褐色04";
		item.order = 11;
		item.tags = "";
		item.tongjiId = 1065507;
		item.thumb = R.drawable.cz63672014072216570484917064_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res64 = new BeautifyResMgr2.MakeupData();
		res64.m_defAlpha = 60;
		// The m_uri 32864, m_pos and drawable here are repeated as group 134's first layer.
		res64.m_uri = 32864;
		res64.m_ex = 1;
		res64.m_type = 65536;
		res64.m_pos = new float[]{205,62,   80,37,   20,63};
		res64.m_res = new Object[]{R.drawable.cz1234150221179201};
		item.m_res[0] = res64;
		out.add(item);

		// The fifth m_pos set, 204, 65, 81, 35, 20, 80, is used only by ids 13 to 15 and by no
		// classify-8 group.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 13;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛黑色05";
		item.order = 12;
		item.tags = "";
		item.tongjiId = 1065508;
		item.thumb = R.drawable.cz72742014072216573285659167_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res65 = new BeautifyResMgr2.MakeupData();
		res65.m_defAlpha = 60;
		res65.m_uri = 32872;
		res65.m_ex = 1;
		res65.m_type = 65536;
		res65.m_pos = new float[]{204,65,   81,35,   20,80};
		res65.m_res = new Object[]{R.drawable.cz1234161522610597};
		item.m_res[0] = res65;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 14;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛咖啡色05";
		item.order = 13;
		item.tags = "";
		item.tongjiId = 1065509;
		item.thumb = R.drawable.cz83392014072216581889817721_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res66 = new BeautifyResMgr2.MakeupData();
		res66.m_defAlpha = 60;
		res66.m_uri = 32880;
		res66.m_ex = 1;
		res66.m_type = 65536;
		res66.m_pos = new float[]{204,65,   81,35,   20,80};
		res66.m_res = new Object[]{R.drawable.cz1234161548776094};
		item.m_res[0] = res66;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 15;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛深褐色05";
		item.order = 14;
		item.tags = "";
		item.tongjiId = 1065510;
		item.thumb = R.drawable.cz48042014072216584215665830_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res67 = new BeautifyResMgr2.MakeupData();
		res67.m_defAlpha = 60;
		res67.m_uri = 32888;
		res67.m_ex = 1;
		res67.m_type = 65536;
		res67.m_pos = new float[]{204,65,   81,35,   20,80};
		res67.m_res = new Object[]{R.drawable.cz1234161623432827};
		item.m_res[0] = res67;
		out.add(item);

		// The sixth m_pos set, 203, 59, 68, 44, 25, 67, serves ids 16 to 18 and the first layers
		// of groups 121 and 131.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 16;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛黑色06";
		item.order = 15;
		item.tags = "";
		item.tongjiId = 1065511;
		item.thumb = R.drawable.cz89302014072216590258663090_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res68 = new BeautifyResMgr2.MakeupData();
		res68.m_defAlpha = 60;
		res68.m_uri = 32896;
		res68.m_ex = 1;
		res68.m_type = 65536;
		res68.m_pos = new float[]{203,59,   68,44,   25,67};
		res68.m_res = new Object[]{R.drawable.cz1234152907355800};
		item.m_res[0] = res68;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 17;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛咖啡色06";
		item.order = 16;
		item.tags = "";
		item.tongjiId = 1065512;
		item.thumb = R.drawable.cz65332014072216591926139353_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res69 = new BeautifyResMgr2.MakeupData();
		// 40, the value group 131's first layer repeats.
		res69.m_defAlpha = 40;
		res69.m_uri = 32904;
		res69.m_ex = 1;
		res69.m_type = 65536;
		res69.m_pos = new float[]{203,59,   68,44,   25,67};
		res69.m_res = new Object[]{R.drawable.cz12341529521505};
		item.m_res[0] = res69;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 18;
		item.type = 0;
		item.classify = 1;
		item.name = "眉毛深褐色06";
		item.order = 17;
		item.tags = "";
		item.tongjiId = 1065513;
		item.thumb = R.drawable.cz96632014072217000469909665_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res70 = new BeautifyResMgr2.MakeupData();
		res70.m_defAlpha = 60;
		// 32912 ends the step-8 run that began at 32776 with id 1: 32776 + 17 × 8 = 32912. Group
		// 121 copies this layer.
		res70.m_uri = 32912;
		res70.m_ex = 1;
		res70.m_type = 65536;
		res70.m_pos = new float[]{203,59,   68,44,   25,67};
		res70.m_res = new Object[]{R.drawable.cz1234153037282964};
		item.m_res[0] = res70;
		out.add(item);

		// First classify-2 group. All 13 classify-2 groups hold one layer of m_type 1024 with the
		// same eight m_pos numbers, and they differ only in drawable, m_uri, m_ex and defAlpha.
		// This one alone uses m_ex 41.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 19;
		item.type = 0;
		item.classify = 2;
		item.name = "裸肤";
		item.order = 18;
		item.tags = "";
		item.tongjiId = 1065514;
		item.thumb = R.drawable.cz32412014071816024935516659_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res71 = new BeautifyResMgr2.MakeupData();
		res71.m_defAlpha = 60;
		res71.m_uri = 32920;
		res71.m_ex = 41;
		// Every classify-2 layer has m_type 1024. The 1024 layers inside classify-8 groups copy
		// classify-2 layers.
		res71.m_type = 1024;
		res71.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res71.m_res = new Object[]{R.drawable.cz1234162122308022};
		item.m_res[0] = res71;
		out.add(item);

		// m_uri rises by 8 per group from 32920 (id 19) to 32976 (id 26). Ids 125 to 129 restart
		// at 33768 and rise by 8 to 33800.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 20;
		item.type = 0;
		item.classify = 2;
		item.name = "单色棕";
		item.order = 19;
		item.tags = "";
		item.tongjiId = 1065515;
		item.thumb = R.drawable.cz25582014071816043362762383_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res72 = new BeautifyResMgr2.MakeupData();
		res72.m_defAlpha = 60;
		res72.m_uri = 32928;
		res72.m_ex = 38;
		res72.m_type = 1024;
		res72.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res72.m_res = new Object[]{R.drawable.cz123416272123495};
		item.m_res[0] = res72;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 21;
		item.type = 0;
		item.classify = 2;
		item.name = "单色橙";
		item.order = 20;
		item.tags = "";
		item.tongjiId = 1065516;
		item.thumb = R.drawable.cz46372014071816044717612585_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res73 = new BeautifyResMgr2.MakeupData();
		res73.m_defAlpha = 60;
		res73.m_uri = 32936;
		res73.m_ex = 38;
		res73.m_type = 1024;
		res73.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res73.m_res = new Object[]{R.drawable.cz1234163016489200};
		item.m_res[0] = res73;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 22;
		item.type = 0;
		item.classify = 2;
		item.name = "单色粉";
		item.order = 21;
		item.tags = "";
		item.tongjiId = 1065517;
		item.thumb = R.drawable.cz45882014071816054187897772_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res74 = new BeautifyResMgr2.MakeupData();
		res74.m_defAlpha = 60;
		res74.m_uri = 32944;
		res74.m_ex = 38;
		res74.m_type = 1024;
		res74.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res74.m_res = new Object[]{R.drawable.cz1234164900221340};
		item.m_res[0] = res74;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 23;
		item.type = 0;
		item.classify = 2;
		item.name = "粉棕";
		item.order = 22;
		item.tags = "";
		item.tongjiId = 1065518;
		item.thumb = R.drawable.cz80502014071816060456842794_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res75 = new BeautifyResMgr2.MakeupData();
		res75.m_defAlpha = 60;
		res75.m_uri = 32952;
		res75.m_ex = 38;
		res75.m_type = 1024;
		res75.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res75.m_res = new Object[]{R.drawable.cz1234165144655800};
		item.m_res[0] = res75;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 24;
		item.type = 0;
		item.classify = 2;
		item.name = "复古卡其";
		item.order = 23;
		item.tags = "";
		item.tongjiId = 1065519;
		item.thumb = R.drawable.cz78302014071816064113964272_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res76 = new BeautifyResMgr2.MakeupData();
		res76.m_defAlpha = 60;
		res76.m_uri = 32960;
		res76.m_ex = 38;
		res76.m_type = 1024;
		res76.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res76.m_res = new Object[]{R.drawable.cz1234165322109514};
		item.m_res[0] = res76;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 25;
		item.type = 0;
		item.classify = 2;
		item.name = "黑棕";
		item.order = 24;
		item.tags = "";
		item.tongjiId = 1065520;
		item.thumb = R.drawable.cz80102014071816065725487848_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res77 = new BeautifyResMgr2.MakeupData();
		res77.m_defAlpha = 60;
		res77.m_uri = 32968;
		res77.m_ex = 38;
		res77.m_type = 1024;
		res77.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res77.m_res = new Object[]{R.drawable.cz123416544549314};
		item.m_res[0] = res77;
		out.add(item);

		// m_ex 30 rather than 38, shared only with id 125 and group 134's copy of it.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 26;
		item.type = 0;
		item.classify = 2;
		item.name = "烟熏灰";
		item.order = 25;
		item.tags = "";
		item.tongjiId = 1065521;
		item.thumb = R.drawable.cz95032014071816072068754270_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res78 = new BeautifyResMgr2.MakeupData();
		res78.m_defAlpha = 60;
		res78.m_uri = 32976;
		res78.m_ex = 30;
		res78.m_type = 1024;
		res78.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res78.m_res = new Object[]{R.drawable.cz1234165541167226};
		item.m_res[0] = res78;
		out.add(item);

		// Ids 125 to 129 are added directly after id 26, with orders 26 to 30, so they continue
		// classify 2 even though their ids come after every classify-7 id. Their tongjiId values,
		// 1065606 to 1065610, likewise follow id 124's 1065605.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 125;
		item.type = 0;
		item.classify = 2;
		item.name = "大烟熏";
		item.order = 26;
		item.tags = "";
		item.tongjiId = 1065606;
		item.thumb = R.drawable.cz2684201407181607382573321_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res79 = new BeautifyResMgr2.MakeupData();
		// defAlpha for ids 125 to 129 is 30, 35, 30, 40 and 60. Each value is carried unchanged
		// into the classify-8 group that copies that id: 134, 132, 133, 131 and 130 respectively.
		res79.m_defAlpha = 30;
		res79.m_uri = 33768;
		res79.m_ex = 30;
		res79.m_type = 1024;
		res79.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res79.m_res = new Object[]{R.drawable.cz1234183612411978};
		item.m_res[0] = res79;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 126;
		item.type = 0;
		item.classify = 2;
		item.name = "海军蓝";
		item.order = 27;
		item.tags = "";
		item.tongjiId = 1065607;
		item.thumb = R.drawable.cz9474201407181608111260895_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res80 = new BeautifyResMgr2.MakeupData();
		res80.m_defAlpha = 35;
		res80.m_uri = 33776;
		res80.m_ex = 38;
		res80.m_type = 1024;
		res80.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res80.m_res = new Object[]{R.drawable.cz1234183733154602};
		item.m_res[0] = res80;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 127;
		item.type = 0;
		item.classify = 2;
		item.name = "烟熏金";
		item.order = 28;
		item.tags = "";
		item.tongjiId = 1065608;
		item.thumb = R.drawable.cz22772014071816085967125468_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res81 = new BeautifyResMgr2.MakeupData();
		res81.m_defAlpha = 30;
		res81.m_uri = 33784;
		res81.m_ex = 38;
		res81.m_type = 1024;
		res81.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res81.m_res = new Object[]{R.drawable.cz12341838325607};
		item.m_res[0] = res81;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 128;
		item.type = 0;
		item.classify = 2;
		item.name = "荧光粉";
		item.order = 29;
		item.tags = "";
		item.tongjiId = 1065609;
		item.thumb = R.drawable.cz18472014071816092086867670_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res82 = new BeautifyResMgr2.MakeupData();
		res82.m_defAlpha = 40;
		res82.m_uri = 33792;
		res82.m_ex = 38;
		res82.m_type = 1024;
		res82.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res82.m_res = new Object[]{R.drawable.cz1234152227842900};
		item.m_res[0] = res82;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 129;
		item.type = 0;
		item.classify = 2;
		item.name = "荧光蓝";
		item.order = 30;
		item.tags = "";
		item.tongjiId = 1065610;
		item.thumb = R.drawable.cz21452014071816094565548167_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res83 = new BeautifyResMgr2.MakeupData();
		res83.m_defAlpha = 60;
		res83.m_uri = 33800;
		res83.m_ex = 38;
		res83.m_type = 1024;
		res83.m_pos = new float[]{213,112,  121,66,  49,104,   122,127};
		res83.m_res = new Object[]{R.drawable.cz1234104609778910};
		item.m_res[0] = res83;
		out.add(item);

		// First classify-3 group. Ids 27 to 35 hold a single 16384 layer; ids 36 to 42 hold that
		// layer plus a 4096 layer at index 1. Since all share one m_pos set and m_ex 1, these
		// groups differ only in drawable, m_uri and defAlpha.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 27;
		item.type = 0;
		item.classify = 3;
		item.name = "眼线黑01";
		item.order = 31;
		item.tags = "";
		item.tongjiId = 1065522;
		item.thumb = R.drawable.cz17852014072217005413604012_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res84 = new BeautifyResMgr2.MakeupData();
		res84.m_defAlpha = 60;
		res84.m_uri = 65968;
		res84.m_ex = 1;
		// 16384 is the m_type of every index-0 layer in classify 3.
		res84.m_type = 16384;
		res84.m_pos = new float[]{213,112,  121,66,  49,104};
		res84.m_res = new Object[]{R.drawable.cz1234165740621112};
		item.m_res[0] = res84;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 28;
		item.type = 0;
		item.classify = 3;
		item.name = "眼线棕01";
		item.order = 32;
		item.tags = "";
		item.tongjiId = 1065523;
		item.thumb = R.drawable.cz12472014072217015197684996_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res85 = new BeautifyResMgr2.MakeupData();
		res85.m_defAlpha = 60;
		// 32992 is the one classify-3 m_uri below 65536. The others are 65968 for id 27, then
		// 66000 at id 29, rising by 16 per id to 66208 at id 42.
		res85.m_uri = 32992;
		res85.m_ex = 1;
		res85.m_type = 16384;
		res85.m_pos = new float[]{213,112,  121,66,  49,104};
		res85.m_res = new Object[]{R.drawable.cz1234170013586196};
		item.m_res[0] = res85;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 29;
		item.type = 0;
		item.classify = 3;
		item.name = "眼线黑02";
		item.order = 33;
		item.tags = "";
		item.tongjiId = 1065524;
		item.thumb = R.drawable.cz14962014072217041532007615_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res86 = new BeautifyResMgr2.MakeupData();
		res86.m_defAlpha = 60;
		res86.m_uri = 66000;
		res86.m_ex = 1;
		res86.m_type = 16384;
		res86.m_pos = new float[]{213,112,  121,66,  49,104};
		res86.m_res = new Object[]{R.drawable.cz1234170427171906};
		item.m_res[0] = res86;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 30;
		item.type = 0;
		item.classify = 3;
		item.name = "眼线棕02";
		item.order = 34;
		item.tags = "";
		item.tongjiId = 1065525;
		item.thumb = R.drawable.cz96352014072217045564762791_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res87 = new BeautifyResMgr2.MakeupData();
		res87.m_defAlpha = 60;
		res87.m_uri = 66016;
		res87.m_ex = 1;
		res87.m_type = 16384;
		res87.m_pos = new float[]{213,112,  121,66,  49,104};
		res87.m_res = new Object[]{R.drawable.cz1234170614712272};
		item.m_res[0] = res87;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 31;
		item.type = 0;
		item.classify = 3;
		item.name = "眼线黑03";
		item.order = 35;
		item.tags = "";
		item.tongjiId = 1065526;
		item.thumb = R.drawable.cz80642014072217052965439662_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res88 = new BeautifyResMgr2.MakeupData();
		res88.m_defAlpha = 60;
		res88.m_uri = 66032;
		res88.m_ex = 1;
		res88.m_type = 16384;
		res88.m_pos = new float[]{213,112,  121,66,  49,104};
		res88.m_res = new Object[]{R.drawable.cz1234170855427869};
		item.m_res[0] = res88;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 32;
		item.type = 0;
		item.classify = 3;
		item.name = "眼线棕03";
		item.order = 36;
		item.tags = "";
		item.tongjiId = 1065527;
		item.thumb = R.drawable.cz57462014072217055067773965_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res89 = new BeautifyResMgr2.MakeupData();
		res89.m_defAlpha = 60;
		res89.m_uri = 66048;
		res89.m_ex = 1;
		res89.m_type = 16384;
		res89.m_pos = new float[]{213,112,  121,66,  49,104};
		res89.m_res = new Object[]{R.drawable.cz1234170943285559};
		item.m_res[0] = res89;
		out.add(item);

		// Group 121's third layer repeats this one.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 33;
		item.type = 0;
		item.classify = 3;
		item.name = "眼线黑04";
		item.order = 37;
		item.tags = "";
		item.tongjiId = 1065528;
		item.thumb = R.drawable.cz72672014072217060756965928_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res90 = new BeautifyResMgr2.MakeupData();
		res90.m_defAlpha = 60;
		res90.m_uri = 66064;
		res90.m_ex = 1;
		res90.m_type = 16384;
		res90.m_pos = new float[]{213,112,  121,66,  49,104};
		res90.m_res = new Object[]{R.drawable.cz1234171055188811};
		item.m_res[0] = res90;
		out.add(item);

		// Groups 122 and 130 both repeat this layer, each as a separate object.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 34;
		item.type = 0;
		item.classify = 3;
		item.name = "眼线棕04";
		item.order = 38;
		item.tags = "";
		item.tongjiId = 1065529;
		item.thumb = R.drawable.cz56862014072217064016006757_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res91 = new BeautifyResMgr2.MakeupData();
		res91.m_defAlpha = 60;
		res91.m_uri = 66080;
		res91.m_ex = 1;
		res91.m_type = 16384;
		res91.m_pos = new float[]{213,112,  121,66,  49,104};
		res91.m_res = new Object[]{R.drawable.cz1234171145812465};
		item.m_res[0] = res91;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 35;
		item.type = 0;
		item.classify = 3;
		item.name = "眼线黑05";
		item.order = 39;
		item.tags = "";
		item.tongjiId = 1065530;
		item.thumb = R.drawable.cz33032014072217065820518798_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res92 = new BeautifyResMgr2.MakeupData();
		// 30 is the only classify-3 single-layer defAlpha below 60; groups 131 and 123 copy it
		// with that value.
		res92.m_defAlpha = 30;
		res92.m_uri = 66096;
		res92.m_ex = 1;
		res92.m_type = 16384;
		res92.m_pos = new float[]{213,112,  121,66,  49,104};
		res92.m_res = new Object[]{R.drawable.cz1234171231112189};
		item.m_res[0] = res92;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 36;
		item.type = 0;
		item.classify = 3;
		item.name = "组合黑01";
		item.order = 40;
		item.tags = "";
		item.tongjiId = 1065531;
		item.thumb = R.drawable.cz58832014072217075818138098_120;
		item.m_alpha = 0;

		// Two slots: index 0 gets a 16384 layer and index 1 a 4096 layer. Both must be assigned
		// before out.add, or the group keeps a null second layer. The index-1 m_uri rises by 32
		// per group, from 132224 here to 132416 at id 42.
		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res93 = new BeautifyResMgr2.MakeupData();
		res93.m_defAlpha = 60;
		res93.m_uri = 66112;
		res93.m_ex = 1;
		res93.m_type = 16384;
		res93.m_pos = new float[]{213,112,  121,66,  49,104};
		res93.m_res = new Object[]{R.drawable.cz1234172133875910};
		item.m_res[0] = res93;
		
		res94 = new BeautifyResMgr2.MakeupData();
		res94.m_defAlpha = 60;
		res94.m_uri = 132224;
		res94.m_ex = 1;
		res94.m_type = 1024*4;
		// The index-1 layer follows the 16384 layer in every classify-3 pair, the same order the
		// classify-8 groups keep.
		res94.m_pos = new float[]{213,112,  122,127,  49,104};
		res94.m_res = new Object[]{R.drawable.cz1234172353947874};
		item.m_res[1] = res94;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 37;
		item.type = 0;
		item.classify = 3;
		item.name = "组合棕01";
		item.order = 41;
		item.tags = "";
		item.tongjiId = 1065532;
		item.thumb = R.drawable.cz68832014072217084515871384_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res95 = new BeautifyResMgr2.MakeupData();
		res95.m_defAlpha = 60;
		res95.m_uri = 66128;
		res95.m_ex = 1;
		res95.m_type = 16384;
		res95.m_pos = new float[]{213,112,  121,66,  49,104};
		res95.m_res = new Object[]{R.drawable.cz1234172942770173};
		item.m_res[0] = res95;
		
		res96 = new BeautifyResMgr2.MakeupData();
		res96.m_defAlpha = 60;
		res96.m_uri = 132256;
		res96.m_ex = 1;
		res96.m_type = 1024*4;
		res96.m_pos = new float[]{213,112,  122,127,  49,104};
		res96.m_res = new Object[]{R.drawable.cz1234172949700161};
		item.m_res[1] = res96;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 38;
		item.type = 0;
		item.classify = 3;
		item.name = "组合黑02";
		item.order = 42;
		item.tags = "";
		item.tongjiId = 1065533;
		item.thumb = R.drawable.cz10432014072217092258205462_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res97 = new BeautifyResMgr2.MakeupData();
		res97.m_defAlpha = 60;
		res97.m_uri = 66144;
		res97.m_ex = 1;
		res97.m_type = 16384;
		res97.m_pos = new float[]{213,112,  121,66,  49,104};
		res97.m_res = new Object[]{R.drawable.cz1234173340335154};
		item.m_res[0] = res97;
		
		res98 = new BeautifyResMgr2.MakeupData();
		res98.m_defAlpha = 60;
		res98.m_uri = 132288;
		res98.m_ex = 1;
		res98.m_type = 1024*4;
		res98.m_pos = new float[]{213,112,  122,127,  49,104};
		res98.m_res = new Object[]{R.drawable.cz1234173400224954};
		item.m_res[1] = res98;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 39;
		item.type = 0;
		item.classify = 3;
		item.name = "组合褐02";
		item.order = 43;
		item.tags = "";
		item.tongjiId = 1065534;
		item.thumb = R.drawable.cz77492014072217094544728284_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res99 = new BeautifyResMgr2.MakeupData();
		res99.m_defAlpha = 60;
		res99.m_uri = 66160;
		res99.m_ex = 1;
		res99.m_type = 16384;
		res99.m_pos = new float[]{213,112,  121,66,  49,104};
		res99.m_res = new Object[]{R.drawable.cz1234173604492745};
		item.m_res[0] = res99;
		
		res100 = new BeautifyResMgr2.MakeupData();
		res100.m_defAlpha = 60;
		res100.m_uri = 132320;
		res100.m_ex = 1;
		res100.m_type = 1024*4;
		res100.m_pos = new float[]{213,112,  122,127,  49,104};
		res100.m_res = new Object[]{R.drawable.cz1234173610443164};
		item.m_res[1] = res100;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 40;
		item.type = 0;
		item.classify = 3;
		item.name = "组合黑03";
		item.order = 44;
		item.tags = "";
		item.tongjiId = 1065535;
		item.thumb = R.drawable.cz67752014072217101670697849_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res101 = new BeautifyResMgr2.MakeupData();
		res101.m_defAlpha = 60;
		res101.m_uri = 66176;
		res101.m_ex = 1;
		res101.m_type = 16384;
		res101.m_pos = new float[]{213,112,  121,66,  49,104};
		res101.m_res = new Object[]{R.drawable.cz1234173926208211};
		item.m_res[0] = res101;
		
		res102 = new BeautifyResMgr2.MakeupData();
		res102.m_defAlpha = 60;
		res102.m_uri = 132352;
		res102.m_ex = 1;
		res102.m_type = 1024*4;
		res102.m_pos = new float[]{213,112,  122,127,  49,104};
		res102.m_res = new Object[]{R.drawable.cz1234173932451094};
		item.m_res[1] = res102;
		out.add(item);

		// Both layers use defAlpha 20, and group 133 repeats them as its third and fourth layers.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 41;
		item.type = 0;
		item.classify = 3;
		item.name = "组合棕03";
		item.order = 45;
		item.tags = "";
		item.tongjiId = 1065536;
		item.thumb = R.drawable.cz7065201407221710497339479_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res103 = new BeautifyResMgr2.MakeupData();
		res103.m_defAlpha = 20;
		res103.m_uri = 66192;
		res103.m_ex = 1;
		res103.m_type = 16384;
		res103.m_pos = new float[]{213,112,  121,66,  49,104};
		res103.m_res = new Object[]{R.drawable.cz1234174338566528};
		item.m_res[0] = res103;
		
		res104 = new BeautifyResMgr2.MakeupData();
		res104.m_defAlpha = 20;
		res104.m_uri = 132384;
		res104.m_ex = 1;
		res104.m_type = 1024*4;
		res104.m_pos = new float[]{213,112,  122,127,  49,104};
		res104.m_res = new Object[]{R.drawable.cz1234174344677654};
		item.m_res[1] = res104;
		out.add(item);

		// Last classify-3 group. Its pair, at defAlpha 40, is what group 134 repeats as its third
		// and fourth layers.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 42;
		item.type = 0;
		item.classify = 3;
		item.name = "组合黑04";
		item.order = 46;
		item.tags = "";
		item.tongjiId = 1065537;
		item.thumb = R.drawable.cz19252014072217113565910677_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res105 = new BeautifyResMgr2.MakeupData();
		res105.m_defAlpha = 40;
		res105.m_uri = 66208;
		res105.m_ex = 1;
		res105.m_type = 16384;
		res105.m_pos = new float[]{213,112,  121,66,  49,104};
		res105.m_res = new Object[]{R.drawable.cz1234174628398622};
		item.m_res[0] = res105;
		
		res106 = new BeautifyResMgr2.MakeupData();
		res106.m_defAlpha = 40;
		res106.m_uri = 132416;
		res106.m_ex = 1;
		res106.m_type = 1024*4;
		res106.m_pos = new float[]{213,112,  122,127,  49,104};
		res106.m_res = new Object[]{R.drawable.cz1234174638781412};
		item.m_res[1] = res106;
		out.add(item);

		// First classify-4 group. Ids 43 to 54 hold one 1024*1024*4 layer; ids 55 to 70 and 124
		// add a 1024*1024 layer at index 1. Every 4194304 layer lists two drawables in m_res and
		// four m_params floats.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 43;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛黑01";
		item.order = 47;
		item.tags = "";
		item.tongjiId = 1065538;
		item.thumb = R.drawable.cz58802014072216245043592899_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res107 = new BeautifyResMgr2.MakeupData();
		res107.m_defAlpha = 60;
		res107.m_uri = 33112;
		res107.m_ex = 1;
		res107.m_type = 1024*1024*4;
		res107.m_pos = new float[]{213,112,  121,66,  49,104};
		
		// The int literals 10 and 0 widen to float inside the float[] initialiser, so this array
		// equals 0.5f, 10f, 1f, 0f. Ids 44 and 55 use the same quadruple.
		res107.m_params = new float[]{0.5f,10,   		1f,0};
		
		res107.m_res = new Object[]{R.drawable.cz1234142334397783, R.drawable.cz1234101432543454};
		item.m_res[0] = res107;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 44;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛褐01";
		item.order = 48;
		item.tags = "";
		item.tongjiId = 1065539;
		item.thumb = R.drawable.cz24812014072216251513401796_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res108 = new BeautifyResMgr2.MakeupData();
		res108.m_defAlpha = 60;
		// From id 44 on, index-0 m_uri rises by 16 per id, from 66240 to 66656 at id 70. Id 43
		// uses 33112 and id 124 uses 67520.
		res108.m_uri = 66240;
		res108.m_ex = 1;
		res108.m_type = 1024*1024*4;
		res108.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res108.m_params = new float[]{0.5f,10,   		1f,0};
		
		res108.m_res = new Object[]{R.drawable.cz123414241265215, R.drawable.cz1234102254459260};
		item.m_res[0] = res108;
		out.add(item);

		// Group 121's fourth layer repeats this layer's m_uri, quadruple and drawable pair.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 45;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛黑02";
		item.order = 49;
		item.tags = "";
		item.tongjiId = 1065540;
		item.thumb = R.drawable.cz26762014072216252831734820_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res109 = new BeautifyResMgr2.MakeupData();
		res109.m_defAlpha = 60;
		res109.m_uri = 66256;
		res109.m_ex = 1;
		res109.m_type = 1024*1024*4;
		res109.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res109.m_params = new float[]{0.75f,25f,   	1.375f,-37.5f};
		
		res109.m_res = new Object[]{R.drawable.cz1234142533459291, R.drawable.cz1234102706945512};
		item.m_res[0] = res109;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 46;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛褐02";
		item.order = 50;
		item.tags = "";
		item.tongjiId = 1065541;
		item.thumb = R.drawable.cz60312014072216254521025273_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res110 = new BeautifyResMgr2.MakeupData();
		res110.m_defAlpha = 60;
		res110.m_uri = 66272;
		res110.m_ex = 1;
		res110.m_type = 1024*1024*4;
		res110.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res110.m_params = new float[]{0.75f,25f,   	1.375f,-37.5f};
		
		res110.m_res = new Object[]{R.drawable.cz1234142608846429, R.drawable.cz1234104442800223};
		item.m_res[0] = res110;
		out.add(item);

		// Group 123's third layer repeats this one.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 47;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛黑03";
		item.order = 51;
		item.tags = "";
		item.tongjiId = 1065542;
		item.thumb = R.drawable.cz14262014072216264035801692_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res111 = new BeautifyResMgr2.MakeupData();
		res111.m_defAlpha = 60;
		res111.m_uri = 66288;
		res111.m_ex = 1;
		res111.m_type = 1024*1024*4;
		res111.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res111.m_params = new float[]{1f,0f,   	0.5f,15f};
		
		res111.m_res = new Object[]{R.drawable.cz1234142737395716, R.drawable.cz1234104645452443};
		item.m_res[0] = res111;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 48;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛褐03";
		item.order = 52;
		item.tags = "";
		item.tongjiId = 1065543;
		item.thumb = R.drawable.cz26412014072216272498562271_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res112 = new BeautifyResMgr2.MakeupData();
		res112.m_defAlpha = 60;
		res112.m_uri = 66304;
		res112.m_ex = 1;
		res112.m_type = 1024*1024*4;
		res112.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res112.m_params = new float[]{1f,0f,   	0.5f,15f};
		
		res112.m_res = new Object[]{R.drawable.cz1234142942519660, R.drawable.cz1234105036800093};
		item.m_res[0] = res112;
		out.add(item);

		// Group 131's fourth layer repeats this one.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 49;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛黑04";
		item.order = 53;
		item.tags = "";
		item.tongjiId = 1065544;
		item.thumb = R.drawable.cz21622014072216274290674968_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res113 = new BeautifyResMgr2.MakeupData();
		// 40 rather than 60. Id 51 also uses 40, and id 64 uses 40 on both layers; every other
		// classify-4 layer uses 60.
		res113.m_defAlpha = 40;
		res113.m_uri = 66320;
		res113.m_ex = 1;
		res113.m_type = 1024*1024*4;
		res113.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res113.m_params = new float[]{1f,0f,   	1f,-20f};
		
		res113.m_res = new Object[]{R.drawable.cz1234143145306918, R.drawable.cz1234105902462204};
		item.m_res[0] = res113;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 50;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛褐04";
		item.order = 54;
		item.tags = "";
		item.tongjiId = 1065545;
		item.thumb = R.drawable.cz49972014072216280848997651_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res114 = new BeautifyResMgr2.MakeupData();
		res114.m_defAlpha = 60;
		res114.m_uri = 66336;
		res114.m_ex = 1;
		res114.m_type = 1024*1024*4;
		res114.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res114.m_params = new float[]{1f,0f,   	1f,-20f};
		
		res114.m_res = new Object[]{R.drawable.cz1234143338685907, R.drawable.cz1234110241536860};
		item.m_res[0] = res114;
		out.add(item);

		// Group 134's fifth layer repeats this one.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 51;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛黑05";
		item.order = 55;
		item.tags = "";
		item.tongjiId = 1065546;
		item.thumb = R.drawable.cz91362014072216282647353491_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res115 = new BeautifyResMgr2.MakeupData();
		res115.m_defAlpha = 40;
		res115.m_uri = 66352;
		res115.m_ex = 1;
		res115.m_type = 1024*1024*4;
		res115.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res115.m_params = new float[]{1f,0f,   	1f,-35f};
		
		res115.m_res = new Object[]{R.drawable.cz1234144122608946, R.drawable.cz1234110445124683};
		item.m_res[0] = res115;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 52;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛褐05";
		item.order = 56;
		item.tags = "";
		item.tongjiId = 1065547;
		item.thumb = R.drawable.cz17562014072510395245474079_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res116 = new BeautifyResMgr2.MakeupData();
		res116.m_defAlpha = 60;
		res116.m_uri = 66368;
		res116.m_ex = 1;
		res116.m_type = 1024*1024*4;
		res116.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res116.m_params = new float[]{1f,0f,   	1f,-35f};
		
		res116.m_res = new Object[]{R.drawable.cz1234144200229820, R.drawable.cz1234110704686726};
		item.m_res[0] = res116;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 53;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛黑06";
		item.order = 57;
		item.tags = "";
		item.tongjiId = 1065548;
		item.thumb = R.drawable.cz52702014072216305492559395_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res117 = new BeautifyResMgr2.MakeupData();
		res117.m_defAlpha = 60;
		res117.m_uri = 66384;
		res117.m_ex = 1;
		res117.m_type = 1024*1024*4;
		res117.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res117.m_params = new float[]{1f,0f,   	0.75f,-5f};
		
		res117.m_res = new Object[]{R.drawable.cz1234144310693511, R.drawable.cz1234151205144939};
		item.m_res[0] = res117;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 54;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛褐06";
		item.order = 58;
		item.tags = "";
		item.tongjiId = 1065549;
		item.thumb = R.drawable.cz58572014072216312549110160_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res118 = new BeautifyResMgr2.MakeupData();
		res118.m_defAlpha = 60;
		res118.m_uri = 66400;
		res118.m_ex = 1;
		res118.m_type = 1024*1024*4;
		res118.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res118.m_params = new float[]{1f,0f,   	0.75f,-5f};
		
		res118.m_res = new Object[]{R.drawable.cz1234144408937468, R.drawable.cz1234151522414624};
		item.m_res[0] = res118;
		out.add(item);

		// First two-layer classify-4 group. Index 0 is a 4194304 layer with two drawables, and
		// index 1 a 1048576 layer with one. The index-1 m_uri rises by 32 per id, from 132832 here
		// to 133312 at id 70.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 55;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合黑01";
		item.order = 59;
		item.tags = "";
		item.tongjiId = 1065550;
		item.thumb = R.drawable.cz55312014072216314717888049_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res119 = new BeautifyResMgr2.MakeupData();
		res119.m_defAlpha = 60;
		res119.m_uri = 66416;
		res119.m_ex = 1;
		res119.m_type = 1024*1024*4;
		res119.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res119.m_params = new float[]{0.5f,10,   		1f,0};
		
		res119.m_res = new Object[]{R.drawable.cz1234144722883792, R.drawable.cz1234144721761158};
		item.m_res[0] = res119;
		
		res120 = new BeautifyResMgr2.MakeupData();
		res120.m_defAlpha = 60;
		res120.m_uri = 132832;
		res120.m_ex = 1;
		res120.m_type = 1024*1024;
		res120.m_pos = new float[]{213,112,  122,127,  49,104};
		res120.m_res = new Object[]{R.drawable.cz1234170539941830};
		item.m_res[1] = res120;
		out.add(item);

		// Group 122 repeats both layers, as its third and fourth.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 56;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合褐01";
		item.order = 60;
		item.tags = "";
		item.tongjiId = 1065551;
		item.thumb = R.drawable.cz46172014072216322138632521_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res121 = new BeautifyResMgr2.MakeupData();
		res121.m_defAlpha = 60;
		res121.m_uri = 66432;
		res121.m_ex = 1;
		res121.m_type = 1024*1024*4;
		res121.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res121.m_params = new float[]{1f,0f,   	0.5f,15f};
		
		res121.m_res = new Object[]{R.drawable.cz1234144835110495, R.drawable.cz1234144831814236};
		item.m_res[0] = res121;
		
		res122 = new BeautifyResMgr2.MakeupData();
		res122.m_defAlpha = 60;
		res122.m_uri = 132864;
		res122.m_ex = 1;
		res122.m_type = 1024*1024;
		res122.m_pos = new float[]{213,112,  122,127,  49,104};
		res122.m_res = new Object[]{R.drawable.cz1234170607412411};
		item.m_res[1] = res122;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 57;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合黑02";
		item.order = 61;
		item.tags = "";
		item.tongjiId = 1065552;
		item.thumb = R.drawable.cz64452014072216331554086498_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res123 = new BeautifyResMgr2.MakeupData();
		res123.m_defAlpha = 60;
		res123.m_uri = 66448;
		res123.m_ex = 1;
		res123.m_type = 1024*1024*4;
		res123.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res123.m_params = new float[]{0.75f,25f,   	1.375f,-37.5f};
		
		res123.m_res = new Object[]{R.drawable.cz1234144959700306, R.drawable.cz1234144956773535};
		item.m_res[0] = res123;
		
		res124 = new BeautifyResMgr2.MakeupData();
		res124.m_defAlpha = 60;
		res124.m_uri = 132896;
		res124.m_ex = 1;
		res124.m_type = 1024*1024;
		res124.m_pos = new float[]{213,112,  122,127,  49,104};
		res124.m_res = new Object[]{R.drawable.cz1234170402875295};
		item.m_res[1] = res124;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 58;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合褐02";
		item.order = 62;
		item.tags = "";
		item.tongjiId = 1065553;
		item.thumb = R.drawable.cz35912014072216335157701589_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res125 = new BeautifyResMgr2.MakeupData();
		res125.m_defAlpha = 60;
		res125.m_uri = 66464;
		res125.m_ex = 1;
		res125.m_type = 1024*1024*4;
		res125.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res125.m_params = new float[]{0.75f,25f,   	1.375f,-37.5f};
		
		res125.m_res = new Object[]{R.drawable.cz1234145050690818, R.drawable.cz123414504890688};
		item.m_res[0] = res125;
		
		res126 = new BeautifyResMgr2.MakeupData();
		res126.m_defAlpha = 60;
		res126.m_uri = 132928;
		res126.m_ex = 1;
		res126.m_type = 1024*1024;
		res126.m_pos = new float[]{213,112,  122,127,  49,104};
		res126.m_res = new Object[]{R.drawable.cz1234170742290637};
		item.m_res[1] = res126;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 59;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合黑03";
		item.order = 63;
		item.tags = "";
		item.tongjiId = 1065554;
		item.thumb = R.drawable.cz84062014072216342397747441_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res127 = new BeautifyResMgr2.MakeupData();
		res127.m_defAlpha = 60;
		res127.m_uri = 66480;
		res127.m_ex = 1;
		res127.m_type = 1024*1024*4;
		res127.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res127.m_params = new float[]{0.75f,25f,   	1.375f,-37.5f};
		
		res127.m_res = new Object[]{R.drawable.cz1234145158479968, R.drawable.cz1234145155659666};
		item.m_res[0] = res127;
		
		res128 = new BeautifyResMgr2.MakeupData();
		res128.m_defAlpha = 60;
		res128.m_uri = 132960;
		res128.m_ex = 1;
		res128.m_type = 1024*1024;
		res128.m_pos = new float[]{213,112,  122,127,  49,104};
		res128.m_res = new Object[]{R.drawable.cz1234171024107680};
		item.m_res[1] = res128;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 60;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合褐03";
		item.order = 64;
		item.tags = "";
		item.tongjiId = 1065555;
		item.thumb = R.drawable.cz88872014072216345643167870_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res129 = new BeautifyResMgr2.MakeupData();
		res129.m_defAlpha = 60;
		res129.m_uri = 66496;
		res129.m_ex = 1;
		res129.m_type = 1024*1024*4;
		res129.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res129.m_params = new float[]{1f,0f,   	0.5f,15f};
		
		res129.m_res = new Object[]{R.drawable.cz1234145329430211, R.drawable.cz1234145326166036};
		item.m_res[0] = res129;
		
		res130 = new BeautifyResMgr2.MakeupData();
		res130.m_defAlpha = 60;
		res130.m_uri = 132992;
		res130.m_ex = 1;
		res130.m_type = 1024*1024;
		res130.m_pos = new float[]{213,112,  122,127,  49,104};
		res130.m_res = new Object[]{R.drawable.cz123417135465608};
		item.m_res[1] = res130;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 61;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合黑04";
		item.order = 65;
		item.tags = "";
		item.tongjiId = 1065556;
		item.thumb = R.drawable.cz65752014072216351650514185_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res131 = new BeautifyResMgr2.MakeupData();
		res131.m_defAlpha = 60;
		res131.m_uri = 66512;
		res131.m_ex = 1;
		res131.m_type = 1024*1024*4;
		res131.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res131.m_params = new float[]{1f,0f,   	0.5f,15f};
		
		res131.m_res = new Object[]{R.drawable.cz1234145505101234, R.drawable.cz123414550310933};
		item.m_res[0] = res131;
		
		res132 = new BeautifyResMgr2.MakeupData();
		res132.m_defAlpha = 60;
		res132.m_uri = 133024;
		res132.m_ex = 1;
		res132.m_type = 1024*1024;
		res132.m_pos = new float[]{213,112,  122,127,  49,104};
		res132.m_res = new Object[]{R.drawable.cz123417153681012};
		item.m_res[1] = res132;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 62;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合褐04";
		item.order = 66;
		item.tags = "";
		item.tongjiId = 1065557;
		item.thumb = R.drawable.cz75592014072216355093055657_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res133 = new BeautifyResMgr2.MakeupData();
		res133.m_defAlpha = 60;
		res133.m_uri = 66528;
		res133.m_ex = 1;
		res133.m_type = 1024*1024*4;
		res133.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res133.m_params = new float[]{1f,0f,   	0.5f,15f};
		
		res133.m_res = new Object[]{R.drawable.cz1234145558870839, R.drawable.cz1234145556572200};
		item.m_res[0] = res133;
		
		res134 = new BeautifyResMgr2.MakeupData();
		res134.m_defAlpha = 60;
		res134.m_uri = 133056;
		res134.m_ex = 1;
		res134.m_type = 1024*1024;
		res134.m_pos = new float[]{213,112,  122,127,  49,104};
		res134.m_res = new Object[]{R.drawable.cz1234171853460417};
		item.m_res[1] = res134;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 63;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合黑05";
		item.order = 67;
		item.tags = "";
		item.tongjiId = 1065558;
		item.thumb = R.drawable.cz52352014072216361355331334_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res135 = new BeautifyResMgr2.MakeupData();
		res135.m_defAlpha = 60;
		res135.m_uri = 66544;
		res135.m_ex = 1;
		res135.m_type = 1024*1024*4;
		res135.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res135.m_params = new float[]{1f,0f,   	1f,-20f};
		
		res135.m_res = new Object[]{R.drawable.cz123414573644786, R.drawable.cz1234145732993461};
		item.m_res[0] = res135;
		
		res136 = new BeautifyResMgr2.MakeupData();
		res136.m_defAlpha = 60;
		res136.m_uri = 133088;
		// m_ex 38 on a 1048576 layer occurs for ids 63, 65, 66, 67 and 68; every other 1048576
		// layer, including those in classify-8 groups, uses 1.
		res136.m_ex = 38;
		res136.m_type = 1024*1024;
		res136.m_pos = new float[]{213,112,  122,127,  49,104};
		res136.m_res = new Object[]{R.drawable.cz1234172325805099};
		item.m_res[1] = res136;
		out.add(item);

		// Group 133 repeats both layers, as its fifth and sixth.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 64;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合褐05";
		item.order = 68;
		item.tags = "";
		item.tongjiId = 1065559;
		item.thumb = R.drawable.cz30642014072216364846349038_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res137 = new BeautifyResMgr2.MakeupData();
		res137.m_defAlpha = 40;
		res137.m_uri = 66560;
		res137.m_ex = 1;
		res137.m_type = 1024*1024*4;
		res137.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res137.m_params = new float[]{1f,0f,   	1f,-20f};
		
		res137.m_res = new Object[]{R.drawable.cz1234145839585817, R.drawable.cz1234145836822558};
		item.m_res[0] = res137;
		
		res138 = new BeautifyResMgr2.MakeupData();
		res138.m_defAlpha = 40;
		res138.m_uri = 133120;
		res138.m_ex = 1;
		res138.m_type = 1024*1024;
		res138.m_pos = new float[]{213,112,  122,127,  49,104};
		res138.m_res = new Object[]{R.drawable.cz1234172555581184};
		item.m_res[1] = res138;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 65;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合黑06";
		item.order = 69;
		item.tags = "";
		item.tongjiId = 1065560;
		item.thumb = R.drawable.cz80662014072216372836117368_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res139 = new BeautifyResMgr2.MakeupData();
		res139.m_defAlpha = 60;
		res139.m_uri = 66576;
		res139.m_ex = 1;
		res139.m_type = 1024*1024*4;
		res139.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res139.m_params = new float[]{1f,0f,   	1f,-20f};
		
		res139.m_res = new Object[]{R.drawable.cz1234145943125336, R.drawable.cz1234145940966770};
		item.m_res[0] = res139;
		
		res140 = new BeautifyResMgr2.MakeupData();
		res140.m_defAlpha = 60;
		res140.m_uri = 133152;
		res140.m_ex = 38;
		res140.m_type = 1024*1024;
		res140.m_pos = new float[]{213,112,  122,127,  49,104};
		res140.m_res = new Object[]{R.drawable.cz1234121743816416};
		item.m_res[1] = res140;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 66;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合褐06";
		item.order = 70;
		item.tags = "";
		item.tongjiId = 1065561;
		item.thumb = R.drawable.cz76792014072216375778116114_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res141 = new BeautifyResMgr2.MakeupData();
		res141.m_defAlpha = 60;
		res141.m_uri = 66592;
		res141.m_ex = 1;
		res141.m_type = 1024*1024*4;
		res141.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res141.m_params = new float[]{1f,0f,   	1f,-20f};
		
		res141.m_res = new Object[]{R.drawable.cz1234150027834457, R.drawable.cz1234150025296658};
		item.m_res[0] = res141;
		
		res142 = new BeautifyResMgr2.MakeupData();
		res142.m_defAlpha = 60;
		res142.m_uri = 133184;
		res142.m_ex = 38;
		res142.m_type = 1024*1024;
		res142.m_pos = new float[]{213,112,  122,127,  49,104};
		res142.m_res = new Object[]{R.drawable.cz1234121829286323};
		item.m_res[1] = res142;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 67;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合黑07";
		item.order = 71;
		item.tags = "";
		item.tongjiId = 1065562;
		item.thumb = R.drawable.cz44212014072216384358204912_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res143 = new BeautifyResMgr2.MakeupData();
		res143.m_defAlpha = 60;
		res143.m_uri = 66608;
		res143.m_ex = 1;
		res143.m_type = 1024*1024*4;
		res143.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res143.m_params = new float[]{1f,0f,   	1f,-35f};
		
		res143.m_res = new Object[]{R.drawable.cz1234150123732014, R.drawable.cz1234150120625157};
		item.m_res[0] = res143;
		
		res144 = new BeautifyResMgr2.MakeupData();
		res144.m_defAlpha = 60;
		res144.m_uri = 133216;
		res144.m_ex = 38;
		res144.m_type = 1024*1024;
		res144.m_pos = new float[]{213,112,  122,127,  49,104};
		res144.m_res = new Object[]{R.drawable.cz1234121912909914};
		item.m_res[1] = res144;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 68;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合褐07";
		item.order = 72;
		item.tags = "";
		item.tongjiId = 1065563;
		item.thumb = R.drawable.cz27812014072216390927813986_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res145 = new BeautifyResMgr2.MakeupData();
		res145.m_defAlpha = 60;
		res145.m_uri = 66624;
		res145.m_ex = 1;
		res145.m_type = 1024*1024*4;
		res145.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res145.m_params = new float[]{1f,0f,   	1f,-35f};
		
		res145.m_res = new Object[]{R.drawable.cz1234150315137178, R.drawable.cz1234150312997934};
		item.m_res[0] = res145;
		
		res146 = new BeautifyResMgr2.MakeupData();
		res146.m_defAlpha = 60;
		res146.m_uri = 133248;
		res146.m_ex = 38;
		res146.m_type = 1024*1024;
		res146.m_pos = new float[]{213,112,  122,127,  49,104};
		res146.m_res = new Object[]{R.drawable.cz1234121942783229};
		item.m_res[1] = res146;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 69;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合黑08";
		item.order = 73;
		item.tags = "";
		item.tongjiId = 1065564;
		item.thumb = R.drawable.cz66382014072216400856075454_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res147 = new BeautifyResMgr2.MakeupData();
		res147.m_defAlpha = 60;
		res147.m_uri = 66640;
		res147.m_ex = 1;
		res147.m_type = 1024*1024*4;
		res147.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res147.m_params = new float[]{1f,0f,   	0.75f,-5f};
		
		res147.m_res = new Object[]{R.drawable.cz1234150406462076, R.drawable.cz123415040469621};
		item.m_res[0] = res147;
		
		res148 = new BeautifyResMgr2.MakeupData();
		res148.m_defAlpha = 60;
		res148.m_uri = 133280;
		res148.m_ex = 1;
		res148.m_type = 1024*1024;
		res148.m_pos = new float[]{213,112,  122,127,  49,104};
		res148.m_res = new Object[]{R.drawable.cz1234114945872280};
		item.m_res[1] = res148;
		out.add(item);

		// Group 130 repeats both layers, as its fourth and fifth.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 70;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合褐08";
		item.order = 74;
		item.tags = "";
		item.tongjiId = 1065565;
		item.thumb = R.drawable.cz82242014072216403571090969_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res149 = new BeautifyResMgr2.MakeupData();
		res149.m_defAlpha = 60;
		res149.m_uri = 66656;
		res149.m_ex = 1;
		res149.m_type = 1024*1024*4;
		res149.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res149.m_params = new float[]{1f,0f,   	0.75f,-5f};
		
		res149.m_res = new Object[]{R.drawable.cz1234150611949272, R.drawable.cz1234150609709085};
		item.m_res[0] = res149;
		
		res150 = new BeautifyResMgr2.MakeupData();
		res150.m_defAlpha = 60;
		res150.m_uri = 133312;
		res150.m_ex = 1;
		res150.m_type = 1024*1024;
		res150.m_pos = new float[]{213,112,  122,127,  49,104};
		res150.m_res = new Object[]{R.drawable.cz1234103657968380};
		item.m_res[1] = res150;
		out.add(item);

		// The last classify-4 group by add order, with order 75, despite id 124. Group 132 repeats
		// both its layers.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 124;
		item.type = 0;
		item.classify = 4;
		item.name = "睫毛组合09";
		item.order = 75;
		item.tags = "";
		item.tongjiId = 1065605;
		item.thumb = R.drawable.cz33432014072216410748357122_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[2];
		res151 = new BeautifyResMgr2.MakeupData();
		res151.m_defAlpha = 60;
		res151.m_uri = 67520;
		res151.m_ex = 1;
		res151.m_type = 1024*1024*4;
		res151.m_pos = new float[]{213,112,  121,66,  49,104};
		
		res151.m_params = new float[]{0.875f,-27.5f,   	0.375f,37.5f};
		
		res151.m_res = new Object[]{R.drawable.cz1234183229116106, R.drawable.cz1234183225589760};
		item.m_res[0] = res151;
		
		res152 = new BeautifyResMgr2.MakeupData();
		res152.m_defAlpha = 60;
		res152.m_uri = 135040;
		res152.m_ex = 1;
		res152.m_type = 1024*1024;
		res152.m_pos = new float[]{213,112,  122,127,  49,104};
		res152.m_res = new Object[]{R.drawable.cz1234183220365124};
		item.m_res[1] = res152;
		out.add(item);

		// First classify-5 group. All 19 hold one 16777216 layer with defAlpha 60 and no m_pos or
		// m_params. m_uri rises by 8 per id, from 33336 here to 33336 + 18 × 8 = 33480 at id 89.
		// Group 134 repeats this layer.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 71;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳01";
		item.order = 76;
		item.tags = "";
		item.tongjiId = 1065566;
		item.thumb = R.drawable.cz68242014071815440930209424_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res153 = new BeautifyResMgr2.MakeupData();
		res153.m_defAlpha = 60;
		res153.m_uri = 33336;
		res153.m_ex = 1;
		// 16777216 is the m_type of every classify-5 layer and of the matching layer in six of the
		// eight classify-8 groups.
		res153.m_type = 1024*1024*16;
		res153.m_res = new Object[]{R.drawable.cz1234182426307722};
		item.m_res[0] = res153;
		out.add(item);

		// Groups 130 and 132 both repeat this layer.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 72;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳02";
		item.order = 77;
		item.tags = "";
		item.tongjiId = 1065567;
		item.thumb = R.drawable.cz9663201407181544262999278_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res154 = new BeautifyResMgr2.MakeupData();
		res154.m_defAlpha = 60;
		res154.m_uri = 33344;
		res154.m_ex = 1;
		res154.m_type = 1024*1024*16;
		res154.m_res = new Object[]{R.drawable.cz1234182532725344};
		item.m_res[0] = res154;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 73;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳03";
		item.order = 78;
		item.tags = "";
		item.tongjiId = 1065568;
		item.thumb = R.drawable.cz79112014071815443742742728_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res155 = new BeautifyResMgr2.MakeupData();
		res155.m_defAlpha = 60;
		res155.m_uri = 33352;
		res155.m_ex = 1;
		res155.m_type = 1024*1024*16;
		res155.m_res = new Object[]{R.drawable.cz1234182549569630};
		item.m_res[0] = res155;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 74;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳04";
		item.order = 79;
		item.tags = "";
		item.tongjiId = 1065569;
		item.thumb = R.drawable.cz92992014071815445197145174_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res156 = new BeautifyResMgr2.MakeupData();
		res156.m_defAlpha = 60;
		res156.m_uri = 33360;
		res156.m_ex = 1;
		res156.m_type = 1024*1024*16;
		res156.m_res = new Object[]{R.drawable.cz1234182605863815};
		item.m_res[0] =  res156;
		out.add(item);

		// Groups 131 and 133 both repeat this layer.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 75;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳05";
		item.order = 80;
		item.tags = "";
		item.tongjiId = 1065570;
		item.thumb = R.drawable.cz49792014071815450577979876_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res157 = new BeautifyResMgr2.MakeupData();
		res157.m_defAlpha = 60;
		res157.m_uri = 33368;
		res157.m_ex = 1;
		res157.m_type = 1024*1024*16;
		res157.m_res = new Object[]{R.drawable.cz1234182744331807};
		item.m_res[0] = res157;
		out.add(item);

		// Group 122 repeats this layer.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 76;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳06";
		item.order = 81;
		item.tags = "";
		item.tongjiId = 1065571;
		item.thumb = R.drawable.cz9636201407181545195138932_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res158 = new BeautifyResMgr2.MakeupData();
		res158.m_defAlpha = 60;
		res158.m_uri = 33376;
		res158.m_ex = 1;
		res158.m_type = 1024*1024*16;
		res158.m_res = new Object[]{R.drawable.cz1234182946968998};
		item.m_res[0] = res158;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 77;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳07";
		item.order = 82;
		item.tags = "";
		item.tongjiId = 1065572;
		item.thumb = R.drawable.cz52922014071815453590680453_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res159 = new BeautifyResMgr2.MakeupData();
		res159.m_defAlpha = 60;
		res159.m_uri = 33384;
		res159.m_ex = 1;
		res159.m_type = 1024*1024*16;
		res159.m_res = new Object[]{R.drawable.cz1234183014920390};
		item.m_res[0] = res159;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 78;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳08";
		item.order = 83;
		item.tags = "";
		item.tongjiId = 1065573;
		item.thumb = R.drawable.cz99812014071815464724212235_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res160 = new BeautifyResMgr2.MakeupData();
		res160.m_defAlpha = 60;
		res160.m_uri = 33392;
		res160.m_ex = 1;
		res160.m_type = 1024*1024*16;
		res160.m_res = new Object[]{R.drawable.cz1234183040995191};
		item.m_res[0] = res160;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 79;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳09";
		item.order = 84;
		item.tags = "";
		item.tongjiId = 1065574;
		item.thumb = R.drawable.cz3892201407181547214903152_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res161 = new BeautifyResMgr2.MakeupData();
		res161.m_defAlpha = 60;
		res161.m_uri = 33400;
		res161.m_ex = 1;
		res161.m_type = 1024*1024*16;
		res161.m_res = new Object[]{R.drawable.cz1234183057704918};
		item.m_res[0] = res161;
		out.add(item);

		// Ids 80 to 89 set tongjiId to 0. Ids 71 to 79 continue the run that started at 1065496,
		// and the run resumes at 1065575 with id 90.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 80;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳10";
		item.order = 85;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz98602014071815473485328121_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res162 = new BeautifyResMgr2.MakeupData();
		res162.m_defAlpha = 60;
		res162.m_uri = 33408;
		res162.m_ex = 1;
		res162.m_type = 1024*1024*16;
		res162.m_res = new Object[]{R.drawable.cz1234183604853999};
		item.m_res[0] = res162;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 81;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳11";
		item.order = 86;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz5180201407181550154258439_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res163 = new BeautifyResMgr2.MakeupData();
		res163.m_defAlpha = 60;
		res163.m_uri = 33416;
		res163.m_ex = 1;
		res163.m_type = 1024*1024*16;
		res163.m_res = new Object[]{R.drawable.cz1234183638820502};
		item.m_res[0] = res163;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 82;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳12";
		item.order = 87;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz15262014071815503192829360_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res164 = new BeautifyResMgr2.MakeupData();
		res164.m_defAlpha = 60;
		res164.m_uri = 33424;
		res164.m_ex = 1;
		res164.m_type = 1024*1024*16;
		res164.m_res = new Object[]{R.drawable.cz1234183708448502};
		item.m_res[0] = res164;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 83;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳13";
		item.order = 88;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz81382014071815504773211636_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res165 = new BeautifyResMgr2.MakeupData();
		res165.m_defAlpha = 60;
		res165.m_uri = 33432;
		res165.m_ex = 1;
		res165.m_type = 1024*1024*16;
		res165.m_res = new Object[]{R.drawable.cz1234183732872716};
		item.m_res[0] = res165;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 84;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳14";
		item.order = 89;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz21122014071815532094930466_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res166 = new BeautifyResMgr2.MakeupData();
		res166.m_defAlpha = 60;
		res166.m_uri = 33440;
		res166.m_ex = 1;
		res166.m_type = 1024*1024*16;
		res166.m_res = new Object[]{R.drawable.cz1234183756650084};
		item.m_res[0] = res166;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 85;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳15";
		item.order = 90;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz46842014071815541872650347_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res167 = new BeautifyResMgr2.MakeupData();
		res167.m_defAlpha = 60;
		res167.m_uri = 33448;
		res167.m_ex = 1;
		res167.m_type = 1024*1024*16;
		res167.m_res = new Object[]{R.drawable.cz1234183815500108};
		item.m_res[0] = res167;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 86;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳16";
		item.order = 91;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz55292014071815582955771143_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res168 = new BeautifyResMgr2.MakeupData();
		res168.m_defAlpha = 60;
		res168.m_uri = 33456;
		res168.m_ex = 1;
		res168.m_type = 1024*1024*16;
		res168.m_res = new Object[]{R.drawable.cz1234183842227131};
		item.m_res[0] = res168;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 87;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳17";
		item.order = 92;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz18702014071815584468632077_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res169 = new BeautifyResMgr2.MakeupData();
		res169.m_defAlpha = 60;
		res169.m_uri = 33464;
		res169.m_ex = 1;
		res169.m_type = 1024*1024*16;
		res169.m_res = new Object[]{R.drawable.cz123418401653132};
		item.m_res[0] = res169;
		out.add(item);

		// Group 123 repeats this layer.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 88;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳18";
		item.order = 93;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz33482014071815590557801579_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res170 = new BeautifyResMgr2.MakeupData();
		res170.m_defAlpha = 60;
		res170.m_uri = 33472;
		res170.m_ex = 1;
		res170.m_type = 1024*1024*16;
		res170.m_res = new Object[]{R.drawable.cz1234184028758834};
		item.m_res[0] = res170;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 89;
		item.type = 0;
		item.classify = 5;
		item.name = "美瞳19";
		item.order = 94;
		item.tags = "";
		item.tongjiId = 0;
		item.thumb = R.drawable.cz93462014071815592557570450_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res171 = new BeautifyResMgr2.MakeupData();
		res171.m_defAlpha = 60;
		res171.m_uri = 33480;
		res171.m_ex = 1;
		res171.m_type = 1024*1024*16;
		res171.m_res = new Object[]{R.drawable.cz1234184046515639};
		item.m_res[0] = res171;
		out.add(item);

		// First classify-6 group. The eight groups hold one 64-type layer each. m_uri runs from
		// 33488 to 33552 in steps of 8, with one step of 16 between ids 94 and 96.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 90;
		item.type = 0;
		item.classify = 6;
		item.name = "腮红01";
		item.order = 95;
		item.tags = "";
		item.tongjiId = 1065575;
		item.thumb = R.drawable.cz7825201407181559584039178_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res172 = new BeautifyResMgr2.MakeupData();
		res172.m_defAlpha = 100;
		res172.m_uri = 33488;
		res172.m_ex = 1;
		// 64 is the m_type of every classify-6 layer; it appears elsewhere only in groups 122, 132
		// and 133.
		res172.m_type = 64;
		res172.m_res = new Object[]{R.drawable.cz1234184152750325};
		item.m_res[0] = res172;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 91;
		item.type = 0;
		item.classify = 6;
		item.name = "腮红02";
		item.order = 96;
		item.tags = "";
		item.tongjiId = 1065576;
		item.thumb = R.drawable.cz7406201407181600145329655_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res173 = new BeautifyResMgr2.MakeupData();
		res173.m_defAlpha = 100;
		res173.m_uri = 33496;
		res173.m_ex = 1;
		res173.m_type = 64;
		res173.m_res = new Object[]{R.drawable.cz1234095259331172};
		item.m_res[0] = res173;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 92;
		item.type = 0;
		item.classify = 6;
		item.name = "腮红03";
		item.order = 97;
		item.tags = "";
		item.tongjiId = 1065577;
		item.thumb = R.drawable.cz62562014071816002791938623_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res174 = new BeautifyResMgr2.MakeupData();
		res174.m_defAlpha = 100;
		res174.m_uri = 33504;
		res174.m_ex = 1;
		res174.m_type = 64;
		res174.m_res = new Object[]{R.drawable.cz1234100240666323};
		item.m_res[0] = res174;
		out.add(item);

		// 50 is the only classify-6 defAlpha below 100; groups 122 and 132 copy this layer with
		// that value.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 93;
		item.type = 0;
		item.classify = 6;
		item.name = "腮红04";
		item.order = 98;
		item.tags = "";
		item.tongjiId = 1065578;
		item.thumb = R.drawable.cz38602014071816004676840397_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res175 = new BeautifyResMgr2.MakeupData();
		res175.m_defAlpha = 50;
		res175.m_uri = 33512;
		res175.m_ex = 1;
		res175.m_type = 64;
		res175.m_res = new Object[]{R.drawable.cz1234100405545722};
		item.m_res[0] = res175;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 94;
		item.type = 0;
		item.classify = 6;
		item.name = "腮红05";
		item.order = 99;
		item.tags = "";
		item.tongjiId = 1065579;
		item.thumb = R.drawable.cz21712014071816010344359315_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res176 = new BeautifyResMgr2.MakeupData();
		res176.m_defAlpha = 100;
		res176.m_uri = 33520;
		res176.m_ex = 1;
		res176.m_type = 64;
		res176.m_res = new Object[]{R.drawable.cz1234100604560863};
		item.m_res[0] = res176;
		out.add(item);

		// Ids jump from 94 to 96 here, and no group uses id 95. Code must therefore not treat ids
		// as consecutive.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 96;
		item.type = 0;
		item.classify = 6;
		item.name = "腮红06";
		item.order = 100;
		item.tags = "";
		item.tongjiId = 1065580;
		item.thumb = R.drawable.cz18612014071816013548741512_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res177 = new BeautifyResMgr2.MakeupData();
		res177.m_defAlpha = 100;
		res177.m_uri = 33536;
		res177.m_ex = 1;
		res177.m_type = 64;
		res177.m_res = new Object[]{R.drawable.cz1234100706362437};
		item.m_res[0] = res177;
		out.add(item);

		// Group 133 repeats this layer at defAlpha 100.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 97;
		item.type = 0;
		item.classify = 6;
		item.name = "腮红07";
		item.order = 101;
		item.tags = "";
		item.tongjiId = 1065581;
		item.thumb = R.drawable.cz97652014071816015441281740_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res178 = new BeautifyResMgr2.MakeupData();
		res178.m_defAlpha = 100;
		res178.m_uri = 33544;
		res178.m_ex = 1;
		res178.m_type = 64;
		res178.m_res = new Object[]{R.drawable.cz1234101755512158};
		item.m_res[0] = res178;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 98;
		item.type = 0;
		item.classify = 6;
		item.name = "腮红08";
		item.order = 102;
		item.tags = "";
		item.tongjiId = 1065582;
		item.thumb = R.drawable.cz60622014071816020896146187_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res179 = new BeautifyResMgr2.MakeupData();
		res179.m_defAlpha = 100;
		res179.m_uri = 33552;
		res179.m_ex = 1;
		res179.m_type = 64;
		res179.m_res = new Object[]{R.drawable.cz1234113147893894};
		item.m_res[0] = res179;
		out.add(item);

		// First classify-7 group. All 22 hold one type-2 layer with no m_pos. m_uri rises by 8 in
		// add order, from 33560 at id 99 to 33560 + 21 × 8 = 33728 at id 120.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 99;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩01";
		item.order = 103;
		item.tags = "";
		item.tongjiId = 1065583;
		item.thumb = R.drawable.cz75682014070411341067887930_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res180 = new BeautifyResMgr2.MakeupData();
		res180.m_defAlpha = 60;
		res180.m_uri = 33560;
		res180.m_ex = 1;
		// Type 2 is the m_type of every classify-7 layer and of the last layer of every classify-8
		// group.
		res180.m_type = 2;
		res180.m_res = new Object[]{R.drawable.cz1234113455554922};
		item.m_res[0] = res180;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 100;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩02";
		item.order = 104;
		item.tags = "";
		item.tongjiId = 1065584;
		item.thumb = R.drawable.cz1749201407041138207839984_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res181 = new BeautifyResMgr2.MakeupData();
		res181.m_defAlpha = 60;
		res181.m_uri = 33568;
		res181.m_ex = 1;
		res181.m_type = 2;
		res181.m_res = new Object[]{R.drawable.cz123411382898825};
		item.m_res[0] = res181;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 101;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩03";
		item.order = 105;
		item.tags = "";
		item.tongjiId = 1065585;
		item.thumb = R.drawable.cz35362014070411385339032523_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res182 = new BeautifyResMgr2.MakeupData();
		res182.m_defAlpha = 60;
		res182.m_uri = 33576;
		res182.m_ex = 1;
		res182.m_type = 2;
		res182.m_res = new Object[]{R.drawable.cz1234113858319156};
		item.m_res[0] = res182;
		out.add(item);

		// The number in name does not follow order: '唇彩07' (id 102) is added before '唇彩04' (id
		// 104), and getResources returns add order, not name order. Group 121 repeats this layer.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 102;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩07";
		item.order = 106;
		item.tags = "";
		item.tongjiId = 1065589;
		item.thumb = R.drawable.cz31002014070411401250938395_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res183 = new BeautifyResMgr2.MakeupData();
		res183.m_defAlpha = 60;
		res183.m_uri = 33584;
		res183.m_ex = 1;
		res183.m_type = 2;
		res183.m_res = new Object[]{R.drawable.cz1234114019574129};
		item.m_res[0] = res183;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 103;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩08";
		item.order = 107;
		item.tags = "";
		item.tongjiId = 1065590;
		item.thumb = R.drawable.cz33532014070411403048902446_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res184 = new BeautifyResMgr2.MakeupData();
		res184.m_defAlpha = 60;
		res184.m_uri = 33592;
		res184.m_ex = 1;
		res184.m_type = 2;
		res184.m_res = new Object[]{R.drawable.cz1234114035883664};
		item.m_res[0] = res184;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 104;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩04";
		item.order = 108;
		item.tags = "";
		item.tongjiId = 1065586;
		item.thumb = R.drawable.cz69522014070411391458388971_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res185 = new BeautifyResMgr2.MakeupData();
		res185.m_defAlpha = 60;
		res185.m_uri = 33600;
		res185.m_ex = 1;
		res185.m_type = 2;
		res185.m_res = new Object[]{R.drawable.cz1234113918853993};
		item.m_res[0] = res185;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 105;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩05";
		item.order = 109;
		item.tags = "";
		item.tongjiId = 1065587;
		item.thumb = R.drawable.cz97542014070411393523802772_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res186 = new BeautifyResMgr2.MakeupData();
		// Among classify-7 groups, defAlpha differs from 60 only for ids 105 (35), 106 (40), 108
		// (50) and 115 (30).
		res186.m_defAlpha = 35;
		res186.m_uri = 33608;
		res186.m_ex = 1;
		res186.m_type = 2;
		res186.m_res = new Object[]{R.drawable.cz1234113939518516};
		item.m_res[0] = res186;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 106;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩06";
		item.order = 110;
		item.tags = "";
		item.tongjiId = 1065588;
		item.thumb = R.drawable.cz22902014070411395335225123_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res187 = new BeautifyResMgr2.MakeupData();
		res187.m_defAlpha = 40;
		res187.m_uri = 33616;
		res187.m_ex = 1;
		res187.m_type = 2;
		res187.m_res = new Object[]{R.drawable.cz1234113957687038};
		item.m_res[0] = res187;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 107;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩09";
		item.order = 111;
		item.tags = "";
		item.tongjiId = 1065591;
		item.thumb = R.drawable.cz11372014070411411591360258_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res188 = new BeautifyResMgr2.MakeupData();
		res188.m_defAlpha = 60;
		res188.m_uri = 33624;
		res188.m_ex = 1;
		res188.m_type = 2;
		res188.m_res = new Object[]{R.drawable.cz1234114120964603};
		item.m_res[0] = res188;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 108;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩10";
		item.order = 112;
		item.tags = "";
		item.tongjiId = 1065592;
		item.thumb = R.drawable.cz66962014070411435338312024_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res189 = new BeautifyResMgr2.MakeupData();
		res189.m_defAlpha = 50;
		res189.m_uri = 33632;
		res189.m_ex = 1;
		res189.m_type = 2;
		res189.m_res = new Object[]{R.drawable.cz1234114400999517};
		item.m_res[0] = res189;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 109;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩11";
		item.order = 113;
		item.tags = "";
		item.tongjiId = 1065593;
		item.thumb = R.drawable.cz71072014070411444349232362_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res190 = new BeautifyResMgr2.MakeupData();
		res190.m_defAlpha = 60;
		res190.m_uri = 33640;
		res190.m_ex = 1;
		res190.m_type = 2;
		res190.m_res = new Object[]{R.drawable.cz1234114450567805};
		item.m_res[0] = res190;
		out.add(item);

		// '唇彩13' is added before '唇彩12', yet its tongjiId, 1065595, is higher than id 111's
		// 1065594.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 110;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩13";
		item.order = 114;
		item.tags = "";
		item.tongjiId = 1065595;
		item.thumb = R.drawable.cz22012014070411464044873211_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res191 = new BeautifyResMgr2.MakeupData();
		res191.m_defAlpha = 60;
		res191.m_uri = 33648;
		res191.m_ex = 1;
		res191.m_type = 2;
		res191.m_res = new Object[]{R.drawable.cz123411464595195};
		item.m_res[0] = res191;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 111;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩12";
		item.order = 115;
		item.tags = "";
		item.tongjiId = 1065594;
		item.thumb = R.drawable.cz76612014070411450660100039_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res192 = new BeautifyResMgr2.MakeupData();
		res192.m_defAlpha = 60;
		res192.m_uri = 33656;
		res192.m_ex = 1;
		res192.m_type = 2;
		res192.m_res = new Object[]{R.drawable.cz1234114520143056};
		item.m_res[0] = res192;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 112;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩14";
		item.order = 116;
		item.tags = "";
		item.tongjiId = 1065596;
		item.thumb = R.drawable.cz95852014070411470497129120_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res193 = new BeautifyResMgr2.MakeupData();
		res193.m_defAlpha = 60;
		res193.m_uri = 33664;
		res193.m_ex = 1;
		res193.m_type = 2;
		res193.m_res = new Object[]{R.drawable.cz1234114708411376};
		item.m_res[0] = res193;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 113;
		item.type = 0;
		item.classify = 7;
		item.name = "唇彩15";
		item.order = 117;
		item.tags = "";
		item.tongjiId = 1065597;
		item.thumb = R.drawable.cz37672014070411572295119818_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res194 = new BeautifyResMgr2.MakeupData();
		res194.m_defAlpha = 60;
		res194.m_uri = 33672;
		res194.m_ex = 1;
		res194.m_type = 2;
		res194.m_res = new Object[]{R.drawable.cz1234115727599862};
		item.m_res[0] = res194;
		out.add(item);

		// Names in this run skip numbers: '个性01' is followed by '03'. Nothing in this class reads
		// name, so the gaps affect neither lookup nor order.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 114;
		item.type = 0;
		item.classify = 7;
		item.name = "个性01";
		item.order = 118;
		item.tags = "";
		item.tongjiId = 1065598;
		item.thumb = R.drawable.cz39972014070411580441056122_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res195 = new BeautifyResMgr2.MakeupData();
		res195.m_defAlpha = 60;
		res195.m_uri = 33680;
		res195.m_ex = 1;
		res195.m_type = 2;
		res195.m_res = new Object[]{R.drawable.cz123411581627576};
		item.m_res[0] = res195;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 115;
		item.type = 0;
		item.classify = 7;
		item.name = "个性03";
		item.order = 119;
		item.tags = "";
		item.tongjiId = 1065599;
		item.thumb = R.drawable.cz5693201407041201368680265_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res196 = new BeautifyResMgr2.MakeupData();
		res196.m_defAlpha = 30;
		res196.m_uri = 33688;
		res196.m_ex = 1;
		res196.m_type = 2;
		res196.m_res = new Object[]{R.drawable.cz1234120130607528};
		item.m_res[0] = res196;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 116;
		item.type = 0;
		item.classify = 7;
		item.name = "个性04";
		item.order = 120;
		item.tags = "";
		item.tongjiId = 1065600;
		item.thumb = R.drawable.cz53582014070412064952719536_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res197 = new BeautifyResMgr2.MakeupData();
		res197.m_defAlpha = 60;
		res197.m_uri = 33696;
		res197.m_ex = 1;
		res197.m_type = 2;
		res197.m_res = new Object[]{R.drawable.cz1234120657868360};
		item.m_res[0] = res197;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 117;
		item.type = 0;
		item.classify = 7;
		item.name = "个性05";
		item.order = 121;
		item.tags = "";
		item.tongjiId = 1065601;
		item.thumb = R.drawable.cz96052014070412084586388042_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res198 = new BeautifyResMgr2.MakeupData();
		res198.m_defAlpha = 60;
		res198.m_uri = 33704;
		res198.m_ex = 1;
		res198.m_type = 2;
		res198.m_res = new Object[]{R.drawable.cz1234120851131665};
		item.m_res[0] = res198;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 118;
		item.type = 0;
		item.classify = 7;
		item.name = "个性06";
		item.order = 122;
		item.tags = "";
		item.tongjiId = 1065602;
		item.thumb = R.drawable.cz82662014070412090257819251_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res199 = new BeautifyResMgr2.MakeupData();
		res199.m_defAlpha = 60;
		res199.m_uri = 33712;
		res199.m_ex = 1;
		res199.m_type = 2;
		res199.m_res = new Object[]{R.drawable.cz1234120908501870};
		item.m_res[0] = res199;
		out.add(item);

		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 119;
		item.type = 0;
		item.classify = 7;
		item.name = "个性08";
		item.order = 123;
		item.tags = "";
		item.tongjiId = 1065603;
		item.thumb = R.drawable.cz20402014070412093177627886_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res200 = new BeautifyResMgr2.MakeupData();
		res200.m_defAlpha = 60;
		res200.m_uri = 33720;
		res200.m_ex = 1;
		res200.m_type = 2;
		res200.m_res = new Object[]{R.drawable.cz1234120937329227};
		item.m_res[0] = res200;
		out.add(item);

		// The last group added. After it, out holds 133 groups, and initialize1 ends with no
		// further step.
		item = new BeautifyResMgr2.MakeupGroupData();
		item.id = 120;
		item.type = 0;
		item.classify = 7;
		item.name = "个性09";
		item.order = 124;
		item.tags = "";
		item.tongjiId = 1065604;
		item.thumb = R.drawable.cz75442014070412095314313675_120;
		item.m_alpha = 0;

		item.m_res = new BeautifyResMgr2.MakeupData[1];
		res201 = new BeautifyResMgr2.MakeupData();
		res201.m_defAlpha = 60;
		res201.m_uri = 33728;
		res201.m_ex = 1;
		res201.m_type = 2;
		res201.m_res = new Object[]{R.drawable.cz1234120958340856};
		item.m_res[0] = res201;
		out.add(item);
	}
}
