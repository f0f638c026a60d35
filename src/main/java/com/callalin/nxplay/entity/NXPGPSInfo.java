/*
 * Plain holder for a provider name, latitude, longitude and an address string.
 */
package com.callalin.nxplay.entity;

public class NXPGPSInfo extends NXPAPIInfo {

	public String provider;
	public double latitude;
	public double longitude;
	public String address;	

}
