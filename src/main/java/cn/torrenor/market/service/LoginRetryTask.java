/*
 * Runnable that hands the retry to the shared HttpService by calling its ensureLogin; it keeps no
 * state of its own.
 */
package cn.torrenor.market.service;

/**
 * Retries the automatic login of HttpService.
 */
class LoginRetryTask implements Runnable {

    private final HttpService service;

    LoginRetryTask(HttpService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.ensureLogin();
    }
}
