package com.obsarex.client.login;

import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.obsarex.client.personcenter.PayStatusActivity;
import com.obsarex.client.wxapi.WXEntryActivity;
import com.obsarex.client.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    /** Sends a response to the app's callback Activity the way WeChat does, and launches it. */
    private Activity answer(Class<?> target, BaseResp resp, int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = target.getName();
        args.content = "weixin://resp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return launch(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void payResponseOpensPayStatus() {
        Activity paid = answer(WXPayEntryActivity.class, new PayResp(), 0);
        Intent status = nextStarted(paid);
        assertEquals(PayStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(1, status.getIntExtra("pay_status", 0));
        assertTrue(paid.isFinishing());

        Activity cancelled = answer(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(2, nextStarted(cancelled).getIntExtra("pay_status", 0));
    }

    @Test
    public void signInResponseGoesToTheShareStandIn() {
        Activity entry = answer(WXEntryActivity.class, new SendAuth.Resp(), 0);
        assertTrue(entry.isFinishing());
        assertNull(nextStarted(entry));
    }
}
