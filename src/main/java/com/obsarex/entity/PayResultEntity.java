package com.obsarex.entity;

/**
 * Des: 支付宝支付结果
 * Parses the SDK's result text, e.g. "resultStatus={9000};memo={...};result={...}".
 */
public class PayResultEntity {

    /** 结果码: 9000 成功, 8000 处理中, 其他失败 */
    private String resultStatus;

    /** 结果内容 */
    private String result;

    public PayResultEntity(String rawResult) {
        if (rawResult == null || rawResult.isEmpty()) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    /**
     * Returns the text between "key={" and the last "}" of one part, or "" when the braces are
     * missing.
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        int end = part.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return part.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
