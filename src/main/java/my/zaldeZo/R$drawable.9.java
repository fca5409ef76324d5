package my.zaldeZo;

// Drawable resource ids.
public final class R$drawable {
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
}
