package my.zaldeZo;

// Resource identifier constants for drawable images, covering the camera, campaign, chat, circle and cloud album assets.
public final class R$drawable {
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
}
