package my.zaldeZo;

/**
 * Each field is an Android resource id of the form 0xPPTTEEEE: the top byte 0x7f is the package,
 * the next byte 0x08 is the type shared by every field here, and the low 16 bits are the entry
 * index. For example, 0x7f0806c2 has entry 0x06c2, which is 1730. All fields are static final int
 * with constant initializers, so Java inlines them into every class that reads them. A changed
 * value only reaches those classes when they are recompiled, and that same constness is what lets
 * these ids be used as switch case labels.
 */
public final class R$drawable {
    /**
     * Entry indexes here run without gaps from 0x06c2 (1730) to 0x0850 (2128), which is 399
     * fields, and they follow the ASCII order of the names. Adding or removing a drawable whose
     * name sorts earlier shifts every later id by one in the next build. An id saved outside the
     * process, such as in preferences or on disk, can then resolve to a different image after an
     * update.
     */
    public static final int beauty_up_load_normal_11 = 0x7f0806c2;
    public static final int beauty_up_load_normal_12 = 0x7f0806c3;
    public static final int beauty_up_load_normal_13 = 0x7f0806c4;
    public static final int beauty_up_load_normal_14 = 0x7f0806c5;
    public static final int beauty_up_load_normal_15 = 0x7f0806c6;
    public static final int beauty_up_load_normal_16 = 0x7f0806c7;
    /**
     * The frames 11 through 27 take consecutive ids, so frame n is 0x7f0806c2 + (n - 11); for
     * example, frame 27 is 0x7f0806c2 + 16 = 0x7f0806d2. That offset only holds while no other
     * name sorts between them. A frame named _9 would sort after _27, because '9' is greater than
     * '2', and would not land before _11.
     */
    public static final int beauty_up_load_normal_17 = 0x7f0806c8;
    public static final int beauty_up_load_normal_18 = 0x7f0806c9;
    public static final int beauty_up_load_normal_19 = 0x7f0806ca;
    public static final int beauty_up_load_normal_20 = 0x7f0806cb;
    public static final int beauty_up_load_normal_21 = 0x7f0806cc;
    public static final int beauty_up_load_normal_22 = 0x7f0806cd;
    public static final int beauty_up_load_normal_23 = 0x7f0806ce;
    public static final int beauty_up_load_normal_24 = 0x7f0806cf;
    public static final int beauty_up_load_normal_25 = 0x7f0806d0;
    public static final int beauty_up_load_normal_26 = 0x7f0806d1;
    public static final int beauty_up_load_normal_27 = 0x7f0806d2;
    /**
     * This id comes straight after the numbered frames only because '_' (0x5f) sorts before 'i'
     * (0x69) in "load_" versus "loading". Code stepping past frame 27 by one reaches this entry,
     * not another frame.
     */
    public static final int beauty_up_loading_anim_normal = 0x7f0806d3;
    /**
     * "zaldezo" sorts after every "beauty_" name because '_' (0x5f) is lower than 'c' (0x63).
     * Grouping by prefix in this file is an effect of ASCII order, not of any grouping rule.
     */
    public static final int zaldezo_icon = 0x7f0806d4;
    public static final int zaldezo_icon_hover = 0x7f0806d5;
    public static final int benefit_highlight = 0x7f0806d6;
    public static final int benefit_texture = 0x7f0806d7;
    public static final int bg_discount = 0x7f0806d8;
    public static final int bg_oval_normal_missioninfo_shape = 0x7f0806d9;
    public static final int bg_oval_pressed_missioninfo_shape = 0x7f0806da;
    public static final int bg_preview_dlg_back = 0x7f0806db;
    public static final int bg_preview_dlg_loading = 0x7f0806dc;
    public static final int bg_preview_edit_text_item = 0x7f0806dd;
    public static final int bg_preview_loading = 0x7f0806de;
    public static final int bg_preview_music_select = 0x7f0806df;
    public static final int bg_preview_random_bn = 0x7f0806e0;
    public static final int bg_preview_save_bn = 0x7f0806e1;
    public static final int bg_preview_size_select = 0x7f0806e2;
    public static final int bg_preview_text_select_item = 0x7f0806e3;
    public static final int bgm_center_icon = 0x7f0806e4;
    public static final int bgm_local = 0x7f0806e5;
    public static final int bgm_music_clip = 0x7f0806e6;
    public static final int bgm_non = 0x7f0806e7;
    public static final int bgm_sticker = 0x7f0806e8;
    public static final int birthday_icon = 0x7f0806e9;
    /**
     * The numbered names 101 through 117 sort before the lettered "bm_" names because digits are
     * lower than letters in ASCII. Their ids step by one from 0x7f0806ea to 0x7f0806fa, which is
     * 17 entries.
     */
    public static final int bm_101 = 0x7f0806ea;
    public static final int bm_102 = 0x7f0806eb;
    public static final int bm_103 = 0x7f0806ec;
    public static final int bm_104 = 0x7f0806ed;
    public static final int bm_105 = 0x7f0806ee;
    public static final int bm_106 = 0x7f0806ef;
    public static final int bm_107 = 0x7f0806f0;
    public static final int bm_108 = 0x7f0806f1;
    public static final int bm_109 = 0x7f0806f2;
    public static final int bm_110 = 0x7f0806f3;
    public static final int bm_111 = 0x7f0806f4;
    public static final int bm_112 = 0x7f0806f5;
    public static final int bm_113 = 0x7f0806f6;
    public static final int bm_114 = 0x7f0806f7;
    public static final int bm_115 = 0x7f0806f8;
    public static final int bm_116 = 0x7f0806f9;
    public static final int bm_117 = 0x7f0806fa;
    public static final int bm_animation_refresh = 0x7f0806fb;
    public static final int bm_bg_coupons_gray = 0x7f0806fc;
    public static final int bm_bg_coupons_gray_open = 0x7f0806fd;
    public static final int bm_bg_coupons_normal = 0x7f0806fe;
    public static final int bm_bg_coupons_normal_open = 0x7f0806ff;
    public static final int bm_bg_gradient_myintegra = 0x7f080700;
    public static final int bm_bg_keyboard_number_bm = 0x7f080701;
    public static final int bm_btn_bg_gohome = 0x7f080702;
    public static final int bm_btn_can_not_press = 0x7f080703;
    public static final int bm_btn_hint_delete = 0x7f080704;
    public static final int bm_btn_hint_delete_bro = 0x7f080705;
    public static final int bm_btn_pic_add = 0x7f080706;
    public static final int bm_btn_pic_delete = 0x7f080707;
    public static final int bm_btn_shi = 0x7f080708;
    public static final int bm_btn_switch_off_01 = 0x7f080709;
    public static final int bm_btn_switch_off_02 = 0x7f08070a;
    public static final int bm_btn_switch_on_01 = 0x7f08070b;
    public static final int bm_btn_switch_on_02 = 0x7f08070c;
    public static final int bm_buy_bg = 0x7f08070d;
    public static final int bm_buy_bg2 = 0x7f08070e;
    public static final int bm_buy_wite_bg = 0x7f08070f;
    public static final int bm_carousel_0 = 0x7f080710;
    public static final int bm_carousel_1 = 0x7f080711;
    public static final int bm_checkbox_normal = 0x7f080712;
    public static final int bm_checkbox_selected = 0x7f080713;
    public static final int bm_dash_line = 0x7f080714;
    public static final int bm_edit_icon_add_photo_nor = 0x7f080715;
    public static final int bm_edit_icon_delete_nor = 0x7f080716;
    public static final int bm_fab_bag = 0x7f080717;
    public static final int bm_ic_clock = 0x7f080718;
    public static final int bm_ic_coupon_close = 0x7f080719;
    public static final int bm_ic_coupon_open = 0x7f08071a;
    public static final int bm_ic_credits = 0x7f08071b;
    public static final int bm_ic_credits_w = 0x7f08071c;
    public static final int bm_ic_detail = 0x7f08071d;
    public static final int bm_ic_eye_g = 0x7f08071e;
    public static final int bm_ic_hint_trumpet = 0x7f08071f;
    public static final int bm_ic_idcard = 0x7f080720;
    public static final int bm_ic_mall = 0x7f080721;
    public static final int bm_ic_rule_g = 0x7f080722;
    public static final int bm_ic_safeguard_g = 0x7f080723;
    public static final int bm_icon_add = 0x7f080724;
    public static final int bm_icon_add_no = 0x7f080725;
    public static final int bm_icon_address_location = 0x7f080726;
    public static final int bm_icon_bag_empty = 0x7f080727;
    public static final int bm_icon_car = 0x7f080728;
    public static final int bm_icon_car_empty = 0x7f080729;
    public static final int bm_icon_circle = 0x7f08072a;
    public static final int bm_icon_circle_no = 0x7f08072b;
    public static final int bm_icon_credits = 0x7f08072c;
    public static final int bm_icon_go = 0x7f08072d;
    public static final int bm_icon_gou = 0x7f08072e;
    public static final int bm_icon_location = 0x7f08072f;
    public static final int bm_icon_money = 0x7f080730;
    public static final int bm_icon_none = 0x7f080731;
    public static final int bm_icon_reduce = 0x7f080732;
    public static final int bm_icon_reduce_no = 0x7f080733;
    public static final int bm_icon_wei = 0x7f080734;
    public static final int bm_icon_yi = 0x7f080735;
    public static final int bm_icon_zhi = 0x7f080736;
    public static final int bm_input_phone_selector = 0x7f080737;
    public static final int bm_list_btn_more = 0x7f080738;
    public static final int bm_list_input_delete = 0x7f080739;
    /**
     * The zero-padded frame numbers keep numeric and name order the same, so the 21 frames sit at
     * 0x7f08073a through 0x7f08074e. As a worked case, 0x73a + 20 = 0x74e. Offsetting from the
     * first frame works only while every frame keeps the four-digit padding.
     */
    public static final int bm_loading_0001 = 0x7f08073a;
    public static final int bm_loading_0002 = 0x7f08073b;
    public static final int bm_loading_0003 = 0x7f08073c;
    public static final int bm_loading_0004 = 0x7f08073d;
    public static final int bm_loading_0005 = 0x7f08073e;
    public static final int bm_loading_0006 = 0x7f08073f;
    public static final int bm_loading_0007 = 0x7f080740;
    public static final int bm_loading_0008 = 0x7f080741;
    public static final int bm_loading_0009 = 0x7f080742;
    public static final int bm_loading_0010 = 0x7f080743;
    public static final int bm_loading_0011 = 0x7f080744;
    public static final int bm_loading_0012 = 0x7f080745;
    public static final int bm_loading_0013 = 0x7f080746;
    public static final int bm_loading_0014 = 0x7f080747;
    public static final int bm_loading_0015 = 0x7f080748;
    public static final int bm_loading_0016 = 0x7f080749;
    public static final int bm_loading_0017 = 0x7f08074a;
    public static final int bm_loading_0018 = 0x7f08074b;
    public static final int bm_loading_0019 = 0x7f08074c;
    public static final int bm_loading_0020 = 0x7f08074d;
    public static final int bm_loading_0021 = 0x7f08074e;
    /**
     * This entry follows frame 0021 directly, because "anim" sorts after any digit. A loop that
     * walks ids from bm_loading_0001 must stop at 21 frames, or it picks up this id.
     */
    public static final int bm_loading_anim = 0x7f08074f;
    public static final int bm_loading_bg = 0x7f080750;
    public static final int bm_loc_btn = 0x7f080751;
    public static final int bm_loc_btn_red = 0x7f080752;
    public static final int bm_loc_delete = 0x7f080753;
    public static final int bm_loc_edit = 0x7f080754;
    public static final int bm_nav_ic_back = 0x7f080755;
    public static final int bm_nav_ic_order = 0x7f080756;
    public static final int bm_nav_ic_rule = 0x7f080757;
    public static final int bm_nav_ic_share = 0x7f080758;
    public static final int bm_nav_ic_share_hover = 0x7f080759;
    public static final int bm_next_buy_bg = 0x7f08075a;
    public static final int bm_pic = 0x7f08075b;
    public static final int bm_pic_btn_more = 0x7f08075c;
    public static final int bm_pic_caitiao = 0x7f08075d;
    public static final int bm_pic_default_detail = 0x7f08075e;
    public static final int bm_pic_default_order = 0x7f08075f;
    public static final int bm_pic_value_adorn = 0x7f080760;
    public static final int bm_pic_wallet = 0x7f080761;
    public static final int bm_place_holder = 0x7f080762;
    public static final int bm_pop_shop_bag = 0x7f080763;
    public static final int bm_popup_bg = 0x7f080764;
    public static final int bm_popup_bg_new = 0x7f080765;
    public static final int bm_popup_btn_close = 0x7f080766;
    public static final int bm_product_icon_more_nor = 0x7f080767;
    public static final int bm_pupopwindow_share_success_background = 0x7f080768;
    public static final int bm_request_err = 0x7f080769;
    public static final int bm_selector_address_tips_cbox = 0x7f08076a;
    public static final int bm_selector_bt_bg = 0x7f08076b;
    public static final int bm_selector_coupon_code_change = 0x7f08076c;
    public static final int bm_selector_coupon_info_cbox = 0x7f08076d;
    public static final int bm_selector_deliver_save_btn = 0x7f08076e;
    public static final int bm_selector_deliver_save_btn_txt = 0x7f08076f;
    public static final int bm_selector_fab = 0x7f080770;
    public static final int bm_selector_go_shopping = 0x7f080771;
    public static final int bm_selector_order_detail_pop = 0x7f080772;
    public static final int bm_selector_pay = 0x7f080773;
    public static final int bm_selector_point_dot = 0x7f080774;
    public static final int bm_selector_point_dot_detail = 0x7f080775;
    public static final int bm_selector_point_dot_note = 0x7f080776;
    public static final int bm_selector_pop_selected = 0x7f080777;
    public static final int bm_selector_pop_specification = 0x7f080778;
    public static final int bm_selector_shop_btn_add = 0x7f080779;
    public static final int bm_selector_shop_btn_reduce = 0x7f08077a;
    public static final int bm_selector_shop_cbox = 0x7f08077b;
    public static final int bm_selector_txt_go_pay = 0x7f08077c;
    public static final int bm_shape_address_tips = 0x7f08077d;
    public static final int bm_shape_address_tips_check = 0x7f08077e;
    public static final int bm_shape_address_tips_first = 0x7f08077f;
    public static final int bm_shape_address_tips_normal = 0x7f080780;
    public static final int bm_shape_bg_coupon_info = 0x7f080781;
    public static final int bm_shape_call_button = 0x7f080782;
    public static final int bm_shape_cant_go_shopping_unpressed = 0x7f080783;
    public static final int bm_shape_check_logistic = 0x7f080784;
    public static final int bm_shape_copy = 0x7f080785;
    public static final int bm_shape_coupon = 0x7f080786;
    public static final int bm_shape_coupon_change_num_edt = 0x7f080787;
    public static final int bm_shape_coupon_code_change = 0x7f080788;
    public static final int bm_shape_coupon_code_change_unusable = 0x7f080789;
    public static final int bm_shape_coupon_money = 0x7f08078a;
    public static final int bm_shape_dialog = 0x7f08078b;
    public static final int bm_shape_dialog_shop_bag = 0x7f08078c;
    public static final int bm_shape_dialog_shop_bag_bg = 0x7f08078d;
    public static final int bm_shape_dialog_shop_bag_gray = 0x7f08078e;
    public static final int bm_shape_go_look_btn = 0x7f08078f;
    public static final int bm_shape_go_look_sale_out_btn = 0x7f080790;
    public static final int bm_shape_go_shoping_btn = 0x7f080791;
    public static final int bm_shape_go_shoping_sale_out_btn = 0x7f080792;
    public static final int bm_shape_go_shopping_pressed = 0x7f080793;
    public static final int bm_shape_go_shopping_unpressed = 0x7f080794;
    public static final int bm_shape_goods_beauty_note = 0x7f080795;
    public static final int bm_shape_goods_detail_bag = 0x7f080796;
    public static final int bm_shape_goods_detail_pop_image = 0x7f080797;
    public static final int bm_shape_goods_flash_sale = 0x7f080798;
    public static final int bm_shape_goods_sale_out = 0x7f080799;
    public static final int bm_shape_identification_edt = 0x7f08079a;
    public static final int bm_shape_lock_dialog = 0x7f08079b;
    public static final int bm_shape_logo_lose_effect = 0x7f08079c;
    public static final int bm_shape_offline_toast = 0x7f08079d;
    public static final int bm_shape_order_detail_apply_sale = 0x7f08079e;
    public static final int bm_shape_order_detail_check_logistics = 0x7f08079f;
    public static final int bm_shape_order_detail_confirm_goods = 0x7f0807a0;
    public static final int bm_shape_order_note_released = 0x7f0807a1;
    public static final int bm_shape_pay = 0x7f0807a2;
    public static final int bm_shape_pay_normal = 0x7f0807a3;
    public static final int bm_shape_pay_press = 0x7f0807a4;
    public static final int bm_shape_project_classify = 0x7f0807a5;
    public static final int bm_shape_section_goods_old_price = 0x7f0807a6;
    public static final int bm_shape_section_goods_sign = 0x7f0807a7;
    public static final int bm_shape_section_goods_sold_out = 0x7f0807a8;
    public static final int bm_shape_shopping_bar_num = 0x7f0807a9;
    public static final int bm_shape_toast_place_order = 0x7f0807aa;
    public static final int bm_shape_wait_pay = 0x7f0807ab;
    public static final int bm_shape_web_progress = 0x7f0807ac;
    public static final int bm_sign_arrive = 0x7f0807ad;
    /**
     * These suffixed names sort right after their base name, because a name that is a prefix of
     * another sorts first. The same rule places bm_verification_delete1 directly after
     * bm_verification_delete.
     */
    public static final int bm_sign_arrive_0 = 0x7f0807ae;
    public static final int bm_sign_arrive_1 = 0x7f0807af;
    public static final int bm_sign_pass = 0x7f0807b0;
    public static final int bm_sign_refresh = 0x7f0807b1;
    public static final int bm_sign_succeed = 0x7f0807b2;
    public static final int bm_switch_sliders = 0x7f0807b3;
    public static final int bm_toast_cue = 0x7f0807b4;
    public static final int bm_tool_ic_bag = 0x7f0807b5;
    public static final int bm_trips_cart = 0x7f0807b6;
    public static final int bm_trips_goods = 0x7f0807b7;
    public static final int bm_trips_order = 0x7f0807b8;
    public static final int bm_trips_theme = 0x7f0807b9;
    public static final int bm_verification_delete = 0x7f0807ba;
    public static final int bm_verification_delete1 = 0x7f0807bb;
    public static final int bootimgpage_my_logo = 0x7f0807bc;
    public static final int bootimgpage_skip_btn_arrow = 0x7f0807bd;
    public static final int bootimgpage_start_copyright = 0x7f0807be;
    public static final int bootimgpage_start_logo = 0x7f0807bf;
    public static final int bootimgpage_start_text = 0x7f0807c0;
    public static final int brush_icon = 0x7f0807c1;
    public static final int btn_remove_blacklist_normal = 0x7f0807c2;
    public static final int btn_remove_blacklist_press = 0x7f0807c3;
    public static final int business_btn_back = 0x7f0807c4;
    public static final int business_checkbox = 0x7f0807c5;
    public static final int business_checkbox_out = 0x7f0807c6;
    public static final int business_checkbox_over = 0x7f0807c7;
    public static final int business_radiobutton = 0x7f0807c8;
    public static final int business_radiobutton_out = 0x7f0807c9;
    public static final int business_radiobutton_over = 0x7f0807ca;
    public static final int business_signup_btn_bk = 0x7f0807cb;
    public static final int business_spinner = 0x7f0807cc;
    public static final int business_submit_btn_bk = 0x7f0807cd;
    /**
     * The 30 fields from 0000 to 0029 hold the contiguous ids 0x7f0807ce to 0x7f0807eb. The digit
     * after "c" sorts below '_', so this block comes before every "c_" name. The names are used as
     * they stand.
     */
    public static final int c6pz310000 = 0x7f0807ce;
    public static final int c6pz310001 = 0x7f0807cf;
    public static final int c6pz310002 = 0x7f0807d0;
    public static final int c6pz310003 = 0x7f0807d1;
    public static final int c6pz310004 = 0x7f0807d2;
    public static final int c6pz310005 = 0x7f0807d3;
    public static final int c6pz310006 = 0x7f0807d4;
    public static final int c6pz310007 = 0x7f0807d5;
    public static final int c6pz310008 = 0x7f0807d6;
    public static final int c6pz310009 = 0x7f0807d7;
    public static final int c6pz310010 = 0x7f0807d8;
    public static final int c6pz310011 = 0x7f0807d9;
    public static final int c6pz310012 = 0x7f0807da;
    public static final int c6pz310013 = 0x7f0807db;
    public static final int c6pz310014 = 0x7f0807dc;
    public static final int c6pz310015 = 0x7f0807dd;
    public static final int c6pz310016 = 0x7f0807de;
    public static final int c6pz310017 = 0x7f0807df;
    public static final int c6pz310018 = 0x7f0807e0;
    public static final int c6pz310019 = 0x7f0807e1;
    public static final int c6pz310020 = 0x7f0807e2;
    public static final int c6pz310021 = 0x7f0807e3;
    public static final int c6pz310022 = 0x7f0807e4;
    public static final int c6pz310023 = 0x7f0807e5;
    public static final int c6pz310024 = 0x7f0807e6;
    public static final int c6pz310025 = 0x7f0807e7;
    public static final int c6pz310026 = 0x7f0807e8;
    public static final int c6pz310027 = 0x7f0807e9;
    public static final int c6pz310028 = 0x7f0807ea;
    public static final int c6pz310029 = 0x7f0807eb;
    public static final int c_discovery_video_loading_icon = 0x7f0807ec;
    public static final int c_ic_enter_full_screen = 0x7f0807ed;
    public static final int c_opus_video_icon = 0x7f0807ee;
    public static final int c_preview_bar_bgk = 0x7f0807ef;
    public static final int c_progress_bgk = 0x7f0807f0;
    public static final int c_seek_bar_bgk = 0x7f0807f1;
    public static final int c_seekbar_icon = 0x7f0807f2;
    public static final int c_video_back_icon = 0x7f0807f3;
    public static final int c_video_back_icon_hover = 0x7f0807f4;
    public static final int c_video_back_selector = 0x7f0807f5;
    public static final int c_video_pause_icon = 0x7f0807f6;
    public static final int c_video_pause_icon_hover = 0x7f0807f7;
    public static final int c_video_pause_selector = 0x7f0807f8;
    public static final int c_video_play_icon = 0x7f0807f9;
    public static final int c_video_play_icon_hover = 0x7f0807fa;
    public static final int c_video_start_selector = 0x7f0807fb;
    public static final int c_voice_off_icon = 0x7f0807fc;
    public static final int c_voice_on_icon = 0x7f0807fd;
    /**
     * "camera_16_9" sorts ahead of "camera_1_1" because '6' (0x36) is lower than '_' (0x5f).
     * Numeric-looking parts of these names are compared as characters, not as numbers.
     */
    public static final int camera_16_9_back = 0x7f0807fe;
    public static final int camera_16_9_confirm_del = 0x7f0807ff;
    public static final int camera_16_9_del = 0x7f080800;
    /**
     * Each duration name comes as a close/open pair, and each has an "_en" twin placed right after
     * it, so the four variants of one duration take four consecutive ids. For example, 10 sec runs
     * from 0x7f080801 to 0x7f080804. The duration groups are in character order (10, 15, 1_min,
     * 30, 3_min), not in order of length of time.
     */
    public static final int camera_1_1_10_sec_close = 0x7f080801;
    public static final int camera_1_1_10_sec_close_en = 0x7f080802;
    public static final int camera_1_1_10_sec_open = 0x7f080803;
    public static final int camera_1_1_10_sec_open_en = 0x7f080804;
    public static final int camera_1_1_15_sec_close = 0x7f080805;
    public static final int camera_1_1_15_sec_close_en = 0x7f080806;
    public static final int camera_1_1_15_sec_open = 0x7f080807;
    public static final int camera_1_1_15_sec_open_en = 0x7f080808;
    public static final int camera_1_1_1_min_close = 0x7f080809;
    public static final int camera_1_1_1_min_close_en = 0x7f08080a;
    public static final int camera_1_1_1_min_open = 0x7f08080b;
    public static final int camera_1_1_1_min_open_en = 0x7f08080c;
    public static final int camera_1_1_30_sec_close = 0x7f08080d;
    public static final int camera_1_1_30_sec_close_en = 0x7f08080e;
    public static final int camera_1_1_30_sec_open = 0x7f08080f;
    public static final int camera_1_1_30_sec_open_en = 0x7f080810;
    public static final int camera_1_1_3_min_close = 0x7f080811;
    public static final int camera_1_1_3_min_close_en = 0x7f080812;
    public static final int camera_1_1_3_min_open = 0x7f080813;
    public static final int camera_1_1_3_min_open_en = 0x7f080814;
    /**
     * The "4_3" names come after every "1_1" name and are not next to the "16_9" block, even
     * though the two ratio groups are alike. Code must not expect one ratio's ids at a fixed
     * distance from another's.
     */
    public static final int camera_4_3_back = 0x7f080815;
    public static final int camera_4_3_confirm_del = 0x7f080816;
    public static final int camera_4_3_del = 0x7f080817;
    /**
     * The timer settings for back and front are split by the "back"/"front" prefix. Here only 1s
     * and off appear under back, and 10s and 2s under front, so an id for one side cannot be
     * derived from the other.
     */
    public static final int camera_back_setting_timer_1s = 0x7f080818;
    public static final int camera_back_setting_timer_off = 0x7f080819;
    public static final int camera_back_setting_touch_capture_off = 0x7f08081a;
    public static final int camera_back_setting_touch_capture_on = 0x7f08081b;
    public static final int camera_back_setting_voice_off = 0x7f08081c;
    public static final int camera_back_setting_voice_on = 0x7f08081d;
    public static final int camera_beauty_4_3 = 0x7f08081e;
    public static final int camera_beauty_9_16 = 0x7f08081f;
    public static final int camera_brightness_tip_icon = 0x7f080820;
    public static final int camera_color_filter_16_9 = 0x7f080821;
    public static final int camera_color_filter_4_3 = 0x7f080822;
    public static final int camera_count_down_bg = 0x7f080823;
    public static final int camera_duration_down = 0x7f080824;
    public static final int camera_duration_tips_bk = 0x7f080825;
    public static final int camera_duration_up = 0x7f080826;
    public static final int camera_face_rect = 0x7f080827;
    public static final int camera_flash_auto = 0x7f080828;
    public static final int camera_flash_close = 0x7f080829;
    public static final int camera_flash_open = 0x7f08082a;
    public static final int camera_flash_torch = 0x7f08082b;
    public static final int camera_focus_metering = 0x7f08082c;
    public static final int camera_front_setting_timer_10s = 0x7f08082d;
    public static final int camera_front_setting_timer_2s = 0x7f08082e;
    public static final int camera_icon = 0x7f08082f;
    public static final int camera_icon_hover = 0x7f080830;
    public static final int camera_layout_top_btn_fix = 0x7f080831;
    public static final int camera_layout_top_btn_fix_gray = 0x7f080832;
    /**
     * The ratio ids follow character order (16_9, 1_1, 3_4, 9_16, full), not the size of the
     * ratio. An index into this run therefore does not match ascending aspect.
     */
    public static final int camera_list_ratio_16_9_gray = 0x7f080833;
    public static final int camera_list_ratio_1_1_gray = 0x7f080834;
    public static final int camera_list_ratio_3_4_gray = 0x7f080835;
    public static final int camera_list_ratio_9_16_gray = 0x7f080836;
    public static final int camera_list_ratio_full_gray = 0x7f080837;
    public static final int camera_music_theme = 0x7f080838;
    public static final int camera_music_white = 0x7f080839;
    public static final int camera_open_permissions_tip = 0x7f08083a;
    public static final int camera_page_patch_btn_bg = 0x7f08083b;
    public static final int camera_photo_blink = 0x7f08083c;
    public static final int camera_photo_picker = 0x7f08083d;
    public static final int camera_pre_back = 0x7f08083e;
    public static final int camera_pre_back_gray = 0x7f08083f;
    public static final int camera_pre_beauty_icon = 0x7f080840;
    public static final int camera_pre_filter_icon = 0x7f080841;
    public static final int camera_pre_music = 0x7f080842;
    public static final int camera_pre_save_icon = 0x7f080843;
    public static final int camera_pre_share = 0x7f080844;
    public static final int camera_pre_share_white = 0x7f080845;
    public static final int camera_setting = 0x7f080846;
    public static final int camera_setting_gray = 0x7f080847;
    public static final int camera_setting_more = 0x7f080848;
    public static final int camera_shutter_tips = 0x7f080849;
    public static final int camera_shutter_tips_bk = 0x7f08084a;
    public static final int camera_shutter_tips_bk_en = 0x7f08084b;
    public static final int camera_sticker_16_9 = 0x7f08084c;
    public static final int camera_sticker_4_3 = 0x7f08084d;
    public static final int camera_switch = 0x7f08084e;
    public static final int camera_switch_gray = 0x7f08084f;
    /**
     * This is the last entry in the class, at 0x0850. The next free entry index for this type
     * would be 0x0851 only if no new name sorted after this one.
     */
    public static final int camera_tailor_bk = 0x7f080850;
}
