/*
 * Shows shop detail entries in an AMListView. bindView finds the list and sets this bar as its
 * click listener. createShopDetailMenus builds one ShopDetailMenu from an icon id, a name and a
 * centering flag, and addShopDetailMenus hands a list of them to a new ShopDetailMenuAdapter. The
 * adapter draws each entry as a TextView with optionally centered text and an optional start icon.
 */
package com.priritra.view.menu.shops.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.view.AMListView;
import com.priritra.view.menu.base.BaseMenuBar;
import com.viewpagerindicator.R;

import java.util.List;

/**
 * 商家详情菜单
 * <p>
 * 商家详情底部菜单建单,继承自{@link BaseMenuBar}基础类
 *
 */
public class ShopDetailMenuBar extends BaseMenuBar {

	public static final String TAG = "ShopDetailMenuBar";
	
	/**
	 * 商家详情菜单列表
	 */
	private AMListView mShopDetailMenuList;
	
	/**
	 * 商家详情菜单适配器
	 */
	private ShopDetailMenuAdapter mShopDetailMenuAdapter;
	
	/**
	 * 基础构造
	 * 
	 * @param context
	 */
	public ShopDetailMenuBar(Context context) {
		super(context, R.layout.model8_shops_detail_menu_layout);
	}
	
	/**
	 * 基础构造
	 * 
	 * @param context
	 */
	public ShopDetailMenuBar(Context context,AttributeSet attrs) {
		super(context, attrs, R.layout.model8_shops_detail_menu_layout);
	}
	
	/**
	 * 添加主菜单
	 * 
	 * @param shopDetailMenus
	 */
	public void addShopDetailMenus(List<ShopDetailMenu> shopDetailMenus){
		// Replaces any earlier adapter. mShopDetailMenuList comes from bindView, so bindView must
		// have run first.
		mShopDetailMenuAdapter = new ShopDetailMenuAdapter(getContext(), shopDetailMenus, R.layout.model8_shops_detail_menu_item);
		mShopDetailMenuList.setAdapter(mShopDetailMenuAdapter);
	}
	
	@Override
	public View bindView(View view) {
		mShopDetailMenuList = (AMListView) view.findViewById(R.id.shopDetailMenuList);
		// Taps on rows go to BaseMenuBar's item click handling.
		mShopDetailMenuList.setOnItemClickListener(this);
		return view;
	}
	
	
	/**
	 * {@link ShopDetailMenu}适配器
	 * 
	 *
	 */
	public static class ShopDetailMenuAdapter extends BaseViewAdapter<List<ShopDetailMenu>, ShopDetailMenu>{

		/**
		 * 菜单栏目文本内容
		 */
		private TextView mShopDetailMenuText;
		
		public ShopDetailMenuAdapter(Context activityContext, List<ShopDetailMenu> entity, int layoutId) {
			super(activityContext, entity, layoutId);
		}

		@Override
		public void onLoadInflaterData(View view, ShopDetailMenu menu) {
			mShopDetailMenuText = (TextView)view.findViewById(R.id.shopDetailMenuItem);
			// getParams is used without a null check, so every ShopDetailMenu given to the adapter
			// needs its params set, as createShopDetailMenus does.
			ShopDetailMenuParams menuParams=menu.getParams();
			// Gravity is only changed when center is true; otherwise the view keeps its existing
			// gravity.
			if(menuParams.isCenter()){
				mShopDetailMenuText.setGravity(Gravity.CENTER);
			}
			// 0 is never a valid Android resource ID, so a drawableId of 0 means no icon. For
			// example, createShopDetailMenus(0, name, true) gives a centered text-only row.
			if(menuParams.getDrawableId()!=0){
				mShopDetailMenuText.setCompoundDrawablesRelativeWithIntrinsicBounds(
					CommonUtils.obtainDrawable(getActivityContext(), menuParams.getDrawableId()), null, null, null);
			}
			mShopDetailMenuText.setText(menuParams.getName());
		}
		
	}
	
	/**
	 * 
	 * 创建详情菜单选项
	 * 
	 * @param drawableId
	 * @param name
	 * @param center
	 * @return
	 */
	public ShopDetailMenu createShopDetailMenus(int drawableId, String name, boolean center) {
		
		// The params are created with this bar's Context, and the three setters fill in every
		// value the adapter reads: center flag, drawable ID and name.
		ShopDetailMenuParams params = ShopDetailMenuParams.create(getContext());
		params.setDrawableId(drawableId);
		params.setName(name);
		params.setCenter(center);
		
		// Logs the params at info level under TAG each time an entry is created.
		Log.i(TAG, params.toString());
		
		return ShopDetailMenu.create(params);
	}
}
