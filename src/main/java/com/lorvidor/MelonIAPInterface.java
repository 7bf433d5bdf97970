/*
 * Wraps the mm.purchasesdk billing SDK for the game and reports purchase results back to native
 * code. start() builds one shared listener, passes the app id and key to the SDK and initialises
 * it against the activity held in MelonParams.mContext. buy() later places orders with that same
 * listener, so start() must have run first or purchase and mListener are still null. Billing
 * results arrive in onBillingFinish: a success code marks the game as paid through
 * MelonInterface.setPayed and passes the pay code to native code, and any other code passes an
 * empty string instead. The query, unsubscribe and init callbacks only log, and the lifecycle and
 * menu hooks are mostly empty.
 */
package com.lorvidor;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MelonIAPInterface {

    static final String TAG = "MelonIAPInterface";

    /**
     * Passed to setAppInfo in start() together with APPID, with APPID as the first argument.
     */
    private static final String APPKEY = "YOUR_MM_APP_KEY";
    private static final String APPID = "YOUR_MM_APP_ID";

    public static void  start(){
        // OnPurchaseListener用于获取计费结果
        mListener = new OnPurchaseListener() {

            @Override
            public void onAfterApply() {

            }

            @Override
            public void onAfterDownload() {
            }

            @Override
            public void onBeforeApply() {

            }

            @Override
            public void onBeforeDownload() {
            }

            @Override
            public void onBillingFinish(int arg0, HashMap arg1) {
                Log.d(TAG, "billing finish, status code = " + arg0);
                String result = "订购结果：订购成功";
                if (arg0 == 102 || arg0 == 104 || arg0 == 1001) {
                    if(arg1!=null) {
                        // Each field is appended only when it is present and not blank, e.g.
                        // LeftDay "30" adds ",剩余时间 ： 30" to the result text.
                        String leftday = (String) arg1.get("LeftDay");

                        if (leftday != null && leftday.trim().length() != 0)
                            result += "," + "剩余时间 ： " + leftday;
                        String orderID = (String) arg1.get("OrderId");

                        if (orderID != null && orderID.trim().length() != 0)
                            result += "," + "OrderID ： " + orderID;

                        String paycode = (String) arg1.get("Paycode");
                        if (paycode != null && paycode.trim().length() != 0)
                            result += "," + "Paycode:" + paycode;

                        //tradeID,ORDERTYPE
                        String tradeID = (String) arg1.get("TradeID");
                        if (tradeID != null && tradeID.trim().length() != 0)
                            result += "," + "tradeID:" + tradeID;
                        String ordertype = (String) arg1.get("OrderType");
                        if (tradeID != null && tradeID.trim().length() != 0)
                            result += "," + "ORDERTYPE:" + ordertype;
                        // The paid flag is stored before native code is notified, so a later
                        // isPayed() from that callback already returns true.
                        MelonInterface.setPayed();
                        // paycode can be null here when the map has no Paycode entry.
                        buyStatusByCode(paycode);
                    }
                } else {
                    // Every non-success code ends up here, and the empty code tells native code
                    // that no purchase completed.
                    result = "订购结果：" + Purchase.getReason(arg0);
                    buyStatusByCode("");
                    // 显示详细的返回参数
                    System.out.println(result);
                }
            }

            @Override
            public void onInitFinish(int arg0) {
                Log.d(TAG, "Init finish, status code = " + arg0);
            }

            @Override
            public void onQueryFinish(int arg0, HashMap arg1) {
                Log.d(TAG, "license finish, status code = " + arg0);
                String result = "查询成功,该商品已购买";
                // Only code 101 is read as an already-bought item, and arg1 is used without a null
                // check on that branch.
                if (arg0 == 101) {
                    String leftday = (String) arg1.get("LeftDay");
                    if (leftday != null && leftday.trim().length() != 0)
                        result += "," + "剩余时间 ： " + leftday;
                    String orderID = (String) arg1.get("OrderId");
                    if (orderID != null && orderID.trim().length() != 0)
                        result += "," + "OrderID ： " + orderID;
                    String paycode = (String) arg1.get("Paycode");
                    if (paycode != null && paycode.trim().length() != 0)
                        result += "," + "Paycode:" + paycode;
                } else {
                    result = "查询结果：" + Purchase.getReason(arg0);
                }
                // 显示详细的返回参数
                System.out.println(result);
            }

            @Override
            public void onUnsubscribeFinish(int arg0) {
                String result = "退订结果：" + Purchase.getReason(arg0);
                // 显示详细的返回参数
                System.out.println(result);
            }
        };

        // The instance comes from the SDK's getInstance() and is kept in the public static field
        // for buy().
        purchase = Purchase.getInstance();

        // 1.设置appkey，appid到SDK
        try {
            // A failure here is printed and swallowed, so init still runs afterwards.
            purchase.setAppInfo(APPID, APPKEY);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // 2.初始化计费SDK
        try {

            // MelonParams.mContext must already be set; init results arrive in onInitFinish.
            purchase.init(MelonParams.mContext, mListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static OnPurchaseListener mListener;

    public static Purchase purchase;

    /**
     * Always returns true, which is what MelonInterface.onActivityResult forwards.
     */
    public static Boolean onActivityResult(int requestCode, int resultCode, Intent data){
        return true;
    }

    public static void onResume(){
    }
    public static void onPause(){
    }

    /**
     * Orders quantity 1 of the given pay code on the UI thread with the shared listener; the
     * result comes back through onBillingFinish, and the flag argument is not read.
     */
    public static void buy(final String code,int flag){
        final String code_ = code;
        MelonParams.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    purchase.order(MelonParams.mContext, code_, 1, "melon", false, mListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void moreGame()
    {
    }

    /**
     * Finishes the activity and then calls System.exit(0), ending the whole process rather than
     * only the screen.
     */
    public static void exitGame()
    {
        MelonParams.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MelonParams.mContext.finish();
                System.exit(0);
            }
        });
    }

    /**
     * Implemented in native code; receives the pay code on success or "" on failure.
     */
    private static native void buyStatusByCode(String code);

    /**
     * Always returns -1.
     */
    public static int getMusicEnabled() {
        return -1;
    }
}
