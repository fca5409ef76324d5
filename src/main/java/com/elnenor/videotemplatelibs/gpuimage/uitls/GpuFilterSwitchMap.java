/*
 * Builds three lookup tables, one for each filter enum: transition types, blend types and general
 * filter types. Each table turns a constant's ordinal into a small case number that starts at 1.
 * The tables are filled once, when the class is first initialized. The transition table is filled
 * by its field initializer and the static block, and the other two are created and filled inside
 * the static block, in the order they appear. Code that switches over one of these enums can read
 * table[constant.ordinal()] and branch on the int, so each branch stays tied to the constant and
 * not to its position in the enum. Slots for constants not listed here stay 0, and a constant
 * missing at run time is skipped without stopping initialization.
 */
package com.elnenor.videotemplatelibs.gpuimage.uitls;

import com.elnenor.videotemplatelibs.transition.GPUTransitionFilterType;

// Maps filter enum ordinals to case indices for switches over the filter types.
class GpuFilterSwitchMap {
    /**
     * Sized from values().length, so there is one slot for each GPUTransitionFilterType constant
     * the loaded enum holds. Java zero-fills new int arrays, so every slot reads 0 until a
     * statement below sets it. This initializer runs before the static block because Java runs
     * static initializers in source order, which is why the block can write into this array
     * straight away.
     */
    static final int[] $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType = new int[GPUTransitionFilterType.values().length];
    /**
     * A blank final field, assigned exactly once at the start of the blend section of the static
     * block. The compiler rejects any read of it before that assignment, so every write into this
     * array must stay after that line.
     */
    static final int[] $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUBlendFilterType;
    /**
     * The same pattern for GPUFilterType, the largest table here, with case numbers 1 to 89. It is
     * assigned in the static block just before its own try statements.
     */
    static final int[] $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType;

    static {
        // Each write sits in its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 and lets the remaining writes run. The error arises when the enum class loaded
        // at run time has no constant with the referenced name. A single try around all the writes
        // would stop at the first missing constant and leave every later slot at 0 as well.
        try {
            // Stores case number 1 at ZOOM's ordinal. Example: if ZOOM has ordinal 3 in the loaded
            // enum, slot 3 becomes 1, and a lookup with GPUTransitionFilterType.ZOOM.ordinal()
            // returns 1. The index comes from ordinal() at run time, so reordering the enum's
            // constants moves the slot but keeps the mapping right.
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.ZOOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The index is always in range. ordinal() of a GPUTransitionFilterType constant lies
            // between 0 and values().length - 1, and that same enum sized the array at its
            // declaration, so no write here can fall outside the array.
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.PERLIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.CIRCLE_CROP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.SQUARE_ANIM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.BLACK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers rise by one per statement, 1 through 22 for transitions. A switch that
            // reads this array has to use the same numbers. Changing a number here without
            // changing it there would send that constant to a different branch.
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.ALPHA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.BLUR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.ZOOM_IN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.ZOOM_OUT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.RADIAL_BLUR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.TOP_TO_BOTTOM.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.BOTTOM_TO_TOP.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.RIGHT_TO_LEFT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // LEFT_TO_RIGHT takes 14, while its blurred form LEFT_TO_RIGHT_BLUR takes 17 further
            // down. Distinct constants always get distinct numbers here, so a switch can only
            // treat the two alike by listing both numbers under one branch.
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.LEFT_TO_RIGHT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.TOP_TO_BOTTOM_BLUR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.BOTTOM_TO_TOP_BLUR.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.LEFT_TO_RIGHT_BLUR.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.RIGHT_TO_LEFT_BLUR.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.ZOOM_OUT_CW.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.ZOOM_IN_CW.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.SECTOR_BLUR.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            // ZOOM_ANY takes 22, the last transition case. A constant added to
            // GPUTransitionFilterType later gets a slot automatically through the values().length
            // sizing. It keeps the value 0 until a matching try statement is added here with the
            // next free number, 23.
            $SwitchMap$com$elnenor$videotemplatelibs$transition$GPUTransitionFilterType[GPUTransitionFilterType.ZOOM_ANY.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        // The blend table is created only now, after all the transition entries, and its size is
        // read from GPUBlendFilterType when this line runs. The writes below then give it case
        // numbers 1 to 4.
        $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUBlendFilterType = new int[GPUBlendFilterType.values().length];
        try {
            // Numbering restarts at 1 for each table. The tables are independent, so the same case
            // number in two arrays implies nothing shared between the constants that hold it.
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUBlendFilterType[GPUBlendFilterType.BLEND_SCREEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUBlendFilterType[GPUBlendFilterType.BLEND_OVERLAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUBlendFilterType[GPUBlendFilterType.BLEND_LINEAR_DODGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // BLEND_MULTIPLY closes the blend table at 4. Any other GPUBlendFilterType constant
            // reads 0, which matches none of the numbers assigned in this table.
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUBlendFilterType[GPUBlendFilterType.BLEND_MULTIPLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Created last of the three, before the writes that follow. The final field has to be
        // definitely assigned before it is indexed, so this line cannot move below any of those
        // try statements.
        $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType = new int[GPUFilterType.values().length];
        try {
            // The first read of any of the three fields initializes the whole class, so this table
            // is always filled together with the other two. The JVM runs this static block once
            // for the class, and other threads that read the fields wait until it has finished.
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.FOODIE_FR4_70.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.FOODIE_FR4_40.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SMOOTH_SCALE_ENLARGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SMOOTH_SCALE_NARROW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SMOOTH_TRANSLATION_BTM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SMOOTH_TRANSLATION_LEFT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SMOOTH_TRANSLATION_RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SMOOTH_TRANSLATION_TOP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // If a constant were written twice in one table, the later write would replace the
            // earlier number and the first number would no longer be reachable through the lookup.
            // Each constant appears once in each table here.
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.OPEN_SCENE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MULTIPLE_SCREEN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MULTIPLE_SCREEN_3.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MULTIPLE_SCREEN_4.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SCALE_BG_BLUR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // GPUFilterType and GPUBlendFilterType sit in this class's own package, so they are
            // used without an import. Only GPUTransitionFilterType is imported.
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.BEAUTY.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.VIGNETTE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MOSAIC.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.GAUSSIAN_BLUR.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.ADJUST.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.BRIGHTNESS.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.CONTRAST.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.EXPOSURE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.HUE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SATURATION.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SHARPEN.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // Entries after SHARPEN keep counting from 25 upward without gaps. When an entry is
            // removed, the later numbers can stay as they are; only the switch that reads them
            // must agree.
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DOUBLEWH.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.GAME.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MONEY.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MONITOR.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.NOSTALGIA.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.PIXELGAME.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.RIPPLE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DAZZLING.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DIZZY.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DIZZY_V2.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.HEARTBEAT.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.LIGHTING.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.NOTECOLOR.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SHADOWING.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SHADOWING_V2.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SOULSTUFF.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SPOOKY.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.WEIRD.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.XRAY.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            // GPUFilterType also has a ZOOM constant. It gets 44 in this table, while
            // GPUTransitionFilterType.ZOOM got 1 in the transition table. The two are different
            // enum types with separate arrays, so the shared name causes no clash.
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.ZOOM.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DROSTE.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.FLASH.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MIRROR2.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MIRROR2_Y.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MIRROR4.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MIRROR9.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.TBBLUR.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.TRIPLEFLASH.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.BLUSHING.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DISTORTEDTV.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DISTORTEDTV_V2.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow the order of these statements, not the names. GLITCHBURR_V2 gets
            // 56 and GLITCHBURR gets 57, and below, SCANVIBRATE2 gets 63 before SCANVIBRATE gets
            // 64. Each number is written out literally, so inserting a statement in the middle
            // shifts nothing else; the new entry needs its own unused number.
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.GLITCHBURR_V2.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.GLITCHBURR.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.GLITCH.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.LINEARGLITCH.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.LINEARGLITCH_V2.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.NOISELINE.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.PIXELSHIFT.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SCANVIBRATE2.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.SCANVIBRATE.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.TVGLITCH.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.VHS.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.VHS_V2.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.VHS_V3.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.WAVYTWIST.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            // DOU_YIN_ZOOM is a separate constant from ZOOM (44) and gets its own number, 70.
            // Lookups for the two never share a value.
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DOU_YIN_ZOOM.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DOU_YIN_BURR.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DOU_YIN_FLASH_WHITE.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DOU_YIN_70S.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DOU_YIN_70S_V2.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DOU_YIN_X_SIGNAL.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DOU_YIN_SHAKE.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DOU_YIN_SHAKE_V2.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DOU_YIN_ILLUSION.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MICRO_RIPPLE.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            // The number written is unrelated to the constant's ordinal or name. MICRO_4_9_GRID
            // simply takes 80 as the next number in sequence, and its slot index is whatever
            // ordinal it has in the loaded enum.
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MICRO_4_9_GRID.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MICRO_NOISE.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MICRO_HAHA_JING.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.MICRO_SPREAD.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.WEI_SHI_LINE.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.OBLIQUE_PLUS.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.INKWELL.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.DOU_YIN_BLURRED.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.LIGHT_SNOW.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            // NONE is listed explicitly and gets 89, the last number. That gives it its own case,
            // distinct from the 0 held by any GPUFilterType constant not listed here. After this
            // write the static block ends, and all three tables keep the values set above.
            $SwitchMap$com$elnenor$videotemplatelibs$gpuimage$uitls$GPUFilterType[GPUFilterType.NONE.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
    }
}
