package my.zaldeZo;

/**
 * Drawable resource ID constants.
 */
public final class R$drawable {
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
}
