package com.tormerex.sdk.extendsdata;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tormerex.sdk.R;
import com.tormerex.sdk.SDKBroastCast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Loads the house ads: the cached list, then the list of the house-ads server (R.string.url_data),
 * which is saved as the new cache together with the server's on/off switches of the networks.
 */
public class ManagerData {
	private static final String PREFS_NAME = "sdk_data";
	private static final String KEY_DATA = "data";
	private static final int TIMEOUT = 15000;
	/**
	 * Replaced by a new list on each successful load, never changed in place.
	 */
	public ArrayList<AdvInfor> listAdvInfors = new ArrayList<AdvInfor>();
	private Context context;
	private OnListenerData onListenerData;
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean isDestroy = false;

	public ManagerData(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setOnListernerData(OnListenerData onListenerData) {
		this.onListenerData = onListenerData;
	}

	/**
	 * Runs off the main thread; each result reaches the listener on the main thread.
	 */
	public void loadDataAndCheckUpdate() {
		new Thread() {
			@Override
			public void run() {
				ArrayList<AdvInfor> cache = loadCache(context);
				onLoaded(cache.isEmpty() ? null : cache, false);
				onLoaded(loadNetwork(context), true);
			}
		}.start();
	}

	private void onLoaded(final ArrayList<AdvInfor> list, final boolean isNetwork) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isDestroy) {
					return;
				}
				if (list != null) {
					listAdvInfors = list;
				}
				if (onListenerData == null) {
					return;
				}
				if (isNetwork) {
					if (list != null) {
						onListenerData.onSuccessLoadNetwork();
					} else {
						onListenerData.onErrorLoadNetwork();
					}
				} else if (list != null) {
					onListenerData.onSuccessLoadCache();
				} else {
					onListenerData.onErrorLoadCache();
				}
			}
		});
	}

	public void onDestroy() {
		isDestroy = true;
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Arms, once, the periodic refresh of the cached data (SDKBroastCast.ACTION_CHECK_DATA).
	 */
	public static void startCheckData(Context context) {
		SDKBroastCast.startAlarm(context, SDKBroastCast.ACTION_CHECK_DATA, AlarmManager.INTERVAL_HALF_DAY);
	}

	/**
	 * The cached list; empty when nothing was cached.
	 */
	public static ArrayList<AdvInfor> loadCache(Context context) {
		ArrayList<AdvInfor> list = parse(context, getPreferences(context).getString(KEY_DATA, null));
		return list == null ? new ArrayList<AdvInfor>() : list;
	}

	/**
	 * The server's list, saved as the cache with the switches; null when it could not be read.
	 */
	public static ArrayList<AdvInfor> loadNetwork(Context context) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.url_data)).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			String data;
			try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
				data = scanner.useDelimiter("\\A").next();
			} finally {
				connection.disconnect();
			}
			ArrayList<AdvInfor> list = parse(context, data);
			if (list != null) {
				SharedPreferences.Editor editor = getPreferences(context).edit().putString(KEY_DATA, data);
				JSONObject config = new JSONObject(data).optJSONObject("config");
				if (config != null) {
					for (Iterator<String> keys = config.keys(); keys.hasNext();) {
						String key = keys.next();
						editor.putBoolean(key, config.getBoolean(key));
					}
				}
				editor.apply();
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The ads of the data, their images resolved against the data's address; null when the data
	 * is missing or broken.
	 */
	private static ArrayList<AdvInfor> parse(Context context, String data) {
		try {
			URL base = new URL(context.getString(R.string.url_data));
			JSONArray ads = new JSONObject(data).getJSONArray("ads");
			ArrayList<AdvInfor> list = new ArrayList<AdvInfor>();
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				AdvInfor advInfor = new AdvInfor();
				advInfor.pkg = ad.getString("pkg");
				advInfor.name = ad.optString("name", advInfor.pkg);
				advInfor.icon = new URL(base, ad.getString("icon")).toString();
				advInfor.adv = new URL(base, ad.getString("adv")).toString();
				list.add(advInfor);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The SDK's own preferences: the cache, the switches, the promote flag and the last push.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
