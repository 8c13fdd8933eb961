/*
 * WeChat starts this activity with an intent, and the SDK parses that intent and calls back onReq
 * or onResp. A login answer becomes a WeChatAuthResultEvent on the default EventBus, and a
 * successful payment becomes a PaySuccessEvent. The activity finishes after each callback, so it
 * never stays on screen.
 */
package com.jalvetor.mutter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvetor.mutter.login.event.WeChatAuthResultEvent;
import com.jalvetor.mutter.wxapi.wechat.WeChatHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import com.jalvetor.mutter.module.personal.event.PaySuccessEvent;

/**
 * The activity WeChat returns to after a login request: a granted login is handed to the login
 * presenter as a WeChatAuthResultEvent carrying the authorization code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeChatHelper.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent, and the api created in onCreate
        // parses it again for this instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // A granted login carries the authorization code, while a refused or failed one
            // carries WeChat's error text in the same field.
            boolean granted = resp.errCode == BaseResp.ErrCode.ERR_OK;
            EventBus.getDefault().post(new WeChatAuthResultEvent(granted, granted ? ((SendAuth.Resp) resp).code : resp.errStr));
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new PaySuccessEvent());
        }
        finish();
    }
}
