/*
 * Signs an HTTP request for an API gateway. It adds timestamp, nonce and key headers, then builds
 * a newline-separated string from the method, the standard headers, the selected headers and the
 * sorted path and parameters. The HmacSHA256 digest of that string goes into a header.
 * initialBasicHeader drives the work: value fills absent headers with empty strings and
 * pathAndParams renders the last line. Any change to the line order, the sorting or the
 * blank-value rule changes the resulting signature.
 */
package net.branoza.mobile.util;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

/**
 * API gateway request signing (X-Ca-* headers, HmacSHA256).
 */
public class SignUtil {

    /**
     * Returns the given headers plus User-Agent, X-Ca-Timestamp, X-Ca-Nonce, X-Ca-Key,
     * X-Ca-Signature-Headers and X-Ca-Signature. The string signed is, one per line: method,
     * Accept, Content-MD5, Content-Type, Date (empty when absent), then each signed header as
     * "name:value" (names sorted), then the url path with the query and form params sorted by name.
     *
     * @param formParams         decoded form fields of a POST, or null
     * @param signHeaderPrefixes prefixes of further headers to sign besides X-Ca-*
     */
    public static Map<String, String> initialBasicHeader(Map<String, String> headers, String appKey, String appSecret,
                                                         String method, String url, Map<String, String> formParams,
                                                         List<String> signHeaderPrefixes) throws IOException {
        // Copies the caller's map, so the input is left unchanged and the puts below override any
        // same-named header passed in.
        Map<String, String> result = new HashMap<>(headers);
        result.put("User-Agent", Constants.USER_AGENT);
        // Timestamp and nonce change on every call, so signing the same request twice gives two
        // different signatures.
        result.put(SystemHeader.X_CA_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        result.put(SystemHeader.X_CA_NONCE, UUID.randomUUID().toString());
        result.put(SystemHeader.X_CA_KEY, appKey);

        // Headers to sign: X-Ca-* and the given prefixes, sorted by name.
        Map<String, String> signHeaders = new TreeMap<>();
        // Runs after the system headers are added, so they are signed too. The two signature
        // headers computed below are put only after this loop, so they stay out of it.
        for (Map.Entry<String, String> e : result.entrySet()) {
            String name = e.getKey();
            boolean sign = name.startsWith(Constants.CA_HEADER_TO_SIGN_PREFIX_SYSTEM);
            if (signHeaderPrefixes != null) {
                for (String prefix : signHeaderPrefixes) {
                    // Names are matched case-sensitively. A header that matches several prefixes
                    // is still listed once, because signHeaders is a map.
                    sign |= name.startsWith(prefix);
                }
            }
            if (sign) {
                signHeaders.put(name, e.getValue());
            }
        }
        StringBuilder headerNames = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        // The five fixed lines are always present and empty when a header is missing, so the line
        // count never changes. A GET with only Accept gives GET, the Accept value, then three
        // empty lines.
        sb.append(method.toUpperCase()).append(Constants.LF);
        sb.append(value(result, "Accept")).append(Constants.LF);
        sb.append(value(result, "Content-MD5")).append(Constants.LF);
        sb.append(value(result, "Content-Type")).append(Constants.LF);
        sb.append(value(result, "Date")).append(Constants.LF);
        // TreeMap iteration yields names in ascending String order, which fixes both the signed
        // lines and the comma list, e.g. X-Ca-Key,X-Ca-Nonce,X-Ca-Timestamp.
        for (Map.Entry<String, String> e : signHeaders.entrySet()) {
            sb.append(e.getKey()).append(':').append(e.getValue()).append(Constants.LF);
            if (headerNames.length() > 0) headerNames.append(',');
            headerNames.append(e.getKey());
        }
        // The path line ends the string, with no line feed after it.
        sb.append(pathAndParams(url, formParams));

        try {
            Mac mac = Mac.getInstance(Constants.HMAC_SHA256);
            // Key and message both use Constants.ENCODING. An unknown encoding throws
            // UnsupportedEncodingException, an IOException subtype, from here.
            mac.init(new SecretKeySpec(appSecret.getBytes(Constants.ENCODING), Constants.HMAC_SHA256));
            byte[] signature = mac.doFinal(sb.toString().getBytes(Constants.ENCODING));
            // NO_WRAP keeps the Base64 text on one line so it can serve as a header value.
            result.put(SystemHeader.X_CA_SIGNATURE, Base64.encodeToString(signature, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            // Algorithm or key failures surface as IOException, the checked type this method
            // already declares.
            throw new IOException(e);
        }
        result.put(SystemHeader.X_CA_SIGNATURE_HEADERS, headerNames.toString());
        return result;
    }

    /**
     * The lookup is exact-case, so a header stored as "accept" is not found here and its line
     * stays empty.
     */
    private static String value(Map<String, String> headers, String name) {
        String value = headers.get(name);
        return value == null ? "" : value;
    }

    /**
     * "/path?a=1&b&c=3": query and form params merged and sorted; a blank value gives the name
     * alone.
     */
    private static String pathAndParams(String url, Map<String, String> formParams) {
        // HttpUrl.get throws on a URL it can't parse. Query names and values come back decoded,
        // while the path is taken encoded.
        HttpUrl httpUrl = HttpUrl.get(url);
        Map<String, String> params = new TreeMap<>();
        for (String name : httpUrl.queryParameterNames()) {
            // A name repeated in the query contributes only its first value.
            params.put(name, httpUrl.queryParameter(name));
        }
        if (formParams != null) {
            // Form fields overwrite query params of the same name.
            params.putAll(formParams);
        }
        StringBuilder sb = new StringBuilder(httpUrl.encodedPath());
        if (!params.isEmpty()) {
            sb.append('?');
            boolean first = true;
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!first) sb.append('&');
                first = false;
                sb.append(e.getKey());
                // Null, empty and whitespace-only values all render as the bare name, so a query
                // of ?a=&b=x signs as /path?a&b=x.
                if (StringUtil.isNotBlank(e.getValue())) {
                    sb.append('=').append(e.getValue());
                }
            }
        }
        return sb.toString();
    }
}
