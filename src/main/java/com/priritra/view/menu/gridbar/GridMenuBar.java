/*
 * Shows BaseTypeMenuModel entries in a grid. bindView looks up the grid and routes item clicks to
 * this bar. addGridMenus then sets the column count, picks the list to show and attaches a new
 * GridMenuAdapter. menuGrid is only assigned in bindView, so addGridMenus relies on bindView
 * having run first. An empty input is replaced by named placeholder entries that fill two rows.
 */
package com.priritra.view.menu.gridbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.BaseTypeMenuModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.view.AMGridView;
import com.priritra.view.menu.base.BaseMenuBar;
import com.viewpagerindicator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格菜单栏
 *
 * @param <T>
 */
public class GridMenuBar<T extends BaseTypeMenuModel> extends BaseMenuBar {

	/**
	 * 默认表格行数量
	 */
	private static final int DEFAULT_GRID_COUNT = 2;

	/**
	 * 栏目表格列表
	 */
	private AMGridView menuGrid;

	/**
	 * 栏目适配器
	 */
	private GridMenuAdapter adapter;

	/**
	 * 菜单列表
	 */
	private List<BaseTypeMenuModel> mGridMenus = new ArrayList<BaseTypeMenuModel>();

	public GridMenuBar(Context context) {
		super(context, R.layout.model8_grid_bar_layout);
	}

	public GridMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.model8_grid_bar_layout);
	}

	/**
	 * 添加表格列表
	 * 
	 * @param mGridMenus
	 */
	public void addGridMenus(List<T> mGridMenus , int gridCount , int defaultDrawable) {
		// A new list, so a caller's list adopted by an earlier call is left as it is.
		this.mGridMenus = new ArrayList<BaseTypeMenuModel>();

		// gridCount is both the column count and the row width used to size the placeholders.
		menuGrid.setNumColumns(gridCount);

		if (CommonUtils.isEmpty(mGridMenus)) {
			// Builds two full rows of placeholders. For example, gridCount 4 gives 4*2 = 8
			// entries, each with only the "no types" name set.
			for (int i = 0; i < gridCount*DEFAULT_GRID_COUNT; i++) {
				BaseTypeMenuModel m = new BaseTypeMenuModel();
				m.setTypeName(getContext().getString(R.string.grid_menu_not_types_name));
				this.mGridMenus.add(m);
			}
		} else {
			// The caller's list is kept as is, not copied, so later changes to it reach the
			// adapter. The cast is unchecked but holds, since T extends BaseTypeMenuModel.
			this.mGridMenus = (List<BaseTypeMenuModel>) mGridMenus;
		}

		// Each call builds a new adapter, replacing any earlier one on the grid.
		adapter = new GridMenuAdapter(getContext(), this.mGridMenus ,
				R.layout.model8_grid_menu_layout , defaultDrawable);
		menuGrid.setAdapter(adapter);
	}

	@Override
	public View bindView(View origin) {
		menuGrid = (AMGridView) origin.findViewById(R.id.menuGrid);
		// Passing this makes BaseMenuBar the item click listener, so grid taps are handled there.
		menuGrid.setOnItemClickListener(this);

		return origin;
	}
	
}
