/*
 * Builds beauty settings as new objects. createDefaultData fills a BeautyData2 with skin values.
 * Each createPresetN method fills a new FaceShapeData with strengths keyed by an integer index,
 * plus an oval eye type. getPresetByType maps an integer type to one of these factories and sends
 * any type it does not know to createDefaultPreset. Every preset sets the same 21 indices in the
 * same order and differs only in the values, so a new index has to be added to each method to keep
 * them aligned. No state is shared: each call returns a fresh object the caller may change.
 */
package cn.garmevio.camera3.beauty.data;

public class BeautyPresets {
    /**
     * 创建默认美颜
     */
    public static BeautyData2 createDefaultData() {
        // Each call makes a new BeautyData2, and only the five values below are set on it.
        BeautyData2 data = new BeautyData2();
        data.setSmoothSkin(55);
        data.setTeethWhitening(20);
        data.setSkinWhitening(50);
        data.setClarityAlpha(0);
        // The eye bag value comes from getDefaultEyeBags, which returns 50.
        data.setEyeBags(getDefaultEyeBags());
        return data;
    }

    /** 创建预设美颜1 */
    public static FaceShapeData createPreset1() {
        // Compared with createDefaultPreset, this preset changes only six indices: 3 to 8, 6 to
        // 58, 2 to 10, 1 to 15, 8 to 10 and 0 to 20.
        FaceShapeData faceData = new FaceShapeData();
        faceData.setStrength(24, 50);
        faceData.setStrength(23, 50);
        faceData.setStrength(3, 8);
        faceData.setStrength(4, 0);
        faceData.setStrength(6, 58);
        faceData.setStrength(2, 10);
        faceData.setStrength(1, 15);
        faceData.setStrength(9, 50);
        faceData.setStrength(10, 50);
        faceData.setStrength(13, 50);
        faceData.setStrength(11, 50);
        faceData.setStrength(12, 50);
        faceData.setStrength(21, 50);
        faceData.setStrength(25, 50);
        faceData.setStrength(37, 0);
        faceData.setStrength(65, 0);
        faceData.setStrength(8, 10);
        faceData.setStrength(0, 20);
        faceData.setStrength(14, 0);
        faceData.setStrength(7, 50);
        faceData.setStrength(5, 50);
        faceData.setEyeType(IShapeDataImpl.EyeType.OvalEyes);
        return faceData;
    }

    /** 创建预设美颜6 */
    public static FaceShapeData createPreset6() {
        // Differs from the default at 3 (15), 4 (20), 6 (60), 8 (10), 0 (25), 7 (35) and 5 (70),
        // while indices 2 and 1 stay at 0.
        FaceShapeData faceData = new FaceShapeData();
        faceData.setStrength(24, 50);
        faceData.setStrength(23, 50);
        faceData.setStrength(3, 15);
        faceData.setStrength(4, 20);
        faceData.setStrength(6, 60);
        faceData.setStrength(2, 0);
        faceData.setStrength(1, 0);
        faceData.setStrength(9, 50);
        faceData.setStrength(10, 50);
        faceData.setStrength(13, 50);
        faceData.setStrength(11, 50);
        faceData.setStrength(12, 50);
        faceData.setStrength(21, 50);
        faceData.setStrength(25, 50);
        faceData.setStrength(37, 0);
        faceData.setStrength(65, 0);
        faceData.setStrength(8, 10);
        faceData.setStrength(0, 25);
        faceData.setStrength(14, 0);
        faceData.setStrength(7, 35);
        faceData.setStrength(5, 70);
        faceData.setEyeType(IShapeDataImpl.EyeType.OvalEyes);
        return faceData;
    }

    /** 创建预设美颜4 */
    public static FaceShapeData createPreset4() {
        // Lowers 9 to 44 and 10 to 30, making this the only preset that takes 10 below 45, and
        // raises 1 to 60, 0 to 40 and 8 only to 5.
        FaceShapeData faceData = new FaceShapeData();
        faceData.setStrength(24, 50);
        faceData.setStrength(23, 50);
        faceData.setStrength(3, 0);
        faceData.setStrength(4, 20);
        faceData.setStrength(6, 60);
        faceData.setStrength(2, 0);
        faceData.setStrength(1, 60);
        faceData.setStrength(9, 44);
        faceData.setStrength(10, 30);
        faceData.setStrength(13, 50);
        faceData.setStrength(11, 50);
        faceData.setStrength(12, 50);
        faceData.setStrength(21, 50);
        faceData.setStrength(25, 50);
        faceData.setStrength(37, 0);
        faceData.setStrength(65, 0);
        faceData.setStrength(8, 5);
        faceData.setStrength(0, 40);
        faceData.setStrength(14, 0);
        faceData.setStrength(7, 45);
        faceData.setStrength(5, 55);
        faceData.setEyeType(IShapeDataImpl.EyeType.OvalEyes);
        return faceData;
    }

    /** 创建预设美颜5 */
    public static FaceShapeData createPreset5() {
        // Like preset6, it leaves 2 and 1 at 0, but it sets 3 to 30, 4 to 40, 0 to 45 and 9 to 53,
        // the only value of 9 above 50 in this class.
        FaceShapeData faceData = new FaceShapeData();
        faceData.setStrength(24, 50);
        faceData.setStrength(23, 50);
        faceData.setStrength(3, 30);
        faceData.setStrength(4, 40);
        faceData.setStrength(6, 50);
        faceData.setStrength(2, 0);
        faceData.setStrength(1, 0);
        faceData.setStrength(9, 53);
        faceData.setStrength(10, 50);
        faceData.setStrength(13, 50);
        faceData.setStrength(11, 50);
        faceData.setStrength(12, 50);
        faceData.setStrength(21, 50);
        faceData.setStrength(25, 50);
        faceData.setStrength(37, 0);
        faceData.setStrength(65, 0);
        faceData.setStrength(8, 10);
        faceData.setStrength(0, 45);
        faceData.setStrength(14, 0);
        faceData.setStrength(7, 40);
        faceData.setStrength(5, 65);
        faceData.setEyeType(IShapeDataImpl.EyeType.OvalEyes);
        return faceData;
    }

    /** 创建预设美颜2 */
    public static FaceShapeData createPreset2() {
        // Changes twelve of the 21 indices from the default, including 13 to 32 and 12 to 40, and
        // gives index 1 its highest value in the class, 70.
        FaceShapeData faceData = new FaceShapeData();
        faceData.setStrength(24, 50);
        faceData.setStrength(23, 50);
        faceData.setStrength(3, 30);
        faceData.setStrength(4, 35);
        faceData.setStrength(6, 70);
        faceData.setStrength(2, 15);
        faceData.setStrength(1, 70);
        faceData.setStrength(9, 45);
        faceData.setStrength(10, 45);
        faceData.setStrength(13, 32);
        faceData.setStrength(11, 50);
        faceData.setStrength(12, 40);
        faceData.setStrength(21, 50);
        faceData.setStrength(25, 50);
        faceData.setStrength(37, 0);
        faceData.setStrength(65, 0);
        faceData.setStrength(8, 10);
        faceData.setStrength(0, 45);
        faceData.setStrength(14, 0);
        faceData.setStrength(7, 35);
        faceData.setStrength(5, 50);
        faceData.setEyeType(IShapeDataImpl.EyeType.OvalEyes);
        return faceData;
    }

    /** 创建预设美颜3 */
    public static FaceShapeData createPreset3() {
        // Sets 0 to 95, the highest value in the class, and is the only preset that moves 11 off
        // 50 (to 78). Index 8 rises to 30 and 12 drops to 30.
        FaceShapeData faceData = new FaceShapeData();
        faceData.setStrength(24, 50);
        faceData.setStrength(23, 50);
        faceData.setStrength(3, 30);
        faceData.setStrength(4, 70);
        faceData.setStrength(6, 75);
        faceData.setStrength(2, 5);
        faceData.setStrength(1, 0);
        faceData.setStrength(9, 45);
        faceData.setStrength(10, 50);
        faceData.setStrength(13, 32);
        faceData.setStrength(11, 78);
        faceData.setStrength(12, 30);
        faceData.setStrength(21, 50);
        faceData.setStrength(25, 50);
        faceData.setStrength(37, 0);
        faceData.setStrength(65, 0);
        faceData.setStrength(8, 30);
        faceData.setStrength(0, 95);
        faceData.setStrength(14, 0);
        faceData.setStrength(7, 40);
        faceData.setStrength(5, 55);
        faceData.setEyeType(IShapeDataImpl.EyeType.OvalEyes);
        return faceData;
    }

    /** 创建预设美颜8 */
    public static FaceShapeData createPreset8() {
        // Sets 6 to 80, 4 to 75 and 0 to 80, and drops 12 to 20 and 7 to 25, the lowest values
        // those two indices take in this class.
        FaceShapeData faceData = new FaceShapeData();
        faceData.setStrength(24, 50);
        faceData.setStrength(23, 50);
        faceData.setStrength(3, 40);
        faceData.setStrength(4, 75);
        faceData.setStrength(6, 80);
        faceData.setStrength(2, 0);
        faceData.setStrength(1, 30);
        faceData.setStrength(9, 50);
        faceData.setStrength(10, 50);
        // setStrength takes a fractional value here, 21.5f, the only non-integer strength in the
        // class.
        faceData.setStrength(13, 21.5f);
        faceData.setStrength(11, 50);
        faceData.setStrength(12, 20);
        faceData.setStrength(21, 50);
        faceData.setStrength(25, 50);
        faceData.setStrength(37, 0);
        faceData.setStrength(65, 0);
        faceData.setStrength(8, 10);
        faceData.setStrength(0, 80);
        faceData.setStrength(14, 0);
        faceData.setStrength(7, 25);
        faceData.setStrength(5, 45);
        faceData.setEyeType(IShapeDataImpl.EyeType.OvalEyes);
        return faceData;
    }

    /** 创建预设美颜288 */
    public static FaceShapeData createPreset288() {
        // Close to preset1, but with 6 at 50, 2 and 1 at 5, and 8 at 0. Against the default, only
        // 3 (8), 2 (5), 1 (5) and 0 (20) change.
        FaceShapeData faceData = new FaceShapeData();
        faceData.setStrength(24, 50);
        faceData.setStrength(23, 50);
        faceData.setStrength(3, 8);
        faceData.setStrength(4, 0);
        faceData.setStrength(6, 50);
        faceData.setStrength(2, 5);
        faceData.setStrength(1, 5);
        faceData.setStrength(9, 50);
        faceData.setStrength(10, 50);
        faceData.setStrength(13, 50);
        faceData.setStrength(11, 50);
        faceData.setStrength(12, 50);
        faceData.setStrength(21, 50);
        faceData.setStrength(25, 50);
        faceData.setStrength(37, 0);
        faceData.setStrength(65, 0);
        faceData.setStrength(8, 0);
        faceData.setStrength(0, 20);
        faceData.setStrength(14, 0);
        faceData.setStrength(7, 50);
        faceData.setStrength(5, 50);
        faceData.setEyeType(IShapeDataImpl.EyeType.OvalEyes);
        return faceData;
    }

    /** 创建默认预设 */
    public static FaceShapeData createDefaultPreset() {
        FaceShapeData faceData = new FaceShapeData();
        // Only this factory calls setDirty; the numbered presets never do.
        faceData.setDirty(true);
        // Indices 24, 23, 21 and 25 are 50, and indices 37, 65 and 14 are 0, in every preset in
        // this class. Only the remaining indices vary.
        faceData.setStrength(24, 50);
        faceData.setStrength(23, 50);
        // Every index in this preset is either 0 or 50.
        faceData.setStrength(3, 0);
        faceData.setStrength(4, 0);
        faceData.setStrength(6, 50);
        faceData.setStrength(2, 0);
        faceData.setStrength(1, 0);
        faceData.setStrength(9, 50);
        faceData.setStrength(10, 50);
        faceData.setStrength(13, 50);
        faceData.setStrength(11, 50);
        faceData.setStrength(12, 50);
        faceData.setStrength(21, 50);
        faceData.setStrength(25, 50);
        faceData.setStrength(37, 0);
        faceData.setStrength(65, 0);
        faceData.setStrength(8, 0);
        faceData.setStrength(0, 0);
        faceData.setStrength(14, 0);
        faceData.setStrength(7, 50);
        faceData.setStrength(5, 50);
        // Every preset here, this one included, uses OvalEyes.
        faceData.setEyeType(IShapeDataImpl.EyeType.OvalEyes);
        return faceData;
    }

    /** 根据类型获取预设美颜参数 */
    public static FaceShapeData getPresetByType(int type) {
        FaceShapeData data;
        // Types 1 to 6, 8 and 288 each map to the factory with the same number. Every branch
        // builds a new object, so the method never returns null.
        switch (type) {
            case 1:
                data = BeautyPresets.createPreset1();
                break;
            case 2:
                data = BeautyPresets.createPreset2();
                break;
            case 3:
                data = BeautyPresets.createPreset3();
                break;
            case 4:
                data = BeautyPresets.createPreset4();
                break;
            case 5:
                data = BeautyPresets.createPreset5();
                break;
            case 6:
                data = BeautyPresets.createPreset6();
                break;
            case 8:
                data = BeautyPresets.createPreset8();
                break;
            case 288:
                data = BeautyPresets.createPreset288();
                break;

            // The default label shares its branch with case 0, so 7 or any other unknown type
            // yields the dirty default preset instead of an error.
            default:
            case 0:
                data = BeautyPresets.createDefaultPreset();
                break;
        }
        return data;
    }


    public static float getDefaultEyeBags() {
        // Returns the fixed value 50, which createDefaultData uses for the eye bag setting.
        return 50;
    }

}
