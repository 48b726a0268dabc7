/*
 * Shows a full-screen loading image, asks the network for the app index, and moves on to
 * MainActivity whether the request succeeds or fails. onSuccess parses the reply into a
 * BasicsModel stored on the shared Globals.appIndexModel. When that model's status is 0, it
 * replaces the global model with the parsed data. onUpdateExecute loads ads and opens the main
 * screen. onFailed toasts the error text and opens the same screen.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.main;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseFragmentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.NetworkManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.AppIndexModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.BasicsModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.interfaces.HttpJsonHandler;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends BaseFragmentActivity {
	public static final String TAG = "LoadingActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContainerParams(R.drawable.loading, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		Log.i(TAG, "LoadingActivity------------onCreate");
		AMRequester.requestAppIndex(this,jsonHandler,NetworkManager.RequestType.REQUEST_TYPE_READ_NETWORK);
	}
	
	@Override
	protected void onDestroy() {
		Log.i(TAG, "LoadingActivity-----------onDestroy");
		super.onDestroy();
	}
	
	private HttpJsonHandler jsonHandler = new HttpJsonHandler() {
		
		@Override
		public void onFailed(HttpExecutor.OnNetworkReadListener.NetworkErrorType type) {
			Log.i(TAG, "LoadingActivity------------onFailed");
		    // The toast and the scene switch are posted through the main handler, so they run on
		    // that handler's thread rather than in the callback's own context.
		    getMainHandler().post(new Runnable(){
		    	public void run(){
		            getAppModelHelper().showShortToast(type.obtain());
		            sceneToMainActivity();
		    	}
		    });			
		}
		
		@Override
		public Object onSuccess(JSONObject json) throws JSONException {
			// The basics model is attached to the current global model first, so a non-zero status
			// still leaves it readable there.
			Globals.appIndexModel.setBasicsModel(ReflecterUtils.JSONReflecter.toModel(json,BasicsModel.class));
			// Only status 0 swaps in a new AppIndexModel built from the data. Any other status
			// keeps the previous index fields and returns that same object.
			if(Globals.appIndexModel.getBasicsModel().getStatus() == 0){
				Globals.appIndexModel = ReflecterUtils.JSONReflecter.toModel(Globals.appIndexModel.getBasicsModel().getData(),AppIndexModel.class);
			}
			return Globals.appIndexModel;
		}

		@Override
		public void onUpdateExecute(Object object) {			
			Globals.loadAds();
			sceneToMainActivity();
		}
	};
	
	public void sceneToMainActivity(){
		Log.i(TAG, "LoadingActivity------------sceneToMainActivity");
		ActivitySceneManager.sceneTo(getAppModelHelper(),MainActivity.class, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
	}
}
