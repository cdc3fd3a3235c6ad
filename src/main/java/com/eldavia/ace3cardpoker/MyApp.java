/*
 * Application subclass that stores the application Context in a static field at startup. It also
 * hands out Google Analytics trackers, building each kind once and reusing it afterwards.
 */
package com.eldavia.ace3cardpoker;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApp extends Application {
	
	/**
	 * Set in onCreate. getContext returns null if it is called before the Application has been
	 * created.
	 */
	private static Context context;
	
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
    
    public static Context getContext() {
        return context;
    }
	
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	/**
	 * Cache keyed by tracker name, read and written only inside the synchronized getTracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	private static final String PROPERTY_ID = "UA-00000000-0";
	private static int GENERAL_TRACKER = 0;
	
	/**
	 * Returns the tracker for the given name, creating and caching it on first use.
	 * 
	 * @return tracker
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
	    if (!mTrackers.containsKey(trackerId)) {
	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	      Tracker t;
	      
	      // APP_TRACKER is built from the app_tracker XML config and GLOBAL_TRACKER from the
	      // PROPERTY_ID string. Any other name, which here means ECOMMERCE_TRACKER, is built from
	      // the ecommerce_tracker XML.
	      if (trackerId == TrackerName.APP_TRACKER) 
	          t = analytics.newTracker(R.xml.app_tracker);
	      else if (trackerId == TrackerName.GLOBAL_TRACKER)
	    	  t = analytics.newTracker(PROPERTY_ID);
	      else
	    	  t = analytics.newTracker(R.xml.ecommerce_tracker);
	          
	      mTrackers.put(trackerId, t);
	    }
	    return mTrackers.get(trackerId);
	}
}
