/*
 * Receives Amazon purchasing service callbacks and writes each outcome into the shared
 * AmazonInAppPurchasing instance, where the native side polls for it. Each callback logs the
 * request status, then passes success or failure to the matching setter or ready flag. Failed
 * product and purchase-update requests still mark a result ready, so pollers stop waiting.
 * Purchase updates may come in several pages, and this listener requests each next page itself
 * until none remain.
 */
package jb.Aska;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Set;

class AmazonPurchasingListener implements PurchasingListener
{
    /**
     * This is the instance that registered the listener, and each callback writes its results
     * there.
     */
    private final AmazonInAppPurchasing purchasing;    

    public AmazonPurchasingListener(final AmazonInAppPurchasing purchasing)
    {
        this.purchasing = purchasing;
    }

    @Override
    public void onProductDataResponse(final ProductDataResponse productDataResponse)
    {
        final ProductDataResponse.RequestStatus status = productDataResponse.getRequestStatus();
        Global.Printf("onProductDataResponse: RequestStatus (" + status + ")");
        switch (status) {
        case SUCCESSFUL:
            // Unavailable skus are only counted in the log, since the product map passed on does
            // not include them.
            final Set<String> unavailableSkus = productDataResponse.getUnavailableSkus();
            if (unavailableSkus.size() > 0) {
            	Global.Printf("onProductDataResponse: " + unavailableSkus.size() + " unavailable skus");
            }
        	purchasing.SetProductDetailResult(productDataResponse.getProductData());    
            break;
        case NOT_SUPPORTED:
        case FAILED:
        	Global.Printf("onProductDataResponse: failed, should retry request");
            // A null map makes SetProductDetailResult store the one-empty-string array, so a
            // failure looks like an empty catalog to the poller.
            purchasing.SetProductDetailResult(null);
            break;
        }
    }

    @Override
    public void onPurchaseResponse(final PurchaseResponse purchaseResponse)
    {
        final String requestId = purchaseResponse.getRequestId().toString();
        // User data is read here for logging and passed on in every branch, but only the success
        // branch also passes a receipt.
        final String userId = purchaseResponse.getUserData().getUserId();
        final PurchaseResponse.RequestStatus status = purchaseResponse.getRequestStatus();
        Global.Printf("onPurchaseResponse: requestId (" + requestId + ") userId (" + userId + ") purchaseRequestStatus (" + status + ")");
        
        switch (status) {
        case SUCCESSFUL:
        	purchasing.SetPurchaseProductResult(AmazonInAppPurchasing.RESULT_SUCCESS, purchaseResponse.getReceipt(), purchaseResponse.getUserData());
            break;
        case ALREADY_PURCHASED:
        	// Non-success outcomes pass a null receipt, which SetPurchaseProductResult does not
        	// read for non-zero codes.
        	purchasing.SetPurchaseProductResult(AmazonInAppPurchasing.RESULT_ALREADY_PURCHASED, null, purchaseResponse.getUserData());
            break;
        case INVALID_SKU:
        	purchasing.SetPurchaseProductResult(AmazonInAppPurchasing.RESULT_INVALID_SKU, null, purchaseResponse.getUserData());
            break;
        case FAILED:
        // FAILED and NOT_SUPPORTED are both reported as RESULT_ERROR.
        case NOT_SUPPORTED:
        	purchasing.SetPurchaseProductResult(AmazonInAppPurchasing.RESULT_ERROR, null, purchaseResponse.getUserData());
            break;
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse purchaseUpdatesResponse)
    {
        final PurchaseUpdatesResponse.RequestStatus status = purchaseUpdatesResponse.getRequestStatus();
        Global.Printf("onPurchaseUpdatesResponse: RequestStatus (" + status + ")");
        switch (status) {
        case SUCCESSFUL:    	
            // An empty page adds nothing but still moves on to the next page or to completion.
            if (purchaseUpdatesResponse.getReceipts().size() > 0) {
            	purchasing.AddPurchaseUpdatesResult(purchaseUpdatesResponse.getReceipts(), purchaseUpdatesResponse.getUserData());
            }
            // Keep paging until every receipt has been collected.
            if (purchaseUpdatesResponse.hasMore()) {
                PurchasingService.getPurchaseUpdates(false);
            } else {
            	// The ready flag is set only after the last page, so the poller sees the whole
            	// flat list at once.
            	purchasing.purchaseUpdatesReady = true;
            }
            break;
        case NOT_SUPPORTED:
        case FAILED:
        	Global.Printf("onPurchaseUpdatesResponse: failed, should retry request");
        	// A failure still marks the result ready, so the poller gets the pages collected
        	// before it, or the one-empty-string array if there were none.
        	purchasing.purchaseUpdatesReady = true;
            break;
        }
    }

    @Override
    public void onUserDataResponse(final UserDataResponse userDataResponse)
    {
        final UserDataResponse.RequestStatus status = userDataResponse.getRequestStatus();
        Global.Printf("onUserDataResponse: RequestStatus (" + status + ")");
        switch (status) {
        case SUCCESSFUL:
            Global.Printf("UserData: userID (" + userDataResponse.getUserData().getUserId() 
            		+ "), marketplace (" + userDataResponse.getUserData().getMarketplace() + ")");
            // These values are kept for the native side to read, and the failure branch clears
            // both to null.
            purchasing.userId = userDataResponse.getUserData().getUserId();
            purchasing.marketplace = userDataResponse.getUserData().getMarketplace();
            break;
        case FAILED:
        case NOT_SUPPORTED:
        	purchasing.userId = null;
            purchasing.marketplace = null;
            break;
        }
    }
}
