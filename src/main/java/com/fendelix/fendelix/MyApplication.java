/*
 * Holds a raw bus list and bus data map on the app-wide Application instance, so components share
 * them through these accessors.
 */
package com.fendelix.fendelix;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

public class MyApplication extends Application {
	
	private ArrayList busList;
	private HashMap busData;
	/**
	 * Returns null until setBusList has been called.
	 */
	public ArrayList getBusList() {
		return busList;
	}
	public void setBusList(ArrayList list) {
		busList = list;
	}
	public void setBusData(HashMap list) {
		busData = list;
	}
	public HashMap getBusData() {

		return busData;
	}

}
