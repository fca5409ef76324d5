/*
 * Turns filter, blend and transition enum values into newly constructed GPU filter objects, each
 * built with the caller's Context. Each of the three static methods is a single switch: most cases
 * just construct one class, while a few also configure the new instance (intensity, variant type
 * or mirror axis) before returning it. Values without a case fall through to a neutral fallback:
 * NoneFilter, DefaultBlendFilter or a bare GlTransitionBase. As a result, none of the methods
 * returns null for a non-null type. The class keeps no state, so calls may come in any order, and
 * each call yields a new object that the caller owns.
 */
package com.elnenor.videotemplatelibs.gpuimage.uitls;

import android.content.Context;

import com.elnenor.videotemplatelibs.effect.oblique.ObliquePlusFilter;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.filter.effect.GaussianBlurGroup;
import com.elnenor.videotemplatelibs.filter.effect.MosaicFilter;
import com.elnenor.videotemplatelibs.filter.collection.VignetteFilter;
import com.elnenor.videotemplatelibs.filter.collection.adjust.BrightnessFilter;
import com.elnenor.videotemplatelibs.filter.collection.adjust.ContrastFilter;
import com.elnenor.videotemplatelibs.filter.collection.adjust.ExposureFilter;
import com.elnenor.videotemplatelibs.filter.collection.adjust.FilterGroup;
import com.elnenor.videotemplatelibs.filter.collection.adjust.HueFilter;
import com.elnenor.videotemplatelibs.filters.collection.InkwellFilter;
import com.elnenor.videotemplatelibs.filter.collection.adjust.SaturationFilter;
import com.elnenor.videotemplatelibs.filter.collection.adjust.SharpenFilter;
import com.elnenor.videotemplatelibs.analogfx.BlushingFilter;
import com.elnenor.videotemplatelibs.analogfx.DistortedTvFilter;
import com.elnenor.videotemplatelibs.analogfx.DistortedTvV2Filter;
import com.elnenor.videotemplatelibs.analogfx.GlitchBurrFilter;
import com.elnenor.videotemplatelibs.analogfx.GlitchBurrV2Filter;
import com.elnenor.videotemplatelibs.filter.collection.analog.GlitchFilter;
import com.elnenor.videotemplatelibs.analogfx.LinearGlitchFilter;
import com.elnenor.videotemplatelibs.analogfx.LinearGlitchV2Filter;
import com.elnenor.videotemplatelibs.analogfx.NoiseLineFilter;
import com.elnenor.videotemplatelibs.filter.collection.analog.PixelShiftFilter;
import com.elnenor.videotemplatelibs.analogfx.ScanVibrateFilter;
import com.elnenor.videotemplatelibs.analogfx.ScanVibrateGroupFilter;
import com.elnenor.videotemplatelibs.analogfx.TvGlitchFilter;
import com.elnenor.videotemplatelibs.analogfx.VhsFilter;
import com.elnenor.videotemplatelibs.analogfx.VhsV3Filter;
import com.elnenor.videotemplatelibs.analogfx.VhsV2Filter;
import com.elnenor.videotemplatelibs.analogfx.WavyTwistFilter;
import com.elnenor.videotemplatelibs.filter.collection.beauty.BeautyFilter;
import com.elnenor.videotemplatelibs.gpueffects.DazzlingFilter;
import com.elnenor.videotemplatelibs.gpueffects.DizzyFilter;
import com.elnenor.videotemplatelibs.gpueffects.DizzyV2Filter;
import com.elnenor.videotemplatelibs.filter.collection.complex.HeartbeatFilter;
import com.elnenor.videotemplatelibs.gpueffects.LightingFilter;
import com.elnenor.videotemplatelibs.gpueffects.NoteColorFilter;
import com.elnenor.videotemplatelibs.gpueffects.ShadowingFilter;
import com.elnenor.videotemplatelibs.gpueffects.ShadowingV2Filter;
import com.elnenor.videotemplatelibs.gpueffects.SoulstuffFilter;
import com.elnenor.videotemplatelibs.gpueffects.SpookyFilter;
import com.elnenor.videotemplatelibs.filter.collection.complex.WeirdFilter;
import com.elnenor.videotemplatelibs.gpueffects.XRayFilter;
import com.elnenor.videotemplatelibs.gpueffects.ZoomFilter;
import com.elnenor.videotemplatelibs.douyin.DouYin70sFilter;
import com.elnenor.videotemplatelibs.douyin.DouYin70sV2Filter;
import com.elnenor.videotemplatelibs.douyin.DouYinBlurredFilter;
import com.elnenor.videotemplatelibs.douyin.DouYinFlashWhiteFilter;
import com.elnenor.videotemplatelibs.douyin.DouyinBurrFilter;
import com.elnenor.videotemplatelibs.douyin.DouyinIllusionFilter;
import com.elnenor.videotemplatelibs.douyin.DouyinShakeFilter;
import com.elnenor.videotemplatelibs.filter.collection.douyin.DouyinShakeV1Filter;
import com.elnenor.videotemplatelibs.douyin.DouyinXSignalFilter;
import com.elnenor.videotemplatelibs.douyin.DouyinZoomFilter;
import com.elnenor.videotemplatelibs.filter.collection.foodie.FoodieFilter;
import com.elnenor.videotemplatelibs.filter.collection.micro.Micro49GridFilter;
import com.elnenor.videotemplatelibs.filter.collection.micro.MicroHahaJingFilter;
import com.elnenor.videotemplatelibs.filter.collection.micro.MicroNoiseFilter;
import com.elnenor.videotemplatelibs.filter.collection.micro.MicroRippleFilter;
import com.elnenor.videotemplatelibs.filter.collection.micro.MicroSpreadFilter;
import com.elnenor.videotemplatelibs.effects.DrosteFilter;
import com.elnenor.videotemplatelibs.effects.FlashFilter;
import com.elnenor.videotemplatelibs.effects.MirrorDoubleFilter;
import com.elnenor.videotemplatelibs.effects.MirrorFourFilter;
import com.elnenor.videotemplatelibs.effects.MirrorNineFilter;
import com.elnenor.videotemplatelibs.effects.TbBlurFilterGroup;
import com.elnenor.videotemplatelibs.effects.TripleFlashFilter;
import com.elnenor.videotemplatelibs.filters.effects.DoubleWhFilter;
import com.elnenor.videotemplatelibs.filter.collection.style.GameFilter;
import com.elnenor.videotemplatelibs.filters.effects.LineFilter;
import com.elnenor.videotemplatelibs.filters.effects.MoneyFilter;
import com.elnenor.videotemplatelibs.filters.effects.MonitorFilter;
import com.elnenor.videotemplatelibs.filters.effects.NostalgiaFilter;
import com.elnenor.videotemplatelibs.filters.effects.PixelGameFilter;
import com.elnenor.videotemplatelibs.filters.effects.RippleFilter;
import com.elnenor.videotemplatelibs.transition.MultipleScreenFilter;
import com.elnenor.videotemplatelibs.transition.OpenSceneFilter;
import com.elnenor.videotemplatelibs.transition.ScaleBgBlurFilter;
import com.elnenor.videotemplatelibs.transition.SmoothScaleFilter;
import com.elnenor.videotemplatelibs.transition.SmoothTranslationFilter;
import com.elnenor.videotemplatelibs.snow.LightSnowFilter;
import com.elnenor.videotemplatelibs.transition.GPUTransitionFilterType;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;
import com.elnenor.videotemplatelibs.transition.impl.AlphaTransition;
import com.elnenor.videotemplatelibs.transition.impl.BlackTransition;
import com.elnenor.videotemplatelibs.transition.impl.BlurTransition;
import com.elnenor.videotemplatelibs.transition.impl.BottomToTopBlurTransition;
import com.elnenor.videotemplatelibs.transition.impl.BottomToTopTransition;
import com.elnenor.videotemplatelibs.transition.impl.CircleCropTransition;
import com.elnenor.videotemplatelibs.transition.impl.LeftToRightBlurTransition;
import com.elnenor.videotemplatelibs.transition.impl.LeftToRightTransition;
import com.elnenor.videotemplatelibs.transition.impl.PerlinTransition;
import com.elnenor.videotemplatelibs.transition.impl.RadialBlurTransition;
import com.elnenor.videotemplatelibs.transition.impl.RightToLeftBlurTransition;
import com.elnenor.videotemplatelibs.transition.impl.RightToLeftTransition;
import com.elnenor.videotemplatelibs.transition.impl.SectorBlurTransition;
import com.elnenor.videotemplatelibs.transition.effects.SquareAnimTransition;
import com.elnenor.videotemplatelibs.transition.effects.TopToBottomBlurTransition;
import com.elnenor.videotemplatelibs.transition.effects.TopToBottomTransition;
import com.elnenor.videotemplatelibs.transition.impl.ZoomAnyTransition;
import com.elnenor.videotemplatelibs.transition.effects.ZoomInCwTransition;
import com.elnenor.videotemplatelibs.transition.effects.ZoomInTransition;
import com.elnenor.videotemplatelibs.transition.effects.ZoomOutCwTransition;
import com.elnenor.videotemplatelibs.transition.effects.ZoomOutTransition;
import com.elnenor.videotemplatelibs.transition.effects.ZoomFuzzyTransition;

/**
 * Holds only static factory methods and no fields, so nothing has to be set up before calling
 * them.
 */
public class FilterFactory {
    /**
     * Builds a new filter for type. Switching on a null enum throws NullPointerException before
     * any case runs, so callers must pass a value and use GPUFilterType.NONE for no effect.
     * Constants with no case of their own fall to the default branch and get a NoneFilter. These
     * are MICRO_NOISE_V1 to MICRO_NOISE_V3, BLUR_DIFF, BLUR_MIX, BLUR_PASS, SKIN_BEAUTY,
     * TB_GAUSSIAN_BLUR, GAUSS_PASS and MAGIC_RECORD.
     */
    public static GpuFilter createFilter(Context context, GPUFilterType type) {
        // Assigned exactly once on every path through the switch. The compiler accepts the return
        // below only because the default branch also assigns it.
        GpuFilter filter;
        switch (type) {
            // Both FOODIE cases build the same class and differ only in intensity: FOODIE_FR4_70
            // sets 0.7f and FOODIE_FR4_40 sets 0.4f. Another preset strength would need its own
            // enum constant and case.
            case FOODIE_FR4_70:{
                FoodieFilter foodieFilter = new FoodieFilter(context);
                foodieFilter.setIntensity(0.7f);
                filter = foodieFilter;
            }
            break;
            case FOODIE_FR4_40:{
                // Declaring foodieFilter a second time is legal only because each FOODIE case body
                // sits in its own braces. The break after each closing brace still ends its case.
                FoodieFilter foodieFilter = new FoodieFilter(context);
                foodieFilter.setIntensity(0.4f);
                filter = foodieFilter;
            }
            break;

            // Both scale constants share one SmoothScaleFilter. The enum constant itself is handed
            // over through setFilterType, which is the only thing that tells ENLARGE from NARROW.
            case SMOOTH_SCALE_ENLARGE:
            case SMOOTH_SCALE_NARROW: {
                //缩放变换
                SmoothScaleFilter smoothScaleFilter = new SmoothScaleFilter(context);
                smoothScaleFilter.setFilterType(type);
                filter = smoothScaleFilter;
            }
            break;

            // All four translation directions map to one SmoothTranslationFilter, which receives
            // the direction as the enum constant. For example, SMOOTH_TRANSLATION_LEFT lands here
            // and is forwarded unchanged.
            case SMOOTH_TRANSLATION_BTM:
            case SMOOTH_TRANSLATION_LEFT:
            case SMOOTH_TRANSLATION_RIGHT:
            case SMOOTH_TRANSLATION_TOP: {
                //平移变换
                SmoothTranslationFilter translationFilter = new SmoothTranslationFilter(context);
                translationFilter.setFilterType(type);
                filter = translationFilter;
            }
            break;

            // OPEN_SCENE has no variants, so the filter is returned as constructed, with no setter
            // call.
            case OPEN_SCENE: {
                //开启过渡效果
                filter = new OpenSceneFilter(context);
            }
            break;

            // MULTIPLE_SCREEN, MULTIPLE_SCREEN_3 and MULTIPLE_SCREEN_4 share MultipleScreenFilter
            // and are told apart only through setFilterType. Adding another layout needs both a
            // new enum constant and a label here.
            case MULTIPLE_SCREEN:
            case MULTIPLE_SCREEN_3:
            case MULTIPLE_SCREEN_4:{
                //拼接变换
                MultipleScreenFilter screenFilter = new MultipleScreenFilter(context);
                screenFilter.setFilterType(type);
                filter = screenFilter;
            }
            break;

            // Like OPEN_SCENE, this is a single fixed filter with no configuration.
            case SCALE_BG_BLUR:{
                //背景模糊变换
                filter = new ScaleBgBlurFilter(context);
            }
            break;
            // From here on each case constructs one class with its defaults and sets nothing,
            // except the mirror case below. Any tuning must be done by the caller on the returned
            // object.
            case BEAUTY:
                filter = new BeautyFilter(context);
                break;
            case VIGNETTE:
                filter = new VignetteFilter(context);
                break;
            case MOSAIC:
                filter = new MosaicFilter(context);
                break;
            case GAUSSIAN_BLUR:
                filter = new GaussianBlurGroup(context);
                break;
            //调节
            case ADJUST:
                // ADJUST maps to FilterGroup rather than to one of the single-adjustment classes
                // that follow it.
                filter = new FilterGroup(context);
                break;
            case BRIGHTNESS:
                filter = new BrightnessFilter(context);
                break;
            case CONTRAST:
                filter = new ContrastFilter(context);
                break;
            case EXPOSURE:
                filter = new ExposureFilter(context);
                break;
            case HUE:
                filter = new HueFilter(context);
                break;
            case SATURATION:
                filter = new SaturationFilter(context);
                break;
            case SHARPEN:
                filter = new SharpenFilter(context);
                break;
            //样式
            case DOUBLEWH:
                filter = new DoubleWhFilter(context);
                break;
            case GAME:
                filter = new GameFilter(context);
                break;
            case MONEY:
                filter = new MoneyFilter(context);
                break;
            case MONITOR:
                filter = new MonitorFilter(context);
                break;
            case NOSTALGIA:
                filter = new NostalgiaFilter(context);
                break;
            case PIXELGAME:
                filter = new PixelGameFilter(context);
                break;
            case RIPPLE:
                filter = new RippleFilter(context);
                break;
            //复杂
            case DAZZLING:
                filter = new DazzlingFilter(context);
                break;
            // DIZZY and DIZZY_V2 both carry -20 in GPUFilterType, yet each gets its own class
            // here, because the switch matches enum constants, not their integer values. The same
            // holds for the SHADOWING, DISTORTEDTV, LINEARGLITCH, VHS, DOU_YIN_70S and
            // DOU_YIN_SHAKE families.
            case DIZZY:
                filter = new DizzyFilter(context);
                break;
            case DIZZY_V2:
                filter = new DizzyV2Filter(context);
                break;
            case HEARTBEAT:
                filter = new HeartbeatFilter(context);
                break;
            case LIGHTING:
                filter = new LightingFilter(context);
                break;
            case NOTECOLOR:
                filter = new NoteColorFilter(context);
                break;
            case SHADOWING:
                filter = new ShadowingFilter(context);
                break;
            case SHADOWING_V2:
                filter = new ShadowingV2Filter(context);
                break;
            case SOULSTUFF:
                filter = new SoulstuffFilter(context);
                break;
            case SPOOKY:
                filter = new SpookyFilter(context);
                break;
            case WEIRD:
                filter = new WeirdFilter(context);
                break;
            case XRAY:
                filter = new XRayFilter(context);
                break;
            // This is GPUFilterType.ZOOM, a plain filter. It is unrelated to
            // GPUTransitionFilterType.ZOOM, which createTransitionFilter handles.
            case ZOOM:
                filter = new ZoomFilter(context);
                break;
            case DROSTE:
                filter = new DrosteFilter(context);
                break;
            case FLASH:
                filter = new FlashFilter(context);
                break;
            case MIRROR2:
            case MIRROR2_Y:
                // Without braces, mirrorDoubleFilter stays in scope for the rest of the switch
                // block, so no later case may declare a variable with that name.
                MirrorDoubleFilter mirrorDoubleFilter = new MirrorDoubleFilter(context);
                // The flag is true only for MIRROR2: MIRROR2 calls setMirrorX(true) and MIRROR2_Y
                // calls setMirrorX(false), on the same MirrorDoubleFilter class.
                mirrorDoubleFilter.setMirrorX(type==GPUFilterType.MIRROR2);
                filter = mirrorDoubleFilter;
                break;
            case MIRROR4:
                filter = new MirrorFourFilter(context);
                break;
            case MIRROR9:
                filter = new MirrorNineFilter(context);
                break;
            case TBBLUR:
                filter = new TbBlurFilterGroup(context);
                break;
            case TRIPLEFLASH:
                filter = new TripleFlashFilter(context);
                break;
            case INKWELL:
                filter = new InkwellFilter(context);
                break;
            case BLUSHING:
                filter = new BlushingFilter(context);
                break;
            case DISTORTEDTV:
                filter = new DistortedTvFilter(context);
                break;
            case DISTORTEDTV_V2:
                filter = new DistortedTvV2Filter(context);
                break;
            case GLITCHBURR_V2:
                filter = new GlitchBurrV2Filter(context);
                break;
            case GLITCHBURR:
                filter = new GlitchBurrFilter(context);
                break;
            case GLITCH:
                filter = new GlitchFilter(context);
                break;
            case LINEARGLITCH:
                filter = new LinearGlitchFilter(context);
                break;
            case LINEARGLITCH_V2:
                filter = new LinearGlitchV2Filter(context);
                break;
            case NOISELINE:
                filter = new NoiseLineFilter(context);
                break;
            case PIXELSHIFT:
                filter = new PixelShiftFilter(context);
                break;
            // SCANVIBRATE2 builds ScanVibrateGroupFilter while SCANVIBRATE builds
            // ScanVibrateFilter, so the trailing 2 does not point to a V2 class.
            case SCANVIBRATE2:
                filter = new ScanVibrateGroupFilter(context);
                break;
            case SCANVIBRATE:
                filter = new ScanVibrateFilter(context);
                break;
            case TVGLITCH:
                filter = new TvGlitchFilter(context);
                break;
            // VHS, VHS_V2 and VHS_V3 all carry -47 but each maps to its own class; only the
            // constant decides which one is built.
            case VHS:
                filter = new VhsFilter(context);
                break;
            case VHS_V2:
                filter = new VhsV2Filter(context);
                break;
            case VHS_V3:
                filter = new VhsV3Filter(context);
                break;
            case WAVYTWIST:
                filter = new WavyTwistFilter(context);
                break;
            case DOU_YIN_ZOOM:
                filter = new DouyinZoomFilter(context);
                break;
            case DOU_YIN_BURR:
                filter = new DouyinBurrFilter(context);
                break;
            case DOU_YIN_FLASH_WHITE:
                filter = new DouYinFlashWhiteFilter(context);
                break;
            case DOU_YIN_70S:
                filter=new DouYin70sFilter(context);
                break;
            case DOU_YIN_70S_V2:
                filter=new DouYin70sV2Filter(context);
                break;
            case DOU_YIN_X_SIGNAL:
                filter = new DouyinXSignalFilter(context);
                break;
            // DOU_YIN_SHAKE builds DouyinShakeV1Filter and DOU_YIN_SHAKE_V2 builds
            // DouyinShakeFilter. The V suffixes on the enum and the classes do not line up, so
            // check this pair before swapping either one.
            case DOU_YIN_SHAKE:
                filter = new DouyinShakeV1Filter(context);
                break;
            case DOU_YIN_SHAKE_V2:
                filter = new DouyinShakeFilter(context);
                break;
            case DOU_YIN_ILLUSION:
                filter = new DouyinIllusionFilter(context);
                break;
            // MICRO_NOISE has a case below, but MICRO_NOISE_V1, MICRO_NOISE_V2 and MICRO_NOISE_V3
            // do not, so those three produce a NoneFilter.
            case MICRO_RIPPLE:
                filter = new MicroRippleFilter(context);
                break;
            case MICRO_4_9_GRID:
                filter = new Micro49GridFilter(context);
                break;
            case MICRO_NOISE:
                filter = new MicroNoiseFilter(context);
                break;
            case MICRO_HAHA_JING:
                filter = new MicroHahaJingFilter(context);
                break;
            case MICRO_SPREAD:
                filter = new MicroSpreadFilter(context);
                break;
            // WEI_SHI_LINE maps to LineFilter, whose name does not follow the enum name.
            case WEI_SHI_LINE:
                filter = new LineFilter(context);
                break;
            case OBLIQUE_PLUS:
                filter = new ObliquePlusFilter(context);
                break;
            case DOU_YIN_BLURRED:
                filter = new DouYinBlurredFilter(context);
                break;
            // LIGHT_SNOW shares -1 with BEAUTY and several other constants, but the switch still
            // tells them apart by constant.
            case LIGHT_SNOW:
                filter = new LightSnowFilter(context);
                break;
            // NONE and every constant without a case share this branch and get a NoneFilter whose
            // getFilterType reports NONE. As the last label, it needs no break.
            case NONE:
            default:
                filter = new NoneFilter(context);
        }

        return filter;
    }
    /**
     * Builds a new blend filter for type; a null type throws NullPointerException at the switch.
     * BLEND_SCREEN, BLEND_OVERLAY, BLEND_LINEAR_DODGE and BLEND_MULTIPLY each get their own
     * effects2 class, written with full names here.
     */
    public static com.elnenor.videotemplatelibs.effects2.BlendFilter createBlendFilter(Context context, GPUBlendFilterType type) {
        com.elnenor.videotemplatelibs.effects2.BlendFilter filter;
        switch (type) {
            case BLEND_SCREEN:
                filter = new com.elnenor.videotemplatelibs.effects2.ScreenBlendFilter(context);
                break;
            case BLEND_OVERLAY:
                filter = new com.elnenor.videotemplatelibs.effects2.OverlayBlendFilter(context);
                break;
            case BLEND_LINEAR_DODGE:
                filter = new com.elnenor.videotemplatelibs.effects2.LinearDodgeBlendFilter(context);
                break;
            case BLEND_MULTIPLY:
                filter = new com.elnenor.videotemplatelibs.effects2.MultiplyBlendFilter(context);
                break;
            // This empty label falls through into default, so BLEND_BLACK_WHITE_TRANSPARENCY
            // yields a DefaultBlendFilter. GPUBlendFilterType.getType returns that constant for
            // zero, negative and unknown codes, so getType(7) also ends up here.
            case BLEND_BLACK_WHITE_TRANSPARENCY:

            default:
                // DefaultBlendFilter is package-private, so code outside this package can obtain
                // one only through this method.
                filter = new DefaultBlendFilter(context);
        }

        return filter;
    }

    /**
     * Builds a new transition for type. Unlike the two methods above, it returns null for a null
     * type instead of throwing, so callers must check the result.
     */
    public static GlTransitionBase createTransitionFilter(Context context, GPUTransitionFilterType type){
        // This guard keeps a null type away from the switch, where it would throw
        // NullPointerException.
        if(type==null) {
            return null;
        }
        GlTransitionBase glTransitionBase;
        switch (type){
            // GPUTransitionFilterType.ZOOM builds ZoomFuzzyTransition, not ZoomInTransition, which
            // belongs to ZOOM_IN.
            case ZOOM:
                glTransitionBase = new ZoomFuzzyTransition(context);
                break;
            case PERLIN:
                glTransitionBase = new PerlinTransition(context);
                break;
            case CIRCLE_CROP:
                glTransitionBase = new CircleCropTransition(context);
                break;
            case SQUARE_ANIM:
                glTransitionBase = new SquareAnimTransition(context);
                break;
            case BLACK:
                glTransitionBase = new BlackTransition(context);
                break;
            case ALPHA:
                glTransitionBase = new AlphaTransition(context);
                break;
            case BLUR:
                glTransitionBase = new BlurTransition(context);
                break;
            case ZOOM_IN:
                glTransitionBase = new ZoomInTransition(context);
                break;
            case ZOOM_OUT:
                glTransitionBase = new ZoomOutTransition(context);
                break;
            case RADIAL_BLUR:
                glTransitionBase = new RadialBlurTransition(context);
                break;
            // Each direction has a plain case here and a _BLUR case further down, each mapped to
            // the class with the matching name. Per the imports, those classes come from both the
            // impl and effects packages.
            case TOP_TO_BOTTOM:
                glTransitionBase = new TopToBottomTransition(context);
                break;
            case BOTTOM_TO_TOP:
                glTransitionBase = new BottomToTopTransition(context);
                break;
            case RIGHT_TO_LEFT:
                glTransitionBase = new RightToLeftTransition(context);
                break;
            case LEFT_TO_RIGHT:
                glTransitionBase = new LeftToRightTransition(context);
                break;
            case TOP_TO_BOTTOM_BLUR:
                glTransitionBase = new TopToBottomBlurTransition(context);
                break;
            case BOTTOM_TO_TOP_BLUR:
                glTransitionBase = new BottomToTopBlurTransition(context);
                break;
            case LEFT_TO_RIGHT_BLUR:
                glTransitionBase = new LeftToRightBlurTransition(context);
                break;
            case RIGHT_TO_LEFT_BLUR:
                glTransitionBase = new RightToLeftBlurTransition(context);
                break;
            case ZOOM_OUT_CW:
                glTransitionBase = new ZoomOutCwTransition(context);
                break;
            case ZOOM_IN_CW:
                glTransitionBase = new ZoomInCwTransition(context);
                break;
            case SECTOR_BLUR:
                glTransitionBase = new SectorBlurTransition(context);
                break;
            case ZOOM_ANY:
                glTransitionBase = new ZoomAnyTransition(context);
                break;
            // Any constant without a case gets a bare GlTransitionBase, instantiated directly, so
            // the method returns non-null for every non-null type.
            default:
                glTransitionBase = new GlTransitionBase(context);
        }
        return glTransitionBase;
    }
}
