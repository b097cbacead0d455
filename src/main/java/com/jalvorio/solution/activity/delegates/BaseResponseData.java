/*
 * Empty package-private interface with no members or behavior.
 */
package com.jalvorio.solution.activity.delegates;

interface BaseResponseData {

}
