/*
 * Parses a JSON text holding an "info" array into Route objects, one for each entry with a
 * non-null "bsvc". They are appended to the static buses list, which only the constructor creates,
 * so an instance must exist before parsing, and repeated calls keep adding to the same list.
 */
package com.fendelix.fendelix;

import android.util.JsonReader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusInfoJsonParser {

	static String resultWChars = "";
	static JsonReader reader = null;
	static int busIndex = -1;
	static Route currentBus;
	static ArrayList buses;
	static ArrayList etaPair;
	
	public BusInfoJsonParser() {
		buses = new ArrayList();
	}

	public static ArrayList parseBusInfo(String value) throws JSONException {

		JSONObject loadJson = new JSONObject(value);
		JSONArray routes = loadJson.getJSONArray("info");
		int total = routes.length();
		for(int i=0; i<total; i++){
			JSONObject route = routes.getJSONObject(i);
			currentBus = new Route();
			//only add entries that have a bus service name
			if(!route.isNull("bsvc")){
				currentBus.setName(route.get("bsvc").toString());
				etaPair = new ArrayList();
				// A missing arr1 or arr2 makes getString throw JSONException, which ends the whole
				// parse.
				etaPair.add(route.getString("arr1"));
				etaPair.add(route.getString("arr2"));
				currentBus.setStops(etaPair);
				currentBus.setError(false);
				currentBus.setInService(false);
				buses.add(currentBus);
			}
		}
		
		return buses;
	}
}
