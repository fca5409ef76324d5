/*
 * Rebuilds a TransportInfo from a Parcel by reading seven fields in a fixed order. That order must
 * match the order the fields were written in, or each later field gets a shifted value.
 */
package cn.garmevio.cloudAlbum.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TransportInfoCreator implements Parcelable.Creator<TransportInfo> {

	@Override
	public TransportInfo createFromParcel(Parcel parcel) {
		TransportInfo tr = new TransportInfo();
		tr.type = parcel.readString();
		tr.acid = parcel.readInt();
		tr.folderId = parcel.readString();
		tr.folderName = parcel.readString();
		tr.path = parcel.readString();
		tr.size = parcel.readString();
		tr.cancel = parcel.readInt();
		return tr;
	}

	@Override
	public TransportInfo[] newArray(int i) {
		return new TransportInfo[i];
	}
}
