package cn.garmevio.communitylib;

public final class R {
    public static final class attr {


        public static final int border_color = 0x7f018a00;
        public static final int border_width = 0x7f018a01;
        public static final int corner_radius = 0x7f018a02;
        public static final int mutate_background = 0x7f018a03;
        public static final int oval = 0x7f018a04;
        public static final int cmtColor = 0x7f018a05;
        public static final int item_color = 0x7f018a06;
        public static final int item_selector_color = 0x7f018a07;
        public static final int replay_textcolor = 0x7f018a08;
        public static final int refreshType = 0x7f018a09;
        public static final int refreshColors = 0x7f018a0a;
        public static final int refreshColor = 0x7f018a0b;


        public static final int riv_radius = 0x7f018c00;


    }
    public static final class anim {
        public static final int anim_alpha_in = 2130993152;
        public static final int anim_alpha_out = 2130993153;
        public static final int rotating = 0x7f048c00;
        public static final int menu_animation_alpha_in = 0x7f048c01;
        public static final int animated_slide_right_in = 0x7f048e00;
        public static final int animated_slide_right_out = 0x7f048e01;
        public static final int animated_slide_left_in = 0x7f048e02;
        public static final int animated_slide_left_out = 0x7f048e03;
        public static final int animated_slide_bottom_in = 0x7f048e04;
        public static final int animated_slide_bottom_out = 0x7f048e05;
        public static final int animated_slide_top_in = 0x7f048e06;
        public static final int animated_slide_top_out = 0x7f048e07;
        public static final int anim_hold = 0x7f048e08;
        public static final int animated_slide_none = 0x7f048e09;
    }
    public static final class drawable {
        public static final int post_opus_page_add_image_bg = 0x7f089200;
        public static final int opus_template_bg_selector = 0x7f088f00;
        public static final int opus_template_icon_selector = 0x7f088f01;
        public static final int shape_chatpage_image_loading_mask = 0x7f088800;
/**
 * Holds the drawable resource IDs for this package, one public static final int per drawable name
 * and nothing else. Each value follows the platform layout 0xPPTTEEEE: the top byte is the
 * package, the next byte is the resource type, and the low 16 bits are the entry index. Every
 * value here starts with 0x7f08, so only the low half tells entries apart. The values must match
 * the resource table packaged with the code. A value that names no entry makes the resource lookup
 * throw, and one that names another entry loads the wrong image without any error. Two forms of
 * field appear. Fields written with an initializer are constant variables: javac copies their
 * value into every class that reads them, so a changed value reaches a reader only once that
 * reader is recompiled. Fields declared without an initializer are blank finals set in the static
 * block. They are not constant expressions, they are read at run time, and they cannot serve as
 * switch case labels or annotation arguments.
 */

	/**
	 * Worked example of the layout: 0x7f080554 splits into package 0x7f, type 0x08 and entry
	 * 0x0554 (1364). As a signed int it is 2131232084. The top byte 0x7f is below 0x80, so every
	 * ID in this class is positive.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 0x7f080554;
	public final static int abc_action_bar_item_background_material = 0x7f080555;
	public final static int abc_btn_borderless_material = 0x7f080556;
	public final static int abc_btn_check_material = 0x7f080557;
	public final static int abc_btn_check_to_on_mtrl_000 = 0x7f080558;
	public final static int abc_btn_check_to_on_mtrl_015 = 0x7f080559;
	public final static int abc_btn_colored_material = 0x7f08055a;
	public final static int abc_btn_default_mtrl_shape = 0x7f08055b;
	public final static int abc_btn_radio_material = 0x7f08055c;
	public final static int abc_btn_radio_to_on_mtrl_000 = 0x7f08055d;
	public final static int abc_btn_radio_to_on_mtrl_015 = 0x7f08055e;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7f08055f;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080560;
	public final static int abc_cab_background_internal_bg = 0x7f080561;
	public final static int abc_cab_background_top_material = 0x7f080562;
	public final static int abc_cab_background_top_mtrl_alpha = 0x7f080563;
	public final static int abc_control_background_material = 0x7f080564;
	public final static int abc_dialog_material_background = 0x7f080565;
	public final static int abc_edit_text_material = 0x7f080566;
	public final static int abc_ic_ab_back_material = 0x7f080567;
	public final static int abc_ic_arrow_drop_right_black_24dp = 0x7f080568;
	public final static int abc_ic_clear_material = 0x7f080569;
	public final static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08056a;
	public final static int abc_ic_go_search_api_material = 0x7f08056b;
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08056c;
	public final static int abc_ic_menu_cut_mtrl_alpha = 0x7f08056d;
	public final static int abc_ic_menu_overflow_material = 0x7f08056e;
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08056f;
	public final static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080570;
	public final static int abc_ic_menu_share_mtrl_alpha = 0x7f080571;
	public final static int abc_ic_search_api_material = 0x7f080572;
	public final static int abc_ic_star_black_16dp = 0x7f080573;
	public final static int abc_ic_star_black_36dp = 0x7f080574;
	public final static int abc_ic_star_black_48dp = 0x7f080575;
	public final static int abc_ic_star_half_black_16dp = 0x7f080576;
	public final static int abc_ic_star_half_black_36dp = 0x7f080577;
	public final static int abc_ic_star_half_black_48dp = 0x7f080578;
	public final static int abc_ic_voice_search_api_material = 0x7f080579;
	public final static int abc_item_background_holo_dark = 0x7f08057a;
	public final static int abc_item_background_holo_light = 0x7f08057b;
	public final static int abc_list_divider_material = 0x7f08057c;
	public final static int abc_list_divider_mtrl_alpha = 0x7f08057d;
	public final static int abc_list_focused_holo = 0x7f08057e;
	public final static int abc_list_longpressed_holo = 0x7f08057f;
	public final static int abc_list_pressed_holo_dark = 0x7f080580;
	public final static int abc_list_pressed_holo_light = 0x7f080581;
	public final static int abc_list_selector_background_transition_holo_dark = 0x7f080582;
	public final static int abc_list_selector_background_transition_holo_light = 0x7f080583;
	public final static int abc_list_selector_disabled_holo_dark = 0x7f080584;
	public final static int abc_list_selector_disabled_holo_light = 0x7f080585;
	public final static int abc_list_selector_holo_dark = 0x7f080586;
	public final static int abc_list_selector_holo_light = 0x7f080587;
	public final static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080588;
	public final static int abc_popup_background_mtrl_mult = 0x7f080589;
	public final static int abc_ratingbar_indicator_material = 0x7f08058a;
	public final static int abc_ratingbar_material = 0x7f08058b;
	public final static int abc_ratingbar_small_material = 0x7f08058c;
	public final static int abc_scrubber_control_off_mtrl_alpha = 0x7f08058d;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08058e;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08058f;
	public final static int abc_scrubber_primary_mtrl_alpha = 0x7f080590;
	public final static int abc_scrubber_track_mtrl_alpha = 0x7f080591;
	public final static int abc_seekbar_thumb_material = 0x7f080592;
	public final static int abc_seekbar_tick_mark_material = 0x7f080593;
	public final static int abc_seekbar_track_material = 0x7f080594;
	public final static int abc_spinner_mtrl_am_alpha = 0x7f080595;
	public final static int abc_spinner_textfield_background_material = 0x7f080596;
	public final static int abc_switch_thumb_material = 0x7f080597;
	public final static int abc_switch_track_mtrl_alpha = 0x7f080598;
	public final static int abc_tab_indicator_material = 0x7f080599;
	public final static int abc_tab_indicator_mtrl_alpha = 0x7f08059a;
	public final static int abc_text_cursor_material = 0x7f08059b;
	public final static int abc_text_select_handle_left_mtrl_dark = 0x7f08059c;
	public final static int abc_text_select_handle_left_mtrl_light = 0x7f08059d;
	public final static int abc_text_select_handle_middle_mtrl_dark = 0x7f08059e;
	public final static int abc_text_select_handle_middle_mtrl_light = 0x7f08059f;
	public final static int abc_text_select_handle_right_mtrl_dark = 0x7f0805a0;
	public final static int abc_text_select_handle_right_mtrl_light = 0x7f0805a1;
	public final static int abc_textfield_activated_mtrl_alpha = 0x7f0805a2;
	public final static int abc_textfield_default_mtrl_alpha = 0x7f0805a3;
	public final static int abc_textfield_search_activated_mtrl_alpha = 0x7f0805a4;
	public final static int abc_textfield_search_default_mtrl_alpha = 0x7f0805a5;
	public final static int abc_textfield_search_material = 0x7f0805a6;
	public final static int abc_vector_test = 0x7f0805a7;
	/**
	 * Fields run in name order and their IDs rise with them, but not always by one:
	 * abc_vector_test just above is 0x7f0805a7, and this field is 0x7f0805aa. Never reach a
	 * drawable by adding an offset to a neighbour's ID; read the named field.
	 */
	public final static int aboutpage_icon = 0x7f0805aa;
	public final static int activity_share_icon = 0x7f0805ac;
	public final static int activity_share_icon_hover = 0x7f0805ad;
	/**
	 * First blank final in the class. Its value, 0x7f0805ae, is set in the static block. It still
	 * fits the name order, between activity_share_icon_hover (0x7f0805ad) and activty_camera
	 * (0x7f0805af), so the ascending order holds across both field forms. A switch case label
	 * naming this field would not compile, while the same label naming activity_share_icon would.
	 */
	public final static int activity_share_icon_selector;
	public final static int activty_camera = 0x7f0805af;
	public final static int activty_camera_hover = 0x7f0805b0;
	public final static int activty_camera_hover_jane = 0x7f0805b1;
	public final static int activty_camera_jane = 0x7f0805b2;
	public final static int add_more_price_btn_normal = 0x7f0805b3;
	public final static int add_tag_icon = 0x7f0805b4;
	public final static int add_tag_pink_icon = 0x7f0805b5;
	public final static int addcare_clik_icon = 0x7f0805b6;
	public final static int addcare_icon = 0x7f0805b7;
	public final static int added_tag_icon = 0x7f0805b8;
	public final static int address_icon = 0x7f0805b9;
	public final static int addtext = 0x7f0805ba;
	public final static int addtext_bottom = 0x7f0805bb;
	public final static int addtext_bottom_click = 0x7f0805bc;
	public final static int addtext_clik = 0x7f0805bd;
	public final static int addtopic_choose_icon = 0x7f0805be;
	public final static int addtopic_tab_choose = 0x7f0805bf;
	public final static int addtopic_tag = 0x7f0805c0;
	public final static int addtopic_tag_delete_icon = 0x7f0805c1;
	/**
	 * The three album_image_ fields are blank finals, assigned 0x7f0805d6, 0x7f0805d7 and
	 * 0x7f0805d8 in the static block. Each must be assigned there exactly once: the
	 * definite-assignment rule for static finals rejects the class if one is left unassigned or
	 * assigned twice.
	 */
	public final static int album_image_upcomplete;
	public final static int album_image_upfail;
	public final static int album_image_uploading;
	public final static int all_comment_icon = 0x7f0805dd;
	public final static int all_comment_icon_hover = 0x7f0805de;
	public final static int all_comment_icon_selector;
	/**
	 * anim_chatlist_sociality_icon (a constant, 0x7f0805e0) and anim_loading_more below it (a
	 * blank final, 0x7f0805e1) hold adjacent IDs but differ in form. Neighbouring names say
	 * nothing about which form a field has, so check the declaration before using a field as a
	 * case label.
	 */
	public final static int anim_chatlist_sociality_icon = 0x7f0805e0;
	public final static int anim_loading_more;
	public final static int arrow_close_icon = 0x7f0805e2;
	public final static int arrow_close_icon_hover = 0x7f0805e3;
	public final static int arrow_close_icon_selector;
	public final static int arrow_down;
	public final static int article_count_shadow = 0x7f0805e6;
	public final static int article_num_icon = 0x7f0805e7;
	public final static int avatar_default;
	public final static int avatar_icon_default_bg;
	public final static int avatar_icon_default_bg4 = 0x7f0805ea;
	public final static int avd_hide_password = 0x7f0805eb;
	public final static int avd_show_password = 0x7f0805ec;
	public final static int back_btn_img_selector = 0x7f0805ed;
	public final static int back_icon = 0x7f0805ee;
	public final static int back_icon_clik = 0x7f0805ef;
	public final static int background_tab;
	/**
	 * Between background_tab (0x7f0805f3) and this field (0x7f080664) the IDs jump by 0x71, that
	 * is 113. No field here takes the values in between.
	 */
	public final static int beauty_big_icon = 0x7f080664;
	public final static int beauty_big_icon_hover = 0x7f080665;
	/**
	 * Assigned 0x7f0806a8 in the static block. That places it after beauty_big_icon_hover
	 * (0x7f080665) and before beauty_up_load_normal_01 (0x7f0806b8), in line with its name.
	 */
	public final static int beauty_share_icon;
	/**
	 * The 27 beauty_up_load_normal_ frames hold consecutive IDs: _01 is 0x7f0806b8 and _27 is
	 * 0x7f0806d2 (0x6b8 + 26 = 0x6d2). The run reflects the current values only, and nothing in
	 * this class keeps it consecutive. Code that steps through the frames should list the fields
	 * rather than add to the first ID.
	 */
	public final static int beauty_up_load_normal_01 = 0x7f0806b8;
	public final static int beauty_up_load_normal_02 = 0x7f0806b9;
	public final static int beauty_up_load_normal_03 = 0x7f0806ba;
	public final static int beauty_up_load_normal_04 = 0x7f0806bb;
	public final static int beauty_up_load_normal_05 = 0x7f0806bc;
	public final static int beauty_up_load_normal_06 = 0x7f0806bd;
	public final static int beauty_up_load_normal_07 = 0x7f0806be;
	public final static int beauty_up_load_normal_08 = 0x7f0806bf;
	public final static int beauty_up_load_normal_09 = 0x7f0806c0;
	public final static int beauty_up_load_normal_10 = 0x7f0806c1;
	public final static int beauty_up_load_normal_11 = 0x7f0806c2;
	public final static int beauty_up_load_normal_12 = 0x7f0806c3;
	public final static int beauty_up_load_normal_13 = 0x7f0806c4;
	public final static int beauty_up_load_normal_14 = 0x7f0806c5;
	public final static int beauty_up_load_normal_15 = 0x7f0806c6;
	public final static int beauty_up_load_normal_16 = 0x7f0806c7;
	public final static int beauty_up_load_normal_17 = 0x7f0806c8;
	public final static int beauty_up_load_normal_18 = 0x7f0806c9;
	public final static int beauty_up_load_normal_19 = 0x7f0806ca;
	public final static int beauty_up_load_normal_20 = 0x7f0806cb;
	public final static int beauty_up_load_normal_21 = 0x7f0806cc;
	public final static int beauty_up_load_normal_22 = 0x7f0806cd;
	public final static int beauty_up_load_normal_23 = 0x7f0806ce;
	public final static int beauty_up_load_normal_24 = 0x7f0806cf;
	public final static int beauty_up_load_normal_25 = 0x7f0806d0;
	public final static int beauty_up_load_normal_26 = 0x7f0806d1;
	public final static int beauty_up_load_normal_27 = 0x7f0806d2;
	/**
	 * Takes the ID right after the last frame, 0x7f0806d3. Its name sorts after every frame name
	 * because "load_" comes before "loadi" ('_' is 0x5F, 'i' is 0x69).
	 */
	public final static int beauty_up_loading_anim_normal;
	public final static int zaldezo_icon = 0x7f0806d4;
	public final static int zaldezo_icon_hover = 0x7f0806d5;
	public final static int birthday_icon = 0x7f0806e9;
	/**
	 * bm_ runs from 101 to 117, seventeen fields with IDs 0x7f0806ea to 0x7f0806fa. The cat_, fd_,
	 * nd_, rb_, tm_ and xm_ series stop at 116 with sixteen each. A loop over all series that
	 * stops at 116 never reaches bm_117.
	 */
	public final static int bm_101;
	public final static int bm_102;
	public final static int bm_103;
	public final static int bm_104;
	public final static int bm_105;
	public final static int bm_106;
	public final static int bm_107;
	public final static int bm_108;
	public final static int bm_109;
	public final static int bm_110;
	public final static int bm_111;
	public final static int bm_112;
	public final static int bm_113;
	public final static int bm_114;
	public final static int bm_115;
	public final static int bm_116;
	public final static int bm_117;
	public final static int btn_remove_blacklist_normal = 0x7f0807c2;
	public final static int btn_remove_blacklist_press = 0x7f0807c3;
	public final static int camera_icon = 0x7f08082f;
	public final static int camera_icon_hover = 0x7f080830;
	public final static int card_divider_for_jane;
	public final static int care_btn_bgk = 0x7f080872;
	public final static int care_friend_list_icon1 = 0x7f080873;
	public final static int care_friend_list_icon2 = 0x7f080874;
	public final static int care_friend_list_selector = 0x7f080875;
	public final static int care_list_divider = 0x7f080876;
	/**
	 * cat_101 to cat_116 are blank finals with consecutive IDs 0x7f080877 to 0x7f080886 (0x877 +
	 * 15 = 0x886).
	 */
	public final static int cat_101;
	public final static int cat_102;
	public final static int cat_103;
	public final static int cat_104;
	public final static int cat_105;
	public final static int cat_106;
	public final static int cat_107;
	public final static int cat_108;
	public final static int cat_109;
	public final static int cat_110;
	public final static int cat_111;
	public final static int cat_112;
	public final static int cat_113;
	public final static int cat_114;
	public final static int cat_115;
	public final static int cat_116;
	/**
	 * cclevel_card_lv1 to lv5 take 0x7f080887 to 0x7f08088b, and cclevel_lv1 to lv5 take
	 * 0x7f08088c to 0x7f080890. The "card" names sort first because 'c' comes before 'l' after
	 * "cclevel_". All ten are blank finals.
	 */
	public final static int cclevel_card_lv1;
	public final static int cclevel_card_lv2;
	public final static int cclevel_card_lv3;
	public final static int cclevel_card_lv4;
	public final static int cclevel_card_lv5;
	public final static int cclevel_lv1;
	public final static int cclevel_lv2;
	public final static int cclevel_lv3;
	public final static int cclevel_lv4;
	public final static int cclevel_lv5;
	public final static int chat_bubble_ic = 0x7f080891;
	public final static int chat_comment_icon = 0x7f080892;
	public final static int chat_comment_icon_hover = 0x7f080893;
	public final static int chat_group_icon = 0x7f080894;
	public final static int chat_group_icon_hover = 0x7f080895;
	/**
	 * chat_l_balloom and chat_l_balloom_other (0x7f080896, 0x7f080897) are blank finals, as are
	 * chat_r_balloom and chat_r_balloom_other further down (0x7f0808b1, 0x7f0808b2). The left and
	 * right pairs sit apart because every "chat_list" and "chat_page" name sorts between "chat_l_"
	 * and "chat_r".
	 */
	public final static int chat_l_balloom;
	public final static int chat_l_balloom_other;
	public final static int chat_like_icon = 0x7f080898;
	public final static int chat_like_icon_hover = 0x7f080899;
	/**
	 * This field is a blank final (0x7f08089a), while its _newyear (0x7f08089b) and _pre
	 * (0x7f08089c) variants are constants. A switch choosing among the three cannot use this one
	 * as a case label.
	 */
	public final static int chat_list_circle_notice_icon;
	public final static int chat_list_circle_notice_icon_newyear = 0x7f08089b;
	public final static int chat_list_circle_notice_icon_pre = 0x7f08089c;
	public final static int chat_list_item_bg_hover = 0x7f08089d;
	public final static int chat_list_item_bg_normal = 0x7f08089e;
	public final static int chat_list_page_unreaded_bg;
	public final static int chat_nearby_icon = 0x7f0808a0;
	public final static int chat_nearby_icon_hover = 0x7f0808a1;
	public final static int chat_page_emoji_choose_btn;
	public final static int chat_page_emoji_selected_btn_hover = 0x7f0808a3;
	public final static int chat_page_emoji_selected_btn_normal;
	public final static int chat_page_gif_choose_btn;
	public final static int chat_page_more_btn_hover = 0x7f0808a6;
	public final static int chat_page_more_btn_out;
	public final static int chat_page_more_cancel_brn_hover = 0x7f0808a8;
	public final static int chat_page_more_cancel_brn_normal;
	public final static int chat_page_new_message_icon = 0x7f0808aa;
	public final static int chat_page_new_message_icon_newyear = 0x7f0808ab;
	public final static int chat_page_new_message_icon_pre;
	public final static int chat_page_record_normal;
	public final static int chat_page_record_selected_normal;
	public final static int chat_page_say_hello_icon_pre = 0x7f0808af;
	public final static int chat_page_system_msg_bg;
	public final static int chat_r_balloom;
	public final static int chat_r_balloom_other;
	public final static int chat_sound_anim_l;
	public final static int chat_sound_anim_r;
	public final static int chat_sound_ptt_action_l_3;
	public final static int chat_sound_ptt_action_r_3;
	public final static int chat_top_msg_bg;
	public final static int chat_with_ta_btn = 0x7f0808b8;
	public final static int chat_with_ta_btn_hover = 0x7f0808b9;
	public final static int chatlist_lose_connet_bg;
	public final static int chatlist_lose_connet_icon;
	public final static int chatlist_lose_connet_right;
	public final static int chatlist_post = 0x7f0808bd;
	public final static int chatlist_reply = 0x7f0808be;
	public final static int chatlist_show = 0x7f0808bf;
	/**
	 * chatlist_sociality_anim01 to anim61 occupy 61 consecutive IDs, 0x7f0808c0 to 0x7f0808fc
	 * (0x8c0 + 60 = 0x8fc). chatlist_sociality_icon follows directly at 0x7f0808fd. The numbers
	 * are padded to two digits, so string order and numeric order agree in this run.
	 */
	public final static int chatlist_sociality_anim01 = 0x7f0808c0;
	public final static int chatlist_sociality_anim02 = 0x7f0808c1;
	public final static int chatlist_sociality_anim03 = 0x7f0808c2;
	public final static int chatlist_sociality_anim04 = 0x7f0808c3;
	public final static int chatlist_sociality_anim05 = 0x7f0808c4;
	public final static int chatlist_sociality_anim06 = 0x7f0808c5;
	public final static int chatlist_sociality_anim07 = 0x7f0808c6;
	public final static int chatlist_sociality_anim08 = 0x7f0808c7;
	public final static int chatlist_sociality_anim09 = 0x7f0808c8;
	public final static int chatlist_sociality_anim10 = 0x7f0808c9;
	public final static int chatlist_sociality_anim11 = 0x7f0808ca;
	public final static int chatlist_sociality_anim12 = 0x7f0808cb;
	public final static int chatlist_sociality_anim13 = 0x7f0808cc;
	public final static int chatlist_sociality_anim14 = 0x7f0808cd;
	public final static int chatlist_sociality_anim15 = 0x7f0808ce;
	public final static int chatlist_sociality_anim16 = 0x7f0808cf;
	public final static int chatlist_sociality_anim17 = 0x7f0808d0;
	public final static int chatlist_sociality_anim18 = 0x7f0808d1;
	public final static int chatlist_sociality_anim19 = 0x7f0808d2;
	public final static int chatlist_sociality_anim20 = 0x7f0808d3;
	public final static int chatlist_sociality_anim21 = 0x7f0808d4;
	public final static int chatlist_sociality_anim22 = 0x7f0808d5;
	public final static int chatlist_sociality_anim23 = 0x7f0808d6;
	public final static int chatlist_sociality_anim24 = 0x7f0808d7;
	public final static int chatlist_sociality_anim25 = 0x7f0808d8;
	public final static int chatlist_sociality_anim26 = 0x7f0808d9;
	public final static int chatlist_sociality_anim27 = 0x7f0808da;
	public final static int chatlist_sociality_anim28 = 0x7f0808db;
	public final static int chatlist_sociality_anim29 = 0x7f0808dc;
	public final static int chatlist_sociality_anim30 = 0x7f0808dd;
	public final static int chatlist_sociality_anim31 = 0x7f0808de;
	public final static int chatlist_sociality_anim32 = 0x7f0808df;
	public final static int chatlist_sociality_anim33 = 0x7f0808e0;
	public final static int chatlist_sociality_anim34 = 0x7f0808e1;
	public final static int chatlist_sociality_anim35 = 0x7f0808e2;
	public final static int chatlist_sociality_anim36 = 0x7f0808e3;
	public final static int chatlist_sociality_anim37 = 0x7f0808e4;
	public final static int chatlist_sociality_anim38 = 0x7f0808e5;
	public final static int chatlist_sociality_anim39 = 0x7f0808e6;
	public final static int chatlist_sociality_anim40 = 0x7f0808e7;
	public final static int chatlist_sociality_anim41 = 0x7f0808e8;
	public final static int chatlist_sociality_anim42 = 0x7f0808e9;
	public final static int chatlist_sociality_anim43 = 0x7f0808ea;
	public final static int chatlist_sociality_anim44 = 0x7f0808eb;
	public final static int chatlist_sociality_anim45 = 0x7f0808ec;
	public final static int chatlist_sociality_anim46 = 0x7f0808ed;
	public final static int chatlist_sociality_anim47 = 0x7f0808ee;
	public final static int chatlist_sociality_anim48 = 0x7f0808ef;
	public final static int chatlist_sociality_anim49 = 0x7f0808f0;
	public final static int chatlist_sociality_anim50 = 0x7f0808f1;
	public final static int chatlist_sociality_anim51 = 0x7f0808f2;
	public final static int chatlist_sociality_anim52 = 0x7f0808f3;
	public final static int chatlist_sociality_anim53 = 0x7f0808f4;
	public final static int chatlist_sociality_anim54 = 0x7f0808f5;
	public final static int chatlist_sociality_anim55 = 0x7f0808f6;
	public final static int chatlist_sociality_anim56 = 0x7f0808f7;
	public final static int chatlist_sociality_anim57 = 0x7f0808f8;
	public final static int chatlist_sociality_anim58 = 0x7f0808f9;
	public final static int chatlist_sociality_anim59 = 0x7f0808fa;
	public final static int chatlist_sociality_anim60 = 0x7f0808fb;
	public final static int chatlist_sociality_anim61 = 0x7f0808fc;
	public final static int chatlist_sociality_icon = 0x7f0808fd;
	public final static int chatlist_visit = 0x7f0808fe;
	/**
	 * From here to chatpage_more_truewords_normal every field is a blank final. They are assigned
	 * twelve consecutive IDs, 0x7f0808ff through 0x7f08090a.
	 */
	public final static int chatpage_emoji_sendbtn_normal;
	public final static int chatpage_emoji_sendbtn_sendable;
	public final static int chatpage_more_camera_hover;
	public final static int chatpage_more_camera_hover_jane;
	public final static int chatpage_more_camera_normal;
	public final static int chatpage_more_camera_normal_jane;
	public final static int chatpage_more_image_hover;
	public final static int chatpage_more_image_hover_jane;
	public final static int chatpage_more_image_nromal;
	public final static int chatpage_more_image_nromal_jane;
	public final static int chatpage_more_truewords_hover;
	public final static int chatpage_more_truewords_normal;
	public final static int chatpage_recording_timeout_bg = 0x7f08090b;
	public final static int chatpage_recording_timeout_icon = 0x7f08090c;
	public final static int chatpage_report_sel = 0x7f08090d;
	public final static int chatpage_reportdialog_line = 0x7f08090e;
	/**
	 * chatpage_send_btn_bg (0x7f08090f) and chatpage_send_btn_normal (0x7f080911) are blank finals
	 * on either side of the constant chatpage_send_btn_hover (0x7f080910). The hover and normal
	 * pair therefore mixes both field forms.
	 */
	public final static int chatpage_send_btn_bg;
	public final static int chatpage_send_btn_hover = 0x7f080910;
	public final static int chatpage_send_btn_normal;
	public final static int chatpage_sending_progress;
	/**
	 * The left and right sound frames each run 01 to 07. Left takes 0x7f080913 to 0x7f080919 and
	 * right takes 0x7f08091a to 0x7f080920, so right frame 01 is seven above left frame 01 (0x913
	 * + 7 = 0x91a). This holds for the current values only.
	 */
	public final static int chatpage_sound_anim_left_frame01 = 0x7f080913;
	public final static int chatpage_sound_anim_left_frame02 = 0x7f080914;
	public final static int chatpage_sound_anim_left_frame03 = 0x7f080915;
	public final static int chatpage_sound_anim_left_frame04 = 0x7f080916;
	public final static int chatpage_sound_anim_left_frame05 = 0x7f080917;
	public final static int chatpage_sound_anim_left_frame06 = 0x7f080918;
	public final static int chatpage_sound_anim_left_frame07 = 0x7f080919;
	public final static int chatpage_sound_anim_right_frame01 = 0x7f08091a;
	public final static int chatpage_sound_anim_right_frame02 = 0x7f08091b;
	public final static int chatpage_sound_anim_right_frame03 = 0x7f08091c;
	public final static int chatpage_sound_anim_right_frame04 = 0x7f08091d;
	public final static int chatpage_sound_anim_right_frame05 = 0x7f08091e;
	public final static int chatpage_sound_anim_right_frame06 = 0x7f08091f;
	public final static int chatpage_sound_anim_right_frame07 = 0x7f080920;
	public final static int chatrom_back_defaul = 0x7f080921;
	public final static int chatrom_back_hover = 0x7f080922;
	public final static int chatrom_back_press = 0x7f080923;
	public final static int chatrom_back_press_new = 0x7f080924;
	public final static int chatroom_changeroom_icon_hover = 0x7f080925;
	public final static int chatroom_changeroom_icon_press = 0x7f080926;
	public final static int chatroom_chating_unalpha_background = 0x7f080927;
	public final static int chatroom_closepage_back_hover = 0x7f080928;
	public final static int chatroom_closepage_back_press = 0x7f080929;
	public final static int chatroom_closepage_exit_hover = 0x7f08092a;
	public final static int chatroom_closepage_exit_press = 0x7f08092b;
	public final static int chatroom_closepage_pack_hover = 0x7f08092c;
	public final static int chatroom_closepage_pack_press = 0x7f08092d;
	public final static int chatroom_defult_bg = 0x7f08092e;
	public final static int chatroom_line = 0x7f08092f;
	public final static int chatroom_loading_alph_backgrond = 0x7f080930;
	public final static int chatroom_loading_icon = 0x7f080931;
	public final static int chatroom_return_backgronud = 0x7f080932;
	public final static int chatroom_return_icon = 0x7f080933;
	public final static int chatroom_slide_icon = 0x7f080934;
	public final static int chatroom_speaker_close = 0x7f080935;
	public final static int chatroom_speaker_open = 0x7f080936;
	public final static int check = 0x7f080937;
	public final static int check_circle_member_accept = 0x7f080938;
	public final static int check_circle_member_accept_hover = 0x7f080939;
	public final static int check_circle_member_reject = 0x7f08093a;
	public final static int check_circle_member_reject_hover = 0x7f08093b;
	public final static int check_num_bgk;
	public final static int checkbox_checked = 0x7f08093d;
	public final static int checkbox_normal;
	public final static int checkbox_unchecked;
	public final static int choose_tag_check_icon = 0x7f080940;
	public final static int circle_activity_camera_selector;
	public final static int circle_activity_join_selector;
	public final static int circle_all_quan_btn = 0x7f080943;
	public final static int circle_all_quan_btn_click = 0x7f080944;
	public final static int circle_all_quan_btn_click_newyear = 0x7f080945;
	public final static int circle_all_quan_btn_newyear = 0x7f080946;
	public final static int circle_chat_creater = 0x7f080947;
	public final static int circle_chat_guidefor_member = 0x7f080948;
	public final static int circle_chat_manager_add = 0x7f080949;
	public final static int circle_chat_manager_add_hover = 0x7f08094a;
	public final static int circle_chat_manager_btn = 0x7f08094b;
	public final static int circle_chat_manager_btn_hover = 0x7f08094c;
	public final static int circle_chat_manager_del_layout = 0x7f08094d;
	public final static int circle_chat_manager_del_layout_hover = 0x7f08094e;
	public final static int circle_chat_manager_right_icon = 0x7f08094f;
	public final static int circle_chat_manger_remove = 0x7f080950;
	public final static int circle_chat_manger_remove_hover = 0x7f080951;
	public final static int circle_chat_member_default_icon = 0x7f080952;
	public final static int circle_cover_bg = 0x7f080953;
	public final static int circle_create_cover_pre = 0x7f080954;
	public final static int circle_create_input_tis = 0x7f080955;
	public final static int circle_create_next_cannot_click = 0x7f080956;
	public final static int circle_create_next_normal = 0x7f080957;
	public final static int circle_create_next_press = 0x7f080958;
	public final static int circle_create_title_useable = 0x7f080959;
	public final static int circle_create_title_worm = 0x7f08095a;
	public final static int circle_default_icon = 0x7f08095b;
	public final static int circle_delete_member_normal_70 = 0x7f08095c;
	public final static int circle_delete_member_normal_hover_70 = 0x7f08095d;
	public final static int circle_describe_edit = 0x7f08095e;
	public final static int circle_ding_icon = 0x7f08095f;
	public final static int circle_host = 0x7f080960;
	public final static int circle_ic_reorder_grey = 0x7f080961;
	public final static int circle_icon = 0x7f080962;
	public final static int circle_info_jion_img = 0x7f080963;
	public final static int circle_info_jion_img_hover = 0x7f080964;
	public final static int circle_infomation_check_dot = 0x7f080965;
	public final static int circle_infomation_uncheck_dot = 0x7f080966;
	public final static int circle_manager = 0x7f080967;
	public final static int circle_manager_guide = 0x7f080968;
	public final static int circle_manager_icon = 0x7f080969;
	public final static int circle_manager_icon_hover = 0x7f08096a;
	public final static int circle_manager_modifyicon = 0x7f08096b;
	public final static int circle_manager_modifyicon_hover = 0x7f08096c;
	public final static int circle_manager_tipicon = 0x7f08096d;
	public final static int circle_member_default_icon;
	public final static int circle_member_icon = 0x7f08096f;
	public final static int circle_member_master_tag_icon = 0x7f080970;
	public final static int circle_member_num_icon = 0x7f080971;
	public final static int circle_message_delete_seletor;
	public final static int circle_more_hotthread_icon = 0x7f080973;
	public final static int circle_more_hotthread_newyear = 0x7f080974;
	public final static int circle_more_hotthread_newyear_click = 0x7f080975;
	public final static int circle_move_thread_icon = 0x7f080976;
	public final static int circle_msg_checked = 0x7f080977;
	public final static int circle_msg_del_icon = 0x7f080978;
	public final static int circle_msg_del_icon_hover;
	public final static int circle_msg_pass_btn = 0x7f08097a;
	public final static int circle_msg_pass_btn_hover = 0x7f08097b;
	public final static int circle_msg_un_check;
	public final static int circle_note_scan_icon = 0x7f08097d;
	public final static int circle_notification_bg = 0x7f08097e;
	public final static int circle_page_create_icon = 0x7f08097f;
	public final static int circle_page_create_icon_hover = 0x7f080980;
	public final static int circle_re_release_thread_icon_hover = 0x7f080981;
	public final static int circle_re_release_thread_icon_icon = 0x7f080982;
	public final static int circle_re_release_thread_selector = 0x7f080983;
	public final static int circle_release_thread_guide = 0x7f080984;
	public final static int circle_release_thread_icon = 0x7f080985;
	public final static int circle_release_thread_icon_hover = 0x7f080986;
	public final static int circle_release_thread_selector = 0x7f080987;
	public final static int circle_replay_go_default = 0x7f080988;
	public final static int circle_replay_go_hover = 0x7f080989;
	public final static int circle_replay_selector;
	public final static int circle_search_little_icon = 0x7f08098b;
	public final static int circle_share_icon;
	public final static int circle_speaking_add_image = 0x7f08098d;
	public final static int circle_speaking_add_image_hover = 0x7f08098e;
	public final static int circle_speaking_addimage_selector = 0x7f08098f;
	public final static int circle_thread_count_icon = 0x7f080990;
	public final static int circle_thread_top;
	public final static int circle_thread_top_icon = 0x7f080992;
	public final static int circle_threader = 0x7f080993;
	public final static int circle_topic_comment = 0x7f080994;
	public final static int circle_un_read_thread_bg = 0x7f080995;
	public final static int circle_upload_icon = 0x7f080996;
	public final static int circle_upload_icon_hover = 0x7f080997;
	public final static int circlechat_search_btn = 0x7f080998;
	public final static int clear_text_click_icon = 0x7f080999;
	public final static int clear_text_icon = 0x7f08099a;
	public final static int close_icon = 0x7f0809a6;
	public final static int close_icon_hover = 0x7f0809a7;
	public final static int collect_icon = 0x7f0809e2;
	public final static int collect_icon_clik = 0x7f0809e3;
	public final static int collected_icon = 0x7f0809e4;
	public final static int com_facebook_auth_dialog_background = 0x7f0809e8;
	public final static int com_facebook_auth_dialog_cancel_background = 0x7f0809e9;
	public final static int com_facebook_auth_dialog_header_background = 0x7f0809ea;
	public final static int com_facebook_button_background = 0x7f0809eb;
	public final static int com_facebook_button_icon = 0x7f0809ec;
	public final static int com_facebook_button_icon_blue = 0x7f0809ed;
	public final static int com_facebook_button_icon_white = 0x7f0809ee;
	public final static int com_facebook_button_like_background = 0x7f0809ef;
	public final static int com_facebook_button_like_icon_selected = 0x7f0809f0;
	public final static int com_facebook_button_send_background = 0x7f0809f1;
	public final static int com_facebook_button_send_icon_blue = 0x7f0809f2;
	public final static int com_facebook_button_send_icon_white = 0x7f0809f3;
	public final static int com_facebook_close = 0x7f0809f4;
	public final static int com_facebook_favicon_blue = 0x7f0809f5;
	public final static int com_facebook_send_button_icon = 0x7f0809f6;
	public final static int comment_addtime_cion;
	public final static int comment_icon = 0x7f0809f8;
	public final static int comment_like_icon_normal;
	public final static int comment_like_icon_right = 0x7f0809fa;
	/**
	 * The twelve comment_page_*_choose_btn fields are blank finals with IDs 0x7f0809fb to
	 * 0x7f080a06. Their middle parts (bm, cat, fd, nd, pz, qr, qt, rb, ren1, ren2, tm, xm) match
	 * prefixes of numbered series in this class, but nothing in this class ties a button to a
	 * series.
	 */
	public final static int comment_page_bm_choose_btn;
	public final static int comment_page_cat_choose_btn;
	public final static int comment_page_fd_choose_btn;
	public final static int comment_page_nd_choose_btn;
	public final static int comment_page_pz_choose_btn;
	public final static int comment_page_qr_choose_btn;
	public final static int comment_page_qt_choose_btn;
	public final static int comment_page_rb_choose_btn;
	public final static int comment_page_ren1_choose_btn;
	public final static int comment_page_ren2_choose_btn;
	public final static int comment_page_tm_choose_btn;
	public final static int comment_page_xm_choose_btn;
	public final static int community_pic_uncheck;
	public final static int community_preview_uncheck_icon;
	public final static int community_search_icon = 0x7f080a09;
	public final static int community_search_icon_hover = 0x7f080a0a;
	public final static int community_search_selector = 0x7f080a0b;
	public final static int complex_share_icon;
	public final static int create_circle_chat_guide = 0x7f080a13;
	public final static int create_circle_icon = 0x7f080a14;
	public final static int create_circle_icon_hover = 0x7f080a15;
	public final static int create_post_page_add_photo_icon;
	public final static int create_post_page_added_photo_icon;
	public final static int cupid_addcare = 0x7f080a18;
	public final static int cupid_addcare_clik = 0x7f080a19;
	public final static int cupid_cared_icon = 0x7f080a1a;
	public final static int cupid_check_btn_check;
	public final static int cupid_check_btn_uncheck = 0x7f080a1c;
	public final static int cupid_deadlines = 0x7f080a1d;
	public final static int cupid_dot = 0x7f080a1e;
	public final static int cupid_icon = 0x7f080a1f;
	public final static int cupid_icon_hover = 0x7f080a20;
	public final static int cupid_match_page_blue_btn_click = 0x7f080a21;
	public final static int cupid_match_page_blue_btn_unclick = 0x7f080a22;
	public final static int cupid_match_page_white_btn_click = 0x7f080a23;
	public final static int cupid_match_page_white_btn_unclick = 0x7f080a24;
	public final static int cupid_tag_bgk = 0x7f080a25;
	public final static int custom_circle_logo_bg;
	public final static int custom_dialog_bg;
	public final static int custom_dialog_circle_version_bg;
	public final static int custom_dialog_comfirm_btn = 0x7f080a29;
	public final static int custom_dialog_comfirm_hover = 0x7f080a2a;
	public final static int custom_dialog_comfirm_selector;
	public final static int custom_dialog_exit_btn;
	public final static int custom_dialog_exit_hover = 0x7f080a2d;
	public final static int custom_dialog_exit_selector;
	public final static int custom_dialog_tip = 0x7f080a2f;
	public final static int custom_dialog_upload_logo;
	public final static int custom_manager_member_dialog_comfirm_selector;
	public final static int cutview_bottom_line = 0x7f080a32;
	public final static int cutview_top_line = 0x7f080a33;
	public final static int default_circle_icon_bg;
	public final static int defaultpic;
	public final static int delete_icon = 0x7f080a39;
	public final static int delete_icon_clik = 0x7f080a3a;
	public final static int delete_img_selector;
	public final static int delete_replay_default_icon = 0x7f080a3c;
	public final static int delete_thread_default_icon;
	public final static int design_bottom_navigation_item_background = 0x7f080a3e;
	public final static int design_fab_background = 0x7f080a3f;
	public final static int design_ic_visibility = 0x7f080a40;
	public final static int design_ic_visibility_off = 0x7f080a41;
	public final static int design_password_eye = 0x7f080a42;
	public final static int design_snackbar_background = 0x7f080a43;
	public final static int destroy_after_read_check;
	public final static int destroy_after_read_uncheck;
	public final static int detailinfo_back;
	public final static int detailinfo_collection_finish_icon;
	public final static int detailinfo_collection_icon;
	public final static int detailinfo_comment_icon;
	public final static int detailinfo_share_icon;
	public final static int discovery_video_loading_icon;
	public final static int dislike = 0x7f080a56;
	public final static int dislike_clik = 0x7f080a57;
	public final static int divierline = 0x7f080a62;
	public final static int down_close_icon = 0x7f080a63;
	public final static int down_close_icon_hover = 0x7f080a64;
	public final static int edit_ava_icon = 0x7f080a68;
	public final static int edit_image_add_big_normal;
	public final static int edit_image_add_big_press = 0x7f080a6a;
	public final static int edit_me_im_bg = 0x7f080a6b;
	public final static int edit_me_like_bg = 0x7f080a6c;
	public final static int editpage_delete_smile_btn_out;
	public final static int editpage_delete_smile_btn_over = 0x7f080a6e;
	public final static int editpage_tag_guide = 0x7f080a6f;
	public final static int edittext_background;
	/**
	 * emoji_001 to emoji_124 are all blank finals with 124 consecutive IDs, 0x7f080a71 to
	 * 0x7f080aec (0xa71 + 123 = 0xaec). The three-digit padding makes string order match the
	 * number, so for the current values emoji_n is 0x7f080a70 + n. emoji_del_btn follows at
	 * 0x7f080aed.
	 */
	public final static int emoji_001;
	public final static int emoji_002;
	public final static int emoji_003;
	public final static int emoji_004;
	public final static int emoji_005;
	public final static int emoji_006;
	public final static int emoji_007;
	public final static int emoji_008;
	public final static int emoji_009;
	public final static int emoji_010;
	public final static int emoji_011;
	public final static int emoji_012;
	public final static int emoji_013;
	public final static int emoji_014;
	public final static int emoji_015;
	public final static int emoji_016;
	public final static int emoji_017;
	public final static int emoji_018;
	public final static int emoji_019;
	public final static int emoji_020;
	public final static int emoji_021;
	public final static int emoji_022;
	public final static int emoji_023;
	public final static int emoji_024;
	public final static int emoji_025;
	public final static int emoji_026;
	public final static int emoji_027;
	public final static int emoji_028;
	public final static int emoji_029;
	public final static int emoji_030;
	public final static int emoji_031;
	public final static int emoji_032;
	public final static int emoji_033;
	public final static int emoji_034;
	public final static int emoji_035;
	public final static int emoji_036;
	public final static int emoji_037;
	public final static int emoji_038;
	public final static int emoji_039;
	public final static int emoji_040;
	public final static int emoji_041;
	public final static int emoji_042;
	public final static int emoji_043;
	public final static int emoji_044;
	public final static int emoji_045;
	public final static int emoji_046;
	public final static int emoji_047;
	public final static int emoji_048;
	public final static int emoji_049;
	public final static int emoji_050;
	public final static int emoji_051;
	public final static int emoji_052;
	public final static int emoji_053;
	public final static int emoji_054;
	public final static int emoji_055;
	public final static int emoji_056;
	public final static int emoji_057;
	public final static int emoji_058;
	public final static int emoji_059;
	public final static int emoji_060;
	public final static int emoji_061;
	public final static int emoji_062;
	public final static int emoji_063;
	public final static int emoji_064;
	public final static int emoji_065;
	public final static int emoji_066;
	public final static int emoji_067;
	public final static int emoji_068;
	public final static int emoji_069;
	public final static int emoji_070;
	public final static int emoji_071;
	public final static int emoji_072;
	public final static int emoji_073;
	public final static int emoji_074;
	public final static int emoji_075;
	public final static int emoji_076;
	public final static int emoji_077;
	public final static int emoji_078;
	public final static int emoji_079;
	public final static int emoji_080;
	public final static int emoji_081;
	public final static int emoji_082;
	public final static int emoji_083;
	public final static int emoji_084;
	public final static int emoji_085;
	public final static int emoji_086;
	public final static int emoji_087;
	public final static int emoji_088;
	public final static int emoji_089;
	public final static int emoji_090;
	public final static int emoji_091;
	public final static int emoji_092;
	public final static int emoji_093;
	public final static int emoji_094;
	public final static int emoji_095;
	public final static int emoji_096;
	public final static int emoji_097;
	public final static int emoji_098;
	public final static int emoji_099;
	public final static int emoji_100;
	public final static int emoji_101;
	public final static int emoji_102;
	public final static int emoji_103;
	public final static int emoji_104;
	public final static int emoji_105;
	public final static int emoji_106;
	public final static int emoji_107;
	public final static int emoji_108;
	public final static int emoji_109;
	public final static int emoji_110;
	public final static int emoji_111;
	public final static int emoji_112;
	public final static int emoji_113;
	public final static int emoji_114;
	public final static int emoji_115;
	public final static int emoji_116;
	public final static int emoji_117;
	public final static int emoji_118;
	public final static int emoji_119;
	public final static int emoji_120;
	public final static int emoji_121;
	public final static int emoji_122;
	public final static int emoji_123;
	public final static int emoji_124;
	public final static int emoji_del_btn;
	public final static int fans_bubble_ic = 0x7f080aef;
	public final static int fans_list_care1 = 0x7f080af0;
	public final static int fans_list_care2 = 0x7f080af1;
	public final static int fans_list_cared1 = 0x7f080af2;
	public final static int fans_list_cared2 = 0x7f080af3;
	public final static int fans_list_follow_add_icon = 0x7f080af4;
	public final static int fans_list_page_cared_selector = 0x7f080af5;
	/**
	 * fd_101 to fd_116 are blank finals with consecutive IDs 0x7f080af6 to 0x7f080b05.
	 */
	public final static int fd_101;
	public final static int fd_102;
	public final static int fd_103;
	public final static int fd_104;
	public final static int fd_105;
	public final static int fd_106;
	public final static int fd_107;
	public final static int fd_108;
	public final static int fd_109;
	public final static int fd_110;
	public final static int fd_111;
	public final static int fd_112;
	public final static int fd_113;
	public final static int fd_114;
	public final static int fd_115;
	public final static int fd_116;
	public final static int finish_btn_txt_selector = 0x7f080b42;
	public final static int floder_down_icon = 0x7f080b44;
	public final static int floder_up = 0x7f080b45;
	public final static int found_btn_selector = 0x7f080b46;
	public final static int found_follow_stroke_bg = 0x7f080b47;
	public final static int found_guide_icon = 0x7f080b48;
	public final static int found_icon = 0x7f080b49;
	public final static int found_icon_hover = 0x7f080b4a;
	public final static int found_search_bar = 0x7f080b4b;
	public final static int found_search_icon = 0x7f080b4c;
	public final static int framework_arrow_right_gray = 0x7f080b50;
	public final static int framework_arrows = 0x7f080b51;
	/**
	 * framework_back_btn, _hover and _normal are blank finals (0x7f080b52 to 0x7f080b54).
	 * framework_back_normal_b, which sorts right after them, is a constant at 0x7f080b55.
	 */
	public final static int framework_back_btn;
	public final static int framework_back_hover;
	public final static int framework_back_normal;
	public final static int framework_back_normal_b = 0x7f080b55;
	public final static int framework_btn_bg_hover;
	public final static int framework_btn_bg_normal;
	public final static int framework_cancel2_btn_over;
	public final static int framework_close_hover;
	public final static int framework_close_normal;
	public final static int framework_dialog_titlebg = 0x7f080b5c;
	public final static int framework_dot_gray2;
	public final static int framework_dot_light2;
	public final static int framework_emoji_icon_normal;
	public final static int framework_emoji_icon_normal_white;
	public final static int framework_emoji_icon_press = 0x7f080b61;
	public final static int framework_emoji_icon_selector;
	public final static int framework_home_icon;
	public final static int framework_home_icon_white = 0x7f080b64;
	public final static int framework_image_delete_normal = 0x7f080b65;
	public final static int framework_image_delete_press = 0x7f080b66;
	public final static int framework_inputbg_gray = 0x7f080b67;
	public final static int framework_inputbg_light = 0x7f080b68;
	public final static int framework_list_item_bg_hover = 0x7f080b69;
	public final static int framework_list_item_bg_normal = 0x7f080b6a;
	/**
	 * Each of the five navigation bar tabs (chat, circle, friends, meet, mine) has four fields, in
	 * the order checked, checked_newyear, normal, normal_newyear. For chat these are 0x7f080b6b,
	 * 0x7f080b6c, 0x7f080b6d and 0x7f080b6e. In every tab the plain checked and normal fields are
	 * blank finals and the _newyear ones are constants. A switch over these can use only the
	 * _newyear fields as case labels.
	 */
	public final static int framework_navigationbar_chat_checked;
	public final static int framework_navigationbar_chat_checked_newyear = 0x7f080b6c;
	public final static int framework_navigationbar_chat_normal;
	public final static int framework_navigationbar_chat_normal_newyear = 0x7f080b6e;
	public final static int framework_navigationbar_circle_checked;
	public final static int framework_navigationbar_circle_checked_newyear = 0x7f080b70;
	public final static int framework_navigationbar_circle_normal;
	public final static int framework_navigationbar_circle_normal_newyear = 0x7f080b72;
	public final static int framework_navigationbar_friends_checked;
	public final static int framework_navigationbar_friends_checked_newyear = 0x7f080b74;
	public final static int framework_navigationbar_friends_normal;
	public final static int framework_navigationbar_friends_normal_newyear = 0x7f080b76;
	public final static int framework_navigationbar_meet_checked;
	public final static int framework_navigationbar_meet_checked_newyear = 0x7f080b78;
	public final static int framework_navigationbar_meet_normal;
	public final static int framework_navigationbar_meet_normal_newyear = 0x7f080b7a;
	public final static int framework_navigationbar_mine_checked;
	public final static int framework_navigationbar_mine_checked_newyear = 0x7f080b7c;
	public final static int framework_navigationbar_mine_normal;
	public final static int framework_navigationbar_mine_normal_newyear = 0x7f080b7e;
	public final static int framework_nocontent = 0x7f080b7f;
	public final static int framework_nonet;
	public final static int framework_pull_sellet_down = 0x7f080b81;
	public final static int framework_pull_sellet_up = 0x7f080b82;
	public final static int framework_top_bar_bg;
	public final static int framework_top_bar_more_btn_hover = 0x7f080b86;
	public final static int framework_top_bar_more_btn_nromal;
	public final static int friend_circle_icon = 0x7f080b88;
	public final static int friend_circle_icon_clik = 0x7f080b89;
	public final static int friend_circle_img_selector = 0x7f080b8a;
	public final static int friend_opus_default_tips_icon;
	public final static int friendpage_pulish_guide = 0x7f080b8c;
	public final static int fulltext_camera;
	public final static int fulltext_delete = 0x7f080b8e;
	public final static int fulltext_input_down;
	public final static int fulltext_input_up;
	public final static int fulltext_photo;
	public final static int fulltext_topic;
	public final static int fulltext_topic_guide;
	public final static int fulltext_topic_hover = 0x7f080b94;
	public final static int func_btn_img_selector2;
	public final static int gaode_check_icon = 0x7f080b96;
	public final static int gaosi_bgk = 0x7f080b97;
	public final static int gif_bg = 0x7f080b9a;
	public final static int go_right_icon = 0x7f080b9d;
	public final static int goto_circle_bg = 0x7f080b9e;
	public final static int goto_zone_clik_icon = 0x7f080b9f;
	public final static int goto_zone_icon = 0x7f080ba0;
	public final static int grid_diszan_icon;
	public final static int grid_zan_icon;
	public final static int group_chat_manage_hover = 0x7f080baa;
	public final static int group_chat_manage_normal = 0x7f080bab;
	public final static int guide_beauty_icon;
	public final static int guide_circle_icon = 0x7f080bae;
	public final static int guide_download_icon = 0x7f080baf;
	public final static int guide_download_icon_hover = 0x7f080bb0;
	public final static int guide_download_img_selector = 0x7f080bb1;
	public final static int guide_interphoto_icon;
	public final static int guide_jane_icon;
	public final static int guide_pmix_icon;
	public final static int head_icon = 0x7f080bb8;
	public final static int homepage_circle_bg = 0x7f080bcd;
	public final static int homepage_circle_logo = 0x7f080bce;
	public final static int homepage_circle_vote = 0x7f080bcf;
	public final static int homepage_cupid = 0x7f080bd0;
	public final static int homepage_group_chat = 0x7f080bd1;
	public final static int homepage_nearby = 0x7f080bd5;
	public final static int homepage_notification_unread_count_bg;
	public final static int homepage_notification_unread_count_bg_newyear = 0x7f080bd7;
	public final static int homepage_notification_unread_count_bg_newyear_checked = 0x7f080bd8;
	public final static int homepage_search = 0x7f080bd9;
	public final static int homepage_tagfriend = 0x7f080bda;
	public final static int horizontal_icon;
	public final static int horizontal_icon_bg;
	/**
	 * A blank final assigned 0x7f080bff. ic_launcher_square, right below, is a constant at
	 * 0x7f080c01, two above rather than one.
	 */
	public final static int ic_launcher;
	public final static int ic_launcher_square = 0x7f080c01;
	public final static int ic_mtrl_chip_checked_black = 0x7f080c02;
	public final static int ic_mtrl_chip_checked_circle = 0x7f080c03;
	public final static int ic_mtrl_chip_close_circle = 0x7f080c04;
	public final static int ic_slider_left = 0x7f080c3f;
	public final static int ic_slider_right = 0x7f080c40;
	public final static int ic_start_screen_logo = 0x7f080c41;
	public final static int icon_add_focus;
	public final static int image_browser_video_icon;
	public final static int imageclip_checkbox_normal = 0x7f080c45;
	public final static int imageclip_checkbox_press = 0x7f080c46;
	public final static int imageclip_checkbox_selector = 0x7f080c47;
	public final static int imagelayout_btn_puzzle_choose_close;
	public final static int imagelayout_btn_puzzle_choose_close_hover = 0x7f080c49;
	public final static int img_browser_delete_icon = 0x7f080c4a;
	public final static int img_browser_delete_icon_clik = 0x7f080c4b;
	public final static int img_browser_delete_selector;
	public final static int indicate_1;
	public final static int indicate_2;
	public final static int interphoto_entry_beauty_icon = 0x7f080c50;
	public final static int interphoto_entry_camera_icon = 0x7f080c51;
	public final static int interphoto_entry_close_icon = 0x7f080c52;
	public final static int interphoto_entry_photopicker_icon = 0x7f080c53;
	public final static int interphoto_entry_photopicker_icon_pressed = 0x7f080c54;
	public final static int interphoto_entry_photopicker_icon_selecter = 0x7f080c55;
	public final static int interphoto_entry_video_clip_icon = 0x7f080c56;
	public final static int interphoto_entry_video_icon = 0x7f080c57;
	public final static int interphoto_homepage_left_logo_interphoto;
	public final static int interphoto_homepage_left_logo_like;
	public final static int interphoto_homepage_left_logo_material;
	public final static int interphoto_homepage_left_logo_recommend;
	public final static int interphoto_homepage_left_logo_setting;
	public final static int interphoto_homepage_left_logo_shareapp;
	public final static int interphoto_icon = 0x7f080c5e;
	public final static int interphoto_icon_hover = 0x7f080c5f;
	public final static int interphoto_left_frame_icon;
	/**
	 * interphoto_loading_00000 to _00044 are 45 frames with zero-based, five-digit numbers, IDs
	 * 0x7f080c61 to 0x7f080c8d (0xc61 + 44 = 0xc8d). The series elsewhere whose numbers start at
	 * _01 count from 1 instead. interphoto_loading_anim takes the next ID, 0x7f080c8e.
	 */
	public final static int interphoto_loading_00000 = 0x7f080c61;
	public final static int interphoto_loading_00001 = 0x7f080c62;
	public final static int interphoto_loading_00002 = 0x7f080c63;
	public final static int interphoto_loading_00003 = 0x7f080c64;
	public final static int interphoto_loading_00004 = 0x7f080c65;
	public final static int interphoto_loading_00005 = 0x7f080c66;
	public final static int interphoto_loading_00006 = 0x7f080c67;
	public final static int interphoto_loading_00007 = 0x7f080c68;
	public final static int interphoto_loading_00008 = 0x7f080c69;
	public final static int interphoto_loading_00009 = 0x7f080c6a;
	public final static int interphoto_loading_00010 = 0x7f080c6b;
	public final static int interphoto_loading_00011 = 0x7f080c6c;
	public final static int interphoto_loading_00012 = 0x7f080c6d;
	public final static int interphoto_loading_00013 = 0x7f080c6e;
	public final static int interphoto_loading_00014 = 0x7f080c6f;
	public final static int interphoto_loading_00015 = 0x7f080c70;
	public final static int interphoto_loading_00016 = 0x7f080c71;
	public final static int interphoto_loading_00017 = 0x7f080c72;
	public final static int interphoto_loading_00018 = 0x7f080c73;
	public final static int interphoto_loading_00019 = 0x7f080c74;
	public final static int interphoto_loading_00020 = 0x7f080c75;
	public final static int interphoto_loading_00021 = 0x7f080c76;
	public final static int interphoto_loading_00022 = 0x7f080c77;
	public final static int interphoto_loading_00023 = 0x7f080c78;
	public final static int interphoto_loading_00024 = 0x7f080c79;
	public final static int interphoto_loading_00025 = 0x7f080c7a;
	public final static int interphoto_loading_00026 = 0x7f080c7b;
	public final static int interphoto_loading_00027 = 0x7f080c7c;
	public final static int interphoto_loading_00028 = 0x7f080c7d;
	public final static int interphoto_loading_00029 = 0x7f080c7e;
	public final static int interphoto_loading_00030 = 0x7f080c7f;
	public final static int interphoto_loading_00031 = 0x7f080c80;
	public final static int interphoto_loading_00032 = 0x7f080c81;
	public final static int interphoto_loading_00033 = 0x7f080c82;
	public final static int interphoto_loading_00034 = 0x7f080c83;
	public final static int interphoto_loading_00035 = 0x7f080c84;
	public final static int interphoto_loading_00036 = 0x7f080c85;
	public final static int interphoto_loading_00037 = 0x7f080c86;
	public final static int interphoto_loading_00038 = 0x7f080c87;
	public final static int interphoto_loading_00039 = 0x7f080c88;
	public final static int interphoto_loading_00040 = 0x7f080c89;
	public final static int interphoto_loading_00041 = 0x7f080c8a;
	public final static int interphoto_loading_00042 = 0x7f080c8b;
	public final static int interphoto_loading_00043 = 0x7f080c8c;
	public final static int interphoto_loading_00044 = 0x7f080c8d;
	public final static int interphoto_loading_anim;
	/**
	 * The _more_ frames have the same shape as the run above: 45 entries from 0x7f080c8f to
	 * 0x7f080cbb, followed by interphoto_loading_more_anim at 0x7f080cbc.
	 */
	public final static int interphoto_loading_more_00000 = 0x7f080c8f;
	public final static int interphoto_loading_more_00001 = 0x7f080c90;
	public final static int interphoto_loading_more_00002 = 0x7f080c91;
	public final static int interphoto_loading_more_00003 = 0x7f080c92;
	public final static int interphoto_loading_more_00004 = 0x7f080c93;
	public final static int interphoto_loading_more_00005 = 0x7f080c94;
	public final static int interphoto_loading_more_00006 = 0x7f080c95;
	public final static int interphoto_loading_more_00007 = 0x7f080c96;
	public final static int interphoto_loading_more_00008 = 0x7f080c97;
	public final static int interphoto_loading_more_00009 = 0x7f080c98;
	public final static int interphoto_loading_more_00010 = 0x7f080c99;
	public final static int interphoto_loading_more_00011 = 0x7f080c9a;
	public final static int interphoto_loading_more_00012 = 0x7f080c9b;
	public final static int interphoto_loading_more_00013 = 0x7f080c9c;
	public final static int interphoto_loading_more_00014 = 0x7f080c9d;
	public final static int interphoto_loading_more_00015 = 0x7f080c9e;
	public final static int interphoto_loading_more_00016 = 0x7f080c9f;
	public final static int interphoto_loading_more_00017 = 0x7f080ca0;
	public final static int interphoto_loading_more_00018 = 0x7f080ca1;
	public final static int interphoto_loading_more_00019 = 0x7f080ca2;
	public final static int interphoto_loading_more_00020 = 0x7f080ca3;
	public final static int interphoto_loading_more_00021 = 0x7f080ca4;
	public final static int interphoto_loading_more_00022 = 0x7f080ca5;
	public final static int interphoto_loading_more_00023 = 0x7f080ca6;
	public final static int interphoto_loading_more_00024 = 0x7f080ca7;
	public final static int interphoto_loading_more_00025 = 0x7f080ca8;
	public final static int interphoto_loading_more_00026 = 0x7f080ca9;
	public final static int interphoto_loading_more_00027 = 0x7f080caa;
	public final static int interphoto_loading_more_00028 = 0x7f080cab;
	public final static int interphoto_loading_more_00029 = 0x7f080cac;
	public final static int interphoto_loading_more_00030 = 0x7f080cad;
	public final static int interphoto_loading_more_00031 = 0x7f080cae;
	public final static int interphoto_loading_more_00032 = 0x7f080caf;
	public final static int interphoto_loading_more_00033 = 0x7f080cb0;
	public final static int interphoto_loading_more_00034 = 0x7f080cb1;
	public final static int interphoto_loading_more_00035 = 0x7f080cb2;
	public final static int interphoto_loading_more_00036 = 0x7f080cb3;
	public final static int interphoto_loading_more_00037 = 0x7f080cb4;
	public final static int interphoto_loading_more_00038 = 0x7f080cb5;
	public final static int interphoto_loading_more_00039 = 0x7f080cb6;
	public final static int interphoto_loading_more_00040 = 0x7f080cb7;
	public final static int interphoto_loading_more_00041 = 0x7f080cb8;
	public final static int interphoto_loading_more_00042 = 0x7f080cb9;
	public final static int interphoto_loading_more_00043 = 0x7f080cba;
	public final static int interphoto_loading_more_00044 = 0x7f080cbb;
	public final static int interphoto_loading_more_anim;
	public final static int interphoto_photo_icon;
	public final static int interphoto_tips_pupop_bg = 0x7f080cbe;
	public final static int interphoto_video_icon;
	public final static int intro_page_dot_gray;
	public final static int intro_page_dot_light;
	public final static int intro_pai_btn = 0x7f080cc2;
	public final static int intro_pic_five = 0x7f080cc3;
	public final static int intro_pic_four = 0x7f080cc4;
	public final static int intro_pic_one = 0x7f080cc5;
	public final static int intro_pic_three = 0x7f080cc6;
	public final static int intro_pic_two = 0x7f080cc7;
	public final static int intropage_registor_btn_click = 0x7f080cca;
	public final static int intropage_registor_btn_nomal = 0x7f080ccb;
	public final static int items_layout_bgk_selector;
	public final static int jane_card_app_info;
	public final static int jane_card_video_icon;
	public final static int jane_close_icon;
	public final static int jane_dowm_loading_white = 0x7f080cd0;
	public final static int jane_down_loading_red = 0x7f080cd1;
	public final static int jane_icon = 0x7f080cd2;
	public final static int jane_icon_hover = 0x7f080cd3;
	public final static int jane_loading = 0x7f080cd4;
	public final static int jane_share_icon;
	/**
	 * jane_up_load_01 to _27 run 0x7f080cd6 to 0x7f080cf0 (0xcd6 + 26 = 0xcf0).
	 * jane_up_loading_anim follows at 0x7f080cf1. The beauty_up_load_normal_, pmix_loading_ and
	 * poco_up_load_ runs have the same shape: 27 frames, then the _anim entry.
	 */
	public final static int jane_up_load_01 = 0x7f080cd6;
	public final static int jane_up_load_02 = 0x7f080cd7;
	public final static int jane_up_load_03 = 0x7f080cd8;
	public final static int jane_up_load_04 = 0x7f080cd9;
	public final static int jane_up_load_05 = 0x7f080cda;
	public final static int jane_up_load_06 = 0x7f080cdb;
	public final static int jane_up_load_07 = 0x7f080cdc;
	public final static int jane_up_load_08 = 0x7f080cdd;
	public final static int jane_up_load_09 = 0x7f080cde;
	public final static int jane_up_load_10 = 0x7f080cdf;
	public final static int jane_up_load_11 = 0x7f080ce0;
	public final static int jane_up_load_12 = 0x7f080ce1;
	public final static int jane_up_load_13 = 0x7f080ce2;
	public final static int jane_up_load_14 = 0x7f080ce3;
	public final static int jane_up_load_15 = 0x7f080ce4;
	public final static int jane_up_load_16 = 0x7f080ce5;
	public final static int jane_up_load_17 = 0x7f080ce6;
	public final static int jane_up_load_18 = 0x7f080ce7;
	public final static int jane_up_load_19 = 0x7f080ce8;
	public final static int jane_up_load_20 = 0x7f080ce9;
	public final static int jane_up_load_21 = 0x7f080cea;
	public final static int jane_up_load_22 = 0x7f080ceb;
	public final static int jane_up_load_23 = 0x7f080cec;
	public final static int jane_up_load_24 = 0x7f080ced;
	public final static int jane_up_load_25 = 0x7f080cee;
	public final static int jane_up_load_26 = 0x7f080cef;
	public final static int jane_up_load_27 = 0x7f080cf0;
	public final static int jane_up_loading_anim;
	public final static int jion_circle_chat_guide = 0x7f080cf2;
	/**
	 * jj_01 to jj_16 are blank finals with IDs 0x7f080cf3 to 0x7f080d02. Their two-digit numbers
	 * start at 01, unlike the three-digit numbers from 101 in cat_ or fd_. Code keyed by number
	 * must know which scheme each prefix uses.
	 */
	public final static int jj_01;
	public final static int jj_02;
	public final static int jj_03;
	public final static int jj_04;
	public final static int jj_05;
	public final static int jj_06;
	public final static int jj_07;
	public final static int jj_08;
	public final static int jj_09;
	public final static int jj_10;
	public final static int jj_11;
	public final static int jj_12;
	public final static int jj_13;
	public final static int jj_14;
	public final static int jj_15;
	public final static int jj_16;
	public final static int join_activity = 0x7f080d03;
	public final static int join_activity_hover = 0x7f080d04;
	public final static int left_bottom = 0x7f080d05;
	public final static int left_bottom_corner = 0x7f080d06;
	public final static int left_top = 0x7f080d07;
	public final static int left_top_corner = 0x7f080d08;
	public final static int level_bgk = 0x7f080d09;
	public final static int like = 0x7f080d0f;
	public final static int like_big_icon;
	public final static int like_bubble_ic = 0x7f080d11;
	public final static int like_clik = 0x7f080d12;
	public final static int like_count_shadow = 0x7f080d13;
	public final static int like_dark_icon_mini = 0x7f080d14;
	public final static int like_dark_icon_mini_hover = 0x7f080d15;
	public final static int like_icon = 0x7f080d16;
	public final static int line;
	public final static int line_button;
	public final static int list_items_selecter;
	public final static int loading = 0x7f080d53;
	public final static int loading_white_bgk;
	/**
	 * loadingmore01 to loadingmore27 have no separator before the number and run from 0x7f080d55
	 * to 0x7f080d6f (0xd55 + 26 = 0xd6f).
	 */
	public final static int loadingmore01 = 0x7f080d55;
	public final static int loadingmore02 = 0x7f080d56;
	public final static int loadingmore03 = 0x7f080d57;
	public final static int loadingmore04 = 0x7f080d58;
	public final static int loadingmore05 = 0x7f080d59;
	public final static int loadingmore06 = 0x7f080d5a;
	public final static int loadingmore07 = 0x7f080d5b;
	public final static int loadingmore08 = 0x7f080d5c;
	public final static int loadingmore09 = 0x7f080d5d;
	public final static int loadingmore10 = 0x7f080d5e;
	public final static int loadingmore11 = 0x7f080d5f;
	public final static int loadingmore12 = 0x7f080d60;
	public final static int loadingmore13 = 0x7f080d61;
	public final static int loadingmore14 = 0x7f080d62;
	public final static int loadingmore15 = 0x7f080d63;
	public final static int loadingmore16 = 0x7f080d64;
	public final static int loadingmore17 = 0x7f080d65;
	public final static int loadingmore18 = 0x7f080d66;
	public final static int loadingmore19 = 0x7f080d67;
	public final static int loadingmore20 = 0x7f080d68;
	public final static int loadingmore21 = 0x7f080d69;
	public final static int loadingmore22 = 0x7f080d6a;
	public final static int loadingmore23 = 0x7f080d6b;
	public final static int loadingmore24 = 0x7f080d6c;
	public final static int loadingmore25 = 0x7f080d6d;
	public final static int loadingmore26 = 0x7f080d6e;
	public final static int loadingmore27 = 0x7f080d6f;
	public final static int local_icon = 0x7f080d70;
	public final static int location_addtopic = 0x7f080d72;
	public final static int location_addtopic_hover = 0x7f080d73;
	public final static int location_addtopic_icon = 0x7f080d74;
	public final static int login_has_shwoed_pass = 0x7f080d77;
	public final static int login_password_icon = 0x7f080d78;
	public final static int login_phone_icon = 0x7f080d79;
	public final static int login_qq = 0x7f080d7a;
	public final static int login_qq_hover = 0x7f080d7b;
	public final static int login_shwo_pass_icon = 0x7f080d7c;
	public final static int login_weibo = 0x7f080d7f;
	public final static int login_weibo_hover = 0x7f080d80;
	/**
	 * lt_ fields come in pairs, each number followed by its _s twin one ID above. lt_001 is
	 * 0x7f080d82 and lt_001_s is 0x7f080d83, up to lt_020 at 0x7f080da8 and lt_020_s at 0x7f080da9
	 * (0xd82 + 2 × 19 = 0xda8). All forty are blank finals.
	 */
	public final static int lt_001;
	public final static int lt_001_s;
	public final static int lt_002;
	public final static int lt_002_s;
	public final static int lt_003;
	public final static int lt_003_s;
	public final static int lt_004;
	public final static int lt_004_s;
	public final static int lt_005;
	public final static int lt_005_s;
	public final static int lt_006;
	public final static int lt_006_s;
	public final static int lt_007;
	public final static int lt_007_s;
	public final static int lt_008;
	public final static int lt_008_s;
	public final static int lt_009;
	public final static int lt_009_s;
	public final static int lt_010;
	public final static int lt_010_s;
	public final static int lt_011;
	public final static int lt_011_s;
	public final static int lt_012;
	public final static int lt_012_s;
	public final static int lt_013;
	public final static int lt_013_s;
	public final static int lt_014;
	public final static int lt_014_s;
	public final static int lt_015;
	public final static int lt_015_s;
	public final static int lt_016;
	public final static int lt_016_s;
	public final static int lt_017;
	public final static int lt_017_s;
	public final static int lt_018;
	public final static int lt_018_s;
	public final static int lt_019;
	public final static int lt_019_s;
	public final static int lt_020;
	public final static int lt_020_s;
	public final static int main_choose_shade;
	public final static int main_popmenu_groupby_bg;
	public final static int main_preview_selected_icon;
	public final static int main_preview_unselected_icon;
	public final static int main_sel_all_hover;
	public final static int main_sel_all_normal;
	/**
	 * The main_welcome_logo_r suffixes sort as strings, not as numbers. r3 (0x7f080db7) comes
	 * after r20 (0x7f080db6) and before r31 (0x7f080db8). The IDs also skip one value between r33
	 * (0x7f080db9) and r34 (0x7f080dbb).
	 */
	public final static int main_welcome_logo = 0x7f080db1;
	public final static int main_welcome_logo_r10 = 0x7f080db2;
	public final static int main_welcome_logo_r12 = 0x7f080db3;
	public final static int main_welcome_logo_r18 = 0x7f080db4;
	public final static int main_welcome_logo_r19 = 0x7f080db5;
	public final static int main_welcome_logo_r20 = 0x7f080db6;
	public final static int main_welcome_logo_r3 = 0x7f080db7;
	public final static int main_welcome_logo_r31 = 0x7f080db8;
	public final static int main_welcome_logo_r33 = 0x7f080db9;
	public final static int main_welcome_logo_r34 = 0x7f080dbb;
	public final static int main_welcome_logo_r35 = 0x7f080dbc;
	public final static int main_welcome_logo_r39 = 0x7f080dbd;
	public final static int main_welcome_logo_r40 = 0x7f080dbe;
	public final static int manage_tag_icon = 0x7f080e38;
	public final static int manage_tag_icon_click = 0x7f080e39;
	public final static int manager_member_comfirm = 0x7f080e3a;
	public final static int manager_member_comfirm_hover = 0x7f080e3b;
	public final static int market_select_line = 0x7f080e3c;
	public final static int market_upload_icon = 0x7f080e3d;
	public final static int market_upload_icon_hover = 0x7f080e3e;
	public final static int master_round_icon;
	public final static int master_square_icon = 0x7f080e40;
	public final static int match_check_btn = 0x7f080e41;
	public final static int match_icon = 0x7f080e42;
	public final static int match_like_topbar_bgk = 0x7f080e43;
	public final static int match_list_icon = 0x7f080e44;
	public final static int match_list_icon_hover = 0x7f080e45;
	public final static int match_list_news_icon = 0x7f080e46;
	public final static int match_loading = 0x7f080e47;
	public final static int match_uncheck_btn = 0x7f080e48;
	public final static int meet_banner_dot_check;
	public final static int meet_banner_dot_uncheck;
	public final static int meet_btn_shadow = 0x7f080e4c;
	public final static int meet_close_icon = 0x7f080e4d;
	public final static int meet_close_icon_hover = 0x7f080e4e;
	public final static int meet_down_blue_icon = 0x7f080e4f;
	public final static int meet_down_blue_icon_hover = 0x7f080e50;
	public final static int meet_down_white_icon = 0x7f080e51;
	public final static int meet_down_white_icon_hover = 0x7f080e52;
	public final static int meet_publish_entry_selector;
	public final static int meet_title_icon = 0x7f080e54;
	public final static int meetpage_more_right = 0x7f080e55;
	public final static int meetpage_title_new_icon = 0x7f080e56;
	public final static int member_icon = 0x7f080e57;
	public final static int member_manage_more = 0x7f080e58;
	public final static int member_manage_more_hover = 0x7f080e59;
	public final static int member_num_icon = 0x7f080e5a;
	public final static int merge_information_birthday_icon = 0x7f080e5b;
	public final static int merge_information_camera_icon = 0x7f080e5c;
	public final static int merge_information_loc_icon = 0x7f080e5d;
	public final static int merge_information_man_def_icon = 0x7f080e5e;
	public final static int merge_information_man_sel_icon = 0x7f080e5f;
	public final static int merge_information_name_icon = 0x7f080e60;
	public final static int merge_information_right_icon = 0x7f080e61;
	public final static int merge_information_tips_icon = 0x7f080e62;
	public final static int merge_information_women_def_icon = 0x7f080e63;
	public final static int merge_information_women_sel_icon = 0x7f080e64;
	public final static int merge_ok_bg_normal = 0x7f080e65;
	public final static int merge_user_or_icon = 0x7f080e66;
	public final static int merge_user_selected_bg = 0x7f080e67;
	public final static int merge_user_wait_select_icon = 0x7f080e68;
	public final static int micphone = 0x7f080ebd;
	public final static int mine_arrow_down = 0x7f080ebe;
	public final static int mine_article_icon;
	public final static int mine_article_icon2;
	public final static int mine_broswer = 0x7f080ec1;
	public final static int mine_chat_icon = 0x7f080ec2;
	public final static int mine_diary_icon = 0x7f080ec3;
	public final static int mine_diary_icon2 = 0x7f080ec4;
	public final static int mine_edit_back_icon;
	public final static int mine_edit_signature = 0x7f080ec6;
	public final static int mine_follow_add_icon = 0x7f080ec7;
	public final static int mine_follow_solid_bg;
	public final static int mine_follow_stroke_bg;
	public final static int mine_grid_video_icon = 0x7f080eca;
	public final static int mine_like_select;
	public final static int mine_like_unselect;
	public final static int mine_not_buy_vip_yet = 0x7f080ecd;
	public final static int mine_post_select;
	public final static int mine_post_unselect;
	public final static int mine_share_icon = 0x7f080ed0;
	public final static int more_app_normal = 0x7f080ed3;
	public final static int mtrl_snackbar_background = 0x7f080ef0;
	public final static int mtrl_tabs_default_indicator = 0x7f080ef1;
	public final static int my_ccb_already_credit_bg = 0x7f080ef5;
	public final static int my_ccb_credit_icon_normal = 0x7f080ef6;
	public final static int my_ccb_credit_icon_press = 0x7f080ef7;
	public final static int my_ccb_level_crebit_btn_bg_normal = 0x7f080ef8;
	public final static int my_ccb_level_crebit_btn_bg_press = 0x7f080ef9;
	public final static int my_ccbi_icon = 0x7f080efa;
	public final static int my_circle_member = 0x7f080efb;
	public final static int my_circle_post = 0x7f080efc;
	public final static int mypage_about_icon = 0x7f080efd;
	public final static int mypage_about_logo = 0x7f080efe;
	public final static int mypage_cc_level_icon = 0x7f080eff;
	public final static int mypage_circle_icon = 0x7f080f00;
	public final static int mypage_collection_icon = 0x7f080f01;
	public final static int mypage_edit_avatar_bg = 0x7f080f02;
	public final static int mypage_edit_btn_normal = 0x7f080f03;
	public final static int mypage_edit_btn_press = 0x7f080f04;
	public final static int mypage_edit_guide = 0x7f080f05;
	public final static int mypage_edit_select_icon;
	public final static int mypage_edit_upload_avatar_normal = 0x7f080f07;
	public final static int mypage_edit_upload_camera_bg = 0x7f080f08;
	public final static int mypage_edit_upload_image_normal = 0x7f080f09;
	public final static int mypage_edit_upload_image_press = 0x7f080f0a;
	public final static int mypage_edit_upload_image_selector;
	public final static int mypage_encourage_icon = 0x7f080f0c;
	public final static int mypage_right_icon = 0x7f080f0d;
	public final static int mypage_setting_icon = 0x7f080f0e;
	public final static int mypage_speech_icon = 0x7f080f0f;
	public final static int mypage_vertival_line = 0x7f080f10;
	public final static int mytag_default = 0x7f080f11;
	public final static int navigation_empty_icon = 0x7f080f12;
	/**
	 * nd_101 to nd_116 are blank finals with consecutive IDs 0x7f080f13 to 0x7f080f22.
	 */
	public final static int nd_101;
	public final static int nd_102;
	public final static int nd_103;
	public final static int nd_104;
	public final static int nd_105;
	public final static int nd_106;
	public final static int nd_107;
	public final static int nd_108;
	public final static int nd_109;
	public final static int nd_110;
	public final static int nd_111;
	public final static int nd_112;
	public final static int nd_113;
	public final static int nd_114;
	public final static int nd_115;
	public final static int nd_116;
	public final static int near_icon = 0x7f080f23;
	public final static int near_icon_hover = 0x7f080f24;
	public final static int near_tag_bgk = 0x7f080f25;
	public final static int near_top_more = 0x7f080f26;
	public final static int near_top_more_click = 0x7f080f27;
	public final static int next_bgk_disable = 0x7f080f42;
	public final static int next_bgk_enable = 0x7f080f43;
	public final static int nickname_ellipse_cover = 0x7f080f44;
	public final static int nickname_icon = 0x7f080f45;
	public final static int notic_bubble_bg = 0x7f080f47;
	public final static int notice_user_img_bg;
	public final static int notification_action_background = 0x7f080f49;
	public final static int notification_bg = 0x7f080f4a;
	public final static int notification_bg_low = 0x7f080f4b;
	public final static int notification_bg_low_normal = 0x7f080f4c;
	public final static int notification_bg_low_pressed = 0x7f080f4d;
	public final static int notification_bg_normal = 0x7f080f4e;
	public final static int notification_bg_normal_pressed = 0x7f080f4f;
	public final static int notification_icon_background = 0x7f080f50;
	public final static int notification_red_spot;
	public final static int notification_template_icon_bg = 0x7f080f52;
	public final static int notification_template_icon_low_bg = 0x7f080f53;
	public final static int notification_tile_bg = 0x7f080f54;
	public final static int notify_ic_statebar = 0x7f080f55;
	public final static int notify_panel_notification_icon_bg = 0x7f080f56;
	public final static int opus_active_articles_count = 0x7f080f6b;
	public final static int opus_active_icon;
	public final static int opus_active_zan_count = 0x7f080f6d;
	public final static int opus_clip_cancel_btn_selector;
	public final static int opus_clip_cancel_click = 0x7f080f6f;
	public final static int opus_clip_cancel_normal = 0x7f080f70;
	public final static int opus_clip_model_big_click = 0x7f080f71;
	public final static int opus_clip_model_big_normal = 0x7f080f72;
	public final static int opus_clip_model_big_selector;
	public final static int opus_clip_model_reduce_click = 0x7f080f74;
	public final static int opus_clip_model_reduce_normal = 0x7f080f75;
	public final static int opus_clip_model_reduce_selector;
	public final static int opus_clip_sure_btn_selector;
	public final static int opus_clip_sure_clik = 0x7f080f78;
	public final static int opus_clip_sure_normal = 0x7f080f79;
	public final static int opus_cmt_icon = 0x7f080f7a;
	public final static int opus_cmt_icon_hover = 0x7f080f7b;
	public final static int opus_cmtlist_selector;
	public final static int opus_comment_barrage_selected_bg = 0x7f080f7d;
	public final static int opus_comment_barrage_selected_bg_ny = 0x7f080f7e;
	public final static int opus_comment_edittext_cursor = 0x7f080f7f;
	public final static int opus_details_dot_check;
	public final static int opus_details_dot_uncheck;
	public final static int opus_follow_bg = 0x7f080f82;
	public final static int opus_friendlist_pulish_icon_normal = 0x7f080f83;
	public final static int opus_friendlist_pulish_icon_press = 0x7f080f84;
	public final static int opus_iamge_corner_icon = 0x7f080f85;
	public final static int opus_like_animation_icon;
	public final static int opus_list_avatar_bg = 0x7f080f87;
	public final static int opus_location_bg = 0x7f080f88;
	public final static int opus_location_bgk;
	public final static int opus_location_icon = 0x7f080f8a;
	public final static int opus_location_icon_new;
	public final static int opus_longimg_icon = 0x7f080f8c;
	public final static int opus_more = 0x7f080f8d;
	public final static int opus_more_hover = 0x7f080f8e;
	public final static int opus_muti_img_corner_icon = 0x7f080f8f;
	public final static int opus_my_grid_gif_icon = 0x7f080f90;
	public final static int opus_my_grid_lock_icon = 0x7f080f91;
	public final static int opus_my_grid_muilt_image_icon = 0x7f080f92;
	public final static int opus_mysecret_icon;
	public final static int opus_post_read_icon = 0x7f080f94;
	public final static int opus_post_tag_select = 0x7f080f95;
	public final static int opus_pulish_bg_normal = 0x7f080f96;
	public final static int opus_pulish_bg_press = 0x7f080f97;
	public final static int opus_sawtooth_icon = 0x7f080f98;
	public final static int opus_share_icon = 0x7f080f99;
	public final static int opus_share_icon_hover = 0x7f080f9a;
	public final static int opus_share_icon_selector;
	public final static int opus_softtext = 0x7f080f9c;
	public final static int opus_template_bg_normal = 0x7f080f9d;
	public final static int opus_template_bg_pressed = 0x7f080f9e;
	public final static int opus_template_icon_normal;
	public final static int opus_template_icon_pressed = 0x7f080fa0;
	public final static int opus_topic_btn_bg = 0x7f080fa1;
	public final static int opus_topic_camera = 0x7f080fa2;
	public final static int opus_topic_camera_hover = 0x7f080fa3;
	public final static int opus_topic_camera_icon = 0x7f080fa4;
	public final static int opus_topic_new_horizontal_icon = 0x7f080fa5;
	public final static int opus_topic_new_icon_bg = 0x7f080fa6;
	public final static int opus_topic_new_vertical_bg = 0x7f080fa7;
	public final static int opus_topic_new_vertical_icon = 0x7f080fa8;
	public final static int opus_topic_page_join_camera_icon = 0x7f080fa9;
	public final static int opus_topic_pulish_bg = 0x7f080faa;
	public final static int opus_topic_pulish_bg_hover = 0x7f080fab;
	public final static int opus_topic_pulish_camera_icon_selector = 0x7f080fac;
	public final static int opus_topic_pulish_selector = 0x7f080fad;
	public final static int opus_uptodate_img_icon = 0x7f080fae;
	public final static int opus_uptodate_post_icon = 0x7f080faf;
	public final static int opus_video_icon;
	public final static int opus_vip_icon;
	public final static int opus_zan_anim;
	public final static int opus_zan_dark;
	public final static int opus_zan_dark_hover = 0x7f080fb4;
	public final static int opus_zan_dark_selector;
	public final static int opus_zan_icon = 0x7f080fb6;
	public final static int pagecode_check = 0x7f080fb8;
	public final static int pagecode_uncheck = 0x7f080fb9;
	public final static int phone_down_icon = 0x7f080fcb;
	public final static int phone_down_icon_hover = 0x7f080fcc;
	public final static int photo_down_icon = 0x7f080fcd;
	public final static int photo_pick_sel_bar_bg;
	public final static int photo_pick_sel_bg;
	public final static int photo_picker_page_all_folder_choose_hover;
	public final static int photo_picker_page_all_folder_choose_normal;
	public final static int photo_picker_page_all_folder_hover;
	public final static int photo_picker_page_all_folder_normal;
	public final static int photo_picker_page_default_folder_choose_hover;
	public final static int photo_picker_page_default_folder_choose_normal;
	public final static int photo_picker_page_default_folder_hover;
	public final static int photo_picker_page_default_folder_normal;
	public final static int photo_picker_page_preview_hover;
	public final static int photo_picker_page_preview_normal;
	public final static int photo_picker_page_topbar;
	public final static int photo_picker_shadow;
	public final static int photo_title_btn_txt_selector = 0x7f080fdc;
	public final static int photo_up_icon;
	public final static int photofactory_res_box_page_num_out = 0x7f080ff5;
	public final static int photofactory_res_box_page_num_over = 0x7f080ff6;
	public final static int photos_icon = 0x7f080ff9;
	public final static int photos_icon_hover = 0x7f080ffa;
	public final static int pic = 0x7f080ffb;
	public final static int pic_checked;
	public final static int pic_click = 0x7f080ffd;
	public final static int pick_photo_back_btn;
	public final static int play_video_bar = 0x7f081005;
	/**
	 * pmix_loading_01 to _27 run 0x7f081008 to 0x7f081022, and pmix_loading_anim follows at
	 * 0x7f081023.
	 */
	public final static int pmix_loading_01 = 0x7f081008;
	public final static int pmix_loading_02 = 0x7f081009;
	public final static int pmix_loading_03 = 0x7f08100a;
	public final static int pmix_loading_04 = 0x7f08100b;
	public final static int pmix_loading_05 = 0x7f08100c;
	public final static int pmix_loading_06 = 0x7f08100d;
	public final static int pmix_loading_07 = 0x7f08100e;
	public final static int pmix_loading_08 = 0x7f08100f;
	public final static int pmix_loading_09 = 0x7f081010;
	public final static int pmix_loading_10 = 0x7f081011;
	public final static int pmix_loading_11 = 0x7f081012;
	public final static int pmix_loading_12 = 0x7f081013;
	public final static int pmix_loading_13 = 0x7f081014;
	public final static int pmix_loading_14 = 0x7f081015;
	public final static int pmix_loading_15 = 0x7f081016;
	public final static int pmix_loading_16 = 0x7f081017;
	public final static int pmix_loading_17 = 0x7f081018;
	public final static int pmix_loading_18 = 0x7f081019;
	public final static int pmix_loading_19 = 0x7f08101a;
	public final static int pmix_loading_20 = 0x7f08101b;
	public final static int pmix_loading_21 = 0x7f08101c;
	public final static int pmix_loading_22 = 0x7f08101d;
	public final static int pmix_loading_23 = 0x7f08101e;
	public final static int pmix_loading_24 = 0x7f08101f;
	public final static int pmix_loading_25 = 0x7f081020;
	public final static int pmix_loading_26 = 0x7f081021;
	public final static int pmix_loading_27 = 0x7f081022;
	public final static int pmix_loading_anim;
	/**
	 * poco_up_load_01 to _27 run 0x7f081024 to 0x7f08103e (0x1024 + 26 = 0x103e).
	 */
	public final static int poco_up_load_01 = 0x7f081024;
	public final static int poco_up_load_02 = 0x7f081025;
	public final static int poco_up_load_03 = 0x7f081026;
	public final static int poco_up_load_04 = 0x7f081027;
	public final static int poco_up_load_05 = 0x7f081028;
	public final static int poco_up_load_06 = 0x7f081029;
	public final static int poco_up_load_07 = 0x7f08102a;
	public final static int poco_up_load_08 = 0x7f08102b;
	public final static int poco_up_load_09 = 0x7f08102c;
	public final static int poco_up_load_10 = 0x7f08102d;
	public final static int poco_up_load_11 = 0x7f08102e;
	public final static int poco_up_load_12 = 0x7f08102f;
	public final static int poco_up_load_13 = 0x7f081030;
	public final static int poco_up_load_14 = 0x7f081031;
	public final static int poco_up_load_15 = 0x7f081032;
	public final static int poco_up_load_16 = 0x7f081033;
	public final static int poco_up_load_17 = 0x7f081034;
	public final static int poco_up_load_18 = 0x7f081035;
	public final static int poco_up_load_19 = 0x7f081036;
	public final static int poco_up_load_20 = 0x7f081037;
	public final static int poco_up_load_21 = 0x7f081038;
	public final static int poco_up_load_22 = 0x7f081039;
	public final static int poco_up_load_23 = 0x7f08103a;
	public final static int poco_up_load_24 = 0x7f08103b;
	public final static int poco_up_load_25 = 0x7f08103c;
	public final static int poco_up_load_26 = 0x7f08103d;
	public final static int poco_up_load_27 = 0x7f08103e;
	/**
	 * The white frames run 0x7f08103f to 0x7f081059, so white frame n is 27 above plain frame n
	 * (0x1024 + 27 = 0x103f). This holds for the current values only.
	 */
	public final static int poco_up_load_white_01 = 0x7f08103f;
	public final static int poco_up_load_white_02 = 0x7f081040;
	public final static int poco_up_load_white_03 = 0x7f081041;
	public final static int poco_up_load_white_04 = 0x7f081042;
	public final static int poco_up_load_white_05 = 0x7f081043;
	public final static int poco_up_load_white_06 = 0x7f081044;
	public final static int poco_up_load_white_07 = 0x7f081045;
	public final static int poco_up_load_white_08 = 0x7f081046;
	public final static int poco_up_load_white_09 = 0x7f081047;
	public final static int poco_up_load_white_10 = 0x7f081048;
	public final static int poco_up_load_white_11 = 0x7f081049;
	public final static int poco_up_load_white_12 = 0x7f08104a;
	public final static int poco_up_load_white_13 = 0x7f08104b;
	public final static int poco_up_load_white_14 = 0x7f08104c;
	public final static int poco_up_load_white_15 = 0x7f08104d;
	public final static int poco_up_load_white_16 = 0x7f08104e;
	public final static int poco_up_load_white_17 = 0x7f08104f;
	public final static int poco_up_load_white_18 = 0x7f081050;
	public final static int poco_up_load_white_19 = 0x7f081051;
	public final static int poco_up_load_white_20 = 0x7f081052;
	public final static int poco_up_load_white_21 = 0x7f081053;
	public final static int poco_up_load_white_22 = 0x7f081054;
	public final static int poco_up_load_white_23 = 0x7f081055;
	public final static int poco_up_load_white_24 = 0x7f081056;
	public final static int poco_up_load_white_25 = 0x7f081057;
	public final static int poco_up_load_white_26 = 0x7f081058;
	public final static int poco_up_load_white_27 = 0x7f081059;
	/**
	 * poco_up_loading_anim (0x7f08105a) and poco_up_loading_anim_white (0x7f08105b) both come
	 * after all 54 frames, because "load_" sorts before "loadi".
	 */
	public final static int poco_up_loading_anim;
	public final static int poco_up_loading_anim_white;
	public final static int popup_bg = 0x7f08105e;
	public final static int popupwindow_bg = 0x7f08105f;
	public final static int post_opus_btn_normal = 0x7f081060;
	public final static int post_opus_btn_over = 0x7f081061;
	public final static int post_opus_page_add_image = 0x7f081062;
	public final static int post_page_reply_post_btn_hover = 0x7f081063;
	public final static int post_page_reply_post_btn_nromal = 0x7f081064;
	public final static int preview_bar_bgk = 0x7f081065;
	public final static int preview_btn_txt_selector = 0x7f081066;
	public final static int preview_checked_icon;
	public final static int preview_video_icon;
	/**
	 * progressbar_anim_dark (0x7f081069) comes before its frames _01 to _10 (0x7f08106a to
	 * 0x7f081073). The _up_load series run the other way round. Here the plain name is a prefix of
	 * the frame names, and a prefix sorts first.
	 */
	public final static int progressbar_anim_dark;
	public final static int progressbar_anim_dark_01 = 0x7f08106a;
	public final static int progressbar_anim_dark_02 = 0x7f08106b;
	public final static int progressbar_anim_dark_03 = 0x7f08106c;
	public final static int progressbar_anim_dark_04 = 0x7f08106d;
	public final static int progressbar_anim_dark_05 = 0x7f08106e;
	public final static int progressbar_anim_dark_06 = 0x7f08106f;
	public final static int progressbar_anim_dark_07 = 0x7f081070;
	public final static int progressbar_anim_dark_08 = 0x7f081071;
	public final static int progressbar_anim_dark_09 = 0x7f081072;
	public final static int progressbar_anim_dark_10 = 0x7f081073;
	public final static int publish_button_add_icon;
	public final static int publish_continue_btn;
	public final static int publish_entry_beauty_big_selector = 0x7f08107b;
	public final static int publish_entry_beauty_selector = 0x7f08107c;
	public final static int publish_entry_camera_selector;
	public final static int publish_entry_close_icon;
	public final static int publish_entry_close_selector = 0x7f08107f;
	public final static int publish_entry_complex_icon;
	public final static int publish_entry_icon;
	public final static int publish_entry_icon_hover;
	public final static int publish_entry_interphoto_selector = 0x7f081083;
	public final static int publish_entry_jane_icon = 0x7f081084;
	public final static int publish_entry_jane_icon_hover = 0x7f081085;
	public final static int publish_entry_jane_puzzle_selector;
	public final static int publish_entry_jane_selector;
	public final static int publish_entry_photos_selector = 0x7f081088;
	public final static int publish_entry_video_icon = 0x7f081089;
	public final static int publish_entry_video_icon_hover = 0x7f08108a;
	public final static int publish_guide_icon = 0x7f08108b;
	public final static int publish_opus_clip_bottombtn_img_selector;
	public final static int publish_opus_clip_btn = 0x7f08108d;
	public final static int publish_opus_clip_btn_hover;
	public final static int publish_topic_delete_icon = 0x7f08108f;
	public final static int publish_topic_delete_icon_hover = 0x7f081090;
	public final static int publish_topic_delete_seletor = 0x7f081091;
	public final static int pulish_active_check = 0x7f081092;
	public final static int pulish_addtopic_guide = 0x7f081093;
	public final static int pulish_arrow_right = 0x7f081094;
	public final static int pulish_location_bg = 0x7f081095;
	public final static int pulish_location_checked;
	public final static int pulish_location_delete_normal = 0x7f081097;
	public final static int pulish_location_delete_press = 0x7f081098;
	public final static int pulish_location_icon = 0x7f081099;
	public final static int pulish_location_uncheck;
	public final static int pulish_topic_checked;
	public final static int pulish_topic_uncheck;
	/**
	 * pz_001 to pz_016 are blank finals with consecutive IDs 0x7f0810a1 to 0x7f0810b0, using
	 * three-digit numbers that start at 001.
	 */
	public final static int pz_001;
	public final static int pz_002;
	public final static int pz_003;
	public final static int pz_004;
	public final static int pz_005;
	public final static int pz_006;
	public final static int pz_007;
	public final static int pz_008;
	public final static int pz_009;
	public final static int pz_010;
	public final static int pz_011;
	public final static int pz_012;
	public final static int pz_013;
	public final static int pz_014;
	public final static int pz_015;
	public final static int pz_016;
	/**
	 * qp_ has twelve fields: qp_000, qp_001, and qp_003 to qp_012. No field is named qp_002, yet
	 * the IDs are consecutive from 0x7f0810b1 to 0x7f0810bc. qp_003 is therefore 0x7f0810b3, one
	 * above qp_001, so the number in a name cannot be turned into an offset.
	 */
	public final static int qp_000;
	public final static int qp_001;
	public final static int qp_003;
	public final static int qp_004;
	public final static int qp_005;
	public final static int qp_006;
	public final static int qp_007;
	public final static int qp_008;
	public final static int qp_009;
	public final static int qp_010;
	public final static int qp_011;
	public final static int qp_012;
	public final static int qq_icon = 0x7f0810bd;
	public final static int qq_icon_clik = 0x7f0810be;
	public final static int qq_img_selector = 0x7f0810bf;
	/**
	 * qr_01 to qr_16 are blank finals with two-digit numbers and consecutive IDs 0x7f0810c0 to
	 * 0x7f0810cf.
	 */
	public final static int qr_01;
	public final static int qr_02;
	public final static int qr_03;
	public final static int qr_04;
	public final static int qr_05;
	public final static int qr_06;
	public final static int qr_07;
	public final static int qr_08;
	public final static int qr_09;
	public final static int qr_10;
	public final static int qr_11;
	public final static int qr_12;
	public final static int qr_13;
	public final static int qr_14;
	public final static int qr_15;
	public final static int qr_16;
	/**
	 * qt_001 to qt_016 are blank finals with consecutive IDs 0x7f0810d0 to 0x7f0810df.
	 */
	public final static int qt_001;
	public final static int qt_002;
	public final static int qt_003;
	public final static int qt_004;
	public final static int qt_005;
	public final static int qt_006;
	public final static int qt_007;
	public final static int qt_008;
	public final static int qt_009;
	public final static int qt_010;
	public final static int qt_011;
	public final static int qt_012;
	public final static int qt_013;
	public final static int qt_014;
	public final static int qt_015;
	public final static int qt_016;
	/**
	 * rb_101 to rb_116 are blank finals with consecutive IDs 0x7f0810e0 to 0x7f0810ef.
	 */
	public final static int rb_101;
	public final static int rb_102;
	public final static int rb_103;
	public final static int rb_104;
	public final static int rb_105;
	public final static int rb_106;
	public final static int rb_107;
	public final static int rb_108;
	public final static int rb_109;
	public final static int rb_110;
	public final static int rb_111;
	public final static int rb_112;
	public final static int rb_113;
	public final static int rb_114;
	public final static int rb_115;
	public final static int rb_116;
	public final static int read_detail_icon = 0x7f0810f0;
	public final static int read_detail_icon_hover = 0x7f0810f1;
	public final static int red_delete_btn_bgk_click = 0x7f0810fc;
	public final static int red_delete_btn_bgk_unclick = 0x7f0810fd;
	public final static int refresh_arrow_down = 0x7f0810fe;
	public final static int refresh_arrow_up = 0x7f0810ff;
	public final static int refreshing_gray = 0x7f081103;
	public final static int refreshing_white = 0x7f081104;
	public final static int register_avatar = 0x7f081105;
	public final static int register_avatar_hover = 0x7f081106;
	public final static int register_load_icon = 0x7f081107;
	public final static int register_man_check_bgk = 0x7f081108;
	public final static int register_man_icon = 0x7f081109;
	public final static int register_page_choose_tag_arrow_left = 0x7f08110a;
	public final static int register_page_choose_tag_arrow_right = 0x7f08110b;
	public final static int register_page_choose_tag_selected = 0x7f08110c;
	public final static int register_sex_default_bgk = 0x7f08110d;
	public final static int register_tag = 0x7f08110e;
	public final static int register_tag_hover = 0x7f08110f;
	public final static int register_tag_iam_check = 0x7f081110;
	public final static int register_tag_like_check = 0x7f081111;
	public final static int register_tag_tag_bgk = 0x7f081112;
	public final static int register_woman_check_bgk = 0x7f081113;
	public final static int register_woman_icon = 0x7f081114;
	public final static int remove_blacklist_selector = 0x7f081116;
	/**
	 * ren_ has two blocks of sixteen, 101 to 116 (0x7f081117 to 0x7f081126) and 201 to 216
	 * (0x7f081127 to 0x7f081136). That makes 32 consecutive IDs, with ren_201 directly after
	 * ren_116.
	 */
	public final static int ren_101;
	public final static int ren_102;
	public final static int ren_103;
	public final static int ren_104;
	public final static int ren_105;
	public final static int ren_106;
	public final static int ren_107;
	public final static int ren_108;
	public final static int ren_109;
	public final static int ren_110;
	public final static int ren_111;
	public final static int ren_112;
	public final static int ren_113;
	public final static int ren_114;
	public final static int ren_115;
	public final static int ren_116;
	public final static int ren_201;
	public final static int ren_202;
	public final static int ren_203;
	public final static int ren_204;
	public final static int ren_205;
	public final static int ren_206;
	public final static int ren_207;
	public final static int ren_208;
	public final static int ren_209;
	public final static int ren_210;
	public final static int ren_211;
	public final static int ren_212;
	public final static int ren_213;
	public final static int ren_214;
	public final static int ren_215;
	public final static int ren_216;
	public final static int reply_bubble_ic = 0x7f081137;
	public final static int report_icon = 0x7f081138;
	public final static int report_icon_clik = 0x7f081139;
	public final static int report_img_selector;
	public final static int resend_icon_failed_default;
	public final static int retry_btn_default = 0x7f08113c;
	public final static int retry_btn_press = 0x7f08113d;
	public final static int retry_btn_selector = 0x7f08113e;
	public final static int revert_default_icon = 0x7f08113f;
	public final static int revert_default_icon_hover = 0x7f081140;
	public final static int ri_right_rush_icon = 0x7f081141;
	public final static int right_bottom = 0x7f081142;
	public final static int right_bottom_corner = 0x7f081143;
	public final static int right_rush_icon = 0x7f081144;
	public final static int right_rush_icon_clik = 0x7f081145;
	public final static int right_top = 0x7f081146;
	public final static int right_top_corner = 0x7f081147;
	public final static int round_bgk = 0x7f08114c;
	public final static int sayhello_clik_icon = 0x7f08114d;
	public final static int sayhello_icon = 0x7f08114e;
	public final static int scan_icon = 0x7f08114f;
	public final static int search_bar;
	public final static int search_btn_txt_selector = 0x7f081151;
	public final static int search_clear_btn_img_selector = 0x7f081152;
	public final static int seek_bar_bgk = 0x7f081154;
	public final static int seekbar_icon = 0x7f08115e;
	public final static int seekbar_split = 0x7f08115f;
	public final static int set_circle_index = 0x7f081173;
	public final static int set_index_btn_bg = 0x7f081174;
	public final static int set_index_btn_bg_hover = 0x7f081175;
	public final static int set_index_btn_unselector_selector = 0x7f081176;
	public final static int set_index_btn_unselector_selector_hover = 0x7f081177;
	public final static int set_meetting_index = 0x7f081178;
	public final static int shadow;
	public final static int shape_chatlist_notic = 0x7f08117f;
	public final static int shape_corner_up = 0x7f081181;
	public final static int shape_dialog_confirm_bgk;
	public final static int shape_floder_cover_bgk = 0x7f08118f;
	public final static int shape_mine_share_bg = 0x7f081191;
	public final static int shape_photo_check_bgk;
	public final static int shape_to_corner_no_bottom_line = 0x7f081195;
	public final static int share_card_bg = 0x7f0811a7;
	public final static int share_card_change = 0x7f0811a8;
	public final static int share_card_change_bg = 0x7f0811a9;
	public final static int share_card_change_icon = 0x7f0811aa;
	public final static int share_card_dottedline;
	public final static int share_card_noworks_bg;
	/**
	 * share_card_video_138, _170 and _72 are in string order. _72 has the highest ID (0x7f0811af)
	 * even though its number is the lowest.
	 */
	public final static int share_card_video_138;
	public final static int share_card_video_170;
	public final static int share_card_video_72;
	public final static int share_check_bg;
	public final static int share_checked = 0x7f0811b1;
	public final static int share_content_bg = 0x7f0811b2;
	public final static int share_dialog_bgk = 0x7f0811b5;
	public final static int share_dialog_btn_click = 0x7f0811b6;
	public final static int share_dialog_btn_selector = 0x7f0811b7;
	public final static int share_dialog_btn_unclick = 0x7f0811b8;
	public final static int share_fail_icon;
	public final static int share_more_view_copy_link_icon = 0x7f0811c1;
	public final static int share_sub_content_bg = 0x7f0811c5;
	public final static int share_success_icon;
	public final static int share_uncheck_bg;
	public final static int shield_icon = 0x7f0811dd;
	public final static int slide_cmt_page_top_line = 0x7f0811de;
	public final static int slide_item_image_tag_icon = 0x7f0811df;
	public final static int slide_page_item_default_icon = 0x7f0811e0;
	public final static int slide_page_video_loading_white_anim = 0x7f0811e1;
	public final static int slidepage_bottom_gradient = 0x7f0811e2;
	public final static int slidepage_cmt_icon = 0x7f0811e3;
	public final static int slidepage_icon_bg = 0x7f0811e4;
	public final static int slidepage_like_normal;
	public final static int slidepage_like_select;
	public final static int slidepage_share_icon = 0x7f0811e7;
	public final static int slidepage_template_btn_bg;
	public final static int slidepage_template_icon;
	public final static int slidepage_tips_gestures_icon = 0x7f0811ea;
	public final static int slidepage_top_gradient = 0x7f0811eb;
	public final static int slidepage_topic_bgk;
	public final static int slidepage_topic_icon;
	/**
	 * slidepage_video_loading_white_01 to _17 run 0x7f0811ee to 0x7f0811fe (0x11ee + 16 = 0x11fe):
	 * seventeen frames, not the 27 of the _up_load series.
	 */
	public final static int slidepage_video_loading_white_01 = 0x7f0811ee;
	public final static int slidepage_video_loading_white_02 = 0x7f0811ef;
	public final static int slidepage_video_loading_white_03 = 0x7f0811f0;
	public final static int slidepage_video_loading_white_04 = 0x7f0811f1;
	public final static int slidepage_video_loading_white_05 = 0x7f0811f2;
	public final static int slidepage_video_loading_white_06 = 0x7f0811f3;
	public final static int slidepage_video_loading_white_07 = 0x7f0811f4;
	public final static int slidepage_video_loading_white_08 = 0x7f0811f5;
	public final static int slidepage_video_loading_white_09 = 0x7f0811f6;
	public final static int slidepage_video_loading_white_10 = 0x7f0811f7;
	public final static int slidepage_video_loading_white_11 = 0x7f0811f8;
	public final static int slidepage_video_loading_white_12 = 0x7f0811f9;
	public final static int slidepage_video_loading_white_13 = 0x7f0811fa;
	public final static int slidepage_video_loading_white_14 = 0x7f0811fb;
	public final static int slidepage_video_loading_white_15 = 0x7f0811fc;
	public final static int slidepage_video_loading_white_16 = 0x7f0811fd;
	public final static int slidepage_video_loading_white_17 = 0x7f0811fe;
	public final static int slidepage_video_pause;
	public final static int slidepage_visite_icon = 0x7f081200;
	public final static int someone_btn_color_bg;
	public final static int someone_btn_frame_bg;
	public final static int someone_buttom_line = 0x7f081204;
	public final static int someone_chat_icon_normal = 0x7f081205;
	public final static int someone_chat_icon_press = 0x7f081206;
	public final static int someone_collect = 0x7f081207;
	public final static int someone_edit = 0x7f081208;
	public final static int someone_fans_normal = 0x7f081209;
	public final static int someone_fans_press = 0x7f08120a;
	public final static int someone_follow;
	public final static int someone_follow_eachother_normal;
	public final static int someone_follow_eachother_press = 0x7f08120d;
	public final static int someone_follow_normal = 0x7f08120e;
	public final static int someone_more_popupwindow_bg = 0x7f08120f;
	public final static int someone_myfollow_normal;
	public final static int someone_myfollow_press = 0x7f081211;
	public final static int someone_page_more_icon = 0x7f081212;
	public final static int someone_page_more_icon_hover = 0x7f081213;
	public final static int someone_page_more_icon_selector = 0x7f081214;
	public final static int someone_sayhello_icon_normal = 0x7f081215;
	public final static int someone_sayhello_icon_press = 0x7f081216;
	public final static int someone_setting = 0x7f081217;
	public final static int someone_speech = 0x7f081218;
	public final static int someone_ta_kol_icon = 0x7f081219;
	public final static int someone_top_line = 0x7f08121a;
	public final static int start_chat = 0x7f08121d;
	public final static int start_chat_clik = 0x7f08121e;
	public final static int store_icon = 0x7f08123b;
	public final static int store_icon_bg = 0x7f08123c;
	public final static int store_name = 0x7f08123d;
	public final static int switch_off_bg;
	public final static int switch_on_bg;
	public final static int switch_thumb;
	public final static int tag_info_jion_img = 0x7f081246;
	public final static int tagfriend_icon = 0x7f081247;
	public final static int tagfriend_icon_hover = 0x7f081248;
	public final static int tel_icon = 0x7f081259;
	public final static int testcord = 0x7f08125e;
	public final static int thread_select_add_icon = 0x7f08126b;
	public final static int three_login_line = 0x7f08126c;
	public final static int thumbitem_choose_close;
	public final static int times_icon = 0x7f08126e;
	public final static int tips_icon = 0x7f081271;
	public final static int tips_success_icon;
	public final static int tis_defeat_icon;
	public final static int tis_red_point_icon = 0x7f081274;
	/**
	 * tm_101 to tm_116 are blank finals with consecutive IDs 0x7f081275 to 0x7f081284.
	 */
	public final static int tm_101;
	public final static int tm_102;
	public final static int tm_103;
	public final static int tm_104;
	public final static int tm_105;
	public final static int tm_106;
	public final static int tm_107;
	public final static int tm_108;
	public final static int tm_109;
	public final static int tm_110;
	public final static int tm_111;
	public final static int tm_112;
	public final static int tm_113;
	public final static int tm_114;
	public final static int tm_115;
	public final static int tm_116;
	public final static int to_circle_tips_icon = 0x7f081285;
	public final static int toast_bg;
	public final static int tongxingzheng_icon = 0x7f081288;
	public final static int tooltip_frame_dark = 0x7f08128a;
	public final static int tooltip_frame_light = 0x7f08128b;
	public final static int top_icon = 0x7f08128c;
	public final static int top_icon_clik = 0x7f08128d;
	public final static int top_img_selector;
	public final static int topic_bgk;
	public final static int topic_count_tips;
	public final static int topic_default_bgk = 0x7f081291;
	public final static int topic_icon;
	public final static int topic_right_icon = 0x7f081293;
	public final static int topic_search_bar = 0x7f081294;
	public final static int topic_search_icon;
	public final static int uncheck = 0x7f081296;
	public final static int upload_avatar_img = 0x7f08129b;
	public final static int upload_bar_icon = 0x7f08129c;
	public final static int upload_success_stroke = 0x7f08129d;
	public final static int user_female_icon;
	public final static int user_male_icon;
	public final static int user_page_gird_mode_btn_normal = 0x7f0812a0;
	public final static int user_page_gird_mode_btn_selected = 0x7f0812a1;
	public final static int user_page_list_mode_btn_normal = 0x7f0812a2;
	public final static int user_page_list_mode_btn_selected = 0x7f0812a3;
	public final static int verification_code_icon = 0x7f0812b0;
	public final static int verification_code_line = 0x7f0812b1;
	public final static int vertical_icon;
	public final static int vertical_icon_bg;
	public final static int vertical_line = 0x7f0812b4;
	public final static int video_back_icon = 0x7f0812b5;
	public final static int video_back_icon_hover = 0x7f0812b6;
	public final static int video_back_icon_selector;
	public final static int video_cancel_split = 0x7f0812b8;
	public final static int video_clip_parts = 0x7f0812b9;
	public final static int video_guide_icon = 0x7f0812ba;
	public final static int video_loading_icon = 0x7f0812bb;
	public final static int video_pause_icon = 0x7f0812bd;
	public final static int video_pause_icon_hover = 0x7f0812be;
	public final static int video_pause_icon_selector;
	public final static int video_play_icon = 0x7f0812c0;
	public final static int video_play_icon_hover = 0x7f0812c1;
	public final static int video_play_icon_normal = 0x7f0812c2;
	public final static int video_play_icon_press = 0x7f0812c3;
	public final static int video_play_icon_selector;
	public final static int video_progress_bgk;
	public final static int video_split_tool = 0x7f0812cb;
	public final static int video_splitpoint_selected = 0x7f0812cc;
	public final static int video_splitpoint_unselected = 0x7f0812cd;
	public final static int video_start_icon_selector;
	public final static int video_unable_split = 0x7f0812cf;
	public final static int view_icon_quan = 0x7f0812d3;
	public final static int vline = 0x7f0812d4;
	public final static int voice_bgk_bottom = 0x7f0812d5;
	public final static int voice_bgk_top;
	public final static int voice_bgk_top_default;
	public final static int voice_delete;
	public final static int voice_delete_bgk;
	public final static int voice_delete_bgk_enter;
	public final static int voice_delete_enter;
	public final static int voice_off_icon;
	public final static int voice_on_icon;
	public final static int web_nonet_icon;
	public final static int webview_morebtn_normal;
	public final static int webview_morebtn_press;
	public final static int weibo_icon = 0x7f081329;
	public final static int weibo_icon_clik = 0x7f08132a;
	public final static int weibo_img_selector = 0x7f08132b;
	public final static int weibosdk_common_shadow_top = 0x7f08132c;
	public final static int weibosdk_empty_failed = 0x7f08132d;
	public final static int weixin_icon = 0x7f08132e;
	public final static int weixin_icon_clik = 0x7f08132f;
	public final static int weixin_img_selector = 0x7f081330;
	public final static int weixin_login = 0x7f081331;
	public final static int weixin_login_hover = 0x7f081332;
	public final static int xingzuo_icon = 0x7f081348;
	/**
	 * xm_101 to xm_116 are blank finals with consecutive IDs 0x7f081349 to 0x7f081358.
	 */
	public final static int xm_101;
	public final static int xm_102;
	public final static int xm_103;
	public final static int xm_104;
	public final static int xm_105;
	public final static int xm_106;
	public final static int xm_107;
	public final static int xm_108;
	public final static int xm_109;
	public final static int xm_110;
	public final static int xm_111;
	public final static int xm_112;
	public final static int xm_113;
	public final static int xm_114;
	public final static int xm_115;
	public final static int xm_116;
	/**
	 * The zan_anim_ numbers have no zero padding, so the names sort as strings. The order is
	 * zan_anim_1 (0x7f08135d), then _10 to _19, then _2 (0x7f081368), then _20 to _22, then _3 to
	 * _9 (0x7f08136c to 0x7f081372). One above zan_anim_1 is zan_anim_10, not zan_anim_2, so take
	 * frame n from its named field.
	 */
	public final static int zan_anim_1 = 0x7f08135d;
	public final static int zan_anim_10 = 0x7f08135e;
	public final static int zan_anim_11 = 0x7f08135f;
	public final static int zan_anim_12 = 0x7f081360;
	public final static int zan_anim_13 = 0x7f081361;
	public final static int zan_anim_14 = 0x7f081362;
	public final static int zan_anim_15 = 0x7f081363;
	public final static int zan_anim_16 = 0x7f081364;
	public final static int zan_anim_17 = 0x7f081365;
	public final static int zan_anim_18 = 0x7f081366;
	public final static int zan_anim_19 = 0x7f081367;
	public final static int zan_anim_2 = 0x7f081368;
	public final static int zan_anim_20 = 0x7f081369;
	public final static int zan_anim_21 = 0x7f08136a;
	/**
	 * The only blank final among the 22 zan_anim_ frames. It is assigned 0x7f08136b in the static
	 * block, between _21 (0x7f08136a) and _3 (0x7f08136c). An array initializer can list it with
	 * the others, but a switch over the frames cannot use it as a case label.
	 */
	public final static int zan_anim_22;
	public final static int zan_anim_3 = 0x7f08136c;
	public final static int zan_anim_4 = 0x7f08136d;
	public final static int zan_anim_5 = 0x7f08136e;
	public final static int zan_anim_6 = 0x7f08136f;
	public final static int zan_anim_7 = 0x7f081370;
	public final static int zan_anim_8 = 0x7f081371;
	public final static int zan_anim_9 = 0x7f081372;
	public final static int zan_mini_dark_selector;
	public final static int zan_mini_icon;
	public final static int zone_icon = 0x7f081375;
	public final static int zone_icon_clik = 0x7f081376;
	public final static int zone_img_selector = 0x7f081377;

	static {
		// The static block assigns each blank final declared above to a literal. It runs once,
		// while this class is initialized, and no other class's read of one of these fields
		// returns before it finishes. The JVM holds a lock during class initialization, so any
		// thread that reads a field afterwards sees the assigned value. Reading a constant field
		// from another class does not start this block, because javac has already copied the value
		// into the reader. No assignment here reads another field, so the statements can be
		// reordered freely. That holds only while it stays so: a statement that read a later field
		// through the class name would see 0.
		activity_share_icon_selector = 0x7f0805ae;
		album_image_upcomplete = 0x7f0805d6;
		album_image_upfail = 0x7f0805d7;
		album_image_uploading = 0x7f0805d8;
		all_comment_icon_selector = 0x7f0805df;
		anim_loading_more = 0x7f0805e1;
		arrow_close_icon_selector = 0x7f0805e4;
		arrow_down = 0x7f0805e5;
		avatar_default = 0x7f0805e8;
		avatar_icon_default_bg = 0x7f0805e9;
		background_tab = 0x7f0805f3;
		beauty_share_icon = 0x7f0806a8;
		beauty_up_loading_anim_normal = 0x7f0806d3;
		bm_101 = 0x7f0806ea;
		bm_102 = 0x7f0806eb;
		bm_103 = 0x7f0806ec;
		bm_104 = 0x7f0806ed;
		bm_105 = 0x7f0806ee;
		bm_106 = 0x7f0806ef;
		bm_107 = 0x7f0806f0;
		bm_108 = 0x7f0806f1;
		bm_109 = 0x7f0806f2;
		bm_110 = 0x7f0806f3;
		bm_111 = 0x7f0806f4;
		bm_112 = 0x7f0806f5;
		bm_113 = 0x7f0806f6;
		bm_114 = 0x7f0806f7;
		bm_115 = 0x7f0806f8;
		bm_116 = 0x7f0806f9;
		bm_117 = 0x7f0806fa;
		card_divider_for_jane = 0x7f080871;
		cat_101 = 0x7f080877;
		cat_102 = 0x7f080878;
		cat_103 = 0x7f080879;
		cat_104 = 0x7f08087a;
		cat_105 = 0x7f08087b;
		cat_106 = 0x7f08087c;
		cat_107 = 0x7f08087d;
		cat_108 = 0x7f08087e;
		cat_109 = 0x7f08087f;
		cat_110 = 0x7f080880;
		cat_111 = 0x7f080881;
		cat_112 = 0x7f080882;
		cat_113 = 0x7f080883;
		cat_114 = 0x7f080884;
		cat_115 = 0x7f080885;
		cat_116 = 0x7f080886;
		cclevel_card_lv1 = 0x7f080887;
		cclevel_card_lv2 = 0x7f080888;
		cclevel_card_lv3 = 0x7f080889;
		cclevel_card_lv4 = 0x7f08088a;
		cclevel_card_lv5 = 0x7f08088b;
		cclevel_lv1 = 0x7f08088c;
		cclevel_lv2 = 0x7f08088d;
		cclevel_lv3 = 0x7f08088e;
		cclevel_lv4 = 0x7f08088f;
		cclevel_lv5 = 0x7f080890;
		chat_l_balloom = 0x7f080896;
		chat_l_balloom_other = 0x7f080897;
		chat_list_circle_notice_icon = 0x7f08089a;
		chat_list_page_unreaded_bg = 0x7f08089f;
		chat_page_emoji_choose_btn = 0x7f0808a2;
		chat_page_emoji_selected_btn_normal = 0x7f0808a4;
		chat_page_gif_choose_btn = 0x7f0808a5;
		chat_page_more_btn_out = 0x7f0808a7;
		chat_page_more_cancel_brn_normal = 0x7f0808a9;
		chat_page_new_message_icon_pre = 0x7f0808ac;
		chat_page_record_normal = 0x7f0808ad;
		chat_page_record_selected_normal = 0x7f0808ae;
		chat_page_system_msg_bg = 0x7f0808b0;
		chat_r_balloom = 0x7f0808b1;
		chat_r_balloom_other = 0x7f0808b2;
		chat_sound_anim_l = 0x7f0808b3;
		chat_sound_anim_r = 0x7f0808b4;
		chat_sound_ptt_action_l_3 = 0x7f0808b5;
		chat_sound_ptt_action_r_3 = 0x7f0808b6;
		chat_top_msg_bg = 0x7f0808b7;
		chatlist_lose_connet_bg = 0x7f0808ba;
		chatlist_lose_connet_icon = 0x7f0808bb;
		chatlist_lose_connet_right = 0x7f0808bc;
		chatpage_emoji_sendbtn_normal = 0x7f0808ff;
		chatpage_emoji_sendbtn_sendable = 0x7f080900;
		chatpage_more_camera_hover = 0x7f080901;
		chatpage_more_camera_hover_jane = 0x7f080902;
		chatpage_more_camera_normal = 0x7f080903;
		chatpage_more_camera_normal_jane = 0x7f080904;
		chatpage_more_image_hover = 0x7f080905;
		chatpage_more_image_hover_jane = 0x7f080906;
		chatpage_more_image_nromal = 0x7f080907;
		chatpage_more_image_nromal_jane = 0x7f080908;
		chatpage_more_truewords_hover = 0x7f080909;
		chatpage_more_truewords_normal = 0x7f08090a;
		chatpage_send_btn_bg = 0x7f08090f;
		chatpage_send_btn_normal = 0x7f080911;
		chatpage_sending_progress = 0x7f080912;
		check_num_bgk = 0x7f08093c;
		checkbox_normal = 0x7f08093e;
		checkbox_unchecked = 0x7f08093f;
		circle_activity_camera_selector = 0x7f080941;
		circle_activity_join_selector = 0x7f080942;
		circle_member_default_icon = 0x7f08096e;
		circle_message_delete_seletor = 0x7f080972;
		circle_msg_del_icon_hover = 0x7f080979;
		circle_msg_un_check = 0x7f08097c;
		circle_replay_selector = 0x7f08098a;
		circle_share_icon = 0x7f08098c;
		circle_thread_top = 0x7f080991;
		comment_addtime_cion = 0x7f0809f7;
		comment_like_icon_normal = 0x7f0809f9;
		comment_page_bm_choose_btn = 0x7f0809fb;
		comment_page_cat_choose_btn = 0x7f0809fc;
		comment_page_fd_choose_btn = 0x7f0809fd;
		comment_page_nd_choose_btn = 0x7f0809fe;
		comment_page_pz_choose_btn = 0x7f0809ff;
		comment_page_qr_choose_btn = 0x7f080a00;
		comment_page_qt_choose_btn = 0x7f080a01;
		comment_page_rb_choose_btn = 0x7f080a02;
		comment_page_ren1_choose_btn = 0x7f080a03;
		comment_page_ren2_choose_btn = 0x7f080a04;
		comment_page_tm_choose_btn = 0x7f080a05;
		comment_page_xm_choose_btn = 0x7f080a06;
		community_pic_uncheck = 0x7f080a07;
		community_preview_uncheck_icon = 0x7f080a08;
		complex_share_icon = 0x7f080a0c;
		create_post_page_add_photo_icon = 0x7f080a16;
		create_post_page_added_photo_icon = 0x7f080a17;
		cupid_check_btn_check = 0x7f080a1b;
		custom_circle_logo_bg = 0x7f080a26;
		custom_dialog_bg = 0x7f080a27;
		custom_dialog_circle_version_bg = 0x7f080a28;
		custom_dialog_comfirm_selector = 0x7f080a2b;
		custom_dialog_exit_btn = 0x7f080a2c;
		custom_dialog_exit_selector = 0x7f080a2e;
		custom_dialog_upload_logo = 0x7f080a30;
		custom_manager_member_dialog_comfirm_selector = 0x7f080a31;
		default_circle_icon_bg = 0x7f080a36;
		defaultpic = 0x7f080a37;
		delete_img_selector = 0x7f080a3b;
		delete_thread_default_icon = 0x7f080a3d;
		destroy_after_read_check = 0x7f080a44;
		destroy_after_read_uncheck = 0x7f080a45;
		detailinfo_back = 0x7f080a46;
		detailinfo_collection_finish_icon = 0x7f080a47;
		detailinfo_collection_icon = 0x7f080a48;
		detailinfo_comment_icon = 0x7f080a49;
		detailinfo_share_icon = 0x7f080a4a;
		discovery_video_loading_icon = 0x7f080a55;
		edit_image_add_big_normal = 0x7f080a69;
		editpage_delete_smile_btn_out = 0x7f080a6d;
		edittext_background = 0x7f080a70;
		emoji_001 = 0x7f080a71;
		emoji_002 = 0x7f080a72;
		emoji_003 = 0x7f080a73;
		emoji_004 = 0x7f080a74;
		emoji_005 = 0x7f080a75;
		emoji_006 = 0x7f080a76;
		emoji_007 = 0x7f080a77;
		emoji_008 = 0x7f080a78;
		emoji_009 = 0x7f080a79;
		emoji_010 = 0x7f080a7a;
		emoji_011 = 0x7f080a7b;
		emoji_012 = 0x7f080a7c;
		emoji_013 = 0x7f080a7d;
		emoji_014 = 0x7f080a7e;
		emoji_015 = 0x7f080a7f;
		emoji_016 = 0x7f080a80;
		emoji_017 = 0x7f080a81;
		emoji_018 = 0x7f080a82;
		emoji_019 = 0x7f080a83;
		emoji_020 = 0x7f080a84;
		emoji_021 = 0x7f080a85;
		emoji_022 = 0x7f080a86;
		emoji_023 = 0x7f080a87;
		emoji_024 = 0x7f080a88;
		emoji_025 = 0x7f080a89;
		emoji_026 = 0x7f080a8a;
		emoji_027 = 0x7f080a8b;
		emoji_028 = 0x7f080a8c;
		emoji_029 = 0x7f080a8d;
		emoji_030 = 0x7f080a8e;
		emoji_031 = 0x7f080a8f;
		emoji_032 = 0x7f080a90;
		emoji_033 = 0x7f080a91;
		emoji_034 = 0x7f080a92;
		emoji_035 = 0x7f080a93;
		emoji_036 = 0x7f080a94;
		emoji_037 = 0x7f080a95;
		emoji_038 = 0x7f080a96;
		emoji_039 = 0x7f080a97;
		emoji_040 = 0x7f080a98;
		emoji_041 = 0x7f080a99;
		emoji_042 = 0x7f080a9a;
		emoji_043 = 0x7f080a9b;
		emoji_044 = 0x7f080a9c;
		emoji_045 = 0x7f080a9d;
		emoji_046 = 0x7f080a9e;
		emoji_047 = 0x7f080a9f;
		emoji_048 = 0x7f080aa0;
		emoji_049 = 0x7f080aa1;
		emoji_050 = 0x7f080aa2;
		emoji_051 = 0x7f080aa3;
		emoji_052 = 0x7f080aa4;
		emoji_053 = 0x7f080aa5;
		emoji_054 = 0x7f080aa6;
		emoji_055 = 0x7f080aa7;
		emoji_056 = 0x7f080aa8;
		emoji_057 = 0x7f080aa9;
		emoji_058 = 0x7f080aaa;
		emoji_059 = 0x7f080aab;
		emoji_060 = 0x7f080aac;
		emoji_061 = 0x7f080aad;
		emoji_062 = 0x7f080aae;
		emoji_063 = 0x7f080aaf;
		emoji_064 = 0x7f080ab0;
		emoji_065 = 0x7f080ab1;
		emoji_066 = 0x7f080ab2;
		emoji_067 = 0x7f080ab3;
		emoji_068 = 0x7f080ab4;
		emoji_069 = 0x7f080ab5;
		emoji_070 = 0x7f080ab6;
		emoji_071 = 0x7f080ab7;
		emoji_072 = 0x7f080ab8;
		emoji_073 = 0x7f080ab9;
		emoji_074 = 0x7f080aba;
		emoji_075 = 0x7f080abb;
		emoji_076 = 0x7f080abc;
		emoji_077 = 0x7f080abd;
		emoji_078 = 0x7f080abe;
		emoji_079 = 0x7f080abf;
		emoji_080 = 0x7f080ac0;
		emoji_081 = 0x7f080ac1;
		emoji_082 = 0x7f080ac2;
		emoji_083 = 0x7f080ac3;
		emoji_084 = 0x7f080ac4;
		emoji_085 = 0x7f080ac5;
		emoji_086 = 0x7f080ac6;
		emoji_087 = 0x7f080ac7;
		emoji_088 = 0x7f080ac8;
		emoji_089 = 0x7f080ac9;
		emoji_090 = 0x7f080aca;
		emoji_091 = 0x7f080acb;
		emoji_092 = 0x7f080acc;
		emoji_093 = 0x7f080acd;
		emoji_094 = 0x7f080ace;
		emoji_095 = 0x7f080acf;
		emoji_096 = 0x7f080ad0;
		emoji_097 = 0x7f080ad1;
		emoji_098 = 0x7f080ad2;
		emoji_099 = 0x7f080ad3;
		emoji_100 = 0x7f080ad4;
		emoji_101 = 0x7f080ad5;
		emoji_102 = 0x7f080ad6;
		emoji_103 = 0x7f080ad7;
		emoji_104 = 0x7f080ad8;
		emoji_105 = 0x7f080ad9;
		emoji_106 = 0x7f080ada;
		emoji_107 = 0x7f080adb;
		emoji_108 = 0x7f080adc;
		emoji_109 = 0x7f080add;
		emoji_110 = 0x7f080ade;
		emoji_111 = 0x7f080adf;
		emoji_112 = 0x7f080ae0;
		emoji_113 = 0x7f080ae1;
		emoji_114 = 0x7f080ae2;
		emoji_115 = 0x7f080ae3;
		emoji_116 = 0x7f080ae4;
		emoji_117 = 0x7f080ae5;
		emoji_118 = 0x7f080ae6;
		emoji_119 = 0x7f080ae7;
		emoji_120 = 0x7f080ae8;
		emoji_121 = 0x7f080ae9;
		emoji_122 = 0x7f080aea;
		emoji_123 = 0x7f080aeb;
		emoji_124 = 0x7f080aec;
		emoji_del_btn = 0x7f080aed;
		fd_101 = 0x7f080af6;
		fd_102 = 0x7f080af7;
		fd_103 = 0x7f080af8;
		fd_104 = 0x7f080af9;
		fd_105 = 0x7f080afa;
		fd_106 = 0x7f080afb;
		fd_107 = 0x7f080afc;
		fd_108 = 0x7f080afd;
		fd_109 = 0x7f080afe;
		fd_110 = 0x7f080aff;
		fd_111 = 0x7f080b00;
		fd_112 = 0x7f080b01;
		fd_113 = 0x7f080b02;
		fd_114 = 0x7f080b03;
		fd_115 = 0x7f080b04;
		fd_116 = 0x7f080b05;
		framework_back_btn = 0x7f080b52;
		framework_back_hover = 0x7f080b53;
		framework_back_normal = 0x7f080b54;
		framework_btn_bg_hover = 0x7f080b56;
		framework_btn_bg_normal = 0x7f080b57;
		framework_cancel2_btn_over = 0x7f080b58;
		framework_close_hover = 0x7f080b59;
		framework_close_normal = 0x7f080b5a;
		framework_dot_gray2 = 0x7f080b5d;
		framework_dot_light2 = 0x7f080b5e;
		framework_emoji_icon_normal = 0x7f080b5f;
		framework_emoji_icon_normal_white = 0x7f080b60;
		framework_emoji_icon_selector = 0x7f080b62;
		framework_home_icon = 0x7f080b63;
		framework_navigationbar_chat_checked = 0x7f080b6b;
		framework_navigationbar_chat_normal = 0x7f080b6d;
		framework_navigationbar_circle_checked = 0x7f080b6f;
		framework_navigationbar_circle_normal = 0x7f080b71;
		framework_navigationbar_friends_checked = 0x7f080b73;
		framework_navigationbar_friends_normal = 0x7f080b75;
		framework_navigationbar_meet_checked = 0x7f080b77;
		framework_navigationbar_meet_normal = 0x7f080b79;
		framework_navigationbar_mine_checked = 0x7f080b7b;
		framework_navigationbar_mine_normal = 0x7f080b7d;
		framework_nonet = 0x7f080b80;
		framework_top_bar_bg = 0x7f080b85;
		framework_top_bar_more_btn_nromal = 0x7f080b87;
		friend_opus_default_tips_icon = 0x7f080b8b;
		fulltext_camera = 0x7f080b8d;
		fulltext_input_down = 0x7f080b8f;
		fulltext_input_up = 0x7f080b90;
		fulltext_photo = 0x7f080b91;
		fulltext_topic = 0x7f080b92;
		fulltext_topic_guide = 0x7f080b93;
		func_btn_img_selector2 = 0x7f080b95;
		grid_diszan_icon = 0x7f080ba8;
		grid_zan_icon = 0x7f080ba9;
		guide_beauty_icon = 0x7f080bad;
		guide_interphoto_icon = 0x7f080bb2;
		guide_jane_icon = 0x7f080bb3;
		guide_pmix_icon = 0x7f080bb4;
		homepage_notification_unread_count_bg = 0x7f080bd6;
		horizontal_icon = 0x7f080bed;
		horizontal_icon_bg = 0x7f080bee;
		ic_launcher = 0x7f080bff;
		icon_add_focus = 0x7f080c42;
		image_browser_video_icon = 0x7f080c44;
		imagelayout_btn_puzzle_choose_close = 0x7f080c48;
		img_browser_delete_selector = 0x7f080c4c;
		indicate_1 = 0x7f080c4d;
		indicate_2 = 0x7f080c4e;
		interphoto_homepage_left_logo_interphoto = 0x7f080c58;
		interphoto_homepage_left_logo_like = 0x7f080c59;
		interphoto_homepage_left_logo_material = 0x7f080c5a;
		interphoto_homepage_left_logo_recommend = 0x7f080c5b;
		interphoto_homepage_left_logo_setting = 0x7f080c5c;
		interphoto_homepage_left_logo_shareapp = 0x7f080c5d;
		interphoto_left_frame_icon = 0x7f080c60;
		interphoto_loading_anim = 0x7f080c8e;
		interphoto_loading_more_anim = 0x7f080cbc;
		interphoto_photo_icon = 0x7f080cbd;
		interphoto_video_icon = 0x7f080cbf;
		intro_page_dot_gray = 0x7f080cc0;
		intro_page_dot_light = 0x7f080cc1;
		items_layout_bgk_selector = 0x7f080ccc;
		jane_card_app_info = 0x7f080ccd;
		jane_card_video_icon = 0x7f080cce;
		jane_close_icon = 0x7f080ccf;
		jane_share_icon = 0x7f080cd5;
		jane_up_loading_anim = 0x7f080cf1;
		jj_01 = 0x7f080cf3;
		jj_02 = 0x7f080cf4;
		jj_03 = 0x7f080cf5;
		jj_04 = 0x7f080cf6;
		jj_05 = 0x7f080cf7;
		jj_06 = 0x7f080cf8;
		jj_07 = 0x7f080cf9;
		jj_08 = 0x7f080cfa;
		jj_09 = 0x7f080cfb;
		jj_10 = 0x7f080cfc;
		jj_11 = 0x7f080cfd;
		jj_12 = 0x7f080cfe;
		jj_13 = 0x7f080cff;
		jj_14 = 0x7f080d00;
		jj_15 = 0x7f080d01;
		jj_16 = 0x7f080d02;
		like_big_icon = 0x7f080d10;
		line = 0x7f080d17;
		line_button = 0x7f080d18;
		list_items_selecter = 0x7f080d1e;
		loading_white_bgk = 0x7f080d54;
		lt_001 = 0x7f080d82;
		lt_001_s = 0x7f080d83;
		lt_002 = 0x7f080d84;
		lt_002_s = 0x7f080d85;
		lt_003 = 0x7f080d86;
		lt_003_s = 0x7f080d87;
		lt_004 = 0x7f080d88;
		lt_004_s = 0x7f080d89;
		lt_005 = 0x7f080d8a;
		lt_005_s = 0x7f080d8b;
		lt_006 = 0x7f080d8c;
		lt_006_s = 0x7f080d8d;
		lt_007 = 0x7f080d8e;
		lt_007_s = 0x7f080d8f;
		lt_008 = 0x7f080d90;
		lt_008_s = 0x7f080d91;
		lt_009 = 0x7f080d92;
		lt_009_s = 0x7f080d93;
		lt_010 = 0x7f080d94;
		lt_010_s = 0x7f080d95;
		lt_011 = 0x7f080d96;
		lt_011_s = 0x7f080d97;
		lt_012 = 0x7f080d98;
		lt_012_s = 0x7f080d99;
		lt_013 = 0x7f080d9a;
		lt_013_s = 0x7f080d9b;
		lt_014 = 0x7f080d9c;
		lt_014_s = 0x7f080d9d;
		lt_015 = 0x7f080d9e;
		lt_015_s = 0x7f080d9f;
		lt_016 = 0x7f080da0;
		lt_016_s = 0x7f080da1;
		lt_017 = 0x7f080da2;
		lt_017_s = 0x7f080da3;
		lt_018 = 0x7f080da4;
		lt_018_s = 0x7f080da5;
		lt_019 = 0x7f080da6;
		lt_019_s = 0x7f080da7;
		lt_020 = 0x7f080da8;
		lt_020_s = 0x7f080da9;
		main_choose_shade = 0x7f080dab;
		main_popmenu_groupby_bg = 0x7f080dac;
		main_preview_selected_icon = 0x7f080dad;
		main_preview_unselected_icon = 0x7f080dae;
		main_sel_all_hover = 0x7f080daf;
		main_sel_all_normal = 0x7f080db0;
		master_round_icon = 0x7f080e3f;
		meet_banner_dot_check = 0x7f080e4a;
		meet_banner_dot_uncheck = 0x7f080e4b;
		meet_publish_entry_selector = 0x7f080e53;
		mine_article_icon = 0x7f080ebf;
		mine_article_icon2 = 0x7f080ec0;
		mine_edit_back_icon = 0x7f080ec5;
		mine_follow_solid_bg = 0x7f080ec8;
		mine_follow_stroke_bg = 0x7f080ec9;
		mine_like_select = 0x7f080ecb;
		mine_like_unselect = 0x7f080ecc;
		mine_post_select = 0x7f080ece;
		mine_post_unselect = 0x7f080ecf;
		mypage_edit_select_icon = 0x7f080f06;
		mypage_edit_upload_image_selector = 0x7f080f0b;
		nd_101 = 0x7f080f13;
		nd_102 = 0x7f080f14;
		nd_103 = 0x7f080f15;
		nd_104 = 0x7f080f16;
		nd_105 = 0x7f080f17;
		nd_106 = 0x7f080f18;
		nd_107 = 0x7f080f19;
		nd_108 = 0x7f080f1a;
		nd_109 = 0x7f080f1b;
		nd_110 = 0x7f080f1c;
		nd_111 = 0x7f080f1d;
		nd_112 = 0x7f080f1e;
		nd_113 = 0x7f080f1f;
		nd_114 = 0x7f080f20;
		nd_115 = 0x7f080f21;
		nd_116 = 0x7f080f22;
		notice_user_img_bg = 0x7f080f48;
		notification_red_spot = 0x7f080f51;
		opus_active_icon = 0x7f080f6c;
		opus_clip_cancel_btn_selector = 0x7f080f6e;
		opus_clip_model_big_selector = 0x7f080f73;
		opus_clip_model_reduce_selector = 0x7f080f76;
		opus_clip_sure_btn_selector = 0x7f080f77;
		opus_cmtlist_selector = 0x7f080f7c;
		opus_details_dot_check = 0x7f080f80;
		opus_details_dot_uncheck = 0x7f080f81;
		opus_like_animation_icon = 0x7f080f86;
		opus_location_bgk = 0x7f080f89;
		opus_location_icon_new = 0x7f080f8b;
		opus_mysecret_icon = 0x7f080f93;
		opus_share_icon_selector = 0x7f080f9b;
		opus_template_icon_normal = 0x7f080f9f;
		opus_video_icon = 0x7f080fb0;
		opus_vip_icon = 0x7f080fb1;
		opus_zan_anim = 0x7f080fb2;
		opus_zan_dark = 0x7f080fb3;
		opus_zan_dark_selector = 0x7f080fb5;
		photo_pick_sel_bar_bg = 0x7f080fce;
		photo_pick_sel_bg = 0x7f080fcf;
		photo_picker_page_all_folder_choose_hover = 0x7f080fd0;
		photo_picker_page_all_folder_choose_normal = 0x7f080fd1;
		photo_picker_page_all_folder_hover = 0x7f080fd2;
		photo_picker_page_all_folder_normal = 0x7f080fd3;
		photo_picker_page_default_folder_choose_hover = 0x7f080fd4;
		photo_picker_page_default_folder_choose_normal = 0x7f080fd5;
		photo_picker_page_default_folder_hover = 0x7f080fd6;
		photo_picker_page_default_folder_normal = 0x7f080fd7;
		photo_picker_page_preview_hover = 0x7f080fd8;
		photo_picker_page_preview_normal = 0x7f080fd9;
		photo_picker_page_topbar = 0x7f080fda;
		photo_picker_shadow = 0x7f080fdb;
		photo_up_icon = 0x7f080fdd;
		pic_checked = 0x7f080ffc;
		pick_photo_back_btn = 0x7f081003;
		pmix_loading_anim = 0x7f081023;
		poco_up_loading_anim = 0x7f08105a;
		poco_up_loading_anim_white = 0x7f08105b;
		preview_checked_icon = 0x7f081067;
		preview_video_icon = 0x7f081068;
		progressbar_anim_dark = 0x7f081069;
		publish_button_add_icon = 0x7f081079;
		publish_continue_btn = 0x7f08107a;
		publish_entry_camera_selector = 0x7f08107d;
		publish_entry_close_icon = 0x7f08107e;
		publish_entry_complex_icon = 0x7f081080;
		publish_entry_icon = 0x7f081081;
		publish_entry_icon_hover = 0x7f081082;
		publish_entry_jane_puzzle_selector = 0x7f081086;
		publish_entry_jane_selector = 0x7f081087;
		publish_opus_clip_bottombtn_img_selector = 0x7f08108c;
		publish_opus_clip_btn_hover = 0x7f08108e;
		pulish_location_checked = 0x7f081096;
		pulish_location_uncheck = 0x7f08109a;
		pulish_topic_checked = 0x7f08109b;
		pulish_topic_uncheck = 0x7f08109c;
		pz_001 = 0x7f0810a1;
		pz_002 = 0x7f0810a2;
		pz_003 = 0x7f0810a3;
		pz_004 = 0x7f0810a4;
		pz_005 = 0x7f0810a5;
		pz_006 = 0x7f0810a6;
		pz_007 = 0x7f0810a7;
		pz_008 = 0x7f0810a8;
		pz_009 = 0x7f0810a9;
		pz_010 = 0x7f0810aa;
		pz_011 = 0x7f0810ab;
		pz_012 = 0x7f0810ac;
		pz_013 = 0x7f0810ad;
		pz_014 = 0x7f0810ae;
		pz_015 = 0x7f0810af;
		pz_016 = 0x7f0810b0;
		qp_000 = 0x7f0810b1;
		qp_001 = 0x7f0810b2;
		qp_003 = 0x7f0810b3;
		qp_004 = 0x7f0810b4;
		qp_005 = 0x7f0810b5;
		qp_006 = 0x7f0810b6;
		qp_007 = 0x7f0810b7;
		qp_008 = 0x7f0810b8;
		qp_009 = 0x7f0810b9;
		qp_010 = 0x7f0810ba;
		qp_011 = 0x7f0810bb;
		qp_012 = 0x7f0810bc;
		qr_01 = 0x7f0810c0;
		qr_02 = 0x7f0810c1;
		qr_03 = 0x7f0810c2;
		qr_04 = 0x7f0810c3;
		qr_05 = 0x7f0810c4;
		qr_06 = 0x7f0810c5;
		qr_07 = 0x7f0810c6;
		qr_08 = 0x7f0810c7;
		qr_09 = 0x7f0810c8;
		qr_10 = 0x7f0810c9;
		qr_11 = 0x7f0810ca;
		qr_12 = 0x7f0810cb;
		qr_13 = 0x7f0810cc;
		qr_14 = 0x7f0810cd;
		qr_15 = 0x7f0810ce;
		qr_16 = 0x7f0810cf;
		qt_001 = 0x7f0810d0;
		qt_002 = 0x7f0810d1;
		qt_003 = 0x7f0810d2;
		qt_004 = 0x7f0810d3;
		qt_005 = 0x7f0810d4;
		qt_006 = 0x7f0810d5;
		qt_007 = 0x7f0810d6;
		qt_008 = 0x7f0810d7;
		qt_009 = 0x7f0810d8;
		qt_010 = 0x7f0810d9;
		qt_011 = 0x7f0810da;
		qt_012 = 0x7f0810db;
		qt_013 = 0x7f0810dc;
		qt_014 = 0x7f0810dd;
		qt_015 = 0x7f0810de;
		qt_016 = 0x7f0810df;
		rb_101 = 0x7f0810e0;
		rb_102 = 0x7f0810e1;
		rb_103 = 0x7f0810e2;
		rb_104 = 0x7f0810e3;
		rb_105 = 0x7f0810e4;
		rb_106 = 0x7f0810e5;
		rb_107 = 0x7f0810e6;
		rb_108 = 0x7f0810e7;
		rb_109 = 0x7f0810e8;
		rb_110 = 0x7f0810e9;
		rb_111 = 0x7f0810ea;
		rb_112 = 0x7f0810eb;
		rb_113 = 0x7f0810ec;
		rb_114 = 0x7f0810ed;
		rb_115 = 0x7f0810ee;
		rb_116 = 0x7f0810ef;
		ren_101 = 0x7f081117;
		ren_102 = 0x7f081118;
		ren_103 = 0x7f081119;
		ren_104 = 0x7f08111a;
		ren_105 = 0x7f08111b;
		ren_106 = 0x7f08111c;
		ren_107 = 0x7f08111d;
		ren_108 = 0x7f08111e;
		ren_109 = 0x7f08111f;
		ren_110 = 0x7f081120;
		ren_111 = 0x7f081121;
		ren_112 = 0x7f081122;
		ren_113 = 0x7f081123;
		ren_114 = 0x7f081124;
		ren_115 = 0x7f081125;
		ren_116 = 0x7f081126;
		ren_201 = 0x7f081127;
		ren_202 = 0x7f081128;
		ren_203 = 0x7f081129;
		ren_204 = 0x7f08112a;
		ren_205 = 0x7f08112b;
		ren_206 = 0x7f08112c;
		ren_207 = 0x7f08112d;
		ren_208 = 0x7f08112e;
		ren_209 = 0x7f08112f;
		ren_210 = 0x7f081130;
		ren_211 = 0x7f081131;
		ren_212 = 0x7f081132;
		ren_213 = 0x7f081133;
		ren_214 = 0x7f081134;
		ren_215 = 0x7f081135;
		ren_216 = 0x7f081136;
		report_img_selector = 0x7f08113a;
		resend_icon_failed_default = 0x7f08113b;
		search_bar = 0x7f081150;
		shadow = 0x7f08117d;
		shape_dialog_confirm_bgk = 0x7f08118b;
		shape_photo_check_bgk = 0x7f081193;
		share_card_dottedline = 0x7f0811ab;
		share_card_noworks_bg = 0x7f0811ac;
		share_card_video_138 = 0x7f0811ad;
		share_card_video_170 = 0x7f0811ae;
		share_card_video_72 = 0x7f0811af;
		share_check_bg = 0x7f0811b0;
		share_fail_icon = 0x7f0811b9;
		share_success_icon = 0x7f0811c6;
		share_uncheck_bg = 0x7f0811ca;
		slidepage_like_normal = 0x7f0811e5;
		slidepage_like_select = 0x7f0811e6;
		slidepage_template_btn_bg = 0x7f0811e8;
		slidepage_template_icon = 0x7f0811e9;
		slidepage_topic_bgk = 0x7f0811ec;
		slidepage_topic_icon = 0x7f0811ed;
		slidepage_video_pause = 0x7f0811ff;
		someone_btn_color_bg = 0x7f081202;
		someone_btn_frame_bg = 0x7f081203;
		someone_follow = 0x7f08120b;
		someone_follow_eachother_normal = 0x7f08120c;
		someone_myfollow_normal = 0x7f081210;
		switch_off_bg = 0x7f081242;
		switch_on_bg = 0x7f081243;
		switch_thumb = 0x7f081244;
		thumbitem_choose_close = 0x7f08126d;
		tips_success_icon = 0x7f081272;
		tis_defeat_icon = 0x7f081273;
		tm_101 = 0x7f081275;
		tm_102 = 0x7f081276;
		tm_103 = 0x7f081277;
		tm_104 = 0x7f081278;
		tm_105 = 0x7f081279;
		tm_106 = 0x7f08127a;
		tm_107 = 0x7f08127b;
		tm_108 = 0x7f08127c;
		tm_109 = 0x7f08127d;
		tm_110 = 0x7f08127e;
		tm_111 = 0x7f08127f;
		tm_112 = 0x7f081280;
		tm_113 = 0x7f081281;
		tm_114 = 0x7f081282;
		tm_115 = 0x7f081283;
		tm_116 = 0x7f081284;
		toast_bg = 0x7f081286;
		top_img_selector = 0x7f08128e;
		topic_bgk = 0x7f08128f;
		topic_count_tips = 0x7f081290;
		topic_icon = 0x7f081292;
		topic_search_icon = 0x7f081295;
		user_female_icon = 0x7f08129e;
		user_male_icon = 0x7f08129f;
		vertical_icon = 0x7f0812b2;
		vertical_icon_bg = 0x7f0812b3;
		video_back_icon_selector = 0x7f0812b7;
		video_pause_icon_selector = 0x7f0812bf;
		video_play_icon_selector = 0x7f0812c4;
		video_progress_bgk = 0x7f0812c9;
		video_start_icon_selector = 0x7f0812ce;
		voice_bgk_top = 0x7f0812d6;
		voice_bgk_top_default = 0x7f0812d7;
		voice_delete = 0x7f0812d8;
		voice_delete_bgk = 0x7f0812d9;
		voice_delete_bgk_enter = 0x7f0812da;
		voice_delete_enter = 0x7f0812db;
		voice_off_icon = 0x7f0812dc;
		voice_on_icon = 0x7f0812dd;
		web_nonet_icon = 0x7f08131f;
		webview_morebtn_normal = 0x7f081326;
		webview_morebtn_press = 0x7f081327;
		xm_101 = 0x7f081349;
		xm_102 = 0x7f08134a;
		xm_103 = 0x7f08134b;
		xm_104 = 0x7f08134c;
		xm_105 = 0x7f08134d;
		xm_106 = 0x7f08134e;
		xm_107 = 0x7f08134f;
		xm_108 = 0x7f081350;
		xm_109 = 0x7f081351;
		xm_110 = 0x7f081352;
		xm_111 = 0x7f081353;
		xm_112 = 0x7f081354;
		xm_113 = 0x7f081355;
		xm_114 = 0x7f081356;
		xm_115 = 0x7f081357;
		xm_116 = 0x7f081358;
		zan_anim_22 = 0x7f08136b;
		zan_mini_dark_selector = 0x7f081373;
		zan_mini_icon = 0x7f081374;
	}

	/**
	 * The private constructor prevents instances. Everything in the class is static, so there is
	 * no instance state to build. Code outside the class cannot call the constructor, and nothing
	 * inside calls it.
	 */
	private drawable(){};

        public static final int cupid_like_img_selector = 0x7f089800;
        public static final int cupid_dislike_img_selector = 0x7f089801;
        public static final int chat_nearby_icon_selector = 0x7f089802;
        public static final int func_btn_img_selector = 0x7f089803;

        public static final int circle_manager_update_icon_selector = 0x7f08bc00;

    }
    public static final class id {
        public static final int head_layout = 0x7f098f00;
        public static final int friend_page_list_layout = 0x7f098f01;
        public static final int publish_icon = 0x7f098f02;
        public static final int friend_title_text = 0x7f098f03;
        public static final int friend_title_back = 0x7f098f04;
        public static final int group_bar_friend = 0x7f098f05;
        public static final int opus_topic_new_bottom_container = 0x7f098f06;
/**
 * Holds the view id constants for this package as static ints. Every member is static, so code
 * reads them as R$id.name and never needs an instance. Since the class is final, no subclass can
 * add or hide a name.
 */

   /**
    * Each field is a static final int set from a literal, so it is a compile-time constant. Java
    * copies the value into every class that reads it at compile time. If a value here changes,
    * callers built against the old class keep the old number until they are recompiled. Being
    * constants also lets these names serve as case labels in a switch.
    */
   public static final int Circle_establish_choose_tag_actionbar = 2131296262;
   /**
    * Values are not consecutive. This one is 2131296263 and the next is 2131296274, a gap of 11.
    * An id can't be worked out by counting entries from the top; always read it from its field.
    */
   public static final int Circle_establish_choose_tag_title = 2131296263;
   /**
    * Within this listing each value is larger than the one before it. No two names share an id, so
    * comparing an int against these fields picks out at most one name.
    */
   public static final int SeekBar_seekBar_id = 2131296274;
   public static final int Setting_arrows_id = 2131296275;
   public static final int Setting_mTopBar_id = 2131296276;
   public static final int Setting_unRead_id = 2131296277;
   /**
    * Names are in ASCII order, and values rise in the same order. Upper-case initials sort before
    * lower-case ones, so Circle_..., SeekBar_..., Setting_... and ViewTag come before
    * aboutpage_icon. A new name placed out of that order breaks the pattern, though nothing in the
    * code enforces it.
    */
   public static final int ViewTag = 2131296280;
   public static final int aboutpage_icon = 2131296289;
   public static final int aboutpage_logo = 2131296290;
   public static final int aboutpage_topbar = 2131296291;
   public static final int abstract_tv = 2131296292;
   public static final int action0 = 2131296293;
   public static final int actionLayout = 2131296294;
   public static final int action_bar = 2131296295;
   public static final int action_bar_activity_content = 2131296296;
   public static final int action_bar_back = 2131296297;
   public static final int action_bar_btn = 2131296298;
   public static final int action_bar_container = 2131296299;
   public static final int action_bar_home = 2131296300;
   public static final int action_bar_progress = 2131296301;
   public static final int action_bar_root = 2131296302;
   public static final int action_bar_spinner = 2131296303;
   public static final int action_bar_subtitle = 2131296304;
   public static final int action_bar_title = 2131296305;
   public static final int action_container = 2131296306;
   public static final int action_context_bar = 2131296307;
   public static final int action_divider = 2131296308;
   public static final int action_image = 2131296309;
   public static final int action_menu_divider = 2131296310;
   public static final int action_menu_presenter = 2131296311;
   public static final int action_mode_bar = 2131296312;
   public static final int action_mode_bar_stub = 2131296313;
   public static final int action_mode_close_button = 2131296314;
   public static final int action_more = 2131296315;
   public static final int action_text = 2131296316;
   public static final int actions = 2131296317;
   public static final int active_browse_articles_icon = 2131296318;
   public static final int active_browse_zan_count = 2131296319;
   public static final int activity_chooser_view_content = 2131296324;
   public static final int activity_info = 2131296327;
   public static final int activity_ta_contanier = 2131296332;
   public static final int activity_tv_publish_summary = 2131296333;
   public static final int add = 2131296339;
   public static final int add_btn_layout = 2131296341;
   public static final int add_time_text_view = 2131296342;
   public static final int add_topic_location = 2131296343;
   public static final int addtopic_tip1 = 2131296344;
   public static final int addtopic_tip2 = 2131296345;
   public static final int addtopic_tip3 = 2131296346;
   public static final int adjust_progress_bar = 2131296347;
   public static final int adjust_relative_layout = 2131296348;
   public static final int alertTitle = 2131296349;
   public static final int all_circle_item_circle_memberview = 2131296351;
   public static final int all_circle_item_circle_name = 2131296352;
   public static final int all_info_list = 2131296354;
   public static final int always = 2131296355;
   public static final int aniBGK = 2131296356;
   public static final int appbar = 2131296366;
   public static final int appbar_layout = 2131296367;
   public static final int article_cmt_avatar = 2131296373;
   public static final int article_cmt_avatar_static = 2131296374;
   public static final int article_cmt_bottom_container = 2131296375;
   public static final int article_cmt_cmt_count = 2131296376;
   public static final int article_cmt_container = 2131296377;
   public static final int article_cmt_edittext = 2131296378;
   public static final int article_cmt_edittext_static = 2131296379;
   public static final int article_cmt_emoji_btn = 2131296380;
   public static final int article_cmt_emoji_btn_static = 2131296381;
   public static final int article_cmt_like_count = 2131296382;
   public static final int article_cmt_listview = 2131296383;
   public static final int article_cmt_scroll_layout = 2131296384;
   public static final int article_cmt_send_btn = 2131296385;
   public static final int article_cmt_send_btn_static = 2131296386;
   public static final int article_cmt_smiley_layout = 2131296387;
   public static final int article_cmt_smiley_view = 2131296388;
   public static final int article_cmt_top_line = 2131296389;
   public static final int article_content_container = 2131296390;
   public static final int async = 2131296391;
   public static final int auto = 2131296392;
   public static final int auto_focus = 2131296393;
   public static final int autoplay_adjust_image = 2131296394;
   public static final int autoplay_firstframe = 2131296395;
   public static final int autoplay_surfaceview = 2131296396;
   public static final int avatarLayout = 2131296397;
   public static final int avatar_beauty_merge_user_info = 2131296398;
   public static final int avatar_circle_merge_user_info = 2131296399;
   public static final int avatar_image_view = 2131296400;
   public static final int back = 2131296409;
   public static final int back_btn = 2131296410;
   public static final int back_image_view = 2131296411;
   public static final int bar_layout = 2131296413;
   public static final int base_item_container = 2131296415;
   public static final int basecontainer = 2131296417;
   public static final int beautyBtn = 2131296420;
   public static final int beautyImageBtn = 2131296421;
   public static final int beauty_name = 2131296422;
   public static final int beauty_tips = 2131296427;
   public static final int beautyshadow = 2131296432;
   public static final int bedittext = 2131296433;
   public static final int beginning = 2131296434;
   public static final int bframlayout = 2131296435;
   public static final int bimageview01_layout = 2131296441;
   public static final int bimageview02 = 2131296442;
   public static final int bimageview02_layout = 2131296443;
   public static final int bimageview03 = 2131296444;
   public static final int bindmobilepage_titletext_id = 2131296445;
   public static final int birthLayout = 2131296446;
   public static final int blockLayout = 2131296459;
   public static final int blocking = 2131296460;
   public static final int bmageview01 = 2131296463;
   public static final int bottom = 2131296466;
   public static final int bottomLine = 2131296467;
   public static final int bottom_dialog__cancel = 2131296469;
   public static final int bottom_dialog_custom_btn_container = 2131296470;
   public static final int bottom_input_view_avatar = 2131296471;
   public static final int bottom_input_view_edittext = 2131296472;
   public static final int bottom_input_view_emoji_btn = 2131296473;
   public static final int bottom_input_view_send_btn = 2131296474;
   public static final int bottom_input_view_smiley_layout = 2131296475;
   public static final int bottom_input_view_smiley_view = 2131296476;
   public static final int box_count = 2131296478;
   public static final int broswer_layout = 2131296479;
   public static final int browser_actions_header_text = 2131296480;
   public static final int browser_actions_menu_item_icon = 2131296481;
   public static final int browser_actions_menu_item_text = 2131296482;
   public static final int browser_actions_menu_items = 2131296483;
   public static final int browser_actions_menu_view = 2131296484;
   public static final int btextView = 2131296490;
   public static final int btn_cancel = 2131296493;
   public static final int btn_cancel_heimd = 2131296494;
   public static final int btn_next_image_title_bar = 2131296506;
   public static final int btn_next_single_image_title_bar = 2131296507;
   public static final int bubble_bg = 2131296528;
   public static final int bubble_container = 2131296529;
   public static final int button = 2131296539;
   public static final int buttonPanel = 2131296540;
   /**
    * cameraBtn and camerabtn at 144 are separate fields with different values, 2131296541 and
    * 2131296574. Java names are case-sensitive, so picking the wrong one compiles fine but refers
    * to a different id.
    */
   public static final int cameraBtn = 2131296541;
   public static final int camera_icon = 2131296553;
   public static final int camera_name = 2131296558;
   public static final int camerabtn = 2131296574;
   public static final int can_zan_area = 2131296576;
   /**
    * cancelBtn (2131296577) and cancelbtn (2131296583) differ only in case. Each is its own id.
    */
   public static final int cancelBtn = 2131296577;
   public static final int cancel_action = 2131296578;
   /**
    * cancel_btn, cancel_button and cancelBtn are three distinct values. A lookup with one will not
    * match a view tagged with another.
    */
   public static final int cancel_btn = 2131296579;
   public static final int cancel_button = 2131296580;
   public static final int cancel_merge_user_info = 2131296581;
   public static final int cancel_txt = 2131296582;
   public static final int cancelbtn = 2131296583;
   public static final int cancle = 2131296584;
   public static final int card_tips = 2131296585;
   public static final int care_layout = 2131296586;
   public static final int center = 2131296607;
   public static final int change_card = 2131296615;
   public static final int change_card_image_view = 2131296616;
   public static final int change_card_text_view = 2131296617;
   public static final int chat_exit = 2131296623;
   public static final int chat_icon = 2131296624;
   public static final int chat_member = 2131296625;
   public static final int chat_notic = 2131296626;
   public static final int chat_num = 2131296627;
   public static final int chat_pack_btn = 2131296628;
   public static final int chat_pack_text = 2131296629;
   public static final int chat_prompt = 2131296630;
   public static final int chat_slide = 2131296631;
   public static final int chat_tip = 2131296632;
   public static final int chat_topbar = 2131296633;
   public static final int chat_topbar02 = 2131296634;
   public static final int chat_topbar03 = 2131296635;
   public static final int chat_topic = 2131296636;
   public static final int chatlist_actionbar = 2131296637;
   public static final int chatlist_actionbar2 = 2131296638;
   public static final int chatlist_arrow = 2131296639;
   public static final int chatlist_arrow2 = 2131296640;
   public static final int chatlist_comment = 2131296641;
   public static final int chatlist_fans_unread = 2131296642;
   public static final int chatlist_icon = 2131296643;
   public static final int chatlist_icon2 = 2131296644;
   public static final int chatlist_item_icon = 2131296645;
   public static final int chatlist_item_icon_layout = 2131296646;
   public static final int chatlist_item_icon_pre = 2131296647;
   public static final int chatlist_item_name = 2131296648;
   public static final int chatlist_item_unread = 2131296649;
   public static final int chatlist_layout = 2131296650;
   public static final int chatlist_layout02 = 2131296651;
   public static final int chatlist_leftcontent = 2131296652;
   public static final int chatlist_like_unread = 2131296653;
   public static final int chatlist_line = 2131296654;
   public static final int chatlist_list = 2131296655;
   public static final int chatlist_notic_fans_icon = 2131296656;
   public static final int chatlist_notic_like_icon = 2131296657;
   public static final int chatlist_notic_reply_icon = 2131296658;
   public static final int chatlist_outlayout = 2131296659;
   public static final int chatlist_reply_unread = 2131296660;
   public static final int chatlist_sociality_enter = 2131296661;
   public static final int chatlist_sociality_icon = 2131296662;
   public static final int chatlist_sociality_icon_layout = 2131296663;
   public static final int chatlist_sociality_unread = 2131296664;
   public static final int chatlist_timemsg = 2131296665;
   public static final int chatlist_title_view = 2131296666;
   public static final int chatlist_topBar = 2131296667;
   public static final int chatlist_username = 2131296668;
   public static final int chatlist_usertv = 2131296669;
   public static final int chatpage_balloon = 2131296670;
   public static final int chatpage_btmbar = 2131296671;
   public static final int chatpage_btmcontent = 2131296672;
   public static final int chatpage_btn = 2131296673;
   public static final int chatpage_chatimagecontent = 2131296674;
   public static final int chatpage_chatimg = 2131296675;
   public static final int chatpage_chatsoundcontent = 2131296676;
   public static final int chatpage_contantcontainer = 2131296677;
   public static final int chatpage_content = 2131296678;
   public static final int chatpage_emoji_choose = 2131296679;
   public static final int chatpage_emoji_contant = 2131296680;
   public static final int chatpage_emoji_pagestate = 2131296681;
   public static final int chatpage_emoji_progress = 2131296682;
   public static final int chatpage_emoji_viewpage = 2131296683;
   public static final int chatpage_icon = 2131296684;
   public static final int chatpage_icon02 = 2131296685;
   public static final int chatpage_listview = 2131296686;
   public static final int chatpage_name = 2131296687;
   public static final int chatpage_nickname = 2131296688;
   public static final int chatpage_progress = 2131296689;
   public static final int chatpage_shield = 2131296690;
   public static final int chatpage_soundicon = 2131296691;
   public static final int chatpage_soundmsg = 2131296692;
   public static final int chatpage_soundunread = 2131296693;
   public static final int chatpage_timeview = 2131296694;
   public static final int chatpage_tips_top_text = 2131296695;
   public static final int chatpage_title = 2131296696;
   public static final int chatpage_topbar = 2131296697;
   public static final int checkIcon = 2131296698;
   public static final int check_circle_member_item_userimage = 2131296699;
   public static final int check_circle_member_item_username = 2131296700;
   public static final int checkbox = 2131296701;
   public static final int chronometer = 2131296702;
   public static final int ciecle_manager_member_iv = 2131296703;
   public static final int ciecle_replay_actionbar_layout = 2131296704;
   public static final int ciecle_replay_thread_aniview = 2131296705;
   public static final int ciecle_replay_thread_rlayout = 2131296706;
   public static final int ciecle_replay_topic_icon = 2131296707;
   public static final int ciecle_replay_topic_layout = 2131296708;
   public static final int ciecle_replay_topic_linearLayout = 2131296709;
   public static final int circle_default_opus_icon = 2131296710;
   public static final int circle_default_opus_layout = 2131296711;
   public static final int circle_default_replay_icon = 2131296712;
   public static final int circle_default_replay_layout = 2131296713;
   public static final int circle_default_thread_icon = 2131296714;
   public static final int circle_default_thread_layout = 2131296715;
   public static final int circle_detail_info_circle_name = 2131296716;
   public static final int circle_infomation_conver = 2131296717;
   public static final int circle_like_num_string_text = 2131296718;
   public static final int circle_manager_usercount = 2131296719;
   public static final int circle_member_item_userimage = 2131296720;
   public static final int circle_member_item_username = 2131296721;
   public static final int circle_note_user_icon = 2131296722;
   public static final int circle_notice_title_view_id = 2131296723;
   public static final int circle_page_modify_circle_flayout_id = 2131296724;
   public static final int circle_replay_topic_aniview = 2131296725;
   public static final int circle_replay_topic_layout = 2131296726;
   public static final int circle_replay_topic_line = 2131296727;
   public static final int circle_replay_topic_tv_content = 2131296728;
   public static final int circle_replay_topic_usercontainer = 2131296729;
   public static final int circle_replay_topic_webview = 2131296730;
   public static final int circle_thread_detail_info_item_comment = 2131296731;
   public static final int circle_topic_buttom_layout = 2131296732;
   public static final int circle_topic_label_layout = 2131296733;
   public static final int circle_tv_toolbar = 2131296734;
   public static final int circles = 2131296735;
   public static final int cirlce_modify_circleimage = 2131296736;
   public static final int cirlce_modify_circlename = 2131296737;
   public static final int clearText = 2131296740;
   public static final int click_remove = 2131296741;
   public static final int collapseActionView = 2131296744;
   public static final int com_facebook_device_auth_instructions = 2131296746;
   public static final int com_facebook_fragment_container = 2131296747;
   public static final int com_facebook_login_fragment_progress_bar = 2131296748;
   public static final int com_facebook_smart_instructions_0 = 2131296749;
   public static final int com_facebook_smart_instructions_or = 2131296750;
   public static final int commentList = 2131296751;
   public static final int commentListView = 2131296752;
   public static final int community_icon_id = 2131296753;
   public static final int community_up_arrow_id = 2131296754;
   public static final int confirmation_code = 2131296756;
   public static final int container = 2131296757;
   public static final int contenimgcontainer = 2131296767;
   public static final int content = 2131296768;
   public static final int contentPanel = 2131296769;
   public static final int contentTv = 2131296770;
   public static final int content_image_view = 2131296772;
   public static final int content_linear_layout = 2131296773;
   public static final int content_text_view = 2131296774;
   public static final int coordinator = 2131296775;
   public static final int copy_link_layout = 2131296776;
   public static final int copylink = 2131296777;
   public static final int cover_image = 2131296785;
   public static final int ctrls_pagestate = 2131296786;
   public static final int ctrls_viewpage = 2131296787;
   public static final int current_text_view = 2131296788;
   public static final int custom = 2131296790;
   public static final int customPanel = 2131296791;
   public static final int cut_video_seek_bar_layout = 2131296792;
   public static final int cut_video_view_video_view = 2131296793;
   public static final int cutviedeoview = 2131296794;
   public static final int decode = 2131296796;
   public static final int decode_failed = 2131296797;
   public static final int decode_succeeded = 2131296798;
   public static final int decor_content_parent = 2131296799;
   public static final int default_activity_button = 2131296800;
   public static final int delete_area = 2131296802;
   public static final int delete_bgk_view = 2131296803;
   public static final int delete_btn = 2131296804;
   public static final int delete_view = 2131296805;
   public static final int design_bottom_sheet = 2131296806;
   public static final int design_menu_item_action_area = 2131296807;
   public static final int design_menu_item_action_area_stub = 2131296808;
   public static final int design_menu_item_text = 2131296809;
   public static final int design_navigation_view = 2131296810;
   public static final int dialog = 2131296812;
   public static final int dialog_icon = 2131296814;
   public static final int disableHome = 2131296829;
   public static final int div_lines = 2131296830;
   public static final int divider = 2131296831;
   public static final int down_push_btn = 2131296839;
   public static final int downloadBtn = 2131296840;
   public static final int dynamic_big_item = 2131296843;
   public static final int dynamic_big_item_container = 2131296844;
   public static final int dynamic_big_item_image = 2131296845;
   public static final int dynamic_big_item_name = 2131296846;
   public static final int dynamic_small_item_container = 2131296847;
   public static final int editSignatureLayout = 2131296848;
   public static final int edit_announcement_title = 2131296849;
   public static final int edit_circle_msg_barlayout = 2131296850;
   public static final int edit_content_layout = 2131296851;
   public static final int edit_query = 2131296854;
   public static final int edit_system_barlayout = 2131296855;
   public static final int edit_system_comment = 2131296856;
   public static final int edit_system_ischeck = 2131296857;
   public static final int edit_system_iv = 2131296858;
   public static final int edit_system_msg_complete = 2131296859;
   public static final int edit_system_msg_del_iv = 2131296860;
   public static final int edit_system_msg_del_tv = 2131296861;
   public static final int edit_system_msg_delete_layout = 2131296862;
   public static final int edit_system_msg_list = 2131296863;
   public static final int edit_system_msg_selectall = 2131296864;
   public static final int edit_system_spot = 2131296865;
   public static final int edit_system_str = 2131296866;
   public static final int edit_system_time = 2131296867;
   public static final int edit_system_title = 2131296868;
   public static final int editpage_avatarlayout_id = 2131296869;
   public static final int editpage_beauty_camera = 2131296870;
   public static final int editpage_btn1id = 2131296871;
   public static final int editpage_btn2id = 2131296872;
   public static final int editpage_btn3id = 2131296873;
   public static final int editpage_btn4id = 2131296874;
   public static final int editpage_btn5id = 2131296875;
   public static final int editpage_btn6id = 2131296876;
   public static final int editpage_btnablumid = 2131296877;
   public static final int editpage_btnback = 2131296878;
   public static final int editpage_btncabcelid = 2131296879;
   public static final int editpage_btncamera = 2131296880;
   public static final int editpage_buttomdialogid = 2131296881;
   public static final int emoji = 2131296895;
   public static final int emoji_layout = 2131296896;
   public static final int emojibtn = 2131296897;
   public static final int emptyLayout = 2131296898;
   public static final int empty_comment_tv = 2131296899;
   public static final int encode_failed = 2131296900;
   public static final int encode_succeeded = 2131296901;
   public static final int end = 2131296902;
   public static final int end_padder = 2131296903;
   public static final int etNickName = 2131296911;
   public static final int et_cmt = 2131296913;
   public static final int expand_activities_button = 2131296924;
   public static final int expanded_menu = 2131296925;
   public static final int fansCountLayout = 2131296928;
   public static final int fans_notic = 2131296929;
   public static final int fans_num = 2131296930;
   public static final int fill = 2131296934;
   public static final int filled = 2131296937;
   public static final int finish = 2131296945;
   public static final int finish_pick = 2131296946;
   public static final int first_frame_image_view = 2131296948;
   public static final int first_frame_seek_bar = 2131296949;
   public static final int first_frame_video_view = 2131296950;
   public static final int fixed = 2131296951;
   public static final int fl_chat_state = 2131296954;
   public static final int fl_follow_bg = 2131296958;
   public static final int followCountLayout = 2131296970;
   public static final int followLayout = 2131296971;
   public static final int followStateLayout = 2131296972;
   public static final int follow_image_view = 2131296974;
   public static final int follow_linear_layout = 2131296975;
   public static final int follow_text_view = 2131296977;
   public static final int forever = 2131296980;
   public static final int fragment_meetpage_viewpager = 2131296982;
   public static final int friend_default_view = 2131296985;
   public static final int friend_layout_refresh = 2131296986;
   public static final int friend_progress_bar = 2131296987;
   public static final int friend_recyclerview = 2131296988;
   public static final int friend_title_view = 2131296989;
   public static final int friendcircle = 2131296990;
   public static final int friendlisthead_avatarcontainer_id = 2131296991;
   public static final int friendlisthead_postlayout_id = 2131296992;
   public static final int friendlisthead_topimg_id = 2131296993;
   public static final int friendlisthead_tvblank_id = 2131296994;
   public static final int friendpage_titlebar = 2131296995;
   public static final int full_loading_image_view = 2131296996;
   public static final int full_play_state_image_view = 2131296997;
   public static final int fulltext_bottombar = 2131296999;
   public static final int gaode_search_bar_bgk = 2131297000;
   public static final int gesture_image = 2131297001;
   public static final int ghost_view = 2131297002;
   public static final int gif_icon_layout = 2131297003;
   public static final int gifsmileypage_iv1_id = 2131297004;
   public static final int gifsmileypage_rl1_id = 2131297005;
   public static final int gifsmileypage_viewpager_id = 2131297006;
   public static final int glide_img_id = 2131297007;
   public static final int goto_comment = 2131297025;
   public static final int group_divider = 2131297026;
   public static final int headLayout = 2131297033;
   public static final int home = 2131297035;
   public static final int homeAsUp = 2131297036;
   public static final int horizantal_icon_layout = 2131297040;
   public static final int icon = 2131297046;
   public static final int icon_group = 2131297047;
   public static final int icon_video_image_view = 2131297048;
   public static final int ifRoom = 2131297068;
   public static final int image = 2131297093;
   public static final int image_browser_no_title_bar = 2131297096;
   public static final int image_browser_view = 2131297097;
   public static final int image_content_frame_layout = 2131297098;
   public static final int imagepage_titletext_id = 2131297100;
   public static final int img = 2131297101;
   public static final int imgContainer = 2131297102;
   public static final int imgCountLayout = 2131297103;
   public static final int img_icon_layout = 2131297115;
   public static final int img_icon_num = 2131297116;
   public static final int imglayout = 2131297133;
   public static final int imglayout_opus = 2131297134;
   public static final int info = 2131297138;
   public static final int inline = 2131297139;
   public static final int input_edittext = 2131297140;
   public static final int inputbtn = 2131297141;
   public static final int inputlist = 2131297142;
   public static final int interphotoBtn = 2131297143;
   public static final int interphoto_function_entry_beauty = 2131297144;
   public static final int interphoto_function_entry_beauty_layout = 2131297145;
   public static final int interphoto_function_entry_camera = 2131297146;
   public static final int interphoto_function_entry_camera_layout = 2131297147;
   public static final int interphoto_function_entry_close = 2131297148;
   public static final int interphoto_function_entry_container = 2131297149;
   public static final int interphoto_function_entry_line = 2131297150;
   public static final int interphoto_function_entry_photo = 2131297151;
   public static final int interphoto_function_entry_photopicker = 2131297152;
   public static final int interphoto_function_entry_photopicker_txt = 2131297153;
   public static final int interphoto_function_entry_record_layout = 2131297154;
   public static final int interphoto_function_entry_video = 2131297155;
   public static final int interphoto_function_entry_video_clip = 2131297156;
   public static final int interphoto_function_entry_video_clip_layout = 2131297157;
   public static final int intro_img = 2131297158;
   public static final int italic = 2131297162;
   public static final int item_image = 2131297167;
   public static final int item_layout = 2131297168;
   public static final int item_touch_helper_previous_elevation = 2131297170;
   /**
    * The ivXxx names come before the iv_xxx names because 'Z' (0x5A) sorts before '_' (0x5F) in
    * ASCII. For example, ivZan (2131297198) is followed by iv_active_icon (2131297199).
    */
   public static final int ivArrow = 2131297172;
   public static final int ivAvatar = 2131297173;
   public static final int ivBack = 2131297174;
   public static final int ivCheck = 2131297175;
   public static final int ivCmt = 2131297176;
   public static final int ivContentBur = 2131297177;
   public static final int ivContentImage = 2131297178;
   public static final int ivEditSignature = 2131297179;
   public static final int ivEmptyArrow = 2131297180;
   public static final int ivFloderCover = 2131297181;
   public static final int ivFloderIcon = 2131297182;
   public static final int ivFollowIcon = 2131297183;
   public static final int ivHomeIcon = 2131297184;
   public static final int ivImgLength = 2131297185;
   public static final int ivKol = 2131297186;
   public static final int ivLevel = 2131297187;
   public static final int ivLoadIcon = 2131297188;
   public static final int ivNotBuyVipYet = 2131297189;
   public static final int ivPreAvatar = 2131297190;
   public static final int ivPublish = 2131297191;
   public static final int ivSex = 2131297192;
   public static final int ivShare = 2131297193;
   public static final int ivTemplate = 2131297194;
   public static final int ivTitleBarBg = 2131297195;
   /**
    * ivVIPIcon (2131297196) and ivVipIcon (2131297197) differ only in case. 'I' sorts before 'i',
    * so the upper-case spelling gets the smaller value. They are different ids.
    */
   public static final int ivVIPIcon = 2131297196;
   public static final int ivVipIcon = 2131297197;
   public static final int ivZan = 2131297198;
   public static final int iv_active_icon = 2131297199;
   public static final int iv_avatar = 2131297205;
   public static final int iv_avatar_blacklist = 2131297206;
   public static final int iv_back_image_title_bar = 2131297209;
   public static final int iv_back_single_image_title_bar = 2131297212;
   public static final int iv_chat = 2131297220;
   public static final int iv_contentimage = 2131297223;
   public static final int iv_follow_state_icon = 2131297241;
   public static final int iv_gradient = 2131297242;
   public static final int iv_location_icon = 2131297252;
   public static final int iv_sex = 2131297268;
   public static final int iv_sex_blacklist = 2131297269;
   public static final int iv_ta_kol = 2131297273;
   public static final int iv_tab_icon = 2131297276;
   public static final int iv_topic_icon = 2131297280;
   public static final int janeBtn = 2131297286;
   public static final int janeImageBtn = 2131297287;
   public static final int janeTips = 2131297288;
   public static final int kolLayout = 2131297289;
   public static final int kol_image_view = 2131297290;
   public static final int labeled = 2131297291;
   public static final int largeLabel = 2131297292;
   public static final int launch_product_query = 2131297293;
   public static final int layout_smiley_dots = 2131297333;
   public static final int left = 2131297339;
   public static final int leftGrayArea = 2131297340;
   public static final int leftMoveView = 2131297341;
   public static final int level = 2131297344;
   public static final int likeCmtContainer = 2131297345;
   public static final int like_big_image_view = 2131297346;
   public static final int like_notic = 2131297347;
   public static final int like_num = 2131297348;
   public static final int line = 2131297349;
   public static final int line1 = 2131297350;
   public static final int line3 = 2131297351;
   public static final int link_tips_text_view = 2131297371;
   public static final int listMode = 2131297372;
   public static final int listVedioView = 2131297373;
   public static final int list_item = 2131297375;
   public static final int listbgk = 2131297376;
   public static final int llFloder = 2131297377;
   public static final int llReadAfterDestroy = 2131297378;
   public static final int ll_active = 2131297383;
   public static final int ll_img_container = 2131297435;
   public static final int ll_someone_collect = 2131297472;
   public static final int ll_someone_edit = 2131297473;
   public static final int ll_someone_setting = 2131297474;
   public static final int ll_someone_speech = 2131297475;
   public static final int ll_ta_kol = 2131297479;
   public static final int load_fail_text_view = 2131297497;
   public static final int load_more_recycler_view = 2131297498;
   public static final int loadmore_container = 2131297505;
   public static final int loadmore_progress = 2131297506;
   public static final int loadmore_progressBar = 2131297507;
   public static final int loadmore_recyclerview_footer = 2131297508;
   public static final int loadmore_recyclerview_itemtype = 2131297509;
   public static final int loadmore_text = 2131297510;
   public static final int locationLayout = 2131297514;
   public static final int location_float_icon = 2131297517;
   public static final int location_float_text = 2131297518;
   public static final int location_float_text_layout = 2131297519;
   public static final int location_pulish = 2131297520;
   public static final int location_text_pulish = 2131297521;
   public static final int login_choosecountrypage_mrlayouttitle = 2131297522;
   public static final int lottie_layer_name = 2131297539;
   public static final int ltr = 2131297540;
   public static final int lvFloder = 2131297541;
   public static final int main_fragment_bottomBar = 2131297553;
   public static final int main_fragment_container = 2131297554;
   public static final int main_fragment_interphoto_tips = 2131297555;
   public static final int main_fragment_publish_btn_view = 2131297556;
   public static final int main_page_container = 2131297557;
   public static final int main_title = 2131297558;
   public static final int map = 2131297567;
   public static final int market_item_icon = 2131297568;
   public static final int market_item_name = 2131297569;
   public static final int masked = 2131297570;
   public static final int master_sign = 2131297571;
   public static final int material = 2131297572;
   public static final int media_actions = 2131297573;
   public static final int meet_fragment_found_btn = 2131297574;
   public static final int meet_fragment_publish_btn = 2131297575;
   public static final int meet_fragment_searchBtn = 2131297576;
   public static final int meet_fragment_title_bg = 2131297577;
   public static final int meet_fragment_title_meet_btn = 2131297578;
   public static final int meet_fragment_title_new_icon = 2131297579;
   public static final int meet_fragment_title_slide_btn = 2131297580;
   public static final int meet_page_recommend = 2131297581;
   public static final int meet_page_selected_id = 2131297582;
   public static final int meetlistview = 2131297583;
   public static final int meetpage_findpeople_item_icon = 2131297584;
   public static final int meetpage_findpeople_item_text = 2131297585;
   public static final int meetpage_more_icon = 2131297586;
   public static final int meetpage_more_tv = 2131297587;
   public static final int meetpage_refreshable = 2131297588;
   public static final int meetpage_serach = 2131297589;
   public static final int meetrefreshview = 2131297590;
   public static final int message = 2131297592;
   public static final int messageLayout = 2131297593;
   public static final int microphone = 2131297594;
   public static final int middle = 2131297595;
   public static final int mimagepage_titletext_id = 2131297596;
   public static final int mineEmptyLayout = 2131297598;
   public static final int mineRootView = 2131297599;
   public static final int mine_like_empty = 2131297600;
   public static final int mine_navigationbar = 2131297601;
   public static final int mine_pulish_botton = 2131297602;
   public static final int mini = 2131297603;
   public static final int monitorbar_icon = 2131297610;
   public static final int more_icon = 2131297612;
   public static final int movetag = 2131297613;
   public static final int movingBar = 2131297614;
   public static final int mphotopickerpage_mBottomContainer_id = 2131297615;
   public static final int mphotopickerpage_mBtnPreView_id = 2131297616;
   public static final int mphotopickerpage_mScrollContainer_id = 2131297617;
   public static final int mphotopickerpage_popumen_id = 2131297618;
   /**
    * mphotopickerpage_topBar_id (2131297619) and mphotopickerpage_topbar_id (2131297620) are
    * separate constants that differ only by case.
    */
   public static final int mphotopickerpage_topBar_id = 2131297619;
   public static final int mphotopickerpage_topbar_id = 2131297620;
   public static final int mphotopickerpage_tx1_id = 2131297621;
   public static final int mtrl_child_content_container = 2131297622;
   public static final int mtrl_internal_children_alpha_tag = 2131297623;
   public static final int multiply = 2131297624;
   public static final int my_layout = 2131297625;
   public static final int my_topics = 2131297627;
   public static final int mypage_citylayout = 2131297628;
   public static final int mypage_editlayout_id = 2131297629;
   public static final int mypage_ivright1 = 2131297630;
   public static final int mypage_kolremarklayout_id = 2131297631;
   public static final int mypage_tvedit = 2131297632;
   public static final int mypage_tvfansnum_id = 2131297633;
   public static final int mypage_tvname = 2131297634;
   public static final int myviewpager = 2131297635;
   public static final int nameLayout = 2131297636;
   public static final int name_layout = 2131297637;
   public static final int navigation_header_container = 2131297638;
   public static final int navigationbar_container = 2131297639;
   public static final int navigationbar_icon = 2131297640;
   public static final int never = 2131297641;
   public static final int nicknameLayout = 2131297645;
   public static final int nickname_layout = 2131297646;
   public static final int nickname_text_view = 2131297647;
   public static final int none = 2131297648;
   public static final int normal = 2131297649;
   public static final int normal_loading_image_view = 2131297650;
   public static final int normal_play_state_image_view = 2131297651;
   public static final int notic_bubble = 2131297652;
   public static final int notification_background = 2131297653;
   public static final int notification_main_column = 2131297654;
   public static final int notification_main_column_container = 2131297655;
   public static final int oauthpage_close = 2131297656;
   public static final int oauthpage_progress = 2131297657;
   public static final int oauthpage_retrun = 2131297658;
   public static final int open_graph = 2131297663;
   public static final int opusRecyclerView = 2131297668;
   public static final int opus_active_browse_zan_icon = 2131297669;
   public static final int opus_active_icon = 2131297670;
   public static final int opus_broswer = 2131297671;
   public static final int opus_detail_bottom_bar = 2131297672;
   public static final int opus_detail_container = 2131297673;
   public static final int opus_detail_listview = 2131297674;
   public static final int opus_detail_miss_default_view = 2131297675;
   public static final int opus_detail_title_bar = 2131297676;
   public static final int opus_location_icon = 2131297677;
   public static final int opus_num = 2131297678;
   public static final int opus_post_icon = 2131297679;
   public static final int opus_topic_avatar = 2131297680;
   public static final int opus_topic_btn_back = 2131297681;
   public static final int opus_topic_new_post_summary = 2131297682;
   public static final int opus_topic_new_progressbar = 2131297683;
   public static final int opus_topic_new_videoplayicon = 2131297684;
   public static final int opus_topic_post_title = 2131297685;
   public static final int opus_topic_rl_id = 2131297686;
   public static final int opus_topic_send_layout = 2131297687;
   public static final int opus_topic_summary = 2131297688;
   public static final int opus_topic_topic_title = 2131297689;
   public static final int opus_topic_tv_pulish_summary = 2131297690;
   public static final int opus_topic_zan = 2131297691;
   public static final int opusdetailmisdefaultview_icon_id = 2131297692;
   public static final int opusdetailshowview_alayout_id = 2131297693;
   public static final int opusdetailshowview_avatar = 2131297694;
   public static final int opusdetailshowview_image_content_id = 2131297695;
   public static final int opusdetailshowview_imagebur_content_id = 2131297696;
   public static final int opusdetailshowview_imagecontent_id = 2131297697;
   public static final int opusdetailshowview_imglayout_id = 2131297698;
   public static final int opusdetailshowview_ish_id = 2131297699;
   public static final int opusdetailshowview_line2_id = 2131297700;
   public static final int opusdetailshowview_mbarrageLayout_id = 2131297701;
   public static final int opusdetailshowview_videoview = 2131297702;
   public static final int opusimageclippage_modeclip_id = 2131297703;
   public static final int opusimageclippage_modefit_id = 2131297704;
   public static final int opusimageclippage_new_titlebar_id = 2131297705;
   public static final int opusimageclippage_opusclip_id = 2131297706;
   public static final int opustopicheadview_tips_id = 2131297707;
   public static final int outline = 2131297710;
   public static final int page = 2131297714;
   public static final int pageTitle = 2131297715;
   public static final int parallax = 2131297718;
   public static final int parallax_layout = 2131297719;
   public static final int parentPanel = 2131297722;
   public static final int parent_matrix = 2131297723;
   public static final int partof_topic_line = 2131297724;
   public static final int photo_icon = 2131297733;
   public static final int photo_image = 2131297734;
   public static final int photo_items = 2131297735;
   public static final int photo_name = 2131297737;
   public static final int photo_number = 2131297738;
   public static final int photo_selected = 2131297739;
   public static final int photo_title = 2131297740;
   public static final int photo_video = 2131297741;
   public static final int photobooktxt = 2131297742;
   public static final int photopickergrid = 2131297743;
   public static final int photopickerpage_mBottomContainer_id = 2131297744;
   public static final int photopickerpage_mBtnPreView_id = 2131297745;
   public static final int photopickerpage_mScrollContainer_id = 2131297746;
   public static final int photopickerpage_mTxNumber_id = 2131297747;
   public static final int photopickerpage_popumen_id = 2131297748;
   /**
    * photopickerpage_topBar_id (2131297749) and photopickerpage_topbar_id (2131297750) differ only
    * by case and hold different values. The same pair exists under the mphotopickerpage_ prefix
    * with other numbers.
    */
   public static final int photopickerpage_topBar_id = 2131297749;
   public static final int photopickerpage_topbar_id = 2131297750;
   public static final int photopickerpage_tx1_id = 2131297751;
   /**
    * photosBtn (2131297752) and photosbtn (2131297753) differ only in case. Each is a distinct id.
    */
   public static final int photosBtn = 2131297752;
   public static final int photosbtn = 2131297753;
   public static final int pic = 2131297754;
   public static final int picRes = 2131297755;
   public static final int pic_back = 2131297756;
   public static final int pin = 2131297764;
   public static final int poi_field_id = 2131297770;
   public static final int poi_value_id = 2131297771;
   public static final int point_address = 2131297772;
   public static final int point_name = 2131297773;
   public static final int position_text_view = 2131297778;
   public static final int post_icon_layout = 2131297779;
   public static final int pre_progress_bar = 2131297780;
   public static final int preview = 2131297781;
   public static final int previewpage_topbar = 2131297782;
   public static final int privateLayout = 2131297818;
   /**
    * progressBar (2131297821), progress_bar (2131297823) and progress_horizontal (2131297829) are
    * three distinct ids. One can't stand in for another.
    */
   public static final int progressBar = 2131297821;
   public static final int progress_bar = 2131297823;
   public static final int progress_cancel = 2131297824;
   public static final int progress_cancel_opus = 2131297825;
   public static final int progress_circular = 2131297826;
   public static final int progress_content = 2131297827;
   public static final int progress_content_opus = 2131297828;
   public static final int progress_horizontal = 2131297829;
   public static final int progress_imageview = 2131297830;
   public static final int progress_imageview01 = 2131297831;
   public static final int progress_imageview01_opus = 2131297832;
   public static final int progress_imageview02 = 2131297833;
   public static final int progress_imageview02_opus = 2131297834;
   public static final int progress_imageview03_opus = 2131297835;
   public static final int progress_layout = 2131297837;
   public static final int progress_layout1 = 2131297838;
   public static final int progress_layout1_opus = 2131297839;
   public static final int progress_layout_opus = 2131297840;
   public static final int progress_photo_num = 2131297841;
   public static final int progress_re_release = 2131297842;
   public static final int progress_re_release_opus = 2131297843;
   public static final int progress_state = 2131297844;
   public static final int progress_state_opus = 2131297845;
   public static final int progress_video_play_icon = 2131297846;
   public static final int publishLayout = 2131297862;
   public static final int pulish_keyBoardContainer = 2131297863;
   /**
    * pullRfresh (2131297864) and pullfresh (2131297866) are separate constants with different
    * values. Use each spelling exactly as written.
    */
   public static final int pullRfresh = 2131297864;
   public static final int pullfresh = 2131297866;
   public static final int qav_member_icon = 2131297870;
   public static final int qqfriend = 2131297871;
   public static final int qqzone = 2131297872;
   public static final int qrscan_bottomContainer = 2131297873;
   public static final int qrscan_btmbar = 2131297874;
   public static final int qrscan_btnok = 2131297875;
   public static final int qrscan_btnpreview = 2131297876;
   public static final int qrscan_flashright = 2131297877;
   public static final int qrscan_popupMenu = 2131297878;
   public static final int qrscan_scrollcontainer = 2131297879;
   public static final int qrscan_topbar04 = 2131297880;
   public static final int quit = 2131297881;
   public static final int radio = 2131297882;
   public static final int rang_time = 2131297883;
   public static final int rang_time_layout = 2131297884;
   public static final int rb_partof_topic = 2131297885;
   public static final int rb_recommend_topic = 2131297886;
   public static final int read_detail = 2131297887;
   public static final int read_detail_icon = 2131297888;
   public static final int read_detail_layout = 2131297889;
   public static final int recommend_topic_line = 2131297890;
   /**
    * recyclerView (2131297906) and recyclerview (2131297914) differ only in case and are eight
    * apart in value. Swapping one for the other compiles without error but targets a different id.
    */
   public static final int recyclerView = 2131297906;
   public static final int recyclerview = 2131297914;
   public static final int refreshview2_leftContent_id = 2131297920;
   public static final int refreshview_leftContent_id = 2131297921;
   public static final int register_choose_tags_complete = 2131297922;
   public static final int register_choose_tags_item_icon = 2131297923;
   public static final int register_choose_tags_topbar = 2131297924;
   public static final int release_announcement_title = 2131297936;
   public static final int reply_list_175_pull_refresh_layout = 2131297942;
   public static final int reply_list_175_pull_refresh_listview = 2131297943;
   public static final int reply_list_175_title_bar = 2131297944;
   public static final int reply_notic = 2131297945;
   public static final int reply_num = 2131297946;
   public static final int restart = 2131297947;
   public static final int restart_preview = 2131297949;
   public static final int return_app = 2131297951;
   public static final int return_scan_result = 2131297952;
   public static final int reverse = 2131297953;
   public static final int rg_addtopic_tab = 2131297954;
   public static final int richeditpage_mBtnAddPic_id = 2131297955;
   public static final int richeditpage_mTopBar_id = 2131297956;
   public static final int right = 2131297957;
   public static final int rightGrayArea = 2131297958;
   public static final int rightMoveView = 2131297959;
   public static final int right_icon = 2131297961;
   public static final int right_side = 2131297962;
   public static final int ring = 2131297963;
   public static final int rlAvatarBottom = 2131297964;
   public static final int rlChatBottom = 2131297965;
   public static final int rlFloderContainer = 2131297966;
   public static final int rlFloderDown = 2131297967;
   public static final int rl_add_topic = 2131297968;
   public static final int rl_location = 2131298002;
   public static final int rlayout_mine_share = 2131298051;
   public static final int rtl = 2131298053;
   public static final int save_card_text_view = 2131298072;
   public static final int save_image_matrix = 2131298073;
   public static final int save_non_transition_alpha = 2131298074;
   public static final int save_scale_type = 2131298075;
   public static final int screen = 2131298078;
   public static final int scrollIndicatorDown = 2131298080;
   public static final int scrollIndicatorUp = 2131298081;
   public static final int scrollView = 2131298082;
   public static final int scrollable = 2131298084;
   public static final int searchText = 2131298085;
   public static final int searchTitleBar = 2131298086;
   public static final int search_badge = 2131298087;
   public static final int search_bar = 2131298088;
   public static final int search_bar_layout = 2131298089;
   public static final int search_book_contents_failed = 2131298090;
   public static final int search_book_contents_succeeded = 2131298091;
   public static final int search_button = 2131298092;
   public static final int search_close_btn = 2131298093;
   public static final int search_edit_frame = 2131298094;
   public static final int search_go_btn = 2131298095;
   public static final int search_mag_icon = 2131298096;
   public static final int search_near_list = 2131298097;
   public static final int search_near_topbar = 2131298098;
   public static final int search_plate = 2131298099;
   public static final int search_src_text = 2131298100;
   public static final int search_topbtn = 2131298101;
   public static final int search_voice_btn = 2131298102;
   public static final int searchtopicbar = 2131298103;
   public static final int seek_bar = 2131298132;
   public static final int select_bar_image_title_bar = 2131298135;
   public static final int select_dialog_listview = 2131298136;
   public static final int selected = 2131298138;
   public static final int sensors_analytics_tag_view_activity = 2131298139;
   public static final int sensors_analytics_tag_view_fragment_name = 2131298140;
   public static final int sensors_analytics_tag_view_fragment_name2 = 2131298141;
   public static final int sensors_analytics_tag_view_id = 2131298142;
   public static final int sensors_analytics_tag_view_ignored = 2131298143;
   public static final int sensors_analytics_tag_view_onclick_timestamp = 2131298144;
   public static final int sensors_analytics_tag_view_properties = 2131298145;
   public static final int sensors_analytics_tag_view_value = 2131298146;
   public static final int setting_cache = 2131298148;
   public static final int setting_clear = 2131298149;
   public static final int setting_topbar = 2131298150;
   public static final int setting_web = 2131298151;
   public static final int setting_web2 = 2131298152;
   public static final int sex = 2131298164;
   public static final int sexLayout = 2131298165;
   public static final int share_card = 2131298170;
   public static final int share_card_check = 2131298171;
   public static final int share_content = 2131298172;
   public static final int share_finish_dialog_icon = 2131298173;
   public static final int share_finish_dialog_layout = 2131298174;
   public static final int share_finish_dialog_text = 2131298175;
   public static final int share_homepage_check = 2131298176;
   public static final int share_left_pad = 2131298184;
   public static final int share_link_iv = 2131298185;
   public static final int share_link_tv = 2131298186;
   public static final int share_loading = 2131298187;
   public static final int share_right_pad = 2131298188;
   public static final int share_social_bar = 2131298189;
   public static final int share_tips = 2131298191;
   public static final int share_to_where_tips = 2131298192;
   public static final int shortcut = 2131298193;
   public static final int showCustom = 2131298194;
   public static final int showHome = 2131298195;
   public static final int showTitle = 2131298196;
   public static final int show_notice_title_view_id = 2131298197;
   public static final int sign = 2131298200;
   public static final int signatureLayout = 2131298201;
   public static final int slide_icon_avatar_add_icon = 2131298204;
   public static final int slide_item_avatar = 2131298206;
   public static final int slide_item_avatar_layout = 2131298207;
   public static final int slide_item_bottom_float_layout = 2131298208;
   public static final int slide_item_cmt_count = 2131298209;
   public static final int slide_item_cmt_icon = 2131298210;
   public static final int slide_item_content = 2131298211;
   public static final int slide_item_content_container = 2131298212;
   public static final int slide_item_content_image = 2131298213;
   public static final int slide_item_content_video = 2131298214;
   public static final int slide_item_default_icon = 2131298215;
   public static final int slide_item_float_left_layout = 2131298216;
   public static final int slide_item_image_tag_icon = 2131298217;
   public static final int slide_item_like_count = 2131298218;
   public static final int slide_item_like_icon = 2131298219;
   public static final int slide_item_loading = 2131298220;
   public static final int slide_item_share_icon = 2131298221;
   public static final int slide_item_tag_container = 2131298222;
   public static final int slide_item_template = 2131298223;
   public static final int slide_item_template_text = 2131298224;
   public static final int slide_item_video_progress = 2131298225;
   public static final int slide_item_visit_count = 2131298226;
   public static final int slide_page_gestures_tips_layout = 2131298227;
   public static final int slide_page_like_big_icon = 2131298228;
   public static final int slide_page_pullrefreshlayout = 2131298229;
   public static final int slide_page_recyclerview = 2131298230;
   public static final int smallLabel = 2131298231;
   public static final int smartisan = 2131298233;
   public static final int smiley_bottom_bar1 = 2131298234;
   public static final int smileypage_viewpager_id = 2131298235;
   public static final int snackbar_action = 2131298236;
   public static final int snackbar_text = 2131298237;
   public static final int someone_nickname = 2131298240;
   public static final int someonepage_titlebg_id = 2131298241;
   public static final int spacer = 2131298244;
   public static final int split_action_bar = 2131298246;
   public static final int src_atop = 2131298249;
   public static final int src_in = 2131298250;
   public static final int src_over = 2131298251;
   public static final int standard = 2131298253;
   public static final int start = 2131298254;
   public static final int statusBar = 2131298257;
   public static final int status_bar_latest_event_content = 2131298259;
   public static final int statusbarutil_fake_status_bar_view = 2131298260;
   public static final int stay_app = 2131298262;
   public static final int stretch = 2131298272;
   public static final int strong = 2131298273;
   public static final int submenuarrow = 2131298274;
   public static final int submit_area = 2131298275;
   public static final int swipemenu_content_view = 2131298283;
   public static final int swipemenu_view = 2131298284;
   public static final int system_message_back = 2131298285;
   public static final int system_message_edit = 2131298286;
   public static final int system_msg_delete = 2131298287;
   public static final int tabLayout = 2131298288;
   public static final int tabMode = 2131298289;
   public static final int tab_layout = 2131298292;
   public static final int tag_checked = 2131298296;
   public static final int tag_delete_img = 2131298297;
   public static final int tag_follow = 2131298298;
   public static final int tag_name = 2131298299;
   public static final int tag_recommend = 2131298300;
   public static final int tag_topic_icon = 2131298301;
   public static final int tag_transition_group = 2131298302;
   public static final int tag_unhandled_key_event_manager = 2131298303;
   public static final int tag_unhandled_key_listeners = 2131298304;
   public static final int tcActiveTitle = 2131298311;
   public static final int templateLayout = 2131298312;
   public static final int text = 2131298324;
   public static final int text2 = 2131298325;
   public static final int textSpacerNoButtons = 2131298326;
   public static final int textSpacerNoTitle = 2131298327;
   public static final int text_input_password_toggle = 2131298343;
   public static final int textinput_counter = 2131298344;
   public static final int textinput_error = 2131298345;
   public static final int textinput_helper_text = 2131298346;
   public static final int thread_post_adapter_name = 2131298355;
   public static final int thread_select_add_icon_id = 2131298356;
   public static final int time = 2131298357;
   public static final int time_text_view = 2131298358;
   /**
    * titileBar, titleBar and title_bar are three separate constants: 2131298367, 2131298369 and
    * 2131298372. A lookup must use the same spelling the view was given.
    */
   public static final int titileBar = 2131298367;
   public static final int title = 2131298368;
   public static final int titleBar = 2131298369;
   public static final int titleBarTitle = 2131298370;
   public static final int titleDividerNoCustom = 2131298371;
   public static final int title_bar = 2131298372;
   public static final int title_bar_view = 2131298373;
   public static final int title_layout = 2131298374;
   public static final int title_merge_user_info = 2131298375;
   public static final int title_template = 2131298376;
   public static final int title_text = 2131298377;
   public static final int title_text_view = 2131298378;
   public static final int titlebar_title = 2131298379;
   public static final int titleedt = 2131298380;
   public static final int titlename = 2131298381;
   public static final int toolbar_bg = 2131298385;
   public static final int top = 2131298395;
   public static final int topLine = 2131298397;
   public static final int topPanel = 2131298398;
   public static final int topView = 2131298399;
   public static final int topView1 = 2131298400;
   public static final int topView2 = 2131298401;
   public static final int topicContainer = 2131298402;
   public static final int topicGuideV7 = 2131298403;
   public static final int topic_entry = 2131298404;
   public static final int topic_icon = 2131298405;
   public static final int topic_name = 2131298406;
   public static final int topic_right_iv = 2131298407;
   public static final int topic_tips = 2131298408;
   public static final int topic_title = 2131298409;
   public static final int topicbtn = 2131298410;
   public static final int topiclist = 2131298411;
   public static final int topics = 2131298412;
   public static final int total_text_view = 2131298413;
   public static final int touch_outside = 2131298414;
   public static final int transition_current_scene = 2131298416;
   public static final int transition_layout_save = 2131298417;
   public static final int transition_position = 2131298418;
   public static final int transition_scene_layoutid_cache = 2131298419;
   public static final int transition_transform = 2131298420;
   public static final int tvActiveLabel = 2131298423;
   public static final int tvActiveTitle = 2131298424;
   public static final int tvBirth = 2131298425;
   public static final int tvBroswer = 2131298426;
   public static final int tvChooseDuration = 2131298427;
   public static final int tvCmtCount = 2131298428;
   public static final int tvComeFrom = 2131298429;
   public static final int tvConstellation = 2131298430;
   public static final int tvContent = 2131298431;
   public static final int tvEditSignature = 2131298432;
   public static final int tvEmpty = 2131298433;
   public static final int tvFloderName = 2131298435;
   public static final int tvFollow = 2131298436;
   public static final int tvFollowState = 2131298437;
   public static final int tvFrom = 2131298438;
   public static final int tvGifIcon = 2131298439;
   public static final int tvImgCount = 2131298440;
   public static final int tvKol = 2131298441;
   public static final int tvLikeCount = 2131298442;
   public static final int tvLocation = 2131298443;
   public static final int tvName = 2131298444;
   public static final int tvNickName = 2131298445;
   public static final int tvPhotoCount = 2131298446;
   public static final int tvPhotoDir = 2131298447;
   public static final int tvPublish = 2131298448;
   public static final int tvSecret = 2131298449;
   public static final int tvSend = 2131298450;
   public static final int tvSex = 2131298451;
   public static final int tvShiled = 2131298452;
   /**
    * tvSignatrue (2131298453) and tvSignature (2131298454) are two different fields with adjacent
    * values. Neither is an alias for the other.
    */
   public static final int tvSignatrue = 2131298453;
   public static final int tvSignature = 2131298454;
   public static final int tvSummary = 2131298455;
   public static final int tvTemplate = 2131298456;
   public static final int tvThreadContent = 2131298458;
   public static final int tvThreadTitle = 2131298459;
   public static final int tvTime = 2131298460;
   public static final int tvTitle = 2131298461;
   public static final int tvTopic = 2131298462;
   public static final int tvUserName = 2131298463;
   public static final int tv_active = 2131298470;
   public static final int tv_broswer_count = 2131298485;
   public static final int tv_chat_state = 2131298496;
   public static final int tv_count = 2131298506;
   public static final int tv_fans_count = 2131298548;
   public static final int tv_follow_count = 2131298559;
   public static final int tv_kol_remark = 2131298602;
   public static final int tv_location = 2131298605;
   public static final int tv_mine_share = 2131298612;
   public static final int tv_name_heimd = 2131298623;
   public static final int tv_new_fans = 2131298625;
   public static final int tv_recommend = 2131298674;
   public static final int tv_sign_heimd = 2131298706;
   /**
    * tv_signature (2131298707) is a separate value from tvSignature (2131298454) and tvSignatrue
    * (2131298453).
    */
   public static final int tv_signature = 2131298707;
   public static final int tv_ta_opus_empty = 2131298715;
   public static final int tv_tab_title = 2131298718;
   public static final int tv_zan_count = 2131298751;
   public static final int txt = 2131298752;
   public static final int txt_broswer = 2131298767;
   public static final int txt_fans = 2131298793;
   public static final int txt_follow = 2131298794;
   public static final int uniform = 2131298907;
   public static final int unknown = 2131298908;
   public static final int unlabeled = 2131298909;
   public static final int up = 2131298910;
   public static final int upload_progressbar = 2131298911;
   public static final int upload_progressbar_opus = 2131298912;
   public static final int useLogo = 2131298913;
   public static final int user_opus_page_flayout_id = 2131298915;
   public static final int username = 2131298920;
   public static final int userpage_ivpulish_id = 2131298921;
   public static final int vertical_icon = 2131298924;
   public static final int vertical_icon_layout = 2131298925;
   public static final int videoGuide = 2131298926;
   public static final int videoTag = 2131298927;
   public static final int viewPagerContainer = 2131298929;
   public static final int view_offset_helper = 2131298933;
   public static final int viewgroup = 2131298934;
   public static final int viewpager = 2131298935;
   public static final int viewpager_hot_newly = 2131298937;
   public static final int viewpager_smiley_view1 = 2131298939;
   public static final int visible = 2131298943;
   public static final int voice_bgk_bottom_view = 2131298944;
   public static final int voice_bgk_top_view = 2131298945;
   public static final int voice_image_view = 2131298946;
   public static final int voice_linear_layout = 2131298947;
   public static final int water_drop = 2131298971;
   public static final int weak = 2131298972;
   public static final int weibo = 2131298977;
   public static final int weixinfriend = 2131298978;
   public static final int widget_relative_layout = 2131298979;
   public static final int withText = 2131298980;
   public static final int without_info = 2131298994;
   public static final int without_opus_notice_banner = 2131298995;
   public static final int without_opus_notice_layout = 2131298996;
   /**
    * This is the largest value here, 2131299001. It and the smallest, 2131296262, are both
    * positive and below Integer.MAX_VALUE (2147483647), so every value fits in an int without
    * wrapping.
    */
   public static final int wrap_content = 2131299000;
   public static final int wrapheightviewpager = 2131299001;

   public static final int chatlist_notic_show_icon = 0x7f098a00;
   public static final int chatlist_show_unread = 0x7f098a01;
   public static final int chatlist_notic_post_icon = 0x7f098a02;
   public static final int chatlist_post_unread = 0x7f098a03;
   public static final int chatlist_notic_visit_icon = 0x7f098a04;
   public static final int chatlist_visit_unread = 0x7f098a05;
   public static final int found_btn = 0x7f098a06;

   // lead (meetpage)
   public static final int contentArea = 0x7f098b80;
   public static final int foundGuide = 0x7f098b81;
   public static final int meetpage_title_layout = 0x7f098b82;
   public static final int meetpage_title_meet_btn = 0x7f098b83;
   public static final int meetpage_title_new_icon = 0x7f098b84;
   public static final int meetpage_title_slide_btn = 0x7f098b85;
   public static final int meetpage_viewpager = 0x7f098b86;
   public static final int publishGuide = 0x7f098b87;
   public static final int publish_btn = 0x7f098b88;
   public static final int searchBtn = 0x7f098b89;
   public static final int testSearchBtn = 0x7f098b8a;
   public static final int title_bg_meetpage = 0x7f098b8b;
   public static final int title_btn = 0x7f098b8c;
   public static final int opus_commentlist = 0x7f098b8d;

   public static final int register_step = 0x7f098f80;
   public static final int finishchoose = 0x7f098f81;
   public static final int login_progress_icon = 0x7f098f82;
   public static final int cyt_bottom_text = 0x7f098f83;
   public static final int like_refresh = 0x7f098f84;
   public static final int iam_refresh = 0x7f098f85;
   public static final int likelist = 0x7f098f86;
   public static final int iamlist = 0x7f098f87;
   public static final int tagtext = 0x7f098f88;
   public static final int iam_taglayout = 0x7f098f89;
   public static final int taglayout = 0x7f098f8a;

   public static final int tv_address = 0x7f099300;
   public static final int iv_my_kol = 0x7f099301;
   public static final int ll_my_kol = 0x7f099302;
   public static final int tv_motto = 0x7f099303;
   public static final int llayout_follow = 0x7f099304;
   public static final int llayout_fans = 0x7f099305;
   public static final int ll_chat_follow_container = 0x7f099306;
   public static final int tv_someone_myopus_empty = 0x7f099307;
   public static final int iv_arrow = 0x7f099308;
   public static final int btnContainer = 0x7f099309;
   public static final int cupidBtn = 0x7f09930a;
   public static final int nearBtn = 0x7f09930b;
   public static final int tagFriendBtn = 0x7f09930c;
   public static final int groupChatBtn = 0x7f09930d;

   /**
    * The private constructor is the only one, so nothing outside this class can create an
    * instance. The fields are reached only through the class name.
    */
   private id() {}

        public static final int share = 0x7f099800;
        public static final int bottom_txt = 0x7f099801;
        public static final int show_pic = 0x7f099802;
        public static final int nv = 0x7f099803;
        public static final int avater = 0x7f099804;
        public static final int qr_code_url = 0x7f099805;
        public static final int app_name = 0x7f099806;
        public static final int text1 = 0x7f099807;
        public static final int txtbgk = 0x7f099808;
        public static final int CardGroup = 0x7f099809;
        public static final int bottomcard = 0x7f09980a;
        public static final int circle01 = 0x7f09980b;
        public static final int circle02 = 0x7f09980c;
        public static final int city = 0x7f09980d;
        public static final int cuipd_match_view = 0x7f09980e;
        public static final int cupid_news_point = 0x7f09980f;
        public static final int dislike_sign = 0x7f099810;
        public static final int dot1 = 0x7f099811;
        public static final int dot2 = 0x7f099812;
        public static final int dot3 = 0x7f099813;
        public static final int dot4 = 0x7f099814;
        public static final int dot5 = 0x7f099815;
        public static final int dot6 = 0x7f099816;
        public static final int like_sign = 0x7f099817;
        public static final int love = 0x7f099818;
        public static final int match_bgk = 0x7f099819;
        public static final int match_loading = 0x7f09981a;
        public static final int match_success = 0x7f09981b;
        public static final int matching = 0x7f09981c;
        public static final int matching_bgk = 0x7f09981d;
        public static final int midcard = 0x7f09981e;
        public static final int myimgscroll = 0x7f09981f;
        public static final int tags_layout = 0x7f099820;
        public static final int tagtxt = 0x7f099821;
        public static final int tipsText = 0x7f099822;
        public static final int to_all_circle = 0x7f099823;
        public static final int to_all_circle_tips = 0x7f099824;
        public static final int to_matchlist = 0x7f099825;
        public static final int topBlankLayout = 0x7f099826;
        public static final int topcard = 0x7f099827;
        public static final int without_intersesting = 0x7f099828;
        public static final int add_attention = 0x7f099829;
        public static final int distance = 0x7f09982a;
        public static final int find_fail = 0x7f09982b;
        public static final int goto_zone = 0x7f09982c;
        public static final int near_person_list = 0x7f09982d;
        public static final int near_search_bgk = 0x7f09982e;
        public static final int near_search_loading = 0x7f09982f;
        public static final int near_searching = 0x7f099830;
        public static final int near_top_more = 0x7f099831;
        public static final int near_topbar = 0x7f099832;
        public static final int say_hello = 0x7f099833;
        public static final int scbar = 0x7f099834;
        public static final int tag_area = 0x7f099835;

        public static final int meetmore_actionbar = 0x7f099700;
        public static final int meetmore_pullrefreshlayout = 0x7f099701;
        public static final int meetmore_recyclerview = 0x7f099702;
        public static final int edit = 0x7f099703;
        public static final int all_check_btn = 0x7f099704;
        public static final int say_hello_rv = 0x7f099705;
        public static final int relativeLayout1 = 0x7f099706;
        public static final int titleText = 0x7f099707;
        public static final int sayhellolist_item_check = 0x7f099708;
        public static final int sayhellolist_item_head = 0x7f099709;
        public static final int sayhellolist_item_name = 0x7f09970a;
        public static final int sayhellolist_item_msg = 0x7f09970b;
        public static final int sayhellolist_item_talk = 0x7f09970c;

    }
    public static final class integer {
/**
 * Integer resource ids for this package, one public static final int per entry, read by name as
 * R$integer.<name>. Declaration order carries no meaning; each id comes only from its assigned
 * number.
 */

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
    private integer() {}
    }
    public static final class string {
        public static final int sayhellolist_talk = 0x7f119700;
        public static final int sayhellolist_talked = 0x7f119701;
        public static final int friend_page_title_text_interphoto = 0x7f118f00;
        public static final int mine_ta_like_empty = 0x7f118f01;
/**
 * This class holds only Android resource IDs for string resources, one int per name. Code passes
 * these numbers to the platform to look up the actual text. The ints are not the text itself, so
 * they must never be shown to the user or compared with strings. The class is final and its only
 * constructor is private, so it can be neither instantiated nor subclassed, and it is used only
 * through its static fields.
 */

  /**
   * Each value follows the Android resource ID layout 0xPPTTEEEE: one byte for the package, one
   * byte for the type and 16 bits for the entry. For example, 2131820548 is 0x7F110004, which
   * gives package 0x7F, type 0x11 and entry 0x0004. Every field in this class shares the 0x7F11
   * prefix, so only the low 16 bits differ from one field to the next.
   */
  public static final int LinkSinaWeiboFailed = 2131820548;

  /**
   * Java identifiers may contain CJK characters, so names like this one compile as ordinary
   * fields. The source must be read with an encoding that preserves them. Otherwise the names
   * change or fail to compile, and every reference to them breaks. Each name must be written
   * exactly as it appears here, including embedded ASCII such as "Ta" and "or".
   */
  public static final int Ta的作品or我的作品_Ta的作品or我的作品页面_点击九宫格显示 = 2131820553;

  public static final int Ta的作品or我的作品_Ta的作品or我的作品页面_点击列表显示 = 2131820554;

  public static final int Ta的作品or我的作品_Ta的作品or我的作品页面_点击发布 = 2131820555;

  public static final int Ta的作品or我的作品_Ta的作品or我的作品页面_点击回到APP首页 = 2131820556;

  public static final int Ta的作品or我的作品_Ta的作品or我的作品页面_点击返回 = 2131820557;

  public static final int Ta的圈子or我的圈子_Ta的圈子or我的圈子_点击回到APP首页 = 2131820558;

  public static final int Ta的圈子or我的圈子_Ta的圈子or我的圈子_点击圈子 = 2131820559;

  public static final int Ta的圈子or我的圈子_Ta的圈子or我的圈子_点击返回 = 2131820560;

  /**
   * The numbers are not contiguous. This field is 2131820563 (entry 0x13), while the field before
   * it is 2131820560 (entry 0x10). No code should derive one ID from another by adding an offset.
   */
  public static final int abc_action_bar_home_description = 2131820563;

  public static final int abc_action_bar_up_description = 2131820564;

  public static final int abc_action_menu_overflow_description = 2131820565;

  public static final int abc_action_mode_done = 2131820566;

  public static final int abc_activity_chooser_view_see_all = 2131820567;

  public static final int abc_activitychooserview_choose_application = 2131820568;

  public static final int abc_capital_off = 2131820569;

  public static final int abc_capital_on = 2131820570;

  public static final int abc_font_family_body_1_material = 2131820571;

  public static final int abc_font_family_body_2_material = 2131820572;

  public static final int abc_font_family_button_material = 2131820573;

  public static final int abc_font_family_caption_material = 2131820574;

  public static final int abc_font_family_display_1_material = 2131820575;

  public static final int abc_font_family_display_2_material = 2131820576;

  public static final int abc_font_family_display_3_material = 2131820577;

  public static final int abc_font_family_display_4_material = 2131820578;

  public static final int abc_font_family_headline_material = 2131820579;

  public static final int abc_font_family_menu_material = 2131820580;

  public static final int abc_font_family_subhead_material = 2131820581;

  public static final int abc_font_family_title_material = 2131820582;

  public static final int abc_menu_alt_shortcut_label = 2131820583;

  public static final int abc_menu_ctrl_shortcut_label = 2131820584;

  public static final int abc_menu_delete_shortcut_label = 2131820585;

  public static final int abc_menu_enter_shortcut_label = 2131820586;

  public static final int abc_menu_function_shortcut_label = 2131820587;

  public static final int abc_menu_meta_shortcut_label = 2131820588;

  public static final int abc_menu_shift_shortcut_label = 2131820589;

  public static final int abc_menu_space_shortcut_label = 2131820590;

  public static final int abc_menu_sym_shortcut_label = 2131820591;

  public static final int abc_prepend_shortcut_label = 2131820592;

  public static final int abc_search_hint = 2131820593;

  public static final int abc_searchview_description_clear = 2131820594;

  public static final int abc_searchview_description_query = 2131820595;

  public static final int abc_searchview_description_search = 2131820596;

  public static final int abc_searchview_description_submit = 2131820597;

  public static final int abc_searchview_description_voice = 2131820598;

  public static final int abc_shareactionprovider_share_with = 2131820599;

  public static final int abc_shareactionprovider_share_with_application = 2131820600;

  public static final int abc_toolbar_collapse_description = 2131820601;

  /**
   * This field is 2131820608, seven above abc_toolbar_collapse_description (2131820601). The gap
   * is another reason not to compute one ID from another.
   */
  public static final int action_settings = 2131820608;

  public static final int activity = 2131820609;

  public static final int activity_detail_info_page_title = 2131820610;

  public static final int activity_immediately_join = 2131820611;

  public static final int activity_inner_null = 2131820612;

  public static final int activity_new_opus_line = 2131820613;

  public static final int activity_page_title = 2131820614;

  public static final int activity_post_opus_firstly = 2131820615;

  public static final int activity_time = 2131820616;

  public static final int add_black = 2131820618;

  public static final int addtopic = 2131820620;

  public static final int addtopic_tip1 = 2131820621;

  public static final int addtopic_tip2 = 2131820622;

  public static final int addtopic_tip3 = 2131820623;

  public static final int album = 2131820631;

  public static final int alivc_cannot_change_quality = 2131820645;

  public static final int alivc_download_mode_changed = 2131820646;

  public static final int alivc_err_auth_expried = 2131820647;

  public static final int alivc_err_data_error = 2131820648;

  public static final int alivc_err_decode_failed = 2131820649;

  public static final int alivc_err_download_already_added = 2131820650;

  public static final int alivc_err_download_get_key = 2131820651;

  public static final int alivc_err_download_invalid_inputfile = 2131820652;

  /**
   * This value sits below the fields on either side of it: 2131820644 is 0x7F110064 (entry 100),
   * while the next field is 0x7F11006C (entry 108). The order of fields in this class is not the
   * order of their values. Nothing should depend on a field's position here or assume that
   * neighbouring fields hold neighbouring numbers.
   */
  public static final int aliv_err_download_invalid_save_path = 2131820644;

  public static final int alivc_err_download_invalid_url = 2131820653;

  public static final int alivc_err_download_network_timeout = 2131820654;

  public static final int alivc_err_download_no_encrypt_file = 2131820655;

  public static final int alivc_err_download_no_match = 2131820656;

  public static final int alivc_err_download_no_network = 2131820657;

  public static final int alivc_err_download_no_permission = 2131820658;

  public static final int alivc_err_download_no_space = 2131820659;

  public static final int alivc_err_download_request_mts_serveer_error = 2131820660;

  public static final int alivc_err_download_request_saas_server_error = 2131820661;

  public static final int alivc_err_download_server_invalid_param = 2131820662;

  public static final int alivc_err_function_denied = 2131820663;

  public static final int alivc_err_illegalstatus = 2131820664;

  public static final int alivc_err_invalid_inutfile = 2131820665;

  public static final int alivc_err_invalid_param = 2131820666;

  public static final int alivc_err_loading_failed = 2131820667;

  public static final int alivc_err_loading_timeout = 2131820668;

  public static final int alivc_err_media_abort = 2131820669;

  public static final int alivc_err_media_unsopproted = 2131820670;

  public static final int alivc_err_no_inputfile = 2131820671;

  public static final int alivc_err_no_memory = 2131820672;

  public static final int alivc_err_no_network = 2131820673;

  public static final int alivc_err_no_storage_permission = 2131820674;

  public static final int alivc_err_no_support_codec = 2131820675;

  public static final int alivc_err_no_view = 2131820676;

  public static final int alivc_err_play_failed = 2131820677;

  public static final int alivc_err_playauth_parse_failed = 2131820678;

  public static final int alivc_err_read_data_failed = 2131820679;

  public static final int alivc_err_read_metadata_failed = 2131820680;

  public static final int alivc_err_request_data_error = 2131820681;

  public static final int alivc_err_request_error = 2131820682;

  public static final int alivc_err_request_mts_server_error = 2131820683;

  public static final int alivc_err_request_saas_server_error = 2131820684;

  public static final int alivc_err_server_invalid_param = 2131820685;

  public static final int alivc_err_unkown = 2131820686;

  public static final int alivc_err_vencrypted_video_unsuported = 2131820687;

  public static final int alivc_err_video_format_unsupported = 2131820688;

  public static final int alivc_fd_definition = 2131820689;

  public static final int alivc_hd_definition = 2131820690;

  public static final int alivc_k2_definition = 2131820691;

  public static final int alivc_k4_definition = 2131820692;

  public static final int alivc_ld_definition = 2131820693;

  public static final int alivc_mts_fhd_definition = 2131820694;

  public static final int alivc_mts_hd_definition = 2131820695;

  public static final int alivc_mts_ld_definition = 2131820696;

  public static final int alivc_mts_sd_definition = 2131820697;

  public static final int alivc_mts_xld_definition = 2131820698;

  public static final int alivc_no_mediaplayer = 2131820699;

  public static final int alivc_od_definition = 2131820700;

  public static final int alivc_quality_same = 2131820701;

  public static final int alivc_sd_definition = 2131820702;

  public static final int alivc_success = 2131820703;

  public static final int all_circle = 2131820704;

  public static final int app_name = 2131820708;

  public static final int appbar_scrolling_view_behavior = 2131820711;

  public static final int article_card_tips = 2131820716;

  public static final int article_cmt_hint = 2131820717;

  public static final int article_cmt_reply = 2131820718;

  public static final int beauty_camera_download = 2131820751;

  public static final int beauty_camera_version_low = 2131820752;

  public static final int behavior = 2131820790;

  public static final int block = 2131820804;

  public static final int block_tips = 2131820805;

  /**
   * This field jumps from entry 0x175 (block_tips, 2131820805) to entry 0x204 (2131821060), a gap
   * of 255. It shows that the entry numbers in this class skip freely.
   */
  public static final int bottom_sheet_behavior = 2131821060;

  public static final int boundQQZoneFailed = 2131821061;

  public static final int btn_text_shi = 2131821064;

  public static final int camera = 2131821071;

  public static final int can_not_load_more = 2131821166;

  public static final int can_not_load_the_photo = 2131821167;

  public static final int cancel = 2131821168;

  public static final int cancel_follow_success = 2131821169;

  public static final int cancel_install_alipay = 2131821170;

  public static final int cancel_install_msp = 2131821171;

  public static final int cancel_split_videos = 2131821173;

  public static final int change_tips = 2131821175;

  public static final int character_counter_content_description = 2131821176;

  public static final int character_counter_pattern = 2131821177;

  public static final int chat_page_title_text = 2131821178;

  public static final int chat_with_him_receive = 2131821179;

  public static final int chat_with_him_send = 2131821180;

  public static final int chatlist_post = 2131821181;

  public static final int chatlist_show = 2131821182;

  public static final int chatlist_stranger = 2131821183;

  public static final int chatlist_system_notic_name = 2131821184;

  public static final int chatlist_visit = 2131821185;

  public static final int circle_bar_back = 2131821198;

  public static final int circle_cre_cancle = 2131821199;

  public static final int circle_cre_confire = 2131821200;

  public static final int circle_cre_tv = 2131821201;

  public static final int circle_detailt_note = 2131821202;

  public static final int circle_dialog_message = 2131821203;

  public static final int circle_dialog_title = 2131821204;

  public static final int circle_establish = 2131821205;

  public static final int circle_establish_topic = 2131821206;

  public static final int circle_has_closed = 2131821207;

  public static final int circle_last_reply = 2131821208;

  public static final int circle_main_name = 2131821209;

  public static final int circle_name = 2131821210;

  public static final int circle_num = 2131821211;

  public static final int circle_praise = 2131821212;

  public static final int circle_release_context = 2131821213;

  public static final int circle_release_mytopic = 2131821214;

  public static final int circle_release_title = 2131821215;

  public static final int circle_release_topic = 2131821216;

  public static final int circle_replay = 2131821217;

  public static final int circle_set_success = 2131821218;

  public static final int circle_set_top = 2131821219;

  public static final int circle_share = 2131821220;

  public static final int circle_speaking_context = 2131821221;

  public static final int circle_topic_content = 2131821222;

  public static final int circle_topic_nickname = 2131821223;

  public static final int circle_topic_num = 2131821224;

  public static final int circle_topic_share = 2131821225;

  public static final int circle_topic_speaking = 2131821226;

  public static final int circle_topic_talk = 2131821227;

  public static final int cmt_count = 2131821305;

  public static final int cmt_words_limit = 2131821306;

  public static final int com_facebook_device_auth_instructions = 2131821308;

  public static final int com_facebook_image_download_unknown_error = 2131821309;

  public static final int com_facebook_internet_permission_error_message = 2131821310;

  public static final int com_facebook_internet_permission_error_title = 2131821311;

  public static final int com_facebook_like_button_liked = 2131821312;

  public static final int com_facebook_like_button_not_liked = 2131821313;

  public static final int com_facebook_loading = 2131821314;

  public static final int com_facebook_loginview_cancel_action = 2131821315;

  public static final int com_facebook_loginview_log_in_button = 2131821316;

  public static final int com_facebook_loginview_log_in_button_continue = 2131821317;

  public static final int com_facebook_loginview_log_in_button_long = 2131821318;

  public static final int com_facebook_loginview_log_out_action = 2131821319;

  public static final int com_facebook_loginview_log_out_button = 2131821320;

  public static final int com_facebook_loginview_logged_in_as = 2131821321;

  public static final int com_facebook_loginview_logged_in_using_facebook = 2131821322;

  public static final int com_facebook_send_button_text = 2131821323;

  public static final int com_facebook_share_button_text = 2131821324;

  public static final int com_facebook_smart_device_instructions = 2131821325;

  public static final int com_facebook_smart_device_instructions_or = 2131821326;

  public static final int com_facebook_smart_login_confirmation_cancel = 2131821327;

  public static final int com_facebook_smart_login_confirmation_continue_as = 2131821328;

  public static final int com_facebook_smart_login_confirmation_title = 2131821329;

  public static final int com_facebook_tooltip_default = 2131821330;

  public static final int community_delete = 2131821346;

  public static final int community_report = 2131821347;

  public static final int community_send = 2131821348;

  public static final int community_setting = 2131821349;

  public static final int compain_btn_text = 2131821350;

  public static final int complain_title_text = 2131821351;

  public static final int complete = 2131821352;

  public static final int confirm_title = 2131821355;

  public static final int content_description_icon = 2131821356;

  public static final int copy = 2131821357;

  public static final int creator = 2131821358;

  public static final int default_topic_summary = 2131821362;

  public static final int dialog_block_tips = 2131821364;

  public static final int dialog_factory_cancel = 2131821367;

  public static final int dialog_factory_msg = 2131821368;

  public static final int dialog_factory_ok = 2131821369;

  public static final int dialog_factory_title = 2131821370;

  public static final int download = 2131821376;

  public static final int download_app = 2131821377;

  public static final int download_error_curl_download = 2131821379;

  public static final int download_error_curl_init = 2131821380;

  public static final int download_error_curl_opt = 2131821381;

  public static final int download_error_dest_open_fail = 2131821382;

  public static final int download_error_disk_full = 2131821383;

  public static final int download_error_invalid_secret_image = 2131821384;

  public static final int download_error_source_open_fail = 2131821385;

  public static final int download_error_stopped = 2131821386;

  public static final int download_error_unkown = 2131821388;

  public static final int download_error_url_size = 2131821389;

  public static final int download_fail = 2131821390;

  public static final int draft_loss = 2131821400;

  public static final int edit_info = 2131821402;

  public static final int edit_user_info_page_birthday_default_text = 2131821403;

  public static final int emoji_cmt = 2131821411;

  public static final int ensure = 2131821412;

  public static final int fab_transformation_scrim_behavior = 2131821420;

  public static final int fab_transformation_sheet_behavior = 2131821421;

  public static final int fans = 2131821432;

  public static final int fans_title = 2131821433;

  public static final int fans_unfollow_tips = 2131821434;

  public static final int featured = 2131821437;

  public static final int follow = 2131821445;

  public static final int follow_success = 2131821446;

  public static final int follow_ta = 2131821447;

  public static final int follow_ta_tips = 2131821448;

  public static final int followed = 2131821449;

  public static final int followed_both = 2131821450;

  public static final int followlist_item_follow_text = 2131821451;

  public static final int friend_page_title_text = 2131821454;

  public static final int friend_page_toolbar_cupid = 2131821455;

  public static final int friend_page_toolbar_quan_dt = 2131821456;

  public static final int friend_page_toolbar_show = 2131821457;

  public static final int friend_page_toolbar_show_dt = 2131821458;

  public static final int friend_page_toolbar_visitor = 2131821459;

  public static final int gaodemap_loading_text = 2131821461;

  public static final int gaodemap_location_fail_text = 2131821462;

  public static final int gif = 2131821464;

  public static final int give_up_add_topic = 2131821473;

  public static final int gravity_center = 2131821479;

  public static final int gravity_left = 2131821480;

  public static final int gravity_right = 2131821481;

  public static final int have_not_installed_app_market = 2131821484;

  public static final int hello_world = 2131821485;

  public static final int hide_bottom_view_on_scroll_behavior = 2131821487;

  public static final int improve_personal_info_can_see_and_operate_more = 2131821511;

  public static final int input_new_message = 2131821530;

  public static final int installFacebookTips = 2131821532;

  public static final int installQQTips = 2131821534;

  public static final int installSinaTips = 2131821535;

  public static final int installSinaWeiboTips = 2131821536;

  public static final int installTwitterTips = 2131821537;

  public static final int install_alipay = 2131821538;

  public static final int install_msp = 2131821539;

  public static final int installplayStoreTips = 2131821540;

  public static final int interphoto_function_entry_beauty_text = 2131821541;

  public static final int interphoto_function_entry_camera_text = 2131821542;

  public static final int interphoto_function_entry_clip_text = 2131821543;

  public static final int interphoto_function_entry_photo_text = 2131821544;

  public static final int interphoto_function_entry_photopicker_text = 2131821545;

  public static final int interphoto_function_entry_record_text = 2131821546;

  public static final int interphoto_function_entry_video_text = 2131821547;

  public static final int interphoto_homepage_amazing = 2131821548;

  public static final int interphoto_homepage_apps = 2131821549;

  public static final int interphoto_homepage_like = 2131821550;

  public static final int interphoto_homepage_material = 2131821551;

  public static final int interphoto_homepage_setting = 2131821552;

  public static final int interphoto_homepage_share_app = 2131821553;

  public static final int interphoto_homepage_tuijian = 2131821554;

  public static final int interphoto_log_in_sign_up = 2131821555;

  public static final int is_cancel_post_thread = 2131821557;

  public static final int join_circle = 2131821559;

  public static final int join_circle_failed = 2131821560;

  public static final int join_circle_succeed = 2131821561;

  public static final int like = 2131821589;

  public static final int like_count = 2131821590;

  public static final int load_all_message = 2131821604;

  public static final int load_fail = 2131821605;

  public static final int load_succeed = 2131821606;

  public static final int loading = 2131821607;

  public static final int loading_without_point = 2131821609;

  public static final int login_can_see_and_operate_more = 2131821611;

  public static final int main_fragment_interphoto_tips_text = 2131821649;

  public static final int main_link = 2131821650;

  public static final int man = 2131821687;

  public static final int meetTimeMaxLimit = 2131821716;

  public static final int meetTimeMinLimit = 2131821717;

  public static final int meetmore_edit_recommend = 2131821718;

  public static final int meetpage_choose_btn_opus = 2131821719;

  public static final int meetpage_choose_btn_post = 2131821720;

  public static final int meetpage_cmt_count = 2131821721;

  public static final int meetpage_title_choice_btn_text = 2131821722;

  public static final int meetpage_title_slide_btn_text = 2131821723;

  public static final int merge_user_cancel_text = 2131821732;

  public static final int merge_user_tis_text = 2131821733;

  public static final int merge_user_title_text = 2131821734;

  public static final int mine_article = 2131821735;

  public static final int mine_card_tips = 2131821736;

  public static final int mine_edit_base_info = 2131821737;

  public static final int mine_edit_birth = 2131821738;

  public static final int mine_edit_constellation = 2131821739;

  public static final int mine_edit_location = 2131821740;

  public static final int mine_edit_location_hint = 2131821741;

  public static final int mine_edit_nickname = 2131821742;

  public static final int mine_edit_nickname_hint = 2131821743;

  public static final int mine_edit_signature = 2131821744;

  public static final int mine_edit_signature_hint = 2131821745;

  public static final int mine_edit_tag = 2131821746;

  public static final int mine_like_empty = 2131821747;

  public static final int mine_opus_empty_tips = 2131821748;

  public static final int mine_share = 2131821749;

  public static final int more = 2131821757;

  public static final int mtrl_chip_close_icon_content_description = 2131821770;

  public static final int my_circle = 2131821772;

  public static final int my_collect = 2131821773;

  public static final int my_opus_private_dialog_btn_text = 2131821774;

  public static final int my_opus_private_dialog_msg = 2131821775;

  public static final int my_opus_private_dialog_tips = 2131821776;

  public static final int my_page_integral_text = 2131821777;

  public static final int my_page_title_edit_text = 2131821778;

  public static final int my_page_title_text = 2131821779;

  public static final int my_speech = 2131821780;

  public static final int navigationbar_chat = 2131821781;

  public static final int navigationbar_circle = 2131821782;

  public static final int navigationbar_friends = 2131821783;

  public static final int navigationbar_me = 2131821784;

  public static final int navigationbar_meet = 2131821785;

  public static final int network_dead_try_again = 2131821787;

  public static final int network_disconnected = 2131821788;

  public static final int network_error = 2131821789;

  public static final int network_error_and_check = 2131821790;

  public static final int network_suck = 2131821791;

  public static final int new_follow_each_other = 2131821792;

  public static final int news_follow = 2131821798;

  public static final int no = 2131821801;

  public static final int not_chat_with_yourself = 2131821805;

  /**
   * The int here is a resource ID, not a channel identifier string. It has to be resolved to its
   * text before it is used anywhere a string is expected.
   */
  public static final int notic_channel_id = 2131821809;

  public static final int notic_channel_name = 2131821810;

  /**
   * This field and ok2 are separate constants, 2131821811 and 2131821812. Each one names its own
   * string resource.
   */
  public static final int ok = 2131821811;

  public static final int ok2 = 2131821812;

  public static final int openBrowserFailed = 2131821814;

  public static final int opus_cmt_count = 2131821815;

  public static final int opus_detail_complain_opus_btn_text = 2131821816;

  public static final int opus_detail_copy_text = 2131821817;

  public static final int opus_detail_default_input_hint = 2131821818;

  public static final int opus_detail_delete_cmt_btn_no = 2131821819;

  public static final int opus_detail_delete_cmt_tips_text = 2131821820;

  public static final int opus_detail_delete_opus_tips_text = 2131821821;

  public static final int opus_detail_title_text = 2131821822;

  public static final int opus_details_commtent = 2131821823;

  public static final int opus_details_zan = 2131821824;

  public static final int opus_link = 2131821825;

  public static final int opus_progress_bar_delete_tips = 2131821826;

  public static final int opus_template_text = 2131821827;

  public static final int opus_topic_post_opus_firstly = 2131821828;

  public static final int pagebill_checkin = 2131821830;

  public static final int pagebill_checkout = 2131821831;

  public static final int pagebill_refund = 2131821832;

  public static final int pagebill_tilte = 2131821833;

  public static final int pagebill_trade = 2131821834;

  public static final int pagemine_tilte = 2131821835;

  public static final int partof_topic = 2131821836;

  public static final int password_toggle_content_description = 2131821837;

  public static final int path_password_eye = 2131821838;

  public static final int path_password_eye_mask_strike_through = 2131821839;

  public static final int path_password_eye_mask_visible = 2131821840;

  public static final int path_password_strike_through = 2131821841;

  public static final int permission_cancel = 2131821846;

  public static final int permission_message_permission_failed = 2131821847;

  public static final int permission_message_permission_rationale = 2131821848;

  public static final int permission_resume = 2131821849;

  public static final int permission_setting = 2131821852;

  public static final int permission_title_permission_failed = 2131821853;

  public static final int permission_title_permission_rationale = 2131821854;

  public static final int platform_guide_beauty_text1 = 2131821887;

  public static final int platform_guide_beauty_text2 = 2131821888;

  public static final int platform_guide_beauty_to_circle_text = 2131821889;

  public static final int platform_guide_text = 2131821890;

  public static final int platform_guide_text_beauty = 2131821891;

  public static final int please_wait = 2131821892;

  public static final int post_success = 2131821916;

  public static final int post_thread = 2131821917;

  public static final int processing = 2131821942;

  public static final int publish_btn_text = 2131821943;

  public static final int publish_entry_jane_name = 2131821944;

  public static final int publish_entry_page_camera_text = 2131821945;

  public static final int publish_entry_page_video_name_id = 2131821946;

  public static final int publish_entry_pmix_name = 2131821947;

  public static final int publish_page_add_topic_count_tips = 2131821948;

  public static final int publish_page_content_too_long_tips = 2131821949;

  public static final int publish_page_no_image_tips = 2131821950;

  public static final int publish_page_topic_count_too_much_tips = 2131821951;

  public static final int publish_show_page_dialog_content_text = 2131821952;

  public static final int publish_show_title_text = 2131821953;

  public static final int publish_topic_save_tips = 2131821954;

  public static final int pulish_edittext_hint = 2131821955;

  public static final int pulish_location_uncheck = 2131821956;

  public static final int pull_to_refresh = 2131821957;

  public static final int pullup_to_load = 2131821958;

  public static final int pwd_only_can_input = 2131821959;

  public static final int recommend_topic = 2131821964;

  public static final int record_permission_tips = 2131821966;

  public static final int record_too_short_tips = 2131821967;

  public static final int redo = 2131821968;

  public static final int refresh = 2131821969;

  public static final int refresh_down_text = 2131821970;

  public static final int refresh_fail = 2131821971;

  public static final int refresh_refreshing_text = 2131821972;

  public static final int refresh_release_text = 2131821973;

  public static final int refresh_succeed = 2131821974;

  public static final int refreshing = 2131821976;

  public static final int release_to_load = 2131821985;

  public static final int release_to_refresh = 2131821986;

  public static final int remove_black = 2131821989;

  public static final int remove_fans = 2131821990;

  public static final int reply_self_tips = 2131821992;

  public static final int report_user = 2131821993;

  public static final int resend = 2131821996;

  public static final int save_fail = 2131822022;

  public static final int save_success_path = 2131822023;

  public static final int save_to_gallery = 2131822024;

  public static final int say_hello_empty_hint = 2131822026;

  public static final int say_hello_input_hint = 2131822027;

  public static final int say_hello_send_fail = 2131822028;

  public static final int say_hello_send_success = 2131822029;

  public static final int say_hello_sending = 2131822030;

  public static final int say_hello_title = 2131822031;

  public static final int sayhello = 2131822032;

  public static final int sayhello_msgs_finish = 2131822033;

  public static final int sayhellolist_all_check = 2131822034;

  public static final int sayhellolist_delete_cancel = 2131822035;

  public static final int sayhellolist_delete_toast = 2131822036;

  public static final int search_menu_title = 2131822038;

  public static final int search_near_no_location_text = 2131822039;

  public static final int search_near_search_fail = 2131822040;

  public static final int secret_only_me = 2131822041;

  public static final int select_page_flow_title_text = 2131822042;

  public static final int select_photo_error = 2131822043;

  public static final int setting = 2131822046;

  public static final int setting_block = 2131822048;

  public static final int setting_message_manager = 2131822063;

  public static final int setting_private_manager = 2131822069;

  public static final int share_error_context_is_null = 2131822102;

  public static final int share_error_file_is_null = 2131822103;

  public static final int share_error_image_is_null = 2131822104;

  public static final int share_error_image_too_large = 2131822105;

  public static final int share_error_thumb = 2131822107;

  public static final int share_error_url = 2131822108;

  public static final int share_error_video_is_null = 2131822109;

  public static final int share_more_copy_link_text = 2131822118;

  public static final int share_more_page_select_share_way_text = 2131822119;

  public static final int share_qq_error_clinet_no_install = 2131822123;

  public static final int share_success = 2131822141;

  public static final int share_weixin_error_client_no_install = 2131822147;

  public static final int share_weixin_error_client_version_low1 = 2131822148;

  public static final int share_weixin_error_client_version_low2 = 2131822149;

  public static final int slide_cmt_copy_tips = 2131822171;

  public static final int slide_cmt_delete_no = 2131822172;

  public static final int slide_cmt_delete_tips = 2131822173;

  public static final int slide_cmt_delete_yes = 2131822174;

  public static final int slide_cmt_input_tips = 2131822175;

  public static final int slide_cmt_report_tips = 2131822176;

  public static final int slide_comment_empty_tips = 2131822177;

  public static final int slide_gesture_tips = 2131822178;

  public static final int slide_refresh_text = 2131822179;

  public static final int slide_refresh_toast_text = 2131822180;

  public static final int someone_chat_over_three_times = 2131822187;

  public static final int someone_my_opus_empty_text = 2131822188;

  public static final int someone_ta_opus_empty = 2131822189;

  public static final int split_video_parts = 2131822190;

  /**
   * This field's value is 2131822191 (entry 0x88F). Like the other fields in this class, it is a
   * resource number to be resolved, not the text itself.
   */
  public static final int status_bar_notification_info_overflow = 2131822191;

  public static final int str_cmt_title = 2131822198;

  public static final int str_like_title = 2131822199;

  public static final int stranger_title = 2131822200;

  public static final int ta_block_tips = 2131822206;

  public static final int ta_forbidden_tips = 2131822207;

  public static final int ta_like_empty = 2131822208;

  public static final int ta_official_empty = 2131822209;

  public static final int ta_opus_list = 2131822210;

  public static final int ta_private_tips = 2131822211;

  public static final int ta_share_tips = 2131822212;

  public static final int this_circle_has_closed = 2131822229;

  public static final int thread = 2131822230;

  public static final int thread_detail_cancel_collect = 2131822231;

  public static final int thread_detail_cancel_set_top = 2131822232;

  public static final int thread_detail_collected = 2131822233;

  public static final int thread_detail_delete_success = 2131822234;

  public static final int thread_detail_deleted = 2131822235;

  public static final int thread_detail_dialog_wait = 2131822236;

  public static final int thread_detail_followed = 2131822237;

  public static final int thread_detail_quick_comment_hint = 2131822238;

  public static final int thread_detail_set_top_finish = 2131822239;

  public static final int thread_detail_sure_delete_thread = 2131822240;

  public static final int thread_reply_cmt_input_hint = 2131822241;

  public static final int thread_reply_cmt_send_text = 2131822242;

  public static final int thread_reply_cmt_success_text = 2131822243;

  public static final int tip = 2131822244;

  public static final int truth = 2131822272;

  public static final int tv_article = 2131822274;

  public static final int tv_like = 2131822275;

  public static final int tv_newest = 2131822276;

  public static final int tv_thread = 2131822277;

  public static final int unblock = 2131822279;

  public static final int up_to_date = 2131822294;

  public static final int update_beauty_app = 2131822297;

  public static final int video_cut_view_min_time_tips = 2131822363;

  public static final int women = 2131822391;

  public static final int word_limit = 2131822392;

  public static final int yes = 2131822393;

  public static final int zan_count = 2131822394;

  /**
   * This is the first field whose name starts with a CJK character. Its value, 2131822397, lies
   * above every field whose name starts with an ASCII letter; the highest of those is zan_count at
   * 2131822394.
   */
  public static final int 丘比特滑动 = 2131822397;

  public static final int 个人空间_个人空间页面_分享页面_点击主页链接 = 2131822476;

  public static final int 个人空间_个人空间页面_分享页面_点击保存到相册 = 2131822477;

  public static final int 个人空间_个人空间页面_分享页面_点击名片模版 = 2131822478;

  public static final int 个人空间_个人空间页面_分享页面_点击换一换 = 2131822479;

  public static final int 个人空间_个人空间页面_点击Ta的圈子 = 2131822480;

  public static final int 个人空间_个人空间页面_点击Ta的秀 = 2131822481;

  public static final int 个人空间_个人空间页面_点击举报此人 = 2131822482;

  public static final int 个人空间_个人空间页面_点击作品 = 2131822483;

  public static final int 个人空间_个人空间页面_点击共同喜欢标签 = 2131822484;

  public static final int 个人空间_个人空间页面_点击关注 = 2131822485;

  public static final int 个人空间_个人空间页面_点击取消 = 2131822486;

  public static final int 个人空间_个人空间页面_点击取消关注 = 2131822487;

  public static final int 个人空间_个人空间页面_点击喜欢 = 2131822488;

  public static final int 个人空间_个人空间页面_点击回到APP首页 = 2131822489;

  public static final int 个人空间_个人空间页面_点击打招呼 = 2131822490;

  public static final int 个人空间_个人空间页面_点击拉黑 = 2131822491;

  public static final int 个人空间_个人空间页面_点击移除粉丝 = 2131822492;

  public static final int 个人空间_个人空间页面_点击聊天 = 2131822493;

  public static final int 个人空间_个人空间页面_点击返回 = 2131822494;

  public static final int 个人空间页面_喜欢 = 2131822495;

  public static final int 个人资料_我的_个人资料页面_点击城市 = 2131822496;

  public static final int 个人资料_我的_个人资料页面_点击头像 = 2131822497;

  public static final int 个人资料_我的_个人资料页面_点击态度宣言 = 2131822498;

  public static final int 个人资料_我的_个人资料页面_点击性别 = 2131822499;

  public static final int 个人资料_我的_个人资料页面_点击我喜欢标签 = 2131822500;

  public static final int 个人资料_我的_个人资料页面_点击我是标签 = 2131822501;

  public static final int 个人资料_我的_个人资料页面_点击昵称 = 2131822502;

  public static final int 个人资料_我的_个人资料页面_点击添加相册图片 = 2131822503;

  public static final int 个人资料_我的_个人资料页面_点击生日 = 2131822504;

  public static final int 个人资料_我的_个人资料页面_点击返回 = 2131822505;

  public static final int 全部圈子_全部圈子页面_浏览兴趣圈子列表 = 2131822519;

  public static final int 全部圈子_全部圈子页面_浏览其它圈子列表 = 2131822520;

  public static final int 全部圈子_全部圈子页面_浏览地区圈子列表 = 2131822521;

  public static final int 全部圈子_全部圈子页面_浏览宠物圈子列表 = 2131822522;

  public static final int 全部圈子_全部圈子页面_浏览影视圈子列表 = 2131822523;

  public static final int 全部圈子_全部圈子页面_浏览情感圈子列表 = 2131822524;

  public static final int 全部圈子_全部圈子页面_浏览手账圈子列表 = 2131822525;

  public static final int 全部圈子_全部圈子页面_浏览探店圈子列表 = 2131822526;

  public static final int 全部圈子_全部圈子页面_浏览摄影圈子列表 = 2131822527;

  public static final int 全部圈子_全部圈子页面_浏览旅行圈子列表 = 2131822528;

  public static final int 全部圈子_全部圈子页面_浏览时尚圈子列表 = 2131822529;

  public static final int 全部圈子_全部圈子页面_浏览极限圈子列表 = 2131822530;

  public static final int 全部圈子_全部圈子页面_浏览精选圈子列表 = 2131822531;

  public static final int 全部圈子_全部圈子页面_浏览美食圈子列表 = 2131822532;

  public static final int 全部圈子_全部圈子页面_浏览运动圈子列表 = 2131822533;

  public static final int 全部圈子_全部圈子页面_点击创建圈子 = 2131822534;

  public static final int 全部圈子_全部圈子页面_点击进入圈子 = 2131822535;

  public static final int 关心_丘比特_关心_丘比特_点击合拍 = 2131822537;

  public static final int 关心_丘比特_关心_丘比特_点击合拍用户头像_昵称 = 2131822538;

  public static final int 关心_丘比特_关心_丘比特_点击心过 = 2131822539;

  public static final int 关心_丘比特_关心_丘比特_点击心过用户头像_昵称 = 2131822540;

  public static final int 关心_丘比特_关心_丘比特_点击编辑合拍 = 2131822541;

  public static final int 关心_丘比特_关心_丘比特_点击编辑心过 = 2131822542;

  public static final int 关心_关心页面_点击丘比特 = 2131822543;

  public static final int 关心_关心页面_点击发布 = 2131822544;

  public static final int 关心_关心页面_点击圈动态 = 2131822545;

  public static final int 关心_关心页面_点击秀 = 2131822546;

  public static final int 关心_关心页面_点击秀动态 = 2131822547;

  public static final int 关心_关心页面_点击访客 = 2131822548;

  public static final int 关心_关心页面_点击返回 = 2131822549;

  public static final int 关心_圈动态_关心_圈动态页面_点击原内容 = 2131822550;

  public static final int 关心_圈动态_关心_圈动态页面_点击回复内容 = 2131822551;

  public static final int 关心_圈动态_关心_圈动态页面_点击用户头像_昵称 = 2131822552;

  public static final int 关心_秀动态_关心_秀动态页面_点击原内容 = 2131822553;

  public static final int 关心_秀动态_关心_秀动态页面_点击回复内容 = 2131822554;

  public static final int 关心_秀动态_关心_秀动态页面_点击用户头像_昵称 = 2131822555;

  public static final int 关心_访客_关心_访客页面_点击用户头像_昵称 = 2131822556;

  public static final int 关注_我的_关注页面_取消关注 = 2131822557;

  public static final int 关注_我的_关注页面_点击关注 = 2131822558;

  public static final int 关注_我的_关注页面_点击回到APP首页 = 2131822559;

  public static final int 关注_我的_关注页面_点击用户头像_昵称 = 2131822560;

  public static final int 关注_我的_关注页面_点击返回 = 2131822561;

  /**
   * This field (2131822563), 全部圈子_全部圈子页面_点击创建圈子 (2131822534) and 圈子_圈子页面_点击创建圈子 (2131822608) share
   * the text 创建圈子 but hold three separate values. A search by substring will find all three.
   */
  public static final int 创建圈子 = 2131822563;

  public static final int 创建圈子_填写圈子资料页面_点击下一步 = 2131822564;

  public static final int 创建圈子_选择圈子类型页面_点击完成 = 2131822565;

  public static final int 加入圈子 = 2131822566;

  public static final int 去Ta空间 = 2131822568;

  public static final int 发布用户秀 = 2131822569;

  public static final int 圈子_圈子页面_点击全部圈子 = 2131822605;

  public static final int 圈子_圈子页面_点击兴趣类帖子 = 2131822606;

  public static final int 圈子_圈子页面_点击兴趣类更多 = 2131822607;

  public static final int 圈子_圈子页面_点击创建圈子 = 2131822608;

  public static final int 圈子_圈子页面_点击宠物类帖子 = 2131822609;

  public static final int 圈子_圈子页面_点击宠物类更多 = 2131822610;

  public static final int 圈子_圈子页面_点击影视类帖子 = 2131822611;

  public static final int 圈子_圈子页面_点击影视类更多 = 2131822612;

  public static final int 圈子_圈子页面_点击我的圈子 = 2131822613;

  public static final int 圈子_圈子页面_点击手帐类帖子 = 2131822614;

  public static final int 圈子_圈子页面_点击手帐类更多 = 2131822615;

  public static final int 圈子_圈子页面_点击探店类帖子 = 2131822616;

  public static final int 圈子_圈子页面_点击探店类更多 = 2131822617;

  public static final int 圈子_圈子页面_点击搜索 = 2131822618;

  public static final int 圈子_圈子页面_点击摄影类帖子 = 2131822619;

  public static final int 圈子_圈子页面_点击摄影类更多 = 2131822620;

  public static final int 圈子_圈子页面_点击旅行类帖子 = 2131822621;

  public static final int 圈子_圈子页面_点击旅行类更多 = 2131822622;

  public static final int 圈子_圈子页面_点击时尚类帖子 = 2131822623;

  public static final int 圈子_圈子页面_点击时尚类更多 = 2131822624;

  public static final int 圈子_圈子页面_点击极限类帖子 = 2131822625;

  public static final int 圈子_圈子页面_点击极限类更多 = 2131822626;

  public static final int 圈子_圈子页面_点击看看有哪些圈子 = 2131822627;

  public static final int 圈子_圈子页面_点击美食类帖子 = 2131822628;

  public static final int 圈子_圈子页面_点击美食类更多 = 2131822629;

  public static final int 圈子主页_圈子主页页面_点击切换帖子列表 = 2131822630;

  public static final int 圈子主页_圈子主页页面_点击切换活动列表 = 2131822631;

  public static final int 圈子主页_圈子主页页面_点击加入圈子 = 2131822632;

  public static final int 圈子主页_圈子主页页面_点击发帖 = 2131822633;

  public static final int 圈子主页_圈子主页页面_点击回到APP首页 = 2131822634;

  public static final int 圈子主页_圈子主页页面_点击圈子头像 = 2131822635;

  public static final int 圈子主页_圈子主页页面_点击圈子管理 = 2131822636;

  public static final int 圈子主页_圈子主页页面_点击返回 = 2131822637;

  public static final int 圈子主页_点击列表上的头像 = 2131822638;

  public static final int 圈子信息管理_圈子信息_管理页面_点击分享圈子 = 2131822639;

  public static final int 圈子信息管理_圈子信息_管理页面_点击回到APP首页 = 2131822640;

  public static final int 圈子信息管理_圈子信息_管理页面_点击圈子成员 = 2131822641;

  public static final int 圈子信息管理_圈子信息_管理页面_点击圈子资料 = 2131822642;

  public static final int 圈子信息管理_圈子信息_管理页面_点击返回 = 2131822643;

  public static final int 圈子信息管理_圈子信息_管理页面_点击退出圈子 = 2131822644;

  public static final int 圈子发帖 = 2131822645;

  public static final int 圈子回帖 = 2131822646;

  public static final int 圈子点赞 = 2131822647;

  public static final int 圈子管理_圈子管理_修改圈子资料_点击修改圈子名称 = 2131822648;

  public static final int 圈子管理_圈子管理_修改圈子资料_点击修改圈子头像 = 2131822649;

  public static final int 圈子管理_圈子管理_修改圈子资料_点击修改圈子封面 = 2131822650;

  public static final int 圈子管理_圈子管理_修改圈子资料_点击修改圈子简介 = 2131822651;

  public static final int 圈子管理_圈子管理_修改圈子资料_点击修改圈子类型 = 2131822652;

  public static final int 圈子管理_圈子管理_圈子资料_点击修改 = 2131822653;

  public static final int 圈子管理_圈子管理or圈子信息_点击加入圈聊 = 2131822654;

  public static final int 圈子管理_圈子管理or圈子信息_点击发起圈聊 = 2131822655;

  public static final int 圈子管理_圈子管理or圈子信息_点击圈子管理常见问题 = 2131822656;

  public static final int 圈子管理_圈子管理or圈子信息_点击进入圈聊 = 2131822657;

  public static final int 圈子评论 = 2131822658;

  /**
   * The three trailing underscores are part of the identifier. Any reference must copy them
   * exactly, or the field will not be found.
   */
  public static final int 圈子首页_圈子主页_帖子主页_点击右上角___ = 2131822659;

  public static final int 帖子_帖子所在页面_帖子_点击发布用户头像_昵称 = 2131822696;

  public static final int 帖子_帖子所在页面_帖子_点击帖子 = 2131822697;

  public static final int 帖子_帖子所在页面_帖子_点击话题标签 = 2131822698;

  public static final int 帖子_帖子详情页面_击顶部圈子入口 = 2131822699;

  public static final int 帖子_帖子详情页面_取消收藏 = 2131822700;

  public static final int 帖子_帖子详情页面_取消置顶 = 2131822701;

  public static final int 帖子_帖子详情页面_帖子点赞 = 2131822702;

  public static final int 帖子_帖子详情页面_点击举报 = 2131822703;

  public static final int 帖子_帖子详情页面_点击分享帖子 = 2131822704;

  public static final int 帖子_帖子详情页面_点击删除 = 2131822705;

  public static final int 帖子_帖子详情页面_点击发送评论 = 2131822706;

  public static final int 帖子_帖子详情页面_点击回到APP首页 = 2131822707;

  public static final int 帖子_帖子详情页面_点击收藏 = 2131822708;

  public static final int 帖子_帖子详情页面_点击查看全部评论 = 2131822709;

  public static final int 帖子_帖子详情页面_点击添加评论emoji = 2131822710;

  public static final int 帖子_帖子详情页面_点击添加评论图片 = 2131822711;

  public static final int 帖子_帖子详情页面_点击置顶 = 2131822712;

  public static final int 帖子_帖子详情页面_点击评论用户头像_昵称 = 2131822713;

  public static final int 帖子_帖子详情页面_点击返回 = 2131822714;

  public static final int 帖子发布_帖子发布页面_点击删除图片 = 2131822715;

  public static final int 帖子发布_帖子发布页面_点击发布 = 2131822716;

  public static final int 帖子发布_帖子发布页面_点击拍照 = 2131822717;

  public static final int 帖子发布_帖子发布页面_点击添加图片 = 2131822718;

  public static final int 帖子发布_帖子发布页面_点击添加话题标签 = 2131822719;

  public static final int 帖子详情_回帖_点更多 = 2131822720;

  public static final int 帖子详情_帖子收藏 = 2131822721;

  public static final int 帖子详情_点击添加图片 = 2131822722;

  public static final int 帖子详情_点击表情按钮 = 2131822723;

  public static final int 帖子详情_点击评论输入框 = 2131822724;

  public static final int 帖子详情_点击进入圈子 = 2131822725;

  /**
   * The ASCII word "table" inside this CJK name is part of the identifier. The same word appears
   * in each field from here through 2131822731.
   */
  public static final int 底部table栏_所在页面_关心 = 2131822726;

  public static final int 底部table栏_所在页面_圈子 = 2131822727;

  public static final int 底部table栏_所在页面_我的 = 2131822728;

  public static final int 底部table栏_所在页面_点击发布 = 2131822729;

  public static final int 底部table栏_所在页面_聊天 = 2131822730;

  public static final int 底部table栏_所在页面_遇见 = 2131822731;

  /**
   * This field and 我的_设置_我的_设置页面_点击退出登录 have closely matching names but hold different values,
   * 2131822738 and 2131822756. Code that compares IDs will treat them as different, so the field
   * must be chosen by its exact name.
   */
  public static final int 我的_我的设置_我的设置页面_点击退出登录 = 2131822738;

  public static final int 我的_我的页面_点击关注 = 2131822739;

  public static final int 我的_我的页面_点击发布 = 2131822740;

  public static final int 我的_我的页面_点击我的发言 = 2131822741;

  public static final int 我的_我的页面_点击我的圈子 = 2131822742;

  public static final int 我的_我的页面_点击我的收藏 = 2131822743;

  public static final int 我的_我的页面_点击我的积分 = 2131822744;

  public static final int 我的_我的页面_点击更多有趣app = 2131822745;

  public static final int 我的_我的页面_点击粉丝 = 2131822746;

  public static final int 我的_我的页面_点击编辑 = 2131822747;

  public static final int 我的_我的页面_点击设置 = 2131822748;

  public static final int 我的_我的页面_点击返回 = 2131822749;

  public static final int 我的_我的页面_点击鼓励在一起 = 2131822750;

  public static final int 我的_设置_我的_设置页面_点击关于在一起 = 2131822751;

  public static final int 我的_设置_我的_设置页面_点击分享在一起 = 2131822752;

  public static final int 我的_设置_我的_设置页面_点击意见反馈 = 2131822753;

  public static final int 我的_设置_我的_设置页面_点击清除缓存 = 2131822754;

  public static final int 我的_设置_我的_设置页面_点击账号管理 = 2131822755;

  public static final int 我的_设置_我的_设置页面_点击退出登录 = 2131822756;

  public static final int 我的_设置_我的_设置页面_点击首页设置 = 2131822757;

  public static final int 我的主页 = 2131822758;

  public static final int 我的收藏_我的_我的收藏页面_点击回到APP首页 = 2131822759;

  public static final int 我的收藏_我的_我的收藏页面_点击帖子 = 2131822760;

  public static final int 我的收藏_我的_我的收藏页面_点击返回 = 2131822761;

  public static final int 我的粉丝 = 2131822762;

  public static final int 我的编辑 = 2131822763;

  public static final int 打招呼 = 2131822764;

  /**
   * This field's entry is 0x95F (2131822943), while the field before it is at 0x8AC (2131822764),
   * a gap of 179. ID arithmetic across fields gives numbers that no field here holds.
   */
  public static final int 搜索 = 2131822943;

  public static final int 更多 = 2131822944;

  public static final int 未登录_弹框 = 2131822945;

  public static final int 未登录_弹框_取消 = 2131822946;

  public static final int 未登录_弹框_注册 = 2131822947;

  public static final int 未登录_弹框_登录 = 2131822948;

  public static final int 查看大图保存图片 = 2131822949;

  public static final int 注册登录_注册登录_注册_完善信息页面_点击上传头像 = 2131822952;

  public static final int 注册登录_注册登录_注册_完善信息页面_点击下一步 = 2131822953;

  public static final int 注册登录_注册登录_注册_完善信息页面_点击输入昵称 = 2131822954;

  public static final int 注册登录_注册登录_注册_完善信息页面_点击选择性别 = 2131822955;

  public static final int 注册登录_注册登录_注册_完善信息页面_选择出生日期 = 2131822956;

  public static final int 注册登录_注册登录_注册_选择标签页面_添加我喜欢标签 = 2131822957;

  public static final int 注册登录_注册登录_注册_选择标签页面_添加我是标签 = 2131822958;

  public static final int 注册登录_注册登录_注册_选择标签页面_点击开启在一起的旅程 = 2131822959;

  public static final int 注册登录_注册登录_注册_选择标签页面_点击换一批_我喜欢 = 2131822960;

  public static final int 注册登录_注册登录_注册_选择标签页面_点击换一批_我是 = 2131822961;

  public static final int 注册登录_注册登录_注册页面_点击下一步 = 2131822962;

  public static final int 注册登录_注册登录_注册页面_点击在一起用户协议 = 2131822963;

  /**
   * This field and the next differ only in their final two characters and hold values one apart,
   * 2131822964 and 2131822965. The pair at 2131822969 and 2131822970 follows the same pattern.
   * Picking the wrong one of a pair still compiles, so the choice must be checked by name.
   */
  public static final int 注册登录_注册登录_注册页面_点击显示密码密文 = 2131822964;

  public static final int 注册登录_注册登录_注册页面_点击显示密码明文 = 2131822965;

  public static final int 注册登录_注册登录_注册页面_点击获取验证码 = 2131822966;

  public static final int 注册登录_注册登录_注册页面_点击选择国家地区 = 2131822967;

  public static final int 注册登录_注册登录_登录_密码重置页面_点击完成 = 2131822968;

  public static final int 注册登录_注册登录_登录_密码重置页面_点击显示密码密文 = 2131822969;

  public static final int 注册登录_注册登录_登录_密码重置页面_点击显示密码明文 = 2131822970;

  public static final int 注册登录_注册登录_登录_密码重置页面_点击获取验证码 = 2131822971;

  public static final int 注册登录_注册登录_登录_密码重置页面_点击选择国家地区 = 2131822972;

  public static final int 注册登录_注册登录_登录页面_点击忘记密码 = 2131822973;

  public static final int 注册登录_注册登录_登录页面_点击注册 = 2131822974;

  public static final int 注册登录_注册登录_登录页面_点击登录 = 2131822975;

  public static final int 注册登录_注册登录_登录页面_点击选择国家地区 = 2131822976;

  /**
   * Java identifiers are case sensitive, so the lower-case "qq" here must be kept as is when
   * referring to this field.
   */
  public static final int 注册登录_注册登录页面_点击qq登录 = 2131822977;

  public static final int 注册登录_注册登录页面_点击微信登录 = 2131822978;

  public static final int 注册登录_注册登录页面_点击微博登录 = 2131822979;

  public static final int 注册登录_注册登录页面_点击注册 = 2131822980;

  public static final int 注册登录_注册登录页面_点击登录 = 2131822981;

  public static final int 活动_活动所在页面_活动_点击发布用户头像_昵称 = 2131822982;

  public static final int 活动_活动所在页面_活动_点击活动 = 2131822983;

  public static final int 活动_活动所在页面_活动_点击活动标签 = 2131822984;

  /**
   * This field, 活动_活动详情页面_点击立即参与 (2131822992) and 活动详情页_点击立即参与 (2131823000) all end with the same
   * words but are three separate constants. Replacing one with another compiles without error and
   * yields a different ID.
   */
  public static final int 活动_活动详情_最新页面_点击查看作品 = 2131822985;

  public static final int 活动_活动详情_详情页面_点击立即参与 = 2131822986;

  public static final int 活动_活动详情_详情页面_点击返回 = 2131822987;

  public static final int 活动_活动详情页面_点击分享活动 = 2131822988;

  public static final int 活动_活动详情页面_点击回到APP首页 = 2131822989;

  public static final int 活动_活动详情页面_点击最新 = 2131822990;

  public static final int 活动_活动详情页面_点击查详情 = 2131822991;

  public static final int 活动_活动详情页面_点击立即参与 = 2131822992;

  public static final int 活动_活动详情页面_点击精选 = 2131822993;

  public static final int 活动_活动详情页面_点击返回 = 2131822994;

  public static final int 活动_活动详情页面_点击进入圈子 = 2131822995;

  public static final int 活动_活动页面_精选页面 = 2131822996;

  public static final int 活动详情_头像 = 2131822997;

  public static final int 活动详情_活动作品_点赞 = 2131822998;

  public static final int 活动详情_点击进入圈子 = 2131822999;

  public static final int 活动详情页_点击立即参与 = 2131823000;

  public static final int 消息_消息页面_点击粉丝 = 2131823001;

  /**
   * This identifier mixes CJK and ASCII characters. It is one field name like any other and must
   * be spelled exactly.
   */
  public static final int 添加tag = 2131823002;

  public static final int 添加话题_添加话题页面_添加参与过的话题 = 2131823003;

  public static final int 添加话题_添加话题页面_添加推荐话题 = 2131823004;

  public static final int 添加话题_添加话题页面_点击取消 = 2131823005;

  public static final int 添加话题_添加话题页面_点击完成 = 2131823006;

  public static final int 添加话题_添加话题页面_点击添加话题_搜索栏 = 2131823007;

  public static final int 添加话题_添加话题页面_点击移除话题 = 2131823008;

  public static final int 滑一滑_双击屏幕点赞 = 2131823009;

  public static final int 滑一滑_点击关注 = 2131823010;

  public static final int 滑一滑_点击分享 = 2131823011;

  public static final int 滑一滑_点击头像 = 2131823012;

  public static final int 滑一滑_点击拼同款 = 2131823013;

  public static final int 滑一滑_点击评论 = 2131823014;

  public static final int 滑一滑_点击评论_评论点赞 = 2131823015;

  public static final int 滑一滑_点击评论_输入评论 = 2131823016;

  public static final int 滑一滑_点击话题标签 = 2131823017;

  public static final int 滑一滑_点赞 = 2131823018;

  public static final int 滑一滑页面 = 2131823019;

  public static final int 点击滑一滑 = 2131823021;

  public static final int 点击精选 = 2131823022;

  public static final int 用户秀_举报 = 2131823044;

  public static final int 用户秀_点赞 = 2131823045;

  public static final int 用户秀评论 = 2131823046;

  /**
   * This field and the next differ only in their final character and hold values one apart,
   * 2131823115 and 2131823116. The same pattern repeats through 2131823128. Each member of a pair
   * is a separate constant, so swapping the two swaps the resource that gets looked up.
   */
  public static final int 社区设置_我的_社区设置_消息管理页面_新增粉丝提醒关 = 2131823115;

  public static final int 社区设置_我的_社区设置_消息管理页面_新增粉丝提醒开 = 2131823116;

  public static final int 社区设置_我的_社区设置_消息管理页面_新消息通知关 = 2131823117;

  public static final int 社区设置_我的_社区设置_消息管理页面_新消息通知开 = 2131823118;

  public static final int 社区设置_我的_社区设置_消息管理页面_点击回到APP首页 = 2131823119;

  public static final int 社区设置_我的_社区设置_消息管理页面_点击返回 = 2131823120;

  public static final int 社区设置_我的_社区设置_消息管理页面_点赞提醒关 = 2131823121;

  public static final int 社区设置_我的_社区设置_消息管理页面_点赞提醒开 = 2131823122;

  public static final int 社区设置_我的_社区设置_消息管理页面_访客提醒关 = 2131823123;

  public static final int 社区设置_我的_社区设置_消息管理页面_访客提醒开 = 2131823124;

  public static final int 社区设置_我的_社区设置_消息管理页面_评论提醒关 = 2131823125;

  public static final int 社区设置_我的_社区设置_消息管理页面_评论提醒开 = 2131823126;

  public static final int 社区设置_我的_社区设置_消息管理页面_跟帖提醒关 = 2131823127;

  public static final int 社区设置_我的_社区设置_消息管理页面_跟帖提醒开 = 2131823128;

  public static final int 社区设置_我的_社区设置_隐私管理页面_点击回到APP首页 = 2131823129;

  public static final int 社区设置_我的_社区设置_隐私管理页面_点击返回 = 2131823130;

  public static final int 社区设置_我的_社区设置_隐私管理页面_点击黑名单 = 2131823131;

  public static final int 社区设置_我的_设置页面_点击回到APP首页 = 2131823132;

  public static final int 社区设置_我的_设置页面_点击消息管理 = 2131823133;

  public static final int 社区设置_我的_设置页面_点击返回 = 2131823134;

  public static final int 社区设置_我的_设置页面_点击隐私管理 = 2131823135;

  /**
   * This field (2131823138) and 秀_秀所在页面_秀_点击查看所有评论 (2131823153) share their final words but are
   * separate constants with different values.
   */
  public static final int 秀_点击查看所有评论 = 2131823138;

  public static final int 秀_点击活动标签 = 2131823139;

  public static final int 秀_点击秀文本内容 = 2131823140;

  public static final int 秀_点击评论内容 = 2131823141;

  public static final int 秀_点击评论用户昵称 = 2131823142;

  public static final int 秀_秀所在页面_点击关注 = 2131823143;

  public static final int 秀_秀所在页面_点击获取模板 = 2131823144;

  public static final int 秀_秀所在页面_秀_分享 = 2131823145;

  public static final int 秀_秀所在页面_秀_取消举报 = 2131823146;

  public static final int 秀_秀所在页面_秀_点击举报 = 2131823147;

  public static final int 秀_秀所在页面_秀_点击删除 = 2131823148;

  public static final int 秀_秀所在页面_秀_点击发布用户头像_昵称 = 2131823149;

  public static final int 秀_秀所在页面_秀_点击地理位置 = 2131823150;

  public static final int 秀_秀所在页面_秀_点击展开 = 2131823151;

  public static final int 秀_秀所在页面_秀_点击更多 = 2131823152;

  public static final int 秀_秀所在页面_秀_点击查看所有评论 = 2131823153;

  public static final int 秀_秀所在页面_秀_点击活动标签 = 2131823154;

  public static final int 秀_秀所在页面_秀_点击秀图片_视频 = 2131823155;

  public static final int 秀_秀所在页面_秀_点击秀文本内容 = 2131823156;

  public static final int 秀_秀所在页面_秀_点击评论内容 = 2131823157;

  public static final int 秀_秀所在页面_秀_点击评论按钮 = 2131823158;

  public static final int 秀_秀所在页面_秀_点击评论用户昵称 = 2131823159;

  public static final int 秀_秀所在页面_秀_点击话题标签 = 2131823160;

  public static final int 秀_秀所在页面_秀_点赞 = 2131823161;

  public static final int 秀_秀详情页面_点击发送评论 = 2131823162;

  public static final int 秀_秀详情页面_点击回到APP首页 = 2131823163;

  public static final int 秀_秀详情页面_点击添加emoji = 2131823164;

  public static final int 秀_秀详情页面_点击评论输入框 = 2131823165;

  public static final int 秀_秀详情页面_点击返回 = 2131823166;

  public static final int 秀发布_发布页面_添加推荐话题 = 2131823167;

  public static final int 秀发布_发布页面_点击删除地理位置 = 2131823168;

  public static final int 秀发布_发布页面_点击删除话题标签 = 2131823169;

  public static final int 秀发布_发布页面_点击发布 = 2131823170;

  public static final int 秀发布_发布页面_点击发布_图片 = 2131823171;

  public static final int 秀发布_发布页面_点击发布_视频 = 2131823172;

  public static final int 秀发布_发布页面_点击查看图片 = 2131823173;

  public static final int 秀发布_发布页面_点击查看视频 = 2131823174;

  public static final int 秀发布_发布页面_点击添加地理位置 = 2131823175;

  public static final int 秀发布_发布页面_点击添加话题标签 = 2131823176;

  public static final int 秀发布_相册_相机选择页面_点击印象 = 2131823177;

  public static final int 秀发布_相册_相机选择页面_点击拼图 = 2131823178;

  public static final int 秀发布_相册_相机选择页面_点击相册 = 2131823179;

  public static final int 秀发布_相册_相机选择页面_点击相机 = 2131823180;

  public static final int 秀发布_相册_相机选择页面_点击简拼 = 2131823181;

  public static final int 秀发布_相册_相机选择页面_点击美人相机 = 2131823182;

  public static final int 秀发布_相册_相机选择页面_点击视频 = 2131823183;

  public static final int 秀发布_相册选图页面_取消选中图片 = 2131823184;

  public static final int 秀发布_相册选图页面_点击图片继续 = 2131823185;

  public static final int 秀发布_相册选图页面_点击查看图片 = 2131823186;

  public static final int 秀发布_相册选图页面_点击查看视频 = 2131823187;

  public static final int 秀发布_相册选图页面_点击视频继续 = 2131823188;

  public static final int 秀发布_相册选图页面_选中图片 = 2131823189;

  public static final int 秀发布_编辑图片页面_点击切换图片 = 2131823190;

  public static final int 秀发布_编辑图片页面_点击回到原图比例 = 2131823191;

  public static final int 秀发布_编辑图片页面_点击完成 = 2131823192;

  public static final int 秀发布_编辑图片页面_点击添加图片 = 2131823193;

  public static final int 秀发布_编辑图片页面_缩放图片 = 2131823194;

  public static final int 秀发布_编辑视频页面_滑动视频编辑框 = 2131823195;

  public static final int 秀发布_编辑视频页面_点击完成 = 2131823196;

  public static final int 秀详情_发布者头像 = 2131823197;

  public static final int 秀详情_点击评论 = 2131823198;

  public static final int 秀详情_点击评论用户昵称 = 2131823199;

  public static final int 秀详情_点赞 = 2131823200;

  public static final int 粉丝_我的_粉丝页面_取消关注 = 2131823201;

  public static final int 粉丝_我的_粉丝页面_点击关注 = 2131823202;

  public static final int 粉丝_我的_粉丝页面_点击回到APP首页 = 2131823203;

  public static final int 粉丝_我的_粉丝页面_点击用户头像_昵称 = 2131823204;

  public static final int 粉丝_我的_粉丝页面_点击返回 = 2131823205;

  public static final int 精选帖_圈子_精选帖页面_点击帖子 = 2131823207;

  /**
   * This field's entry is 0xB8F (2131823503), while the field before it is at 0xA67 (2131823207),
   * a gap of 296. Code that walks a range of IDs would pass through many values that have no field
   * in this class.
   */
  public static final int 聊天_圈消息_聊天_圈消息页面_取消全选 = 2131823503;

  public static final int 聊天_圈消息_聊天_圈消息页面_点击全选 = 2131823504;

  public static final int 聊天_圈消息_聊天_圈消息页面_点击完成 = 2131823505;

  public static final int 聊天_圈消息_聊天_圈消息页面_点击拒绝 = 2131823506;

  public static final int 聊天_圈消息_聊天_圈消息页面_点击编辑 = 2131823507;

  public static final int 聊天_圈消息_聊天_圈消息页面_点击返回 = 2131823508;

  public static final int 聊天_圈消息_聊天_圈消息页面_点击通过 = 2131823509;

  public static final int 聊天_打招呼_编辑页面_取消全选 = 2131823510;

  public static final int 聊天_打招呼_编辑页面_点击全选 = 2131823511;

  public static final int 聊天_打招呼_编辑页面_点击删除 = 2131823512;

  public static final int 聊天_打招呼_编辑页面_点击完成 = 2131823513;

  public static final int 聊天_打招呼_聊天_打招呼页面_点击与Ta聊天 = 2131823514;

  public static final int 聊天_打招呼_聊天_打招呼页面_点击编辑 = 2131823515;

  public static final int 聊天_打招呼_聊天_打招呼页面_点击返回 = 2131823516;

  public static final int 聊天_系统消息_聊天_系统消息页面_取消全选 = 2131823517;

  public static final int 聊天_系统消息_聊天_系统消息页面_点击全选 = 2131823518;

  public static final int 聊天_系统消息_聊天_系统消息页面_点击删除 = 2131823519;

  public static final int 聊天_系统消息_聊天_系统消息页面_点击完成 = 2131823520;

  public static final int 聊天_系统消息_聊天_系统消息页面_点击消息 = 2131823521;

  public static final int 聊天_系统消息_聊天_系统消息页面_点击编辑 = 2131823522;

  public static final int 聊天_系统消息_聊天_系统消息页面_点击返回 = 2131823523;

  public static final int 聊天_聊天窗口_聊天_聊天窗口页面_添加emoji = 2131823524;

  public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击发语音 = 2131823525;

  public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击发送人物表情 = 2131823526;

  public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击发送信息 = 2131823527;

  public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击更多 = 2131823528;

  public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击相册 = 2131823529;

  public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击相机 = 2131823530;

  public static final int 聊天_聊天窗口_聊天_聊天窗口页面_点击返回 = 2131823531;

  public static final int 聊天_聊天页面_取消置顶 = 2131823532;

  public static final int 聊天_聊天页面_左滑操作更多 = 2131823533;

  public static final int 聊天_聊天页面_点击删除 = 2131823534;

  public static final int 聊天_聊天页面_点击圈消息 = 2131823535;

  public static final int 聊天_聊天页面_点击打招呼 = 2131823536;

  public static final int 聊天_聊天页面_点击普通聊天 = 2131823537;

  public static final int 聊天_聊天页面_点击系统消息 = 2131823538;

  public static final int 聊天_聊天页面_点击置顶 = 2131823539;

  public static final int 聊天_聊天页面_点击返回 = 2131823540;

  public static final int 被别人访问的主页_关注 = 2131823544;

  public static final int 话题_话题主页_最新页面_点击查看作品 = 2131823545;

  public static final int 话题_话题主页页面_点击最新 = 2131823546;

  public static final int 话题_话题主页页面_点击精选 = 2131823547;

  public static final int 话题主页_话题主页页面_点击参与 = 2131823548;

  public static final int 话题主页_话题主页页面_点击回到APP首页 = 2131823549;

  public static final int 话题主页_话题主页页面_点击返回 = 2131823550;

  public static final int 话题页_点击参与 = 2131823551;

  public static final int 语音群聊 = 2131823552;

  public static final int 账号管理_我的_设置_账号和密码页面_点击修改登录密码 = 2131823553;

  public static final int 账号管理_相册_相机选择页面_点击印象 = 2131823554;

  public static final int 账号管理_相册_相机选择页面_点击简拼 = 2131823555;

  public static final int 账号管理_相册_相机选择页面_点击美人相机 = 2131823556;

  public static final int 遇见_发现_遇见_发现页面_点击丘比特 = 2131823569;

  public static final int 遇见_发现_遇见_发现页面_点击搜索 = 2131823570;

  public static final int 遇见_发现_遇见_发现页面_点击语音群聊 = 2131823571;

  public static final int 遇见_发现_遇见_发现页面_点击趣友 = 2131823572;

  public static final int 遇见_发现_遇见_发现页面_点击附近 = 2131823573;

  public static final int 遇见_帖子_点击帖子 = 2131823574;

  public static final int 遇见_搜索 = 2131823575;

  public static final int 遇见_更多_遇见_更多页面_点击回到APP首页 = 2131823576;

  public static final int 遇见_更多_遇见_更多页面_点击返回 = 2131823577;

  /**
   * The six fields ending in 1 through 6 hold consecutive values, 2131823578 through 2131823583.
   * Base-plus-index arithmetic such as 2131823578 + (n - 1) works only as long as this run stays
   * unbroken. The gaps elsewhere in the class show that such runs are not guaranteed, so it is
   * safer to pick each field by name.
   */
  public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位1 = 2131823578;

  public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位2 = 2131823579;

  public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位3 = 2131823580;

  public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位4 = 2131823581;

  public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位5 = 2131823582;

  public static final int 遇见_横滑推广位_遇见页面_点击横滑推广位6 = 2131823583;

  public static final int 遇见_活动_点击活动 = 2131823584;

  public static final int 遇见_活动_点击活动标签 = 2131823585;

  public static final int 遇见_点击更多 = 2131823586;

  public static final int 遇见_点头像 = 2131823587;

  public static final int 遇见_点评论 = 2131823588;

  public static final int 遇见_点赞 = 2131823589;

  public static final int 遇见_用户秀_更多 = 2131823590;

  public static final int 遇见_话题页 = 2131823591;

  public static final int 遇见_遇见页面_点击发布 = 2131823592;

  public static final int 遇见_遇见页面_点击发现 = 2131823593;

  public static final int 遇见_遇见页面_点击搜索 = 2131823594;

  public static final int 遇见_遇见页面_点击更多 = 2131823595;

  public static final int 遇见_遇见页面_点击返回 = 2131823596;

  /**
   * The five fields ending in 1 through 5 are consecutive, 2131823597 through 2131823601. As with
   * the run above, each should be chosen by name rather than computed from banner1 plus an index.
   */
  public static final int 遇见_顶部banner_遇见页面_点击banner1 = 2131823597;

  public static final int 遇见_顶部banner_遇见页面_点击banner2 = 2131823598;

  public static final int 遇见_顶部banner_遇见页面_点击banner3 = 2131823599;

  public static final int 遇见_顶部banner_遇见页面_点击banner4 = 2131823600;

  public static final int 遇见_顶部banner_遇见页面_点击banner5 = 2131823601;

  public static final int 遇见页_用户秀 = 2131823602;

  public static final int 遇见页_用户秀_点分享 = 2131823603;

  public static final int 页面_个人空间_个人空间页面 = 2131823604;

  public static final int 页面_关心_关心_丘比特页面 = 2131823605;

  public static final int 页面_关心_关心_秀页面 = 2131823606;

  public static final int 页面_关心_关心_访客页面 = 2131823607;

  public static final int 页面_关心_关心页面 = 2131823608;

  public static final int 页面_关心_关系_评论页面 = 2131823609;

  public static final int 页面_关心_关系_赞页面 = 2131823610;

  public static final int 页面_圈子_全部圈子页面 = 2131823611;

  public static final int 页面_圈子_圈子_精选帖页面 = 2131823612;

  public static final int 页面_圈子_圈子页面 = 2131823613;

  public static final int 页面_圈子_填写圈子资料页面 = 2131823614;

  public static final int 页面_圈子_选择圈子类型页面 = 2131823615;

  public static final int 页面_圈子主页_圈子主页页面 = 2131823616;

  public static final int 页面_圈子信息管理_圈子信息_管理_修改圈子资料 = 2131823617;

  public static final int 页面_圈子信息管理_圈子信息_管理_圈子常见问题管理页面 = 2131823618;

  public static final int 页面_圈子信息管理_圈子信息_管理_圈子成员_管理页面 = 2131823619;

  public static final int 页面_圈子信息管理_圈子信息_管理_圈子资料页面 = 2131823620;

  public static final int 页面_圈子信息管理_圈子信息_管理_消息提醒页面 = 2131823621;

  public static final int 页面_圈子信息管理_圈子信息_管理页面 = 2131823622;

  public static final int 页面_帖子_帖子详情页面 = 2131823623;

  public static final int 页面_帖子发布_前往在一起弹框页面 = 2131823624;

  public static final int 页面_帖子发布_帖子发布页面 = 2131823625;

  public static final int 页面_我的_Ta的作品or我的作品页面 = 2131823626;

  public static final int 页面_我的_Ta的圈子or我的圈子页面 = 2131823627;

  public static final int 页面_我的_我的_个人资料页面 = 2131823628;

  public static final int 页面_我的_我的_关注页面 = 2131823629;

  public static final int 页面_我的_我的_我的发言页面 = 2131823630;

  public static final int 页面_我的_我的_我的收藏页面 = 2131823631;

  public static final int 页面_我的_我的_粉丝页面 = 2131823632;

  public static final int 页面_我的_我的_设置页面 = 2131823633;

  public static final int 页面_我的_我的页面 = 2131823634;

  public static final int 页面_我的_设置_我的_设置_账号和密码页面 = 2131823635;

  public static final int 页面_我的_设置_我的_设置_首页设置页面 = 2131823636;

  public static final int 页面_注册登录_注册登录_注册_完善信息页面 = 2131823637;

  public static final int 页面_注册登录_注册登录_注册_选择标签页面 = 2131823638;

  public static final int 页面_注册登录_注册登录_注册页面 = 2131823639;

  public static final int 页面_注册登录_注册登录_登录_密码重置页面 = 2131823640;

  public static final int 页面_注册登录_注册登录_登录页面 = 2131823641;

  public static final int 页面_注册登录_注册登录页面 = 2131823642;

  public static final int 页面_活动详情页面_活动详情_最新页面 = 2131823643;

  public static final int 页面_活动详情页面_活动详情_详情页面 = 2131823644;

  public static final int 页面_活动详情页面_活动详情页面 = 2131823645;

  public static final int 页面_添加话题_添加话题页面 = 2131823646;

  public static final int 页面_点击_发布秀_社区首页 = 2131823647;

  public static final int 页面_秀_秀详情页面 = 2131823648;

  public static final int 页面_秀发布_地理位置添加页面 = 2131823649;

  public static final int 页面_秀发布_相册_相机选择页面 = 2131823650;

  public static final int 页面_秀发布_相册选图页面 = 2131823651;

  public static final int 页面_秀发布_秀发布页面 = 2131823652;

  public static final int 页面_秀发布_编辑图片页面 = 2131823653;

  public static final int 页面_秀发布_编辑视频页面 = 2131823654;

  public static final int 页面_聊天_聊天_圈消息页面 = 2131823655;

  public static final int 页面_聊天_聊天_打招呼页面 = 2131823656;

  public static final int 页面_聊天_聊天_系统消息页面 = 2131823657;

  public static final int 页面_聊天_聊天_聊天窗口页面 = 2131823658;

  public static final int 页面_聊天_聊天页面 = 2131823659;

  public static final int 页面_聊天页面_粉丝页面 = 2131823660;

  public static final int 页面_话题主页_话题主页_最新页面 = 2131823661;

  public static final int 页面_话题主页_话题主页页面 = 2131823662;

  public static final int 页面_遇见_遇见_搜索用户页面 = 2131823663;

  public static final int 页面_遇见_遇见_更多页面 = 2131823664;

  public static final int 页面_遇见_遇见页面 = 2131823665;

  public static final int 首页设置_我的_设置_首页设置页面_设置圈子首页 = 2131823701;

  /**
   * This is the highest value in the class: 2131823702 is 0x7F110C56, entry 3158. That is far
   * below the 16-bit entry limit of 65535 and below Integer.MAX_VALUE (2147483647), so every value
   * is a positive int. No field here is 0, so 0 never matches any of these constants.
   */
  public static final int 首页设置_我的_设置_首页设置页面_设置遇见首页 = 2131823702;

  public static final int 聊天_聊天页面_点击粉丝 = 0x7f118a00;

  public static final int delete = 0x7f118f80;

  public static final int report = 0x7f119300;

  /**
   * The private constructor keeps anyone from creating instances. The class carries no state, and
   * all access goes through the static constants above.
   */
  private string() {}
    }
    public static final class array {


        public static final int default_smiley_texts = 0x7f038f80;
        public static final int default_smiley_texts_qq = 0x7f038f81;
        public static final int default_smiley_texts_facebook = 0x7f038f82;
        public static final int transform_ios = 0x7f038f83;
        public static final int gif_smiley_texts = 0x7f038f84;
        public static final int emoji_smiley_texts_chat = 0x7f038f85;
        public static final int custom_smiley_texts = 0x7f038f86;
        public static final int bm_smiley_texts = 0x7f038f87;
        public static final int ren1_smiley_texts = 0x7f038f88;
        public static final int ren2_smiley_texts = 0x7f038f89;
        public static final int custom_smiley5_texts = 0x7f038f8a;
        public static final int custom_smiley6_texts = 0x7f038f8b;
        public static final int custom_smiley7_texts = 0x7f038f8c;
        public static final int custom_smiley8_texts = 0x7f038f8d;
        public static final int custom_smiley9_texts = 0x7f038f8e;
        public static final int custom_smiley10_texts = 0x7f038f8f;
        public static final int custom_smiley11_texts = 0x7f038f90;
        public static final int custom_smiley12_texts = 0x7f038f91;
        public static final int custom_smiley13_texts = 0x7f038f92;


    }
    public static final class color {
        public static final int app_bg_color = 0x7f06002f;
        public static final int transparent_alp = 0x7f060182;


        public static final int praise_item_default = 0x7f06013d;
        public static final int praise_item_selector_default = 0x7f06013e;
        public static final int custom_updata_circle_text_selector = 0x7f0600b5;
        public static final int near_top_txt_selector = 0x7f06011b;
        public static final int dialog_item_btn_txt_selector = 0x7f0600c3;
        public static final int comment_replay_text = 0x7f0600b3;
        public static final int app_main_color = 0x7f060030;


        public static final int addtopic_tag_txt_color_normal = 0x7f060027;
        public static final int addtopic_tag_txt_color_select = 0x7f060028;
        public static final int avatar_default_color = 0x7f060031;
        public static final int bg_color = 0x7f060039;
        public static final int social_app_main_color = 0x7f060166;
        public static final int transparent = 0x7f06017f;
        public static final int white = 0x7f06018d;


        public static final int TextColorBlack = 0x7f060000;
        public static final int item_cilck = 0x7f0600e5;
        public static final int topbar_title_color = 0x7f06017d;
        public static final int addtopic_tab_normal = 0x7f060025;
        public static final int addtopic_tab_press = 0x7f060026;
        public static final int addtopic_title = 0x7f06002c;
        public static final int opus_active_browse_text = 0x7f060120;
        public static final int opus_active_text = 0x7f060122;
        public static final int opus_view_count_text = 0x7f060125;


        public static final int textview_red_selector3 = 0x7f060176;

        public static final int circle_infomation_modify = 0x7f06bc00;
    }
    public static final class dimen {


        public static final int name_size = 0x7f078a00;
        public static final int time_size = 0x7f078a01;


        public static final int custom_titlebar_height = 0x7f078c00;


        public static final int custom_nickname_width = 0x7f078b00;
        public static final int thread_comment_line = 0x7f078b02;


    }
    public static final class layout {
        public static final int topic_item = 0x7f0c9a00;
        public static final int progressbarlayout = 0x7f0c9c00;
        public static final int seekbarlayout = 0x7f0c9c01;
        public static final int video_seekbar_view = 0x7f0c9c02;
        public static final int itemview = 0x7f0c9c03;
        public static final int activity_follow_list = 0x7f0c9100;
        public static final int activity_mine_setting = 0x7f0c9101;
        public static final int activity_private_manager = 0x7f0c9102;
        public static final int activity_ta = 0x7f0c9103;
        public static final int itemview_city = 0x7f0c9104;
        public static final int itemview_follow_list = 0x7f0c9105;
        public static final int view_tablayout = 0x7f0c9106;
        public static final int activity_mine_artical = 0x7f0c9107;
        public static final int activity_info_172 = 0x7f0c8f00;
        public static final int circle_detail_info_tab = 0x7f0c8f01;
        public static final int page_addtopic = 0x7f0c8f02;
        public static final int fragment_friend_page = 0x7f0c8f03;
        public static final int page_friend = 0x7f0c8f04;
        public static final int view_opuslist_pulish = 0x7f0c8f05;
        public static final int page_mine_artical = 0x7f0c8f06;
        public static final int header_mine_artical = 0x7f0c8f07;
        public static final int opus_topic_uptodate_itemview = 0x7f0c8f08;
        public static final int search_topic = 0x7f0c8f09;
        public static final int search_topic_item = 0x7f0c8f0a;
        public static final int item_stranger = 0x7f0c8800;
        public static final int chatpage_recorder_timeout_toast = 0x7f0c8801;
        public static final int common_title_loadmore_list = 0x7f0c8802;
        public static final int item_news_comment = 0x7f0c8803;
        public static final int item_news_fans = 0x7f0c8804;
        public static final int item_news_like = 0x7f0c8805;


        public static final int upload_progress_bar = 0x7f0c8a00;
        public static final int loadmore_vertical_footer = 0x7f0c8a01;
        public static final int itemview_block_list = 0x7f0c8a02;
        public static final int itemview_collection_list = 0x7f0c8a03;
        public static final int itemview_mine_edit_avatar = 0x7f0c8a04;
        public static final int merge_user_info_view = 0x7f0c8a05;
        public static final int chatlist_notic_bar = 0x7f0c8a06;
        public static final int record_view = 0x7f0c8a07;
        public static final int bottom_dialog_page = 0x7f0c8a08;
        public static final int opus_upload_progress_bar = 0x7f0c8a09;
        public static final int bottom_input_view = 0x7f0c8a0a;
        public static final int platform_guide = 0x7f0c8a0b;
        public static final int sharefinishdialog = 0x7f0c8a0c;
        public static final int publish_entry_layout = 0x7f0c8a0d;
        public static final int activity_topic = 0x7f0c8a0e;
        public static final int fragment_opus_list = 0x7f0c8a0f;
        public static final int itemview_article = 0x7f0c8a10;
        public static final int itemview_active = 0x7f0c8a11;
        public static final int itemview_thread = 0x7f0c8a12;
        public static final int itemview_soft_ware = 0x7f0c8a13;
        public static final int action_bar = 0x7f0c8a14;
        public static final int thread_main_detailinfo_comment_layout = 0x7f0c8a15;
        public static final int custom_edittext = 0x7f0c8a16;

        // lead (meetpage)
        public static final int meetlayoutv120 = 0x7f0c8b80;
        public static final int meetlistview = 0x7f0c8b81;
        public static final int meettoplayoutv120 = 0x7f0c8b82;
        public static final int meet_publish_tltle_bar = 0x7f0c8b83;
        public static final int fragment_meetpage = 0x7f0c8b84;
        public static final int page_slide = 0x7f0c8b85;
        public static final int slidepage_item = 0x7f0c8b86;
        public static final int page_article_cmt_v175 = 0x7f0c8b87;
        public static final int activity_meetmore = 0x7f0c8b88;
        public static final int fragment_select_page = 0x7f0c8b89;
        public static final int meet_topic_items = 0x7f0c8b8a;
        public static final int commentlistview = 0x7f0c8b8b;


        public static final int cut_video = 0x7f0c8c00;
        public static final int cut_video_view_layout_v2 = 0x7f0c8c01;
        public static final int edit_image_title_bar = 0x7f0c8c02;
        public static final int page_pulish = 0x7f0c8c03;
        public static final int photo_picker = 0x7f0c8c04;
        public static final int photos_item = 0x7f0c8c05;
        public static final int floder_item = 0x7f0c8c06;
        public static final int photo_top_bar = 0x7f0c8c07;
        public static final int pick_photo_bottom_bar = 0x7f0c8c08;
        public static final int preview_bottom_bar = 0x7f0c8c09;
        public static final int activity_image_browser_for_share = 0x7f0c8c0a;
        public static final int activity_video_first = 0x7f0c8c0b;
        public static final int addtopic_tag = 0x7f0c8c0c;
        public static final int base_more = 0x7f0c8c0d;
        public static final int clip_single_image_title_bar = 0x7f0c8c0e;
        public static final int imageclip_checkbox = 0x7f0c8c0f;
        public static final int more_item = 0x7f0c8c10;


        public static final int community_search = 0x7f0c8e05;
        public static final int all_info_top = 0x7f0c8e06;
        public static final int search_list_top_user_item = 0x7f0c8e07;


        public static final int interphoto_function_entry_view = 0x7f0c8f80;
        public static final int gaodemap = 0x7f0c8f81;
        public static final int choosemytagnew = 0x7f0c8f82;
        public static final int register_tag_iam_items = 0x7f0c8f83;
        public static final int register_tag_like_items = 0x7f0c8f84;
        public static final int community_main_page = 0x7f0c8f85;
        public static final int fragment_main = 0x7f0c8f86;
        public static final int notic_bubble = 0x7f0c8f87;
        public static final int view_smiley1 = 0x7f0c8f88;

        public static final int activity_opus_detail = 0x7f0c8b00;
        public static final int location_float_view = 0x7f0c8b01;
        public static final int base_edittext = 0x7f0c8b03;
        public static final int thread_detailinfo_reply = 0x7f0c8b04;
        public static final int page_reply_list_175 = 0x7f0c8b05;
        public static final int activity_mine_edit = 0x7f0c9000;
        public static final int fragment_mine = 0x7f0c9001;
        public static final int layout_popupwindow_style01 = 0x7f0c9002;

        public static final int someone_page_v174 = 0x7f0c9300;
        public static final int layout_mine_empty = 0x7f0c9301;
        public static final int found_layout = 0x7f0c9304;

        public static final int activity_edit_system_msg = 0x7f0c9400;
        public static final int edit_system_item_layout = 0x7f0c9401;

        public static final int share_from_friend_show = 0x7f0c9800;
        public static final int cupid_match = 0x7f0c9801;
        public static final int cupid_card_content = 0x7f0c9802;
        public static final int cupid_tag_img_text_combo = 0x7f0c9803;
        public static final int newcard = 0x7f0c9804;
        public static final int near = 0x7f0c9805;
        public static final int near_item = 0x7f0c9806;

        public static final int meetmore_page = 0x7f0c9700;
        public static final int page_sayhellolist = 0x7f0c9701;
        public static final int sayhellolist_item = 0x7f0c9702;

        public static final int fulltext_list_item = 0x7f0c9b00;
        public static final int fulltext_content = 0x7f0c9b01;
        public static final int head_view = 0x7f0c9b02;
        public static final int fulltextv7_list_item = 0x7f0c9b03;
    }
    public static final class raw {


        // lead (meetpage)
        public static final int data_gzbt = 0x7f100002;
        public static final int data_slide_zan = 0x7f100003;


    }
    public static final class style {


        public static final int popwin_alpha_anim_style = 0x7f128c00;
        public static final int popwin_anim_style = 0x7f128c01;


        public static final int custom_alter_dialog = 0x7f128e00;


    }
    public static final class styleable {


        public static final int[] refresh_PullRefreshLayout = { attr.refreshType, attr.refreshColors, attr.refreshColor };
        public static final int refresh_PullRefreshLayout_refreshType = 0;
        public static final int refresh_PullRefreshLayout_refreshColors = 1;
        public static final int refresh_PullRefreshLayout_refreshColor = 2;
        public static final int[] RoundedImageView = { android.R.attr.scaleType, attr.border_color, attr.border_width,
                attr.corner_radius, attr.mutate_background, attr.oval };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_border_color = 1;
        public static final int RoundedImageView_border_width = 2;
        public static final int RoundedImageView_corner_radius = 3;
        public static final int RoundedImageView_mutate_background = 4;
        public static final int RoundedImageView_oval = 5;
        public static final int[] CommentListView = { attr.cmtColor, attr.item_color, attr.item_selector_color,
                attr.replay_textcolor };
        public static final int CommentListView_cmtColor = 0;
        public static final int CommentListView_item_color = 1;
        public static final int CommentListView_item_selector_color = 2;
        public static final int CommentListView_replay_textcolor = 3;


        public static final int[] RoundImageView = { attr.riv_radius };
        public static final int RoundImageView_riv_radius = 0;


    }
}
