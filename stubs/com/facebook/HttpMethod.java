package com.facebook;

/* Stand-in for the Facebook SDK's HttpMethod (see GraphRequest). */
public enum HttpMethod {
    GET, POST, DELETE
}
