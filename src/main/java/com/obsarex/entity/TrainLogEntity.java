package com.obsarex.entity;

import java.util.List;

/**
 * Des: 培训日志分页列表实体类
 */
public class TrainLogEntity {
    private int currentPage;
    private int last_page;
    private int total;
    private List<DataEntity> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一条培训日志
     */
    public static class DataEntity {
        private int id;
        private String name;
        private String address;
        private String start_at;
        private String end_at;

        /** 人数 */
        private int number;

        /** 培训类型 */
        private TypeObjEntity type_obj;

        /** 培训分类 */
        private NameEntity cultivate_classify;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStart_at() {
            return start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public TypeObjEntity getType_obj() {
            return type_obj;
        }

        public void setType_obj(TypeObjEntity type_obj) {
            this.type_obj = type_obj;
        }

        public NameEntity getCultivate_classify() {
            return cultivate_classify;
        }

        public void setCultivate_classify(NameEntity cultivate_classify) {
            this.cultivate_classify = cultivate_classify;
        }
    }

    /**
     * 培训类型
     */
    public static class TypeObjEntity {
        private int key;
        private String name;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 带名称的对象
     */
    public static class NameEntity {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
