// Backend stand-in: the residents of each house (owner, family, tenant): list, search, add, edit, remove.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * A resident record ties one person to one house: relateId, houseId, custName, nick, phoneNum,
 * certCode, relateType (1 业主, 2 家属, 3 租户) and userId, the app account a chat goes to (empty
 * when the resident has none).
 */
public class Owners {

    private static final String[] RELATIONS = {"", "业主", "家属", "租户"};
    private final StubServer server;
    public final List<JsonObject> residents;

    Owners(StubServer server, JsonObject seed) {
        this.server = server;
        residents = records(seed, "residents");
        server.route("POST api/owners/list", this::list);
        server.route("POST api/owners/remove", this::remove);
        server.route("GET api/owners/house", this::house);
        server.route("GET api/owners/relate", this::relate);
        server.route("POST api/owners/add", this::add);
        server.route("POST api/owners/modify", this::modify);
    }

    /** The owner of a house, or null. */
    JsonObject owner(long houseId) {
        for (JsonObject resident : residents) {
            if (num(resident, "houseId") == houseId && num(resident, "relateType") == 1) {
                return resident;
            }
        }
        return null;
    }

    JsonObject byPhone(String phone) {
        for (JsonObject resident : residents) {
            if (phone != null && phone.equals(str(resident, "phoneNum"))) {
                return resident;
            }
        }
        return null;
    }

    private JsonObject row(JsonObject resident) {
        long houseId = num(resident, "houseId");
        return obj("relateId", num(resident, "relateId"), "houseId", houseId, "houseName", server.houses.houseName(houseId),
                "communityName", server.houses.communityName(houseId), "custName", str(resident, "custName"),
                "nick", str(resident, "nick"), "phoneNum", str(resident, "phoneNum"), "certCode", str(resident, "certCode"),
                "relateTypeDesc", RELATIONS[(int) num(resident, "relateType")], "userId", str(resident, "userId"));
    }

    /** Residents of the staff's communities, of the chosen ones if any, whose name or phone contains custName. */
    private Object list(Call call) {
        List<Long> allowed = ids(call.staff, "communityIds");
        List<Long> chosen = call.ids("communityIds");
        String name = call.has("custName") ? call.str("custName") : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject resident : residents) {
            long communityId = num(server.houses.house(num(resident, "houseId")), "communityId");
            if (allowed.contains(communityId) && (chosen.isEmpty() || chosen.contains(communityId))
                    && (str(resident, "custName").contains(name) || String.valueOf(str(resident, "phoneNum")).contains(name))) {
                rows.add(row(resident));
            }
        }
        return page(rows, call.num("pageNo"), call.num("pageSize"));
    }

    private Object remove(Call call) {
        List<Long> ids = call.ids("relateIds");
        if (ids.isEmpty()) {
            throw fail("请选择要删除的业户");
        }
        if (!residents.removeIf(resident -> ids.contains(num(resident, "relateId")))) {
            throw fail("住户不存在");
        }
        return ok("删除成功", null);
    }

    private Object house(Call call) {
        long houseId = call.num("houseId");
        List<JsonObject> owner = new ArrayList<>();
        List<JsonObject> other = new ArrayList<>();
        for (JsonObject resident : residents) {
            if (num(resident, "houseId") == houseId) {
                (num(resident, "relateType") == 1 ? owner : other).add(row(resident));
            }
        }
        return obj("communityName", server.houses.communityName(houseId), "houseName", server.houses.houseName(houseId),
                "owner", owner, "other", other);
    }

    private JsonObject resident(long relateId) {
        JsonObject resident = find(residents, "relateId", relateId);
        if (resident == null) {
            throw fail("住户不存在");
        }
        return resident;
    }

    private Object relate(Call call) {
        JsonObject resident = resident(call.num("relateId"));
        return obj("houseId", num(resident, "houseId"), "houseName", server.houses.houseName(num(resident, "houseId")),
                "custName", str(resident, "custName"), "phoneNum", str(resident, "phoneNum"), "certCode", str(resident, "certCode"),
                "relateType", num(resident, "relateType"));
    }

    /** Checks the request and writes its fields into the record. */
    private void fill(JsonObject resident, Call call) {
        server.houses.house(call.num("houseId"));
        if (!call.has("custName")) {
            throw fail("请输入住户姓名");
        }
        if (call.num("relType") < 1 || call.num("relType") > 3) {
            throw fail("请选择与户主关系");
        }
        set(resident, "houseId", call.num("houseId"));
        set(resident, "custName", call.str("custName"));
        set(resident, "phoneNum", call.str("phoneNum"));
        set(resident, "certCode", call.str("certCode"));
        set(resident, "relateType", call.num("relType"));
    }

    private Object add(Call call) {
        JsonObject resident = obj("relateId", server.newId(), "nick", "", "userId", "");
        fill(resident, call);
        residents.add(resident);
        return ok("添加成功", null);
    }

    private Object modify(Call call) {
        fill(resident(call.num("relateId")), call);
        return ok("修改成功", null);
    }
}
