package com.obsarex.client.login;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        backend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        click(login, R.id.btn_login_login);
    }

    @Test
    public void loginStoresTokenAndOpensMain() {
        submit("13800000000", "123456");
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(login)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(PreferenceUtils.getString(login, "user_token", "").isEmpty());
        assertEquals("13800000000", PreferenceUtils.getString(login, "user_account", ""));
        assertNull(PreferenceUtils.getString(login, "user_passWord", null));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        submit("13800000000", "654321");
        waitUntil(() -> visibleTexts(login).contains("密码错误"));
        assertNull(nextStarted(login));
        assertTrue(PreferenceUtils.getString(login, "user_token", "").isEmpty());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        submit("13800000000", "");
        assertTrue(visibleTexts(login).contains(login.getString(R.string.text_message_info_hint_phone_and_password_no_empty)));
        assertNull(nextStarted(login));
    }
}
