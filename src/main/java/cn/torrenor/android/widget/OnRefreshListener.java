package cn.torrenor.android.widget;

/**
 * Called by RefreshListView when the header is pulled and released.
 */
public interface OnRefreshListener {
    void onRefresh();
}
