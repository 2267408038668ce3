/*
 * Static, writable ad server URLs; they stay null until the app or a test sets them.
 */
package com.obsadex;

/**
 * 广告服务器地址: the app points these at its ad server.
 */
public class ApiPaths {
    public static String cleverUrl;
    public static String postUrl;
}
