/*
 * Adapter base that inflates one row layout per item and hands each row view and its item to
 * onLoadInflaterData for binding. The list is held by reference, so callers that change it, such
 * as BaseRefreshListFragment, must call notifyDataSetChanged afterwards.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseFragmentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;

import java.util.List;

/**
 * 以一个布局显示列表中每一项的适配器
 */
public abstract class BaseViewAdapter<L extends List<T>, T> extends BaseAdapter {

	private final Context mContext;

	private final L mList;

	private final int mLayout;

	private final ImageLoader mImageLoader = new ImageLoader();

	public BaseViewAdapter(Context context, L list, int layout) {
		mContext = context;
		mList = list;
		mLayout = layout;
	}

	/**
	 * Called for new and recycled views alike, so implementations must set every field rather than
	 * rely on layout defaults.
	 */
	public abstract void onLoadInflaterData(View view, T t);

	@Override
	public int getCount() {
		// A null list shows as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation.
		View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(mLayout, parent, false);
		onLoadInflaterData(view, getItem(position));
		return view;
	}

	public BaseFragmentActivity getActivityContext() {
		// Requires the adapter to be built with a BaseFragmentActivity as its context.
		return (BaseFragmentActivity) mContext;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	public L getList() {
		return mList;
	}
}
