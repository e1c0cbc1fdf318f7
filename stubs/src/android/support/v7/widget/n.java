// Stand-in for the support library v7 appcompat's SearchView.OnCloseListener (not served).
package android.support.v7.widget;

public interface n {
	boolean a();
}
