package info.lantatix.gcm.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

public class GCMUtil {
	public static final String TAG = "GCMUtil";

	public static final String REGISTER_GCM_STATE = "GCMState";

	/**
	 * Check if GCM already registered
	 * @param context
	 * @return
	 */
	public static boolean getRegisterGCMState(Context context) {
		SharedPreferences pre = context.getSharedPreferences(Const.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return pre.getBoolean(REGISTER_GCM_STATE, false);
	}

	/**
	 * Called when server successfully accept the registration request
	 * @param context
	 */
	public static void saveRegisterGCMState(Context context) {
		SharedPreferences pre = context.getSharedPreferences(Const.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pre.edit();
		edit.putBoolean(REGISTER_GCM_STATE, true);
		edit.commit();
	}

    /**
     * Does nothing when offline. The checkDevice and checkManifest calls run before any
     * registration attempt.
     */
    public static void registerDevice(final Context context){
    	if(!Const.haveInternet(context))
    		return;
    	// Make sure the device has the proper dependencies.
        GCMRegistrar.checkDevice(context);

    	GCMRegistrar.checkManifest(context);

    	final String regId = GCMRegistrar.getRegistrationId(context);

    	// With no GCM id yet, the call starts registration. Without it, the stored id is sent to
    	// the server again.
    	if (regId.equals("")) {
    		GCMRegistrar.register(context, Const.SENDER_ID);

    	} else {
    		// Device is already registered on GCM, check server.
    		if (GCMRegistrar.isRegisteredOnServer(context)) {
    			Log.d(TAG, "Already registered with GCM");
    		} else {
    			// Try to register again, but not in the UI thread.
    			AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {

    				@Override
    				protected Void doInBackground(Void... params) {
    					// Register on our server
    					registerToServer(context, regId);
    					return null;
    				}

    				@Override
    				protected void onPostExecute(Void result) {

    				}

    			};

    			// execute AsyncTask
    			mRegisterTask.execute(null, null, null);
    		}
    	}
    }
    private static final BroadcastReceiver mHandleMessageReceiver =
    		new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			WakeLocker.release();
		}
    };
    
    /**
     * Returns true only for a non-empty body with status 200 and no error code in it, and only then
     * saves the registered flag.
     */
    private static Boolean registerToServer(Context context, String regID){
    	Boolean result=false;
    	String imei= GlobalApplication.getInstance().getEmeiInfo();
    	String deviceName = GlobalApplication.getInstance().getDeviceName("full");
        if(!Const.haveInternet(context))
        	result=false;
        else{
        	
        	// The six placeholders follow the order of REGISTER_GCM_URL. Spaces in values such as
        	// the device name become %20.
        	String url = String.format(Const.REGISTER_GCM_URL, regID, imei,deviceName, GlobalApplication.getInstance().getAndroidId(),
        			GlobalApplication.getInstance().getAppVersionCode(),GlobalApplication.getInstance().getAppVersionName()).replaceAll(" ","%20");
        	Log.d(GCMUtil.TAG, "registerToServer:"+url);
        	Request req = new Request(url);
        	String response = req.getResponse();
        	try {
        		if(!TextUtils.isEmpty(response) && req.getError() == null) {
        			saveRegisterGCMState(context);	
        			result=true;
        		}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        return result;
    }
}
