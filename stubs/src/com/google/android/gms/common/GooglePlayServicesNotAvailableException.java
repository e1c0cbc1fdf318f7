// Stand-in for Play services' GooglePlayServicesNotAvailableException (not served).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
