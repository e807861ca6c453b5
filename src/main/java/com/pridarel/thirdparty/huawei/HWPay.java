/*
 * Runs an in-app purchase through the HMS IAP client for a Cocos2d-x game and reports each outcome
 * to the script layer as JSON. doPay parses the order into instance fields. A chain of
 * asynchronous tasks then runs doPayReq (environment check), requestProductInfo (product lookup)
 * and doPayRequest (payment page launch); each step starts the next from its success listener and
 * reads those fields when it runs. The payment page's result returns through the Activity and is
 * handed to responesPayResult, which reports the receipt or asks recordPurchase to query owned
 * purchases, while ConsumeOwnedPurchaseReq consumes a purchase by token. Every report goes through
 * onPayResult to the callback named by the static callbackStr, so setCallbackStr must run first.
 */
package com.pridarel.thirdparty.huawei;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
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
import com.pridarel.api.NativeHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class HWPay {
	/**
	 * Negative codes are purchase failures sent to the script as the "result" field, and 0 means
	 * the payment page returned a receipt. Several failure paths pass the IAP service's own status
	 * code instead, so the script can also see codes outside this range.
	 */
	public final static int PAY_ERROR_SUCCESS = 0;
	public final static int PAY_ERROR_UNKNOW = -23400;
	public final static int PAY_ERROR_NOT_SUPPORT = -23401;
	public final static int PAY_ERROR_NOT_RESOLUTION = -23402;
	public final static int PAY_ERROR_RETURN_FAIL = -23403;
	private final static int PAY_ERROR_CANCEL = -23404;
	private final static int PAY_ERROR_GOODS_NOT_FOUND = -23406;
	private final static int PAY_ERROR_FAIL = -23407;
	private final static int PAY_ERROR_OWNED = -23408;
	
	/**
	 * Positive codes report consumption and owned-purchase query outcomes, kept apart from the
	 * negative purchase codes.
	 */
	private final static int PAY_CONSUME_SUCCESS = 23400;
	private final static int PAY_CONSUME_FAIL = 23401;
	private static final String TAG = "HWPay";
	private static final String PAY_TYPE = "huaweifx";
	
	/**
	 * Order state written by doPay and read later by the asynchronous steps, so a new doPay
	 * replaces it for any step still pending.
	 */
	private String curChannelGoods="";
	private int curPriceType = 0;
	private String curOrderId="";
	private int curPrice = 0;
	/**
	 * Static, so one callback name serves every instance. It stays empty until setCallbackStr
	 * runs.
	 */
	private static String callbackStr = "";

	static HWPay instance;
	public HWPay(){
		
	}
	/**
	 * Lazily created without synchronization. The constructor is public, so other instances can
	 * exist, but they share callbackStr.
	 */
	public static HWPay getInstance(){
		if(instance == null){
			instance = new HWPay();
		}
		return instance;
	}
	
	public void setCallbackStr(String cbStr){
		callbackStr = cbStr;
	}

	/**
	 * Wraps the code and text as {"result":code,"msg":text}, so a cancel becomes
	 * {"result":-23404,"msg":"..."}, and sends it to NativeHelper.callback2JS under callbackStr. A
	 * JSONException from put is only printed, so the callback still fires with whatever fields
	 * were set.
	 */
	public void onPayResult(int result,String payMsg){
		Log.i("cocos","pay result="+payMsg);
		JSONObject resJson = new JSONObject();
		try {
			resJson.put("result", result);
			resJson.put("msg", payMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeHelper.callback2JS(callbackStr, resJson.toString());
	}
	
	/**
	 * Same shape, but an Object msg such as a JSONObject is nested as an object rather than a
	 * string. checkPurchaseData uses this to deliver the data and signature together.
	 */
	public void onPayResult(int result,Object payMsg){
		JSONObject resJson = new JSONObject();
		try {
			resJson.put("result", result);
			resJson.put("msg", payMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeHelper.callback2JS(callbackStr, resJson.toString());
	}
	

	/**
	 * Expects JSON such as {"orderid":"A1","money":600,"channelGoodsId":"g1"} with an optional
	 * priceType. A missing required key throws JSONException, reports -1 and skips doPayReq, while
	 * fields assigned before the failing key keep their new values.
	 */
	public void doPay(String payData){
		try {
			JSONObject payJson = new JSONObject(payData);
			curOrderId = payJson.getString("orderid");
			curPrice = payJson.getInt("money");
			// An absent priceType falls back to 0, which the request comments describe as
			// consumable.
			curPriceType = payJson.optInt("priceType", 0);
			curChannelGoods = payJson.getString("channelGoodsId");
			doPayReq();
		} catch (JSONException e) {
			e.printStackTrace();
			onPayResult(-1, "订单解析错误");
		}
	}
	
    public void doPayReq() {
		final Activity activity = Cocos2dxHelper.getActivity();
        // The activity is captured as final because the failure listener needs it to launch a
        // resolution.
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // 当前登录的华为账号所在的服务地支持IAP
                Log.i(TAG,"当前登录的华为账号所在的服务地支持IAP");
                // Success only continues the chain; nothing is reported to the script yet.
                requestProductInfo();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    // Status 60050 with a resolution launches it with request code HW_PAY_LOGIN,
                    // and its result returns to the Activity. Without a resolution, or if the
                    // launch throws, NOT_RESOLUTION is reported, and 60054 reports NOT_SUPPORT.
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                // 引导用户处理，结果在 Activity 回调中返回
                                status.startResolutionForResult(activity, HWHelper.HW_PAY_LOGIN);
                            } catch (IntentSender.SendIntentException exp) {
                            	exp.printStackTrace();
                            	onPayResult(PAY_ERROR_NOT_RESOLUTION,"支付数据异常");
                            }
                        } else {
                            // 异常处理
                        	onPayResult(PAY_ERROR_NOT_RESOLUTION,"支付数据异常");
                        }
                    } else if (status.getStatusCode() == 60054) {
                        // 当前所在区域不支持IAP
                    	onPayResult(PAY_ERROR_NOT_SUPPORT,"当前所在区域不支持华为支付");
                    }
                }
            }
        });
    }
    
    /**
     * Looks up the single product curChannelGoods under curPriceType and proceeds only if the
     * returned list holds an entry whose id matches exactly.
     */
    public void requestProductInfo() {
        // 将商品id放到列表里
        final List<String> productIdList = new ArrayList<>();
        productIdList.add(curChannelGoods);
        ProductInfoReq req = new ProductInfoReq();
        // priceType: 0：消耗型商品  1：非消耗型商品  2：订阅型商品
        req.setPriceType(curPriceType);
        req.setProductIds(productIdList);
        Task<ProductInfoResult> task = Iap.getIapClient(Cocos2dxHelper.getActivity()).obtainProductInfo(req);
        
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
            	// hasKey separates a returned list that lacks the product, including an empty
            	// list, from a match. A match calls doPayRequest once and stops the scan.
            	boolean hasKey = false;
                List<ProductInfo> productList = result.getProductInfoList();
                for(int i=0;i<productList.size();i++){
                	ProductInfo p = productList.get(i);
                	if(curChannelGoods.equals(p.getProductId())){
                		hasKey = true;
                		doPayRequest();
                		break;
                	}
                }
                
                if(!hasKey){
                	onPayResult(PAY_ERROR_GOODS_NOT_FOUND, "商品信息错误，请联系客服");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // An IapApiException forwards the service's status code and message as result and
                // msg. Any other exception maps to UNKNOW.
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                    onPayResult(returnCode,status.getStatusMessage());
                } else {
                    onPayResult(PAY_ERROR_UNKNOW,"数据异常，请重试");
                }
            }
        });
    }
    
    public void doPayRequest() {
        // The developer payload joins order id and price with a comma, so order "A1" with money
        // 600 gives "A1,600", letting the receipt be matched against the order.
        PurchaseIntentReq req = new PurchaseIntentReq();
        // 传入对应的商品id
        req.setProductId(curChannelGoods);
        // priceType: 0：消耗型商品  1：非消耗型商品  2：订阅型商品
        req.setPriceType(curPriceType);
        //传入游戏自定义的订单号;
		//附带金额信息，在购买成功的时候可以进行校验订单信息是否一致
        req.setDeveloperPayload(String.format("%s,%d", curOrderId,curPrice));
        final Activity activity = Cocos2dxHelper.getActivity();
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // 获取拉起支付页面Intent
            	Status status = result.getStatus();
                // Without a resolution the payment page cannot be shown, so that case is reported
                // as RETURN_FAIL, the same as a failed launch.
                if (status.hasResolution()) {
                    try {
                        // The payment page result comes back to the Activity with request code
                        // HW_PAY_RESULT and is expected to reach responesPayResult.
                        status.startResolutionForResult(activity, HWHelper.HW_PAY_RESULT);
                    } catch (IntentSender.SendIntentException exp) {
                    	exp.printStackTrace();
                    	onPayResult(PAY_ERROR_RETURN_FAIL,"支付请求返回异常");
                    }
                }else{
                	onPayResult(PAY_ERROR_RETURN_FAIL,"支付请求返回异常");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Service failures pass their own code and message through, and other exceptions
                // report RETURN_FAIL.
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                    onPayResult(returnCode,status.getStatusMessage());
                } else {
                	onPayResult(PAY_ERROR_RETURN_FAIL,"支付请求返回异常");
                }
            }
        });
    }
    
    public void responesPayResult(Intent intent){
		// A null intent reports UNKNOW and returns before any parsing.
		if (intent == null){
			onPayResult(PAY_ERROR_UNKNOW,"支付返回 intent 为空");
			return;
		}
		
		// 获取支付返回数据
        Activity activity = Cocos2dxHelper.getActivity();
        PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(intent);
        switch (purchaseResultInfo.getReturnCode()) {
        case OrderStatusCode.ORDER_STATE_CANCEL:
        	onPayResult(PAY_ERROR_CANCEL, "取消支付");
            break;
        // A failed order shares the owned branch: both report PAY_ERROR_OWNED and then call
        // recordPurchase, which re-sends any owned purchases of curPriceType as success receipts.
        case OrderStatusCode.ORDER_STATE_FAILED:
        case OrderStatusCode.ORDER_PRODUCT_OWNED: // 该商品已拥有
        	onPayResult(PAY_ERROR_OWNED, "当前商品存在未完成订单");
        	//检查订单是否完成，是否发货
        	recordPurchase();
            break;
        // The purchase is not consumed here; that waits for a ConsumeOwnedPurchaseReq call with
        // its token.
        case OrderStatusCode.ORDER_STATE_SUCCESS:
            // 支付成功后，将购买数据和签名回传给游戏
        	checkPurchaseData(purchaseResultInfo.getInAppPurchaseData(),purchaseResultInfo.getInAppDataSignature());
            break;
        // Any other return code sends no callback.
        default:
            break;
        }
    }
    
    /**
     * Consumes one owned purchase identified by its token. It reports CONSUME_SUCCESS (23400), or
     * on failure the service's code and message, or CONSUME_FAIL for other exceptions.
     */
    public void ConsumeOwnedPurchaseReq(String token) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(token);

        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(Cocos2dxHelper.getActivity()).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                onPayResult(PAY_CONSUME_SUCCESS, "发送收货数据成功");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                    onPayResult(returnCode, status.getStatusMessage());
                } else {
                	onPayResult(PAY_CONSUME_FAIL, "通知发货信息失败");
                }
            }
        });
    }
    
    /**
     * Reports code 0 with msg as a nested object {"purchaseData":...,"purchaseSignature":...}.
     * Only a JSONException from put turns this into PAY_ERROR_FAIL.
     */
    private void checkPurchaseData(String inAppPurchaseData,String inAppPurchaseDataSignature){
    	JSONObject signMsgJson = new JSONObject();
		try {
			signMsgJson.put("purchaseData", inAppPurchaseData);
			signMsgJson.put("purchaseSignature", inAppPurchaseDataSignature);
			onPayResult(PAY_ERROR_SUCCESS,signMsgJson);
		} catch (JSONException e) {
			e.printStackTrace();
			onPayResult(PAY_ERROR_FAIL,"支付收据解析失败");
		}
    }
    
    /**
     * Queries owned, unconsumed purchases of curPriceType and reports each as its own success
     * callback, so one call can produce several results. A null result or null list reports
     * nothing.
     */
    public void recordPurchase() {
        // priceType: 0：消耗型商品  1：非消耗型商品  2：订阅型商品
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(curPriceType);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(Cocos2dxHelper.getActivity()).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // 获取用户购买的未被消耗的consumable商品，对所有未发货的商品补发
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        // Signatures come from a parallel list at the same index, so the i-th
                        // purchase data pairs with the i-th signature.
                        String inAppSignature = result.getInAppSignature().get(i);
                        // 回传购买数据与签名
                        checkPurchaseData(inAppPurchaseData,inAppSignature);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Service failures pass their code and message through, and other exceptions
                // report CONSUME_FAIL.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    onPayResult(returnCode, status.getStatusMessage());
                } else {
                	onPayResult(PAY_CONSUME_FAIL, "查询未完成订单失败");
                }
            }
        });
    }

}
