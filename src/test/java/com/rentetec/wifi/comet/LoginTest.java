package com.rentetec.wifi.comet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obraren.business.account.AccountManager2;
import com.obraren.business.account.LoginLauncher;
import com.obraren.business.account.WeixinLoginBean;
import com.obraren.tool.network.ApiEndpoints;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import unnamed.ResultCallback;
import wechat.WeChatApp;

/** WeChat login through the WeChat SDK and the sign-in stand-in, the server's login and the account store. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer server;
    private final AppDriver driver = new AppDriver();

    /** What a login callback was told, in order. */
    private static final class Results<T> implements ResultCallback<T> {
        final List<Object> got = new ArrayList<>();

        @Override
        public void success(T data) {
            got.add(data);
        }

        @Override
        public void error(String message) {
            got.add("error:" + message);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        ApiEndpoints.setServer(server.url());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** WeChat answers as the user would; the app's WXEntryActivity gets the answer. */
    private void userAnswersInWeChat(boolean approve) {
        Intent answer = WeChatApp.answer(approve);
        assertNotNull("the app asked WeChat", answer);
        driver.start(answer);
    }

    @Test
    public void weChatLoginLogsInAtServerAndKeepsAccount() {
        String first = logIn(driver.launch());
        String second = logIn(driver.launch());
        assertNotEquals(first, second); // the server issues a token per login
        assertEquals(second, ApiEndpoints.getAccessToken());
        assertEquals(second, AccountManager2.getInstance().getLoginBean().serveAccessToken);
        assertTrue(server.requests().contains("POST /"));
    }

    /** One WeChat login that the user approves; the server's token it brought. */
    private String logIn(Activity activity) {
        Results<WeixinLoginBean> results = new Results<>();
        LoginLauncher.loginWithWeixin(activity, results);
        userAnswersInWeChat(true);
        AppDriver.waitFor(() -> !results.got.isEmpty());
        assertEquals(1, results.got.size());
        String token = ((WeixinLoginBean) results.got.get(0)).serveAccessToken;
        assertNotNull(token);
        assertEquals(token, ApiEndpoints.getAccessToken());
        return token;
    }

    @Test
    public void authReportsOnceAndDeclineIsAnError() {
        driver.launch();
        Results<JSONObject> approved = new Results<>();
        LoginLauncher.requestAuthInfo(approved);
        userAnswersInWeChat(true);
        AppDriver.waitFor(() -> !approved.got.isEmpty());
        AppDriver.idle(Duration.ofMillis(200));
        assertEquals(1, approved.got.size());
        assertTrue(approved.got.get(0) instanceof JSONObject);

        Results<JSONObject> declined = new Results<>();
        LoginLauncher.requestAuthInfo(declined);
        userAnswersInWeChat(false);
        AppDriver.waitFor(() -> !declined.got.isEmpty());
        AppDriver.idle(Duration.ofMillis(200));
        assertEquals(1, declined.got.size());
        assertTrue(declined.got.get(0).toString().startsWith("error:"));

        server.setFailing(true);
        Results<WeixinLoginBean> failed = new Results<>();
        LoginLauncher.loginWithWeixin(driver.launch(), failed);
        userAnswersInWeChat(true);
        AppDriver.waitFor(() -> !failed.got.isEmpty());
        assertEquals(1, failed.got.size());
        assertTrue(failed.got.get(0).toString().startsWith("error:"));
    }
}
