/*
 * Builds the "more" screen. onLoadData turns each entry of MENU_TYPES into a menu item, in array
 * order, and onLoadFragmentChildren hands that list to the menu bar in the layout and wires its
 * clicks. A click position indexes MENU_TYPES directly, so the order of the shown list and the
 * order of the array must stay the same. Most entries open an activity through sceneTo, while the
 * recommend entry swaps in a fragment inside the current activity.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.more.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail.ShoppingCartActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.about.AboutUsActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.nearbysearch.NearSearchActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.order.OrderActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.recommend.fragment.AppRecommendFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.view.menu.base.BaseMenuBar;
import com.priritra.view.menu.factory.AbMenuFactory;
import com.priritra.view.menu.more.MoreMenu;
import com.priritra.view.menu.more.MoreMenuBar;

import java.util.ArrayList;
import java.util.List;

/**
 * "更多" 页: 只列出已有界面的菜单项, 行的位置即 MENU_TYPES 的下标.
 */
public class MoreListFragment extends BaseFragment<List<MoreMenu>> {

    /**
     * This order is both the order of the rows and the key for click handling. A new type here
     * also needs a case in the click switch, or its row does nothing when tapped.
     */
    private static final AbMenuFactory.MenuType[] MENU_TYPES = {
            AbMenuFactory.MenuType.MORE_ORDER,
            AbMenuFactory.MenuType.MORE_RECOMMEND,
            AbMenuFactory.MenuType.MORE_NEARBY_SEARCH,
            AbMenuFactory.MenuType.MORE_SHOP_CART,
            AbMenuFactory.MenuType.MORE_ABOUT_US
    };

    public MoreListFragment() {
        super(R.layout.more_list_fragment);
    }

    @Override
    public List<MoreMenu> onLoadData() {
        List<MoreMenu> moreMenus = new ArrayList<MoreMenu>();
        for (AbMenuFactory.MenuType type : MENU_TYPES) {
            // One menu per type, built with the host activity, so the list has exactly
            // MENU_TYPES.length entries.
            moreMenus.add(MoreMenu.create(getActivity(), type));
        }
        return moreMenus;
    }

    @Override
    public void onLoadFragmentChildren(View rootView, LayoutInflater inflater, List<MoreMenu> moreMenus) {
        MoreMenuBar moreMenuBar = (MoreMenuBar) rootView.findViewById(R.id.moreMenuBar);
        moreMenuBar.addMoreMenus(moreMenus);
        moreMenuBar.setOnTypeBarListener(new BaseMenuBar.OnTypeBarListener() {
            @Override
            public void onChildrenItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to the array index: position 2 gives
                // MORE_NEARBY_SEARCH. A position at or past the array length would throw
                // ArrayIndexOutOfBoundsException.
                switch (MENU_TYPES[position]) {
                    case MORE_ORDER:
                        sceneTo(OrderActivity.class);
                        break;
                    case MORE_RECOMMEND:
                        // Unlike the other entries, this one stays in the same activity and slides
                        // the fragment in from the right.
                        getActivityContext().switchFragmentToAnimation(AppRecommendFragment.class, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
                        break;
                    case MORE_NEARBY_SEARCH:
                        sceneTo(NearSearchActivity.class);
                        break;
                    case MORE_SHOP_CART:
                        sceneTo(ShoppingCartActivity.class);
                        break;
                    case MORE_ABOUT_US:
                        sceneTo(AboutUsActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Starts the target activity with a right-to-left slide and passes false for finish, so the
     * current activity is not finished and stays beneath the new one.
     */
    private void sceneTo(Class<? extends Activity> activityClass) {
        ActivitySceneManager.sceneTo(getActivityContext().getAppModelHelper(), activityClass, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, false);
    }
}
