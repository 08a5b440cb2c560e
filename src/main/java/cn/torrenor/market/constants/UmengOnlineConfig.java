/*
 * Holds settings fetched remotely: a welcome image address, an address-check switch, a
 * coupons-invalid flag and a minimum version number. getInstance builds one shared object,
 * preferring the copy stored through CookieUtil and otherwise creating defaults and storing them
 * at once. updateConfig overwrites the fields from an OnlineConfigAgent and stores the result
 * again, while the setters change only memory.
 */
package cn.torrenor.market.constants;

import android.content.Context;

import cn.torrenor.market.utils.CookieUtil;

import com.orhanobut.logger.Logger;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class UmengOnlineConfig {
    private static final String TAG = "UmengOnLineConfig";
    private String welcomeImgUrl= "#";
    private boolean enableCheckAddress = true;
    private boolean couponsInvalid = false; //优惠券是否无效
    private int minVersion = 15;            //最小版本号
    private UmengOnlineConfig() {
    }
    public void setEnableCheckAddress(boolean enableCheckAddress) {
        this.enableCheckAddress = enableCheckAddress;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile UmengOnlineConfig instance;

    public static UmengOnlineConfig getInstance() {
        if (instance == null) {
            synchronized (UmengOnlineConfig.class) {
                if (instance == null) {
                    instance = CookieUtil.getUmengOnLineConfig();
                }
                // Reached when nothing was stored; the new default object is saved right away so
                // later starts load it instead of rebuilding it.
                if (instance == null) {
                    instance = new UmengOnlineConfig();
                    CookieUtil.setUmengOnlineConfig(instance);
                }
            }
        }

        return instance;
    }

    public void updateConfig(Context ctx, OnlineConfigAgent config) {
        // Taken as returned, with no fallback to the previous URL.
        welcomeImgUrl = config.getConfigParams(ctx, "welcome_img_url");

        String enable_check_address = config.getConfigParams(ctx, "enable_check_address");
        // Only the exact string "1" enables the check; any other value, including null, disables
        // it.
        enableCheckAddress = "1".equals(enable_check_address);


        String coupons_invalid = config.getConfigParams(ctx, "coupons_invalid");
        // Only the exact lower-case string "true" marks coupons invalid.
        couponsInvalid = "true".equals(coupons_invalid);

        String min_version= config.getConfigParams(ctx,"min_version");
        // A missing or non-numeric value keeps the current minVersion; for example " 20 " is
        // trimmed and parsed to 20, while "v20" is logged and ignored.
        if (min_version != null) {
            try {
                minVersion = Integer.valueOf(min_version.trim());
            } catch (NumberFormatException nfe) {
                Logger.e("初始化 min_version 异常");
            }
        }
        // 持久化更新
        CookieUtil.setUmengOnlineConfig(this);
    }

    public boolean isEnableCheckAddress() {
        return enableCheckAddress;
    }

    public String getWelcomeImgUrl() {
        return welcomeImgUrl;
    }

    public void setWelcomeImgUrl(String welcomeImgUrl) {
        this.welcomeImgUrl = welcomeImgUrl;
    }

    public boolean isCouponsInvalid() {
        return couponsInvalid;
    }

    public void setCouponsInvalid(boolean couponsInvalid) {
        this.couponsInvalid = couponsInvalid;
    }
}
