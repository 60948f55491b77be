/*
 * Checks the coupons screen that MainScreenTest.startMain reaches with position 6, which the test
 * expects to be a CouponsFragment. Its list must hold exactly two rows, show one coupon's
 * description and lack the code "OLD15". Tapping the code "FLAT5" must put exactly that text on
 * the system clipboard and raise a "Copied" toast.
 */
package com.zenrono.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.activities.MainActivity;
import com.zenrono.fragments.CouponsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponsFragmentTest extends MainScreenTest {

    @Test
    public void couponsListTheServersCouponsAndATapCopiesTheCode() {
        MainActivity main = startMain(6);
        assertTrue(shown(main) instanceof CouponsFragment);
        RecyclerView list = shown(main).getView().findViewById(R.id.fragment_recycler_list_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(main).contains("10% off your whole order."));
        assertFalse(texts(main).contains("OLD15"));

        // click climbs from the TextView showing the code to the nearest ancestor with a click
        // listener, so the row's own listener handles the tap.
        click(main, "FLAT5");

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; if nothing was copied, getPrimaryClip is null
        // and the test fails with an exception.
        assertEquals("FLAT5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
