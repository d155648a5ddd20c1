package com.sj.woekapp.bean;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2; resultStatus "9000" is success, "6001" a cancel.
 */
public class AliPayResultBean {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Reads the keys resultStatus, result and memo; a null map or a missing key leaves the field
     * null.
     */
    public AliPayResultBean(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // The status is a string, so compare with "9000", not the number 9000.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
