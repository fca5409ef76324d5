/*
 * Names every filter effect that FilterFactory.createFilter switches on and pairs each with an
 * integer code for lookup. The codes are not unique: several constants share -1, and groups such
 * as DIZZY and DIZZY_V2 or the three VHS entries share one negative value. The integer therefore
 * cannot tell those constants apart, while the constant itself can. getType resolves only positive
 * codes; zero, negative and unknown codes all map to NONE.
 */
package com.elnenor.videotemplatelibs.gpuimage.uitls;

import com.elnenor.videotemplatelibs.filter.FilterType;

public enum GPUFilterType implements FilterType {
    NONE(0),
    SOULSTUFF(1),
    MIRROR2(2),
    GLITCHBURR(3),
    DOU_YIN_ILLUSION(4),
    FOODIE_FR4_70(5),
    FOODIE_FR4_40(6),
    SMOOTH_SCALE_ENLARGE(7),
    SMOOTH_SCALE_NARROW(8),
    SMOOTH_TRANSLATION_LEFT(9),
    SMOOTH_TRANSLATION_RIGHT(10),
    SMOOTH_TRANSLATION_TOP(11),
    SMOOTH_TRANSLATION_BTM(12),

    /**
     * LIGHT_SNOW and BEAUTY share -1 with the BLUR_DIFF to MAGIC_RECORD group at the end, so
     * getType can never return any of them.
     */
    LIGHT_SNOW(-1),
    /**基础*/
    INKWELL(1234),
    BEAUTY(-1),
    VIGNETTE(-2),
    MOSAIC(-3),
    GAUSSIAN_BLUR(-4),

    /**调节*/
    ADJUST(-5),
    BRIGHTNESS(-6),
    CONTRAST(-7),
    EXPOSURE(-8),
    HUE(-9),
    SATURATION(-10),
    SHARPEN(-11),

    /**样式*/
    DOUBLEWH(-12),
    GAME(-13),
    MONEY(-14),
    MONITOR(-15),
    NOSTALGIA(-16),
    PIXELGAME(-17),
    RIPPLE(-18),

    /**复杂*/
    DAZZLING(-19),
    DIZZY(-20),
    DIZZY_V2(-20),
    HEARTBEAT(-21),
    LIGHTING(-22),
    NOTECOLOR(-23),
    SHADOWING(-24),
    SHADOWING_V2(-24),
    SPOOKY(-26),
    WEIRD(-27),
    XRAY(-28),
    ZOOM(-29),
    DROSTE(-30),
    FLASH(-31),
    MIRROR4(-33),
    MIRROR9(-34),
    TBBLUR(-35),
    TRIPLEFLASH(-36),

    //analog
    BLUSHING(-37),
    DISTORTEDTV(-38),
    DISTORTEDTV_V2(-38),
    GLITCHBURR_V2(-39),
    GLITCH(-40),
    LINEARGLITCH(-41),
    LINEARGLITCH_V2(-41),
    NOISELINE(-42),
    PIXELSHIFT(-43),
    SCANVIBRATE2(-44),
    SCANVIBRATE(-45),
    TVGLITCH(-46),
    VHS(-47),
    VHS_V2(-47),
    VHS_V3(-47),
    WAVYTWIST(-48),


    //douyin
    DOU_YIN_ZOOM(-49),
    DOU_YIN_BURR(-50),
    DOU_YIN_FLASH_WHITE(-51),
    DOU_YIN_70S(-52),
    DOU_YIN_70S_V2(-52),
    DOU_YIN_X_SIGNAL(-53),
    DOU_YIN_SHAKE(-54),
    DOU_YIN_SHAKE_V2(-54),


    // 微单滤镜
    MICRO_RIPPLE(-56),
    MICRO_4_9_GRID(-57),
    /**
     * These three MICRO_NOISE_V constants have no case in FilterFactory.createFilter, so they
     * yield a NoneFilter.
     */
    MICRO_NOISE_V1(-58),
    MICRO_NOISE_V2(-59),
    MICRO_NOISE_V3(-60),
    MICRO_NOISE(-61),
    MICRO_HAHA_JING(-62),
    MICRO_SPREAD(-63),

    WEI_SHI_LINE(-64),
    OBLIQUE_PLUS(-65),
    DOU_YIN_BLURRED(-66),
    OPEN_SCENE(-67),
    MULTIPLE_SCREEN(-68),
    MULTIPLE_SCREEN_3(-69),
    MULTIPLE_SCREEN_4(-70),
    SCALE_BG_BLUR(-71),
    MIRROR2_Y(-72),
    BLUR_DIFF(-1),
    BLUR_MIX(-1),
    BLUR_PASS(-1),
    SKIN_BEAUTY(-1),
    TB_GAUSSIAN_BLUR(-1),
    GAUSS_PASS(-1),
    MAGIC_RECORD(-1);

    /**
     * Only ever assigned in the constructor.
     */
    private int mValue;

    GPUFilterType(int value) {
        mValue = value;
    }

    /**
     * Gets an integer value representing the type of the filter.
     *
     * @return Value used to represent the type of the filter.
     */
    public int getValue() {
        return mValue;
    }

    /**
     * Returns NONE at once for any code of zero or below, then scans values() in declaration order
     * and stops at the first match. For example, getType(3) gives GLITCHBURR, getType(1234) gives
     * INKWELL, getType(-20) gives NONE rather than DIZZY, and getType(13) gives NONE because no
     * constant carries 13.
     */
    public static GPUFilterType getType(int value) {
        if (value <= 0) {
            return NONE;
        }
        GPUFilterType type = NONE;
        GPUFilterType[] types = GPUFilterType.values();
        for (GPUFilterType gpuFilterType : types) {
            if (gpuFilterType.getValue() == value) {
                type = gpuFilterType;
                break;
            }
        }
        return type;
    }
}
