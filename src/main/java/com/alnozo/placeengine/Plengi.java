/*
 * Process-wide singleton that holds one Android Context in a static field and a listener in the
 * instance. It forwards place requests, stop, status and monitoring-option calls to static
 * PlaceEngine methods, always passing that stored context.
 */
package com.alnozo.placeengine;

import android.content.Context;

public class Plengi {
	
	private static Plengi instance = null;
	private static Context context = null;
	private PlengiListener listener;


	private Plengi(final Context context)
	{
		listener = null;
		// The context is kept statically, so every forwarding method below uses the one captured
		// on first creation.
		Plengi.context = context;
	}


	public static synchronized Plengi getInstance(final Context context)
	{
		// Returns null until first called with a non-null context; after that, the argument is
		// ignored and the same instance comes back.
		if (instance == null && context != null)
			instance = new Plengi(context);
		return instance;
	}
	
	
	public void setListener(final PlengiListener listener)
	{
		this.listener = listener;
	}
	
	
	public PlengiListener getListener()
	{
		return this.listener;
	}
	

	public int requestPlace(final String appId, final String userId, final String blockId)
	{
		return PlaceEngine.requestPlace(context, appId, userId, blockId);
	}


	public int stopMonitoring() 
	{
		return PlaceEngine.stopMonitoring(context);
	}


	public int getStatus() 
	{
		return PlaceEngine.getStatus(context);
	}

	public void setMonitoringOptions(int minuteOfInterval, int scanningTime)
	{
		PlaceEngine.setMonitoringOptions(context, minuteOfInterval, scanningTime);
	}
}
