// Backend stand-in: monthly bills per house and charge item, payments (cash, and WeChat Pay / Alipay, whose providers answer unpaid), payment records.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import static stubserver.StubServer.*;

/**
 * A bill (acct item) is one month of one charge item for one house; amounts are kept in cents. A
 * trade pays a set of unpaid bills: cash trades are paid at once; a QR or scanned-code trade
 * waits for its payment provider. The providers are billing services and are not rebuilt: their
 * answer for each trade is in payStatus, WAITING until something else sets it to PAID; the next
 * status query then settles the trade (its bills become paid). Channels: 1 cash, 2 WeChat, 3 Alipay.
 */
public class Charges {

    public static final int WAITING = 1;
    public static final int PAID = 3;
    private static final String[] CHANNELS = {"", "现金支付", "微信支付", "支付宝支付"};
    private static String stamp;
    private final StubServer server;
    public final List<JsonObject> chargeItems;
    public final List<JsonObject> bills = new ArrayList<>();
    /** tradeId -> trade {tradeId, channel, houseId, communityId, billIds, amountCent, staffId, done, payDate, payOrderNo} */
    public final Map<Long, JsonObject> trades = new LinkedHashMap<>();
    /** What the payment provider answers for each QR or scanned-code trade, in creation order. */
    public final Map<Long, Integer> payStatus = Collections.synchronizedMap(new LinkedHashMap<>());

    Charges(StubServer server, JsonObject seed) {
        this.server = server;
        chargeItems = records(seed, "chargeItems");
        for (JsonObject range : records(seed, "bills")) {
            months(range);
        }
        for (JsonObject payment : records(seed, "payments")) {
            List<Long> ids = new ArrayList<>();
            for (JsonObject bill : months(payment)) {
                ids.add(num(bill, "id"));
            }
            settle(newTrade(ids, (int) num(payment, "channel"), num(payment, "houseId"), num(payment, "staffId"), null), str(payment, "payDate"));
            if (payment.get("problemId") != null) {
                set(server.workOrders.problem("problemId", num(payment, "problemId")), "billId", ids.get(0));
            }
        }
        server.route("GET api/charge/summary", this::summary);
        server.route("GET api/charge/units", this::units);
        server.route("GET api/charge/houses", this::houses);
        server.route("GET api/charge/house", this::house);
        server.route("GET api/charge/years", this::years);
        server.route("GET api/charge/months", this::monthsOfItem);
        server.route("POST api/charge/problem-bill", this::problemBill);
        server.route("POST api/pay/wx", call -> pay(call, 2));
        server.route("POST api/pay/ali", call -> pay(call, 3));
        server.route("GET api/pay/status", this::status);
        server.route("GET api/pay/result", call -> payResult(done(call.num("tradeNo"), false)));
        server.route("POST api/pay/cash", this::cash);
        server.route("GET api/payments", this::payments);
        server.route("GET api/payments/detail", this::paymentDetail);
        server.route("GET api/payments/receipt", call -> payResult(done(call.num("id"), true)));
    }

    /** The bills of a seed range {houseId, itemId, from, to} (months "yyyy-MM"); missing ones are made. */
    private List<JsonObject> months(JsonObject range) {
        List<JsonObject> found = new ArrayList<>();
        YearMonth to = YearMonth.parse(str(range, "to"));
        for (YearMonth month = YearMonth.parse(str(range, "from")); !month.isAfter(to); month = month.plusMonths(1)) {
            JsonObject bill = null;
            for (JsonObject one : bills) {
                if (num(one, "houseId") == num(range, "houseId") && num(one, "itemId") == num(range, "itemId")
                        && str(one, "billMonth").equals(month.toString())) {
                    bill = one;
                }
            }
            if (bill == null) {
                bill = bill(num(range, "houseId"), find(chargeItems, "id", num(range, "itemId")), month, range.get("cents") == null ? -1 : num(range, "cents"));
                bills.add(bill);
            }
            found.add(bill);
        }
        return found;
    }

    /** A new unpaid bill; cents < 0 takes the item's price: fixed, or unitPrice per m² of the house. */
    private JsonObject bill(long houseId, JsonObject item, YearMonth month, long cents) {
        JsonObject house = server.houses.house(houseId);
        BigDecimal area = new BigDecimal(str(house, "area"));
        if (cents < 0) {
            cents = item.get("fixed") != null ? num(item, "fixed") : area.multiply(new BigDecimal(str(item, "unitPrice"))).setScale(0, RoundingMode.HALF_UP).longValue();
        }
        return obj("id", server.newId(), "houseId", houseId, "communityId", num(house, "communityId"), "itemId", num(item, "id"),
                "itemName", str(item, "name"), "year", month.getYear(), "month", month.getMonthValue(), "billMonth", month.toString(),
                "startDate", month.atDay(1).toString(), "endDate", month.atEndOfMonth().toString(), "originCent", cents, "discountCent", 0,
                "unitPrice", yuan(item.get("fixed") != null ? num(item, "fixed") : num(item, "unitPrice")), "area", area.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "paid", false);
    }

    private static long due(JsonObject bill) {
        return num(bill, "originCent") - num(bill, "discountCent");
    }

    private List<JsonObject> unpaid(long houseId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject bill : bills) {
            if (num(bill, "houseId") == houseId && !flag(bill, "paid")) {
                found.add(bill);
            }
        }
        found.sort((a, b) -> str(a, "billMonth").compareTo(str(b, "billMonth")));
        return found;
    }

    /** One month's row, as the month lists of bills and of payments show it. */
    private JsonObject monthRow(JsonObject bill) {
        boolean paid = flag(bill, "paid");
        return obj("id", num(bill, "id"), "month", num(bill, "month"), "billMonth", str(bill, "billMonth"),
                "originAmt", yuan(num(bill, "originCent")), "discountAmt", yuan(num(bill, "discountCent")), "dueAmt", yuan(due(bill)),
                "payAmt", yuan(paid ? due(bill) : 0), "remainAmt", yuan(paid ? 0 : due(bill)), "remainAmtCent", paid ? 0 : due(bill),
                "startDate", str(bill, "startDate"), "endDate", str(bill, "endDate"), "unitPrice", str(bill, "unitPrice"), "area", str(bill, "area"));
    }

    /** For the staff's communities: what was taken today, and the unpaid dues before this year and from this year on. */
    private Object summary(Call call) {
        List<Long> communities = ids(call.staff, "communityIds");
        String today = now().substring(0, 10);
        long todayCents = 0;
        int todayCount = 0;
        for (JsonObject trade : trades.values()) {
            if (flag(trade, "done") && communities.contains(num(trade, "communityId")) && str(trade, "payDate").startsWith(today)) {
                todayCents += num(trade, "amountCent");
                todayCount++;
            }
        }
        long before = 0;
        long current = 0;
        for (JsonObject bill : bills) {
            if (!flag(bill, "paid") && communities.contains(num(bill, "communityId"))) {
                if (num(bill, "year") < LocalDate.now().getYear()) {
                    before += due(bill);
                } else {
                    current += due(bill);
                }
            }
        }
        return obj("todayPayAmount", yuan(todayCents), "todayPayNum", todayCount, "beforeYearNotPayAmount", yuan(before),
                "currentYearNotPayAmount", yuan(current));
    }

    private Object units(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject community = server.houses.community(call.num("communityId"));
        for (JsonObject building : server.houses.below(num(community, "addrId"), 3)) {
            List<JsonObject> units = new ArrayList<>();
            for (JsonObject unit : server.houses.below(num(building, "addrId"), 4)) {
                units.add(obj("id", num(unit, "addrId"), "name", str(unit, "name")));
            }
            rows.add(obj("name", str(building, "name"), "units", units));
        }
        return rows;
    }

    /** The houses of a unit by floor, each with what it owes before this year and from this year on. */
    private Object houses(Call call) {
        int year = LocalDate.now().getYear();
        Map<Long, List<JsonObject>> floors = new TreeMap<>();
        for (JsonObject house : server.houses.below(call.num("unitId"), 5)) {
            long houseId = num(house, "addrId");
            if (call.has("houseName") && !server.houses.houseName(houseId).contains(call.str("houseName"))) {
                continue;
            }
            long before = 0;
            long current = 0;
            for (JsonObject bill : unpaid(houseId)) {
                if (num(bill, "year") < year) {
                    before += due(bill);
                } else {
                    current += due(bill);
                }
            }
            JsonObject payInfo = obj("houseId", houseId, "totalNoPayAmount", before + current, "totalNoPayAmountYuan", yuan(before + current),
                    "totalPayStatus", before + current > 0 ? 1 : 0, "beforeYearNoPayAmount", before, "beforeYearNoPayAmountYuan", yuan(before),
                    "beforeYearPayStatus", before > 0 ? 1 : 0, "currentYearNoPayAmount", current, "currentYearNoPayAmountYuan", yuan(current),
                    "currentYearPayStatus", current > 0 ? 1 : 0);
            floors.computeIfAbsent(num(house, "floor"), floor -> new ArrayList<>()).add(obj("id", houseId, "name", str(house, "name"),
                    "liveState", num(house, "liveState"), "payInfo", payInfo));
        }
        List<JsonObject> rows = new ArrayList<>();
        floors.forEach((floor, houses) -> rows.add(obj("floorName", floor + "层", "housePays", houses)));
        return rows;
    }

    private Object house(Call call) {
        long houseId = call.num("houseId");
        JsonObject owner = server.owners.owner(houseId);
        return obj("detail", server.houses.communityName(houseId) + " " + server.houses.houseName(houseId),
                "ownerName", owner == null ? "" : str(owner, "custName"), "phoneName", owner == null ? "" : str(owner, "phoneNum"));
    }

    /** Unpaid bills by year, then by charge item. */
    private Object years(Call call) {
        Map<Long, Map<Long, List<JsonObject>>> years = new TreeMap<>();
        for (JsonObject bill : unpaid(call.num("houseId"))) {
            years.computeIfAbsent(num(bill, "year"), y -> new LinkedHashMap<>()).computeIfAbsent(num(bill, "itemId"), i -> new ArrayList<>()).add(bill);
        }
        List<JsonObject> rows = new ArrayList<>();
        years.forEach((year, items) -> {
            List<JsonObject> itemRows = new ArrayList<>();
            long yearCents = 0;
            for (List<JsonObject> itemBills : items.values()) {
                long cents = 0;
                List<Long> ids = new ArrayList<>();
                for (JsonObject bill : itemBills) {
                    cents += due(bill);
                    ids.add(num(bill, "id"));
                }
                yearCents += cents;
                itemRows.add(obj("id", num(itemBills.get(0), "itemId"), "name", str(itemBills.get(0), "itemName"),
                        "amount", yuan(cents), "amountCent", cents, "acctItemIds", ids));
            }
            rows.add(obj("year", year, "amount", yuan(yearCents), "amountCent", yearCents, "items", itemRows));
        });
        return rows;
    }

    private Object monthsOfItem(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bill : unpaid(call.num("houseId"))) {
            if (num(bill, "itemId") == call.num("chargeItemId") && num(bill, "year") == call.num("year")) {
                rows.add(monthRow(bill));
            }
        }
        return obj("list", rows);
    }

    /** A repair charge for a work order, in yuan; it replaces the order's earlier unpaid one. */
    private Object problemBill(Call call) {
        JsonObject problem = server.workOrders.problem("problemId", call.num("problemId"));
        long cents;
        try {
            cents = new BigDecimal(call.str("payAmount")).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (RuntimeException e) {
            cents = 0;
        }
        if (cents <= 0) {
            throw fail("请输入正确的收费金额");
        }
        JsonObject item = null;
        for (JsonObject one : chargeItems) {
            item = flag(one, "repair") ? one : item;
        }
        bills.removeIf(old -> num(old, "id") == num(problem, "billId") && !flag(old, "paid"));
        JsonObject bill = bill(num(problem, "houseId"), item, YearMonth.now(), cents);
        set(bill, "problemId", num(problem, "problemId"));
        set(bill, "remark", call.str("remark"));
        bills.add(bill);
        set(problem, "billId", num(bill, "id"));
        return ok("账单已生成", num(bill, "id"));
    }

    /** Writes a work order's charge into its detail: billAmount in yuan while unpaid, -1 and the payment once paid. */
    void billOfProblem(JsonObject problem, JsonObject detail) {
        JsonObject bill = find(bills, "id", num(problem, "billId"));
        set(detail, "billAmount", bill == null ? 0 : flag(bill, "paid") ? -1 : due(bill) / 100.0);
        if (bill != null && flag(bill, "paid")) {
            JsonObject trade = trades.get(num(bill, "tradeId"));
            set(detail, "payAmount", due(bill) / 100.0);
            set(detail, "payDate", str(trade, "payDate"));
            set(detail, "payTypeMsg", CHANNELS[(int) num(trade, "channel")]);
        }
    }

    private JsonObject newTrade(List<Long> billIds, int channel, long houseId, long staffId, Call call) {
        long cents = 0;
        for (long id : billIds) {
            JsonObject bill = find(bills, "id", id);
            if (bill == null || flag(bill, "paid") || num(bill, "houseId") != houseId) {
                throw fail("账单不存在或已缴清");
            }
            cents += due(bill);
        }
        if (billIds.isEmpty()) {
            throw fail("请选择要收费的条目");
        }
        JsonObject trade = obj("tradeId", server.newId(), "channel", channel, "houseId", houseId,
                "communityId", num(server.houses.house(houseId), "communityId"), "billIds", billIds, "amountCent", cents,
                "staffId", staffId, "createDate", now(), "done", false);
        if (call != null) {
            for (String key : new String[]{"type", "authCode", "remarks"}) {
                trade.add(key, call.in.get(key));
            }
        }
        trades.put(num(trade, "tradeId"), trade);
        return trade;
    }

    private JsonObject newTrade(Call call, int channel) {
        return newTrade(call.ids("acctItemIds"), channel, call.num("acctId"), call.staffId(), call);
    }

    private void settle(JsonObject trade, String date) {
        set(trade, "done", true);
        set(trade, "payDate", date);
        set(trade, "payOrderNo", "P" + date.replaceAll("\\D", "").substring(0, 8) + num(trade, "tradeId"));
        for (long id : ids(trade, "billIds")) {
            JsonObject bill = find(bills, "id", id);
            set(bill, "paid", true);
            set(bill, "tradeId", num(trade, "tradeId"));
        }
    }

    /** A QR code (type "4") or a scanned payer code (type "5", authCode) for the chosen bills. */
    private Object pay(Call call, int channel) {
        JsonObject trade = newTrade(call, channel);
        long tradeId = num(trade, "tradeId");
        // A scanned-code trade (type "5") copies the payer's authCode onto the trade in newTrade
        // and never uses it again. Nothing charges that code, so the trade waits here exactly as a
        // QR trade does, until payStatus is set to PAID.
        payStatus.put(tradeId, WAITING);
        // The code URL carries only the trade id under a made-up path. It opens no real payment in
        // the payer's WeChat or Alipay app, unlike a real provider's order URL.
        return obj("codeUrl", (channel == 2 ? "weixin" : "alipay") + "://stub-pay/" + tradeId, "tradeId", tradeId, "isSuccess", false);
    }

    /** The trade, settled first if its provider now says paid. */
    private JsonObject done(long tradeId, boolean mustBeDone) {
        JsonObject trade = trades.get(tradeId);
        if (trade == null || mustBeDone && !flag(trade, "done")) {
            throw fail(mustBeDone ? "缴费记录不存在" : "交易不存在");
        }
        if (!flag(trade, "done") && Integer.valueOf(PAID).equals(payStatus.get(tradeId))) {
            settle(trade, now());
        }
        return trade;
    }

    /** channelType "1" WeChat, "2" Alipay. */
    private Object status(Call call) {
        JsonObject trade = done(call.num("tradeId"), false);
        if (num(trade, "channel") != ("1".equals(call.str("channelType")) ? 2 : 3)) {
            throw fail("交易不存在");
        }
        return flag(trade, "done") ? PAID : payStatus.get(num(trade, "tradeId"));
    }

    private Object cash(Call call) {
        JsonObject trade = newTrade(call, 1);
        settle(trade, now());
        return ok("收款成功", num(trade, "tradeId"));
    }

    private Object payments(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject trade : trades.values()) {
            if (flag(trade, "done") && num(trade, "houseId") == call.num("houseId")) {
                rows.add(obj("id", num(trade, "tradeId"), "peerSeq", str(trade, "payOrderNo"), "amount", yuan(num(trade, "amountCent")),
                        "payDate", str(trade, "payDate"), "channel", num(trade, "channel")));
            }
        }
        rows.sort((a, b) -> str(b, "payDate").compareTo(str(a, "payDate")));
        return rows;
    }

    /** The paid bills of a trade by year and charge item. */
    private Map<String, List<JsonObject>> paidBills(JsonObject trade) {
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (long id : ids(trade, "billIds")) {
            JsonObject bill = find(bills, "id", id);
            groups.computeIfAbsent(num(bill, "year") + "|" + str(bill, "itemName"), key -> new ArrayList<>()).add(bill);
        }
        return groups;
    }

    private Object paymentDetail(Call call) {
        JsonObject trade = done(call.num("id"), true);
        List<JsonObject> list = new ArrayList<>();
        paidBills(trade).forEach((key, group) -> {
            List<JsonObject> months = new ArrayList<>();
            for (JsonObject bill : group) {
                months.add(monthRow(bill));
            }
            list.add(obj("year", num(group.get(0), "year"), "itemName", str(group.get(0), "itemName"), "monthList", months));
        });
        return obj("peerSeq", str(trade, "payOrderNo"), "payDate", str(trade, "payDate"), "list", list);
    }

    /** The receipt of a trade; doneWriteOffAcct stays false until it is paid. An org marked noStamp has no stamp to send. */
    private Object payResult(JsonObject trade) {
        Map<Long, List<JsonObject>> years = new TreeMap<>();
        paidBills(trade).forEach((key, group) -> {
            long cents = 0;
            for (JsonObject bill : group) {
                cents += due(bill);
            }
            years.computeIfAbsent(num(group.get(0), "year"), y -> new ArrayList<>()).add(obj("billItemName",
                    num(group.get(0), "year") + "年" + str(group.get(0), "itemName"), "amountYuan", yuan(cents)));
        });
        List<JsonObject> groups = new ArrayList<>();
        years.values().forEach(items -> groups.add(obj("itemDetail", items)));
        long houseId = num(trade, "houseId");
        JsonObject staff = server.accounts.staff(num(trade, "staffId"));
        long cents = num(trade, "amountCent");
        return obj("amount", yuan(cents), "chineseAmount", chinese(cents), "invoiceCachetUrl", flag(server.accounts.org, "noStamp") ? null : stamp(),
                "invoiceQrcodeUrl", "invoice:" + str(trade, "payOrderNo"), "communityName", server.houses.communityName(houseId),
                "houseName", server.houses.houseName(houseId), "paymentYearGroupLst", groups, "doneWriteOffAcct", flag(trade, "done"),
                "opName", staff == null ? "" : str(staff, "operName"), "orgName", str(server.accounts.org, "orgName"),
                "payOrderNo", str(trade, "payOrderNo"), "payType", num(trade, "channel"), "paymentDate", str(trade, "payDate"));
    }

    /** An amount in capital Chinese numerals, e.g. 10050 cents is 壹佰元伍角. */
    static String chinese(long cents) {
        String digits = "零壹贰叁肆伍陆柒捌玖";
        String whole = Long.toString(cents / 100);
        StringBuilder out = new StringBuilder();
        boolean zero = false;
        boolean group = false;
        for (int i = 0; i < whole.length(); i++) {
            int digit = whole.charAt(i) - '0';
            int pos = whole.length() - 1 - i;
            if (digit == 0) {
                zero = true;
            } else {
                out.append(zero && out.length() > 0 ? "零" : "").append(digits.charAt(digit)).append(pos % 4 == 0 ? "" : "拾佰仟".charAt(pos % 4 - 1));
                zero = false;
                group = true;
            }
            if (pos % 4 == 0 && pos > 0 && group) {
                out.append(pos % 8 == 0 ? "亿" : "万");
                group = false;
            }
        }
        out.append(out.length() == 0 ? "零元" : "元");
        long jiao = cents / 10 % 10;
        long fen = cents % 10;
        if (jiao == 0 && fen == 0) {
            return out.append("整").toString();
        }
        out.append(jiao != 0 ? digits.charAt((int) jiao) + "角" : "零");
        return out.append(fen != 0 ? digits.charAt((int) fen) + "分" : "").toString();
    }

    /** The org's stamp for receipts: a red disc as Base64 PNG. */
    private static synchronized String stamp() {
        if (stamp == null) {
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.RED);
            graphics.fillOval(0, 0, 120, 120);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            stamp = Base64.getEncoder().encodeToString(out.toByteArray());
        }
        return stamp;
    }
}
