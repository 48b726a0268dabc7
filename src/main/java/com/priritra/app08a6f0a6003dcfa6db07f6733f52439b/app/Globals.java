/*
 * Static holder for the data parsed from the app index. The load methods copy fields of
 * appIndexModel into typed lists and values, so appIndexModel must be filled before they are
 * called. The final lists are refilled in place through refill, which keeps references held
 * elsewhere valid. menus and bottomMenus, by contrast, are replaced with new lists on each load.
 * The class also owns the shared fragment bundle cache and two image loaders.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app;

import android.content.Context;
import android.os.Bundle;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.cache.ICache;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.cache.MemoryCache;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Ad;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.AppIndexModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.AppTypeTwoModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Goods;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Menu;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Shop;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 全局数据：首页模型及由它载入的菜单、商家、商品、广告和版本信息
 */
public class Globals {

	public static AppIndexModel appIndexModel = new AppIndexModel();

	public static AppTypeTwoModel appTypeTwoModel = new AppTypeTwoModel();

	public static String appName = "";

	public static String appUserId = "08a6f0a6003dcfa6db07f6733f52439b";

	/**
	 * Reassigned, not refilled, by loadBottomMenus, so code that kept the old reference will not
	 * see a reload.
	 */
	public static List<Menu> menus = new ArrayList<Menu>();

	public static List<Menu> bottomMenus = new ArrayList<Menu>();

	public static final List<Shop> nineShopList = new ArrayList<Shop>();

	public static final List<Goods> nineGoodList = new ArrayList<Goods>();

	public static final List<Ad> NewsAdList = new ArrayList<Ad>();

	public static final List<Ad> ProductAdList = new ArrayList<Ad>();

	public static final List<Ad> VideoImageList = new ArrayList<Ad>();

	public static final List<Ad> WeiBoImageList = new ArrayList<Ad>();

	public static int versionCode = 0;

	public static String downloadUrl = null;

	public static ICache<Bundle> fragmentBundle = new MemoryCache<Bundle>();

	/**
	 * Two separate loader instances; NewsDetailActivity draws its image with extraImageLoader.
	 */
	public static ImageLoader imageLoader = new ImageLoader();

	public static ImageLoader extraImageLoader = new ImageLoader();

	public static void loadAppName() {
		// A null app name becomes the empty string, so appName is never null after this call.
		appName = appIndexModel.getAppName() == null ? "" : appIndexModel.getAppName();
	}

	/**
	 * 首页给出 8 个菜单时使用它们，否则使用默认菜单；前 5 个为底部菜单
	 */
	public static void loadBottomMenus(Context context, List<Menu> defaults) {
		List<Menu> loaded = ReflecterUtils.JSONReflecter.toModel(appIndexModel.getMenuList(), Menu.class);
		// Example: 9 loaded menus are used as they are, while 7 fall back to the defaults. Either
		// way the first five become bottomMenus.
		menus = loaded.size() >= 8 ? loaded : defaults;
		// Copied into a new list, so bottomMenus does not follow later changes to menus.
		bottomMenus = new ArrayList<Menu>(menus.subList(0, 5));
	}

	public static void loadShopList() {
		refill(nineShopList, appIndexModel.getNineShopList(), Shop.class);
	}

	public static void loadGoodList() {
		refill(nineGoodList, appIndexModel.getNineGoodList(), Goods.class);
	}

	public static void loadAds() {
		refill(NewsAdList, appIndexModel.getNewsAdList(), Ad.class);
		refill(ProductAdList, appIndexModel.getProductAdList(), Ad.class);
		refill(VideoImageList, appIndexModel.getVideoImageList(), Ad.class);
		refill(WeiBoImageList, appIndexModel.getWeiBoImageList(), Ad.class);
	}

	public static void loadUpdateInfo() {
		versionCode = appIndexModel.getVersionCode();
		downloadUrl = appIndexModel.getDownloadUrl();
	}

	/**
	 * 列表对象保持不变（适配器持有它们），只替换内容
	 */
	private static <T> void refill(List<T> target, JSONArray source, Class<T> type) {
		// Converted before clear(), so if the conversion throws, the old contents stay in place.
		List<T> loaded = ReflecterUtils.JSONReflecter.toModel(source, type);
		target.clear();
		target.addAll(loaded);
	}
}
