/*
 * Stand-in for the Huawei SDK class (not the real SDK): billing that answers unpaid. The
 * environment is ready and every requested product exists. The purchase intent starts the "pay
 * page" (action com.huawei.hms.iap.PAY, extras productId, priceType, developerPayload). The page's
 * result is read from the int extra "returnCode", which defaults to ORDER_STATE_CANCEL: only a
 * run that puts ORDER_STATE_SUCCESS there makes a purchase, which is then owned (static, per JVM)
 * until consumed. Consuming an unowned token fails with IapApiException 60052.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapClient {
    private static final int NOT_OWNED = 60052;
    /** Owned purchases: token to {purchase data, signature}, in purchase order. */
    private static final Map<String, String[]> OWNED = new LinkedHashMap<>();

    public Task<IsEnvReadyResult> isEnvReady() {
        return Task.success(new IsEnvReadyResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> list = new ArrayList<>();
        for (String id : req.getProductIds()) {
            list.add(new ProductInfo(id));
        }
        return Task.success(new ProductInfoResult(list));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent page = new Intent("com.huawei.hms.iap.PAY")
                .putExtra("productId", req.getProductId())
                .putExtra("priceType", req.getPriceType())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.success(new PurchaseIntentResult(new Status(0, "success", page)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
        int code = intent.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_CANCEL);
        if (code != OrderStatusCode.ORDER_STATE_SUCCESS) {
            return new PurchaseResultInfo(code, null, null);
        }
        String token = UUID.randomUUID().toString();
        String data;
        try {
            data = new JSONObject()
                    .put("productId", intent.getStringExtra("productId"))
                    .put("developerPayload", intent.getStringExtra("developerPayload"))
                    .put("purchaseToken", token)
                    .put("purchaseState", 0)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String signature = "stand-in-signature-" + token;
        synchronized (OWNED) {
            OWNED.put(token, new String[] {data, signature});
        }
        return new PurchaseResultInfo(code, data, signature);
    }

    /**
     * The request's price type is ignored and every owned purchase is listed, whereas the Huawei
     * IAP client returns only purchases of the requested price type.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (OWNED) {
            for (String[] p : OWNED.values()) {
                data.add(p[0]);
                signatures.add(p[1]);
            }
        }
        return Task.success(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String[] p;
        synchronized (OWNED) {
            p = req.getPurchaseToken() == null ? null : OWNED.remove(req.getPurchaseToken());
        }
        if (p == null) {
            return Task.failure(new IapApiException(new Status(NOT_OWNED, "product not owned")));
        }
        return Task.success(new ConsumeOwnedPurchaseResult());
    }
}
