// Stand-in for org.jmssdk's bundled Gson: hands on to com.google.gson.
package org.jmssdk.json;

public class Gson {

    private final com.google.gson.Gson mGson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }
}
