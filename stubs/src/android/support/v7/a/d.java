// Stand-in for the support library v7 appcompat's ActionBar.OnNavigationListener (not served).
package android.support.v7.a;

public interface d {
	boolean a(int position, long itemId);
}
