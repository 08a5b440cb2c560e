/*
 * Runs Baidu location updates for one caller. onCreate builds a LocationClient with high-accuracy
 * options, registers both the caller's listener and this helper on it, and listens for SDK
 * broadcasts. start and stop then control the updates, and onDestroy undoes every registration.
 * Key and network errors that arrive by broadcast are logged, and a network error also reaches the
 * caller as a made-up location.
 */
package cn.torrenor.market.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper implements BDLocationListener {
    public static final String TAG = "LocationHelper";
    private LocationClient locationClient;
    private BDLocationListener listener;
    private Context context;
    private SDKReceiver receiver;

    /**
     * This works only after onCreate, which creates locationClient.
     */
    public void start() {
        locationClient.start();
    }

    public void stop() {
        locationClient.stop();
    }

    /**
     * SDK广播监听接收器
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {
                Log.e(TAG,"百度 SDK 验证 key 出错");
            } else if (s.equals("network error")) {
                Log.e(TAG,"百度 SDK 网络出错");
                // 63: network failure location type
                BDLocation location = new BDLocation();
                // Only the caller's listener gets this location, with the same type as the
                // network-failure case in onReceiveLocation. This helper's own onReceiveLocation
                // is not called for it.
                location.setLocType(63);
                listener.onReceiveLocation(location);
            }
        }
    }

    public void onCreate(Context context, BDLocationListener listener) {
        this.context = context;
        locationClient = new LocationClient(context,getOption());
        this.listener=listener;
        // Both listeners get every fix from the client, first the caller's and then this helper's.
        locationClient.registerLocationListener(this.listener);
        locationClient.registerLocationListener(this);
        registerSdkReceiver();
    }

    /**
     * Reverses onCreate: it removes both listeners, stops the client and releases the receiver, so
     * onCreate must have run first.
     */
    public void onDestroy() {
        locationClient.unRegisterLocationListener(this.listener);
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        StringBuilder sb = new StringBuilder();
        // The type picks a status text; for example, 161 appends the network-success text. Types
        // not listed add no text, and only the fields below are appended.
        switch (bdLocation.getLocType()) {
            case 61:
                sb.append("gps定位成功");
                break;
            case 62:
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                break;
            case 161:
                sb.append("网络定位成功");
                break;
            case 66:
                sb.append("67:离线定位成功，离线定位结果也是有效的");
                break;
            case 167:
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                break;
            case 63:
                sb.append("网络不通导致定位失败，请检查网络是否通畅");
                break;
            case 68:
                sb.append("68:离线定位成功，离线定位结果也是有效的");
                break;
            default:
                break;
        }
        sb.append("\ntime : ");
        sb.append(bdLocation.getTime());
        sb.append("\nerror code : ");
        sb.append(bdLocation.getLocType());
        sb.append("\nlatitude : ");
        sb.append(bdLocation.getLatitude());
        sb.append("\nlongitude : ");
        sb.append(bdLocation.getLongitude());
        sb.append("\nradius : ");
        sb.append(bdLocation.getRadius());
    }


    private LocationClientOption getOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A fix is requested every 1000 ms, with GPS and address lookup on and coordinates in
        // bd09ll.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        return option;
    }

    private void registerSdkReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        // The receiver reference is kept so that onDestroy can unregister it.
        receiver = new SDKReceiver();
        context.registerReceiver(receiver,iFilter);
    }

}
