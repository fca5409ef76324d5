/*
 * Stores a request code, a result code and a Bundle so they can cross a Parcel, and CREATOR
 * rebuilds them through the Parcel constructor.
 */
package com.velrivex.common.bean;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于onActivityResult中的记录
 * 
 */
public final class ResultRecord implements Parcelable {
	public ResultRecord() {
	}

	public int requestCode;

	/**
	 * Defaults to RESULT_CANCELED, so a record whose code is never set reads as cancelled.
	 */
	public int resultCode = Activity.RESULT_CANCELED;

	public Bundle resultBundle;

	public static final Parcelable.Creator<ResultRecord> CREATOR = new Parcelable.Creator<ResultRecord>() {

		@Override
		public ResultRecord createFromParcel(Parcel parcel) {
			return new ResultRecord(parcel);
		}

		@Override
		public ResultRecord[] newArray(int i) {
			return new ResultRecord[i];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(requestCode);
		parcel.writeInt(resultCode);
		parcel.writeBundle(resultBundle);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them, and this class's loader lets
	 * Parcelables inside the Bundle be rebuilt.
	 */
	protected ResultRecord(Parcel parcel) {
		requestCode = parcel.readInt();
		resultCode = parcel.readInt();
		resultBundle = parcel.readBundle(ResultRecord.class.getClassLoader());
	}
}
