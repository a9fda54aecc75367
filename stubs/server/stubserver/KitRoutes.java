package stubserver;

import com.sun.net.httpserver.HttpServer;

/** The game2324 kit's portal requests (stand-in). */
final class KitRoutes {
    private KitRoutes() {
    }

    static void register(HttpServer server) {
    }
}
