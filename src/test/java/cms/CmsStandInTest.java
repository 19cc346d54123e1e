package cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The CMS stand-in on loopback: the distribution sync answer, refused credentials, the sample content. */
public class CmsStandInTest {

    private CmsStandIn cms;

    @Before
    public void start() throws IOException {
        cms = new CmsStandIn();
        cms.start(0);
    }

    @After
    public void stop() {
        cms.stop();
    }

    @Test
    public void distributionSyncAnswersTheAppSeed() throws IOException {
        String dist = cms.getSetting("distribution.token", "");
        HttpURLConnection c = get("v2/distribution/" + dist + "?live=1&p=android&v=1.0.0&redirect=1&client=com.lanmerix.packname",
                basic(dist, cms.getSetting("distribution.secret", "")));
        assertEquals(200, c.getResponseCode());
        String body = read(c);
        assertFalse(body.contains(CmsStandIn.BASE_PLACEHOLDER));
        JsonObject seed = JsonParser.parseString(body).getAsJsonObject();
        assertEquals(cms.getSetting("app.token", ""), seed.get("token").getAsString());
        assertFalse(seed.get("draft").getAsBoolean());
        assertTrue(seed.getAsJsonArray("manifest").get(0).getAsJsonObject().get("content_url").getAsString().startsWith(cms.getBaseUrl()));

        // the draft channel of the same content
        c = get("v2/distribution/" + dist + "?live=0", basic(dist, cms.getSetting("distribution.secret", "")));
        assertEquals(200, c.getResponseCode());
        assertTrue(JsonParser.parseString(read(c)).getAsJsonObject().get("draft").getAsBoolean());

        // the app is configured with the token and credentials the stand-in expects, and ships the same seed
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings_cms.xml")), StandardCharsets.UTF_8);
        assertEquals(cms.getSetting("app.token", ""), stringResource(strings, "APP_TOKEN"));
        assertEquals(dist, stringResource(strings, "DISTRIBUTION_TOKEN"));
        assertEquals(cms.getSetting("distribution.secret", ""), stringResource(strings, "DISTRIBUTION_SECRET"));
        assertEquals(cms.getSetting("aam.id", ""), stringResource(strings, "AAM_ID"));
        assertEquals(cms.getSetting("aam.secret", ""), stringResource(strings, "AAM_SECRET"));
        JsonObject bundled = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(seed.get("token"), bundled.get("token"));
        assertEquals(seed.get("updated_at"), bundled.get("updated_at"));
        assertEquals(seed.getAsJsonArray("features").size(), bundled.getAsJsonArray("features").size());
    }

    @Test
    public void wrongSecretsAreRefused() throws IOException {
        String dist = cms.getSetting("distribution.token", "");
        assertEquals(401, get("v2/distribution/" + dist + "?live=1", basic(dist, "wrong-secret")).getResponseCode());
        assertEquals(401, get("v2/distribution/" + dist + "?live=1", null).getResponseCode());
        assertEquals(401, get("v2/viewer/app/" + cms.getSetting("app.token", "") + "?live=1",
                basic(cms.getSetting("app.identifier", ""), "wrong-secret")).getResponseCode());
        String product = "distri/v2/products/" + cms.getSetting("aam.id", "") + "/app/android/live";
        assertEquals(401, get(product, "wrong-secret").getResponseCode());
        assertEquals(200, get(product, cms.getSetting("aam.secret", "")).getResponseCode());
    }

    @Test
    public void theSampleAppHasEveryFeatureTypeAndEveryUrlItNamesResolves() throws IOException {
        String dist = cms.getSetting("distribution.token", "");
        String body = read(get("v2/distribution/" + dist + "?live=1", basic(dist, cms.getSetting("distribution.secret", ""))));
        JsonObject seed = JsonParser.parseString(body).getAsJsonObject();

        TreeSet<String> types = new TreeSet<>();
        for (JsonElement f : seed.getAsJsonArray("features")) {
            types.add(f.getAsJsonObject().get("feature_type").getAsString());
        }
        String app = new String(Files.readAllBytes(Paths.get("src/main/java/com/lanmerix/app/MyApplication.java")), StandardCharsets.UTF_8);
        Matcher registered = Pattern.compile("addAvailableFeature\\(\"([a-z0-9_]+)\"").matcher(app);
        int count = 0;
        while (registered.find()) {
            count++;
            assertTrue("no feature of type " + registered.group(1), types.contains(registered.group(1)));
        }
        assertEquals(40, count);

        List<String> urls = new ArrayList<>();
        collectUrls(seed, urls);
        assertTrue(urls.size() > 20);
        String appAuth = basic(cms.getSetting("app.identifier", ""), cms.getSetting("app.secret", ""));
        for (String url : urls) {
            String path = url.substring(cms.getBaseUrl().length());
            HttpURLConnection c = get(path, path.startsWith("v2/") ? appAuth : null);
            assertEquals(url, 200, c.getResponseCode());
            assertTrue(url, read(c).length() > 0);
        }
    }

    private void collectUrls(JsonElement e, List<String> out) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                collectUrls(entry.getValue(), out);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                collectUrls(child, out);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith(cms.getBaseUrl())) {
            out.add(e.getAsString());
        }
    }

    private static String stringResource(String xml, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\"[^>]*>([^<]*)</string>").matcher(xml);
        assertTrue(name, m.find());
        return m.group(1);
    }

    private static String basic(String user, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    private HttpURLConnection get(String path, String authorization) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(cms.getBaseUrl() + path).openConnection();
        if (authorization != null) {
            c.setRequestProperty("Authorization", authorization);
        }
        return c;
    }

    private static String read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
