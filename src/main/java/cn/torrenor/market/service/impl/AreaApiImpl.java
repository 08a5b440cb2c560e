/*
 * Implements AreaApi by handing the call straight to AreaLogic, so the reply reaches the given
 * handler under the caller's unchanged what code.
 */
package cn.torrenor.market.service.impl;

import android.os.Handler;

import cn.torrenor.market.form.ServiceSitesForm;
import cn.torrenor.market.logic.AreaLogic;
import cn.torrenor.market.service.AreaApi;

/**
 * The same call as logic.AreaLogic.
 */
public class AreaApiImpl implements AreaApi {

    @Override
    public void findServiceSitesByAreas(Handler handler, int what, ServiceSitesForm form) {
        AreaLogic.findServiceSitesByAreas(handler, what, form);
    }
}
