#!/usr/bin/env bash
# Starts the pay program with what it needs, after a build (mvn -B verify):
#   ZooKeeper for the tasks on 2181, the channel stand-in on 18090 (and 443/80 for the hosts the
#   code names itself), and the program: web (callbacks, OkController) on 8080, Motan on 8002.
# Ctrl-C stops all three.
set -euo pipefail
cd "$(dirname "$0")"
JAR=$(ls 001_pay/target/001_pay-*.jar | grep -v original | head -n 1)
mkdir -p target/zookeeper
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java -Dloader.main=org.apache.zookeeper.server.ZooKeeperServerMain -jar "$JAR" 2181 target/zookeeper &
java -Dloader.main=com.zenvilix.pay.channelstub.ChannelStubServer -jar "$JAR" &
java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED \
     --add-opens java.base/java.math=ALL-UNNAMED \
     -Djdk.net.hosts.file=stubs/target/channel-hosts \
     -Djavax.net.ssl.trustStore=stubs/src/main/resources/channel-stub-trust.p12 \
     -Djavax.net.ssl.trustStorePassword=channel-stub \
     -jar "$JAR" "$@"
