package com.velrivex.common.gaode;

/**
 * Told the place picked on SearchNearPage: its coordinates, name and address, a code (-100 when
 * the user cleared the place) and the city.
 */
public interface GetAddressInfoListener {
    void OnComplete(double lat, double lng, String title, String address, int code, String cityName);
}
