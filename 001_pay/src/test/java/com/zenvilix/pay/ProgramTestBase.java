/*
 * Boots the payment program on fixed ports, with an in-process ZooKeeper and ChannelStubServer
 * that are started while Spring is still collecting the context's properties. Subclasses get Motan
 * proxies and a JdbcTemplate on the program's database. outside runs during context setup and
 * publishes ZooKeeper's connect string as job.zookeeper.server-lists, so the jobs register against
 * that server. motan builds one direct-URL referer per interface and caches it for every later
 * caller.
 */
package com.zenvilix.pay;

import com.weibo.api.motan.config.ProtocolConfig;
import com.weibo.api.motan.config.RefererConfig;
import com.zenvilix.pay.channelstub.ChannelStubServer;
import org.apache.curator.test.TestingServer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the program as its start class does, beside a ZooKeeper and the channel stand-in, once for
 * all the tests that extend this class; gives them Motan clients with a direct URL.
 */
@SpringBootTest(classes = PayApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
public abstract class ProgramTestBase {

    /**
     * Base URL for HTTP calls; with DEFINED_PORT the program listens on its configured port rather
     * than a random one.
     */
    protected static final String WEB = "http://localhost:18080";

    /**
     * Shared by every subclass and context load. It stays null until the first property
     * registration, so later context loads reuse the running server.
     */
    private static TestingServer zookeeper;

    /**
     * One Motan proxy per service interface, built lazily and reused. It is only touched inside
     * motan, under the class lock.
     */
    private static final Map<Class<?>, Object> referers = new HashMap<>();

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /**
     * Spring calls this while building each test context. The null check starts ZooKeeper and
     * ChannelStubServer only once per JVM, and synchronized keeps two concurrent builds from
     * starting them twice.
     */
    @DynamicPropertySource
    static synchronized void outside(DynamicPropertyRegistry registry) throws Exception {
        if (zookeeper == null) {
            zookeeper = new TestingServer();
            ChannelStubServer.start();
        }
        // Registered as a supplier, so the property is read from the single running server.
        registry.add("job.zookeeper.server-lists", zookeeper::getConnectString);
    }

    @SuppressWarnings("unchecked")
    protected static synchronized <T> T motan(Class<T> service) {
        // computeIfAbsent keys the cache on the interface, which is why the unchecked cast back to
        // T holds.
        return (T) referers.computeIfAbsent(service, type -> {
            RefererConfig<T> referer = new RefererConfig<>();
            referer.setInterface(service);
            // The direct URL skips any registry lookup and calls the program's Motan port straight
            // away.
            referer.setDirectUrl("localhost:18002");
            referer.setRequestTimeout(60000);
            ProtocolConfig protocol = new ProtocolConfig();
            protocol.setId("motan");
            protocol.setName("motan");
            referer.setProtocol(protocol);
            return referer.getRef();
        });
    }
}
