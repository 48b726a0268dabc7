package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.nearbysearch.NearSearchActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.search.SearchListActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseFragmentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.main.fragment.MainFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.more.fragment.MoreListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.nearby.NearbyFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment.ShopsListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.video.fragment.VideoListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Menu;
import com.priritra.view.menu.base.BaseMenuBar;
import com.priritra.view.menu.bottombar.AppModelBottomBar;
import com.priritra.view.menu.factory.AbMenuFactory;
import com.priritra.view.menu.topbar.AppModelTopBar;
import com.priritra.view.utils.AutoUpdateBuilder;
import com.priritra.view.utils.FastDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseContentActivity implements BaseMenuBar.OnTopBarListener,BaseMenuBar.OnBottomBarListener {
	public static final String TAG="MainActivity";
	/**
	 * Eight default bottom-menu labels. initDefaultNames wraps each one in a Menu in this order.
	 */
	private static String[] names={"首页","附近"," 商家","视频","更多","资信","微博","微信"};
	/**
	 * initDefaultNames appends to this list and never clears it, so each call adds another eight
	 * entries; a second call leaves sixteen.
	 */
	private List<Menu> defaultNames= new ArrayList<Menu>();
	private AppModelTopBar titleBar;
	private AppModelBottomBar bottomBar;	
	
	public List<Menu> initDefaultNames(){
		for (String name : names) {
			Menu menu=new Menu();
			menu.setMenuName(name);
			defaultNames.add(menu);
		}	
		return defaultNames;
	}
	
	/**
	 * Globals.loadBottomMenus receives the default names before addBottomMenu reads
	 * Globals.bottomMenus further down, so the loads must stay ahead of the bar setup.
	 */
	public void initFramework(){
		Globals.loadAppName();
		Globals.loadBottomMenus(this,initDefaultNames());
		Globals.loadShopList();
		Globals.loadGoodList();
		Globals.loadUpdateInfo();
		setDetectTouch(false);
        setTopBarVisible(true);
        setBottomBarVisible(true);
		//titleBar & bottomBar
        titleBar = getAppModelTopBar();
		titleBar.setOnTitleBarListener(this);
		ViewAdapterManager.newInstance(this).adapteToDensityDpi(titleBar.getNearByButton(),R.dimen.model8_top_location_btn_width,R.dimen.model8_top_location_btn_height);
		titleBar.setBackgroundResource(R.drawable.top_bar_background_2);
		
		bottomBar = getAppModelBottomBar();
		bottomBar.setOnBottomBarListener(this);
		bottomBar.addBottomMenu(Globals.bottomMenus, R.layout.model8_radio_button);
		// Clicking the index tab handled here switches to MainFragment with the back-stack flag
		// true, whereas the tab change in onChildrenChanged case 0 passes false.
		bottomBar.setCheckedMain(bottomBar.getBottomMenuTag(AbMenuFactory.MenuType.INDEX),new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG,"bottomBar---main----click");
				switchFragmentToAnimation(MainFragment.class,ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
			}
		});		
		bottomBar.setBackgroundResource(R.color.bg_bottom_color);
		adapterFragmentContainer();
		
		AutoUpdateBuilder.build(getAppModelHelper()).start();
	}
	
	@Override
	public void onChildrenChanged(RadioGroup group, int checkPosition) {		
		// Positions outside 0–4 hit the default branch. No fragment is switched, and the title is
		// still set, to this empty string.
		String title= ""; 
		// Stays false for every handled position, so no tab switch passes true for the back stack.
		boolean isAddtoStack = false;
		Bundle bundle; 
		switch (checkPosition) {
		case 0:
			title=Globals.appName;
			isAddtoStack = false;
			switchFragmentToAnimation(MainFragment.class,ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, isAddtoStack);
			break;
		case 1:
			title=getString(R.string.bottom_menu_nearby);
			switchFragmentToAnimation(NearbyFragment.class,ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, isAddtoStack);
			break;
		case 2:			
			title=getString(R.string.bottom_menu_shops);
			// The shops tab passes two extras: the tab's back mode and a flag asking for all
			// shops.
			bundle = new Bundle();
			bundle.putInt("canback", ShopsListFragment.CANBACK_TAB);
			bundle.putString("search_all_shop", "search_all_shop");
			switchFragmentToAnimation(ShopsListFragment.class,bundle,ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, isAddtoStack);
			break;
		case 3:
			title=getString(R.string.bottom_menu_vedio);
			switchFragmentToAnimation(VideoListFragment.class,ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, isAddtoStack);
			break;
		case 4:
			title=getString(R.string.bottom_menu_more);
			switchFragmentToAnimation(MoreListFragment.class,ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, isAddtoStack);
			break;
		default:
			break;
		}
		setTopBarTitle(title, -1, 22);
	}

	@Override
	public void onChildrenClick(View view) {
		Log.i(TAG, "view:"+view);		
	}
	
	@Override
	public void onClickNearBy(BaseFragmentActivity context, long id) {
		ActivitySceneManager.sceneTo(getAppModelHelper(),NearSearchActivity.class, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, false);
	}

	@Override
	public void onClickSearch(BaseFragmentActivity context, long id) {
		ActivitySceneManager.sceneTo(getAppModelHelper(), SearchListActivity.class, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFramework();		
		// The callback does nothing when the check completes, so this call relies on the SDK's own
		// update UI.
		BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback());
	}

	private class MyUICheckUpdateCallback implements UICheckUpdateCallback{
        @Override
        public void onCheckComplete() {
			
		}
    }
	
	
	/**
	 * Any key other than back gets no handling here. super.onKeyDown is never called, and false is
	 * returned for every key, including back after the dialog is shown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			FastDialogBuilder.showPromptDialog(this, R.string.check_sure_exit, R.string.dialog_sure, R.string.dialog_cancle, 
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The positive button ends the whole process rather than finishing only this
					// activity.
					getAppModelHelper().exitProcess();
				}
			}, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					FastDialogBuilder.dismissPromptDialog();
				}
			});			
		}
		return false;
	}
}
