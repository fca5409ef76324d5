/*
 * Parcelable creator that rebuilds each ServiceStruct through its Parcel constructor and allocates
 * arrays of the requested size.
 */
package cn.garmevio.storagesystemlibs;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceStructCreator implements Parcelable.Creator<ServiceStruct> {
    @Override
    public ServiceStruct createFromParcel(Parcel in) {
        return new ServiceStruct(in);
    }

    @Override
    public ServiceStruct[] newArray(int size) {
        return new ServiceStruct[size];
    }
}
