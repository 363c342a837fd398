package com.obsarex.entity;

/**
 * Des: 获取语言能力列表的data实体类
 */

public class LanguageAbilityDataEntity {
    /**
     * languageMasteryName*/
    private String language_mastery_name;

    /**
     * languageMasteryId*/
    private int language_mastery_id;

    /**
     * masteryDegree*/
    private int mastery_degree;
    /**
     * Each int code (mastery_degree, literacy, hear_about_ability) has a paired *_obj holding key
     * and name. They are set separately, and nothing here keeps the pair in step.
     */
    private MasteryDegreeObjEntity mastery_degree_obj;

    /**
     * 阅读能力*/
    private int literacy;
    private MasteryDegreeObjEntity literacy_obj;

    /**
     * 听说能力*/
    private int hear_about_ability;
    private MasteryDegreeObjEntity hear_about_ability_obj;

    /**
     * languageLevel*/
    private String language_level;

    public String getLanguage_mastery_name() {
        return language_mastery_name;
    }

    public void setLanguage_mastery_name(String language_mastery_name) {
        this.language_mastery_name = language_mastery_name;
    }

    public int getLanguage_mastery_id() {
        return language_mastery_id;
    }

    public void setLanguage_mastery_id(int language_mastery_id) {
        this.language_mastery_id = language_mastery_id;
    }

    public int getMastery_degree() {
        return mastery_degree;
    }

    public void setMastery_degree(int mastery_degree) {
        this.mastery_degree = mastery_degree;
    }

    public int getLiteracy() {
        return literacy;
    }

    public void setLiteracy(int literacy) {
        this.literacy = literacy;
    }

    public int getHear_about_ability() {
        return hear_about_ability;
    }

    public void setHear_about_ability(int hear_about_ability) {
        this.hear_about_ability = hear_about_ability;
    }

    public String getLanguage_level() {
        return language_level;
    }

    public void setLanguage_level(String language_level) {
        this.language_level = language_level;
    }

    /**
     * Returns the stored object reference, or null if the source gave no object for this ability.
     */
    public MasteryDegreeObjEntity getMastery_degree_obj() {
        return mastery_degree_obj;
    }

    public void setMastery_degree_obj(MasteryDegreeObjEntity mastery_degree_obj) {
        this.mastery_degree_obj = mastery_degree_obj;
    }

    public MasteryDegreeObjEntity getLiteracy_obj() {
        return literacy_obj;
    }

    public void setLiteracy_obj(MasteryDegreeObjEntity literacy_obj) {
        this.literacy_obj = literacy_obj;
    }

    public MasteryDegreeObjEntity getHear_about_ability_obj() {
        return hear_about_ability_obj;
    }

    public void setHear_about_ability_obj(MasteryDegreeObjEntity hear_about_ability_obj) {
        this.hear_about_ability_obj = hear_about_ability_obj;
    }

    /**
     * Key/name pair shared by all three ability fields. key is a plain int and name may be null
     * when unset.
     */
    public static class MasteryDegreeObjEntity {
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
}
