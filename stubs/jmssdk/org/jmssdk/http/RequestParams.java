// Stand-in for org.jmssdk (xUtils3-like helper): what a request sends. With setAsJsonContent(true)
// the parameters go as one JSON object in the body, otherwise as a form.
package org.jmssdk.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final String uri;
    private boolean asJsonContent;
    final List<String[]> headers = new ArrayList<>();
    final Map<String, Object> params = new LinkedHashMap<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addParameter(String name, Object value) {
        params.put(name, value);
    }
}
