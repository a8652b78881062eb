/*
 * Enumerates HTTP verbs, with a form, string or byte body for POST and PUT.
 */
package net.branoza.mobile.util;

public enum Method {
    GET, POST_FORM, POST_STRING, POST_BYTES, PUT_FORM, PUT_STRING, PUT_BYTES, DELETE
}
