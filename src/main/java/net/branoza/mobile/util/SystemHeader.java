/*
 * Names the X-Ca- request headers for the timestamp, nonce, key, signed header list and signature;
 * the shared prefix matches Constants.CA_HEADER_TO_SIGN_PREFIX_SYSTEM.
 */
package net.branoza.mobile.util;

/**
 * Http自定义集成的Header
 */
public class SystemHeader {
  public static final String X_CA_TIMESTAMP = "X-Ca-Timestamp";
  public static final String X_CA_NONCE = "X-Ca-Nonce";
  public static final String X_CA_KEY = "X-Ca-Key";
  public static final String X_CA_SIGNATURE_HEADERS = "X-Ca-Signature-Headers";
  public static final String X_CA_SIGNATURE = "X-Ca-Signature";
}
