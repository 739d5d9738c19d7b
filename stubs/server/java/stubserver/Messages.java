// Backend stand-in: the staff's notifications (what the push service delivers), read flags, notice pages.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * Each notification belongs to one staff member. busiCode "R0001" points at a work order through
 * params {communityId, problemId, houseId}; a notice (notice: true) links to a page served under
 * notices/.
 */
public class Messages {

    private final StubServer server;
    public final List<JsonObject> messages;

    Messages(StubServer server, JsonObject seed) {
        this.server = server;
        messages = records(seed, "messages");
        server.route("GET api/messages", this::list);
        server.route("POST api/messages/read", this::readOne);
        server.route("POST api/messages/read-all", this::readAll);
    }

    /** Adds an unread work-order notification for a staff member. */
    void add(long staffId, String title, String content, JsonObject problem) {
        messages.add(obj("targetEventId", server.newId(), "staffId", staffId, "title", title, "content", content,
                "executeTime", now(), "isRead", 0, "busiCode", "R0001", "params", obj("communityId", num(problem, "communityId"),
                        "problemId", num(problem, "problemId"), "houseId", num(problem, "houseId"))));
    }

    private List<JsonObject> mine(Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject message : messages) {
            if (num(message, "staffId") == call.staffId()) {
                mine.add(message);
            }
        }
        mine.sort((a, b) -> str(b, "executeTime").compareTo(str(a, "executeTime")));
        return mine;
    }

    private Object list(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : page(mine(call), call.num("pageNo"), call.num("pageSize"))) {
            JsonObject row = message.deepCopy();
            if (flag(message, "notice")) {
                set(row, "url", call.base + "notices/" + num(message, "targetEventId"));
            }
            rows.add(row);
        }
        return rows;
    }

    private Object readOne(Call call) {
        for (JsonObject message : mine(call)) {
            if (num(message, "targetEventId") == call.num("eventId")) {
                set(message, "isRead", 1);
                return ok("已读", null);
            }
        }
        throw fail("消息不存在");
    }

    private Object readAll(Call call) {
        for (JsonObject message : mine(call)) {
            set(message, "isRead", 1);
        }
        return ok("已全部标为已读", null);
    }

    /** The page of a notice. */
    byte[] notice(String id) {
        JsonObject message = id.matches("\\d+") ? find(messages, "targetEventId", Long.parseLong(id)) : null;
        if (message == null || !flag(message, "notice")) {
            return null;
        }
        return ("<html><head><meta charset=\"utf-8\"><title>" + str(message, "title") + "</title></head><body><h3>"
                + str(message, "title") + "</h3><p>" + str(message, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
