/*
 * City picker: lists cities, shows the current city, returns a choice as JSON and closes.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.CustomCityModel;

import java.util.List;

public interface CityView extends LoadDataView{
    void renderCityList(List<CustomCityModel> cityList);
    void renderCurrentCity(String cityInfo);
    void setResult(String cityJson);
    void finish();
}
