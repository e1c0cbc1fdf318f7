/*
 * SAX handler that turns a bus-stop XML document into a list of BusStop objects and per-route
 * lookup tables. startElement raises one flag per recognised tag and empties the text buffer.
 * characters appends text while any flag is up, and endElement copies that text into the current
 * stop and clears the flag. A stop whose enable element has text other than 1 is left out.
 * getResult returns the stop list together with routeIndex, a map from route code to a SparseArray
 * whose entries hold a stop's list position.
 */
package com.fendelix.fendelix;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class StopXmlHandler extends DefaultHandler {
	//when it enters each element
    boolean inEnable, inLat, inLon, inName, inAltName, inCode, inAltCode, inStop, inRoad, inRoute;
    /**
     * Whether the current stop is kept. It is reset to true at each closing stop tag, so a
     * disabled stop does not carry over to the next one.
     */
    boolean include = true;
    BusStop stop;
    String text;
    ArrayList stops = new ArrayList();
    HashMap routeIndex = new HashMap();
    /**
     * Route codes that get a table; route entries whose code is not listed here are skipped.
     */
    private final static String[] routeKeys = {"r","b", "g", "w", "179", "179A", "199", "all", "favourite"};

    //Constructor of class
    public StopXmlHandler() {
        super();
        for(int i = 0; i < routeKeys.length; i++)
        {
            routeIndex.put(routeKeys[i], new SparseArray());
        }
    }

    //For class to access process'd xml
    public Object[] getResult(){
        // Index 0 is the stop list and index 1 the route map; callers must cast both.
        return new Object[]{this.stops, this.routeIndex};
    }

    @SuppressWarnings("unchecked")
    public void characters(char[] ch, int start, int length){
        if (inName || inAltName || inRoad || inRoute || inCode || inAltCode || inLon || inLat || inEnable){
            // The parser may deliver one element's text in several chunks, so each chunk is
            // appended rather than assigned.
            text += new String(ch, start, length);
        }
    }

    @SuppressWarnings("unchecked")
    public void endElement(String uri, String localName, String qName){
        // Exiting "stop" tag, save this instance of BusStop object into the stops arraylist if it is enabled
        if (qName.equalsIgnoreCase("stop")) {
            if (include) this.stops.add(this.stop);
            include = true;
        }
        // text is null only before the first start tag; after that it holds the current element's
        // text, which is empty for a container.
        if (text == null) return;
        if (inEnable){
            include = text.equals("1");
            inEnable = false;
        }
        // Runs at the first closing tag after a stop opens, so the new BusStop exists before that
        // child's value is stored. Because enable is handled just above, an enable element that
        // comes first decides whether the stop is made. When include is false, no stop is created
        // and the setters below are skipped.
        if (inStop) {
            if (include) this.stop = new BusStop();
            inStop = false;
        }

        // Initialize a bus stop's basic info
        if (inName) {
            //place in busstop object
            if (include) this.stop.setName(text);
            inName = false;
        }
        if (inAltName){
            if (include) this.stop.setLatitudeText(text);
            inAltName = false;
        }
        if (inCode){
            if (include) this.stop.setStopId(text);
            inCode = false;
        }
        if (inAltCode){
            if (include) this.stop.setStopUrl(text);
            inAltCode = false;
        }
        if (inLat) {
            //place in busstop object
            if (include) this.stop.setLatitude(text);
            inLat = false;
        }
        if (inLon) {
            if (include) this.stop.setLongitude(text);
            inLon = false;
        }

        //for the bus buses that stop at this stop
        if (inRoute){
            //parse string "route-number,route-number,..."
            if (include) {
                ArrayList routes = new ArrayList();
                // Example: "r-12,179-3" gives Route r 12 and Route 179 3, and each is recorded in
                // its own table under its route number.
                String[] allBuses = text.split(",");

                //Group category
                HashMap id = new HashMap();
                // The position this stop takes when its closing tag adds it, since stops grows
                // only there; with 4 stops already kept it is 4.
                int linkedStopId = stops.size();
                id.put("index", stops.size());
                ((SparseArray)routeIndex.get("all")).append(linkedStopId, id);

                for(int j=0; j < allBuses.length;j++) {
                    // Each entry must have the form code-hyphen-number; an entry with no hyphen or
                    // a number that is not digits throws.
                    String[] iteration = allBuses[j].split("-");

                    HashMap indexLine = new HashMap();
                    Route route = new Route();

                    //Indexing routes for busstops
                    if(routeIndex.containsKey(iteration[0]))
                    {
                        route.setName(iteration[0]);
                        route.setNumber(Integer.parseInt(iteration[1]));
                        routes.add(route);

                        // SparseArray keeps one value per key, so when a later stop lists the same
                        // route number it replaces the earlier stop's entry in that table.
                        id = new HashMap();
                        id.put("index", linkedStopId);
                        ((SparseArray)routeIndex.get(iteration[0])).append(Integer.parseInt(iteration[1]), id);
                    }
                }
                // Only routes whose code is in routeKeys are stored on the stop.
                this.stop.setRoutes(routes);
            }
            inRoute = false;
        }
        if (inRoad){
            if (include) this.stop.setZone(text);
            inRoad = false;
        }
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        // Every start tag, including containers like stop, empties the buffer, so only the
        // innermost element's text is collected.
        this.text = new String();
        // Start a new instance of a BusStop object
        if (qName.equalsIgnoreCase("stop")) {
            this.inStop = true;
        }
        if (qName.equalsIgnoreCase("enable")){
            this.inEnable = true;
        }
        if (qName.equalsIgnoreCase("lat"))
        {
            this.inLat = true;
        }
        if (qName.equalsIgnoreCase("lon"))
        {
            this.inLon = true;
        }
        if (qName.equalsIgnoreCase("name"))
        {
            this.inName = true;
        }
        if (qName.equalsIgnoreCase("altname"))
        {
            this.inAltName = true;
        }
        if (qName.equalsIgnoreCase("road"))
        {
            this.inRoad = true;
        }
        if (qName.equalsIgnoreCase("route"))
        {
            this.inRoute = true;
        }
        if (qName.equalsIgnoreCase("code"))
        {
            this.inCode = true;
        }
        if (qName.equalsIgnoreCase("altcode")){
            this.inAltCode = true;
        }
    }
}
