package cn.torrenor.market.api;

import android.os.Handler;

import cn.torrenor.market.form.GpsForm;

/**
 * 城市/营业点接口; replies come to the handler as http.Result (dataList City / Area).
 */
public interface AreaApi {

    void findCityTree(Handler handler, int what);

    void findAreaByCity(Handler handler, int what, long cityId);

    void findNearestAreas(Handler handler, int what, GpsForm form);
}
