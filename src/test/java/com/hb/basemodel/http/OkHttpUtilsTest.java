/*
 * Checks how CCountryModel's locale fetch maps answers onto BaseModelResponseListener and
 * EventBus: code 1 reaches onSuccess, another code reaches onFail with its msg, an unreachable
 * server gives onFail, and an HTTP 401 posts EVENT_TOKEN_INVALID. The listener and onEvent both
 * append to heard, and each test waits on the size of that list.
 */
package com.hb.basemodel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartenix.app.AppTest;
import com.gartenix.app.bean.AppLocaleBean;
import com.gartenix.app.model.CCountryModel;
import com.hb.basemodel.base.BaseModelResponseListener;
import com.hb.basemodel.event.RefreshDataEvent;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The outcomes every model rests on: code 1, another code with its msg, a failed call, a lost login. */
public class OkHttpUtilsTest extends AppTest {

    /**
     * JUnit makes a new test instance for each test, so heard starts empty in each one.
     */
    private final List<String> heard = new ArrayList<>();

    private final BaseModelResponseListener<AppLocaleBean> listener = new BaseModelResponseListener<AppLocaleBean>() {
        @Override
        public void onSuccess(AppLocaleBean data) {
            heard.add("success " + data.getCountry().getNameEn());
        }

        @Override
        public void onFail(String msg) {
            heard.add("fail " + msg);
        }

        @Override
        public void onException(String msg) {
            heard.add("exception " + msg);
        }
    };

    @Test
    public void codeOneIsSuccessAndAnotherCodeFailsWithItsMessage() {
        new CCountryModel().fetchLocaleInfo("PE", listener);
        new CCountryModel().fetchLocaleInfo("XX", listener);
        // Both calls run at once, so the order of their answers is not fixed and contains is used.
        waitFor(() -> heard.size() == 2);
        assertTrue(heard.contains("success Peru"));
        assertTrue(heard.contains("fail Unknown country: XX"));
    }

    @Test
    public void aCallThatCannotReachTheServerFails() {
        server.stop();
        new CCountryModel().fetchLocaleInfo("PE", listener);
        waitFor(() -> heard.size() == 1);
        // Only the fail prefix is checked; the full entry is passed as the assertion message.
        assertTrue(heard.get(0), heard.get(0).startsWith("fail "));
    }

    @Subscribe
    public void onEvent(RefreshDataEvent event) {
        heard.add(event.getmMsg());
    }

    @Test
    public void anAnswerOf401PostsTokenInvalid() throws Exception {
        // Port 0 lets the system pick a free port; the handler answers 401 with length -1, which
        // means no body.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        refusing.start();
        // Registered for this test only and unregistered in finally, so later posts don't reach
        // this instance.
        EventBus.getDefault().register(this);
        try {
            // Points the app's root host at the refusing server so that the fetch gets the 401.
            com.hb.basemodel.config.AppConfig.rootHost = "http://127.0.0.1:" + refusing.getAddress().getPort();
            new CCountryModel().fetchLocaleInfo("PE", listener);
            waitFor(() -> heard.size() == 1);
            // The one entry heard is the event, not a listener callback.
            assertEquals("EVENT_TOKEN_INVALID", heard.get(0));
        } finally {
            EventBus.getDefault().unregister(this);
            refusing.stop(0);
        }
    }
}
