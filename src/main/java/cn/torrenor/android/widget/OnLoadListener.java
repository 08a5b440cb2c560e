package cn.torrenor.android.widget;

/**
 * Called by RefreshListView when the list is scrolled to its end and more can be loaded.
 */
public interface OnLoadListener {
    void onLoad();
}
