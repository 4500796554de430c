/*
 * Splits the raw payment result into key={value} pairs using one regular expression. Only
 * resultStatus and result are kept; other keys such as memo are skipped.
 */
package com.zensatro.my.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string of the Alipay PayTask.pay, e.g. "resultStatus={9000};memo={};result={...}".
 * Each value stands in braces; result may itself hold braces and semicolons.
 */
public class PayResult {
    /**
     * A value ends at the first closing brace that is followed by ";key={" or by the end of input.
     * For example, "result={a}b}" yields "a}b". DOTALL lets a value span line breaks.
     */
    private static final Pattern PAIR = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher m = PAIR.matcher(rawResult);
        // When a key appears twice, its last value wins. A null input or an input with no pairs
        // leaves both fields null.
        while (m.find()) {
            String key = m.group(1);
            if ("resultStatus".equals(key)) {
                resultStatus = m.group(2);
            } else if ("result".equals(key)) {
                result = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
