package com.ralvaria.kolb_general.api.util;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;

public class ApiUtilTest {

    @Test
    public void requestErrorTellsTheCodeTheReasonOrElseTheCodeAndTheUrl() {
        Request request = new Request.Builder().url("http://kits.test/production/kits?app_id=a").build();
        RequestError notFound = RequestError.from(request, error(request, 404, "Not Found"));
        assertEquals(new RequestError(404, "Not Found", "http://kits.test/production/kits?app_id=a"), notFound);
        // HTTP/2 answers carry no reason phrase
        assertEquals("HTTP 503", RequestError.from(request, error(request, 503, "")).getMessage());
    }

    @Test
    public void interceptorGivesEachRequestAFreshBearerTokenAndKeepsItsHeaders() throws IOException {
        int[] generated = {0};
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseInterceptor(() -> "token" + ++generated[0]))
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create("", null)).build();
                })
                .build();
        Request request = new Request.Builder().url("http://kits.test/production/kits").header("Accept", "application/json").build();
        client.newCall(request).execute().close();
        client.newCall(request).execute().close();

        assertEquals("Bearer token1", sent.get(0).header("Authorization"));
        assertEquals("Bearer token2", sent.get(1).header("Authorization"));
        assertEquals("application/json", sent.get(1).header("Accept"));
    }

    private static Response<Object> error(Request request, int code, String reason) {
        okhttp3.Response raw = new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(code).message(reason).build();
        return Response.error(ResponseBody.create("{}", MediaType.get("application/json")), raw);
    }
}
