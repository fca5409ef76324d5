package cn.garmevio.image;

/**
 * Detects face gestures one frame at a time, keeping per-gesture state between calls, so each
 * instance should be fed consecutive frames of a single face. Point-based checks measure
 * image-scaled distances between landmark pairs through distance and compare their ratios or
 * changes against the thresholds below. Value-based checks count their own calls and sample a
 * value every interval calls, then compare later calls against that sample. reset clears the
 * counters and samples but leaves the stored distances used by isHeadTurning and isBlinking.
 */
public class GestureDetector2 {
    private int frameIndex = 0;
    private int rightCount = 0;
    private int leftCount = 0;
    private int downCount = 0;
    private float previousDownValue = 0;
    private float previousFrameValue = 0;
    private float previousLeftValue = 0;
    private float previousRightValue = 0;
    /**
     * Starting at the maximum makes the first isHeadTurning call report no turn, because any
     * distance minus this is far below the threshold.
     */
    private double lastDistanceX = Double.MAX_VALUE;
    private double lastDistanceY = Double.MAX_VALUE;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative one, so the first
     * isBlinking call sees a previous distance of almost zero and cannot report a blink.
     */
    private double lastEyeDistanceA = Double.MIN_VALUE;
    private double lastEyeDistanceB = Double.MIN_VALUE;
    private int interval = 5;
    private float stepThreshold = 0.1f;
    private float downStepThreshold = 0.14f;
    private float leftStepThreshold = 0.34f;
    private float rightStepThreshold = 0.34f;
    private float eyeRatioThreshold = 1.8f;
    private float headMoveThreshold = 4f;
    private float mouthRatioThreshold = 3f;
    private float eyeDiffRatio = 0.52f;

    public void reset() {
        frameIndex = 0;
        rightCount = 0;
        leftCount = 0;
        downCount = 0;
        previousDownValue = 0;
        previousFrameValue = 0;
        previousLeftValue = 0;
        previousRightValue = 0;
    }

    public boolean isEyeClosed(float[] points, int imgWidth, int imgHeight) {
        boolean res = false;
        double diffA = 0;
        double diffB = 0;
        diffA = distance(points[168], points[169], points[180], points[181], imgWidth, imgHeight);
        diffB = distance(points[204], points[205], points[196], points[197], imgWidth, imgHeight);
        if (diffB > 0) {
            // With diffB at zero the ratio is never taken and the eye counts as open; e.g. 30 / 20
            // = 1.5 is at most 1.8, so it reads as closed.
            if (diffA / diffB <= eyeRatioThreshold) {
                res = true;
            }
        }
        return res;
    }

    public boolean isHeadTurning(float[] points, int imgWidth, int imgHeight) {
        double diffA = 0;
        double diffB = 0;
        diffA = distance(points[146], points[147], points[70], points[71], imgWidth, imgHeight);
        diffB = distance(points[152], points[153], points[80], points[81], imgWidth, imgHeight);
        // Both distances are stored on either branch, so each call compares only against the
        // previous call: a rise from 50 to 55 exceeds 4 and reports a turn.
        if (diffA - lastDistanceX > headMoveThreshold || diffB - lastDistanceY > headMoveThreshold) {
            lastDistanceX = diffA;
            lastDistanceY = diffB;
            return true;
        } else {
            lastDistanceX = diffA;
            lastDistanceY = diffB;
        }
        return false;
    }

    public boolean isBlinking(float[] points, int imgWidth, int imgHeight) {
        double diffA = 0;
        double diffB = 0;
        double diffC = 0;
        double diffD = 0;
        double diffE = 0;
        diffA = distance(points[144], points[145], points[146], points[147], imgWidth, imgHeight);
        diffB = distance(points[152], points[153], points[150], points[151], imgWidth, imgHeight);
        // Triggers on a sharp shrink: previous 10 and current 2 give -8 < -(12 * 0.52) = -6.24.
        // The further ratio test below must also pass before a blink is reported.
        if (diffA - lastEyeDistanceA < -(lastEyeDistanceA + diffA) * eyeDiffRatio || diffB - lastEyeDistanceB < -(lastEyeDistanceB + diffB) * eyeDiffRatio) {
            diffC = distance(points[104], points[105], points[110], points[111], imgWidth, imgHeight);
            diffD = distance(points[116], points[117], points[122], points[123], imgWidth, imgHeight);
            if (diffC > 0 && diffD > 0 && (diffA / diffC < 0.005 || diffB / diffD < 0.005)) {
                // Returning here skips storing the distances, so the next frame is still measured
                // against the distances from before the drop.
                return true;
            }
            lastEyeDistanceA = diffA;
            lastEyeDistanceB = diffB;
        } else {
            lastEyeDistanceA = diffA;
            lastEyeDistanceB = diffB;
        }
        return false;
    }


    public boolean isHeadDown(float value) {
        downCount++;
        if (downCount > 10000) {
            downCount = 0;
        }
        // With interval 5, calls with count 1 take the baseline and calls with count 4 compare
        // against it; other calls only advance the counter.
        if (1 == downCount % interval) {
            previousDownValue = value;
            return false;
        }
        if (downCount % interval == interval - 1) {
            if (previousDownValue == 0 && value == 0) {
                return false;
            }
            // && binds before ||, so this is a fall of at least 0.14 that ends below -0.2, or any
            // value below -0.4; e.g. baseline -0.1 and value -0.3 fall by 0.2 and trigger.
            if (-(value - previousDownValue) >= downStepThreshold && value < -0.2 || value < -0.4) {
                // Clearing the baseline means a repeat trigger in the same cycle needs a value
                // that itself passes the tests.
                previousDownValue = 0;
                return true;
            }
        }
        return false;
    }

    public boolean isHeadLeft(float value) {
        leftCount++;
        if (leftCount > 10000) {
            leftCount = 0;
        }
        // Here the baseline is taken on count 0 rather than 1, so counting back to zero after
        // 10000 also takes a baseline.
        if (leftCount % interval == 0) {
            previousLeftValue = value;
            return false;
        }
        if (leftCount % interval == interval - 1) {
            if (previousLeftValue == 0 && value == 0) {
                return false;
            }
            // A fall of at least 0.34 ending below -0.2, or any value below -0.65.
            if (-(value - previousLeftValue) >= leftStepThreshold && value < -0.2 || value < -0.65) {
                previousLeftValue = 0;
                return true;
            }
        }
        return false;
    }


    public boolean isHeadRight(float value) {
        rightCount++;
        if (rightCount > 10000) {
            rightCount = 0;
        }
        if (rightCount % interval == 0) {
            previousRightValue = value;
            return false;
        }
        if (rightCount % interval == interval - 1) {
            if (previousRightValue == 0 && value == 0) {
                return false;
            }
            // The rightward mirror of isHeadLeft: a rise of at least 0.34 ending above 0.2, or any
            // value above 0.65.
            if ((value - previousRightValue) >= rightStepThreshold && value > 0.2 || value > 0.65) {
                previousRightValue = 0;
                return true;
            }
        }
        return false;
    }

    public double distance(float x, float y, float m, float n, int imgWidth, int imgHeight) {
        // Scales the x gap by imgWidth and the y gap by imgHeight, so normalized coordinates give
        // pixel distances; e.g. a 0.1 x gap at width 640 with no y gap is 64.
        return Math.sqrt((x - m) * (x - m) * imgWidth * imgWidth + (y - n) * (y - n) * imgHeight * imgHeight);
    }

    public boolean isMouthOpen(float[] points, int imgWidth, int imgHeight) {
        boolean res = false;
        double diffA = 0;
        double diffB = 0;
        double diffC = 0;
        double diffD = 0;
        diffA = distance(points[104], points[105], points[110], points[111], imgWidth, imgHeight);
        diffB = distance(points[116], points[117], points[122], points[123], imgWidth, imgHeight);
        if (diffA > 0 && diffB > 0) {
            diffC = distance(points[144], points[145], points[146], points[147], imgWidth, imgHeight);
            diffD = distance(points[152], points[153], points[150], points[151], imgWidth, imgHeight);
            // Both sides must pass: a gap of 6 against a reference of 100 gives 6 * 50 / 100 = 3,
            // which just meets the threshold.
            if (diffC * 50 / diffA >= mouthRatioThreshold && diffD * 50 / diffB >= mouthRatioThreshold) {
                res = true;
            }
        }
        return res;
    }

    public boolean isNodding(float value) {
        if (frameIndex > 10000) {
            frameIndex = 0;
        }
        float previousValue = previousFrameValue;
        // The index is checked before it is incremented, so calls 0, 5, 10 and so on compare; a
        // stored value of 0 means no baseline yet, so that call only stores one.
        if (frameIndex % interval == 0) {
            frameIndex++;
            if (previousValue == 0) {
                previousFrameValue = value;

                return false;
            }

            previousFrameValue = value;
            // E.g. stored 0.05 and value 0.2 rise by 0.15 and trigger; the reset index makes the
            // next call take a fresh baseline.
            if (value - previousValue >= stepThreshold && value > 0) {

                previousFrameValue = 0;
                frameIndex = 0;
                return true;
            }
        } else {
            frameIndex++;

        }

        return false;
    }
    public boolean isFrontFacing(float yaw, float pitch) {
        // Both bounds are inclusive: yaw must lie in [-0.20944, 0.174533] and pitch in [-0.20944,
        // 0.5236].
        if (yaw < -0.20944 || yaw > 0.174533) {
            return false;
        }
        if (pitch < -0.20944 || pitch > 0.5236) {
            return false;
        }
        return true;
    }
}
