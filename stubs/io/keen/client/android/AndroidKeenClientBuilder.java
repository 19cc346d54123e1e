// Stand-in for Keen's Android client builder (keen-client-api-android is not served): the served Java
// client (JavaKeenClientBuilder), given an HTTP handler that keeps every request it would post to
// keen.io in memory and answers it as created, so no event leaves the process. getPostedEvents()
// reads them back.
package io.keen.client.android;

import android.content.Context;

import io.keen.client.java.JavaKeenClientBuilder;
import io.keen.client.java.http.Response;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidKeenClientBuilder extends JavaKeenClientBuilder {
    private static final List<String> postedEvents = new ArrayList<>();

    public AndroidKeenClientBuilder(Context context) {
        setHttpHandler(request -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (request.body != null) {
                request.body.writeTo(body);
            }
            synchronized (postedEvents) {
                postedEvents.add(request.method + " " + request.url.getPath() + " " + body.toString("UTF-8"));
            }
            return new Response(201, "{\"created\":true}");
        });
    }

    /** The requests the client made so far, oldest first: "<method> <url path> <JSON body>" each. */
    public static List<String> getPostedEvents() {
        synchronized (postedEvents) {
            return new ArrayList<>(postedEvents);
        }
    }
}
