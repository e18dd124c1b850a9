/*
 * Wraps the Google Play Billing client for one-time in-app products. The constructor builds the
 * client and starts the connection. A successful setup loads the details of the products in
 * skuList and lists the purchases the user already owns. purchase() launches the store flow for a
 * product found in that loaded list. The store reports the result to purchasesUpdatedListener,
 * which acknowledges the two no-ads products so they stay owned and consumes every other product
 * so it can be bought again. A lost connection is retried on the main thread, with a delay that
 * doubles each time up to fifteen minutes.
 */
package fr.telnoren.poplettre.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBillingService {

    private NotificationService notificationService = new NotificationService();
    private Context context;
    private BillingClient billingClient;
    /**
     * Set true only by a successful setup and false on disconnect; purchase() itself does not
     * check it, so callers read it beforehand.
     */
    public boolean isConnected = false;
    /**
     * Replaced as a whole by each product-details response. It is empty until the first response
     * arrives, so until then getProductDetailsFromList returns null and purchase() does nothing.
     */
    public List<ProductDetails> productDetailsList = new ArrayList<ProductDetails>();
    /**
     * Becomes true on the first product-details response whatever its result code, and nothing in
     * this class sets it back to false, even after a disconnect.
     */
    public boolean isProductListReady = false;
    private Handler handler;
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1000L;
    /**
     * Current reconnect delay: it starts at one second, doubles after each disconnect and goes
     * back to one second after a successful setup.
     */
    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L; // 15 minutes

    public MyBillingService(Context context) {
        logd("MyBilling() --------------------------------------------------");
        this.context = context;
        // Handler bound to the main looper, so delayed reconnect attempts run initialise() on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
        // purchasesUpdatedListener is a field initializer, so it is already assigned when the
        // constructor body runs. enablePendingPurchases must be called on the builder before
        // build() in this Billing library.
        billingClient= BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // The connection starts right away, and its results arrive asynchronously in the listeners
        // below after the constructor returns.
        initialise();
    }

    private void logd(String msg) {
        Log.d("NewPopLettre", msg);
    }

    private void loge(String msg) {
        Log.e("NewPopLettre", msg);
    }



    // liste des produit actif
    private List<String> skuList = Arrays.asList(
            "dictee_pack1", "dictee_pack3", "dictee_pack5", "dictee_pack10", "dictee_nopub", "dictee_pack20_nopub",
            "dictee_promo1", "dictee_promo2", "dictee_promo3", "dictee_promo4", "dictee_promo5", "dictee_promo6",  "dictee_promo7"
    );


    /**
     * Receives the outcome of each billing flow launched by purchase(). Only the first purchase of
     * an OK result is handled; an OK result with an empty list does nothing.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener =  new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> listPurchase) {
            logd("onPurchasesUpdated() ---------------------------- ");
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                logd("onPurchasesUpdated() billingResult=OK listPurchase="+listPurchase.size());
                if (listPurchase.size()>0) {
                    Purchase purchase = listPurchase.get(0);
                    logd("onPurchasesUpdated() orderId=" + purchase.getOrderId());

                    String productId = "";
                    String prix = "";
                    // For a multi-product purchase, productId ends as the last product id and prix
                    // as the formatted price of the last product found in productDetailsList. prix
                    // stays empty if none is found, for example before the product list has
                    // loaded.
                    for (String pId : purchase.getProducts()) {
                        productId=pId;
                        logd("onPurchasesUpdated() productId=" + productId);
                        ProductDetails productDetails = getProductDetailsFromList(productId);
                        if (productDetails!=null) {
                            prix = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        }
                    }
                    logd("onPurchasesUpdated() prix=" + prix);

                    // The two no-ads products are acknowledged instead of consumed, so they remain
                    // owned and are reported again by queryPurchasesAsync. Every other product is
                    // consumed so it can be bought again.
                    if (productId.equals("dictee_pack20_nopub") || productId.equals("dictee_nopub")) {
                        consumeUniquePurchase(productId, prix, purchase);
                    } else {
                        consumePurchase(purchase);
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                logd("onPurchasesUpdated() billingResult=USER_CANCELED");
                hideToastTraitement();
            } else {
                loge("onPurchasesUpdated() billingResult="+billingResult.getResponseCode()+" FAILED");
                hideToastTraitement();
            }
        }
    };

    /**
     * Acknowledges a purchase only when its state is PURCHASED and it is not yet acknowledged. An
     * already acknowledged purchase, or one that is not purchased yet (for instance pending),
     * gives neither a toast nor a call to saveAchat.
     */
    void consumeUniquePurchase(final String productId, final String prix, final Purchase purchase) {
        logd("consumeUniquePurchase() idProduct=" + productId + " orderId=" + purchase.getOrderId() +  " token=" + purchase.getPurchaseToken() + " state=" + purchase.getPurchaseState());
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            logd("consumeUniquePurchase() state=PURCHASED isAcknowledged=" + purchase.isAcknowledged());
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                // Runs asynchronously. On OK, saveAchat shows the thank-you toast; on any other
                // code the user is told that confirmation may take a few minutes.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        logd("onAcknowledgePurchaseResponse: billingResult=" + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            logd("onAcknowledgePurchaseResponse: billingResult=OK");
                            saveAchat(purchase.getOrderId(), productId, prix);
                            // Memorisation
                            logd("onAcknowledgePurchaseResponse() Mémorisation de l'achat pas de pub !");
                        } else {
                            loge("onAcknowledgePurchaseResponse billingResult="+billingResult.getResponseCode()+" FAILED");
                            sendToastFromBackground("Votre achat n'a pas été confirmé. Veuillez patientez cela peut prendre quelques minutes.");
                        }
                        hideToastTraitement();
                    }
                });
            } else {
                hideToastTraitement();
            }
        } else { // peut etre pending ...
            hideToastTraitement();
        }
    }

    private void hideToastTraitement() {
    }

    /**
     * Consumes the purchase token so the product can be bought again. The purchase must carry at
     * least one product, since the log line reads getProducts().get(0).
     */
    void consumePurchase(final Purchase purchase) {
        logd("consumePurchase() idProduct="+purchase.getProducts().get(0)+" orderId="+purchase.getOrderId()+" token="+purchase.getPurchaseToken());

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                logd("onConsumeResponse() billingResult="+billingResult.getResponseCode()+" idProduct="+purchase.getProducts().get(0)+" orderId="+purchase.getOrderId() + " token=" + purchase.getPurchaseToken());
                // The price is looked up again here rather than passed in, using the same
                // last-product rule as onPurchasesUpdated.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    logd("onConsumeResponse() billingResult=OK purchaseToken=" + purchaseToken);
                    String prix = "";
                    String productId="";
                    for (String pId : purchase.getProducts()) {
                        productId=pId;
                        logd("onConsumeResponse() productId=" + productId);
                        ProductDetails productDetails = getProductDetailsFromList(productId);
                        if (productDetails!=null) {
                            prix = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        }
                    }
                    saveAchat(purchase.getOrderId(), productId, prix);
                } else {
                    loge("onConsumeResponse() billingResult="+billingResult.getResponseCode()+" FAILED");
                    sendToastFromBackground("Votre achat n'a pas été confirmé. Veuillez patientez cela peut prendre quelques minutes.");
                }
                hideToastTraitement();
            }
        };
        // Asynchronous: the result reaches the listener above, not this method, so consumePurchase
        // returns before any toast is shown.
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Only shows the thank-you toast; orderId, productId and prix are not used in this body.
     */
    private void saveAchat(String orderId, String productId, String prix) {

        // Message toast
        sendToastFromBackground("Merci pour votre achat");

    }

    /**
     * Billing callbacks may arrive off the UI thread, so the toast is posted through
     * runOnUiThread. context must be an AndroidApplication, or this cast throws
     * ClassCastException.
     */
    private void sendToastFromBackground(final String msg_toast) {
        ((AndroidApplication) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg_toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void destroy() {
        billingClient.endConnection();
    }

    /**
     * Starts or restarts the connection. The delayed reconnect runnable also calls it, each time
     * with a new state listener.
     */
    public void initialise() {
        logd("MyBilling.initialise() --------------------------------------------------");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK ) {
                    logd("onBillingSetupFinished() BillingClient.BillingResponseCode=OK");
                    // A successful setup resets the backoff and then issues both queries; their
                    // answers arrive later in their own listeners.
                    reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
                    isConnected = true;
                    queryListProductFromPlaystore();
                    queryListProductPurchasedFromPlaystore();
                } else {
                    // A failed setup is only logged; the only retry is the one that
                    // onBillingServiceDisconnected schedules.
                    loge("onBillingSetupFinished() BillingClient.BillingResponseCode="+billingResult.getResponseCode()+" FAILED ");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                logd("MyBilling.onBillingServiceDisconnected() --------------------------------------------------");
                isConnected = false;
                // Reconnect timer
                handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initialise();
                            }
                        },
                        reconnectMilliseconds);
                // The delay doubles up to a 15-minute cap: successive disconnects wait 1 s, 2 s, 4
                // s and so on. The eleventh wait would reach 1,024,000 ms and is cut to 900,000
                // ms.
                reconnectMilliseconds = Math.min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
            }
        });
    }

    /**
     * Asks the store for the details of every id in skuList as a one-time (INAPP) product; the
     * answer may hold fewer entries than skuList.
     */
    public void queryListProductFromPlaystore() {

        List<QueryProductDetailsParams.Product> productList = new ArrayList<QueryProductDetailsParams.Product>();
        for (String sku : skuList) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(BillingClient.ProductType.INAPP).build());
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> _productDetailsList) {
                // Marks the list ready and swaps in the received list before logging, so readers
                // see the new list as soon as this callback runs.
                isProductListReady = true;
                productDetailsList = _productDetailsList;
                logd("onProductDetailsResponse: productDetailsList=" + productDetailsList.size());
                for(ProductDetails p: productDetailsList) {
                    String prix = p.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    logd("ProductDetails - "+p.getProductId()+" "+p.getName() + " " +prix);
                }
            }
        };

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);
    }

    /**
     * Linear search by product id; if there were duplicates, the last match would win. Returns
     * null when the id is absent or the list has not loaded yet.
     */
    public ProductDetails getProductDetailsFromList(String productId) {
        ProductDetails productDetails = null;
        for(ProductDetails p: productDetailsList) {
            if (p.getProductId().equals(productId)) {
                productDetails = p;
            }
        }
        if (productDetails==null) {
            logd("purchase() productId not found");
        }
        return productDetails;
    }

    /**
     * Opens the store purchase screen for a loaded product; an unknown id is logged and ignored.
     * The result comes back later in purchasesUpdatedListener, not here.
     */
    public void purchase(String productId) {
        logd("purchase() productId="+productId);

        ProductDetails productDetails = getProductDetailsFromList(productId);
        if (productDetails==null) {
            loge("purchase() productId not found");
            return;
        }

        String prix = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
        logd("purchase() prix="+prix);

        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // launchBillingFlow needs an Activity, so this service must be built with an Activity
        // context or this cast throws.
        billingClient.launchBillingFlow((Activity) context, billingFlowParams);
    }

    /**
     * Lists the purchases the store still reports as owned. Consumed products are not returned, so
     * this is where owned no-ads products show up again on each successful setup.
     */
    public void queryListProductPurchasedFromPlaystore() {

        logd("queryListProductPurchasedFromPlaystore()");

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> listPurchased) {
                logd("onQueryPurchasesResponse() billingResult="+billingResult+" listPurchased="+listPurchased);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                    for (Purchase purchase : listPurchased) {
                        for (String p : purchase.getProducts()) {
                            logd("Purchase - productId=" + p);
                            // The suffix test matches both dictee_nopub and dictee_pack20_nopub.
                            if (p.endsWith("_nopub")) {
                                // Memorisation
                                logd("onQueryPurchasesResponse() Mémorisation pas de pub !");
                            }
                        }
                    }
                }
            }
        };

        billingClient.queryPurchasesAsync(queryPurchasesParams, purchasesResponseListener);
    }


    /**
     * Builds one map per loaded product, with keys "id" and "prix" (the store's formatted price
     * string). Returns an empty list until the first product-details response arrives.
     */
    public List<Map<String,String>> getListBasicProduitsActifs() {
        List<Map<String,String>> listProduitsActifs = new ArrayList<Map<String,String>>();
        if (isProductListReady) {
            for (ProductDetails p : productDetailsList) {
                Map<String,String> map = new HashMap<>();
                map.put("id", p.getProductId());
                map.put("prix", p.getOneTimePurchaseOfferDetails().getFormattedPrice());
                listProduitsActifs.add(map);
            }
        }
        return listProduitsActifs;
    }

}
