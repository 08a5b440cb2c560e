/*
 * Generic mutable holder serialised into the JSON answer for H5 pages; the caller chooses the type
 * of data.
 */
package cn.torrenor.market.http;

/**
 * Answer handed to H5 pages by WebActivity as JSON: {"code":1|0,"data":...,"message":"..."}.
 */
public class JSResp<T> {

    /**
     * Per the class comment this is 1 or 0; when left unset it is 0.
     */
    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
