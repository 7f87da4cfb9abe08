/*
 * Robolectric checks of the app as launchers and icon-pack consumers see it. They cover the launch
 * intent and its title, the match between R fields and the resource table, both theme actions, and
 * whether every appfilter entry names an existing drawable. All tests read the same application
 * context and need no particular order.
 */
package solritec.googleicons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void launchIntentOpensMainActivityTitledWithAppName() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent has to name MainActivity, or launchers would open a different
		// activity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals("Google Icons", activity.getTitle().toString());
	}

	@Test
	public void everyFieldOfRNamesItsResourceAtItsId() throws IllegalAccessException {
		Resources resources = context.getResources();
		// Each nested class of R is a resource type whose simple name is the type string
		// getIdentifier expects. Looking up a field's name must therefore give the same id as the
		// field's static value, which getInt(null) reads.
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null),
						resources.getIdentifier(field.getName(), type.getSimpleName(), context.getPackageName()));
			}
		}
	}

	@Test
	public void launchersFindThePackByBothThemeActions() {
		// Each action must resolve to MainActivity in this package; the message lists what was
		// found instead.
		for (String action : new String[] {"org.adw.launcher.THEMES", "com.novalauncher.THEME"}) {
			List<String> found = new ArrayList<>();
			for (ResolveInfo info : context.getPackageManager().queryIntentActivities(new Intent(action), 0)) {
				found.add(info.activityInfo.packageName + "/" + info.activityInfo.name);
			}
			assertTrue(action + " finds " + found, found.contains(context.getPackageName() + "/" + MainActivity.class.getName()));
		}
	}

	@Test
	public void everyAppfilterEntryNamesADrawableOfThePack() throws Exception {
		List<String> names = new ArrayList<>();
		// Set once a calendar tag is seen, so an appfilter without a calendar entry fails.
		boolean calendar = false;
		XmlResourceParser parser = context.getResources().getXml(R.xml.appfilter);
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equals("item")) {
				names.add(parser.getAttributeValue(null, "drawable"));
			} else if (parser.getName().equals("calendar")) {
				calendar = true;
				// Day-of-month values run from 1 to 31, so a calendar entry needs one drawable per
				// day, named prefix plus day, for a lookup like LauncherExample's to succeed on
				// any date.
				for (int day = 1; day <= 31; day++) {
					names.add(parser.getAttributeValue(null, "prefix") + day);
				}
			}
		}
		assertTrue("calendar entry", calendar);
		for (String name : names) {
			// getIdentifier returns 0 when no drawable has that name, and using the name as the
			// message shows which one is missing.
			assertNotEquals(name, 0, context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
		}
	}
}
