/*
 * Custom Application whose start-up runs the wrapper's base onCreate only for TYPE_CU SIMs. It
 * then initialises the game SDKs and finally records the launch with GudaData.appStart.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import com.gugame.gusdk.GuGameApplication;
import com.gugame.gusdk.MD5;
import com.gugame.othersdk.otherClass;
import com.secneo.mmb.Helper;
import com.unicom.shield.UnicomApplicationWrapper;

public class StartApplication extends UnicomApplicationWrapper {
	@Override   
	protected void attachBaseContext(Context base) {   
	      super.attachBaseContext(base);
	      Helper.install(this);
	}  
	
	
    @Override
    public void onCreate() {
        // The wrapper's own start-up only runs for China Unicom cards
        if(TelephoneUtils.getProvidersType(this)==TelephoneUtils.TYPE_CU){
        	 super.onCreate();
        }
       
        Log.i("tag", "MD5.getSign(this)="+MD5.getSign(this));
        GuGameApplication.initApp(this, "APP_ID_PLACEHOLDER", "APP_KEY_PLACEHOLDER");
        Log.i("tag", "2");
        otherClass.getInstance().init(this);
        Log.i("tag", "3");
        GudaData.appStart(this);
    }
}
