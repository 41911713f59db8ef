/*
 * Part of the stand-in for the shop's server (see ShopServer): one answer to send back.
 */
package shopserver;

import java.nio.charset.StandardCharsets;

final class Answer {
    final int status;
    final String type;
    final byte[] body;
    /** Where a redirect (303) sends the caller. */
    final String location;

    private Answer(int status, String type, byte[] body, String location) {
        this.status = status;
        this.type = type;
        this.body = body;
        this.location = location;
    }

    static Answer json(String json) {
        return new Answer(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), null);
    }

    static Answer html(int status, String html) {
        return new Answer(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    static Answer png(byte[] png) {
        return new Answer(200, "image/png", png, null);
    }

    static Answer bytes(String type, byte[] data) {
        return new Answer(200, type, data, null);
    }

    static Answer redirect(String location) {
        return new Answer(303, "text/plain; charset=utf-8", new byte[0], location);
    }
}
