/*
 * Turns a ListView into a list with a pull-to-refresh header and a load-more footer. Touch events
 * drive a small header state machine with the states none, pull, release and refreshing. whenMove
 * turns the finger distance into header top padding and a state, and lifting the finger either
 * hides the header or starts a refresh. refreshHeaderByState redraws the header for each state.
 * Scroll callbacks record the first visible position, which gates the pull, and fire a load when
 * the list stops with the footer in view; no new refresh or load starts until the caller reports
 * completion through onRefreshComplete or onLoadComplete.
 */
package cn.torrenor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.android.R;
import cn.torrenor.android.utils.DateUtil;

/**
 * ListView with a pull-to-refresh header and a load-more footer. The header and footer are list
 * headers/footers, so item positions in click callbacks count the header too.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    // header states
    private static final int NONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;
    // finger move is halved so the header follows more slowly than the finger
    private static final int RATIO = 2;

    private View header;
    private View arrow;
    private View refreshing;
    private TextView tip;
    private TextView lastUpdate;
    /**
     * Measured height of the header's inner layout; a top padding of minus this value hides the
     * header, and a padding of zero shows it fully.
     */
    private int headerHeight;

    private View loadFull;
    private View noData;
    private View more;
    private View loading;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;

    private int state = NONE;
    /**
     * Kept current by onScroll; a pull only starts while position 0, the header, is the first
     * visible row.
     */
    private int firstVisibleItem;
    /**
     * Whether startY holds the start of the current gesture; set on DOWN or on the first MOVE at
     * the top, cleared on UP or CANCEL.
     */
    private boolean isRecorded;
    private float startY;
    /**
     * Set when a load is fired and cleared only by onLoadComplete, so a second load cannot start
     * while one is running.
     */
    private boolean isLoading;
    /**
     * Set by setResultSize when a page came back short; it stops further loads until a full page
     * is reported.
     */
    private boolean isLoadFull;
    /**
     * Page size that setResultSize compares against; 10 unless changed.
     */
    private int pageSize = 10;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.refreshlist_header, this, false);
        arrow = header.findViewById(R.id.arrow);
        refreshing = header.findViewById(R.id.refreshing);
        tip = (TextView) header.findViewById(R.id.tip);
        lastUpdate = (TextView) header.findViewById(R.id.lastUpdate);
        // measure(0, 0) measures with unspecified specs, so the height is known before the first
        // layout and can be used to hide the header at once.
        header.measure(0, 0);
        headerHeight = header.findViewById(R.id.layout).getMeasuredHeight();
        setHeaderTopPadding(-headerHeight);
        // Added as a non-selectable header, so it takes list position 0.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.refreshlist_footer, this, false);
        loadFull = footer.findViewById(R.id.loadFull);
        noData = footer.findViewById(R.id.noData);
        more = footer.findViewById(R.id.more);
        loading = footer.findViewById(R.id.loading);
        // The footer, also non-selectable, is the list's last position.
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Hides the header and stamps the update time.
     */
    public void onRefreshComplete() {
        lastUpdate.setText(getContext().getString(R.string.lastUpdateTime, DateUtil.getStrNow("HH:mm")));
        state = NONE;
        refreshHeaderByState();
    }

    public void onLoadComplete() {
        isLoading = false;
        loading.setVisibility(GONE);
    }

    /**
     * Size of the page just received: 0 shows "no data", less than a page shows "all loaded",
     * a full page offers more.
     */
    public void setResultSize(int resultSize) {
        // With pageSize 10, a result of 0 shows noData, 4 shows loadFull, and 10 shows more and
        // keeps loading enabled.
        isLoadFull = resultSize < pageSize;
        noData.setVisibility(resultSize == 0 ? VISIBLE : GONE);
        loadFull.setVisibility(resultSize > 0 && isLoadFull ? VISIBLE : GONE);
        more.setVisibility(isLoadFull ? GONE : VISIBLE);
        loading.setVisibility(GONE);
    }

    /**
     * getCount includes the header and the footer, so count - 1 is the footer's position.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // the footer (last position) is in view and the list has stopped
        if (scrollState == SCROLL_STATE_IDLE && !isLoading && !isLoadFull && onLoadListener != null
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // The footer switches to the loading view before onLoad runs, so the listener sees
            // that state already set.
            isLoading = true;
            more.setVisibility(GONE);
            loading.setVisibility(VISIBLE);
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press that starts below the top is not recorded; whenMove can still record it
                // later if the list reaches the top during the gesture.
                if (firstVisibleItem == 0) {
                    isRecorded = true;
                    startY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                whenMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting in PULL, before the header is pulled past its height, cancels; lifting
                // in RELEASE switches to REFRESHING, pins the header open and fires onRefresh. In
                // REFRESHING nothing happens until onRefreshComplete.
                if (state == PULL) {
                    state = NONE;
                    refreshHeaderByState();
                } else if (state == RELEASE) {
                    state = REFRESHING;
                    refreshHeaderByState();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
                isRecorded = false;
                break;
        }
        // The event is always passed on, so the list still scrolls in the usual way.
        return super.onTouchEvent(ev);
    }

    private void whenMove(MotionEvent ev) {
        if (!isRecorded) {
            if (firstVisibleItem != 0) {
                return;
            }
            isRecorded = true;
            startY = ev.getY();
        }
        // The distance is divided by RATIO: a 200 px drag gives a space of 100. With headerHeight
        // 80 the padding becomes 20 and the state RELEASE; at a space of 50 the state is PULL with
        // a padding of -30.
        int space = (int) (ev.getY() - startY) / RATIO;
        // REFRESHING has no case here, so moves do nothing while a refresh runs.
        switch (state) {
            case NONE:
                // Only a downward move leaves NONE; the padding is first set on the following
                // move.
                if (space > 0) {
                    state = PULL;
                    refreshHeaderByState();
                }
                break;
            case PULL:
            case RELEASE:
                setHeaderTopPadding(space - headerHeight);
                // Moving back above the start point returns to NONE, which hides the header again.
                int next = space <= 0 ? NONE : space > headerHeight ? RELEASE : PULL;
                if (next != state) {
                    state = next;
                    refreshHeaderByState();
                }
                break;
        }
    }

    /**
     * NONE resets the padding, text and arrow. PULL and RELEASE change only the text and the arrow
     * direction, since whenMove sets the padding. REFRESHING pins the header fully open and swaps
     * the arrow for the progress view.
     */
    private void refreshHeaderByState() {
        switch (state) {
            case NONE:
                setHeaderTopPadding(-headerHeight);
                tip.setText(R.string.pull_to_refresh);
                refreshing.setVisibility(GONE);
                arrow.setVisibility(VISIBLE);
                arrow.setRotation(0);
                break;
            case PULL:
                tip.setText(R.string.pull_to_refresh);
                arrow.setRotation(0);
                break;
            case RELEASE:
                tip.setText(R.string.release_to_refresh);
                arrow.setRotation(180);
                break;
            case REFRESHING:
                setHeaderTopPadding(0);
                refreshing.setVisibility(VISIBLE);
                arrow.setVisibility(GONE);
                break;
        }
    }

    private void setHeaderTopPadding(int top) {
        header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
    }
}
