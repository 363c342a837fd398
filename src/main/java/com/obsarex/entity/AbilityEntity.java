package com.obsarex.entity;

import java.util.List;

/**
 * Des: 技能/语言能力列表实体类
 */
public class AbilityEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一条技能或语言能力
     */
    public static class DataEntity {
        private int id;

        /** 类别(技能分类或语种) */
        private AbilitiesNameEntity abilitiesName;

        /** 掌握程度 */
        private KeyValueEntity masterDegree;

        /** 听说能力 */
        private KeyValueEntity hearAboutAbility;

        /** 读写能力 */
        private KeyValueEntity literacy;

        /** 语言等级 */
        private String languageLevel;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public AbilitiesNameEntity getAbilitiesName() {
            return abilitiesName;
        }

        public void setAbilitiesName(AbilitiesNameEntity abilitiesName) {
            this.abilitiesName = abilitiesName;
        }

        public KeyValueEntity getMasterDegree() {
            return masterDegree;
        }

        public void setMasterDegree(KeyValueEntity masterDegree) {
            this.masterDegree = masterDegree;
        }

        public KeyValueEntity getHearAboutAbility() {
            return hearAboutAbility;
        }

        public void setHearAboutAbility(KeyValueEntity hearAboutAbility) {
            this.hearAboutAbility = hearAboutAbility;
        }

        public KeyValueEntity getLiteracy() {
            return literacy;
        }

        public void setLiteracy(KeyValueEntity literacy) {
            this.literacy = literacy;
        }

        public String getLanguageLevel() {
            return languageLevel;
        }

        public void setLanguageLevel(String languageLevel) {
            this.languageLevel = languageLevel;
        }
    }

    /**
     * 能力类别 id 和名称
     */
    public static class AbilitiesNameEntity {
        private int id;
        private String name;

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
    }

    /**
     * 键值对, key 为代码, value 为显示名
     */
    public static class KeyValueEntity {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
