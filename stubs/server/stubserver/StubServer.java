package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the servers the app and the game2324 kit talk to (the game centre's content and
 * account server, the kit's portal). It is not a rebuilt service: it answers the requests the code
 * sends from stubs/server/data and from what earlier requests stored, on 127.0.0.1 only.
 */
public final class StubServer {
    /** The port the app's setting (res/values/config.xml, server_url) points at. */
    public static final int PORT = 8324;

    private StubServer() {
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        CenterRoutes.register(server);
        KitRoutes.register(server);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }
}
