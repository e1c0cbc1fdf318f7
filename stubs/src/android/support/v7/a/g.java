// Stand-in for the support library v7 appcompat's ActionBarActivity (not served): a support
// FragmentActivity whose action bar hands on to the framework's.
package android.support.v7.a;

public class g extends android.support.v4.app.FragmentActivity {

	/** The action bar */
	public a_2 g() {
		return new a_2(getActionBar());
	}
}
