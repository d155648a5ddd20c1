/*
 * Checks that HeaderInterceptor adds the logged-in token to a request, as a form field of a POST
 * body or a query parameter of a GET, and only when the request has none. A client carrying just
 * that interceptor sends to a MockWebServer, which records each request as it went out.
 */
package com.sj.woekapp.api;

import static org.junit.Assert.assertEquals;

import com.leo.sys.util.GsonUtils;
import com.sj.woekapp.bean.UserTokenBean;
import com.sj.woekapp.manager.UserManager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Each test starts logged out, so its first requests must pass unchanged.
        UserManager.getInstance().logout();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest send(Request.Builder request) throws Exception {
        // A response is queued first so the call gets an answer; takeRequest then returns what the
        // interceptor let through.
        server.enqueue(new MockResponse().setBody("{}"));
        client.newCall(request.build()).execute().close();
        return server.takeRequest();
    }

    private RecordedRequest post(FormBody form) throws Exception {
        return send(new Request.Builder().url(server.url("/form")).post(form));
    }

    private String get(String path) throws Exception {
        return send(new Request.Builder().url(server.url(path))).getPath();
    }

    private static void login(String token) {
        // Saves a token as a login would, from JSON parsed into a UserTokenBean.
        UserManager.getInstance().saveToken(GsonUtils.<UserTokenBean>fromJson("{\"token\":\"" + token + "\",\"id\":\"7\"}", UserTokenBean.class));
    }

    @Test
    public void postFormGetsTheTokenOnlyWhenLoggedInAndMissing() throws Exception {
        FormBody form = new FormBody.Builder().add("phone", "13800000000").build();
        assertEquals("phone=13800000000", post(form).getBody().readUtf8());

        login("T1");
        // The token field goes after the form's existing fields; a form already carrying a token
        // keeps its own, untouched and in its order.
        assertEquals("phone=13800000000&token=T1", post(form).getBody().readUtf8());
        FormBody own = new FormBody.Builder().add("token", "mine").add("page", "2").build();
        assertEquals("token=mine&page=2", post(own).getBody().readUtf8());
    }

    @Test
    public void getQueryGetsTheTokenOnlyWhenLoggedInAndMissing() throws Exception {
        assertEquals("/list", get("/list"));
        assertEquals("/list?page=1", get("/list?page=1"));

        login("T2");
        assertEquals("/list?token=T2", get("/list"));
        // As with forms, the token parameter follows the existing ones: /list?page=1 becomes
        // /list?page=1&token=T2, and an existing token is left alone.
        assertEquals("/list?page=1&token=T2", get("/list?page=1"));
        assertEquals("/list?token=mine", get("/list?token=mine"));
    }
}
