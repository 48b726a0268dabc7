/*
 * Lists MoreMenu entries in a ListView. bindView finds the list and makes this bar its item click
 * listener. addMoreMenus wraps the given list in a new MoreMenuAdapter, which renders each entry
 * as one TextView carrying the entry's name, view id, tag and a leading icon. addMoreMenus uses
 * the list found by bindView, so it depends on bindView having run.
 */
package com.priritra.view.menu.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.view.menu.base.BaseMenuBar;
import com.viewpagerindicator.R;

import java.util.List;

/**
 * 更多主菜单
 * <p>
 * 自定义底部主菜单,底部主菜单处于最后,继承自{@link BaseMenuBar}基础类
 * 
 */
public class MoreMenuBar extends BaseMenuBar {

	/**
	 * 更多菜单列表
	 */
	private ListView mMoreMenuList;
	
	/**
	 * 更多菜单适配器
	 */
	private MoreMenuAdapter mMoreMenuAdapter;
	
	/**
	 * 基础构造
	 * 
	 * @param context
	 */
	public MoreMenuBar(Context context) {
		super(context, R.layout.model8_more_menu_bar);
	}
	
	/**
	 * 基础构造
	 * 
	 * @param context
	 */
	public MoreMenuBar(Context context,AttributeSet attrs) {
		super(context, attrs, R.layout.model8_more_menu_bar);
	}
	
	/**
	 * 添加主菜单
	 * 
	 * @param moreMenus
	 */
	public void addMoreMenus(List<MoreMenu> moreMenus){
		// Each call builds a new adapter, replacing whatever the list showed before.
		mMoreMenuAdapter = new MoreMenuAdapter(getContext(), moreMenus, R.layout.model8_more_menu_item);
		mMoreMenuList.setAdapter(mMoreMenuAdapter);
	}
	
	@Override
	public View bindView(View view) {
		mMoreMenuList = (ListView) view.findViewById(R.id.moreMenuList);
		// ListView requires an AdapterView.OnItemClickListener, so BaseMenuBar implements it and
		// receives the row taps.
		mMoreMenuList.setOnItemClickListener(this);
		return view;
	}
	
	
	/**
	 * {@link MoreMenu}适配器
	 * 
	 *
	 */
	@SuppressLint("NewApi")
	public static class MoreMenuAdapter extends BaseViewAdapter<List<MoreMenu>, MoreMenu>{

		/**
		 * 菜单栏目文本内容
		 */
		private TextView mMoreItem;
		
		public MoreMenuAdapter(Context activityContext, List<MoreMenu> entity, int layoutId) {
			super(activityContext, entity, layoutId);
		}

		@Override
		public void onLoadInflaterData(View view, MoreMenu moreMenu) {
			mMoreItem = (TextView) view.findViewById(R.id.moreMenuItem);
			
			// Rows whose layout has no moreMenuItem view are left unfilled instead of failing.
			if(mMoreItem != null){
				
				mMoreItem.setText(moreMenu.getParams().getName());
				// The TextView's view id becomes the menu id and its tag the menu tag, so code
				// holding this view can tell entries apart by getId or getTag.
				mMoreItem.setId(moreMenu.getParams().getId());
				mMoreItem.setTag(moreMenu.getParams().getTag());
				
				// The relative variant puts the icon at the start edge: left in left-to-right
				// layouts and right in right-to-left ones. It needs API 17, and the class-level
				// NewApi suppression covers this for lint.
				mMoreItem.setCompoundDrawablesRelativeWithIntrinsicBounds(
						CommonUtils.obtainDrawable(getActivityContext(), moreMenu.getParams().getDrawableId()), null, null, null);
				
			}
			
		}
		
	}
}
