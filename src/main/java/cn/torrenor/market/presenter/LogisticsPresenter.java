/*
 * Presenter that loads the shipping record of one order and renders it. A failed load is replaced
 * by a record with a single placeholder entry, so the view always renders something. Requests are
 * tagged with TAG so onDestroy can cancel them.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.OrderLogic;
import cn.torrenor.market.model.LogisticsModel;
import cn.torrenor.market.ui.LogisticsView;

import java.util.ArrayList;
import java.util.List;

public class LogisticsPresenter implements Presenter<LogisticsView> {
    private static final String TAG = "LogisticsPresenter";
    private LogisticsView view;
    private LogisticsModel logistics;
    private long orderId;

    public LogisticsPresenter(LogisticsView view) {
        this.view = view;

    }

    /**
     * The order id has to be stored before getTransport runs, because the request reads the field.
     */
    public void initialize(long orderId) {
        this.orderId = orderId;
        getTransport();
    }

    @Override
    public void onDestroy() {
        TorrenorApplication.httpQueue.cancelAll(TAG);
        view = null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    private void getTransport() {
        view.showLoading();
        OrderLogic.orderTransport(TAG, orderId, new Subscriber<LogisticsModel>() {

            @Override
            public void onNext(LogisticsModel logisticsModel) {
                logistics = logisticsModel;
                view.renderLogistics(logistics);
            }

            // On failure it builds a record whose only tracking entry carries a placeholder
            // description, so the view renders that entry instead of an empty list. The error
            // message itself is not shown.
            @Override
            public void onError(String message) {
                LogisticsModel lis = new LogisticsModel();
                List<LogisticsModel.TransData> data = new ArrayList<>();
                LogisticsModel.TransData tData = new LogisticsModel.TransData();
                tData.setDesc("暂无物流信息");
                data.add(tData);
                lis.setTransData(data);
                logistics = lis;
                view.renderLogistics(lis);
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
            }
        });
    }
}
