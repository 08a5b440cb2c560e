/*
 * Loading-capable view that renders a non-null user; UserInfoPresenter calls it from initialize.
 */
package cn.torrenor.market.ui;

import android.support.annotation.NonNull;

import cn.torrenor.market.model.UserModel;

public interface UserInfoView extends LoadDataView {
    void renderUser(@NonNull UserModel user);
}
