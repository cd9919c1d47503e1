/* Stand-in for the Crashlytics kit (not served here): reports nothing. */
package com.crashlytics.android;

public class a_2 {
}
