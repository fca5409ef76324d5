/*
 * Carries the eight boolean action flags of one face, which AbsFace.getFaceAction reads by codes 1
 * to 8 in the order the fields are declared. An instance starts with every flag false, is copied
 * from another instance, or is filled from eight arguments, and each flag has a plain getter and
 * setter.
 */
package com.elnenor.face;

import com.elnenor.base.BaseInfo;

/**
 * 表情的数据
 */
public class FaceActionInfo extends BaseInfo {
	/**
	 * 是否张嘴
	 */
	public boolean openMouth;
	/**
	 * 挑眉
	 */
	public boolean tiaoMei;
	/**
	 * 眨眼
	 */
	public boolean zhaYan;
	/**
	 * 点头
	 */
	public boolean nodHead;
	/**
	 * 抬头
	 */
	public boolean raisedHead;
	/**
	 * 向左
	 */
	public boolean turnLeft;
	/**
	 * 向右
	 */
	public boolean turnRight;
	/**
	 * 睁眼
	 */
	public boolean openEye;

	public FaceActionInfo(){}

	/**
	 * Copies only the eight flags declared here; a null target throws NullPointerException.
	 */
	public FaceActionInfo(FaceActionInfo target) {
		this.openMouth = target.openMouth;
		this.tiaoMei = target.tiaoMei;
		this.zhaYan = target.zhaYan;
		this.nodHead = target.nodHead;
		this.raisedHead = target.raisedHead;
		this.turnLeft = target.turnLeft;
		this.turnRight = target.turnRight;
		this.openEye = target.openEye;
	}

	/**
	 * The arguments follow field order, so swapping two booleans still compiles but sets the wrong
	 * flags.
	 */
	public FaceActionInfo(boolean openMouth, boolean tiaoMei, boolean zhaYan, boolean nodHead, boolean raisedHead, boolean turnLeft, boolean turnRight, boolean openEye) {
		this.openMouth = openMouth;
		this.tiaoMei = tiaoMei;
		this.zhaYan = zhaYan;
		this.nodHead = nodHead;
		this.raisedHead = raisedHead;
		this.turnLeft = turnLeft;
		this.turnRight = turnRight;
		this.openEye = openEye;
	}

	public boolean isOpenMouth() {
		return openMouth;
	}

	public void setOpenMouth(boolean openMouth) {
		this.openMouth = openMouth;
	}

	public boolean isTiaoMei() {
		return tiaoMei;
	}

	public void setTiaoMei(boolean tiaoMei) {
		this.tiaoMei = tiaoMei;
	}

	public boolean isZhaYan() {
		return zhaYan;
	}

	public void setZhaYan(boolean zhaYan) {
		this.zhaYan = zhaYan;
	}

	public boolean isNodHead() {
		return nodHead;
	}

	public void setNodHead(boolean nodHead) {
		this.nodHead = nodHead;
	}

	public boolean isRaisedHead() {
		return raisedHead;
	}

	public void setRaisedHead(boolean raisedHead) {
		this.raisedHead = raisedHead;
	}

	public boolean isTurnLeft() {
		return turnLeft;
	}

	public void setTurnLeft(boolean turnLeft) {
		this.turnLeft = turnLeft;
	}

	public boolean isTurnRight() {
		return turnRight;
	}

	public void setTurnRight(boolean turnRight) {
		this.turnRight = turnRight;
	}

	public boolean isOpenEye() {
		return openEye;
	}

	public void setOpenEye(boolean openEye) {
		this.openEye = openEye;
	}
}
