/*
 * Groups the integer codes for cities, addresses, users, credits, orders, payments and shops as
 * nested interfaces and classes of constants. UserProfession, UserGender and CreditComeFrom pair
 * their codes with label arrays indexed by code, where index 0 serves unknown or unused codes.
 * PayWay, OrderStatus and OrderListStatus add methods that map a code to its label.
 */
package cn.torrenor.market.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ApiEnum {
  public interface GovernCity {
    int FALSE = 0;
    int TRUE = 1;
  }

  public interface AddressType {
    int TRANS = 1;
    int SHOP = 2;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface UserProfessionInt {}

  public interface UserProfession {
    int UNKNOWN = 0;
    int STUDENT = 1; // 学生
    int WHITE_COLLAR = 2; // 白领
    int SECRET = 3; // 保密
    /**
     * Indexed directly by code, so UNKNOWN (0) and SECRET (3) show the same label.
     */
    String[] labels = {"保密", "学生", "白领", "保密"};
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface UserGenderInt {}

  public interface UserGender {
    int UNKNOWN = 0;
    int MALE = 1; // 男
    int FEMALE = 2; // 女
    int SECRET = 3; // 保密
    String[] labels = {"保密", "男", "女", "保密"};
  }

  public interface CreditComeFrom {
    int CONSUME = 1; // 消费
    int ORDER_FEEDBACK = 2; // 订单反馈
    int USER_COMPLAINT = 3; // 意见反馈
    int EXCHANGE_FRUIT = 4; // 兑换水果
    int CANCEL_ORDER = 5; // 取消退还
    /**
     * Index 0 is an empty string with no matching code, so code n reads labels[n] directly; for
     * example, CANCEL_ORDER 5 gives the last entry.
     */
    String[] labels = {"", "购买水果", "订单反馈", "意见反馈", "兑换水果", "订单退豆"};
  }

  /**
   * Without a Retention annotation, this annotation keeps the default CLASS retention, unlike the
   * SOURCE-retained annotations above.
   */
  public @interface OrderSatisfiedInt {}

  public interface OrderSatisfied {
    int DISSATISFIED = 1; // 一般
    int SATISFACTION = 2; // 比较满意
    int VERY_SATISFACTION = 3; // 非常满意
  }

  public @interface UserComplainTypeInt {}

  public interface UserComplainType {
    int ABOUT_PRODUCT = 1; // 关于产品
    int ABOUT_APPLICATION = 2; // 关于客户端
  }

  public interface ProductCategoryFree {
    int FALSE = 0;
    int TRUE = 1;
  }

  public interface GoodsSoldOut {
    int FALSE = 0;
    int TRUE = 1;
  }

  public static class PayWay {
    public static final int ONLINE = 0; // 线上
    public static final int COD = 1; // 货到付款
    public static final int BALANCE = 2; // 余额
    public static final int ALIPAY_WAP = 3; //支付宝
    public static final int WECHAT_MOBILE = 4; // 微信
    public static final String[] value = {"在线支付", "货到付款", "余额支付", "支付宝支付", "微信支付"};

    public static String getValueByKey (int key) {
      // Out-of-range keys fall back to the ONLINE label. For example, key 7 returns value[0],
      // while key 4 returns value[4].
      return (key < ONLINE || key > WECHAT_MOBILE) ? value[ONLINE] : value[key];
    }
  }

  /**
   * These codes differ from PayWay: here ONLINE is 3 and there is no 0, so a code from one set
   * cannot be read with the other.
   */
  public interface SaveOrderPayWay {
    int COD = 1;
    int BALANCE = 2;
    int ONLINE = 3;
  }

  public interface OrderIsPay {
    int FALSE = 0;
    int TRUE = 1;
  }

  public static class OrderStatus {
    public static final int NEW = 1; //订单确认中
    public static final int PACKAGING = 2; //打包中
    public static final int TRANS = 3; //正在派送
    public static final int SIGNED = 6; //已签收
    public static final int FEED_BACKED = 7; //已评价
    public static final int DELETED = 8; //订单已取消

    /**
     * Holds eight labels for statuses 1 to 8, so statuses 4 and 5 have labels but no named
     * constant. For example, getValues(6) returns values[5], the SIGNED label. A status below 1 or
     * above 8 throws ArrayIndexOutOfBoundsException.
     */
    private static String[] values = {"订单确认中", "打包中", "正在派送", "发往自提点", "抵达自提点", "已签收", "已评价", "订单已取消"};
    public static String getValues(int status) {
      return values[status - 1];
    }
  }

  public static class OrderListStatus {
    public static final int ALL = 1; //全部
    public static final int UN_COMPLETE = 2; //未完成
    public static final int COMPLETED = 3; //已完成
    public static final int CANCELED = 4; //已取消
    public static final String[] values = {"全部", "未完成", "已完成", "已取消"};
    public static String getValues(int key) {
      if (key < 1 || key > 5) {
        throw new IllegalArgumentException(
            String.format("key[%d] 越界 [0 <= key <= 5]", key));
      }
      // keys start at 1, the array at 0
      return values[key - 1];
    }
  }

  public interface ShopBusinessType {
    int LOCAL_SHOP = 1; // 实体店
    int GLOBAL_SHOP = 2; // 全球直销
  }

  public interface ShopDeliverType {
    int PICK = 1; // 自提点
    int HOME = 2; // 送货上门
    /**
     * ALL and EXPRESS share the value 3, so a code of 3 matches both names.
     */
    int ALL = 3;
    int EXPRESS = 3; // 快递到家
  }

  public interface ShopPayType {
    int ONLINE = 1; // 在线支付
    int OFFLINE = 2; // 货到付款
    int ALL = 3;
  }

  public interface ShopIsOpen {
    int CLOSE = 0; // 关门
    int ACTIVITY = 1; // 营业
    int OPEN = 2; // 正常
    int HOLIDAY = 3; // 节假日
  }

  public interface Client {
    int OTHER = 0;
    int PC = 1;
    int WECHAT = 2; // 微信客户端
    int ANDROID = 3;
    /**
     * No client code 4 is defined.
     */
    int IOS = 5;
  }
}
