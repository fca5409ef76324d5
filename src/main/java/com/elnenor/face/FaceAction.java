/*
 * Flags for the facial expressions and head moves detected in one frame. Each flag is a public
 * field with a matching setter.
 */
package com.elnenor.face;

/**
 * The expressions and head moves found on a face in one frame.
 */
public class FaceAction {
    public boolean mouthOpen;
    public boolean eyebrowRaise;
    public boolean pout;
    public boolean blink;
    /**
     * Set apart from the four direction flags below, which name the specific move.
     */
    public boolean headMotion;
    public boolean headTurnLeft;
    public boolean headTurnRight;
    public boolean headRaise;
    public boolean headLower;

    public FaceAction() {
    }

    /**
     * Copies every flag, so the copy and the source can change independently afterwards.
     */
    public FaceAction(FaceAction src) {
        mouthOpen = src.mouthOpen;
        eyebrowRaise = src.eyebrowRaise;
        pout = src.pout;
        blink = src.blink;
        headMotion = src.headMotion;
        headTurnLeft = src.headTurnLeft;
        headTurnRight = src.headTurnRight;
        headRaise = src.headRaise;
        headLower = src.headLower;
    }

    public void setMouthOpen(boolean mouthOpen) {
        this.mouthOpen = mouthOpen;
    }

    public void setEyebrowRaise(boolean eyebrowRaise) {
        this.eyebrowRaise = eyebrowRaise;
    }

    public void setPout(boolean pout) {
        this.pout = pout;
    }

    public void setBlink(boolean blink) {
        this.blink = blink;
    }

    public void setHeadMotion(boolean headMotion) {
        this.headMotion = headMotion;
    }

    public void setHeadTurnLeft(boolean headTurnLeft) {
        this.headTurnLeft = headTurnLeft;
    }

    public void setHeadTurnRight(boolean headTurnRight) {
        this.headTurnRight = headTurnRight;
    }

    public void setHeadRaise(boolean headRaise) {
        this.headRaise = headRaise;
    }

    public void setHeadLower(boolean headLower) {
        this.headLower = headLower;
    }
}
