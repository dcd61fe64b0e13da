// Channel stand-in: a plain local server in place of the payment channels' servers, so that the
// program's channel calls can run here. It answers every endpoint the program calls with that
// channel's success reply, built from the request, encrypted or signed with the channel side's
// test keys (channel-keys.properties). Plain http on channelstub.port (18090) serves the
// configurable URLs (${channel.base-url}/<channel>/...); https on channelstub.https-port (443)
// and http on channelstub.http-port (80) serve the host names the code names itself, which the
// run maps to this machine (channel-hosts) and whose certificate it trusts (channel-stub-trust.p12).
// A negative port leaves that listener off.
package com.zenvilix.pay.channelstub;

import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ChannelStubServer {

    private static Log logger = LogFactory.getLog(ChannelStubServer.class);

    /** Keystore of the stand-in's own certificate (PKCS12, classpath). */
    public static final String TLS_KEYSTORE = "channel-stub-tls.p12";
    public static final String TLS_PASSWORD = "channel-stub";

    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private ExecutorService executor;

    public static void main(String[] args) throws Exception {
        ChannelStubServer server = start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        logger.info("channel stand-in running; stop it with Ctrl-C");
    }

    /** Starts on the ports of the system properties (defaults 18090, 443, 80). */
    public static ChannelStubServer start() throws IOException {
        return start(Integer.getInteger("channelstub.port", 18090),
                Integer.getInteger("channelstub.https-port", 443),
                Integer.getInteger("channelstub.http-port", 80));
    }

    public static ChannelStubServer start(int plainPort, int httpsPort, int httpPort) throws IOException {
        ChannelStubServer stub = new ChannelStubServer();
        stub.executor = Executors.newFixedThreadPool(8);
        try {
            if (plainPort >= 0) {
                stub.add(HttpServer.create(new InetSocketAddress(plainPort), 0), "http", plainPort);
            }
            if (httpPort >= 0) {
                stub.add(HttpServer.create(new InetSocketAddress(httpPort), 0), "http", httpPort);
            }
            if (httpsPort >= 0) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
                stub.add(https, "https", httpsPort);
            }
        } catch (IOException | RuntimeException e) {
            stub.stop();
            throw e;
        }
        return stub;
    }

    private void add(HttpServer server, String scheme, int port) {
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        servers.add(server);
        logger.info("channel stand-in: {} on port {}", scheme, server.getAddress().getPort());
    }

    /** The port a listener got (useful with port 0); index in start order: plain, http, https. */
    public int port(int index) {
        return servers.get(index).getAddress().getPort();
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private static SSLContext tlsContext() {
        try (InputStream in = ChannelStubServer.class.getClassLoader().getResourceAsStream(TLS_KEYSTORE)) {
            if (in == null) {
                throw new IllegalStateException(TLS_KEYSTORE + " not on the classpath");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, TLS_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, TLS_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException("cannot set up TLS", e);
        }
    }

    /**
     * Unlike a live channel, any RuntimeException while building a reply becomes a 500 whose body
     * is the exception's text. A reply with an empty body is sent with length -1, which means no
     * body at all.
     */
    private void handle(HttpExchange exchange) throws IOException {
        StubRequest.Reply reply;
        String body = "";
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.indexOf(':') > 0) {
                host = host.substring(0, host.indexOf(':'));
            }
            StubRequest request = new StubRequest(exchange.getRequestMethod(), host,
                    exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(), body);
            reply = route(request);
        } catch (RuntimeException e) {
            logger.error("channel stand-in: {} {} failed", exchange.getRequestMethod(), exchange.getRequestURI(), e);
            reply = new StubRequest.Reply(500, "text/plain;charset=UTF-8", String.valueOf(e));
        }
        logger.info("channel stand-in: {} {}{} -> {}", exchange.getRequestMethod(),
                exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestURI(), reply.getStatus());
        byte[] bytes = reply.getBody() == null ? new byte[0] : reply.getBody().getBytes(StandardCharsets.UTF_8);
        if (reply.getContentType() != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.getContentType());
        }
        for (java.util.Map.Entry<String, String> header : reply.getHeaders().entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.getStatus(), bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** Picks the channel by the host the code names itself, else by the first path segment. */
    static StubRequest.Reply route(StubRequest request) {
        String host = request.getHost();
        String path = request.getPath();
        // Hosts are matched by suffix, so any host name ending in this text, not only the
        // channel's own hosts, is answered as this channel.
        if (host.endsWith("lianlianpay.com")) {
            return PlainChannels.lianLian(request, path);
        }
        if (host.equals("gateway.hnapay.com")) {
            return SignedChannels.newPayQuery(request);
        }
        if (host.endsWith("aliyuncs.com")) {
            return PlainChannels.oss(request);
        }
        String[] parts = path.split("/", 3);
        String channel = parts.length > 1 ? parts[1] : "";
        String rest = parts.length > 2 ? "/" + parts[2] : "/";
        switch (channel) {
            case "lianlian":
                return PlainChannels.lianLian(request, rest);
            case "fuyou":
                return PlainChannels.fuYou(request, rest);
            case "koudai":
                return PlainChannels.kouDai(request, rest);
            case "tuandai":
                return PlainChannels.tuanDai(request, rest);
            case "weidai":
                return PlainChannels.weiDai(request, rest);
            case "zcm":
                return PlainChannels.zcm(request, rest);
            case "beimi":
                return PlainChannels.beiMi(request, rest);
            case "huiying":
                return PlainChannels.huiYing(request, rest);
            case "notify":
                return PlainChannels.notify(request);
            case "oss":
                return PlainChannels.oss(request);
            case "baofu":
                return SignedChannels.baoFu(request);
            case "helibao":
                return SignedChannels.heLiBao(request);
            case "zhongjin":
                return SignedChannels.zhongJin(request);
            case "newpay":
                return SignedChannels.newPayWithhold(request);
            case "hnapay":
                return SignedChannels.newPayQuery(request);
            case "fc51":
                return SignedChannels.fc51(request, rest);
            case "shaxiaoseng":
                return SignedChannels.shaXiaoSeng(request);
            case "sina":
                return SignedChannels.sina(request);
            case "alipay":
                return SignedChannels.alipay(request);
            default:
                return new StubRequest.Reply(404, "text/plain;charset=UTF-8", "no channel at " + path);
        }
    }
}
