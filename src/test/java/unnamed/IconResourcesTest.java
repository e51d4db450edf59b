/*
 * Runs under Robolectric to check that every entry of IconResources.iconMap resolves to a drawable
 * in the app resources. It also checks that getIconResId turns an upper-case name into the
 * resource entry news_normal, and returns its given default for an unknown name.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IconResourcesTest {

    @Test
    public void everyMappedIconLoadsFromTheAppResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Object entry : IconResources.iconMap.entrySet()) {
            int id = (Integer) ((Map.Entry) entry).getValue();
            // The map key is the failure message, so a failed assertion names the icon whose id
            // did not load.
            assertNotNull(((Map.Entry) entry).getKey().toString(), res.getDrawable(id));
        }
        assertEquals("news_normal", res.getResourceEntryName(IconResources.getIconResId("NEWS_NORMAL", 0)));
        // An unknown name must give back the second argument unchanged, here 7.
        assertEquals(7, IconResources.getIconResId("no_such_icon", 7));
    }
}
