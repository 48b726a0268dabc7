/*
 * Defines an abstract factory that turns a menu type into some result for a given Context, plus
 * the MenuType enum that describes each menu entry. Each constant bundles a numeric id, a string
 * resource for its label, a drawable resource, a tag and where the drawable sits beside the label.
 * The five bottom-bar entries use ids 0 to 4 with the icon on top. The more-menu entries use ids
 * 33 to 40 with the icon on the left.
 */
package com.priritra.view.menu.factory;

import android.content.Context;

import com.priritra.view.menu.bottombar.AppModelBottomBar.DrawableLocation;
import com.viewpagerindicator.R;

/**
 * 菜单处理工厂
 *
 * @param <Type>
 *            菜单类型
 */
public abstract class AbMenuFactory<Type, Result> {

	/**
	 * 创建菜单
	 * 
	 * @param type
	 *            菜单类型
	 * @return
	 */
	public abstract Result createMenu(Context context,Type type);
	
	/**
	 * 菜单分类
	 * 
	 */
	public static enum MenuType{
		
		/**
		 * 底部菜单栏菜单类型:首页
		 */
		INDEX(0,R.string.bottom_menu_index,R.drawable.selector_bottom_menu_home,R.string.bottom_menu_index_tag,DrawableLocation.TOP),
		
		/**
		 * 底部菜单栏菜单类型:附近
		 */
		NEARBY(1,R.string.bottom_menu_nearby,R.drawable.selector_bottom_menu_location,R.string.bottom_menu_nearby,DrawableLocation.TOP),
		
		/**
		 * 底部菜单栏菜单类型:商家
		 */
		SHOPS(2,R.string.bottom_menu_shops,R.drawable.selector_bottom_menu_shops,R.string.bottom_menu_shops_tag,DrawableLocation.TOP),
		
		/**
		 * 底部菜单栏菜单类型:视频
		 */
		VEDIO(3,R.string.bottom_menu_vedio,R.drawable.selector_bottom_menu_vedio,R.string.bottom_menu_vedio_tag,DrawableLocation.TOP),
		
		/**
		 * 底部菜单栏菜单类型:更多
		 */
		MORE(4,R.string.bottom_menu_more,R.drawable.selector_bottom_menu_more,R.string.bottom_menu_more_tag,DrawableLocation.TOP),
		
		/**
		 * 更多菜单类型:登录
		 */
		MORE_LOGIN(33,R.string.more_menu_login,R.drawable.more_drawable_login,R.string.more_menu_login_tag,DrawableLocation.LEFT),
		
		/**
		 * 更多菜单类型:点单结算
		 */
		MORE_ORDER(34,R.string.more_menu_order,R.drawable.more_drawable_order,R.string.more_menu_order_tag,DrawableLocation.LEFT),
		
		/**
		 * 更多菜单类型:推荐App给好友
		 */
		MORE_RECOMMEND(35,R.string.more_menu_recommend,R.drawable.app_recommend_drawable,R.string.more_menu_recommend_tag,DrawableLocation.LEFT),
		
		/**
		 * 更多菜单类型:附近查询
		 */
		MORE_NEARBY_SEARCH(36,R.string.more_menu_nearby_search,R.drawable.more_drawable_nearby_search,R.string.more_menu_nearby_search_tag,DrawableLocation.LEFT),
		
		/**
		 * 更多菜单类型:二维码扫描
		 */
		MORE_CODE_SCAN(37,R.string.more_menu_zxing,R.drawable.more_drawable_code_scan,R.string.more_menu_zxing_tag,DrawableLocation.LEFT),
		
		/**
		 * 更多菜单类型:二维码下载
		 */
		MORE_CODE_APP(38,R.string.more_menu_zxing_app,R.drawable.more_drawable_code_app,R.string.more_menu_zxing_app_tag,DrawableLocation.LEFT),
		
		/**
		 * 更多菜单类型:购物车
		 */
		MORE_SHOP_CART(40,R.string.shoppingcart,R.drawable.more_drawable_shop_cart,R.string.more_menu_shop_tag,DrawableLocation.LEFT),
		
		/**
		 * 更多菜单类型:关于我们
		 */
		MORE_ABOUT_US(39,R.string.more_menu_about_us,R.drawable.more_drawable_about_us,R.string.more_menu_about_us_tag,DrawableLocation.LEFT);
		
		/**
		 * 菜单名称ID
		 */
		private int resId;
		
		/**
		 * 菜单图标ID
		 */
		private int drawableId;
		
		/**
		 * 菜单ID
		 */
		private int id;
		
		/**
		 * 菜单Tag
		 */
		private Object tag;
		
		/**
		 * 图片位置
		 */
		private DrawableLocation location;

		/**
		 * The tag parameter receives an int resource ID from each constant, autoboxed to Integer,
		 * so obtainTag returns that number and not the resolved string. The id values are not in
		 * declaration order: MORE_SHOP_CART is 40 and is declared before MORE_ABOUT_US at 39, so
		 * obtainId and ordinal differ.
		 */
		private MenuType(int id,int resId, int drawableId, Object tag, DrawableLocation location) {
			this.id = id;
			this.resId = resId;
			this.drawableId = drawableId;
			this.tag = tag;
			this.location = location;
		}
		
		/**
		 * 获取菜单图标资源ID
		 * 
		 * @return
		 */
		public int obtainDrawableId(){
			// Returns only the resource ID; whoever displays the entry turns it into a Drawable.
			return this.drawableId;
		}
		
		/**
		 * 获取菜单图片位置
		 * 
		 * @return
		 */
		public DrawableLocation obtainDrawableLocation(){
			return this.location;
		}
		
		/**
		 * 获取菜单ID
		 * 
		 * @return
		 */
		public int obtainId(){
			// This is the declared menu id, not the ordinal, so it must not be used to index
			// values().
			return this.id;
		}
		
		/**
		 * 获取菜单名称
		 * 
		 * @return
		 */
		public String obtainName(Context context){
			// Resolves the label through the given Context on each call, so the text follows that
			// Context's current resources and locale instead of being cached in the enum.
			return context.getString(this.resId);
		}
		
		/**
		 * 获取菜单Tag
		 * 
		 * @return
		 */
		public Object obtainTag(){
			// Holds the tag's resource number as an Integer; it is not a resolved string.
			return this.tag;
		}
		
	}
	
	
}
