/*
 * Builds a more-menu entry from a menu type. create asks the type for its display name, resolved
 * with a Context, and for its id, tag and drawable resource. It stores them in a mutable
 * MoreMenuParams holder and wraps that holder in a MoreMenu, which getParams reads back.
 */
package com.priritra.view.menu.more;

import android.content.Context;

import com.priritra.view.menu.factory.AbMenuFactory;

/**
 * 更多菜单项
 *
 */
public class MoreMenu {

	/**
	 * 菜单参数
	 */
	private MoreMenuParams params;

	/**
	 * Private, so create is the only way to build one; the params object is stored as given, not
	 * copied.
	 */
	private MoreMenu(MoreMenuParams params) {
		this.params = params;
	}

	/**
	 * 根据菜单类型创建菜单
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static MoreMenu create(Context context, AbMenuFactory.MenuType type) {
		MoreMenuParams params = new MoreMenuParams();
		// Only the name lookup takes the Context; id, tag and drawable come from the type alone.
		params.setName(type.obtainName(context));
		params.setId(type.obtainId());
		params.setTag(type.obtainTag());
		params.setDrawableId(type.obtainDrawableId());
		return new MoreMenu(params);
	}

	public MoreMenuParams getParams() {
		return params;
	}

	/**
	 * 更多菜单参数
	 *
	 */
	public static class MoreMenuParams {

		private String name;

		private int id;

		private Object tag;

		private int drawableId;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public Object getTag() {
			return tag;
		}

		public void setTag(Object tag) {
			this.tag = tag;
		}

		public int getDrawableId() {
			return drawableId;
		}

		public void setDrawableId(int drawableId) {
			this.drawableId = drawableId;
		}
	}
}
