/*
 * Models a list of saved delivery addresses. Each address has contact name and phone, region
 * names, numeric region ids, street and detail address, a label, a default flag and its own id.
 */
package com.elnenor.beautymall.bean.placeorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressList implements Serializable {
    private int code;
    /**
     * Null, not an empty list, when never set, so check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String contactUser;
        private String contactPhone;
        private String provinceName;
        private String cityName;
        private String districtName;
        private String address;
        private String label;
        private boolean defaultFlag;
        private long id;
        /**
         * Province, city and district appear twice, as names above and as int ids here; nothing in
         * this class checks that each pair names the same place.
         */
        private int province;
        private int city;
        private int district;
        /**
         * Kept apart from address; nothing here derives one from the other.
         */
        private String detailAddress;

        public String getContactUser() {
            return contactUser;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getAddress() {
            return address;
        }

        public String getLabel() {
            return label;
        }

        public boolean getDefaultFlag() {
            return defaultFlag;
        }

        public long getId() {
            return id;
        }

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getDistrict() {
            return district;
        }

        public String getDetailAddress() {
            return detailAddress;
        }
    }
}
