package com.obsarex.entity;

/**
 * Des: 天气查询结果实体类
 */
public class WeatherEntity {
    /** success 为成功 */
    private String status;

    /** 结果数组的 JSON 文本 */
    private String results;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }
}
