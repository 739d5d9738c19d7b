// Backend stand-in: repair tickets (problems) and their work orders: lists, detail, timeline, accept, schedule, reassign, finish, create.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * A problem has one work order (orderId). status: 1 未确认 (nobody took it), 2 待处理 (taken by
 * staffId), 3 已处理, 4 已取消. Each step adds a record to its timeline. Its charge, if any, is the
 * bill billId (see Charges).
 */
public class WorkOrders {

    private static final String[] STATUS = {"未知", "未确认", "待处理", "已处理", "已取消"};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] URGENCY = {"", "普通", "紧急", "非常紧急"};
    private final StubServer server;
    public final List<JsonObject> busiTypes;
    public final List<JsonObject> problems;

    WorkOrders(StubServer server, JsonObject seed) {
        this.server = server;
        busiTypes = records(seed, "busiTypes");
        problems = records(seed, "problems");
        // Older orders made from the batch template, enough for more than one page: ids and dates count on.
        JsonObject batch = seed.getAsJsonObject("problemBatch");
        for (int i = 0; batch != null && i < num(batch, "count"); i++) {
            JsonObject problem = batch.getAsJsonObject("template").deepCopy();
            JsonArray houses = batch.getAsJsonArray("houseIds");
            set(problem, "problemId", num(problem, "problemId") + i);
            set(problem, "orderId", num(problem, "orderId") + i);
            set(problem, "houseId", houses.get(i % houses.size()).getAsLong());
            set(problem, "detail", str(problem, "detail") + (i + 1));
            set(problem, "createDate", LocalDateTime.parse(str(problem, "createDate"), DATE).minusDays(i).format(DATE));
            problems.add(problem);
        }
        for (JsonObject problem : problems) {
            long houseId = num(problem, "houseId");
            set(problem, "communityId", num(server.houses.house(houseId), "communityId"));
            set(problem, "houseName", server.houses.houseName(houseId));
            set(problem, "records", new ArrayList<>());
            record(problem, "提交报修", str(problem, "userName"), null, str(problem, "detail"), null, str(problem, "createDate"));
            if (num(problem, "staffId") != 0) {
                record(problem, "已接单", null, staff(num(problem, "staffId")), null, null, str(problem, "acceptDate"));
            }
            if (num(problem, "status") == 3) {
                record(problem, "处理完成", null, staff(num(problem, "staffId")), str(problem, "dealDetail"), null, str(problem, "dealEndDate"));
            }
        }
        server.route("GET api/problems/busi-types", this::busiTypes);
        server.route("POST api/problems/all", call -> list(call, false));
        server.route("POST api/problems/status", call -> list(call, true));
        server.route("POST api/problems/receive", this::receive);
        server.route("GET api/problems/detail", this::detail);
        server.route("GET api/problems/records", call -> problem("problemId", call.num("problemId")).getAsJsonArray("records"));
        server.route("POST api/problems/create", this::create);
        server.route("POST api/orders/finish", this::finish);
        server.route("POST api/orders/schedule", this::schedule);
        server.route("POST api/orders/transfer", this::transfer);
    }

    private JsonObject staff(long staffId) {
        JsonObject staff = server.accounts.staff(staffId);
        if (staff == null) {
            throw fail("员工不存在");
        }
        return staff;
    }

    JsonObject problem(String key, long id) {
        JsonObject problem = find(problems, key, id);
        if (problem == null) {
            throw fail("工单不存在");
        }
        return problem;
    }

    /** Adds a timeline entry, newest first; by is a staff record, or null with a name. */
    private void record(JsonObject problem, String status, String name, JsonObject by, String detail, Object images, String date) {
        JsonObject record = obj("problemId", num(problem, "problemId"), "orderId", num(problem, "orderId"),
                "communityId", num(problem, "communityId"), "dealStatusMsg", status, "operName", by == null ? name : str(by, "operName"),
                "opId", num(by, "opId"), "staffId", num(by, "staffId"), "dealDetail", detail, "dealImages", images,
                "problemDetail", str(problem, "detail"), "createDate", date, "modifyDate", date);
        JsonArray records = new JsonArray();
        records.add(record);
        records.addAll(problem.getAsJsonArray("records"));
        problem.add("records", records);
    }

    private Object busiTypes(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject type : busiTypes) {
            if (!call.has("keyWord") || str(type, "busiName").contains(call.str("keyWord"))) {
                rows.add(type);
            }
        }
        return rows;
    }

    /**
     * Problems of the staff's communities, filtered by the request, newest first, paged by start
     * (a page index from 0). The status list (mine) holds status 1 problems and the ones the staff
     * took; the full list filters by status only when it is above 0.
     */
    private Object list(Call call, boolean mine) {
        List<Long> allowed = ids(call.staff, "communityIds");
        List<Long> communities = call.ids("communityIds");
        List<Long> types = call.ids("busiTypes");
        long status = call.num("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject problem : problems) {
            JsonObject community = server.houses.community(num(problem, "communityId"));
            String created = str(problem, "createDate");
            if (allowed.contains(num(community, "id"))
                    && (communities.isEmpty() || communities.contains(num(community, "addrId")))
                    && (types.isEmpty() || types.contains(num(problem, "busiType")))
                    && (!call.has("houseId") || server.houses.under(num(problem, "houseId"), call.num("houseId")))
                    && (!call.has("startDate") || created.compareTo(call.str("startDate")) >= 0)
                    && (!call.has("endDate") || created.compareTo(call.str("endDate")) <= 0)
                    && (status <= 0 && !mine || num(problem, "status") == status)
                    && (!mine || status == 1 || num(problem, "staffId") == call.staffId())) {
                rows.add(row(problem, community));
            }
        }
        rows.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
        return obj("data", page(rows, call.num("start") + 1, call.num("pageSize")), "total", rows.size());
    }

    private JsonObject row(JsonObject problem, JsonObject community) {
        JsonObject row = obj("problemId", num(problem, "problemId"), "communityId", num(problem, "communityId"),
                "houseId", num(problem, "houseId"), "communityName", str(community, "name"), "houseName", str(problem, "houseName"),
                "userId", str(problem, "userId"), "userName", str(problem, "userName"), "problemTypeMsg", busiName(problem),
                "detail", str(problem, "detail"), "createDate", str(problem, "createDate"), "problemImage", problem.get("problemImage"),
                "urgentLevel", num(problem, "urgentLevel"), "urgentLevelMsg", URGENCY[(int) num(problem, "urgentLevel")],
                "reminderCount", num(problem, "reminderCount"), "status", num(problem, "status"), "isComment", num(problem, "isComment"));
        if (num(problem, "staffId") != 0) {
            JsonObject staff = staff(num(problem, "staffId"));
            JsonObject last = problem.getAsJsonArray("records").get(0).getAsJsonObject();
            set(row, "workOrder", obj("orderId", num(problem, "orderId"), "problemId", num(problem, "problemId"),
                    "communityId", num(problem, "communityId"), "staffId", num(staff, "staffId"), "opId", num(staff, "opId"),
                    "operName", str(staff, "operName"), "dealDetail", str(last, "dealDetail"), "dealStatusMsg", str(last, "dealStatusMsg"),
                    "problemDetail", str(problem, "detail"), "createDate", str(problem, "acceptDate"), "modifyDate", str(last, "modifyDate"),
                    "endDate", str(problem, "dealEndDate")));
        }
        return row;
    }

    private String busiName(JsonObject problem) {
        JsonObject type = find(busiTypes, "busiId", num(problem, "busiType"));
        return type == null ? "" : str(type, "busiName");
    }

    private Object detail(Call call) {
        JsonObject problem = problem("problemId", call.num("problemId"));
        if (num(problem, "communityId") != call.num("communityId")) {
            throw fail("工单不存在");
        }
        JsonObject last = problem.getAsJsonArray("records").get(0).getAsJsonObject();
        JsonObject detail = obj("orderId", num(problem, "orderId"), "communityId", num(problem, "communityId"),
                "communityName", str(server.houses.community(num(problem, "communityId")), "name"), "houseName", str(problem, "houseName"),
                "contactName", str(problem, "contactName"), "contactPhone", str(problem, "contactPhone"), "userId", str(problem, "userId"),
                "userName", str(problem, "userName"), "createDate", str(problem, "createDate"), "canVisitTime", str(problem, "canVisitTime"),
                "problemDetail", str(problem, "detail"), "problemImage", problem.get("problemImage"), "problemTypeMsg", busiName(problem),
                "urgentLevel", num(problem, "urgentLevel"), "urgentLevelMsg", URGENCY[(int) num(problem, "urgentLevel")],
                "reminderCount", num(problem, "reminderCount"), "status", num(problem, "status"),
                "statusMsg", STATUS[(int) num(problem, "status")], "dealStatusMsg", str(last, "dealStatusMsg"),
                "dealDetail", str(problem, "dealDetail"), "dealImages", problem.get("dealImages"), "dealEndDate", str(problem, "dealEndDate"),
                "isComment", num(problem, "isComment"), "serviceQuality", num(problem, "serviceQuality"),
                "responseSpeed", num(problem, "responseSpeed"), "content", str(problem, "content"));
        server.charges.billOfProblem(problem, detail);
        return detail;
    }

    /** The work order of a request's orderId, while it is open; staff take it on the way if nobody has. */
    private JsonObject open(Call call) {
        JsonObject problem = problem("orderId", call.num("orderId"));
        if (num(problem, "status") >= 3) {
            throw fail("工单已" + STATUS[(int) num(problem, "status")].substring(1) + "，无法操作");
        }
        if (num(problem, "status") == 1) {
            take(problem, call.staff);
        }
        return problem;
    }

    private void take(JsonObject problem, JsonObject staff) {
        set(problem, "status", 2);
        set(problem, "staffId", num(staff, "staffId"));
        set(problem, "acceptDate", now());
        record(problem, "已接单", null, staff, null, null, now());
    }

    private Object receive(Call call) {
        JsonObject problem = problem("problemId", call.num("problemId"));
        if (num(problem, "status") != 1) {
            throw fail("该工单已被接单");
        }
        JsonObject staff = server.accounts.staff(call.num("staffId"));
        take(problem, staff == null ? call.staff : staff);
        return ok("接单成功", null);
    }

    private Object finish(Call call) {
        JsonObject problem = open(call);
        set(problem, "status", 3);
        set(problem, "dealDetail", call.str("dealDetail"));
        problem.add("dealImages", call.in.get("workImages"));
        set(problem, "dealEndDate", now());
        record(problem, "处理完成", null, call.staff, call.str("dealDetail"), call.in.get("workImages"), now());
        return ok("工单已完成", null);
    }

    private Object schedule(Call call) {
        JsonObject problem = open(call);
        record(problem, "处理中", null, call.staff, call.str("dealMsg"), call.in.get("dealImages"), now());
        return ok("调度成功", null);
    }

    private Object transfer(Call call) {
        JsonObject target = staff(call.num("targetStaffId"));
        JsonObject problem = open(call);
        set(problem, "staffId", num(target, "staffId"));
        record(problem, "已转派", null, target, call.str("dealDetail"), null, now());
        problem.getAsJsonArray("records").get(0).getAsJsonObject().addProperty("parentOperName", str(call.staff, "operName"));
        server.messages.add(num(target, "staffId"), "工单转派", str(call.staff, "operName") + "转派给您一个工单：" + str(problem, "detail"), problem);
        return ok("转派成功", null);
    }

    private Object create(Call call) {
        JsonObject community = server.houses.community(call.num("communityId"));
        JsonObject problem = obj("problemId", server.newId(), "orderId", server.newId(), "communityId", num(community, "id"),
                "houseId", call.num("houseId"), "houseName", call.has("houseId") ? server.houses.houseName(call.num("houseId")) : "",
                "busiType", call.num("problemBusiType"), "contactName", call.str("contactName"), "contactPhone", call.str("contactPhone"),
                "detail", call.str("detail"), "problemImage", call.in.get("problemImage"), "source", call.num("source"),
                "canVisitTime", call.str("canVisitTime"), "urgentLevel", 1, "reminderCount", 0, "status", 1, "createDate", now(),
                "records", new ArrayList<>());
        JsonObject resident = server.owners.byPhone(call.str("contactPhone"));
        set(problem, "userId", resident == null ? "" : str(resident, "userId"));
        set(problem, "userName", call.str("contactName"));
        record(problem, "提交报修", str(call.staff, "operName"), null, call.str("detail"), null, now());
        problems.add(problem);
        return ok("创建成功", null);
    }
}
