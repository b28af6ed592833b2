/*
 * Holds the server endpoint URLs, each built by appending a script name to MAIN_URL, and the JSON
 * keys and success code that ResponseParser checks replies against.
 */
package com.melrania.utilities;

public class AppConstants {

	// LOGIN URL

	public static final String MAIN_URL = "https://api-host.example/api/";

	public static final String LOGIN = MAIN_URL + "login.php";

	// REGISTER URL

	public static final String REGISTRATION = MAIN_URL + "newusermail.php";
	
	// EMAIL URL
	
	public static final String EMAIL_SEND = MAIN_URL + "mail.php";
	
	// KEYS

	public static final String RESPONSE = "response";

	public static final String SUCCESS = "200";
	
	public static final String MESSAGE = "message";
	
	public static final String USER_NAME = "user_name";
	
	public static final String PASSWORD = "user_pwd";
	

	

}
