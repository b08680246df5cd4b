package com.evrelia.acjt.psnger.entity;

/**
 * The billing SDK's answer, e.g. "resultStatus={9000};memo={...};result={...}". The result part
 * may itself hold braces and semicolons, so the text is split only before a known key.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
            if (part.startsWith("resultStatus={")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result={")) {
                result = valueOf(part, "result");
            }
        }
    }

    /**
     * "key={value}" gives value; a missing closing brace keeps the rest of the text.
     */
    private static String valueOf(String part, String key) {
        int end = part.endsWith("}") ? part.length() - 1 : part.length();
        return part.substring(key.length() + 2, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
