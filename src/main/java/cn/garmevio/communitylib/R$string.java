package cn.garmevio.communitylib;

/**
 * This class holds only Android resource IDs for string resources, one int per name. Code passes
 * these numbers to the platform to look up the actual text. The ints are not the text itself, so
 * they must never be shown to the user or compared with strings. The class is final and its only
 * constructor is private, so it can be neither instantiated nor subclassed, and it is used only
 * through its static fields.
 */
public final class R$string {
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

  /**
   * The private constructor keeps anyone from creating instances. The class carries no state, and
   * all access goes through the static constants above.
   */
  private R$string() {}
}
