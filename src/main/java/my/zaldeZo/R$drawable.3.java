package my.zaldeZo;

// Part of the generated R$drawable class, which holds the drawable resource IDs for the app.
public final class R$drawable {
    /**
     * Every value here has the standard Android resource ID layout 0xPPTTEEEE. PP 0x7f is the
     * package, TT 0x08 is the drawable type, and EEEE is the entry index, so 0x7f0803e4 is entry
     * 0x03e4 = 996. The entries shown run without gaps from 996 to 0x0553 = 1363, which makes 368
     * constants.
     */
    public static final int __mak__75572016122715453964322876_120=0x7f0803e4;
    public static final int __mak__77282017011021030530991458_120=0x7f0803e5;
    public static final int __mak__81042017011116330425301394_120=0x7f0803e6;
    public static final int __mak__82692017011116341724487264_120=0x7f0803e7;
    public static final int __mak__83172017011116352570487397_120=0x7f0803e8;
    public static final int __mak__84202017011020254179720340_120=0x7f0803e9;
    public static final int __mak__84752017011116363135786966_120=0x7f0803ea;
    public static final int __mak__85212017011215411377999357_120=0x7f0803eb;
    public static final int __mak__85412017011116324515608121_120=0x7f0803ec;
    public static final int __mak__85602017040717354553215247_120=0x7f0803ed;
    public static final int __mak__85882017040717320149964567_120=0x7f0803ee;
    public static final int __mak__8631201502261431332506923_120=0x7f0803ef;
    public static final int __mak__86662017011116321210118881_120=0x7f0803f0;
    public static final int __mak__86972017011116340237172975_120=0x7f0803f1;
    /**
     * This name has no _120 ending, unlike its neighbours. Its position and ID still come only
     * from string order, so 0x7f0803f2 lies between two _120 entries.
     */
    public static final int __mak__869920150814093625850723=0x7f0803f2;
    public static final int __mak__87172016122715432947010823_120=0x7f0803f3;
    public static final int __mak__87402016122715374415712310_120=0x7f0803f4;
    public static final int __mak__87762017040717302130981481_120=0x7f0803f5;
    public static final int __mak__88272016122715444050891663_120=0x7f0803f6;
    public static final int __mak__89272017011020213498179983_120=0x7f0803f7;
    public static final int __mak__89622017011116391925903739_120=0x7f0803f8;
    public static final int __mak__89802016122715464361826770_120=0x7f0803f9;
    public static final int __mak__90452017011020225883149747_120=0x7f0803fa;
    public static final int __mak__92132017011020181383576680_120=0x7f0803fb;
    public static final int __mak__92362017040717330270506854_120=0x7f0803fc;
    public static final int __mak__95132017040717332832012138_120=0x7f0803fd;
    public static final int __mak__96972017040717314791135765_120=0x7f0803fe;
    public static final int __mak__9761201701102149558825417_120=0x7f0803ff;
    public static final int __mak__97742017040717295947679192_120=0x7f080400;
    public static final int __mak__98632016122809323557436979_120=0x7f080401;
    /**
     * IDs continue straight across groups of names: 0x7f080401 ends the __mak__ run and 0x7f080402
     * starts the __makeup2__ run. No block of indexes is reserved per group, so a group cannot be
     * walked by counting from its first ID.
     */
    public static final int __makeup2__alaleieye5192=0x7f080402;
    public static final int __makeup2__alaleihead5191=0x7f080403;
    public static final int __makeup2__alaleinose0608=0x7f080404;
    public static final int __makeup2__baischangguieye0732=0x7f080405;
    public static final int __makeup2__baischangguihead0728=0x7f080406;
    public static final int __makeup2__baischangguinose0728=0x7f080407;
    public static final int __makeup2__baischangguishloud20728=0x7f080408;
    public static final int __makeup2__baisekaixeye0731=0x7f080409;
    public static final int __makeup2__baisekaixhead0727=0x7f08040a;
    public static final int __makeup2__baisekaixnose10728=0x7f08040b;
    public static final int __makeup2__caomeiruantuframe5193=0x7f08040c;
    public static final int __makeup2__caomeiruantuhead5191=0x7f08040d;
    public static final int __makeup2__caomeiruantunose0608=0x7f08040e;
    /**
     * __makeup2__headlu sits between the caomeiruantu and heischanggui names only because of
     * string order. Nothing in this class groups the parts of one look together.
     */
    public static final int __makeup2__headlu=0x7f08040f;
    public static final int __makeup2__heischangguieye0802=0x7f080410;
    public static final int __makeup2__heischangguihead08031=0x7f080411;
    public static final int __makeup2__heischangguishloud0802=0x7f080412;
    public static final int __makeup2__huangschanggueye0727=0x7f080413;
    public static final int __makeup2__huangschangguihead0727=0x7f080414;
    public static final int __makeup2__huangschangguinose0727=0x7f080415;
    public static final int __makeup2__huangschangguishloud0727=0x7f080416;
    public static final int __makeup2__lugongzhuhead5191=0x7f080417;
    public static final int __makeup2__lugongzhunose5192=0x7f080418;
    public static final int __makeup2__maohead5191=0x7f080419;
    public static final int __makeup2__maonose0608=0x7f08041a;
    public static final int __makeup2__maoshoulder5193=0x7f08041b;
    public static final int __makeup2__meishaonvframe5194=0x7f08041c;
    public static final int __makeup2__meishaonvhead0607=0x7f08041d;
    public static final int __makeup2__meishaonvnose5192=0x7f08041e;
    public static final int __makeup2__meishaonvshoulder5193=0x7f08041f;
    public static final int __makeup2__miluframe0608=0x7f080420;
    public static final int __makeup2__milunose0608=0x7f080421;
    public static final int __makeup2__qiaobahead5191=0x7f080422;
    public static final int __makeup2__qiaobanose5192=0x7f080423;
    public static final int __makeup2__qiaobashoulder5193=0x7f080424;
    public static final int __makeup2__qiqiupaiduihead5191=0x7f080425;
    public static final int __makeup2__qiqiupaiduinose0608=0x7f080426;
    public static final int __makeup2__shantuhead5191=0x7f080427;
    public static final int __makeup2__tangguoframe5193=0x7f080428;
    public static final int __makeup2__tangguohead5192=0x7f080429;
    public static final int __makeup2__tangguonose5191=0x7f08042a;
    public static final int __makeup2__tianshimaohead5191=0x7f08042b;
    public static final int __makeup2__tianshimaonose5192=0x7f08042c;
    public static final int __makeup2__tianshimaoshoulder5193=0x7f08042d;
    public static final int __makeup2__xiaoemoeye5192=0x7f08042e;
    public static final int __makeup2__xiaoemohead5191=0x7f08042f;
    public static final int __makeup2__xiaoemoshoulder5193=0x7f080430;
    /**
     * Names in a prefix group are ordered as text, not as numbers. A numeric part with fewer
     * digits can therefore land between longer ones, so ID order says nothing about the size of
     * the number in the name.
     */
    public static final int __mos__15332015102612332247220061=0x7f080431;
    public static final int __mos__1611201510231517224303011=0x7f080432;
    public static final int __mos__16752015102615220890979713=0x7f080433;
    public static final int __mos__16752015102615221310460584=0x7f080434;
    public static final int __mos__16752015102615221683582691=0x7f080435;
    public static final int __mos__2413201510261229375840550=0x7f080436;
    public static final int __mos__31342015102615125468145654=0x7f080437;
    public static final int __mos__31342015102615212871376427=0x7f080438;
    public static final int __mos__31342015102615213519194473=0x7f080439;
    public static final int __mos__38382015102315181377938136=0x7f08043a;
    public static final int __mos__38382015102315183333372651=0x7f08043b;
    public static final int __mos__40442015102612291098397234=0x7f08043c;
    public static final int __mos__48482015102315423787658351=0x7f08043d;
    public static final int __mos__53702015102615255430681212=0x7f08043e;
    public static final int __mos__5370201510261525584563196=0x7f08043f;
    public static final int __mos__537020151026152602878245=0x7f080440;
    public static final int __mos__55322015102315105417837252=0x7f080441;
    public static final int __mos__56062015102614051323829365=0x7f080442;
    public static final int __mos__67522015102315430866695361=0x7f080443;
    public static final int __mos__74952015102315170499313361=0x7f080444;
    public static final int __mos__75742015102315345462288058=0x7f080445;
    public static final int __mos__75742015102315350450570320=0x7f080446;
    public static final int __mos__78812015102913390578615827=0x7f080447;
    public static final int __mos__99572015102612292412201836=0x7f080448;
    /**
     * __nfra__1 comes first, but __nfra__2 only arrives after every name starting __nfra__1….
     * __nfra__1928… is 0x7f080455 and __nfra__2 is 0x7f080456, so adding 1 to __nfra__1 does not
     * give __nfra__2.
     */
    public static final int __nfra__1=0x7f080449;
    public static final int __nfra__10192016062910034637384611=0x7f08044a;
    public static final int __nfra__11742016062910114178834177=0x7f08044b;
    public static final int __nfra__1181201606290932103539612=0x7f08044c;
    public static final int __nfra__12812016062909400260114226=0x7f08044d;
    public static final int __nfra__13372016062910040968883078=0x7f08044e;
    public static final int __nfra__13532016062910223278568015=0x7f08044f;
    public static final int __nfra__14682016062910195592872480=0x7f080450;
    public static final int __nfra__15542016062910082121092216=0x7f080451;
    public static final int __nfra__1582201606291010234197881=0x7f080452;
    public static final int __nfra__16962016062909345825361776=0x7f080453;
    public static final int __nfra__17852016062909473124586363=0x7f080454;
    public static final int __nfra__19282016062910154641667459=0x7f080455;
    /**
     * This short name follows the long __nfra__19… names because comparison stops at the first
     * differing character, and '2' is greater than '1'.
     */
    public static final int __nfra__2=0x7f080456;
    public static final int __nfra__3=0x7f080457;
    public static final int __nfra__30552016062909440020725197=0x7f080458;
    public static final int __nfra__3135201607051744234896319=0x7f080459;
    public static final int __nfra__32052016062910031722435365=0x7f08045a;
    public static final int __nfra__35082016062909390344808513=0x7f08045b;
    public static final int __nfra__35382016062909565096573748=0x7f08045c;
    public static final int __nfra__38302016062909415441605983=0x7f08045d;
    public static final int __nfra__39572016062909470338955860=0x7f08045e;
    public static final int __nfra__42262016062909295140376328=0x7f08045f;
    public static final int __nfra__44062016062910124366406196=0x7f080460;
    public static final int __nfra__44202016062909520771957655=0x7f080461;
    public static final int __nfra__44222016062909484873085372=0x7f080462;
    public static final int __nfra__44332016062910011334152671=0x7f080463;
    public static final int __nfra__44782016062909593152452366=0x7f080464;
    public static final int __nfra__44822016071417512969143139=0x7f080465;
    public static final int __nfra__45682016062910060883786791=0x7f080466;
    public static final int __nfra__46212016062910145234817272=0x7f080467;
    public static final int __nfra__46852016062910121272546687=0x7f080468;
    public static final int __nfra__47002016062910361046536173=0x7f080469;
    public static final int __nfra__47442016062909451330732722=0x7f08046a;
    public static final int __nfra__48162016062910064962962763=0x7f08046b;
    public static final int __nfra__52152016062910165013641098=0x7f08046c;
    public static final int __nfra__56412016072110325260198046=0x7f08046d;
    public static final int __nfra__56502016062909453799825131=0x7f08046e;
    public static final int __nfra__57002016062910202250104251=0x7f08046f;
    public static final int __nfra__5707201606290957189473051=0x7f080470;
    public static final int __nfra__57442016062910285999268531=0x7f080471;
    public static final int __nfra__58242016062910095798482752=0x7f080472;
    public static final int __nfra__592420160629094815781842=0x7f080473;
    public static final int __nfra__5939201606290934319003215=0x7f080474;
    public static final int __nfra__60962016062909393865931517=0x7f080475;
    public static final int __nfra__62782016062910172012535130=0x7f080476;
    public static final int __nfra__63652016070711015541081296=0x7f080477;
    public static final int __nfra__64912016062909352817636953=0x7f080478;
    public static final int __nfra__655920160629095024938818=0x7f080479;
    public static final int __nfra__65982016062909462994472988=0x7f08047a;
    public static final int __nfra__68002016062910093416651375=0x7f08047b;
    public static final int __nfra__68322016062910191328151475=0x7f08047c;
    public static final int __nfra__70692016062909371743062059=0x7f08047d;
    public static final int __nfra__73282016062909575861884336=0x7f08047e;
    public static final int __nfra__74682016062910141924729387=0x7f08047f;
    public static final int __nfra__75762016062909313058813872=0x7f080480;
    public static final int __nfra__76682016062910183127847526=0x7f080481;
    public static final int __nfra__79622016063010072160874316=0x7f080482;
    public static final int __nfra__80762016062910151651202681=0x7f080483;
    public static final int __nfra__80982016071310110110539010=0x7f080484;
    public static final int __nfra__81402016062909531374207424=0x7f080485;
    public static final int __nfra__83162016062909444917809758=0x7f080486;
    public static final int __nfra__84142016071915433097977543=0x7f080487;
    public static final int __nfra__84892016062910074953859564=0x7f080488;
    public static final int __nfra__85352016062909413397932881=0x7f080489;
    public static final int __nfra__87222016062910160861693748=0x7f08048a;
    public static final int __nfra__88302016062910133963426458=0x7f08048b;
    public static final int __nfra__90242016062909583776818934=0x7f08048c;
    public static final int __nfra__90292016062910111722226423=0x7f08048d;
    public static final int __nfra__92822016062909442593442649=0x7f08048e;
    public static final int __nfra__93452016062909491318992723=0x7f08048f;
    public static final int __nfra__9631201606290927484361421=0x7f080490;
    public static final int __nfra__99352016062910210076265116=0x7f080491;
    /**
     * __the__ names with the 1515… stem take the IDs 0x7f080493 to 0x7f08049e, twelve in a row.
     * They sit between __the__1122… and __the__1910… only by text comparison.
     */
    public static final int __the__11222015020516391811051197=0x7f080492;
    public static final int __the__15154344820180518112748_9512_3044433250=0x7f080493;
    public static final int __the__15154344820180518112752_1136_1263988040=0x7f080494;
    public static final int __the__15154344820180518112824_7957_9729720079=0x7f080495;
    public static final int __the__15154344820180518112825_5551_8239790594=0x7f080496;
    public static final int __the__15154344820180518112830_7734_5954018802=0x7f080497;
    public static final int __the__15154344820180518112859_9338_8418039128=0x7f080498;
    public static final int __the__15154344820180518112906_7785_5127132399=0x7f080499;
    public static final int __the__15154344820180518112926_3832_1484083871=0x7f08049a;
    public static final int __the__15154344820180518112931_1467_3960003868=0x7f08049b;
    public static final int __the__15154344820180518112950_7400_3096682862=0x7f08049c;
    public static final int __the__15154344820180518113015_8888_7925992855=0x7f08049d;
    public static final int __the__15154344820180518113020_8318_6667968347=0x7f08049e;
    public static final int __the__19102015081316250219209713=0x7f08049f;
    public static final int __the__31912015012718555554917259=0x7f0804a0;
    public static final int __the__38152016081518393627171427=0x7f0804a1;
    public static final int __the__38622016081610441090204561=0x7f0804a2;
    public static final int __the__45282016071221302091202072=0x7f0804a3;
    public static final int __the__46472015081316252736800499=0x7f0804a4;
    public static final int __the__49672016071413574381337827=0x7f0804a5;
    public static final int __the__56922015012718240861920620=0x7f0804a6;
    public static final int __the__64472015020516411650459178=0x7f0804a7;
    public static final int __the__69372016081518372749043552=0x7f0804a8;
    public static final int __the__74822016071221282182677060=0x7f0804a9;
    public static final int __the__7485201608151838136021551=0x7f0804aa;
    public static final int __the__82232015081316245090382031=0x7f0804ab;
    public static final int __vis__15015679320180124150242165=0x7f0804ac;
    public static final int __vis__15015679320181016103526904=0x7f0804ad;
    public static final int __vis__7083201706011000533424690=0x7f0804ae;
    /**
     * Each numbered __wat__ entry has three names, _res, _thumb and _video_res, and their IDs are
     * adjacent: 01 is 0x7f0804af, 0x7f0804b0 and 0x7f0804b1. That adjacency comes from sorting
     * alone. Code that reaches the thumb as res + 1 breaks as soon as any name sorts between them.
     */
    public static final int __wat__01_res=0x7f0804af;
    public static final int __wat__01_thumb=0x7f0804b0;
    public static final int __wat__01_video_res=0x7f0804b1;
    public static final int __wat__02_res=0x7f0804b2;
    public static final int __wat__02_thumb=0x7f0804b3;
    public static final int __wat__02_video_res=0x7f0804b4;
    public static final int __wat__03_res=0x7f0804b5;
    public static final int __wat__03_thumb=0x7f0804b6;
    public static final int __wat__03_video_res=0x7f0804b7;
    public static final int __wat__04_res=0x7f0804b8;
    public static final int __wat__04_thumb=0x7f0804b9;
    public static final int __wat__04_video_res=0x7f0804ba;
    public static final int __wat__05_res=0x7f0804bb;
    public static final int __wat__05_thumb=0x7f0804bc;
    public static final int __wat__05_video_res=0x7f0804bd;
    public static final int __wat__06_res=0x7f0804be;
    public static final int __wat__06_thumb=0x7f0804bf;
    public static final int __wat__06_video_res=0x7f0804c0;
    public static final int __wat__07_res=0x7f0804c1;
    public static final int __wat__07_thumb=0x7f0804c2;
    public static final int __wat__07_video_res=0x7f0804c3;
    public static final int __wat__08_res=0x7f0804c4;
    public static final int __wat__08_thumb=0x7f0804c5;
    public static final int __wat__08_video_res=0x7f0804c6;
    public static final int __wat__09_res=0x7f0804c7;
    public static final int __wat__09_thumb=0x7f0804c8;
    public static final int __wat__09_video_res=0x7f0804c9;
    public static final int __wat__10_res=0x7f0804ca;
    public static final int __wat__10_thumb=0x7f0804cb;
    public static final int __wat__10_video_res=0x7f0804cc;
    public static final int __wat__11_res=0x7f0804cd;
    public static final int __wat__11_thumb=0x7f0804ce;
    public static final int __wat__11_video_res=0x7f0804cf;
    /**
     * The non entries sort after 11 because 'n' is greater than any digit. __wat__non_thumb_en
     * lands directly after __wat__non_thumb as a longer string with the same start, which pushes
     * __wat__non_video_res to 0x7f0804d3.
     */
    public static final int __wat__non_res=0x7f0804d0;
    public static final int __wat__non_thumb=0x7f0804d1;
    public static final int __wat__non_thumb_en=0x7f0804d2;
    public static final int __wat__non_video_res=0x7f0804d3;
    /**
     * Names with a single leading underscore come after every double-underscore name. In the
     * second character, '_' (0x5f) is less than 'b' (0x62), so _beauty_face_mask takes 0x7f0804d4,
     * right after the last __wat__ entry.
     */
    public static final int _beauty_face_mask=0x7f0804d4;
    public static final int _beauty_skin_black=0x7f0804d5;
    public static final int _beauty_skin_white=0x7f0804d6;
    public static final int _beauty_yuxi_meibai=0x7f0804d7;
    public static final int _filter_blurmask=0x7f0804d8;
    /**
     * _filter_cartoon_table_lut and _makeup_eyebrow_table_color are ordinary drawable IDs like the
     * rest. The type byte 0x08 is the same for every entry, whatever the image is used for.
     */
    public static final int _filter_cartoon_table_lut=0x7f0804d9;
    public static final int _filter_chanpin=0x7f0804da;
    /**
     * The crazy mask numbers skip values (01, 02, 05, 07, 10), and mask2 exists only for 05 and
     * 07. The IDs themselves have no gaps, so a crazy number cannot be turned into an ID by
     * arithmetic.
     */
    public static final int _filter_crazy01_mask1=0x7f0804db;
    public static final int _filter_crazy02_mask1=0x7f0804dc;
    public static final int _filter_crazy05_mask1=0x7f0804dd;
    public static final int _filter_crazy05_mask2=0x7f0804de;
    public static final int _filter_crazy07_mask1=0x7f0804df;
    public static final int _filter_crazy07_mask2=0x7f0804e0;
    public static final int _filter_crazy10_mask1=0x7f0804e1;
    public static final int _filter_darkcon_v2=0x7f0804e2;
    public static final int _makeup_eyebrow_table_color=0x7f0804e3;
    public static final int _shape_eyebagsmask=0x7f0804e4;
    public static final int _shape_eyelightmask=0x7f0804e5;
    public static final int _shape_facemask=0x7f0804e6;
    public static final int _shape_teethwhite=0x7f0804e7;
    /**
     * _sti_00 to _sti_53 are 54 entries, 0x7f0804e8 to 0x7f08051d. The two-digit zero padding
     * keeps text order equal to number order, so while this block is unchanged _sti_N is
     * 0x7f0804e8 + N. For example, _sti_10 is 0x7f0804e8 + 10 = 0x7f0804f2.
     */
    public static final int _sti_00=0x7f0804e8;
    public static final int _sti_01=0x7f0804e9;
    public static final int _sti_02=0x7f0804ea;
    public static final int _sti_03=0x7f0804eb;
    public static final int _sti_04=0x7f0804ec;
    public static final int _sti_05=0x7f0804ed;
    public static final int _sti_06=0x7f0804ee;
    public static final int _sti_07=0x7f0804ef;
    public static final int _sti_08=0x7f0804f0;
    public static final int _sti_09=0x7f0804f1;
    public static final int _sti_10=0x7f0804f2;
    public static final int _sti_11=0x7f0804f3;
    public static final int _sti_12=0x7f0804f4;
    public static final int _sti_13=0x7f0804f5;
    public static final int _sti_14=0x7f0804f6;
    public static final int _sti_15=0x7f0804f7;
    public static final int _sti_16=0x7f0804f8;
    public static final int _sti_17=0x7f0804f9;
    public static final int _sti_18=0x7f0804fa;
    public static final int _sti_19=0x7f0804fb;
    public static final int _sti_20=0x7f0804fc;
    public static final int _sti_21=0x7f0804fd;
    public static final int _sti_22=0x7f0804fe;
    public static final int _sti_23=0x7f0804ff;
    public static final int _sti_24=0x7f080500;
    public static final int _sti_25=0x7f080501;
    public static final int _sti_26=0x7f080502;
    public static final int _sti_27=0x7f080503;
    public static final int _sti_28=0x7f080504;
    public static final int _sti_29=0x7f080505;
    public static final int _sti_30=0x7f080506;
    public static final int _sti_31=0x7f080507;
    public static final int _sti_32=0x7f080508;
    public static final int _sti_33=0x7f080509;
    public static final int _sti_34=0x7f08050a;
    public static final int _sti_35=0x7f08050b;
    public static final int _sti_36=0x7f08050c;
    public static final int _sti_37=0x7f08050d;
    public static final int _sti_38=0x7f08050e;
    public static final int _sti_39=0x7f08050f;
    public static final int _sti_40=0x7f080510;
    public static final int _sti_41=0x7f080511;
    public static final int _sti_42=0x7f080512;
    public static final int _sti_43=0x7f080513;
    public static final int _sti_44=0x7f080514;
    public static final int _sti_45=0x7f080515;
    public static final int _sti_46=0x7f080516;
    public static final int _sti_47=0x7f080517;
    public static final int _sti_48=0x7f080518;
    public static final int _sti_49=0x7f080519;
    public static final int _sti_50=0x7f08051a;
    public static final int _sti_51=0x7f08051b;
    public static final int _sti_52=0x7f08051c;
    public static final int _sti_53=0x7f08051d;
    /**
     * The tiny run starts at 01, not 00, so _sti_tiny_N is 0x7f08051d + N. For example,
     * _sti_tiny_01 is 0x7f08051e. The same N in the two runs differs by 0x35 = 53 rather than by
     * the block size of 54.
     */
    public static final int _sti_tiny_01=0x7f08051e;
    public static final int _sti_tiny_02=0x7f08051f;
    public static final int _sti_tiny_03=0x7f080520;
    public static final int _sti_tiny_04=0x7f080521;
    public static final int _sti_tiny_05=0x7f080522;
    public static final int _sti_tiny_06=0x7f080523;
    public static final int _sti_tiny_07=0x7f080524;
    public static final int _sti_tiny_08=0x7f080525;
    public static final int _sti_tiny_09=0x7f080526;
    public static final int _sti_tiny_10=0x7f080527;
    public static final int _sti_tiny_11=0x7f080528;
    public static final int _sti_tiny_12=0x7f080529;
    public static final int _sti_tiny_13=0x7f08052a;
    public static final int _sti_tiny_14=0x7f08052b;
    public static final int _sti_tiny_15=0x7f08052c;
    public static final int _sti_tiny_16=0x7f08052d;
    public static final int _sti_tiny_17=0x7f08052e;
    public static final int _sti_tiny_18=0x7f08052f;
    public static final int _sti_tiny_19=0x7f080530;
    public static final int _sti_tiny_20=0x7f080531;
    public static final int _sti_tiny_21=0x7f080532;
    public static final int _sti_tiny_22=0x7f080533;
    public static final int _sti_tiny_23=0x7f080534;
    public static final int _sti_tiny_24=0x7f080535;
    public static final int _sti_tiny_25=0x7f080536;
    public static final int _sti_tiny_26=0x7f080537;
    public static final int _sti_tiny_27=0x7f080538;
    public static final int _sti_tiny_28=0x7f080539;
    public static final int _sti_tiny_29=0x7f08053a;
    public static final int _sti_tiny_30=0x7f08053b;
    public static final int _sti_tiny_31=0x7f08053c;
    public static final int _sti_tiny_32=0x7f08053d;
    public static final int _sti_tiny_33=0x7f08053e;
    public static final int _sti_tiny_34=0x7f08053f;
    public static final int _sti_tiny_35=0x7f080540;
    public static final int _sti_tiny_36=0x7f080541;
    public static final int _sti_tiny_37=0x7f080542;
    public static final int _sti_tiny_38=0x7f080543;
    public static final int _sti_tiny_39=0x7f080544;
    public static final int _sti_tiny_40=0x7f080545;
    public static final int _sti_tiny_41=0x7f080546;
    public static final int _sti_tiny_42=0x7f080547;
    public static final int _sti_tiny_43=0x7f080548;
    public static final int _sti_tiny_44=0x7f080549;
    public static final int _sti_tiny_45=0x7f08054a;
    public static final int _sti_tiny_46=0x7f08054b;
    public static final int _sti_tiny_47=0x7f08054c;
    public static final int _sti_tiny_48=0x7f08054d;
    public static final int _sti_tiny_49=0x7f08054e;
    public static final int _sti_tiny_50=0x7f08054f;
    public static final int _sti_tiny_51=0x7f080550;
    public static final int _sti_tiny_52=0x7f080551;
    public static final int _sti_tiny_53=0x7f080552;
    /**
     * _sti_tiny_54 has the highest ID shown, 0x7f080553, which is entry 1363. The tiny run has one
     * more entry than its 01 start might suggest against _sti_'s 00 to 53. Both runs hold 54
     * names.
     */
    public static final int _sti_tiny_54=0x7f080553;
}
