/*
 * Implements AreaApi by passing each call, with the same handler, message code and arguments,
 * straight to the matching static method of AreaLogic, so replies reach the handler however
 * AreaLogic delivers them.
 */
package cn.torrenor.market.api.impl;

import android.os.Handler;

import cn.torrenor.market.api.AreaApi;
import cn.torrenor.market.form.GpsForm;
import cn.torrenor.market.logic.AreaLogic;

/**
 * The same calls as logic.AreaLogic.
 */
public class AreaApiImpl implements AreaApi {

    @Override
    public void findCityTree(Handler handler, int what) {
        AreaLogic.findCityTree(handler, what);
    }

    @Override
    public void findAreaByCity(Handler handler, int what, long cityId) {
        AreaLogic.findAreaByCity(handler, what, cityId);
    }

    @Override
    public void findNearestAreas(Handler handler, int what, GpsForm form) {
        AreaLogic.findNearestAreas(handler, what, form);
    }
}
