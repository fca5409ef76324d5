/*
 * Turns smiley text tokens into images, both as spans inside Android text and as decoded bitmaps.
 * The constructor reads each string-array resource and pairs every entry by index with a fixed
 * array of drawable IDs. It stores those pairs in lookup maps and compiles a regular expression
 * from the Unicode emoji table. insertSmileyImages and applySmileyImages run that expression over
 * text and attach a CenteredImageSpan to each hit, while getSmileyBitmap and getBitmapByCode find
 * a drawable ID for a sticker text and decode it. The get...Smileys methods expose the same
 * ID/text pairs as Emoji objects, and every map and pattern is built once in the constructor and
 * only read afterwards.
 */
package com.velrivex.common.smiley.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.smiley.CenteredImageSpan;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Any count mismatch between a text resource and its ID array makes the constructor throw
 * IllegalStateException. So once an instance exists, every map and both patterns have been
 * assigned, and the per-set length checks in the getters pass.
 */
public class SmileyParser {

    /**
     * Drawable IDs for the Unicode emoji set. Entry i is drawn for emojiUnicodeTexts[i], so both
     * arrays must keep the same length (124 each) and the same order, or buildEmojiIdMap throws
     * and the constructor fails.
     */
    public static final int[] allEmojiIds = new int[] {R.drawable.emoji_001, R.drawable.emoji_002, R.drawable.emoji_003, R.drawable.emoji_004, R.drawable.emoji_005, R.drawable.emoji_006, R.drawable.emoji_007, R.drawable.emoji_008, R.drawable.emoji_009, R.drawable.emoji_010, R.drawable.emoji_011, R.drawable.emoji_012, R.drawable.emoji_013, R.drawable.emoji_014, R.drawable.emoji_015, R.drawable.emoji_016, R.drawable.emoji_017, R.drawable.emoji_018, R.drawable.emoji_019, R.drawable.emoji_020, R.drawable.emoji_021, R.drawable.emoji_022, R.drawable.emoji_023, R.drawable.emoji_024, R.drawable.emoji_025, R.drawable.emoji_026, R.drawable.emoji_027, R.drawable.emoji_028, R.drawable.emoji_029, R.drawable.emoji_030, R.drawable.emoji_031, R.drawable.emoji_032, R.drawable.emoji_033, R.drawable.emoji_034, R.drawable.emoji_035, R.drawable.emoji_036, R.drawable.emoji_037, R.drawable.emoji_038, R.drawable.emoji_039, R.drawable.emoji_040, R.drawable.emoji_041, R.drawable.emoji_042, R.drawable.emoji_043, R.drawable.emoji_044, R.drawable.emoji_045, R.drawable.emoji_046, R.drawable.emoji_047, R.drawable.emoji_048, R.drawable.emoji_049, R.drawable.emoji_050

            , R.drawable.emoji_051, R.drawable.emoji_052, R.drawable.emoji_053, R.drawable.emoji_054, R.drawable.emoji_055, R.drawable.emoji_056, R.drawable.emoji_057, R.drawable.emoji_058, R.drawable.emoji_059, R.drawable.emoji_060, R.drawable.emoji_061, R.drawable.emoji_062, R.drawable.emoji_063, R.drawable.emoji_064, R.drawable.emoji_065, R.drawable.emoji_066, R.drawable.emoji_067, R.drawable.emoji_068, R.drawable.emoji_069, R.drawable.emoji_070, R.drawable.emoji_071, R.drawable.emoji_072, R.drawable.emoji_073, R.drawable.emoji_074, R.drawable.emoji_075, R.drawable.emoji_076, R.drawable.emoji_077, R.drawable.emoji_078, R.drawable.emoji_079, R.drawable.emoji_080, R.drawable.emoji_081, R.drawable.emoji_082, R.drawable.emoji_083, R.drawable.emoji_084, R.drawable.emoji_085, R.drawable.emoji_086, R.drawable.emoji_087, R.drawable.emoji_088, R.drawable.emoji_089, R.drawable.emoji_090, R.drawable.emoji_091, R.drawable.emoji_092, R.drawable.emoji_093, R.drawable.emoji_094, R.drawable.emoji_095, R.drawable.emoji_096, R.drawable.emoji_097, R.drawable.emoji_098, R.drawable.emoji_099, R.drawable.emoji_100

            , R.drawable.emoji_101, R.drawable.emoji_102, R.drawable.emoji_103, R.drawable.emoji_104, R.drawable.emoji_105, R.drawable.emoji_106, R.drawable.emoji_107, R.drawable.emoji_108, R.drawable.emoji_109, R.drawable.emoji_110, R.drawable.emoji_111, R.drawable.emoji_112, R.drawable.emoji_113, R.drawable.emoji_114, R.drawable.emoji_115, R.drawable.emoji_116, R.drawable.emoji_117, R.drawable.emoji_118, R.drawable.emoji_119, R.drawable.emoji_120, R.drawable.emoji_121, R.drawable.emoji_122, R.drawable.emoji_123, R.drawable.emoji_124};

    /**
     * Repeats the first 50 IDs of allEmojiIds. It is paired by index with default_smiley_texts,
     * which must therefore hold exactly 50 strings, and so must the qq and facebook arrays that
     * are checked against it.
     */
    public static final int[] emojiIds = new int[]{R.drawable.emoji_001, R.drawable.emoji_002, R.drawable.emoji_003, R.drawable.emoji_004, R.drawable.emoji_005, R.drawable.emoji_006, R.drawable.emoji_007, R.drawable.emoji_008, R.drawable.emoji_009, R.drawable.emoji_010, R.drawable.emoji_011, R.drawable.emoji_012, R.drawable.emoji_013, R.drawable.emoji_014, R.drawable.emoji_015, R.drawable.emoji_016, R.drawable.emoji_017, R.drawable.emoji_018, R.drawable.emoji_019, R.drawable.emoji_020, R.drawable.emoji_021, R.drawable.emoji_022, R.drawable.emoji_023, R.drawable.emoji_024, R.drawable.emoji_025, R.drawable.emoji_026, R.drawable.emoji_027, R.drawable.emoji_028, R.drawable.emoji_029, R.drawable.emoji_030, R.drawable.emoji_031, R.drawable.emoji_032, R.drawable.emoji_033, R.drawable.emoji_034, R.drawable.emoji_035, R.drawable.emoji_036, R.drawable.emoji_037, R.drawable.emoji_038, R.drawable.emoji_039, R.drawable.emoji_040, R.drawable.emoji_041, R.drawable.emoji_042, R.drawable.emoji_043, R.drawable.emoji_044, R.drawable.emoji_045, R.drawable.emoji_046, R.drawable.emoji_047, R.drawable.emoji_048, R.drawable.emoji_049, R.drawable.emoji_050};
    /**
     * Paired by index with customTexts, not a field named after tm. The custom_smiley_texts
     * resource must hold 16 strings to match these 16 IDs.
     */
    public static final int[] tmIds = new int[]{R.drawable.tm_101, R.drawable.tm_102, R.drawable.tm_103, R.drawable.tm_104, R.drawable.tm_105, R.drawable.tm_106, R.drawable.tm_107, R.drawable.tm_108, R.drawable.tm_109, R.drawable.tm_110, R.drawable.tm_111, R.drawable.tm_112, R.drawable.tm_113, R.drawable.tm_114, R.drawable.tm_115, R.drawable.tm_116};
    /**
     * 17 IDs, one more than most sets, so bm_smiley_texts must hold 17 strings.
     */
    public static final int[] bmIds = new int[]{R.drawable.bm_101, R.drawable.bm_102, R.drawable.bm_103, R.drawable.bm_104, R.drawable.bm_105, R.drawable.bm_106, R.drawable.bm_107, R.drawable.bm_108, R.drawable.bm_109, R.drawable.bm_110, R.drawable.bm_111, R.drawable.bm_112, R.drawable.bm_113, R.drawable.bm_114, R.drawable.bm_115, R.drawable.bm_116, R.drawable.bm_117};
    /**
     * 16 IDs paired by index with ren1_smiley_texts.
     */
    public static final int[] ren1Ids = new int[]{R.drawable.ren_101, R.drawable.ren_102, R.drawable.ren_103, R.drawable.ren_104, R.drawable.ren_105, R.drawable.ren_106, R.drawable.ren_107, R.drawable.ren_108, R.drawable.ren_109, R.drawable.ren_110, R.drawable.ren_111, R.drawable.ren_112, R.drawable.ren_113, R.drawable.ren_114, R.drawable.ren_115, R.drawable.ren_116};
    /**
     * 16 IDs paired by index with ren2_smiley_texts.
     */
    public static final int[] ren2Ids = new int[]{R.drawable.ren_201, R.drawable.ren_202, R.drawable.ren_203, R.drawable.ren_204, R.drawable.ren_205, R.drawable.ren_206, R.drawable.ren_207, R.drawable.ren_208, R.drawable.ren_209, R.drawable.ren_210, R.drawable.ren_211, R.drawable.ren_212, R.drawable.ren_213, R.drawable.ren_214, R.drawable.ren_215, R.drawable.ren_216};
    /**
     * Paired by index with custom5Texts (custom_smiley5_texts), 16 entries.
     */
    public static final int[] ndIds = new int[]{R.drawable.nd_101, R.drawable.nd_102, R.drawable.nd_103, R.drawable.nd_104, R.drawable.nd_105, R.drawable.nd_106, R.drawable.nd_107, R.drawable.nd_108, R.drawable.nd_109, R.drawable.nd_110, R.drawable.nd_111, R.drawable.nd_112, R.drawable.nd_113, R.drawable.nd_114, R.drawable.nd_115, R.drawable.nd_116};
    /**
     * Paired by index with custom6Texts, 16 entries.
     */
    public static final int[] rbIds = new int[]{R.drawable.rb_101, R.drawable.rb_102, R.drawable.rb_103, R.drawable.rb_104, R.drawable.rb_105, R.drawable.rb_106, R.drawable.rb_107, R.drawable.rb_108, R.drawable.rb_109, R.drawable.rb_110, R.drawable.rb_111, R.drawable.rb_112, R.drawable.rb_113, R.drawable.rb_114, R.drawable.rb_115, R.drawable.rb_116};
    /**
     * Paired by index with custom7Texts, 16 entries.
     */
    public static final int[] jjIds = new int[]{R.drawable.jj_01, R.drawable.jj_02, R.drawable.jj_03, R.drawable.jj_04, R.drawable.jj_05, R.drawable.jj_06, R.drawable.jj_07, R.drawable.jj_08, R.drawable.jj_09, R.drawable.jj_10, R.drawable.jj_11, R.drawable.jj_12, R.drawable.jj_13, R.drawable.jj_14, R.drawable.jj_15, R.drawable.jj_16};
    /**
     * Paired by index with custom8Texts, 16 entries.
     */
    public static final int[] qrIds = new int[]{R.drawable.qr_01, R.drawable.qr_02, R.drawable.qr_03, R.drawable.qr_04, R.drawable.qr_05, R.drawable.qr_06, R.drawable.qr_07, R.drawable.qr_08, R.drawable.qr_09, R.drawable.qr_10, R.drawable.qr_11, R.drawable.qr_12, R.drawable.qr_13, R.drawable.qr_14, R.drawable.qr_15, R.drawable.qr_16};
    /**
     * Paired by index with custom9Texts, 16 entries.
     */
    public static final int[] qtIds = new int[]{R.drawable.qt_001, R.drawable.qt_002, R.drawable.qt_003, R.drawable.qt_004, R.drawable.qt_005, R.drawable.qt_006, R.drawable.qt_007, R.drawable.qt_008, R.drawable.qt_009, R.drawable.qt_010, R.drawable.qt_011, R.drawable.qt_012, R.drawable.qt_013, R.drawable.qt_014, R.drawable.qt_015, R.drawable.qt_016};
    /**
     * Paired by index with custom10Texts, 16 entries.
     */
    public static final int[] xmIds = new int[]{R.drawable.xm_101, R.drawable.xm_102, R.drawable.xm_103, R.drawable.xm_104, R.drawable.xm_105, R.drawable.xm_106, R.drawable.xm_107, R.drawable.xm_108, R.drawable.xm_109, R.drawable.xm_110, R.drawable.xm_111, R.drawable.xm_112, R.drawable.xm_113, R.drawable.xm_114, R.drawable.xm_115, R.drawable.xm_116};
    /**
     * Paired by index with custom11Texts, 16 entries.
     */
    public static final int[] pzIds = new int[]{R.drawable.pz_001, R.drawable.pz_002, R.drawable.pz_003, R.drawable.pz_004, R.drawable.pz_005, R.drawable.pz_006, R.drawable.pz_007, R.drawable.pz_008, R.drawable.pz_009, R.drawable.pz_010, R.drawable.pz_011, R.drawable.pz_012, R.drawable.pz_013, R.drawable.pz_014, R.drawable.pz_015, R.drawable.pz_016};
    /**
     * Paired by index with custom12Texts, 16 entries.
     */
    public static final int[] fdIds = new int[]{R.drawable.fd_101, R.drawable.fd_102, R.drawable.fd_103, R.drawable.fd_104, R.drawable.fd_105, R.drawable.fd_106, R.drawable.fd_107, R.drawable.fd_108, R.drawable.fd_109, R.drawable.fd_110, R.drawable.fd_111, R.drawable.fd_112, R.drawable.fd_113, R.drawable.fd_114, R.drawable.fd_115, R.drawable.fd_116};
    /**
     * Paired by index with custom13Texts, 16 entries.
     */
    public static final int[] catIds = new int[]{R.drawable.cat_101, R.drawable.cat_102, R.drawable.cat_103, R.drawable.cat_104, R.drawable.cat_105, R.drawable.cat_106, R.drawable.cat_107, R.drawable.cat_108, R.drawable.cat_109, R.drawable.cat_110, R.drawable.cat_111, R.drawable.cat_112, R.drawable.cat_113, R.drawable.cat_114, R.drawable.cat_115, R.drawable.cat_116};

    /**
     * String-array resource IDs that the constructor passes to getStringArray. The strings they
     * name are the text tokens, and each array's length is checked against its matching ID array
     * or against the default texts.
     */
    public static final int defaultTextsId = R.array.default_smiley_texts;
    public static final int qqTextsId = R.array.default_smiley_texts_qq;
    public static final int facebookTextsId = R.array.default_smiley_texts_facebook;
    public static final int iosTextsId = R.array.transform_ios;

    /**
     * Read twice in the constructor, once for the large list and once for the small one. That
     * array must hold 20 strings to match both ltIds and ltSmallIds.
     */
    public static final int gifTextsId = R.array.gif_smiley_texts;
    public static final int emojiChatTextsId = R.array.emoji_smiley_texts_chat;

    public static final int customTextsId = R.array.custom_smiley_texts;
    public static final int bmTextsId = R.array.bm_smiley_texts;
    public static final int ren1TextsId = R.array.ren1_smiley_texts;
    public static final int ren2TextsId = R.array.ren2_smiley_texts;
    public static final int custom5TextsId = R.array.custom_smiley5_texts;
    public static final int custom6TextsId = R.array.custom_smiley6_texts;
    public static final int custom7TextsId = R.array.custom_smiley7_texts;
    public static final int custom8TextsId = R.array.custom_smiley8_texts;
    public static final int custom9TextsId = R.array.custom_smiley9_texts;
    public static final int custom10TextsId = R.array.custom_smiley10_texts;
    public static final int custom11TextsId = R.array.custom_smiley11_texts;
    public static final int custom12TextsId = R.array.custom_smiley12_texts;
    public static final int custom13TextsId = R.array.custom_smiley13_texts;

    /**
     * Kept for the resource lookups that the span and bitmap methods make after construction.
     */
    private Context context;
    /**
     * Texts loaded in the constructor. Index i of each array pairs with index i of its ID array,
     * or, for qqTexts and facebookTexts, with defaultTexts[i].
     */
    private String[] defaultTexts;
    private String[] qqTexts;
    private String[] facebookTexts;
    private String[] customTexts;
    private String[] bmTexts;
    private String[] ren1Texts;
    private String[] ren2Texts;
    private String[] custom5Texts;
    private String[] custom6Texts;
    private String[] custom7Texts;
    private String[] custom8Texts;
    private String[] custom9Texts;
    private String[] custom10Texts;
    private String[] custom11Texts;
    private String[] custom12Texts;
    private String[] custom13Texts;

    private String[] ltTexts;
    private String[] ltSmallTexts;
    /**
     * Holds the same array object as the static emojiUnicodeTexts, since plain assignment does not
     * copy. Both names therefore see the same 124 strings.
     */
    private String[] emojiTexts;

    /**
     * Text-to-drawable-ID map for the default set. If a text appears twice in its array, the later
     * index overwrites the earlier one, so a map can hold fewer keys than its array has entries.
     */
    private HashMap<String, Integer> defaultIdMap;

    /**
     * Map a default text to the text at the same index in the qq or facebook array.
     */
    private HashMap<String, String> qqTextMap;
    private HashMap<String, String> facebookTextMap;

    /**
     * One text-to-ID map per sticker set, all filled in the constructor. getSmileyBitmap and
     * getBitmapByCode read these maps.
     */
    private HashMap<String, Integer> tmIdMap;
    private HashMap<String, Integer> ndIdMap;
    private HashMap<String, Integer> rbIdMap;
    private HashMap<String, Integer> jjIdMap;
    private HashMap<String, Integer> qrIdMap;
    private HashMap<String, Integer> qtIdMap;
    private HashMap<String, Integer> xmIdMap;
    private HashMap<String, Integer> pzIdMap;
    private HashMap<String, Integer> fdIdMap;
    private HashMap<String, Integer> catIdMap;
    private HashMap<String, Integer> bmIdMap;
    private HashMap<String, Integer> ren1IdMap;
    private HashMap<String, Integer> ren2IdMap;

    /**
     * ltIdMap and ltSmallIdMap share their keys, because both text arrays come from the same
     * resource, but give the large and the small drawable for each key.
     */
    private HashMap<String, Integer> ltIdMap;
    private HashMap<String, Integer> ltSmallIdMap;
    private HashMap<String, Integer> emojiIdMap;

    /**
     * A single capturing group alternating over every default text, built by buildDefaultPattern.
     */
    private Pattern defaultPattern;

    /**
     * Alternation over every emojiTexts entry. Each match is a key of emojiIdMap because both are
     * built from the same array.
     */
    private Pattern emojiPattern;

    /**
     * 20 IDs paired by index with gif_smiley_texts, which must also hold 20 strings.
     */
    public static final int[] ltIds = {
            R.drawable.lt_001
            , R.drawable.lt_002
            , R.drawable.lt_003
            , R.drawable.lt_004
            , R.drawable.lt_005
            , R.drawable.lt_006
            , R.drawable.lt_007
            , R.drawable.lt_008
            , R.drawable.lt_009
            , R.drawable.lt_010
            , R.drawable.lt_011
            , R.drawable.lt_012
            , R.drawable.lt_013
            , R.drawable.lt_014
            , R.drawable.lt_015
            , R.drawable.lt_016
            , R.drawable.lt_017
            , R.drawable.lt_018
            , R.drawable.lt_019
            , R.drawable.lt_020
    };

    /**
     * Small counterparts of ltIds in the same order, so lt_00N_s sits at the index of lt_00N.
     * Keeping that order is what makes a text resolve to matching large and small images.
     */
    public static final int[] ltSmallIds = {
            R.drawable.lt_001_s
            , R.drawable.lt_002_s
            , R.drawable.lt_003_s
            , R.drawable.lt_004_s
            , R.drawable.lt_005_s
            , R.drawable.lt_006_s
            , R.drawable.lt_007_s
            , R.drawable.lt_008_s
            , R.drawable.lt_009_s
            , R.drawable.lt_010_s
            , R.drawable.lt_011_s
            , R.drawable.lt_012_s
            , R.drawable.lt_013_s
            , R.drawable.lt_014_s
            , R.drawable.lt_015_s
            , R.drawable.lt_016_s
            , R.drawable.lt_017_s
            , R.drawable.lt_018_s
            , R.drawable.lt_019_s
            , R.drawable.lt_020_s
    };

    /**
     * Each entry is written as Java escapes: one char for a single BMP escape, two chars for a
     * surrogate-pair escape. Position i maps to allEmojiIds[i], so reordering or inserting here
     * without the same change there alters which image is drawn for a text.
     */
    private static final String[] emojiUnicodeTexts = {
            "\uD83D\uDE0C"
            , "\uD83D\uDE28"
            , "\uD83D\uDE37"
            , "\uD83D\uDE33"
            , "\uD83D\uDE12"
            , "\uD83D\uDE30"
            , "\uD83D\uDE0A"
            , "\uD83D\uDE03"
            , "\uD83D\uDE1E"
            , "\uD83D\uDE20"
            , "\uD83D\uDE1C"
            , "\uD83D\uDE0D"
            , "\uD83D\uDE31"
            , "\uD83D\uDE13"
            , "\uD83D\uDE25"
            , "\uD83D\uDE0F"
            , "\uD83D\uDE14"
            , "\uD83D\uDE01"
            , "\uD83D\uDE09"
            , "\uD83D\uDE23"
            , "\uD83D\uDE16"
            , "\uD83D\uDE2A"
            , "\uD83D\uDE1D"
            , "\uD83D\uDE32"
            , "\uD83D\uDE2D"
            , "\uD83D\uDE02"
            , "\uD83D\uDE22"
            , "\u263A"
            , "\uD83D\uDE04"
            , "\uD83D\uDE21"
            , "\uD83D\uDE1A"
            , "\uD83D\uDE18"
            , "\uD83D\uDC4F"
            , "\uD83D\uDC4D"
            , "\uD83D\uDC4C"
            , "\uD83D\uDC4E"
            , "\uD83D\uDCAA"
            , "\uD83D\uDC4A"
            , "\uD83D\uDC46"
            , "\u270C"
            , "\u270B"
            , "\uD83D\uDCA1"
            , "\uD83C\uDF39"
            , "\uD83C\uDF84"
            , "\uD83D\uDEA4"
            , "\uD83D\uDC8A"
            , "\uD83D\uDEC1"
            , "\u2B55"
            , "\u274C"
            , "\u2753"
            , "\u2757"
            , "\uD83D\uDEB9"
            , "\uD83D\uDEBA"
            , "\uD83D\uDC8B"
            , "\u2764"
            , "\uD83D\uDC94"
            , "\uD83D\uDC98"
            , "\uD83C\uDF81"
            , "\uD83C\uDF89"
            , "\uD83D\uDCA4"
            , "\uD83D\uDCA8"
            , "\uD83D\uDD25"
            , "\uD83D\uDCA6"
            , "\u2B50"
            , "\uD83C\uDFC0"
            , "\u26BD"
            , "\uD83C\uDFBE"
            , "\uD83C\uDF74"
            , "\uD83C\uDF5A"
            , "\uD83C\uDF5C"
            , "\uD83C\uDF70"
            , "\uD83C\uDF54"
            , "\uD83C\uDF82"
            , "\uD83C\uDF59"
            , "\u2615"
            , "\uD83C\uDF7B"
            , "\uD83C\uDF49"
            , "\uD83C\uDF4E"
            , "\uD83C\uDF4A"
            , "\uD83C\uDF53"
            , "\u2600"
            , "\u2614"
            , "\uD83C\uDF19"
            , "\u26A1"
            , "\u26C4"
            , "\u2601"
            , "\uD83C\uDFC3"
            , "\uD83D\uDEB2"
            , "\uD83D\uDE8C"
            , "\uD83D\uDE85"
            , "\uD83D\uDE95"
            , "\uD83D\uDE99"
            , "\u2708"
            , "\uD83D\uDC78"
            , "\uD83D\uDD31"
            , "\uD83D\uDC51"
            , "\uD83D\uDC8D"
            , "\uD83D\uDC8E"
            , "\uD83D\uDC84"
            , "\uD83D\uDC85"
            , "\uD83D\uDC60"
            , "\uD83D\uDC62"
            , "\uD83D\uDC52"
            , "\uD83D\uDC57"
            , "\uD83C\uDF80"
            , "\uD83D\uDC5C"
            , "\uD83C\uDF40"
            , "\uD83D\uDC9D"
            , "\uD83D\uDC36"
            , "\uD83D\uDC2E"
            , "\uD83D\uDC35"
            , "\uD83D\uDC2F"
            , "\uD83D\uDC3B"
            , "\uD83D\uDC37"
            , "\uD83D\uDC30"
            , "\uD83D\uDC24"
            , "\uD83D\uDC2C"
            , "\uD83D\uDC33"
            , "\uD83C\uDFB5"
            , "\uD83D\uDCF7"
            , "\uD83C\uDFA5"
            , "\uD83D\uDCBB"
            , "\uD83D\uDCF1"
            , "\uD83D\uDD52"
    };

    /**
     * Loads every text array first and only then builds maps and patterns, because each build
     * method reads those fields and would hit a null array if called earlier. Fails with
     * IllegalStateException on any count mismatch, or with Resources.NotFoundException from
     * getStringArray when a resource is absent.
     */
    public SmileyParser(Context context) {
        this.context = context;
        defaultTexts = this.context.getResources().getStringArray(defaultTextsId);
        qqTexts = this.context.getResources().getStringArray(qqTextsId);
        facebookTexts = this.context.getResources().getStringArray(facebookTextsId);
        customTexts = this.context.getResources().getStringArray(customTextsId);
        bmTexts = this.context.getResources().getStringArray(bmTextsId);
        ren1Texts = this.context.getResources().getStringArray(ren1TextsId);
        ren2Texts = this.context.getResources().getStringArray(ren2TextsId);
        custom5Texts = this.context.getResources().getStringArray(custom5TextsId);
        custom6Texts = this.context.getResources().getStringArray(custom6TextsId);
        custom7Texts = this.context.getResources().getStringArray(custom7TextsId);
        custom8Texts = this.context.getResources().getStringArray(custom8TextsId);
        custom9Texts = this.context.getResources().getStringArray(custom9TextsId);
        custom10Texts = this.context.getResources().getStringArray(custom10TextsId);
        custom11Texts = this.context.getResources().getStringArray(custom11TextsId);
        custom12Texts = this.context.getResources().getStringArray(custom12TextsId);
        custom13Texts = this.context.getResources().getStringArray(custom13TextsId);
        // large and small animated stickers share the same texts
        ltTexts = this.context.getResources().getStringArray(gifTextsId);
        ltSmallTexts = this.context.getResources().getStringArray(gifTextsId);
        // Comes from the static table rather than resources, so its length is fixed at compile
        // time.
        emojiTexts = emojiUnicodeTexts;

        // Map building starts only here, after every text field above has been set.
        defaultIdMap = buildDefaultIdMap();
        qqTextMap = buildQqTextMap();
        facebookTextMap = buildFacebookTextMap();

        tmIdMap = buildTmIdMap();
        ndIdMap = buildNdIdMap();
        rbIdMap = buildRbIdMap();
        jjIdMap = buildJjIdMap();
        qrIdMap = buildQrIdMap();
        qtIdMap = buildQtIdMap();
        xmIdMap = buildXmIdMap();
        pzIdMap = buildPzIdMap();
        fdIdMap = buildFdIdMap();
        catIdMap = buildCatIdMap();
        bmIdMap = buildBmIdMap();
        ren1IdMap = buildRen1IdMap();
        ren2IdMap = buildRen2IdMap();

        ltIdMap = buildLtIdMap();
        ltSmallIdMap = buildLtSmallIdMap();
        emojiIdMap = buildEmojiIdMap();

        // Built last; buildEmojiPattern needs emojiTexts, which is assigned above.
        defaultPattern = buildDefaultPattern();
        emojiPattern = buildEmojiPattern();
    }

    /**
     * Pairs emojiTexts[i] with allEmojiIds[i]: the entry at index 0 maps to emoji_001 and the one
     * at index 123 to emoji_124. The length check runs before any put, so a mismatch fails without
     * a half-filled map.
     */
    private HashMap<String, Integer> buildEmojiIdMap() {
        if (allEmojiIds.length != emojiTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(emojiTexts.length);
        for (int i = 0; i < emojiTexts.length; i++) {
            map.put(emojiTexts[i], allEmojiIds[i]);
        }
        return map;
    }

    /**
     * Maps defaultTexts[i] to facebookTexts[i], so both resources must have equal length. A
     * repeated default text keeps the facebook text from its last index.
     */
    private HashMap<String, String> buildFacebookTextMap() {
        if (facebookTexts.length != defaultTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, String> map = new HashMap<String, String>(defaultTexts.length);
        for (int i = 0; i < defaultTexts.length; i++) {
            map.put(defaultTexts[i], facebookTexts[i]);
        }
        return map;
    }

    /**
     * Uses the same keys as buildLtIdMap, but the values come from ltSmallIds, giving the small
     * drawable for each gif text.
     */
    private HashMap<String, Integer> buildLtSmallIdMap() {
        if (ltSmallIds.length != ltSmallTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(ltSmallTexts.length);
        for (int i = 0; i < ltSmallTexts.length; i++) {
            map.put(ltSmallTexts[i], ltSmallIds[i]);
        }
        return map;
    }

    /**
     * Keys come from gif_smiley_texts and values from ltIds, 20 entries each.
     */
    private HashMap<String, Integer> buildLtIdMap() {
        if (ltIds.length != ltTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(ltTexts.length);
        for (int i = 0; i < ltTexts.length; i++) {
            map.put(ltTexts[i], ltIds[i]);
        }
        return map;
    }


    /**
     * Builds one capturing group alternating over every default text. Pattern.quote wraps each
     * text so characters such as '(' or '[' match literally. For texts "a" and "b", the builder
     * holds "(\Qa\E|\Qb\E|" after the loop and "(\Qa\E|\Qb\E)" after the replace.
     */
    private Pattern buildDefaultPattern() {
        // The initial capacity only sizes the buffer; the builder grows past it as quoted texts
        // are appended.
        StringBuilder patternString = new StringBuilder(defaultTexts.length * 3);
        patternString.append('(');
        for (String s : defaultTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Swaps the trailing '|' for the closing parenthesis. With an empty array the only char is
        // '(', which becomes ")", and Pattern.compile rejects that.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    /**
     * Built the same way over emojiTexts. At each position the regex tries alternatives in array
     * order and keeps the first that fits, so an entry that is a prefix of a later one would be
     * matched in its place.
     */
    private Pattern buildEmojiPattern() {
        StringBuilder patternString = new StringBuilder(emojiTexts.length * 3);
        patternString.append('(');
        for (String s : emojiTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    /**
     * Maps defaultTexts[i] to qqTexts[i], so both resources must have equal length. A repeated
     * default text keeps the qq text from its last index.
     */
    private HashMap<String, String> buildQqTextMap() {
        if (qqTexts.length != defaultTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, String> map = new HashMap<String, String>(defaultTexts.length);
        for (int i = 0; i < defaultTexts.length; i++) {
            map.put(defaultTexts[i], qqTexts[i]);
        }
        return map;
    }

    /**
     * Maps ren1Texts[i] to ren1Ids[i], 16 each.
     */
    private HashMap<String, Integer> buildRen1IdMap() {
        if (ren1Ids.length != ren1Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(ren1Texts.length);
        for (int i = 0; i < ren1Texts.length; i++) {
            map.put(ren1Texts[i], ren1Ids[i]);
        }
        return map;
    }

    /**
     * Maps ren2Texts[i] to ren2Ids[i], 16 each.
     */
    private HashMap<String, Integer> buildRen2IdMap() {
        if (ren2Ids.length != ren2Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(ren2Texts.length);
        for (int i = 0; i < ren2Texts.length; i++) {
            map.put(ren2Texts[i], ren2Ids[i]);
        }
        return map;
    }

    /**
     * Maps defaultTexts[i] to emojiIds[i], so the default texts draw the first 50 emoji images.
     */
    private HashMap<String, Integer> buildDefaultIdMap() {
        if (emojiIds.length != defaultTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(defaultTexts.length);
        for (int i = 0; i < defaultTexts.length; i++) {
            map.put(defaultTexts[i], emojiIds[i]);
        }
        return map;
    }

    /**
     * Maps bmTexts[i] to bmIds[i], 17 each.
     */
    private HashMap<String, Integer> buildBmIdMap() {
        if (bmIds.length != bmTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(bmTexts.length);
        for (int i = 0; i < bmTexts.length; i++) {
            map.put(bmTexts[i], bmIds[i]);
        }
        return map;
    }

    /**
     * Maps custom10Texts[i] to xmIds[i].
     */
    private HashMap<String, Integer> buildXmIdMap() {
        if (xmIds.length != custom10Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(custom10Texts.length);
        for (int i = 0; i < custom10Texts.length; i++) {
            map.put(custom10Texts[i], xmIds[i]);
        }
        return map;
    }

    /**
     * Maps custom11Texts[i] to pzIds[i].
     */
    private HashMap<String, Integer> buildPzIdMap() {
        if (pzIds.length != custom11Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(custom11Texts.length);
        for (int i = 0; i < custom11Texts.length; i++) {
            map.put(custom11Texts[i], pzIds[i]);
        }
        return map;
    }

    /**
     * Maps custom12Texts[i] to fdIds[i].
     */
    private HashMap<String, Integer> buildFdIdMap() {
        if (fdIds.length != custom12Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(custom12Texts.length);
        for (int i = 0; i < custom12Texts.length; i++) {
            map.put(custom12Texts[i], fdIds[i]);
        }
        return map;
    }

    /**
     * Maps custom13Texts[i] to catIds[i].
     */
    private HashMap<String, Integer> buildCatIdMap() {
        if (catIds.length != custom13Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(custom13Texts.length);
        for (int i = 0; i < custom13Texts.length; i++) {
            map.put(custom13Texts[i], catIds[i]);
        }
        return map;
    }

    /**
     * Maps custom5Texts[i] to ndIds[i].
     */
    private HashMap<String, Integer> buildNdIdMap() {
        if (ndIds.length != custom5Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(custom5Texts.length);
        for (int i = 0; i < custom5Texts.length; i++) {
            map.put(custom5Texts[i], ndIds[i]);
        }
        return map;
    }

    /**
     * Maps custom6Texts[i] to rbIds[i].
     */
    private HashMap<String, Integer> buildRbIdMap() {
        if (rbIds.length != custom6Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(custom6Texts.length);
        for (int i = 0; i < custom6Texts.length; i++) {
            map.put(custom6Texts[i], rbIds[i]);
        }
        return map;

    }

    /**
     * Maps custom7Texts[i] to jjIds[i].
     */
    private HashMap<String, Integer> buildJjIdMap() {
        if (jjIds.length != custom7Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(custom7Texts.length);
        for (int i = 0; i < custom7Texts.length; i++) {
            map.put(custom7Texts[i], jjIds[i]);
        }
        return map;
    }

    /**
     * Maps custom8Texts[i] to qrIds[i].
     */
    private HashMap<String, Integer> buildQrIdMap() {
        if (qrIds.length != custom8Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(custom8Texts.length);
        for (int i = 0; i < custom8Texts.length; i++) {
            map.put(custom8Texts[i], qrIds[i]);
        }
        return map;
    }

    /**
     * Maps custom9Texts[i] to qtIds[i].
     */
    private HashMap<String, Integer> buildQtIdMap() {
        if (qtIds.length != custom9Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(custom9Texts.length);
        for (int i = 0; i < custom9Texts.length; i++) {
            map.put(custom9Texts[i], qtIds[i]);
        }
        return map;
    }

    /**
     * Maps customTexts[i] to tmIds[i].
     */
    private HashMap<String, Integer> buildTmIdMap() {
        if (tmIds.length != customTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>(customTexts.length);
        for (int i = 0; i < customTexts.length; i++) {
            map.put(customTexts[i], tmIds[i]);
        }
        return map;
    }


    /**
     * Builds a fresh list on every call, so callers may change it freely. Each Emoji gets the
     * drawable ID in index, not the loop position, and the text in name. The length check repeats
     * the constructor's and passes whenever construction succeeded.
     */
    public ArrayList<Emoji> getBmSmileys() {
        if (bmIds.length != bmTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < bmTexts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = bmIds[i];
            smiley.name = bmTexts[i];
            smileys.add(smiley);
        }
        return smileys;
    }


    /**
     * Pairs custom10Texts with xmIds in array order, one new Emoji per entry.
     */
    public ArrayList<Emoji> getXmSmileys() {
        if (xmIds.length != custom10Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < custom10Texts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = xmIds[i];
            smiley.name = custom10Texts[i];
            smileys.add(smiley);
        }
        return smileys;
    }

    /**
     * Pairs custom11Texts with pzIds in array order.
     */
    public ArrayList<Emoji> getPzSmileys() {
        if (pzIds.length != custom11Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < custom11Texts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = pzIds[i];
            smiley.name = custom11Texts[i];
            smileys.add(smiley);
        }
        return smileys;
    }

    /**
     * Pairs custom12Texts with fdIds in array order.
     */
    public ArrayList<Emoji> getFdSmileys() {
        if (fdIds.length != custom12Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < custom12Texts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = fdIds[i];
            smiley.name = custom12Texts[i];
            smileys.add(smiley);
        }
        return smileys;
    }

    /**
     * Pairs custom13Texts with catIds in array order.
     */
    public ArrayList<Emoji> getCatSmileys() {
        if (catIds.length != custom13Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < custom13Texts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = catIds[i];
            smiley.name = custom13Texts[i];
            smileys.add(smiley);
        }
        return smileys;
    }

    /**
     * Pairs custom5Texts with ndIds in array order.
     */
    public ArrayList<Emoji> getNdSmileys() {
        if (ndIds.length != custom5Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < custom5Texts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = ndIds[i];
            smiley.name = custom5Texts[i];
            smileys.add(smiley);
        }
        return smileys;
    }

    /**
     * Pairs custom6Texts with rbIds in array order.
     */
    public ArrayList<Emoji> getRbSmileys() {
        if (rbIds.length != custom6Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < custom6Texts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = rbIds[i];
            smiley.name = custom6Texts[i];
            smileys.add(smiley);
        }
        return smileys;
    }

    /**
     * Pairs custom8Texts with qrIds in array order.
     */
    public ArrayList<Emoji> getQrSmileys() {
        if (qrIds.length != custom8Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < custom8Texts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = qrIds[i];
            smiley.name = custom8Texts[i];
            smileys.add(smiley);
        }
        return smileys;
    }

    /**
     * Pairs custom9Texts with qtIds in array order.
     */
    public ArrayList<Emoji> getQtSmileys() {
        if (qtIds.length != custom9Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < custom9Texts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = qtIds[i];
            smiley.name = custom9Texts[i];
            smileys.add(smiley);
        }
        return smileys;
    }

    /**
     * Pairs customTexts with tmIds but returns an array rather than a list. The list is only a
     * staging step for toArray, which fills the presized array.
     */
    public Emoji[] getTmSmileys() {
        if (tmIds.length != customTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < customTexts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = tmIds[i];
            smiley.name = customTexts[i];
            smileys.add(smiley);
        }
        return smileys.toArray(new Emoji[smileys.size()]);
    }

    /**
     * One Emoji for each of the 124 Unicode entries, with index holding the ID from allEmojiIds at
     * the same position.
     */
    public Emoji[] getEmojiSmileys() {
        if (allEmojiIds.length != emojiTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < emojiTexts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = allEmojiIds[i];
            smiley.name = emojiTexts[i];
            smileys.add(smiley);
        }
        return smileys.toArray(new Emoji[smileys.size()]);
    }

    /**
     * The 50 default texts paired with the first 50 emoji IDs, returned as an array.
     */
    public Emoji[] getDefaultSmileys() {
        if (emojiIds.length != defaultTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < defaultTexts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = emojiIds[i];
            smiley.name = defaultTexts[i];
            smileys.add(smiley);
        }
        return smileys.toArray(new Emoji[smileys.size()]);
    }

    /**
     * The small images paired with the shared gif texts, returned as an array.
     */
    public Emoji[] getLtSmallSmileys() {
        if (ltSmallIds.length != ltSmallTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < ltSmallTexts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = ltSmallIds[i];
            smiley.name = ltSmallTexts[i];
            smileys.add(smiley);
        }
        return smileys.toArray(new Emoji[smileys.size()]);
    }

    /**
     * Pairs ren1Texts with ren1Ids in array order.
     */
    public ArrayList<Emoji> getRen1Smileys() {
        if (ren1Ids.length != ren1Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < ren1Texts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = ren1Ids[i];
            smiley.name = ren1Texts[i];
            smileys.add(smiley);
        }
        return smileys;
    }

    /**
     * Pairs ren2Texts with ren2Ids in array order.
     */
    public ArrayList<Emoji> getRen2Smileys() {
        if (ren2Ids.length != ren2Texts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }
        ArrayList<Emoji> smileys = new ArrayList<Emoji>();
        for (int i = 0; i < ren2Texts.length; i++) {
            Emoji smiley = new Emoji();
            smiley.index = ren2Ids[i];
            smiley.name = ren2Texts[i];
            smileys.add(smiley);
        }
        return smileys;
    }

    /**
     * Returns a new SpannableStringBuilder made from text, so the input is left as it was. The
     * matcher scans the original text, and since the builder holds the same characters, each
     * match's offsets apply to it directly.
     */
    public CharSequence insertSmileyImages(CharSequence text, int imageSize) {
        CharSequence newCharSequence = new SpannableStringBuilder(text);
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            // This lookup cannot miss, because every alternative in emojiPattern is a key in
            // emojiIdMap.
            int resId = emojiIdMap.get(matcher.group());
            Drawable drawable = context.getResources().getDrawable(resId);
            // Width and height use the same scaled value, so each image is square. The span then
            // covers exactly the matched chars: a surrogate-pair entry right after "hi" spans
            // offsets 2 to 4.
            drawable.setBounds(0, 0, CommonUtils.scaleWidth(imageSize), CommonUtils.scaleWidth(imageSize));
            ((SpannableStringBuilder) newCharSequence).setSpan(new CenteredImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Declared as CharSequence, but it is always the builder created above, which the cast
        // inside the loop relies on.
        return newCharSequence;
    }

    /**
     * Checks only the Unicode emoji set; text tokens of the sticker sets are not matched here.
     * Returns on the first hit without scanning the rest of the text.
     */
    public boolean containsSmiley(CharSequence text) {
        Matcher matcher = emojiPattern.matcher(text);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * Searches the sticker maps in a fixed order (tm, bm, ren1, ren2, nd, rb, jj, qr, qt, xm, pz,
     * fd, cat) and stops at the first that holds str. A text shared by two sets therefore resolves
     * to the earlier one. The default, emoji and lt maps are not consulted.
     */
    public Bitmap getSmileyBitmap(CharSequence str) {
        // Stays 0 when none of the maps below holds str.
        int resId = 0;
        Bitmap bitmap = null;
        try {
            if (tmIdMap.containsKey(str)) {
                resId = tmIdMap.get(str);
            } else if (bmIdMap.containsKey(str)) {
                resId = bmIdMap.get(str);
            } else if (ren1IdMap.containsKey(str)) {
                resId = ren1IdMap.get(str);
            } else if (ren2IdMap.containsKey(str)) {
                resId = ren2IdMap.get(str);
            } else if (ndIdMap.containsKey(str)) {
                resId = ndIdMap.get(str);
            } else if (rbIdMap.containsKey(str)) {
                resId = rbIdMap.get(str);
            } else if (jjIdMap.containsKey(str)) {
                resId = jjIdMap.get(str);
            } else if (qrIdMap.containsKey(str)) {
                resId = qrIdMap.get(str);
            } else if (qtIdMap.containsKey(str)) {
                resId = qtIdMap.get(str);
            } else if (xmIdMap.containsKey(str)) {
                resId = xmIdMap.get(str);
            } else if (pzIdMap.containsKey(str)) {
                resId = pzIdMap.get(str);
            } else if (fdIdMap.containsKey(str)) {
                resId = fdIdMap.get(str);
            } else if (catIdMap.containsKey(str)) {
                resId = catIdMap.get(str);
            }

            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null when decoding returned null or any step above threw, since the catch only prints
        // the stack trace.
        return bitmap;
    }


    /**
     * Unlike insertSmileyImages, sets spans on the given SpannableString itself and returns that
     * same object, so the caller's text is changed in place.
     */
    public SpannableString applySmileyImages(SpannableString text, int imageSize) {
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            int resId = emojiIdMap.get(matcher.group());
            Drawable drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, CommonUtils.scaleWidth(imageSize), CommonUtils.scaleWidth(imageSize));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match outside the
            // span, so only the matched chars are drawn as the image.
            text.setSpan(new CenteredImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    // Looks the text up in the set named by the collection code; falls back to a search of all sets.
    public Bitmap getBitmapByCode(CharSequence str, String code) {
        // TextUtils.isEmpty covers both null and "", so a null code never reaches the switch
        // below, which would throw on a null String.
        if (TextUtils.isEmpty(code)) {
            return getSmileyBitmap(str);
        }
        int resId = 0;
        Bitmap bitmap = null;
        try {
            // Each code selects exactly one map. An unknown code matches no case and leaves resId
            // at 0, which the check after the switch sends to getSmileyBitmap.
            switch (code) {
                case "BCT1703":
                    // When str is not a key, get returns null and unboxing it into int throws
                    // NullPointerException, which the catch turns into a search via
                    // getSmileyBitmap. For example, code "BJJ1703" with a text found only in
                    // custom9Texts throws here and is then resolved through qtIdMap by that
                    // search.
                    resId = qtIdMap.get(str);
                    break;
                case "BJJ1703":
                    resId = jjIdMap.get(str);
                    break;
                case "BMR1703":
                    resId = tmIdMap.get(str);
                    break;
                case "BNG1703":
                    resId = ren1IdMap.get(str);
                    break;
                case "BNN1703":
                    resId = ren2IdMap.get(str);
                    break;
                case "BND1703":
                    resId = ndIdMap.get(str);
                    break;
                case "BQR1703":
                    resId = qrIdMap.get(str);
                    break;
                case "BTZ1703":
                    resId = rbIdMap.get(str);
                    break;
                case "BBM1703":
                    resId = bmIdMap.get(str);
                    break;
                case "BXM1704":
                    resId = xmIdMap.get(str);
                    break;

                case "BPZ1705":
                    resId = pzIdMap.get(str);
                    break;
                case "BFD1711":
                    resId = fdIdMap.get(str);
                    break;
                case "BCAT1711":
                    resId = catIdMap.get(str);
                    break;
            }
            // Reached when the code matched no case; getSmileyBitmap then tries the sticker maps
            // in its own order.
            if (resId == 0) {
                return getSmileyBitmap(str);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A missing key and a decode error both end in the same search, so one call can
            // attempt decoding twice.
            return getSmileyBitmap(str);
        }
        return bitmap;
    }

    /**
     * Looks up only the large-image map, never ltSmallIdMap, and returns 0 when str is not a key.
     */
    public int getLtResId(CharSequence str) {
        int resId = 0;

        try {
            // A missing key yields null, and unboxing it throws; the empty catch swallows that and
            // leaves resId at 0.
            resId = ltIdMap.get(str);

        } catch (Exception ex) {

        }
        return resId;
    }
}
