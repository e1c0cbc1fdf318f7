// Stand-in for the support library v7 appcompat's ActionBarActivity (not served): a support
// FragmentActivity whose action bar hands on to the framework's.
package android.support.v7.app;

public class ActionBarActivity extends android.support.v4.app.FragmentActivity {

	public ActionBar getSupportActionBar() {
		// A new wrapper on each call, even with no action bar, where appcompat would return null.
		return new ActionBar(getActionBar());
	}
}
