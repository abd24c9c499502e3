package com.solberix.apptuse.slide;

import android.app.Activity;

/**
 * The launcher screen, which both notifications open.
 */
public class SlidingActivity extends Activity {
}
