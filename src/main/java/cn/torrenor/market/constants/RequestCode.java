/*
 * Enumerates request codes, each with an integer key and a label. findByKey maps a key back to its
 * constant by a linear search over values(), and INTENT_KEY holds a fixed key string.
 */
package cn.torrenor.market.constants;

import java.io.Serializable;

/**
 * 请求关键字，分享的也是请求
 */
public enum RequestCode implements Serializable {
  HTML_CALL_LOGIN(3, "html唤起登陆"),
  HTML_CALL_PAY(4, "html唤起支付"),
  LOGIN_BY_WECHAT(6, "微信登录"),
  SHARE_WECHAT(5, "微信分享");

  public final static String INTENT_KEY = "REQUEST_CODE";
  public final int key;
  public final String value;

  RequestCode(int key, String value) {
    this.key = key;
    this.value = value;
  }

  public static RequestCode findByKey(int key) {
    for (RequestCode rc : RequestCode.values()) {
      if (rc.key == key) return rc;
    }
    // Keys not in the enum return null, so callers must check the result; the four keys are
    // distinct, so a match is never ambiguous.
    return null;
  }
}
