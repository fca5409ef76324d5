package com.elnenor.videotemplatelibs;

public final class R {
    public static final class string {
/**
 * Holds one int per string resource, so code can name a string by field instead of by number. The
 * class is final and its only constructor is private, so it is never instantiated or extended, and
 * every value is read through the static fields. In Java '$' is an ordinary identifier character,
 * so this is a top-level class literally named R$string. Source that writes R.string refers to a
 * nested type of R, which is a different class.
 */

    /**
     * Each field is a static final int set from a literal, so it is a compile-time constant that
     * can also serve as a switch case label. The Java compiler copies the number into every class
     * that uses it, so a changed value here does not reach callers until they are recompiled as
     * well. Each number must equal the ID that the packaged resource table gives the same name. If
     * an ID has no entry, a lookup such as Context.getString throws Resources.NotFoundException.
     * If an ID belongs to another entry, the lookup returns the wrong text without any error.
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
     * Fields are sorted by name and the IDs rise in that same order, though not always by one;
     * here the step is from 2131820601 to 2131820619. No two fields share an ID. A new field needs
     * a number that collides with no other, because two names on one ID would show the same
     * string.
     */
    public static final int add_media = 2131820619;
    public static final int adjust_complete = 2131820624;
    public static final int adjust_full_ratio = 2131820625;
    public static final int adjust_picture = 2131820626;
    public static final int adjust_rotate_90 = 2131820627;
    public static final int adjust_saving = 2131820628;
    public static final int adjust_small_ratio = 2131820629;
    public static final int adjust_tips = 2131820630;
    public static final int album = 2131820631;
    public static final int album_can_add = 2131820633;
    public static final int album_next = 2131820639;
    public static final int album_num = 2131820640;
    public static final int album_remove = 2131820641;
    public static final int album_replace = 2131820642;
    /**
     * Sorting is by character, so this aliv_ name comes ahead of the alivc_ group. The spelling is
     * part of the identifier that callers use, so it cannot be changed here without also changing
     * every reference and the resource name.
     */
    public static final int aliv_err_download_invalid_save_path = 2131820644;
    public static final int alivc_cannot_change_quality = 2131820645;
    public static final int alivc_download_mode_changed = 2131820646;
    public static final int alivc_err_auth_expried = 2131820647;
    public static final int alivc_err_data_error = 2131820648;
    public static final int alivc_err_decode_failed = 2131820649;
    public static final int alivc_err_download_already_added = 2131820650;
    public static final int alivc_err_download_get_key = 2131820651;
    public static final int alivc_err_download_invalid_inputfile = 2131820652;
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
    public static final int app_name = 2131820708;
    public static final int appbar_scrolling_view_behavior = 2131820711;
    public static final int bottom_sheet_behavior = 2131821060;
    public static final int character_counter_content_description = 2131821176;
    public static final int character_counter_pattern = 2131821177;
    public static final int dialog_cancel = 2131821365;
    public static final int dialog_confirm = 2131821366;
    public static final int dialog_factory_cancel = 2131821367;
    public static final int dialog_factory_msg = 2131821368;
    public static final int dialog_factory_ok = 2131821369;
    public static final int dialog_factory_title = 2131821370;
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
    public static final int fab_transformation_scrim_behavior = 2131821420;
    public static final int fab_transformation_sheet_behavior = 2131821421;
    public static final int finish = 2131821444;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821487;
    public static final int mtrl_chip_close_icon_content_description = 2131821770;
    public static final int next = 2131821799;
    public static final int password_toggle_content_description = 2131821837;
    public static final int path_password_eye = 2131821838;
    public static final int path_password_eye_mask_strike_through = 2131821839;
    public static final int path_password_eye_mask_visible = 2131821840;
    public static final int path_password_strike_through = 2131821841;
    public static final int preview_back_dlg_back = 2131821919;
    public static final int preview_back_dlg_cancal = 2131821920;
    public static final int preview_back_dlg_tip = 2131821921;
    public static final int preview_change_pic = 2131821922;
    public static final int preview_edit_text = 2131821923;
    public static final int preview_edit_text_title = 2131821924;
    public static final int preview_max_pic = 2131821925;
    public static final int preview_random = 2131821927;
    public static final int preview_revice_pic = 2131821928;
    public static final int preview_revise_text_title = 2131821929;
    public static final int preview_save_loading = 2131821930;
    public static final int preview_save_success = 2131821931;
    public static final int preview_size_16_9 = 2131821932;
    public static final int preview_size_1_1 = 2131821933;
    public static final int preview_size_2_35_1 = 2131821934;
    public static final int preview_size_3_4 = 2131821935;
    public static final int preview_size_9_16 = 2131821936;
    public static final int preview_text_edit_edit = 2131821937;
    public static final int preview_text_edit_finish = 2131821938;
    public static final int preview_text_edit_tip = 2131821939;
    public static final int search_menu_title = 2131822038;
    public static final int status_bar_notification_info_overflow = 2131822191;
    public static final int template_author_prompt = 2131822214;
    public static final int template_confirm = 2131822215;
    public static final int template_play_tip_btn = 2131822216;
    public static final int template_play_tip_content = 2131822217;
    public static final int template_play_tip_title = 2131822218;
    public static final int template_title = 2131822219;
    public static final int transition_black = 2131822251;
    public static final int transition_black_erase = 2131822252;
    public static final int transition_blur_radial = 2131822253;
    public static final int transition_blur_sector = 2131822254;
    public static final int transition_blur_toBottom = 2131822255;
    public static final int transition_blur_toLeft = 2131822256;
    public static final int transition_blur_toRight = 2131822257;
    public static final int transition_blur_toTop = 2131822258;
    public static final int transition_fuzzy = 2131822259;
    public static final int transition_none = 2131822260;
    public static final int transition_overlay = 2131822261;
    public static final int transition_rotate_zoomIn = 2131822262;
    public static final int transition_rotate_zoomOut = 2131822263;
    public static final int transition_slide_toBottom = 2131822264;
    public static final int transition_slide_toLeft = 2131822265;
    public static final int transition_slide_toRight = 2131822266;
    public static final int transition_slide_toTop = 2131822267;
    public static final int transition_white = 2131822268;
    public static final int transition_white_erase = 2131822269;
    public static final int transition_zoomIn = 2131822270;
    public static final int transition_zoomOut = 2131822271;
    public static final int wifi_dialog_tips = 2131822389;
    /**
     * Java identifiers may contain any Unicode letter, so these non-ASCII names are legal. The
     * file must be compiled with the encoding it was saved in, for example javac -encoding UTF-8,
     * or the names come out garbled and callers fail to resolve them. Their IDs continue upward
     * after the last ASCII name, which is consistent with sorting by code point.
     */
    public static final int 照片视频列表_使用模板 = 2131823023;
    public static final int 照片视频列表_退出照片视频列表 = 2131823024;
    public static final int 照片视频列表页 = 2131823025;
    public static final int 照片视频标题_完成标题 = 2131823026;
    public static final int 照片视频标题_编辑标题 = 2131823027;
    public static final int 照片视频相册_相册点击下一步 = 2131823028;
    public static final int 照片视频相册_退出照片视频相册 = 2131823029;
    public static final int 照片视频相册_选择照片 = 2131823030;
    public static final int 照片视频相册页 = 2131823031;
    public static final int 照片视频编辑_保存照片视频 = 2131823032;
    public static final int 照片视频编辑_换换效果 = 2131823033;
    public static final int 照片视频编辑_替换照片 = 2131823034;
    public static final int 照片视频编辑_添加标题 = 2131823035;
    public static final int 照片视频编辑_画幅 = 2131823036;
    public static final int 照片视频编辑_移除照片 = 2131823037;
    public static final int 照片视频编辑_调整照片 = 2131823038;
    public static final int 照片视频编辑_退出照片视频编辑 = 2131823039;
    public static final int 照片视频编辑页 = 2131823040;
    public static final int 照片视频调整_完成画幅 = 2131823041;
    public static final int 照片视频调整_旋转90 = 2131823042;
    public static final int 照片视频调整_铺满画幅 = 2131823043;

    /**
     * Private and empty, so no instance can be created from outside; the class holds no state that
     * an instance could carry.
     */
    private string() {
    }
    }
    // The template editor's loading dialog and page frame (template.edit.LoadingDialog, EditableCoreView)
    public static final class drawable {
        public static final int template_add = 0x7f08125a;
        public static final int album_arrow = 0x7f0805cb;
        public static final int album_delete = 0x7f0805d1;
        public static final int back_icon = 0x7f0805ee;
        public static final int bg_preview_dlg_back = 0x7f0806db;
        public static final int bg_preview_dlg_loading = 0x7f0806dc;
        public static final int bg_preview_edit_text_item = 0x7f0806dd;
        public static final int bg_preview_music_select = 0x7f0806df;
        public static final int bg_preview_random_bn = 0x7f0806e0;
        public static final int bg_preview_save_bn = 0x7f0806e1;
        public static final int bg_preview_text_select_item = 0x7f0806e3;
        public static final int ic_adjust_frame_shrink = 0x7f080bf9;
        public static final int ic_adjust_full_screen = 0x7f080bfa;
        public static final int ic_adjust_rotate_90 = 0x7f080bfb;
        public static final int ic_preview_16_9_no_sel = 0x7f080c05;
        public static final int ic_preview_1_1_no_sel = 0x7f080c07;
        public static final int ic_preview_2_35_1_no_sel = 0x7f080c09;
        public static final int ic_preview_3_4_no_sel = 0x7f080c0b;
        public static final int ic_preview_3_4_sel = 0x7f080c0c;
        public static final int ic_preview_9_16_no_sel = 0x7f080c0d;
        public static final int ic_preview_back = 0x7f080c0f;
        public static final int ic_preview_change = 0x7f080c10;
        public static final int ic_preview_close = 0x7f080c11;
        public static final int ic_preview_edit_mask_l = 0x7f080c12;
        public static final int ic_preview_edit_mask_r = 0x7f080c13;
        public static final int ic_preview_edit_text_back = 0x7f080c14;
        public static final int ic_preview_edit_text_finish = 0x7f080c15;
        public static final int ic_preview_full = 0x7f080c16;
        public static final int ic_preview_loading = 0x7f080c17;
        public static final int ic_preview_play = 0x7f080c1a;
        public static final int ic_preview_random = 0x7f080c1b;
        public static final int ic_preview_random_loading = 0x7f080c1c;
        public static final int ic_preview_revice = 0x7f080c1d;
        public static final int ic_preview_text = 0x7f080c1e;
        public static final int ic_preview_text_edit = 0x7f080c1f;
        public static final int ic_preview_text_edit_no = 0x7f080c20;
        public static final int ic_preview_text_move = 0x7f080c21;
        public static final int list_transition_black_none = 0x7f08ae24;
        public static final int list_transition_black_selected = 0x7f08ae25;
        public static final int list_transition_blur_tobottom = 0x7f08ae26;
        public static final int list_transition_blur_tobottom_selected = 0x7f08ae27;
        public static final int list_transition_blur_toleft = 0x7f08ae28;
        public static final int list_transition_blur_toleft_selected = 0x7f08ae29;
        public static final int list_transition_blur_toright = 0x7f08ae2a;
        public static final int list_transition_blur_toright_selected = 0x7f08ae2b;
        public static final int list_transition_blur_totop = 0x7f08ae2c;
        public static final int list_transition_blur_totop_selected = 0x7f08ae2d;
        public static final int list_transition_cross_none = 0x7f08ae2e;
        public static final int list_transition_cross_selected = 0x7f08ae2f;
        public static final int list_transition_fuzzy_none = 0x7f08ae30;
        public static final int list_transition_fuzzy_selected = 0x7f08ae31;
        public static final int list_transition_none = 0x7f08ae32;
        public static final int list_transition_none_selected = 0x7f08ae33;
        public static final int list_transition_radial = 0x7f08ae34;
        public static final int list_transition_radial_selected = 0x7f08ae35;
        public static final int list_transition_rotate_zoomin = 0x7f08ae36;
        public static final int list_transition_rotate_zoomin_selected = 0x7f08ae37;
        public static final int list_transition_rotate_zoomout = 0x7f08ae38;
        public static final int list_transition_rotate_zoomout_selected = 0x7f08ae39;
        public static final int list_transition_sector = 0x7f08ae3a;
        public static final int list_transition_sector_selected = 0x7f08ae3b;
        public static final int list_transition_slide_tobottom = 0x7f08ae3c;
        public static final int list_transition_slide_tobottom_selected = 0x7f08ae3d;
        public static final int list_transition_slide_toleft = 0x7f08ae3e;
        public static final int list_transition_slide_toleft_selected = 0x7f08ae3f;
        public static final int list_transition_slide_toright = 0x7f08ae40;
        public static final int list_transition_slide_toright_selected = 0x7f08ae41;
        public static final int list_transition_slide_totop = 0x7f08ae42;
        public static final int list_transition_slide_totop_selected = 0x7f08ae43;
        public static final int list_transition_zoomin = 0x7f08ae44;
        public static final int list_transition_zoomin_selected = 0x7f08ae45;
        public static final int list_transition_zoomout = 0x7f08ae46;
        public static final int list_transition_zoomout_selected = 0x7f08ae47;
        public static final int music_item_progress = 0x7f08ae48;
        public static final int template_list_video_bg_mask = 0x7f08125c;
        public static final int template_list_video_bg_mask_fill = 0x7f08125d;
        public static final int video_loading_progress = 0x7f0812bc;
        public static final int wavefrom = 0x7f08131e;
        public static final int ic_preview_16_9_sel = 0x7f080c06;
        public static final int ic_preview_1_1_sel = 0x7f080c08;
        public static final int ic_preview_2_35_1_sel = 0x7f080c0a;
        public static final int ic_preview_9_16_sel = 0x7f080c0e;
        public static final int bg_preview_size_select = 0x7f0806e2;
        public static final int preview_text_effect_01 = 0x7f08ae49;
        public static final int preview_text_effect_02 = 0x7f08ae4a;
        public static final int preview_text_effect_03 = 0x7f08ae4b;
        public static final int preview_text_effect_04 = 0x7f08ae4c;
        public static final int preview_text_effect_05 = 0x7f08ae4d;
        public static final int preview_text_effect_06 = 0x7f08ae4e;
    }

    public static final class id {
        public static final int title = 0x7f090840;
        public static final int tipsLoding = 0x7f097600;
        // The cover page (setvideocover.SetVideoCoverActivity)
        public static final int iv_cover = 0x7f09b406;
        public static final int tv_cancel = 0x7f09b41a;
        public static final int tv_tip = 0x7f09b42a;
        public static final int tv_complete = 0x7f09ae00;
        public static final int sv_slidingView = 0x7f09ae01;
        public static final int template_list = 0x7f09ae02;
        public static final int template_list_author_head = 0x7f09ae03;
        public static final int template_list_author_name = 0x7f09ae04;
        public static final int template_list_back = 0x7f09ae05;
        public static final int template_list_choose = 0x7f09ae06;
        public static final int template_list_pause_icon = 0x7f09ae07;
        public static final int template_list_video = 0x7f09ae08;
        public static final int root = 0x7f09b000;
    }

    public static final class layout {
        public static final int t_loading = 0x7f0c7600;
        public static final int activity_set_video_cover = 0x7f0cae00;
        public static final int activity_template_list = 0x7f0cae01;
        // The template edit page (template.edit.AbsTemplateEditActivity)
        public static final int activity_video_template_edit = 0x7f0cb000;
    }

    public static final class style {
        public static final int dialog_style = 0x7f127600;
        public static final int MyTheme_Dialog_Transparent_Fullscreen = 0x7f123001;
        public static final int dalogAnimation = 0x7f12ae00;
    }
    // The music template pages
    public static final class anim {
        public static final int anim_preview_dlg_loading = 0x7f04ae00;
        public static final int translation_left_in = 0x7f04ae01;
        public static final int translation_left_out = 0x7f04ae02;
        public static final int translation_right_in = 0x7f04ae03;
        public static final int translation_right_out = 0x7f04ae04;
    }

    public static final class attr {
        public static final int riv_radius = 0x7f018c00;
    }

    public static final class styleable {
        public static final int[] RoundImageView = { attr.riv_radius };
        public static final int RoundImageView_riv_radius = 0;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
    }
}
