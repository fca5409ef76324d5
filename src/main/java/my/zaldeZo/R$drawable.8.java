package my.zaldeZo;

/**
 * Each field is an int handle for one drawable resource. It is passed to Android resource calls
 * such as getDrawable or setImageResource, which look it up in the app's packaged resource table.
 * A value that does not match that table resolves to a different drawable or throws
 * Resources.NotFoundException. Every field is static final and set to a constant, so the compiler
 * copies the value into each class that reads it. A changed value here reaches only the classes
 * compiled again against this one.
 */
public final class R$drawable {
    /**
     * Values are distinct and rise by exactly one per field in the listed order. For example,
     * pmix_loading_14 is 0x7f081015 and pmix_loading_27 is 0x7f081022, 13 fields and 13 apart.
     */
    public static final int pmix_loading_14 = 0x7f081015;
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
}
