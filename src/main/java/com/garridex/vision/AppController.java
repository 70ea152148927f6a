/*
 * Application class that, at process start, opens the two private preference stores and
 * initializes Firebase Analytics and Crashlytics, exposing them and shared in-memory lists through
 * static fields for the rest of the app. Each setup step catches its own exceptions, so startup
 * continues even if one of them fails.
 */
package com.garridex.vision;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.vision.pojo.ExpandList;
import com.garridex.vision.pojo.UserResult;

import java.util.ArrayList;

public class AppController extends MultiDexApplication {

	public static FirebaseAnalytics mFirebaseAnalytics;
	public static FirebaseCrashlytics mFirebaseCrashlytics;

	/**
	 * Both stay null until onCreate assigns them, so getSp and getSpDefault return null if called
	 * before that or if opening the stores threw.
	 */
	public static SharedPreferences SP_APP = null;
	public static SharedPreferences SP_APP_DEFAULT = null;
	public static ArrayList<ExpandList> navigationDrawerList= new ArrayList<ExpandList>();
	public static ArrayList<UserResult.ActivityList> activityList= new ArrayList<>();
	public static String EXCEPTION= "";
	public static String deviceInfo= "";
	public static boolean isExceptionFromMissingWebview= false;
	private static AppController instance;
	public static AppController getInstance() {
		return instance;
	}
	public static synchronized SharedPreferences getSp() {
		return SP_APP;
	}
	public static synchronized SharedPreferences getSpDefault() {return SP_APP_DEFAULT;}

	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(this);
		instance = this;
		// Separate inner blocks let Firebase setup still run when opening the preferences fails.
		try {
			try {
				SP_APP = getApplicationContext().getSharedPreferences("sp_app", Context.MODE_PRIVATE);
				SP_APP_DEFAULT = getApplicationContext().getSharedPreferences("sp_app_default", Context.MODE_PRIVATE);
				deviceInfo = SP_APP.getString("sp_deviceInfo", "");
			}
			catch (Exception e){
				e.printStackTrace();
			}
			try {
				FirebaseApp.initializeApp(this);
				mFirebaseAnalytics= FirebaseAnalytics.getInstance(this);

				mFirebaseCrashlytics= FirebaseCrashlytics.getInstance();
				// An empty VM policy enables no checks, and permitAll lifts every thread-policy
				// restriction for the calling thread.
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.permitAll().build());

			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
}
