package my.zaldeZo;

public final class R {
    public static final class plurals {
        public static final int cloud_album_ensure_to_delete_photo = 0x7f0f0000;
        public static final int cloud_album_select_photo = 0x7f0f0001;
        public static final int has_select_photo = 0x7f0f0002;
        public static final int repeat_select_tip = 0x7f0f0003;
    }
    public static final class menu {
        public static final int action_menu = 0x7f0d0000;
    }
    public static final class mipmap {
    // The camera's music panel
        public static final int ic_pager_clip = 0x7f0e7900;
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_rect = 0x7f0e0001;
        public static final int ic_launcher_round = 0x7f0e0002;
        public static final int pick_ic_back = 0x7f0e0003;
        public static final int pick_ic_camera = 0x7f0e0004;
        public static final int pick_ic_close = 0x7f0e0005;
        public static final int pick_ic_open = 0x7f0e0006;
        public static final int pick_ic_select = 0x7f0e0007;
        public static final int pick_ic_un_select = 0x7f0e0008;
        public static final int pick_ic_un_select_black = 0x7f0e0009;
        public static final int pick_icon_camera = 0x7f0e000a;
        public static final int pick_icon_camera_black = 0x7f0e000b;
        public static final int pick_list_open = 0x7f0e000c;
        public static final int t_loading_2 = 0x7f0e000d;
    }
    public static final class color {
        // The update tip's text colours (web/ui ImformUpdateView).
        public static final int update_uncheckd = 0x7f067200;
        public static final int update_pressed = 0x7f067201;
        public static final int update_btn_red_text_unchecked = 0x7f067202;
        public static final int update_btn_red_text_pressed = 0x7f067203;
        public static final int update_skip_text_color_unchecked = 0x7f067204;
        public static final int update_skip_text_color_pressed = 0x7f067205;
        public static final int TextColorBlack = 0x7f060000;
        public static final int TextColorGray = 0x7f060001;
        public static final int TextColorWhite = 0x7f060002;
        public static final int ToastBgColor = 0x7f060003;
        public static final int _66ffffff = 0x7f060004;
        public static final int _b3ffffff = 0x7f060005;
        public static final int _ffffff = 0x7f060006;
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f060007;
        public static final int abc_background_cache_hint_selector_material_light = 0x7f060008;
        public static final int abc_btn_colored_borderless_text_material = 0x7f060009;
        public static final int abc_btn_colored_text_material = 0x7f06000a;
        public static final int abc_color_highlight_material = 0x7f06000b;
        public static final int abc_hint_foreground_material_dark = 0x7f06000c;
        public static final int abc_hint_foreground_material_light = 0x7f06000d;
        public static final int abc_input_method_navigation_guard = 0x7f06000e;
        public static final int abc_primary_text_disable_only_material_dark = 0x7f06000f;
        public static final int abc_primary_text_disable_only_material_light = 0x7f060010;
        public static final int abc_primary_text_material_dark = 0x7f060011;
        public static final int abc_primary_text_material_light = 0x7f060012;
        public static final int abc_search_url_text = 0x7f060013;
        public static final int abc_search_url_text_normal = 0x7f060014;
        public static final int abc_search_url_text_pressed = 0x7f060015;
        public static final int abc_search_url_text_selected = 0x7f060016;
        public static final int abc_secondary_text_material_dark = 0x7f060017;
        public static final int abc_secondary_text_material_light = 0x7f060018;
        public static final int abc_tint_btn_checkable = 0x7f060019;
        public static final int abc_tint_default = 0x7f06001a;
        public static final int abc_tint_edittext = 0x7f06001b;
        public static final int abc_tint_seek_thumb = 0x7f06001c;
        public static final int abc_tint_spinner = 0x7f06001d;
        public static final int abc_tint_switch_track = 0x7f06001e;
        public static final int accent_material_dark = 0x7f06001f;
        public static final int accent_material_light = 0x7f060020;
        public static final int action_bar_hover = 0x7f060021;
        public static final int action_bar_normal = 0x7f060022;
        public static final int addtopic_line = 0x7f060023;
        public static final int addtopic_line_color = 0x7f060024;
        public static final int addtopic_tab_normal = 0x7f060025;
        public static final int addtopic_tab_press = 0x7f060026;
        public static final int addtopic_tag_txt_color_normal = 0x7f060027;
        public static final int addtopic_tag_txt_color_select = 0x7f060028;
        public static final int addtopic_text_color1 = 0x7f060029;
        public static final int addtopic_text_color2 = 0x7f06002a;
        public static final int addtopic_tip_color = 0x7f06002b;
        public static final int addtopic_title = 0x7f06002c;
        public static final int album_name_default = 0x7f06002d;
        public static final int album_name_select = 0x7f06002e;
        public static final int app_bg_color = 0x7f06002f;
        public static final int app_main_color = 0x7f060030;
        public static final int avatar_default_color = 0x7f060031;
        public static final int background_floating_material_dark = 0x7f060032;
        public static final int background_floating_material_light = 0x7f060033;
        public static final int background_material_dark = 0x7f060034;
        public static final int background_material_light = 0x7f060035;
        public static final int background_tab_pressed = 0x7f060036;
        public static final int beauty_vesion4_theme_color = 0x7f060037;
        public static final int bgColor = 0x7f060038;
        public static final int bg_color = 0x7f060039;
        public static final int black = 0x7f06003a;
        public static final int bm_color_14000000 = 0x7f06003b;
        public static final int bm_color_1Ae75988 = 0x7f06003c;
        public static final int bm_color_1Affac36 = 0x7f06003d;
        public static final int bm_color_22000000 = 0x7f06003e;
        public static final int bm_color_29000000 = 0x7f06003f;
        public static final int bm_color_333333 = 0x7f060040;
        public static final int bm_color_33aaaaaa = 0x7f060041;
        public static final int bm_color_33e75988 = 0x7f060042;
        public static final int bm_color_33ffffff = 0x7f060043;
        public static final int bm_color_424242 = 0x7f060044;
        public static final int bm_color_4D475988 = 0x7f060045;
        public static final int bm_color_4d000000 = 0x7f060046;
        public static final int bm_color_4de75988 = 0x7f060047;
        public static final int bm_color_595959 = 0x7f060048;
        public static final int bm_color_66000000 = 0x7f060049;
        public static final int bm_color_666666 = 0x7f06004a;
        public static final int bm_color_66e75887 = 0x7f06004b;
        public static final int bm_color_66e75988 = 0x7f06004c;
        public static final int bm_color_66ffffff = 0x7f06004d;
        public static final int bm_color_676767 = 0x7f06004e;
        public static final int bm_color_757575 = 0x7f06004f;
        public static final int bm_color_7b7b7b = 0x7f060050;
        public static final int bm_color_80000000 = 0x7f060051;
        public static final int bm_color_808080 = 0x7f060052;
        public static final int bm_color_888888 = 0x7f060053;
        public static final int bm_color_8c8c8c = 0x7f060054;
        public static final int bm_color_8d8d8d = 0x7f060055;
        public static final int bm_color_99000000 = 0x7f060056;
        public static final int bm_color_999999 = 0x7f060057;
        public static final int bm_color_99f5f5f5 = 0x7f060058;
        public static final int bm_color_ababab = 0x7f060059;
        public static final int bm_color_b2b2b2 = 0x7f06005a;
        public static final int bm_color_b3b3b3 = 0x7f06005b;
        public static final int bm_color_b3e75988 = 0x7f06005c;
        public static final int bm_color_b3ffffff = 0x7f06005d;
        public static final int bm_color_b8b8b8 = 0x7f06005e;
        public static final int bm_color_b9b9b9 = 0x7f06005f;
        public static final int bm_color_c0c0c0 = 0x7f060060;
        public static final int bm_color_c6c6c6 = 0x7f060061;
        public static final int bm_color_cc000000 = 0x7f060062;
        public static final int bm_color_cccccc = 0x7f060063;
        public static final int bm_color_d8d8d8 = 0x7f060064;
        public static final int bm_color_dcdcdc = 0x7f060065;
        public static final int bm_color_e55786 = 0x7f060066;
        public static final int bm_color_e56866 = 0x7f060067;
        public static final int bm_color_e5e5e5 = 0x7f060068;
        public static final int bm_color_e75887 = 0x7f060069;
        public static final int bm_color_e75988 = 0x7f06006a;
        public static final int bm_color_e85b8a = 0x7f06006b;
        public static final int bm_color_eaeaea = 0x7f06006c;
        public static final int bm_color_ebebeb = 0x7f06006d;
        public static final int bm_color_ececec = 0x7f06006e;
        public static final int bm_color_ef7592 = 0x7f06006f;
        public static final int bm_color_f0f0f0 = 0x7f060070;
        public static final int bm_color_f5f5f5 = 0x7f060071;
        public static final int bm_color_f5f5f5f5 = 0x7f060072;
        public static final int bm_color_f5ffffff = 0x7f060073;
        public static final int bm_color_f6c9cd = 0x7f060074;
        public static final int bm_color_f9afca = 0x7f060075;
        public static final int bm_color_fafafa = 0x7f060076;
        public static final int bm_color_fba0b2 = 0x7f060077;
        public static final int bm_color_fbdad1 = 0x7f060078;
        public static final int bm_color_ffac36 = 0x7f060079;
        public static final int bm_color_ffe9d5 = 0x7f06007a;
        public static final int bm_color_fff2ce = 0x7f06007b;
        public static final int bm_color_ffffff = 0x7f06007c;
        public static final int bright_foreground_disabled_material_dark = 0x7f06007d;
        public static final int bright_foreground_disabled_material_light = 0x7f06007e;
        public static final int bright_foreground_inverse_material_dark = 0x7f06007f;
        public static final int bright_foreground_inverse_material_light = 0x7f060080;
        public static final int bright_foreground_material_dark = 0x7f060081;
        public static final int bright_foreground_material_light = 0x7f060082;
        public static final int browser_actions_bg_grey = 0x7f060083;
        public static final int browser_actions_divider_color = 0x7f060084;
        public static final int browser_actions_text_color = 0x7f060085;
        public static final int browser_actions_title_color = 0x7f060086;
        public static final int btnColor = 0x7f060087;
        public static final int button_material_dark = 0x7f060088;
        public static final int button_material_light = 0x7f060089;
        public static final int cancel_btn_txt_selector = 0x7f06008a;
        public static final int cardview_dark_background = 0x7f06008b;
        public static final int cardview_light_background = 0x7f06008c;
        public static final int cardview_shadow_end_color = 0x7f06008d;
        public static final int cardview_shadow_start_color = 0x7f06008e;
        public static final int certify_progress_end_color = 0x7f06008f;
        public static final int certify_progress_start_color = 0x7f060090;
        public static final int chat_list_top_bg = 0x7f060091;
        public static final int circle_all_comment_selector = 0x7f060092;
        public static final int circle_text_color_selector = 0x7f060093;
        public static final int click_item_bg_selector = 0x7f060094;
        public static final int cloudalbum_transports_state_bar_bg_green = 0x7f060095;
        public static final int cloudalbum_transports_state_bar_bg_red = 0x7f060096;
        public static final int colorAccent = 0x7f060097;
        public static final int colorBlack = 0x7f060098;
        public static final int colorPrimary = 0x7f060099;
        public static final int colorPrimaryDark = 0x7f06009a;
        public static final int colorWhite = 0x7f06009b;
        public static final int color_coupon_convert = 0x7f06009c;
        public static final int color_edge_effect = 0x7f06009d;
        public static final int color_f5808e_selector = 0x7f06009e;
        public static final int color_ffffff_selector = 0x7f06009f;
        public static final int color_primary_dark = 0x7f0600a0;
        public static final int com_facebook_blue = 0x7f0600a1;
        public static final int com_facebook_button_background_color = 0x7f0600a2;
        public static final int com_facebook_button_background_color_disabled = 0x7f0600a3;
        public static final int com_facebook_button_background_color_focused = 0x7f0600a4;
        public static final int com_facebook_button_background_color_focused_disabled = 0x7f0600a5;
        public static final int com_facebook_button_background_color_pressed = 0x7f0600a6;
        public static final int com_facebook_button_background_color_selected = 0x7f0600a7;
        public static final int com_facebook_button_border_color_focused = 0x7f0600a8;
        public static final int com_facebook_button_send_background_color = 0x7f0600a9;
        public static final int com_facebook_button_send_background_color_pressed = 0x7f0600aa;
        public static final int com_facebook_button_text_color = 0x7f0600ab;
        public static final int com_facebook_device_auth_text = 0x7f0600ac;
        public static final int com_facebook_likeboxcountview_border_color = 0x7f0600ad;
        public static final int com_facebook_likeboxcountview_text_color = 0x7f0600ae;
        public static final int com_facebook_likeview_text_color = 0x7f0600af;
        public static final int com_facebook_messenger_blue = 0x7f0600b0;
        public static final int com_facebook_send_button_text_color = 0x7f0600b1;
        public static final int com_smart_login_code = 0x7f0600b2;
        public static final int comment_replay_text = 0x7f0600b3;
        public static final int contents_text = 0x7f0600b4;
        public static final int custom_updata_circle_text_selector = 0x7f0600b5;
        public static final int design_bottom_navigation_shadow_color = 0x7f0600b6;
        public static final int design_default_color_primary = 0x7f0600b7;
        public static final int design_default_color_primary_dark = 0x7f0600b8;
        public static final int design_error = 0x7f0600b9;
        public static final int design_fab_shadow_end_color = 0x7f0600ba;
        public static final int design_fab_shadow_mid_color = 0x7f0600bb;
        public static final int design_fab_shadow_start_color = 0x7f0600bc;
        public static final int design_fab_stroke_end_inner_color = 0x7f0600bd;
        public static final int design_fab_stroke_end_outer_color = 0x7f0600be;
        public static final int design_fab_stroke_top_inner_color = 0x7f0600bf;
        public static final int design_fab_stroke_top_outer_color = 0x7f0600c0;
        public static final int design_snackbar_background_color = 0x7f0600c1;
        public static final int design_tint_password_toggle = 0x7f0600c2;
        public static final int dialog_item_btn_txt_selector = 0x7f0600c3;
        public static final int dialog_tiltle_blue = 0x7f0600c4;
        public static final int dialog_window_bg = 0x7f0600c5;
        public static final int dim_foreground_disabled_material_dark = 0x7f0600c6;
        public static final int dim_foreground_disabled_material_light = 0x7f0600c7;
        public static final int dim_foreground_material_dark = 0x7f0600c8;
        public static final int dim_foreground_material_light = 0x7f0600c9;
        public static final int divider_color = 0x7f0600ca;
        public static final int downLoadBackFocus = 0x7f0600cb;
        public static final int downLoadBackNomal = 0x7f0600cc;
        public static final int downLoadBackPressed = 0x7f0600cd;
        public static final int downLoadTextNomal = 0x7f0600ce;
        public static final int downLoadTextPressed = 0x7f0600cf;
        public static final int edittext_cursor = 0x7f0600d0;
        public static final int encode_view = 0x7f0600d1;
        public static final int error_color_material_dark = 0x7f0600d2;
        public static final int error_color_material_light = 0x7f0600d3;
        public static final int f5f5f5_pagebg = 0x7f0600d4;
        public static final int foreground_material_dark = 0x7f0600d5;
        public static final int foreground_material_light = 0x7f0600d6;
        public static final int gray = 0x7f0600d7;
        public static final int grey = 0x7f0600d8;
        public static final int grgray = 0x7f0600d9;
        public static final int header = 0x7f0600da;
        public static final int help_button_view = 0x7f0600db;
        public static final int help_view = 0x7f0600dc;
        public static final int highlighted_text_material_dark = 0x7f0600dd;
        public static final int highlighted_text_material_light = 0x7f0600de;
        public static final int info_btn_normal = 0x7f0600df;
        public static final int info_btn_press = 0x7f0600e0;
        public static final int info_divide = 0x7f0600e1;
        public static final int info_title_bg = 0x7f0600e2;
        public static final int infomation_btn_hover = 0x7f0600e3;
        public static final int infomation_btn_normal = 0x7f0600e4;
        public static final int item_cilck = 0x7f0600e5;
        public static final int light_blue = 0x7f0600e6;
        public static final int line_color = 0x7f0600e7;
        public static final int material_blue_grey_800 = 0x7f0600e8;
        public static final int material_blue_grey_900 = 0x7f0600e9;
        public static final int material_blue_grey_950 = 0x7f0600ea;
        public static final int material_deep_teal_200 = 0x7f0600eb;
        public static final int material_deep_teal_500 = 0x7f0600ec;
        public static final int material_grey_100 = 0x7f0600ed;
        public static final int material_grey_300 = 0x7f0600ee;
        public static final int material_grey_50 = 0x7f0600ef;
        public static final int material_grey_600 = 0x7f0600f0;
        public static final int material_grey_800 = 0x7f0600f1;
        public static final int material_grey_850 = 0x7f0600f2;
        public static final int material_grey_900 = 0x7f0600f3;
        public static final int meetpage_more = 0x7f0600f4;
        public static final int missionRemainDay = 0x7f0600f5;
        public static final int mission_info_btn_no_start = 0x7f0600f6;
        public static final int mission_info_btn_normal = 0x7f0600f7;
        public static final int mission_info_btn_out_date = 0x7f0600f8;
        public static final int mission_info_btn_pressed = 0x7f0600f9;
        public static final int mission_item = 0x7f0600fa;
        public static final int mission_item_CountColor = 0x7f0600fb;
        public static final int mission_item_textColor = 0x7f0600fc;
        public static final int mtrl_bottom_nav_colored_item_tint = 0x7f0600fd;
        public static final int mtrl_bottom_nav_item_tint = 0x7f0600fe;
        public static final int mtrl_btn_bg_color_disabled = 0x7f0600ff;
        public static final int mtrl_btn_bg_color_selector = 0x7f060100;
        public static final int mtrl_btn_ripple_color = 0x7f060101;
        public static final int mtrl_btn_stroke_color_selector = 0x7f060102;
        public static final int mtrl_btn_text_btn_ripple_color = 0x7f060103;
        public static final int mtrl_btn_text_color_disabled = 0x7f060104;
        public static final int mtrl_btn_text_color_selector = 0x7f060105;
        public static final int mtrl_btn_transparent_bg_color = 0x7f060106;
        public static final int mtrl_chip_background_color = 0x7f060107;
        public static final int mtrl_chip_close_icon_tint = 0x7f060108;
        public static final int mtrl_chip_ripple_color = 0x7f060109;
        public static final int mtrl_chip_text_color = 0x7f06010a;
        public static final int mtrl_fab_ripple_color = 0x7f06010b;
        public static final int mtrl_scrim_color = 0x7f06010c;
        public static final int mtrl_tabs_colored_ripple_color = 0x7f06010d;
        public static final int mtrl_tabs_icon_color_selector = 0x7f06010e;
        public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06010f;
        public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060110;
        public static final int mtrl_tabs_ripple_color = 0x7f060111;
        public static final int mtrl_text_btn_text_color_selector = 0x7f060112;
        public static final int mtrl_textinput_default_box_stroke_color = 0x7f060113;
        public static final int mtrl_textinput_disabled_color = 0x7f060114;
        public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060115;
        public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060116;
        public static final int my_dlg_black_translucent_color = 0x7f060117;
        public static final int mypage_layou_click_normal_color = 0x7f060118;
        public static final int mypage_layou_click_pressed_color = 0x7f060119;
        public static final int mypage_layou_click_pressed_color1 = 0x7f06011a;
        public static final int near_top_txt_selector = 0x7f06011b;
        public static final int notification_action_color_filter = 0x7f06011c;
        public static final int notification_icon_bg_color = 0x7f06011d;
        public static final int notification_material_background_media_default_color = 0x7f06011e;
        public static final int number_password_text_color = 0x7f06011f;
        public static final int opus_active_browse_text = 0x7f060120;
        public static final int opus_active_img_cover = 0x7f060121;
        public static final int opus_active_text = 0x7f060122;
        public static final int opus_dynamic_text_normal = 0x7f060123;
        public static final int opus_dynamic_text_press = 0x7f060124;
        public static final int opus_view_count_text = 0x7f060125;
        public static final int pick_black = 0x7f060126;
        public static final int pick_blue = 0x7f060127;
        public static final int pick_bottom = 0x7f060128;
        public static final int pick_gray = 0x7f060129;
        public static final int pick_green = 0x7f06012a;
        public static final int pick_light = 0x7f06012b;
        public static final int pick_parse = 0x7f06012c;
        public static final int pick_placeholder = 0x7f06012d;
        public static final int pick_transparent = 0x7f06012e;
        public static final int pick_white = 0x7f06012f;
        public static final int pickerview_bgColor_default = 0x7f060130;
        public static final int pickerview_bgColor_overlay = 0x7f060131;
        public static final int pickerview_bg_topbar = 0x7f060132;
        public static final int pickerview_timebtn_nor = 0x7f060133;
        public static final int pickerview_timebtn_pre = 0x7f060134;
        public static final int pickerview_topbar_title = 0x7f060135;
        public static final int pickerview_wheelview_textcolor_center = 0x7f060136;
        public static final int pickerview_wheelview_textcolor_divider = 0x7f060137;
        public static final int pickerview_wheelview_textcolor_out = 0x7f060138;
        public static final int popup_cancel_btn_txt_selector = 0x7f060139;
        public static final int possible_result_points = 0x7f06013a;
        public static final int post_opus_add_image_bgcolor_hover = 0x7f06013b;
        public static final int post_opus_add_image_bgcolor_normal = 0x7f06013c;
        public static final int praise_item_default = 0x7f06013d;
        public static final int praise_item_selector_default = 0x7f06013e;
        public static final int primary_dark_material_dark = 0x7f06013f;
        public static final int primary_dark_material_light = 0x7f060140;
        public static final int primary_material_dark = 0x7f060141;
        public static final int primary_material_light = 0x7f060142;
        public static final int primary_text_default_material_dark = 0x7f060143;
        public static final int primary_text_default_material_light = 0x7f060144;
        public static final int primary_text_disabled_material_dark = 0x7f060145;
        public static final int primary_text_disabled_material_light = 0x7f060146;
        public static final int pulish_topic = 0x7f060147;
        public static final int record_item_bg_normal = 0x7f060148;
        public static final int record_item_bg_pressed = 0x7f060149;
        public static final int result_image_border = 0x7f06014a;
        public static final int result_minor_text = 0x7f06014b;
        public static final int result_points = 0x7f06014c;
        public static final int result_text = 0x7f06014d;
        public static final int result_view = 0x7f06014e;
        public static final int ripple_material_dark = 0x7f06014f;
        public static final int ripple_material_light = 0x7f060150;
        public static final int sbc_header_text = 0x7f060151;
        public static final int sbc_header_view = 0x7f060152;
        public static final int sbc_layout_view = 0x7f060153;
        public static final int sbc_list_item = 0x7f060154;
        public static final int sbc_page_number_text = 0x7f060155;
        public static final int sbc_snippet_text = 0x7f060156;
        public static final int searchpage_layout_click_normal_color = 0x7f060157;
        public static final int searchpage_layout_click_press_color = 0x7f060158;
        public static final int secondary_text_default_material_dark = 0x7f060159;
        public static final int secondary_text_default_material_light = 0x7f06015a;
        public static final int secondary_text_disabled_material_dark = 0x7f06015b;
        public static final int secondary_text_disabled_material_light = 0x7f06015c;
        public static final int secondbtntextColor = 0x7f06015d;
        public static final int selector_specifition_tv_color = 0x7f06015e;
        public static final int service_detail_btn_normal = 0x7f06015f;
        public static final int service_detail_btn_press = 0x7f060160;
        public static final int shareDialog_miss = 0x7f060161;
        public static final int share_text = 0x7f060162;
        public static final int share_view = 0x7f060163;
        public static final int slide_comment_empty_text = 0x7f060164;
        public static final int slidepage_bg_color = 0x7f060165;
        public static final int social_app_main_color = 0x7f060166;
        public static final int software_textColor_selected = 0x7f060167;
        public static final int software_textColor_unselected = 0x7f060168;
        public static final int status_text = 0x7f060169;
        public static final int status_view = 0x7f06016a;
        public static final int switch_thumb_disabled_material_dark = 0x7f06016b;
        public static final int switch_thumb_disabled_material_light = 0x7f06016c;
        public static final int switch_thumb_material_dark = 0x7f06016d;
        public static final int switch_thumb_material_light = 0x7f06016e;
        public static final int switch_thumb_normal_material_dark = 0x7f06016f;
        public static final int switch_thumb_normal_material_light = 0x7f060170;
        public static final int syahellolist_title = 0x7f060171;
        public static final int tag_color = 0x7f060172;
        public static final int textColorforCheckBox = 0x7f060173;
        public static final int textColorforItemTitle = 0x7f060174;
        public static final int textcolor_red = 0x7f060175;
        public static final int textview_red_selector3 = 0x7f060176;
        public static final int textview_selector2 = 0x7f060177;
        public static final int timer_countdown = 0x7f060178;
        public static final int timer_recountdown = 0x7f060179;
        public static final int toolbarColor = 0x7f06017a;
        public static final int tooltip_background_dark = 0x7f06017b;
        public static final int tooltip_background_light = 0x7f06017c;
        public static final int topbar_title_color = 0x7f06017d;
        public static final int transparenWhite = 0x7f06017e;
        public static final int transparent = 0x7f06017f;
        public static final int transparentBlack = 0x7f060180;
        public static final int transparentWhite = 0x7f060181;
        public static final int transparent_alp = 0x7f060182;
        public static final int txtgray = 0x7f060183;
        public static final int update_version_detail_default = 0x7f060184;
        public static final int update_version_detail_selected = 0x7f060185;
        public static final int update_version_ignore_default = 0x7f060186;
        public static final int update_version_ignore_selected = 0x7f060187;
        public static final int update_version_update_default = 0x7f060188;
        public static final int update_version_update_selected = 0x7f060189;
        public static final int viewfinder_frame = 0x7f06018a;
        public static final int viewfinder_laser = 0x7f06018b;
        public static final int viewfinder_mask = 0x7f06018c;
        public static final int white = 0x7f06018d;
        public static final int white_pressed = 0x7f06018e;
        public static final int whitebg = 0x7f06018f;
        public static final int yellow = 0x7f060190;
    public static final int res_credits_unlock_bg_tint = 0x7f067b00;
    // The cloud album (cn.garmevio.cloudAlbum.page)
    }
    public static final class interpolator {
        public static final int mtrl_fast_out_linear_in = 0x7f0b0000;
        public static final int mtrl_fast_out_slow_in = 0x7f0b0001;
        public static final int mtrl_linear = 0x7f0b0002;
        public static final int mtrl_linear_out_slow_in = 0x7f0b0003;
    }
    public static final class integer {
        public static final int track_unlock_theme_download = 0x7f0a7801;
        public static final int credit_download_mb_code = 0x7f0a7800;
    // The media picker (cn.garmevio.media) and the mini video clip view
        public static final int 新版打点_拍照取相册页点击返回的人次 = 0x7f0a6b00;
        public static final int 新版打点_拍照取相册页点击打开拍照页的人次 = 0x7f0a6b01;
    // The login page's literal ids
    public static final int login_stat_event_login = 0x7f0a02de;
		public final static int abc_config_activityDefaultDur=2131361792;
		public final static int abc_config_activityShortDur=2131361793;
		public final static int animation_default_duration=2131361794;
		public final static int app_bar_elevation_anim_duration=2131361795;
		public final static int bottom_sheet_slide_duration=2131361796;
		public final static int cancel_button_image_alpha=2131361797;
		public final static int config_tooltipAnimTime=2131361798;
		public final static int design_snackbar_text_max_lines=2131361799;
		public final static int design_tab_indicator_anim_duration_ms=2131361800;
		public final static int duration_dialog_drop=2131361801;
		public final static int duration_dialog_share=2131361802;
		public final static int hide_password_duration=2131361803;
		public final static int loading_drawablelist_duration=2131361804;
		public final static int mtrl_btn_anim_delay_ms=2131361805;
		public final static int mtrl_btn_anim_duration_ms=2131361806;
		public final static int mtrl_chip_anim_duration=2131361807;
		public final static int mtrl_tab_indicator_anim_duration_ms=2131361808;
		public final static int show_password_duration=2131361809;
		public final static int slide_animation_duration=2131361810;
		public final static int status_bar_notification_info_maxnum=2131361811;
		public final static int 一键萌妆=2131361812;
		public final static int 一键萌妆_乔巴=2131361813;
		public final static int 一键萌妆_俊介君=2131361814;
		public final static int 一键萌妆_取消=2131361815;
		public final static int 一键萌妆_嘻哈侠=2131361816;
		public final static int 一键萌妆_天使猫=2131361817;
		public final static int 一键萌妆_对比按钮=2131361818;
		public final static int 一键萌妆_小恶魔=2131361819;
		public final static int 一键萌妆_小黑猫=2131361820;
		public final static int 一键萌妆_山兔=2131361821;
		public final static int 一键萌妆_手动定点=2131361822;
		public final static int 一键萌妆_气球派对=2131361823;
		public final static int 一键萌妆_甜心汪=2131361824;
		public final static int 一键萌妆_确认=2131361825;
		public final static int 一键萌妆_糖果猫咪=2131361826;
		public final static int 一键萌妆_美少女=2131361827;
		public final static int 一键萌妆_草莓兔=2131361828;
		public final static int 一键萌妆_迷糊汪=2131361829;
		public final static int 一键萌妆_阿拉蕾=2131361830;
		public final static int 一键萌妆_鹿公主=2131361831;
		public final static int 一键萌妆_麋鹿妆=2131361832;
		public final static int 个人空间_Ta已加入的圈子=2131361833;
		public final static int 云相册_传输列表_等待传输列点击=2131361834;
		public final static int 云相册_传输失败bar=2131361835;
		public final static int 云相册_内页_上传照片=2131361836;
		public final static int 云相册_内页_删除相册=2131361837;
		public final static int 云相册_内页_多选=2131361838;
		public final static int 云相册_内页_多选下保存至本地=2131361839;
		public final static int 云相册_内页_多选下删除=2131361840;
		public final static int 云相册_内页_多选下移动=2131361841;
		public final static int 云相册_内页_相册重命名=2131361842;
		public final static int 云相册_内页_长按下弹出多选=2131361843;
		public final static int 云相册_正在上传bar=2131361844;
		public final static int 云相册_照片详情页_保存到本地=2131361845;
		public final static int 云相册_照片详情页_删除=2131361846;
		public final static int 云相册_照片详情页_移动=2131361847;
		public final static int 云相册_相册创建页_创建=2131361848;
		public final static int 云相册_相册创建页_快速创建标题=2131361849;
		public final static int 云相册_相册创建页_返回=2131361850;
		public final static int 云相册_相册删除_二次弹框_取消=2131361851;
		public final static int 云相册_相册删除_提示框_删除相册=2131361852;
		public final static int 云相册_相册删除_提示框_确认删除=2131361853;
		public final static int 云相册_相册删除_第一次弹框_取消=2131361854;
		public final static int 云相册_等待传输bar=2131361855;
		public final static int 云相册_设置_WIFI传输开关=2131361856;
		public final static int 云相册_设置_传输列表=2131361857;
		public final static int 云相册_设置_询问弹框_蜂窝网络上传_取消=2131361858;
		public final static int 云相册_设置_询问弹框_蜂窝网络上传_确认=2131361859;
		public final static int 云相册_首页_新建相册=2131361860;
		public final static int 云相册_首页_设置=2131361861;
		public final static int 修图_保存_分享到QQ好友=2131361862;
		public final static int 修图_保存_分享到QQ空间=2131361863;
		public final static int 修图_保存_分享到facebook=2131361864;
		public final static int 修图_保存_分享到ins=2131361865;
		public final static int 修图_保存_分享到twitter=2131361866;
		public final static int 修图_保存_分享到微信好友=2131361867;
		public final static int 修图_保存_分享到新浪=2131361868;
		public final static int 修图_保存_分享到朋友圈=2131361869;
		public final static int 修图_保存_编辑下一张=2131361870;
		public final static int 修图_保存_返回=2131361871;
		public final static int 修图_保存_返回首页=2131361872;
		public final static int 修图_保存并分享=2131361873;
		public final static int 修图_分享=2131361874;
		public final static int 修图_撤销=2131361875;
		public final static int 修图_素材美化=2131361876;
		public final static int 修图_素材美化_主题彩妆_推荐位=2131361877;
		public final static int 修图_素材美化_主题相框_推荐位=2131361878;
		public final static int 修图_素材美化_拼图=2131361879;
		public final static int 修图_素材美化_拼图_不再提示=2131361880;
		public final static int 修图_素材美化_拼图_返回=2131361881;
		public final static int 修图_素材美化_拼图_马上下载=2131361882;
		public final static int 修图_素材美化_拼图_马上使用=2131361883;
		public final static int 修图_素材美化_指尖魔法=2131361884;
		public final static int 修图_素材美化_指尖魔法_下载更多=2131361885;
		public final static int 修图_素材美化_指尖魔法_取消=2131361886;
		public final static int 修图_素材美化_指尖魔法_推荐位=2131361887;
		public final static int 修图_素材美化_指尖魔法_清空按钮=2131361888;
		public final static int 修图_素材美化_指尖魔法_确认=2131361889;
		public final static int 修图_素材美化_毛玻璃=2131361890;
		public final static int 修图_素材美化_毛玻璃_下载更多=2131361891;
		public final static int 修图_素材美化_毛玻璃_取消=2131361892;
		public final static int 修图_素材美化_毛玻璃_形状=2131361893;
		public final static int 修图_素材美化_毛玻璃_推荐位=2131361894;
		public final static int 修图_素材美化_毛玻璃_确认=2131361895;
		public final static int 修图_素材美化_毛玻璃_贴纸=2131361896;
		public final static int 修图_素材美化_滤镜=2131361897;
		public final static int 修图_素材美化_滤镜_Original=2131361898;
		public final static int 修图_素材美化_滤镜_下载更多=2131361899;
		public final static int 修图_素材美化_滤镜_取消=2131361900;
		public final static int 修图_素材美化_滤镜_推荐位=2131361901;
		public final static int 修图_素材美化_滤镜_暗角=2131361902;
		public final static int 修图_素材美化_滤镜_确认=2131361903;
		public final static int 修图_素材美化_滤镜_虚化=2131361904;
		public final static int 修图_素材美化_白色相框_推荐位=2131361905;
		public final static int 修图_素材美化_相框=2131361906;
		public final static int 修图_素材美化_相框_主题=2131361907;
		public final static int 修图_素材美化_相框_取消=2131361908;
		public final static int 修图_素材美化_相框_更多素材=2131361909;
		public final static int 修图_素材美化_相框_确认=2131361910;
		public final static int 修图_素材美化_相框_简约=2131361911;
		public final static int 修图_素材美化_贴图=2131361912;
		public final static int 修图_素材美化_贴图_下载更多=2131361913;
		public final static int 修图_素材美化_贴图_取消=2131361914;
		public final static int 修图_素材美化_贴图_推荐位=2131361915;
		public final static int 修图_素材美化_贴图_确认=2131361916;
		public final static int 修图_素材美化_马赛克=2131361917;
		public final static int 修图_素材美化_马赛克_下载更多=2131361918;
		public final static int 修图_素材美化_马赛克_切换橡皮擦=2131361919;
		public final static int 修图_素材美化_马赛克_切换画笔=2131361920;
		public final static int 修图_素材美化_马赛克_取消=2131361921;
		public final static int 修图_素材美化_马赛克_推荐位=2131361922;
		public final static int 修图_素材美化_马赛克_涂鸦=2131361923;
		public final static int 修图_素材美化_马赛克_画风=2131361924;
		public final static int 修图_素材美化_马赛克_确认=2131361925;
		public final static int 修图_编辑=2131361926;
		public final static int 修图_编辑_16_9=2131361927;
		public final static int 修图_编辑_1_1=2131361928;
		public final static int 修图_编辑_3_4=2131361929;
		public final static int 修图_编辑_4_3=2131361930;
		public final static int 修图_编辑_9_16=2131361931;
		public final static int 修图_编辑_FREE=2131361932;
		public final static int 修图_编辑_取消=2131361933;
		public final static int 修图_编辑_展开bar=2131361934;
		public final static int 修图_编辑_收回bar=2131361935;
		public final static int 修图_编辑_旋转=2131361936;
		public final static int 修图_编辑_确认=2131361937;
		public final static int 修图_编辑_重置=2131361938;
		public final static int 修图_编辑_镜像=2131361939;
		public final static int 修图_美颜美形=2131361940;
		public final static int 修图_美颜美形_亮眼=2131361941;
		public final static int 修图_美颜美形_亮眼_亮眼bar展开=2131361942;
		public final static int 修图_美颜美形_亮眼_亮眼bar收回=2131361943;
		public final static int 修图_美颜美形_亮眼_亮眼滑动杆=2131361944;
		public final static int 修图_美颜美形_亮眼_取消=2131361945;
		public final static int 修图_美颜美形_亮眼_大眼bar展开=2131361946;
		public final static int 修图_美颜美形_亮眼_大眼bar收回=2131361947;
		public final static int 修图_美颜美形_亮眼_大眼滑动杆=2131361948;
		public final static int 修图_美颜美形_亮眼_对比=2131361949;
		public final static int 修图_美颜美形_亮眼_手动定点=2131361950;
		public final static int 修图_美颜美形_亮眼_确认=2131361951;
		public final static int 修图_美颜美形_亮眼_祛眼袋bar展开=2131361952;
		public final static int 修图_美颜美形_亮眼_祛眼袋bar收回=2131361953;
		public final static int 修图_美颜美形_亮眼_祛眼袋滑动杆=2131361954;
		public final static int 修图_美颜美形_大眼=2131361955;
		public final static int 修图_美颜美形_大眼_亮眼bar展开=2131361956;
		public final static int 修图_美颜美形_大眼_亮眼bar收回=2131361957;
		public final static int 修图_美颜美形_大眼_亮眼滑动杆=2131361958;
		public final static int 修图_美颜美形_大眼_取消=2131361959;
		public final static int 修图_美颜美形_大眼_大眼bar展开=2131361960;
		public final static int 修图_美颜美形_大眼_大眼bar收回=2131361961;
		public final static int 修图_美颜美形_大眼_大眼滑动杆=2131361962;
		public final static int 修图_美颜美形_大眼_对比=2131361963;
		public final static int 修图_美颜美形_大眼_手动定点=2131361964;
		public final static int 修图_美颜美形_大眼_确认=2131361965;
		public final static int 修图_美颜美形_大眼_祛眼袋bar展开=2131361966;
		public final static int 修图_美颜美形_大眼_祛眼袋bar收回=2131361967;
		public final static int 修图_美颜美形_大眼_祛眼袋滑动杆=2131361968;
		public final static int 修图_美颜美形_彩妆=2131361969;
		public final static int 修图_美颜美形_彩妆_主题妆容=2131361970;
		public final static int 修图_美颜美形_彩妆_取消=2131361971;
		public final static int 修图_美颜美形_彩妆_唇彩=2131361972;
		public final static int 修图_美颜美形_彩妆_对比按钮=2131361973;
		public final static int 修图_美颜美形_彩妆_手动定点=2131361974;
		public final static int 修图_美颜美形_彩妆_眉毛=2131361975;
		public final static int 修图_美颜美形_彩妆_眼影=2131361976;
		public final static int 修图_美颜美形_彩妆_眼线=2131361977;
		public final static int 修图_美颜美形_彩妆_睫毛=2131361978;
		public final static int 修图_美颜美形_彩妆_确认=2131361979;
		public final static int 修图_美颜美形_彩妆_粉底=2131361980;
		public final static int 修图_美颜美形_彩妆_美瞳=2131361981;
		public final static int 修图_美颜美形_彩妆_腮红=2131361982;
		public final static int 修图_美颜美形_微笑=2131361983;
		public final static int 修图_美颜美形_微笑_取消=2131361984;
		public final static int 修图_美颜美形_微笑_展开bar=2131361985;
		public final static int 修图_美颜美形_微笑_手动定点=2131361986;
		public final static int 修图_美颜美形_微笑_收回bar=2131361987;
		public final static int 修图_美颜美形_微笑_滑动杆=2131361988;
		public final static int 修图_美颜美形_微笑_确认=2131361989;
		public final static int 修图_美颜美形_瘦脸瘦身=2131361990;
		public final static int 修图_美颜美形_瘦脸瘦身_取消=2131361991;
		public final static int 修图_美颜美形_瘦脸瘦身_对比按钮=2131361992;
		public final static int 修图_美颜美形_瘦脸瘦身_手动定点=2131361993;
		public final static int 修图_美颜美形_瘦脸瘦身_手动瘦身_展开tab=2131361994;
		public final static int 修图_美颜美形_瘦脸瘦身_手动瘦身_收回tab=2131361995;
		public final static int 修图_美颜美形_瘦脸瘦身_手动瘦身_滑动杆=2131361996;
		public final static int 修图_美颜美形_瘦脸瘦身_瓜子脸=2131361997;
		public final static int 修图_美颜美形_瘦脸瘦身_瓜子脸_滑动杆=2131361998;
		public final static int 修图_美颜美形_瘦脸瘦身_瘦脸工具=2131361999;
		public final static int 修图_美颜美形_瘦脸瘦身_确认=2131362000;
		public final static int 修图_美颜美形_瘦脸瘦身_自动瘦身_展开tab=2131362001;
		public final static int 修图_美颜美形_瘦脸瘦身_自动瘦身_收回tab=2131362002;
		public final static int 修图_美颜美形_瘦脸瘦身_锥子脸=2131362003;
		public final static int 修图_美颜美形_瘦脸瘦身_锥子脸_滑动杆=2131362004;
		public final static int 修图_美颜美形_瘦脸瘦身_鹅蛋脸=2131362005;
		public final static int 修图_美颜美形_瘦脸瘦身_鹅蛋脸_滑动杆=2131362006;
		public final static int 修图_美颜美形_瘦鼻=2131362007;
		public final static int 修图_美颜美形_瘦鼻_bar展开=2131362008;
		public final static int 修图_美颜美形_瘦鼻_bar收回=2131362009;
		public final static int 修图_美颜美形_瘦鼻_取消=2131362010;
		public final static int 修图_美颜美形_瘦鼻_对比按钮=2131362011;
		public final static int 修图_美颜美形_瘦鼻_手动定点=2131362012;
		public final static int 修图_美颜美形_瘦鼻_确认=2131362013;
		public final static int 修图_美颜美形_瘦鼻_美牙滑动杆=2131362014;
		public final static int 修图_美颜美形_祛痘=2131362015;
		public final static int 修图_美颜美形_祛痘_取消=2131362016;
		public final static int 修图_美颜美形_祛痘_对比按钮=2131362017;
		public final static int 修图_美颜美形_祛痘_展开bar=2131362018;
		public final static int 修图_美颜美形_祛痘_收回bar=2131362019;
		public final static int 修图_美颜美形_祛痘_滑动杆=2131362020;
		public final static int 修图_美颜美形_祛痘_确认=2131362021;
		public final static int 修图_美颜美形_祛眼袋=2131362022;
		public final static int 修图_美颜美形_祛眼袋_亮眼bar展开=2131362023;
		public final static int 修图_美颜美形_祛眼袋_亮眼bar收回=2131362024;
		public final static int 修图_美颜美形_祛眼袋_亮眼滑动杆=2131362025;
		public final static int 修图_美颜美形_祛眼袋_取消=2131362026;
		public final static int 修图_美颜美形_祛眼袋_大眼bar展开=2131362027;
		public final static int 修图_美颜美形_祛眼袋_大眼bar收回=2131362028;
		public final static int 修图_美颜美形_祛眼袋_大眼滑动杆=2131362029;
		public final static int 修图_美颜美形_祛眼袋_对比=2131362030;
		public final static int 修图_美颜美形_祛眼袋_手动定点=2131362031;
		public final static int 修图_美颜美形_祛眼袋_确认=2131362032;
		public final static int 修图_美颜美形_祛眼袋_祛眼袋bar展开=2131362033;
		public final static int 修图_美颜美形_祛眼袋_祛眼袋bar收回=2131362034;
		public final static int 修图_美颜美形_祛眼袋_祛眼袋滑动杆=2131362035;
		public final static int 修图_美颜美形_美牙=2131362036;
		public final static int 修图_美颜美形_美牙_bar展开=2131362037;
		public final static int 修图_美颜美形_美牙_bar收回=2131362038;
		public final static int 修图_美颜美形_美牙_取消=2131362039;
		public final static int 修图_美颜美形_美牙_对比按钮=2131362040;
		public final static int 修图_美颜美形_美牙_手动定点=2131362041;
		public final static int 修图_美颜美形_美牙_确认=2131362042;
		public final static int 修图_美颜美形_美牙_美牙滑动杆=2131362043;
		public final static int 修图_美颜美形_美颜=2131362044;
		public final static int 修图_美颜美形_美颜_取消=2131362045;
		public final static int 修图_美颜美形_美颜_对比按钮=2131362046;
		public final static int 修图_美颜美形_美颜_展开bar=2131362047;
		public final static int 修图_美颜美形_美颜_收回bar=2131362048;
		public final static int 修图_美颜美形_美颜_效果_亮白=2131362049;
		public final static int 修图_美颜美形_美颜_效果_无=2131362050;
		public final static int 修图_美颜美形_美颜_效果_朦胧=2131362051;
		public final static int 修图_美颜美形_美颜_效果_细节=2131362052;
		public final static int 修图_美颜美形_美颜_效果_自定义=2131362053;
		public final static int 修图_美颜美形_美颜_效果_自然=2131362054;
		public final static int 修图_美颜美形_美颜_效果_轻微=2131362055;
		public final static int 修图_美颜美形_美颜_确认=2131362056;
		public final static int 修图_美颜美形_高鼻梁=2131362057;
		public final static int 修图_美颜美形_高鼻梁_取消=2131362058;
		public final static int 修图_美颜美形_高鼻梁_展开bar=2131362059;
		public final static int 修图_美颜美形_高鼻梁_手动定点=2131362060;
		public final static int 修图_美颜美形_高鼻梁_收回bar=2131362061;
		public final static int 修图_美颜美形_高鼻梁_滑动杆=2131362062;
		public final static int 修图_美颜美形_高鼻梁_确认=2131362063;
		public final static int 修图_返回=2131362064;
		public final static int 修图_重做=2131362065;
		public final static int 关于=2131362066;
		public final static int 关心_发布_美人相机=2131362067;
		public final static int 关心_发布_选图页=2131362068;
		public final static int 关心_发布_选图页_继续_编辑页=2131362069;
		public final static int 关心_发布_选图页_继续_编辑页_完成按钮=2131362070;
		public final static int 关心_发布_选图页_继续_编辑页_添加图片按钮=2131362071;
		public final static int 关心_发布_选图页_继续_编辑页_返回按钮=2131362072;
		public final static int 关心_发布_选图页_继续按钮=2131362073;
		public final static int 关心_发布_选图页_退出选图X按钮=2131362074;
		public final static int 关心_发布_选图页_选择图片按钮=2131362075;
		public final static int 关心_圈动态=2131362076;
		public final static int 关心_圈动态页面_点击原内容=2131362077;
		public final static int 关心_圈动态页面_点击回复=2131362078;
		public final static int 关心_圈动态页面_点击头像=2131362079;
		public final static int 关心_相机页=2131362080;
		public final static int 关心_秀动态=2131362081;
		public final static int 关心_秀动态页面_点击原内容=2131362082;
		public final static int 关心_秀动态页面_点击回复=2131362083;
		public final static int 关心_秀动态页面_点击头像=2131362084;
		public final static int 内置浏览器页=2131362085;
		public final static int 分享_新浪微博=2131362086;
		public final static int 分享_点击某个热门标签=2131362087;
		public final static int 分享_登录=2131362088;
		public final static int 分享_登录_注册=2131362089;
		public final static int 分享_登录_注册_成功=2131362090;
		public final static int 分享到在一起=2131362091;
		public final static int 发布兴趣秀页=2131362092;
		public final static int 启动app=2131362093;
		public final static int 商业_介绍页=2131362094;
		public final static int 商业_介绍页_从相册选=2131362095;
		public final static int 商业_介绍页_填资料=2131362096;
		public final static int 商业_介绍页_拍一张=2131362097;
		public final static int 图片剪切页=2131362098;
		public final static int 圈子_圈子内页_圈子管理按钮=2131362099;
		public final static int 圈子_圈子内页_圈子管理页=2131362100;
		public final static int 圈子_圈子内页_圈子管理页_圈子成员页=2131362101;
		public final static int 圈子_圈子内页_圈子管理页_圈子资料页=2131362102;
		public final static int 圈子_圈子内页_圈子管理页_圈子资料页_修改按钮=2131362103;
		public final static int 圈子_圈子内页_圈子管理页_圈子资料页_圈子名称修改=2131362104;
		public final static int 圈子_圈子内页_圈子管理页_圈子资料页_圈子头像修改=2131362105;
		public final static int 圈子_圈子内页_圈子管理页_圈子资料页_圈子封面修改=2131362106;
		public final static int 圈子_圈子内页_圈子管理页_圈子资料页_圈子简介修改=2131362107;
		public final static int 圈子_圈子内页_圈子管理页_圈子资料页_圈子类型修改=2131362108;
		public final static int 圈子_圈子内页_圈子管理页_圈子资料页_返回按钮=2131362109;
		public final static int 圈子_圈子内页_圈子管理页_退出圈子按钮=2131362110;
		public final static int 圈子_搜索=2131362111;
		public final static int 圈子_热门贴=2131362112;
		public final static int 圈子_看看有哪些圈子=2131362113;
		public final static int 圈子主页_发帖按钮=2131362114;
		public final static int 圈子主页_点击列表上的头像=2131362115;
		public final static int 圈子主页_进入成员按钮=2131362116;
		public final static int 圈子首页=2131362117;
		public final static int 圈子首页_全部圈子=2131362118;
		public final static int 圈子首页_创建圈子=2131362119;
		public final static int 圈子首页_创建圈子_下一步_填写完圈子封面和圈子名称=2131362120;
		public final static int 圈子首页_创建圈子_下一步_完成创建失败_选择圈子兴趣类型=2131362121;
		public final static int 圈子首页_创建圈子_下一步_完成创建成功_选择圈子兴趣类型=2131362122;
		public final static int 圈子首页_圈子主页=2131362123;
		public final static int 圈子首页_圈子主页_加入圈子=2131362124;
		public final static int 圈子首页_圈子主页_发帖子页=2131362125;
		public final static int 圈子首页_圈子主页_发帖帖子失败=2131362126;
		public final static int 圈子首页_圈子主页_发帖帖子成功=2131362127;
		public final static int 圈子首页_圈子主页_取消加入圈子=2131362128;
		public final static int 圈子首页_圈子主页_圈子成员内页=2131362129;
		public final static int 圈子首页_圈子主页_圈子成员内页_举报圈子=2131362130;
		public final static int 圈子首页_圈子主页_圈子成员内页_查看用户头像=2131362131;
		public final static int 圈子首页_圈子主页_圈子成员内页_点分享_qq好友=2131362132;
		public final static int 圈子首页_圈子主页_圈子成员内页_点分享_qq空间=2131362133;
		public final static int 圈子首页_圈子主页_圈子成员内页_点分享_微信好友=2131362134;
		public final static int 圈子首页_圈子主页_圈子成员内页_点分享_微信朋友圈=2131362135;
		public final static int 圈子首页_圈子主页_圈子成员内页_点分享_微博=2131362136;
		public final static int 圈子首页_圈子主页_帖子主页=2131362137;
		public final static int 圈子首页_圈子主页_帖子主页_单层楼_点头像=2131362138;
		public final static int 圈子首页_圈子主页_帖子主页_单层楼_点更多=2131362139;
		public final static int 圈子首页_圈子主页_帖子主页_单层楼_点更多_qq好友=2131362140;
		public final static int 圈子首页_圈子主页_帖子主页_单层楼_点更多_qq空间=2131362141;
		public final static int 圈子首页_圈子主页_帖子主页_单层楼_点更多_举报内容=2131362142;
		public final static int 圈子首页_圈子主页_帖子主页_单层楼_点更多_微信好友=2131362143;
		public final static int 圈子首页_圈子主页_帖子主页_单层楼_点更多_微博=2131362144;
		public final static int 圈子首页_圈子主页_帖子主页_单层楼_点更多_朋友圈=2131362145;
		public final static int 圈子首页_圈子主页_帖子主页_单层楼_点评论=2131362146;
		public final static int 圈子首页_圈子主页_帖子主页_单层楼_点评论_发表评论=2131362147;
		public final static int 圈子首页_圈子主页_帖子主页_单层楼_点赞=2131362148;
		public final static int 圈子首页_圈子主页_帖子主页_发言页_发布失败=2131362149;
		public final static int 圈子首页_圈子主页_帖子主页_发言页_发布成功=2131362150;
		public final static int 圈子首页_圈子主页_帖子主页_发言页_回帖页=2131362151;
		public final static int 圈子首页_圈子主页_帖子主页_右上角____qq好友=2131362152;
		public final static int 圈子首页_圈子主页_帖子主页_右上角____qq空间=2131362153;
		public final static int 圈子首页_圈子主页_帖子主页_右上角____取消收藏=2131362154;
		public final static int 圈子首页_圈子主页_帖子主页_右上角____微信好友=2131362155;
		public final static int 圈子首页_圈子主页_帖子主页_右上角____微信朋友圈=2131362156;
		public final static int 圈子首页_圈子主页_帖子主页_右上角____微博=2131362157;
		public final static int 圈子首页_圈子主页_帖子主页_右上角____收藏=2131362158;
		public final static int 圈子首页_圈子主页_帖子主页_点击右上角___=2131362159;
		public final static int 圈子首页_我的圈子=2131362160;
		public final static int 好朋友_发布照片_右上角icon=2131362161;
		public final static int 好朋友_发布照片页_下一步=2131362162;
		public final static int 好朋友_发布照片页_下一步_发布失败=2131362163;
		public final static int 好朋友_发布照片页_下一步_发布成功=2131362164;
		public final static int 好朋友_发布照片页_下一步_选择兴趣类型=2131362165;
		public final static int 好朋友_点击自己的头像=2131362166;
		public final static int 好朋友_点击自己的头像_我的秀=2131362167;
		public final static int 好朋友_点击自己的头像_我的秀_九宫格显示=2131362168;
		public final static int 好朋友_点击自己的头像_我的秀_单列显示=2131362169;
		public final static int 好朋友_点击自己的头像_我的秀_发布照片=2131362170;
		public final static int 好朋友_话题页=2131362171;
		public final static int 好朋友_详情页=2131362172;
		public final static int 好朋友_详情页_删除按钮=2131362173;
		public final static int 好朋友_详情页_点击发布人的头像=2131362174;
		public final static int 好朋友_详情页_点分享=2131362175;
		public final static int 好朋友_详情页_点分享_qq好友=2131362176;
		public final static int 好朋友_详情页_点分享_qq空间=2131362177;
		public final static int 好朋友_详情页_点分享_微信好友=2131362178;
		public final static int 好朋友_详情页_点分享_微信朋友圈=2131362179;
		public final static int 好朋友_详情页_点分享_微博=2131362180;
		public final static int 好朋友_详情页_点赞=2131362181;
		public final static int 好朋友_详情页_评论=2131362182;
		public final static int 好朋友页=2131362183;
		public final static int 帖子发布_点击删除图片=2131362184;
		public final static int 帖子发布_点击发布=2131362185;
		public final static int 帖子发布_点击拍照=2131362186;
		public final static int 帖子发布_点击添加图片=2131362187;
		public final static int 帖子详情_点击进入圈子=2131362188;
		public final static int 开机介绍页_点击注册=2131362189;
		public final static int 开机介绍页_点击登录=2131362190;
		public final static int 心过列表_点击进入个人空间=2131362191;
		public final static int 忘记密码页_完成=2131362192;
		public final static int 忘记密码页_密码重置页=2131362193;
		public final static int 我的_关注=2131362194;
		public final static int 我的_关注_加关注=2131362195;
		public final static int 我的_关注_取消关注=2131362196;
		public final static int 我的_我的cc币和登等级_查看cc币详细说明=2131362197;
		public final static int 我的_我的cc币和登等级_查看cc普通卡详细说明=2131362198;
		public final static int 我的_我的cc币和登等级_领取=2131362199;
		public final static int 我的_我的发言=2131362200;
		public final static int 我的_我的圈子页=2131362201;
		public final static int 我的_我的收藏=2131362202;
		public final static int 我的_我的标签=2131362203;
		public final static int 我的_我的标签_点击我的标签=2131362204;
		public final static int 我的_我的标签_管理我的兴趣tag=2131362205;
		public final static int 我的_我的标签_管理我的兴趣tag_添加tag=2131362206;
		public final static int 我的_我的秀=2131362207;
		public final static int 我的_推荐好友=2131362208;
		public final static int 我的_推荐好友_qq好友=2131362209;
		public final static int 我的_推荐好友_qq空间=2131362210;
		public final static int 我的_推荐好友_微信好友=2131362211;
		public final static int 我的_推荐好友_微博=2131362212;
		public final static int 我的_推荐好友_朋友圈=2131362213;
		public final static int 我的_最近访客=2131362214;
		public final static int 我的_积分=2131362215;
		public final static int 我的_粉丝=2131362216;
		public final static int 我的_粉丝_加关注=2131362217;
		public final static int 我的_粉丝_取消关注=2131362218;
		public final static int 我的_编辑=2131362219;
		public final static int 我的_编辑_我喜欢=2131362220;
		public final static int 我的_编辑_我喜欢_编辑_喜欢_页面_取消添加tag=2131362221;
		public final static int 我的_编辑_我喜欢_编辑_喜欢_页面_添加tag=2131362222;
		public final static int 我的_编辑_我是=2131362223;
		public final static int 我的_编辑_我是_编辑_我是_页面_取消添加tag=2131362224;
		public final static int 我的_编辑_我是_编辑_我是_页面_添加tag=2131362225;
		public final static int 我的_编辑_签名页=2131362226;
		public final static int 我的_设置=2131362227;
		public final static int 我的_设置_关于我们=2131362228;
		public final static int 我的_设置_清除缓存=2131362229;
		public final static int 我的_设置_账号和密码=2131362230;
		public final static int 我的_设置_账号和密码_修改密码=2131362231;
		public final static int 我的_设置_账号和密码_修改密码失败=2131362232;
		public final static int 我的_设置_账号和密码_修改密码成功=2131362233;
		public final static int 我的_设置_账号和密码_绑定手机号=2131362234;
		public final static int 我的_设置_问题反馈=2131362235;
		public final static int 我的_设置_问题反馈_发送失败=2131362236;
		public final static int 我的_设置_问题反馈_发送成功=2131362237;
		public final static int 我的_设置_隐私管理_黑名单_解除黑名单=2131362238;
		public final static int 我的_设置_隐私管理_黑名单页面=2131362239;
		public final static int 我的_鼓励在一起=2131362240;
		public final static int 我的页面=2131362241;
		public final static int 打招呼页_发送=2131362242;
		public final static int 打招呼页_取消=2131362243;
		public final static int 拍照_16_9照片比例=2131362244;
		public final static int 拍照_1_1照片比例=2131362245;
		public final static int 拍照_4_3照片比例=2131362246;
		public final static int 拍照_关闭=2131362247;
		public final static int 拍照_切换到萌妆照=2131362248;
		public final static int 拍照_切换到表情包=2131362249;
		public final static int 拍照_切换到视频=2131362250;
		public final static int 拍照_切换到高清拍照=2131362251;
		public final static int 拍照_动态贴纸_录像_预览_音乐_无=2131362252;
		public final static int 拍照_动态贴纸_短按拍照=2131362253;
		public final static int 拍照_动态贴纸_预览_分享_gif_分享到QQ好友=2131362254;
		public final static int 拍照_动态贴纸_预览_分享_gif_分享到QQ空间=2131362255;
		public final static int 拍照_动态贴纸_预览_分享_gif_分享到微信好友=2131362256;
		public final static int 拍照_动态贴纸_预览_分享_gif_分享到推特=2131362257;
		public final static int 拍照_动态贴纸_预览_分享_gif_分享到新浪=2131362258;
		public final static int 拍照_动态贴纸_预览_分享_分享到QQ空间=2131362259;
		public final static int 拍照_动态贴纸_预览_分享_分享到微信好友=2131362260;
		public final static int 拍照_动态贴纸_预览_分享_分享到新浪=2131362261;
		public final static int 拍照_动态贴纸_预览_分享_分享到朋友圈=2131362262;
		public final static int 拍照_动态贴纸_预览_分享_返回=2131362263;
		public final static int 拍照_动态贴纸_预览_返回=2131362264;
		public final static int 拍照_动态贴纸_预览页_背景音乐按钮=2131362265;
		public final static int 拍照_展开滤镜列表=2131362266;
		public final static int 拍照_手电筒=2131362267;
		public final static int 拍照_打开相册=2131362268;
		public final static int 拍照_收起滤镜列表=2131362269;
		public final static int 拍照_滤镜下载更多=2131362270;
		public final static int 拍照_滤镜原图=2131362271;
		public final static int 拍照_点击拍照=2131362272;
		public final static int 拍照_美形定制_指引弹窗=2131362273;
		public final static int 拍照_美形定制_指引弹窗_以后再说=2131362274;
		public final static int 拍照_美形定制_指引弹窗_去设置=2131362275;
		public final static int 拍照_萌装照_展开滤镜=2131362276;
		public final static int 拍照_萌装照_展开素材列表=2131362277;
		public final static int 拍照_萌装照_收回素材列表=2131362278;
		public final static int 拍照_萌装照_收起滤镜=2131362279;
		public final static int 拍照_萌装照_预览_继续拍摄=2131362280;
		public final static int 拍照_萌装照_预览_美颜美图=2131362281;
		public final static int 拍照_表情包_预览_x_返回=2131362282;
		public final static int 拍照_表情包_预览_分享=2131362283;
		public final static int 拍照_表情包_预览_文字编辑_确定=2131362284;
		public final static int 拍照_表情包_预览_文字编辑_返回=2131362285;
		public final static int 拍照_表情包_预览_点击添加文字=2131362286;
		public final static int 拍照_表情包拍摄_展开滤镜=2131362287;
		public final static int 拍照_表情包拍摄_展开素材列表=2131362288;
		public final static int 拍照_表情包拍摄_拍摄按钮=2131362289;
		public final static int 拍照_表情包拍摄_收回素材列表=2131362290;
		public final static int 拍照_表情包拍摄_收起滤镜=2131362291;
		public final static int 拍照_视频拍摄_删除选段=2131362292;
		public final static int 拍照_视频拍摄_展开滤镜=2131362293;
		public final static int 拍照_视频拍摄_展开素材列表=2131362294;
		public final static int 拍照_视频拍摄_拍摄开始=2131362295;
		public final static int 拍照_视频拍摄_拍摄暂停=2131362296;
		public final static int 拍照_视频拍摄_拍摄暂停_返回=2131362297;
		public final static int 拍照_视频拍摄_收回素材列表=2131362298;
		public final static int 拍照_视频拍摄_收起滤镜=2131362299;
		public final static int 拍照_视频拍摄_确认拍照_打钩=2131362300;
		public final static int 拍照_设置_手动10秒=2131362301;
		public final static int 拍照_设置_手动1秒=2131362302;
		public final static int 拍照_设置_手动2秒=2131362303;
		public final static int 拍照_设置_手动关闭=2131362304;
		public final static int 拍照_设置_触屏拍照关=2131362305;
		public final static int 拍照_设置_触屏拍照开=2131362306;
		public final static int 拍照_语音导航_自动拍=2131362307;
		public final static int 拍照_退出到首页=2131362308;
		public final static int 拍照_闪光灯关=2131362309;
		public final static int 拍照_闪光灯开=2131362310;
		public final static int 拍照_闪光灯自动=2131362311;
		public final static int 拍照_预览_保存_分享到QQ好友=2131362312;
		public final static int 拍照_预览_保存_分享到QQ空间=2131362313;
		public final static int 拍照_预览_保存_分享到facebook=2131362314;
		public final static int 拍照_预览_保存_分享到ins=2131362315;
		public final static int 拍照_预览_保存_分享到twitter=2131362316;
		public final static int 拍照_预览_保存_分享到微信好友=2131362317;
		public final static int 拍照_预览_保存_分享到新浪=2131362318;
		public final static int 拍照_预览_保存_分享到朋友圈=2131362319;
		public final static int 拍照_预览_保存_点击照片查看=2131362320;
		public final static int 拍照_预览_保存_继续拍照=2131362321;
		public final static int 拍照_预览_保存_美颜美化=2131362322;
		public final static int 拍照_预览_保存_返回上一级=2131362323;
		public final static int 拍照_预览_保存_返回首页=2131362324;
		public final static int 拍照_预览_取消返回=2131362325;
		public final static int 拍照_预览_对比按钮=2131362326;
		public final static int 拍照_预览_滤镜_调节美颜滑动杆=2131362327;
		public final static int 拍照_预览_滤镜_预览_展开滤镜bar=2131362328;
		public final static int 拍照_预览_滤镜_预览_收起滤镜bar=2131362329;
		public final static int 拍照_预览_滤镜_预览_滤镜_原图=2131362330;
		public final static int 拍照_预览_滤镜_预览_滤镜下载更多=2131362331;
		public final static int 拍照_预览_确认=2131362332;
		public final static int 拍照_预览_美颜美化按钮=2131362333;
		public final static int 更新app=2131362334;
		public final static int 查看大图保存图片=2131362335;
		public final static int 注册_选择标签页_添加我喜欢标签=2131362336;
		public final static int 注册_选择标签页_添加我是标签=2131362337;
		public final static int 注册_选择标签页_点击开启在一起旅程=2131362338;
		public final static int 注册_选择标签页_点击换一批=2131362339;
		public final static int 注册页_下一步操作=2131362340;
		public final static int 注册页_下一步操作_完善信息页=2131362341;
		public final static int 注册页_下一步操作_完善信息页_下一步操作=2131362342;
		public final static int 注册页_下一步操作_完善信息页_下一步操作选tags页=2131362343;
		public final static int 注册页_下一步操作_完善信息页_下一步操作选tags页_完成操作=2131362344;
		public final static int 注册页_弹出账号已注册提醒弹框_点击直接登录=2131362345;
		public final static int 注册页_点击美人通行证登录=2131362346;
		public final static int 注册页_点击获取验证码=2131362347;
		public final static int 注册页_点击重新获取=2131362348;
		public final static int 活动详情_点击进入圈子=2131362349;
		public final static int 活动详情页=2131362350;
		public final static int 活动详情页_点击立即参与=2131362351;
		public final static int 添加话题_点击取消=2131362352;
		public final static int 添加话题_点击完成=2131362353;
		public final static int 添加话题_点击添加话题=2131362354;
		public final static int 添加话题_点击移除话题=2131362355;
		public final static int 添加话题_选择参与过的话题=2131362356;
		public final static int 添加话题_选择推荐话题=2131362357;
		public final static int 游客模式_取消按钮=2131362358;
		public final static int 游客模式_确定=2131362359;
		public final static int 游客模式_确认_绑定手机号第一页=2131362360;
		public final static int 游客模式_确认_绑定手机号第三页=2131362361;
		public final static int 游客模式_确认_绑定手机号第三页_完成按钮=2131362362;
		public final static int 游客模式_确认_绑定手机号第二页=2131362363;
		public final static int 滤镜_水印_丘比特=2131362364;
		public final static int 滤镜_水印_优雅=2131362365;
		public final static int 滤镜_水印_几何=2131362366;
		public final static int 滤镜_水印_我爱美人=2131362367;
		public final static int 滤镜_水印_无=2131362368;
		public final static int 滤镜_水印_流星=2131362369;
		public final static int 滤镜_水印_爱心1=2131362370;
		public final static int 滤镜_水印_爱星=2131362371;
		public final static int 滤镜_水印_猫=2131362372;
		public final static int 滤镜_水印_英文相机1=2131362373;
		public final static int 滤镜_水印_英文相机2=2131362374;
		public final static int 滤镜_水印_音符=2131362375;
		public final static int 滤镜页=2131362376;
		public final static int 用户秀_举报=2131362377;
		public final static int 登录_密码重置页_点击获取验证码=2131362378;
		public final static int 登录_密码重置页_点击重新获取=2131362379;
		public final static int 登录页_qq登录=2131362380;
		public final static int 登录页_微信登录=2131362381;
		public final static int 登录页_微博登录=2131362382;
		public final static int 登录页_忘记密码=2131362383;
		public final static int 登录页_登录操作=2131362384;
		public final static int 相册_拍照=2131362385;
		public final static int 相册_返回按钮=2131362386;
		public final static int 相册_选中照片=2131362387;
		public final static int 相册_选文件夹=2131362388;
		public final static int 秀_点击图片_视频=2131362389;
		public final static int 秀_点击地理位置=2131362390;
		public final static int 秀_点击展开全部文本内容=2131362391;
		public final static int 秀_点击查看所有评论=2131362392;
		public final static int 秀_点击活动标签=2131362393;
		public final static int 秀_点击秀文本内容=2131362394;
		public final static int 秀_点击评论内容=2131362395;
		public final static int 秀_点击评论用户昵称=2131362396;
		public final static int 秀_点击话题标签=2131362397;
		public final static int 秀发布_发布页_点击删除话题标签=2131362398;
		public final static int 秀发布_发布页_点击查看图片=2131362399;
		public final static int 秀发布_发布页_点击添加地理位置=2131362400;
		public final static int 秀发布_发布页_点击添加话题=2131362401;
		public final static int 秀详情_点击发送评论=2131362402;
		public final static int 秀详情_点击图片_视频=2131362403;
		public final static int 秀详情_点击地理位置=2131362404;
		public final static int 秀详情_点击更多=2131362405;
		public final static int 秀详情_点击活动标签=2131362406;
		public final static int 秀详情_点击评论内容=2131362407;
		public final static int 秀详情_点击评论用户昵称=2131362408;
		public final static int 秀详情_点击评论输入框=2131362409;
		public final static int 秀详情_点赞=2131362410;
		public final static int 积分_下载_POCO相机=2131362411;
		public final static int 积分_下载_亲子相机=2131362412;
		public final static int 积分_下载_图片合成器=2131362413;
		public final static int 积分_下载_简客=2131362414;
		public final static int 积分_下载_简拼=2131362415;
		public final static int 积分_下载_美人相机=2131362416;
		public final static int 积分_云相册新建文件夹=2131362417;
		public final static int 积分_云相册首次上传图片=2131362418;
		public final static int 积分_关联手机=2131362419;
		public final static int 积分_分享照片到第三方平台=2131362420;
		public final static int 积分_手机注册=2131362421;
		public final static int 积分_每天使用=2131362422;
		public final static int 积分_看广告=2131362423;
		public final static int 积分_第一次使用云相册=2131362424;
		public final static int 积分_第三方登录=2131362425;
		public final static int 积分_补充资料_地区=2131362426;
		public final static int 积分_补充资料_性别=2131362427;
		public final static int 积分_补充资料_生日=2131362428;
		public final static int 积分_解锁素材=2131362429;
		public final static int 积分_邀请好友下载app=2131362430;
		public final static int 积分_首次使用新素材=2131362431;
		// The credits action of a downloaded theme's filters.
		public final static int theme_filter_credits=0x7f0a5000;
		public final static int 积分_首次使用更新功能=2131362432;
		public final static int 精品应用_banner=2131362433;
		public final static int 素材中心_管理=2131362434;
		public final static int 素材中心_管理_彩妆=2131362435;
		public final static int 素材中心_管理_指尖魔法=2131362436;
		public final static int 素材中心_管理_毛玻璃=2131362437;
		public final static int 素材中心_管理_滤镜=2131362438;
		public final static int 素材中心_管理_滤镜_全选=2131362439;
		public final static int 素材中心_管理_滤镜_删除=2131362440;
		public final static int 素材中心_管理_滤镜_返回=2131362441;
		public final static int 素材中心_管理_相框=2131362442;
		public final static int 素材中心_管理_简约边框=2131362443;
		public final static int 素材中心_管理_贴图=2131362444;
		public final static int 素材中心_管理_马赛克=2131362445;
		public final static int 素材中心_解锁=2131362446;
		public final static int 素材中心_解锁_成功=2131362447;
		public final static int 素材中心_返回=2131362448;
		public final static int 美化_卡片_写贺卡文字界面=2131362449;
		public final static int 美化_卡片_热门祝福语=2131362450;
		public final static int 美化_卡片_热门祝福语_某一条祝福语=2131362451;
		public final static int 美化_边框_下载更多=2131362452;
		public final static int 聊天列表_点击用户=2131362453;
		public final static int 聊天页_互动提醒页=2131362454;
		public final static int 聊天页_互动提醒页_查看被点赞页=2131362455;
		public final static int 聊天页_互动提醒页_查看评论页=2131362456;
		public final static int 聊天页_互动提醒页_点击点赞=2131362457;
		public final static int 聊天页_互动提醒页_点击评论=2131362458;
		public final static int 聊天页_普通聊天=2131362459;
		public final static int 聊天页_聊天窗口_发语音=2131362460;
		public final static int 聊天页_聊天窗口_相册=2131362461;
		public final static int 聊天页_聊天窗口_相机=2131362462;
		public final static int 聊天页_聊天窗口_表情_发emoji表情=2131362463;
		public final static int 聊天页_聊天窗口_表情_发形象物表情=2131362464;
		public final static int 菜单_APP评分=2131362465;
		public final static int 菜单_主题换肤=2131362466;
		public final static int 菜单_主题换肤_Aloe=2131362467;
		public final static int 菜单_主题换肤_Azalea=2131362468;
		public final static int 菜单_主题换肤_Bamboo=2131362469;
		public final static int 菜单_主题换肤_Begonia=2131362470;
		public final static int 菜单_主题换肤_Calendula=2131362471;
		public final static int 菜单_主题换肤_Canna=2131362472;
		public final static int 菜单_主题换肤_Coral=2131362473;
		public final static int 菜单_主题换肤_Cymbiddium=2131362474;
		public final static int 菜单_主题换肤_Daffodil=2131362475;
		public final static int 菜单_主题换肤_Datura=2131362476;
		public final static int 菜单_主题换肤_Daylily=2131362477;
		public final static int 菜单_主题换肤_Epiphyllum=2131362478;
		public final static int 菜单_主题换肤_Fragrans=2131362479;
		public final static int 菜单_主题换肤_Gardenia=2131362480;
		public final static int 菜单_主题换肤_Hyacinth=2131362481;
		public final static int 菜单_主题换肤_Iris=2131362482;
		public final static int 菜单_主题换肤_Ivy=2131362483;
		public final static int 菜单_主题换肤_Jasmine=2131362484;
		public final static int 菜单_主题换肤_Lilac=2131362485;
		public final static int 菜单_主题换肤_Minosa=2131362486;
		public final static int 菜单_主题换肤_Mint=2131362487;
		public final static int 菜单_主题换肤_Pansy=2131362488;
		public final static int 菜单_主题换肤_Peach=2131362489;
		public final static int 菜单_主题换肤_Peoly=2131362490;
		public final static int 菜单_主题换肤_Sakura=2131362491;
		public final static int 菜单_主题换肤_Statice=2131362492;
		public final static int 菜单_主题换肤_Sunflower=2131362493;
		public final static int 菜单_主题换肤_Tiffany=2131362494;
		public final static int 菜单_主题换肤_Tulip=2131362495;
		public final static int 菜单_主题换肤_Violet=2131362496;
		public final static int 菜单_主题换肤_返回=2131362497;
		public final static int 菜单_云相册=2131362498;
		public final static int 菜单_任务大厅=2131362499;
		public final static int 菜单_点击头像=2131362500;
		public final static int 菜单_福利社=2131362501;
		public final static int 菜单_精品推荐=2131362502;
		public final static int 菜单_设置=2131362503;
		public final static int 菜单_设置_保存原图关=2131362504;
		public final static int 菜单_设置_保存原图开=2131362505;
		public final static int 菜单_设置_关于我们=2131362506;
		public final static int 菜单_设置_初始化为默认=2131362507;
		public final static int 菜单_设置_安卓高清画质关=2131362508;
		public final static int 菜单_设置_安卓高清画质开=2131362509;
		public final static int 菜单_设置_帮助与反馈=2131362510;
		public final static int 菜单_设置_快门声音关=2131362511;
		public final static int 菜单_设置_快门声音开=2131362512;
		public final static int 菜单_设置_清除缓存=2131362513;
		public final static int 菜单_设置_照片日期水印关=2131362514;
		public final static int 菜单_设置_照片日期水印开=2131362515;
		public final static int 菜单_设置_直接开启镜头关=2131362516;
		public final static int 菜单_设置_直接开启镜头开=2131362517;
		public final static int 菜单_设置_美形定制=2131362518;
		public final static int 菜单_设置_记住上一次美颜模式关=2131362519;
		public final static int 菜单_设置_记住上一次美颜模式开=2131362520;
		public final static int 菜单_设置_读秒声音关=2131362521;
		public final static int 菜单_设置_读秒声音开=2131362522;
		public final static int 行为事件_保存作品=2131362523;
		public final static int 行为事件_用微信登录=2131362524;
		public final static int 行为事件_用微博登录=2131362525;
		public final static int 行为事件_用美人账号登录=2131362526;
		public final static int 行为事件_美人账号注册成功=2131362527;
		public final static int 被别人访问的主页=2131362528;
		public final static int 被别人访问的主页_Ta喜欢_加tag=2131362529;
		public final static int 被别人访问的主页_关注=2131362530;
		public final static int 被别人访问的主页_兴趣秀=2131362531;
		public final static int 被别人访问的主页_取消关注=2131362532;
		public final static int 被别人访问的主页_打招呼=2131362533;
		public final static int 被别人访问的主页_打招呼_发布打招呼=2131362534;
		public final static int 被别人访问的主页_打招呼_取消打招呼=2131362535;
		public final static int 设置_新功能介绍=2131362536;
		public final static int 设置_问题反馈=2131362537;
		public final static int 话题列表_参与按钮=2131362538;
		public final static int 进入心过页按钮=2131362539;
		public final static int 遇见_丘比特_配对成功页=2131362540;
		public final static int 遇见_丘比特页=2131362541;
		public final static int 遇见_丘比特页_不喜欢按钮_左滑动=2131362542;
		public final static int 遇见_丘比特页_互相喜欢弹框_加关注=2131362543;
		public final static int 遇见_丘比特页_互相喜欢弹框_开始聊天=2131362544;
		public final static int 遇见_丘比特页_互相喜欢弹框_继续看看=2131362545;
		public final static int 遇见_丘比特页_喜欢按钮_右滑动=2131362546;
		public final static int 遇见_丘比特页_心过=2131362547;
		public final static int 遇见_发现页=2131362548;
		public final static int 遇见_发现页_点击丘比特=2131362549;
		public final static int 遇见_发现页_点击搜索=2131362550;
		public final static int 遇见_发现页_点击语音群聊=2131362551;
		public final static int 遇见_发现页_点击趣友=2131362552;
		public final static int 遇见_发现页_点击附近=2131362553;
		public final static int 遇见_帖子_点击发布用户头像_昵称=2131362554;
		public final static int 遇见_帖子_点击帖子=2131362555;
		public final static int 遇见_帖子_点击话题标签=2131362556;
		public final static int 遇见_搜索=2131362557;
		public final static int 遇见_搜索_点击兴趣=2131362558;
		public final static int 遇见_搜索_点击帖子=2131362559;
		public final static int 遇见_搜索_点击用户=2131362560;
		public final static int 遇见_活动_点击发布用户头像_昵称=2131362561;
		public final static int 遇见_活动_点击活动=2131362562;
		public final static int 遇见_活动_点击活动标签=2131362563;
		public final static int 遇见_点击发现=2131362564;
		public final static int 遇见_点击在一起=2131362565;
		public final static int 遇见_点击更多=2131362566;
		public final static int 遇见_点击相机=2131362567;
		public final static int 遇见_相机页=2131362568;
		public final static int 遇见_相机页_点击相册=2131362569;
		public final static int 遇见_相机页_点击相机=2131362570;
		public final static int 遇见_语音群聊页=2131362571;
		public final static int 遇见_语音群聊页_免提=2131362572;
		public final static int 遇见_语音群聊页_右滑动回到上一个话题_或者点击心=2131362573;
		public final static int 遇见_语音群聊页_左滑动切换话题_或者点击交叉=2131362574;
		public final static int 遇见_语音群聊页_挂起=2131362575;
		public final static int 遇见_语音群聊页_换一个房间=2131362576;
		public final static int 遇见_语音群聊页_进入失败=2131362577;
		public final static int 遇见_语音群聊页_退出=2131362578;
		public final static int 遇见_趣友页=2131362579;
		public final static int 遇见_趣友页_tag详情页=2131362580;
		public final static int 遇见_趣友页_tag详情页_关注=2131362581;
		public final static int 遇见_趣友页_tag详情页_去Ta空间=2131362582;
		public final static int 遇见_趣友页_tag详情页_取消添加=2131362583;
		public final static int 遇见_趣友页_tag详情页_打招呼=2131362584;
		public final static int 遇见_趣友页_tag详情页_添加tag=2131362585;
		public final static int 遇见_附近页=2131362586;
		public final static int 遇见_附近页_加关注=2131362587;
		public final static int 遇见_附近页_去Ta空间=2131362588;
		public final static int 遇见_附近页_打招呼=2131362589;
		public final static int 遇见_附近页_清除地理位置并退出=2131362590;
		public final static int 遇见页=2131362591;
		public final static int 遇见页_圈子话题=2131362592;
		public final static int 遇见页_用户秀=2131362593;
		public final static int 遇见页_用户秀_点击发布人的头像=2131362594;
		public final static int 遇见页_用户秀_点分享=2131362595;
		public final static int 遇见页_用户秀_点分享_qq好友=2131362596;
		public final static int 遇见页_用户秀_点分享_qq空间=2131362597;
		public final static int 遇见页_用户秀_点分享_微信好友=2131362598;
		public final static int 遇见页_用户秀_点分享_微信朋友圈=2131362599;
		public final static int 遇见页_用户秀_点分享_微博=2131362600;
		public final static int 遇见页_用户秀_点赞=2131362601;
		public final static int 遇见页_用户秀_评论=2131362602;
		public final static int 配对成功页=2131362603;
		public final static int 配对成功页_点击进入个人空间=2131362604;
		public final static int 首页=2131362605;
		public final static int 首页_上拉打开相册=2131362606;
		public final static int 首页_下拉运营中心=2131362607;
		public final static int 首页_右滑素材商店=2131362608;
		public final static int 首页_左滑个人中心=2131362609;
		public final static int 首页_开机画面=2131362610;
		public final static int 首页_拍照=2131362611;
		public final static int 首页_点击个人中心=2131362612;
		public final static int 首页_点击大圆商业=2131362613;
		public final static int 首页_点击左下角商业=2131362614;
		public final static int 首页_点击打开相册=2131362615;
		public final static int 首页_点击素材商店=2131362616;
		public final static int 首页_点击运营中心=2131362617;
    public static final int userinfo_credit_material = 0x7f0a027a;
    public static final int sendblog_topic_click = 0x7f0a0127;
    public static final int 冲印_上传素材 = 0x7f0aac00;
    public static final int 冲印_上传素材_成功 = 0x7f0aac01;
    public static final int 冲印_我的订单 = 0x7f0aac02;
    public static final int 冲印_确认订单_加载失败 = 0x7f0aac03;
    public static final int 冲印_马上制作_下一步 = 0x7f0aac04;
    public static final int 冲印_马上制作_添加照片 = 0x7f0aac05;
    public static final int 拍照_720美妆页还原 = 0x7f0aa200;
    public static final int 拍照_720美妆页隐藏 = 0x7f0aa201;
    public static final int 拍照_720特效页隐藏 = 0x7f0aa202;
    public static final int 拍照_720美妆页舒张美妆 = 0x7f0aa203;
    public static final int 拍照_720贴图页摇一摇 = 0x7f0aa204;
    // The smile page's statistics ids (smile.SmilePage)
    public static final int HairMagic_hairGiveUp = 0x7f0aa600;
    public static final int HairMagic_hairSettingle = 0x7f0aa601;
    public static final int HairMagic_hairGeometry = 0x7f0aa602;
    // The mini video template edit page's statistics
        public static final int MINIVIDEO_T_V_DURATION_KEY = 0x7f0ab000;
        public static final int MINIVIDEO_T_V_ACCESSTIME_KEY = 0x7f0ab001;
        public static final int MINIVIDEO_T_V_PHOTOTIME_KEY = 0x7f0ab002;
    // The credits for a new cloud album (CreateCloudAlbumFrame.showFirstCreateReward)
    public static final int creditsTypeCreateCloudAlbum = 0x7f0ab400;
    public static final int 拼图_模板拼图_海报 = 0x7f0aac06;
    public static final int 拼图_模板拼图_简单 = 0x7f0aac07;
    public static final int 拼图_自由拼图 = 0x7f0aac08;
    public static final int 拼图_自由拼图_保存 = 0x7f0aac09;
    public static final int 拼图_简拼_启动 = 0x7f0aac0a;
    public static final int 拼图_简拼_下载 = 0x7f0aac0b;
    // The beauty panel's guide (camera3.beauty.BeautyGuideView)
    public static final int ch_screen_beauty_cancel = 0x7f0aa205;
    public static final int ch_screen_beauty_confirm = 0x7f0aa206;
    // The older filter page (filter4.Filter4Page)
    public static final int 修图_素材美化_滤镜_Jasmine = 0x7f0aaa00;
    public static final int 修图_素材美化_滤镜_Camillia = 0x7f0aaa01;
    public static final int 修图_素材美化_滤镜_Rosa = 0x7f0aaa02;
    public static final int 修图_素材美化_滤镜_Lavender = 0x7f0aaa03;
    public static final int 修图_素材美化_滤镜_Sunflower = 0x7f0aaa04;
    public static final int 修图_素材美化_滤镜_Clover = 0x7f0aaa05;
    public static final int 修图_素材美化_滤镜_Peach = 0x7f0aaa06;
    public static final int 修图_素材美化_滤镜_Danelion = 0x7f0aaa07;
    public static final int 修图_素材美化_滤镜_Lilac = 0x7f0aaa08;
    public static final int 修图_素材美化_滤镜_Tulip = 0x7f0aaa09;
    public static final int 美颜 = 0x7f0aa603;
    public static final int 美颜_亮白 = 0x7f0aa604;
    public static final int 美颜_保存 = 0x7f0aa605;
    public static final int 美颜_取消 = 0x7f0aa606;
    public static final int 美颜_嫩白 = 0x7f0aa607;
    public static final int 美颜_对比按钮 = 0x7f0aa608;
    public static final int 美颜_彩妆 = 0x7f0aa609;
    public static final int 美颜_彩妆_定点 = 0x7f0aa60a;
    public static final int 美颜_彩妆_解锁 = 0x7f0aa60b;
    public static final int 美颜_彩妆_解锁成功 = 0x7f0aa60c;
    public static final int 美颜_微甜 = 0x7f0aa60d;
    public static final int 美颜_性感 = 0x7f0aa60e;
    public static final int 美颜_无 = 0x7f0aa60f;
    public static final int 美颜_暖风 = 0x7f0aa610;
    public static final int 美颜_朦胧 = 0x7f0aa611;
    public static final int 美颜_梦幻 = 0x7f0aa612;
    public static final int 美颜_清新 = 0x7f0aa613;
    public static final int 美颜_清晰 = 0x7f0aa614;
    public static final int 美颜_滤镜 = 0x7f0aa615;
    public static final int 美颜_田园 = 0x7f0aa616;
    public static final int 美颜_细节 = 0x7f0aa617;
    public static final int 美颜_细节_亮眼 = 0x7f0aa618;
    public static final int 美颜_细节_大眼 = 0x7f0aa619;
    public static final int 美颜_细节_微笑 = 0x7f0aa61a;
    public static final int 美颜_细节_手动瘦身 = 0x7f0aa61b;
    public static final int 美颜_细节_手动瘦身工具 = 0x7f0aa61c;
    public static final int 美颜_细节_瘦脸 = 0x7f0aa61d;
    public static final int 美颜_细节_祛痘 = 0x7f0aa61e;
    public static final int 美颜_细节_祛眼袋 = 0x7f0aa61f;
    public static final int 美颜_细节_高鼻梁 = 0x7f0aa620;
    public static final int 美颜_美形 = 0x7f0aa621;
    public static final int 美颜_美形_定点 = 0x7f0aa622;
    public static final int 美颜_自定义 = 0x7f0aa623;
    public static final int 美颜_自然 = 0x7f0aa624;
    public static final int 美颜_赫本 = 0x7f0aa625;
    public static final int 美颜_轻微 = 0x7f0aa626;
    // The older cloud album frames (cn.garmevio.cloudAlbum.CloudAlbum*Frame, CloudAlbumConfigInit)
    public static final int 云相册_内页_传输失败bar = 0x7f0ab401;
    public static final int 云相册_内页_正在上传bar = 0x7f0ab402;
    public static final int 云相册_内页_等待传输bar = 0x7f0ab403;
    // The big head page's statistics (LightApp05.BigHeadPage)
    public static final int 萌大头_定点 = 0x7f0aac0c;
    public static final int 萌大头_拖动条界面 = 0x7f0aac0d;
    public static final int 萌大头_加装饰界面 = 0x7f0aac0e;
    public static final int 萌大头_保存 = 0x7f0aac0f;
    // The older filter page (filterBeautify.FilterBeautifyPage)
    public static final int 拍照_预览_虚化 = 0x7f0aa800;
    public static final int 拍照_预览_暗角 = 0x7f0aa801;
    public static final int 拍照 = 0x7f0aa400;
    public static final int 拍照_语音导航 = 0x7f0aa401;
    // The older photo editor (advanced.AdvancedPage)
    public static final int 美化_返回按钮 = 0x7f0aa627;
    public static final int 美化_保存按钮 = 0x7f0aa628;
    public static final int 美化_裁剪 = 0x7f0aa629;
    public static final int 美化_边框 = 0x7f0aa62a;
    public static final int 美化_装饰 = 0x7f0aa62b;
    public static final int 美化_指尖魔法 = 0x7f0aa62c;
    public static final int 美化_卡片 = 0x7f0aa62d;
    public static final int 美化_文字 = 0x7f0aa62e;
    public static final int 美化_马赛克 = 0x7f0aa62f;
    public static final int 美化_毛玻璃 = 0x7f0aa630;
    public static final int 美化_卡片_解锁 = 0x7f0aa631;
    public static final int 美化_卡片_解锁成功 = 0x7f0aa632;
    public static final int 美化_文字_启动POCO相机 = 0x7f0aa633;
    public static final int 美化_文字_下载POCO相机 = 0x7f0aa634;
    public static final int 拍照_前置镜头 = 0x7f0aa402;
    public static final int 拍照_后置镜头 = 0x7f0aa403;
    // The light app video's share page (lightApp06.ShareBarClickListener)
    public static final int 点击_视频美化_保存 = 0x7f0aac10;
    // The light app video's older preview page's statistics (lightApp06.LightApp06PreviewPage)
    public static final int 拍照_动态贴纸_预览页_静音_开 = 0x7f0aac11;
    public static final int 拍照_动态贴纸_预览页_静音_关 = 0x7f0aac12;
    // The makeup share frame's POCO statistics
    public static final int 拍照_预览_保存_分享到poco = 0x7f0ab600;
    public static final int 修图_保存_分享到poco = 0x7f0ab601;
        public static final int 拍照_动态贴纸_切换到小视频 = 0x7f0ac600;
        public static final int 拍照_动态贴纸_切换到表情包 = 0x7f0ac601;
        public static final int 拍照_动态贴纸_展开素材列表 = 0x7f0ac602;
        public static final int 拍照_动态贴纸_收起素材列表 = 0x7f0ac603;
    // The credits action of a new account's login (login.CreditsLoginTask)
    public static final int mini_shop_login_app_id = 0x7f0ab602;
    public static final int 拍照_切换到动态贴纸 = 0x7f0aa404;
    public static final int 拍照_切换前置 = 0x7f0aa405;
    public static final int 拍照_切换后置 = 0x7f0aa406;
    public static final int 拍照_切换镜头 = 0x7f0aa407;
    public static final int 拍照_动态贴纸_表情包_录制视频 = 0x7f0aa408;
    public static final int 拍照_动态贴纸_返回美颜拍照 = 0x7f0aa409;
    public static final int 拍照_动态贴纸_长按录视频 = 0x7f0aa40a;
    public static final int 拍照_美形定制 = 0x7f0aa40b;
    public static final int 拍照_美形定制_确定 = 0x7f0aa40c;
    public static final int 拍照_美形定制_退出 = 0x7f0aa40d;
    public static final int 拍照_设置 = 0x7f0aa40e;
    public static final int 拍照_设置_语音提示关 = 0x7f0aa40f;
    public static final int 拍照_设置_语音提示开 = 0x7f0aa410;
    // The video length picker's statistics (camera3.CameraVideoDurationLayout)
    public static final int 拍照页统计_拍摄时长 = 0x7f0aa207;
    public static final int 拍照页统计_10s = 0x7f0aa208;
    public static final int 拍照页统计_15s = 0x7f0aa209;
    public static final int 拍照页统计_30s = 0x7f0aa20a;
    public static final int 拍照页统计_60s = 0x7f0aa20b;
    public static final int 拍照页统计_180s = 0x7f0aa20c;
    // helper home-old: the home before home4's statistics
    public static final int 菜单_app评分 = 0x7f0ace00;
    public static final int 菜单_个人中心 = 0x7f0ace01;
    public static final int 菜单_云相册入口 = 0x7f0ace02;
    public static final int 菜单_关于我们 = 0x7f0ace03;
    public static final int 菜单_欢迎页 = 0x7f0ace04;
    public static final int 菜单_相机设置 = 0x7f0ace05;
    public static final int 菜单_问题反馈 = 0x7f0ace06;
    public static final int 首页_商业_右上 = 0x7f0ace07;
    public static final int 首页_商业_左下 = 0x7f0ace08;
    public static final int 首页_商业_第二屏下方大圆 = 0x7f0ace09;
    public static final int 首页_商业_第二屏左上 = 0x7f0ace0a;
    public static final int 首页_拼图 = 0x7f0ace0b;
    public static final int 首页_素材中心 = 0x7f0ace0c;
    public static final int 首页_美化 = 0x7f0ace0d;
    public static final int 首页_美颜 = 0x7f0ace0e;
    public static final int 首页_菜单 = 0x7f0ace0f;
    public static final int 首页_趣玩 = 0x7f0ace10;
    public static final int 首页_趣玩_KISS = 0x7f0ace11;
    public static final int 首页_趣玩_动态贴纸 = 0x7f0ace12;
    public static final int 首页_趣玩_圆形banner = 0x7f0ace13;
    public static final int 首页_趣玩_小时光 = 0x7f0ace14;
    public static final int 首页_趣玩_指尖魔法 = 0x7f0ace15;
    public static final int 首页_趣玩_萌大头 = 0x7f0ace16;
    }
    public static final class drawable {
        public static final int frameupdate_fail = 0x7f087814;
        public static final int frameupdate_finish = 0x7f087813;
        public static final int frameupdate_downloading = 0x7f087812;
        public static final int material_lock_badge = 0x7f080a65;
        public static final int id_gufeng_item_new = 0x7f087811;
        public static final int id_gufeng_item_hot = 0x7f087810;
        public static final int id_gufeng_item_download = 0x7f08780f;
        public static final int guf_share_wx_moment = 0x7f08780e;
        public static final int guf_share_wx = 0x7f08780d;
        public static final int guf_share_sina = 0x7f08780c;
        public static final int guf_share_qzone = 0x7f08780b;
        public static final int guf_share_qq = 0x7f08780a;
        public static final int guf_share_forbbik = 0x7f087809;
        public static final int guf_share_fackbok = 0x7f087808;
        public static final int guf_close_auto = 0x7f087807;
        public static final int framework_main_btn_bk = 0x7f087806;
        public static final int framework_logo = 0x7f087805;
        public static final int framework_back_btn_b = 0x7f087804;
        public static final int back_btn = 0x7f087803;
        public static final int ad_shape = 0x7f087802;
        public static final int ad_indicator_selected_img = 0x7f087801;
        public static final int ad_indicator_normal_img = 0x7f087800;
    // The transparent "none" thumb of the makeup lists (beautify.BeautifyMakeupBuilder)
    public static final int trans = 0x7f086c00;
    // The GIF emoji preview's watermark (gifEmoji.GifPreviewView literal id 2131233692)
    public static final int gif_preview_watermark = 0x7f080b9c;
    // The media picker (cn.garmevio.media) and the mini video clip view
        public static final int media_page_default_icon = 0x7f086b00;
        public static final int media_page_arrow_up = 0x7f086b01;
        public static final int media_page_arrow_down = 0x7f086b02;
        public static final int beautify_recentalum_back = 0x7f086b03;
        public static final int media_page_openpic = 0x7f086b04;
        public static final int mini_video_clip_view_play_btn = 0x7f086b05;
    // The GIF emoji share page (gifEmoji.GifEmojiSharePage)
    public static final int temaki_embellish = 0x7f086e00;
    public static final int poco_back_btn = 0x7f086e01;
    public static final int poco_img_share_detail_poco = 0x7f086e02;
    public static final int poco_img_share_detail_save = 0x7f086e03;
    public static final int poco_img_share_detail_tap = 0x7f086e04;
    public static final int poco_img_share_detail_beauty = 0x7f086e05;
    public static final int poco_img_share_detail_girl = 0x7f086e06;
    public static final int poco_img_share_detail_love = 0x7f086e07;
    public static final int poco_img_share_detail_grimace = 0x7f086e08;
    public static final int poco_img_share_detail_hi = 0x7f086e09;
    // Literal ids of the camera's music panel
        public static final int video_bgm_default_thumb = 0x7f080ef2;
    // The photo result page's (lightApp06.BeautyPhotoPage) literal ids
    public static final int beauty_photo_watermark_icon = 0x7f080b3e;
    // The camera's music panel
        public static final int ic_music_play = 0x7f087900;
    // The template preview's play button (video.exomediaplayer.AutoPlayVideoView)
    public static final int round_play_circle_outline_white_48 = 0x7f087600;
    // The reset password page (cn.garmevio.login.ResetPswPage)
    public static final int login_animation_del = 0x7f087e00;
    public static final int login_bt_del_n = 0x7f087e01;
    public static final int login_bt_del_s = 0x7f087e02;
    public static final int login_dividing_line = 0x7f087e03;
    public static final int login_error_tips = 0x7f087e04;
    public static final int login_header_back = 0x7f087e05;
    public static final int login_next_step_bt_disable = 0x7f087e06;
    public static final int login_next_step_bt_normal = 0x7f087e07;
    public static final int login_next_step_bt_press = 0x7f087e08;
    public static final int login_phone_icon = 0x7f080d79;
    // Literal ids of the login pages
    // The login page's literal ids
    public static final int login_eye_closed = 0x7f0812ab;
    public static final int login_eye_closed_hover = 0x7f0812ac;
    public static final int login_eye_open = 0x7f0812ae;
    public static final int login_eye_open_hover = 0x7f0812af;
/**
 * Holds only compile-time int constants for drawables, so nothing here runs at class load. Because
 * each field is a constant variable, every reference to it in another class is copied into that
 * class as a literal when that class is compiled. Changing a value here therefore changes nothing
 * in callers until they are rebuilt. The dollar sign is part of the type name, so source refers to
 * it as R$drawable, not R.drawable. A class named R in this package with a nested class named
 * drawable would have the same binary name and could not sit beside this one.
 */

/**
 * Every field name ends in the decimal digits of its own value, so the name and the value must
 * change together. If they diverge, code that reads the name will get a different number than the
 * name suggests. The values start here at 2131231407 and rise by exactly one per line.
 */
public static final int drawableId2131231407=2131231407;
/**
 * Each value is distinct from every other value in the class. Because of that, any set of these
 * fields can serve as case labels in one switch statement. If two fields ever shared a value, such
 * a switch would fail to compile with a duplicate label.
 */
public static final int drawableId2131231408=2131231408;
public static final int drawableId2131231409=2131231409;
public static final int drawableId2131231410=2131231410;
public static final int drawableId2131231411=2131231411;
public static final int drawableId2131231412=2131231412;
public static final int drawableId2131231413=2131231413;
public static final int drawableId2131231414=2131231414;
public static final int drawableId2131231415=2131231415;
public static final int drawableId2131231416=2131231416;
public static final int drawableId2131231417=2131231417;
public static final int drawableId2131231418=2131231418;
public static final int drawableId2131231419=2131231419;
public static final int drawableId2131231420=2131231420;
public static final int drawableId2131231421=2131231421;
public static final int drawableId2131231422=2131231422;
public static final int drawableId2131231423=2131231423;
public static final int drawableId2131231424=2131231424;
public static final int drawableId2131231425=2131231425;
public static final int drawableId2131231426=2131231426;
public static final int drawableId2131231427=2131231427;
public static final int drawableId2131231428=2131231428;
public static final int drawableId2131231429=2131231429;
public static final int drawableId2131231430=2131231430;
public static final int drawableId2131231431=2131231431;
public static final int drawableId2131231432=2131231432;
public static final int drawableId2131231433=2131231433;
public static final int drawableId2131231434=2131231434;
public static final int drawableId2131231435=2131231435;
public static final int drawableId2131231436=2131231436;
public static final int drawableId2131231437=2131231437;
public static final int drawableId2131231438=2131231438;
public static final int drawableId2131231439=2131231439;
public static final int drawableId2131231440=2131231440;
public static final int drawableId2131231441=2131231441;
public static final int drawableId2131231442=2131231442;
public static final int drawableId2131231443=2131231443;
public static final int drawableId2131231444=2131231444;
public static final int drawableId2131231445=2131231445;
public static final int drawableId2131231446=2131231446;
public static final int drawableId2131231447=2131231447;
public static final int drawableId2131231448=2131231448;
public static final int drawableId2131231449=2131231449;
public static final int drawableId2131231450=2131231450;
public static final int drawableId2131231451=2131231451;
public static final int drawableId2131231452=2131231452;
public static final int drawableId2131231453=2131231453;
public static final int drawableId2131231454=2131231454;
public static final int drawableId2131231455=2131231455;
public static final int drawableId2131231456=2131231456;
public static final int drawableId2131231457=2131231457;
public static final int drawableId2131231458=2131231458;
public static final int drawableId2131231459=2131231459;
public static final int drawableId2131231460=2131231460;
public static final int drawableId2131231461=2131231461;
public static final int drawableId2131231462=2131231462;
public static final int drawableId2131231463=2131231463;
public static final int drawableId2131231464=2131231464;
public static final int drawableId2131231465=2131231465;
public static final int drawableId2131231466=2131231466;
public static final int drawableId2131231467=2131231467;
public static final int drawableId2131231468=2131231468;
public static final int drawableId2131231469=2131231469;
public static final int drawableId2131231470=2131231470;
public static final int drawableId2131231471=2131231471;
public static final int drawableId2131231472=2131231472;
public static final int drawableId2131231473=2131231473;
public static final int drawableId2131231474=2131231474;
public static final int drawableId2131231475=2131231475;
public static final int drawableId2131231476=2131231476;
public static final int drawableId2131231477=2131231477;
public static final int drawableId2131231478=2131231478;
public static final int drawableId2131231479=2131231479;
public static final int drawableId2131231480=2131231480;
public static final int drawableId2131231481=2131231481;
public static final int drawableId2131231482=2131231482;
public static final int drawableId2131231483=2131231483;
public static final int drawableId2131231484=2131231484;
public static final int drawableId2131231485=2131231485;
public static final int drawableId2131231486=2131231486;
public static final int drawableId2131231487=2131231487;
public static final int drawableId2131231488=2131231488;
public static final int drawableId2131231489=2131231489;
public static final int drawableId2131231490=2131231490;
public static final int drawableId2131231491=2131231491;
public static final int drawableId2131231492=2131231492;
public static final int drawableId2131231493=2131231493;
public static final int drawableId2131231494=2131231494;
public static final int drawableId2131231495=2131231495;
public static final int drawableId2131231496=2131231496;
public static final int drawableId2131231497=2131231497;
public static final int drawableId2131231498=2131231498;
public static final int drawableId2131231499=2131231499;
public static final int drawableId2131231500=2131231500;
public static final int drawableId2131231501=2131231501;
public static final int drawableId2131231502=2131231502;
public static final int drawableId2131231503=2131231503;
public static final int drawableId2131231504=2131231504;
public static final int drawableId2131231505=2131231505;
public static final int drawableId2131231506=2131231506;
public static final int drawableId2131231507=2131231507;
public static final int drawableId2131231508=2131231508;
public static final int drawableId2131231509=2131231509;
public static final int drawableId2131231510=2131231510;
public static final int drawableId2131231511=2131231511;
public static final int drawableId2131231512=2131231512;
public static final int drawableId2131231513=2131231513;
public static final int drawableId2131231514=2131231514;
public static final int drawableId2131231515=2131231515;
public static final int drawableId2131231516=2131231516;
public static final int drawableId2131231517=2131231517;
public static final int drawableId2131231518=2131231518;
public static final int drawableId2131231519=2131231519;
public static final int drawableId2131231520=2131231520;
public static final int drawableId2131231521=2131231521;
public static final int drawableId2131231522=2131231522;
public static final int drawableId2131231523=2131231523;
public static final int drawableId2131231524=2131231524;
public static final int drawableId2131231525=2131231525;
public static final int drawableId2131231526=2131231526;
public static final int drawableId2131231527=2131231527;
public static final int drawableId2131231528=2131231528;
public static final int drawableId2131231529=2131231529;
public static final int drawableId2131231530=2131231530;
public static final int drawableId2131231531=2131231531;
public static final int drawableId2131231532=2131231532;
public static final int drawableId2131231533=2131231533;
public static final int drawableId2131231534=2131231534;
public static final int drawableId2131231535=2131231535;
public static final int drawableId2131231536=2131231536;
public static final int drawableId2131231537=2131231537;
public static final int drawableId2131231538=2131231538;
public static final int drawableId2131231539=2131231539;
public static final int drawableId2131231540=2131231540;
public static final int drawableId2131231541=2131231541;
public static final int drawableId2131231542=2131231542;
public static final int drawableId2131231543=2131231543;
public static final int drawableId2131231544=2131231544;
public static final int drawableId2131231545=2131231545;
public static final int drawableId2131231546=2131231546;
public static final int drawableId2131231547=2131231547;
public static final int drawableId2131231548=2131231548;
public static final int drawableId2131231549=2131231549;
public static final int drawableId2131231550=2131231550;
public static final int drawableId2131231551=2131231551;
public static final int drawableId2131231552=2131231552;
public static final int drawableId2131231553=2131231553;
public static final int drawableId2131231554=2131231554;
public static final int drawableId2131231555=2131231555;
public static final int drawableId2131231556=2131231556;
public static final int drawableId2131231557=2131231557;
public static final int drawableId2131231558=2131231558;
public static final int drawableId2131231559=2131231559;
public static final int drawableId2131231560=2131231560;
public static final int drawableId2131231561=2131231561;
/**
 * Halfway check on the run: this field is 2131231562, which is 2131231407 + 155. That matches its
 * position as the 156th constant, so the sequence has no gaps or repeats so far.
 */
public static final int drawableId2131231562=2131231562;
public static final int drawableId2131231563=2131231563;
public static final int drawableId2131231564=2131231564;
public static final int drawableId2131231565=2131231565;
public static final int drawableId2131231566=2131231566;
public static final int drawableId2131231567=2131231567;
public static final int drawableId2131231568=2131231568;
public static final int drawableId2131231569=2131231569;
public static final int drawableId2131231570=2131231570;
public static final int drawableId2131231571=2131231571;
public static final int drawableId2131231572=2131231572;
public static final int drawableId2131231573=2131231573;
public static final int drawableId2131231574=2131231574;
public static final int drawableId2131231575=2131231575;
public static final int drawableId2131231576=2131231576;
public static final int drawableId2131231577=2131231577;
public static final int drawableId2131231578=2131231578;
public static final int drawableId2131231579=2131231579;
public static final int drawableId2131231580=2131231580;
public static final int drawableId2131231581=2131231581;
public static final int drawableId2131231582=2131231582;
public static final int drawableId2131231583=2131231583;
public static final int drawableId2131231584=2131231584;
public static final int drawableId2131231585=2131231585;
public static final int drawableId2131231586=2131231586;
public static final int drawableId2131231587=2131231587;
public static final int drawableId2131231588=2131231588;
public static final int drawableId2131231589=2131231589;
public static final int drawableId2131231590=2131231590;
public static final int drawableId2131231591=2131231591;
public static final int drawableId2131231592=2131231592;
public static final int drawableId2131231593=2131231593;
public static final int drawableId2131231594=2131231594;
public static final int drawableId2131231595=2131231595;
public static final int drawableId2131231596=2131231596;
public static final int drawableId2131231597=2131231597;
public static final int drawableId2131231598=2131231598;
public static final int drawableId2131231599=2131231599;
public static final int drawableId2131231600=2131231600;
public static final int drawableId2131231601=2131231601;
public static final int drawableId2131231602=2131231602;
public static final int drawableId2131231603=2131231603;
public static final int drawableId2131231604=2131231604;
public static final int drawableId2131231605=2131231605;
public static final int drawableId2131231606=2131231606;
public static final int drawableId2131231607=2131231607;
public static final int drawableId2131231608=2131231608;
public static final int drawableId2131231609=2131231609;
public static final int drawableId2131231610=2131231610;
public static final int drawableId2131231611=2131231611;
public static final int drawableId2131231612=2131231612;
public static final int drawableId2131231613=2131231613;
public static final int drawableId2131231614=2131231614;
public static final int drawableId2131231615=2131231615;
public static final int drawableId2131231616=2131231616;
public static final int drawableId2131231617=2131231617;
public static final int drawableId2131231618=2131231618;
public static final int drawableId2131231619=2131231619;
public static final int drawableId2131231620=2131231620;
public static final int drawableId2131231621=2131231621;
public static final int drawableId2131231622=2131231622;
public static final int drawableId2131231623=2131231623;
public static final int drawableId2131231624=2131231624;
public static final int drawableId2131231625=2131231625;
public static final int drawableId2131231626=2131231626;
public static final int drawableId2131231627=2131231627;
public static final int drawableId2131231628=2131231628;
public static final int drawableId2131231629=2131231629;
public static final int drawableId2131231630=2131231630;
public static final int drawableId2131231631=2131231631;
public static final int drawableId2131231632=2131231632;
public static final int drawableId2131231633=2131231633;
public static final int drawableId2131231634=2131231634;
public static final int drawableId2131231635=2131231635;
public static final int drawableId2131231636=2131231636;
public static final int drawableId2131231637=2131231637;
public static final int drawableId2131231638=2131231638;
public static final int drawableId2131231639=2131231639;
public static final int drawableId2131231640=2131231640;
public static final int drawableId2131231641=2131231641;
public static final int drawableId2131231642=2131231642;
public static final int drawableId2131231643=2131231643;
public static final int drawableId2131231644=2131231644;
public static final int drawableId2131231645=2131231645;
public static final int drawableId2131231646=2131231646;
public static final int drawableId2131231647=2131231647;
public static final int drawableId2131231648=2131231648;
public static final int drawableId2131231649=2131231649;
public static final int drawableId2131231650=2131231650;
public static final int drawableId2131231651=2131231651;
public static final int drawableId2131231652=2131231652;
public static final int drawableId2131231653=2131231653;
public static final int drawableId2131231654=2131231654;
public static final int drawableId2131231655=2131231655;
public static final int drawableId2131231656=2131231656;
public static final int drawableId2131231657=2131231657;
public static final int drawableId2131231658=2131231658;
public static final int drawableId2131231659=2131231659;
public static final int drawableId2131231660=2131231660;
public static final int drawableId2131231661=2131231661;
public static final int drawableId2131231662=2131231662;
public static final int drawableId2131231663=2131231663;
public static final int drawableId2131231664=2131231664;
public static final int drawableId2131231665=2131231665;
public static final int drawableId2131231666=2131231666;
public static final int drawableId2131231667=2131231667;
public static final int drawableId2131231668=2131231668;
public static final int drawableId2131231669=2131231669;
public static final int drawableId2131231670=2131231670;
public static final int drawableId2131231671=2131231671;
public static final int drawableId2131231672=2131231672;
public static final int drawableId2131231673=2131231673;
public static final int drawableId2131231674=2131231674;
public static final int drawableId2131231675=2131231675;
public static final int drawableId2131231676=2131231676;
public static final int drawableId2131231677=2131231677;
public static final int drawableId2131231678=2131231678;
public static final int drawableId2131231679=2131231679;
public static final int drawableId2131231680=2131231680;
public static final int drawableId2131231681=2131231681;
public static final int drawableId2131231682=2131231682;
public static final int drawableId2131231683=2131231683;
public static final int drawableId2131231684=2131231684;
public static final int drawableId2131231685=2131231685;
public static final int drawableId2131231686=2131231686;
public static final int drawableId2131231687=2131231687;
public static final int drawableId2131231688=2131231688;
public static final int drawableId2131231689=2131231689;
public static final int drawableId2131231690=2131231690;
public static final int drawableId2131231691=2131231691;
public static final int drawableId2131231692=2131231692;
public static final int drawableId2131231693=2131231693;
public static final int drawableId2131231694=2131231694;
public static final int drawableId2131231695=2131231695;
public static final int drawableId2131231696=2131231696;
public static final int drawableId2131231697=2131231697;
public static final int drawableId2131231698=2131231698;
public static final int drawableId2131231699=2131231699;
public static final int drawableId2131231700=2131231700;
public static final int drawableId2131231701=2131231701;
public static final int drawableId2131231702=2131231702;
public static final int drawableId2131231703=2131231703;
public static final int drawableId2131231704=2131231704;
public static final int drawableId2131231705=2131231705;
public static final int drawableId2131231706=2131231706;
public static final int drawableId2131231707=2131231707;
public static final int drawableId2131231708=2131231708;
public static final int drawableId2131231709=2131231709;
public static final int drawableId2131231710=2131231710;
public static final int drawableId2131231711=2131231711;
public static final int drawableId2131231712=2131231712;
public static final int drawableId2131231713=2131231713;
public static final int drawableId2131231714=2131231714;
/**
 * This is the last value, 2131231715. The class holds 2131231715 - 2131231407 + 1 = 309 constants.
 * All of them are positive and well below Integer.MAX_VALUE (2147483647), so no value here comes
 * near int overflow. A further entry that keeps the sequence would be 2131231716, named to match.
 */
public static final int drawableId2131231715=2131231715;

// Part of the generated R$drawable class, which holds the drawable resource IDs for the app.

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

// Drawable resource identifiers, from abc_ab_share_pack_mtrl_alpha through beauty_up_load_normal_10.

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

/**
 * Each field is an Android resource id of the form 0xPPTTEEEE: the top byte 0x7f is the package,
 * the next byte 0x08 is the type shared by every field here, and the low 16 bits are the entry
 * index. For example, 0x7f0806c2 has entry 0x06c2, which is 1730. All fields are static final int
 * with constant initializers, so Java inlines them into every class that reads them. A changed
 * value only reaches those classes when they are recompiled, and that same constness is what lets
 * these ids be used as switch case labels.
 */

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

// Resource identifier constants for drawable images, covering the camera, campaign, chat, circle and cloud album assets.

  /**
   * Each value packs three fields as 0xPPTTEEEE. The top byte 0x7f is the package id. 0x08 is the
   * type id, and every entry in this class shares it. The low 16 bits are the entry index, so
   * 0x7f080851 is entry 0x0851, which is 2129. These are compile-time constants, so javac copies
   * the number into every class that reads one. A changed value only reaches callers that are
   * compiled again.
   */
  public static final int camera_top_back_gray=0x7f080851;
  public static final int camera_top_back_white=0x7f080852;
  /**
   * Ratio names sort as text, not by size. '6' (0x36) sorts before '_' (0x5F), so
   * camera_top_ratio_16_9 (0x7f080853) comes before camera_top_ratio_1_1 (0x7f080854). The id
   * order says nothing about which ratio is wider.
   */
  public static final int camera_top_ratio_16_9=0x7f080853;
  public static final int camera_top_ratio_1_1=0x7f080854;
  public static final int camera_top_ratio_3_4=0x7f080855;
  /**
   * A name sorts right after its own prefix, so each _gray variant takes the id one above its
   * plain form: _3_4 is 0x7f080855 and _3_4_gray is 0x7f080856.
   */
  public static final int camera_top_ratio_3_4_gray=0x7f080856;
  public static final int camera_top_ratio_9_16=0x7f080857;
  public static final int camera_top_ratio_9_16_gray=0x7f080858;
  public static final int camera_top_ratio_full=0x7f080859;
  public static final int camera_use_tips_circle=0x7f08085a;
  public static final int camera_video_beauty_tips2=0x7f08085b;
  public static final int camera_video_continue=0x7f08085c;
  public static final int camera_video_duration_tips=0x7f08085d;
  public static final int camera_video_logo_tips=0x7f08085e;
  public static final int camera_video_logo_tips_en=0x7f08085f;
  public static final int camera_video_pause=0x7f080860;
  public static final int camera_video_pause_back_16_9=0x7f080861;
  public static final int camera_video_pause_back_4_3=0x7f080862;
  public static final int camera_video_ratio_tips2=0x7f080863;
  public static final int camera_video_save_16_9=0x7f080864;
  public static final int camera_video_save_4_3=0x7f080865;
  public static final int camera_video_save_4_3_bg=0x7f080866;
  public static final int campaigncenter_edit_bg=0x7f080867;
  public static final int campaigncenter_indicator_selected=0x7f080868;
  public static final int campaigncenter_indicator_unselected=0x7f080869;
  public static final int campaigncenter_network_warn_big=0x7f08086a;
  public static final int campaigncenter_network_warn_little=0x7f08086b;
  public static final int campaigncenter_right_arrow=0x7f08086c;
  public static final int campaigncenter_up_loading=0x7f08086d;
  public static final int campaigncenter_uploading_anim=0x7f08086e;
  public static final int campaigncenter_video_play=0x7f08086f;
  public static final int cancel_btn=0x7f080870;
  public static final int card_divider_for_jane=0x7f080871;
  public static final int care_btn_bgk=0x7f080872;
  public static final int care_friend_list_icon1=0x7f080873;
  public static final int care_friend_list_icon2=0x7f080874;
  public static final int care_friend_list_selector=0x7f080875;
  public static final int care_list_divider=0x7f080876;
  /**
   * cat_101 to cat_116 take 16 consecutive ids, 0x7f080877 to 0x7f080886. Each id equals
   * 0x7f080877 plus the name's number minus 101, so cat_110 is 0x7f080880. This holds only while
   * no other name sorts inside the run; a name such as cat_1015 would fall between cat_101 and
   * cat_102 and shift the rest by one.
   */
  public static final int cat_101=0x7f080877;
  public static final int cat_102=0x7f080878;
  public static final int cat_103=0x7f080879;
  public static final int cat_104=0x7f08087a;
  public static final int cat_105=0x7f08087b;
  public static final int cat_106=0x7f08087c;
  public static final int cat_107=0x7f08087d;
  public static final int cat_108=0x7f08087e;
  public static final int cat_109=0x7f08087f;
  public static final int cat_110=0x7f080880;
  public static final int cat_111=0x7f080881;
  public static final int cat_112=0x7f080882;
  public static final int cat_113=0x7f080883;
  public static final int cat_114=0x7f080884;
  public static final int cat_115=0x7f080885;
  public static final int cat_116=0x7f080886;
  /**
   * Card levels 1 to 5 sit at 0x7f080886 plus the level, so cclevel_card_lv1 is 0x7f080887. The
   * plain levels follow at 0x7f08088b plus the level, so cclevel_lv1 is 0x7f08088c. Single digits
   * keep level order only below 10; a lv10 would sort between lv1 and lv2.
   */
  public static final int cclevel_card_lv1=0x7f080887;
  public static final int cclevel_card_lv2=0x7f080888;
  public static final int cclevel_card_lv3=0x7f080889;
  public static final int cclevel_card_lv4=0x7f08088a;
  public static final int cclevel_card_lv5=0x7f08088b;
  public static final int cclevel_lv1=0x7f08088c;
  public static final int cclevel_lv2=0x7f08088d;
  public static final int cclevel_lv3=0x7f08088e;
  public static final int cclevel_lv4=0x7f08088f;
  public static final int cclevel_lv5=0x7f080890;
  public static final int chat_bubble_ic=0x7f080891;
  public static final int chat_comment_icon=0x7f080892;
  public static final int chat_comment_icon_hover=0x7f080893;
  public static final int chat_group_icon=0x7f080894;
  public static final int chat_group_icon_hover=0x7f080895;
  public static final int chat_l_balloom=0x7f080896;
  public static final int chat_l_balloom_other=0x7f080897;
  public static final int chat_like_icon=0x7f080898;
  public static final int chat_like_icon_hover=0x7f080899;
  public static final int chat_list_circle_notice_icon=0x7f08089a;
  public static final int chat_list_circle_notice_icon_newyear=0x7f08089b;
  public static final int chat_list_circle_notice_icon_pre=0x7f08089c;
  public static final int chat_list_item_bg_hover=0x7f08089d;
  public static final int chat_list_item_bg_normal=0x7f08089e;
  public static final int chat_list_page_unreaded_bg=0x7f08089f;
  public static final int chat_nearby_icon=0x7f0808a0;
  public static final int chat_nearby_icon_hover=0x7f0808a1;
  public static final int chat_page_emoji_choose_btn=0x7f0808a2;
  public static final int chat_page_emoji_selected_btn_hover=0x7f0808a3;
  public static final int chat_page_emoji_selected_btn_normal=0x7f0808a4;
  public static final int chat_page_gif_choose_btn=0x7f0808a5;
  public static final int chat_page_more_btn_hover=0x7f0808a6;
  public static final int chat_page_more_btn_out=0x7f0808a7;
  public static final int chat_page_more_cancel_brn_hover=0x7f0808a8;
  public static final int chat_page_more_cancel_brn_normal=0x7f0808a9;
  public static final int chat_page_new_message_icon=0x7f0808aa;
  public static final int chat_page_new_message_icon_newyear=0x7f0808ab;
  public static final int chat_page_new_message_icon_pre=0x7f0808ac;
  public static final int chat_page_record_normal=0x7f0808ad;
  public static final int chat_page_record_selected_normal=0x7f0808ae;
  public static final int chat_page_say_hello_icon_pre=0x7f0808af;
  public static final int chat_page_system_msg_bg=0x7f0808b0;
  public static final int chat_r_balloom=0x7f0808b1;
  public static final int chat_r_balloom_other=0x7f0808b2;
  public static final int chat_sound_anim_l=0x7f0808b3;
  public static final int chat_sound_anim_r=0x7f0808b4;
  public static final int chat_sound_ptt_action_l_3=0x7f0808b5;
  public static final int chat_sound_ptt_action_r_3=0x7f0808b6;
  public static final int chat_top_msg_bg=0x7f0808b7;
  public static final int chat_with_ta_btn=0x7f0808b8;
  public static final int chat_with_ta_btn_hover=0x7f0808b9;
  public static final int chatlist_lose_connet_bg=0x7f0808ba;
  public static final int chatlist_lose_connet_icon=0x7f0808bb;
  public static final int chatlist_lose_connet_right=0x7f0808bc;
  public static final int chatlist_post=0x7f0808bd;
  public static final int chatlist_reply=0x7f0808be;
  public static final int chatlist_show=0x7f0808bf;
  /**
   * These 61 frames run from 0x7f0808c0 to 0x7f0808fc (0xfc - 0xc0 = 60). Frame n sits at
   * 0x7f0808bf + n, so anim30 is 0x7f0808dd. The two-digit numbers make byte order match frame
   * order; written without the leading zero, anim10 would sort before anim2.
   */
  public static final int chatlist_sociality_anim01=0x7f0808c0;
  public static final int chatlist_sociality_anim02=0x7f0808c1;
  public static final int chatlist_sociality_anim03=0x7f0808c2;
  public static final int chatlist_sociality_anim04=0x7f0808c3;
  public static final int chatlist_sociality_anim05=0x7f0808c4;
  public static final int chatlist_sociality_anim06=0x7f0808c5;
  public static final int chatlist_sociality_anim07=0x7f0808c6;
  public static final int chatlist_sociality_anim08=0x7f0808c7;
  public static final int chatlist_sociality_anim09=0x7f0808c8;
  public static final int chatlist_sociality_anim10=0x7f0808c9;
  public static final int chatlist_sociality_anim11=0x7f0808ca;
  public static final int chatlist_sociality_anim12=0x7f0808cb;
  public static final int chatlist_sociality_anim13=0x7f0808cc;
  public static final int chatlist_sociality_anim14=0x7f0808cd;
  public static final int chatlist_sociality_anim15=0x7f0808ce;
  public static final int chatlist_sociality_anim16=0x7f0808cf;
  public static final int chatlist_sociality_anim17=0x7f0808d0;
  public static final int chatlist_sociality_anim18=0x7f0808d1;
  public static final int chatlist_sociality_anim19=0x7f0808d2;
  public static final int chatlist_sociality_anim20=0x7f0808d3;
  public static final int chatlist_sociality_anim21=0x7f0808d4;
  public static final int chatlist_sociality_anim22=0x7f0808d5;
  public static final int chatlist_sociality_anim23=0x7f0808d6;
  public static final int chatlist_sociality_anim24=0x7f0808d7;
  public static final int chatlist_sociality_anim25=0x7f0808d8;
  public static final int chatlist_sociality_anim26=0x7f0808d9;
  public static final int chatlist_sociality_anim27=0x7f0808da;
  public static final int chatlist_sociality_anim28=0x7f0808db;
  public static final int chatlist_sociality_anim29=0x7f0808dc;
  public static final int chatlist_sociality_anim30=0x7f0808dd;
  public static final int chatlist_sociality_anim31=0x7f0808de;
  public static final int chatlist_sociality_anim32=0x7f0808df;
  public static final int chatlist_sociality_anim33=0x7f0808e0;
  public static final int chatlist_sociality_anim34=0x7f0808e1;
  public static final int chatlist_sociality_anim35=0x7f0808e2;
  public static final int chatlist_sociality_anim36=0x7f0808e3;
  public static final int chatlist_sociality_anim37=0x7f0808e4;
  public static final int chatlist_sociality_anim38=0x7f0808e5;
  public static final int chatlist_sociality_anim39=0x7f0808e6;
  public static final int chatlist_sociality_anim40=0x7f0808e7;
  public static final int chatlist_sociality_anim41=0x7f0808e8;
  public static final int chatlist_sociality_anim42=0x7f0808e9;
  public static final int chatlist_sociality_anim43=0x7f0808ea;
  public static final int chatlist_sociality_anim44=0x7f0808eb;
  public static final int chatlist_sociality_anim45=0x7f0808ec;
  public static final int chatlist_sociality_anim46=0x7f0808ed;
  public static final int chatlist_sociality_anim47=0x7f0808ee;
  public static final int chatlist_sociality_anim48=0x7f0808ef;
  public static final int chatlist_sociality_anim49=0x7f0808f0;
  public static final int chatlist_sociality_anim50=0x7f0808f1;
  public static final int chatlist_sociality_anim51=0x7f0808f2;
  public static final int chatlist_sociality_anim52=0x7f0808f3;
  public static final int chatlist_sociality_anim53=0x7f0808f4;
  public static final int chatlist_sociality_anim54=0x7f0808f5;
  public static final int chatlist_sociality_anim55=0x7f0808f6;
  public static final int chatlist_sociality_anim56=0x7f0808f7;
  public static final int chatlist_sociality_anim57=0x7f0808f8;
  public static final int chatlist_sociality_anim58=0x7f0808f9;
  public static final int chatlist_sociality_anim59=0x7f0808fa;
  public static final int chatlist_sociality_anim60=0x7f0808fb;
  public static final int chatlist_sociality_anim61=0x7f0808fc;
  /**
   * 'i' sorts after 'a', so this icon lands after all the frames and never splits the run.
   */
  public static final int chatlist_sociality_icon=0x7f0808fd;
  public static final int chatlist_visit=0x7f0808fe;
  public static final int chatpage_emoji_sendbtn_normal=0x7f0808ff;
  public static final int chatpage_emoji_sendbtn_sendable=0x7f080900;
  public static final int chatpage_more_camera_hover=0x7f080901;
  public static final int chatpage_more_camera_hover_jane=0x7f080902;
  public static final int chatpage_more_camera_normal=0x7f080903;
  public static final int chatpage_more_camera_normal_jane=0x7f080904;
  public static final int chatpage_more_image_hover=0x7f080905;
  public static final int chatpage_more_image_hover_jane=0x7f080906;
  public static final int chatpage_more_image_nromal=0x7f080907;
  public static final int chatpage_more_image_nromal_jane=0x7f080908;
  public static final int chatpage_more_truewords_hover=0x7f080909;
  public static final int chatpage_more_truewords_normal=0x7f08090a;
  public static final int chatpage_recording_timeout_bg=0x7f08090b;
  public static final int chatpage_recording_timeout_icon=0x7f08090c;
  public static final int chatpage_report_sel=0x7f08090d;
  public static final int chatpage_reportdialog_line=0x7f08090e;
  public static final int chatpage_send_btn_bg=0x7f08090f;
  public static final int chatpage_send_btn_hover=0x7f080910;
  public static final int chatpage_send_btn_normal=0x7f080911;
  public static final int chatpage_sending_progress=0x7f080912;
  /**
   * Left frames 01 to 07 take 0x7f080913 to 0x7f080919, and right frames take 0x7f08091a to
   * 0x7f080920. Each right frame is its left counterpart plus 7 while both runs stay at seven
   * frames.
   */
  public static final int chatpage_sound_anim_left_frame01=0x7f080913;
  public static final int chatpage_sound_anim_left_frame02=0x7f080914;
  public static final int chatpage_sound_anim_left_frame03=0x7f080915;
  public static final int chatpage_sound_anim_left_frame04=0x7f080916;
  public static final int chatpage_sound_anim_left_frame05=0x7f080917;
  public static final int chatpage_sound_anim_left_frame06=0x7f080918;
  public static final int chatpage_sound_anim_left_frame07=0x7f080919;
  public static final int chatpage_sound_anim_right_frame01=0x7f08091a;
  public static final int chatpage_sound_anim_right_frame02=0x7f08091b;
  public static final int chatpage_sound_anim_right_frame03=0x7f08091c;
  public static final int chatpage_sound_anim_right_frame04=0x7f08091d;
  public static final int chatpage_sound_anim_right_frame05=0x7f08091e;
  public static final int chatpage_sound_anim_right_frame06=0x7f08091f;
  public static final int chatpage_sound_anim_right_frame07=0x7f080920;
  /**
   * 'm' sorts before 'o', so the chatrom_ names form a separate run ahead of the chatroom_ names.
   * Names that look related need not have neighbouring ids.
   */
  public static final int chatrom_back_defaul=0x7f080921;
  public static final int chatrom_back_hover=0x7f080922;
  public static final int chatrom_back_press=0x7f080923;
  public static final int chatrom_back_press_new=0x7f080924;
  public static final int chatroom_changeroom_icon_hover=0x7f080925;
  public static final int chatroom_changeroom_icon_press=0x7f080926;
  public static final int chatroom_chating_unalpha_background=0x7f080927;
  public static final int chatroom_closepage_back_hover=0x7f080928;
  public static final int chatroom_closepage_back_press=0x7f080929;
  public static final int chatroom_closepage_exit_hover=0x7f08092a;
  public static final int chatroom_closepage_exit_press=0x7f08092b;
  public static final int chatroom_closepage_pack_hover=0x7f08092c;
  public static final int chatroom_closepage_pack_press=0x7f08092d;
  public static final int chatroom_defult_bg=0x7f08092e;
  public static final int chatroom_line=0x7f08092f;
  public static final int chatroom_loading_alph_backgrond=0x7f080930;
  public static final int chatroom_loading_icon=0x7f080931;
  public static final int chatroom_return_backgronud=0x7f080932;
  public static final int chatroom_return_icon=0x7f080933;
  public static final int chatroom_slide_icon=0x7f080934;
  public static final int chatroom_speaker_close=0x7f080935;
  public static final int chatroom_speaker_open=0x7f080936;
  /**
   * A bare name sorts before every longer name that starts with it. That puts check at 0x7f080937
   * ahead of check_circle_member_accept and the other check_ entries.
   */
  public static final int check=0x7f080937;
  public static final int check_circle_member_accept=0x7f080938;
  public static final int check_circle_member_accept_hover=0x7f080939;
  public static final int check_circle_member_reject=0x7f08093a;
  public static final int check_circle_member_reject_hover=0x7f08093b;
  public static final int check_num_bgk=0x7f08093c;
  public static final int checkbox_checked=0x7f08093d;
  public static final int checkbox_normal=0x7f08093e;
  public static final int checkbox_unchecked=0x7f08093f;
  public static final int choose_tag_check_icon=0x7f080940;
  public static final int circle_activity_camera_selector=0x7f080941;
  public static final int circle_activity_join_selector=0x7f080942;
  public static final int circle_all_quan_btn=0x7f080943;
  public static final int circle_all_quan_btn_click=0x7f080944;
  public static final int circle_all_quan_btn_click_newyear=0x7f080945;
  public static final int circle_all_quan_btn_newyear=0x7f080946;
  public static final int circle_chat_creater=0x7f080947;
  public static final int circle_chat_guidefor_member=0x7f080948;
  public static final int circle_chat_manager_add=0x7f080949;
  public static final int circle_chat_manager_add_hover=0x7f08094a;
  public static final int circle_chat_manager_btn=0x7f08094b;
  public static final int circle_chat_manager_btn_hover=0x7f08094c;
  public static final int circle_chat_manager_del_layout=0x7f08094d;
  public static final int circle_chat_manager_del_layout_hover=0x7f08094e;
  public static final int circle_chat_manager_right_icon=0x7f08094f;
  public static final int circle_chat_manger_remove=0x7f080950;
  public static final int circle_chat_manger_remove_hover=0x7f080951;
  public static final int circle_chat_member_default_icon=0x7f080952;
  public static final int circle_cover_bg=0x7f080953;
  public static final int circle_create_cover_pre=0x7f080954;
  public static final int circle_create_input_tis=0x7f080955;
  public static final int circle_create_next_cannot_click=0x7f080956;
  public static final int circle_create_next_normal=0x7f080957;
  public static final int circle_create_next_press=0x7f080958;
  public static final int circle_create_title_useable=0x7f080959;
  public static final int circle_create_title_worm=0x7f08095a;
  public static final int circle_default_icon=0x7f08095b;
  public static final int circle_delete_member_normal_70=0x7f08095c;
  public static final int circle_delete_member_normal_hover_70=0x7f08095d;
  public static final int circle_describe_edit=0x7f08095e;
  public static final int circle_ding_icon=0x7f08095f;
  public static final int circle_host=0x7f080960;
  public static final int circle_ic_reorder_grey=0x7f080961;
  public static final int circle_icon=0x7f080962;
  public static final int circle_info_jion_img=0x7f080963;
  public static final int circle_info_jion_img_hover=0x7f080964;
  public static final int circle_infomation_check_dot=0x7f080965;
  public static final int circle_infomation_uncheck_dot=0x7f080966;
  public static final int circle_manager=0x7f080967;
  public static final int circle_manager_guide=0x7f080968;
  public static final int circle_manager_icon=0x7f080969;
  public static final int circle_manager_icon_hover=0x7f08096a;
  public static final int circle_manager_modifyicon=0x7f08096b;
  public static final int circle_manager_modifyicon_hover=0x7f08096c;
  public static final int circle_manager_tipicon=0x7f08096d;
  public static final int circle_member_default_icon=0x7f08096e;
  public static final int circle_member_icon=0x7f08096f;
  public static final int circle_member_master_tag_icon=0x7f080970;
  public static final int circle_member_num_icon=0x7f080971;
  public static final int circle_message_delete_seletor=0x7f080972;
  public static final int circle_more_hotthread_icon=0x7f080973;
  public static final int circle_more_hotthread_newyear=0x7f080974;
  public static final int circle_more_hotthread_newyear_click=0x7f080975;
  public static final int circle_move_thread_icon=0x7f080976;
  public static final int circle_msg_checked=0x7f080977;
  public static final int circle_msg_del_icon=0x7f080978;
  public static final int circle_msg_del_icon_hover=0x7f080979;
  public static final int circle_msg_pass_btn=0x7f08097a;
  public static final int circle_msg_pass_btn_hover=0x7f08097b;
  public static final int circle_msg_un_check=0x7f08097c;
  public static final int circle_note_scan_icon=0x7f08097d;
  public static final int circle_notification_bg=0x7f08097e;
  public static final int circle_page_create_icon=0x7f08097f;
  public static final int circle_page_create_icon_hover=0x7f080980;
  public static final int circle_re_release_thread_icon_hover=0x7f080981;
  public static final int circle_re_release_thread_icon_icon=0x7f080982;
  public static final int circle_re_release_thread_selector=0x7f080983;
  public static final int circle_release_thread_guide=0x7f080984;
  public static final int circle_release_thread_icon=0x7f080985;
  public static final int circle_release_thread_icon_hover=0x7f080986;
  public static final int circle_release_thread_selector=0x7f080987;
  public static final int circle_replay_go_default=0x7f080988;
  public static final int circle_replay_go_hover=0x7f080989;
  public static final int circle_replay_selector=0x7f08098a;
  public static final int circle_search_little_icon=0x7f08098b;
  public static final int circle_share_icon=0x7f08098c;
  public static final int circle_speaking_add_image=0x7f08098d;
  public static final int circle_speaking_add_image_hover=0x7f08098e;
  public static final int circle_speaking_addimage_selector=0x7f08098f;
  public static final int circle_thread_count_icon=0x7f080990;
  public static final int circle_thread_top=0x7f080991;
  public static final int circle_thread_top_icon=0x7f080992;
  public static final int circle_threader=0x7f080993;
  public static final int circle_topic_comment=0x7f080994;
  public static final int circle_un_read_thread_bg=0x7f080995;
  public static final int circle_upload_icon=0x7f080996;
  public static final int circle_upload_icon_hover=0x7f080997;
  /**
   * '_' (0x5F) sorts before 'c' (0x63), so circlechat_search_btn comes after every circle_ entry.
   * The order is byte order, not word order.
   */
  public static final int circlechat_search_btn=0x7f080998;
  public static final int clear_text_click_icon=0x7f080999;
  public static final int clear_text_icon=0x7f08099a;
  public static final int clip_color_icon=0x7f08099b;
  /**
   * The same text sort puts clip_page_clip_4_3 (0x7f08099f) between 3_4 (0x7f08099e) and 9_16
   * (0x7f0809a0). Mirror, reset and rotate follow free because 'f' sorts before 'm' and 'r'.
   */
  public static final int clip_page_clip_16_9=0x7f08099c;
  public static final int clip_page_clip_1_1=0x7f08099d;
  public static final int clip_page_clip_3_4=0x7f08099e;
  public static final int clip_page_clip_4_3=0x7f08099f;
  public static final int clip_page_clip_9_16=0x7f0809a0;
  public static final int clip_page_clip_free=0x7f0809a1;
  public static final int clip_page_clip_mirror=0x7f0809a2;
  public static final int clip_page_clip_reset1=0x7f0809a3;
  public static final int clip_page_clip_reset2=0x7f0809a4;
  public static final int clip_page_clip_rotate=0x7f0809a5;
  public static final int close_icon=0x7f0809a6;
  public static final int close_icon_hover=0x7f0809a7;
  /**
   * '_' sorts before 'a', so the cloud_album entries all come before the cloudalbum entries.
   * cloud_album_back (0x7f0809a9) and cloudalbum_back (0x7f0809ad) are distinct ids.
   */
  public static final int cloud_album=0x7f0809a8;
  public static final int cloud_album_back=0x7f0809a9;
  public static final int cloud_album_dialog_bg=0x7f0809aa;
  public static final int cloud_album_more=0x7f0809ab;
  public static final int cloud_album_select_tip=0x7f0809ac;
  public static final int cloudalbum_back=0x7f0809ad;
  public static final int cloudalbum_back_hover=0x7f0809ae;
  public static final int cloudalbum_bottom_bar_bg=0x7f0809af;
  public static final int cloudalbum_category_delicous_icon=0x7f0809b0;
  public static final int cloudalbum_category_family_icon=0x7f0809b1;
  public static final int cloudalbum_category_other_icon=0x7f0809b2;
  public static final int cloudalbum_category_people_icon=0x7f0809b3;
  public static final int cloudalbum_category_pets_icon=0x7f0809b4;
  public static final int cloudalbum_category_plane_icon=0x7f0809b5;
  public static final int cloudalbum_category_selected_tick=0x7f0809b6;
  public static final int cloudalbum_category_showbill_icon=0x7f0809b7;
  public static final int cloudalbum_cover_shadow=0x7f0809b8;
  public static final int cloudalbum_create_album_add=0x7f0809b9;
  public static final int cloudalbum_create_date_normal=0x7f0809ba;
  public static final int cloudalbum_create_date_selected=0x7f0809bb;
  public static final int cloudalbum_default_arrow=0x7f0809bc;
  public static final int cloudalbum_default_placeholder=0x7f0809bd;
  public static final int cloudalbum_delete=0x7f0809be;
  public static final int cloudalbum_delete_bg=0x7f0809bf;
  public static final int cloudalbum_delete_btn_hover=0x7f0809c0;
  public static final int cloudalbum_delete_default=0x7f0809c1;
  public static final int cloudalbum_deletebtn_normal=0x7f0809c2;
  public static final int cloudalbum_download=0x7f0809c3;
  public static final int cloudalbum_empty_add_icon=0x7f0809c4;
  public static final int cloudalbum_empty_create_bg=0x7f0809c5;
  public static final int cloudalbum_error=0x7f0809c6;
  public static final int cloudalbum_ic_success=0x7f0809c7;
  public static final int cloudalbum_indication_arrow=0x7f0809c8;
  public static final int cloudalbum_more=0x7f0809c9;
  public static final int cloudalbum_more_hover=0x7f0809ca;
  public static final int cloudalbum_move_overlap=0x7f0809cb;
  /**
   * The last entry is 0x09cc, which is 2508, so this class spans 2508 - 2129 + 1 = 380 consecutive
   * ids with no gap, one per field. Ids follow name order, so a drawable added or removed earlier
   * in that order moves every later id by one. A stored copy of one of these numbers can then name
   * a different image once it is rebuilt.
   */
  public static final int cloudalbum_navitation_icon_bg=0x7f0809cc;

/**
 * Drawable resource ID constants.
 */

    /**
     * Each value packs three fields as 0xPPTTEEEE: package 0x7f, type 0x08 and a 16-bit entry
     * index. For example, 0x7f080b73 splits into 0x7f, 0x08 and entry 0x0b73, which is 2931. These
     * are static final ints set from literals, so they are compile-time constants. Java copies the
     * number into every class that reads them and allows them as switch labels. A changed value
     * does not reach a class compiled against the old one until that class is recompiled.
     */
    public static final int framework_navigationbar_friends_checked=0x7f080b73;
    /**
     * Each navigation bar icon has a _newyear twin one entry above it: friends_checked is
     * 0x7f080b73 and friends_checked_newyear is 0x7f080b74. The +1 spacing holds for all twelve
     * navigation bar entries here, but it comes only from name order, so pick the twin by its
     * field rather than by adding one.
     */
    public static final int framework_navigationbar_friends_checked_newyear=0x7f080b74;
    public static final int framework_navigationbar_friends_normal=0x7f080b75;
    public static final int framework_navigationbar_friends_normal_newyear=0x7f080b76;
    public static final int framework_navigationbar_meet_checked=0x7f080b77;
    public static final int framework_navigationbar_meet_checked_newyear=0x7f080b78;
    public static final int framework_navigationbar_meet_normal=0x7f080b79;
    public static final int framework_navigationbar_meet_normal_newyear=0x7f080b7a;
    public static final int framework_navigationbar_mine_checked=0x7f080b7b;
    public static final int framework_navigationbar_mine_checked_newyear=0x7f080b7c;
    public static final int framework_navigationbar_mine_normal=0x7f080b7d;
    public static final int framework_navigationbar_mine_normal_newyear=0x7f080b7e;
    public static final int framework_nocontent=0x7f080b7f;
    public static final int framework_nonet=0x7f080b80;
    public static final int framework_pull_sellet_down=0x7f080b81;
    public static final int framework_pull_sellet_up=0x7f080b82;
    public static final int framework_save_btn=0x7f080b83;
    public static final int framework_share_btn=0x7f080b84;
    public static final int framework_top_bar_bg=0x7f080b85;
    public static final int framework_top_bar_more_btn_hover=0x7f080b86;
    public static final int framework_top_bar_more_btn_nromal=0x7f080b87;
    public static final int friend_circle_icon=0x7f080b88;
    public static final int friend_circle_icon_clik=0x7f080b89;
    public static final int friend_circle_img_selector=0x7f080b8a;
    public static final int friend_opus_default_tips_icon=0x7f080b8b;
    public static final int friendpage_pulish_guide=0x7f080b8c;
    public static final int fulltext_camera=0x7f080b8d;
    public static final int fulltext_delete=0x7f080b8e;
    public static final int fulltext_input_down=0x7f080b8f;
    public static final int fulltext_input_up=0x7f080b90;
    public static final int fulltext_photo=0x7f080b91;
    public static final int fulltext_topic=0x7f080b92;
    public static final int fulltext_topic_guide=0x7f080b93;
    public static final int fulltext_topic_hover=0x7f080b94;
    public static final int func_btn_img_selector2=0x7f080b95;
    public static final int gaode_check_icon=0x7f080b96;
    public static final int gaosi_bgk=0x7f080b97;
    public static final int garbage_can=0x7f080b98;
    public static final int garbage_can_bung=0x7f080b99;
    public static final int gif_bg=0x7f080b9a;
    public static final int gif_edit_toast_bk=0x7f080b9b;
    public static final int gif_watermark=0x7f080b9c;
    public static final int go_right_icon=0x7f080b9d;
    public static final int goto_circle_bg=0x7f080b9e;
    public static final int goto_zone_clik_icon=0x7f080b9f;
    public static final int goto_zone_icon=0x7f080ba0;
    /**
     * gqqh0 to gqqh6 are seven consecutive entries numbered from 0. Entry n is 0x7f080ba1 + n in
     * this table, so gqqh6 is 0x7f080ba7.
     */
    public static final int gqqh0=0x7f080ba1;
    public static final int gqqh1=0x7f080ba2;
    public static final int gqqh2=0x7f080ba3;
    public static final int gqqh3=0x7f080ba4;
    public static final int gqqh4=0x7f080ba5;
    public static final int gqqh5=0x7f080ba6;
    public static final int gqqh6=0x7f080ba7;
    public static final int grid_diszan_icon=0x7f080ba8;
    public static final int grid_zan_icon=0x7f080ba9;
    public static final int group_chat_manage_hover=0x7f080baa;
    public static final int group_chat_manage_normal=0x7f080bab;
    public static final int gufeng_share_picture_bg=0x7f080bac;
    public static final int guide_beauty_icon=0x7f080bad;
    public static final int guide_circle_icon=0x7f080bae;
    public static final int guide_download_icon=0x7f080baf;
    public static final int guide_download_icon_hover=0x7f080bb0;
    public static final int guide_download_img_selector=0x7f080bb1;
    public static final int guide_interphoto_icon=0x7f080bb2;
    public static final int guide_jane_icon=0x7f080bb3;
    public static final int guide_pmix_icon=0x7f080bb4;
    public static final int has_selected_bg_normal_pickphoto_shape=0x7f080bb5;
    public static final int has_selected_bg_pickphoto_selector=0x7f080bb6;
    public static final int has_selected_bg_pressed_pickphoto_shape=0x7f080bb7;
    public static final int head_icon=0x7f080bb8;
    public static final int home4_ad_default=0x7f080bb9;
    public static final int home4_arc_background=0x7f080bba;
    public static final int home4_beauty_entry_line=0x7f080bbb;
    public static final int home4_beauty_entry_logo=0x7f080bbc;
    public static final int home4_camera_center=0x7f080bbd;
    public static final int home4_frist_tip_arrows=0x7f080bbe;
    public static final int home4_frist_tip_circle_mask=0x7f080bbf;
    public static final int home4_frist_tip_ok=0x7f080bc0;
    public static final int home4_left_bottom_gufeng=0x7f080bc1;
    public static final int home4_live_line=0x7f080bc2;
    public static final int home4_live_logo=0x7f080bc3;
    public static final int home4_login_tip_logo=0x7f080bc4;
    public static final int home4_logo=0x7f080bc5;
    public static final int home4_tip_bottom=0x7f080bc6;
    public static final int home4_tip_circle_bk=0x7f080bc7;
    public static final int home4_tip_left=0x7f080bc8;
    public static final int home4_tip_right=0x7f080bc9;
    public static final int home4_tip_top=0x7f080bca;
    public static final int home4_top_left_arrow=0x7f080bcb;
    public static final int home4_top_left_line=0x7f080bcc;
    // The centre ad dialogs of the home (home4/widget AdidasDialog, AmnDialog, KFCDialog, YSLDialog).
    public static final int home4_adidas_dialog_bk=0x7f087200;
    public static final int home4_adidas_img1=0x7f087201;
    public static final int home4_adidas_img2=0x7f087202;
    public static final int home4_adidas_img3=0x7f087203;
    public static final int home4_adidas_img4=0x7f087204;
    public static final int home4_adidas_img5=0x7f087205;
    public static final int home4_adidas_img6=0x7f087206;
    public static final int home4_adidas_img7=0x7f087207;
    public static final int home4_adidas_img8=0x7f087208;
    public static final int home4_adidas_img9=0x7f087209;
    public static final int home4_adidas_img10=0x7f08720a;
    public static final int home4_adidas_img11=0x7f08720b;
    public static final int home4_adidas_img12=0x7f08720c;
    public static final int home4_adidas_img13=0x7f08720d;
    public static final int home4_adidas_img14=0x7f08720e;
    public static final int home4_adidas_left_arrow=0x7f08720f;
    public static final int home4_adidas_right_arrow=0x7f087210;
    public static final int home4_amn_dialog_bk=0x7f087211;
    public static final int home4_amn_img1=0x7f087212;
    public static final int home4_amn_img2=0x7f087213;
    public static final int home4_amn_img3=0x7f087214;
    public static final int home4_amn_img4=0x7f087215;
    public static final int home4_amn_img5=0x7f087216;
    public static final int home4_amn_img6=0x7f087217;
    public static final int home4_amn_img7=0x7f087218;
    public static final int home4_amn_img8=0x7f087219;
    public static final int home4_amn_img9=0x7f08721a;
    public static final int home4_amn_img10=0x7f08721b;
    public static final int home4_amn_img11=0x7f08721c;
    public static final int home4_amn_img12=0x7f08721d;
    public static final int home4_amn_img13=0x7f08721e;
    public static final int home4_amn_img14=0x7f08721f;
    public static final int home4_amn_img15=0x7f087220;
    public static final int home4_amn_img16=0x7f087221;
    public static final int home4_amn_img17=0x7f087222;
    public static final int home4_amn_img18=0x7f087223;
    public static final int home4_amn_img19=0x7f087224;
    public static final int home4_amn_img20=0x7f087225;
    public static final int home4_amn_img21=0x7f087226;
    public static final int home4_amn_left_arrow_normal=0x7f087227;
    public static final int home4_amn_left_arrow_press=0x7f087228;
    public static final int home4_amn_right_arrow_normal=0x7f087229;
    public static final int home4_amn_right_arrow_press=0x7f08722a;
    public static final int home4_kfc_dialog_bk=0x7f08722b;
    public static final int home4_kfc_img1=0x7f08722c;
    public static final int home4_kfc_img2=0x7f08722d;
    public static final int home4_kfc_img3=0x7f08722e;
    public static final int home4_kfc_img4=0x7f08722f;
    public static final int home4_kfc_img5=0x7f087230;
    public static final int home4_kfc_img6=0x7f087231;
    public static final int home4_kfc_img7=0x7f087232;
    public static final int home4_kfc_img8=0x7f087233;
    public static final int home4_kfc_img9=0x7f087234;
    public static final int home4_kfc_img10=0x7f087235;
    public static final int home4_kfc_img11=0x7f087236;
    public static final int home4_kfc_img12=0x7f087237;
    public static final int home4_kfc_img13=0x7f087238;
    public static final int home4_kfc_img14=0x7f087239;
    public static final int home4_kfc_img15=0x7f08723a;
    public static final int home4_kfc_img16=0x7f08723b;
    public static final int home4_ysl_dialog_bk=0x7f08723c;
    public static final int home4_ysl_img1=0x7f08723d;
    public static final int home4_ysl_img2=0x7f08723e;
    public static final int home4_ysl_img3=0x7f08723f;
    public static final int home4_ysl_img4=0x7f087240;
    public static final int home4_ysl_img5=0x7f087241;
    public static final int home4_ysl_img6=0x7f087242;
    public static final int home4_ysl_img7=0x7f087243;
    public static final int home4_ysl_left_arrow_normal=0x7f087244;
    public static final int home4_ysl_left_arrow_press=0x7f087245;
    public static final int home4_ysl_right_arrow_normal=0x7f087246;
    public static final int home4_ysl_right_arrow_press=0x7f087247;
    // The update tip (web/ui ImformUpdateView, MutipleLineTextLayout).
    public static final int update_bg_btn=0x7f087248;
    public static final int update_bg_check=0x7f087249;
    public static final int update_bg_head=0x7f08724a;
    public static final int update_bg_icon=0x7f08724b;
    public static final int update_btn_red=0x7f08724c;
    public static final int update_icon_hot=0x7f08724d;
    public static final int homepage_circle_bg=0x7f080bcd;
    public static final int homepage_circle_logo=0x7f080bce;
    public static final int homepage_circle_vote=0x7f080bcf;
    public static final int homepage_cupid=0x7f080bd0;
    public static final int homepage_group_chat=0x7f080bd1;
    public static final int homepage_menu_empty_avatar=0x7f080bd2;
    public static final int homepage_menu_login=0x7f080bd3;
    public static final int homepage_menu_login_bg=0x7f080bd4;
    public static final int homepage_nearby=0x7f080bd5;
    /**
     * The unread badge has three entries: plain at 0x7f080bd6, _newyear at 0x7f080bd7 and
     * _newyear_checked at 0x7f080bd8. Only the _newyear form has a checked variant here.
     */
    public static final int homepage_notification_unread_count_bg=0x7f080bd6;
    public static final int homepage_notification_unread_count_bg_newyear=0x7f080bd7;
    public static final int homepage_notification_unread_count_bg_newyear_checked=0x7f080bd8;
    public static final int homepage_search=0x7f080bd9;
    public static final int homepage_tagfriend=0x7f080bda;
    public static final int homepage_vip_arrow_btn=0x7f080bdb;
    public static final int homepage_vip_arrow_btn_out=0x7f080bdc;
    public static final int homepage_vip_arrow_btn_over=0x7f080bdd;
    public static final int homes_edit_userinfo_btn=0x7f080bde;
    public static final int homes_menu_aboutus=0x7f080bdf;
    public static final int homes_menu_apprecommendation=0x7f080be0;
    public static final int homes_menu_beautymall=0x7f080be1;
    public static final int homes_menu_changeskin=0x7f080be2;
    public static final int homes_menu_cloudalbum=0x7f080be3;
    public static final int homes_menu_mycredit=0x7f080be4;
    public static final int homes_menu_new_icon=0x7f080be5;
    public static final int homes_menu_printingphotos=0x7f080be6;
    public static final int homes_menu_rateus=0x7f080be7;
    public static final int homes_menu_reddot_icon=0x7f080be8;
    public static final int homes_menu_setting=0x7f080be9;
    public static final int homes_menu_sharewithfriends=0x7f080bea;
    public static final int homes_menu_taskhall=0x7f080beb;
    public static final int homes_menu_wallet=0x7f080bec;
    public static final int horizontal_icon=0x7f080bed;
    public static final int horizontal_icon_bg=0x7f080bee;
    public static final int hz_permissions_camera=0x7f080bef;
    public static final int hz_permissions_camera_beauty=0x7f080bf0;
    public static final int hz_permissions_location=0x7f080bf1;
    public static final int hz_permissions_location_beauty=0x7f080bf2;
    public static final int hz_permissions_microphone=0x7f080bf3;
    public static final int hz_permissions_microphone_beauty=0x7f080bf4;
    public static final int hz_permissions_phone=0x7f080bf5;
    public static final int hz_permissions_phone_beauty=0x7f080bf6;
    public static final int hz_permissions_photo=0x7f080bf7;
    public static final int hz_permissions_photo_beauty=0x7f080bf8;
    public static final int ic_adjust_frame_shrink=0x7f080bf9;
    public static final int ic_adjust_full_screen=0x7f080bfa;
    public static final int ic_adjust_rotate_90=0x7f080bfb;
    public static final int ic_filter_original_color_mask_2=0x7f080bfc;
    public static final int ic_filter_random_bg=0x7f080bfd;
    public static final int ic_filter_random_icon=0x7f080bfe;
    public static final int ic_launcher=0x7f080bff;
    public static final int ic_launcher_background=0x7f080c00;
    public static final int ic_launcher_square=0x7f080c01;
    public static final int ic_mtrl_chip_checked_black=0x7f080c02;
    public static final int ic_mtrl_chip_checked_circle=0x7f080c03;
    public static final int ic_mtrl_chip_close_circle=0x7f080c04;
    /**
     * Aspect-ratio icons come in no_sel/sel pairs, with sel always one above no_sel (16_9 is
     * 0x7f080c05 and 0x7f080c06). The pairs sort as strings, not by ratio: 16_9 comes before 1_1
     * because '6' (0x36) is below '_' (0x5F).
     */
    public static final int ic_preview_16_9_no_sel=0x7f080c05;
    public static final int ic_preview_16_9_sel=0x7f080c06;
    public static final int ic_preview_1_1_no_sel=0x7f080c07;
    public static final int ic_preview_1_1_sel=0x7f080c08;
    public static final int ic_preview_2_35_1_no_sel=0x7f080c09;
    public static final int ic_preview_2_35_1_sel=0x7f080c0a;
    public static final int ic_preview_3_4_no_sel=0x7f080c0b;
    public static final int ic_preview_3_4_sel=0x7f080c0c;
    public static final int ic_preview_9_16_no_sel=0x7f080c0d;
    public static final int ic_preview_9_16_sel=0x7f080c0e;
    public static final int ic_preview_back=0x7f080c0f;
    public static final int ic_preview_change=0x7f080c10;
    public static final int ic_preview_close=0x7f080c11;
    public static final int ic_preview_edit_mask_l=0x7f080c12;
    public static final int ic_preview_edit_mask_r=0x7f080c13;
    public static final int ic_preview_edit_text_back=0x7f080c14;
    public static final int ic_preview_edit_text_finish=0x7f080c15;
    public static final int ic_preview_full=0x7f080c16;
    public static final int ic_preview_loading=0x7f080c17;
    public static final int ic_preview_mask_l=0x7f080c18;
    public static final int ic_preview_mask_r=0x7f080c19;
    public static final int ic_preview_play=0x7f080c1a;
    public static final int ic_preview_random=0x7f080c1b;
    public static final int ic_preview_random_loading=0x7f080c1c;
    public static final int ic_preview_revice=0x7f080c1d;
    public static final int ic_preview_text=0x7f080c1e;
    public static final int ic_preview_text_edit=0x7f080c1f;
    public static final int ic_preview_text_edit_no=0x7f080c20;
    public static final int ic_preview_text_move=0x7f080c21;
    public static final int ic_rate_nor=0x7f080c22;
    public static final int ic_rate_sel=0x7f080c23;
    public static final int ic_seekbar_cut_left=0x7f080c24;
    public static final int ic_seekbar_cut_right=0x7f080c25;
    public static final int ic_seekbar_pink_cut_left=0x7f080c26;
    public static final int ic_seekbar_pink_cut_right=0x7f080c27;
    public static final int ic_seekbar_red_cut_left=0x7f080c28;
    public static final int ic_seekbar_red_cut_right=0x7f080c29;
    /**
     * ic_shape_0 to ic_shape_8 run from 0x7f080c2a to 0x7f080c32, so the digit after ic_shape_
     * equals the offset from 0x7f080c2a. Shape 5 is 0x7f080c2f. The digit decides the order before
     * the rest of the name is compared.
     */
    public static final int ic_shape_0_wo_sync=0x7f080c2a;
    public static final int ic_shape_1_ziranxiushi=0x7f080c2b;
    public static final int ic_shape_2_babiwawa=0x7f080c2c;
    public static final int ic_shape_3_jingzhiwanghong=0x7f080c2d;
    public static final int ic_shape_4_jimengshaonv=0x7f080c2e;
    public static final int ic_shape_5_modengnvwang=0x7f080c2f;
    public static final int ic_shape_6_daimengtianxin=0x7f080c30;
    public static final int ic_shape_7_dudulianton=0x7f080c31;
    public static final int ic_shape_8_xiaoliannvshen=0x7f080c32;
    public static final int ic_shape_beauty=0x7f080c33;
    public static final int ic_shape_beauty_grey=0x7f080c34;
    public static final int ic_shape_filter=0x7f080c35;
    public static final int ic_shape_filter_grey=0x7f080c36;
    public static final int ic_shape_fold_arrow=0x7f080c37;
    public static final int ic_shape_item_back=0x7f080c38;
    public static final int ic_shape_item_edit=0x7f080c39;
    public static final int ic_shape_non=0x7f080c3a;
    public static final int ic_shape_saved_icon=0x7f080c3b;
    public static final int ic_shape_shape=0x7f080c3c;
    public static final int ic_shape_shape_grey=0x7f080c3d;
    public static final int ic_shape_unsaved_icon=0x7f080c3e;
    public static final int ic_slider_left=0x7f080c3f;
    public static final int ic_slider_right=0x7f080c40;
    /**
     * Entries rise by one in ASCII name order, where '_' (0x5F) sorts below lowercase letters.
     * That is why ic_start_screen_logo (0x7f080c41) sits just before icon_add_focus (0x7f080c42).
     */
    public static final int ic_start_screen_logo=0x7f080c41;
    public static final int icon_add_focus=0x7f080c42;
    public static final int illusion=0x7f080c43;
    public static final int image_browser_video_icon=0x7f080c44;
    public static final int imageclip_checkbox_normal=0x7f080c45;
    public static final int imageclip_checkbox_press=0x7f080c46;
    public static final int imageclip_checkbox_selector=0x7f080c47;
    public static final int imagelayout_btn_puzzle_choose_close=0x7f080c48;
    public static final int imagelayout_btn_puzzle_choose_close_hover=0x7f080c49;
    public static final int img_browser_delete_icon=0x7f080c4a;
    public static final int img_browser_delete_icon_clik=0x7f080c4b;
    public static final int img_browser_delete_selector=0x7f080c4c;
    public static final int indicate_1=0x7f080c4d;
    public static final int indicate_2=0x7f080c4e;
    public static final int integration_back=0x7f080c4f;
    public static final int interphoto_entry_beauty_icon=0x7f080c50;
    public static final int interphoto_entry_camera_icon=0x7f080c51;
    public static final int interphoto_entry_close_icon=0x7f080c52;
    public static final int interphoto_entry_photopicker_icon=0x7f080c53;
    public static final int interphoto_entry_photopicker_icon_pressed=0x7f080c54;
    public static final int interphoto_entry_photopicker_icon_selecter=0x7f080c55;
    public static final int interphoto_entry_video_clip_icon=0x7f080c56;
    public static final int interphoto_entry_video_icon=0x7f080c57;
    public static final int interphoto_homepage_left_logo_interphoto=0x7f080c58;
    public static final int interphoto_homepage_left_logo_like=0x7f080c59;
    public static final int interphoto_homepage_left_logo_material=0x7f080c5a;
    public static final int interphoto_homepage_left_logo_recommend=0x7f080c5b;
    public static final int interphoto_homepage_left_logo_setting=0x7f080c5c;
    public static final int interphoto_homepage_left_logo_shareapp=0x7f080c5d;
    public static final int interphoto_icon=0x7f080c5e;
    public static final int interphoto_icon_hover=0x7f080c5f;
    public static final int interphoto_left_frame_icon=0x7f080c60;
    /**
     * The 45 frames interphoto_loading_00000 to _00044 take entries 0x7f080c61 to 0x7f080c8d with
     * no gaps. Frame n is 0x7f080c61 + n, so frame 44 is 0x7f080c8d. The zero padding keeps string
     * order equal to frame order; unpadded, 10 would sort before 2.
     */
    public static final int interphoto_loading_00000=0x7f080c61;
    public static final int interphoto_loading_00001=0x7f080c62;
    public static final int interphoto_loading_00002=0x7f080c63;
    public static final int interphoto_loading_00003=0x7f080c64;
    public static final int interphoto_loading_00004=0x7f080c65;
    public static final int interphoto_loading_00005=0x7f080c66;
    public static final int interphoto_loading_00006=0x7f080c67;
    public static final int interphoto_loading_00007=0x7f080c68;
    public static final int interphoto_loading_00008=0x7f080c69;
    public static final int interphoto_loading_00009=0x7f080c6a;
    public static final int interphoto_loading_00010=0x7f080c6b;
    public static final int interphoto_loading_00011=0x7f080c6c;
    public static final int interphoto_loading_00012=0x7f080c6d;
    public static final int interphoto_loading_00013=0x7f080c6e;
    public static final int interphoto_loading_00014=0x7f080c6f;
    public static final int interphoto_loading_00015=0x7f080c70;
    public static final int interphoto_loading_00016=0x7f080c71;
    public static final int interphoto_loading_00017=0x7f080c72;
    public static final int interphoto_loading_00018=0x7f080c73;
    public static final int interphoto_loading_00019=0x7f080c74;
    public static final int interphoto_loading_00020=0x7f080c75;
    public static final int interphoto_loading_00021=0x7f080c76;
    public static final int interphoto_loading_00022=0x7f080c77;
    public static final int interphoto_loading_00023=0x7f080c78;
    public static final int interphoto_loading_00024=0x7f080c79;
    public static final int interphoto_loading_00025=0x7f080c7a;
    public static final int interphoto_loading_00026=0x7f080c7b;
    public static final int interphoto_loading_00027=0x7f080c7c;
    public static final int interphoto_loading_00028=0x7f080c7d;
    public static final int interphoto_loading_00029=0x7f080c7e;
    public static final int interphoto_loading_00030=0x7f080c7f;
    public static final int interphoto_loading_00031=0x7f080c80;
    public static final int interphoto_loading_00032=0x7f080c81;
    public static final int interphoto_loading_00033=0x7f080c82;
    public static final int interphoto_loading_00034=0x7f080c83;
    public static final int interphoto_loading_00035=0x7f080c84;
    public static final int interphoto_loading_00036=0x7f080c85;
    public static final int interphoto_loading_00037=0x7f080c86;
    public static final int interphoto_loading_00038=0x7f080c87;
    public static final int interphoto_loading_00039=0x7f080c88;
    public static final int interphoto_loading_00040=0x7f080c89;
    public static final int interphoto_loading_00041=0x7f080c8a;
    public static final int interphoto_loading_00042=0x7f080c8b;
    public static final int interphoto_loading_00043=0x7f080c8c;
    public static final int interphoto_loading_00044=0x7f080c8d;
    /**
     * The animation entry follows the last frame at 0x7f080c8e because 'a' sorts after every
     * digit. A loop that steps from 0x7f080c61 must stop after 44 steps, or it lands on this entry
     * instead of a frame.
     */
    public static final int interphoto_loading_anim=0x7f080c8e;
    /**
     * The loading_more series uses the same layout. Its 45 frames run from 0x7f080c8f to
     * 0x7f080cbb, with frame n at 0x7f080c8f + n, and interphoto_loading_more_anim follows at
     * 0x7f080cbc.
     */
    public static final int interphoto_loading_more_00000=0x7f080c8f;
    public static final int interphoto_loading_more_00001=0x7f080c90;
    public static final int interphoto_loading_more_00002=0x7f080c91;
    public static final int interphoto_loading_more_00003=0x7f080c92;
    public static final int interphoto_loading_more_00004=0x7f080c93;
    public static final int interphoto_loading_more_00005=0x7f080c94;
    public static final int interphoto_loading_more_00006=0x7f080c95;
    public static final int interphoto_loading_more_00007=0x7f080c96;
    public static final int interphoto_loading_more_00008=0x7f080c97;
    public static final int interphoto_loading_more_00009=0x7f080c98;
    public static final int interphoto_loading_more_00010=0x7f080c99;
    public static final int interphoto_loading_more_00011=0x7f080c9a;
    public static final int interphoto_loading_more_00012=0x7f080c9b;
    public static final int interphoto_loading_more_00013=0x7f080c9c;
    public static final int interphoto_loading_more_00014=0x7f080c9d;
    public static final int interphoto_loading_more_00015=0x7f080c9e;
    public static final int interphoto_loading_more_00016=0x7f080c9f;
    public static final int interphoto_loading_more_00017=0x7f080ca0;
    public static final int interphoto_loading_more_00018=0x7f080ca1;
    public static final int interphoto_loading_more_00019=0x7f080ca2;
    public static final int interphoto_loading_more_00020=0x7f080ca3;
    public static final int interphoto_loading_more_00021=0x7f080ca4;
    public static final int interphoto_loading_more_00022=0x7f080ca5;
    public static final int interphoto_loading_more_00023=0x7f080ca6;
    public static final int interphoto_loading_more_00024=0x7f080ca7;
    public static final int interphoto_loading_more_00025=0x7f080ca8;
    public static final int interphoto_loading_more_00026=0x7f080ca9;
    public static final int interphoto_loading_more_00027=0x7f080caa;
    public static final int interphoto_loading_more_00028=0x7f080cab;
    public static final int interphoto_loading_more_00029=0x7f080cac;
    public static final int interphoto_loading_more_00030=0x7f080cad;
    public static final int interphoto_loading_more_00031=0x7f080cae;
    public static final int interphoto_loading_more_00032=0x7f080caf;
    public static final int interphoto_loading_more_00033=0x7f080cb0;
    public static final int interphoto_loading_more_00034=0x7f080cb1;
    public static final int interphoto_loading_more_00035=0x7f080cb2;
    public static final int interphoto_loading_more_00036=0x7f080cb3;
    public static final int interphoto_loading_more_00037=0x7f080cb4;
    public static final int interphoto_loading_more_00038=0x7f080cb5;
    public static final int interphoto_loading_more_00039=0x7f080cb6;
    public static final int interphoto_loading_more_00040=0x7f080cb7;
    public static final int interphoto_loading_more_00041=0x7f080cb8;
    public static final int interphoto_loading_more_00042=0x7f080cb9;
    public static final int interphoto_loading_more_00043=0x7f080cba;
    public static final int interphoto_loading_more_00044=0x7f080cbb;
    public static final int interphoto_loading_more_anim=0x7f080cbc;
    public static final int interphoto_photo_icon=0x7f080cbd;
    public static final int interphoto_tips_pupop_bg=0x7f080cbe;
    public static final int interphoto_video_icon=0x7f080cbf;
    public static final int intro_page_dot_gray=0x7f080cc0;
    public static final int intro_page_dot_light=0x7f080cc1;
    public static final int intro_pai_btn=0x7f080cc2;
    /**
     * The intro pictures are ordered by the spelled-out word, not by page: five 0x7f080cc3, four
     * 0x7f080cc4, one 0x7f080cc5, three 0x7f080cc6, two 0x7f080cc7. Page order cannot be derived
     * from these values.
     */
    public static final int intro_pic_five=0x7f080cc3;
    public static final int intro_pic_four=0x7f080cc4;
    public static final int intro_pic_one=0x7f080cc5;
    public static final int intro_pic_three=0x7f080cc6;
    public static final int intro_pic_two=0x7f080cc7;
    public static final int intropage_page_num_out=0x7f080cc8;
    public static final int intropage_page_num_over=0x7f080cc9;
    public static final int intropage_registor_btn_click=0x7f080cca;
    public static final int intropage_registor_btn_nomal=0x7f080ccb;
    public static final int items_layout_bgk_selector=0x7f080ccc;
    public static final int jane_card_app_info=0x7f080ccd;
    public static final int jane_card_video_icon=0x7f080cce;
    public static final int jane_close_icon=0x7f080ccf;
    public static final int jane_dowm_loading_white=0x7f080cd0;
    public static final int jane_down_loading_red=0x7f080cd1;
    public static final int jane_icon=0x7f080cd2;
    public static final int jane_icon_hover=0x7f080cd3;
    public static final int jane_loading=0x7f080cd4;
    public static final int jane_share_icon=0x7f080cd5;
    /**
     * These frames are numbered from 01, not 00. The 27 frames run from 0x7f080cd6 to 0x7f080cf0,
     * so frame k is 0x7f080cd6 + (k - 1) and frame 27 is 0x7f080cf0. Two-digit padding keeps 02 to
     * 09 ahead of 10.
     */
    public static final int jane_up_load_01=0x7f080cd6;
    public static final int jane_up_load_02=0x7f080cd7;
    public static final int jane_up_load_03=0x7f080cd8;
    public static final int jane_up_load_04=0x7f080cd9;
    public static final int jane_up_load_05=0x7f080cda;
    public static final int jane_up_load_06=0x7f080cdb;
    public static final int jane_up_load_07=0x7f080cdc;
    public static final int jane_up_load_08=0x7f080cdd;
    public static final int jane_up_load_09=0x7f080cde;
    public static final int jane_up_load_10=0x7f080cdf;
    public static final int jane_up_load_11=0x7f080ce0;
    public static final int jane_up_load_12=0x7f080ce1;
    public static final int jane_up_load_13=0x7f080ce2;
    public static final int jane_up_load_14=0x7f080ce3;
    public static final int jane_up_load_15=0x7f080ce4;
    public static final int jane_up_load_16=0x7f080ce5;
    public static final int jane_up_load_17=0x7f080ce6;
    public static final int jane_up_load_18=0x7f080ce7;
    public static final int jane_up_load_19=0x7f080ce8;
    public static final int jane_up_load_20=0x7f080ce9;
    public static final int jane_up_load_21=0x7f080cea;
    public static final int jane_up_load_22=0x7f080ceb;
    public static final int jane_up_load_23=0x7f080cec;
    public static final int jane_up_load_24=0x7f080ced;
    public static final int jane_up_load_25=0x7f080cee;
    public static final int jane_up_load_26=0x7f080cef;
    public static final int jane_up_load_27=0x7f080cf0;
    /**
     * This entry sorts after the frames because, after the shared prefix jane_up_load, '_' (0x5F)
     * is below 'i' (0x69). It is one past frame 27, so frame arithmetic must stop at 27.
     */
    public static final int jane_up_loading_anim=0x7f080cf1;
    public static final int jion_circle_chat_guide=0x7f080cf2;
    /**
     * jj_01 to jj_05 run from 0x7f080cf3 to 0x7f080cf7, so jj_0k is 0x7f080cf2 + k. The entry at
     * 0x7f080cf2 itself is jion_circle_chat_guide, so k = 0 does not give a jj frame.
     */
    public static final int jj_01=0x7f080cf3;
    public static final int jj_02=0x7f080cf4;
    public static final int jj_03=0x7f080cf5;
    public static final int jj_04=0x7f080cf6;
    public static final int jj_05=0x7f080cf7;

/**
 * Each field is an int handle for one drawable resource. It is passed to Android resource calls
 * such as getDrawable or setImageResource, which look it up in the app's packaged resource table.
 * A value that does not match that table resolves to a different drawable or throws
 * Resources.NotFoundException. Every field is static final and set to a constant, so the compiler
 * copies the value into each class that reads it. A changed value here reaches only the classes
 * compiled again against this one.
 */

    /**
     * Values are distinct and rise by exactly one per field in the listed order. For example,
     * pmix_loading_14 is 0x7f081015 and pmix_loading_27 is 0x7f081022, 13 fields and 13 apart.
     */
    public static final int pmix_loading_14 = 0x7f081015;
    // The old help view, tooltip and loading view (my.zaldeZo) and the old home's promotion dialog (PromotionMgr)
        public static final int frame_help_mid = 0x7f087300;
        public static final int frame_help_unchecked = 0x7f087301;
        public static final int frame_help_checked = 0x7f087302;
        public static final int tooltip_dialog_bg = 0x7f087303;
        public static final int tooltip_dialog_close_btn = 0x7f087304;
        public static final int frame_loading_bg = 0x7f087305;
        public static final int frame_loading_f1 = 0x7f087306;
        public static final int frame_loading_f2 = 0x7f087307;
        public static final int frame_loading_f3 = 0x7f087308;
        public static final int promotion_mgr_1 = 0x7f087309;
        public static final int promotion_mgr_2 = 0x7f08730a;
        public static final int promotion_mgr_3 = 0x7f08730b;
        public static final int promotion_mgr_4 = 0x7f08730c;
        public static final int promotion_mgr_5 = 0x7f08730d;
        public static final int advanced_beautify_text_dlg_ok_btn = 0x7f08730e;
    public static final int pmix_loading_15 = 0x7f081016;
    public static final int pmix_loading_16 = 0x7f081017;
    public static final int pmix_loading_17 = 0x7f081018;
    public static final int pmix_loading_18 = 0x7f081019;
    public static final int pmix_loading_19 = 0x7f08101a;
    public static final int pmix_loading_20 = 0x7f08101b;
    public static final int pmix_loading_21 = 0x7f08101c;
    public static final int pmix_loading_22 = 0x7f08101d;
    public static final int pmix_loading_23 = 0x7f08101e;
    public static final int pmix_loading_24 = 0x7f08101f;
    public static final int pmix_loading_25 = 0x7f081020;
    public static final int pmix_loading_26 = 0x7f081021;
    public static final int pmix_loading_27 = 0x7f081022;
    /**
     * The bare name sorts after its numbered siblings and takes the next value, 0x7f081023. Adding
     * an offset to pmix_loading_14 matches a named field only while this list stays exactly as it
     * is.
     */
    public static final int pmix_loading_anim = 0x7f081023;
    /**
     * This run holds 27 fields, from 0x7f081024 for _01 to 0x7f08103e for _27, a span of 26.
     */
    public static final int poco_up_load_01 = 0x7f081024;
    public static final int poco_up_load_02 = 0x7f081025;
    public static final int poco_up_load_03 = 0x7f081026;
    public static final int poco_up_load_04 = 0x7f081027;
    public static final int poco_up_load_05 = 0x7f081028;
    public static final int poco_up_load_06 = 0x7f081029;
    public static final int poco_up_load_07 = 0x7f08102a;
    public static final int poco_up_load_08 = 0x7f08102b;
    public static final int poco_up_load_09 = 0x7f08102c;
    public static final int poco_up_load_10 = 0x7f08102d;
    public static final int poco_up_load_11 = 0x7f08102e;
    public static final int poco_up_load_12 = 0x7f08102f;
    public static final int poco_up_load_13 = 0x7f081030;
    public static final int poco_up_load_14 = 0x7f081031;
    public static final int poco_up_load_15 = 0x7f081032;
    public static final int poco_up_load_16 = 0x7f081033;
    public static final int poco_up_load_17 = 0x7f081034;
    public static final int poco_up_load_18 = 0x7f081035;
    public static final int poco_up_load_19 = 0x7f081036;
    public static final int poco_up_load_20 = 0x7f081037;
    public static final int poco_up_load_21 = 0x7f081038;
    public static final int poco_up_load_22 = 0x7f081039;
    public static final int poco_up_load_23 = 0x7f08103a;
    public static final int poco_up_load_24 = 0x7f08103b;
    public static final int poco_up_load_25 = 0x7f08103c;
    public static final int poco_up_load_26 = 0x7f08103d;
    public static final int poco_up_load_27 = 0x7f08103e;
    /**
     * The white run has the same 27 suffixes as the run above, from 0x7f08103f to 0x7f081059.
     * Entry n of this run is always 27 above entry n of the plain run, e.g. 0x7f081024 + 27 =
     * 0x7f08103f.
     */
    public static final int poco_up_load_white_01 = 0x7f08103f;
    public static final int poco_up_load_white_02 = 0x7f081040;
    public static final int poco_up_load_white_03 = 0x7f081041;
    public static final int poco_up_load_white_04 = 0x7f081042;
    public static final int poco_up_load_white_05 = 0x7f081043;
    public static final int poco_up_load_white_06 = 0x7f081044;
    public static final int poco_up_load_white_07 = 0x7f081045;
    public static final int poco_up_load_white_08 = 0x7f081046;
    public static final int poco_up_load_white_09 = 0x7f081047;
    public static final int poco_up_load_white_10 = 0x7f081048;
    public static final int poco_up_load_white_11 = 0x7f081049;
    public static final int poco_up_load_white_12 = 0x7f08104a;
    public static final int poco_up_load_white_13 = 0x7f08104b;
    public static final int poco_up_load_white_14 = 0x7f08104c;
    public static final int poco_up_load_white_15 = 0x7f08104d;
    public static final int poco_up_load_white_16 = 0x7f08104e;
    public static final int poco_up_load_white_17 = 0x7f08104f;
    public static final int poco_up_load_white_18 = 0x7f081050;
    public static final int poco_up_load_white_19 = 0x7f081051;
    public static final int poco_up_load_white_20 = 0x7f081052;
    public static final int poco_up_load_white_21 = 0x7f081053;
    public static final int poco_up_load_white_22 = 0x7f081054;
    public static final int poco_up_load_white_23 = 0x7f081055;
    public static final int poco_up_load_white_24 = 0x7f081056;
    public static final int poco_up_load_white_25 = 0x7f081057;
    public static final int poco_up_load_white_26 = 0x7f081058;
    public static final int poco_up_load_white_27 = 0x7f081059;
    /**
     * Both anim names come after the two numbered runs, so they take 0x7f08105a and 0x7f08105b.
     */
    public static final int poco_up_loading_anim = 0x7f08105a;
    public static final int poco_up_loading_anim_white = 0x7f08105b;
    public static final int point_g_ = 0x7f08105c;
    public static final int pop_password_cancel = 0x7f08105d;
    public static final int popup_bg = 0x7f08105e;
    public static final int popupwindow_bg = 0x7f08105f;
    public static final int post_opus_btn_normal = 0x7f081060;
    public static final int post_opus_btn_over = 0x7f081061;
    public static final int post_opus_page_add_image = 0x7f081062;
    public static final int post_page_reply_post_btn_hover = 0x7f081063;
    public static final int post_page_reply_post_btn_nromal = 0x7f081064;
    public static final int preview_bar_bgk = 0x7f081065;
    public static final int preview_btn_txt_selector = 0x7f081066;
    public static final int preview_checked_icon = 0x7f081067;
    public static final int preview_video_icon = 0x7f081068;
    /**
     * The bare name sorts before its numbered variants here, the reverse of pmix_loading_anim. Its
     * value sits just below _01, which is 0x7f08106a.
     */
    public static final int progressbar_anim_dark = 0x7f081069;
    /**
     * This run holds 10 fields, from 0x7f08106a for _01 to 0x7f081073 for _10.
     */
    public static final int progressbar_anim_dark_01 = 0x7f08106a;
    public static final int progressbar_anim_dark_02 = 0x7f08106b;
    public static final int progressbar_anim_dark_03 = 0x7f08106c;
    public static final int progressbar_anim_dark_04 = 0x7f08106d;
    public static final int progressbar_anim_dark_05 = 0x7f08106e;
    public static final int progressbar_anim_dark_06 = 0x7f08106f;
    public static final int progressbar_anim_dark_07 = 0x7f081070;
    public static final int progressbar_anim_dark_08 = 0x7f081071;
    public static final int progressbar_anim_dark_09 = 0x7f081072;
    public static final int progressbar_anim_dark_10 = 0x7f081073;
    public static final int prompt_advanced_beautify_text_dlg_ok_btn = 0x7f081074;
    public static final int prompt_advanced_beautify_text_dlg_ok_btn_out = 0x7f081075;
    public static final int prompt_advanced_beautify_text_dlg_ok_btn_over = 0x7f081076;
    public static final int prompt_progress = 0x7f081077;
    public static final int prompt_progress_icon = 0x7f081078;
    public static final int publish_button_add_icon = 0x7f081079;
    public static final int publish_continue_btn = 0x7f08107a;
    public static final int publish_entry_beauty_big_selector = 0x7f08107b;
    public static final int publish_entry_beauty_selector = 0x7f08107c;
    public static final int publish_entry_camera_selector = 0x7f08107d;
    public static final int publish_entry_close_icon = 0x7f08107e;
    public static final int publish_entry_close_selector = 0x7f08107f;
    public static final int publish_entry_complex_icon = 0x7f081080;
    public static final int publish_entry_icon = 0x7f081081;
    public static final int publish_entry_icon_hover = 0x7f081082;
    public static final int publish_entry_interphoto_selector = 0x7f081083;
    public static final int publish_entry_jane_icon = 0x7f081084;
    public static final int publish_entry_jane_icon_hover = 0x7f081085;
    public static final int publish_entry_jane_puzzle_selector = 0x7f081086;
    public static final int publish_entry_jane_selector = 0x7f081087;
    public static final int publish_entry_photos_selector = 0x7f081088;
    public static final int publish_entry_video_icon = 0x7f081089;
    public static final int publish_entry_video_icon_hover = 0x7f08108a;
    public static final int publish_guide_icon = 0x7f08108b;
    public static final int publish_opus_clip_bottombtn_img_selector = 0x7f08108c;
    public static final int publish_opus_clip_btn = 0x7f08108d;
    public static final int publish_opus_clip_btn_hover = 0x7f08108e;
    public static final int publish_topic_delete_icon = 0x7f08108f;
    public static final int publish_topic_delete_icon_hover = 0x7f081090;
    public static final int publish_topic_delete_seletor = 0x7f081091;
    public static final int pulish_active_check = 0x7f081092;
    public static final int pulish_addtopic_guide = 0x7f081093;
    public static final int pulish_arrow_right = 0x7f081094;
    public static final int pulish_location_bg = 0x7f081095;
    public static final int pulish_location_checked = 0x7f081096;
    public static final int pulish_location_delete_normal = 0x7f081097;
    public static final int pulish_location_delete_press = 0x7f081098;
    public static final int pulish_location_icon = 0x7f081099;
    public static final int pulish_location_uncheck = 0x7f08109a;
    public static final int pulish_topic_checked = 0x7f08109b;
    public static final int pulish_topic_uncheck = 0x7f08109c;
    public static final int pull_loading = 0x7f08109d;
    public static final int pullup_icon_big = 0x7f08109e;
    public static final int put_failed = 0x7f08109f;
    public static final int put_success = 0x7f0810a0;
    /**
     * This run holds 16 fields with three-digit suffixes, from 0x7f0810a1 for pz_001 to 0x7f0810b0
     * for pz_016.
     */
    public static final int pz_001 = 0x7f0810a1;
    public static final int pz_002 = 0x7f0810a2;
    public static final int pz_003 = 0x7f0810a3;
    public static final int pz_004 = 0x7f0810a4;
    public static final int pz_005 = 0x7f0810a5;
    public static final int pz_006 = 0x7f0810a6;
    public static final int pz_007 = 0x7f0810a7;
    public static final int pz_008 = 0x7f0810a8;
    public static final int pz_009 = 0x7f0810a9;
    public static final int pz_010 = 0x7f0810aa;
    public static final int pz_011 = 0x7f0810ab;
    public static final int pz_012 = 0x7f0810ac;
    public static final int pz_013 = 0x7f0810ad;
    public static final int pz_014 = 0x7f0810ae;
    public static final int pz_015 = 0x7f0810af;
    public static final int pz_016 = 0x7f0810b0;
    /**
     * There is no qp_002 field, yet the values have no gap. qp_001 is 0x7f0810b2 and qp_003 is
     * 0x7f0810b3. The suffix therefore stops tracking the value after qp_001: qp_012 is
     * 0x7f0810bc, 11 above qp_000 rather than 12.
     */
    public static final int qp_000 = 0x7f0810b1;
    public static final int qp_001 = 0x7f0810b2;
    public static final int qp_003 = 0x7f0810b3;
    public static final int qp_004 = 0x7f0810b4;
    public static final int qp_005 = 0x7f0810b5;
    public static final int qp_006 = 0x7f0810b6;
    public static final int qp_007 = 0x7f0810b7;
    public static final int qp_008 = 0x7f0810b8;
    public static final int qp_009 = 0x7f0810b9;
    public static final int qp_010 = 0x7f0810ba;
    public static final int qp_011 = 0x7f0810bb;
    public static final int qp_012 = 0x7f0810bc;
    public static final int qq_icon = 0x7f0810bd;
    public static final int qq_icon_clik = 0x7f0810be;
    public static final int qq_img_selector = 0x7f0810bf;
    /**
     * This run holds 16 fields, from 0x7f0810c0 for qr_01 to 0x7f0810cf for qr_16.
     */
    public static final int qr_01 = 0x7f0810c0;
    public static final int qr_02 = 0x7f0810c1;
    public static final int qr_03 = 0x7f0810c2;
    public static final int qr_04 = 0x7f0810c3;
    public static final int qr_05 = 0x7f0810c4;
    public static final int qr_06 = 0x7f0810c5;
    public static final int qr_07 = 0x7f0810c6;
    public static final int qr_08 = 0x7f0810c7;
    public static final int qr_09 = 0x7f0810c8;
    public static final int qr_10 = 0x7f0810c9;
    public static final int qr_11 = 0x7f0810ca;
    public static final int qr_12 = 0x7f0810cb;
    public static final int qr_13 = 0x7f0810cc;
    public static final int qr_14 = 0x7f0810cd;
    public static final int qr_15 = 0x7f0810ce;
    public static final int qr_16 = 0x7f0810cf;
    /**
     * This run holds 16 fields, from 0x7f0810d0 for qt_001 to 0x7f0810df for qt_016.
     */
    public static final int qt_001 = 0x7f0810d0;
    public static final int qt_002 = 0x7f0810d1;
    public static final int qt_003 = 0x7f0810d2;
    public static final int qt_004 = 0x7f0810d3;
    public static final int qt_005 = 0x7f0810d4;
    public static final int qt_006 = 0x7f0810d5;
    public static final int qt_007 = 0x7f0810d6;
    public static final int qt_008 = 0x7f0810d7;
    public static final int qt_009 = 0x7f0810d8;
    public static final int qt_010 = 0x7f0810d9;
    public static final int qt_011 = 0x7f0810da;
    public static final int qt_012 = 0x7f0810db;
    public static final int qt_013 = 0x7f0810dc;
    public static final int qt_014 = 0x7f0810dd;
    public static final int qt_015 = 0x7f0810de;
    public static final int qt_016 = 0x7f0810df;
    /**
     * This run holds 16 fields, from 0x7f0810e0 for rb_101 to 0x7f0810ef for rb_116. Its suffix
     * starts at 101, not 1, so value minus 0x7f0810e0 equals suffix minus 101.
     */
    public static final int rb_101 = 0x7f0810e0;
    public static final int rb_102 = 0x7f0810e1;
    public static final int rb_103 = 0x7f0810e2;
    public static final int rb_104 = 0x7f0810e3;
    public static final int rb_105 = 0x7f0810e4;
    public static final int rb_106 = 0x7f0810e5;
    public static final int rb_107 = 0x7f0810e6;
    public static final int rb_108 = 0x7f0810e7;
    public static final int rb_109 = 0x7f0810e8;
    public static final int rb_110 = 0x7f0810e9;
    public static final int rb_111 = 0x7f0810ea;
    public static final int rb_112 = 0x7f0810eb;
    public static final int rb_113 = 0x7f0810ec;
    public static final int rb_114 = 0x7f0810ed;
    public static final int rb_115 = 0x7f0810ee;
    public static final int rb_116 = 0x7f0810ef;
    public static final int read_detail_icon = 0x7f0810f0;
    public static final int read_detail_icon_hover = 0x7f0810f1;
    public static final int realtime_mouth_close = 0x7f0810f2;
    public static final int realtime_mouth_closev2 = 0x7f0810f3;
    public static final int realtime_mouth_open = 0x7f0810f4;
    public static final int realtime_mouth_openv2 = 0x7f0810f5;
    public static final int recom_display_ui_arrow_btn = 0x7f0810f6;
    public static final int record_btn_bg_normor_shape = 0x7f0810f7;
    public static final int record_btn_bg_pressed_shape = 0x7f0810f8;
    public static final int record_empty_btn_selector = 0x7f0810f9;
    public static final int record_item_bg_selector = 0x7f0810fa;
    public static final int record_no_mission = 0x7f0810fb;
    public static final int red_delete_btn_bgk_click = 0x7f0810fc;
    public static final int red_delete_btn_bgk_unclick = 0x7f0810fd;
    public static final int refresh_arrow_down = 0x7f0810fe;
    public static final int refresh_arrow_up = 0x7f0810ff;
    public static final int refresh_failed = 0x7f081100;
    public static final int refresh_succeed = 0x7f081101;
    public static final int refreshing = 0x7f081102;
    public static final int refreshing_gray = 0x7f081103;
    public static final int refreshing_white = 0x7f081104;
    public static final int register_avatar = 0x7f081105;
    public static final int register_avatar_hover = 0x7f081106;
    public static final int register_load_icon = 0x7f081107;
    public static final int register_man_check_bgk = 0x7f081108;
    public static final int register_man_icon = 0x7f081109;
    public static final int register_page_choose_tag_arrow_left = 0x7f08110a;
    public static final int register_page_choose_tag_arrow_right = 0x7f08110b;
    public static final int register_page_choose_tag_selected = 0x7f08110c;
    public static final int register_sex_default_bgk = 0x7f08110d;
    public static final int register_tag = 0x7f08110e;
    public static final int register_tag_hover = 0x7f08110f;
    public static final int register_tag_iam_check = 0x7f081110;
    public static final int register_tag_like_check = 0x7f081111;
    public static final int register_tag_tag_bgk = 0x7f081112;
    public static final int register_woman_check_bgk = 0x7f081113;
    public static final int register_woman_icon = 0x7f081114;
    public static final int remaining_time_bg = 0x7f081115;
    public static final int remove_blacklist_selector = 0x7f081116;
    /**
     * The two ren runs sit back to back as 32 fields, from 0x7f081117 to 0x7f081136. ren_201 is
     * 0x7f081127, only 16 above ren_101 although the suffixes differ by 100.
     */
    public static final int ren_101 = 0x7f081117;
    public static final int ren_102 = 0x7f081118;
    public static final int ren_103 = 0x7f081119;
    public static final int ren_104 = 0x7f08111a;
    public static final int ren_105 = 0x7f08111b;
    public static final int ren_106 = 0x7f08111c;
    public static final int ren_107 = 0x7f08111d;
    public static final int ren_108 = 0x7f08111e;
    public static final int ren_109 = 0x7f08111f;
    public static final int ren_110 = 0x7f081120;
    public static final int ren_111 = 0x7f081121;
    public static final int ren_112 = 0x7f081122;
    public static final int ren_113 = 0x7f081123;
    public static final int ren_114 = 0x7f081124;
    public static final int ren_115 = 0x7f081125;
    public static final int ren_116 = 0x7f081126;
    /**
     * The second ren run continues with no gap after ren_116, which is 0x7f081126.
     */
    public static final int ren_201 = 0x7f081127;
    public static final int ren_202 = 0x7f081128;
    public static final int ren_203 = 0x7f081129;
    public static final int ren_204 = 0x7f08112a;
    public static final int ren_205 = 0x7f08112b;
    public static final int ren_206 = 0x7f08112c;
    public static final int ren_207 = 0x7f08112d;
    public static final int ren_208 = 0x7f08112e;
    public static final int ren_209 = 0x7f08112f;
    public static final int ren_210 = 0x7f081130;
    public static final int ren_211 = 0x7f081131;
    public static final int ren_212 = 0x7f081132;
    public static final int ren_213 = 0x7f081133;
    public static final int ren_214 = 0x7f081134;
    public static final int ren_215 = 0x7f081135;
    public static final int ren_216 = 0x7f081136;
    public static final int reply_bubble_ic = 0x7f081137;
    public static final int report_icon = 0x7f081138;
    public static final int report_icon_clik = 0x7f081139;
    public static final int report_img_selector = 0x7f08113a;
    public static final int resend_icon_failed_default = 0x7f08113b;
    public static final int retry_btn_default = 0x7f08113c;
    public static final int retry_btn_press = 0x7f08113d;
    public static final int retry_btn_selector = 0x7f08113e;
    public static final int revert_default_icon = 0x7f08113f;
    public static final int revert_default_icon_hover = 0x7f081140;
    public static final int ri_right_rush_icon = 0x7f081141;
    public static final int right_bottom = 0x7f081142;
    public static final int right_bottom_corner = 0x7f081143;
    public static final int right_rush_icon = 0x7f081144;
    public static final int right_rush_icon_clik = 0x7f081145;
    public static final int right_top = 0x7f081146;
    public static final int right_top_corner = 0x7f081147;
    public static final int rise_adjust_bk = 0x7f081148;
    public static final int rise_adjust_logo = 0x7f081149;
    public static final int rise_center_logo = 0x7f08114a;
    public static final int rise_page_tip_bg = 0x7f08114b;
    public static final int round_bgk = 0x7f08114c;
    public static final int sayhello_clik_icon = 0x7f08114d;
    public static final int sayhello_icon = 0x7f08114e;
    public static final int scan_icon = 0x7f08114f;
    public static final int search_bar = 0x7f081150;
    public static final int search_btn_txt_selector = 0x7f081151;
    public static final int search_clear_btn_img_selector = 0x7f081152;
    public static final int section_item_bg = 0x7f081153;
    public static final int seek_bar_bgk = 0x7f081154;
    /**
     * This run holds nine single-digit suffixes, from 0x7f081155 for _1 to 0x7f08115d for _9.
     */
    public static final int seekbar_gif_1 = 0x7f081155;
    public static final int seekbar_gif_2 = 0x7f081156;
    public static final int seekbar_gif_3 = 0x7f081157;
    public static final int seekbar_gif_4 = 0x7f081158;
    public static final int seekbar_gif_5 = 0x7f081159;
    public static final int seekbar_gif_6 = 0x7f08115a;
    public static final int seekbar_gif_7 = 0x7f08115b;
    public static final int seekbar_gif_8 = 0x7f08115c;
    public static final int seekbar_gif_9 = 0x7f08115d;
    public static final int seekbar_icon = 0x7f08115e;
    public static final int seekbar_split = 0x7f08115f;
    public static final int select_face2face = 0x7f081160;
    public static final int select_message = 0x7f081161;
    public static final int select_message_s = 0x7f081162;
    public static final int select_moments = 0x7f081163;
    public static final int select_moments_s = 0x7f081164;
    public static final int select_qq = 0x7f081165;
    public static final int select_qq_s = 0x7f081166;
    public static final int select_sinaweibo = 0x7f081167;
    public static final int select_sinaweibo_s = 0x7f081168;
    public static final int select_wecheat = 0x7f081169;
    public static final int select_wecheat_s = 0x7f08116a;
    public static final int selector_coupon_convert = 0x7f08116b;
    public static final int selector_info_share = 0x7f08116c;
    public static final int selector_pickerview_btn = 0x7f08116d;
    public static final int selector_qzone_s = 0x7f08116e;
    public static final int selector_red_remind_hall = 0x7f08116f;
    public static final int selector_share_cancel = 0x7f081170;
    public static final int selector_video_back = 0x7f081171;
    public static final int seletcor_video_play_info = 0x7f081172;
    public static final int set_circle_index = 0x7f081173;
    public static final int set_index_btn_bg = 0x7f081174;
    public static final int set_index_btn_bg_hover = 0x7f081175;
    public static final int set_index_btn_unselector_selector = 0x7f081176;
    public static final int set_index_btn_unselector_selector_hover = 0x7f081177;
    public static final int set_meetting_index = 0x7f081178;
    public static final int setting_arrow = 0x7f081179;
    public static final int setting_slidebtn_bluebk = 0x7f08117a;
    public static final int setting_slidebtn_slider = 0x7f08117b;
    public static final int setting_slidebtn_whitebk = 0x7f08117c;
    public static final int shadow = 0x7f08117d;
    public static final int shadow_shape = 0x7f08117e;
    public static final int shape_chatlist_notic = 0x7f08117f;
    public static final int shape_confirm = 0x7f081180;
    public static final int shape_corner_up = 0x7f081181;
    public static final int shape_coupon_convert_et_cursor = 0x7f081182;
    public static final int shape_coupon_cornor_x28_1ae75988 = 0x7f081183;
    public static final int shape_coupon_cornor_x28_e75988 = 0x7f081184;
    public static final int shape_coupon_cornor_x32 = 0x7f081185;
    public static final int shape_coupon_dialog_radius_x30_color_fff = 0x7f081186;
    public static final int shape_coupon_dialog_radius_x38_color_e75988 = 0x7f081187;
    public static final int shape_coupon_go = 0x7f081188;
    public static final int shape_coupon_go_forbidden = 0x7f081189;
    public static final int shape_coupon_rectangle_border_without_top = 0x7f08118a;
    public static final int shape_dialog_confirm_bgk = 0x7f08118b;
    public static final int shape_dot_red_alpha = 0x7f08118c;
    public static final int shape_edt_cursor_address = 0x7f08118d;
    public static final int shape_edt_cursor_note = 0x7f08118e;
    public static final int shape_floder_cover_bgk = 0x7f08118f;
    public static final int shape_line_dash_coupon = 0x7f081190;
    public static final int shape_mine_share_bg = 0x7f081191;
    public static final int shape_next = 0x7f081192;
    public static final int shape_photo_check_bgk = 0x7f081193;
    public static final int shape_red_detail = 0x7f081194;
    public static final int shape_to_corner_no_bottom_line = 0x7f081195;
    public static final int shape_toast = 0x7f081196;
    public static final int shape_video_background = 0x7f081197;
    public static final int shape_video_progress = 0x7f081198;
    public static final int shape_video_thumb = 0x7f081199;
    public static final int shape_withdrawable_enabled = 0x7f08119a;
    public static final int shape_withdrawal_unenable = 0x7f08119b;
    public static final int share_advertising_banner_ad87 = 0x7f08119c;
    public static final int share_bindpoco_dialog_bg = 0x7f08119d;
    public static final int share_bindpoco_enable_bg = 0x7f08119e;
    public static final int share_bindpoco_ensure = 0x7f08119f;
    public static final int share_bindpoco_other = 0x7f0811a0;
    public static final int share_bindpoco_qzone_out = 0x7f0811a1;
    public static final int share_bindpoco_sina_out = 0x7f0811a2;
    public static final int share_button_beautify_normal = 0x7f0811a3;
    public static final int share_button_bg = 0x7f0811a4;
    public static final int share_button_camera_normal = 0x7f0811a5;
    public static final int share_button_community_normal = 0x7f0811a6;
    public static final int share_card_bg = 0x7f0811a7;
    public static final int share_card_change = 0x7f0811a8;
    public static final int share_card_change_bg = 0x7f0811a9;
    public static final int share_card_change_icon = 0x7f0811aa;
    public static final int share_card_dottedline = 0x7f0811ab;
    public static final int share_card_noworks_bg = 0x7f0811ac;
    /**
     * These three follow text order, not numeric order. _138 is 0x7f0811ad, _170 is 0x7f0811ae,
     * and _72 is 0x7f0811af, so the smallest number gets the largest value.
     */
    public static final int share_card_video_138 = 0x7f0811ad;
    public static final int share_card_video_170 = 0x7f0811ae;
    public static final int share_card_video_72 = 0x7f0811af;
    public static final int share_check_bg = 0x7f0811b0;
    public static final int share_checked = 0x7f0811b1;
    public static final int share_content_bg = 0x7f0811b2;
    public static final int share_default_banner = 0x7f0811b3;
    public static final int share_dialog_bg = 0x7f0811b4;
    public static final int share_dialog_bgk = 0x7f0811b5;
    public static final int share_dialog_btn_click = 0x7f0811b6;
    public static final int share_dialog_btn_selector = 0x7f0811b7;
    public static final int share_dialog_btn_unclick = 0x7f0811b8;
    public static final int share_fail_icon = 0x7f0811b9;
    public static final int share_ic_facebook = 0x7f0811ba;
    public static final int share_ic_moment = 0x7f0811bb;
    public static final int share_ic_qq = 0x7f0811bc;
    public static final int share_ic_qzone = 0x7f0811bd;
    public static final int share_ic_twitter = 0x7f0811be;
    public static final int share_ic_wechat = 0x7f0811bf;
    public static final int share_ic_weibo = 0x7f0811c0;
    public static final int share_more_view_copy_link_icon = 0x7f0811c1;
    public static final int share_sendpage_jing = 0x7f0811c2;
    public static final int share_sendpage_more = 0x7f0811c3;
    /**
     * This is the last field, at 0x7f0811c4. The span from 0x7f081015 holds 432 values, one for
     * each of the 432 fields listed.
     */
    public static final int share_sendpage_success = 0x7f0811c4;

// Drawable resource ids.

	/**
	 * Each value has the form 0xPPTTEEEE. 0x7f is the package byte for the app's own resources,
	 * 0x08 is the type byte this build gave to drawables, and the low 16 bits are the entry index.
	 * For example, 0x7f0811c5 has entry 0x11c5, which is 4549. Entries are numbered in ASCII order
	 * of the names with no gaps, so adding, removing or renaming any drawable shifts every id that
	 * sorts after it. Because the top byte is 0x7f, every id is a positive Java int: 0x7f081377 is
	 * 2,131,235,703. None of them is 0, which Android uses for "no resource".
	 */
	public static final int share_sub_content_bg			= 0x7f0811c5;
	public static final int share_success_icon				= 0x7f0811c6;
	public static final int share_text_arrow				= 0x7f0811c7;
	public static final int share_top_home_normal			= 0x7f0811c8;
	public static final int share_topic_bg					= 0x7f0811c9;
	public static final int share_uncheck_bg				= 0x7f0811ca;
	public static final int share_weibo_facebook_normal		= 0x7f0811cb;
	public static final int share_weibo_instagarm_normal	= 0x7f0811cc;
	public static final int share_weibo_qq_normal			= 0x7f0811cd;
	public static final int share_weibo_qzone_normal		= 0x7f0811ce;
	public static final int share_weibo_sina_normal			= 0x7f0811cf;
	public static final int share_weibo_twitter_normal		= 0x7f0811d0;
	public static final int share_weibo_wechat_friend_normal= 0x7f0811d1;
	/**
	 * share_weibo_wechat_friend_normal comes just before this entry because 'f' sorts before 'n'.
	 * Neighbouring ids reflect name order only, not any pairing between drawables.
	 */
	public static final int share_weibo_wechat_normal		= 0x7f0811d2;
	public static final int sharepage_dialog_fail			= 0x7f0811d3;
	public static final int sharepage_dialog_success		= 0x7f0811d4;
	public static final int sharewithfriends_facebook		= 0x7f0811d5;
	public static final int sharewithfriends_friends_circle	= 0x7f0811d6;
	public static final int sharewithfriends_instagram		= 0x7f0811d7;
	public static final int sharewithfriends_qq_friends		= 0x7f0811d8;
	public static final int sharewithfriends_qq_zone		= 0x7f0811d9;
	public static final int sharewithfriends_sina_weibo		= 0x7f0811da;
	public static final int sharewithfriends_twitter		= 0x7f0811db;
	public static final int sharewithfriends_wechat_friend	= 0x7f0811dc;
	public static final int shield_icon						= 0x7f0811dd;
	public static final int slide_cmt_page_top_line			= 0x7f0811de;
	public static final int slide_item_image_tag_icon		= 0x7f0811df;
	public static final int slide_page_item_default_icon	= 0x7f0811e0;
	/**
	 * This name sorts before every slidepage_ entry because '_' (0x5F) comes before 'p' (0x70). It
	 * is therefore twelve ids away from slidepage_video_loading_white_01, not next to it.
	 */
	public static final int slide_page_video_loading_white_anim	= 0x7f0811e1;
	public static final int slidepage_bottom_gradient		= 0x7f0811e2;
	public static final int slidepage_cmt_icon				= 0x7f0811e3;
	public static final int slidepage_icon_bg				= 0x7f0811e4;
	public static final int slidepage_like_normal			= 0x7f0811e5;
	public static final int slidepage_like_select			= 0x7f0811e6;
	public static final int slidepage_share_icon			= 0x7f0811e7;
	public static final int slidepage_template_btn_bg		= 0x7f0811e8;
	public static final int slidepage_template_icon			= 0x7f0811e9;
	public static final int slidepage_tips_gestures_icon	= 0x7f0811ea;
	public static final int slidepage_top_gradient			= 0x7f0811eb;
	public static final int slidepage_topic_bgk				= 0x7f0811ec;
	public static final int slidepage_topic_icon			= 0x7f0811ed;
	/**
	 * Two-digit padding keeps string order equal to frame order, so _01 to _17 hold 0x7f0811ee to
	 * 0x7f0811fe, each one above the last. This holds only while every name in the run keeps two
	 * digits. A name ending _100 would sort between _10 and _11 and push _11 to _17 up by one.
	 */
	public static final int slidepage_video_loading_white_01= 0x7f0811ee;
	public static final int slidepage_video_loading_white_02= 0x7f0811ef;
	public static final int slidepage_video_loading_white_03= 0x7f0811f0;
	public static final int slidepage_video_loading_white_04= 0x7f0811f1;
	public static final int slidepage_video_loading_white_05= 0x7f0811f2;
	public static final int slidepage_video_loading_white_06= 0x7f0811f3;
	public static final int slidepage_video_loading_white_07= 0x7f0811f4;
	public static final int slidepage_video_loading_white_08= 0x7f0811f5;
	public static final int slidepage_video_loading_white_09= 0x7f0811f6;
	public static final int slidepage_video_loading_white_10= 0x7f0811f7;
	public static final int slidepage_video_loading_white_11= 0x7f0811f8;
	public static final int slidepage_video_loading_white_12= 0x7f0811f9;
	public static final int slidepage_video_loading_white_13= 0x7f0811fa;
	public static final int slidepage_video_loading_white_14= 0x7f0811fb;
	public static final int slidepage_video_loading_white_15= 0x7f0811fc;
	public static final int slidepage_video_loading_white_16= 0x7f0811fd;
	public static final int slidepage_video_loading_white_17= 0x7f0811fe;
	public static final int slidepage_video_pause			= 0x7f0811ff;
	public static final int slidepage_visite_icon			= 0x7f081200;
	public static final int slim_select_face_back			= 0x7f081201;
	public static final int someone_btn_color_bg			= 0x7f081202;
	public static final int someone_btn_frame_bg			= 0x7f081203;
	public static final int someone_buttom_line				= 0x7f081204;
	public static final int someone_chat_icon_normal		= 0x7f081205;
	public static final int someone_chat_icon_press			= 0x7f081206;
	public static final int someone_collect					= 0x7f081207;
	public static final int someone_edit					= 0x7f081208;
	public static final int someone_fans_normal				= 0x7f081209;
	public static final int someone_fans_press				= 0x7f08120a;
	public static final int someone_follow					= 0x7f08120b;
	public static final int someone_follow_eachother_normal	= 0x7f08120c;
	public static final int someone_follow_eachother_press	= 0x7f08120d;
	public static final int someone_follow_normal			= 0x7f08120e;
	public static final int someone_more_popupwindow_bg		= 0x7f08120f;
	public static final int someone_myfollow_normal			= 0x7f081210;
	public static final int someone_myfollow_press			= 0x7f081211;
	public static final int someone_page_more_icon			= 0x7f081212;
	public static final int someone_page_more_icon_hover	= 0x7f081213;
	public static final int someone_page_more_icon_selector	= 0x7f081214;
	public static final int someone_sayhello_icon_normal	= 0x7f081215;
	public static final int someone_sayhello_icon_press		= 0x7f081216;
	public static final int someone_setting					= 0x7f081217;
	public static final int someone_speech					= 0x7f081218;
	public static final int someone_ta_kol_icon				= 0x7f081219;
	public static final int someone_top_line				= 0x7f08121a;
	public static final int stand_missionhall_pic			= 0x7f08121b;
	public static final int stand_missioninfo_pic			= 0x7f08121c;
	public static final int start_chat						= 0x7f08121d;
	public static final int start_chat_clik					= 0x7f08121e;
	public static final int sticker_download				= 0x7f08121f;
	public static final int sticker_download_gary			= 0x7f081220;
	public static final int sticker_download_wait			= 0x7f081221;
	public static final int sticker_download_wait_nodpi		= 0x7f081222;
	public static final int sticker_gif_title_bk			= 0x7f081223;
	public static final int sticker_label_hot				= 0x7f081224;
	public static final int sticker_limit					= 0x7f081225;
	public static final int sticker_list_fold_gray			= 0x7f081226;
	public static final int sticker_list_fold_white			= 0x7f081227;
	public static final int sticker_loading					= 0x7f081228;
	public static final int sticker_lock					= 0x7f081229;
	public static final int sticker_lock_gary				= 0x7f08122a;
	public static final int sticker_manager_item_select		= 0x7f08122b;
	public static final int sticker_manager_item_select_cir	= 0x7f08122c;
	public static final int sticker_manger_black			= 0x7f08122d;
	public static final int sticker_manger_white			= 0x7f08122e;
	public static final int sticker_new						= 0x7f08122f;
	public static final int sticker_non_black				= 0x7f081230;
	public static final int sticker_non_white				= 0x7f081231;
	public static final int sticker_progress_bar			= 0x7f081232;
	public static final int sticker_recom					= 0x7f081233;
	public static final int sticker_sound_bg				= 0x7f081234;
	public static final int sticker_sound_mute				= 0x7f081235;
	public static final int sticker_sound_mute_bg			= 0x7f081236;
	public static final int sticker_sound_unmute			= 0x7f081237;
	public static final int sticker_tip_new					= 0x7f081238;
	public static final int sticker_tip_new_bg				= 0x7f081239;
	public static final int sticker_trash_white				= 0x7f08123a;
	public static final int store_icon						= 0x7f08123b;
	public static final int store_icon_bg					= 0x7f08123c;
	public static final int store_name						= 0x7f08123d;
	public static final int style_pb_loadmore				= 0x7f08123e;
	public static final int style_pb_submit_waiting			= 0x7f08123f;
	public static final int style_pb_video					= 0x7f081240;
	public static final int style_video_seekbar				= 0x7f081241;
	public static final int switch_off_bg					= 0x7f081242;
	public static final int switch_on_bg					= 0x7f081243;
	public static final int switch_thumb					= 0x7f081244;
	public static final int t_progressbar					= 0x7f081245;
	public static final int tag_info_jion_img				= 0x7f081246;
	public static final int tagfriend_icon					= 0x7f081247;
	public static final int tagfriend_icon_hover			= 0x7f081248;
	public static final int tailor_made_canthus				= 0x7f081249;
	public static final int tailor_made_cheekbones			= 0x7f08124a;
	public static final int tailor_made_chin				= 0x7f08124b;
	public static final int tailor_made_eye					= 0x7f08124c;
	public static final int tailor_made_eyespan				= 0x7f08124d;
	public static final int tailor_made_face				= 0x7f08124e;
	public static final int tailor_made_forehead			= 0x7f08124f;
	public static final int tailor_made_littleface			= 0x7f081250;
	public static final int tailor_made_mouth				= 0x7f081251;
	public static final int tailor_made_nose				= 0x7f081252;
	public static final int tailor_made_noseheight			= 0x7f081253;
	public static final int tailor_made_nosewing			= 0x7f081254;
	public static final int tailor_made_overallheight		= 0x7f081255;
	public static final int tailor_made_shavedface			= 0x7f081256;
	public static final int task_center_page_ic_info		= 0x7f081257;
	public static final int teethwhite						= 0x7f081258;
	public static final int tel_icon						= 0x7f081259;
	public static final int template_add					= 0x7f08125a;
	public static final int template_list_choose_bg		= 0x7f08125b;
	public static final int template_list_video_bg_mask		= 0x7f08125c;
	public static final int template_list_video_bg_mask_fill= 0x7f08125d;
	public static final int testcord						= 0x7f08125e;
	/**
	 * These six single-digit names are consecutive, 0x7f08125f to 0x7f081264. A text_data_10 would
	 * sort between text_data_1 and text_data_2 and shift text_data_2 to text_data_6 up by one.
	 */
	public static final int text_data_1						= 0x7f08125f;
	public static final int text_data_2						= 0x7f081260;
	public static final int text_data_3						= 0x7f081261;
	public static final int text_data_4						= 0x7f081262;
	public static final int text_data_5						= 0x7f081263;
	public static final int text_data_6						= 0x7f081264;
	public static final int textcolor_wallet_selector		= 0x7f081265;
	public static final int textcolor_wallet_selector2		= 0x7f081266;
	public static final int thefaceshop_lipd				= 0x7f081267;
	public static final int thefaceshop_lipu				= 0x7f081268;
	public static final int thefaceshop_texture				= 0x7f081269;
	public static final int theme_item_select_hook			= 0x7f08126a;
	public static final int thread_select_add_icon			= 0x7f08126b;
	public static final int three_login_line				= 0x7f08126c;
	public static final int thumbitem_choose_close			= 0x7f08126d;
	public static final int times_icon						= 0x7f08126e;
	public static final int tip_selected					= 0x7f08126f;
	public static final int tip_unselected					= 0x7f081270;
	public static final int tips_icon						= 0x7f081271;
	public static final int tips_success_icon				= 0x7f081272;
	public static final int tis_defeat_icon					= 0x7f081273;
	public static final int tis_red_point_icon				= 0x7f081274;
	/**
	 * All sixteen names share a three-digit suffix, so numeric and string order agree. In this
	 * build tm_n is 0x7f081275 + (n - 101), ending at tm_116 = 0x7f081284. The base moves whenever
	 * a name sorting before tm_101 is added or removed.
	 */
	public static final int tm_101							= 0x7f081275;
	public static final int tm_102							= 0x7f081276;
	public static final int tm_103							= 0x7f081277;
	public static final int tm_104							= 0x7f081278;
	public static final int tm_105							= 0x7f081279;
	public static final int tm_106							= 0x7f08127a;
	public static final int tm_107							= 0x7f08127b;
	public static final int tm_108							= 0x7f08127c;
	public static final int tm_109							= 0x7f08127d;
	public static final int tm_110							= 0x7f08127e;
	public static final int tm_111							= 0x7f08127f;
	public static final int tm_112							= 0x7f081280;
	public static final int tm_113							= 0x7f081281;
	public static final int tm_114							= 0x7f081282;
	public static final int tm_115							= 0x7f081283;
	public static final int tm_116							= 0x7f081284;
	public static final int to_circle_tips_icon				= 0x7f081285;
	public static final int toast_bg						= 0x7f081286;
	public static final int toast_shape						= 0x7f081287;
	public static final int tongxingzheng_icon				= 0x7f081288;
	public static final int toolbar_back_selector_pickphoto	= 0x7f081289;
	public static final int tooltip_frame_dark				= 0x7f08128a;
	public static final int tooltip_frame_light				= 0x7f08128b;
	public static final int top_icon						= 0x7f08128c;
	public static final int top_icon_clik					= 0x7f08128d;
	public static final int top_img_selector				= 0x7f08128e;
	public static final int topic_bgk						= 0x7f08128f;
	public static final int topic_count_tips				= 0x7f081290;
	public static final int topic_default_bgk				= 0x7f081291;
	public static final int topic_icon						= 0x7f081292;
	public static final int topic_right_icon				= 0x7f081293;
	public static final int topic_search_bar				= 0x7f081294;
	public static final int topic_search_icon				= 0x7f081295;
	public static final int uncheck							= 0x7f081296;
	public static final int unlock_download_bg				= 0x7f081297;
	public static final int unlock_icon						= 0x7f081298;
	public static final int unlock_loading					= 0x7f081299;
	public static final int unlock_progress					= 0x7f08129a;
	public static final int upload_avatar_img				= 0x7f08129b;
	public static final int upload_bar_icon					= 0x7f08129c;
	public static final int upload_success_stroke			= 0x7f08129d;
	public static final int user_female_icon				= 0x7f08129e;
	public static final int user_male_icon					= 0x7f08129f;
	public static final int user_page_gird_mode_btn_normal	= 0x7f0812a0;
	public static final int user_page_gird_mode_btn_selected= 0x7f0812a1;
	public static final int user_page_list_mode_btn_normal	= 0x7f0812a2;
	public static final int user_page_list_mode_btn_selected= 0x7f0812a3;
	public static final int userinfo_area_edit_ok			= 0x7f0812a4;
	public static final int userinfo_area_edit_ok_over		= 0x7f0812a5;
	public static final int userinfo_back_btn				= 0x7f0812a6;
	public static final int userinfo_back_btn_over			= 0x7f0812a7;
	public static final int userinfo_camera_btn_bg			= 0x7f0812a8;
	public static final int userinfo_camera_btn_color_icon	= 0x7f0812a9;
	public static final int userinfo_psw_hide				= 0x7f0812aa;
	public static final int userinfo_psw_hide_out			= 0x7f0812ab;
	public static final int userinfo_psw_hide_over			= 0x7f0812ac;
	public static final int userinfo_psw_show				= 0x7f0812ad;
	public static final int userinfo_psw_show_out			= 0x7f0812ae;
	public static final int userinfo_psw_show_over			= 0x7f0812af;
	public static final int verification_code_icon			= 0x7f0812b0;
	public static final int verification_code_line			= 0x7f0812b1;
	public static final int vertical_icon					= 0x7f0812b2;
	public static final int vertical_icon_bg				= 0x7f0812b3;
	public static final int vertical_line					= 0x7f0812b4;
	public static final int video_back_icon					= 0x7f0812b5;
	public static final int video_back_icon_hover			= 0x7f0812b6;
	/**
	 * video_back_icon, video_back_icon_hover and this selector are three separate entries,
	 * 0x7f0812b5 to 0x7f0812b7. Nothing in the ids links them; they are adjacent only because the
	 * names share a prefix.
	 */
	public static final int video_back_icon_selector		= 0x7f0812b7;
	public static final int video_cancel_split				= 0x7f0812b8;
	public static final int video_clip_parts				= 0x7f0812b9;
	public static final int video_guide_icon				= 0x7f0812ba;
	public static final int video_loading_icon				= 0x7f0812bb;
	public static final int video_loading_progress			= 0x7f0812bc;
	public static final int video_pause_icon				= 0x7f0812bd;
	public static final int video_pause_icon_hover			= 0x7f0812be;
	public static final int video_pause_icon_selector		= 0x7f0812bf;
	public static final int video_play_icon					= 0x7f0812c0;
	public static final int video_play_icon_hover			= 0x7f0812c1;
	public static final int video_play_icon_normal			= 0x7f0812c2;
	public static final int video_play_icon_press			= 0x7f0812c3;
	public static final int video_play_icon_selector		= 0x7f0812c4;
	public static final int video_preview_clip_logo			= 0x7f0812c5;
	public static final int video_preview_progress_circle	= 0x7f0812c6;
	public static final int video_preview_vol_logo			= 0x7f0812c7;
	public static final int video_progress_bar_bg			= 0x7f0812c8;
	public static final int video_progress_bgk				= 0x7f0812c9;
	public static final int video_shutter_logo				= 0x7f0812ca;
	public static final int video_split_tool				= 0x7f0812cb;
	public static final int video_splitpoint_selected		= 0x7f0812cc;
	public static final int video_splitpoint_unselected		= 0x7f0812cd;
	public static final int video_start_icon_selector		= 0x7f0812ce;
	public static final int video_unable_split				= 0x7f0812cf;
	public static final int videoplayer_seek_bar_bgk		= 0x7f0812d0;
	public static final int videoplayer_seekbar_icon		= 0x7f0812d1;
	public static final int videoplayer_seekbar_thumb		= 0x7f0812d2;
	public static final int view_icon_quan					= 0x7f0812d3;
	public static final int vline							= 0x7f0812d4;
	public static final int voice_bgk_bottom				= 0x7f0812d5;
	public static final int voice_bgk_top					= 0x7f0812d6;
	public static final int voice_bgk_top_default			= 0x7f0812d7;
	public static final int voice_delete					= 0x7f0812d8;
	public static final int voice_delete_bgk				= 0x7f0812d9;
	public static final int voice_delete_bgk_enter			= 0x7f0812da;
	public static final int voice_delete_enter				= 0x7f0812db;
	public static final int voice_off_icon					= 0x7f0812dc;
	public static final int voice_on_icon					= 0x7f0812dd;
	public static final int w_bg_coupons					= 0x7f0812de;
	public static final int w_bg_coupons_g					= 0x7f0812df;
	public static final int w_bg_coupons_gopen				= 0x7f0812e0;
	public static final int w_bg_coupons_open				= 0x7f0812e1;
	public static final int w_ic_close						= 0x7f0812e2;
	public static final int w_ic_coupons					= 0x7f0812e3;
	public static final int w_ic_coupons_hover				= 0x7f0812e4;
	public static final int w_ic_delete						= 0x7f0812e5;
	public static final int w_ic_halll						= 0x7f0812e6;
	public static final int w_ic_mall						= 0x7f0812e7;
	public static final int w_ic_open						= 0x7f0812e8;
	public static final int w_ic_prize						= 0x7f0812e9;
	public static final int w_ic_prize_hover				= 0x7f0812ea;
	public static final int w_ic_totamoney					= 0x7f0812eb;
	public static final int w_ic_totamoney_hover			= 0x7f0812ec;
	public static final int w_ic_totamoney_s				= 0x7f0812ed;
	public static final int w_ic_unit_g						= 0x7f0812ee;
	public static final int w_ic_unit_w						= 0x7f0812ef;
	public static final int w_ic_welfare					= 0x7f0812f0;
	public static final int w_ic_welfare_hover				= 0x7f0812f1;
	public static final int w_pic_default_coupons			= 0x7f0812f2;
	public static final int w_pic_expired					= 0x7f0812f3;
	public static final int w_pic_used						= 0x7f0812f4;
	public static final int wallet_bg						= 0x7f0812f5;
	public static final int wallet_home_card				= 0x7f0812f6;
	public static final int wallet_home_coupon				= 0x7f0812f7;
	public static final int wallet_home_money				= 0x7f0812f8;
	public static final int wallet_home_more				= 0x7f0812f9;
	public static final int wallet_home_prize				= 0x7f0812fa;
	public static final int wallet_home_welfare				= 0x7f0812fb;
	public static final int wallet_net_off					= 0x7f0812fc;
	public static final int wallet_withdraw_2				= 0x7f0812fd;
	public static final int watermark_page_save_logo		= 0x7f0812fe;
	public static final int watermark_page_sel_logo			= 0x7f0812ff;
	/**
	 * Ids in this run follow string order, not numeric order: 0, 1, 10 to 19, 2, 20 to 29, 3 to 9.
	 * Frame n is not waveform_0 plus n. For example, 0x7f081300 + 2 = 0x7f081302, which is
	 * waveform_10. A frame list has to name each constant. The 30 ids fill 0x7f081300 to
	 * 0x7f08131d without gaps.
	 */
	public static final int waveform_0						= 0x7f081300;
	public static final int waveform_1						= 0x7f081301;
	public static final int waveform_10						= 0x7f081302;
	public static final int waveform_11						= 0x7f081303;
	public static final int waveform_12						= 0x7f081304;
	public static final int waveform_13						= 0x7f081305;
	public static final int waveform_14						= 0x7f081306;
	public static final int waveform_15						= 0x7f081307;
	public static final int waveform_16						= 0x7f081308;
	public static final int waveform_17						= 0x7f081309;
	public static final int waveform_18						= 0x7f08130a;
	public static final int waveform_19						= 0x7f08130b;
	/**
	 * waveform_2 comes after waveform_19, not after waveform_1. Its id 0x7f08130c is eleven above
	 * waveform_1 (0x7f081301).
	 */
	public static final int waveform_2						= 0x7f08130c;
	public static final int waveform_20						= 0x7f08130d;
	public static final int waveform_21						= 0x7f08130e;
	public static final int waveform_22						= 0x7f08130f;
	public static final int waveform_23						= 0x7f081310;
	public static final int waveform_24						= 0x7f081311;
	public static final int waveform_25						= 0x7f081312;
	public static final int waveform_26						= 0x7f081313;
	public static final int waveform_27						= 0x7f081314;
	public static final int waveform_28						= 0x7f081315;
	public static final int waveform_29						= 0x7f081316;
	public static final int waveform_3						= 0x7f081317;
	public static final int waveform_4						= 0x7f081318;
	public static final int waveform_5						= 0x7f081319;
	public static final int waveform_6						= 0x7f08131a;
	public static final int waveform_7						= 0x7f08131b;
	public static final int waveform_8						= 0x7f08131c;
	public static final int waveform_9						= 0x7f08131d;
	/**
	 * "wavefo" sorts before "wavefr", so this entry follows the whole waveform_ run at 0x7f08131e.
	 * It is one id past waveform_9 but is not part of that run's numbering.
	 */
	public static final int wavefrom						= 0x7f08131e;
	public static final int web_nonet_icon					= 0x7f08131f;
	public static final int web_update_button_bg			= 0x7f081320;
	public static final int web_update_version_blackdot		= 0x7f081321;
	public static final int web_update_version_details		= 0x7f081322;
	public static final int web_update_version_divider		= 0x7f081323;
	public static final int web_update_version_icon			= 0x7f081324;
	public static final int web_update_versionnumber_bg		= 0x7f081325;
	public static final int webview_morebtn_normal			= 0x7f081326;
	public static final int webview_morebtn_press			= 0x7f081327;
	public static final int webview_progress_horizontal		= 0x7f081328;
	public static final int weibo_icon						= 0x7f081329;
	public static final int weibo_icon_clik					= 0x7f08132a;
	public static final int weibo_img_selector				= 0x7f08132b;
	public static final int weibosdk_common_shadow_top		= 0x7f08132c;
	public static final int weibosdk_empty_failed			= 0x7f08132d;
	public static final int weixin_icon						= 0x7f08132e;
	public static final int weixin_icon_clik				= 0x7f08132f;
	public static final int weixin_img_selector				= 0x7f081330;
	public static final int weixin_login					= 0x7f081331;
	public static final int weixin_login_hover				= 0x7f081332;
	/**
	 * Four-digit padding gives 21 ids in numeric order, x0001 = 0x7f081333 through x0021 =
	 * 0x7f081347. The padding holds that order only up to x9999.
	 */
	public static final int x0001							= 0x7f081333;
	public static final int x0002							= 0x7f081334;
	public static final int x0003							= 0x7f081335;
	public static final int x0004							= 0x7f081336;
	public static final int x0005							= 0x7f081337;
	public static final int x0006							= 0x7f081338;
	public static final int x0007							= 0x7f081339;
	public static final int x0008							= 0x7f08133a;
	public static final int x0009							= 0x7f08133b;
	public static final int x0010							= 0x7f08133c;
	public static final int x0011							= 0x7f08133d;
	public static final int x0012							= 0x7f08133e;
	public static final int x0013							= 0x7f08133f;
	public static final int x0014							= 0x7f081340;
	public static final int x0015							= 0x7f081341;
	public static final int x0016							= 0x7f081342;
	public static final int x0017							= 0x7f081343;
	public static final int x0018							= 0x7f081344;
	public static final int x0019							= 0x7f081345;
	public static final int x0020							= 0x7f081346;
	public static final int x0021							= 0x7f081347;
	/**
	 * xingzuo_icon falls between x0021 and xm_101 because digits sort before letters ('0' is 0x30,
	 * 'i' is 0x69). Its id 0x7f081348 splits the x0 run from the xm_ run.
	 */
	public static final int xingzuo_icon					= 0x7f081348;
	/**
	 * Same layout as the tm_ run: sixteen three-digit names in numeric order. Here xm_n is
	 * 0x7f081349 + (n - 101), ending at xm_116 = 0x7f081358.
	 */
	public static final int xm_101							= 0x7f081349;
	public static final int xm_102							= 0x7f08134a;
	public static final int xm_103							= 0x7f08134b;
	public static final int xm_104							= 0x7f08134c;
	public static final int xm_105							= 0x7f08134d;
	public static final int xm_106							= 0x7f08134e;
	public static final int xm_107							= 0x7f08134f;
	public static final int xm_108							= 0x7f081350;
	public static final int xm_109							= 0x7f081351;
	public static final int xm_110							= 0x7f081352;
	public static final int xm_111							= 0x7f081353;
	public static final int xm_112							= 0x7f081354;
	public static final int xm_113							= 0x7f081355;
	public static final int xm_114							= 0x7f081356;
	public static final int xm_115							= 0x7f081357;
	public static final int xm_116							= 0x7f081358;
	public static final int xsignal							= 0x7f081359;
	public static final int yls_dbmp						= 0x7f08135a;
	public static final int yls_needbmp						= 0x7f08135b;
	public static final int yls_ubmp						= 0x7f08135c;
	/**
	 * Same string ordering as the waveform run: 22 frames numbered 1 to 22, holding 0x7f08135d to
	 * 0x7f081372. zan_anim_1 + 1 is 0x7f08135e, which is zan_anim_10, and zan_anim_2 is
	 * 0x7f081368. Pick frames by constant, never by offset from zan_anim_1.
	 */
	public static final int zan_anim_1						= 0x7f08135d;
	public static final int zan_anim_10						= 0x7f08135e;
	public static final int zan_anim_11						= 0x7f08135f;
	public static final int zan_anim_12						= 0x7f081360;
	public static final int zan_anim_13						= 0x7f081361;
	public static final int zan_anim_14						= 0x7f081362;
	public static final int zan_anim_15						= 0x7f081363;
	public static final int zan_anim_16						= 0x7f081364;
	public static final int zan_anim_17						= 0x7f081365;
	public static final int zan_anim_18						= 0x7f081366;
	public static final int zan_anim_19						= 0x7f081367;
	/**
	 * zan_anim_2 follows zan_anim_19, ten entries after zan_anim_1.
	 */
	public static final int zan_anim_2						= 0x7f081368;
	public static final int zan_anim_20						= 0x7f081369;
	public static final int zan_anim_21						= 0x7f08136a;
	public static final int zan_anim_22						= 0x7f08136b;
	public static final int zan_anim_3						= 0x7f08136c;
	public static final int zan_anim_4						= 0x7f08136d;
	public static final int zan_anim_5						= 0x7f08136e;
	public static final int zan_anim_6						= 0x7f08136f;
	public static final int zan_anim_7						= 0x7f081370;
	public static final int zan_anim_8						= 0x7f081371;
	public static final int zan_anim_9						= 0x7f081372;
	public static final int zan_mini_dark_selector			= 0x7f081373;
	public static final int zan_mini_icon					= 0x7f081374;
	public static final int zone_icon						= 0x7f081375;
	public static final int zone_icon_clik					= 0x7f081376;
	/**
	 * This entry's index is 0x1377 (4983). There are 435 ids from 0x7f0811c5 up to here, each
	 * exactly one above the previous.
	 */
	public static final int zone_img_selector				= 0x7f081377;

/**
 * Holder of drawable resource ids, each constant naming one drawable resource.
 */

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
	// Icons that the permission prompt shows by their numbers.
	public static final int permission_icon_camera=0x7f080fc4;
	public static final int permission_icon_location=0x7f080fc7;
	public static final int permission_icon_microphone=0x7f080fc8;
	public static final int permission_icon_phone=0x7f080fc9;
	public static final int permission_icon_storage=0x7f080fca;
    public static final int __mak__10432014072217092258205462_120=0x7f085000;
    public static final int __mak__1234095259331172=0x7f085001;
    public static final int __mak__1234100240666323=0x7f085002;
    public static final int __mak__1234100405545722=0x7f085003;
    public static final int __mak__1234100706362437=0x7f085004;
    public static final int __mak__1234113147893894=0x7f085005;
    public static final int __mak__1234113455554922=0x7f085006;
    public static final int __mak__123411382898825=0x7f085007;
    public static final int __mak__1234113858319156=0x7f085008;
    public static final int __mak__1234113918853993=0x7f085009;
    public static final int __mak__1234113939518516=0x7f08500a;
    public static final int __mak__1234113957687038=0x7f08500b;
    public static final int __mak__1234114019574129=0x7f08500c;
    public static final int __mak__1234114035883664=0x7f08500d;
    public static final int __mak__1234114400999517=0x7f08500e;
    public static final int __mak__1234114450567805=0x7f08500f;
    public static final int __mak__1234114520143056=0x7f085010;
    public static final int __mak__123411464595195=0x7f085011;
    public static final int __mak__1234114708411376=0x7f085012;
    public static final int __mak__1234114945377548=0x7f085013;
    public static final int __mak__1234115519681035=0x7f085014;
    public static final int __mak__1234115727599862=0x7f085015;
    public static final int __mak__1234120130607528=0x7f085016;
    public static final int __mak__123414481142456=0x7f085017;
    public static final int __mak__1234145043591548=0x7f085018;
    public static final int __mak__12341451248093=0x7f085019;
    public static final int __mak__1234145604868265=0x7f08501a;
    public static final int __mak__1234150143410352=0x7f08501b;
    public static final int __mak__1234150221179201=0x7f08501c;
    public static final int __mak__1234152907355800=0x7f08501d;
    public static final int __mak__12341529521505=0x7f08501e;
    public static final int __mak__1234153037282964=0x7f08501f;
    public static final int __mak__1234161133652895=0x7f085020;
    public static final int __mak__1234161159258135=0x7f085021;
    public static final int __mak__1234161223769436=0x7f085022;
    public static final int __mak__1234161321604828=0x7f085023;
    public static final int __mak__1234161346459317=0x7f085024;
    public static final int __mak__1234161424753806=0x7f085025;
    public static final int __mak__1234184152750325=0x7f085026;
    public static final int __mak__1234213159615685=0x7f085027;
    public static final int __mak__123422031238710=0x7f085028;
    public static final int __mak__1234220844303731=0x7f085029;
    public static final int __mak__1234221004460421=0x7f08502a;
    public static final int __mak__1234221810147886=0x7f08502b;
    public static final int __mak__12472014072217015197684996_120=0x7f08502c;
    public static final int __mak__12902014120321314426353968_120=0x7f08502d;
    public static final int __mak__12922014072216561668061346_120=0x7f08502e;
    public static final int __mak__13532014072216425049262714_120=0x7f08502f;
    public static final int __mak__14262014072216264035801692_120=0x7f085030;
    public static final int __mak__14962014072217041532007615_120=0x7f085031;
    public static final int __mak__15262014071815503192829360_120=0x7f085032;
    public static final int __mak__1749201407041138207839984_120=0x7f085033;
    public static final int __mak__17562014072510395245474079_120=0x7f085034;
    public static final int __mak__17852014072217005413604012_120=0x7f085035;
    public static final int __mak__17902014092311270486963266_120=0x7f085036;
    public static final int __mak__18472014071816092086867670_120=0x7f085037;
    public static final int __mak__18612014071816013548741512_120=0x7f085038;
    public static final int __mak__18702014071815584468632077_120=0x7f085039;
    public static final int __mak__19112014120811073915351424_120=0x7f08503a;
    public static final int __mak__19422014092311545597218198_120=0x7f08503b;
    public static final int __mak__19562015081415095962038178=0x7f08503c;
    public static final int __mak__21122014071815532094930466_120=0x7f08503d;
    public static final int __mak__21622014072216274290674968_120=0x7f08503e;
    public static final int __mak__22012014070411464044873211_120=0x7f08503f;
    public static final int __mak__22772014071816085967125468_120=0x7f085040;
    public static final int __mak__22902014070411395335225123_120=0x7f085041;
    public static final int __mak__24132015022614280899180325_120=0x7f085042;
    public static final int __mak__24772015012920511580527159_120=0x7f085043;
    public static final int __mak__24812014072216251513401796_120=0x7f085044;
    public static final int __mak__2495201508140936446569351=0x7f085045;
    public static final int __mak__25582014071816043362762383_120=0x7f085046;
    public static final int __mak__26412014072216272498562271_120=0x7f085047;
    public static final int __mak__26762014072216252831734820_120=0x7f085048;
    public static final int __mak__2684201407181607382573321_120=0x7f085049;
    public static final int __mak__28182014072216440399548574_120=0x7f08504a;
    public static final int __mak__28242015081409360149459659=0x7f08504b;
    public static final int __mak__30642014072216364846349038_120=0x7f08504c;
    public static final int __mak__31002014070411401250938395_120=0x7f08504d;
    public static final int __mak__31562014120322034996189957_120=0x7f08504e;
    public static final int __mak__32412014071816024935516659_120=0x7f08504f;
    public static final int __mak__32482015081409365568929345=0x7f085050;
    public static final int __mak__33032014072217065820518798_120=0x7f085051;
    public static final int __mak__33482014071815590557801579_120=0x7f085052;
    public static final int __mak__33532014070411403048902446_120=0x7f085053;
    public static final int __mak__33552015022614322062353198_120=0x7f085054;
    public static final int __mak__34622014072216460341755674_120=0x7f085055;
    public static final int __mak__34742015081409361616004193=0x7f085056;
    public static final int __mak__35362014070411385339032523_120=0x7f085057;
    public static final int __mak__35832014072216451695063343_120=0x7f085058;
    public static final int __mak__35912014072216335157701589_120=0x7f085059;
    public static final int __mak__36542014092311240947250147_120=0x7f08505a;
    public static final int __mak__37672014070411572295119818_120=0x7f08505b;
    public static final int __mak__38602014071816004676840397_120=0x7f08505c;
    public static final int __mak__3892201407181547214903152_120=0x7f08505d;
    public static final int __mak__39952015022614282660257966_120=0x7f08505e;
    public static final int __mak__44212014072216384358204912_120=0x7f08505f;
    public static final int __mak__45052015022614272571309833_120=0x7f085060;
    public static final int __mak__45882014071816054187897772_120=0x7f085061;
    public static final int __mak__46172014072216322138632521_120=0x7f085062;
    public static final int __mak__46372014071816044717612585_120=0x7f085063;
    public static final int __mak__46842014071815541872650347_120=0x7f085064;
    public static final int __mak__49002014092311494118330195_120=0x7f085065;
    public static final int __mak__49622015081409373553569831=0x7f085066;
    public static final int __mak__49792014071815450577979876_120=0x7f085067;
    public static final int __mak__49972014072216280848997651_120=0x7f085068;
    public static final int __mak__5180201407181550154258439_120=0x7f085069;
    public static final int __mak__52352014072216361355331334_120=0x7f08506a;
    public static final int __mak__52702014072216305492559395_120=0x7f08506b;
    public static final int __mak__52882015012920531671899947_120=0x7f08506c;
    public static final int __mak__52922014071815453590680453_120=0x7f08506d;
    public static final int __mak__54402015012920523363371910_120=0x7f08506e;
    public static final int __mak__55102015081415093844997131=0x7f08506f;
    public static final int __mak__55292014071815582955771143_120=0x7f085070;
    public static final int __mak__55312014072216314717888049_120=0x7f085071;
    public static final int __mak__56862014072217064016006757_120=0x7f085072;
    public static final int __mak__5693201407041201368680265_120=0x7f085073;
    public static final int __mak__56972014092311300125981060_120=0x7f085074;
    public static final int __mak__57462014072217055067773965_120=0x7f085075;
    public static final int __mak__58572014072216312549110160_120=0x7f085076;
    public static final int __mak__58802014072216245043592899_120=0x7f085077;
    public static final int __mak__58832014072217075818138098_120=0x7f085078;
    public static final int __mak__60312014072216254521025273_120=0x7f085079;
    public static final int __mak__60622014071816020896146187_120=0x7f08507a;
    public static final int __mak__62462015081409363439959243=0x7f08507b;
    public static final int __mak__62562014071816002791938623_120=0x7f08507c;
    public static final int __mak__62812014072216432560830463_120=0x7f08507d;
    public static final int __mak__63672014072216570484917064_120=0x7f08507e;
    public static final int __mak__64452014072216331554086498_120=0x7f08507f;
    public static final int __mak__65332014072216591926139353_120=0x7f085080;
    public static final int __mak__65752014072216351650514185_120=0x7f085081;
    public static final int __mak__66582014072216421023234729_120=0x7f085082;
    public static final int __mak__66962014070411435338312024_120=0x7f085083;
    public static final int __mak__67752014072217101670697849_120=0x7f085084;
    public static final int __mak__68162015012920533735459349_120=0x7f085085;
    public static final int __mak__68242014071815440930209424_120=0x7f085086;
    public static final int __mak__68832014072217084515871384_120=0x7f085087;
    public static final int __mak__69522014070411391458388971_120=0x7f085088;
    public static final int __mak__70212015012920515994289183_120=0x7f085089;
    public static final int __mak__7065201407221710497339479_120=0x7f08508a;
    public static final int __mak__71072014070411444349232362_120=0x7f08508b;
    public static final int __mak__72672014072217060756965928_120=0x7f08508c;
    public static final int __mak__7406201407181600145329655_120=0x7f08508d;
    public static final int __mak__75592014072216355093055657_120=0x7f08508e;
    public static final int __mak__75682014070411341067887930_120=0x7f08508f;
    public static final int __mak__76052014081216251582894964_120=0x7f085090;
    public static final int __mak__76612014070411450660100039_120=0x7f085091;
    public static final int __mak__76792014072216375778116114_120=0x7f085092;
    public static final int __mak__77492014072217094544728284_120=0x7f085093;
    public static final int __mak__7825201407181559584039178_120=0x7f085094;
    public static final int __mak__79112014071815443742742728_120=0x7f085095;
    public static final int __mak__80102014071816065725487848_120=0x7f085096;
    public static final int __mak__80502014071816060456842794_120=0x7f085097;
    public static final int __mak__80632014120322082625286536_120=0x7f085098;
    public static final int __mak__80642014072217052965439662_120=0x7f085099;
    public static final int __mak__80662014072216372836117368_120=0x7f08509a;
    public static final int __mak__80672014072216564565023136_120=0x7f08509b;
    public static final int __mak__81252014081216255629486236_120=0x7f08509c;
    public static final int __mak__81382014071815504773211636_120=0x7f08509d;
    public static final int __mak__84032014120322095813169134_120=0x7f08509e;
    public static final int __mak__84062014072216342397747441_120=0x7f08509f;
    public static final int __mak__88872014072216345643167870_120=0x7f0850a0;
    public static final int __mak__89302014072216590258663090_120=0x7f0850a1;
    public static final int __mak__91362014072216282647353491_120=0x7f0850a2;
    public static final int __mak__9294201412032156581677431_120=0x7f0850a3;
    public static final int __mak__92992014071815445197145174_120=0x7f0850a4;
    public static final int __mak__93162014072216470559794294_120=0x7f0850a5;
    public static final int __mak__93462014071815592557570450_120=0x7f0850a6;
    public static final int __mak__95032014071816072068754270_120=0x7f0850a7;
    public static final int __mak__95032014120321512047470964_120=0x7f0850a8;
    public static final int __mak__95852014070411470497129120_120=0x7f0850a9;
    public static final int __mak__96352014072217045564762791_120=0x7f0850aa;
    public static final int __mak__9636201407181545195138932_120=0x7f0850ab;
    public static final int __mak__9663201407181544262999278_120=0x7f0850ac;
    public static final int __mak__96632014072217000469909665_120=0x7f0850ad;
    public static final int __mak__97542014070411393523802772_120=0x7f0850ae;
    public static final int __mak__98602014071815473485328121_120=0x7f0850af;
    public static final int __mak__99812014071815464724212235_120=0x7f0850b0;
    // The material store's theme rows: the intro arrow and the lock.
    public static final int theme_intro_arrow_down4 = 0x7f0850b1;
    public static final int theme_lock_icon = 0x7f0850b2;
    // The old camera's face frame, countdown tip and unlock picture.
    public static final int focus_face = 0x7f084000;
    public static final int camera_countdown_tip_new = 0x7f084001;
    public static final int limit_res_unlock_success = 0x7f084002;
    // The badge of the material lists' "download more" item.
    public static final int photofactory_download_num_bk = 0x7f083000;
    // The mask of a makeup list's sub items.
    public static final int photofactory_makeup_item_sub_mask = 0x7f083001;
    // The beauty entry page: the names it reads its tool icons by, at the ids of the
    // icons (beauty_entry_*, whose ids its tag switch names), and its background.
    public static final int a6x = 0x7f0805fa;
    public static final int a8j = 0x7f080676;
    public static final int a8k = 0x7f080675;
    public static final int a8l = 0x7f080677;
    public static final int a8m = 0x7f080678;
    public static final int a8n = 0x7f080679;
    public static final int a8o = 0x7f08067a;
    public static final int a8p = 0x7f08067b;
    public static final int a8q = 0x7f08067c;
    public static final int a8r = 0x7f08067d;
    public static final int a8s = 0x7f08067e;
    public static final int a8t = 0x7f08067f;
    public static final int a8u = 0x7f080680;
    public static final int a8v = 0x7f080681;
    public static final int a8w = 0x7f080682;
    public static final int a8x = 0x7f080683;
    public static final int a8x1 = 0x7f080684;
    public static final int a8y = 0x7f080685;
    public static final int a8z = 0x7f080686;
    public static final int a4t = 0x7f087400;
    // The feature menu: its default avatar, user icon and badges.
    public static final int defaultavatar = 0x7f087401;
    public static final int user_info = 0x7f087402;
    public static final int badge_hot = 0x7f087403;
    public static final int badge_new = 0x7f087404;
    public static final int badge_vip = 0x7f087405;
    public static final int filter_album_new_sign = 0x7f087b00;
    public static final int filter_album_selected = 0x7f087b01;
    public static final int filter_badge0 = 0x7f087b02;
    public static final int filter_color = 0x7f087b03;
    public static final int filter_download_more = 0x7f087b04;
    public static final int filter_download_more_icon = 0x7f087b05;
    public static final int filter_download_order = 0x7f087b06;
    public static final int filter_hidden = 0x7f087b07;
    public static final int filter_hidden_off = 0x7f087b08;
    public static final int filter_loading = 0x7f087b09;
    public static final int filter_lock_price = 0x7f087b0a;
    public static final int filter_original_icon = 0x7f087b0b;
    public static final int filter_original_icon_selected = 0x7f087b0c;
    public static final int filter_pinned = 0x7f087b0d;
    public static final int filter_pinned_off = 0x7f087b0e;
    public static final int framework_page_bkg = 0x7f087b0f;
    public static final int butify_common_back_blackbtn = 0x7f087b10;
    public static final int butify_common_redbtn_bkg = 0x7f087b11;
    public static final int themefilterlib_opbar_loading = 0x7f087b12;
    public static final int res_clock_icon = 0x7f087b13;
    public static final int res_close_round_btn = 0x7f087b14;
    public static final int res_cloud_download_credits_btn_bg = 0x7f087b15;
    public static final int res_cloud_download_subscribe_btn_bg = 0x7f087b16;
    public static final int res_credits_equal_arrow_icon = 0x7f087b17;
    public static final int res_credits_svip_crow_icon = 0x7f087b18;
    public static final int res_default_bottom_bg = 0x7f087b19;
    public static final int res_subscribe_crow_icon = 0x7f087b1a;
    public static final int blank_image = 0x7f087b1b;
    public static final int lipstick_fogtexture = 0x7f086d00;
    public static final int oyg2 = 0x7f086d01;
    public static final int liphld2 = 0x7f086d02;
    public static final int oilmask_fangao = 0x7f08aa00;
    public static final int oilmask_labi = 0x7f08aa01;
    public static final int oilmask_tantiao = 0x7f08aa02;
    public static final int oilmask_posa0 = 0x7f08aa03;
    public static final int oilmask_posa1 = 0x7f08aa04;
    public static final int oilmask_posa2 = 0x7f08aa05;
    public static final int oilmask_posa3 = 0x7f08aa06;
    public static final int oilmask_posa4 = 0x7f08aa07;
    public static final int oilmask_posa5 = 0x7f08aa08;
    public static final int oilmask_posa6 = 0x7f08aa09;
    public static final int oilmask_posa7 = 0x7f08aa0a;
    public static final int oilmask_posa8 = 0x7f08aa0b;
    public static final int oilmask_posa9 = 0x7f08aa0c;
    public static final int oilmask_posa10 = 0x7f08aa0d;
    public static final int oilmask_sk01 = 0x7f08aa0e;
    public static final int oilmask_sk02 = 0x7f08aa0f;
    public static final int oilmask_sk04 = 0x7f08aa10;
    public static final int oilmask_sk3_1 = 0x7f08aa11;
    public static final int oilmask_sk3_2 = 0x7f08aa12;
    public static final int oilmask_sk3_3 = 0x7f08aa13;
    // The camera page's ratio, flash and timer options (camera3.mgr RatioManager, FlashModeManager)
    public static final int beauty_btn_ratio_1_1_bg = 0x7f08a200;
    public static final int beauty_btn_ratio_3_4_bg = 0x7f08a201;
    public static final int beauty_btn_ratio_9_16_bg = 0x7f08a202;
    public static final int beauty_btn_ratio_full_bg = 0x7f08a203;
    public static final int beauty_btn_ratio_16_9_bg = 0x7f08a204;
    public static final int beauty_btn_flash_on = 0x7f08a205;
    public static final int beauty_btn_flash_auto = 0x7f08a206;
    public static final int beauty_btn_flash_off = 0x7f08a207;
    public static final int beauty_btn_flash_torch = 0x7f08a208;
    public static final int beauty_btn_timer_off = 0x7f08a209;
    public static final int beauty_btn_timer_countdown_3 = 0x7f08a20a;
    public static final int beauty_btn_timer_countdown_5 = 0x7f08a20b;
    public static final int beauty_btn_timer_countdown_10 = 0x7f08a20c;
    public static final int userinfo_eye1 = 0x7f08b600;
    public static final int userinfo_eye2 = 0x7f08b601;
    // The cloud album (cn.garmevio.cloudAlbum.page)
    public static final int beauty_cloudalbum_actionbar_background = 0x7f08b400;
    public static final int beauty_cloudalbum_create_btn = 0x7f08b401;
    public static final int beauty_cloudalbum_delete = 0x7f08b402;
    public static final int beauty_cloudalbum_delete_background = 0x7f08b403;
    public static final int beauty_cloudalbum_delete_default = 0x7f08b404;
    public static final int beauty_cloudalbum_dialog_delete = 0x7f08b405;
    public static final int beauty_cloudalbum_dialog_delete2 = 0x7f08b406;
    public static final int beauty_cloudalbum_download = 0x7f08b407;
    public static final int beauty_cloudalbum_empty_album = 0x7f08b408;
    public static final int beauty_cloudalbum_error = 0x7f08b409;
    public static final int beauty_cloudalbum_indication_arrow = 0x7f08b40a;
    public static final int beauty_cloudalbum_item_background = 0x7f08b40b;
    public static final int beauty_cloudalbum_overlap = 0x7f08b40c;
    public static final int beauty_cloudalbum_save = 0x7f08b40d;
    public static final int beauty_cloudalbum_save_default = 0x7f08b40e;
    public static final int beauty_cloudalbum_select = 0x7f08b40f;
    public static final int beauty_cloudalbum_select2 = 0x7f08b410;
    public static final int beauty_cloudalbum_setting_arrow_bk = 0x7f08b411;
    public static final int beauty_cloudalbum_setting_icon_bg = 0x7f08b412;
    public static final int beauty_cloudalbum_unselect2 = 0x7f08b413;
    public static final int beauty_cloudalbum_upload2 = 0x7f08b414;
    public static final int beauty_cloudalbum_waitting_upload = 0x7f08b415;
    public static final int cloudalbum_progressbar_shape = 0x7f08b416;
    public static final int navitation_icon_background = 0x7f08b417;
    // The beautify page's badges and buttons
    public static final int beauty_ui_new = 0x7f08a600;
    public static final int pink_ring_uncheck = 0x7f08a601;
    public static final int pink_ring_checked = 0x7f08a602;
    public static final int beautify4_close = 0x7f08a603;
    public static final int beautify4_auto_face = 0x7f08a604;
    public static final int beautify4_manual_face = 0x7f08a605;
    // The side menu's art, which its cells name by number.
    public static final int featuremenu_icon_0 = 0x7f080b22;
    public static final int featuremenu_icon_1 = 0x7f080b1f;
    public static final int featuremenu_icon_2 = 0x7f080b21;
    public static final int featuremenu_icon_3 = 0x7f080b0c;
    public static final int featuremenu_icon_4 = 0x7f080b0b;
    public static final int featuremenu_icon_5 = 0x7f080b17;
    public static final int featuremenu_icon_6 = 0x7f080b0a;
    public static final int featuremenu_icon_7 = 0x7f080b12;
    public static final int featuremenu_activity_cancel = 0x7f080b07;
    public static final int featuremenu_credit_icon = 0x7f080b0d;
    public static final int featuremenu_credit_bg = 0x7f080b14;
    public static final int featuremenu_navigation = 0x7f080b15;
    public static final int featuremenu_activity_icon = 0x7f080b4d;
    public static final int bootimg_loading = 0x7f0807bc;
    // The older beautify pages' buttons and backgrounds
    public static final int framework_bottom_bar_bk_out = 0x7f08a606;
    public static final int framework_bottom_bar_bk_over = 0x7f08a607;
    public static final int framework_bottom_bar_separator = 0x7f08a608;
    public static final int framework_class_btn_out = 0x7f08a609;
    public static final int framework_class_btn_over = 0x7f08a60a;
    public static final int photofactory_anime_decoration_out = 0x7f08a60b;
    public static final int photofactory_anime_decoration_over = 0x7f08a60c;
    public static final int photofactory_anime_makeup_out = 0x7f08a60d;
    public static final int photofactory_anime_makeup_over = 0x7f08a60e;
    public static final int photofactory_anime_melraro_out = 0x7f08a60f;
    public static final int photofactory_anime_melraro_over = 0x7f08a610;
    public static final int photofactory_anime_new = 0x7f08a611;
    public static final int photofactory_anime_photoframe_out = 0x7f08a612;
    public static final int photofactory_anime_photoframe_over = 0x7f08a613;
    public static final int photofactory_anime_postcard_out = 0x7f08a614;
    public static final int photofactory_anime_postcard_over = 0x7f08a615;
    public static final int photofactory_color_class_btn_arrow_out = 0x7f08a616;
    public static final int photofactory_color_class_btn_arrow_out2 = 0x7f08a617;
    public static final int photofactory_color_class_btn_arrow_over = 0x7f08a618;
    public static final int photofactory_res_box_bk = 0x7f08a619;
    public static final int photofactory_res_box_btn = 0x7f08a61a;
    public static final int photofactory_res_box_page_num_out = 0x7f080ff5;
    public static final int photofactory_res_box_page_num_over = 0x7f080ff6;
    // The photo editor after the camera (filterBeautify.site.FilterBeautifyPageV3), at its literal id
    public static final int filter_beautify_filter_toggle = 0x7f080b3b;
    public static final int makeup_lip_zhidi_mark = 0x7f08a800;
    public static final int makeup_imgmask = 0x7f08a801;
    // camera2, dynamicSticker, video
    public static final int camera_beauty_setting = 0x7f08a400;
    public static final int camera_beauty_setting_gray = 0x7f08a401;
    public static final int camera_beauty_setting_gray_new = 0x7f08a402;
    public static final int camera_beauty_setting_new = 0x7f08a403;
    public static final int camera_capture_btn_1_1 = 0x7f08a404;
    public static final int camera_capture_btn_4_3 = 0x7f08a405;
    public static final int camera_close = 0x7f08a406;
    public static final int camera_close_sticker = 0x7f08a407;
    public static final int camera_color_filter = 0x7f08a408;
    public static final int camera_flash_auto_on = 0x7f08a409;
    public static final int camera_flash_auto_on_gray = 0x7f08a40a;
    public static final int camera_flash_off = 0x7f08a40b;
    public static final int camera_flash_off_gray = 0x7f08a40c;
    public static final int camera_flash_on = 0x7f08a40d;
    public static final int camera_flash_on_gray = 0x7f08a40e;
    public static final int camera_flashligth_on = 0x7f08a40f;
    public static final int camera_flashligth_on_gray = 0x7f08a410;
    public static final int camera_hide_sticker_list = 0x7f08a411;
    public static final int camera_layout_control_btn_capture = 0x7f08a412;
    public static final int camera_setting_gray_new_tip = 0x7f08a413;
    public static final int camera_setting_new_tip = 0x7f08a414;
    public static final int camera_show_sticker_list = 0x7f08a415;
    public static final int camera_size_1_1 = 0x7f08a416;
    public static final int camera_size_3_4 = 0x7f08a417;
    public static final int camera_sticker_more = 0x7f08a418;
    public static final int sticker_btn_0004 = 0x7f08a419;
    public static final int new_material4_delete = 0x7f08a41a;
    // The older beautify pages' loading frames (beautify.LoadingV2, LoadingDialogV2)
    public static final int photofactory_first_loading_a1 = 0x7f08a61d;
    public static final int photofactory_first_loading_a2 = 0x7f08a61e;
    public static final int photofactory_first_loading_a3 = 0x7f08a61f;
    // lead: the app market page (cn.garmevio.appmarket.MarketPage)
    public static final int framework_back_btn = 0x7f080b52;
    public static final int login_02_0_5_n = 0x7f08b602;
    public static final int res_03_11_2 = 0x7f08b603;
    public static final int live_intro_avatar = 0x7f080b0f;
    public static final int live_intro_card_start = 0x7f080d4e;
    public static final int live_intro_card_top = 0x7f080d4f;
    public static final int live_intro_card_help = 0x7f080d50;
    // The material manager's and download page's literal ids
    public static final int material_page_bg = 0x7f080d7d;
    public static final int material_manage_icon = 0x7f080f3f;
    public static final int material_delete_bg = 0x7f080f30;
    public static final int material_delete_icon = 0x7f080f31;
    public static final int material_brush_icon = 0x7f080f36;
    public static final int material_decorate_icon = 0x7f080f37;
    public static final int material_filter_icon = 0x7f080f38;
    public static final int material_frame_icon = 0x7f080f39;
    public static final int material_glass_icon = 0x7f080f3a;
    public static final int material_makeup_icon = 0x7f080f3b;
    public static final int material_mosaic_icon = 0x7f080f3c;
    public static final int material_frame2_icon = 0x7f080f3d;
    public static final int material_item_more = 0x7f080f2a;
    public static final int material_item_less = 0x7f080f2c;
    public static final int material_item_arrow = 0x7f080f2b;
    public static final int material_item_unchecked = 0x7f080f2d;
    public static final int material_item_checked = 0x7f080f2e;
    public static final int material_item_checked_bg = 0x7f080f2f;
    public static final int material_item_downloading_bg = 0x7f080f35;
    public static final int material_item_download_bg = 0x7f080f3e;
    public static final int material_list_item_bg = 0x7f080e69;
    public static final int hcbgallery_loading_pic_bg = 0x7f08ac00;
    public static final int lomo_polygon_bg_template_menu1 = 0x7f08ac01;
    public static final int lomo_polygon_bg_template_menu2 = 0x7f08ac02;
    public static final int lomo_polygon_bg_template_seek_light = 0x7f08ac03;
    public static final int lomo_polygon_bg_template_seek_light_over = 0x7f08ac04;
    public static final int lomo_polygon_template_menu_1_1 = 0x7f08ac05;
    public static final int lomo_polygon_template_menu_1_1_over = 0x7f08ac06;
    public static final int lomo_polygon_template_menu_replace = 0x7f08ac07;
    public static final int lomo_polygon_template_menu_replace_over = 0x7f08ac08;
    public static final int lomo_polygon_template_menu_rotate = 0x7f08ac09;
    public static final int lomo_polygon_template_menu_rotate_over = 0x7f08ac0a;
    public static final int lomo_polygon_template_menu_zoomin = 0x7f08ac0b;
    public static final int lomo_polygon_template_menu_zoomin_over = 0x7f08ac0c;
    public static final int lomo_polygon_template_menu_zoomout = 0x7f08ac0d;
    public static final int lomo_polygon_template_menu_zoomout_over = 0x7f08ac0e;
    public static final int lomo_seek_icon_big = 0x7f08ac0f;
    public static final int lomo_seek_icon_small = 0x7f08ac10;
    public static final int print_droplist_bg = 0x7f08ac11;
    public static final int print_droplist_item_out = 0x7f08ac12;
    public static final int print_droplist_item_over = 0x7f08ac13;
    public static final int print_seek_thumb = 0x7f08ac14;
    public static final int print_seekbar_style = 0x7f08ac15;
    public static final int photofactory_sp_bg_out = 0x7f08ac16;
    public static final int photofactory_sp_bg_over = 0x7f08ac17;
    public static final int print_album_frame_closebtn_out = 0x7f08ac18;
    public static final int print_album_frame_closebtn_over = 0x7f08ac19;
    // beautify.BeautifyView2's handles
    public static final int beautify_ctrl_h_handle = 0x7f08a620;
    public static final int beautify_ctrl_h_rotate_handle = 0x7f08a621;
    public static final int light_scor = 0x7f08ac1a;
    public static final int lomo_big_printphoto_1_1 = 0x7f08ac1b;
    public static final int lomo_frame_4_3 = 0x7f08ac1c;
    public static final int lomo_photolomo_add = 0x7f08ac1d;
    public static final int lomo_photolomo_bg_thumb2 = 0x7f08ac1e;
    public static final int lomo_photolomo_del2 = 0x7f08ac1f;
    public static final int lomo_photolomo_photobgb3 = 0x7f08ac20;
    public static final int lomo_photolomo_thumbbg = 0x7f08ac21;
    public static final int lomo_photolomo_thumbbg_choosed = 0x7f08ac22;
    public static final int lomo_polygon_template_menu_4_3 = 0x7f08ac23;
    public static final int lomo_polygon_template_menu_4_3_over = 0x7f08ac24;
    public static final int lomo_print_dialog = 0x7f08ac25;
    public static final int lomo_printphoto_1_1 = 0x7f08ac26;
    public static final int lotter_100 = 0x7f08ac27;
    public static final int lotter_20 = 0x7f08ac28;
    public static final int lotter_3 = 0x7f08ac29;
    public static final int lotter_5 = 0x7f08ac2a;
    public static final int lotter_50 = 0x7f08ac2b;
    public static final int lotter_8 = 0x7f08ac2c;
    public static final int lotter_bg = 0x7f08ac2d;
    public static final int lotter_fream_bg = 0x7f08ac2e;
    public static final int lotter_mianfei = 0x7f08ac2f;
    public static final int lotter_page_bg = 0x7f08ac30;
    public static final int lotter_reconnect_out = 0x7f08ac31;
    public static final int lotter_reconnect_over = 0x7f08ac32;
    public static final int lotter_start_out = 0x7f08ac33;
    public static final int lotter_start_over = 0x7f08ac34;
    public static final int lotter_tilte_img = 0x7f08ac35;
    public static final int lotter_val = 0x7f08ac36;
    public static final int print_album_add_icon = 0x7f08ac37;
    public static final int print_album_bg_cover = 0x7f08ac38;
    public static final int print_album_bg_left = 0x7f08ac39;
    public static final int print_album_bg_right = 0x7f08ac3a;
    public static final int print_album_cover_1 = 0x7f08ac3b;
    public static final int print_album_cover_2 = 0x7f08ac3c;
    public static final int print_album_cover_3 = 0x7f08ac3d;
    public static final int print_album_cover_4 = 0x7f08ac3e;
    public static final int print_album_cover_5 = 0x7f08ac3f;
    public static final int print_album_cover_6 = 0x7f08ac40;
    public static final int print_album_cover_thumb_1 = 0x7f08ac41;
    public static final int print_album_cover_thumb_2 = 0x7f08ac42;
    public static final int print_album_cover_thumb_3 = 0x7f08ac43;
    public static final int print_album_cover_thumb_4 = 0x7f08ac44;
    public static final int print_album_cover_thumb_5 = 0x7f08ac45;
    public static final int print_album_cover_thumb_6 = 0x7f08ac46;
    public static final int print_album_dialog_tips = 0x7f08ac47;
    public static final int print_album_frame_1 = 0x7f08ac48;
    public static final int print_album_frame_10 = 0x7f08ac49;
    public static final int print_album_frame_11 = 0x7f08ac4a;
    public static final int print_album_frame_12 = 0x7f08ac4b;
    public static final int print_album_frame_13 = 0x7f08ac4c;
    public static final int print_album_frame_14 = 0x7f08ac4d;
    public static final int print_album_frame_15 = 0x7f08ac4e;
    public static final int print_album_frame_16 = 0x7f08ac4f;
    public static final int print_album_frame_2 = 0x7f08ac50;
    public static final int print_album_frame_3 = 0x7f08ac51;
    public static final int print_album_frame_4 = 0x7f08ac52;
    public static final int print_album_frame_5 = 0x7f08ac53;
    public static final int print_album_frame_6 = 0x7f08ac54;
    public static final int print_album_frame_7 = 0x7f08ac55;
    public static final int print_album_frame_8 = 0x7f08ac56;
    public static final int print_album_frame_9 = 0x7f08ac57;
    public static final int print_album_frame_thumb_1 = 0x7f08ac58;
    public static final int print_album_frame_thumb_10 = 0x7f08ac59;
    public static final int print_album_frame_thumb_11 = 0x7f08ac5a;
    public static final int print_album_frame_thumb_12 = 0x7f08ac5b;
    public static final int print_album_frame_thumb_13 = 0x7f08ac5c;
    public static final int print_album_frame_thumb_14 = 0x7f08ac5d;
    public static final int print_album_frame_thumb_15 = 0x7f08ac5e;
    public static final int print_album_frame_thumb_16 = 0x7f08ac5f;
    public static final int print_album_frame_thumb_2 = 0x7f08ac60;
    public static final int print_album_frame_thumb_3 = 0x7f08ac61;
    public static final int print_album_frame_thumb_4 = 0x7f08ac62;
    public static final int print_album_frame_thumb_5 = 0x7f08ac63;
    public static final int print_album_frame_thumb_6 = 0x7f08ac64;
    public static final int print_album_frame_thumb_7 = 0x7f08ac65;
    public static final int print_album_frame_thumb_8 = 0x7f08ac66;
    public static final int print_album_frame_thumb_9 = 0x7f08ac67;
    public static final int print_album_scrollthumb_1 = 0x7f08ac68;
    public static final int print_album_scrollthumb_2 = 0x7f08ac69;
    public static final int print_album_scrollthumb_3 = 0x7f08ac6a;
    public static final int print_album_scrollthumb_4 = 0x7f08ac6b;
    public static final int print_album_scrollthumb_5 = 0x7f08ac6c;
    public static final int print_album_scrollthumb_6 = 0x7f08ac6d;
    public static final int print_album_shadow_left = 0x7f08ac6e;
    public static final int print_album_shadow_right = 0x7f08ac6f;
    public static final int print_album_thumb_bg_left = 0x7f08ac70;
    public static final int print_album_thumb_bg_left_over = 0x7f08ac71;
    public static final int print_album_thumb_bg_right = 0x7f08ac72;
    public static final int print_album_thumb_bg_right_over = 0x7f08ac73;
    public static final int print_album_thumb_lay_bg = 0x7f08ac74;
    public static final int print_album_toolbar_album_frame_out = 0x7f08ac75;
    public static final int print_album_toolbar_album_frame_over = 0x7f08ac76;
    public static final int print_droplist_arr_out = 0x7f08ac77;
    public static final int print_droplist_arr_over = 0x7f08ac78;
    public static final int print_frame_1_1 = 0x7f08ac79;
    public static final int print_share_device_line = 0x7f08ac7a;
    public static final int print_share_sina_out = 0x7f08ac7b;
    public static final int print_share_sina_over = 0x7f08ac7c;
    public static final int print_share_wx_out = 0x7f08ac7d;
    public static final int print_share_wx_over = 0x7f08ac7e;
    public static final int print_show_icon = 0x7f08ac7f;
    public static final int print_show_sina = 0x7f08ac80;
    public static final int printer_update_back_left = 0x7f08ac81;
    public static final int printer_update_back_mid = 0x7f08ac82;
    public static final int printer_update_back_right = 0x7f08ac83;
    public static final int printer_update_pos_left = 0x7f08ac84;
    public static final int printer_update_pos_mid = 0x7f08ac85;
    public static final int printer_update_pos_right = 0x7f08ac86;
    public static final int printer_web_update_success = 0x7f08ac87;
    public static final int printerpage_details_btn_bk = 0x7f08ac88;
    public static final int change_point_dot = 0x7f08a802;
    public static final int theme_intro_download_icon = 0x7f080f32;
    public static final int theme_intro_download_bg = 0x7f080f33;
    public static final int theme_intro_downloaded_icon = 0x7f080f34;
    // The slim page (slim.SlimPage)
    public static final int slim_melon_face_selected = 0x7f08a622;
    public static final int slim_cone_face_selected = 0x7f08a623;
    public static final int slim_egg_face_selected = 0x7f08a624;
    public static final int slim_reset = 0x7f08a625;
    public static final int sticker_shop_icon = 0x7f080fbd;
    public static final int sticker_shop_number_bg = 0x7f080fc1;
    // The makeup look list's download cell (makeup1.Makeup1DownItem), at its literal ids
    public static final int makeup_down_icon = 0x7f080fde;
    public static final int makeup_down_badge = 0x7f080fe1;
    // The mini video template edit page (cn.garmevio.miniVideo.VideoTemplateEditActivity)
        public static final int edit_page_shape_video = 0x7f08b000;
        public static final int edit_page_icon_use = 0x7f08b001;
        public static final int mv_loading_bg = 0x7f08b002;
        public static final int mv_failure_icon = 0x7f08b003;
        public static final int edit_page_top_bg = 0x7f08b004;
        public static final int mini_video_template_edit_page_tips_bg = 0x7f08b005;
        public static final int mini_video_template_edit_page_save_bg = 0x7f08b006;
    // The makeup layer list (makeup.LayerList)
    public static final int makeup_layer_out = 0x7f08a803;
    public static final int makeup_layer_over = 0x7f08a804;
    // The beauty page (beauty.BeautyPage)
    public static final int beautify_item_hint = 0x7f08a626;
    public static final int beautify_item_select = 0x7f08a627;
    public static final int beauty_user_shape = 0x7f08a628;
    // The share package's login frame (share.LoginFrame)
    public static final int share_ok_backbtn = 0x7f08b610;
    public static final int login_account_icon = 0x7f08b611;
    public static final int login_password_icon = 0x7f08b612;
    public static final int login_password_close = 0x7f08b613;
    public static final int login_login_not = 0x7f08b614;
    public static final int login_login_ok = 0x7f08b615;
    public static final int message_new_loading = 0x7f08b616;
    public static final int login_ok = 0x7f08b617;
    public static final int login_twitter = 0x7f08b618;
    // The share package's register frame (share.RegisterFrame), at the ids that it names
    public static final int registerframe_submit_ok = 0x7f080ff0;
    // The transport list's group icons (cloudAlbum.adapter), at the ids that they name
    public static final int cloudalbum_uploading = 0x7f0809dd;
    public static final int cloudalbum_waiting = 0x7f0809e1;
    public static final int comp_back_zipdown_btn = 0x7f08a20d;
    public static final int svg_sticker_imageview_normal_v3 = 0x7f08a20e;
    public static final int svg_sticker_empty_v3 = 0x7f08a20f;
    public static final int ad19_frame01 = 0x7f08ba00;
    public static final int ad19_frame02 = 0x7f08ba01;
    public static final int ad19_frame03 = 0x7f08ba02;
    public static final int ad19_frame04 = 0x7f08ba03;
    public static final int ad19_frame05 = 0x7f08ba04;
    public static final int ad19_frame06 = 0x7f08ba05;
    public static final int ad19_anim = 0x7f08ba06;
    public static final int frame_bg = 0x7f08ba07;
    public static final int frame_bottom_bk = 0x7f08ba08;
    public static final int photofactory_eidt_ok = 0x7f08ba09;
    public static final int photofactory_eidt_cancel = 0x7f08ba0a;
    public static final int frameupdate_bk = 0x7f08ba0b;
    public static final int photofactory_bottom_bar_bk = 0x7f08ba0c;
    public static final int photofactory_sp_frame_89thumb = 0x7f08ba0d;
    public static final int ad58_bmp = 0x7f08ba0e;
    public static final int ad58_bmpmini = 0x7f08ba0f;
    public static final int photofactory_makeup_item_sub_sel = 0x7f08ba18;
    public static final int photomix_choose_album = 0x7f08ba19;
    public static final int select_a = 0x7f08ba1a;
    public static final int select_b = 0x7f08ba1b;
    public static final int selected_frame = 0x7f08ba1c;
    public static final int tru_mask1 = 0x7f08ba1d;
    public static final int tru_mask2 = 0x7f08ba1e;
    public static final int vivomask = 0x7f08ba1f;
    public static final int ad38_gif1_frame1 = 0x7f08ba20;
    public static final int ad38_gif1_frame2 = 0x7f08ba21;
    public static final int ad38_gif1_frame3 = 0x7f08ba22;
    public static final int ad38_gif1_frame4 = 0x7f08ba23;
    public static final int ad38_gif1_frame5 = 0x7f08ba24;
    public static final int ad38_gif1_frame6 = 0x7f08ba25;
    public static final int ad38_gif1_frame7 = 0x7f08ba26;
    public static final int ad38_gif1_frame8 = 0x7f08ba27;
    public static final int ad38_charater_thumb1 = 0x7f08ba28;
    public static final int ad38_gif2_frame1 = 0x7f08ba29;
    public static final int ad38_gif2_frame2 = 0x7f08ba2a;
    public static final int ad38_gif2_frame3 = 0x7f08ba2b;
    public static final int ad38_gif2_frame4 = 0x7f08ba2c;
    public static final int ad38_gif2_frame5 = 0x7f08ba2d;
    public static final int ad38_gif2_frame6 = 0x7f08ba2e;
    public static final int ad38_gif2_frame7 = 0x7f08ba2f;
    public static final int ad38_gif2_frame8 = 0x7f08ba30;
    public static final int ad38_charater_thumb2 = 0x7f08ba31;
    public static final int ad38_gif3_frame1 = 0x7f08ba32;
    public static final int ad38_gif3_frame2 = 0x7f08ba33;
    public static final int ad38_gif3_frame3 = 0x7f08ba34;
    public static final int ad38_gif3_frame4 = 0x7f08ba35;
    public static final int ad38_gif3_frame5 = 0x7f08ba36;
    public static final int ad38_gif3_frame6 = 0x7f08ba37;
    public static final int ad38_gif3_frame7 = 0x7f08ba38;
    public static final int ad38_gif3_frame8 = 0x7f08ba39;
    public static final int ad38_charater_thumb3 = 0x7f08ba3a;
    public static final int ad38_anim1 = 0x7f08ba3b;
    public static final int ad38_anim2 = 0x7f08ba3c;
    public static final int ad38_anim3 = 0x7f08ba3d;
    public static final int ad38_anim4 = 0x7f08ba3e;
    public static final int ad38_anim5 = 0x7f08ba3f;
    public static final int ad38_anim6 = 0x7f08ba40;
    public static final int ad38_anim7 = 0x7f08ba41;
    public static final int ad38_anim8 = 0x7f08ba42;
    public static final int advanced_bottom_bar_bk_out = 0x7f08ba43;
    public static final int framework_close_btn = 0x7f08ba44;
    public static final int framework_ok_btn = 0x7f08ba45;
    // The older camera controls' art (camera.CameraTopControl, CameraBottomControl, CameraPopSetting): plain placeholders
    public static final int camera_back = 0x7f08a210;
    public static final int camera_back_setting_timer_10s = 0x7f08a211;
    public static final int camera_close_hover = 0x7f08a212;
    public static final int camera_flash_auto_on_hover = 0x7f08a213;
    public static final int camera_flash_off_hover = 0x7f08a214;
    public static final int camera_flashligth_on_hover = 0x7f08a215;
    public static final int camera_front_setting_timer_1s = 0x7f08a216;
    public static final int camera_front_setting_timer_off = 0x7f08a217;
    public static final int camera_front_setting_touch_capture_off = 0x7f08a218;
    public static final int camera_front_setting_touch_capture_on = 0x7f08a219;
    public static final int camera_layout_control_btn_capture_hover = 0x7f08a21a;
    public static final int camera_openphoto = 0x7f08a21b;
    public static final int camera_openphoto_hover = 0x7f08a21c;
    public static final int camera_shutter2_click = 0x7f08a21d;
    public static final int camera_shutter2_normal = 0x7f08a21e;
    public static final int camera_shutter3_normal = 0x7f08a21f;
    public static final int camera_shutter_shuoming = 0x7f08a220;
    public static final int camera_shutter_shuoming2_pop = 0x7f08a221;
    public static final int camera_sticker_red_selected = 0x7f08a222;
    public static final int more_sticker_green = 0x7f08a223;
    // The sticker list's "none" label (camera3.ui.drawable.StickerLabelNonDrawable), black and white
    public static final int sticker_non_black_no_dpi = 0x7f08a224;
    public static final int sticker_non_white_no_dpi = 0x7f08a225;
    // The older material pages (MaterialMgr2.DownloadedClassifyListPage, DownloadMoreOldPage)
    public static final int framework_back_btn_out = 0x7f08aa14;
    public static final int framework_back_btn_over = 0x7f08aa15;
    public static final int new_material_bk = 0x7f08aa16;
    public static final int new_material_downloadable_num = 0x7f08aa17;
    public static final int new_material_manage_icon_makeup = 0x7f08aa18;
    public static final int new_material_manage_icon_decorate = 0x7f08aa19;
    public static final int new_material_manage_icon_frame = 0x7f08aa1a;
    public static final int new_materialmgr_rightarrow = 0x7f08aa1b;
    public static final int frame_topbar_bk = 0x7f08aa1c;
    public static final int frameupdate_managerbtn = 0x7f08aa1d;
    public static final int frameupdate_managerbtn_over = 0x7f08aa1e;
    public static final int frameupdate_selectall = 0x7f08aa1f;
    public static final int frameupdate_selectall_over = 0x7f08aa20;
    public static final int frameupdate_download = 0x7f08aa21;
    public static final int frameupdate_download_over = 0x7f08aa22;
    public static final int frameupdate_deletebtn = 0x7f08aa23;
    public static final int frameupdate_deletebtn_over = 0x7f08aa24;
    public static final int ad13_frame_1 = 0x7f08ba46;
    public static final int ad13_frame_thumb_1 = 0x7f08ba47;
    public static final int ad13_frame_2 = 0x7f08ba48;
    public static final int ad13_frame_thumb_2 = 0x7f08ba49;
    public static final int ad13_frame_3 = 0x7f08ba4a;
    public static final int ad13_frame_thumb_3 = 0x7f08ba4b;
    public static final int ad13_frame_4 = 0x7f08ba4c;
    public static final int ad13_frame_thumb_4 = 0x7f08ba4d;
    public static final int ad20_gif_frame01 = 0x7f08ba61;
    public static final int ad20_gif_frame02 = 0x7f08ba62;
    public static final int ad20_gif_frame03 = 0x7f08ba63;
    public static final int ad20_gif_frame04 = 0x7f08ba64;
    public static final int ad20_gif_frame05 = 0x7f08ba65;
    public static final int ad20_gif_frame06 = 0x7f08ba66;
    public static final int ad20_gif_frame07 = 0x7f08ba67;
    public static final int ad20_gif_frame08 = 0x7f08ba68;
    public static final int ad20_seekbar_bk = 0x7f08ba69;
    public static final int ad20_seekbar_thumb = 0x7f08ba6a;
    public static final int ad25_eyebrow01 = 0x7f08ba77;
    public static final int ad25_eyebrow_thumb01 = 0x7f08ba78;
    public static final int ad25_eyebrow02 = 0x7f08ba79;
    public static final int ad25_eyebrow_thumb02 = 0x7f08ba7a;
    public static final int ad25_eyebrow03 = 0x7f08ba7b;
    public static final int ad25_eyebrow_thumb03 = 0x7f08ba7c;
    public static final int ad25_eyebrow04 = 0x7f08ba7d;
    public static final int ad25_eyebrow_thumb04 = 0x7f08ba7e;
    public static final int ad25_check_btn = 0x7f08ba7f;
    public static final int beautify_check_bar_bk = 0x7f08ba80;
    public static final int beautify_check_ok_btn = 0x7f08ba81;
    public static final int beautify_fix_eyebrow = 0x7f08ba82;
    public static final int photofactory_color_add = 0x7f08ba83;
    public static final int photofactory_color_dec = 0x7f08ba84;
    public static final int ad13_anim = 0x7f08ba86;
    public static final int ad20_anim = 0x7f08ba89;
    public static final int ad25_anim = 0x7f08ba8a;
    public static final int ad15_02_pendant01_02 = 0x7f08ba8b;
    public static final int ad15_02_pendant02_02 = 0x7f08ba8c;
    public static final int polygon_randombtn_out = 0x7f08ac89;
    public static final int polygon_randombtn_over = 0x7f08ac8a;
    public static final int polygon_choosebtn_normal = 0x7f08ac8b;
    public static final int polygon_choosebtn_press = 0x7f08ac8c;
    public static final int polygon_deletebtn_normal = 0x7f08ac8d;
    public static final int polygon_deletebtn_press = 0x7f08ac8e;
    public static final int polygon_bg_template_menu = 0x7f08ac8f;
    public static final int polygon_template_menu_replace = 0x7f08ac90;
    public static final int polygon_template_menu_replace_over = 0x7f08ac91;
    public static final int polygon_template_menu_rotate = 0x7f08ac92;
    public static final int polygon_template_menu_rotate_over = 0x7f08ac93;
    public static final int polygon_template_menu_zoomin = 0x7f08ac94;
    public static final int polygon_template_menu_zoomin_over = 0x7f08ac95;
    public static final int polygon_template_menu_zoomout = 0x7f08ac96;
    public static final int polygon_template_menu_zoomout_over = 0x7f08ac97;
    public static final int polygon_default_thumb = 0x7f08ac98;
    public static final int polygon_downloadbtn_out = 0x7f08ac99;
    public static final int polygon_downloadbtn_over = 0x7f08ac9a;
    public static final int polygon_haibao_choosed = 0x7f08ac9b;
    public static final int polygon_haibao_unchoosed = 0x7f08ac9c;
    public static final int polygon_simple_choosed = 0x7f08ac9d;
    public static final int polygon_simple_unchoosed = 0x7f08ac9e;
    public static final int share_dialog_success_normal = 0x7f08ac9f;
    public static final int polygon_new = 0x7f08aca0;
    public static final int advanced_beautify_text_dlg_checkbox = 0x7f08aca1;
    // The beauty panel's guide (camera3.beauty.BeautyGuideView)
    public static final int beauty_guide_confirm_button = 0x7f08a226;
    // The older campaign pages AD5 and AD10 (their time and strength sliders)
    public static final int photofactory_seekbar_bk_ad5 = 0x7f08ba8d;
    public static final int photofactory_seekbar_thumb_ad5 = 0x7f08ba8e;
    public static final int photofactory_seekbar_bk_ad10 = 0x7f08ba8f;
    public static final int photofactory_seekbar_thumb_ad10 = 0x7f08ba90;
    // The colour frames campaign AD28, the pendants' rotate handle of AD24
    public static final int ad28_color_btn01 = 0x7f08ba91;
    public static final int ad28_color_btn01_selected = 0x7f08ba92;
    public static final int ad28_color_btn02 = 0x7f08ba93;
    public static final int ad28_color_btn02_selected = 0x7f08ba94;
    public static final int ad28_color_btn03 = 0x7f08ba95;
    public static final int ad28_color_btn03_selected = 0x7f08ba96;
    public static final int ad28_color_btn04 = 0x7f08ba97;
    public static final int ad28_color_btn04_selected = 0x7f08ba98;
    public static final int ad28_color_btn05 = 0x7f08ba99;
    public static final int ad28_color_btn05_selected = 0x7f08ba9a;
    public static final int ad28_color_btn06 = 0x7f08ba9b;
    public static final int ad28_color_btn06_selected = 0x7f08ba9c;
    public static final int ad28_frame01 = 0x7f08ba9d;
    public static final int ad28_frame02 = 0x7f08ba9e;
    public static final int ad28_line = 0x7f08ba9f;
    public static final int ad28_thumb01 = 0x7f08baa0;
    public static final int ad28_thumb02 = 0x7f08baa1;
    public static final int photofactory_pendant_rotation = 0x7f08baa2;
    // The lip and frame campaigns AD30, AD33, AD34, AD36 and the older beautify controls they show
    public static final int ad32_fixed_btn = 0x7f08baa3;
    public static final int ad33_anim00 = 0x7f08baa4;
    public static final int ad33_anim01 = 0x7f08baa5;
    public static final int ad33_anim02 = 0x7f08baa6;
    public static final int ad33_anim03 = 0x7f08baa7;
    public static final int ad33_anim04 = 0x7f08baa8;
    public static final int ad33_anim05 = 0x7f08baa9;
    public static final int ad33_anim06 = 0x7f08baaa;
    public static final int ad33_lip01 = 0x7f08baab;
    public static final int ad33_lip01_thumb = 0x7f08baac;
    public static final int ad33_lip02 = 0x7f08baad;
    public static final int ad33_lip02_thumb = 0x7f08baae;
    public static final int ad33_lip03 = 0x7f08baaf;
    public static final int ad33_lip03_thumb = 0x7f08bab0;
    public static final int ad33_lip04 = 0x7f08bab1;
    public static final int ad33_lip04_thumb = 0x7f08bab2;
    public static final int ad33_lip05 = 0x7f08bab3;
    public static final int ad33_lip05_thumb = 0x7f08bab4;
    public static final int ad33_lip06 = 0x7f08bab5;
    public static final int ad33_lip06_thumb = 0x7f08bab6;
    public static final int ad33_lip07 = 0x7f08bab7;
    public static final int ad33_lip07_thumb = 0x7f08bab8;
    public static final int ad33_lip08 = 0x7f08bab9;
    public static final int ad33_lip08_thumb = 0x7f08baba;
    public static final int ad34_check_btn = 0x7f08babb;
    public static final int ad34_frame01 = 0x7f08babc;
    public static final int ad34_frame02 = 0x7f08babd;
    public static final int ad34_frame03 = 0x7f08babe;
    public static final int ad34_frame04 = 0x7f08babf;
    public static final int ad34_lip01 = 0x7f08bac0;
    public static final int ad34_lip01_thumb = 0x7f08bac1;
    public static final int ad34_lip02 = 0x7f08bac2;
    public static final int ad34_lip02_thumb = 0x7f08bac3;
    public static final int ad34_lip03 = 0x7f08bac4;
    public static final int ad34_lip03_thumb = 0x7f08bac5;
    public static final int ad34_lip04 = 0x7f08bac6;
    public static final int ad34_lip04_thumb = 0x7f08bac7;
    public static final int ad36_anim01 = 0x7f08bac8;
    public static final int ad36_anim02 = 0x7f08bac9;
    public static final int ad36_anim03 = 0x7f08baca;
    public static final int ad36_anim04 = 0x7f08bacb;
    public static final int ad36_anim05 = 0x7f08bacc;
    public static final int ad36_anim06 = 0x7f08bacd;
    public static final int ad36_anim07 = 0x7f08bace;
    public static final int ad36_anim08 = 0x7f08bacf;
    public static final int ad36_anim09 = 0x7f08bad0;
    public static final int ad36_anim10 = 0x7f08bad1;
    public static final int ad36_anim11 = 0x7f08bad2;
    public static final int ad36_frame_bmp01 = 0x7f08bad3;
    public static final int ad36_frame_bmp02 = 0x7f08bad4;
    public static final int ad36_frame_thumb01 = 0x7f08bad5;
    public static final int ad36_frame_thumb02 = 0x7f08bad6;
    public static final int beautify_compare_btn = 0x7f08bad7;
    public static final int beautify_fix_lip1 = 0x7f08bad8;
    public static final int beautify_fix_lip2 = 0x7f08bad9;
    public static final int beautify_fix_lip3 = 0x7f08bada;
    public static final int beautify_fix_lip4 = 0x7f08badb;
    public static final int beautify_fix_lip5 = 0x7f08badc;
    public static final int beautify_fix_lip6 = 0x7f08badd;
    public static final int framework_dialog_bk2 = 0x7f08bade;
    public static final int framework_seekbar = 0x7f08badf;
    public static final int framework_seekbar_thumb = 0x7f08bae0;
    public static final int photofactory_noface_help_btn = 0x7f08bae1;
    // The seal campaigns AD29 and AD31
    public static final int ad29_pendant_1 = 0x7f08bae2;
    public static final int ad29_pendant_2 = 0x7f08bae3;
    public static final int ad29_pendant_3 = 0x7f08bae4;
    public static final int ad29_seekbar_right = 0x7f08bae5;
    public static final int ad29_seelbar_left = 0x7f08bae6;
    public static final int ad29_thumb_1 = 0x7f08bae7;
    public static final int ad29_thumb_2 = 0x7f08bae8;
    public static final int ad29_thumb_3 = 0x7f08bae9;
    public static final int ad31_pendant_1 = 0x7f08baea;
    public static final int ad31_pendant_2 = 0x7f08baeb;
    public static final int ad31_pendant_3 = 0x7f08baec;
    public static final int ad31_pendant_4 = 0x7f08baed;
    public static final int ad31_pendant_5 = 0x7f08baee;
    public static final int ad31_pendant_6 = 0x7f08baef;
    public static final int ad31_seekbar = 0x7f08baf0;
    public static final int ad31_seekbar_thumb = 0x7f08baf1;
    public static final int ad31_thumb_1 = 0x7f08baf2;
    public static final int ad31_thumb_2 = 0x7f08baf3;
    public static final int ad31_thumb_3 = 0x7f08baf4;
    public static final int ad31_thumb_4 = 0x7f08baf5;
    public static final int ad31_thumb_5 = 0x7f08baf6;
    public static final int ad31_thumb_6 = 0x7f08baf7;
    public static final int ad32_prompt = 0x7f08baf8;
    public static final int ad29_anim = 0x7f08baf9;
    public static final int ad31_anim = 0x7f08bafa;
    // The beautify unlock panel's art at the ids that BeautifyUnlockPanel names by number
    public static final int beautify_unlock_text_bg = 0x7f080a58;
    public static final int beautify_unlock_arrow = 0x7f080a59;
    public static final int beautify_unlock_credits_icon = 0x7f080a5a;
    public static final int beautify_unlock_alt_bg = 0x7f080a5b;
    public static final int beautify_unlock_or_bg = 0x7f080a5c;
    public static final int beautify_unlock_hint_icon = 0x7f080a5d;
    public static final int beautify_unlock_video_icon = 0x7f080a5e;
    public static final int beautify_unlock_primary_bg = 0x7f080a5f;
    public static final int beautify_unlock_card_bg = 0x7f080a60;
    // The magnifier's centre of makeup.BeautifyView3
    public static final int beautify_overlay_senmo = 0x7f08a805;
    // The layer icons of makeup.LayerListV2
    public static final int makeup_layer_cheek_l_out = 0x7f08a806;
    public static final int makeup_layer_cheek_l_over = 0x7f08a807;
    public static final int makeup_layer_cheek_r_out = 0x7f08a808;
    public static final int makeup_layer_cheek_r_over = 0x7f08a809;
    public static final int makeup_layer_down_eyelash_l_out = 0x7f08a80a;
    public static final int makeup_layer_down_eyelash_l_over = 0x7f08a80b;
    public static final int makeup_layer_down_eyelash_r_out = 0x7f08a80c;
    public static final int makeup_layer_down_eyelash_r_over = 0x7f08a80d;
    public static final int makeup_layer_eye_l_out = 0x7f08a80e;
    public static final int makeup_layer_eye_l_over = 0x7f08a80f;
    public static final int makeup_layer_eye_r_out = 0x7f08a810;
    public static final int makeup_layer_eye_r_over = 0x7f08a811;
    public static final int makeup_layer_eyebrow_l_out = 0x7f08a812;
    public static final int makeup_layer_eyebrow_l_over = 0x7f08a813;
    public static final int makeup_layer_eyebrow_r_out = 0x7f08a814;
    public static final int makeup_layer_eyebrow_r_over = 0x7f08a815;
    public static final int makeup_layer_eyeliner_l_out = 0x7f08a816;
    public static final int makeup_layer_eyeliner_l_over = 0x7f08a817;
    public static final int makeup_layer_eyeliner_r_out = 0x7f08a818;
    public static final int makeup_layer_eyeliner_r_over = 0x7f08a819;
    public static final int makeup_layer_kohl_l_out = 0x7f08a81a;
    public static final int makeup_layer_kohl_l_over = 0x7f08a81b;
    public static final int makeup_layer_kohl_r_out = 0x7f08a81c;
    public static final int makeup_layer_kohl_r_over = 0x7f08a81d;
    public static final int makeup_layer_mouth_out = 0x7f08a81e;
    public static final int makeup_layer_mouth_over = 0x7f08a81f;
    public static final int makeup_layer_tattoo_out = 0x7f08a820;
    public static final int makeup_layer_tattoo_over = 0x7f08a821;
    public static final int makeup_layer_up_eyelash_l_out = 0x7f08a822;
    public static final int makeup_layer_up_eyelash_l_over = 0x7f08a823;
    public static final int makeup_layer_up_eyelash_r_out = 0x7f08a824;
    public static final int makeup_layer_up_eyelash_r_over = 0x7f08a825;
    // The older share page's more-beauty dialog (my.Share.MoreBeautyDialog)
    public static final int share_dialog_morebeauty_bg = 0x7f08b619;
    public static final int share_bindpoco_exit_out = 0x7f08b61a;
    public static final int share_bindpoco_exit_on = 0x7f08b61b;
    public static final int share_dialog_openpoco_normal = 0x7f08b61c;
    public static final int share_dialog_openpoco_press = 0x7f08b61d;
    public static final int share_dialog_downloadpoco_normal = 0x7f08b61e;
    public static final int share_dialog_downloadpoco_press = 0x7f08b61f;
    public static final int makeup1_none_icon = 0x7f08d200;
    // The light effect page (LightApp03.LightEffectPage)
    public static final int framework_toast_bk = 0x7f08aca2;
    public static final int framework_seekbar_tooltip_bk = 0x7f08aca3;
    public static final int lightapp03_beauty = 0x7f08aca4;
    public static final int lightapp03_lock = 0x7f08aca5;
    public static final int puzzles_freedom_arrow_left_btn = 0x7f08aca6;
    public static final int puzzles_freedom_arrow_right_btn = 0x7f08aca7;
    public static final int puzzles_bk_album = 0x7f08aca8;
    public static final int savepage_new = 0x7f08aca9;
    public static final int add_lvxifashui_back = 0x7f08a227;
    public static final int ad_lvxifashui_save = 0x7f08a228;
    public static final int melraro_view_range = 0x7f08a629;
    public static final int melraro_view_path_out = 0x7f08a62a;
    public static final int melraro_view_path_on = 0x7f08a62b;
    public static final int photofactory_eidt_ok_out = 0x7f08a62c;
    public static final int photofactory_eidt_ok_over = 0x7f08a62d;
    // The oldest store's manage button (MaterialMgr2.NewMaterialPage)
    public static final int new_material_manage_btn_out = 0x7f08aa25;
    public static final int new_material_manage_btn_hover = 0x7f08aa26;
    // The older filter page (filter4.Filter4Page)
    public static final int filterbeautify_color_icon = 0x7f08aa27;
    public static final int filter_selected_back_icon = 0x7f08aa28;
    public static final int filter_blur_out = 0x7f08aa29;
    public static final int filter_blur_over = 0x7f08aa2a;
    public static final int filter_dark_out = 0x7f08aa2b;
    public static final int filter_dark_over = 0x7f08aa2c;
    // The pendant frames campaign ad14.AD14Page
    public static final int pic4325_3_4 = 0x7f08bafb;
    public static final int photofactory_p344 = 0x7f08bafc;
    public static final int photofactory_p345 = 0x7f08bafd;
    public static final int photofactory_p346 = 0x7f08bafe;
    public static final int ad12_frame_02_thumb = 0x7f08baff;
    public static final int makeup_non_zoom_btn = 0x7f08bb00;
    // The eyebrow campaign ad9.AD9Page
    public static final int benefit_check_btn = 0x7f08bb01;
    public static final int makeup_check_ok_btn = 0x7f08bb02;
    public static final int melraro_view_eyes = 0x7f08bb03;
    // The eyelash campaign ad41.AD41Page
    public static final int ad41_anim1 = 0x7f08bb04;
    public static final int ad41_anim2 = 0x7f08bb05;
    public static final int ad41_anim3 = 0x7f08bb06;
    public static final int ad41_anim4 = 0x7f08bb07;
    public static final int ad41_anim5 = 0x7f08bb08;
    public static final int ad41_anim6 = 0x7f08bb09;
    public static final int ad41_anim7 = 0x7f08bb0a;
    public static final int ad41_anim8 = 0x7f08bb0b;
    public static final int ad41_frame1 = 0x7f08bb0c;
    public static final int ad41_frame2 = 0x7f08bb0d;
    public static final int ad41_thumb1 = 0x7f08bb0e;
    public static final int ad41_thumb2 = 0x7f08bb0f;
    public static final int ad41_eyelash = 0x7f08bb10;
    public static final int ad41_eyelash_top = 0x7f08bb11;
    public static final int ad41_eyelash_botton = 0x7f08bb12;
    public static final int ad35_fixed_btn = 0x7f08bb13;
    public static final int beautify_fix_eye1 = 0x7f08bb14;
    public static final int beautify_fix_eye2 = 0x7f08bb15;
    public static final int beautify_fix_eye3 = 0x7f08bb16;
    public static final int beautify_fix_eye4 = 0x7f08bb17;
    public static final int beautify_fix_eye5 = 0x7f08bb18;
    // The seal frames campaign ad37.AD37Page
    public static final int ad37_frame1 = 0x7f08bb19;
    public static final int ad37_frame2 = 0x7f08bb1a;
    public static final int ad37_frame3 = 0x7f08bb1b;
    public static final int ad37_frame_thumb1 = 0x7f08bb1c;
    public static final int ad37_frame_thumb2 = 0x7f08bb1d;
    public static final int ad37_frame_thumb3 = 0x7f08bb1e;
    public static final int ad37_seal1 = 0x7f08bb1f;
    public static final int ad37_seal2 = 0x7f08bb20;
    public static final int ad37_seal3 = 0x7f08bb21;
    public static final int ad37_seal_thumb1 = 0x7f08bb22;
    public static final int ad37_seal_thumb2 = 0x7f08bb23;
    public static final int ad37_seal_thumb3 = 0x7f08bb24;
    // The pendant frames campaign ad27.AD27Page
    public static final int ad27_anim = 0x7f08bb25;
    public static final int ad27_frame1 = 0x7f08bb26;
    public static final int ad27_frame2 = 0x7f08bb27;
    public static final int ad27_frame3 = 0x7f08bb28;
    public static final int ad27_frame1_thumb = 0x7f08bb29;
    public static final int ad27_frame2_thumb = 0x7f08bb2a;
    public static final int ad27_frame3_thumb = 0x7f08bb2b;
    public static final int ad27_pendant1 = 0x7f08bb2c;
    public static final int ad27_pendant2 = 0x7f08bb2d;
    public static final int ad27_pendant3 = 0x7f08bb2e;
    public static final int ad27_pendant4 = 0x7f08bb2f;
    public static final int ad27_pendant5 = 0x7f08bb30;
    public static final int ad27_pendant1_thumb = 0x7f08bb31;
    public static final int ad27_pendant2_thumb = 0x7f08bb32;
    public static final int ad27_pendant3_thumb = 0x7f08bb33;
    public static final int ad27_pendant4_thumb = 0x7f08bb34;
    public static final int ad27_pendant5_thumb = 0x7f08bb35;
    public static final int photofactory_eidt_delete_out = 0x7f08bb36;
    public static final int photofactory_eidt_delete_over = 0x7f08bb37;
    // The eyelash frames campaign ad35.AD35Page
    public static final int ad35_anim1 = 0x7f08bb38;
    public static final int ad35_anim2 = 0x7f08bb39;
    public static final int ad35_anim3 = 0x7f08bb3a;
    public static final int ad35_anim4 = 0x7f08bb3b;
    public static final int ad35_anim5 = 0x7f08bb3c;
    public static final int ad35_anim6 = 0x7f08bb3d;
    public static final int ad35_anim7 = 0x7f08bb3e;
    public static final int ad35_anim8 = 0x7f08bb3f;
    public static final int ad35_eyelash = 0x7f08bb40;
    public static final int ad35_eyelash1 = 0x7f08bb41;
    public static final int ad35_eyelash2 = 0x7f08bb42;
    public static final int ad35_eyelash3 = 0x7f08bb43;
    public static final int ad35_eyelash1_thumb = 0x7f08bb44;
    public static final int ad35_eyelash2_thumb = 0x7f08bb45;
    public static final int ad35_eyelash3_thumb = 0x7f08bb46;
    public static final int ad35_frame1 = 0x7f08bb47;
    public static final int ad35_frame2 = 0x7f08bb48;
    public static final int ad35_frame3 = 0x7f08bb49;
    public static final int ad35_frame1_thumb = 0x7f08bb4a;
    public static final int ad35_frame2_thumb = 0x7f08bb4b;
    public static final int ad35_frame3_thumb = 0x7f08bb4c;
    // The character GIF campaign ad32.AD32Page
    public static final int ad32_anim1 = 0x7f08bb4d;
    public static final int ad32_anim2 = 0x7f08bb4e;
    public static final int ad32_anim3 = 0x7f08bb4f;
    public static final int ad32_anim4 = 0x7f08bb50;
    public static final int ad32_anim5 = 0x7f08bb51;
    public static final int ad32_anim6 = 0x7f08bb52;
    public static final int ad32_anim7 = 0x7f08bb53;
    public static final int ad32_anim8 = 0x7f08bb54;
    public static final int ad32_charater_1 = 0x7f08bb55;
    public static final int ad32_charater_2 = 0x7f08bb56;
    public static final int ad32_charater_3 = 0x7f08bb57;
    public static final int ad32_charater_4 = 0x7f08bb58;
    public static final int ad32_charater_5 = 0x7f08bb59;
    public static final int ad32_charater_thumb1 = 0x7f08bb5a;
    public static final int ad32_charater_thumb2 = 0x7f08bb5b;
    public static final int ad32_charater_thumb3 = 0x7f08bb5c;
    public static final int ad32_charater_thumb4 = 0x7f08bb5d;
    public static final int ad32_charater_thumb5 = 0x7f08bb5e;
    public static final int ad32_gif_frame1 = 0x7f08bb5f;
    public static final int ad32_gif_frame2 = 0x7f08bb60;
    public static final int ad32_gif_frame3 = 0x7f08bb61;
    // The live page's sticker panel's label covers (camera3.ui.sticker.LabelItemView)
    public static final int xml_sticker_tag_cover1 = 0x7f08b200;
    public static final int xml_sticker_tag_cover2 = 0x7f08b201;
    // The big head page (LightApp05.BigHeadPage, FaceEnlargeView's page, DecorateRess)
    public static final int lightapp05_back_btn = 0x7f08acaa;
    public static final int lightapp05_bighead_beautify_btn = 0x7f08acab;
    public static final int lightapp05_bighead_beautify_btn_over = 0x7f08acac;
    public static final int lightapp05_hand_btn = 0x7f08acad;
    public static final int lightapp05_seekbar_first_change_tips = 0x7f08acae;
    public static final int lightapp05_decorate_1 = 0x7f08acaf;
    public static final int lightapp05_decorate_2 = 0x7f08acb0;
    public static final int lightapp05_decorate_3 = 0x7f08acb1;
    public static final int lightapp05_decorate_thumb_1 = 0x7f08acb2;
    public static final int lightapp05_decorate_thumb_2 = 0x7f08acb3;
    public static final int lightapp05_decorate_thumb_3 = 0x7f08acb4;
    // The oldest gallery (HcbGallery) and its Wi-Fi prompt
    public static final int hc_chk = 0x7f08acb5;
    public static final int hc_unchk = 0x7f08acb6;
    public static final int hc_uped = 0x7f08acb7;
    public static final int hcbgallery_bottom_cotrol_quickup = 0x7f08acb8;
    public static final int hcbgallery_main_loading_pic = 0x7f08acb9;
    public static final int hcbgallery_mid_states_choose = 0x7f08acba;
    public static final int hcbgallery_mid_states_delchoose = 0x7f08acbb;
    public static final int hcbgallery_mid_states_uped = 0x7f08acbc;
    public static final int loginandregister_close_righttop_btn = 0x7f08acbd;
    public static final int loginandregister_goupdate_btn = 0x7f08acbe;
    public static final int loginandregister_login_bg = 0x7f08acbf;
    public static final int loginandregister_onlywifi_btn = 0x7f08acc0;
    // The shake collage's buttons (puzzles.WagPage)
    public static final int puzzles_change_btn = 0x7f08acc1;
    public static final int puzzles_decrease_btn = 0x7f08acc2;
    public static final int puzzles_add_btn = 0x7f08acc3;
    public static final int photofactory_seekbar_bk_ad8 = 0x7f08bb62;
    public static final int photofactory_seekbar_thumb_ad8 = 0x7f08bb63;
    public static final int ad43_choose_face_tip = 0x7f08bb64;
    public static final int ad43_face1 = 0x7f08bb65;
    public static final int ad43_face2 = 0x7f08bb66;
    public static final int ad43_face3 = 0x7f08bb67;
    public static final int ad43_face4 = 0x7f08bb68;
    public static final int ad43_facecheck_adjust_out = 0x7f08bb69;
    public static final int ad43_facecheck_adjust_over = 0x7f08bb6a;
    public static final int ad43_facecheck_failed_bg = 0x7f08bb6b;
    public static final int ad43_facecheck_reset_out = 0x7f08bb6c;
    public static final int ad43_facecheck_reset_over = 0x7f08bb6d;
    public static final int ad43_shape_score_85 = 0x7f08bb6e;
    public static final int ad43_shape_score_86 = 0x7f08bb6f;
    public static final int ad43_shape_score_87 = 0x7f08bb70;
    public static final int ad43_shape_score_88 = 0x7f08bb71;
    public static final int ad43_shape_score_89 = 0x7f08bb72;
    public static final int ad43_shape_score_90 = 0x7f08bb73;
    public static final int ad43_shape_score_91 = 0x7f08bb74;
    public static final int ad43_shape_score_92 = 0x7f08bb75;
    public static final int ad43_shape_score_93 = 0x7f08bb76;
    public static final int ad43_shape_score_94 = 0x7f08bb77;
    public static final int ad43_shape_score_95 = 0x7f08bb78;
    public static final int ad43_shape_score_96 = 0x7f08bb79;
    public static final int ad43_shape_score_97 = 0x7f08bb7a;
    public static final int ad43_shape_score_98 = 0x7f08bb7b;
    public static final int beautify_check2_btn = 0x7f08bb7c;
    public static final int login_tips_all_bk = 0x7f08a62e;
    public static final int display_bottom_bg = 0x7f08a62f;
    public static final int display_up_shadow = 0x7f08a630;
    public static final int display_up_bg = 0x7f08a631;
    public static final int display_share_icon = 0x7f08a632;
    public static final int display_choose_btn = 0x7f08a633;
    public static final int display_middle_icon = 0x7f08a634;
    public static final int display_down_bg = 0x7f08a635;
    public static final int display_credit_icon = 0x7f08a636;
    public static final int display_prompt_icon = 0x7f08a637;
    public static final int ad55_anim1 = 0x7f08a638;
    public static final int ad55_anim2 = 0x7f08a639;
    public static final int ad55_anim3 = 0x7f08a63a;
    public static final int ad55_anim4 = 0x7f08a63b;
    public static final int ad55_anim5 = 0x7f08a63c;
    public static final int ad55_anim6 = 0x7f08a63d;
    public static final int ad55_anim7 = 0x7f08a63e;
    public static final int ad55_dlg_img = 0x7f08a63f;
    public static final int ad59_dlg_img = 0x7f08a640;
    public static final int ad61_anim1 = 0x7f08a641;
    public static final int ad61_anim2 = 0x7f08a642;
    public static final int ad61_anim3 = 0x7f08a643;
    public static final int ad61_anim4 = 0x7f08a644;
    public static final int ad61_anim5 = 0x7f08a645;
    public static final int ad61_anim6 = 0x7f08a646;
    public static final int ad61_anim7 = 0x7f08a647;
    public static final int ad61_anim8 = 0x7f08a648;
    public static final int ad61_dlg_img = 0x7f08a649;
    public static final int advanced_beautify_slimming_help1 = 0x7f08a64a;
    public static final int advanced_beautify_slimming_help2 = 0x7f08a64b;
    public static final int advanced_slimming_help_btn = 0x7f08a64c;
    public static final int beautify_allsel_switch_thumb = 0x7f08a64d;
    public static final int beautify_allsel_switch_track_off = 0x7f08a64e;
    public static final int beautify_allsel_switch_track_on = 0x7f08a64f;
    public static final int beautify_check_bar_bk2 = 0x7f08a651;
    public static final int beautify_check_btn = 0x7f08a652;
    public static final int beautify_face_choose_out = 0x7f08a653;
    public static final int beautify_face_choose_over = 0x7f08a654;
    public static final int beautify_facetype_list_bk = 0x7f08a655;
    public static final int beautify_next_arrow_btn_out = 0x7f08a656;
    public static final int beautify_next_arrow_btn_over = 0x7f08a657;
    public static final int beautify_part_btn_out = 0x7f08a658;
    public static final int beautify_part_btn_over = 0x7f08a659;
    public static final int beautify_replace_ok_btn = 0x7f08a65a;
    public static final int beautify_sel_face_btn_out = 0x7f08a65b;
    public static final int beautify_sel_face_btn_over = 0x7f08a65c;
    public static final int beautify_sel_face_tip = 0x7f08a65d;
    public static final int beautify_shoushen_tips = 0x7f08a65e;
    public static final int makeup_ad_165_bmp = 0x7f08a65f;
    public static final int makeup_ad_342_bmp = 0x7f08a660;
    public static final int makeup_ad_355_bmp = 0x7f08a661;
    public static final int makeup_ad_356_bmp = 0x7f08a662;
    public static final int makeup_ad_375_bmp = 0x7f08a663;
    public static final int makeup_ad_376_bmp = 0x7f08a664;
    public static final int makeup_ad_570_bmp = 0x7f08a665;
    public static final int photofactory_aset_alpha_close_btn = 0x7f08a666;
    public static final int photofactory_hue_seekbar = 0x7f08a667;
    public static final int photofactory_makeup_christmas_jiao1 = 0x7f08a668;
    public static final int photofactory_makeup_christmas_jiao2 = 0x7f08a669;
    public static final int photofactory_makeup_help_ok_btn = 0x7f08a66a;
    public static final int photofactory_part_makeup_tip = 0x7f08a66b;
    public static final int photofactory_pendant_delete = 0x7f08a66c;
    public static final int photofactory_user_define_reset_btn = 0x7f08a66d;
    // The older cloud album frames (cn.garmevio.cloudAlbum.CloudAlbum*Frame, CloudAlbumConfigInit)
    public static final int choosepreviewsharealertviewcancelbg = 0x7f08b418;
    public static final int cloudalbum_big_empty = 0x7f08b419;
    public static final int cloudalbum_create_add_album = 0x7f08b41a;
    public static final int cloudalbum_download_img = 0x7f08b41b;
    public static final int cloudalbum_emptyimg = 0x7f08b41c;
    public static final int cloudalbum_failed_img = 0x7f08b41d;
    public static final int cloudalbum_move_ok = 0x7f08b41e;
    public static final int cloudalbum_no_wifi = 0x7f08b41f;
    public static final int cloudalbum_upload_img = 0x7f08b420;
    public static final int load_failed = 0x7f08b421;
    public static final int load_succeed = 0x7f08b422;
    public static final int ad40_bg = 0x7f08bb7d;
    public static final int ad40_gif1_frame1 = 0x7f08bb7e;
    public static final int ad40_gif1_frame2 = 0x7f08bb7f;
    public static final int ad40_gif1_frame3 = 0x7f08bb80;
    public static final int ad40_gif1_frame4 = 0x7f08bb81;
    public static final int ad40_gif1_frame5 = 0x7f08bb82;
    public static final int ad40_gif1_frame6 = 0x7f08bb83;
    public static final int ad40_gif1_thumb = 0x7f08bb84;
    public static final int ad40_gif2_frame1 = 0x7f08bb85;
    public static final int ad40_gif2_frame2 = 0x7f08bb86;
    public static final int ad40_gif2_frame3 = 0x7f08bb87;
    public static final int ad40_gif2_frame4 = 0x7f08bb88;
    public static final int ad40_gif2_frame5 = 0x7f08bb89;
    public static final int ad40_gif2_frame6 = 0x7f08bb8a;
    public static final int ad40_gif2_thumb = 0x7f08bb8b;
    public static final int ad40_gif3_frame1 = 0x7f08bb8c;
    public static final int ad40_gif3_frame2 = 0x7f08bb8d;
    public static final int ad40_gif3_frame3 = 0x7f08bb8e;
    public static final int ad40_gif3_frame4 = 0x7f08bb8f;
    public static final int ad40_gif3_frame5 = 0x7f08bb90;
    public static final int ad40_gif3_thumb = 0x7f08bb91;
    public static final int ad40_head = 0x7f08bb92;
    public static final int share_top_back = 0x7f08bb93;
    // The older camera page's art (camera3.CameraPage and cameracs)
    public static final int ad29_selfphoto = 0x7f08a229;
    public static final int camera_back_setting_beauty_off = 0x7f08a22a;
    public static final int camera_back_setting_beauty_on = 0x7f08a22b;
    public static final int camera_front_setting_beauty_off = 0x7f08a22c;
    public static final int camera_front_setting_beauty_on = 0x7f08a22d;
    public static final int camera_back_setting_timer_2s = 0x7f08a22e;
    public static final int camera_flash_add_light_close = 0x7f08a22f;
    public static final int camera_flash_add_light_close_hover = 0x7f08a230;
    public static final int camera_flash_add_light_on = 0x7f08a231;
    public static final int camera_flash_add_light_on_hover = 0x7f08a232;
    public static final int camera_flash_on_hover = 0x7f08a233;
    public static final int camera_layout_component_lomo_numcount_bg = 0x7f08a234;
    public static final int camera_layout_top_btn_specific_voice_navigation_off = 0x7f08a239;
    public static final int camera_layout_top_btn_specific_voice_navigation_off_hover = 0x7f08a23a;
    public static final int camera_layout_top_btn_specific_voice_navigation_on = 0x7f08a23b;
    public static final int camera_layout_top_btn_specific_voice_navigation_on_hover = 0x7f08a23c;
    // The older filter page (filterBeautify.FilterBeautifyPage)
    public static final int filter_banner_giorgio_armani_247 = 0x7f08a830;
    public static final int filter_banner_giorgio_armani_248 = 0x7f08a831;
    public static final int filter_banner_giorgio_armani_249 = 0x7f08a832;
    public static final int filter_banner_giorgio_armani_250 = 0x7f08a833;
    public static final int filterbeautify_watermark_icon = 0x7f08a834;
    public static final int camera_sticker_normal = 0x7f08a41b;
    public static final int more_sticker = 0x7f08a41c;
    public static final int camera_sticker_open = 0x7f08a41d;
    public static final int sticker_none = 0x7f08a41e;
    public static final int video_record_progress_bg = 0x7f08a41f;
    public static final int notface_tip = 0x7f08a420;
    public static final int camera_layout_tips_frame_focus_start = 0x7f08a421;
    public static final int camera_layout_tips_frame_focus_finish = 0x7f08a422;
    public static final int camera_layout_tips_photometry_yellow = 0x7f08a423;
    public static final int camera_layout_tips_timer_circle_bg = 0x7f08a424;
    public static final int video_watermark = 0x7f08a425;
    public static final int business_close_btn = 0x7f08acc4;
    public static final int business_edittext_bk = 0x7f08acc5;
    public static final int business_signup_bk = 0x7f08acc6;
    public static final int business_submit_btn = 0x7f08acc7;
    public static final int light_app06_ad_dialog_bg = 0x7f08acc8;
    public static final int light_app06_christmas_dialog_bg = 0x7f08acc9;
    public static final int light_app06_christmas_icon_name = 0x7f08acca;
    public static final int light_app06_christmas_icon_phone = 0x7f08accb;
    public static final int light_app06_christmas_input_bg = 0x7f08accc;
    public static final int light_app06_christmas_join_off = 0x7f08accd;
    public static final int light_app06_christmas_join_on = 0x7f08acce;
    public static final int light_app06_christmas_nojoin = 0x7f08accf;
    public static final int ad12_frame_01_thumb = 0x7f08bb94;
    public static final int ad12_anim = 0x7f08bbd6;
    public static final int ad24_anim = 0x7f08bbd7;
    public static final int ad24_anim_frame = 0x7f08bbd8;
    public static final int ad15_02_anim = 0x7f08bb95;
    public static final int ad15_02_background01 = 0x7f08bb96;
    public static final int ad15_02_background01_thumb = 0x7f08bb97;
    public static final int ad15_02_background02 = 0x7f08bb98;
    public static final int ad15_02_background02_thumb = 0x7f08bb99;
    public static final int ad15_02_clear_btn = 0x7f08bb9a;
    public static final int ad15_02_pendant01 = 0x7f08bb9b;
    public static final int ad15_02_pendant01_01 = 0x7f08bb9c;
    public static final int ad15_02_pendant02 = 0x7f08bb9d;
    public static final int ad15_02_pendant02_01 = 0x7f08bb9e;
    public static final int ad15_filter01_out = 0x7f08bb9f;
    public static final int ad15_filter01_over = 0x7f08bba0;
    public static final int ad15_filter02_out = 0x7f08bba1;
    public static final int ad15_filter02_over = 0x7f08bba2;
    public static final int ad15_pendant01 = 0x7f08bba3;
    public static final int ad15_pendant01_01 = 0x7f08bba4;
    public static final int ad15_pendant01_02 = 0x7f08bba5;
    public static final int ad15_pendant02 = 0x7f08bba6;
    public static final int ad15_pendant02_01 = 0x7f08bba7;
    public static final int ad15_pendant02_02 = 0x7f08bba8;
    public static final int ad16_anim = 0x7f08bba9;
    public static final int ad16_decorate_1 = 0x7f08bbaa;
    public static final int ad16_decorate_2 = 0x7f08bbab;
    public static final int ad16_thumb_1 = 0x7f08bbac;
    public static final int ad16_thumb_2 = 0x7f08bbad;
    public static final int ad17_flat1 = 0x7f08bbae;
    public static final int ad17_flat2 = 0x7f08bbaf;
    public static final int ad17_flat3 = 0x7f08bbb0;
    public static final int ad17_flat5 = 0x7f08bbb1;
    public static final int ad17_flat6 = 0x7f08bbb2;
    public static final int ad17_flat7 = 0x7f08bbb3;
    public static final int ad17_flat8 = 0x7f08bbb4;
    public static final int ad17_flat9 = 0x7f08bbb5;
    public static final int ad17_frame1 = 0x7f08bbb6;
    public static final int ad17_frame10 = 0x7f08bbb7;
    public static final int ad17_frame2 = 0x7f08bbb8;
    public static final int ad17_frame3 = 0x7f08bbb9;
    public static final int ad17_frame4 = 0x7f08bbba;
    public static final int ad17_frame5 = 0x7f08bbbb;
    public static final int ad17_frame6 = 0x7f08bbbc;
    public static final int ad17_frame7 = 0x7f08bbbd;
    public static final int ad17_frame8 = 0x7f08bbbe;
    public static final int ad17_frame9 = 0x7f08bbbf;
    public static final int ad17_thumb1 = 0x7f08bbc0;
    public static final int ad17_thumb10 = 0x7f08bbc1;
    public static final int ad17_thumb2 = 0x7f08bbc2;
    public static final int ad17_thumb3 = 0x7f08bbc3;
    public static final int ad17_thumb4 = 0x7f08bbc4;
    public static final int ad17_thumb5 = 0x7f08bbc5;
    public static final int ad17_thumb6 = 0x7f08bbc6;
    public static final int ad17_thumb7 = 0x7f08bbc7;
    public static final int ad17_thumb8 = 0x7f08bbc8;
    public static final int ad17_thumb9 = 0x7f08bbc9;
    public static final int ad22_frame01 = 0x7f08bbca;
    public static final int ad22_frame02 = 0x7f08bbcb;
    public static final int ad22_frame03 = 0x7f08bbcc;
    public static final int ad22_pendant01 = 0x7f08bbcd;
    public static final int ad22_pendant01_thumb = 0x7f08bbce;
    public static final int ad22_pendant02 = 0x7f08bbcf;
    public static final int ad22_pendant02_thumb = 0x7f08bbd0;
    public static final int ad22_pendant03 = 0x7f08bbd1;
    public static final int ad22_pendant03_thumb = 0x7f08bbd2;
    public static final int ad22_thumb01 = 0x7f08bbd3;
    public static final int ad22_thumb02 = 0x7f08bbd4;
    public static final int ad22_thumb03 = 0x7f08bbd5;
    public static final int ad4_gif1_frame1 = 0x7f08bd00;
    public static final int ad4_gif1_frame2 = 0x7f08bd01;
    public static final int ad4_gif2_frame1 = 0x7f08bd02;
    public static final int ad4_gif2_frame2 = 0x7f08bd03;
    public static final int ad4_gif3_frame1 = 0x7f08bd04;
    public static final int ad4_gif3_frame2 = 0x7f08bd05;
    public static final int photofactory_sp_null = 0x7f08a66e;
    public static final int photofactory_download_logo = 0x7f08a66f;
    public static final int photofactory_makeup_item_null_out = 0x7f08a670;
    public static final int share_dialog_textbg1_normal = 0x7f08b620;
    public static final int share_dialog_textbg1_press = 0x7f08b621;
    public static final int share_dialog_textbg2_normal = 0x7f08b622;
    public static final int share_dialog_textbg2_press = 0x7f08b623;
    public static final int share_dialog_textbg3_normal = 0x7f08b624;
    public static final int share_dialog_textbg3_press = 0x7f08b625;
    public static final int share_dialog_fail_normal = 0x7f08b626;
    public static final int share_sendblog_camera_out = 0x7f08b627;
    public static final int share_sendblog_camera_on = 0x7f08b628;
    public static final int share_sendblog_home_out = 0x7f08b629;
    public static final int share_sendblog_home_on = 0x7f08b62a;
    public static final int share_sendblog_success = 0x7f08b62b;
    public static final int share_sendblog_fail = 0x7f08b62c;
    public static final int frame_topbar_back_out = 0x7f08acd0;
    public static final int frame_topbar_back_over = 0x7f08acd1;
    public static final int frame_topbar_ok_out = 0x7f08acd2;
    public static final int frame_topbar_ok_over = 0x7f08acd3;
    public static final int melbevex_top_share_out = 0x7f08acd4;
    public static final int melbevex_top_share_over = 0x7f08acd5;
    public static final int melbevex_top_rotate_out = 0x7f08acd6;
    public static final int melbevex_top_rotate_over = 0x7f08acd7;
    public static final int melbevex_ratio_btn_43 = 0x7f08acd8;
    public static final int melbevex_ratio_btn_11 = 0x7f08acd9;
    public static final int melbevex_pic_ps = 0x7f08acda;
    public static final int melbevex_pic_ps_over = 0x7f08acdb;
    public static final int business_top_bk = 0x7f08acdc;
    public static final int business_bottom_bk = 0x7f08acdd;
    public static final int card_camera_normal = 0x7f08acde;
    public static final int card_camera_press = 0x7f08acdf;
    public static final int card_album_normal = 0x7f08ace0;
    public static final int card_album_press = 0x7f08ace1;
    public static final int lightapp_brush_back = 0x7f08e400;
    public static final int lightapp_brush_back_unclick = 0x7f08e401;
    public static final int lightapp_brush_class1 = 0x7f08e402;
    public static final int lightapp_brush_class2 = 0x7f08e403;
    public static final int lightapp_brush_class3 = 0x7f08e404;
    public static final int lightapp_brush_class4 = 0x7f08e405;
    public static final int lightapp_brush_class5 = 0x7f08e406;
    public static final int lightapp_brush_class6 = 0x7f08e407;
    public static final int lightapp_brush_class7 = 0x7f08e408;
    public static final int lightapp_brush_class8 = 0x7f08e409;
    public static final int lightapp_brush_clear = 0x7f08e40a;
    public static final int lightapp_brush_module1_out = 0x7f08e40b;
    public static final int lightapp_brush_module1_over = 0x7f08e40c;
    public static final int lightapp_brush_module2_out = 0x7f08e40d;
    public static final int lightapp_brush_module2_over = 0x7f08e40e;
    public static final int lightapp_brush_module3_out = 0x7f08e40f;
    public static final int lightapp_brush_module3_over = 0x7f08e410;
    public static final int lightapp_brush_module4_out = 0x7f08e411;
    public static final int lightapp_brush_module4_over = 0x7f08e412;
    public static final int lightapp_brush_module5_out = 0x7f08e413;
    public static final int lightapp_brush_module5_over = 0x7f08e414;
    public static final int lightapp_brush_module6_out = 0x7f08e415;
    public static final int lightapp_brush_module6_over = 0x7f08e416;
    public static final int lightapp_brush_module7_out = 0x7f08e417;
    public static final int lightapp_brush_module7_over = 0x7f08e418;
    public static final int lightapp_brush_module8_out = 0x7f08e419;
    public static final int lightapp_brush_module8_over = 0x7f08e41a;
    public static final int lightapp_brush_prompt = 0x7f08e41b;
    public static final int lightappbrush_box_bk = 0x7f08e41c;
    public static final int lightappbrush_box_thumb_bk = 0x7f08e41d;
    // The older photo editor (advanced.AdvancedPage)
    public static final int advanced_beautify_clip_btn_out = 0x7f08a671;
    public static final int advanced_beautify_clip_btn_over = 0x7f08a672;
    public static final int advanced_beautify_frame_btn_out = 0x7f08a673;
    public static final int advanced_beautify_frame_btn_over = 0x7f08a674;
    public static final int advanced_beautify_pendant_btn_out = 0x7f08a675;
    public static final int advanced_beautify_pendant_btn_over = 0x7f08a676;
    public static final int advanced_beautify_glass_btn_out = 0x7f08a677;
    public static final int advanced_beautify_glass_btn_over = 0x7f08a678;
    public static final int advanced_beautify_mosaic_btn_out = 0x7f08a679;
    public static final int advanced_beautify_mosaic_btn_over = 0x7f08a67a;
    public static final int advanced_beautify_brush_btn_out = 0x7f08a67b;
    public static final int advanced_beautify_brush_btn_over = 0x7f08a67c;
    public static final int advanced_beautify_card_btn_out = 0x7f08a67d;
    public static final int advanced_beautify_card_btn_over = 0x7f08a67e;
    public static final int advanced_beautify_text_btn_out = 0x7f08a67f;
    public static final int advanced_beautify_text_btn_over = 0x7f08a680;
    public static final int advanced_beautify_clip_flip_btn = 0x7f08a681;
    public static final int advanced_beautify_clip_rotation_btn = 0x7f08a682;
    public static final int framework_undo_btn1 = 0x7f08a683;
    public static final int framework_undo_btn2 = 0x7f08a684;
    public static final int framework_redo_btn1 = 0x7f08a685;
    public static final int framework_redo_btn2 = 0x7f08a686;
    public static final int photofactory_card_add_text_btn = 0x7f08a687;
    public static final int photofactory_card_add_text2_btn = 0x7f08a688;
    public static final int photofactory_pendant_flip = 0x7f08a689;
    public static final int photofactory_adv_pendant_new = 0x7f08a68a;
    public static final int ad63_9bgbmp = 0x7f08c400;
    public static final int ad63_effect_data1 = 0x7f08c401;
    public static final int ad63_effect_data10 = 0x7f08c402;
    public static final int ad63_effect_data11 = 0x7f08c403;
    public static final int ad63_effect_data12 = 0x7f08c404;
    public static final int ad63_effect_data2 = 0x7f08c405;
    public static final int ad63_effect_data3 = 0x7f08c406;
    public static final int ad63_effect_data4 = 0x7f08c407;
    public static final int ad63_effect_data5 = 0x7f08c408;
    public static final int ad63_effect_data6 = 0x7f08c409;
    public static final int ad63_effect_data7 = 0x7f08c40a;
    public static final int ad63_effect_data8 = 0x7f08c40b;
    public static final int ad63_effect_data9 = 0x7f08c40c;
    public static final int ad63_name1 = 0x7f08c40d;
    public static final int ad63_name10 = 0x7f08c40e;
    public static final int ad63_name11 = 0x7f08c40f;
    public static final int ad63_name12 = 0x7f08c410;
    public static final int ad63_name13 = 0x7f08c411;
    public static final int ad63_name14 = 0x7f08c412;
    public static final int ad63_name15 = 0x7f08c413;
    public static final int ad63_name16 = 0x7f08c414;
    public static final int ad63_name17 = 0x7f08c415;
    public static final int ad63_name18 = 0x7f08c416;
    public static final int ad63_name2 = 0x7f08c417;
    public static final int ad63_name3 = 0x7f08c418;
    public static final int ad63_name4 = 0x7f08c419;
    public static final int ad63_name5 = 0x7f08c41a;
    public static final int ad63_name6 = 0x7f08c41b;
    public static final int ad63_name7 = 0x7f08c41c;
    public static final int ad63_name8 = 0x7f08c41d;
    public static final int ad63_name9 = 0x7f08c41e;
    public static final int ad63_shangchun_bmp = 0x7f08c41f;
    public static final int ad63_thumb1 = 0x7f08c420;
    public static final int ad63_thumb10 = 0x7f08c421;
    public static final int ad63_thumb11 = 0x7f08c422;
    public static final int ad63_thumb12 = 0x7f08c423;
    public static final int ad63_thumb13 = 0x7f08c424;
    public static final int ad63_thumb14 = 0x7f08c425;
    public static final int ad63_thumb15 = 0x7f08c426;
    public static final int ad63_thumb16 = 0x7f08c427;
    public static final int ad63_thumb17 = 0x7f08c428;
    public static final int ad63_thumb18 = 0x7f08c429;
    public static final int ad63_thumb2 = 0x7f08c42a;
    public static final int ad63_thumb3 = 0x7f08c42b;
    public static final int ad63_thumb4 = 0x7f08c42c;
    public static final int ad63_thumb5 = 0x7f08c42d;
    public static final int ad63_thumb6 = 0x7f08c42e;
    public static final int ad63_thumb7 = 0x7f08c42f;
    public static final int ad63_thumb8 = 0x7f08c430;
    public static final int ad63_thumb9 = 0x7f08c431;
    public static final int ad63_thumb_select_logo = 0x7f08c432;
    public static final int ad63_xiachun_bmp = 0x7f08c433;
    public static final int ad64_effect_bmp2 = 0x7f08c434;
    public static final int ad64_effect_bmp3 = 0x7f08c435;
    public static final int ad64_lipeffect_data = 0x7f08c436;
    public static final int ad64_saihong_1 = 0x7f08c437;
    public static final int ad64_saihong_2 = 0x7f08c438;
    public static final int ad64_saihong_3 = 0x7f08c439;
    public static final int ad64_shangchun_bmp = 0x7f08c43a;
    public static final int ad64_xiachun_bmp = 0x7f08c43b;
    public static final int ad56_pendant1_color0 = 0x7f08f000;
    public static final int ad56_pendant1_color1 = 0x7f08f001;
    public static final int ad56_pendant1_color2 = 0x7f08f002;
    public static final int ad56_pendant1_color3 = 0x7f08f003;
    public static final int ad56_pendant1_color4 = 0x7f08f004;
    public static final int ad56_pendant1_color5 = 0x7f08f005;
    public static final int ad56_pendant1_color6 = 0x7f08f006;
    public static final int ad56_pendant2_color = 0x7f08f007;
    public static final int ad56_pendant2_color1 = 0x7f08f008;
    public static final int ad56_pendant2_color2 = 0x7f08f009;
    public static final int ad56_pendant2_color3 = 0x7f08f00a;
    public static final int ad56_pendant2_color4 = 0x7f08f00b;
    public static final int ad56_pendant2_color5 = 0x7f08f00c;
    public static final int ad56_pendant2_color6 = 0x7f08f00d;
    public static final int ad56_pendant3_color0 = 0x7f08f00e;
    public static final int ad56_pendant3_color1 = 0x7f08f00f;
    public static final int ad56_pendant3_color2 = 0x7f08f010;
    public static final int ad56_pendant3_color3 = 0x7f08f011;
    public static final int ad56_pendant3_color4 = 0x7f08f012;
    public static final int ad56_pendant3_color5 = 0x7f08f013;
    public static final int ad56_pendant3_color6 = 0x7f08f014;
    public static final int ad56_pendant4_color0 = 0x7f08f015;
    public static final int ad56_pendant4_color1 = 0x7f08f016;
    public static final int ad56_pendant4_color2 = 0x7f08f017;
    public static final int ad56_pendant4_color3 = 0x7f08f018;
    public static final int ad56_pendant4_color4 = 0x7f08f019;
    public static final int ad56_pendant4_color5 = 0x7f08f01a;
    public static final int ad56_pendant4_color6 = 0x7f08f01b;
    public static final int ad56_pendant5_color0 = 0x7f08f01c;
    public static final int ad56_pendant5_color1 = 0x7f08f01d;
    public static final int ad56_pendant5_color2 = 0x7f08f01e;
    public static final int ad56_pendant5_color3 = 0x7f08f01f;
    public static final int ad56_pendant5_color4 = 0x7f08f020;
    public static final int ad56_pendant5_color5 = 0x7f08f021;
    public static final int ad56_pendant5_color6 = 0x7f08f022;
    public static final int ad56_pendant6_color0 = 0x7f08f023;
    public static final int ad56_pendant6_color1 = 0x7f08f024;
    public static final int ad56_pendant6_color2 = 0x7f08f025;
    public static final int ad56_pendant6_color3 = 0x7f08f026;
    public static final int ad56_pendant6_color4 = 0x7f08f027;
    public static final int ad56_pendant6_color5 = 0x7f08f028;
    public static final int ad56_pendant6_color6 = 0x7f08f029;
    public static final int ad56_pendant7_color0 = 0x7f08f02a;
    public static final int ad56_pendant7_color1 = 0x7f08f02b;
    public static final int ad56_pendant7_color2 = 0x7f08f02c;
    public static final int ad56_pendant7_color3 = 0x7f08f02d;
    public static final int ad56_pendant7_color4 = 0x7f08f02e;
    public static final int ad56_pendant7_color5 = 0x7f08f02f;
    public static final int ad56_pendant7_color6 = 0x7f08f030;
    public static final int ad56_pendant8_color0 = 0x7f08f031;
    public static final int ad56_pendant8_color1 = 0x7f08f032;
    public static final int ad56_pendant8_color2 = 0x7f08f033;
    public static final int ad56_pendant8_color3 = 0x7f08f034;
    public static final int ad56_pendant8_color4 = 0x7f08f035;
    public static final int ad56_pendant8_color5 = 0x7f08f036;
    public static final int ad56_pendant8_color6 = 0x7f08f037;
    public static final int ad56_hsv_color1 = 0x7f08f038;
    public static final int ad56_hsv_color2 = 0x7f08f039;
    public static final int ad56_hsv_color3 = 0x7f08f03a;
    public static final int ad56_hsv_color4 = 0x7f08f03b;
    public static final int ad56_hsv_color5 = 0x7f08f03c;
    public static final int ad56_hsv_color6 = 0x7f08f03d;
    public static final int ad56_frame = 0x7f08f03e;
    public static final int ad56_anim = 0x7f08f03f;
    public static final int ad56_anim_1 = 0x7f08f040;
    public static final int ad56_anim_2 = 0x7f08f041;
    public static final int ad56_clearbtn_normal = 0x7f08f042;
    public static final int ad56_clearbtn_hover = 0x7f08f043;
    public static final int __mak__1234153048947822 = 0x7f08f044;
    // The makeup share frame (share.ShareFrameMakeUp)
    public static final int share_thumb_success = 0x7f08b62d;
    public static final int share_together_tip = 0x7f08b62e;
    public static final int share_weibo_together_normal = 0x7f08b62f;
    public static final int share_weibo_poco_normal = 0x7f08b630;
    public static final int share_weibo_more = 0x7f08b631;
    public static final int ad18_frame1_768x1024 = 0x7f08f045;
    public static final int ad18_frame1_1024x768 = 0x7f08f046;
    public static final int ad18_frame1_1024x1024 = 0x7f08f047;
    public static final int ad18_frame2_768x1024 = 0x7f08f048;
    public static final int ad18_frame2_1024x768 = 0x7f08f049;
    public static final int ad18_frame2_1024x1024 = 0x7f08f04a;
    public static final int ad18_thumb_1 = 0x7f08f04b;
    public static final int ad18_thumb2 = 0x7f08f04c;
    public static final int ad18_seekbar_bk = 0x7f08f04d;
    public static final int ad18_seekbar = 0x7f08f04e;
    public static final int ad18_seekbar_thumb = 0x7f08f04f;
    public static final int makeup_check_btn = 0x7f08f050;
    public static final int makeup_check_bar_bk = 0x7f08f051;
    public static final int melraro_tip_text4 = 0x7f08f052;
    public static final int melraro_view_mouth = 0x7f08f053;
    public static final int makeup_mouth_fix_btn_out = 0x7f08f054;
    public static final int ad23_frame1 = 0x7f08f055;
    public static final int ad23_thumb1 = 0x7f08f056;
    public static final int ad23_frame2 = 0x7f08f057;
    public static final int ad23_thumb2 = 0x7f08f058;
    public static final int ad23_frame3 = 0x7f08f059;
    public static final int ad23_thumb3 = 0x7f08f05a;
    public static final int ad23_frame4 = 0x7f08f05b;
    public static final int ad23_thumb4 = 0x7f08f05c;
    public static final int ad23_frame5 = 0x7f08f05d;
    public static final int ad23_thumb5 = 0x7f08f05e;
    public static final int ad23_eyelash = 0x7f08f05f;
    public static final int lightapp01_gif_bk = 0x7f08f060;
    public static final int lightapp01_topbar_bg = 0x7f08f061;
    public static final int lightapp01_bottom_bar_bg = 0x7f08f062;
    public static final int gallery_back_btn = 0x7f08f063;
    public static final int frame_topbar_share_1 = 0x7f08f064;
    public static final int ad23_anim = 0x7f08f065;
    public static final int photofactory_alpha_seekbar = 0x7f08f066;
    public static final int photofactory_alpha_thumb_no_color = 0x7f08f067;
    public static final int photofactory_alpha_thumb = 0x7f08f068;
    public static final int photofactory_alpha_1 = 0x7f08f069;
    public static final int photofactory_alpha_2 = 0x7f08f06a;
    public static final int melraro_bottom_line1 = 0x7f08f06b;
    public static final int ad62_item = 0x7f08f06c;
    public static final int ad60_lip1 = 0x7f08f06d;
    public static final int ad60_lip2 = 0x7f08f06e;
    public static final int ad60_lip3 = 0x7f08f06f;
    public static final int ad60_lip4 = 0x7f08f070;
    public static final int ad60_lip5 = 0x7f08f071;
    public static final int ad60_lip6 = 0x7f08f072;
    public static final int ad60_lip7 = 0x7f08f073;
    public static final int ad60_lip8 = 0x7f08f074;
    public static final int ad60_lip_sel = 0x7f08f075;
    // The kiss light app (LightApp02.LightApp02Page): its lips, feather frames, tips and share buttons (plain placeholders)
    public static final int aatest_plumage_1 = 0x7f08ace2;
    public static final int aatest_plumage_2 = 0x7f08ace3;
    public static final int aatest_plumage_3 = 0x7f08ace4;
    public static final int aatest_plumage_4 = 0x7f08ace5;
    public static final int aatest_plumage_5 = 0x7f08ace6;
    public static final int aatest_plumage_6 = 0x7f08ace7;
    public static final int aatest_plumage_7 = 0x7f08ace8;
    public static final int aatest_plumage_8 = 0x7f08ace9;
    public static final int aatest_plumage_9 = 0x7f08acea;
    public static final int aatest_plumage_10 = 0x7f08aceb;
    public static final int framework_home_btn = 0x7f08acec;
    public static final int kiss_0_0_1 = 0x7f08aced;
    public static final int kiss_0_0_2 = 0x7f08acee;
    public static final int kiss_0_0_3 = 0x7f08acef;
    public static final int kiss_0_0_4 = 0x7f08acf0;
    public static final int kiss_0_0_5 = 0x7f08acf1;
    public static final int kiss_0_0_6 = 0x7f08acf2;
    public static final int kiss_0_1_1 = 0x7f08acf3;
    public static final int kiss_0_1_2 = 0x7f08acf4;
    public static final int kiss_0_1_3 = 0x7f08acf5;
    public static final int kiss_0_1_4 = 0x7f08acf6;
    public static final int kiss_0_1_5 = 0x7f08acf7;
    public static final int kiss_0_1_6 = 0x7f08acf8;
    public static final int kiss_0_1_7 = 0x7f08acf9;
    public static final int kiss_0_2_1 = 0x7f08acfa;
    public static final int kiss_0_2_2 = 0x7f08acfb;
    public static final int kiss_0_2_3 = 0x7f08acfc;
    public static final int kiss_0_2_4 = 0x7f08acfd;
    public static final int kiss_0_2_5 = 0x7f08acfe;
    public static final int kiss_0_2_6 = 0x7f08acff;
    public static final int kiss_0_2_7 = 0x7f08ad00;
    public static final int kiss_1_0_1 = 0x7f08ad01;
    public static final int kiss_1_0_2 = 0x7f08ad02;
    public static final int kiss_1_0_3 = 0x7f08ad03;
    public static final int kiss_1_0_4 = 0x7f08ad04;
    public static final int kiss_1_0_5 = 0x7f08ad05;
    public static final int kiss_1_0_6 = 0x7f08ad06;
    public static final int kiss_1_1_1 = 0x7f08ad07;
    public static final int kiss_1_1_2 = 0x7f08ad08;
    public static final int kiss_1_1_3 = 0x7f08ad09;
    public static final int kiss_1_1_4 = 0x7f08ad0a;
    public static final int kiss_1_1_5 = 0x7f08ad0b;
    public static final int kiss_1_1_6 = 0x7f08ad0c;
    public static final int kiss_1_1_7 = 0x7f08ad0d;
    public static final int kiss_1_2_1 = 0x7f08ad0e;
    public static final int kiss_1_2_2 = 0x7f08ad0f;
    public static final int kiss_1_2_3 = 0x7f08ad10;
    public static final int kiss_1_2_4 = 0x7f08ad11;
    public static final int kiss_1_2_5 = 0x7f08ad12;
    public static final int kiss_1_2_6 = 0x7f08ad13;
    public static final int kiss_1_2_7 = 0x7f08ad14;
    public static final int lightapp01_blog_qzone = 0x7f08ad15;
    public static final int lightapp01_blog_qzone_over = 0x7f08ad16;
    public static final int lightapp01_blog_sain = 0x7f08ad17;
    public static final int lightapp01_blog_sain_over = 0x7f08ad18;
    public static final int lightapp01_blog_weixin = 0x7f08ad19;
    public static final int lightapp01_blog_weixin_over = 0x7f08ad1a;
    public static final int lightapp01_blog_weixinfriends = 0x7f08ad1b;
    public static final int lightapp01_blog_weixinfriends_over = 0x7f08ad1c;
    public static final int lightapp02_more_btn = 0x7f08ad1d;
    public static final int lightapp02_more_btn_over = 0x7f08ad1e;
    public static final int lightapp02_tip1 = 0x7f08ad1f;
    public static final int lightapp02_tip2 = 0x7f08ad20;
    public static final int lightapp02_tip3 = 0x7f08ad21;
    public static final int lightapp02_tip4 = 0x7f08ad22;
    public static final int lightapp02_tip5 = 0x7f08ad23;
    public static final int lightapp02_tip6 = 0x7f08ad24;
    public static final int ad42_3_img1 = 0x7f08c43c;
    public static final int ad42_3_img2 = 0x7f08c43d;
    public static final int ad42_3_img3 = 0x7f08c43e;
    public static final int ad42_3_img4 = 0x7f08c43f;
    public static final int ad42_3_thumb1 = 0x7f08c440;
    public static final int ad42_3_thumb2 = 0x7f08c441;
    public static final int ad42_3_thumb3 = 0x7f08c442;
    public static final int ad42_3_thumb4 = 0x7f08c443;
    public static final int ad42_3magic1 = 0x7f08c444;
    public static final int ad42_3magic1_1 = 0x7f08c445;
    public static final int ad42_3magic1_2 = 0x7f08c446;
    public static final int ad42_3magic1_3 = 0x7f08c447;
    public static final int ad42_3magic1_4 = 0x7f08c448;
    public static final int ad42_3magic1_5 = 0x7f08c449;
    public static final int ad42_3magic1_6 = 0x7f08c44a;
    public static final int ad42_3magic1_7 = 0x7f08c44b;
    public static final int ad42_3magic1_8 = 0x7f08c44c;
    public static final int ad42_3magic2 = 0x7f08c44d;
    public static final int ad42_3magic2_1 = 0x7f08c44e;
    public static final int ad42_3magic2_10 = 0x7f08c44f;
    public static final int ad42_3magic2_2 = 0x7f08c450;
    public static final int ad42_3magic2_3 = 0x7f08c451;
    public static final int ad42_3magic2_4 = 0x7f08c452;
    public static final int ad42_3magic2_5 = 0x7f08c453;
    public static final int ad42_3magic2_6 = 0x7f08c454;
    public static final int ad42_3magic2_7 = 0x7f08c455;
    public static final int ad42_3magic2_8 = 0x7f08c456;
    public static final int ad42_3magic2_9 = 0x7f08c457;
    public static final int ad42_3magic3 = 0x7f08c458;
    public static final int ad42_3magic3_1 = 0x7f08c459;
    public static final int ad42_3magic3_2 = 0x7f08c45a;
    public static final int ad42_3magic3_3 = 0x7f08c45b;
    public static final int ad42_3magic3_4 = 0x7f08c45c;
    public static final int ad42_3magic3_5 = 0x7f08c45d;
    public static final int ad42_3magic3_6 = 0x7f08c45e;
    public static final int ad42_3magic3_7 = 0x7f08c45f;
    public static final int ad42_3magic3_8 = 0x7f08c460;
    public static final int ad42_3magic3_9 = 0x7f08c461;
    public static final int ad42_img1 = 0x7f08c462;
    public static final int ad42_img2 = 0x7f08c463;
    public static final int ad42_img3 = 0x7f08c464;
    public static final int ad42_img4 = 0x7f08c465;
    public static final int ad42_img5 = 0x7f08c466;
    public static final int ad42_magic1 = 0x7f08c467;
    public static final int ad42_magic1_1 = 0x7f08c468;
    public static final int ad42_magic1_2 = 0x7f08c469;
    public static final int ad42_magic1_3 = 0x7f08c46a;
    public static final int ad42_magic1_4 = 0x7f08c46b;
    public static final int ad42_magic1_5 = 0x7f08c46c;
    public static final int ad42_magic1_6 = 0x7f08c46d;
    public static final int ad42_magic1_7 = 0x7f08c46e;
    public static final int ad42_magic2 = 0x7f08c46f;
    public static final int ad42_magic2_1 = 0x7f08c470;
    public static final int ad42_magic2_2 = 0x7f08c471;
    public static final int ad42_magic2_3 = 0x7f08c472;
    public static final int ad42_magic2_4 = 0x7f08c473;
    public static final int ad42_magic2_5 = 0x7f08c474;
    public static final int ad42_magic2_6 = 0x7f08c475;
    public static final int ad42_magic2_7 = 0x7f08c476;
    public static final int ad42_magic3 = 0x7f08c477;
    public static final int ad42_magic3_1 = 0x7f08c478;
    public static final int ad42_magic3_2 = 0x7f08c479;
    public static final int ad42_magic3_3 = 0x7f08c47a;
    public static final int ad42_magic3_4 = 0x7f08c47b;
    public static final int ad42_magic3_5 = 0x7f08c47c;
    public static final int ad42_magic3_6 = 0x7f08c47d;
    public static final int ad42_magic3_7 = 0x7f08c47e;
    public static final int ad42_magic3_8 = 0x7f08c47f;
    public static final int ad42_magic3_9 = 0x7f08c480;
    public static final int ad42_thumb1 = 0x7f08c481;
    public static final int ad42_thumb2 = 0x7f08c482;
    public static final int ad42_thumb3 = 0x7f08c483;
    public static final int ad42_thumb4 = 0x7f08c484;
    public static final int ad42_thumb5 = 0x7f08c485;
    public static final int add = 0x7f08c486;
    public static final int advanced_beautify_brush_undo_click = 0x7f08c487;
    public static final int advanced_beautify_brush_undo_unclick = 0x7f08c488;
    public static final int advanced_beautify_clip_flip_btn_out = 0x7f08c489;
    public static final int mgr_arrow_below_out = 0x7f08c48a;
    public static final int mgr_arrow_up_out = 0x7f08c48b;
    public static final int seekbar_style = 0x7f08c48c;
    public static final int seekbar_thumb_selector = 0x7f08c48d;
    // The light app video's older preview page (lightApp06.LightApp06PreviewPage): its buttons (plain placeholders)
    public static final int light_app06_ctr_bg = 0x7f08ad25;
    public static final int light_app06_share_back_new = 0x7f08ad26;
    public static final int light_app06_video_sound_on = 0x7f08ad27;
    public static final int light_app06_video_sound_off = 0x7f08ad28;
    public static final int light_app06_bgm = 0x7f08ad29;
    public static final int gif_preview_share = 0x7f08ad2a;
        public static final int camera_sticker_color_filter_white = 0x7f08c600;
        public static final int camera_show_sticker_list_white = 0x7f08c601;
        public static final int camera_close_sticker_white = 0x7f08c602;
        public static final int camera_sticker_color_filter = 0x7f08c603;
        public static final int tailor_made_bg = 0x7f08c604;
        public static final int tailor_made_arrow_left = 0x7f08c605;
        public static final int tailor_made_arrow_right = 0x7f08c606;
        public static final int tailor_made_title_tips = 0x7f08c607;
        public static final int tailor_made_shoulian = 0x7f08c608;
    public static final int camera_dialog_button_bg = 0x7f08a23d;
    public static final int sticker_photo_watermark = 0x7f08a426;
    // helper 30b: the AD59 campaign's way page's buttons (plain placeholders)
    public static final int business_take_pic_btn = 0x7f08c48e;
    public static final int business_open_album_btn = 0x7f08c48f;
    // helper home-old: the oldest home's, its top bar's and the postcard page's art (plain placeholders)
    public static final int frame_topbar_home_out = 0x7f08ce00;
    public static final int frame_topbar_home_over = 0x7f08ce01;
    public static final int frame_topbar_camera_out = 0x7f08ce02;
    public static final int frame_topbar_camera_over = 0x7f08ce03;
    public static final int frame_topbar_share_out = 0x7f08ce04;
    public static final int frame_topbar_share_over = 0x7f08ce05;
    public static final int frame_topbar_setting_out = 0x7f08ce06;
    public static final int frame_topbar_setting_over = 0x7f08ce07;
    public static final int card_bg = 0x7f08ce08;
    public static final int frame_main_bg = 0x7f08ce09;
    public static final int frame_main_camerabtn_normal = 0x7f08ce0a;
    public static final int frame_main_camerabtn_press = 0x7f08ce0b;
    public static final int frame_main_beautifybtn_normal = 0x7f08ce0c;
    public static final int frame_main_beautifybtn_press = 0x7f08ce0d;
    public static final int frame_main_beautifybtn_press2 = 0x7f08ce0e;
    public static final int frame_main_notifydot2 = 0x7f08ce0f;
    public static final int frame_main_logo = 0x7f08ce10;
    public static final int shareframe_bloglist_num = 0x7f08ce11;
    public static final int frame_main_bottom_separator = 0x7f08ce12;
    public static final int frame_main_popup_bg = 0x7f08ce13;
    public static final int frame_main_popup_separator = 0x7f08ce14;
    public static final int frame_main_gthao = 0x7f08ce15;
    public static final int homepage_vip_bk = 0x7f08ce16;
    public static final int homepage_more_sendstate_btn = 0x7f08ce18;
    public static final int homepage_more_setting_btn = 0x7f08ce19;
    public static final int homepage_vip_app1_btn = 0x7f08ce1a;
    public static final int homepage_vip_app2_btn = 0x7f08ce1b;
    public static final int homepage_vip_app3_btn = 0x7f08ce1c;
    public static final int homepage_topbar_bk = 0x7f08ce1d;
    public static final int homepage_topbar_type_success = 0x7f08ce1e;
    public static final int homepage_topbar_type_fail = 0x7f08ce1f;
    public static final int homepage_topbar_arrow = 0x7f08ce20;
    public static final int homepage_topbar_close_btn = 0x7f08ce21;
    public static final int homepage_item_chongyin_out = 0x7f08ce22;
    public static final int homepage_item_chongyin_over = 0x7f08ce23;
    public static final int homepage_item_tuijian2_out = 0x7f08ce24;
    public static final int homepage_vip_banner = 0x7f08ce25;
    // The video length picker's arrow
    public static final int selector_camera_bottom_title_item_arrow_down = 0x7f08a23e;
    public static final int selector_camera_bottom_title_item_arrow_up = 0x7f08a23f;
    // settings-old: the oldest about screen's background (plain placeholder)
    public static final int about_background = 0x7f08d000;
    // The new year face campaign's mask and effects (plain placeholders)
    public static final int makeup_morphfaceoutline_bg = 0x7f08f076;
    public static final int newyearcf_sample1 = 0x7f08f077;
    public static final int newyearcf_sample2 = 0x7f08f078;
    public static final int newyearcf_desc1 = 0x7f08f079;
    public static final int newyearcf_desc2 = 0x7f08f07a;
    // settings-old: the oldest web page's close button (my.zaldeZo.IEPage; plain placeholder)
    public static final int main_topbar_close_out = 0x7f08d001;
    // The Innisfree campaign's templates (business.ADInnisfreePageV2; plain placeholders)
    public static final int adinnisfree_sample1 = 0x7f08f07b;
    public static final int adinnisfree_sample2 = 0x7f08f07c;
    public static final int homepage_gengduo_out = 0x7f08ce26;
    public static final int homepage_gengduo_over = 0x7f08ce27;
    public static final int homepage_item_sucai_out = 0x7f08ce28;
    public static final int homepage_item_sucai_over = 0x7f08ce29;
    public static final int homepage_right_logo_about = 0x7f08ce2a;
    public static final int homepage_right_logo_arrow = 0x7f08ce2b;
    public static final int homepage_right_logo_cloud = 0x7f08ce2c;
    public static final int homepage_right_logo_credit = 0x7f08ce2d;
    public static final int homepage_right_logo_head_out = 0x7f08ce2e;
    public static final int homepage_right_logo_head_over = 0x7f08ce2f;
    public static final int homepage_right_logo_question = 0x7f08ce30;
    public static final int homepage_right_logo_score = 0x7f08ce31;
    public static final int homepage_right_logo_setting = 0x7f08ce32;
    public static final int homepage_right_logo_welcome = 0x7f08ce33;
    public static final int homepage_vip_app1_btn_out = 0x7f08ce34;
    public static final int homepage_vip_app1_btn_over = 0x7f08ce35;
    public static final int homepage_vip_app2_btn_out = 0x7f08ce36;
    public static final int homepage_vip_app2_btn_over = 0x7f08ce37;
    public static final int homepage_vip_app3_btn_out = 0x7f08ce38;
    public static final int homepage_vip_app3_btn_over = 0x7f08ce39;
    public static final int homepage_vip_app5_1_btn_out = 0x7f08ce3a;
    public static final int homepage_vip_app5_1_btn_over = 0x7f08ce3b;
    public static final int homepage_vip_new = 0x7f08ce3c;
    public static final int homepage_video_btn_anim = 0x7f08ce3d;
    // The older Innisfree campaign's pieces (business.ADInnisfreePage; plain placeholders)
    public static final int adinnisfree_frame = 0x7f08f07d;
    public static final int adinnisfree_head = 0x7f08f07e;
    public static final int adinnisfree_eye = 0x7f08f07f;
    public static final int adinnisfree_nose = 0x7f08f080;
    public static final int adinnisfree_shoulder = 0x7f08f081;
    public static final int setting_aboutbtn_normal = 0x7f08d800;
    public static final int setting_aboutbtn_press = 0x7f08d801;
    }
    public static final class raw {
/**
 * Integer ids for the files under res/raw, one per file name without its extension. Files are read
 * through these ids, for example with Resources.openRawResource. A value must match an entry in
 * the packaged resource table; a number with no entry there fails lookup with
 * Resources.NotFoundException.
 */

    /**
     * Each field is a compile-time constant, so classes that use it hold their own copy of the
     * number. Changing a value here does not reach them until they are compiled again.
     */
    public static final int client = 2131755008;
    /**
     * Values rise by one in alphabetical order of the names, starting from client. Adding or
     * removing a raw file shifts every id after it. A number stored outside the running app, such
     * as in saved settings, may later name a different file.
     */
    public static final int color_table_filter_vertex = 2131755009;
    public static final int data_gzbt = 2131755010;
    public static final int data_slide_zan = 2131755011;
    public static final int distorted_tv_fragment = 2131755012;
    public static final int dizzy_fragment = 2131755013;
    public static final int dizzy_fragment_v2 = 2131755014;
    public static final int dou_yin_blurred_fragment = 2131755015;
    public static final int dou_yin_shake_fragment = 2131755016;
    public static final int douyin_70s_fragment = 2131755017;
    /**
     * Many shader sources come in fragment and vertex name pairs like this one, each with its own
     * id. The ids are not derived from each other.
     */
    public static final int douyin_70s_vertex = 2131755018;
    public static final int douyin_illusion_fragment = 2131755019;
    public static final int douyin_illusion_vertex = 2131755020;
    public static final int douyin_xsignal_fragment = 2131755021;
    public static final int douyin_xsignal_vertex = 2131755022;
    public static final int focusing = 2131755023;
    public static final int fragment_blend_default = 2131755024;
    public static final int fragment_blend_linear_dodge = 2131755025;
    public static final int fragment_blend_multiply = 2131755026;
    public static final int fragment_blend_overlay = 2131755027;
    public static final int fragment_blend_screen = 2131755028;
    public static final int fragment_image_texture = 2131755029;
    public static final int fragment_oblique_split_screen = 2131755030;
    public static final int fragment_origin_shader = 2131755031;
    public static final int fragment_shader_alpha_mix = 2131755032;
    public static final int fragment_shader_fg_blend = 2131755033;
    public static final int fragment_shader_rgb_normal_mix = 2131755034;
    public static final int fragment_stencil = 2131755035;
    public static final int fragment_swirl = 2131755036;
    public static final int gaussian10_fragment = 2131755037;
    public static final int gaussian10_vertex = 2131755038;
    public static final int gaussian2_fragment = 2131755039;
    public static final int gaussian2_vertex = 2131755040;
    public static final int gaussian4_fragment = 2131755041;
    public static final int gaussian4_vertex = 2131755042;
    public static final int glitch_burr_fragment = 2131755043;
    public static final int image_default_fragment = 2131755044;
    public static final int image_default_vertex = 2131755045;
    public static final int inkwell_fragment = 2131755046;
    public static final int libs_fragment_mirror_double = 2131755047;
    public static final int libs_fragment_mirror_four = 2131755048;
    public static final int libs_fragment_mirror_nine = 2131755049;
    public static final int libs_fragment_mutiple_screen = 2131755050;
    public static final int libs_fragment_open_scene = 2131755051;
    public static final int libs_fragment_scale_bg_blur = 2131755052;
    public static final int libs_fragment_transition_alpha = 2131755053;
    public static final int libs_fragment_transition_any_zoom = 2131755054;
    public static final int libs_fragment_transition_blur = 2131755055;
    public static final int libs_fragment_transition_bottom_to_top = 2131755056;
    public static final int libs_fragment_transition_bottom_to_top_blur = 2131755057;
    public static final int libs_fragment_transition_circle_crop = 2131755058;
    public static final int libs_fragment_transition_image_default = 2131755059;
    public static final int libs_fragment_transition_left_to_right = 2131755060;
    public static final int libs_fragment_transition_left_to_right_blur = 2131755061;
    public static final int libs_fragment_transition_mask = 2131755062;
    public static final int libs_fragment_transition_perlin = 2131755063;
    public static final int libs_fragment_transition_radial_blur = 2131755064;
    public static final int libs_fragment_transition_radial_blur2 = 2131755065;
    public static final int libs_fragment_transition_right_to_left = 2131755066;
    public static final int libs_fragment_transition_right_to_left_blur = 2131755067;
    public static final int libs_fragment_transition_sector = 2131755068;
    public static final int libs_fragment_transition_square_anim = 2131755069;
    public static final int libs_fragment_transition_top_to_bottom = 2131755070;
    public static final int libs_fragment_transition_top_to_bottom_blur = 2131755071;
    public static final int libs_fragment_transition_zoom_fuzzy = 2131755072;
    public static final int libs_fragment_transition_zoom_in = 2131755073;
    public static final int libs_fragment_transition_zoom_in_cw = 2131755074;
    public static final int libs_fragment_transition_zoom_out = 2131755075;
    public static final int libs_fragment_transition_zoom_out_cw = 2131755076;
    public static final int libs_fragment_vhs = 2131755077;
    public static final int libs_fragment_weird = 2131755078;
    public static final int libs_vertex_three_x_texture = 2131755079;
    public static final int line_fragment = 2131755080;
    public static final int linear_glitch_fragment = 2131755081;
    public static final int linear_glitch_fragment_v2 = 2131755082;
    public static final int lut64_fragment = 2131755083;
    public static final int media_fragment_shader = 2131755084;
    public static final int media_fragment_shader_ext = 2131755085;
    public static final int media_vertex_shader = 2131755086;
    /**
     * Shader sources share this id range with icons, sounds and data files. The id alone does not
     * tell the kind of file.
     */
    public static final int mh_icon_beauty_large = 2131755087;
    public static final int mh_icon_beauty_new = 2131755088;
    public static final int mh_icon_beauty_sinaweibo = 2131755089;
    public static final int mh_icon_beauty_small = 2131755090;
    public static final int micro_4_9_grid_fragment = 2131755091;
    public static final int micro_ha_ha_jing_fragment = 2131755092;
    public static final int micro_noise_line_fragment = 2131755093;
    public static final int micro_noise_line_fragment_v2 = 2131755094;
    public static final int micro_noise_line_fragment_v3 = 2131755095;
    public static final int micro_noise_line_fragment_v4 = 2131755096;
    public static final int micro_noise_line_vertex_v4 = 2131755097;
    public static final int micro_ripple_fragment = 2131755098;
    public static final int micro_spread_fragment = 2131755099;
    public static final int mirror_double_fragment = 2131755100;
    public static final int mission_detail = 2131755101;
    public static final int msaa_fragment = 2131755102;
    public static final int msaa_vertex = 2131755103;
    public static final int self_capture_sound_center = 2131755104;
    public static final int self_capture_sound_down = 2131755105;
    public static final int self_capture_sound_down_more = 2131755106;
    public static final int self_capture_sound_left = 2131755107;
    public static final int self_capture_sound_left_more = 2131755108;
    public static final int self_capture_sound_on = 2131755109;
    public static final int self_capture_sound_right = 2131755110;
    public static final int self_capture_sound_right_more = 2131755111;
    public static final int self_capture_sound_up = 2131755112;
    public static final int self_capture_sound_up_more = 2131755113;
    public static final int shadowing_fragment = 2131755114;
    public static final int skinwhiten = 2131755115;
    public static final int smoothstep_scale_fragment = 2131755116;
    public static final int smoothstep_translation_fragment = 2131755117;
    public static final int soulstuff_fragment = 2131755118;
    public static final int stencil_fragment = 2131755119;
    public static final int stencil_vertex = 2131755120;
    public static final int tickta = 2131755121;
    /**
     * References must use this spelling exactly, since the field name is the only link to the
     * file.
     */
    public static final int tranisition_zoom_in_vertex = 2131755122;
    public static final int vertex_image_texture = 2131755123;
    public static final int vertex_shader = 2131755124;
    public static final int vhs_fragment = 2131755125;
    public static final int watermark_vertex = 2131755126;
    // The camera's sounds (camera.SoundPlayer); plain silent placeholders
    public static final int camera_sound1 = 0x7f10a200;
    public static final int camera_sound2 = 0x7f10a201;
    public static final int camera_sound3 = 0x7f10a202;
    public static final int during_timer_countdown = 0x7f10a203;
    public static final int end_timer_countdown = 0x7f10a204;
    public static final int focus_sound = 0x7f10a205;
    public static final int focus_sound1 = 0x7f10a206;
    public static final int focus_sound2 = 0x7f10a207;
    public static final int navi_camera = 0x7f10a208;
    public static final int no_photo_sound = 0x7f10a209;
    public static final int start_timer = 0x7f10a20a;
    public static final int start_timer_countdown = 0x7f10a20b;
    }
    public static final class string {
        public static final int material_update_btn = 0x7f110480;
        public static final int material_downloaded_btn = 0x7f110493;
        public static final int material_download_btn = 0x7f11047d;
        public static final int beautify_makeup_store_text = 0x7f110454;
        public static final int 分享页_显示 = 0x7f117824;
        public static final int unlocked = 0x7f117823;
        public static final int sure = 0x7f117822;
        public static final int sharepage_sina_need_install = 0x7f117821;
        public static final int sharepage_sina_label = 0x7f117820;
        public static final int sharepage_qzone_label = 0x7f11781f;
        public static final int sharepage_qq_need_install = 0x7f11781e;
        public static final int sharepage_qq_label = 0x7f11781d;
        public static final int sharepage_facebook_label = 0x7f11781c;
        public static final int resource_download_failed = 0x7f11781b;
        public static final int noconnect_download = 0x7f11781a;
        public static final int look = 0x7f117819;
        public static final int join = 0x7f117818;
        public static final int instagram_prenpare_share_fail = 0x7f117817;
        public static final int img_downloadfail = 0x7f117816;
        public static final int gufeng_choice_tip = 0x7f117815;
        public static final int guf_share_wxmoment = 0x7f117814;
        public static final int guf_share_wxfriend = 0x7f117813;
        public static final int guf_share_forbbik = 0x7f117812;
        public static final int faceu_share_page_share_click = 0x7f117811;
        public static final int faceu_adjust_page_resource_downloading_finish = 0x7f117810;
        public static final int faceu_adjust_page_resource_click = 0x7f11780f;
        public static final int faceu_adjust_page_close = 0x7f11780e;
        public static final int downloading = 0x7f11780d;
        public static final int cloud_res_from_join_page = 0x7f11780c;
        public static final int cjface_playimg_btn_text = 0x7f11780b;
        public static final int cjface_enter_carnival_action = 0x7f11780a;
        public static final int cj_newyearface_title = 0x7f117809;
        public static final int beautify_share_title_2 = 0x7f117808;
        public static final int beautify_share_starting = 0x7f117807;
        public static final int beautify_share_prenpare_post_fail = 0x7f117806;
        public static final int beautify_share_post_fail_network = 0x7f117805;
        public static final int beautify_share_post_fail_auth = 0x7f117804;
        public static final int beautify_photo_not_exist = 0x7f117803;
        public static final int adstat_user_ad_page_show = 0x7f117802;
        public static final int ad_return_home = 0x7f117801;
        public static final int ad_download_now = 0x7f117800;
    // The face camera's tip (camera.site.activity.CameraActivitySite.showTip).
    public static final int camera_face_tip = 0x7f117500;
    // Literal ids of the GIF emoji caption page (gifEmoji.EditPage)
    public static final int gif_edit_confirm = 0x7f11039a;
    public static final int gif_edit_title = 0x7f11039b;
    public static final int gif_edit_hint = 0x7f11039c;
    public static final int gif_edit_list_hint = 0x7f11039e;
    public static final int gif_edit_too_long = 0x7f1103a0;
    // The media picker (cn.garmevio.media) and the mini video clip view
        public static final int invalid_image = 0x7f116b00;
        public static final int default_folder = 0x7f116b01;
        public static final int video_component_video_open_failed = 0x7f116b02;
        public static final int video_component_video_i_know = 0x7f116b03;
    // The light app video share page's share results (lightApp06 *ShareCallback)
    public static final int share_share_sucess = 0x7f117100;
    public static final int share_share_cancel = 0x7f117101;
    public static final int share_share_fail = 0x7f117102;
    // The GIF emoji share page (gifEmoji.GifEmojiSharePage)
    public static final int d_title = 0x7f116e01;
    public static final int noqq = 0x7f116e02;
    public static final int noweibo = 0x7f116e03;
    public static final int share_error_retry = 0x7f116e04;
    public static final int error_unknown = 0x7f116e05;
    public static final int temaki_ggboy = 0x7f116e06;
    public static final int sharedetail = 0x7f116e07;
    public static final int instant_share = 0x7f116e08;
    public static final int save_to_album = 0x7f116e09;
    public static final int see_on_poco = 0x7f116e0a;
    // Literal ids of the camera page's pieces (cn.garmevio.camera3)
        public static final int camera_video_pause_back = 0x7f11094d;
        public static final int camera_sdk_update_failed = 0x7f1104ee;
        public static final int camera_page_event = 0x7f1107f9;
        public static final int camera_filter_behavior_3 = 0x7f11092a;
        public static final int camera_filter_behavior_1 = 0x7f110903;
        public static final int camera_filter_behavior_2 = 0x7f110910;
        public static final int camera_filter_behavior_4 = 0x7f110951;
        public static final int camera_bottom_anim_2 = 0x7f11092d;
        public static final int camera_bottom_anim_1 = 0x7f110913;
        public static final int camera_bottom_anim_3 = 0x7f110954;
        public static final int camera_sticker_none = 0x7f110411;
        public static final int camera_sticker_sound = 0x7f1100f9;
        public static final int camera_beauty_guide_page = 0x7f1108db;
        public static final int camera_sticker_locked_tip = 0x7f110225;
        public static final int camera_sticker_group_hot = 0x7f110672;
        public static final int video_play_error = 0x7f110248;
    // The literal id of the push route 51's toast (cn.garmevio.push.action.PushActionRouter)
        public static final int push_action_toast = 0x7f1104f0;
    // Literal ids of the camera's small views (cn.garmevio.camera3.ui)
        public static final int camera_tips_text = 0x7f11022e;
        public static final int two_button_dialog_cancel = 0x7f110213;
        public static final int two_button_dialog_message = 0x7f110214;
        public static final int two_button_dialog_confirm = 0x7f110212;
        public static final int sticker_label_empty = 0x7f11048f;
    // Literal ids of the camera's music panel
        public static final int bgm_button_text = 0x7f1100f7;
        public static final int bgm_tab_toast = 0x7f1100f8;
        public static final int bgm_music_too_short = 0x7f110413;
        public static final int bgm_volume_text = 0x7f110721;
        public static final int camera_bgm_tab_music = 0x7f110958;
        public static final int camera_bgm_tab_volume = 0x7f110959;
        public static final int camera_bgm_none = 0x7f11095a;
        public static final int camera_bgm_original_sound = 0x7f11095d;
    // The camera's music panel
        public static final int beautify_luyinvolume = 0x7f117900;
        public static final int beautify_musicvolume = 0x7f117901;
        public static final int no_bgm_toast = 0x7f117902;
        public static final int clip_music = 0x7f117903;
    // The share helpers (cn.garmevio.share): names as in cn.garmevio.communitylib.R, and new ones
    public static final int share_error_context_is_null = 0x7f110616;
    public static final int share_error_image_is_null = 0x7f110618;
    public static final int share_error_thumb = 0x7f11061b;
    public static final int share_error_url = 0x7f11061c;
    public static final int share_error_video_is_null = 0x7f11061d;
    public static final int share_qq_error_clinet_no_install = 0x7f11062b;
    public static final int newshareframe_uninstall = 0x7f117f00;
    public static final int share_error_image_too_large = 0x7f110619;
    // Literal ids of the photo result page (lightApp06.BeautyPhotoPage, its pieces) and the share helpers
    public static final int beauty_photo_back = 0x7f1100b0;
    public static final int beauty_photo_not_saved = 0x7f110274;
    public static final int beauty_photo_watermark = 0x7f110381;
    public static final int beauty_photo_no_picture = 0x7f1103fd;
    public static final int beauty_photo_save_failed = 0x7f1105c9;
    public static final int beauty_photo_share = 0x7f11060b;
    public static final int share_sending = 0x7f11061e;
    public static final int share_facebook_not_installed = 0x7f11061f;
    public static final int share_facebook_failed = 0x7f110620;
    public static final int share_instagram_not_installed = 0x7f110625;
    public static final int share_qq_login_failed = 0x7f110629;
    public static final int share_cancelled = 0x7f11062c;
    public static final int share_failed = 0x7f11062d;
    public static final int share_succeeded = 0x7f11062e;
    public static final int share_sina_login_failed = 0x7f11063a;
    public static final int share_weibo_not_installed = 0x7f11063c;
    public static final int share_twitter_not_installed = 0x7f110640;
    public static final int beauty_photo_saved = 0x7f11067c;
    public static final int beauty_photo_stat_value = 0x7f1107e7;
    public static final int beauty_photo_stat_share_page = 0x7f110904;
    public static final int beauty_photo_stat_open = 0x7f110915;
    public static final int beauty_photo_stat_save = 0x7f110916;
    public static final int beauty_photo_stat_share = 0x7f110917;
    public static final int beauty_photo_stat_back = 0x7f110918;
    // The reset password page (cn.garmevio.login.ResetPswPage)
    public static final int confirm = 0x7f117e00;
    public static final int confirm_your_password = 0x7f117e01;
    public static final int error_password_empty = 0x7f117e02;
    public static final int error_password_format = 0x7f117e03;
    public static final int error_password_length = 0x7f117e04;
    public static final int input_your_password = 0x7f117e05;
    public static final int input_your_password_second = 0x7f117e06;
    public static final int submitting = 0x7f117e07;
    public static final int 生命周期_页面启动_重置密码 = 0x7f117e08;
    public static final int 登录注册页_页面资源id = 0x7f117e09;
    // Literal ids of the login pages
    public static final int login_string_436 = 0x7f110436;
    public static final int login_string_5b8 = 0x7f1105b8;
    public static final int login_string_5b9 = 0x7f1105b9;
    public static final int login_string_5ba = 0x7f1105ba;
    public static final int login_string_5bb = 0x7f1105bb;
    public static final int login_string_5bc = 0x7f1105bc;
    public static final int login_string_5bd = 0x7f1105bd;
    public static final int login_string_5be = 0x7f1105be;
    public static final int login_string_5bf = 0x7f1105bf;
    public static final int login_string_748 = 0x7f110748;
    public static final int login_string_74d = 0x7f11074d;
    public static final int login_string_74e = 0x7f11074e;
    public static final int login_string_74f = 0x7f11074f;
    public static final int login_string_750 = 0x7f110750;
    public static final int login_string_751 = 0x7f110751;
    public static final int login_string_752 = 0x7f110752;
    public static final int login_string_753 = 0x7f110753;
    public static final int login_string_758 = 0x7f110758;
    public static final int login_string_759 = 0x7f110759;
    public static final int login_string_75a = 0x7f11075a;
    public static final int login_string_75b = 0x7f11075b;
    public static final int login_string_7ea = 0x7f1107ea;
    public static final int login_string_967 = 0x7f110967;
    public static final int login_string_9ca = 0x7f1109ca;
    // The account answers' literal ids
    public static final int login_common_no_answer = 0x7f110317;
    public static final int login_common_verify_fail = 0x7f11031d;
    public static final int login_reset_fail = 0x7f110448;
    public static final int login_reset_no_answer = 0x7f11044d;
    public static final int login_common_check_analysis_fail = 0x7f11070c;
    public static final int login_common_code_analysis_fail = 0x7f110710;
    // The login page's literal ids
    public static final int login_success = 0x7f110431;
    public static final int login_no_network = 0x7f110432;
    public static final int login_weibo_auth_failed = 0x7f110442;
    public static final int login_weibo_auth_cancelled = 0x7f110443;
    public static final int login_password_chars = 0x7f1105c3;
    public static final int login_stat_wechat_click = 0x7f11075d;
    public static final int login_stat_sina_click = 0x7f11075e;
    public static final int login_stat_register_click = 0x7f11075f;
    public static final int login_stat_hide_password_click = 0x7f110760;
    public static final int login_stat_show_password_click = 0x7f110761;
    public static final int login_stat_find_password_click = 0x7f110762;
    public static final int login_stat_login_click = 0x7f110763;
    public static final int login_stat_back_click = 0x7f110764;
    public static final int login_stat_login_success = 0x7f1109c9;
    // The login's literal ids (LoginCallbackListener) under the names that LoginResultCallback reads
    public static final int login_common_analysis_fail = 0x7f110712;
    public static final int login_common_request_fail = 0x7f110717;
/**
 * Holds one int constant per string resource. Every value is distinct and the values rise by
 * exactly one per field in declaration order, with no gaps. Because each field is a static final
 * int with a constant initializer, Java copies the value into any class that reads it when that
 * class is compiled. Changing a number here without recompiling those readers leaves them holding
 * the old value. Distinct constant values also let these fields serve as case labels in one
 * switch; two equal values there would not compile.
 */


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
    // The out-of-date SDK dialog (cn.garmevio.widget.SdkOutDatedDialog)
        public static final int sdk_out_dated_tip = 0x7f117300;
        public static final int sdk_out_dated_update = 0x7f117301;
        public static final int sdk_out_dated_close = 0x7f117302;
    // The share labels (cn.garmevio.share.ShareLabels)
        public static final int share = 0x7f117303;
        public static final int tip_share_login = 0x7f117304;
        public static final int tip_share_logout = 0x7f117305;
        public static final int share_my_moments_success_tip = 0x7f117306;
        public static final int share_my_moments_fail_tip = 0x7f117307;
    // The skin ad's page (cn.garmevio.home.home4.widget.CommonSkinPage)
        public static final int common_skin_skip = 0x7f117308;
        public static final int common_skin_detail = 0x7f117309;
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
    // The start and the home: the app name as the other R classes have it, the text
    // that the permission prompt reads by its number, and the home's own texts.
    public static final int app_name = 0x7f1100a4;
    public static final int permission_dialog_header = 0x7f1100a5;
    public static final int home4_promo = 0x7f117000;
    public static final int home4_menu = 0x7f117001;
    public static final int home4_subtitle = 0x7f117002;
    public static final int home4_center = 0x7f117003;
    public static final int home4_left_entry = 0x7f117004;
    public static final int home4_entry = 0x7f117005;
    public static final int home4_right_entry = 0x7f117006;
    public static final int home4_live_title = 0x7f117007;
    public static final int home4_shortcut = 0x7f117008;
    // The home's agreement card (AgreeView) and undo circle (UnDoCircleView).
    public static final int agree_title = 0x7f117200;
    public static final int agree_str_one = 0x7f117201;
    public static final int agree_str_two = 0x7f117202;
    public static final int welcome_str = 0x7f117203;
    public static final int agree_and_continue = 0x7f117204;
    public static final int homepage_undo = 0x7f117205;
    // The beautify page and the share page.
    public static final int beautify4_back_beautify = 0x7f117d00;
    public static final int beautify4_save_beautify = 0x7f117d01;
    public static final int beautify4_load_failed_beautify = 0x7f117d02;
    public static final int beautify4_save_failed = 0x7f117d03;
    public static final int share_back_beautify = 0x7f117d04;
    public static final int share_saved_beautify = 0x7f117d05;
    // The album's folder title until the folders load, by the number its code uses.
    public static final int album_title_loading = 0x7f11067d;
    // The beauty entry page: section and tool titles, statistics names.
    public static final int z5i = 0x7f117400;
    public static final int z5k = 0x7f117401;
    public static final int z65 = 0x7f117402;
    public static final int z5a = 0x7f117403;
    public static final int z45 = 0x7f117404;
    public static final int ob = 0x7f117405;
    public static final int z_6 = 0x7f117406;
    public static final int za3 = 0x7f117407;
    public static final int z56 = 0x7f117408;
    public static final int z54 = 0x7f117409;
    public static final int ol = 0x7f11740a;
    public static final int oh = 0x7f11740b;
    public static final int oi = 0x7f11740c;
    public static final int mq = 0x7f11740d;
    public static final int z5f = 0x7f11740e;
    public static final int z51 = 0x7f11740f;
    public static final int ze = 0x7f117410;
    public static final int om = 0x7f117411;
    public static final int ok = 0x7f117412;
    public static final int zf = 0x7f117413;
    public static final int z5l = 0x7f117414;
    public static final int z5m = 0x7f117415;
    // The feature menu; network_disconnected has the id that the community's R gives it.
    public static final int not_login = 0x7f117416;
    public static final int network_disconnected = 0x7f1104dc;
    // The material kinds of a theme in the material store.
    public static final int classic_frame = 0x7f115000;
    public static final int simple_frame = 0x7f115001;
    public static final int sticker = 0x7f115002;
    public static final int make_up = 0x7f115003;
    public static final int material_glass = 0x7f115004;
    public static final int material_mosaic = 0x7f115005;
    public static final int fingersMagic = 0x7f115006;
    public static final int filter = 0x7f115007;
    // A material command's prompts; cancel has the id that the other R classes give it.
    public static final int cancel = 0x7f110270;
    public static final int resource_hub_res_download_prompt = 0x7f115008;
    public static final int com_cmd_not_exist = 0x7f115009;
    public static final int com_cmd_no_network = 0x7f11500a;
    public static final int paster_wifi_tip = 0x7f11500b;
    public static final int paster_wifi_tip_2 = 0x7f11500c;
    public static final int paster_wifi_tip_3 = 0x7f11500d;
    // The settings page: the texts that its code reads by number, then its own.
    public static final int setting_clear_cache_message = 0x7f1105e7;
    public static final int setting_clear_cache_title = 0x7f1105e8;
    public static final int setting_restore_message = 0x7f1105f7;
    public static final int setting_category_general = 0x7f1105f8;
    public static final int setting_language = 0x7f1105f9;
    public static final int setting_restore_title = 0x7f1106a5;
    public static final int setting_title = 0x7f114000;
    public static final int setting_section_camera = 0x7f114001;
    public static final int setting_section_photo = 0x7f114002;
    public static final int setting_shutter_sound = 0x7f114003;
    public static final int setting_tick_sound = 0x7f114004;
    public static final int setting_auto_open_camera = 0x7f114005;
    public static final int setting_hd_photo = 0x7f114006;
    public static final int setting_smart_beauty = 0x7f114007;
    public static final int setting_sound = 0x7f114008;
    public static final int setting_date_stamp = 0x7f114009;
    public static final int setting_save_original = 0x7f11400a;
    public static final int setting_remember_beauty = 0x7f11400b;
    public static final int setting_watermark = 0x7f11400c;
    public static final int setting_camera_patch = 0x7f11400d;
    // The camera page's controls and tips.
    public static final int camera_v4_close = 0x7f117c00;
    public static final int camera_v4_album = 0x7f117c01;
    public static final int camera_v4_shutter = 0x7f117c02;
    public static final int camera_v4_no_camera = 0x7f117c03;
    public static final int camera_v4_shot_failed = 0x7f117c04;
    public static final int gifemoji_share_tip = 0x7f117c05;
    public static final int filter_more_title = 0x7f117c06;
    public static final int filter_more_manage = 0x7f117c07;
    // The empty list's text of the "more filters" page, by the number FilterMoreAdapter uses.
    public static final int filter_more_empty = 0x7f110482;
    public static final int share_success = 0x7f11063d;
    public static final int share_fail = 0x7f117b80;
    public static final int sharesdk_type_gif_emoji = 0x7f117b81;
    public static final int title_cancel = 0x7f117b82;
    public static final int ga_gifemoji = 0x7f117b83;
    // The caption tip's literal id (GifPreviewView/EditPage 2131821465)
    public static final int click_to_edit = 0x7f110399;
    public static final int 动图表情_再编辑一次 = 0x7f117b85;
    public static final int 动图表情_生成并分享 = 0x7f117b86;
    public static final int 动图表情_添加文字 = 0x7f117b87;
    public static final int 贝秀设置_分享 = 0x7f117b88;
    public static final int beautify_filter_init_button = 0x7f117b00;
    public static final int filter_download_about = 0x7f117b01;
    public static final int t_zdmkj = 0x7f117b05;
    public static final int downloadfailed = 0x7f117b06;
    public static final int startUse = 0x7f117b07;
    public static final int res_credits_unlock_free_btn = 0x7f117b08;
    public static final int res_credits_unlock_paid_btn = 0x7f117b09;
    public static final int res_credits_unlock_subscribe_btn = 0x7f117b0a;
    public static final int res_credits_unlock_try_per_hour = 0x7f117b0b;
    public static final int no_market_error = 0x7f117b02;
    public static final int video_unlock = 0x7f117b03;
    public static final int share_to_unlock = 0x7f117b04;
    // The same id as cn.garmevio.communitylib.R.string.download
    public static final int download = 2131821376;
    public static final int mosaic_rubber = 0x7f11aa00;
    public static final int mosaic_paint = 0x7f11aa01;
    public static final int mosaic_cancel = 0x7f11aa02;
    public static final int mosaic_material = 0x7f11aa03;
    public static final int mosaic_switch = 0x7f11aa04;
    public static final int mosaic_ok = 0x7f11aa05;
    public static final int mosaic_exit_tip = 0x7f11aa06;
    public static final int mosaic_more = 0x7f11aa07;
    public static final int filter_page_library = 0x7f11aa08;
    public static final int filter_page_random = 0x7f11aa09;
    public static final int filter_page_compare = 0x7f11aa0a;
    public static final int filter_page_link = 0x7f11aa0b;
    public static final int filter_page_tip = 0x7f11aa0c;
    public static final int filter_page_filters = 0x7f11aa0d;
    public static final int filter_page_watermark = 0x7f11aa0e;
    public static final int filter_page_exit_tip = 0x7f11aa0f;
    // The beautify page's lists and tips
    public static final int beautify4_title = 0x7f11a600;
    public static final int beautify4_meiyan = 0x7f11a601;
    public static final int beautify4_shoushen = 0x7f11a602;
    public static final int beautify4_caizhuang = 0x7f11a603;
    public static final int beautify4_yijianmengzhuang = 0x7f11a604;
    public static final int beautify4_qudou = 0x7f11a605;
    public static final int beautify4_quyandai = 0x7f11a606;
    public static final int beautify4_liangyan = 0x7f11a607;
    public static final int beautify4_dayan = 0x7f11a608;
    public static final int beautify4_gaobiliang = 0x7f11a609;
    public static final int beautify4_shoubi = 0x7f11a60a;
    public static final int beautify4_weixiao = 0x7f11a60b;
    public static final int beautify4_meiya = 0x7f11a60c;
    public static final int beautify4_zenggao = 0x7f11a60d;
    public static final int beautify4_lvjing = 0x7f11a60e;
    public static final int beautify4_xiangkuang = 0x7f11a60f;
    public static final int beautify4_tietu = 0x7f11a610;
    public static final int beautify4_maoboli = 0x7f11a611;
    public static final int beautify4_masaike = 0x7f11a612;
    public static final int beautify4_zhijianmofa = 0x7f11a613;
    public static final int beautify4_face_found = 0x7f11a614;
    public static final int beautify4_face_tip = 0x7f11a615;
    public static final int beautify4_face_manual = 0x7f11a616;
    public static final int beautify4_exit_confirm = 0x7f11a617;
    public static final int beautify4_exit_ok = 0x7f11a618;
    public static final int beautify4_exit_stay = 0x7f11a619;
    // The share page's answers; the two statistics names keep the ids that the share callbacks name (2131823282, 2131822823)
    public static final int share_cancel = 0x7f11b600;
    public static final int share_weibo_thumbnail_invalid = 0x7f11b601;
    public static final int 分享成功的次数 = 0x7f110ab2;
    public static final int 当天内该模板成功分享的次数 = 0x7f1108e7;
    // The camera page's ratio, flash and timer options (camera3.mgr RatioManager, FlashModeManager)
    public static final int beauty_ratio_full = 0x7f11a200;
    public static final int beauty_flash_label_on = 0x7f11a201;
    public static final int beauty_flash_label_auto = 0x7f11a202;
    public static final int beauty_flash_label_off = 0x7f11a203;
    public static final int beauty_flash_label_flashlight = 0x7f11a204;
    public static final int beauty_timer_delay_disable = 0x7f11a205;
    public static final int beauty_timer_delay_3 = 0x7f11a206;
    public static final int beauty_timer_delay_5 = 0x7f11a207;
    public static final int beauty_timer_delay_10 = 0x7f11a208;
    public static final int camera_v4_switch = 0x7f11a209;
    public static final int camera_v4_filter_none = 0x7f11a20a;
    public static final int camera_v4_touch_shot = 0x7f11a20b;
    public static final int rec_104_0_6_home_accounts_out = 0x7f11b602;
    public static final int rec_104_0_1_home_accounts_picmodify = 0x7f11b603;
    public static final int rec_104_0_1_home_accounts_phoneset = 0x7f11b604;
    public static final int rec_104_0_1_home_accounts_nameset = 0x7f11b605;
    public static final int rec_104_0_1_home_accounts_pwdset = 0x7f11b606;
    public static final int rec_104_0_1_home_accounts_deviceset = 0x7f11b607;
    public static final int rec_104_0_1_home_accounts_MediaRelate = 0x7f11b608;
    public static final int nickname_null = 0x7f11b609;
    public static final int updating = 0x7f11b60a;
    public static final int pw_cannot_null = 0x7f11b60b;
    public static final int pwdformat_error = 0x7f11b60c;
    public static final int pw_need6 = 0x7f11b60d;
    public static final int pwd_from_6_to_20 = 0x7f11b60e;
    public static final int no_set_bingmobile = 0x7f11b60f;
    public static final int userinfo_head_icon = 0x7f11b610;
    public static final int userinfo_nickname = 0x7f11b611;
    public static final int userinfo_mobile = 0x7f11b612;
    public static final int userinfo_password = 0x7f11b613;
    public static final int userinfo_logout = 0x7f11b614;
    public static final int userinfo_male = 0x7f11b615;
    public static final int userinfo_female = 0x7f11b616;
    public static final int userinfo_save = 0x7f11b617;
    public static final int userinfo_back = 0x7f11b618;
    public static final int userinfo_old_password = 0x7f11b619;
    public static final int userinfo_new_password = 0x7f11b61a;
    public static final int userinfo_load_failed = 0x7f11b61b;
    public static final int userinfo_saved = 0x7f1106f9;
    public static final int userinfo_pwd_invalid = 0x7f110703;
    public static final int userinfo_pwd_no_account = 0x7f110701;
    public static final int userinfo_pwd_wrong_old = 0x7f110702;
    public static final int userinfo_pwd_failed = 0x7f1106f7;
    public static final int userinfo_network_failed = 0x7f1106fa;
    public static final int userinfo_save_failed = 0x7f1106f4;
    public static final int userinfo_login_expired = 0x7f1106f2;
    public static final int userinfo_login_again = 0x7f110708;
    public static final int userinfo_saving = 0x7f110706;
    public static final int login_head_icon_upload_failed = 0x7f11035f;
    public static final int login_head_icon_uploaded = 0x7f110361;
    // The rise tool's literal ids (RisePage)
    public static final int rise_page_tip = 0x7f1105c0;
    public static final int rise_status_text = 0x7f1105c2;
    public static final int rise_exit_confirm = 0x7f110329;
    // The side menu (FeatureMenuPage): its groups, features, foot and share.
    public static final int photoshow_menu = 0x7f11a000;
    public static final int sharing = 0x7f11a001;
    public static final int feature_group_beauty = 0x7f11a002;
    public static final int feature_group_personalized = 0x7f11a003;
    public static final int feature_group_more = 0x7f11a004;
    public static final int feature_group_third_party = 0x7f11a005;
    public static final int feature_cloud_album = 0x7f11a006;
    public static final int feature_task_hall = 0x7f11a007;
    public static final int feature_beauty_mall = 0x7f11a008;
    public static final int feature_custom_beauty = 0x7f11a009;
    public static final int feature_theme_skin = 0x7f11a00a;
    public static final int feature_live_show = 0x7f11a00b;
    public static final int feature_settings = 0x7f11a00c;
    public static final int feature_help = 0x7f11a00d;
    public static final int feature_about = 0x7f11a00e;
    public static final int feature_rate_us = 0x7f11a00f;
    public static final int feature_share = 0x7f11a010;
    public static final int feature_app_recommend = 0x7f11a011;
    public static final int feature_feedback = 0x7f11a012;
    public static final int feature_chat = 0x7f11a014;
    public static final int feature_comment = 0x7f11a015;
    public static final int feature_credit = 0x7f11a016;
    public static final int feature_wallet = 0x7f11a017;
    public static final int featuremenu_credit = 0x7f1104cb;
    public static final int beautify4_recommend_no_more = 0x7f11a61a;
    public static final int beautify4_recommend_ok = 0x7f11a61b;
    public static final int beautify4_recommend_cancel = 0x7f11a61c;
    public static final int bootimg_skip = 0x7f11a013;
    public static final int login_edit_head_icon_img_upload = 0x7f11b61c;
    public static final int login_edit_head_icon_img_wait_for_uplod = 0x7f11b61d;
    public static final int login_edit_head_icon_img_netwrong = 0x7f11b61e;
    public static final int login_edit_head_icon_img_no_update = 0x7f11b61f;
    public static final int login_edit_head_icon_img_upfiles_fail = 0x7f11b620;
    // The photo editor after the camera (filterBeautify.site.FilterBeautifyPageV3), at its literal ids
    public static final int filter_beautify_beauty = 0x7f11037f;
    public static final int filter_beautify_filter = 0x7f110380;
    public static final int filter_beautify_no_network = 0x7f1104da;
    public static final int filter_beautify_beauty_level = 0x7f1105fe;
    // The camera page's beauty and face shape buttons
    public static final int camera_v4_beauty_level = 0x7f11a20c;
    public static final int camera_v4_face_shape = 0x7f11a20d;
    public static final int camera_v4_sticker_none = 0x7f11a20e;
    // camera2, dynamicSticker, video
    public static final int camerapage_camera_open_fail = 0x7f11a400;
    public static final int camerapage_camera_open_permission_method = 0x7f11a401;
    public static final int camerapage_camera_permission_limit = 0x7f11a402;
    public static final int camerapage_patch_view_tips_type_1_btn_left = 0x7f11a403;
    public static final int camerapage_patch_view_tips_type_1_btn_right = 0x7f11a404;
    public static final int camerapage_patch_view_tips_type_1_content = 0x7f11a405;
    public static final int camerapage_patch_view_tips_type_1_title = 0x7f11a406;
    public static final int sticker_shutter_gif_text = 0x7f11a407;
    public static final int camera_type_gif = 0x7f11a408;
    public static final int camera_type_video = 0x7f11a409;
    public static final int sticker_pager_manager = 0x7f11a40a;
    public static final int material_manage_none_tip = 0x7f11a40b;
    public static final int sticker_page_manager_delete_tip = 0x7f11a40c;
    public static final int sticker_pager_manager_local_non_delete = 0x7f11a40d;
    public static final int 拍照_表情包拍摄_素材管理_全选 = 0x7f11a40e;
    public static final int 拍照_表情包拍摄_素材管理_全不选 = 0x7f11a40f;
    public static final int 拍照_萌妆照拍摄页_素材管理_全选 = 0x7f11a410;
    public static final int 拍照_萌妆照拍摄页_素材管理_全不选 = 0x7f11a411;
    public static final int 拍照_视频拍摄页_素材管理_全选 = 0x7f11a412;
    public static final int 拍照_视频拍摄页_素材管理_全不选 = 0x7f11a413;
    public static final int material_manage_select_all = 0x7f11a414;
    public static final int sticker_pager_manager_material = 0x7f11a415;
    public static final int material_manage_delete = 0x7f11a416;
    public static final int material_manage_cancel_select_all = 0x7f11a417;
    public static final int 拍照_表情包拍摄_素材管理_删除 = 0x7f11a418;
    public static final int 拍照_萌妆照拍摄页_素材管理_删除 = 0x7f11a419;
    public static final int 拍照_视频拍摄页_素材管理_删除 = 0x7f11a41a;
    // lead: the app market page
    public static final int 精品推荐 = 0x7f11be00;
    public static final int appmarket_topbar_title = 0x7f11be01;
    public static final int appmarket_network_error = 0x7f11be02;
    public static final int appmarket_download = 0x7f11be03;
    public static final int userinfo_birthday = 0x7f11b621;
    public static final int userinfo_picker_done = 0x7f11b622;
    public static final int userinfo_picker_day = 0x7f110731;
    public static final int userinfo_picker_month = 0x7f110732;
    public static final int userinfo_picker_year = 0x7f110733;
    public static final int sendblog_text_limit = 0x7f11062f;
    public static final int sendblog_hint = 0x7f11b623;
    public static final int sendblog_back = 0x7f11b624;
    public static final int sendblog_send = 0x7f11b625;
    public static final int sendblog_topic = 0x7f11b626;
    public static final int sendblog_hashtag = 0x7f11b627;
    public static final int live_intro_title = 0x7f11041a;
    public static final int live_intro_help_title = 0x7f11041c;
    public static final int live_intro_help_subtitle = 0x7f110418;
    public static final int live_intro_start_title = 0x7f11041d;
    public static final int live_intro_start_subtitle = 0x7f11041b;
    public static final int live_rules_confirm = 0x7f11041e;
    public static final int live_rules_cancel = 0x7f11041f;
    public static final int live_rules_1 = 0x7f110420;
    public static final int live_rules_2 = 0x7f110421;
    public static final int live_rules_3 = 0x7f110422;
    public static final int live_rules_title = 0x7f110423;
    public static final int 摄像头美颜面板_点击取消以对比美颜前后 = 0x7f11b200;
    public static final int 摄像头美颜面板_松手以开启美颜效果 = 0x7f11b201;
    public static final int live_page_stat = 0x7f11b202;
    public static final int live_page_back = 0x7f11b203;
    public static final int live_page_start = 0x7f11b204;
    public static final int live_page_stop = 0x7f11b205;
    public static final int live_state_off = 0x7f11b206;
    public static final int live_state_connecting = 0x7f11b207;
    public static final int live_state_live = 0x7f11b208;
    public static final int live_state_failed = 0x7f11b209;
    public static final int live_state_ended = 0x7f11b20a;
    public static final int live_page_beauty = 0x7f11b20b;
    public static final int live_page_sticker = 0x7f11b20c;
    public static final int live_page_more_filters = 0x7f11b20d;
    public static final int live_page_sticker_none = 0x7f11b20e;
    public static final int live_look = 0x7f11b20f;
    public static final int live_look_sticker_colours = 0x7f11b210;
    public static final int live_look_no_filter = 0x7f11b211;
    public static final int live_page_no_face = 0x7f11b212;
    // The material manager's and download page's literal ids
    public static final int material_title_brush = 0x7f110206;
    public static final int material_download_fail_msg = 0x7f11034f;
    public static final int material_download_fail_title = 0x7f110350;
    public static final int material_dialog_ok = 0x7f1103fa;
    public static final int material_manage_brush = 0x7f11047a;
    public static final int material_dialog_cancel = 0x7f11047b;
    public static final int material_manage_decorate = 0x7f11047c;
    public static final int material_download_confirm = 0x7f110483;
    public static final int material_manage_filter = 0x7f110487;
    public static final int material_manage_frame = 0x7f110488;
    public static final int material_manage_frame2 = 0x7f110489;
    public static final int material_manage_glass = 0x7f11048a;
    public static final int material_manage_makeup = 0x7f11048b;
    public static final int material_manage_entry = 0x7f11048c;
    public static final int material_unselect_all = 0x7f11048d;
    public static final int material_delete = 0x7f11048e;
    public static final int material_select_all = 0x7f110490;
    public static final int material_manage_title = 0x7f110491;
    public static final int material_manage_mosaic = 0x7f110492;
    public static final int camera_v4_shape_part = 0x7f11a20f;
    public static final int camera_v4_beauty_smooth = 0x7f11a210;
    public static final int camera_v4_beauty_white = 0x7f11a211;
    public static final int camera_v4_beauty_teeth = 0x7f11a212;
    public static final int camera_v4_beauty_eyebags = 0x7f11a213;
    public static final int camera_v4_beauty_clarity = 0x7f11a214;
    public static final int camera_v4_tab_beauty = 0x7f11a215;
    public static final int camera_v4_tab_shape = 0x7f11a216;
    public static final int camera_v4_tab_filter = 0x7f11a217;
    public static final int camera_v4_shape_fold = 0x7f11a218;
    public static final int camera_v4_shape_unfold = 0x7f11a219;
    public static final int camera_v4_reset = 0x7f11a21a;
    public static final int camera_v4_hide = 0x7f11a21b;
    public static final int camera_v4_save = 0x7f11a21c;
    public static final int camera_v4_saved = 0x7f11a21d;
    public static final int camera_v4_random = 0x7f11a21e;
    public static final int beautify_delete_shape_success = 0x7f11a21f;
    public static final int camera_v4_settings = 0x7f11a220;
    public static final int userinfo_city = 0x7f11b628;
    public static final int share_login_fail = 0x7f11b629;
    public static final int share_login_user_denied = 0x7f11b62a;
    public static final int share_logindialog_errtitle = 0x7f11b62b;
    public static final int share_ok = 0x7f11b62c;
    // The WeChat login's messages that BlogLoginActivity and ShowErrorRunnable name by number.
    public static final int share_wechat_login_failed = 0x7f110445;
    public static final int share_wechat_not_installed = 0x7f110446;
    public static final int share_wechat_version_low = 0x7f110447;
    public static final int change_point = 0x7f11a800;
    public static final int change_point_face = 0x7f11a801;
    public static final int change_point_eyebrow = 0x7f11a802;
    public static final int change_point_eye = 0x7f11a803;
    public static final int change_point_lip = 0x7f11a804;
    public static final int change_point_apply = 0x7f11a805;
    public static final int change_point_reset = 0x7f11a806;
    public static final int change_point_cancel = 0x7f11a807;
    public static final int change_point_ok = 0x7f11a808;
    // The album's multi-pick frame (album.frame.RepeatFrame) literal ids
    public static final int album_hint_add_again = 0x7f110049;
    public static final int album_done = 0x7f110058;
    public static final int album_max_tip = 0x7f110505;
    public static final int album_repeat_hint = 0x7f1105a7;
    public static final int makeup_type_combo = 0x7f11a809;
    public static final int makeup_type_foundation = 0x7f11a80a;
    public static final int makeup_type_cheek = 0x7f11a80b;
    public static final int makeup_type_lip = 0x7f11a80c;
    public static final int makeup_type_eyebrow = 0x7f11a80d;
    public static final int makeup_type_kohl = 0x7f11a80e;
    public static final int makeup_type_eyeliner = 0x7f11a80f;
    public static final int makeup_type_eyelash = 0x7f11a810;
    public static final int makeup_type_eye = 0x7f11a811;
    public static final int makeup_swap_face = 0x7f11a812;
    public static final int makeup_choose_face = 0x7f11a813;
    public static final int makeup_none = 0x7f11a814;
    public static final int makeup_no_face = 0x7f11a815;
    public static final int makeup_leave_tip = 0x7f11a816;
    public static final int makeup_hide = 0x7f11a817;
    public static final int change_point_tip_lip = 0x7f110455;
    public static final int change_point_tip_brow = 0x7f110456;
    public static final int change_point_tip_cheek = 0x7f110457;
    public static final int change_point_tip_nose = 0x7f110458;
    public static final int change_point_tip_cheek_shape = 0x7f110459;
    public static final int change_point_move_part = 0x7f11045a;
    public static final int change_point_title_brow = 0x7f11045b;
    public static final int change_point_title_fix = 0x7f11045c;
    public static final int change_point_desc_fix = 0x7f11045d;
    public static final int change_point_title_part = 0x7f11045e;
    public static final int change_point_title_lip = 0x7f11045f;
    public static final int change_point_title_eye = 0x7f110460;
    public static final int change_point_tip_eye = 0x7f110463;
    public static final int makeup_cheek_colour = 0x7f110461;
    public static final int makeup_cheek_shape = 0x7f110462;
    public static final int makeup_lip_shade = 0x7f110469;
    public static final int makeup_lip_matte = 0x7f11046a;
    public static final int makeup_lip_shimmer = 0x7f11046b;
    public static final int makeup_lip_bitten = 0x7f11046c;
    public static final int makeup_lip_moist = 0x7f11046d;
    public static final int change_point_title_cheek = 0x7f110464;
    public static final int change_point_title_nose = 0x7f110465;
    public static final int lotter_reconnect_tip = 0x7f11ac00;
    public static final int lotter_tip1 = 0x7f11ac01;
    public static final int lotter_tip2 = 0x7f11ac02;
    public static final int printalbumpage_next_btn_name = 0x7f11ac03;
    public static final int printerpage_details_btn_name = 0x7f11ac04;
    public static final int 冲印5寸 = 0x7f11ac05;
    public static final int 冲印LOMO = 0x7f11ac06;
    public static final int 冲印MINI相册 = 0x7f11ac07;
    public static final int 冲印填订单信息 = 0x7f11ac08;
    public static final int 冲印展示 = 0x7f11ac09;
    public static final int 冲印抽奖 = 0x7f11ac0a;
    // The smile page (smile.SmilePage); the statistics names have no text
    public static final int res_smile = 0x7f11a61d;
    public static final int 美形_微笑切入 = 0x7f11a61e;
    public static final int 美形_微笑取消 = 0x7f11a61f;
    public static final int 美形_微笑应用 = 0x7f11a620;
    public static final int 美形_微笑滑杆 = 0x7f11a621;
    public static final int theme_intro_download = 0x7f11047e;
    public static final int theme_intro_downloaded = 0x7f11047f;
    public static final int theme_intro_downloading = 0x7f110484;
    public static final int theme_intro_page = 0x7f110a6b;
    public static final int pendant_cancel = 0x7f11aa10;
    public static final int pendant_ok = 0x7f11aa11;
    public static final int pendant_exit_tip = 0x7f11aa12;
    public static final int pendant_add_failed = 0x7f110512;
    public static final int pendant_unlocked = 0x7f110513;
    public static final int frame_cancel = 0x7f11aa13;
    public static final int frame_ok = 0x7f11aa14;
    public static final int frame_tab_frames = 0x7f11aa15;
    public static final int frame_tab_colour = 0x7f11aa16;
    public static final int frame_colour = 0x7f11aa17;
    public static final int frame_fold = 0x7f11aa18;
    public static final int frame_exit_tip = 0x7f11aa19;
    public static final int frame_decode_failed = 0x7f1105ab;
    // The mini video share panel's literal ids (cn.garmevio.miniVideo.MiniVideoShareDialog)
    public static final int mini_video_share_community = 0x7f110005;
    public static final int mini_video_share_wechat = 0x7f110007;
    public static final int mini_video_share_save = 0x7f110315;
    public static final int mini_video_share_sina = 0x7f110386;
    public static final int mini_video_share_uploading = 0x7f110400;
    public static final int mini_video_share_qq_missing = 0x7f110608;
    public static final int mini_video_share_cancelled = 0x7f110609;
    public static final int mini_video_share_failed = 0x7f11060a;
    public static final int mini_video_share_moments = 0x7f110637;
    public static final int mini_video_share_qzone = 0x7f1106f0;
        // the home's storage tips (CustomDialog.create)
        public static final int storage_tip_unmounted = 0x7f11049c;
        public static final int storage_tip_unmounted_ok = 0x7f11049d;
        public static final int storage_tip_full = 0x7f11049e;
        public static final int storage_tip_full_later = 0x7f11049f;
        public static final int storage_tip_full_ok = 0x7f1104a0;
        public static final int storage_tip_low = 0x7f1104a1;
        public static final int storage_tip_low_later = 0x7f1104a2;
        public static final int storage_tip_low_ok = 0x7f1104a3;
    // The slim page (slim.SlimPage); the statistics names have no text
    public static final int slim_melon_face = 0x7f11a622;
    public static final int slim_cone_face = 0x7f11a623;
    public static final int slim_egg_face = 0x7f11a624;
    public static final int slim_tool_hint = 0x7f11a625;
    public static final int slim_manual_hint = 0x7f11a626;
    public static final int slim_select_face_hint = 0x7f11a627;
    public static final int slim_exit_confirm = 0x7f11a628;
    public static final int 美妆_瘦脸_面板查看 = 0x7f11a629;
    public static final int 美妆_瘦脸_按住当前 = 0x7f11a62a;
    public static final int 美妆_瘦脸_瓜子脸 = 0x7f11a62b;
    public static final int 美妆_瘦脸_锥子脸 = 0x7f11a62c;
    public static final int 美妆_瘦脸_鹅蛋脸 = 0x7f11a62d;
    public static final int 美妆_瘦脸_保存 = 0x7f11a62e;
    public static final int brush_cancel = 0x7f11aa1a;
    public static final int brush_ok = 0x7f11aa1b;
    public static final int brush_mode = 0x7f11aa1c;
    public static final int brush_more = 0x7f11aa1d;
    public static final int brush_exit_tip = 0x7f11aa1e;
    public static final int brush_mode_bold = 0x7f11aa1f;
    public static final int brush_mode_fine = 0x7f11aa20;
    public static final int glass_cancel = 0x7f11aa21;
    public static final int glass_ok = 0x7f11aa22;
    public static final int glass_tab_gray = 0x7f11aa23;
    public static final int glass_tab_colour = 0x7f11aa24;
    public static final int glass_switch = 0x7f11aa25;
    public static final int glass_reverse = 0x7f11aa26;
    public static final int glass_colour = 0x7f11aa27;
    public static final int glass_exit_tip = 0x7f11aa28;
    public static final int download_fail_tip = 0x7f110481;
    public static final int picker_back = 0x7f11aa29;
    public static final int picker_done = 0x7f11aa2a;
    public static final int picker_max_tip = 0x7f11aa2b;
    public static final int picker_min_tip = 0x7f11aa2c;
    public static final int clip_free = 0x7f11aa2d;
    public static final int clip_cancel = 0x7f11aa2e;
    public static final int clip_ok = 0x7f11aa2f;
    public static final int clip_rotate = 0x7f11aa30;
        public static final int home4_left_ad = 0x7f11be04;
    // The mini video clip page's literal ids (miniVideo.page.ClipVideoPage, widget.VideoSelectCallback)
    public static final int clip_video_title = 0x7f110359;
    public static final int clip_video_done = 0x7f1104e8;
    public static final int video_select_max_tip = 0x7f11071c;
    public static final int video_select_min_tip = 0x7f110722;
    // The beauty page (beauty.BeautyPage); beauty_panel_hint keeps the id that AnimEndListener names
    public static final int beauty_panel_hint = 0x7f110428;
    public static final int beauty_user_hint = 0x7f11a62f;
    public static final int beauty_exit_confirm = 0x7f11a630;
    public static final int beauty_effect_none = 0x7f11a631;
    public static final int beauty_effect_natural = 0x7f11a632;
    public static final int beauty_effect_soft = 0x7f11a633;
    public static final int beauty_effect_bright = 0x7f11a634;
    public static final int beauty_effect_clear = 0x7f11a635;
    public static final int beauty_effect_rosy = 0x7f11a636;
    public static final int beauty_effect_fair = 0x7f11a637;
    public static final int beauty_effect_glow = 0x7f11a638;
    public static final int beauty_effect_custom = 0x7f11a639;
    // The nose and teeth tools (noseAndtooth); the titles keep the ids that their processors name
    public static final int nose_tooth_select_face = 0x7f11a63a;
    public static final int shrink_nose_title = 0x7f11064d;
    public static final int white_teeth_title = 0x7f110734;
    // The share package's login frame (share.LoginFrame); the two checks keep the ids that LoginClickListener names
    public static final int loginpage_tv2 = 0x7f11b630;
    public static final int loginpage_tv3 = 0x7f11b631;
    public static final int loginpage_tv4 = 0x7f11b632;
    public static final int loginpage_btn = 0x7f11b633;
    public static final int loginpage_register = 0x7f11b634;
    public static final int loginpage_account_empty = 0x7f11054a;
    public static final int loginpage_password_empty = 0x7f11054b;
    // The share package's register frame (share.RegisterFrame), at the ids that it names
    public static final int registerframe_account_hint = 0x7f110555;
    public static final int registerframe_password_hint = 0x7f110549;
    public static final int registerframe_title = 0x7f110557;
    public static final int registerframe_submit = 0x7f110553;
    public static final int registerframe_footer = 0x7f11054f;
    // The cloud album's transport notices (cloudAlbum.TransportManager), at the ids that it names
    public static final int cloudalbum_transport_upload_limit = 0x7f1106e1;
    public static final int cloudalbum_transport_download_limit = 0x7f110355;
    public static final int cloudalbum_transport_uploading_downloading = 0x7f1106e0;
    public static final int cloudalbum_transport_uploading = 0x7f1106e2;
    public static final int cloudalbum_transport_downloading = 0x7f110357;
    public static final int cloudalbum_transport_waiting_wifi = 0x7f110726;
    public static final int cloudalbum_transport_upload_waiting_wifi = 0x7f110727;
    public static final int cloudalbum_transport_download_waiting_wifi = 0x7f110725;
    public static final int cloudalbum_transport_uploaded_all = 0x7f1100a2;
    public static final int cloudalbum_transport_downloaded_all = 0x7f1100a1;
    public static final int cloudalbum_transport_upload_unfinished = 0x7f1106db;
    public static final int cloudalbum_transport_download_unfinished = 0x7f110342;
    // The transport list's rows (cloudAlbum.adapter), at the ids that they name
    public static final int cloudalbum_transport_dialog_cancel = 0x7f1102bc;
    public static final int cloudalbum_transport_dialog_transfer = 0x7f1102c7;
    public static final int cloudalbum_transport_download_on_mobile = 0x7f1102dc;
    public static final int cloudalbum_transport_upload_on_mobile = 0x7f1102de;
    public static final int cloudalbum_transport_group_download_unfinished = 0x7f11034b;
    public static final int cloudalbum_transport_download_from = 0x7f110351;
    public static final int cloudalbum_transport_group_upload_unfinished = 0x7f1106dc;
    public static final int cloudalbum_transport_upload_to = 0x7f1106de;
    public static final int cloudalbum_transport_group_download_waiting = 0x7f110723;
    public static final int cloudalbum_transport_group_upload_waiting = 0x7f110724;
    // The makeup looks page (makeup2.MakeupSPage)
    public static final int makeup_undo = 0x7f11a818;
    public static final int makeup_reset = 0x7f11a819;
    public static final int makeup_watermark = 0x7f11a81a;
    // The face swap's dialogs and toasts (business.dialog, gufeng), at the ids that they name
    public static final int gufeng_no_face_ok = 0x7f1104e1;
    public static final int gufeng_no_face_tip = 0x7f1104e2;
    public static final int gufeng_face_go_on = 0x7f1104e3;
    public static final int gufeng_face_leave = 0x7f1104e4;
    public static final int gufeng_face_invalid_tip = 0x7f1104e5;
    public static final int gufeng_item_not_ready = 0x7f1103ab;
    public static final int gufeng_login_to_download = 0x7f110558;
    public static final int camera_v4_record_delete = 0x7f11a221;
    public static final int camera_v4_record_done = 0x7f11a222;
    public static final int camera_v4_record_saving = 0x7f11a223;
    public static final int camera_v4_record_saved = 0x7f11a224;
    public static final int camera_v4_record_failed = 0x7f11a225;
    public static final int camera_v4_record_time = 0x7f11a226;
    // The share package's register-ok frame (share.RegisterOkFrame)
    public static final int registerok_text = 0x7f11b635;
    public static final int camera_v4_record_drop = 0x7f11a227;
    public static final int camera_v4_record_keep = 0x7f11a228;
    // The light app video page's toast for a recording with no playable file, at the id that BeautyVideoPageV2 names
    public static final int lightapp06_video_unplayable = 0x7f1103fe;
    public static final int camera_sticker_category_hot = 0x7f11a229;
    public static final int camera_sticker_category_latest = 0x7f11a22a;
    public static final int camera_sticker_category_festival = 0x7f11a22b;
    public static final int camera_sticker_category_made = 0x7f11a22c;
    public static final int campaign_share_back = 0x7f11ba00;
    public static final int campaign_share_home = 0x7f11ba01;
    public static final int campaign_share_wechat = 0x7f11ba02;
    public static final int campaign_share_moments = 0x7f11ba03;
    public static final int campaign_share_weibo = 0x7f11ba04;
    public static final int ad29_coupon = 0x7f11ba05;
    // The older camera settings pop-up (camera.CameraPopSetting)
    public static final int camerapage_camera_time_take_1 = 0x7f11a22d;
    public static final int camerapage_camera_time_take_2 = 0x7f11a22e;
    public static final int camerapage_camera_time_take_10 = 0x7f11a22f;
    public static final int camerapage_camera_time_take_manual = 0x7f11a230;
    public static final int camerapage_camera_touch_take = 0x7f11a231;
    public static final int camerapage_camera_voice_tips = 0x7f11a232;
    // The unlock's toast that the material pages name by number (PurchaseCallback, filterManage.ThemeUnlockListener)
    public static final int material_unlock_done = 0x7f1106d1;
    public static final int material_filter_entry = 0x7f11aa31;
    // The cloud album's create screen (cloudAlbum.frame.CreateCloudAlbumFrame)
    public static final int hotest_sale = 0x7f11b400;
    public static final int hotest_upload = 0x7f11b401;
    public static final int hotest_slimming = 0x7f11b402;
    public static final int hotest_bokeh = 0x7f11b403;
    public static final int hotest_sky = 0x7f11b404;
    public static final int hotest_ps = 0x7f11b405;
    public static final int newcloudalbum = 0x7f11b406;
    public static final int cloudAlbumList_editpage = 0x7f11b407;
    public static final int dialog_btn_goback_back = 0x7f11b408;
    public static final int dialog_btn_goback_quit = 0x7f11b409;
    public static final int dialog_msg_goback = 0x7f11b40a;
    public static final int dialog_msg_cloudback = 0x7f11b40b;
    // The string ids that the cloud album's frames name by number
    public static final int cloudalbum_name_empty = 0x7f11005d;
    public static final int cloudalbum_name_exists = 0x7f11005e;
    public static final int cloudalbum_create_failed = 0x7f110377;
    public static final int cloudalbum_network_error = 0x7f1106c6;
    public static final int cloudalbum_refresh_failed = 0x7f110376;
    public static final int cloudalbum_category_none = 0x7f1104ef;
    public static final int cloudalbum_category_exists = 0x7f1105c4;
    public static final int cloudalbum_category_taken = 0x7f11005c;
    public static final int cloudalbum_category_saved = 0x7f11067b;
    public static final int cloudalbum_category_save_failed = 0x7f110374;
    // The beauty panel's guide (camera3.beauty.BeautyGuideView)
    public static final int beautify_guide_cancel_button = 0x7f11a233;
    public static final int beautify_guide_confirm_button = 0x7f11a234;
    public static final int beautify_guide_desc = 0x7f11a235;
    public static final int beautify_guide_top_sub_title = 0x7f11a236;
    public static final int beautify_guide_top_title = 0x7f11a237;
    public static final int 美颜_确认引导页 = 0x7f11a238;
    public static final int 美颜_取消引导页 = 0x7f11a239;
    // The camera's exit dialog (camera3.widget.ExitTipsDialog)
    public static final int ar_hide_pre_exit_tips = 0x7f11a23a;
    public static final int ar_hide_pre_exit_stay = 0x7f11a23b;
    public static final int ar_hide_pre_exit = 0x7f11a23c;
    public static final int camera_clear_all_video_abandon = 0x7f11a23d;
    // The beautify unlock panel's texts at the ids that BeautifyUnlockPanel names by number
    public static final int beautify_unlock_credits_hint = 0x7f1106c9;
    public static final int beautify_unlock_download = 0x7f1106cb;
    public static final int beautify_unlock_get = 0x7f1106cc;
    public static final int beautify_unlock_unlock = 0x7f1106cd;
    public static final int beautify_unlock_downloading = 0x7f1106ce;
    public static final int beautify_unlock_video = 0x7f1106d0;
    public static final int beautify_unlock_credits = 0x7f1106d2;
    public static final int beautify_unlock_credits_count = 0x7f1106d3;
    public static final int beautify_unlock_login_hint = 0x7f1106d4;
    public static final int credits_use_failed = 0x7f1106ca;
    // The older filter page (filter4.Filter4Page)
    public static final int processing = 0x7f110576;
    public static final int saving = 0x7f11aa32;
    public static final int filterpage_filter = 0x7f11aa33;
    public static final int filter_type_none = 0x7f11aa34;
    public static final int filter_type_jasmine = 0x7f11aa35;
    public static final int filter_type_camelliaa = 0x7f11aa36;
    public static final int filter_type_rosa = 0x7f11aa37;
    public static final int filter_type_lavender = 0x7f11aa38;
    public static final int filter_type_sunflower = 0x7f11aa39;
    public static final int filter_type_clover = 0x7f11aa3a;
    public static final int filter_type_peach = 0x7f11aa3b;
    public static final int filter_type_dandelion = 0x7f11aa3c;
    public static final int filter_type_lilac = 0x7f11aa3d;
    public static final int filter_type_tulip = 0x7f11aa3e;
    public static final int unlock_download = 0x7f11a63b;
    public static final int unlock_share_to_weixin = 0x7f11a63c;
    public static final int unlock_use_credit = 0x7f11a63d;
    public static final int unlock_credit_not_enough = 0x7f11a63e;
    public static final int unlock_user_current_credit = 0x7f11a63f;
    public static final int unlock_user_login_tip = 0x7f11a640;
    public static final int unlock_downloading = 0x7f11a641;
    public static final int ensure = 0x7f110364;
    public static final int unlock_download_limit = 0x7f11a643;
    public static final int unlock_download_unlock = 0x7f11a644;
    public static final int known = 0x7f11a645;
    // The forced logout dialog's literal ids (login.LoginManager.showLogoutDialog)
    public static final int login_kicked_cancel = 0x7f1103c3;
    public static final int login_kicked_login = 0x7f1103c4;
    public static final int login_kicked_message = 0x7f1103c5;
    // The older filter page (filterBeautify.FilterBeautifyPage)
    public static final int confirm_back = 0x7f11a830;
    public static final int filterbeautify_page_advanced_tip = 0x7f11a831;
    public static final int filterpage_watermark = 0x7f11a832;
    public static final int saving_picture_failed = 0x7f11a833;
    public static final int 拍照_拍照预览页_主页面 = 0x7f11a834;
    public static final int 拍照_拍照预览页_主页面_取消返回 = 0x7f11a835;
    public static final int 拍照_拍照预览页_主页面_对比按钮 = 0x7f11a836;
    public static final int 拍照_拍照预览页_主页面_展开滤镜列表 = 0x7f11a837;
    public static final int 拍照_拍照预览页_主页面_确认保存 = 0x7f11a838;
    public static final int 拍照_拍照预览页_主页面_美颜美图按钮 = 0x7f11a839;
    public static final int 拍照_拍照预览页_主页面_调节美颜滑动杆 = 0x7f11a83a;
    public static final int 拍照_拍照预览页_滤镜列表 = 0x7f11a83b;
    public static final int 拍照_拍照预览页_滤镜列表_收起滤镜列表 = 0x7f11a83c;
    public static final int 拍照_拍照预览页_滤镜列表_暗角 = 0x7f11a83d;
    public static final int 拍照_拍照预览页_滤镜列表_滤镜_原图 = 0x7f11a83e;
    public static final int 拍照_拍照预览页_滤镜列表_滤镜下载更多 = 0x7f11a83f;
    public static final int 拍照_拍照预览页_滤镜列表_滤镜推广位 = 0x7f11a840;
    public static final int 拍照_拍照预览页_滤镜列表_虚化 = 0x7f11a841;
    public static final int 拍照_滤镜 = 0x7f11a842;
    public static final int file_lost = 0x7f11ac0b;
    public static final int lightapp06_video_save_failed = 0x7f11ac0c;
    public static final int camera_patch_ask = 0x7f11a41b;
    public static final int camera_patch_preview = 0x7f11a41c;
    public static final int camera_patch_picture = 0x7f11a41d;
    public static final int camera_patch_done = 0x7f11a41e;
    public static final int camera_patch_cancel = 0x7f11a41f;
    public static final int camera_patch_turn = 0x7f11a420;
    public static final int camera_patch_ok = 0x7f11a421;
    // The share page's frame (share.ShareFrame) and its platforms' mode dialog, at the ids that its listeners name
    public static final int share_frame_instagram = 0x7f11b636;
    public static final int share_frame_more = 0x7f11b637;
    public static final int share_frame_community = 0x7f11b638;
    public static final int share_frame_again = 0x7f11b639;
    public static final int Share_PageView_Clik_AllShare_MainMenu_Numbers = 0x7f11b63a;
    public static final int net_reload_text = 0x7f11b63b;
    public static final int confirm_title = 0x7f11032b;
    public static final int share_frame_weixin_mode = 0x7f11063b;
    public static final int share_frame_instagram_mode = 0x7f11062a;
    public static final int yes = 0x7f110739;
    public static final int no = 0x7f1104e9;
    public static final int share_frame_finish = 0x7f11b63c;
    public static final int share_frame_twitter = 0x7f11b63d;
    // The light app video's share page (lightApp06.BeautyVideoSharePage and its share flow); the last three at the ids that its pieces name
    public static final int lightapp06_share_save = 0x7f11ac0d;
    public static final int lightapp06_share_done = 0x7f11ac0e;
    public static final int lightapp06_share_save_video = 0x7f11ac0f;
    public static final int lightapp06_share_upload = 0x7f11ac10;
    public static final int lightapp06_share_home = 0x7f11ac11;
    public static final int lightapp06_share_finish = 0x7f11ac12;
    public static final int lightapp06_share_qq = 0x7f11ac13;
    public static final int lightapp06_share_wechat_video = 0x7f11ac14;
    public static final int lightapp06_share_qq_video = 0x7f11ac15;
    public static final int lightapp06_share_other = 0x7f11ac16;
    public static final int lightapp06_share_more = 0x7f11ac17;
    public static final int lightapp06_share_open_app = 0x7f11ac18;
    public static final int lightapp06_share_default_text = 0x7f11ac19;
    public static final int lightapp06_share_published = 0x7f11ac1a;
    public static final int resourcenotfound = 0x7f11ac1b;
    public static final int qqnotinstalled = 0x7f11ac1c;
    public static final int shareerror = 0x7f11ac1d;
    public static final int share_text_error = 0x7f110414;
    public static final int share_video_not_found = 0x7f110574;
    public static final int share_click_too_often = 0x7f110404;
    // The light app video's older preview page and its music panel (lightApp06.LightApp06PreviewPage, VideoBgmPage)
    public static final int lightapp06_share_mic_error = 0x7f11ac1e;
    public static final int lightapp06_share_mic_mute = 0x7f11ac1f;
    public static final int lightapp06_share_mic_unmute = 0x7f11ac20;
    public static final int lightapp06_share_mix_video = 0x7f11ac21;
    public static final int preview_video_delete = 0x7f11ac22;
    public static final int lightapp06_bgm_fold = 0x7f11ac23;
    public static final int lightapp06_bgm_none = 0x7f11ac24;
    public static final int lightapp06_bgm_local = 0x7f11ac25;
    // The makeup share frame (share.ShareFrameMakeUp)
    public static final int share_ui_top_title = 0x7f11b63e;
    public static final int share_ui_bottom_title = 0x7f11b63f;
    public static final int share_together_tip_text = 0x7f11b640;
    public static final int share_pic_error = 0x7f11b641;
    public static final int net_weak_tip = 0x7f11b642;
    public static final int share_default_title = 0x7f11b643;
    public static final int share_poco_cancel_bind = 0x7f11b644;
    public static final int share_sina_cancel_bind = 0x7f11b645;
    public static final int share_qq_cancel_bind = 0x7f11b646;
    public static final int share_content_default = 0x7f11b647;
        public static final int camera_gif_title = 0x7f11c600;
        public static final int sticker_pager_network_error = 0x7f11c601;
        public static final int camerapage_sticker_unlock_loading_data = 0x7f11c602;
        public static final int camerapage_sticker_unlock_loading_data_fail = 0x7f11c603;
        public static final int camerapage_sticker_unlock_loading_data_no_connect = 0x7f11c604;
        public static final int camerapage_camera_intelligent_btn_preview = 0x7f11c605;
        public static final int camerapage_camera_intelligent_btn_next = 0x7f11c606;
        public static final int camerapage_camera_intelligent_tips_beauty = 0x7f11c607;
        public static final int camerapage_camera_intelligent_tips_shoulian = 0x7f11c608;
        public static final int camerapage_camera_intelligent_tips_default = 0x7f11c609;
        public static final int camerapage_camera_intelligent_tips_dayan_1 = 0x7f11c60a;
        public static final int camerapage_camera_intelligent_tips_dayan_2 = 0x7f11c60b;
        public static final int camerapage_camera_intelligent_tips_dayan_3 = 0x7f11c60c;
        public static final int camerapage_camera_intelligent_tips_dayan_4 = 0x7f11c60d;
        public static final int camerapage_camera_intelligent_tips3 = 0x7f11c60e;
        public static final int tailor_made_beautify = 0x7f11c60f;
        public static final int tailor_made_dayan = 0x7f11c610;
        public static final int tailor_made_liangyan = 0x7f11c611;
        public static final int tailor_made_quyandai = 0x7f11c612;
        public static final int tailor_made_shoulian = 0x7f11c613;
        public static final int tailor_made_shoubi = 0x7f11c614;
        public static final int tailor_made_meiya = 0x7f11c615;
        public static final int tailor_made_cancel = 0x7f11c616;
        public static final int tailor_made_ok = 0x7f11c617;
        public static final int tailor_made_switch_on = 0x7f11c618;
        public static final int tailor_made_switch_off = 0x7f11c619;
        public static final int tailor_made_switch_on_tips = 0x7f11c61a;
        public static final int tailor_made_switch_off_tips = 0x7f11c61b;
    // The banner pop-up's cancel text, at the id that prompt.PromptView names by number
    public static final int prompt_banner_cancel = 0x7f1106c8;
    // The title of the share page's Facebook error (share.FacebookShareListener)
    public static final int messagertc = 0x7f11b648;
    public static final int p_meib = 0x7f11a23e;
    public static final int p_camera_once_set = 0x7f11a23f;
    public static final int p_retake = 0x7f11a240;
    public static final int p_camera_cmr = 0x7f11a241;
    public static final int camerapage_adjust_volume_level = 0x7f11a422;
    public static final int camerapage_camera_open_sticker_record_tips = 0x7f11a423;
    public static final int camerapage_camera_open_sticker_record_tips_ensure = 0x7f11a424;
    public static final int camerapage_check_record_permission = 0x7f11a425;
    public static final int camerapage_exposure_value = 0x7f11a426;
    public static final int camerapage_exposure_value_up = 0x7f11a427;
    public static final int camerapage_preview_size = 0x7f11a428;
    public static final int camerapage_record_video_invalid_tip = 0x7f11a429;
    public static final int camerapage_sdk_out_of_date_tip_msg = 0x7f11a42a;
    public static final int camerapage_setting_beauty_off = 0x7f11a42b;
    public static final int camerapage_setting_beauty_on = 0x7f11a42c;
    public static final int camerapage_setting_capture_time_10s = 0x7f11a42d;
    public static final int camerapage_setting_capture_time_1s = 0x7f11a42e;
    public static final int camerapage_setting_capture_time_2s = 0x7f11a42f;
    public static final int camerapage_setting_capture_time_off = 0x7f11a430;
    public static final int camerapage_setting_touch_capture_off = 0x7f11a431;
    public static final int camerapage_setting_touch_capture_on = 0x7f11a432;
    public static final int camerapage_sticker_share_wx_to_activation = 0x7f11a433;
    public static final int camerapage_to_take_photo = 0x7f11a434;
    public static final int camerapage_zipai_volume_close = 0x7f11a435;
    public static final int camerapage_zipai_volume_open = 0x7f11a436;
    public static final int not_installed_app_store = 0x7f11a437;
    public static final int unlock_limit_res_success = 0x7f11a438;
    public static final int 拍照 = 0x7f11a439;
    // The bar's mode tabs and video length picker (camera3.CameraBottomControlV3)
    public static final int bottom_control_duration_10 = 0x7f11a242;
    public static final int bottom_control_duration_15 = 0x7f11a243;
    public static final int bottom_control_duration_30 = 0x7f11a244;
    public static final int bottom_control_duration_60 = 0x7f11a245;
    public static final int bottom_control_duration_180 = 0x7f11a246;
    public static final int camera_bottom_title_video_duration = 0x7f11a247;
    public static final int camera_v4_tab_photo = 0x7f11a248;
    public static final int camera_v4_tab_video = 0x7f11a249;
    // The camera music panel's phone music entry (resource.WatermarkResMgr)
    public static final int camera_bgm_local = 0x7f11a24a;
    // The new year face campaign (business.NewYearCFPage)
    public static final int 宝宝卸装_开始加载 = 0x7f11ba06;
    // The older Innisfree campaign's tip (business.ADInnisfreePage)
    public static final int adinnisfree_adjust_tip = 0x7f11ba07;
    // The camera bar's sticker manager panel
    public static final int camera_v4_sticker_manage = 0x7f11d600;
    // The Christmas campaign's page (business.ChristmasActivityPage)
    public static final int christmas_close = 0x7f11ba08;
    public static final int christmas_camera = 0x7f11ba09;
    }
    public static final class layout {
    // The video seek bar's bar (video.exomediaplayer.VideoSeekBar)
    public static final int revshowfragmentlayout_volume_seekbar = 0x7f0c7601;
    // Layouts that the permission prompt inflates by their numbers.
    public static final int permission_widget = 0x7f0c01cc;
    public static final int permission_item = 0x7f0c01cd;
    // The cloud album (cn.garmevio.cloudAlbum.page)
    public static final int beauty_cloudalbum_dialog_delete_photo = 0x7f0cb400;
    public static final int beauty_cloudalbum_dialog_album_delete = 0x7f0cb401;
    public static final int beauty_cloudalbum_dialog_album_info = 0x7f0cb402;
    public static final int beauty_cloudalbum_dialog_album_rename = 0x7f0cb403;
    public static final int beauty_cloudalbum_dialog_move_photo = 0x7f0cb404;
    public static final int beauty_cloudalbum_layout_footer = 0x7f0cb405;
    public static final int beauty_cloudalbum_item_album = 0x7f0cb406;
    public static final int beauty_cloudalbum_item_upload_list_title = 0x7f0cb407;
    public static final int beauty_cloudalbum_item_upload_list = 0x7f0cb408;
    public static final int beauty_cloudalbum_move_frame = 0x7f0cb409;
    public static final int beauty_cloudalbum_big_photo_frame = 0x7f0cb40a;
    public static final int beauty_cloudalbum_inner_frame = 0x7f0cb40b;
    // The about page, which AboutPage inflates by its number.
    public static final int about_page = 0x7f0c001c;
    // The older cloud album frames (cn.garmevio.cloudAlbum.CloudAlbum*Frame, CloudAlbumConfigInit)
    public static final int cloudalbum_create_new_album_edit = 0x7f0cb40c;
    public static final int cloudalbum_create_new_album_item = 0x7f0cb40d;
    public static final int cloudalbum_inner_layout = 0x7f0cb40e;
    public static final int cloudalbum_inner_layout_item = 0x7f0cb40f;
    public static final int cloudalbum_innner_layout_item_griditem = 0x7f0cb410;
    public static final int cloudalbum_item_layout = 0x7f0cb411;
    public static final int cloudalbum_more_window_layout = 0x7f0cb412;
    public static final int cloudalbum_movefolder_item = 0x7f0cb413;
    public static final int cloudalbum_movetofolder = 0x7f0cb414;
    public static final int cloudalbum_page_layout = 0x7f0cb415;
    public static final int cloudalbum_rename_dialog_layout = 0x7f0cb416;
    public static final int cloudalbum_setting_layout = 0x7f0cb417;
    public static final int cloudalbum_transportlist_groupitem = 0x7f0cb418;
    public static final int cloudalbum_transportlist_item = 0x7f0cb419;
    public static final int cloudalbum_transportlist_layout = 0x7f0cb41a;
    public static final int cloudalbum_transportlist_layout_group = 0x7f0cb41b;
    public static final int cloudalbum_viewpager_item = 0x7f0cb41c;
    public static final int cloudalbum_viewpager_layout = 0x7f0cb41d;
    // The oldest gallery (HcbGallery)
    public static final int hc_new_files = 0x7f0cac00;
    public static final int hcb_listitem = 0x7f0cac01;
    public static final int hcb_listitemadd = 0x7f0cac02;
    public static final int hcb_main = 0x7f0cac03;
    public static final int hcb_new_files = 0x7f0cac04;
    public static final int hcb_picitem = 0x7f0cac05;
    public static final int hcblist_main = 0x7f0cac06;
    public static final int sendblogpage_edittext = 0x7f0cba00;
    // The kiss light app's list of other apps (LightApp02Page.ApplistAdapter)
    public static final int applist = 0x7f0cac07;
    // settings-old: the oldest about screen (my.Setting.AboutActivity)
    public static final int about_ex = 0x7f0cd000;
    }
    public static final class style {
    // The GIF emoji share page (gifEmoji.GifEmojiSharePage)
    public static final int loading_dialog = 0x7f126e00;
    // The photo result page's tips dialog (lightApp06.BeautyPhotoPage.showSharedTips)
    public static final int beauty_photo_dialog = 0x7f12024a;
    // The reset password page (cn.garmevio.login.ResetPswPage)
    public static final int custom_dialog = 0x7f127e00;
    // Literal ids of the login pages
    public static final int login_style_23d = 0x7f12023d;
    // The transparent, untitled dialog theme of the wait dialogs.
    public static final int waitDialog = 0x7f123000;
    // The settings page's dialog and its window animation, by the numbers its code uses.
    public static final int settingDialogAnim = 0x7f120249;
    public static final int settingDialog = 0x7f120260;
    // The untitled dialog of the old camera's tips.
    public static final int notitledialog = 0x7f124000;
    // The shared tips dialog of the mini video share panel
    public static final int mini_video_tips_dialog = 0x7f120248;
    public static final int dialog = 0x7f12ba00;
    public static final int popUpAnimation2 = 0x7f12a600;
    public static final int MyTheme_Dialog_Transparent_Fullscreen_NO_ANIM = 0x7f12a601;
    // The older cloud album frames (cn.garmevio.cloudAlbum.CloudAlbum*Frame, CloudAlbumConfigInit)
    public static final int mystyle = 0x7f12b400;
    // The big head page's dialogs (pocolibs.R's id)
    public static final int MyTheme_Dialog_Transparent_Fullscreen = 0x7f123001;
    // The older camera page's flash pop-up (camera3.CameraPage)
    public static final int camera_anim_flash_popmenu = 0x7f12a200;
    }
    public static final class array {
    // The GIF emoji caption page's caption list (gifEmoji.EmojiLoader)
    public static final int gif_emoji_captions = 0x7f036e00;
    // The languages of the language page, in the order of the stored index.
    public static final int setting_language_labels = 0x7f030012;
    public static final int feature_share_targets = 0x7f03a000;
    public static final int sticker_face_action_tips = 0x7f03a400;
    // The older photo editor (advanced.AdvancedPage)
    public static final int bless_hot_topics = 0x7f03a600;
    }
    public static final class id {
        public static final int viewPagerIndicator = 0x7f097803;
        public static final int advideo_view_pager = 0x7f097802;
        public static final int advideo_top_layout = 0x7f097801;
        public static final int advideo_bottom_bar = 0x7f097800;
    // The media picker (cn.garmevio.media) and the mini video clip view
        public static final int mini_video_clip_view_frame_view = 0x7f096b00;
    // The caption row's text (gifEmoji.TextAdapter, EditPage: literal id 2131296853)
    public static final int sender_gif_text = 0x7f090355;
    // Literal ids of the camera page's pieces (cn.garmevio.camera3)
        public static final int sticker_pager_thumb = 0x7f0907d7;
    // Literal ids of the camera's small views (cn.garmevio.camera3.ui)
        public static final int label_local_indicator = 0x7f0907dd;
        public static final int label_local_text = 0x7f0907de;
    // Literal ids of the camera's music panel
        public static final int bgm_circle_view = 0x7f0900b5;
    // The reset password page (cn.garmevio.login.ResetPswPage)
    public static final int editTextIcon = 0x7f097e00;
    // Ids that the register page (RegisterLoginInfoPage) reads from cn.garmevio.beautify4.R
    public static final int beauty_watermark_rootlayout = 0x7f097e01;
    public static final int watermark_name_c = 0x7f097e02;
    // The old home's promotion dialog (cn.garmevio.home.PromotionMgr)
        public static final int promotion_img = 0x7f097300;
        public static final int promotion_join = 0x7f097301;
    public static final int watermark_type_c = 0x7f097e03;
    // The arrow of a settings row, which its label lies left of.
    public static final int setting_bgbtn_arrow_id = 0x7f094000;
    // The roots of the material prompts' buttons.
    public static final int common_cancel = 0x7f095000;
    public static final int common_confirm = 0x7f095001;
    // The cloud album (cn.garmevio.cloudAlbum.page)
    public static final int appBar = 0x7f09b400;
    public static final int bottom_bar = 0x7f09b401;
    public static final int divider = 0x7f09b402;
    public static final int empty = 0x7f09b403;
    public static final int et_input_name = 0x7f09b404;
    public static final int iv_back = 0x7f09b405;
    public static final int iv_cover = 0x7f09b406;
    public static final int iv_delete = 0x7f09b407;
    public static final int iv_icon = 0x7f09b408;
    public static final int iv_image = 0x7f09b409;
    public static final int iv_more = 0x7f09b40a;
    public static final int iv_save = 0x7f09b40b;
    public static final int iv_select = 0x7f09b40c;
    public static final int iv_tip_delete = 0x7f09b40d;
    public static final int listView = 0x7f09b40e;
    public static final int ll_menu = 0x7f09b40f;
    public static final int ll_upload = 0x7f09b410;
    public static final int progress = 0x7f09b411;
    public static final int progressbar = 0x7f09b412;
    public static final int refresh_layout = 0x7f09b413;
    public static final int select_bar = 0x7f09b414;
    public static final int tip_bar = 0x7f09b415;
    public static final int transparent_bg = 0x7f09b416;
    public static final int tv_album_delete = 0x7f09b417;
    public static final int tv_album_info = 0x7f09b418;
    public static final int tv_album_rename = 0x7f09b419;
    public static final int tv_cancel = 0x7f09b41a;
    public static final int tv_choice = 0x7f09b41b;
    public static final int tv_create_time = 0x7f09b41c;
    public static final int tv_delete_album = 0x7f09b41d;
    public static final int tv_delete_photo = 0x7f09b41e;
    public static final int tv_img_name = 0x7f09b41f;
    public static final int tv_menu_cancel = 0x7f09b420;
    public static final int tv_message = 0x7f09b421;
    public static final int tv_move = 0x7f09b422;
    public static final int tv_move_photo = 0x7f09b423;
    public static final int tv_ok = 0x7f09b424;
    public static final int tv_path = 0x7f09b425;
    public static final int tv_select_all = 0x7f09b426;
    public static final int tv_select_cancel = 0x7f09b427;
    public static final int tv_select_number = 0x7f09b428;
    public static final int tv_size = 0x7f09b429;
    public static final int tv_tip = 0x7f09b42a;
    public static final int tv_tip1 = 0x7f09b42b;
    public static final int tv_title = 0x7f09b42c;
    public static final int tv_update_time = 0x7f09b42d;
    public static final int tv_upload = 0x7f09b42e;
    public static final int viewPager = 0x7f09b42f;
    // The about page's views (cancel_btn and cancel_button as the community's R has them).
    public static final int cancel_btn = 0x7f090143;
    public static final int cancel_button = 0x7f090144;
    public static final int version = 0x7f09a000;
    public static final int push_token = 0x7f09a001;
    public static final int agreement_tv = 0x7f09a002;
    public static final int featuremenu_cell_icon = 0x7f0902a4;
    public static final int filter_cus_title = 0x7f09aa00;
    public static final int filter_cus_submit_btn = 0x7f09aa01;
    // camera2, dynamicSticker, video
    public static final int camera_bottom_btn_layout = 0x7f09a400;
    public static final int camera_bottom_change_page_mode = 0x7f09a401;
    public static final int camera_bottom_close_sticker = 0x7f09a402;
    public static final int camera_bottom_color_filter_select = 0x7f09a403;
    public static final int camera_bottom_more_sticker = 0x7f09a404;
    public static final int camera_bottom_open_photo_picker = 0x7f09a405;
    public static final int camera_bottom_page_close = 0x7f09a406;
    public static final int camera_bottom_shutter = 0x7f09a407;
    public static final int camera_bottom_toggle_sticker_list = 0x7f09a408;
    public static final int camera_layout_camera_preview = 0x7f09a409;
    public static final int camera_top_camera_flash = 0x7f09a40a;
    public static final int camera_top_camera_flash_group = 0x7f09a40b;
    public static final int camera_top_camera_patch = 0x7f09a40c;
    public static final int camera_top_camera_switch = 0x7f09a40d;
    public static final int camera_top_setting = 0x7f09a40e;
    public static final int camera_tab_text = 0x7f09a40f;
    // lead: the app market page
    public static final int app_market_back = 0x7f09be00;
    public static final int app_market_find = 0x7f09be01;
    public static final int app_market_boutique = 0x7f09be02;
    public static final int app_market_banner = 0x7f09be03;
    public static final int printer_drop_list_all_print = 0x7f09ac00;
    public static final int printer_drop_list_discount_print = 0x7f09ac01;
    public static final int printer_drop_list_new_print = 0x7f09ac02;
    public static final int printer_drop_list_order_print = 0x7f09ac03;
    public static final int printer_drop_list_ticket_print = 0x7f09ac04;
    public static final int printer_toolbar_seek = 0x7f09ac05;
    public static final int printer_toolbar_tool = 0x7f09ac06;
    public static final int printer_btn_return = 0x7f09ac07;
    public static final int printer_btn_return2 = 0x7f09ac08;
    public static final int printer_connect_tips = 0x7f09ac09;
    public static final int printer_details_btn = 0x7f09ac0a;
    public static final int printer_image_view = 0x7f09ac0b;
    public static final int printer_layout_top_bar = 0x7f09ac0c;
    public static final int printer_layout_topbar = 0x7f09ac0d;
    public static final int printer_order_btn = 0x7f09ac0e;
    public static final int printer_order_btn2 = 0x7f09ac0f;
    public static final int printer_order_btn5 = 0x7f09ac10;
    public static final int printer_probar_bar = 0x7f09ac11;
    public static final int printer_probar_bar2 = 0x7f09ac12;
    public static final int printer_success_img = 0x7f09ac13;
    public static final int printer_text1 = 0x7f09ac14;
    public static final int printer_text2 = 0x7f09ac15;
    public static final int printer_text3 = 0x7f09ac16;
    public static final int printer_tip_lay = 0x7f09ac17;
    public static final int printer_title_bar = 0x7f09ac18;
    public static final int printer_title_img = 0x7f09ac19;
    public static final int printer_title_text1 = 0x7f09ac1a;
    public static final int printer_topbar_lay = 0x7f09ac1b;
    public static final int printer_topbar_lay2 = 0x7f09ac1c;
    public static final int printer_topbar_lay3 = 0x7f09ac1d;
    public static final int printer_topbar_lay4 = 0x7f09ac1e;
    public static final int printer_topbar_lay5 = 0x7f09ac1f;
    public static final int printer_upload_prog = 0x7f09ac20;
    public static final int printer_view_lay = 0x7f09ac21;
    public static final int printer_wheel_view_lay = 0x7f09ac22;
    // The beauty page's statistics (no text)
    public static final int stat_bty_beauty_action_collapse = 0x7f09a600;
    public static final int stat_bty_beauty_action_expand = 0x7f09a601;
    public static final int stat_bty_beauty_original = 0x7f09a602;
    public static final int stat_bty_beauty_reset = 0x7f09a603;
    public static final int stat_bty_category_none = 0x7f09a604;
    // The sticker labels (LabelAdapter)
    public static final int sticker_label_bottom_line = 0x7f09a410;
    public static final int sticker_label_logo = 0x7f09a411;
    public static final int sticker_label_point_bottom = 0x7f09a412;
    public static final int sticker_label_text = 0x7f09a413;
    public static final int sticker_label_point_right_top = 0x7f09a414;
    // The older camera controls' views
    public static final int camera_pop_item_icon = 0x7f09a200;
    public static final int camera_pop_more = 0x7f09a201;
    public static final int camera_pop_timer = 0x7f09a202;
    public static final int camera_pop_touch_capture = 0x7f09a203;
    public static final int camera_pop_voice_tip = 0x7f09a204;
    public static final int camera_top_page_close = 0x7f09a205;
    public static final int polygon_btn_holder = 0x7f09ac23;
    public static final int polygon_btn_change_template = 0x7f09ac24;
    // The beauty panel's guide (camera3.beauty.BeautyGuideView)
    public static final int beauty_guide_btn = 0x7f09a206;
    public static final int beauty_guide_desc = 0x7f09a207;
    public static final int beauty_guide_sub_title = 0x7f09a208;
    public static final int beauty_guide_title = 0x7f09a209;
    // The older filter page (filter4.Filter4Page)
    public static final int filter_btn_blur = 0x7f09aa02;
    public static final int filter_btn_dark = 0x7f09aa03;
    // The live page's sticker panel's labels (camera3.ui.sticker.LabelItemView)
    public static final int sticker_label_item_name = 0x7f09b200;
    public static final int sticker_label_item_mask = 0x7f09b201;
    public static final int sticker_label_item_dot = 0x7f09b202;
    public static final int sticker_label_item_cover = 0x7f09b203;
    // The oldest gallery (HcbGallery)
    public static final int AblumName = 0x7f09ac25;
    public static final int GridBack = 0x7f09ac26;
    public static final int ItemFloderName = 0x7f09ac27;
    public static final int ItemFloderNum = 0x7f09ac28;
    public static final int ItemImageView = 0x7f09ac29;
    public static final int ItemIsUpInfo = 0x7f09ac2a;
    public static final int ItemOnClickBtn = 0x7f09ac2b;
    public static final int ItemPhotoView = 0x7f09ac2c;
    public static final int ListViewAlbum = 0x7f09ac2d;
    public static final int ListViewBack = 0x7f09ac2e;
    public static final int Rlayout = 0x7f09ac2f;
    public static final int hcb_listitemadd = 0x7f09ac30;
    public static final int main = 0x7f09ac31;
    public static final int new_edit = 0x7f09ac32;
    public static final int new_view = 0x7f09ac33;
    public static final int toolbarLayout = 0x7f09ac34;
    public static final int upStopbtn = 0x7f09ac35;
    public static final int updatabtn = 0x7f09ac36;
    public static final int test_sticker_image_view = 0x7f09b204;
    // The older cloud album frames (cn.garmevio.cloudAlbum.CloudAlbum*Frame, CloudAlbumConfigInit)
    public static final int album_foldername = 0x7f09b430;
    public static final int album_folders = 0x7f09b431;
    public static final int album_image = 0x7f09b432;
    public static final int album_name = 0x7f09b433;
    public static final int album_pics_num = 0x7f09b434;
    public static final int btn_silder = 0x7f09b435;
    public static final int center_tiltle_txt = 0x7f09b436;
    public static final int choosefoldername = 0x7f09b437;
    public static final int cleantextbtn = 0x7f09b438;
    public static final int cloud_album_gridview = 0x7f09b439;
    public static final int cloud_inner_bg = 0x7f09b43a;
    public static final int cloudablum_create_new_album_tip = 0x7f09b43b;
    public static final int cloudalbum_rename_bubble = 0x7f09b43c;
    public static final int cloudalbum_rename_dialog_txt_title = 0x7f09b43d;
    public static final int cloudalbum_shadow = 0x7f09b43e;
    public static final int create_list = 0x7f09b43f;
    public static final int create_new_album_btn = 0x7f09b440;
    public static final int folder_name = 0x7f09b441;
    public static final int inner_bottom_edit = 0x7f09b442;
    public static final int inner_bottom_upload = 0x7f09b443;
    public static final int inner_layout_blank = 0x7f09b444;
    public static final int inner_viewpager = 0x7f09b445;
    public static final int innner_top_title = 0x7f09b446;
    public static final int item_gridImage = 0x7f09b447;
    public static final int left_btn = 0x7f09b448;
    public static final int left_text_btn = 0x7f09b449;
    public static final int loading_icon = 0x7f09b44a;
    public static final int loadstate_tv = 0x7f09b44b;
    public static final int pager_delete_btn = 0x7f09b44c;
    public static final int pager_download_btn = 0x7f09b44d;
    public static final int pager_move_btn = 0x7f09b44e;
    public static final int pager_position = 0x7f09b44f;
    public static final int photo = 0x7f09b450;
    public static final int photo_date = 0x7f09b451;
    public static final int photolist = 0x7f09b452;
    public static final int phtot_grid = 0x7f09b453;
    public static final int pop_layout = 0x7f09b454;
    public static final int refresh = 0x7f09b455;
    public static final int refreshing_icon = 0x7f09b456;
    public static final int rename_btn = 0x7f09b457;
    public static final int rename_edit = 0x7f09b458;
    public static final int rename_edit_layout = 0x7f09b459;
    public static final int right_btn = 0x7f09b45a;
    public static final int right_cancelbtn = 0x7f09b45b;
    public static final int right_createbtn = 0x7f09b45c;
    public static final int right_more_btn = 0x7f09b45d;
    public static final int right_moreselect = 0x7f09b45e;
    public static final int right_text_btn = 0x7f09b45f;
    public static final int select_image = 0x7f09b460;
    public static final int setting_peopleicon = 0x7f09b461;
    public static final int setting_peoplename = 0x7f09b462;
    public static final int setting_title = 0x7f09b463;
    public static final int text_maxvolume = 0x7f09b464;
    public static final int text_usedvolume = 0x7f09b465;
    public static final int toggle_btn = 0x7f09b466;
    public static final int transportlist = 0x7f09b467;
    public static final int transportlist_download_btn = 0x7f09b468;
    public static final int transportlist_download_btn_group = 0x7f09b469;
    public static final int transportlist_expendlist_group = 0x7f09b46a;
    public static final int transportlist_failed_img = 0x7f09b46b;
    public static final int transportlist_failed_list = 0x7f09b46c;
    public static final int transportlist_failed_size = 0x7f09b46d;
    public static final int transportlist_item_filesize = 0x7f09b46e;
    public static final int transportlist_item_foldername = 0x7f09b46f;
    public static final int transportlist_item_imagename = 0x7f09b470;
    public static final int transportlist_item_progress = 0x7f09b471;
    public static final int transportlist_item_thumb = 0x7f09b472;
    public static final int transportlist_left_btn = 0x7f09b473;
    public static final int transportlist_left_btn_group = 0x7f09b474;
    public static final int transportlist_left_line = 0x7f09b475;
    public static final int transportlist_left_line_group = 0x7f09b476;
    public static final int transportlist_right_line = 0x7f09b477;
    public static final int transportlist_right_line_group = 0x7f09b478;
    public static final int transportlist_upload_btn = 0x7f09b479;
    public static final int transportlist_upload_btn_group = 0x7f09b47a;
    public static final int transportlist_upload_failed = 0x7f09b47b;
    public static final int transportlist_upload_img = 0x7f09b47c;
    public static final int transportlist_upload_img_group = 0x7f09b47d;
    public static final int transportlist_upload_list = 0x7f09b47e;
    public static final int transportlist_upload_prompt = 0x7f09b47f;
    public static final int transportlist_upload_prompt_group = 0x7f09b480;
    public static final int transportlist_upload_size = 0x7f09b481;
    public static final int transportlist_upload_size_group = 0x7f09b482;
    public static final int transports_state_bar_text = 0x7f09b483;
    public static final int tv_yidong = 0x7f09b484;
    public static final int upload_commit_btn = 0x7f09b485;
    public static final int viewpager_bottom = 0x7f09b486;
    public static final int viewpager_top = 0x7f09b487;
    public static final int volume_progress_bar = 0x7f09b488;
    public static final int window_cancel_btn = 0x7f09b489;
    public static final int window_delete_btn = 0x7f09b48a;
    public static final int window_msg_btn = 0x7f09b48b;
    public static final int window_rename_btn = 0x7f09b48c;
    public static final int sticker_btn = 0x7f09a415;
    public static final int camera_layout_top_control = 0x7f09a416;
    public static final int camera_layout_bottom_control = 0x7f09a417;
    public static final int camera_layout_color_filter_selector = 0x7f09a418;
    public static final int camera_layout_preview_ratio_switch = 0x7f09a419;
    // The kiss light app's list of other apps (app_name at the id that communitylib's R gives it)
    public static final int app_icon = 0x7f09ac37;
    public static final int app_name = 0x7f099806;
    // The older photo editor (advanced.AdvancedPage)
    public static final int bless_edit_cancel = 0x7f09a605;
    public static final int bless_edit_ok = 0x7f09a606;
    public static final int text_delete = 0x7f09a607;
    // settings-old: the oldest about screen (my.Setting.AboutActivity)
    public static final int content_view = 0x7f09d000;
    public static final int logo = 0x7f09d001;
    public static final int ver = 0x7f09d002;
    }
    public static final class xml {
/**
 * Ids for XML resources. Values are inlined wherever they are used.
 */

    public static final int file_paths = 2132017152;
    public static final int network_security_config = 2132017153;
    }
    public static final class attr {
    public static final int normalImg = 0x7f017b00;
    public static final int pressedImg = 0x7f017b01;
    public static final int pressedAlpha = 0x7f017b02;
    public static final int rc_round_as_circle = 0x7f01a600;
    public static final int rc_round_corner = 0x7f01a601;
    public static final int rc_round_corner_bottom_right = 0x7f01a602;
    public static final int rc_round_corner_bottom_left = 0x7f01a603;
    public static final int rc_round_corner_top_left = 0x7f01a604;
    public static final int rc_round_corner_top_right = 0x7f01a605;
    public static final int rc_stroke_color = 0x7f01a606;
    public static final int rc_stroke_width = 0x7f01a607;
    }
    // cn.garmevio.widget.RCRelativeLayout reads these by index
    public static final class styleable {
    public static final int[] RCRelativeLayout = { attr.rc_round_as_circle, attr.rc_round_corner, attr.rc_round_corner_bottom_right, attr.rc_round_corner_bottom_left, attr.rc_round_corner_top_left, attr.rc_round_corner_top_right, attr.rc_stroke_color, attr.rc_stroke_width };
    }
    public static final class anim {
    // The cloud album (cn.garmevio.cloudAlbum.page)
    public static final int alpha = 0x7f04b400;
    public static final int slide_in_bottom = 0x7f04b401;
    public static final int slide_out_bottom = 0x7f04b402;
    public static final int slide_in_top = 0x7f04b403;
    public static final int slide_out_top = 0x7f04b404;
    // The colour frames campaign AD28
    public static final int ad28_anim = 0x7f04ba00;
    public static final int filterbeautify_anim = 0x7f04a600;
    public static final int ad43_anim = 0x7f04ba01;
    // The older cloud album frames (cn.garmevio.cloudAlbum.CloudAlbum*Frame, CloudAlbumConfigInit)
    public static final int in_rightleft = 0x7f04b405;
    public static final int reverse_anim = 0x7f04b406;
    public static final int rotating = 0x7f048c00;
    }
}
