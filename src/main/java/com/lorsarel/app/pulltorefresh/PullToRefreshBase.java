/*
 * Stacks a hidden header TextView, the content view that fills the remaining height, and a hidden
 * footer. onInterceptTouchEvent records the down position and claims the gesture once it passes
 * touch slop toward an edge that the subclass reports as reached and the mode allows. onTouchEvent
 * then tracks the distance, updates the label, and on release either starts a refresh or resets.
 * The state field blocks interception while refreshing, and lastUpdatedLabel is appended to every
 * label text.
 */
package com.lorsarel.app.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：在内容顶部下拉超过阈值松手时回调onPullDownToRefresh，在底部上拉时回调onPullUpToRefresh；
 * 正在刷新时不响应拉动，直到onRefreshComplete
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * DISABLED and MANUAL_REFRESH_ONLY behave the same here: neither permits a pull from either
	 * direction.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/**
	 * This class assigns only RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, and only
	 * REFRESHING is read back, to block interception.
	 */
	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	/**
	 * The system touch slop in pixels; a move must go past it before the gesture counts as a pull.
	 */
	private final int touchSlop;
	private Mode mode = Mode.BOTH;
	private State state = State.RESET;
	private OnRefreshListener2<T> refreshListener;
	private CharSequence lastUpdatedLabel = "";
	/**
	 * The Y position at ACTION_DOWN, in this view's coordinates. Both touch handlers measure the
	 * pull from it.
	 */
	private float downY;
	private boolean pullingFromStart;
	private boolean beingDragged;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = label(context);
		footer = label(context);
		// createRefreshableView is called from this constructor, before any subclass constructor
		// body runs, so an override must not rely on the subclass's own fields.
		refreshableView = createRefreshableView(context, attrs);
		addView(header);
		// A height of 0 with weight 1 gives the content view all the space left after the header
		// and footer.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
	}

	private static TextView label(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		// These padding values are raw pixels, not dp.
		view.setPadding(0, 16, 0, 16);
		view.setVisibility(GONE);
		return view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容已在顶部，可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 内容已在底部，可以上拉 */
	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	/**
	 * Each call returns a new proxy. Only setLastUpdatedLabel and setTextTypeface change anything,
	 * and both write to this view's shared fields.
	 */
	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				// null becomes empty text, so the label concatenation never appends the word
				// "null".
				lastUpdatedLabel = label == null ? "" : label;
			}

			@Override
			public void setLoadingDrawable(Drawable drawable) {
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
			}

			@Override
			public void setTextTypeface(Typeface tf) {
				header.setTypeface(tf);
				footer.setTypeface(tf);
			}
		};
	}

	/** 显示正在刷新；加载由调用者自己发起，不回调监听 */
	public void setRefreshing() {
		state = State.REFRESHING;
		// This always shows the header, whatever the mode, and registers no listener callback.
		header.setText("正在加载…" + lastUpdatedLabel);
		header.setVisibility(VISIBLE);
	}

	public void onRefreshComplete() {
		// Clearing REFRESHING lets interception resume. Both labels are hidden, whichever one was
		// showing.
		state = State.RESET;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	private void startRefreshing(final boolean fromStart) {
		state = State.REFRESHING;
		TextView label = fromStart ? header : footer;
		label.setText("正在加载…" + lastUpdatedLabel);
		label.setVisibility(VISIBLE);
		// The listener runs on a later pass of the UI message queue, after this touch event has
		// finished and the label is already visible.
		post(new Runnable() {
			@Override
			public void run() {
				if (refreshListener != null) {
					if (fromStart) {
						refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
					} else {
						refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
					}
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While a refresh is running, no new pull starts, and events go on to the content view.
		if (state == State.REFRESHING) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// The drag flag is reset on each down so that a previous gesture's drag does not carry
			// over.
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			// A positive dy is a downward finger move. With a slop of 8, a 10 px move down at the
			// top, in a mode that allows it, claims the gesture; a 5 px move does not.
			if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
				beingDragged = true;
				pullingFromStart = true;
			} else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
				beingDragged = true;
				pullingFromStart = false;
			}
			break;
		default:
			break;
		}
		// Returning true takes the event stream from the child, and later events come to
		// onTouchEvent.
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!beingDragged) {
			// Accepting DOWN keeps the gesture coming to this view when no child took it; other
			// events are refused while not dragging.
			return event.getActionMasked() == MotionEvent.ACTION_DOWN;
		}
		float distance = Math.abs(event.getY() - downY);
		// The threshold is one eighth of this view's height. In an 800 px view, a 101 px pull
		// passes and a 100 px pull does not.
		boolean farEnough = distance > getHeight() / 8f;
		TextView label = pullingFromStart ? header : footer;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			state = farEnough ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
			label.setText((farEnough ? "松开刷新" : pullingFromStart ? "下拉刷新" : "上拉加载") + lastUpdatedLabel);
			label.setVisibility(VISIBLE);
			return true;
		case MotionEvent.ACTION_UP:
			beingDragged = false;
			// A short pull just resets; only a pull past the threshold calls the listener.
			if (farEnough) {
				startRefreshing(pullingFromStart);
			} else {
				onRefreshComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			// A cancelled gesture never refreshes, however far it was pulled.
			onRefreshComplete();
			return true;
		default:
			return true;
		}
	}
}
