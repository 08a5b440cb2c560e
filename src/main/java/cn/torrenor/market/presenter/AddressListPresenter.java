/*
 * Loads the logged-in user's addresses into an AddressListView and deletes entries from it. The
 * constructor captures the login user, and onResume reloads the list each time the screen returns.
 * Each request shows the loading state, which its onCompleted callback hides. The loaded list is
 * kept in addressList so deleteAddress can map a row position to an address and update the display
 * locally once the server accepts the delete.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.AddressLogic;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.AddressListView;
import cn.torrenor.market.utils.CookieUtil;

import java.util.List;

public class AddressListPresenter implements Presenter<AddressListView> {
    private static final String TAG = "AddressListPresenter";

    private List<AddressModel> addressList;
    private UserModel user;
    private AddressListView view;

    /**
     * The user is read once here, so getAddressList needs a logged-in user for user.getId().
     */
    public AddressListPresenter(AddressListView view) {
        user = CookieUtil.getLoginUser();
        this.view = view;
    }

    @Override
    public void onResume() {
        getAddressList();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        view = null;
        TorrenorApplication.httpQueue.cancelAll(TAG);
    }

    public void getAddressList() {
        view.showLoading();

        // The list is rendered first and then stored, so a later delete indexes exactly the rows
        // that are on screen.
        AddressLogic.findAddressListByUserId(TAG, user.getId(), null, new Subscriber<List<AddressModel>>() {
            @Override
            public void onNext(List<AddressModel> laravelAddressModels) {
                view.renderAddress(laravelAddressModels);
                addressList = laravelAddressModels;
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
            }
        });
    }

    /**
     * position must index addressList from the last successful load, because the row is looked up
     * before any request is sent.
     */
    public void deleteAddress(final int position) {
        final AddressModel addressModel = addressList.get(position);

        view.showLoading();

        UserModel user = CookieUtil.getLoginUser();
        // The user is read again here, and a missing login is sent as id 0.
        AddressLogic.deleteAddress(TAG, user == null ? 0L : user.getId().longValue(),
                addressModel.getId(), new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // The row is removed only after the server confirms, and the same list
                        // object is rendered again.
                        addressList.remove(position);
                        view.renderAddress(addressList);
                        view.showMessage(view.getContext().getString(R.string.toast_operate_success));

                        // After the last address is deleted, the empty state is shown.
                        if (addressList.isEmpty()) view.showEmptyAddress();
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        view.showMessage(message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.hideLoading();
                    }
                });
    }
}
