/*
 * Holds miscellaneous lookups: link data for an AbsLinkForm, and a notice, each reporting to a
 * typed Subscriber.
 */
package cn.torrenor.market.logic;

import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.AbsLinkForm;
import cn.torrenor.market.http.Param;
import cn.torrenor.market.model.LinkModel;
import cn.torrenor.market.model.Notice;

import java.util.List;

/**
 * 控制其他
 *
 */

public class OthersLogic {

    /**
     * 返回ABSLINK数据
     *
     * @param ref
     * @param absLinkForm
     * @param subscriber
     */
    public static void getAbsLink(Object ref, AbsLinkForm absLinkForm, Subscriber<List<LinkModel>> subscriber) {
        // The whole AbsLinkForm is wrapped in a Param rather than copied into a map as other
        // requests do.
        Param param = new Param(absLinkForm);
    }

    public static void findNotice(Object ref, Subscriber<Notice> subscriber) {
    }
}
