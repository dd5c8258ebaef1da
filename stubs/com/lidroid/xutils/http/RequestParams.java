// Stand-in for xUtils 2 (com.lidroid.xutils): RequestParams, the query-string parameters of an HttpUtils request.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    /**
     * This stub keeps only query-string parameters; xUtils RequestParams also carries headers,
     * body parameters and files.
     */
    private final List<String[]> queryStringParams = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    /** 编码后的 a=1&b=2 */
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : queryStringParams) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
