package com.galnevel.sections.catalognew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.sections.catalognew.entity.Item;
import com.galnevel.sections.catalognew.entity.L2Menu;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The catalog tab as a signed-in fan goes through it, and the part that the server's web pages play (a WebView runs no script here). */
final class CatalogFlow {

	private CatalogFlow() {
	}

	/** A clock at 3 am: the Harbour cafe (open all day) is open, Old Town (7 am to 11 pm) closed. */
	static void nightTime() {
		int hour = (int) (System.currentTimeMillis() / 3600000 % 24);
		int offset = (3 - hour + 36) % 24 - 12;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
	}

	/** Runs the main looper, its clock moving on (the screens post delayed work), until the condition holds. */
	static void until(BooleanSupplier condition) {
		assertTrue(TestApp.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		}, 20000));
	}

	/** The app's process ends (the next start reads the cart that was saved). */
	static void endProcess() {
		try {
			java.lang.reflect.Field cart = SnapCart.class.getDeclaredField("snapCart");
			cart.setAccessible(true);
			cart.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The app from its start, the catalog tab, the fan signing in: the first catalog screen. */
	static HolderActivity enter() {
		endProcess();
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "18");
		TestApp.signIn(holder, "5550123", "sunny123");
		until(() -> top(holder) != null && top(holder).getView() != null);
		return holder;
	}

	static Fragment top(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}

	static View view(HolderActivity holder, int id) {
		return top(holder).getView().findViewById(id);
	}

	static void tap(HolderActivity holder, int id) {
		view(holder, id).performClick();
		until(() -> true);
	}

	static void tapRow(ListView list, int row) {
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		until(() -> true);
	}

	/** An order type, then a location of the list: its menu, once the server's catalog has arrived. */
	static CatalogMainScreenFragment menu(HolderActivity holder, int orderType, int row) {
		tap(holder, orderType);
		tapRow((ListView) view(holder, R.id.locationsListView), row);
		until(() -> top(holder) instanceof CatalogMainScreenFragment && groups(holder).getAdapter().getCount() > 0);
		return (CatalogMainScreenFragment) top(holder);
	}

	static ExpandableListView groups(HolderActivity holder) {
		return (ExpandableListView) view(holder, R.id.l2CatalogueItemList);
	}

	/** The row of the menu's list that shows a group or an item of this name, scrolled into view. */
	static View row(HolderActivity holder, String name) {
		ExpandableListView list = groups(holder);
		until(() -> true);
		for (int p = 0; p < list.getCount(); p++) {
			Object row = list.getItemAtPosition(p);
			if (name.equals(row instanceof Item ? ((Item) row).getName() : ((L2Menu) row).getCatalog().getName())) {
				int position = p;
				list.setSelection(position);
				until(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
				return list.getChildAt(position - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** An item's row, after a tap on its group's header. */
	static View item(HolderActivity holder, String group, String name) {
		ExpandableListView list = groups(holder);
		View header = row(holder, group);
		int position = list.getPositionForView(header);
		if (!list.isGroupExpanded(ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(position)))) {
			list.performItemClick(header, position, list.getItemIdAtPosition(position));
			until(() -> true);
		}
		return row(holder, name);
	}

	/** The server's page that a WebView of the top screen has loaded. */
	static String page(WebView web) throws Exception {
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static String find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " in " + text, m.find());
		return m.group(1);
	}

	/** What the page sends when its form is submitted. */
	static String post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The page's script calling the app's JavaScript bridge, on a thread of its own as in a WebView. */
	static void bridge(WebView web, String method, String... args) throws Exception {
		android.os.HandlerThread thread = new android.os.HandlerThread("JavaBridge");
		thread.start();
		android.os.Handler javaBridge = new android.os.Handler(thread.getLooper());
		Object js = shadowOf(web).getJavascriptInterface("JSInterface");
		for (Method m : js.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				java.util.concurrent.FutureTask<Object> call = new java.util.concurrent.FutureTask<>(() -> m.invoke(js, (Object[]) args));
				javaBridge.post(call);
				call.get();
			}
		}
		until(() -> true);
	}
}
