/*
 * Models a three-level region tree: a list of top entries, each holding children that in turn hold
 * a list of leaf entries. Every level carries an int id and a name. Each level implements the
 * picker library's IPickerViewData and returns its name from getPickerViewText, so the list at any
 * level can be handed to a picker directly.
 */
package com.elnenor.beautymall.bean.placeorder;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级地区，名称即地区选择器上显示的文字
 */
public class ProvienceCity implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The top level has no getName; its name can be read only through getPickerViewText.
     */
    public static class DataBean implements Serializable, IPickerViewData {
        private List<ChildrenBeanX> children;
        private int id;
        private String name;

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public int getId() {
            return id;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class ChildrenBeanX implements Serializable, IPickerViewData {
            private int id;
            private List<ChildrenBean> children;
            private String name;

            public int getId() {
                return id;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public String getName() {
                return name;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }

            public static class ChildrenBean implements Serializable, IPickerViewData {
                private String name;
                private int id;

                public String getName() {
                    return name;
                }

                /**
                 * Only the leaf level's name can be changed. The change also shows in its picker
                 * text, since both methods read the same field.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                @Override
                public String getPickerViewText() {
                    return name;
                }
            }
        }
    }
}
