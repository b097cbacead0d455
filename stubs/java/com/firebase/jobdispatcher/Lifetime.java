/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which the package registry here
 * does not serve. How long a scheduled job is kept; the stand-in keeps pending jobs in
 * memory only, which ends with the process as UNTIL_NEXT_BOOT does with a reboot.
 */
package com.firebase.jobdispatcher;

public final class Lifetime {

    public static final int UNTIL_NEXT_BOOT = 1;
}
