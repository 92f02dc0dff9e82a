/*
 * Connects a native activity to the Amazon in-app purchasing service through requests and polled
 * results. RequestProduct, PurchaseProduct and ReverifyProduct call PurchasingService and return 0
 * at once. The answers arrive later in AmazonPurchasingListener, which stores them here through
 * the Set and Add methods and the ready flags. The caller polls the Get methods: each returns null
 * until its flag is set, then returns the stored result once and clears the flag. StartSetup
 * registers that listener, so it has to run before any request.
 */
package jb.Aska;

import android.app.NativeActivity;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AmazonInAppPurchasing
{
	/**
	 * These are the result codes passed to SetPurchaseProductResult; the listener sends SUCCESS,
	 * ALREADY_PURCHASED, INVALID_SKU and ERROR.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_PENDING = 1;
	public static final int RESULT_FAILED = 3;
	public static final int RESULT_INVALID_SKU = 4;
	public static final int RESULT_NOT_SUPPORTED = 5;
	public static final int RESULT_ERROR = 6;
	public static final int RESULT_ALREADY_PURCHASED = 7;
	public static final int RESULT_UNAVAILABLE = 8;
	
	private static final int STATE_NONE = 0;
	private static final int STATE_PRODUCT_DETAIL = 1;
	private static final int STATE_PURCHASE = 2;
	private static final int STATE_PURCHASE_UPDATES = 3;
	private static final int STATE_USER_DATA = 4;
	private static final int STATE_REVERIFY = 5;

	/**
	 * These type strings go into the product detail array, and any product type other than
	 * consumable or entitled is reported as subscription.
	 */
	private static final String PRODUCT_TYPE_CONSUMABLE = "CONSUMABLE";
	private static final String PRODUCT_TYPE_ENTITLED = "ENTITLED";
	private static final String PRODUCT_TYPE_SUBSCRIPTION = "SUBSCRIPTION";

	private String[] productDetails;
	private boolean productDetailReady;

	private Object[] purchaseResult;
	private boolean purchaseReady;

	/**
	 * Flat list holding three entries per receipt. ReverifyProduct creates it anew and
	 * AddPurchaseUpdatesResult fills it across pages.
	 */
	private ArrayList purchaseUpdates;
	public boolean purchaseUpdatesReady;

	/**
	 * The listener's user-data callback fills these, and a failed lookup sets both to null.
	 */
	public String userId;
	public String marketplace;

	public AmazonInAppPurchasing()
	{
	}
	
	/**
	 * Registers the listener with the application context and asks for user data, whose answer
	 * later sets userId and marketplace.
	 */
	public int StartSetup( android.app.NativeActivity activity )
	{
		int ret = 0;
		AmazonPurchasingListener purchasingListener = new AmazonPurchasingListener(this);
		if (purchasingListener == null) {
			Global.Printf("purchasingListener is null");
			ret = -1;
		} else {
			// Set up the listener
			PurchasingService.registerListener(activity.getApplicationContext(), purchasingListener);

			// Set up the user-data auth
			PurchasingService.getUserData();

			Global.Printf("Amazon In-app Purchasing is available. IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);
		}
		return ret;
	}

	/**
	 * Asks for user data again on resume, which refreshes userId and marketplace.
	 */
	public void OnResume() {
		PurchasingService.getUserData();
	}

	public void Dispose( android.app.NativeActivity activity )
	{
	}

	public String[] GetProductDetailResult()
	{
		String[] result = null;
		if( productDetailReady == true )
		{
			productDetailReady = false;
			result = productDetails;
		}
		return result;
	}
	
	/**
	 * Appends sku, receipt id and user id for each receipt, so two receipts add six entries with
	 * the user id repeated in each triple.
	 */
	public void AddPurchaseUpdatesResult(List<Receipt> receipts, UserData userData) {
		for (Receipt receipt : receipts) {
			purchaseUpdates.add(receipt.getSku());
			purchaseUpdates.add(receipt.getReceiptId());
			purchaseUpdates.add(userData.getUserId());
		}
	}
	
	public int RequestProduct(android.app.NativeActivity activity, String[] productIds ) {
		int ret = 0;

		Global.Printf("RequestProduct called");

		// Duplicate ids collapse in the set, so listing the same sku twice puts it in the request
		// once.
		Set<String> productSkus = new HashSet<String>();
		for (int i = 0; i < productIds.length; i++) {
			productSkus.add(productIds[i]);
		}

		PurchasingService.getProductData(productSkus);

		return ret;
	}
	
	// Five entries per product: sku, title, type, description, price.
	public void SetProductDetailResult(Map<String, Product> productMap) {
		if (productMap != null && productMap.size() > 0) {
			// Two products, for example, give a 10-entry array in which product i fills entries
			// i*5 to i*5+4, in map iteration order.
			productDetails = new String[productMap.size() * 5];
			int i = 0;
			for (Map.Entry<String, Product> entry : productMap.entrySet()) {
				String productType;
				ProductType pt = entry.getValue().getProductType();
				if (pt == ProductType.CONSUMABLE) {
					productType = PRODUCT_TYPE_CONSUMABLE;
				} else if (pt == ProductType.ENTITLED) {
					productType = PRODUCT_TYPE_ENTITLED;
				} else {
					productType = PRODUCT_TYPE_SUBSCRIPTION;
				}
			
				productDetails[i * 5 + 0] = entry.getKey();
				productDetails[i * 5 + 1] = entry.getValue().getTitle();
				productDetails[i * 5 + 2] = productType;
				productDetails[i * 5 + 3] = entry.getValue().getDescription();
				productDetails[i * 5 + 4] = entry.getValue().getPrice();
				i += 1;
			}
		} else {
			// A null or empty map yields a one-element array holding an empty string, so the
			// poller can tell "no products" from "not ready", which is null.
			productDetails = new String[1];
			productDetails[0] = "";
		}
		productDetailReady = true;
	}

	public int PurchaseProduct(android.app.NativeActivity activity, String sku, String payload ) {
		int ret = 0;

		Global.Printf("PurchaseProduct skuName(" + sku + "), developerPayload(" + payload + ")");
		// The payload is only logged, because the purchase call takes the sku alone.
		PurchasingService.purchase(sku);

		return ret;
	}

	// Four entries: status, result code, receipt id, user id.
	public void SetPurchaseProductResult(int code, Receipt receipt, UserData userData) {
		purchaseResult = new Object[4];
		// Only code 0 (RESULT_SUCCESS) reads the receipt. Other codes get status -1 and null ids,
		// which matches the null receipt the listener passes for them.
		if (code == 0) {
			purchaseResult[0] = 0;
			purchaseResult[1] = code;
			purchaseResult[2] = receipt.getReceiptId();
			purchaseResult[3] = userData.getUserId();
		} else {
			purchaseResult[0] = -1;
			purchaseResult[1] = code;
			purchaseResult[2] = null;
			purchaseResult[3] = null;
		}
		purchaseReady = true;
	}
	
	public Object[] GetPurchaseProductResult() {
		Object[] result = null;
		if( purchaseReady == true )
		{
			purchaseReady = false;
			result = purchaseResult;
		}
		return result;
	}
	
	public int ConsumeProduct(android.app.NativeActivity activity, String payload ) {
		int ret = 0;

		Global.Printf("ConsumeProduct receiptID(" + payload + ")");
		// The argument is reported as the fulfilled receipt id, and no result is stored for this
		// call.
		PurchasingService.notifyFulfillment(payload, FulfillmentResult.FULFILLED);

		return ret;
	}
	
	public int ReverifyProduct(android.app.NativeActivity activity) {
		int ret = 0;

		Global.Printf("ReverifyProduct called");
		// Clearing the list and the flag before requesting makes a poll in the meantime return
		// null rather than the last run's data.
		purchaseUpdates = new ArrayList();
		purchaseUpdatesReady = false;
		PurchasingService.getPurchaseUpdates(false);

		return ret;
	}
	
	public String[] GetPurchaseUpdatesResult() {
		String[] result = null;
		if( purchaseUpdatesReady == true ) {
			purchaseUpdatesReady = false;
			
			int len = purchaseUpdates.size();
			// No receipts gives a one-element array holding an empty string; otherwise the flat
			// list is copied unchanged, three entries per receipt.
			if (len <= 0) {
				result = new String[1];
				result[0] = "";
			} else {
				result = new String[len];
				for (int i = 0; i < len; i++) {
					result[i] = (String)purchaseUpdates.get(i);
				}
			}			 
		}
		return result;
	}
}
