package cn.torrenor.market.ui;

/**
 * Interface representing a View in a model view presenter context to load data.
 */
public interface LoadDataView extends View {
    /**
     * Show a view with a progress bar indicating a loading process.
     */
    void showLoading();

    /**
     * Hide a loading view.
     */
    void hideLoading();
}
