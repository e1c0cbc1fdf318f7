/*
 * Feeds an expandable list in which each group is a bus stop and each child is one route serving
 * it, with up to two arrival estimates. Groups do not index busStops directly: each list position
 * is looked up in a SparseArray of HashMaps whose "index" key holds the stop's position in
 * busStops. sourceIndex covers the full set and visibleIndex the filtered set. The static
 * searching flag decides which of the two every lookup uses, and RouteFilter, returned by
 * getFilter, replaces visibleIndex and sets query. Group rows show the name, zone and stop code
 * with search highlighting, the distance, a favourite star and colored route badges, and
 * getGroupCount shows or hides the empty frame.
 */
package com.fendelix.fendelix;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusRouteAdapter extends BaseExpandableListAdapter implements Filterable {
    Context context;
    Integer[] groupIds = {};
    ArrayList busStops;
    HashMap busData;
    /**
     * In both arrays each value is a HashMap with an Integer under "index"; entries are read by
     * position through valueAt, so the keys only fix their order.
     */
    SparseArray sourceIndex, visibleIndex;
    /**
     * Lower-cased filter text, written by RouteFilter and used only to place the search highlight
     * in getGroupView.
     */
    String query="";

    int mode;

    /**
     * Parallel arrays: the code at position i is shown with the label at the same position, so "g"
     * at 2 becomes "CR". The routeColors array in getGroupView follows this same order.
     */
    private static final String[] routeCodes = new String[]{"r", "b", "g", "w", "179", "179A", "199"},
        routeLabels = new String[]{"CL-R", "CL-B", "CR", "CWR", "179", "179A", "199"};

    /**
     * Static, so it is shared by every adapter instance; RouteFilter stores the match count here,
     * and it stays -1 until a filter has published results.
     */
    static int resultCount = -1;
    /**
     * Static, so an adapter built later, such as the one RouteSearchListener creates, reads the
     * current value rather than starting from false.
     */
    static boolean searching=false;
    private static boolean favouritesOnly=false;
    
    // LinearLayout to show when the route list is empty
    LinearLayout emptyFrame;
    
    // Filter to filter the route list (search)
    RouteFilter filter;
    
    public BusRouteAdapter(Context context, 
        ArrayList busStops, HashMap busData, 
        SparseArray sourceIndex, LinearLayout emptyFrame, 
        int mode) {

        this.context = context;
        this.busStops = busStops;
        this.busData = busData;
        this.sourceIndex = sourceIndex;
        // Starts as the very same SparseArray as sourceIndex, so both kinds of lookup return the
        // same stops until a filter replaces it.
        this.visibleIndex = sourceIndex;
        this.emptyFrame = emptyFrame;
        this.mode = mode;

    }
    
    // Method to handle matching hashmap indexes
    public int indexAt(int position, boolean filter) {
        int index;
        
        // valueAt takes the entry at that position in key order, not the entry with that key: with
        // visible entries for stops 5, 9 and 14, position 2 yields 14. The cast unboxes, so an
        // entry without "index" would throw.
        if (filter) {
            index = (int)((HashMap)visibleIndex.valueAt(position)).get("index");
        }
        else {
            index = (int)((HashMap)sourceIndex.valueAt(position)).get("index");
        }
        
        return index;
    }
    
    // Method to show bus route tags
    public void showRouteTags(View v, ArrayList viewTags, ArrayList viewColors, boolean expanded) {

        // Badges are hidden while searching or when the group is expanded, but they are still
        // rebuilt below, so they are current whenever the container is shown again.
        LinearLayout routeContainer = (LinearLayout)v.findViewById(R.id.routeContainer);

        if (searching || expanded) {
            routeContainer.setVisibility(View.GONE);
        }
        else {
            routeContainer.setVisibility(View.VISIBLE);
        }
        
        // Show route badges
        if (routeContainer.getChildCount()>0)
            routeContainer.removeAllViews();
        
        Resources resources = v.getRootView().getResources();

        // viewTags and viewColors must be the same length and in the same order, because badge i
        // takes its text and color from position i of each.
        for (int i=0; i<viewTags.size(); i++) {
            TextView busTag = new TextView(v.getContext());

            // The cast requires the rounded_corners resource to be a shape (GradientDrawable), and
            // each badge is filled with its route's color.
            Drawable shape = resources.getDrawable(R.drawable.rounded_corners);
            busTag.setBackgroundDrawable(shape);
            ((GradientDrawable)shape).setColor((int)viewColors.get(i));
            LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 4-pixel right margin is the gap between neighbouring
            // badges.
            l.setMargins(0, 2, 4, 2);
            busTag.setLayoutParams(l);
            busTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            busTag.setTypeface(null, Typeface.BOLD);
            busTag.setTextColor(resources.getColor(R.color.white));
            busTag.setText((String)viewTags.get(i));

            routeContainer.addView(busTag);
        }
    }
    
    /**
     * Writes the static flag. Callers set it before filtering, so that lookups and publishResults
     * agree on which index is in use.
     */
    public void setSearching(boolean s) {
        searching = s;
    }
    
    public boolean isSearching() {
        return searching;
    }
    
    public Object getVisibleIndex() {
        return visibleIndex;
    }

    public void setFavouriteMode(boolean mode) {
        favouritesOnly = mode;
    }

    
/* Loading the child items for each group (for each stop)*/

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group position goes through indexAt with the current search flag, so a filtered list
        // returns the routes of the stop actually shown at that row.
        return ((BusStop) busStops.get(indexAt(groupPosition, searching))).getRoutes().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; hasStableIds returns false, so the list does not rely on them
        // staying the same after the data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // Rows are recycled: the ViewHolder is created only on first inflation and is read back
        // from the tag afterwards, so every field set below must be set on every call.
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.card_bus_child, null);

            holder = new ViewHolder(this);
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.stripe = (ImageView) row.findViewById(R.id.stripe);
            holder.eta = (TextView) row.findViewById(R.id.eta);
            holder.secondEta = (TextView) row.findViewById(R.id.eta2);
            holder.loadingPanel = (RelativeLayout) row.findViewById(R.id.loadingPanel);
            holder.loadingPanel2 = (RelativeLayout) row.findViewById(R.id.loadingPanel2);
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        Route routeInfo = (Route) getChild(groupPosition, childPosition);
        boolean delayed = routeInfo.getDelayed();
        boolean error = routeInfo.getError();
        boolean inService = routeInfo.getInService();
        
        ArrayList times = routeInfo.getStops();
        String estimatedTime1, estimatedTime2;
        
        // Only the first entry and an exact second entry are used; with three entries
        // estimatedTime2 stays "" and the row takes the single-estimate path.
        if (times.size() > 0) {
            estimatedTime1 = (String)times.get(0);
     
            // If there are two times, split the times array
            if (times.size() == 2)
                estimatedTime2 = (String)times.get(1);
            else
                estimatedTime2 = "";
        }
        else {
            estimatedTime1 = "";
            estimatedTime2 = "";
        }

        String busName = routeInfo.getName();

        // Single-letter codes become display names with their own stripe colors; 179, 179A and 199
        // keep the code as the title and share purple. Any other name keeps its text and sets no
        // stripe.
        if (busName.equals("b")) {
            busName = "Blue Line";
            holder.stripe.setBackgroundResource(android.R.color.holo_blue_light);
        }
        else if (busName.equals("r")) {
            busName = "Red Line";
            holder.stripe.setBackgroundResource(android.R.color.holo_red_light);
        }
        else if (busName.equals("g")) {
            busName = "Rider";
            holder.stripe.setBackgroundResource(android.R.color.holo_green_light);
        }
        else if (busName.equals("w")) {
            busName = "Weekend Rider";
            holder.stripe.setBackgroundResource(R.color.brown);
        }
        else if (busName.equals("179") || busName.equals("179A") || busName.equals("199")) {
            holder.stripe.setBackgroundResource(R.color.purple);
        }
        
        holder.title.setText(busName);
        
        // While an estimate is delayed, spinners replace both time fields; the text below is still
        // set so it is ready when the flag clears.
        if (delayed) {
            holder.loadingPanel.setVisibility(View.VISIBLE);
            holder.loadingPanel2.setVisibility(View.VISIBLE);
            holder.eta.setVisibility(View.GONE);
            holder.secondEta.setVisibility(View.GONE);
        }
        else {
            holder.loadingPanel.setVisibility(View.GONE);
            holder.loadingPanel2.setVisibility(View.GONE);
            holder.eta.setVisibility(View.VISIBLE);
            holder.secondEta.setVisibility(View.VISIBLE);
        }
        
        // The order matters: inService wins whether or not error is set, and the estimate strings
        // are parsed only when neither case applies.
        if (error && !inService) {
            holder.eta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.secondEta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            
            holder.eta.setText(R.string.bus_no_estimate);
            holder.secondEta.setText(R.string.bus_no_estimate);
        }
        else if (inService) {
            holder.eta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            holder.secondEta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            
            holder.eta.setText(R.string.time_eta);
            holder.secondEta.setText(R.string.time_eta);
        }
        else {
            holder.eta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            holder.secondEta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            // Matches each run of digits; the loops below keep the last one found.
            Pattern p = Pattern.compile("\\d+");

            // A single estimate: the second field shows the plain time_eta string.
            if (estimatedTime2.equals("")) {
                try {
                    // Only 1 time estimate
                    holder.secondEta.setText(R.string.time_eta);

                    // If bus is arriving
                    if (estimatedTime1.equals("Arriving") || estimatedTime1.equals("0")) {
                            holder.eta.setText("Arr");
                    }
                    else {
                        Matcher m = p.matcher(estimatedTime1);

                        // Show the original estimate first,
                        // then replace it with the last number found in it
                        holder.eta.setText(estimatedTime1);
                        // Each match overwrites the text, so "12 to 15 min" ends as "15". With no
                        // digits, as in "Due", the full original text stays.
                        while (m.find()) {
                            holder.eta.setText(m.group());
                        }
                    }
                }
                catch(Exception e) {}

                holder.secondEta.setText(R.string.time_eta);
            }

            else {
                // Two estimates: each one is mapped the same way, where "Arriving" or "0" becomes
                // "Arr" and otherwise the last number is kept.
                try {
                    // If bus is arriving
                    if (estimatedTime1.equals("Arriving") || estimatedTime1.equals("0")) {
                        holder.eta.setText("Arr");
                    }
                    else {

                        Matcher m = p.matcher(estimatedTime1);

                        // Show the original estimate first,
                        // then replace it with the last number found in it
                        holder.eta.setText(estimatedTime1);
                        while (m.find()){
                            holder.eta.setText(m.group());
                        }
                    }
                    if (estimatedTime2.equals("Arriving") || estimatedTime2.equals("0")) {
                        holder.secondEta.setText("Arr");
                    }
                    else {

                        Matcher m2 = p.matcher(estimatedTime2);

                        // Show the original estimate first,
                        // then replace it with the last number found in it
                        holder.secondEta.setText(estimatedTime2);
                        while (m2.find()){
                            holder.secondEta.setText(m2.group());
                        }
                    }
                }
                catch(Exception e){}
            }
        }

        return row;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same search-aware lookup as getChild, so the count always matches the children
        // being drawn.
        return ((BusStop) busStops.get(indexAt(groupPosition, searching))).getRoutes().size();
    }

/* Setup filtering objects for searching bus stops */
    // Get the custom filter
    @Override
    public Filter getFilter() {
        // If there is no filter, create a new one
        if(filter == null){
            // New instance of custom filter
            filter = new RouteFilter(this);
        }
        // Created once and reused, so later queries run on the same RouteFilter and its last
        // filtered array.
        return filter;
    }

/* Loading the group items (bus stop details) */
    @Override
    public Object getGroup(int groupPosition) {
        return ((BusStop) busStops.get(indexAt(groupPosition, searching)));
    }

    @Override
    public int getGroupCount() {
        // Get the empty list message
        TextView emptyText = (TextView) this.emptyFrame.findViewById(R.id.empty_text);
        int count;
        
        // See if the visible list has records
        if(searching)
            count = visibleIndex.size();
        else
            count = sourceIndex.size();
        
        // The inner if/else is the whole body of this null check. An empty count shows the frame
        // and, only while searching, posts NoResultsRunnable to the UI thread to update the
        // message.
        if (emptyFrame != null) 
            // Show that there are no records found when filtering
            if(count==0){
                if(searching)
                    // Update the message on the UI thread
                    ((Activity)context).runOnUiThread(new NoResultsRunnable(this, emptyText));
                emptyFrame.setVisibility(View.VISIBLE);
            }
            else{
                emptyFrame.setVisibility(View.GONE);
            }

        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        View row = convertView;
        final ViewHolder holder;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.card_bus, null);

            holder = new ViewHolder(this);
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.description = (TextView) row.findViewById(R.id.description);
            holder.dist = (TextView) row.findViewById(R.id.dist);
            holder.favorite = (ImageView) row.findViewById(R.id.favorite_button);
            
            // Set only when the row is first inflated. The click listener attached below carries
            // the index for the current position instead.
            holder.favorite.setTag(new Object[]{indexAt(groupPosition, searching), false});
            
            holder.position = groupPosition;
            holder.hiddenPanel = (LinearLayout) row.findViewById(R.id.hiddenPanel);
            
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }
        
        // Expanded or searching rows let the title wrap and show the hidden panel; others collapse
        // to one line.
        if(isExpanded || searching){
            holder.title.setSingleLine(false);
            holder.hiddenPanel.setVisibility(View.VISIBLE);
        }
        else{
            holder.title.setSingleLine(true);
            holder.hiddenPanel.setVisibility(View.GONE);
        }
        
        // Show the matching favorite star icon
        BusStop bs = (BusStop) getGroup(groupPosition);
        
        if (bs.isFavourite()){
            holder.favorite.setImageResource(R.drawable.ic_rating_important);
        }
        else{
            holder.favorite.setImageResource(R.drawable.ic_rating_not_important);
        }
        
        // Make the favorite icon change states
        holder.favorite.setOnClickListener(new FavouriteClickListener(this, indexAt(groupPosition, searching)));
        
// Activate the view label buttons
        ArrayList groupRoutes = bs.getRoutes();
        ArrayList<String> viewTags = new ArrayList<String>();
        ArrayList viewColors = new ArrayList();
        
        // Pull the color values from the resources
        Resources resources = row.getRootView().getResources();
        
        // Resolved for every group row, because the badge colors come from resources rather than
        // fixed values.
        int red, blue, green, purple, brown;

        red = resources.getColor(R.color.red);
        blue = resources.getColor(R.color.blue);
        green = resources.getColor(R.color.green);
        brown = resources.getColor(R.color.brown);
        purple = resources.getColor(R.color.purple);
        resources.getColor(R.color.black);
        
        // Assign the colors to the corresponding bus routes
        int routeColors[] = {
            red,            // r
            blue,           // b
            green,          // g
            brown,          // w
            purple,         // 179
            purple,         // 179A
            purple          // 199
        };
        
        // Go through the routes for that particular bus stop
        for (int t=0; t < groupRoutes.size(); t++) {
            Route busRoute = (Route)groupRoutes.get(t);
            // The route name must be one of routeCodes, since its position picks both the label
            // and the color: "w" gives 3, so "CWR" in brown.
            int routeIndex = Arrays.asList(routeCodes).indexOf(busRoute.getName());
            
            viewTags.add(routeLabels[routeIndex]);
            viewColors.add(routeColors[routeIndex]);
        }
        
        showRouteTags(row, viewTags, viewColors, isExpanded);
        
        // A stop URL of "0" means there is none. Otherwise the URL replaces the stop id in the
        // description, which is the same code RouteFilter searches on.
        String stopId = bs.getStopId();
        String stopUrl = bs.getStopUrl();
        
        if (!stopUrl.equals("0"))
            stopId = stopUrl;
        
        // Handle text highlight if searching
        if(searching) {
            // The query is already lower case and is found in the lower-cased text, and those
            // offsets are reused on the original. For "ma" in "Main St", 0 to 2 is highlighted;
            // only the first occurrence is marked.
            String rawName = bs.getName();
            String rawDescription = bs.getZone()+" | "+stopId;
            if(query.length()>0 && rawName.toLowerCase().indexOf(query)>-1){
                Spannable spn = new SpannableString(rawName);

                // If this was a regex, you should wrap the query in (), and use spn.setSpan(.., start(1), end(1), ..)
                spn.setSpan(new BackgroundColorSpan(0xFFFFCD69), rawName.toLowerCase().indexOf(query), rawName.toLowerCase().indexOf(query)+query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(spn);
            }
            else
                holder.title.setText(rawName);
            
            if(query.length()>0 && rawDescription.toLowerCase().indexOf(query)>-1){
                Spannable spn = new SpannableString(rawDescription);

                // If this was a regex, you should wrap the query in (), and use spn.setSpan(.., start(1), end(1), ..)
                spn.setSpan(new BackgroundColorSpan(0xFFFFCD69), rawDescription.toLowerCase().indexOf(query), rawDescription.toLowerCase().indexOf(query)+query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.description.setText(spn);
            }
            else
                holder.description.setText(rawDescription);
        }
        else {
            holder.title.setText(bs.getName());
            holder.description.setText(bs.getZone() + " | " + stopId);
        }

        // An empty distance leaves the field blank. Below 1000 it is shown in metres, otherwise in
        // kilometres to one decimal, so 1530 becomes "1.5 km". Text that is not a number throws
        // inside the try, and the field keeps whatever it held.
        String s = bs.getDistance().toString();
        try {
            if (s.equals(""))
                holder.dist.setText("");
            else {
                int d = Integer.parseInt(s);

                if (d < 1000)
                    holder.dist.setText(s + " m");
                else {
                    // Convert raw meters to kilometers
                    String km = String.format("%.1f", d / 1000.0f);
                    holder.dist.setText(km + " km");
                }
            }
        } catch (Exception e) {}

        return row;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
