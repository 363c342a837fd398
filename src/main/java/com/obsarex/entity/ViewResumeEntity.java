package com.obsarex.entity;

import java.util.List;

/**
 * Des: 谁看过我的简历分页列表实体类
 */
public class ViewResumeEntity {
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
     * 一条查看记录
     */
    public static class DataEntity {
        /** 查看时间 */
        private String created_at;

        /** 查看的企业 */
        private EnterpriseEntity enterprise;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public EnterpriseEntity getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(EnterpriseEntity enterprise) {
            this.enterprise = enterprise;
        }

        /**
         * 企业
         */
        public static class EnterpriseEntity {
            private String name;
            private String logo_img;
            private IndustryEntity industry;

            /** 福利 */
            private List<WorkfaresEntity> workfares;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo_img() {
                return logo_img;
            }

            public void setLogo_img(String logo_img) {
                this.logo_img = logo_img;
            }

            public IndustryEntity getIndustry() {
                return industry;
            }

            public void setIndustry(IndustryEntity industry) {
                this.industry = industry;
            }

            public List<WorkfaresEntity> getWorkfares() {
                return workfares;
            }

            public void setWorkfares(List<WorkfaresEntity> workfares) {
                this.workfares = workfares;
            }

            /**
             * 行业
             */
            public static class IndustryEntity {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * 福利
             */
            public static class WorkfaresEntity {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
