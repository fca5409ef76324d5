package cn.garmevio.storagesystemlibs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One transfer of the storage service: an upload of the file at path into the user's album folder,
 * or a download of url (path is then the downloaded file). id is the service's number for it;
 * extra is what the caller hands along.
 */
public class ServiceStruct implements Parcelable {

    public static final Parcelable.Creator<ServiceStruct> CREATOR = new ServiceStructCreator();

    public int id;
    public boolean upload;
    public String path;
    public String url;
    public String userId;
    public String accessToken;
    public int folderId;
    public Parcelable extra;

    public ServiceStruct() {
    }

    ServiceStruct(Parcel in) {
        id = in.readInt();
        upload = in.readInt() != 0;
        path = in.readString();
        url = in.readString();
        userId = in.readString();
        accessToken = in.readString();
        folderId = in.readInt();
        extra = in.readParcelable(ServiceStruct.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(upload ? 1 : 0);
        out.writeString(path);
        out.writeString(url);
        out.writeString(userId);
        out.writeString(accessToken);
        out.writeInt(folderId);
        out.writeParcelable(extra, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
