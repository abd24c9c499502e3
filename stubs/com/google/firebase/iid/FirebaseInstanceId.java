/*
 * Stand-in for Firebase's FirebaseInstanceId: the served SDK gets tokens only from Google's
 * servers. getToken gives this app instance's token, made at random once and kept.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
	private static final FirebaseInstanceId instance = new FirebaseInstanceId();
	private final String token = UUID.randomUUID().toString();

	public static FirebaseInstanceId getInstance() {
		return instance;
	}

	/**
	 * Never null here; Firebase's getToken gives null before a token exists.
	 */
	public String getToken() {
		return token;
	}
}
