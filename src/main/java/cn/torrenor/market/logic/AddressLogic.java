/*
 * Wraps the user-address endpoints. Each method packs its arguments into a LumenParam and posts it
 * through BaseLogic.RequestBuilder. It then forwards the parsed result, the error message and the
 * completion signal to the caller's Subscriber. The tag is handed along with every request.
 */
package cn.torrenor.market.logic;

import cn.torrenor.market.constants.LumenApi;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.http.LumenParam;
import cn.torrenor.market.model.AddressModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressLogic extends BaseLogic {

    /**
     * On success the subscriber receives the parsed address list; parseResponse substitutes an
     * empty list when the parsed data is null, so onNext is not given null here.
     */
    public static void findAddressListByUserId(Object tag, long userId, String city, Subscriber<List<AddressModel>> subscriber) {
        Map data = new HashMap<>();
        data.put("userId", userId);
        data.put("city", city);
        LumenParam param = new LumenParam(data);

        new RequestBuilder<>(tag, LumenApi.USER_ADDRESS_LIST, param, AddressModel.class)
            .next(result -> subscriber.onNext(result.getDataList()))
            .error(subscriber::onError)
            .completed(subscriber::onCompleted)
            .post();
    }

    public static void saveOrUpdateAddress(Object tag, AddressModel addressModel, Subscriber<AddressModel> subscriber) {
        LumenParam param = new LumenParam(addressModel);
        // The whole model is sent as the request body, and the reply is parsed as Object, so on
        // success the subscriber receives null rather than the saved address.
        new RequestBuilder<>(tag, LumenApi.USER_ADDRESS_CREATE_OR_UPDATE, param, Object.class)
            .next(result -> subscriber.onNext(null))
            .error(subscriber::onError)
            .completed(subscriber::onCompleted)
            .post();

    }

    public static void deleteAddress(Object tag, long userId, long addressId, Subscriber<Boolean> subscriber) {
        Map data = new HashMap<>();
        data.put("userId", userId);
        data.put("addressId", addressId);
        LumenParam param = new LumenParam(data);

        // Success always emits true, while a server or network failure goes to onError instead, so
        // this subscriber is never handed false.
        new RequestBuilder<>(tag, LumenApi.USER_ADDRESS_DELETE, param, Object.class)
            .next(result -> subscriber.onNext(true))
            .error(subscriber::onError)
            .completed(subscriber::onCompleted)
            .post();

    }

    public static void setDefaultAddress(Object tag, long userId, long addressId) {
        Map data = new HashMap<>();
        data.put("userId", userId);
        data.put("addressId", addressId);
        LumenParam param = new LumenParam(data);
        // No callbacks are attached, so post passes nulls and neither success nor failure of
        // setting the default address is reported to the caller.
        new RequestBuilder<>(tag, LumenApi.USER_ADDRESS_SET_DEFAULT, param, Object.class).post();
    }


}
