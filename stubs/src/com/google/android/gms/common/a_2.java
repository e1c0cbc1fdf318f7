// Stand-in for Play services' GooglePlayServicesNotAvailableException (not served).
package com.google.android.gms.common;

public class a_2 extends Exception {
}
