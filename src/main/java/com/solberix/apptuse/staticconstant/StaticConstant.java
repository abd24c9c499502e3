/*
 * Plain static fields shared by the whole process, with no synchronization; until something sets
 * them they are false and null.
 */
package com.solberix.apptuse.staticconstant;

/**
 * App-wide state, set by the rest of the app: whether it runs as the previewer (isDemo), whether a
 * previewed app is active (isDemoActive), and the id of the app shown.
 */
public class StaticConstant {
	public static boolean isDemo;
	public static boolean isDemoActive;
	public static String appId;
}
