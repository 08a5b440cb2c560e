package cn.torrenor.market.service;

import cn.torrenor.market.constants.HandlerConstants;

/**
 * Retries HttpService's request of the active policy goods (特卖活动).
 */
class PolicyRetryTask implements Runnable {

    private final HttpService service;

    PolicyRetryTask(HttpService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.goodsApi.userPolicyGoods(service.handler, HandlerConstants.HTTP_USER_POLICY_GOODS);
    }
}
