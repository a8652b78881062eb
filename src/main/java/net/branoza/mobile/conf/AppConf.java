/*
 * Plain mutable statics, so assigning one changes it for every later reader in the process.
 */
package net.branoza.mobile.conf;

/**
 * API server settings. _ROOT_URL is the Retrofit base URL and must end with "/"; it can be set with
 * the system property "api.root". A blank _STAGE or _REQUEST_MODE sends no X-Ca-Stage or
 * X-Ca-Request-Mode header. AppKey and AppSecret are the gateway signing keys.
 */
public class AppConf {
    public static String _ROOT_URL = System.getProperty("api.root", "https://www.app-host.example/");
    public static String _STAGE = "";
    public static String _REQUEST_MODE = "";
    public static String AppKey = "YOUR_APP_KEY";
    public static String AppSecret = "YOUR_APP_SECRET";
}
