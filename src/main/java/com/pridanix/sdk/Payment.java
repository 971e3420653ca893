/*
 * Routes a payment request according to the charge mode and the user's account state held in
 * UserParam. In mode 2 a guest goes straight to SetUsernameActivity. In mode 3 a guest, or a user
 * without real-name identification, first sees a TipsDialog, and only its click opens the screen
 * that fixes that state. In every other case RechargeActivity starts with the order and the role.
 * The class is a lazily created shared instance.
 */
package com.pridanix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridanix.dialog.OnClickCallback;
import com.pridanix.dialog.TipsDialog;
import com.pridanix.activity.IdentifyActivity;
import com.pridanix.activity.RechargeActivity;
import com.pridanix.activity.SetUsernameActivity;
import com.pridanix.bean.GameRoleInfo;
import com.pridanix.bean.OrderInfo;
import com.pridanix.bean.UserParam;
import com.pridanix.util.ResUtil;

public class Payment {
    /**
     * A zero-length array used only as the monitor for the first creation of the instance.
     */
    private static byte[] lock = new byte[0];
    /**
     * Volatile, so a thread that sees it non-null outside the lock also sees a fully built object.
     */
    public volatile static Payment instance;

    public Payment() {
    }

    public static Payment getInstance() {

        // The unlocked check keeps later calls cheap; the check inside the lock stops two racing
        // threads from each creating an instance.
        if (instance == null) {                            //Double-Check idiom
            synchronized (lock) {

                if (instance == null) {
                    instance = new Payment();
                }
            }
        }
        return instance;
    }

    public void pay(final Activity activity, OrderInfo order, GameRoleInfo role) {
        // Mode 2 blocks only guests, with no dialog; a non-guest in mode 2 falls through to
        // recharge.
        if(UserParam.getEnableCharge()==2&&UserParam.getIsGuest()==1){
            Intent intent = new Intent(activity, SetUsernameActivity.class);
            activity.startActivity(intent);
            return;
        }
      // In mode 3 the guest check comes first, so a guest is never sent to identification before
      // setting a username.
      if(UserParam.getEnableCharge()==3){
          if(UserParam.getIsGuest()==1){
              final TipsDialog tipsDialog = new TipsDialog(activity,ResUtil.getStyleId(activity,"whale_dialog"), new OnClickCallback() {
                  @Override
                  public void onClick() {
                      Intent intent = new Intent(activity, SetUsernameActivity.class);
                      activity.startActivity(intent);
                  }
              });
              // The tip asks the user to set a username before recharging.
              tipsDialog.setTips("请先设置用户名再进行充值");
              tipsDialog.show();
              return;
          }else if(!UserParam.isHasRealIdentified()){
              final TipsDialog tipsDialog = new TipsDialog(activity, ResUtil.getStyleId(activity,"whale_dialog"), new OnClickCallback() {
                  @Override
                  public void onClick() {
                      Intent intent = new Intent(activity, IdentifyActivity.class);
                      Bundle bundle = new Bundle();
                      // "from"="pay" tells IdentifyActivity that the request came from the payment
                      // flow.
                      bundle.putString("from","pay");
                      intent.putExtras(bundle);
                      activity.startActivity(intent);
                  }
              });
              // The tip asks for real-name verification before recharging.
              tipsDialog.setTips("请先实名认证再进行充值");
              tipsDialog.show();
              return;
          }
      }
        Intent intent = new Intent(activity, RechargeActivity.class);
        // Starts the activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Order and role each travel in their own Bundle, under "bundle_order" and "bundle_role",
        // with inner keys "orderInfo" and "roleInfo"; RechargeActivity must read them with these
        // same nested keys.
        Bundle roleBundle = new Bundle();
        roleBundle.putParcelable("roleInfo", role);

        Bundle orderBundle = new Bundle();
        orderBundle.putParcelable("orderInfo", order);

        intent.putExtra("bundle_order", orderBundle);
        intent.putExtra("bundle_role", roleBundle);
        activity.startActivity(intent);
    }

}
