package cn.torrenor.market.service;

import android.os.Handler;

import cn.torrenor.market.form.ServiceSitesForm;

/**
 * 营业点接口; replies come to the handler as http.Result.
 */
public interface AreaApi {

    /**
     * dataList: ServiceSite
     */
    void findServiceSitesByAreas(Handler handler, int what, ServiceSitesForm form);
}
