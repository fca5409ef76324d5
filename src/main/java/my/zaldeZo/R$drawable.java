package my.zaldeZo;

/**
 * Holder of drawable resource ids, each constant naming one drawable resource.
 */
public final class R$drawable {
	/**
	 * Each id packs three fields as 0xPPTTEEEE: package 0x7f, type 0x08 and a 16-bit entry index.
	 * Here 0x7f080159 gives entry 0x0159, which is 345. Every id in this class shares the 0x7f08
	 * prefix, so only the low 16 bits tell two drawables apart. The top byte 0x7f keeps the sign
	 * bit clear, so every id is a positive int. Code that tests an id against zero or a negative
	 * value still works with these ids.
	 */
	public static final int __fil__15154344820190401185108_3467_7920295139=0x7f080159;
	public static final int __fil__15154344820190401185113_5294_7698746250=0x7f08015a;
	public static final int __fil__15154344820190401185139_8391_8611332144=0x7f08015b;
	public static final int __fil__15154344820190401185143_6029_4956910828=0x7f08015c;
	public static final int __fil__15154344820190401185146_2948_3814465614=0x7f08015d;
	public static final int __fil__15154344820190401185211_2804_8238422583=0x7f08015e;
	public static final int __fil__15154344820190401185214_1406_8819383469=0x7f08015f;
	public static final int __fil__15154344820190401185224_6795_1338870110=0x7f080160;
	public static final int __fil__15154344820190401185340_6188_9256184569=0x7f080161;
	public static final int __fil__15154344820190401185349_8959_1397112184=0x7f080162;
	public static final int __fil__15154344820190401185426_1120_3256552661=0x7f080163;
	public static final int __fil__15154344820190401185449_3037_3747314156=0x7f080164;
	public static final int __fil__15154344820190401185455_3575_2703135019=0x7f080165;
	public static final int __fil__15154344820190401185708_7782_9480164633=0x7f080166;
	public static final int __fil__15154344820190401185715_8357_4536792494=0x7f080167;
	public static final int __fil__15154344820190401185752_3617_3409779723=0x7f080168;
	public static final int __fil__15154344820190401185800_7232_1372610112=0x7f080169;
	public static final int __fil__15154344820190401185827_5671_5755446679=0x7f08016a;
	public static final int __fil__15154344820190401185833_7963_4274341356=0x7f08016b;
	public static final int __fil__15154344820190401185913_6795_3744421289=0x7f08016c;
	public static final int __fil__15154344820190401185920_1286_9077348417=0x7f08016d;
	public static final int __fil__15154344820190401190003_4499_7416038151=0x7f08016e;
	public static final int __fil__15154344820190401190010_2015_5907680314=0x7f08016f;
	public static final int __fil__15154344820190401190037_5818_7670389354=0x7f080170;
	public static final int __fil__15154344820190401190046_3010_3929158620=0x7f080171;
	public static final int __fil__15154344820190401190108_2666_5166983030=0x7f080172;
	public static final int __fil__15154344820190401190114_7742_2429206360=0x7f080173;
	public static final int __fil__15154344820190401190132_9552_3105393872=0x7f080174;
	public static final int __fil__15154344820190401190138_2275_3573967736=0x7f080175;
	public static final int __fil__15154344820190401190203_2645_5062157139=0x7f080176;
	public static final int __fil__15154344820190401190213_9101_7097937155=0x7f080177;
	public static final int __fil__15154344820190401190301_6564_3219099682=0x7f080178;
	public static final int __fil__15154344820190401190310_6649_6562011301=0x7f080179;
	public static final int __fil__15154344820190401190333_3705_8967097271=0x7f08017a;
	public static final int __fil__15154344820190401190342_1556_2489169955=0x7f08017b;
	public static final int __fil__15154344820190401190436_8948_6215369527=0x7f08017c;
	public static final int __fil__15154344820190401190443_9953_8025855532=0x7f08017d;
	public static final int __fil__15154344820190401190522_2068_8750711165=0x7f08017e;
	public static final int __fil__15154344820190401190531_3639_7046327095=0x7f08017f;
	public static final int __fil__15154344820190401190544_5574_8705778398=0x7f080180;
	public static final int __fil__15154344820190401190607_6338_4725329132=0x7f080181;
	public static final int __fil__15154344820190401190625_1039_2948626420=0x7f080182;
	public static final int __fil__15154344820190401190646_1417_7542004246=0x7f080183;
	public static final int __fil__15154344820190401190743_6525_1543799609=0x7f080184;
	public static final int __fil__15154344820190401190750_3426_1855608477=0x7f080185;
	public static final int __fil__15154344820190401190820_4255_2701092450=0x7f080186;
	public static final int __fil__15154344820190401190826_3308_4586345740=0x7f080187;
	public static final int __fil__15154344820190401190843_3841_3057072657=0x7f080188;
	public static final int __fil__15154344820190401190855_5956_7242535111=0x7f080189;
	public static final int __fil__15154344820190401190908_6912_1912067577=0x7f08018a;
	public static final int __fil__15154344820190401190914_5603_6677659134=0x7f08018b;
	public static final int __fil__15154344820190401191053_9253_7356927272=0x7f08018c;
	public static final int __fil__15154344820190401191059_8959_9563660978=0x7f08018d;
	public static final int __fil__15154344820190401191122_9205_5023747973=0x7f08018e;
	public static final int __fil__15154344820190401191128_5188_2159334819=0x7f08018f;
	public static final int __fil__15154344820190401191206_1372_2350232659=0x7f080190;
	public static final int __fil__15154344820190401191515_7459_3324146763=0x7f080191;
	public static final int __fil__15154344820190401191537_3237_5593643892=0x7f080192;
	public static final int __fil__15154344820190401191556_1567_4146258813=0x7f080193;
	public static final int __fil__15154344820190401191621_8032_1370029576=0x7f080194;
	public static final int __fil__15154344820190401191637_7987_5384517126=0x7f080195;
	public static final int __fil__15154344820190401191652_1801_6792381795=0x7f080196;
	/**
	 * The names here run __fil__, then __fra0__, then __fra2__, then __fra__. That order comes
	 * from character codes: '0' (0x30) and '2' (0x32) sort before '_' (0x5f). The id sequence
	 * follows the same order, so 0x7f080197 (entry 407) comes right after the last __fil__ entry,
	 * 0x7f080196.
	 */
	public static final int __fra0__white_120=0x7f080197;
	/**
	 * The digits after the prefix are compared as text, not as numbers. A shorter name such as
	 * __fra2__1154201608191808314232541 can sit between longer ones. Its position is set by its
	 * first differing character, not by its length.
	 */
	public static final int __fra2__10222016081918131020856885=0x7f080198;
	public static final int __fra2__10222016081918131332397892=0x7f080199;
	public static final int __fra2__10222016081918131635918999=0x7f08019a;
	public static final int __fra2__1154201608191808314232541=0x7f08019b;
	public static final int __fra2__11542016081918084190503849=0x7f08019c;
	public static final int __fra2__11542016081918084572921943=0x7f08019d;
	public static final int __fra2__11542016081918085143375456=0x7f08019e;
	public static final int __fra2__11712016081917564846795446=0x7f08019f;
	public static final int __fra2__11712016081917565178256153=0x7f0801a0;
	public static final int __fra2__11712016081917565526750392=0x7f0801a1;
	public static final int __fra2__14812016081917521822830268=0x7f0801a2;
	public static final int __fra2__14812016081917524562325783=0x7f0801a3;
	public static final int __fra2__1481201608191752509564365=0x7f0801a4;
	public static final int __fra2__14812016081917525450015514=0x7f0801a5;
	public static final int __fra2__152620160819181433223217=0x7f0801a6;
	public static final int __fra2__15262016081918145048883625=0x7f0801a7;
	public static final int __fra2__15262016081918145317579677=0x7f0801a8;
	public static final int __fra2__15262016081918145671183039=0x7f0801a9;
	public static final int __fra2__19982016081917492460630036=0x7f0801aa;
	public static final int __fra2__199820160819175003534678=0x7f0801ab;
	public static final int __fra2__19982016081917500655506840=0x7f0801ac;
	public static final int __fra2__1998201608191750129898799=0x7f0801ad;
	public static final int __fra2__20162016081918160684145147=0x7f0801ae;
	public static final int __fra2__20162016081918162558344375=0x7f0801af;
	public static final int __fra2__20162016081918162896593337=0x7f0801b0;
	public static final int __fra2__2016201608191816343459695=0x7f0801b1;
	public static final int __fra2__33332016081919521450288914=0x7f0801b2;
	public static final int __fra2__3344201608191726398024564=0x7f0801b3;
	public static final int __fra2__33442016081917284955490726=0x7f0801b4;
	public static final int __fra2__33442016081917285367230066=0x7f0801b5;
	public static final int __fra2__33442016081917285789950660=0x7f0801b6;
	public static final int __fra2__39072016081918015035629867=0x7f0801b7;
	public static final int __fra2__39072016081918021334643589=0x7f0801b8;
	public static final int __fra2__39072016081918021697853151=0x7f0801b9;
	public static final int __fra2__39072016081918022080573045=0x7f0801ba;
	public static final int __fra2__43042016081918130266564697=0x7f0801bb;
	public static final int __fra2__57982016081917545876764798=0x7f0801bc;
	public static final int __fra2__57982016081917551283386755=0x7f0801bd;
	public static final int __fra2__63372016081918101735380140=0x7f0801be;
	public static final int __fra2__63372016081918103248044929=0x7f0801bf;
	public static final int __fra2__63372016081918103588681080=0x7f0801c0;
	public static final int __fra2__63372016081918103968075830=0x7f0801c1;
	public static final int __fra2__74022016081918000973524795=0x7f0801c2;
	public static final int __fra2__74022016081918001936687257=0x7f0801c3;
	public static final int __fra2__74022016081918002352621996=0x7f0801c4;
	public static final int __fra2__74022016081918002769028345=0x7f0801c5;
	public static final int __fra2__75132016081917584672498128=0x7f0801c6;
	public static final int __fra2__75132016081917585088206066=0x7f0801c7;
	public static final int __fra2__77562016081917454097180455=0x7f0801c8;
	public static final int __fra2__77562016081917454461601395=0x7f0801c9;
	public static final int __fra2__77562016081917454848958744=0x7f0801ca;
	public static final int __fra2__8754201608191758316359584=0x7f0801cb;
	public static final int __fra2__87542016081917584334160620=0x7f0801cc;
	public static final int __fra2__90002016081917550539507554=0x7f0801cd;
	public static final int __fra2__90002016081917550879222161=0x7f0801ce;
	public static final int __fra2__91392016081917451357823985=0x7f0801cf;
	/**
	 * The __fra__ group starts at entry 0x01d0 (464), directly after the last __fra2__ id
	 * 0x7f0801cf. This follows the '2' before '_' ordering noted above.
	 */
	public static final int __fra__123412184645905=0x7f0801d0;
	public static final int __fra__123412184996827=0x7f0801d1;
	public static final int __fra__1234121851558525=0x7f0801d2;
	public static final int __fra__123412193717736=0x7f0801d3;
	public static final int __fra__1234121945357569=0x7f0801d4;
	public static final int __fra__1234121949655815=0x7f0801d5;
	public static final int __fra__123412210754343=0x7f0801d6;
	public static final int __fra__1234122113891695=0x7f0801d7;
	public static final int __fra__1234122116724224=0x7f0801d8;
	public static final int __fra__1234211505359752=0x7f0801d9;
	public static final int __fra__1234211509638696=0x7f0801da;
	public static final int __fra__1234211546318687=0x7f0801db;
	public static final int __fra__1234211720656923=0x7f0801dc;
	public static final int __fra__1234211723581059=0x7f0801dd;
	public static final int __fra__1234211733151627=0x7f0801de;
	public static final int __fra__1234211808203609=0x7f0801df;
	public static final int __fra__1234211810326641=0x7f0801e0;
	public static final int __fra__1234211812408623=0x7f0801e1;
	public static final int __fra__1234211929680850=0x7f0801e2;
	public static final int __fra__1234211932335033=0x7f0801e3;
	public static final int __fra__1234212517295851=0x7f0801e4;
	public static final int __fra__17292016111812044833461917=0x7f0801e5;
	public static final int __fra__40962016111812053743459122=0x7f0801e6;
	public static final int __fra__52222016111812052477420897=0x7f0801e7;
	public static final int __fra__6057201611181206403428429=0x7f0801e8;
	public static final int __fra__62322016111812050958102863=0x7f0801e9;
	public static final int __fra__64302016111812061452733890=0x7f0801ea;
	public static final int __fra__78352016111812062852516546=0x7f0801eb;
	/**
	 * The __gla__ group starts at entry 0x01ec (492). Prefix groups get no separate range of ids.
	 * They share one run of consecutive numbers with the groups around them.
	 */
	public static final int __gla__13602015102216505528585819=0x7f0801ec;
	public static final int __gla__14842015102315033222713815=0x7f0801ed;
	public static final int __gla__14842015102315035773750011=0x7f0801ee;
	public static final int __gla__14842015102315042888495466=0x7f0801ef;
	public static final int __gla__17692015102317364755995442=0x7f0801f0;
	public static final int __gla__17692015102317431597129047=0x7f0801f1;
	public static final int __gla__20482015102217064094750179=0x7f0801f2;
	public static final int __gla__28252015102614525255015129=0x7f0801f3;
	public static final int __gla__28252015102614525917615730=0x7f0801f4;
	public static final int __gla__28252015102614530720126418=0x7f0801f5;
	public static final int __gla__28362015102614211032173962=0x7f0801f6;
	public static final int __gla__31722015102315040484815657=0x7f0801f7;
	public static final int __gla__35902015102614512941144998=0x7f0801f8;
	public static final int __gla__35902015102614513736472785=0x7f0801f9;
	public static final int __gla__35902015102614522418959726=0x7f0801fa;
	public static final int __gla__36702015102614580160915551=0x7f0801fb;
	public static final int __gla__39262015102217061648471869=0x7f0801fc;
	public static final int __gla__3926201510221707429866398=0x7f0801fd;
	public static final int __gla__412320151026142129891590=0x7f0801fe;
	public static final int __gla__42182015102217091975411532=0x7f0801ff;
	public static final int __gla__42182015102217103465643421=0x7f080200;
	public static final int __gla__42362015102317292997317845=0x7f080201;
	public static final int __gla__42362015102317293872551920=0x7f080202;
	public static final int __gla__42362015102317294615476353=0x7f080203;
	public static final int __gla__46742015102317504384010652=0x7f080204;
	public static final int __gla__4674201510231750501701397=0x7f080205;
	public static final int __gla__46742015102317511811958111=0x7f080206;
	public static final int __gla__51072015102317393283430654=0x7f080207;
	public static final int __gla__52822015102317274376117846=0x7f080208;
	public static final int __gla__52822015102317275452054786=0x7f080209;
	public static final int __gla__52822015102317284347771491=0x7f08020a;
	public static final int __gla__54912015102217101553480038=0x7f08020b;
	public static final int __gla__54912015102217102977251240=0x7f08020c;
	public static final int __gla__57182015102317442442257122=0x7f08020d;
	public static final int __gla__57182015102317443314665443=0x7f08020e;
	public static final int __gla__57182015102317444135626476=0x7f08020f;
	public static final int __gla__71592015102313564526524113=0x7f080210;
	public static final int __gla__71592015102313565131136771=0x7f080211;
	public static final int __gla__71592015102313570744888492=0x7f080212;
	public static final int __gla__7162201510261437212328116=0x7f080213;
	public static final int __gla__71622015102614380690373527=0x7f080214;
	public static final int __gla__71622015102614381046822766=0x7f080215;
	public static final int __gla__71622015102614394226247719=0x7f080216;
	public static final int __gla__73292015102614220383831017=0x7f080217;
	public static final int __gla__7859201701032017565063422=0x7f080218;
	public static final int __gla__78592017010320180784132817=0x7f080219;
	public static final int __gla__81092015102614550572398644=0x7f08021a;
	public static final int __gla__81092015102614551291517790=0x7f08021b;
	/**
	 * Within __mak__, a suffix such as _120 is just part of the name. It does not split off a
	 * separate sequence, so these entries are ordered and numbered with the rest of the group.
	 */
	public static final int __mak__10392017011020595551398295_120=0x7f08021c;
	public static final int __mak__10522017011021034232357836_120=0x7f08021d;
	/**
	 * Names beginning __mak__1234 follow __mak__1052... because '2' sorts after '0' at the third
	 * digit. The same text comparison puts the shorter __mak__123410415354002 between longer names
	 * further down.
	 */
	public static final int __mak__1234101432543454=0x7f08021e;
	public static final int __mak__1234102254459260=0x7f08021f;
	public static final int __mak__1234102706945512=0x7f080220;
	public static final int __mak__1234103302999130=0x7f080221;
	public static final int __mak__1234103401610744=0x7f080222;
	public static final int __mak__1234103945792580=0x7f080223;
	public static final int __mak__123410415354002=0x7f080224;
	public static final int __mak__1234104347234445=0x7f080225;
	public static final int __mak__1234104442800223=0x7f080226;
	public static final int __mak__1234104645452443=0x7f080227;
	public static final int __mak__1234105036800093=0x7f080228;
	public static final int __mak__1234105902462204=0x7f080229;
	public static final int __mak__1234110241536860=0x7f08022a;
	public static final int __mak__1234110445124683=0x7f08022b;
	public static final int __mak__1234110704686726=0x7f08022c;
	public static final int __mak__1234113008133755=0x7f08022d;
	public static final int __mak__1234120045807785=0x7f08022e;
	public static final int __mak__1234120313707540=0x7f08022f;
	public static final int __mak__1234120734933775=0x7f080230;
	public static final int __mak__1234120924870234=0x7f080231;
	public static final int __mak__1234121110867336=0x7f080232;
	public static final int __mak__1234121313365372=0x7f080233;
	public static final int __mak__1234121553115330=0x7f080234;
	public static final int __mak__1234121738542808=0x7f080235;
	public static final int __mak__1234121743816416=0x7f080236;
	public static final int __mak__1234121829286323=0x7f080237;
	public static final int __mak__1234121912909914=0x7f080238;
	public static final int __mak__1234121913476201=0x7f080239;
	public static final int __mak__1234122102198548=0x7f08023a;
	public static final int __mak__1234122210103202=0x7f08023b;
	public static final int __mak__1234122315249886=0x7f08023c;
	public static final int __mak__1234122444503411=0x7f08023d;
	public static final int __mak__1234122702828389=0x7f08023e;
	public static final int __mak__1234122847468216=0x7f08023f;
	public static final int __mak__1234122955958442=0x7f080240;
	public static final int __mak__1234134625503774=0x7f080241;
	public static final int __mak__1234142334397783=0x7f080242;
	public static final int __mak__123414241265215=0x7f080243;
	public static final int __mak__1234142533459291=0x7f080244;
	public static final int __mak__1234142608846429=0x7f080245;
	public static final int __mak__1234142737395716=0x7f080246;
	public static final int __mak__1234142942519660=0x7f080247;
	public static final int __mak__1234143145306918=0x7f080248;
	public static final int __mak__1234143338685907=0x7f080249;
	public static final int __mak__1234144122608946=0x7f08024a;
	public static final int __mak__1234144200229820=0x7f08024b;
	public static final int __mak__1234144310693511=0x7f08024c;
	public static final int __mak__1234144408937468=0x7f08024d;
	public static final int __mak__1234144721761158=0x7f08024e;
	public static final int __mak__1234144722883792=0x7f08024f;
	public static final int __mak__1234144831814236=0x7f080250;
	public static final int __mak__1234144835110495=0x7f080251;
	public static final int __mak__1234144956773535=0x7f080252;
	public static final int __mak__1234144959700306=0x7f080253;
	public static final int __mak__123414504890688=0x7f080254;
	public static final int __mak__1234145050690818=0x7f080255;
	public static final int __mak__1234145155659666=0x7f080256;
	public static final int __mak__1234145158479968=0x7f080257;
	public static final int __mak__1234145326166036=0x7f080258;
	public static final int __mak__1234145329430211=0x7f080259;
	public static final int __mak__123414550310933=0x7f08025a;
	public static final int __mak__1234145505101234=0x7f08025b;
	public static final int __mak__1234145556572200=0x7f08025c;
	public static final int __mak__1234145558870839=0x7f08025d;
	public static final int __mak__1234145732993461=0x7f08025e;
	public static final int __mak__123414573644786=0x7f08025f;
	public static final int __mak__1234145836822558=0x7f080260;
	public static final int __mak__1234145839585817=0x7f080261;
	public static final int __mak__1234145940966770=0x7f080262;
	public static final int __mak__1234145943125336=0x7f080263;
	public static final int __mak__1234150120625157=0x7f080264;
	public static final int __mak__1234150123732014=0x7f080265;
	public static final int __mak__1234151205144939=0x7f080266;
	public static final int __mak__1234151522414624=0x7f080267;
	public static final int __mak__1234152227842900=0x7f080268;
	public static final int __mak__1234161651401845=0x7f080269;
	public static final int __mak__1234162122308022=0x7f08026a;
	public static final int __mak__123416272123495=0x7f08026b;
	public static final int __mak__1234163016489200=0x7f08026c;
	public static final int __mak__1234164900221340=0x7f08026d;
	public static final int __mak__1234165144655800=0x7f08026e;
	public static final int __mak__123416544549314=0x7f08026f;
	public static final int __mak__1234165541167226=0x7f080270;
	public static final int __mak__1234165740621112=0x7f080271;
	public static final int __mak__1234170013586196=0x7f080272;
	public static final int __mak__1234170402875295=0x7f080273;
	public static final int __mak__1234170427171906=0x7f080274;
	public static final int __mak__1234170539941830=0x7f080275;
	public static final int __mak__1234170607412411=0x7f080276;
	public static final int __mak__1234170614712272=0x7f080277;
	public static final int __mak__1234170742290637=0x7f080278;
	public static final int __mak__1234170855427869=0x7f080279;
	public static final int __mak__1234170943285559=0x7f08027a;
	public static final int __mak__1234171024107680=0x7f08027b;
	public static final int __mak__1234171055188811=0x7f08027c;
	public static final int __mak__1234171145812465=0x7f08027d;
	public static final int __mak__1234171231112189=0x7f08027e;
	public static final int __mak__123417135465608=0x7f08027f;
	public static final int __mak__123417153681012=0x7f080280;
	public static final int __mak__1234171853460417=0x7f080281;
	public static final int __mak__1234172133875910=0x7f080282;
	public static final int __mak__1234172325805099=0x7f080283;
	public static final int __mak__1234172353947874=0x7f080284;
	public static final int __mak__1234172555581184=0x7f080285;
	public static final int __mak__1234172942770173=0x7f080286;
	public static final int __mak__1234172949700161=0x7f080287;
	public static final int __mak__1234173340335154=0x7f080288;
	public static final int __mak__1234173400224954=0x7f080289;
	public static final int __mak__1234173604492745=0x7f08028a;
	public static final int __mak__1234173610443164=0x7f08028b;
	public static final int __mak__1234173926208211=0x7f08028c;
	public static final int __mak__1234173932451094=0x7f08028d;
	public static final int __mak__1234174338566528=0x7f08028e;
	public static final int __mak__1234174344677654=0x7f08028f;
	public static final int __mak__1234174628398622=0x7f080290;
	public static final int __mak__1234174638781412=0x7f080291;
	public static final int __mak__1234175826249541=0x7f080292;
	public static final int __mak__1234175847742220=0x7f080293;
	public static final int __mak__1234175925273973=0x7f080294;
	public static final int __mak__1234175951214155=0x7f080295;
	public static final int __mak__1234180012977639=0x7f080296;
	public static final int __mak__1234182426307722=0x7f080297;
	public static final int __mak__1234182532725344=0x7f080298;
	public static final int __mak__1234182549569630=0x7f080299;
	public static final int __mak__1234182605863815=0x7f08029a;
	public static final int __mak__1234182744331807=0x7f08029b;
	public static final int __mak__1234182946968998=0x7f08029c;
	public static final int __mak__1234183014920390=0x7f08029d;
	public static final int __mak__1234183040995191=0x7f08029e;
	public static final int __mak__1234183057704918=0x7f08029f;
	public static final int __mak__1234183604853999=0x7f0802a0;
	public static final int __mak__1234183612411978=0x7f0802a1;
	public static final int __mak__1234183638820502=0x7f0802a2;
	public static final int __mak__1234183708448502=0x7f0802a3;
	public static final int __mak__12341838325607=0x7f0802a4;
	public static final int __mak__1234183842227131=0x7f0802a5;
	public static final int __mak__1234184046515639=0x7f0802a6;
	public static final int __mak__1234215125146522=0x7f0802a7;
	public static final int __mak__1234215801589749=0x7f0802a8;
	public static final int __mak__1234215827975020=0x7f0802a9;
	/**
	 * __mak__1254... sorts after every __mak__1234... name because '5' is greater than '3' at the
	 * third digit. The group ends with names of another length, and they are still ordered by
	 * character, not by length.
	 */
	public static final int __mak__12542017040717352633842364_120=0x7f0802aa;
	public static final int __mak__12662015081415094755777851=0x7f0802ab;
	public static final int __mak__14922017011116393320063586_120=0x7f0802ac;
	public static final int __mak__15154344820180312103038_3319_9114747572=0x7f0802ad;
	/**
	 * This last id, 0x7f0802ae (entry 686), closes the run that began at entry 345. The class
	 * therefore holds 342 consecutive ids, one per constant. A count of drawables worked out from
	 * the first and last ids only holds while that gap-free run is kept.
	 */
	public static final int __mak__15154344820180312103100_3258_9112700367=0x7f0802ae;
}
