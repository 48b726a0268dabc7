/*
 * About-us screen. It puts a list layout into the content container, styles its ListView, and
 * requests company info through AppModelHttpClient.getAppUserInfo. A reply whose status is "0"
 * becomes eight rows added in fixed order: company, contact, phone, mobile, email, website,
 * address, description. Each row has an icon and an optional intent, and the adapter shows an
 * arrow and makes a row clickable only when that intent is present. A non-zero status toasts the
 * server's message, and a JSON error toasts a parse-failure string.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.about;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AppModelHttpClient;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.SimpleJsonHttpResponseHandler;
import com.priritra.view.utils.FastDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class AboutUsActivity extends BaseContentActivity {
	
	/**
	 * Created in initAboutUsListItem and filled later from the response callback.
	 */
	private AboutUsListAdapter mAdapter;

	public void initAboutUsListItem() {
		Resources resources = getResources();		
		ListView listView = (ListView) getExtraView().findViewById(
				android.R.id.list);
		// If the layout has no list with that id, neither the adapter nor the request is set up.
		if (listView != null) {
			listView.setSelector(android.R.color.transparent);
			// The default divider is removed, but its height is still set, so rows are separated
			// by blank space of that dimension.
			listView.setDivider(null);
			listView.setDividerHeight(resources
					.getDimensionPixelSize(R.dimen.navi_menu_text_drawable_margin));
			listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_INSET);
			listView.setPadding(resources
					.getDimensionPixelSize(R.dimen.product_details_desc_line_spacing),
					resources.getDimensionPixelSize(R.dimen.logout_view_top_padding),
					resources.getDimensionPixelSize(R.dimen.product_details_desc_line_spacing),
					resources.getDimensionPixelSize(R.dimen.logout_view_top_padding));
			mAdapter = new AboutUsListAdapter(this);
			listView.setAdapter(mAdapter);
			AppModelHttpClient.getAppUserInfo(new SimpleJsonHttpResponseHandler() {
			@Override
				public void onFailure(Throwable e, String content) {
					getAppModelHelper().showShortToast(R.string.request_about_us_fail);
				}

				@Override
				public void onFinish() {
					// Dismisses any progress dialog held by FastDialogBuilder on both success and
					// failure, since onFinish follows either outcome.
					FastDialogBuilder.dismissProgressDialog();
				}

				@Override
				public void onStart() {					
				}

				@Override
				public void onSuccess(JSONObject response) {
					// Status is compared as a string, ignoring case. A missing status reads as ""
					// and takes the toast branch, and a missing message toasts "".
					if (!response.optString("status").equalsIgnoreCase("0")) {
						getAppModelHelper().showShortToast(response.optString("message"));
					} else {
						JSONObject dataJson;
						// getString throws on any missing key. ArrayAdapter.add notifies by
						// default, so rows added before the failing key stay visible above the
						// parse-failure toast.
						try {
							dataJson = response.getJSONObject("data");
							AboutUsListItem mAboutUsListItem = new AboutUsListItem(null, R.drawable.ic_company, dataJson.getString("UserCompanyName"));
							mAdapter.add(mAboutUsListItem);						
							
							mAboutUsListItem = new AboutUsListItem(null, R.drawable.ic_contact, dataJson.getString("UserCompanyLinkName"));
							mAdapter.add(mAboutUsListItem);

							String companyTel = dataJson.getString("UserCompanyTel");
							// ACTION_DIAL with a tel: URI opens the dialer prefilled with the
							// number; it does not place the call.
							Intent telIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + companyTel));
							mAboutUsListItem = new AboutUsListItem(telIntent, R.drawable.ic_tel,companyTel);
							mAdapter.add(mAboutUsListItem);

							// The key is read exactly as spelled here and must match the server
							// field name character for character.
							String companyMTel = dataJson.getString("UserComnpanyMobile");
							Intent mTelIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + companyMTel));
							mAboutUsListItem = new AboutUsListItem(mTelIntent,R.drawable.ic_mobile, companyMTel);
							mAdapter.add(mAboutUsListItem);	
							
							mAboutUsListItem = new AboutUsListItem(null,R.drawable.ic_email, dataJson.getString("UserCompanyEmail"));
							mAdapter.add(mAboutUsListItem);							
							
							String CompanyWebSiteTxt = dataJson.getString("UserCompanyWebSite");
							Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(CompanyWebSiteTxt));
							// When no installed activity can open the URL, for example one without
							// a scheme, the intent is dropped. The website row then shows no arrow
							// and is not clickable.
							if (webIntent.resolveActivity(getPackageManager()) == null) webIntent = null;
							mAboutUsListItem = new AboutUsListItem(webIntent,R.drawable.ic_web, CompanyWebSiteTxt);//官方网址
							mAdapter.add(mAboutUsListItem);										
							
							mAboutUsListItem = new AboutUsListItem(null,R.drawable.ic_addr,dataJson.getString("UserCompanyAddress"));
							mAdapter.add(mAboutUsListItem);
							
							mAboutUsListItem = new AboutUsListItem(null,R.drawable.ic_company_info,dataJson.getString("UserCompanyDesc"));
							mAdapter.add(mAboutUsListItem);							
							mAdapter.notifyDataSetChanged();		
						} catch (JSONException e) {
							getAppModelHelper().showShortToast(R.string.parse_data_fail);
						}
					}
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewToContainer(R.layout.common_list);
		registerBackButton();
		setTopBarTitle(R.string.aboutUs, -1, 22);
		getAppModelTopBar().setBackgroundResource(R.drawable.top_bar_background_2);
		initAboutUsListItem();
	}

	/**
	 * Row data for the list. A null intent marks a display-only row.
	 */
	static class AboutUsListItem {
		Intent intent;
		int iconResId;
		String content;

		public AboutUsListItem(Intent i, int id, String c) {
			this.intent = i;
			this.iconResId = id;
			this.content = c;
		}
	}

	class AboutUsListAdapter extends ArrayAdapter<AboutUsListItem> {
		public AboutUsListAdapter(Context context) {
			// Resource 0 is passed because getView inflates about_us_list_item itself and never
			// uses ArrayAdapter's default text view.
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled rows are reused. Only a missing convertView is inflated, with no parent.
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(
						R.layout.about_us_list_item, null);
			}
			final AboutUsListItem item = getItem(position);
			TextView contentText = (TextView) view
					.findViewById(R.id.contentText);
			// Content is rendered as HTML, so markup in server text is interpreted rather than
			// shown literally.
			contentText.setText(Html.fromHtml(item.content));
			ImageView mImageView = (ImageView) view
					.findViewById(R.id.iconImage);
			mImageView.setImageResource(item.iconResId);
			ImageView right_arrow_iv = (ImageView) view
					.findViewById(R.id.right_arrow);
			// Both branches set the arrow's visibility and the click listener, because a recycled
			// view would otherwise keep the previous row's state.
			if (item.intent != null) {
				right_arrow_iv.setVisibility(View.VISIBLE);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rows with empty text do not launch their intent even when one is
						// present.
						if (!TextUtils.isEmpty(item.content)) {
							getContext().startActivity(item.intent);
						}
					}
				});
			} else {
				right_arrow_iv.setVisibility(View.INVISIBLE);
				view.setOnClickListener(null);
			}
			return view;
		}


	}
}
