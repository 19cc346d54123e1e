/*
 * Checks how UI strings are looked up from the seed's master translations, by key through
 * VFStringUtil or MasterTranslationHelper, in the used language, with placeholders, line breaks
 * and a fallback to an Android string resource. Before each test the loaded translation map and
 * its cache file are removed, so the next lookup reads the seed again.
 */
package com.lanmerix.atlasclient.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.listtests.Sample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** UI strings from the seed's master_translations (the launch copies assets/seed.json to the seed cache). */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    /**
     * The Robolectric application; its cache directory holds both the cached seed and the
     * translations.map file.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetLoadedTranslations() throws Exception {
        // Resets the static map by reflection and deletes the cached map file, so the next lookup
        // reads the seed instead of a map loaded by an earlier test or language.
        Sample.setStatic(MasterTranslationHelper.class, "translationMap", null);
        new File(app.getCacheDir(), "translations.map").delete();
    }

    private void cachedSeed(String masterTranslations) throws Exception {
        // Overwrites the app's cached seed under app_seeds with a seed that holds only the given
        // master_translations JSON.
        Sample.write(new File(app.getCacheDir(), "app_seeds"), Sample.APP + ".json", "{\"master_translations\":" + masterTranslations + "}");
    }

    @Test
    public void uiStringComesFromTheSeedsTranslations() {
        assertEquals("Welcome to the sample app", VFStringUtil.getString(app, "sample_greeting", R.string.app_last_updated_prof));
    }

    @Test
    public void usedLanguageIsChosenElseTheFirstListed() throws Exception {
        VFApi.setUsedLang("de", app);
        // German has a row for the key and is used directly.
        assertEquals("Willkommen in der Beispiel-App", MasterTranslationHelper.getString("sample_greeting"));

        // Reloading between the two languages keeps the German map from being reused for French.
        forgetLoadedTranslations();
        VFApi.setUsedLang("fr", app);
        // French has no row, so the lookup falls back to the first listed language, which gives
        // the English text.
        assertEquals("Welcome to the sample app", MasterTranslationHelper.getString("sample_greeting"));
    }

    @Test
    public void placeholdersLineBreaksAndFallbacks() throws Exception {
        // The two_lines value is stored as a literal backslash followed by n, which the lookup
        // must turn into a real line break.
        cachedSeed("{\"en\":{\"pages\":\"%@ of %@ $\",\"two_lines\":\"a\\\\nb\",\"empty\":\"\"}}");
        VFApi.setUsedLang("en", app);

        // Each %@ is filled in argument order, so 2 and 5 give "2 of 5 $", and the dollar sign
        // passes through unchanged.
        assertEquals("2 of 5 $", VFStringUtil.getString(app, "pages", 0, 2, 5));
        assertEquals("a\nb", VFStringUtil.getString(app, "two_lines", 0));
        // An empty translation counts as missing, so the resource string is formatted with "today"
        // instead.
        assertEquals("Last updated: today", VFStringUtil.getString(app, "empty", R.string.app_last_updated_prof, "today"));
        assertEquals("Last updated: x", VFStringUtil.getString(app, "missing", R.string.app_last_updated_prof, "x"));
        // With resource id 0 there is nothing to fall back to, so a missing key yields null.
        assertNull(VFStringUtil.getString(app, "missing", 0));
    }
}
