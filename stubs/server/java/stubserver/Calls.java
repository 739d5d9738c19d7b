// Backend stand-in: the call-back service's accounts and the calls staff place to residents.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * A staff member fetches the SIP account of the org's city, logs in to the call platform, then
 * asks it to call a number; each call gets an id.
 */
public class Calls {

    private final StubServer server;
    /** Staff ids logged in to the call platform. */
    public final List<Long> loggedIn = new ArrayList<>();
    /** Placed calls: {callId, staffId, calledPhone, time}. */
    public final List<JsonObject> calls = new ArrayList<>();

    Calls(StubServer server, JsonObject seed) {
        this.server = server;
        server.route("GET api/call/account", this::account);
        server.route("GET api/call/login", this::login);
        server.route("POST api/call/phone", this::call);
    }

    private Object account(Call call) {
        if (call.num("cityId") != num(server.accounts.org, "cityId")) {
            throw fail("该城市未开通呼叫服务");
        }
        return obj("account", str(call.staff, "sipAccount"), "pwd", str(call.staff, "sipPwd"));
    }

    private Object login(Call call) {
        if (!loggedIn.contains(call.staffId())) {
            loggedIn.add(call.staffId());
        }
        return ok("登录成功", str(call.staff, "sipAccount"));
    }

    private Object call(Call call) {
        if (!call.has("calledPhone")) {
            throw fail("呼叫号码为空");
        }
        if (!loggedIn.contains(call.staffId())) {
            throw fail("请先登录呼叫平台");
        }
        String callId = "CALL" + server.newId();
        calls.add(obj("callId", callId, "staffId", call.staffId(), "calledPhone", call.str("calledPhone"), "time", now()));
        return ok("呼叫成功", callId);
    }
}
