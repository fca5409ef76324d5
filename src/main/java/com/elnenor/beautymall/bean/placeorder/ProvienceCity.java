package com.elnenor.beautymall.bean.placeorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProvienceCity implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ChildrenBeanX> children;
        private int id;
        private String pickerViewText;

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public int getId() {
            return id;
        }

        public String getPickerViewText() {
            return pickerViewText;
        }

        public static class ChildrenBeanX implements Serializable {
            private long id;
            private List<ChildrenBean> children;
            private String name;

            public long getId() {
                return id;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public String getName() {
                return name;
            }

            public static class ChildrenBean implements Serializable {
                private String name;
                private long id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public long getId() {
                    return id;
                }
            }
        }
    }
}
