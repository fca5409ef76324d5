/*
 * Holds the enums that sticker sounds and triggers share; the class itself can't be instantiated.
 * SoundType and SoundStatus are plain states with one test per constant, while TriggerType pairs
 * each face action with a fixed number.
 */
package cn.garmevio.dynamicSticker;

/**
 * 贴纸音效的类型值.
 */
public final class TypeValue {

    private TypeValue() {
    }

    /**
     * 音效类型: 背景音乐, 延时特效音, 动作触发特效音.
     */
    public enum SoundType {
        NONE, BGM, EFFECT_DELAY, EFFECT_ACTION;

        public boolean isEffectAction() {
            return this == EFFECT_ACTION;
        }
    }

    /**
     * 播放器状态.
     */
    public enum SoundStatus {
        IDLE, PLAYING, STOP;

        public boolean isIdle() {
            return this == IDLE;
        }

        public boolean isPlaying() {
            return this == PLAYING;
        }

        public boolean isStop() {
            return this == STOP;
        }
    }

    /**
     * 触发类型; 1 - 8 为面部动作 (与 AbsFace.getFaceAction 的编号相同).
     */
    public enum TriggerType {
        /**
         * The numbers run 1 to 8 in declaration order; FaceAction indexes its tips array at value
         * - 1.
         */
        OPEN_MOUTH(1), RAISE_EYEBROW(2), BLINK(3), NOD_HEAD(4), RAISE_HEAD(5), TURN_LEFT(6), TURN_RIGHT(7), OPEN_EYE(8);

        private final int value;

        TriggerType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Every constant lies in 1..8, so this is true for each.
         */
        public boolean isFaceAction() {
            return value >= 1 && value <= 8;
        }

        /**
         * The trigger type of the value, or null when there is none.
         */
        public static TriggerType HasType(int value) {
            // A linear search over values(): HasType(3) gives BLINK, HasType(0) gives null.
            for (TriggerType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
