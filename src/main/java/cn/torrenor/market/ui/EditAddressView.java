/*
 * Address editor contract: sets its title, offers a city choice dialog, fills in an address,
 * confirms success and closes through onFinish.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.model.CustomCityModel;

import java.util.ArrayList;

public interface EditAddressView extends LoadDataView {
    void setTitle(String title);
    void showCityDialog(ArrayList<CustomCityModel> cityModels);
    void showOperateSuccess();
    void renderAddress(AddressModel addressModel);
    void onFinish();
}
