/*
 * Singleton wrapper around the Baidu location client that turns one location fix into a PoiModel
 * for registered listeners. requestLocation starts the client. MyLocationListener then either
 * sends the coordinates to reverse geocoding or reports failure, and it stops the client after
 * each result. GetGeoCoderListener maps the first nearby POI and the city into a PoiModel. Success
 * and failure both remove every listener they notify, so callers add a listener before each
 * request. SDK error broadcasts become a failed location, so waiting listeners still get a result.
 */
package cn.torrenor.market.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.torrenor.market.mapper.PoiMapper;
import cn.torrenor.market.model.PoiModel;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 百度定位助手, 这个类只能通过 getInstance 单例方法获取, 单例中的 CONTEXT 只能使用 getApplicationContext.
 */
public class BaiduLocationManager {

    private static final String TAG = "BaiduLocationManager";
    private static BaiduLocationManager instance = null; //单例

    /**
     * Kept from the first getInstance call only; the SDK error receiver is registered on it.
     */
    private Context mContext;
    private SDKReceiver receiver; //广播接收者, 百度 SDK 的错误广播
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener; //百度地图提供的定位监听
    private GetGeoCoderListener getGeoCoderListener;
    private GeoCoderUtil geoCoderUtil;

    //监听集合, 定位成功后循环触发
    private final ArrayList<OnLocationListener> onLocationListeners = new ArrayList<>();

    /**
     * 构造函数, 所有初始化都该放到这儿来
     */
    private BaiduLocationManager(Context context) {
        // Sets up the client with its options and listener, the geocoder with its result listener,
        // and the SDK error receiver; no location is requested until requestLocation runs.
        mContext = context;
        mLocationClient = new LocationClient(mContext.getApplicationContext()); //声明LocationClient类
        myLocationListener = new MyLocationListener();

        mLocationClient.setLocOption(getLocationOption());
        mLocationClient.registerLocationListener(myLocationListener); //注册监听函数

        getGeoCoderListener = new GetGeoCoderListener();
        geoCoderUtil = new GeoCoderUtil();
        geoCoderUtil.setOnGetGeoCoderResultListener(getGeoCoderListener);
        registerSdkReceiver();
    }

    /**
     * 单例构造模式
     *
     * @param context 上下文, 可以是 ApplicationContext 或 ActivityContext, 为了安全使用 ApplicationContext
     * @return 返回单例定位对象
     */
    public static BaiduLocationManager getInstance(Context context) {
        // Once the singleton exists, the context passed by later calls is ignored.
        if (instance == null) {
            synchronized (BaiduLocationManager.class) {   //如果有两个线程一起进入到这一步;
                if (instance == null) { //再判断一次是不是为空
                    instance = new BaiduLocationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 给定位管理器添加一个定位监听
     *
     * @param listener 定位监听
     */
    public void addLocationListener(OnLocationListener listener) {
        // Duplicates by equals are ignored, so a listener added twice is notified once.
        if (!onLocationListeners.contains(listener))
            onLocationListeners.add(listener);
    }

    //删除监听器
    public void removeLocationListener(OnLocationListener listener) {
        if (onLocationListeners.contains(listener))
            onLocationListeners.remove(listener);
    }

    //开始定位
    public void requestLocation() {
        mLocationClient.start();
        if (mLocationClient.isStarted()) {
            mLocationClient.requestLocation(); //在client.start() 之后调用才有效
        }
    }

    //终止获取 GPS 信号
    public void stop() {
        // Also called after every location callback, so the 1000 ms scan span yields a single fix
        // per requestLocation.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    //设置地图的定位参数
    private LocationClientOption getLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式,  LocationMode(定位模式)枚举类
        option.setCoorType("bd09ll");   //设置坐标类型
        option.setScanSpan(1000);  //设置每 1000ms 发起定位请求
        option.setIsNeedAddress(true); //设置是否需要地址信息，默认不需要
        option.setOpenGps(true); //设置是否使用gps
        option.setLocationNotify(true); //定位SDK输出结果是否只是GPS的返回结果, 设置是否当GPS有效时按照1s/1次频率输出GPS结果
        option.setIsNeedLocationPoiList(true); //可选; 设置是否需要POI结果, 将附近的 POI 点的信息一块返回，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);  //定位SDK内部是一个SERVICE

        option.SetIgnoreCacheException(false); //可选，默认false，设置是否收集CRASH信息，默认收集
        return option;
    }

    //定位失败
    private void onLocationFailed() {
        // Listeners are called in the order they were added.
        for (OnLocationListener listener : onLocationListeners)
            listener.onLocationFailed();
        onLocationListeners.clear(); //失败只执行一次
    }

    //定位成功
    private synchronized void onLocationSuccess(PoiModel poiModel) {
        // Walks backwards so that removing the listener just called does not shift the indexes
        // still to visit; the last-added listener is called first.
        for (int i = onLocationListeners.size() - 1; i >= 0; i--) {
            OnLocationListener listener = onLocationListeners.get(i);
            listener.onLocationSuccess(poiModel);
            onLocationListeners.remove(listener);
        }
    }

    private void registerSdkReceiver() {
        IntentFilter iFilter = new IntentFilter();
        // These action strings are matched again in SDKReceiver.onReceive, and either one ends in
        // a failed location.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        receiver = new SDKReceiver();
        mContext.registerReceiver(receiver, iFilter);
    }

    //百度地图的定位回调, 百度地图SDK定位函数, 如果定位到信号则自动调用该函数, 如果未定位到, 则不执行此回调
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only the four types below count as a fix; every other type, including the one
            // SDKReceiver builds, goes to onLocationFailed.
            switch (bdLocation.getLocType()) {
                case 61: //GPS定位结果，GPS定位成功
                case 161:  //网络定位结果，网络定位成功
                case 66:  //离线定位结果，通过离线定位成功
                case 68: //网络连接失败时，查找本地离线定位时的结果的定位结果
                    //需要注意企业版账户权限, 否则百度地图sdk无法使用, 返回经纬度也是空
                    //百度返回了定位结果, 我们反地址编码出来的这条定位就是当前的位置, 如果想获得相邻的位置, 需要使用 LocationModel 里面的 Poi 集合.
                    geoCoderUtil.reverseGeoCode(bdLocation.getLatitude(), bdLocation.getLongitude());
                    break;
                default:
                    onLocationFailed();
                    break;
            }
            // Runs on both branches, so the client stops after the first result whether or not
            // reverse geocoding follows.
            stop();
        }
    }

    /**
     * Turns the SDK error broadcasts into a synthetic failed location, so callers waiting after
     * requestLocation receive onLocationFailed.
     */
    public class SDKReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {
                Logger.t(TAG).e("百度 SDK 验证 key 出错");
                BDLocation location = new BDLocation();
                // This type is outside the four success cases, so onReceiveLocation takes the
                // failure branch and clears the listeners.
                location.setLocType(63);
                myLocationListener.onReceiveLocation(location); //调用一下防止无限等待
            } else if (s.equals("network error")) {
                Logger.t(TAG).e("百度 SDK 网络出错");
                BDLocation location = new BDLocation();
                location.setLocType(63);
                myLocationListener.onReceiveLocation(location); //调用一下防止无限等待
            }
        }
    }

    //百度地图反地址编码回调, 需要注意百度账户权限.
    private class GetGeoCoderListener implements OnGetGeoCoderResultListener {
        /**
         * The forward geocoding callback is left empty; only reverse results are used.
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Null, error or a null or empty POI list fails all listeners.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                onLocationFailed();
            } else if (reverseGeoCodeResult.getPoiList() != null && !reverseGeoCodeResult.getPoiList().isEmpty()) {
                // Only the first POI becomes the result; the rest of the list is dropped.
                PoiInfo poiInfo = reverseGeoCodeResult.getPoiList().get(0);
                PoiModel poiModel = PoiMapper.transform(poiInfo); //转化为 PoiModel
                poiModel.setCity(reverseGeoCodeResult.getAddressDetail().city); //城市取自反地址编码的地址详情
                onLocationSuccess(poiModel);
            } else {
                onLocationFailed();
            }
        }
    }

    //定位结果监听接口
    public interface OnLocationListener {
        //定位成功
        void onLocationSuccess(PoiModel poiModel);

        //定位失败
        void onLocationFailed();
    }
}
