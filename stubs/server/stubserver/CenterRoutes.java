package stubserver;

import com.sun.net.httpserver.HttpServer;

/** The game centre's content and account requests (stand-in). */
final class CenterRoutes {
    private CenterRoutes() {
    }

    static void register(HttpServer server) {
    }
}
