/*
 * Checks what the basket screen shows once loaded, using the stub backend behind BackendRule. A
 * guest sees the anonymous cart stored in preferences, a saved session shows that user's cart
 * instead, and no cart id gives the empty message. Every test opens the activity through
 * Robolectric and waits until either the empty text or the content block is visible, so assertions
 * only run after loading ends.
 */
package com.galnoto.landmarkshops.basketaddpaynav;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.applications.homecentre.R;
import com.galnoto.landmarkshops.conifguration.ApplicationPreferences;
import com.galnoto.landmarkshops.testing.Await;
import com.galnoto.landmarkshops.testing.BackendRule;
import com.galnoto.landmarkshops.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasketAddressPaymentActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Runs before each test so a guest cart id is present unless a test removes it; the signed-in
     * test relies on its session taking precedence over this id.
     */
    @Before
    public void guestWithAnonymousCart() {
        new ApplicationPreferences(ApplicationProvider.getApplicationContext())
                .putString(UserUtils.KEY_ANONYMOUS_CART_ID, "anon-cart-1");
    }

    private static BasketAddressPaymentActivity openWhenLoaded() {
        BasketAddressPaymentActivity activity = Robolectric.buildActivity(BasketAddressPaymentActivity.class).setup().get();
        // Loading ends in one of two visible states, so waiting on either covers both an empty and
        // a filled basket; asserting sooner would read views that are not yet filled.
        Await.until(() -> activity.findViewById(R.id.tvBasketEmpty).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.llBasketContent).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(BasketAddressPaymentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGuestsCartEntriesUnitsAndTotal() {
        BasketAddressPaymentActivity activity = openWhenLoaded();

        LinearLayout entries = activity.findViewById(R.id.llBasketEntries);
        assertEquals(2, entries.getChildCount());
        assertEquals("Fenna Velvet Cushion × 2: AED 58.00", ((TextView) entries.getChildAt(0)).getText().toString());
        // Only the first line carries × 2, so 3 units over 2 entries shows that the unit count
        // sums quantities rather than counting lines.
        assertEquals("Items: 3", text(activity, R.id.tvBasketUnits));
        assertEquals("Total: AED 172.00", text(activity, R.id.tvBasketTotal));
        assertEquals(View.GONE, activity.findViewById(R.id.tvBasketEmpty).getVisibility());
    }

    @Test
    public void signedInUserSeesOwnCartNotTheAnonymousOne() {
        UserUtils.saveSession("token-1", "sara@example.com", "sara-cart-1");
        BasketAddressPaymentActivity activity = openWhenLoaded();

        assertEquals("Items: 1", text(activity, R.id.tvBasketUnits));
        assertEquals("Total: AED 474.00", text(activity, R.id.tvBasketTotal));
    }

    @Test
    public void withoutCartIdTheBasketSaysItIsEmpty() {
        // Removes the id the @Before step stored, so with no session either there is no cart to
        // load.
        new ApplicationPreferences(ApplicationProvider.getApplicationContext()).remove(UserUtils.KEY_ANONYMOUS_CART_ID);
        BasketAddressPaymentActivity activity = openWhenLoaded();

        assertEquals("Your basket is empty", text(activity, R.id.tvBasketEmpty));
        assertEquals(View.GONE, activity.findViewById(R.id.llBasketContent).getVisibility());
    }
}
