/*
 * Stand-in for the Amazon Appstore's in-app purchasing (billing, not rebuilt here): a sandbox
 * store that answers each request through the registered listener on the main thread. Its
 * catalogue holds what addProduct put in. It answers unpaid: a purchase fails unless a test's own
 * call to setPaid(true) pays for it.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PurchasingService {
    /**
     * This is fixed to true in this stub. In the Amazon SDK it tells at runtime whether purchases
     * go to the sandbox tester.
     */
    public static final boolean IS_SANDBOX_MODE = true;

    private static final UserData USER = new UserData("amzn1.account." + UUID.randomUUID(), "US");
    private static final Map<String, Product> catalogue = new HashMap<String, Product>();
    private static final Map<String, Receipt> receipts = new LinkedHashMap<String, Receipt>();
    private static final Set<String> fulfilled = new HashSet<String>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static PurchasingListener listener;
    private static boolean paid;

    private PurchasingService() {
    }

    /** Puts a product in the store's catalogue. */
    public static synchronized void addProduct(String sku, String title, String description, String price, ProductType type) {
        catalogue.put(sku, new Product(title, description, price, type));
    }

    /** Whether the next purchases are paid for; only a test's own call sets it. */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * The context is ignored in this stub, whereas the Amazon SDK uses it to reach the Appstore.
     */
    public static synchronized void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    /**
     * This stub always answers SUCCESSFUL with the one user made at class load. The Amazon SDK can
     * also answer FAILED or NOT_SUPPORTED.
     */
    public static RequestId getUserData() {
        final RequestId requestId = new RequestId();
        handler.post(new Runnable() {
            public void run() {
                listener.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.SUCCESSFUL, USER));
            }
        });
        return requestId;
    }

    public static synchronized RequestId getProductData(Set<String> skus) {
        final RequestId requestId = new RequestId();
        final Map<String, Product> known = new HashMap<String, Product>();
        final Set<String> unavailable = new HashSet<String>();
        for (String sku : skus) {
            if (catalogue.containsKey(sku)) {
                known.put(sku, catalogue.get(sku));
            } else {
                unavailable.add(sku);
            }
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.SUCCESSFUL, known, unavailable));
            }
        });
        return requestId;
    }

    public static synchronized RequestId purchase(String sku) {
        final RequestId requestId = new RequestId();
        Product product = catalogue.get(sku);
        Receipt receipt = null;
        final PurchaseResponse.RequestStatus status;
        if (product == null) {
            status = PurchaseResponse.RequestStatus.INVALID_SKU;
        } else if (product.getProductType() == ProductType.ENTITLED && owns(sku)) {
            status = PurchaseResponse.RequestStatus.ALREADY_PURCHASED;
        } else if (!paid) {
            status = PurchaseResponse.RequestStatus.FAILED;
        } else {
            status = PurchaseResponse.RequestStatus.SUCCESSFUL;
            receipt = new Receipt(sku, UUID.randomUUID().toString());
            receipts.put(receipt.getReceiptId(), receipt);
        }
        final Receipt bought = receipt;
        handler.post(new Runnable() {
            public void run() {
                listener.onPurchaseResponse(new PurchaseResponse(requestId, USER, bought, status));
            }
        });
        return requestId;
    }

    public static synchronized void notifyFulfillment(String receiptId, FulfillmentResult fulfillmentResult) {
        if (fulfillmentResult == FulfillmentResult.FULFILLED && receipts.containsKey(receiptId)) {
            fulfilled.add(receiptId);
        }
    }

    /** The receipts not yet fulfilled. */
    public static synchronized RequestId getPurchaseUpdates(boolean reset) {
        final RequestId requestId = new RequestId();
        final List<Receipt> open = new ArrayList<Receipt>();
        for (Receipt receipt : receipts.values()) {
            if (!fulfilled.contains(receipt.getReceiptId())) {
                open.add(receipt);
            }
        }
        handler.post(new Runnable() {
            public void run() {
                // The reset flag is ignored in this stub and hasMore is always false. In the
                // Amazon SDK, a reset of true asks for all purchases rather than only those since
                // the last call.
                listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, USER, open, false));
            }
        });
        return requestId;
    }

    private static boolean owns(String sku) {
        for (Receipt receipt : receipts.values()) {
            if (receipt.getSku().equals(sku)) {
                return true;
            }
        }
        return false;
    }
}
