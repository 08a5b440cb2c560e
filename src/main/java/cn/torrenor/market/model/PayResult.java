package cn.torrenor.market.model;

/**
 * Result of an Alipay PayTask.pay call, a string like
 * "resultStatus={9000};memo={...};result={...}". resultStatus 9000 = paid, 8000 = pending,
 * 6001 = cancelled, 6002 = network error.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
