/*
 * Plain holder for a service's ID, name and icon image URL.
 */
package com.callalin.nxplay.entity;

public class NXPServiceAgreementEntity {

	public String serviceID;
	public String serviceName;
	public String iconImageURL;

}
