/*
 * Fragment base whose onCreateView inflates the given layout and then, in the same call, passes
 * the result of onLoadData to onLoadFragmentChildren, so subclasses build their children from
 * ready data.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;

/**
 * 以布局创建视图，再用 onLoadData 的数据加载子视图
 */
public abstract class BaseFragment<T> extends Fragment {

	private final int mLayout;

	/**
	 * Subclasses created by BaseContentActivity through newInstance need their own public
	 * no-argument constructor that passes the layout here.
	 */
	public BaseFragment(int layout) {
		mLayout = layout;
	}

	public abstract T onLoadData();

	public abstract void onLoadFragmentChildren(View rootView, LayoutInflater inflater, T data);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(mLayout, container, false);
		onLoadFragmentChildren(rootView, inflater, onLoadData());
		return rootView;
	}

	public BaseContentActivity getActivityContext() {
		// Requires the host activity to be a BaseContentActivity; returns null before the fragment
		// is attached.
		return (BaseContentActivity) getActivity();
	}
}
