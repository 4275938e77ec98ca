/*
 * Checks the bitmap sizes of two banners that BannerAreaAdapter draws from the app's art: the
 * not-subscribed banner has a fixed width of 320, and the pending-download banner follows the size
 * of the dash cam icon.
 */
package uk.co.syvito.camviewer.activity.advertisements;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nextbase.driveguard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.syvito.camviewer.model.Advert;

@RunWith(RobolectricTestRunner.class)
public class BannerAreaAdapterTest {

    @Test
    public void newsBannersAreMadeFromTheAppsArt() {
        Context context = RuntimeEnvironment.getApplication();
        BannerAreaAdapter adapter = new BannerAreaAdapter(context);

        Advert notSubscribed = adapter.getNotSubscribedAdvert(context);
        assertEquals(320, notSubscribed.getBitmap().getWidth());

        // the icon, centred on a canvas 30 % larger each way
        Drawable icon = context.getDrawable(R.drawable.ic_nb_dashcams);
        Advert pending = adapter.getPendingDownloadAdvert(context);
        // The int cast truncates, as the expected size does: for example, a 48-pixel icon gives
        // 62.4, so 62.
        assertEquals((int) (icon.getIntrinsicWidth() * 1.3), pending.getBitmap().getWidth());
        assertEquals((int) (icon.getIntrinsicHeight() * 1.3), pending.getBitmap().getHeight());
    }
}
