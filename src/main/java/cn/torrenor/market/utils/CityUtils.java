/*
 * Null-or-empty checks on a CustomCityModel's city and province titles, where the model must not
 * be null. isGovernCity also requires a non-empty province title and governCity equal to
 * ApiEnum.GovernCity.TRUE.
 */
package cn.torrenor.market.utils;

import cn.torrenor.market.constants.ApiEnum;
import cn.torrenor.market.model.CustomCityModel;

public class CityUtils {

    public static boolean isCity(CustomCityModel city) {
        return city.getCityTitle() != null && !city.getCityTitle().isEmpty();
    }

    public static boolean isProvince(CustomCityModel city) {
        return city.getProvinceTitle() != null && ! city.getProvinceTitle().isEmpty();
    }

    public static boolean isGovernCity(CustomCityModel city) {
        return isProvince(city) && city.getGovernCity() == ApiEnum.GovernCity.TRUE;
    }
}
