/*
 * Callback contract for an HTTP call: a loading notice, then one of success with a typed result or
 * failure with a message.
 */
package cn.torrenor.market.http;

public interface HttpRequestListener<T> {

    void onSuccess(T obj);

    void onFailed(String error);

    void isLoading();

}
