/*
 * Bottom navigation bar. addBottomMenu fills a RadioGroup with at most five RadioButtons; each
 * button's text comes from the Menu list, and its tag, icon and icon side come from the MenuType
 * at the same index. Checking a button reports its position through onChildrenChanged, and
 * clicking it reports the view through onChildrenClick. setCheckedMain selects a button by tag and
 * replaces its click handler.
 */
package com.priritra.view.menu.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Menu;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.view.menu.base.BaseMenuBar;
import com.priritra.view.menu.factory.AbMenuFactory;
import com.viewpagerindicator.R;

import java.util.List;

/**
 * 底部主菜单栏
 * <p>
 * 由{@link RadioGroup}承载的单选菜单,最多五项
 *
 */
public class AppModelBottomBar extends BaseMenuBar implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * 底部菜单最大数量
	 */
	private static final int MAX_MENU_COUNT = 5;

	/**
	 * 菜单图片位置
	 */
	public enum DrawableLocation {
		LEFT, TOP, RIGHT, BOTTOM
	}

	private RadioGroup mMenuGroup;

	private OnBottomBarListener mOnBottomBarListener;

	public AppModelBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.app_model_bottom_bar);
	}

	@Override
	public View bindView(View view) {
		mMenuGroup = (RadioGroup) view.findViewById(R.id.bottomMenuGroup);
		// Runs during construction, called from the BaseMenuBar constructor.
		mMenuGroup.setOnCheckedChangeListener(this);
		return view;
	}

	/**
	 * 添加底部菜单
	 * 
	 * @param menus
	 *            菜单名称列表
	 * @param layout
	 *            单个菜单布局,根视图为{@link RadioButton}
	 */
	public void addBottomMenu(List<Menu> menus, int layout) {
		// The listener is detached while the group is cleared, so unchecking and removing the old
		// buttons fires no onChildrenChanged. It is reattached before the new buttons are added.
		mMenuGroup.setOnCheckedChangeListener(null);
		mMenuGroup.clearCheck();
		mMenuGroup.removeAllViews();
		mMenuGroup.setOnCheckedChangeListener(this);
		if (menus == null) {
			return;
		}
		AbMenuFactory.MenuType[] types = AbMenuFactory.MenuType.values();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Menus beyond five are ignored. The loop indexes MenuType.values() by position, so there
		// must be at least as many MenuType constants as buttons shown, or types[i] throws.
		int count = Math.min(menus.size(), MAX_MENU_COUNT);
		for (int i = 0; i < count; i++) {
			AbMenuFactory.MenuType type = types[i];
			RadioButton button = (RadioButton) inflater.inflate(layout, mMenuGroup, false);
			// A generated unique id lets RadioGroup track the checked button and lets
			// setCheckedMain check it by id.
			button.setId(View.generateViewId());
			button.setText(menus.get(i).menuName);
			button.setTag(type.obtainTag());
			Drawable drawable = CommonUtils.obtainDrawable(getContext(), type.obtainDrawableId());
			// TOP falls to the default branch, so TOP and any value not matched above put the icon
			// above the text.
			switch (type.obtainDrawableLocation()) {
			case LEFT:
				button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				break;
			case RIGHT:
				button.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				break;
			case BOTTOM:
				button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
				break;
			default:
				button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				break;
			}
			button.setOnClickListener(this);
			// Width 0 with weight 1 shares the bar width equally; four buttons, for example, each
			// take a quarter.
			mMenuGroup.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f));
		}
	}

	/**
	 * 获取底部菜单Tag
	 * 
	 * @param type
	 * @return
	 */
	public Object getBottomMenuTag(AbMenuFactory.MenuType type) {
		// Same as calling type.obtainTag(), and it works whether or not that menu has been added.
		return type.obtainTag();
	}

	/**
	 * 选中Tag对应的菜单,并设置其点击事件
	 * 
	 * @param tag
	 * @param listener
	 */
	public void setCheckedMain(Object tag, View.OnClickListener listener) {
		// findViewWithTag matches by equals. With no match, selection and handlers stay unchanged.
		View button = mMenuGroup.findViewWithTag(tag);
		if (button == null) {
			return;
		}
		// Replaces this bar as the button's click handler, so onChildrenClick no longer fires for
		// that button.
		button.setOnClickListener(listener);
		// check triggers onCheckedChanged, so a set OnBottomBarListener hears onChildrenChanged
		// for this button, unless it is already checked.
		mMenuGroup.check(button.getId());
	}

	public void setOnBottomBarListener(OnBottomBarListener listener) {
		this.mOnBottomBarListener = listener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// NO_ID arrives when the check is cleared, for example by clearCheck, and it is not
		// reported.
		if (mOnBottomBarListener == null || checkedId == View.NO_ID) {
			return;
		}
		View checked = group.findViewById(checkedId);
		if (checked != null) {
			// Reports the child index, e.g. 2 for the third button, not the view id.
			mOnBottomBarListener.onChildrenChanged(group, group.indexOfChild(checked));
		}
	}

	@Override
	public void onClick(View v) {
		if (mOnBottomBarListener != null) {
			mOnBottomBarListener.onChildrenClick(v);
		}
	}
}
