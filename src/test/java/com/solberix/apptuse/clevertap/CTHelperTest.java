/*
 * Checks the event maps CTHelper pushes to CleverTap, reading the last queued entry after each
 * call. Before each test, appId, both demo flags and two currency preferences are fixed, so that
 * the expected maps can be written out in full. pageViews pushes through all four eventPageView
 * overloads in turn and collects each result.
 */
package com.solberix.apptuse.clevertap;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.solberix.apptuse.AppTest;
import com.solberix.apptuse.staticconstant.StaticConstant;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTHelperTest extends AppTest {

	@Before
	public void storeSettings() {
		// Statics survive between tests in one process, and the demo test sets both flags, so each
		// test resets them here.
		StaticConstant.appId = "app-7";
		StaticConstant.isDemo = false;
		StaticConstant.isDemoActive = false;
		// commit writes synchronously, so CTHelper sees these values at once; the tests expect
		// currency_code for the default app and Dcurrency_code once isDemoActive is set.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("currency_code", "USD")
				.putString("Dcurrency_code", "INR").commit();
	}

	private Map<?, ?> lastEvent(String name) {
		// Fails unless the newest entry is the named event, then gives that entry's evtData.
		assertEquals(name, lastPush().get("evtName"));
		return (Map<?, ?>) lastPush().get("evtData");
	}

	/** Pushes a page view in each of its four forms. */
	private List<Map<?, ?>> pageViews() {
		// Each view is read right after its push, since lastEvent sees only the newest entry.
		List<Map<?, ?>> views = new ArrayList<Map<?, ?>>();
		CTHelper.eventPageView("Home");
		views.add(lastEvent("App Page Viewed"));
		CTHelper.eventPageView("Web", "https://shop.test/");
		views.add(lastEvent("App Page Viewed"));
		CTHelper.eventPageView("Category", "c1", "Shoes");
		views.add(lastEvent("App Page Viewed"));
		CTHelper.eventPageView("Product", "p1", "Boot", "49.90");
		views.add(lastEvent("App Page Viewed"));
		return views;
	}

	@Test
	public void pageViewsPushWhatWasViewed() {
		List<Map<?, ?>> views = pageViews();
		// Map equality ignores order but not extra keys, so the default app pushes no App Sub
		// Type; each overload adds its own fields, and only the product view adds a Currency,
		// taken from currency_code.
		assertEquals(Map.of("App Type", "Default", "App ID", "app-7", "Page Viewed", "Home"),
				views.get(0));
		assertEquals(Map.of("App Type", "Default", "App ID", "app-7", "Page Viewed", "Web",
				"URL Visited", "https://shop.test/"), views.get(1));
		assertEquals(Map.of("App Type", "Default", "App ID", "app-7", "Page Viewed", "Category",
				"Category ID", "c1", "Category Name", "Shoes"), views.get(2));
		assertEquals(Map.of("App Type", "Default", "App ID", "app-7", "Page Viewed", "Product",
				"Product ID", "p1", "Product Name", "Boot", "Amount", "49.90", "Currency", "USD"),
				views.get(3));
	}

	@Test
	public void demoIsSampleOrActivePreviewInDemoCurrency() throws Exception {
		StaticConstant.isDemo = true;
		for (Map<?, ?> view : pageViews()) {
			// Joining both keys checks them in one assert: with isDemo alone, the type is
			// Previewer and the sub type is Sample.
			assertEquals("Previewer Sample", view.get("App Type") + " " + view.get("App Sub Type"));
		}
		StaticConstant.isDemoActive = true;
		for (Map<?, ?> view : pageViews()) {
			// With isDemoActive also set, the sub type becomes Preview.
			assertEquals("Previewer Preview", view.get("App Type") + " " + view.get("App Sub Type"));
		}
		// The last view pushed is the product view, the only form that carries a Currency; charges
		// switch to Dcurrency_code as well.
		assertEquals("INR", lastEvent("App Page Viewed").get("Currency"));
		// A charge with an empty item list is accepted.
		CTHelper.init(app).chargeEvent(5.0, new ArrayList<HashMap<String, Object>>());
		assertEquals("INR", lastEvent("Charged").get("Currency"));
	}

	@Test
	public void storeEventAddsTheAction() {
		HashMap<String, Object> store = new HashMap<String, Object>(Map.of("Store", "Boots"));
		CTHelper.eventStore("Follow", store);
		// The expected map is the store map that was passed in, plus the Action key.
		assertEquals(Map.of("Store", "Boots", "Action", "Follow"), lastEvent("App Store Events"));
	}

	@Test
	public void searchesPushKeywordAndCategory() {
		// Both search forms push Search Type Store; the one-argument form leaves out the category
		// keys.
		CTHelper.init(app).eventAppSearch("boots", "Shoes", "c1");
		assertEquals(Map.of("Search Type", "Store", "Keyword", "boots", "Category Name", "Shoes",
				"Category ID", "c1"), lastEvent("App Search"));
		CTHelper.init(app).eventAppSearch("hats");
		assertEquals(Map.of("Search Type", "Store", "Keyword", "hats"), lastEvent("App Search"));
	}

	@Test
	public void profilePushesIdentityAndEmail() {
		CTHelper.init(app).eventProfile("u-1", "ann@shop.test");
		assertEquals(Map.of("Identity", "u-1", "Email", "ann@shop.test"), lastPush().get("profile"));
		// The one-argument form pushes the email alone, with no Identity key.
		CTHelper.init(app).eventProfile("bob@shop.test");
		assertEquals(Map.of("Email", "bob@shop.test"), lastPush().get("profile"));
	}

	@Test
	public void chargePushesAmountCurrencyAndItems() {
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		items.add(new HashMap<String, Object>(Map.of("Product Name", "Boot")));
		CTHelper.init(app).chargeEvent(49.9, items);
		// Amount must arrive as the Double 49.9, not as text, and Items compares by content, since
		// the queued value is a copied list.
		assertEquals(Map.of("Amount", 49.9, "Currency", "USD", "Items", items), lastEvent("Charged"));
	}
}
