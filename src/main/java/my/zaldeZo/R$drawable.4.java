package my.zaldeZo;

// This file shows part 5 of 13 of the R$drawable class. It declares a block of public static final
// int constants that hold drawable resource identifiers, from abc_ab_share_pack_mtrl_alpha through
// beauty_up_load_normal_10. The other parts declare the remaining members of the class.
public final class R$drawable {
	/**
	 * Each value follows the Android resource-ID layout 0xPPTTEEEE. The first byte is the package,
	 * the second byte is the resource type, and the low 16 bits are the entry index. For example,
	 * 0x7f080554 splits into package 0x7f, type 0x08 and entry 0x0554, which is 1364 in decimal.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080554;
	/**
	 * All of these fields are static final ints with constant initializers. Java therefore copies
	 * each value into every class that reads it at compile time. A changed number reaches only
	 * classes compiled after the change, and a class left stale keeps the old number and may
	 * resolve a different drawable.
	 */
	public static final int abc_action_bar_item_background_material = 0x7f080555;
	/**
	 * A constant initializer also lets each field serve as a switch case label. This works only
	 * while the field stays final and its initializer stays a literal.
	 */
	public static final int abc_btn_borderless_material = 0x7f080556;
	/**
	 * The top byte is 0x7f, so every value here is a positive, nonzero int. A plain int field can
	 * hold any of them without sign problems, and 0 never collides with one of these ids.
	 */
	public static final int abc_btn_check_material = 0x7f080557;
	/**
	 * Every constant in this block carries type byte 0x08. That places all of them in one resource
	 * type, separate from ids that share the same entry numbers under another type byte.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080558;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080559;
	public static final int abc_btn_colored_material = 0x7f08055a;
	public static final int abc_btn_default_mtrl_shape = 0x7f08055b;
	public static final int abc_btn_radio_material = 0x7f08055c;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08055d;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08055e;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08055f;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080560;
	public static final int abc_cab_background_internal_bg = 0x7f080561;
	public static final int abc_cab_background_top_material = 0x7f080562;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080563;
	public static final int abc_control_background_material = 0x7f080564;
	public static final int abc_dialog_material_background = 0x7f080565;
	public static final int abc_edit_text_material = 0x7f080566;
	public static final int abc_ic_ab_back_material = 0x7f080567;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080568;
	public static final int abc_ic_clear_material = 0x7f080569;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08056a;
	public static final int abc_ic_go_search_api_material = 0x7f08056b;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08056c;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08056d;
	public static final int abc_ic_menu_overflow_material = 0x7f08056e;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08056f;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080570;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080571;
	public static final int abc_ic_search_api_material = 0x7f080572;
	public static final int abc_ic_star_black_16dp = 0x7f080573;
	public static final int abc_ic_star_black_36dp = 0x7f080574;
	public static final int abc_ic_star_black_48dp = 0x7f080575;
	public static final int abc_ic_star_half_black_16dp = 0x7f080576;
	public static final int abc_ic_star_half_black_36dp = 0x7f080577;
	public static final int abc_ic_star_half_black_48dp = 0x7f080578;
	public static final int abc_ic_voice_search_api_material = 0x7f080579;
	/**
	 * Entry indices rise by exactly one per constant, in the same order in which the names sort.
	 * For example, abc_item_background_holo_dark is 0x057a and abc_item_background_holo_light is
	 * 0x057b.
	 */
	public static final int abc_item_background_holo_dark = 0x7f08057a;
	public static final int abc_item_background_holo_light = 0x7f08057b;
	public static final int abc_list_divider_material = 0x7f08057c;
	public static final int abc_list_divider_mtrl_alpha = 0x7f08057d;
	public static final int abc_list_focused_holo = 0x7f08057e;
	public static final int abc_list_longpressed_holo = 0x7f08057f;
	public static final int abc_list_pressed_holo_dark = 0x7f080580;
	public static final int abc_list_pressed_holo_light = 0x7f080581;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080582;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f080583;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f080584;
	public static final int abc_list_selector_disabled_holo_light = 0x7f080585;
	public static final int abc_list_selector_holo_dark = 0x7f080586;
	public static final int abc_list_selector_holo_light = 0x7f080587;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080588;
	public static final int abc_popup_background_mtrl_mult = 0x7f080589;
	public static final int abc_ratingbar_indicator_material = 0x7f08058a;
	public static final int abc_ratingbar_material = 0x7f08058b;
	public static final int abc_ratingbar_small_material = 0x7f08058c;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08058d;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08058e;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08058f;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080590;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080591;
	public static final int abc_seekbar_thumb_material = 0x7f080592;
	public static final int abc_seekbar_tick_mark_material = 0x7f080593;
	public static final int abc_seekbar_track_material = 0x7f080594;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f080595;
	public static final int abc_spinner_textfield_background_material = 0x7f080596;
	public static final int abc_switch_thumb_material = 0x7f080597;
	public static final int abc_switch_track_mtrl_alpha = 0x7f080598;
	public static final int abc_tab_indicator_material = 0x7f080599;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08059a;
	public static final int abc_text_cursor_material = 0x7f08059b;
	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08059c;
	public static final int abc_text_select_handle_left_mtrl_light = 0x7f08059d;
	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08059e;
	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08059f;
	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0805a0;
	public static final int abc_text_select_handle_right_mtrl_light = 0x7f0805a1;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f0805a2;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f0805a3;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0805a4;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0805a5;
	public static final int abc_textfield_search_material = 0x7f0805a6;
	public static final int abc_vector_test = 0x7f0805a7;
	/**
	 * The sort runs over the whole name, so abc_vector_test at 0x05a7 is followed directly by
	 * about_app_icon at 0x05a8. Adding or removing a drawable whose name sorts earlier shifts the
	 * number of every name after it. For that reason the name, not the number, is what stays
	 * stable for anything stored outside the running app.
	 */
	public static final int about_app_icon = 0x7f0805a8;
	public static final int about_logo_bottom = 0x7f0805a9;
	public static final int aboutpage_icon = 0x7f0805aa;
	public static final int acne_tip_bg = 0x7f0805ab;
	public static final int activity_share_icon = 0x7f0805ac;
	public static final int activity_share_icon_hover = 0x7f0805ad;
	/**
	 * These three names share a stem but are three separate ids: 0x05ac, 0x05ad and 0x05ae. Code
	 * that refers to one of them does not reach the other two through it.
	 */
	public static final int activity_share_icon_selector = 0x7f0805ae;
	public static final int activty_camera = 0x7f0805af;
	public static final int activty_camera_hover = 0x7f0805b0;
	public static final int activty_camera_hover_jane = 0x7f0805b1;
	public static final int activty_camera_jane = 0x7f0805b2;
	public static final int add_more_price_btn_normal = 0x7f0805b3;
	public static final int add_tag_icon = 0x7f0805b4;
	public static final int add_tag_pink_icon = 0x7f0805b5;
	public static final int addcare_clik_icon = 0x7f0805b6;
	public static final int addcare_icon = 0x7f0805b7;
	public static final int added_tag_icon = 0x7f0805b8;
	public static final int address_icon = 0x7f0805b9;
	public static final int addtext = 0x7f0805ba;
	public static final int addtext_bottom = 0x7f0805bb;
	public static final int addtext_bottom_click = 0x7f0805bc;
	public static final int addtext_clik = 0x7f0805bd;
	public static final int addtopic_choose_icon = 0x7f0805be;
	public static final int addtopic_tab_choose = 0x7f0805bf;
	public static final int addtopic_tag = 0x7f0805c0;
	public static final int addtopic_tag_delete_icon = 0x7f0805c1;
	public static final int admasterlibs_ad_tip = 0x7f0805c2;
	public static final int advance_decorate_lock_icon = 0x7f0805c3;
	public static final int advanced_beautify_brush_clear = 0x7f0805c4;
	public static final int advanced_beautify_frame_color_palette = 0x7f0805c5;
	public static final int advanced_beautify_frame_color_palette2 = 0x7f0805c6;
	public static final int advanced_beautify_frame_color_palette_selected_icon = 0x7f0805c7;
	public static final int advanced_beautify_glass_reverse = 0x7f0805c8;
	public static final int advanced_color_palette_bg = 0x7f0805c9;
	public static final int album_add_button_bg = 0x7f0805ca;
	public static final int album_arrow = 0x7f0805cb;
	public static final int album_back = 0x7f0805cc;
	public static final int album_big_selected = 0x7f0805cd;
	public static final int album_big_unselect = 0x7f0805ce;
	public static final int album_bigpic_indicator = 0x7f0805cf;
	public static final int album_camera = 0x7f0805d0;
	public static final int album_delete = 0x7f0805d1;
	public static final int album_dialog_button_normal = 0x7f0805d2;
	public static final int album_dialog_cancel = 0x7f0805d3;
	public static final int album_down = 0x7f0805d4;
	public static final int album_edit = 0x7f0805d5;
	public static final int album_image_upcomplete = 0x7f0805d6;
	public static final int album_image_upfail = 0x7f0805d7;
	public static final int album_image_uploading = 0x7f0805d8;
	public static final int album_look_big_photo = 0x7f0805d9;
	public static final int album_puzzle_delete = 0x7f0805da;
	public static final int album_up = 0x7f0805db;
	public static final int album_upload_bg = 0x7f0805dc;
	public static final int all_comment_icon = 0x7f0805dd;
	public static final int all_comment_icon_hover = 0x7f0805de;
	public static final int all_comment_icon_selector = 0x7f0805df;
	public static final int anim_chatlist_sociality_icon = 0x7f0805e0;
	public static final int anim_loading_more = 0x7f0805e1;
	public static final int arrow_close_icon = 0x7f0805e2;
	public static final int arrow_close_icon_hover = 0x7f0805e3;
	public static final int arrow_close_icon_selector = 0x7f0805e4;
	public static final int arrow_down = 0x7f0805e5;
	public static final int article_count_shadow = 0x7f0805e6;
	public static final int article_num_icon = 0x7f0805e7;
	public static final int avatar_default = 0x7f0805e8;
	public static final int avatar_icon_default_bg = 0x7f0805e9;
	public static final int avatar_icon_default_bg4 = 0x7f0805ea;
	public static final int avd_hide_password = 0x7f0805eb;
	public static final int avd_show_password = 0x7f0805ec;
	public static final int back_btn_img_selector = 0x7f0805ed;
	public static final int back_icon = 0x7f0805ee;
	public static final int back_icon_clik = 0x7f0805ef;
	public static final int back_toolbar_selector = 0x7f0805f0;
	public static final int background_f0f0f0 = 0x7f0805f1;
	public static final int background_ffffff = 0x7f0805f2;
	public static final int background_tab = 0x7f0805f3;
	public static final int background_toasr = 0x7f0805f4;
	public static final int background_wallet = 0x7f0805f5;
	public static final int background_wallet_buttom = 0x7f0805f6;
	public static final int background_wallet_top = 0x7f0805f7;
	public static final int bc_shape_toast_double = 0x7f0805f8;
	public static final int bc_shape_toast_single = 0x7f0805f9;
	public static final int beatry_entry_tailer = 0x7f0805fa;
	public static final int beauify_login_tips_icon = 0x7f0805fb;
	public static final int beautify4page_button_new = 0x7f0805fc;
	public static final int beautify4page_caizhuang_btn_out = 0x7f0805fd;
	public static final int beautify4page_dayan_btn_out = 0x7f0805fe;
	public static final int beautify4page_gaobiliang_btn_out = 0x7f0805ff;
	public static final int beautify4page_liangyan_btn_out = 0x7f080600;
	public static final int beautify4page_lvjing_btn_out = 0x7f080601;
	public static final int beautify4page_maoboli_btn_out = 0x7f080602;
	public static final int beautify4page_masaike_btn_out = 0x7f080603;
	public static final int beautify4page_meiya_btn_out = 0x7f080604;
	public static final int beautify4page_meiyan_btn_out = 0x7f080605;
	public static final int beautify4page_pintu = 0x7f080606;
	public static final int beautify4page_pintu_btn_out = 0x7f080607;
	public static final int beautify4page_qudou_btn_out = 0x7f080608;
	public static final int beautify4page_quyandai_btn_out = 0x7f080609;
	/**
	 * The ...btn1 and ...btn2 pairs for redo and undo are not adjacent in numbering, because
	 * shoubi, shoushen and tietu sort between redo and undo. Their ids run 0x060a–0x060b and
	 * 0x060f–0x0610.
	 */
	public static final int beautify4page_redo_btn1 = 0x7f08060a;
	public static final int beautify4page_redo_btn2 = 0x7f08060b;
	public static final int beautify4page_shoubi_btn_out = 0x7f08060c;
	public static final int beautify4page_shoushen_btn_out = 0x7f08060d;
	public static final int beautify4page_tietu_btn_out = 0x7f08060e;
	public static final int beautify4page_undo_btn1 = 0x7f08060f;
	public static final int beautify4page_undo_btn2 = 0x7f080610;
	public static final int beautify4page_weixiao_btn_out = 0x7f080611;
	public static final int beautify4page_xiangkuang_btn_out = 0x7f080612;
	public static final int beautify4page_yijianmengzhuang_btn_out = 0x7f080613;
	public static final int beautify4page_zenggao_btn_out = 0x7f080614;
	public static final int beautify4page_zhijianmofa_btn_out = 0x7f080615;
	public static final int beautify_allsel_switch_track_off_new = 0x7f080616;
	public static final int beautify_allsel_switch_track_on_new = 0x7f080617;
	public static final int beautify_bigeyes_icon = 0x7f080618;
	public static final int beautify_blur_btn_out = 0x7f080619;
	public static final int beautify_blur_btn_over = 0x7f08061a;
	public static final int beautify_brighteyes_icon = 0x7f08061b;
	public static final int beautify_cancel = 0x7f08061c;
	public static final int beautify_changepoint_lock_bk_icon = 0x7f08061d;
	public static final int beautify_changepoint_lock_icon = 0x7f08061e;
	public static final int beautify_changepoint_locked_bk_icon = 0x7f08061f;
	public static final int beautify_changepoint_locked_icon = 0x7f080620;
	public static final int beautify_changepoint_sonwindow_center_icon = 0x7f080621;
	/**
	 * logo2_cheek sorts before logo_cheek because '2' sorts before '_'. That puts it at 0x0622 and
	 * logo_cheek at 0x0623, so a digit suffix does not place a name after its base name.
	 */
	public static final int beautify_check_logo2_cheek = 0x7f080622;
	public static final int beautify_check_logo_cheek = 0x7f080623;
	public static final int beautify_check_logo_eye = 0x7f080624;
	public static final int beautify_check_logo_eyebrow = 0x7f080625;
	public static final int beautify_check_logo_lip = 0x7f080626;
	public static final int beautify_check_logo_nose = 0x7f080627;
	public static final int beautify_compare = 0x7f080628;
	public static final int beautify_dark_btn_out = 0x7f080629;
	public static final int beautify_dark_btn_over = 0x7f08062a;
	public static final int beautify_fix_by_hand = 0x7f08062b;
	public static final int beautify_fix_face_eye = 0x7f08062c;
	public static final int beautify_fix_face_mouth = 0x7f08062d;
	public static final int beautify_fix_point = 0x7f08062e;
	public static final int beautify_high_nose = 0x7f08062f;
	public static final int beautify_login_changecode_icon = 0x7f080630;
	public static final int beautify_makeup2_mask_bmp = 0x7f080631;
	public static final int beautify_makeup_ad_clalen_jb1 = 0x7f080632;
	public static final int beautify_makeup_ad_clalen_rs2 = 0x7f080633;
	public static final int beautify_makeup_ad_clalen_sb3 = 0x7f080634;
	public static final int beautify_makeup_armani_ad1 = 0x7f080635;
	public static final int beautify_makeup_armani_ad2 = 0x7f080636;
	public static final int beautify_makeup_chuncai_icon = 0x7f080637;
	public static final int beautify_makeup_downmore_num_icon = 0x7f080638;
	public static final int beautify_makeup_fendi_icon = 0x7f080639;
	public static final int beautify_makeup_icon = 0x7f08063a;
	public static final int beautify_makeup_jiemao_icon = 0x7f08063b;
	public static final int beautify_makeup_meimao_icon = 0x7f08063c;
	public static final int beautify_makeup_meitong_icon = 0x7f08063d;
	public static final int beautify_makeup_multiface_icon = 0x7f08063e;
	public static final int beautify_makeup_multiface_tips_bk = 0x7f08063f;
	public static final int beautify_makeup_normal_back_icon = 0x7f080640;
	/**
	 * Each ..._icon / ..._icon_hover pair sits on two consecutive entries, such as 0x0641 and
	 * 0x0642 here. That adjacency comes only from the sort order of the names.
	 */
	public static final int beautify_makeup_point_lianjia_icon = 0x7f080641;
	public static final int beautify_makeup_point_lianjia_icon_hover = 0x7f080642;
	public static final int beautify_makeup_point_meimao_icon = 0x7f080643;
	public static final int beautify_makeup_point_meimao_icon_hover = 0x7f080644;
	public static final int beautify_makeup_point_nose_icon = 0x7f080645;
	public static final int beautify_makeup_point_nose_icon_hover = 0x7f080646;
	public static final int beautify_makeup_point_zuichun_icon = 0x7f080647;
	public static final int beautify_makeup_point_zuichun_icon_hover = 0x7f080648;
	public static final int beautify_makeup_point_zuoyan_icon = 0x7f080649;
	public static final int beautify_makeup_point_zuoyan_icon_hover = 0x7f08064a;
	public static final int beautify_makeup_saihong_icon = 0x7f08064b;
	public static final int beautify_makeup_store_icon = 0x7f08064c;
	public static final int beautify_makeup_theme_icon = 0x7f08064d;
	public static final int beautify_makeup_yanxian_icon = 0x7f08064e;
	public static final int beautify_makeup_yanying_icon = 0x7f08064f;
	public static final int beautify_makeups_icon = 0x7f080650;
	public static final int beautify_meiya_icon = 0x7f080651;
	public static final int beautify_ok = 0x7f080652;
	public static final int beautify_page_beautify = 0x7f080653;
	public static final int beautify_page_beautify_normal = 0x7f080654;
	public static final int beautify_page_beautify_selected = 0x7f080655;
	public static final int beautify_page_clip = 0x7f080656;
	public static final int beautify_page_clip_normal = 0x7f080657;
	public static final int beautify_page_face = 0x7f080658;
	public static final int beautify_page_face_normal = 0x7f080659;
	public static final int beautify_page_face_selected = 0x7f08065a;
	public static final int beautify_redo = 0x7f08065b;
	public static final int beautify_register_headicon = 0x7f08065c;
	public static final int beautify_remove_acne = 0x7f08065d;
	public static final int beautify_remove_pouch = 0x7f08065e;
	public static final int beautify_smile = 0x7f08065f;
	public static final int beautify_suobi_icon = 0x7f080660;
	public static final int beautify_undo = 0x7f080661;
	public static final int beautify_white_circle_bg = 0x7f080662;
	public static final int beautifyeyes_multiple_indication = 0x7f080663;
	public static final int beauty_big_icon = 0x7f080664;
	public static final int beauty_big_icon_hover = 0x7f080665;
	public static final int beauty_cloudalbum_create_album = 0x7f080666;
	public static final int beauty_cloudalbum_leftbtn_bk = 0x7f080667;
	public static final int beauty_cloudalbum_menucell_bk = 0x7f080668;
	public static final int beauty_cloudalbum_rightbtn_bk = 0x7f080669;
	public static final int beauty_color_btn_back = 0x7f08066a;
	public static final int beauty_color_logo_def = 0x7f08066b;
	public static final int beauty_color_sub_title = 0x7f08066c;
	/**
	 * The eight img1–img8 constants run contiguously from 0x066d to 0x0674. A name sorting between
	 * two of them, for example one ending in img10, would land inside the run and move every later
	 * one.
	 */
	public static final int beauty_effect_lancome_img1 = 0x7f08066d;
	public static final int beauty_effect_lancome_img2 = 0x7f08066e;
	public static final int beauty_effect_lancome_img3 = 0x7f08066f;
	public static final int beauty_effect_lancome_img4 = 0x7f080670;
	public static final int beauty_effect_lancome_img5 = 0x7f080671;
	public static final int beauty_effect_lancome_img6 = 0x7f080672;
	public static final int beauty_effect_lancome_img7 = 0x7f080673;
	public static final int beauty_effect_lancome_img8 = 0x7f080674;
	public static final int beauty_entry_acne_treatment = 0x7f080675;
	public static final int beauty_entry_back_btn = 0x7f080676;
	public static final int beauty_entry_chartlet = 0x7f080677;
	public static final int beauty_entry_clouded_glass = 0x7f080678;
	public static final int beauty_entry_eyes = 0x7f080679;
	public static final int beauty_entry_face = 0x7f08067a;
	public static final int beauty_entry_filter = 0x7f08067b;
	public static final int beauty_entry_magic = 0x7f08067c;
	public static final int beauty_entry_make_up = 0x7f08067d;
	public static final int beauty_entry_mosaic = 0x7f08067e;
	public static final int beauty_entry_nose = 0x7f08067f;
	public static final int beauty_entry_qface = 0x7f080680;
	public static final int beauty_entry_rahmen = 0x7f080681;
	public static final int beauty_entry_rise = 0x7f080682;
	public static final int beauty_entry_slimming = 0x7f080683;
	public static final int beauty_entry_slimming_nose = 0x7f080684;
	public static final int beauty_entry_smile = 0x7f080685;
	public static final int beauty_entry_tooth = 0x7f080686;
	public static final int beauty_login_baby_icon = 0x7f080687;
	public static final int beauty_login_backpress_logo = 0x7f080688;
	public static final int beauty_login_btn_disable = 0x7f080689;
	public static final int beauty_login_btn_disable_new = 0x7f08068a;
	public static final int beauty_login_btn_normal1 = 0x7f08068b;
	public static final int beauty_login_btn_press1 = 0x7f08068c;
	public static final int beauty_login_clip_backlogo = 0x7f08068d;
	public static final int beauty_login_comfir_btn_bg = 0x7f08068e;
	public static final int beauty_login_comfir_psw = 0x7f08068f;
	public static final int beauty_login_del_logo = 0x7f080690;
	public static final int beauty_login_delete_logo = 0x7f080691;
	public static final int beauty_login_head_edit_border = 0x7f080692;
	public static final int beauty_login_head_logo = 0x7f080693;
	public static final int beauty_login_hechengqi_icon = 0x7f080694;
	public static final int beauty_login_hidepsw = 0x7f080695;
	public static final int beauty_login_jianke_icon = 0x7f080696;
	public static final int beauty_login_jianping_icon = 0x7f080697;
	public static final int beauty_login_line = 0x7f080698;
	public static final int beauty_login_loading_logo = 0x7f080699;
	public static final int beauty_login_meiren_icon = 0x7f08069a;
	public static final int beauty_login_name_logo = 0x7f08069b;
	public static final int beauty_login_ok_btn_normal = 0x7f08069c;
	public static final int beauty_login_pass_logo = 0x7f08069d;
	public static final int beauty_login_poco_icon = 0x7f08069e;
	public static final int beauty_login_setpsw_logo = 0x7f08069f;
	public static final int beauty_login_show_psw = 0x7f0806a0;
	public static final int beauty_login_verificationcode = 0x7f0806a1;
	public static final int beauty_login_verificationcode_line = 0x7f0806a2;
	public static final int beauty_login_weibo = 0x7f0806a3;
	public static final int beauty_login_weixin = 0x7f0806a4;
	public static final int beauty_login_xingnan_icon = 0x7f0806a5;
	public static final int beauty_login_yinxiang_icon = 0x7f0806a6;
	public static final int beauty_login_zaiyiqi_icon = 0x7f0806a7;
	public static final int beauty_share_icon = 0x7f0806a8;
	public static final int beauty_slim_awl_face = 0x7f0806a9;
	public static final int beauty_slim_btn_auto = 0x7f0806aa;
	public static final int beauty_slim_btn_manual = 0x7f0806ab;
	public static final int beauty_slim_btn_tool_bg = 0x7f0806ac;
	public static final int beauty_slim_btn_tools = 0x7f0806ad;
	public static final int beauty_slim_btn_tools_default = 0x7f0806ae;
	public static final int beauty_slim_egg_face = 0x7f0806af;
	public static final int beauty_slim_oval_face = 0x7f0806b0;
	public static final int beauty_slim_switching_line = 0x7f0806b1;
	public static final int beauty_slim_tip_bg = 0x7f0806b2;
	public static final int beauty_slim_tip_text = 0x7f0806b3;
	public static final int beauty_slim_view_path_out = 0x7f0806b4;
	public static final int beauty_slim_view_rotate_out = 0x7f0806b5;
	public static final int beauty_status_btn_arrow = 0x7f0806b6;
	public static final int beauty_transform_logo = 0x7f0806b7;
	/**
	 * The ten numbered frames 01–10 occupy 0x06b8 through 0x06c1. The zero-padded suffix is what
	 * keeps 10 after 09 in this order. Contiguity here depends on no other name sorting among
	 * them, so look each frame up through its own constant rather than by adding an offset to the
	 * first.
	 */
	public static final int beauty_up_load_normal_01 = 0x7f0806b8;
	public static final int beauty_up_load_normal_02 = 0x7f0806b9;
	public static final int beauty_up_load_normal_03 = 0x7f0806ba;
	public static final int beauty_up_load_normal_04 = 0x7f0806bb;
	public static final int beauty_up_load_normal_05 = 0x7f0806bc;
	public static final int beauty_up_load_normal_06 = 0x7f0806bd;
	public static final int beauty_up_load_normal_07 = 0x7f0806be;
	public static final int beauty_up_load_normal_08 = 0x7f0806bf;
	public static final int beauty_up_load_normal_09 = 0x7f0806c0;
	/**
	 * This is the highest entry in the block at 0x06c1, which is 1729 in decimal. The block
	 * therefore covers entries 1364 through 1729, which is 366 consecutive ids with no gaps. That
	 * is far below the 16-bit ceiling of 0xffff on entry indices.
	 */
	public static final int beauty_up_load_normal_10 = 0x7f0806c1;
}
