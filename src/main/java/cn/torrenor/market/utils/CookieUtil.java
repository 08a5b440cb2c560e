/*
 * Static store over one private SharedPreferences file named Cookie: init opens it and sets the
 * device model and the fixed version fields, and every other method reads or writes it. Before
 * init, setters do nothing and getters return null, false or zero, but firstOpen and
 * databaseInitialized use the preferences directly and need init first. Model objects are kept as
 * fastjson strings; the typed setters remove their key when given null, and their getters return
 * null when the key is missing.
 */
package cn.torrenor.market.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;

import cn.torrenor.market.constants.UmengOnlineConfig;
import cn.torrenor.market.model.Area;
import cn.torrenor.market.model.PoiModel;
import cn.torrenor.market.model.ShopModel;
import cn.torrenor.market.model.UserModel;

import com.alibaba.fastjson.JSON;

/**
 * SharedPreference cache util
 */
@SuppressWarnings({"ConstantConditions"})
public class CookieUtil {
    /** 登陆用户信息 */
    private static final String KEY_LOGIN_USER = "laravel_user";

    /** 选择的商铺信息 */
    private static final String KEY_SHOP = "shop";

    /** 所选区域（AreaActivity） */
    private static final String KEY_AREA = "area";

    /** 默认地址缓存 */
    private static final String KEY_POI = "poi";

    /** 上一次定位成功的地址 */
    private static final String KEY_LAST_POI = "last_poi";

    /** 城市名称, 地址缓存 */
    public static final String KEY_CITY_NAME = "city_name";

    /** 分享优惠券信息配置 */
    public static final String KEY_SHARE_COUPONS_CONF = "share_coupons_config";

    /** 友盟配置 */
    private static final String KEY_UMENG_ONLINE_CONFIG = "umeng_online_config";

    // Null until init runs; most methods check it before use.
    private static SharedPreferences sp;
    public static final String TAG = "CookieUtil";
    public static int versionCode;
    public static String versionName;
    public static String mobileType;

    public static void init(Context context) {
        // All methods share this single preferences file.
        sp = context.getSharedPreferences("Cookie", Context.MODE_PRIVATE);
        mobileType = Build.MODEL;
        // Fixed values rather than values read from the installed package; firstOpen builds its
        // key from versionCode.
        versionCode = 15;
        versionName = "2.0.0";
    }

    // Stores the value under the preference type that matches its class, and falls back to JSON
    // text for any other class, such as a Double or a model; a null value removes the key.
    public static void set(@NonNull String k, Object v) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (v == null) {
                editor.remove(k);
            } else {
                if (v instanceof Long) {
                    editor.putLong(k, (Long) v);
                } else if (v instanceof String) {
                    editor.putString(k, (String) v);
                } else if (v instanceof Float) {
                    editor.putFloat(k, (Float) v);
                } else if (v instanceof Integer) {
                    editor.putInt(k, (Integer) v);
                } else if (v instanceof Boolean) {
                    editor.putBoolean(k, (Boolean) v);
                } else {
                    // The matching get call must pass the same class so the JSON can be parsed
                    // back.
                    String jsonStr = JSON.toJSONString(v);
                    editor.putString(k, jsonStr);
                }
            }
            editor.apply();
        }
    }

    // Each boxed class reads its own preference type with a zero, false or null default, so a
    // missing key and a stored zero look the same. Other classes are parsed from JSON text and
    // give null when the key is missing.
    public static <T> T get(@NonNull String k, Class<T> clazz) {
        Object o = null;
        if (sp != null) {
            if (clazz == Long.class) {
                // Reading a key as a different type than it was stored with fails inside
                // SharedPreferences: set(k, 5) stores an int, and get(k, Long.class) then throws
                // ClassCastException.
                o = sp.getLong(k, 0L);
            } else if (clazz == String.class) {
                o = sp.getString(k, null);
            } else if (clazz == Float.class) {
                o = sp.getFloat(k, 0F);
            } else if (clazz == Integer.class) {
                o = sp.getInt(k, 0);
            } else if (clazz == Boolean.class) {
                o = sp.getBoolean(k, false);
            } else {
                String jsonStr = sp.getString(k, null);
                if (jsonStr != null) {
                    o = JSON.parseObject(jsonStr, clazz);
                }
            }
        }
        // This cast is unchecked, so the caller's class must match how the key was written.
        return (T) o;
    }

    public static void setLoginUser(UserModel user) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (user == null) {
                editor.remove(KEY_LOGIN_USER);
            } else {
                String userStr = JSON.toJSONString(user);
                editor.putString(KEY_LOGIN_USER, userStr);
            }
            editor.apply();
        }
    }

    // Returns null when no user string is stored or when init has not run.
    public static UserModel getLoginUser() {
        UserModel model = null;
        if (sp != null) {
            String userStr = sp.getString(KEY_LOGIN_USER, null);
            if (userStr != null) {
                model = JSON.parseObject(userStr, UserModel.class);
            }
        }
        return model;
    }

    public static void setShop(ShopModel shop) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (shop == null) {
                editor.remove(KEY_SHOP);
            } else {
                String shopStr = JSON.toJSONString(shop);
                editor.putString(KEY_SHOP, shopStr);
            }
            editor.apply();
        }
    }

    public static ShopModel getShop() {
        ShopModel model = null;
        if (sp != null) {
            String shopStr = sp.getString(KEY_SHOP, null);
            if (shopStr != null) {
                model = JSON.parseObject(shopStr, ShopModel.class);
            }
        }
        return model;
    }

    public static void setArea(Area area) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (area == null) {
                editor.remove(KEY_AREA);
            } else {
                editor.putString(KEY_AREA, JSON.toJSONString(area));
            }
            editor.apply();
        }
    }

    public static Area getArea() {
        Area model = null;
        if (sp != null) {
            String areaStr = sp.getString(KEY_AREA, null);
            if (areaStr != null) {
                model = JSON.parseObject(areaStr, Area.class);
            }
        }
        return model;
    }

    public static void setPoi(PoiModel poiModel) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (poiModel == null) {
                editor.remove(KEY_POI);
            } else {
                String poiStr = JSON.toJSONString(poiModel);
                editor.putString(KEY_POI, poiStr);
            }
            editor.apply();
        }
    }

    public static PoiModel getPoi() {
        PoiModel poiModel = null;
        if (sp != null) {
            String poiStr = sp.getString(KEY_POI, null);
            if (poiStr != null) {
                poiModel = JSON.parseObject(poiStr, PoiModel.class);
            }
        }
        return poiModel;
    }

    // Uses its own key, so setLastPoi and setPoi never overwrite each other.
    public static void setLastPoi(PoiModel poiModel) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (poiModel == null) {
                editor.remove(KEY_LAST_POI);
            } else {
                String poiStr = JSON.toJSONString(poiModel);
                editor.putString(KEY_LAST_POI, poiStr);
            }
            editor.apply();
        }
    }

    public static PoiModel getLastPoi() {
        PoiModel poiModel = null;
        if (sp != null) {
            String poiStr = sp.getString(KEY_LAST_POI, null);
            if (poiStr != null) {
                poiModel = JSON.parseObject(poiStr, PoiModel.class);
            }
        }
        return poiModel;
    }

    public static boolean firstOpen() {
        // With the fixed versionCode the key is versionCode_15. The first call after install, or
        // after versionCode changes, returns true and stores the flag; later calls return false.
        boolean first = sp.getBoolean("versionCode" + "_" + versionCode, false) == false;
        if (first) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("versionCode" + "_" + versionCode, true);
            editor.apply();
        }
        return first;
    }

    // Works in reverse of firstOpen: the first call for a version returns false and writes the
    // flag at once, and every later call returns true. For example, databaseInitialized(3) gives
    // false, then true.
    public static boolean databaseInitialized(int versionCode) {
        boolean successful = false;
        if (sp.getBoolean("database" + "_" + versionCode, false)) {
            successful = true;
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("database" + "_" + versionCode, true);
            editor.apply();
        }
        return successful;
    }

    // Writes a boolean under any key the caller chooses; these share the file with the keys above,
    // so a caller key must not reuse one of them.
    public static void setFlag(@NonNull String key, boolean value) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static boolean getFlag(@NonNull String key) {
        // A missing key and a missing init both read as false.
        return sp != null && sp.getBoolean(key, false);
    }

    public static void setUmengOnlineConfig(UmengOnlineConfig umengOnlineConfig) {
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (umengOnlineConfig == null) {
                editor.remove(KEY_UMENG_ONLINE_CONFIG);
            } else {
                String string = JSON.toJSONString(umengOnlineConfig);
                editor.putString(KEY_UMENG_ONLINE_CONFIG, string);
            }
            editor.apply();
        }
    }

    public static UmengOnlineConfig getUmengOnLineConfig() {
        UmengOnlineConfig config = null;
        if (sp != null) {
            String confStr = sp.getString(KEY_UMENG_ONLINE_CONFIG, null);
            if (confStr != null) {
                config = JSON.parseObject(confStr, UmengOnlineConfig.class);
            }
        }
        return config;
    }
}
