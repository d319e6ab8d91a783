/*
 * Extends a list so that pulling its top header down past its full height and releasing starts a
 * refresh. Touches and scrolls drive `state` through tap, pull, release and refreshing. `onScroll`
 * updates the label and arrow from where the header sits, and `onTouchEvent` commits a refresh on
 * release and calls the `RefreshCallback`. The client must then call `onRefreshComplete`, which
 * resets the header and hides it again with `setSelection(1)`. A blank footer is sized from the
 * item count so that a short list still has room to scroll the header out of view. The view
 * registers itself with the superclass as its own scroll listener and forwards each callback to
 * any listener the client sets.
 */
package com.zalrovel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A {@link android.widget.ListView ListView} with a header at the top of the list.
 * The header can be pulled down to start a refresh.
 * The list notifies its {@link RefreshCallback} when the user starts a refresh.
 * The client then needs to update the list as appropriate and notify this class
 * that the refresh is complete via the {@link #onRefreshComplete()} method.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	static final int REFRESHING = 4;
	public Activity activity;
	private RefreshCallback refreshListener;
	private LayoutInflater inflater;
	private Adapter adapter;
	private LinearLayout headerView;
	private View footerView;
	private TextView tipText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView updatedAtText;
	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;
	private boolean firstTouch = true;
	private int headerHeight;
	private int footerHeight;
	private int headerPaddingTop;
	/**
	 * Package-private and holding one of the four constants above. While it equals `REFRESHING`,
	 * `onScroll` and the release handling leave it untouched until `onRefreshComplete`.
	 */
	int state;
	/**
	 * The y position of the current drag. `ACTION_DOWN` sets it, and `updatePullPadding`
	 * re-anchors it only when it is 0 on the first move.
	 */
	private int startY;
	private boolean firstMove = true;
	private int contentHeight;
	/**
	 * The item count seen by the last `onScroll`, used to notice when the adapter shrinks.
	 */
	private int lastCount;
	private int displayHeight;
	private OnScrollListener scrollListener;
	private int scrollState;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The cast throws unless the view is created with an `Activity` context. `setAdapter` and
		// `updateLastUpdated` need this activity.
		activity = (Activity) context;
		// Flips the arrow 180 degrees about its centre in 250 ms. `setFillAfter` keeps the final
		// angle, so `rotateDown` can turn it back.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF , 0.5F, RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF , 0.5F, RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(250);
		rotateDown.setFillAfter(true);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Add pinned header.
		headerView = (LinearLayout) inflater.inflate(
				R.layout.public_pull_to_refresh_header, null);
		tipText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_text);
		arrowImage = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);
		updatedAtText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_updated_at);
		arrowImage.setMinimumHeight(50);
		headerView.setOnClickListener(new RefreshClickListener(this));
		// Saved so `resetHeaderPadding` can undo the padding that `updatePullPadding` adds while
		// dragging.
		headerPaddingTop = headerView.getPaddingTop();
		state = TAP_TO_REFRESH;
		this.addHeaderView(headerView);

		//  add footer
		footerView = new View(context);
		footerView.setFocusable(false);
		footerView.setFocusableInTouchMode(false);
		footerView.setEnabled(false);
		footerView.setBackgroundColor(Color.WHITE);
		this.addFooterView(footerView);

		super.setOnScrollListener(this);

		// Measures the header before any layout pass, so `headerHeight` is known for the footer
		// and pull-state arithmetic.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

	}

	private void updatePullPadding(MotionEvent event) {
		int y = (int) event.getY();
		if (firstMove && startY == 0) {
			firstMove = false;
			startY = y - headerHeight;
		}
		// The padding grows by 1 px for every 2.5 px dragged past `headerHeight`. For example,
		// with `startY` 100, `headerHeight` 60 and y 300, the padding is (300-100-60)/2.5 = 56. A
		// shorter drag gives a negative padding.
		int paddingTop = (int) ((y - startY - headerHeight) / 2.5);
		headerView.setPadding(headerView.getPaddingLeft(), paddingTop,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive layout height is measured exactly. Otherwise the height is unspecified, so
		// the header reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void resetHeaderPadding() {
		headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	private void resetHeader() {


		// Does nothing when the header is already in the tap state, so it is cheap to call on
		// every scroll below the header.
		if (state != TAP_TO_REFRESH) {
			state = TAP_TO_REFRESH;
			resetHeaderPadding();
			// Set refresh view text to the tap label
			tipText.setText(R.string.pull_to_refresh_tap_label);
			arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}

	}

	public void updateFooterHeight() {
		// A non-positive height collapses the footer to 0. For example, a display of 800, 20 items
		// (1160) and a header of 60 give -300, so the footer is 0.
		if (footerHeight > 0) {
			footerView.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, footerHeight));
		} else {
			footerView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 0));
		}
	}

	public void updateLastUpdated() {
		SimpleDateFormat sdf = new SimpleDateFormat(
				" MM/dd/yyyy HH:mm");
		updatedAtText.setText(
				activity.getString(R.string.pull_to_refresh_last_update)
						+ sdf.format(new Date()));
	}

	/**
	 * Restores the resting padding and swaps the arrow for the progress bar. It leaves the header
	 * in `REFRESHING` until `onRefreshComplete`.
	 */
	public void setRefreshing() {
		resetHeaderPadding();
		arrowImage.setVisibility(View.GONE);
		// Clear the arrow drawable while refreshing.
		arrowImage.setImageDrawable(null);
		progressBar.setVisibility(View.VISIBLE);
		tipText.setText(R.string.pull_to_refresh_refreshing_label);
		state = REFRESHING;
	}

	public void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Requires an adapter to be set. It clears `firstMove` and `startY` so the next drag
	 * re-anchors, and re-sizes the footer at 58 per item. For example, 5 items, display 800 and
	 * header 60 give a footer of 800-290+60 = 570.
	 */
	public void onRefreshComplete() {
		updateLastUpdated();
		resetHeader();
		firstMove = true;
		startY = 0;
		View firstChild;
		if (adapter.getCount() > 0) {
			firstChild = getChildAt(1);
		} else{
			firstChild = getChildAt(0);
		}
		int height;
		if (firstChild != null) {
			height = adapter.getCount() * 58;
		} else {
			height = adapter.getCount() * 58;
		}
		footerHeight = displayHeight - height + headerHeight;
		updateFooterHeight();
		// Scrolls past the header only while its bottom edge is still on screen.
		if (headerView.getBottom() > 0) {
			invalidateViews();
			setSelection(1);
		}
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Scroll past the header.
		setSelection(1);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (adapter != null) {
			int currentCount = adapter.getCount();
			// Only a drop in the item count re-sizes the footer. A growing adapter keeps the old
			// footer until another path re-sizes it.
			if (lastCount > currentCount) {
				contentHeight = currentCount * 58;
				footerHeight = displayHeight - contentHeight + headerHeight;
				updateFooterHeight();
			}
			lastCount = currentCount;
		}

		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && state != REFRESHING) {
			// Position 0 is the header, so this branch runs only while the header is at least
			// partly visible during a touch drag.
			if (firstVisibleItem == 0) {
				arrowImage.setVisibility(View.VISIBLE);
				// Once the header is pulled beyond its full height, or its top moves below the
				// list top, releasing will refresh, so the arrow turns up.
				if ((headerView.getBottom() > headerHeight || headerView
						.getTop() > 0)
						&& state != RELEASE_TO_REFRESH) {
					tipText.setText(R.string.pull_to_refresh_release_label);
					arrowImage.clearAnimation();
					arrowImage.startAnimation(rotateUp);
					state = RELEASE_TO_REFRESH;
				} else if (headerView.getBottom() <= headerHeight && state != PULL_TO_REFRESH) {
					tipText.setText(R.string.pull_to_refresh_pull_label);
					// Coming from the tap state, the arrow was never turned up, so the reverse
					// rotation is skipped.
					if (state != TAP_TO_REFRESH) {
						arrowImage.clearAnimation();
						arrowImage.startAnimation(rotateDown);
					}
					state = PULL_TO_REFRESH;
				}
			} else {
				arrowImage.setVisibility(View.GONE);
				resetHeader();
			}
		} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING && firstVisibleItem == 0 && state != REFRESHING) {
				setSelection(1);
		}

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Stored for `onScroll`, which needs it to tell a touch drag from a fling.
		this.scrollState = scrollState;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int y = (int) event.getY();
		boolean handled = false;

		// Without an adapter, touches are not passed to the superclass and the method returns
		// false.
		if (adapter != null) {
			int currentCount = adapter.getCount();
			if (currentCount > 0) {
				getChildAt(1);
			} else {
				getChildAt(0);
			}
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startY = y;
					// Only the first touch sizes the footer. It uses the real height of the first
					// row when one exists, otherwise 58 per item, and the view's own height rather
					// than the display height.
					if (firstTouch) {
						firstTouch = false;
						View firstChild;
						if (currentCount > 0) {
							firstChild = getChildAt(1);
						} else {
							firstChild = getChildAt(0);
						}
						if (firstChild != null) {
							contentHeight = firstChild.getHeight() * adapter.getCount();
						} else {
							contentHeight = adapter.getCount() * 58;
						}
						footerHeight = getHeight() - contentHeight + headerHeight;
						updateFooterHeight();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (!isVerticalScrollBarEnabled()) {
						setVerticalScrollBarEnabled(true);
					}
					// Releases only matter while the header row is the first visible position and
					// no refresh is running.
					if (getFirstVisiblePosition() == 0 && state != REFRESHING) {
						if ((headerView.getBottom() > headerHeight || headerView
								.getTop() > 0)
								&& state == RELEASE_TO_REFRESH) {
							state = REFRESHING;
							setRefreshing();
							notifyRefresh();
						} else if (headerView.getBottom() < headerHeight || headerView
								.getTop() < 0) {
							resetHeader();
							setSelection(1);
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					updatePullPadding(event);
					break;
			}

			// Runs after the custom handling so normal list scrolling still follows the finger.
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Requires a non-null adapter. The footer is sized from the display height before the list
		// sees the adapter. For example, 4 items, display 800 and header 60 give 800-232+60 = 628.
		this.adapter = adapter;
		getWidth();
		Display display = activity.getWindowManager().getDefaultDisplay();
		displayHeight = display.getHeight();
		lastCount = adapter.getCount();
		contentHeight = lastCount * 58;
		footerHeight = displayHeight - contentHeight + headerHeight;
		updateFooterHeight();
		super.setAdapter(adapter);
		// Starts with the header scrolled out of view.
		setSelection(1);
	}

	/**
	 * Specify the listener that will be called when the client initiates a
	 * refresh.
	 * 
	 * @param refreshListener
	 *            The refresh listener to attach.
	 */
	public void setOnRefreshListener(RefreshCallback refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The client listener is stored, not registered, because `init` registered this view with
		// the superclass. `onScroll` and `onScrollStateChanged` forward to it.
		this.scrollListener = l;
	}
}
