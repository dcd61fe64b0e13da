/*
 * Boots the pay service and wires its infrastructure beans: Motan RPC export settings, a Redis
 * client, an OSS service, a ZooKeeper registry center and four elastic-job schedulers. The Motan
 * protocol, registry and basic service config beans refer to each other by bean name, so their
 * names must stay in step. Each scheduler bean takes its job, the shared registry center and a
 * cron property, and passes them to the scheduler helper, which builds the job configuration.
 * Every scheduler receives the registry center as a parameter, so ZooKeeper is connected before
 * any job starts.
 */
package com.zenvilix.pay;

import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.dangdang.ddframe.job.config.JobCoreConfiguration;
import com.dangdang.ddframe.job.config.simple.SimpleJobConfiguration;
import com.dangdang.ddframe.job.lite.config.LiteJobConfiguration;
import com.dangdang.ddframe.job.lite.spring.api.SpringJobScheduler;
import com.dangdang.ddframe.job.reg.zookeeper.ZookeeperConfiguration;
import com.dangdang.ddframe.job.reg.zookeeper.ZookeeperRegistryCenter;
import com.fqgj.base.services.oss.OSSService;
import com.fqgj.base.services.redis.RedisClient;
import com.weibo.api.motan.config.springsupport.AnnotationBean;
import com.weibo.api.motan.config.springsupport.BasicServiceConfigBean;
import com.weibo.api.motan.config.springsupport.ProtocolConfigBean;
import com.weibo.api.motan.config.springsupport.RegistryConfigBean;
import com.zenvilix.pay.client.enums.FundSiteEnum;
import com.zenvilix.pay.task.DistributePaymentOrderTask;
import com.zenvilix.pay.task.PaymentCashTask;
import com.zenvilix.pay.task.SyncAcceptTask;
import com.zenvilix.pay.task.SyncCallBackTask;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.sql.init.dependency.DependsOnDatabaseInitialization;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Starts the pay service: the web container for the callbacks, the Motan services, the
 * elastic-job tasks on ZooKeeper and the scheduled task.
 */
@SpringBootApplication
@EnableScheduling
public class PayApplication {

    public static void main(String[] args) {
        SpringApplication.run(PayApplication.class, args);
    }

    /**
     * Static so Spring can create this scanner without first building the PayApplication instance;
     * the Motan annotation scan covers com.zenvilix.pay only.
     */
    @Bean
    public static AnnotationBean motanAnnotationBean() {
        AnnotationBean annotationBean = new AnnotationBean();
        annotationBean.setPackage("com.zenvilix.pay");
        return annotationBean;
    }

    /**
     * The bean name "motan" is the protocol id that basicServiceConfig's export string starts
     * with; setDefault(true) makes it the protocol for services that name none.
     */
    @Bean(name = "motan")
    public ProtocolConfigBean motanProtocol() {
        ProtocolConfigBean protocol = new ProtocolConfigBean();
        protocol.setName("motan");
        protocol.setDefault(true);
        return protocol;
    }

    /**
     * The bean name "registry" is the id that basicServiceConfig points to. The "local" protocol
     * uses Motan's local registry rather than an external registry server.
     */
    @Bean(name = "registry")
    public RegistryConfigBean motanRegistry() {
        RegistryConfigBean registry = new RegistryConfigBean();
        registry.setRegProtocol("local");
        return registry;
    }

    /**
     * The export string is "protocolId:port", so motan.port=8002 gives "motan:8002". Requests time
     * out after 60000 ms (one minute), and shareChannel lets the services on that port share one
     * server channel.
     */
    @Bean(name = "basicServiceConfig")
    public BasicServiceConfigBean basicServiceConfig(@Value("${motan.port}") int port) {
        BasicServiceConfigBean config = new BasicServiceConfigBean();
        config.setExport("motan:" + port);
        config.setRegistry("registry");
        config.setShareChannel(true);
        config.setRequestTimeout(60000);
        return config;
    }

    @Bean
    public RedisClient redisClient() {
        return new RedisClient();
    }

    @Bean
    public OSSService fqgjOssService() {
        return new OSSService();
    }

    @Bean(initMethod = "init")
    @DependsOnDatabaseInitialization
    public ZookeeperRegistryCenter regCenter(@Value("${job.zookeeper.server-lists}") String serverLists,
                                             @Value("${job.zookeeper.namespace}") String namespace) {
        return new ZookeeperRegistryCenter(new ZookeeperConfiguration(serverLists, namespace));
    }

    @Bean(initMethod = "init")
    public SpringJobScheduler syncAcceptTaskScheduler(SyncAcceptTask job, ZookeeperRegistryCenter regCenter,
                                                      @Value("${job.sync-accept.cron}") String cron) {
        // Three shards, so each run is split into items 0, 1 and 2 across the running instances.
        return scheduler(job, regCenter, cron, 3);
    }

    @Bean(initMethod = "init")
    public SpringJobScheduler paymentCashTaskScheduler(PaymentCashTask job, ZookeeperRegistryCenter regCenter,
                                                       @Value("${job.payment-cash.cron}") String cron) {
        // One shard per FundSiteEnum constant, so with 4 constants each run has 4 items. Adding a
        // constant raises the count on the next start.
        return scheduler(job, regCenter, cron, FundSiteEnum.values().length);
    }

    @Bean(initMethod = "init")
    public SpringJobScheduler distributePaymentOrderTaskScheduler(DistributePaymentOrderTask job, ZookeeperRegistryCenter regCenter,
                                                                  @Value("${job.distribute-payment-order.cron}") String cron) {
        // A single shard, so each run is handled by one instance.
        return scheduler(job, regCenter, cron, 1);
    }

    @Bean(initMethod = "init")
    public SpringJobScheduler syncCallBackTaskScheduler(SyncCallBackTask job, ZookeeperRegistryCenter regCenter,
                                                        @Value("${job.sync-callback.cron}") String cron) {
        return scheduler(job, regCenter, cron, 1);
    }

    /**
     * The job name is the class's simple name, so job classes need distinct simple names within
     * the namespace.
     */
    private static SpringJobScheduler scheduler(SimpleJob job, ZookeeperRegistryCenter regCenter, String cron, int shardingTotalCount) {
        String name = job.getClass().getSimpleName();
        JobCoreConfiguration core = JobCoreConfiguration.newBuilder(name, cron, shardingTotalCount).build();
        // overwrite(true) replaces the configuration stored in ZooKeeper at each start, so a
        // changed cron property takes effect on restart.
        LiteJobConfiguration config = LiteJobConfiguration.newBuilder(
                new SimpleJobConfiguration(core, job.getClass().getCanonicalName())).overwrite(true).build();
        return new SpringJobScheduler(job, regCenter, config);
    }
}
