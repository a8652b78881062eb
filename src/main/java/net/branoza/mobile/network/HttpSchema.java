/*
 * URL scheme prefixes for building absolute HTTP and HTTPS addresses.
 */
package net.branoza.mobile.network;

public class HttpSchema {
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
}
