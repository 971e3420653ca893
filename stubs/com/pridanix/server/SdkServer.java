// Stand-in for the account server: answers each path with the JSON set in answers, else code 0.
package com.pridanix.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer {

    public final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public SdkServer(int port) throws IOException {
        answers.put("/appInit.php", "{'code':0,'data':{'enable_charge':1,'enable_register':1,'real_name_auth':0,"
                + "'enable_agreement':0,'customer_service':0,'show_customer_service':0,'assistive_touch_position':'left',"
                + "'assistive_touch_offset':0,'lang_gametime_full':'','guest_gametime_limit':0,'pay_channels':["
                + "{'pay_channel':'1','name':'Alipay','payment_method':'alipay'},{'pay_channel':'2','name':'Web','payment_method':'web'}]}}");
        answers.put("/v2/version/checkSdkUpdate", "{'code':0,'data':{'download':'','force':0}}");
        answers.put("/v2/pay/createOrder", "{'code':0,'data':{'pay_info':'https://pay.example/web'}}");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = answers.getOrDefault(path, "{'code':0}").replace('\'', '"').getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }
    public void stop() { server.stop(0); }
}
