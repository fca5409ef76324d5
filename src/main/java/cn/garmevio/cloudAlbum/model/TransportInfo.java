package cn.garmevio.cloudAlbum.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A transfer as the transport list keeps it: "upload" or "download", its number, the album folder
 * (id and name), the file's path and size, and whether it was cancelled.
 */
public class TransportInfo implements Parcelable {

    public static final Parcelable.Creator<TransportInfo> CREATOR = new TransportInfoCreator();

    public String type;
    public int acid;
    public String folderId;
    public String folderName;
    public String path;
    public String size;
    public int cancel;

    /** In the order that TransportInfoCreator reads. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(type);
        parcel.writeInt(acid);
        parcel.writeString(folderId);
        parcel.writeString(folderName);
        parcel.writeString(path);
        parcel.writeString(size);
        parcel.writeInt(cancel);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
