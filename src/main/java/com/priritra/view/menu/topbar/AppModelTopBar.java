/*
 * A top bar view that hands its layout resource to BaseMenuBar and, in bindView, looks up its
 * back, title, search, nearby and buy widgets from the root view it receives. Only search and
 * nearby clicks are routed to this class, which forwards them to the registered OnTopBarListener
 * along with the hosting activity and the clicked view's id. The other widgets are exposed through
 * getters so callers can set them up themselves.
 */
package com.priritra.view.menu.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseFragmentActivity;
import com.priritra.view.menu.base.BaseMenuBar;
import com.viewpagerindicator.R;

/**
 * 顶部菜单栏
 * <p>
 * 返回按钮,标题,搜索,附近与购买按钮
 *
 */
public class AppModelTopBar extends BaseMenuBar implements View.OnClickListener {

	private Button mBackButton;

	private TextView mTitleView;

	private Button mSearchButton;

	private Button mNearByButton;

	private Button mBuyButton;

	private OnTopBarListener mOnTopBarListener;

	public AppModelTopBar(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.app_model_top_bar);
	}

	/**
	 * Every id must exist in the bar's layout, because search and nearby are dereferenced right
	 * away to attach the click listener.
	 */
	@Override
	public View bindView(View view) {
		mBackButton = (Button) view.findViewById(R.id.backButton);
		mTitleView = (TextView) view.findViewById(R.id.titleView);
		mSearchButton = (Button) view.findViewById(R.id.searchButton);
		mNearByButton = (Button) view.findViewById(R.id.nearByButton);
		mBuyButton = (Button) view.findViewById(R.id.buyButton);
		mSearchButton.setOnClickListener(this);
		mNearByButton.setOnClickListener(this);
		return view;
	}

	public void setOnTitleBarListener(OnTopBarListener listener) {
		this.mOnTopBarListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Until a listener is registered, clicks on search and nearby do nothing.
		if (mOnTopBarListener == null) {
			return;
		}
		// The activity argument is null when the bar sits in a context that is not a
		// BaseFragmentActivity, so listeners must accept null.
		BaseFragmentActivity activity = getContext() instanceof BaseFragmentActivity
				? (BaseFragmentActivity) getContext() : null;
		// Views are matched by identity rather than by id; any other view routed here is ignored.
		if (v == mSearchButton) {
			mOnTopBarListener.onClickSearch(activity, v.getId());
		} else if (v == mNearByButton) {
			mOnTopBarListener.onClickNearBy(activity, v.getId());
		}
	}

	public TextView getTitleView() {
		return mTitleView;
	}

	public Button getBackButton() {
		return mBackButton;
	}

	public Button getSearchButton() {
		return mSearchButton;
	}

	public Button getNearByButton() {
		return mNearByButton;
	}

	public Button getBuyButton() {
		return mBuyButton;
	}
}
