/*
 * Marker type for replies passed to handleResponse; it declares no methods.
 */
package com.android.dazhihui.net.request;

public interface Response {
}
