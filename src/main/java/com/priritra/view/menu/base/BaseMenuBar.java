/*
 * Base for menu bars that inflate their own layout. Each constructor inflates the given layout
 * into this LinearLayout and immediately calls bindView, where subclasses look up their child
 * views. The class also relays adapter item clicks to an optional OnTypeBarListener and declares
 * the listener interfaces used by top and bottom bars.
 */
package com.priritra.view.menu.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseFragmentActivity;

/**
 * 菜单栏基础类
 * <p>
 * 构造时将布局加载到自身,并交由{@link #bindView(View)}绑定子控件
 *
 */
public abstract class BaseMenuBar extends LinearLayout implements AdapterView.OnItemClickListener {

	/**
	 * 菜单子项点击监听
	 */
	private OnTypeBarListener mOnTypeBarListener;

	public BaseMenuBar(Context context, int layout) {
		super(context);
		// bindView runs while the superclass constructor is still executing, before the subclass's
		// field initializers and constructor body. A subclass field assigned in bindView must
		// therefore have no initializer, or the initializer would overwrite it.
		bindView(LayoutInflater.from(context).inflate(layout, this, true));
	}

	public BaseMenuBar(Context context, AttributeSet attrs, int layout) {
		super(context, attrs);
		bindView(LayoutInflater.from(context).inflate(layout, this, true));
	}

	/**
	 * 绑定子控件
	 * 
	 * @param view
	 *            加载布局后的视图
	 * @return
	 */
	public abstract View bindView(View view);

	public void setOnTypeBarListener(OnTypeBarListener listener) {
		this.mOnTypeBarListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks that arrive before a listener is set are ignored.
		if (mOnTypeBarListener != null) {
			mOnTypeBarListener.onChildrenItemClick(parent, view, position, id);
		}
	}

	/**
	 * 列表或表格菜单子项点击
	 */
	public interface OnTypeBarListener {
		void onChildrenItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * 顶部菜单栏点击
	 */
	public interface OnTopBarListener {
		void onClickNearBy(BaseFragmentActivity context, long id);

		void onClickSearch(BaseFragmentActivity context, long id);
	}

	/**
	 * 底部菜单栏切换与点击
	 */
	public interface OnBottomBarListener {
		void onChildrenChanged(RadioGroup group, int checkPosition);

		void onChildrenClick(View view);
	}
}
