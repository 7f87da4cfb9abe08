/*
 * Acts as both a home screen and a launcher inside a Robolectric run: it opens MainActivity from
 * the package's own launch intent, then treats every activity that answers the theme action as an
 * icon pack. For each pack it reads the appfilter XML into two maps keyed by component, one of
 * drawable names and one of calendar prefixes. It then resolves each component given in the
 * "components" system property to a drawable and loads it. Results go to standard output only,
 * since nothing is asserted.
 */
package solritec.googleicons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The README's start command. No launcher can be had, so this example does a home screen's and a launcher's part:
 * mvn -q test -Dtest=LauncherExample -Dcomponents=PACKAGE/ACTIVITY,PACKAGE/ACTIVITY,...
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager manager = context.getPackageManager();
		Intent launch = manager.getLaunchIntentForPackage(context.getPackageName());
		// setup() drives the activity through create, start and resume, as a launcher tap would.
		Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		System.out.println("opened: " + activity.getTitle());
		for (ResolveInfo pack : manager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0)) {
			String packageName = pack.activityInfo.packageName;
			System.out.println("icon pack: " + packageName);
			Resources resources = manager.getResourcesForApplication(packageName);
			Map<String, String> items = new HashMap<>();
			Map<String, String> calendars = new HashMap<>();
			// The pack must contain an xml resource named appfilter; otherwise the identifier is 0
			// and getXml cannot load it.
			XmlResourceParser parser = resources.getXml(resources.getIdentifier("appfilter", "xml", packageName));
			// Only start tags are used, and a repeated component overwrites the earlier entry in
			// its map.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
					items.put(parser.getAttributeValue(null, "component"), parser.getAttributeValue(null, "drawable"));
				} else if (event == XmlPullParser.START_TAG && parser.getName().equals("calendar")) {
					calendars.put(parser.getAttributeValue(null, "component"), parser.getAttributeValue(null, "prefix"));
				}
			}
			// With no property the default "" splits into a single empty string, which is skipped
			// below, so nothing is looked up.
			for (String component : System.getProperty("components", "").split(",")) {
				if (component.isEmpty()) {
					continue;
				}
				// Appfilter keys wrap the component, so "pkg/.Main" is looked up as
				// "ComponentInfo{pkg/.Main}".
				String key = "ComponentInfo{" + component + "}";
				// A calendar entry wins over an item for the same key, so with prefix "cal_" on
				// the 7th of the month the name is "cal_7".
				String name = calendars.containsKey(key) ? calendars.get(key) + LocalDate.now().getDayOfMonth() : items.get(key);
				if (name == null) {
					System.out.println(component + " -> no icon");
					continue;
				}
				// Loading the drawable makes a missing or unreadable icon fail the run before its
				// name is printed.
				resources.getDrawable(resources.getIdentifier(name, "drawable", packageName), null);
				System.out.println(component + " -> " + name);
			}
		}
	}
}
