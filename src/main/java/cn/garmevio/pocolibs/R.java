package cn.garmevio.pocolibs;

public final class R {
    public static final class string {
/**
 * Generated string resource IDs for this library. Every field is an int handle to pass to
 * getString or Toast.makeText, not the text itself.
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
	public static final int app_name = 2131820708;
	/**
	 * These four have no inline value; the static block below assigns them. So they are not
	 * compile-time constants, and other classes read them at run time instead of copying the
	 * number in.
	 */
	public static final int dialog_factory_cancel;
	public static final int dialog_factory_msg;
	public static final int dialog_factory_ok;
	public static final int dialog_factory_title;
	public static final int search_menu_title = 2131822038;
	public static final int status_bar_notification_info_overflow = 2131822191;

	/**
	 * Runs once when the class is first used, before any dialog_factory field can be read.
	 */
	static
	{
		dialog_factory_cancel = 2131821367;
		dialog_factory_msg = 2131821368;
		dialog_factory_ok = 2131821369;
		dialog_factory_title = 2131821370;
	}

	/**
	 * Private so the class is never instantiated; only its static fields are used.
	 */
	private string()
	{
	}
    }
    public static final class style {
    // The full-screen transparent dialog theme of the frame animations.
    public static final int MyTheme_Dialog_Transparent_Fullscreen = 0x7f123001;
    // The full-screen dialog of the widgets: no title, transparent, dimmed behind.
    public static final int Fullscreen_Dialog = 0x7f123002;
    }
    // PressedButton's attributes (ids as in my.zaldeZo.R)
    public static final class attr {
        public static final int normalImg = 0x7f017b00;
        public static final int pressedImg = 0x7f017b01;
        public static final int pressedAlpha = 0x7f017b02;
    }
    public static final class styleable {
        public static final int[] PressedButton = { attr.normalImg, attr.pressedImg, attr.pressedAlpha };
        public static final int PressedButton_normalImg = 0;
        public static final int PressedButton_pressedImg = 1;
        public static final int PressedButton_pressedAlpha = 2;
    }
}
