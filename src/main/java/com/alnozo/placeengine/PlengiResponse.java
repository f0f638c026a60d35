/*
 * Plain data holder for one result, made of public mutable fields with no validation or defaults
 * beyond Java's. It holds a code and message, type and status ints, a Place, a list of Person and
 * a Uuidp, any of which may be left null.
 */
package com.alnozo.placeengine;

import java.util.ArrayList;

public class PlengiResponse {
	public int code;
	public String message;
	public int type;
	public int status;
	public Place place;
	public ArrayList<Person> persons;
	public Uuidp uuidInfo;

	/**
	 * These four inner classes are non-static and have no members, so creating one needs an
	 * enclosing PlengiResponse.
	 */
	public class ResponseType{
	}

	public class Result{
	}

	public class  MonitoringType{
	}

	public class  PlaceStatus {
	}

	public class PlaceEvent {
	}

	/**
	 * Static nested holder, so it can be created without a PlengiResponse instance.
	 */
	public static class Uuidp {
    public String uuid;
    public float accuracy;
    public long timestamp;
    public long sequence;
  }

	/**
	 * Person only wraps a name, set once through the constructor.
	 */
	public static class Person {
		public String name;
		public Person(final String name){this.name = name;}
	}

	public static class Visit {
	}
	
	public static class Place {
		public long placeId;
		public long visitTime;
        public String type;
		public String name;
		public String description;
		public int category;
		public String address; // Address text
		public double longitude;
		public double latitude;
		public float horizontalAccuracy;
		public float verticalAccuracy;
		public double altitude;
		public double distance;
	}
}
