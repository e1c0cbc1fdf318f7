/*
 * Holds one bus service: its name, a list of arrival entries, and error, in-service and delayed
 * flags, which the JSON and XML parsers fill in.
 */
package com.fendelix.fendelix;

import java.util.ArrayList;

public class Route {
	private String name = "";
	private int number;
	private ArrayList stops = new ArrayList();
	private Boolean error = false;
	/**
	 * Defaults to true; the JSON parser always sets it to false, and the XML parser sets it to
	 * false once a route has any bus element.
	 */
	private Boolean inService = true;
	private Boolean delayed = false;
	
	public String getName() {
		return this.name;
	}
	
	public void setNumber(int number){
		this.number = number;
	}
	
	public void setError(Boolean error){
		this.error = error;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public void setStops(ArrayList stops){
		this.stops = stops;
	}
	public ArrayList getStops(){
		return this.stops;
	}
	public void setInService(Boolean in){
		this.inService = in;
	}
	public Boolean getError(){
		return this.error;
	}
	public void setDelayed(Boolean delayed){
		this.delayed = delayed;
	}
	public Boolean getInService(){
		return this.inService;
	}
	public Boolean getDelayed(){
		return this.delayed;
	}
}
