/*
 * Application-wide string constants: a contact number, a cache directory, signing keys and an app
 * id, feedback email addresses, an avatar host and an SMS template number.
 */
package cn.torrenor.market.constants;

import android.os.Environment;

public interface Constants {
  String CONNECT = "4000000000";

  /**
   * Computed once, when the interface is initialized, from whatever the external storage directory
   * is at that time.
   */
  String CACHE_PATH = Environment.getExternalStorageDirectory() + "/cn.torrenor.market/cache/";
  String PWD_PREFIX = "YOUR_PWD_PREFIX";
  String SIGN = "YOUR_SIGN_KEY";
  /** 密钥 */
  String LUMEN_SIGN = "YOUR_LUMEN_SIGN_KEY";
  String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

  String EMAIL_CONTRIBUTE = "contribute@market.example"; //反馈种植建议邮箱
  String EMAIL_FEEDBACK_OR_BUG = "feedback@market.example"; //意见反馈或bug反馈邮箱

  String QINIU_AVATAR_URL = "http://avatar.market.example/";

  String MSG_CODE_TEMP_NO = "1004";
}
