/*
 * Wraps the server endpoints for cities, areas, service sites and pick-up times. Each request goes
 * out through PostHttp, and the reply is decoded into a Result whose returnData holds a JSON
 * array. Handler methods send a Message with the caller's what code and the Result as obj;
 * Subscriber methods call onNext, onCompleted or onError instead. The Handler form of findCityTree
 * also rebuilds the local City table on a background thread. findAreaByLocation chains two
 * synchronous posts on its own thread, so its subscriber callbacks run on that thread.
 */
package cn.torrenor.market.logic;

import android.os.Handler;
import android.os.Message;

import cn.torrenor.market.dao.CityDao;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.AreaForm;
import cn.torrenor.market.form.GpsForm;
import cn.torrenor.market.form.LocationForm;
import cn.torrenor.market.form.SendDateTimeForm;
import cn.torrenor.market.form.ServiceSitesForm;
import cn.torrenor.market.http.Params;
import cn.torrenor.market.http.PostHttp;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.model.Area;
import cn.torrenor.market.model.City;
import cn.torrenor.market.model.SendDateTime;
import cn.torrenor.market.model.ServiceSite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class AreaLogic {
    public static final String TAG = "WarehouseLogic";

    /*
     *获取城市和城市下的地区
     */
    public static void findCityTree(final Handler handler, final int what) {
        // Only the success callback fills this Message; the failure path builds its own Message
        // through PostHttp.onFailure.
        final Message message = new Message();
        message.what = what;

        Params params = new Params<>();
        PostHttp.post("http://api.shop.example/baseApi/base/findCityTree", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    final Result result = JSON.parseObject(responseInfo.result, Result.class);
                    // The array is parsed before the success check, so a failed response with
                    // malformed returnData ends in the catch as unknownError.
                    final List<City> cityList = JSON.parseArray(result.getReturnData(), City.class);
                    result.setDataList(cityList);
                    message.obj = result;
                    // The table is written on a separate thread so the handler message does not
                    // wait for the database; the handler may see the result before the table has
                    // been rebuilt.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.success() && cityList != null) {
                                // The whole table is cleared first, then each top-level city and
                                // each of its children is stored as a row of the same table.
                                // CityDao.findCityByTitle later picks the top-level rows out by
                                // parent_id 0.
                                CityDao.deleteAll();
                                for (City city : cityList) {
                                    CityDao.story(city);
                                    for (City area: city.getChildren()){
                                        CityDao.story(area);
                                    }
                                }
                            }

                        }
                    }).start();

                } catch (Exception e) {
                    // On any decoding exception the background save is never started and the
                    // handler gets unknownError.
                    message.obj = Result.unknownError();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(msg, error);
                // Failures go through the shared mapping, so the handler receives the same Result
                // values as other network errors.
                PostHttp.onFailure(handler,what,error, msg);
            }
        });
    }

    /*
    *根据位置查找最近的区
     */
    public static void findNearestAreas(final Handler handler, final int what, GpsForm form) {
        final Message message = new Message();
        message.what = what;

        Params<GpsForm> params = new Params<>();
        params.setBody(form);
        PostHttp.post("http://api.shop.example/baseApi/base/findNearestAreas", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    // returnData is parsed into Area objects only on success. An unsuccessful
                    // Result is still sent, with no data list set, so the receiver must check
                    // success itself.
                    if (result.success()) {
                        List<Area> stores = JSON.parseArray(result.getReturnData(), Area.class);
                        result.setDataList(stores);
                    }
                    message.obj = result;
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                    message.obj = Result.unknownError();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(msg, error);
                PostHttp.onFailure(handler,what,error, msg);
            }
        });
    }

    /*
        *查找城市下的区域
         */
    public static void findAreaByCity(final Handler handler, final int what, long cityId) {
        // Uses the same Handler pattern as findNearestAreas, but builds its form from cityId and
        // calls the areas-by-city endpoint.
        final Message message = new Message();
        message.what = what;

        AreaForm areaForm = new AreaForm();
        areaForm.setCityId(cityId);
        Params<AreaForm> params = new Params<>(areaForm);
        PostHttp.post("http://api.shop.example/baseApi/base/findAreasByCity", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    if (result.success()) {
                        List<Area> areas = JSON.parseArray(result.getReturnData(), Area.class);
                        result.setDataList(areas);
                    }
                    message.obj = result;
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                    message.obj = Result.unknownError();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(msg, error);
                PostHttp.onFailure(handler,what,error, msg);
            }
        });
    }

    /*
        *根据id查找区域
         */
    public static void findAreaById(long areaId, final Subscriber<Area> subscriber) {
        // Only areaId is set; the endpoint replies with a list, which is reduced to its first
        // element below.
        AreaForm areaForm = new AreaForm();
        areaForm.setAreaId(areaId);
        Params<AreaForm> params = new Params<>(areaForm);
        PostHttp.post("http://api.shop.example/baseApi/base/findAreasById", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    // returnData is parsed before the success check, so an unsuccessful reply with
                    // malformed data reports DATA_RESOLVE_ERROR instead of the server's message.
                    List<Area> areaList = JSON.parseArray(result.getReturnData(), Area.class);

                    // Exactly one subscriber callback fires: onError with the server message on
                    // failure, onNext with the first area for a non-empty list, otherwise
                    // onCompleted. onCompleted does not follow onNext.
                    if (!result.success()){
                        subscriber.onError(result.getMessage());
                    }else if (areaList != null && !areaList.isEmpty()){
                        subscriber.onNext(areaList.get(0));
                    }else{
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    LogUtils.e(Result.DATA_RESOLVE_ERROR);
                    // Decoding failures reach the subscriber as DATA_RESOLVE_ERROR, where the
                    // Handler methods use unknownError.
                    subscriber.onError(Result.DATA_RESOLVE_ERROR);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(msg, error);
                // Network failures are mapped by PostHttp.onFailure, and only the resulting
                // message text reaches the subscriber.
                subscriber.onError(PostHttp.onFailure(error, msg).getMessage());
            }
        });
    }

    /*
    * 根据区域查找服务点
    */
    public static void findServiceSitesByAreas(final Handler handler, final int what, ServiceSitesForm serviceSitesForm) {
        final Message message = new Message();
        message.what = what;

        Params<ServiceSitesForm> params = new Params<>(serviceSitesForm);
        PostHttp.post("http://api.shop.example/baseApi/base/findServiceSitesByAreas", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    // obj is set before the list is parsed; if parsing throws, the catch replaces
                    // it with unknownError.
                    message.obj = result;
                    if (result.success()) {
                        List<ServiceSite> serviceSites = JSON.parseArray(result.getReturnData(), ServiceSite.class);
                        result.setDataList(serviceSites);
                    }

                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                    message.obj = Result.unknownError();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(msg, error);
                PostHttp.onFailure(handler,what,error, msg);
            }
        });
    }

    /**
     * Subscriber form of the method above. A successful but empty list is reported as an error
     * here, whereas findAreaById completes in that case.
     */
    public static void findServiceSitesByAreas(ServiceSitesForm serviceSitesForm,final Subscriber subscriber){
        Params<ServiceSitesForm> params = new Params<>(serviceSitesForm);
        PostHttp.post("http://api.shop.example/baseApi/base/findServiceSitesByAreas", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    List<ServiceSite> serviceSites = JSON.parseArray(result.getReturnData(), ServiceSite.class);
                    if (!result.success()){
                        subscriber.onError(result.getMessage());
                    }else if (serviceSites != null && !serviceSites.isEmpty()){
                        // The whole list is emitted, not only the first site.
                        subscriber.onNext(serviceSites);
                    }else {
                        subscriber.onError("获取服务点异常");
                    }

                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                    subscriber.onError(Result.DATA_RESOLVE_ERROR);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(msg, error);
                Result result =  PostHttp.onFailure(error, msg);
                subscriber.onError(result.getMessage());
            }
        });
    }

    /**
     * Emits only the first SendDateTime of the returned list. A successful reply with a missing or
     * empty list becomes an error with a fixed message.
     */
    public static void findSendDateTime(SendDateTimeForm form,final Subscriber<SendDateTime> subscriber){
        Params<SendDateTimeForm> params = new Params<>(form);
        PostHttp.post("http://api.shop.example/sendDatetimeApi/sendDatetime/view/front", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    List<SendDateTime> sendDateTimes = JSON.parseArray(result.getReturnData(), SendDateTime.class);
                    if (!result.success()){
                        subscriber.onError(result.getMessage());
                    }else if (sendDateTimes != null && !sendDateTimes.isEmpty()){
                        subscriber.onNext(sendDateTimes.get(0));
                    }else {
                        subscriber.onError("获取取货时间异常");
                    }
                    result.setDataList(sendDateTimes);
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                    subscriber.onError(Result.DATA_RESOLVE_ERROR);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(msg, error);
                Result result =  PostHttp.onFailure(error, msg);
                subscriber.onError(result.getMessage());

            }
        });
    }

    /*
     *获取城市和城市下的地区
     */
    public static void findCityTree(final Subscriber<List<City>> subscriber) {
        // Unlike the Handler form, this leaves the local City table untouched, and an empty list
        // completes instead of emitting.
        Params params = new Params<>();
        PostHttp.post("http://api.shop.example/baseApi/base/findCityTree", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    if (result.success()){
                        List<City> cityList = JSON.parseArray(result.getReturnData(), City.class);
                        if (cityList != null && !cityList.isEmpty()){
                            subscriber.onNext(cityList);
                        }else {
                            subscriber.onCompleted();
                        }
                    }else{
                        subscriber.onError(result.getMessage());
                    }
                } catch (Exception e) {
                    // Any decoding exception becomes a fixed message rather than
                    // DATA_RESOLVE_ERROR.
                    subscriber.onError("数据处理异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(msg, error);
                // Here the HttpException itself goes to onError, not a message mapped by
                // PostHttp.onFailure.
                subscriber.onError(error);
            }
        });
    }

    /**
     * Emits the first service site the server returns for the location, and completes without a
     * value when the list is empty.
     */
    public static void findServiceSiteByLocation(LocationForm locationForm,final Subscriber<ServiceSite> subscriber){
        Params<LocationForm> params = new Params<>(locationForm);
        PostHttp.post("http://api.shop.example/serviceSitesApi/serviceSites/findServiceSitesByLocation", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    if (result.success()) {
                        List<ServiceSite> site = JSON.parseArray(result.getReturnData(), ServiceSite.class);
                        if (site==null||site.isEmpty()){
                            subscriber. onCompleted();
                        }else{
                            subscriber.onNext(site.get(0));
                        }
                    }else{
                        subscriber.onError(result.getMessage());
                    }
                } catch (Exception e) {
                    LogUtils.e(Result.DATA_RESOLVE_ERROR,e);
                    subscriber.onError(Result.DATA_RESOLVE_ERROR);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(msg, error);
                subscriber.onError(PostHttp.onFailure(error,msg).getMessage());
            }
        });
    }

    /**
     * Resolves a location's area in two steps on a new thread. It first finds service sites for
     * the location, then looks up the area by the first site's areaId. The synchronous posts keep
     * the two steps in order. An unsuccessful reply or a caught exception ends with onError, and
     * an empty list at either step ends with onCompleted.
     */
    public static void findAreaByLocation(final LocationForm locationForm, final Subscriber<Area> subscriber){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Params<LocationForm> params = new Params<>(locationForm);
                    // postSync throws HttpException on no network, a non-200 status or a body that
                    // is not JSON; the catch below handles all of these.
                    Result result = PostHttp.postSync("http://api.shop.example/serviceSitesApi/serviceSites/findServiceSitesByLocation", params);
                    if (!result.success()){
                        subscriber.onError(result.getMessage());
                    }else {
                        List<ServiceSite> serviceSites = JSON.parseArray(result.getReturnData(),ServiceSite.class);
                        if (serviceSites == null || serviceSites.isEmpty()){
                            subscriber.onCompleted();
                        }else {
                            AreaForm areaForm = new AreaForm();
                            // Only the first site's areaId is used; any other sites are ignored.
                            areaForm.setAreaId(serviceSites.get(0).getAreaId());
                            Params<AreaForm> areaParams = new Params<>(areaForm);
                            Result areaResult = PostHttp.postSync("http://api.shop.example/baseApi/base/findAreasById",areaParams);
                            if (!areaResult.success()){
                                subscriber.onError(areaResult.getMessage());
                            }else {
                                List<Area> areaList = JSON.parseArray(areaResult.getReturnData(), Area.class);
                                if (areaList == null || areaList.isEmpty()){
                                    subscriber.onCompleted();
                                }else {
                                    subscriber.onNext(areaList.get(0));
                                }
                            }

                        }
                    }
                } catch (HttpException e) {
                    // The exception's own message feeds the text mapping that the asynchronous
                    // failures use. A 503 thrown by postSync carries the message "503", so it
                    // reaches the code check and maps to http503.
                    subscriber.onError(PostHttp.onFailure(e, e.getMessage()).getMessage());
                    LogUtils.e("",e);
                } catch (JSONException e) {
                    // A JSON error from either parse step is reported as DATA_RESOLVE_ERROR.
                    subscriber.onError(Result.DATA_RESOLVE_ERROR);
                    LogUtils.e(Result.DATA_RESOLVE_ERROR,e);
                }
            }
        }).start();

    }
}
