package com.obsarex.entity;

/**
 * Des: 通用服务器结果(type 与 content)
 */
public class ServerResultEntity {
    /** 含 success 表示成功 */
    private String type;

    /** 内容, 如签约地址 */
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
