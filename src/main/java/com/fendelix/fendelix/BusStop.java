/*
 * Holds one bus stop's data as plain strings plus a favourite flag and a list of routes. Every
 * field is read and written through simple accessors with no validation, so callers decide the
 * formats. Coordinates, zone and distance stay as text, and distance starts as an empty string
 * rather than null.
 */
package com.fendelix.fendelix;

import java.util.ArrayList;

public class BusStop {
	
	private String stopId;
	private String stopUrl;
	private String name;
	private String latitude;
	private String latitudeText;
	private String longitude;
	private String zone;
	private String distance = "";
	/**
	 * A stop is not a favourite until setFavourite(true) is called.
	 */
	private boolean favourite = false;
	/**
	 * The field is a raw ArrayList. setRoutes stores the caller's list itself, and getRoutes hands
	 * that same list back, so changes made through either reference affect this stop.
	 */
	private ArrayList routes = new ArrayList<Route>();
	
	public String getStopId() {
	    return stopId;
	}

	public void setStopId(String stopId) {
	    this.stopId = stopId;
	}

	public void setRoutes(ArrayList routes) {
		this.routes = routes;
	}
	
	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}
	
	public String getStopUrl() {
		return stopUrl;
	}

	public void setStopUrl(String stopUrl) {
		this.stopUrl = stopUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitudeText(String latitudeText) {
		this.latitudeText = latitudeText;
	}
	
	public String getLongitude() {
		return longitude;
	}
	
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getZone() {
		return zone;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getDistance() {
		return distance;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}
	
	public void setDistance(String distance) {
		this.distance = distance;
	}

	public boolean isFavourite() {
		return favourite;
	}

	public ArrayList getRoutes() {
		return routes;
	}
}
