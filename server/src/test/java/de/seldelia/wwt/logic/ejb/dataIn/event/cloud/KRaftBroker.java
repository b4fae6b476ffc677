package de.seldelia.wwt.logic.ejb.dataIn.event.cloud;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

import kafka.server.KafkaConfig;
import kafka.server.KafkaRaftServer;

import org.apache.kafka.common.Uuid;
import org.apache.kafka.common.utils.Time;

/**
 * A single node Kafka (KRaft, broker and controller in one) in this JVM, with its log in a new
 * temporary folder, for the cloud forwarding tests.
 */
public final class KRaftBroker {

	private final KafkaRaftServer server;
	private final String bootstrap;

	/**
	 * Starts the broker on the given port, or on a free one if the port is 0.
	 */
	public KRaftBroker(int port) throws IOException {
		File logDir = Files.createTempDirectory("kraft").toFile();
		int brokerPort = port != 0 ? port : freePort();
		int controllerPort = freePort();
		try (Writer w = new FileWriter(new File(logDir, "meta.properties"))) {
			w.write("version=1\ncluster.id=" + Uuid.randomUuid() + "\nnode.id=1\n");
		}
		Properties p = new Properties();
		p.put("process.roles", "broker,controller");
		p.put("node.id", "1");
		p.put("controller.quorum.voters", "1@localhost:" + controllerPort);
		p.put("listeners", "PLAINTEXT://localhost:" + brokerPort + ",CONTROLLER://localhost:" + controllerPort);
		p.put("controller.listener.names", "CONTROLLER");
		p.put("listener.security.protocol.map", "PLAINTEXT:PLAINTEXT,CONTROLLER:PLAINTEXT");
		p.put("log.dirs", logDir.getAbsolutePath());
		p.put("offsets.topic.replication.factor", "1");
		p.put("transaction.state.log.replication.factor", "1");
		p.put("transaction.state.log.min.isr", "1");
		p.put("group.initial.rebalance.delay.ms", "0");
		server = new KafkaRaftServer(KafkaConfig.fromProps(p), Time.SYSTEM);
		server.startup();
		bootstrap = "localhost:" + brokerPort;
	}

	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	public String bootstrap() {
		return bootstrap;
	}

	public void stop() {
		server.shutdown();
		server.awaitShutdown();
	}
}
