/*
 * Lifecycle calls a presenter receives from the view it drives.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.ui.View;

public interface Presenter<V extends View> {

  void onResume();

  void onPause();

  void onDestroy();
}
