/*
 * Fetches the user's orders page by page from the order API and keeps all pages merged in one
 * Result for the registered listener. getOrderList posts the form through the application's Volley
 * queue. The response callback parses the reply with fastjson, replaces the kept result on page 1
 * or appends to it on later pages, then reports success or failure. isLoading and canLoadMore read
 * the state these callbacks update.
 */
package cn.torrenor.market.logic;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.form.FindOrdersForm;
import cn.torrenor.market.http.HttpRequestListener;
import cn.torrenor.market.http.Param;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.http.StringRequest;
import cn.torrenor.market.model.OrderModel;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MyOrderLogic {

    private HttpRequestListener<Result> listener;
    /**
     * Accumulated result across pages. It starts empty and is swapped wholesale when a page-1
     * response succeeds.
     */
    private Result<OrderModel> mResult = new Result<>();
    private boolean isLoading = false;

    public MyOrderLogic() {
    }

    public void setHttpRequestListener(HttpRequestListener<Result> listener) {
        this.listener = listener;
    }

    public void getOrderList(final FindOrdersForm findOrdersForm) {
        if (listener != null) {
            // The listener hears that loading started before the request is queued. When a
            // listener is set, each later path ends in either onSuccess or onFailed.
            listener.isLoading();
        }

        isLoading = true;

        Param<FindOrdersForm> params = new Param<>(findOrdersForm);
        String url = "https://api-main.shop.example/order/list";
        StringRequest request = new StringRequest(Request.Method.POST, url, params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.t(3).json(response);

                        isLoading = false;
                        try {
                            // The envelope is parsed first without an element type, and returnData
                            // is then parsed separately into OrderModel objects. Any exception
                            // here, including one from a null parse result or from the listener,
                            // ends in onFailed with DATA_RESOLVE_ERROR.
                            Result<OrderModel> result = JSON.parseObject(response, Result.class);
                            if (result.success()) {
                                List<OrderModel> list = JSON.parseArray(result.getReturnData(), OrderModel.class);
                                result.setDataList(list);

                                // Page 1 replaces the kept result. Later pages append their items
                                // and refresh total and service time, so the list grows in the
                                // order responses arrive.
                                if (findOrdersForm.getPageNo() == 1) {
                                    mResult = result;
                                } else {
                                    mResult.setTotal(result.getTotal());
                                    mResult.addDataList(result.getDataList());
                                    mResult.setServiceTime(result.getServiceTime());
                                }

                                if (listener != null) {
                                    listener.onSuccess(mResult);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailed(result.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onFailed(Result.DATA_RESOLVE_ERROR);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The flag is cleared here as well as in onResponse, so isLoading does not
                        // stay true after a network error.
                        isLoading = false;
                        if (listener != null) {
                            listener.onFailed("网络开小差啦~");
                        }
                    }
                }
        );
        request.setParams(params);
        // Tagging the request with the URL lets pending requests be cancelled through Volley's
        // cancelAll using that tag.
        request.setTag(url);

        TorrenorApplication.httpQueue.add(request);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean canLoadMore() {
        boolean flag = false;
        // No further page is offered until both total and list are known. Example: total 25 with
        // 20 items loaded gives true; after a page adds 5 more, 25 > 25 gives false.
        if (mResult.getTotal() == null || mResult.getDataList() == null) {
            flag = false;
        } else {
            flag = mResult.getTotal() > mResult.getDataList().size();
        }
        return flag;
    }


}
