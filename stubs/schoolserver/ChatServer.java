// Stand-in for the school's live-chat WebSocket server (the real one can't be had): rooms by liveid,
// built on org.java_websocket's server.
package schoolserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Chat rooms of the live screens. Messages are the app's GetChatBean JSON
 * ({type, liveid, userid, news, addtime}):
 * type "2" joins the room named by liveid; type "1" (a chat line) goes to everyone in the room,
 * the sender included (the app takes its own echo as "sent"); the teacher's control types
 * "16"/"64" (live starting) and "32" (live ended) are passed to the room as they are.
 */
public class ChatServer extends WebSocketServer {

    /** What a connection has told us: its room and user. */
    static class Member {
        String liveid;
        String userid;
    }

    private final CountDownLatch started = new CountDownLatch(1);

    public ChatServer(String host, int port) {
        // The app offers the "echo-protocol" subprotocol; other clients may offer none.
        super(new InetSocketAddress(host, port), Collections.<Draft>singletonList(
                new Draft_6455(Collections.<IExtension>emptyList(),
                        Arrays.<IProtocol>asList(new Protocol("echo-protocol"), new Protocol("")))));
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Member());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject msg;
        try {
            msg = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            SchoolServer.log("chat: not JSON: " + message);
            return;
        }
        Member me = conn.getAttachment();
        String type = str(msg, "type");
        String liveid = str(msg, "liveid");
        if (!liveid.isEmpty()) {
            me.liveid = liveid;
        }
        if (!str(msg, "userid").isEmpty()) {
            me.userid = str(msg, "userid");
        }
        if (me.liveid == null) {
            return;
        }
        switch (type) {
            case "2":   // join
                SchoolServer.log("chat: " + me.userid + " joined room " + me.liveid);
                break;
            case "1":   // say
                msg.addProperty("liveid", me.liveid);
                msg.addProperty("userid", me.userid == null ? "" : me.userid);
                if (str(msg, "addtime").isEmpty()) {
                    msg.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
                }
                SchoolServer.log("chat: room " + me.liveid + " <" + me.userid + "> " + str(msg, "news"));
                toRoom(me.liveid, msg.toString());
                break;
            case "16":
            case "32":
            case "64":  // teacher's start / end signals
                SchoolServer.log("chat: room " + me.liveid + " signal " + type);
                toRoom(me.liveid, msg.toString());
                break;
            default:
                SchoolServer.log("chat: unknown type " + type);
        }
    }

    /** Sends a text to every open connection that joined the room; returns how many got it. */
    public int toRoom(String liveid, String text) {
        List<WebSocket> room = new ArrayList<>();
        for (WebSocket c : getConnections()) {
            Member m = c.getAttachment();
            if (m != null && liveid.equals(m.liveid) && c.isOpen()) {
                room.add(c);
            }
        }
        for (WebSocket c : room) {
            c.send(text);
        }
        return room.size();
    }

    /** A server-side signal to a room (live started "16", ended "32"). */
    public int signal(String liveid, String type) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("liveid", liveid);
        msg.addProperty("userid", "");
        msg.addProperty("addtime", String.valueOf(System.currentTimeMillis() / 1000));
        return toRoom(liveid, msg.toString());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        SchoolServer.log("chat error: " + ex);
    }

    @Override
    public void onStart() {
        SchoolServer.log("chat server on ws://" + getAddress().getHostString() + ":" + getPort());
        started.countDown();
    }

    /** Waits (up to 5 s) until the server listens, so a client started right after can connect. */
    void awaitStart() {
        try {
            started.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
