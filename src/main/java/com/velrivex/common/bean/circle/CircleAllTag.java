/*
 * Models the full tag list for circles together with an int permission flag and a hint string;
 * each tag entry keeps all its fields, including point_num, as strings.
 */
package com.velrivex.common.bean.circle;

import java.util.List;

public class CircleAllTag {

    /**
     * Int flag, so an unset value reads 0.
     */
    private int can_create;
    private String create_hint;
    /**
     * Null until setList is called; getList returns the stored reference, not a copy.
     */
    private List<ListBean> list;


    public int getCan_create() {
        return can_create;
    }

    public String getCreate_hint() {
        return create_hint;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCan_create(int can_create) {
        this.can_create = can_create;
    }

    public void setCreate_hint(String create_hint) {
        this.create_hint = create_hint;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One tag entry; qtag_id is a string here whereas CircleAllByTag stores it as an int, so
     * matching ids across them needs a conversion.
     */
    public static class ListBean {

        private String qtag_id;
        private String name;
        private String sensors;
        private String point_num;

        public String getQtag_id() {
            return qtag_id;
        }

        public String getName() {
            return name;
        }

        public String getSensors() {
            return sensors;
        }

        public String getPoint_num() {
            return point_num;
        }

        public void setQtag_id(String qtag_id) {
            this.qtag_id = qtag_id;
        }

        public void setName(String name) {
            this.name = name;
        }



        public void setPoint_num(String point_num) {
            this.point_num = point_num;
        }

        public void setSensors(String sensors) {
            this.sensors = sensors;
        }
    }
}
