/*
 * Declares an Android activity that inherits all default Activity behavior unchanged.
 */
package solritec.googleicons;

import android.app.Activity;

/**
 * Empty body, so no content view or lifecycle override is set here.
 */
public class MainActivity extends Activity { }
