package protocol;

import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.Status;
import io.grpc.TlsServerCredentials;
import io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;

/**
 * Stand-in for the Eventd analytics server, which can't be had here. It serves
 * /protocol.Eventd/FireEvent with TLS on a loopback port, keeps each request it accepts with the
 * authorization header it came with, and answers from it: status true for a request with a bearer
 * token and an event name, UNAUTHENTICATED without the token, INVALID_ARGUMENT without a name.
 * Its certificate for localhost is made by the JDK's keytool into a PKCS12 key store; a client
 * trusts it through javax.net.ssl.trustStore (see {@link #trustInThisJvm()}), set before the
 * client's channel is made.
 * Run alone: {@code main [port]} (or -Deventd.port=PORT; 0 or none picks a free port).
 */
public class EventdServer extends EventdGrpc.EventdImplBase {
    public static final String PASSWORD = "eventd";
    private static final Context.Key<String> AUTHORIZATION = Context.key("authorization");

    /** A request as it arrived, with its authorization header. */
    public static final class Received {
        public final ErrCodeOuterClass.EventRequest request;
        public final String authorization;

        Received(ErrCodeOuterClass.EventRequest request, String authorization) {
            this.request = request;
            this.authorization = authorization;
        }
    }

    /** One certificate for every server of this JVM, so that a client keeps trusting it. */
    private static File keyStore;

    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Server server;

    public EventdServer(int port) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore())) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        ServerInterceptor keepAuthorization = new ServerInterceptor() {
            @Override
            public <Q, A> io.grpc.ServerCall.Listener<Q> interceptCall(io.grpc.ServerCall<Q, A> call, Metadata headers,
                                                                      io.grpc.ServerCallHandler<Q, A> next) {
                String authorization = headers.get(Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER));
                return Contexts.interceptCall(Context.current().withValue(AUTHORIZATION, authorization), call, headers, next);
            }
        };
        server = NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), port),
                        TlsServerCredentials.newBuilder().keyManager(keys.getKeyManagers()).build())
                .addService(ServerInterceptors.intercept(this, keepAuthorization)).build().start();
    }

    @Override
    public void fireEvent(ErrCodeOuterClass.EventRequest request,
                          StreamObserver<ErrCodeOuterClass.EventResponse> responseObserver) {
        String authorization = AUTHORIZATION.get();
        if (authorization == null || !authorization.startsWith("bearer ")) {
            responseObserver.onError(Status.UNAUTHENTICATED.asRuntimeException());
        } else if (request.getEvent().getName().isEmpty()) {
            responseObserver.onError(Status.INVALID_ARGUMENT.withDescription("no event name").asRuntimeException());
        } else {
            received.add(new Received(request, authorization));
            responseObserver.onNext(ErrCodeOuterClass.EventResponse.newBuilder().setStatus(true).build());
            responseObserver.onCompleted();
        }
    }

    public List<Received> getReceived() {
        return received;
    }

    public int getPort() {
        return server.getPort();
    }

    private static synchronized File keyStore() throws Exception {
        if (keyStore == null) {
            File file = Files.createTempDirectory("eventd").resolve("localhost.p12").toFile();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "localhost", "-keyalg", "EC", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                    "-validity", "30", "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            keyStore = file;
        }
        return keyStore;
    }

    /** Makes TLS clients of this JVM trust the servers' certificate, if set before they connect. */
    public static void trustInThisJvm() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void stop() {
        server.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        EventdServer eventd = new EventdServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("eventd.port", 0));
        System.out.println("Eventd on localhost:" + eventd.getPort() + ", clients run with -Djavax.net.ssl.trustStore="
                + keyStore().getPath() + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
        eventd.server.awaitTermination();
    }
}
