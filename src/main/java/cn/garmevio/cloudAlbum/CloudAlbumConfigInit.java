/*
 * Fills the static resource-id fields inherited through CloudAlbumConfig with the matching layout,
 * view id, drawable, animation, color and style ids from the app's generated R class. Cloud album
 * code such as CloudAlbumFrame.onRenameClick reads these fields through CloudAlbumConfig rather
 * than R, so init must run before any such lookup. Each assignment copies one constant, so calling
 * init more than once writes the same values again and has no other effect.
 */
package cn.garmevio.cloudAlbum;

import my.zaldeZo.R;

/**
 * Extending CloudAlbumConfig lets init assign the config's static fields by their simple names;
 * the class adds no state of its own.
 */
public class CloudAlbumConfigInit extends CloudAlbumConfig
{

	/**
	 * Static and argument-free, and it reads only R constants, so it needs no Context and can run
	 * at any point before the first CloudAlbumConfig lookup.
	 */
	public static void init(){
		//layout init
		layout_cloudalbum_page_layout = R.layout.cloudalbum_page_layout;
		// R.id values are unique across the app, so grouping the ids under a layout is only for
		// reading; an id field works with any inflated view tree that contains that id.
		id_left_btn = R.id.left_btn;
		id_right_btn = R.id.right_btn;
		id_cloudablum_create_new_album_tip = R.id.cloudablum_create_new_album_tip;
		id_create_new_album_btn = R.id.create_new_album_btn;
		id_cloud_album_gridview = R.id.cloud_album_gridview;
		id_cloudalbum_rename_bubble = R.id.cloudalbum_rename_bubble;
		id_rename_btn = R.id.rename_btn;
		
		// CloudAlbumFrame inflates this layout for its rename dialog and looks up
		// id_left_text_btn, id_rename_edit and id_right_text_btn inside it, and also
		// id_cleantextbtn, which is assigned further down under the create-album group.
		layout_cloudalbum_rename_dialog_layout = R.layout.cloudalbum_rename_dialog_layout;
		id_cloudalbum_rename_dialog_txt_title = R.id.cloudalbum_rename_dialog_txt_title;
		id_rename_edit_layout = R.id.rename_edit_layout;
		id_left_text_btn = R.id.left_text_btn;
		id_rename_edit = R.id.rename_edit;
		id_right_text_btn = R.id.right_text_btn;
		
		
		//添加封面
		drawable_cloudalbum_create_add_album   = R.drawable.cloudalbum_create_add_album;
		id_cloudalbum_shadow = R.id.cloudalbum_shadow;
		
		layout_cloudalbum_item_layout = R.layout.cloudalbum_item_layout;
		id_album_image = R.id.album_image;
		id_album_pics_num = R.id.album_pics_num;
		id_album_name = R.id.album_name;
		id_album_foldername = R.id.album_foldername;
		
		
		//创建相册
		layout_cloudalbum_create_new_album_edit = R.layout.cloudalbum_create_new_album_edit;
		id_cleantextbtn = R.id.cleantextbtn;
		id_right_createbtn = R.id.right_createbtn;
		id_center_tiltle_txt = R.id.center_tiltle_txt;
		id_create_list = R.id.create_list;
		
		layout_cloudalbum_create_new_album_item = R.layout.cloudalbum_create_new_album_item;
		id_choosefoldername = R.id.choosefoldername;

		
		//相册内页viewPager 图片预览页
		layout_cloudalbum_viewpager_layout = R.layout.cloudalbum_viewpager_layout;
		id_inner_viewpager = R.id.inner_viewpager;
		id_pager_position = R.id.pager_position;
		id_viewpager_top = R.id.viewpager_top;
		id_viewpager_bottom = R.id.viewpager_bottom;
		id_pager_delete_btn = R.id.pager_delete_btn;
		// Writes the same R.id.rename_edit already stored earlier in init, so the field's value
		// does not change here.
		id_rename_edit = R.id.rename_edit;
		id_pager_download_btn = R.id.pager_download_btn;
		id_pager_move_btn = R.id.pager_move_btn;
		
		layout_cloudalbum_viewpager_item = R.layout.cloudalbum_viewpager_item;
		drawable_cloudalbum_big_empty = R.drawable.cloudalbum_big_empty;
		id_photo = R.id.photo;
		
		//点开相册后的内页layout
		layout_cloudalbum_inner_layout = R.layout.cloudalbum_inner_layout;
		id_right_more_btn = R.id.right_more_btn;
		//底部上传按钮
		id_inner_bottom_upload = R.id.inner_bottom_upload;
		id_inner_bottom_edit = R.id.inner_bottom_edit;
		// Same value as the id_pager_move_btn assignment in the preview-page group above; this
		// second write leaves it unchanged.
		id_pager_move_btn = R.id.pager_move_btn;
		//进入编辑模式后的全选按钮
		id_right_moreselect = R.id.right_moreselect;
		//完成按钮
		id_right_cancelbtn = R.id.right_cancelbtn;
		//gridview 和上传按钮上面的白色间隔区
		id_inner_layout_blank = R.id.inner_layout_blank;
		//编辑相册的GridList
		id_photolist = R.id.photolist;
		//上传按钮
		id_upload_commit_btn = R.id.upload_commit_btn;
		
		id_cloud_inner_bg = R.id.cloud_inner_bg;
		
		//中间title
		id_innner_top_title = R.id.innner_top_title;
		// Field and resource names differ here: anim_rightleft holds R.anim.in_rightleft and
		// anim_reverse holds R.anim.reverse_anim, so search by the resource name when editing the
		// animation files.
		anim_rightleft = R.anim.in_rightleft;
		//逆时针
		anim_reverse = R.anim.reverse_anim;
		//顺时针
		anim_rotating = R.anim.rotating;
		
		//刷新成功
		drawalbe_refresh_succeed = R.drawable.refresh_succeed;
		// These four drawables, with drawalbe_refresh_succeed above, keep their field spellings as
		// written; renaming a field means changing every place that reads it.
		drawable_refresh_failed = R.drawable.refresh_failed;
		drawable_load_succeed = R.drawable.load_succeed;
		drawable_load_failed = R.drawable.load_failed;
		//刷新中
		id_refreshing_icon = R.id.refreshing_icon;
		id_loadstate_tv = R.id.loadstate_tv;
		//加载图标
		id_loading_icon = R.id.loading_icon;
				//点击屏幕刷新
		id_refresh = R.id.refresh;
		//提示文字
		id_transports_state_bar_text = R.id.transports_state_bar_text;
		//绿色背景
		color_cloudalbum_transports_state_bar_bg_green = R.color.cloudalbum_transports_state_bar_bg_green;
		// These are R.color resource ids, not ARGB values, so a reader must resolve them through
		// the context's Resources before using them as a color.
		color_cloudalbum_transports_state_bar_bg_red = R.color.cloudalbum_transports_state_bar_bg_red;
		
		layout_cloudalbum_more_window_layout = R.layout.cloudalbum_more_window_layout;
		id_window_rename_btn = R.id.window_rename_btn;
		id_window_msg_btn = R.id.window_msg_btn;
		id_window_delete_btn = R.id.window_delete_btn;
		id_window_cancel_btn = R.id.window_cancel_btn;
		id_pop_layout = R.id.pop_layout;
		
		// style_mystyle and style_dialog hold R.style ids; they are only meaningful where a style
		// resource id is expected, not where a view id is.
		style_mystyle = R.style.mystyle;
		style_dialog = R.style.dialog;
		
		//移动到相册
		layout_cloudalbum_movetofolder = R.layout.cloudalbum_movetofolder;
		id_album_folders = R.id.album_folders;
		
		layout_cloudalbum_movefolder_item = R.layout.cloudalbum_movefolder_item;
		id_folder_name = R.id.folder_name;
		
		//点击相册内页的cell
		layout_cloudalbum_inner_layout_item = R.layout.cloudalbum_inner_layout_item;
		id_photo_date  = R.id.photo_date;
		id_phtot_grid  = R.id.phtot_grid;
		drawable_cloudalbum_emptyimg = R.drawable.cloudalbum_emptyimg;
		
		layout_cloudalbum_innner_layout_item_griditem = R.layout.cloudalbum_innner_layout_item_griditem;
		id_item_gridImage = R.id.item_gridImage;
		id_select_image = R.id.select_image;
		
		//设置界面
		layout_cloudalbum_setting_layout = R.layout.cloudalbum_setting_layout;
		id_setting_title = R.id.setting_title;
		id_transportlist = R.id.transportlist;
		id_toggle_btn = R.id.toggle_btn;
		
		// The field drops the underscores of its resource: id_volumeprogressbar maps to
		// R.id.volume_progress_bar.
		id_volumeprogressbar = R.id.volume_progress_bar;
		id_text_usedvolume = R.id.text_usedvolume;
		id_text_maxvolume = R.id.text_maxvolume;
		
		id_setting_peoplename = R.id.setting_peoplename;
		id_setting_peopleicon = R.id.setting_peopleicon;
		
		//传输列表
		layout_cloudalbum_transportlist_layout = R.layout.cloudalbum_transportlist_layout;
		// The transport list has this layout and a _group variant below whose ids carry a _group
		// suffix; findViewById returns null for an id the inflated tree does not contain, so each
		// id must be looked up in the layout that declares it.
		id_transportlist_left_btn =R.id.transportlist_left_btn;
		
		id_transportlist_upload_prompt = R.id.transportlist_upload_prompt;
		id_transportlist_upload_failed = R.id.transportlist_upload_failed;
		
		id_transportlist_failed_list = R.id.transportlist_failed_list;
		id_transportlist_upload_list = R.id.transportlist_upload_list;
		
		id_transportlist_upload_btn = R.id.transportlist_upload_btn;
		id_transportlist_download_btn = R.id.transportlist_download_btn;
		
		id_transportlist_left_line = R.id.transportlist_left_line;
		id_transportlist_right_line = R.id.transportlist_right_line;
		
		id_transportlist_upload_img = R.id.transportlist_upload_img;
		id_transportlist_upload_size = R.id.transportlist_upload_size;
		
		id_transportlist_failed_img = R.id.transportlist_failed_img;
		id_transportlist_failed_size = R.id.transportlist_failed_size;
		
		//正在上传item
		layout_cloudalbum_transportlist_item = R.layout.cloudalbum_transportlist_item;
		id_transportlist_item_progress = R.id.transportlist_item_progress;
		id_transportlist_item_thumb = R.id.transportlist_item_thumb;
		id_transportlist_item_imagename = R.id.transportlist_item_imagename;
		id_transportlist_item_foldername = R.id.transportlist_item_foldername;
		id_transportlist_item_filesize = R.id.transportlist_item_filesize;
		
		//失败列表
		layout_cloudalbum_transportlist_layout_group = R.layout.cloudalbum_transportlist_layout_group;
		id_transportlist_left_btn_group = R.id.transportlist_left_btn_group;
		
		id_transportlist_upload_btn_group = R.id.transportlist_upload_btn_group;
		
		id_transportlist_left_line_group = R.id.transportlist_left_line_group;
		id_transportlist_expendlist_group = R.id.transportlist_expendlist_group;
		id_transportlist_download_btn_group = R.id.transportlist_download_btn_group;
		id_transportlist_right_line_group = R.id.transportlist_right_line_group;
		
		layout_cloudalbum_transportlist_groupitem = R.layout.cloudalbum_transportlist_groupitem;
		
		id_transportlist_upload_prompt_group = R.id.transportlist_upload_prompt_group;
		id_transportlist_upload_img_group = R.id.transportlist_upload_img_group;
		id_transportlist_upload_size_group = R.id.transportlist_upload_size_group;
		
		// Field and drawable names differ: this field is bound to
		// R.drawable.choosepreviewsharealertviewcancelbg, so changing the image behind it means
		// editing or rebinding that drawable.
		drawable_cloudalbum_morefunctionwindow_leftbtn = R.drawable.choosepreviewsharealertviewcancelbg;
	}

}
