/*
 * Checks AmazonInAppPurchasing against the sandbox PurchasingService. Each call sends a store
 * request. Idling the main looper delivers the store's posted answer, and the result getters then
 * hand back what arrived. setUp resets payment to unpaid and puts one consumable and one
 * entitlement into the store's static catalogue, replacing any earlier entries for the same SKUs.
 * It then starts a purchasing object on a fresh activity.
 */
package jb.Aska;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductType;
import com.valvirio.android_googleplay.StarOceanj.SOAActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmazonInAppPurchasingTest {
    private SOAActivity activity;
    private AmazonInAppPurchasing purchasing;

    @Before
    public void setUp() {
        PurchasingService.setPaid(false);
        PurchasingService.addProduct("gems_100", "100 gems", "A pouch of gems", "$0.99", ProductType.CONSUMABLE);
        PurchasingService.addProduct("cruiser", "Cruiser", "A ship of your own", "$4.99", ProductType.ENTITLED);
        activity = Robolectric.buildActivity(SOAActivity.class).setup().get();
        purchasing = new AmazonInAppPurchasing();
        // StartSetup is expected to return 0, and the idle then delivers the user-data answer.
        assertEquals(0, purchasing.StartSetup(activity));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Flattens the store's unfulfilled receipts into three entries each (SKU, receipt ID, user
     * ID), or into one empty string when none are open.
     */
    private List<String> purchaseUpdates() {
        purchasing.ReverifyProduct(activity);
        idle();
        return Arrays.asList(purchasing.GetPurchaseUpdatesResult());
    }

    @Test
    public void setupAndResumeAskForTheUser() {
        assertTrue(purchasing.userId.startsWith("amzn1.account."));
        assertEquals("US", purchasing.marketplace);

        // Clearing userId shows that OnResume asks the store for the user again.
        purchasing.userId = null;
        purchasing.OnResume();
        idle();
        assertTrue(purchasing.userId.startsWith("amzn1.account."));
    }

    @Test
    public void productDetailsComeOnceWithFiveEntriesAProduct() {
        purchasing.RequestProduct(activity, new String[] {"gems_100", "unknown"});
        // The result is still null before the idle, because the store answers on a posted task.
        assertNull(purchasing.GetProductDetailResult());
        idle();
        // Each known product gives five entries: SKU, title, type name, description and price. The
        // unknown SKU adds nothing.
        assertArrayEquals(new String[] {"gems_100", "100 gems", "CONSUMABLE", "A pouch of gems", "$0.99"},
                purchasing.GetProductDetailResult());
        // A result is handed out once; reading it again gives null.
        assertNull(purchasing.GetProductDetailResult());

        purchasing.RequestProduct(activity, new String[] {"unknown"});
        idle();
        // A request with only unknown SKUs gives one empty string rather than null.
        assertArrayEquals(new String[] {""}, purchasing.GetProductDetailResult());
    }

    @Test
    public void unpaidOrUnknownPurchaseFails() {
        purchasing.PurchaseProduct(activity, "gems_100", "payload");
        idle();
        // A failed purchase gives -1, the result code, and a null receipt ID and user.
        assertArrayEquals(new Object[] {-1, AmazonInAppPurchasing.RESULT_ERROR, null, null}, purchasing.GetPurchaseProductResult());
        assertNull(purchasing.GetPurchaseProductResult());

        PurchasingService.setPaid(true);
        purchasing.PurchaseProduct(activity, "unknown", "payload");
        idle();
        assertArrayEquals(new Object[] {-1, AmazonInAppPurchasing.RESULT_INVALID_SKU, null, null}, purchasing.GetPurchaseProductResult());
    }

    @Test
    public void paidPurchaseStaysInTheUpdatesUntilConsumed() {
        assertEquals(Arrays.asList(""), purchaseUpdates());

        PurchasingService.setPaid(true);
        purchasing.PurchaseProduct(activity, "gems_100", "payload");
        idle();
        Object[] result = purchasing.GetPurchaseProductResult();
        // A successful purchase gives 0, RESULT_SUCCESS, the receipt ID and the user ID.
        assertEquals(0, result[0]);
        assertEquals(AmazonInAppPurchasing.RESULT_SUCCESS, result[1]);
        assertEquals(purchasing.userId, result[3]);
        String receiptId = (String) result[2];
        assertEquals(Arrays.asList("gems_100", receiptId, purchasing.userId), purchaseUpdates());

        // No idle follows ConsumeProduct, so the receipt must already be gone from the next
        // updates.
        purchasing.ConsumeProduct(activity, receiptId);
        assertEquals(Arrays.asList(""), purchaseUpdates());
    }

    @Test
    public void ownedEntitlementIsAlreadyPurchased() {
        PurchasingService.setPaid(true);
        purchasing.PurchaseProduct(activity, "cruiser", "payload");
        idle();
        String receiptId = (String) purchasing.GetPurchaseProductResult()[2];
        purchasing.ConsumeProduct(activity, receiptId);

        // Consuming the receipt does not end ownership. The store's owns check looks at every
        // receipt, fulfilled or not, so a second purchase is already purchased even though the
        // updates no longer list the receipt.
        purchasing.PurchaseProduct(activity, "cruiser", "payload");
        idle();
        assertArrayEquals(new Object[] {-1, AmazonInAppPurchasing.RESULT_ALREADY_PURCHASED, null, null}, purchasing.GetPurchaseProductResult());
        assertFalse(purchaseUpdates().contains(receiptId));
    }
}
