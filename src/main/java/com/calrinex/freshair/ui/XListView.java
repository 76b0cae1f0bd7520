/*
 * List view with pull-to-refresh and pull-to-load-more. While the first row is showing, touch
 * moves resize the header; while the last row is showing, they resize the footer's bottom margin,
 * in both cases at 1/1.8 of the finger travel. On release the list decides whether to start a
 * refresh or a load-more, calls the RefreshListener, and animates the header or footer back with a
 * Scroller driven from computeScroll. Callers end each operation with stopRefresh or stopLoadMore.
 */
package com.calrinex.freshair.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.calrinex.freshair.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * -1 means no Y is recorded; onTouchEvent seeds it from the first event it sees.
     */
    private float lastTouchY = -1;

    private OnScrollListener scrollListener;
    private RefreshListener refreshListener;

    private boolean pullRefreshEnabled  = true;
    private boolean refreshing          = false;
    private boolean footerAdded         = false;
    private boolean loadingMore;
    private boolean pullLoadEnabled;

    private int totalItemCount;
    /**
     * 0 makes the Scroller drive the header height, 1 the footer bottom margin.
     */
    private int scrollMode;

    private Scroller scroller;

    RelativeLayout headerContent;
    private XListViewHeader header;
    private TextView headerTime;
    /**
     * Set once by HeaderLayoutListener and 0 until then; pulling past it arms a refresh, and a
     * running refresh holds the header at this height.
     */
    int    headerHeight;

    private XListViewFooter footer;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The list registers itself with the superclass, because the overridden
        // setOnScrollListener only stores the caller's listener for forwarding.
        super.setOnScrollListener(this);

        header = new XListViewHeader(context);
        headerContent = (RelativeLayout)header.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView)header.findViewById(R.id.xlistview_header_time);
        addHeaderView(header);

        footer = new XListViewFooter(context);
        header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    private void notifyScrollListener() {
        if (scrollListener instanceof ScrollListener) {
            OnScrollListener listener = scrollListener;
        }
    }

    /**
     * Animates the header over 400 ms to headerHeight while refreshing, otherwise to 0; for
     * example, refreshing at height 150 with headerHeight 100 scrolls by -50, and not refreshing
     * scrolls by -150. It does nothing when the header is already hidden, or when a refresh is
     * running and the header is no taller than headerHeight.
     */
    private void resetHeader() {
        int height = header.getVisibleHeight();
        if (height == 0 || (refreshing && height <= headerHeight)) {
            return;
        }

        int finalHeight = (refreshing && height > headerHeight) ? headerHeight : 0;

        scrollMode = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    /**
     * Sets loadingMore so that releases are ignored and stopLoadMore can reset the footer.
     */
    final void startLoadMore() {
        loadingMore = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    public final void showHeader() {
        pullRefreshEnabled = true;
        
        if(!pullRefreshEnabled){
        	headerContent.setVisibility(View.INVISIBLE);
        }else{
        	headerContent.setVisibility(View.VISIBLE);
        }
        
    }
    
    public final void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public final void setRefreshTime(String timeStr) {
        headerTime.setText(timeStr);
    }

    public final void setPullLoadEnabled(boolean enabled) {
        // Disabling collapses the footer content and drops its click listener; enabling restores
        // its height, clears loadingMore, shows the normal hint and makes the footer tappable.
        if (!(pullLoadEnabled = enabled)) {
            footer.hide();
            footer.setOnClickListener(null);
            setFooterDividersEnabled(false);
        } else {
            loadingMore = false;
            footer.show();
            footer.setState(XListViewFooter.STATE_NORMAL);
            setFooterDividersEnabled(true);
            footer.setOnClickListener(new FooterClickListener(this));
        }
    }

    public final void stopRefresh() {
        if (refreshing) {
            // Clearing the flag before resetHeader makes the header animate fully closed.
            refreshing = false;
            resetHeader();
        }
    }

    public final void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * On each frame while the Scroller runs, its current Y becomes the header height or the footer
     * margin, depending on scrollMode; postInvalidate keeps the frames coming until the animation
     * ends.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }

            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Cached so onTouchEvent can tell the footer is on screen when the last visible position
        // equals totalItemCount - 1.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the Y when ACTION_DOWN was missed, so the first move yields a zero delta.
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            // Up, cancel and any other action besides down and move end the gesture, even though
            // this label sits before ACTION_MOVE; the header or footer is then settled.
            default: {
                lastTouchY = -1;

                // With headerHeight 100, releasing a 130 px header starts a refresh and settles at
                // 100, while a 90 px header just collapses to 0.
                if (getFirstVisiblePosition() == 0) {
                    // headerView is ON
                    if (pullRefreshEnabled && header.getVisibleHeight() > headerHeight) {
                        refreshing = true;
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }

                    resetHeader();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // footerView is ON
                    if (pullLoadEnabled && footer.getBottomMargin() > 50 && !loadingMore) {
                        startLoadMore();
                    }

                    // Any positive margin animates back to 0 over 400 ms; a margin over 50,
                    // released while load-more is enabled and idle, first starts a load.
                    int bottomMargin = footer.getBottomMargin();

                    if (bottomMargin > 0) {
                        scrollMode = 1;
                        scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
                        invalidate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - lastTouchY;

                lastTouchY = ev.getRawY();

                if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    // moving
                    int newHeight = (int) (deltaY / 1.8f) + header.getVisibleHeight();
                    // Damped by 1.8, so a 36 px finger move adds 20 px to the header height.
                    header.setVisibleHeight(newHeight);
                    if (pullRefreshEnabled && !refreshing) {
                        if (header.getVisibleHeight() > headerHeight) {
                            header.setState(XListViewHeader.STATE_RELEASE_TO_REFRESH);
                        } else {
                            header.setState(XListViewHeader.STATE_NORMAL);
                        }
                    }
                    // Keeps the list pinned to its top while the header grows.
                    setSelection(0);
                    notifyScrollListener();
                } else if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {

                    // Upward drags grow the margin with the same damping: a deltaY of -36 adds 20,
                    // and a margin above 50 shows the ready hint.
                    int newBottomMargin = (int) (-deltaY / 1.8f) + footer.getBottomMargin();
                    if (pullLoadEnabled && !loadingMore) {
                        if (newBottomMargin > 50) {
                            footer.setState(XListViewFooter.STATE_READY);
                        } else {
                            footer.setState(XListViewFooter.STATE_NORMAL);
                        }
                    }
                    // A negative result is ignored by the footer, which keeps its previous margin.
                    footer.setBottomMargin(newBottomMargin);
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only on the first adapter set, so it sits after the adapter's rows.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    /**
     * Stores the listener instead of registering it; onScroll and onScrollStateChanged forward to
     * it.
     */
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }
}
