// Stand-in for the support library v7 appcompat's SearchView.OnQueryTextListener (not served).
package android.support.v7.widget;

public interface o {
	/** The query was submitted */
	boolean a(String query);

	/** The query text changed */
	boolean b(String newText);
}
