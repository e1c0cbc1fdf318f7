/*
 * SAX callbacks build Route objects from XML. A route start element creates the current route.
 * Each bus element inside it updates that route's flags and adds any eta attribute to the etas
 * list. The route end element attaches the list and stores the route. Elements are matched by
 * localName, which SAX fills in only when the parser is namespace-aware.
 */
package com.fendelix.fendelix;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RouteXmlHandler extends DefaultHandler {
	
	Boolean inElement = false;
	String text = "";
	Route currentRoute;
	BusStop stop = null;
	ArrayList pending = new ArrayList();

	ArrayList routes = new ArrayList();
	ArrayList etas = new ArrayList();
	
	public ArrayList getRoutes() {
       return routes;
    }
	
	public void characters(char[] ch, int start, int length) {
        if (inElement) {
            text = text + new String(ch, start, length);
        }
    }
	
	public void endElement(String uri, String localName, String qName) {
        if (localName.equals("route")){
        	currentRoute.setStops(etas);
        	routes.add(currentRoute);
        	// A fresh list, so the next route does not share the one just attached.
        	etas = new ArrayList();
        }
        
        inElement = false;
    }
	
	public void startElement(String uri, String localName, String qName,
            Attributes atts){

        inElement = true;
        text = "";
        
        if (localName.equals("route")) {
        	currentRoute = new Route();
        	if(atts.getValue("name") != null){
        		currentRoute.setName(atts.getValue("name"));
        	}
        }
        
        // Each bus element overwrites the error flag, so the route's last bus decides it; a bus
        // element before any route fails on a null currentRoute.
        if (localName.equals("bus")) {
        	if(atts.getValue("err") != null){ //bus entry reports an error
        		currentRoute.setError(true);
        		currentRoute.setInService(false);
        	}else{
        		currentRoute.setError(false);
        		currentRoute.setInService(false);
        		if(atts.getValue("eta") != null){
        			etas.add(atts.getValue("eta"));
        		}
        	}
        }
    }
}
