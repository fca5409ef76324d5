package my.zaldeZo;

/**
 * Integer ids for the files under res/raw, one per file name without its extension. Files are read
 * through these ids, for example with Resources.openRawResource. A value must match an entry in
 * the packaged resource table; a number with no entry there fails lookup with
 * Resources.NotFoundException.
 */
public final class R$raw {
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
}
