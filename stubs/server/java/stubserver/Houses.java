// Backend stand-in: communities and their address tree (group, building, unit, house), shared by the other areas.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Every node of the tree has an addrId; a house's addrId is its houseId everywhere. Node types
 * (addrType): 1 community, 2 group, 3 building, 4 unit, 5 house.
 */
public class Houses {

    private static final String[] LEVELS = {"groups", "buildings", "units", "houses"};
    public final List<JsonObject> communities;
    /** Every node by addrId, each with parentAddrId, addrType, communityId and its children's addrIds. */
    public final Map<Long, JsonObject> nodes = new LinkedHashMap<>();

    Houses(StubServer server, JsonObject seed) {
        communities = records(seed, "communities");
        for (JsonObject community : communities) {
            add(community, 0, 1, num(community, "id"));
        }
        server.route("GET api/address/children", this::children);
        server.route("GET api/houses/search", this::search);
    }

    private void add(JsonObject node, long parent, int type, long communityId) {
        JsonObject copy = obj("addrId", num(node, "addrId"), "name", str(node, "name"), "parentAddrId", parent, "addrType", type,
                "communityId", communityId, "children", new ArrayList<Long>());
        for (String key : new String[]{"floor", "area", "liveState"}) {
            if (node.get(key) != null) {
                copy.add(key, node.get(key));
            }
        }
        nodes.put(num(node, "addrId"), copy);
        if (parent != 0) {
            nodes.get(parent).getAsJsonArray("children").add(num(node, "addrId"));
        }
        if (type <= LEVELS.length) {
            for (JsonObject child : records(node, LEVELS[type - 1])) {
                add(child, num(node, "addrId"), type + 1, communityId);
            }
        }
    }

    JsonObject community(long id) {
        JsonObject community = find(communities, "id", id);
        if (community == null) {
            throw fail("小区不存在");
        }
        return community;
    }

    JsonObject house(long houseId) {
        JsonObject house = nodes.get(houseId);
        if (house == null || num(house, "addrType") != 5) {
            throw fail("房屋不存在");
        }
        return house;
    }

    /** Building, unit and house names joined, e.g. "1幢1单元101室". */
    String houseName(long houseId) {
        JsonObject house = house(houseId);
        JsonObject unit = nodes.get(num(house, "parentAddrId"));
        return str(nodes.get(num(unit, "parentAddrId")), "name") + str(unit, "name") + str(house, "name");
    }

    String communityName(long houseId) {
        return str(community(num(house(houseId), "communityId")), "name");
    }

    /** True when the node is the house or one of its ancestors. */
    boolean under(long houseId, long addrId) {
        for (JsonObject node = nodes.get(houseId); node != null; node = nodes.get(num(node, "parentAddrId"))) {
            if (num(node, "addrId") == addrId) {
                return true;
            }
        }
        return false;
    }

    List<JsonObject> below(long addrId, int type) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject node = nodes.get(addrId);
        for (JsonElement id : node.getAsJsonArray("children")) {
            JsonObject child = nodes.get(id.getAsLong());
            if (num(child, "addrType") == type) {
                found.add(child);
            } else {
                found.addAll(below(id.getAsLong(), type));
            }
        }
        return found;
    }

    /** All houses of a community, in tree order. */
    List<JsonObject> houses(long communityId) {
        return below(num(community(communityId), "addrId"), 5);
    }

    private Object children(Call call) {
        JsonObject node = nodes.get(call.num("addrId"));
        if (node == null) {
            throw fail("地址不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : node.getAsJsonArray("children")) {
            JsonObject child = nodes.get(id.getAsLong());
            long type = num(child, "addrType");
            rows.add(obj("addrId", num(child, "addrId"), "name", str(child, "name"), "parentAddrId", num(child, "parentAddrId"),
                    "addrType", type, "isLeaf", type == 5 ? 1 : 0, "deatailName", type == 5 ? houseName(num(child, "addrId")) : str(child, "name")));
        }
        return obj("retLst", page(rows, call.num("pageNo"), call.num("pageSize")), "total", rows.size());
    }

    private Object search(Call call) {
        String keyWord = call.has("keyWord") ? call.str("keyWord") : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject house : houses(call.num("communityId"))) {
            String name = houseName(num(house, "addrId"));
            if (name.contains(keyWord)) {
                rows.add(obj("id", num(house, "addrId"), "detailName", name));
            }
        }
        return obj("retLst", rows);
    }
}
