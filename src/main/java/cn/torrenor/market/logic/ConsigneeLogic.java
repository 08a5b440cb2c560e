/*
 * Keeps delivery addresses (consignees) in step between local storage and the server's consignee
 * endpoints. The two local methods resolve the current user, falling back from the logged-in user
 * to the casual login user, and read or write the DAO under that user's id. The remote methods
 * post a Params body through PostHttp and, in the asynchronous RequestCallBack, parse the JSON
 * Result envelope with fastjson. Most of them then report to a Subscriber: onNext with data,
 * onCompleted when there is no data or the action needs none, and onError with the server message,
 * the parse-error constant or the message PostHttp builds from a transport failure.
 * findConsigneeFromService has no subscriber; it hands each fetched consignee to storyAddress, so
 * it uses the same user lookup.
 */
package cn.torrenor.market.logic;

import cn.torrenor.market.dao.ConsigneeDao;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.UseCouponsForm;
import cn.torrenor.market.http.Params;
import cn.torrenor.market.http.PostHttp;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.model.Consignee;
import cn.torrenor.market.model.User;
import cn.torrenor.market.util.AppPrefs;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class ConsigneeLogic {

    /**
     * Log tag, used when findConsigneeFromService fails to parse a response.
     */
    public static final String TAG = "ConsigneeLogic";

    /**
     * Stamps the caller's object with the resolved user's id before storing, so the row lands
     * under the id that findConsignee() later queries. When neither a login user nor a casual user
     * exists, nothing is stored and the caller is not told.
     */
    public static void storyAddress(Consignee address) {
        User user = AppPrefs.getLoginUser();
        if (user == null) {
            user = AppPrefs.getCasualLoginUser();
        }
        if (user != null) {
            address.setUserId(user.getId());
            ConsigneeDao.storyAddress(address);
        }
    }

    /**
     * Uses the same login-then-casual fallback as storyAddress, so a read finds what a write
     * stored. Returns null when no user can be resolved.
     */
    public static Consignee findConsignee() {
        User user = AppPrefs.getLoginUser();
        if (user == null) {
            user = AppPrefs.getCasualLoginUser();
        }
        if (user != null) {
            return ConsigneeDao.findByUserId(user.getId().longValue());
        } else {
            return null;
        }
    }

    /**
     * Fetches the server's consignee list and stores every entry locally through storyAddress. The
     * caller gets no result or error signal; failures and non-success results only reach the log.
     */
    public static void findConsigneeFromService() {
        Params<UseCouponsForm> params = new Params<UseCouponsForm>();
        PostHttp.post("http://api.shop.example/commenConsigneeApi/all"
                + "/findConsignee/list", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    // A non-success Result is dropped without any report, and a null parsed list
                    // is skipped.
                    if (result.success()) {
                        List<Consignee> consigneeList = JSON.parseArray(result.getReturnData(),
                                Consignee.class);
                        if (consigneeList != null) {
                            for (Consignee consignee : consigneeList) {
                                ConsigneeLogic.storyAddress(consignee);
                            }
                        }

                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e(s, e);
            }
        });
    }

    /**
     * Calls the same list endpoint as findConsigneeFromService but delivers AddressModel objects
     * to the subscriber instead of storing them. Per response the subscriber gets either onNext or
     * onCompleted, not both, so it must treat onNext as the end of the call. For example, an empty
     * array leads only to onCompleted, while two addresses lead only to onNext with both.
     */
    public static void findConsignee(final Subscriber<List<AddressModel>> subscriber) {
        Params params = new Params();
        PostHttp.post("http://api.shop.example/commenConsigneeApi/all/findConsignee/list", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    if (result.success()) {
                        List<AddressModel> addressList = JSON.parseArray(result.getReturnData(), AddressModel.class);
                        if (addressList == null || addressList.isEmpty()) {
                            subscriber.onCompleted();
                        } else {
                            subscriber.onNext(addressList);
                        }
                    } else {
                        subscriber.onError(result.getMessage());
                    }
                } catch (Exception e) {
                    // The try also wraps the subscriber calls. An exception thrown from onNext or
                    // onCompleted is therefore caught here and reported as a parse error as well.
                    LogUtils.e(Result.DATA_RESOLVE_ERROR, e);
                    subscriber.onError(Result.DATA_RESOLVE_ERROR);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e(s, e);
                // PostHttp.onFailure turns the transport exception and text into a Result, and
                // only its message is forwarded.
                Result result = PostHttp.onFailure(e, s);
                subscriber.onError(result.getMessage());
            }
        });
    }

    /**
     * Posts the address and expects returnData to be an array of saved addresses. Only index 0 is
     * passed to onNext; for example, a two-element array yields just the first. A null or empty
     * array yields onCompleted with no model.
     */
    public static void saveConsignee(AddressModel addressModel, final Subscriber<AddressModel> subscriber) {
        Params<AddressModel> params = new Params<AddressModel>(addressModel);
        PostHttp.post("http://api.shop.example/commenConsigneeApi/all/consignee/save", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    if (result.success()) {
                        List<AddressModel> addressList = JSON.parseArray(result.getReturnData(), AddressModel.class);
                        if (addressList == null || addressList.isEmpty()) {
                            subscriber.onCompleted();
                        } else {
                            subscriber.onNext(addressList.get(0));
                        }
                    } else {
                        subscriber.onError(result.getMessage());
                    }
                } catch (Exception e) {
                    // Unlike findConsignee, a parse failure here is not logged; only the constant
                    // reaches the subscriber.
                    subscriber.onError(Result.DATA_RESOLVE_ERROR);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Result result = PostHttp.onFailure(e, s);
                subscriber.onError(result.getMessage());
            }
        });
    }

    /**
     * The server's returnData is ignored on success, so the subscriber gets onCompleted without an
     * updated model.
     */
    public static void editConsignee(AddressModel addressModel, final Subscriber<AddressModel> subscriber) {
        Params<AddressModel> params = new Params<AddressModel>(addressModel);
        PostHttp.post("http://api.shop.example/commenConsigneeApi/all/consignee/edit", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    if (result.success()) {
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(result.getMessage());
                    }
                } catch (Exception e) {
                    subscriber.onError(Result.DATA_RESOLVE_ERROR);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Result result = PostHttp.onFailure(e, s);
                subscriber.onError(result.getMessage());
            }
        });
    }

    /**
     * Takes a raw Subscriber because no value is ever emitted. It ends in onCompleted on success
     * and in onError otherwise.
     */
    public static void deleteConsignee(AddressModel addressModel, final Subscriber subscriber) {
        Params<AddressModel> params = new Params<AddressModel>(addressModel);
        PostHttp.post("http://api.shop.example/commenConsigneeApi/all/consignee/delete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    if (result.success()) {
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(result.getMessage());
                    }
                } catch (Exception e) {
                    subscriber.onError(Result.DATA_RESOLVE_ERROR);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Result result = PostHttp.onFailure(e, s);
                subscriber.onError(result.getMessage());
            }
        });
    }

}
