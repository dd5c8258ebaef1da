/*
 * Appends map entries to a url as query parameters, URL-encoding the values but not the keys.
 */
package com.zenbevia.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 拼接带参数的网页地址
 */
public class ParamsUtil {

    /**
     * 地址后追加参数（值做 URL 编码，null 值跳过）
     */
    public static String getUrl(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        // An existing '?' means the url already has a query, so the first new pair needs only a
        // separator.
        boolean hasQuery = url.contains("?");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            // Values go through String.valueOf and then URLEncoder, so a space becomes '+'; pairs
            // follow the map's iteration order.
            sb.append(entry.getKey()).append('=').append(encode(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
