/* Stand-in for xUtils 2's HttpRequest (outside code that can't be had): the methods used. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
