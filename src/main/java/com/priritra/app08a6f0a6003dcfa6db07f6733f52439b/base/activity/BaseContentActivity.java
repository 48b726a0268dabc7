/*
 * Builds the standard screen inside the base container: a top bar, a bottom bar and a fragment
 * area between them, plus fragment navigation that records what each back-stack step left behind.
 * switchFragmentToAnimation replaces the fragment and stores its arguments in
 * Globals.fragmentBundle. When the step is added to the back stack, it also pushes the outgoing
 * fragment's name, bundle and title onto mBackStates. onBackPressed pops that record to restore
 * the bundle and title before the pop happens; it is reached from the system key, the top-bar
 * button or the parent class's swipe gesture. The back button's visibility follows the back-stack
 * count through a listener set in onCreate.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.cache.ICache;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.cache.MemoryCache;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager.PopDirection;
import com.priritra.view.menu.bottombar.AppModelBottomBar;
import com.priritra.view.menu.topbar.AppModelTopBar;

import java.util.ArrayList;

/**
 * 顶部栏 + Fragment 容器 + 底部栏
 */
public class BaseContentActivity extends BaseFragmentActivity {

	/**
	 * 可返回的 Fragment 实现此接口并通过 registerFragmentCanBack 注册
	 */
	public interface IFragmentCanBackCallback {
		String onCanBack();

		/**
		 * When a registered callback returns true here and the back stack is not empty,
		 * onBackPressed pops the stack itself and clears the callback; otherwise the press goes to
		 * Activity's default handling.
		 */
		boolean onCanBackable();
	}

	private AppModelTopBar mTopBar;

	private AppModelBottomBar mBottomBar;

	private FrameLayout mFragmentContainer;

	/**
	 * Holds the view most recently added by setContentViewToContainer; it is null until that runs.
	 */
	private View mExtraView;

	/**
	 * Cleared on every fragment switch, so each new fragment has to register again through
	 * registerFragmentCanBack.
	 */
	private IFragmentCanBackCallback mCanBackCallback;

	/**
	 * Maps each fragment class name added to the back stack to itself; this class only adds
	 * entries.
	 */
	private final ICache<String> mFragmentBackCache = new MemoryCache<String>();

	/**
	 * Once registerBackButton sets this, the back button stays visible even with an empty back
	 * stack; nothing here resets it.
	 */
	private boolean mActivityBack = false;

	/** 每个回退栈条目离开时的 Fragment 类名、Bundle、标题与字号 */
	private final ArrayList<Object[]> mBackStates = new ArrayList<Object[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates into the container created by the parent's onCreate, so super.onCreate must run
		// first.
		getAppModelHelper().inflateView(R.layout.base_content_activity, getContainer(), true);
		mTopBar = (AppModelTopBar) findViewById(R.id.appModelTopBar);
		mBottomBar = (AppModelBottomBar) findViewById(R.id.appModelBottomBar);
		mFragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
		// The top-bar button goes through onBackPressed, so it restores titles and bundles the
		// same way the hardware key does.
		mTopBar.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The search, nearby and buy buttons start hidden; subclasses show them with the register
		// methods.
		unregisterSearchButton();
		unregisterNearbyButton();
		unregisterBuyButton();
		// Keeps the back button in step with every pop and commit, including ones not started by
		// this class.
		getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				updateBackButton();
			}
		});
		// Sets the initial state, since the listener only fires on later changes.
		updateBackButton();
		adapterFragmentContainer();
	}

	public AppModelTopBar getAppModelTopBar() {
		return mTopBar;
	}

	public AppModelBottomBar getAppModelBottomBar() {
		return mBottomBar;
	}

	/**
	 * Only toggles visibility; call adapterFragmentContainer afterwards so the fragment area moves
	 * into or out of the freed space.
	 */
	public void setTopBarVisible(boolean visible) {
		mTopBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setBottomBarVisible(boolean visible) {
		mBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 让 Fragment 容器位于可见的顶部栏和底部栏之间
	 */
	public void adapterFragmentContainer() {
		// Fresh params drop earlier rules. With the top bar visible and the bottom bar gone, only
		// BELOW is added and the container reaches the parent's bottom.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		if (mTopBar.getVisibility() == View.VISIBLE) {
			params.addRule(RelativeLayout.BELOW, R.id.appModelTopBar);
		}
		if (mBottomBar.getVisibility() == View.VISIBLE) {
			params.addRule(RelativeLayout.ABOVE, R.id.appModelBottomBar);
		}
		mFragmentContainer.setLayoutParams(params);
	}

	public void setTopBarTitle(String title, int color, int sizeSp) {
		TextView titleView = mTopBar.getTitleView();
		titleView.setText(title);
		// Passing -1 keeps the current text color.
		if (color != -1) {
			titleView.setTextColor(color);
		}
		// The size is in sp, so 18 gives 18sp; onBackPressed later restores the pixel value read
		// from getTextSize.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
	}

	public void setTopBarTitle(int titleRes, int color, int sizeSp) {
		setTopBarTitle(getString(titleRes), color, sizeSp);
	}

	public void setContentViewToContainer(int layout) {
		// Inflated without attaching so the container's layout params apply, then added by hand.
		// Each call adds another view, and mExtraView points to the latest one.
		mExtraView = getAppModelHelper().inflateView(layout, mFragmentContainer, false);
		mFragmentContainer.addView(mExtraView);
	}

	public View getExtraView() {
		return mExtraView;
	}

	public void registerBackButton() {
		mActivityBack = true;
		updateBackButton();
	}

	private void updateBackButton() {
		// Visible when the activity asked for it or when at least one fragment step can be popped.
		boolean visible = mActivityBack || getFragmentManager().getBackStackEntryCount() > 0;
		mTopBar.getBackButton().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void registerSearchButton() {
		mTopBar.getSearchButton().setVisibility(View.VISIBLE);
	}

	public void unregisterSearchButton() {
		mTopBar.getSearchButton().setVisibility(View.GONE);
	}

	public void registerNearbyButton() {
		mTopBar.getNearByButton().setVisibility(View.VISIBLE);
	}

	public void unregisterNearbyButton() {
		mTopBar.getNearByButton().setVisibility(View.GONE);
	}

	public void registerBuyButton() {
		mTopBar.getBuyButton().setVisibility(View.VISIBLE);
	}

	public void unregisterBuyButton() {
		mTopBar.getBuyButton().setVisibility(View.GONE);
	}

	public void switchFragmentToAnimation(Class<? extends Fragment> fragmentClass, PopDirection direction,
			boolean addToBackStack) {
		switchFragmentToAnimation(fragmentClass, null, direction, addToBackStack);
	}

	/**
	 * Bundle 先以类名存入 Globals.fragmentBundle，再创建 Fragment（其字段初始化时就会读取）
	 */
	public void switchFragmentToAnimation(Class<? extends Fragment> fragmentClass, Bundle bundle,
			PopDirection direction, boolean addToBackStack) {
		String name = fragmentClass.getName();
		// Captures the outgoing fragment and title as they are now, one record per back-stack
		// entry, so onBackPressed can undo them in reverse order.
		if (addToBackStack) {
			Fragment current = getFragmentManager().findFragmentById(R.id.fragmentContainer);
			String currentName = current == null ? null : current.getClass().getName();
			TextView title = mTopBar.getTitleView();
			// Record layout: [0] class name or null, [1] its stored bundle, [2] title text, [3]
			// title size in pixels.
			mBackStates.add(new Object[] { currentName,
					currentName == null ? null : Globals.fragmentBundle.obtain(currentName), title.getText(),
					title.getTextSize() });
		}
		Globals.fragmentBundle.store(name, bundle == null ? new Bundle() : bundle);
		Fragment fragment;
		try {
			// newInstance needs a public no-argument constructor on the fragment class; any
			// failure is rethrown with the class name as the message.
			fragment = fragmentClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(name, e);
		}
		mCanBackCallback = null;
		android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.fragmentContainer, fragment, name);
		if (addToBackStack) {
			transaction.addToBackStack(name);
			mFragmentBackCache.store(name, name);
		}
		// Commits even after the activity state has been saved, accepting that the change can be
		// lost on restore.
		transaction.commitAllowingStateLoss();
		// The enter animation runs on the whole container whether or not the step was added to the
		// back stack.
		mFragmentContainer.startAnimation(AnimationUtils.loadAnimation(this, direction.obtainEnterAnim()));
	}

	public void registerFragmentCanBack(IFragmentCanBackCallback callback) {
		mCanBackCallback = callback;
	}

	public ICache<String> getFragmentBackCache() {
		return mFragmentBackCache;
	}

	/**
	 * 回退前恢复返回到的 Fragment 的 Bundle 和标题
	 */
	@Override
	public void onBackPressed() {
		// Restoring runs before the pop so the returning fragment finds its original bundle when
		// it is recreated. Example: switching from A (title "Home", 54px) to B with the back
		// stack, then pressing back, stores A's bundle again, sets "Home" at 54px, and the pop
		// then recreates A.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			Object[] state = mBackStates.remove(mBackStates.size() - 1);
			if (state[0] != null) {
				Globals.fragmentBundle.store((String) state[0], (Bundle) state[1]);
			}
			mTopBar.getTitleView().setText((CharSequence) state[2]);
			mTopBar.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) state[3]);
		}
		if (mCanBackCallback != null && mCanBackCallback.onCanBackable()
				&& getFragmentManager().getBackStackEntryCount() > 0) {
			mCanBackCallback = null;
			getFragmentManager().popBackStack();
			return;
		}
		// With no back-stack entries, or with no willing callback, Activity's default handling
		// pops the fragment back stack itself or finishes the activity.
		super.onBackPressed();
	}
}
