/*
 * Wraps one shared CleverTap client for analytics. init stores a context and builds the single
 * instance, whose constructor places the CleverTap client and a preference helper in static
 * fields. The static and instance event methods then fill a property map and push it as a
 * CleverTap event or profile update, so init must have run with a non-null context before any of
 * them is called. registerBackground gets a GCM registration id off the main thread and hands it
 * to CleverTap. Currency values come from stored preferences, with the key chosen by
 * StaticConstant.isDemoActive.
 */
package com.solberix.apptuse.clevertap;

import android.content.Context;
import android.os.AsyncTask;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.InvalidEventNameException;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solberix.apptuse.R;
import com.solberix.apptuse.helper.CustomLogger;
import com.solberix.apptuse.helper.PreferenceHelper;
import com.solberix.apptuse.staticconstant.StaticConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class CTHelper {
	/**
	 * CleverTap Instance variable
	 */
	private static CleverTapAPI clevertap;
	/**
	 * Created on the first registration and reused by every later registerBackground call.
	 */
	private static GoogleCloudMessaging gcm;
	/**
	 * Replaced on every init call; registerBackground reads it for the GCM instance and the sender
	 * id resource.
	 */
	private static Context context;
	private static PreferenceHelper prefHelper;
	private static CTHelper instance;

	/**
	 * Only the first call constructs the instance. Later calls swap in the new context but do not
	 * repeat the constructor's setup, so clevertap and prefHelper keep what the first construction
	 * produced.
	 */
	public static CTHelper init(Context con) {
		context = con;
		if (instance == null) {
			instance = new CTHelper();
		}
		return instance;
	}

	public CTHelper() {
		// With no stored context nothing is set up, and the static fields stay null.
		if (context != null) {
			try {
				clevertap = CleverTapAPI.getInstance(context);
				clevertap.enablePersonalization();
				CleverTapAPI.setDebugLevel(0);
				prefHelper = new PreferenceHelper(context);
				CustomLogger.showLog("Application", "clevertap Initialized.");
			} catch (Exception e) {
				CustomLogger.showLog("Application",
						"clevertap exception : " + e.toString());
			}
		}
	}

	/**
	 * Background registration for Google Cloud Messaging
	 */
	public void registerBackground() {
		// Registration blocks on the network, so it runs in doInBackground; the resulting message
		// is logged from onPostExecute on the main thread.
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				CustomLogger
				.showLog("Application", "clevertap gcm register message : " + msg);

				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					String sender_id = context.getResources().getString(
							R.string.clevertap_sender_id);
					// The id returned here is pushed to CleverTap below. An IOException skips that
					// push, and the error text becomes the logged message.
					String gcmRegId = gcm.register(sender_id);
					msg = "Device registered, registration id=" + gcmRegId;

					// Sending the device token to CleverTap.
					clevertap.data.pushGcmRegistrationId(gcmRegId, true);

				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				CustomLogger
				.showLog("Application", "clevertap gcm register message : " + msg);
			}
		}.execute(null, null, null);
	}

	public static void eventPageView(String page) {
		HashMap<String, Object> appPageView = new HashMap<String, Object>();
		// Example: isDemo true with isDemoActive false gives App Type Previewer and App Sub Type
		// Sample; isDemo false gives App Type Default and no App Sub Type key at all.
		if (StaticConstant.isDemo) {
			appPageView.put("App Type", "Previewer");
			if (StaticConstant.isDemoActive) {
				appPageView.put("App Sub Type", "Preview");
			} else {
				appPageView.put("App Sub Type", "Sample");
			}
		} else {
			appPageView.put("App Type", "Default");
		}

		appPageView.put("App ID", StaticConstant.appId);
		appPageView.put("Page Viewed", page);
		clevertap.event.push("App Page Viewed", appPageView);
	}

	public static void eventPageView(String page, String url) {
		HashMap<String, Object> appPageView = new HashMap<String, Object>();
		if (StaticConstant.isDemo) {
			appPageView.put("App Type", "Previewer");
			if (StaticConstant.isDemoActive) {
				appPageView.put("App Sub Type", "Preview");
			} else {
				appPageView.put("App Sub Type", "Sample");
			}
		} else {
			appPageView.put("App Type", "Default");
		}

		appPageView.put("App ID", StaticConstant.appId);
		appPageView.put("Page Viewed", page);
		appPageView.put("URL Visited", url);
		clevertap.event.push("App Page Viewed", appPageView);
	}

	/**
	 * The category id parameter comes before the name, and each is stored under its own key.
	 */
	public static void eventPageView(String page, String CategoryId,
			String CategoryName) {
		HashMap<String, Object> appPageView = new HashMap<String, Object>();
		if (StaticConstant.isDemo) {
			appPageView.put("App Type", "Previewer");
			if (StaticConstant.isDemoActive) {
				appPageView.put("App Sub Type", "Preview");
			} else {
				appPageView.put("App Sub Type", "Sample");
			}
		} else {
			appPageView.put("App Type", "Default");
		}

		appPageView.put("App ID", StaticConstant.appId);
		appPageView.put("Page Viewed", page);
		appPageView.put("Category Name", CategoryName);
		appPageView.put("Category ID", CategoryId);
		clevertap.event.push("App Page Viewed", appPageView);
	}

	public static void eventPageView(String page, String productId,
			String productName, String price) {
		HashMap<String, Object> appPageView = new HashMap<String, Object>();
		if (StaticConstant.isDemo) {
			appPageView.put("App Type", "Previewer");
			if (StaticConstant.isDemoActive) {
				appPageView.put("App Sub Type", "Preview");
			} else {
				appPageView.put("App Sub Type", "Sample");
			}
		} else {
			appPageView.put("App Type", "Default");
		}

		appPageView.put("App ID", StaticConstant.appId);
		appPageView.put("Page Viewed", page);
		appPageView.put("Product Name", productName);
		appPageView.put("Product ID", productId);
		appPageView.put("Amount", price);
		// The currency is read from the Dcurrency_code preference when isDemoActive is set and
		// from currency_code otherwise, whatever the value of isDemo.
		if (StaticConstant.isDemoActive) {
			appPageView.put("Currency",
					prefHelper.getPreference("Dcurrency_code"));
		} else {
			appPageView.put("Currency",
					prefHelper.getPreference("currency_code"));
		}
		clevertap.event.push("App Page Viewed", appPageView);
	}

	/**
	 * Writes Action into the caller's own map, replacing any earlier Action value, and pushes that
	 * same map object.
	 */
	public static void eventStore(String action, HashMap<String, Object> appStore) {
		appStore.put("Action", action);
		clevertap.event.push("App Store Events", appStore);
	}

	public void eventAppSearch(String text, String categoryName, String categoryId) {
		HashMap<String, Object> appSearch = new HashMap<String, Object>();
		appSearch.put("Search Type", "Store");
		appSearch.put("Category Name", categoryName);
		appSearch.put("Category ID", categoryId);
		appSearch.put("Keyword", text);
		clevertap.event.push("App Search", appSearch);
	}

	/**
	 * Unlike the three-argument form, this sends no category keys.
	 */
	public void eventAppSearch(String text) {
		HashMap<String, Object> appSearch = new HashMap<String, Object>();
		appSearch.put("Search Type", "Store");
		appSearch.put("Keyword", text);
		clevertap.event.push("App Search", appSearch);
	}

	/**
	 * Identity and Email go to the CleverTap user profile, not to an event.
	 */
	public void eventProfile(String id, String email) {
		HashMap<String, Object> profile = new HashMap<String, Object>();
		profile.put("Identity", id);
		profile.put("Email", email);
		clevertap.profile.push(profile);
	}

    public void eventProfile(String email) {
        HashMap<String, Object> profile = new HashMap<String, Object>();
        profile.put("Email", email);
        clevertap.profile.push(profile);
    }

	/**
	 * Each map in items goes out as one item of the Charged event, next to the amount and the
	 * currency.
	 */
	public void chargeEvent(Double Amount,
			ArrayList<HashMap<String, Object>> items) {
		HashMap<String, Object> chargeDetails = new HashMap<String, Object>();
		chargeDetails.put("Amount", Amount);
		if (StaticConstant.isDemoActive) {
			chargeDetails.put("Currency",
					prefHelper.getPreference("Dcurrency_code"));
		} else {
			chargeDetails.put("Currency",
					prefHelper.getPreference("currency_code"));
		}
		try {
			clevertap.event.push("Charged", chargeDetails, items);
		} catch (InvalidEventNameException e) {

		}
	}
}
