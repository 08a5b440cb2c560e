/*
 * Address list screen contract: shows or hides an empty-state view, renders the whole list, or
 * appends one non-null address.
 */
package cn.torrenor.market.ui;

import android.support.annotation.NonNull;

import cn.torrenor.market.model.AddressModel;

import java.util.List;

public interface AddressListView extends LoadDataView {
    void hideEmptyAddress();
    void showEmptyAddress();
    void renderAddress(List<AddressModel> addressList);
    void addAddress(@NonNull AddressModel model);
}
