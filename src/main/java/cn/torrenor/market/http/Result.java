/*
 * Envelope for a server reply: a code, a message, a raw data string, an optional typed list and
 * paging totals. Static factories build failed results whose code and message are text constants
 * for local errors. success() is true only for code "1". Data and message have two accessor names
 * each, bound to the same fields.
 */
package cn.torrenor.market.http;

import java.util.List;

public class Result<T> {

    public static final String DATA_RESOLVE_ERROR = "数据解析异常";
    public static final String NETWORK_ERROR = "网络异常";
    public static final String TIME_OUT = "连接超时";
    public static final String SERVER_ERROR = "服务器异常";
    public static final String ENABLE_NETWORK = "网络不可用";
    /**
     * The only code that success() accepts.
     */
    public static final String CODE_SUCCESS = "1";
    public static final String UNKNOWN_ERROR = "未知错误";
    /**
     * Holds the server's code, or one of the error text constants when a factory built this
     * result.
     */
    private String code;
    private String message;
    private List<T> dataList;
    private String returnData;
    private Long total;
    private Long serviceTime;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Alias of getMessage so that either a "msg" or a "message" property maps to the same field.
     */
    public String getMsg() {
        return this.message;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    /**
     * Alias of getReturnData so that a "data" property fills the same field as "returnData".
     */
    public String getData() {
        return returnData;
    }

    public void setData(String returnData) {
        this.returnData = returnData;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(Long serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Null-safe: a result whose code was never set counts as a failure.
     */
    public boolean success() {
        return code != null && code.equals(CODE_SUCCESS);
    }

    /**
     * Raw Result with the same text as code and message.
     */
    public static Result unknownError() {
        Result result = new Result();
        result.setCode(UNKNOWN_ERROR);
        result.setMessage(UNKNOWN_ERROR);
        return result;
    }

    /**
     * Code is NETWORK_ERROR, but the message is a friendlier text, so the two differ.
     */
    public static Result httpError() {
        Result result = new Result();
        result.setCode(NETWORK_ERROR);
        result.setMessage("网络开小差啦~");
        return result;
    }

    public static Result invalidNetwork() {
        Result result = new Result();
        result.setCode(ENABLE_NETWORK);
        result.setMessage(ENABLE_NETWORK);
        return result;
    }

    public static Result timeout() {
        Result result = new Result();
        result.setCode(TIME_OUT);
        result.setMessage(TIME_OUT);
        return result;
    }

    public static Result serverError() {
        Result result = new Result();
        result.setCode(SERVER_ERROR);
        result.setMessage(SERVER_ERROR);
        return result;
    }

    /**
     * Bad Gateway: the server is down for maintenance.
     */
    public static Result serviceMaintains() {
        Result result = new Result();
        result.setCode(SERVER_ERROR);
        result.setMessage("服务器维护中，请稍后再试");
        return result;
    }

    /**
     * HTTP 503: the service is unavailable for now.
     */
    public static Result http503() {
        Result result = new Result();
        result.setCode(SERVER_ERROR);
        result.setMessage("服务暂不可用，请稍后再试");
        return result;
    }

    /**
     * The first call adopts the given list object itself, so later appends also change the
     * caller's list. For example, adding [a] and then [b, c] leaves dataList as [a, b, c].
     */
    public void addDataList(List<T> list) {
        if (dataList == null) {
            dataList = list;
        } else {
            dataList.addAll(list);
        }
    }
}
