/*
 * ListView with a pull-down header that triggers a refresh. While the list is at its top,
 * onTouchEvent grows the header by the finger's movement, and moveHeader switches the header
 * between its normal and ready looks around refreshOffset. Releasing past that height sets
 * pullRefreshing, shows the loading look and calls OnRefreshListener.onRefresh. resetHeader then
 * starts the Scroller, and computeScroll feeds its current value back into the header height,
 * settling at refreshOffset during a refresh or at zero otherwise; stopRefresh clears the flag and
 * collapses the header. Scroll events reach the caller's listener through this view, which stays
 * registered itself.
 */
package com.dorlera.caronline.view;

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

import com.dorlera.caronline.R;

/**
 * ListView with pull to refresh
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * -1 means no touch position is known yet; onTouchEvent then takes the current position as the
     * start.
     */
    private float lastY = -1; // 最後のタッチ位置

    private static final int STATE_NORMAL = 0;//通常
    private static final int STATE_READY = 1;//更新開始する 

    // トップに帰る動画用のインスタンス
    private Scroller scroller;
    // スクロールのリスナー
    private OnScrollListener scrollListener;
    // リフレショルスナー 
    private OnRefreshListener refreshListener;

    /**
     * ヘッダー
     */
    private XListViewHeader headerView;
    // リフレッシュエリア
    RelativeLayout headerContent;
    /**
     * ヒーダーの更新時間
     */
    private TextView headerTime;
    // リフレッシュ閾値
    int refreshOffset;

    private int scrollFlag = 0;// スクロールのフラグ
    private final static int SCROLL_DURATION = 400; //スクロール時間                         
    private final static int DEFAULT_HEIGHT = 50;  // 初期設定の高さ
    /**
     * The header grows by the finger's travel divided by this, so a 90 px drag opens it by 50 px.
     */
    private final static float OFFSET_RATIO = 1.8f;// 高さ/力の比例

    private boolean enablePullRefresh = true;//引き下げてリフレッシュ可能
    private boolean pullRefreshing = false;//リフレッシュ中

    private int totalItemCount;//データの総数

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初期化
     * 
     * @param context
     */
    private void init(Context context) {
        //ドリフト効果
        scroller = new Scroller(context, new DecelerateInterpolator());
        // スコロールのリスナー
        super.setOnScrollListener(this);

        // ヘッダーエリアの動画
        headerView = new XListViewHeader(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // The update time stays hidden until setHeaderTime receives a non-empty value.
        headerTime.setVisibility(View.GONE);
        // Added as the list's first header, so getFirstVisiblePosition() == 0 means the header is
        // at the top.
        addHeaderView(headerView);

        // ヘッダーViewのHeightを取得（リフレッシュ幅を変更する時）           
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * リフレッシュが可能か
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        // Turning refresh off hides the header content but keeps its space; moveHeader and the
        // release branch then leave the header state and the refresh alone.
        enablePullRefresh = enable;
        if (!enablePullRefresh) { // ヘッダーエリアを隠す
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * リフレッシュの停止
     */
    public void stopRefresh() {
        // Does nothing unless a pull has started a refresh; the header then animates closed,
        // because pullRefreshing is already false when resetHeader runs.
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeader();
        }
    }

    /**
     * ヒーダーの更新時間を設定
     * @param time
     */
    public void setHeaderTime(String time) {
        if (null != time && !time.equals("")) {
            headerTime.setVisibility(View.VISIBLE);
            headerTime.setText(time);
        }
    }

    /**
     * リロードフラグが変更される
     */
    private void notifyHeaderScroll() {
        // Only listeners that also implement HeaderScrollListener hear about header movement.
        if (scrollListener instanceof HeaderScrollListener) {
            ((HeaderScrollListener) scrollListener).onHeaderScroll(this);
        }
    }

    /**
     * ヘッダーの動画
     * @param delta
     */
    private void moveHeader(float delta) {
        // The header's setVisibleHeight clamps negative results to zero, so dragging up closes the
        // header without going below zero.
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        // While a refresh runs, or when refresh is disabled, the header keeps its current look.
        if (enablePullRefresh && !pullRefreshing) {
            if (headerView.getVisibleHeight() > refreshOffset) {//リフレッシュ状態
                headerView.setState(XListViewHeader.STATE_READY);
            } else {
                headerView.setState(XListViewHeader.STATE_NORMAL);//通常状態
            }
        }
        // より良い位置にListViewを移動する    		
        setSelection(0);
    }

    /**
     * ヘッダーのリセット
     */
    private void resetHeader() {
        int height = headerView.getVisibleHeight();//閉じたviewは高さ0です
        // A closed header needs no animation.
        if (height == 0) {
            return;
        }
        // リフレッシュ中で閾値以下の場合は何もしない
        if (pullRefreshing && height <= refreshOffset) {
            return;
        }

        // The target height is refreshOffset during a refresh and 0 otherwise. With refreshOffset
        // 100, a refreshing header at 160 px scrolls by -60, while a released 80 px header that
        // did not trigger a refresh scrolls by -80 to closed.
        int finalHeight = 0;
        if (pullRefreshing && height > refreshOffset) {//リフレショの中で
            finalHeight = refreshOffset;
        }
        scrollFlag = 0;
        // startY carries the header height, which computeScroll reads back through getCurrY on
        // each frame.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    // タッチイベントの処理
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose ACTION_DOWN never reached this view.
        if (lastY == -1) {
            lastY = ev.getRawY();//最初のタッチ位置
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN://操作開始
            lastY = ev.getRawY();
            break;

        case MotionEvent.ACTION_MOVE://操作中
            final float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // The header moves only when the first row is showing and either the header is already
            // open or the finger moves down, so an ordinary upward scroll is left to the list.
            if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                // 位置の移動⇒ListViewの中の項目が移動する    				
                moveHeader(deltaY / OFFSET_RATIO);
                notifyHeaderScroll();
            }
            break;

        // Reached for ACTION_UP, ACTION_CANCEL and any other action not listed above.
        default://操作終了
            lastY = -1;
            if (getFirstVisiblePosition() == 0) {
                // Passing refreshOffset on release starts the refresh; otherwise resetHeader just
                // closes the header.
                if (enablePullRefresh && headerView.getVisibleHeight() > refreshOffset) {//リフレッシュ状態OK
                    pullRefreshing = true;
                    headerView.setState(XListViewHeader.STATE_LOADING);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();//リフレッシュ
                    }
                }
                resetHeader();//ヘッダーエリアをリセットする
            }
            break;
        }
        // The event always goes on to ListView too, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollFlag == 0) {
                headerView.setVisibleHeight(scroller.getCurrY());
            }
            // postInvalidate asks for another frame, which calls computeScroll again until the
            // Scroller finishes.
            postInvalidate();
            notifyHeaderScroll();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener instead of registering it, because init registered this
        // view with ListView; onScrollStateChanged and onScroll forward the events.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * ヘッダーのスクロールを通知するリスナー
     *
     */
    public interface HeaderScrollListener extends OnScrollListener {
        /**
         * Called when the header height changes, both from a drag and from each animation frame.
         */
        public void onHeaderScroll(View view);
    }

    /**
     * リフレッシュのリスナー
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * リロードListener登録
     * @param refreshListener
     */
    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
