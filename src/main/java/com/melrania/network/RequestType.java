package com.melrania.network;

/**
 * Integer codes that tell a ResponseHandler which request a result belongs to.
 */
public class RequestType {

	
	/** To represent the Login request. */
	public static final int LOGIN = 1;
	
	/** To represent the Registration request. */
	public static final int REGISTRATION = 2;
	
	/* To represent Email sending request */
	public static final int EMAIL_SEND = 2;

}
