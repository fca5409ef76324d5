/*
 * Carries a circle profile as three parts (quan_info, creater_info and store), each a nested bean
 * that can be flattened into an Android Parcel, so the whole profile can travel in a Bundle or
 * Intent. The outer writeToParcel passes each part to Parcel.writeParcelable, which then calls
 * that part's own writeToParcel. The protected Parcel constructor reads the parts back through
 * readParcelable, which uses each part's CREATOR. A Parcel stores no field names, so every writer
 * and its matching Parcel constructor must handle the same fields in the same order. The public
 * no-argument constructors and setters let other code fill the beans field by field.
 */
package com.velrivex.common.bean.circle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Any of the three parts may be null; writeParcelable writes a null marker and readParcelable
 * turns it back into null, so a round trip keeps the null.
 */
public class CircleProfile implements Parcelable {
    /**
     * The parcel order is quan_info, creater_info, store. Reordering these declarations changes
     * nothing, but writeToParcel and the Parcel constructor must always change together.
     */
    private QuanInfoBean quan_info;
    private CreaterInfoBean creater_info;
    private StoreBean store;

    /**
     * Leaves all three parts null until the setters run, so the getters return null before that.
     */
    public CircleProfile() {
    }

    /**
     * The getters return the stored object itself, so changing a bean obtained here changes this
     * profile too.
     */
    public CreaterInfoBean getCreater_info() {
        return creater_info;
    }

    public QuanInfoBean getQuan_info() {
        return quan_info;
    }

    public StoreBean getStore() {
        return store;
    }

    public void setCreater_info(CreaterInfoBean creater_info) {
        this.creater_info = creater_info;
    }

    public void setQuan_info(QuanInfoBean quan_info) {
        this.quan_info = quan_info;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    /**
     * Holds the quan_info part: twelve String fields followed by four int fields, all parcelled in
     * declaration order.
     */
    public static class QuanInfoBean implements Parcelable {
        private String quan_id;
        private String name;
        private String qtag_id;
        private String tag_name;
        private String summary;
        private String cover_img_url;
        private String quan_icon;
        /**
         * The counts from user_count to post_count are Strings, not numbers, so a caller that
         * compares or sums them must parse them first. A null count goes through the parcel as
         * null.
         */
        private String user_count;
        private String thread_count;
        private String follow_thread_count;
        private String post_count;
        private String add_time;
        /**
         * These four ints are 0 when never set, and the parcel carries 0 the same way, so an unset
         * flag cannot be told apart from an explicit 0.
         */
        private int b_join_check;
        private int edit;
        private int name_edit;
        private int tag_edit;

        public QuanInfoBean() {
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getB_join_check() {
            return b_join_check;
        }

        public String getCover_img_url() {
            return cover_img_url;
        }

        public int getEdit() {
            return edit;
        }

        public String getFollow_thread_count() {
            return follow_thread_count;
        }

        public String getName() {
            return name;
        }

        public int getName_edit() {
            return name_edit;
        }

        public String getPost_count() {
            return post_count;
        }

        public String getQtag_id() {
            return qtag_id;
        }

        public String getQuan_icon() {
            return quan_icon;
        }

        public String getQuan_id() {
            return quan_id;
        }

        public String getSummary() {
            return summary;
        }

        public int getTag_edit() {
            return tag_edit;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getThread_count() {
            return thread_count;
        }

        public String getUser_count() {
            return user_count;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setB_join_check(int b_join_check) {
            this.b_join_check = b_join_check;
        }

        public void setCover_img_url(String cover_img_url) {
            this.cover_img_url = cover_img_url;
        }

        public void setEdit(int edit) {
            this.edit = edit;
        }

        public void setFollow_thread_count(String follow_thread_count) {
            this.follow_thread_count = follow_thread_count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setName_edit(int name_edit) {
            this.name_edit = name_edit;
        }

        public void setPost_count(String post_count) {
            this.post_count = post_count;
        }

        public void setQtag_id(String qtag_id) {
            this.qtag_id = qtag_id;
        }

        public void setQuan_icon(String quan_icon) {
            this.quan_icon = quan_icon;
        }

        public void setQuan_id(String quan_id) {
            this.quan_id = quan_id;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTag_edit(int tag_edit) {
            this.tag_edit = tag_edit;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setThread_count(String thread_count) {
            this.thread_count = thread_count;
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }

        /**
         * Returns 0 because the bean holds only Strings and ints and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the twelve Strings first, then the four ints, and the Parcel constructor must
         * read them in exactly this order. For example, swapping the edit and name_edit writes
         * would make a bean with edit 1 and name_edit 0 come back with edit 0 and name_edit 1.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.quan_id);
            dest.writeString(this.name);
            dest.writeString(this.qtag_id);
            dest.writeString(this.tag_name);
            dest.writeString(this.summary);
            dest.writeString(this.cover_img_url);
            dest.writeString(this.quan_icon);
            dest.writeString(this.user_count);
            dest.writeString(this.thread_count);
            dest.writeString(this.follow_thread_count);
            dest.writeString(this.post_count);
            dest.writeString(this.add_time);
            dest.writeInt(this.b_join_check);
            dest.writeInt(this.edit);
            dest.writeInt(this.name_edit);
            dest.writeInt(this.tag_edit);
        }

        /**
         * Rebuilds the bean by reading back the same sequence that writeToParcel produced; CREATOR
         * calls it.
         */
        protected QuanInfoBean(Parcel in) {
            this.quan_id = in.readString();
            this.name = in.readString();
            this.qtag_id = in.readString();
            this.tag_name = in.readString();
            this.summary = in.readString();
            this.cover_img_url = in.readString();
            this.quan_icon = in.readString();
            this.user_count = in.readString();
            this.thread_count = in.readString();
            this.follow_thread_count = in.readString();
            this.post_count = in.readString();
            this.add_time = in.readString();
            this.b_join_check = in.readInt();
            this.edit = in.readInt();
            this.name_edit = in.readInt();
            this.tag_edit = in.readInt();
        }

        /**
         * Parcel calls createFromParcel to rebuild one bean and newArray to allocate arrays of it.
         * Android finds this field only while it stays public, static and named CREATOR.
         */
        public static final Creator<QuanInfoBean> CREATOR = new Creator<QuanInfoBean>() {
            @Override
            public QuanInfoBean createFromParcel(Parcel source) {
                return new QuanInfoBean(source);
            }

            @Override
            public QuanInfoBean[] newArray(int size) {
                return new QuanInfoBean[size];
            }
        };
    }

    /**
     * Holds the creater_info part: three Strings plus a nested user_idents bean, which is itself
     * Parcelable and may be null.
     */
    public static class CreaterInfoBean implements Parcelable {
        private String user_id;
        private String user_icon;
        private String nickname;
        private UserIdentsBean user_idents;

        public CreaterInfoBean() {
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_id() {
            return user_id;
        }

        public UserIdentsBean getUser_idents() {
            return user_idents;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_idents(UserIdentsBean user_idents) {
            this.user_idents = user_idents;
        }


        /**
         * Wraps the single int kol as its own Parcelable so it can nest inside CreaterInfoBean's
         * parcel; an unset kol is 0.
         */
        public static class UserIdentsBean implements Parcelable {
            private int kol;

            public UserIdentsBean() {
            }

            public int getKol() {
                return kol;
            }

            public void setKol(int kol) {
                this.kol = kol;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes only kol, the one int that the Parcel constructor below reads back.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.kol);
            }

            protected UserIdentsBean(Parcel in) {
                this.kol = in.readInt();
            }

            public static final Creator<UserIdentsBean> CREATOR = new Creator<UserIdentsBean>() {
                @Override
                public UserIdentsBean createFromParcel(Parcel source) {
                    return new UserIdentsBean(source);
                }

                @Override
                public UserIdentsBean[] newArray(int size) {
                    return new UserIdentsBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the three Strings in field order, then passes user_idents to writeParcelable,
         * which records its class name ahead of its data. A null user_idents is written as a null
         * marker.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.user_id);
            dest.writeString(this.user_icon);
            dest.writeString(this.nickname);
            dest.writeParcelable(this.user_idents, flags);
        }

        /**
         * Reads in the same order that writeToParcel writes; a null marker for user_idents comes
         * back as null.
         */
        protected CreaterInfoBean(Parcel in) {
            this.user_id = in.readString();
            this.user_icon = in.readString();
            this.nickname = in.readString();
            // UserIdentsBean's class loader is passed so that readParcelable can load the class
            // named in the parcel even where the default loader cannot see it.
            this.user_idents = in.readParcelable(UserIdentsBean.class.getClassLoader());
        }

        public static final Creator<CreaterInfoBean> CREATOR = new Creator<CreaterInfoBean>() {
            @Override
            public CreaterInfoBean createFromParcel(Parcel source) {
                return new CreaterInfoBean(source);
            }

            @Override
            public CreaterInfoBean[] newArray(int size) {
                return new CreaterInfoBean[size];
            }
        };
    }

    /**
     * Holds the store part as five Strings. Longitude and latitude are text too, so any numeric
     * use must parse them and handle null or non-numeric values.
     */
    public static class StoreBean implements Parcelable {
        private String store_name;
        private String address;
        private String longitude;
        private String latitude;
        private String tel;

        public StoreBean() {
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getTel() {
            return tel;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes store_name, address, longitude, latitude, tel. Longitude comes before latitude
         * here, and the Parcel constructor uses the same order so the two are not swapped on
         * reading.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.store_name);
            dest.writeString(this.address);
            dest.writeString(this.longitude);
            dest.writeString(this.latitude);
            dest.writeString(this.tel);
        }

        protected StoreBean(Parcel in) {
            this.store_name = in.readString();
            this.address = in.readString();
            this.longitude = in.readString();
            this.latitude = in.readString();
            this.tel = in.readString();
        }

        public static final Creator<StoreBean> CREATOR = new Creator<StoreBean>() {
            @Override
            public StoreBean createFromParcel(Parcel source) {
                return new StoreBean(source);
            }

            @Override
            public StoreBean[] newArray(int size) {
                return new StoreBean[size];
            }
        };
    }

    /**
     * Returns 0 because none of the three parts carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each writeParcelable stores the part's class name, then calls that part's writeToParcel with
     * the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.quan_info, flags);
        dest.writeParcelable(this.creater_info, flags);
        dest.writeParcelable(this.store, flags);
    }

    /**
     * Each readParcelable gets the class loader of the class expected at that position, in the
     * order quan_info, creater_info, store; a part written as null comes back null.
     */
    protected CircleProfile(Parcel in) {
        this.quan_info = in.readParcelable(QuanInfoBean.class.getClassLoader());
        this.creater_info = in.readParcelable(CreaterInfoBean.class.getClassLoader());
        this.store = in.readParcelable(StoreBean.class.getClassLoader());
    }

    /**
     * Android uses this entry point whenever a CircleProfile is read back from a Parcel, and
     * newArray serves parcelled arrays of profiles.
     */
    public static final Parcelable.Creator<CircleProfile> CREATOR = new Parcelable.Creator<CircleProfile>() {
        @Override
        public CircleProfile createFromParcel(Parcel source) {
            return new CircleProfile(source);
        }

        @Override
        public CircleProfile[] newArray(int size) {
            return new CircleProfile[size];
        }
    };
}
