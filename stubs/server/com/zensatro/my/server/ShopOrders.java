/*
 * Keeps each user's cart, addresses, orders, coin records and trades in memory, and registers
 * request handlers on the shared ShopServer. Most handlers go through user(), which refuses the
 * call when no one is signed in. The constructor runs before the handlers are registered: it loads
 * the shipping models from the server's data, starts the address counter at the highest seeded id,
 * and fills in the receiver, line prices and totals of the seeded orders. Submitting an order
 * takes its lines from the cart or from a single SKU, then checks stock, address, shipping and
 * coins, runs total(), lowers the stock, spends the coins and posts a message. Cancelling an
 * unpaid order gives the stock and coins back. Recharges are kept in this object, and /notify
 * turns the matching user into a member.
 */
package com.zensatro.my.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.zensatro.my.server.ShopServer.empty;
import static com.zensatro.my.server.ShopServer.fail;
import static com.zensatro.my.server.ShopServer.newestFirst;
import static com.zensatro.my.server.ShopServer.now;
import static com.zensatro.my.server.ShopServer.reply;
import static com.zensatro.my.server.ShopServer.round2;
import static com.zensatro.my.server.ShopServer.with;

/**
 * Stands in for the shop's server: each user's cart, addresses, orders, payment links, wallet and coins
 * (server-api.md sections 4 to 7). Payment links are only handed out: the billing stand-ins answer unpaid, so
 * orders and recharges stay unpaid, unless a test's own call sends the billing service's notice of a paid recharge.
 */
final class ShopOrders {
    static final class Address { int id; String name, mobile, province, city, district, address; boolean isDefault; }

    static final class CartLine { String skuId; int quantity; }

    static final class Line { String skuId, title, skuContent, thumUrl; int productId, nums, itemStatus; double price, payment; }

    static final class Trace { String time, context; }

    static final class Express { String company, number; List<Trace> trace = new ArrayList<>(); }

    /** Serialized as the app's order (RLIROrder / OrderInfoResultOrder); the app ignores the extra members. */
    static final class Order {
        String oid, receiverName, receiverMobile, receiverProvince, receiverCity, receiverDistrict, receiverAddress, modeName, refundRemark;
        String buyerMemo = "";
        int status, nums, goldValue, addressId, modelid;
        long createTs;
        double price, postFee, taxFee, goldDiscountValue, payment, refundAmount;
        boolean deleted;
        Express express;
        List<Line> orders = new ArrayList<>();
    }

    static final class Trade { String remark; long tradeDate; double income, expenses; }

    /** A coin record; BbbAdapter shows TradeDate as it is, so it is a readable time. */
    static final class CoinRecord { String ConsumptionType, Consumption, TradeDate, UserName; double StartGold; }

    static final class Shipping { int modelid; String name; double firstPrice, addPrice; }

    static final class Recharge { String RechargeId; int userId; double Income; }

    private static final List<Integer> DELETABLE = Arrays.asList(4, 5, 9, 10, 11, 14, 17);

    private final ShopServer server;
    private final ShopCatalog catalog;
    private final List<Shipping> shipping;
    private final List<Recharge> recharges = new ArrayList<>();
    private final Set<String> usedCards = new HashSet<>();
    private int sequence, addressSequence;

    static void register(ShopServer server, ShopCatalog catalog) {
        new ShopOrders(server, catalog).register();
    }

    private ShopOrders(ShopServer server, ShopCatalog catalog) {
        this.server = server;
        this.catalog = catalog;
        shipping = Arrays.asList(server.gson.fromJson(server.data.get("shipping"), Shipping[].class));
        for (ShopServer.User u : server.users()) {
            for (Address a : u.addresses) addressSequence = Math.max(addressSequence, a.id);
            for (CoinRecord c : u.coinRecords) c.UserName = u.nickName;
            for (Order o : u.orders) {
                Address a = address(u, o.addressId);
                receiver(o, a.name, a.mobile, a.province, a.city, a.district, a.address);
                for (Line l : o.orders) if (l.price == 0) l.price = catalog.skus.get(l.skuId).price;
                total(o);
            }
        }
    }

    private double fee() { return server.data.getAsJsonObject("shop").get("goldDiscountFee").getAsDouble(); }

    private String nextId(String prefix) { return String.format("%s%tY%<tm%<td%05d", prefix, new Date(), ++sequence); }

    private static Address address(ShopServer.User u, int id) {
        for (Address a : u.addresses) if (a.id == id) return a;
        return null;
    }

    private static CartLine cartLine(ShopServer.User u, String skuId) {
        for (CartLine c : u.cart) if (c.skuId.equals(skuId)) return c;
        return null;
    }

    private static Order order(ShopServer.User u, String oid) {
        for (Order o : u.orders) if (!o.deleted && o.oid.equals(oid)) return o;
        return null;
    }

    private Shipping shipping(int modelid) {
        for (Shipping s : shipping) if (s.modelid == modelid) return s;
        return null;
    }

    private static double freight(Shipping m, double weight) {
        return round2(m.firstPrice + Math.ceil(Math.max(0, weight - 1)) * m.addPrice);
    }

    private static void receiver(Order o, String... f) {
        o.receiverName = f[0];
        o.receiverMobile = f[1];
        o.receiverProvince = f[2];
        o.receiverCity = f[3];
        o.receiverDistrict = f[4];
        o.receiverAddress = f[5];
    }

    /** Fills the lines from their SKUs and works out the order's amounts; freight by the lines' weight, as the app quotes it. */
    private void total(Order o) {
        double weight = 0;
        o.nums = 0;
        o.price = o.taxFee = 0;
        for (Line l : o.orders) {
            ShopCatalog.Product p = catalog.skus.get(l.skuId).product;
            l.productId = p.pid;
            l.title = p.name;
            l.skuContent = catalog.skus.get(l.skuId).content;
            l.thumUrl = p.pics.get(0);
            l.payment = round2(l.price * l.nums);
            o.nums += l.nums;
            o.price += l.payment;
            o.taxFee += p.taxFee * l.nums;
            weight += p.weight * l.nums;
        }
        Shipping m = shipping(o.modelid);
        o.modeName = m.name;
        o.price = round2(o.price);
        o.taxFee = round2(o.taxFee);
        o.postFee = freight(m, weight);
        o.goldDiscountValue = round2(o.goldValue * fee());
        o.payment = round2(Math.max(0, o.price + o.postFee + o.taxFee - o.goldDiscountValue));
    }

    private void coins(ShopServer.User u, int delta, String type) {
        CoinRecord c = new CoinRecord();
        c.ConsumptionType = type;
        c.Consumption = (delta > 0 ? "+" : "") + delta;
        c.StartGold = u.goldValue;
        c.TradeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        c.UserName = u.nickName;
        u.coinRecords.add(c);
        u.goldValue += delta;
    }

    private void trade(ShopServer.User u, String remark, double income, double expenses) {
        Trade t = new Trade();
        t.remark = remark;
        t.tradeDate = now();
        t.income = income;
        t.expenses = expenses;
        u.trades.add(t);
    }

    private static Object payLink(String payType, String id, String subject, double amount) {
        String link;
        if ("alipay".equals(payType)) {
            link = String.format("out_trade_no=\"%s\"&subject=\"%s\"&total_fee=\"%.2f\"&notify_url=\"http://www.shop.example/API/notify.ashx\"", id, subject, amount);
        } else if ("wxpay".equals(payType)) {
            link = "wx" + UUID.randomUUID().toString().replace("-", "");
        } else {
            return fail("支付方式有误");
        }
        return with("alipayLink", link);
    }

    private <T> Map<String, Object> paged(String key, List<T> list, int pageIndex, String totalsKey) {
        Map<String, Object> m = with(key, server.page(list, pageIndex));
        m.put(totalsKey, list.size());
        return m;
    }

    private interface UserHandler { Object handle(ShopServer.Req r, ShopServer.User u) throws Exception; }

    /** Registers a call that needs a signed-in user. */
    private void user(String name, UserHandler h) {
        server.handle(name, r -> r.user() == null ? fail("请先登录") : h.handle(r, r.user()));
    }

    private void register() {
        // cart
        user("/getShoppingCart", (r, u) -> {
            List<Map<String, Object>> items = new ArrayList<>();
            int count = 0;
            double amount = 0, weight = 0;
            for (CartLine c : u.cart) {
                ShopCatalog.Sku k = catalog.skus.get(c.skuId);
                ShopCatalog.Product p = k.product;
                double unit = catalog.unitPrice(k, u);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("skuID", k.id);
                m.put("sku", k.code);
                m.put("productId", p.pid);
                m.put("name", p.name);
                m.put("skuContent", k.content);
                m.put("thumbnailUrl100", p.pics.get(0));
                m.put("memberPrice", unit);
                m.put("quantity", c.quantity);
                m.put("stock", k.stock);
                m.put("subTotal", round2(unit * c.quantity));
                m.put("weight", p.weight);
                m.put("taxFee", p.taxFee);
                m.put("isGoldDiscount", p.goldDiscount);
                m.put("goldCount", p.goldCount);
                m.put("isfreeShipping", p.freeShipping);
                items.add(m);
                count += c.quantity;
                amount += unit * c.quantity;
                weight += p.weight * c.quantity;
            }
            Map<String, Object> m = with("cartItemInfo", items);
            m.put("recordCount", count);
            m.put("amount", round2(amount));
            m.put("totalAmount", round2(amount));
            m.put("totalWeight", round2(weight));
            return m;
        });
        user("/addToCart", (r, u) -> {
            ShopCatalog.Sku k = catalog.skus.get(String.valueOf(r.param("skuId")));
            int quantity = r.intParam("quantity", 0);
            if (k == null) return fail("商品不存在");
            if (quantity < 1) return fail("数量有误");
            CartLine c = cartLine(u, k.id);
            int have = c == null ? 0 : c.quantity;
            if (have + quantity > k.stock) return fail("库存不足");
            if (c == null) {
                c = new CartLine();
                c.skuId = k.id;
                u.cart.add(c);
            }
            c.quantity = have + quantity;
            return reply(1, "加入购物车成功");
        });
        user("/setShoppingCartQuantity", (r, u) -> {
            CartLine c = cartLine(u, String.valueOf(r.param("skuId")));
            int quantity = r.intParam("quantity", 0);
            if (c == null) return fail("购物车中没有该商品");
            if (quantity < 1) return fail("数量有误");
            if (quantity > catalog.skus.get(c.skuId).stock) return fail("库存不足");
            c.quantity = quantity;
            return reply(1, "成功");
        });
        user("/delCartItem", (r, u) -> {
            Set<String> ids = new HashSet<>(Arrays.asList(String.valueOf(r.param("skuIds")).split(",")));
            return u.cart.removeIf(c -> ids.contains(c.skuId)) ? reply(1, "删除成功") : fail("购物车中没有该商品");
        });

        // addresses
        user("/getUserAddrList", (r, u) -> with("addr", u.addresses));
        user("/saveUserAddr", (r, u) -> {
            String[] f = {r.param("name"), r.param("mobile"), r.param("province"), r.param("city"), r.param("district"), r.param("address")};
            for (String s : f) if (empty(s)) return fail("请填写完整的收货信息");
            if (!f[1].matches("1\\d{10}")) return fail("手机号格式不正确");
            Address a;
            if (r.param("id") != null) {
                a = address(u, r.intParam("id", -1));
                if (a == null) return fail("地址不存在");
            } else {
                if (u.addresses.size() >= 10) return fail("最多只能保存10个收货地址");
                a = new Address();
                a.id = ++addressSequence;
                u.addresses.add(a);
            }
            a.name = f[0];
            a.mobile = f[1];
            a.province = f[2];
            a.city = f[3];
            a.district = f[4];
            a.address = f[5];
            if ("true".equals(r.param("isDefault"))) for (Address x : u.addresses) x.isDefault = x == a;
            Map<String, Object> m = with("addrId", a.id);
            m.put("msg", "保存成功");
            return m;
        });
        user("/removeUserAddr", (r, u) -> u.addresses.remove(address(u, r.intParam("addrId", -1))) ? reply(1, "地址已删除") : fail("地址不存在"));
        user("/setDefaultAddr", (r, u) -> {
            Address a = address(u, r.intParam("id", -1));
            if (a == null) return fail("地址不存在");
            for (Address x : u.addresses) x.isDefault = x == a;
            return reply(1, "已设为默认地址");
        });

        // orders
        server.handle("/getShippingModel", r -> with("shipping", shipping));
        server.handle("/getOrderShippingPrice", r -> {
            Shipping m = shipping(r.intParam("modelid", -1));
            if (m == null) return fail("请选择配送方式");
            if (empty(r.param("province"))) return fail("请选择收货地址");
            return with("totalprice", freight(m, r.doubleParam("weight", 0)));
        });
        user("/submitOrder", (r, u) -> {
            Order o = new Order();
            List<CartLine> fromCart = new ArrayList<>();
            if (r.param("productSkus") != null) {
                for (String id : new LinkedHashSet<>(Arrays.asList(r.param("productSkus").split(",")))) {
                    CartLine c = cartLine(u, id.trim());
                    if (c == null) return fail("购物车中没有该商品");
                    fromCart.add(c);
                    o.orders.add(newLine(c.skuId, c.quantity, catalog.unitPrice(catalog.skus.get(c.skuId), u)));
                }
            } else {
                ShopCatalog.Sku k = catalog.skus.get(String.valueOf(r.param("productSku")));
                int n = r.intParam("buyAmount", 0);
                if (k == null) return fail("商品不存在");
                if (n < 1) return fail("数量有误");
                double price = catalog.unitPrice(k, u);
                String from = String.valueOf(r.param("from"));
                if (from.equals("countDown") || from.equals("groupBuy")) {
                    ShopCatalog.Promotion p = catalog.promotion(from, k.product.pid);
                    if (p == null) return fail("活动已结束");
                    if (from.equals("countDown") && n > p.buyCounts) return fail("限购" + p.buyCounts + "件");
                    if (from.equals("groupBuy") && n < p.buyCounts) return fail(p.buyCounts + "件起团");
                    price = p.price;
                }
                o.orders.add(newLine(k.id, n, price));
            }
            for (Line l : o.orders) if (l.nums > catalog.skus.get(l.skuId).stock) return fail("库存不足");
            String[] f = {r.param("name"), r.param("mobile"), r.param("province"), r.param("city"), r.param("district"), r.param("address")};
            for (String s : f) if (empty(s)) return fail("请选择收货地址");
            receiver(o, f);
            Shipping m = shipping(r.intParam("shippingModelid", -1));
            if (m == null) return fail("请选择配送方式");
            o.modelid = m.modelid;
            o.goldValue = r.intParam("goldValue", -1);
            double usable = 0;
            for (Line l : o.orders) {
                ShopCatalog.Product p = catalog.skus.get(l.skuId).product;
                if (p.goldDiscount) usable += p.goldCount * l.nums;
            }
            if (o.goldValue < 0 || o.goldValue > u.goldValue) return fail("宝宝币不足");
            if (o.goldValue > usable) return fail("本单最多可使用宝宝币" + (int) usable);
            if (r.param("remark") != null) o.buyerMemo = r.param("remark");
            o.oid = nextId("");
            o.status = 1;
            o.createTs = now();
            total(o);
            for (Line l : o.orders) catalog.skus.get(l.skuId).stock -= l.nums;
            u.cart.removeAll(fromCart);
            if (o.goldValue > 0) coins(u, -o.goldValue, "下单抵扣 " + o.oid);
            u.orders.add(o);
            ShopCatalog.Message msg = new ShopCatalog.Message();
            msg.type = "OrderCreated";
            msg.title = "订单已提交";
            msg.content = "您的订单" + o.oid + "已提交，请尽快付款。";
            msg.createdAt = String.valueOf(o.createTs);
            u.messages.add(msg);
            Map<String, Object> reply = with("orderId", o.oid);
            reply.put("msg", "下单成功");
            return reply;
        });
        user("/getOrderList", (r, u) -> {
            int status = r.intParam("status", 0);
            boolean toReview = r.param("itemStatus") != null;
            // A cancelled order (status 4) leaves the lists: the app has no row for it.
            List<Order> list = newestFirst(u.orders.stream().filter(o -> !o.deleted && o.status != 4 && (toReview
                    ? o.status == 5 && o.orders.stream().anyMatch(l -> l.itemStatus == 0)
                    : status == 0 || o.status == status)), o -> o.createTs);
            return paged("order", list, r.intParam("pageIndex", 1), "total");
        });
        user("/getOrderDetails", (r, u) -> {
            Order o = order(u, String.valueOf(r.param("tid")));
            return o == null ? fail("订单不存在") : with("order", o);
        });
        user("/getOrderStatusCount", (r, u) -> {
            Map<String, Object> m = reply(1, "成功");
            int[] counts = new int[4];
            for (Order o : u.orders) {
                if (o.deleted) continue;
                if (o.status >= 1 && o.status <= 3) counts[o.status - 1]++;
                if (o.status == 5 && o.orders.stream().anyMatch(l -> l.itemStatus == 0)) counts[3]++;
            }
            m.put("waitBuyerPay", counts[0]);
            m.put("buyerAlreadyPaid", counts[1]);
            m.put("sellerAlreadySent", counts[2]);
            m.put("reviewCount", counts[3]);
            return m;
        });
        user("/cancelOrder", (r, u) -> {
            Order o = order(u, String.valueOf(r.param("orderId")));
            if (o == null) return fail("订单不存在");
            if (o.status == 1) {
                o.status = 4;
                for (Line l : o.orders) catalog.skus.get(l.skuId).stock += l.nums;
                if (o.goldValue > 0) coins(u, o.goldValue, "取消订单返还 " + o.oid);
                return reply(1, "订单已取消");
            }
            if (!DELETABLE.contains(o.status)) return fail("当前订单状态不能取消");
            o.deleted = true;
            return reply(1, "订单已删除");
        });
        user("/alertSentOut", (r, u) -> {
            Order o = order(u, String.valueOf(r.param("orderId")));
            if (o == null || o.status != 2) return fail("只有待发货的订单可以催单");
            System.out.println("[shop-server] user " + u.id + " asks to ship order " + o.oid);
            return reply(1, "催单成功");
        });
        user("/setConfirmOrderFinish", (r, u) -> {
            Order o = order(u, String.valueOf(r.param("orderId")));
            if (o == null || o.status != 3) return fail("只有待收货的订单可以确认收货");
            o.status = 5;
            return reply(1, "已确认收货");
        });
        user("/setOrderReturnRefund", (r, u) -> {
            Order o = order(u, String.valueOf(r.param("orderId")));
            double amount = r.doubleParam("refundAmount", -1);
            if (!"refund".equals(r.param("type"))) return fail("参数有误");
            if (o == null || o.status != 2) return fail("只有待发货的订单可以申请退款");
            if (amount <= 0 || amount > o.payment) return fail("退款金额不能超过实付金额");
            if (empty(r.param("refundReason"))) return fail("请填写退款原因");
            o.status = 6;
            o.refundAmount = round2(amount);
            o.refundRemark = r.param("refundReason");
            return reply(1, "退款申请已提交");
        });
        server.handle("/getExpressData", r -> {
            for (ShopServer.User u : server.users()) {
                Order o = order(u, String.valueOf(r.param("orderId")));
                if (o == null || o.express == null) continue;
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("message", o.status == 5 ? "ok" : "运输中");
                log.put("com", o.express.company);
                log.put("nu", o.express.number);
                log.put("data", o.express.trace);
                Map<String, Object> m = with("logistic", log);
                m.put("companyName", o.express.company);
                m.put("shippNumber", o.express.number);
                return m;
            }
            return fail("暂无物流信息");
        });
        user("/addProductReview", (r, u) -> {
            Order o = order(u, String.valueOf(r.param("orderId")));
            if (o == null || o.status != 5) return fail("订单完成后才能评价");
            Line line = null;
            for (Line l : o.orders) if (l.skuId.equals(r.param("specificationId")) && l.productId == r.intParam("productId", -1)) line = l;
            int scores = r.intParam("scores", 0);
            if (line == null) return fail("订单中没有该商品");
            if (line.itemStatus == 1) return fail("该商品已评价");
            if (scores < 1 || scores > 10) return fail("请为商品打分");
            ShopCatalog.Review v = new ShopCatalog.Review();
            v.reviewId = catalog.reviews.stream().mapToInt(x -> x.reviewId).max().orElse(0) + 1;
            v.pid = line.productId;
            v.userId = u.id;
            v.scores = scores;
            v.reviewText = r.param("reviewText") == null ? "" : r.param("reviewText");
            v.isAnonymous = "true".equals(r.param("isAnonymous"));
            v.reviewDate = now();
            v.buyDate = o.createTs;
            v.sku = line.skuId;
            v.orderId = o.oid;
            for (int i = 0; i < r.fileList().size(); i++) v.pictures.add(server.store(r.fileList().get(i).getValue(), r.fileNames().get(i)));
            catalog.reviews.add(v);
            line.itemStatus = 1;
            return reply(1, "评价成功");
        });

        // payment
        user("/payOrder", (r, u) -> {
            Order o = order(u, String.valueOf(r.param("orderId")));
            if (o == null || o.status != 1) return fail("该订单不是待付款状态");
            return payLink(r.param("payType"), o.oid, o.orders.get(0).title, o.payment);
        });
        user("payGoid", (r, u) -> {
            for (Recharge c : recharges) {
                if (c.userId == u.id && c.RechargeId.equals(r.param("orderId"))) return payLink(r.param("payType"), c.RechargeId, "会员充值", c.Income);
            }
            return fail("充值订单不存在");
        });
        // the billing service's notice to the link's notify_url that a recharge was paid: the user becomes a member.
        // The billing stand-ins send none; only a test's own call, playing the billing service, does.
        server.handle("/notify", r -> {
            for (Recharge c : recharges) {
                if (c.RechargeId.equals(r.param("out_trade_no"))) {
                    server.userById(c.userId).userType = "会员";
                    return reply(1, "success");
                }
            }
            return fail("充值订单不存在");
        });

        // wallet and coins
        user("GoidType", (r, u) -> with("GoidSetup", server.data.get("goidSetup")));
        user("ChargeConsume", (r, u) -> {
            for (JsonElement e : server.data.getAsJsonArray("goidSetup")) {
                JsonObject setup = e.getAsJsonObject();
                if (setup.get("Id").getAsInt() != r.intParam("id", -1)) continue;
                Recharge c = new Recharge();
                c.RechargeId = nextId("CZ");
                c.userId = u.id;
                c.Income = setup.get("IPrice").getAsDouble();
                recharges.add(c);
                Map<String, Object> m = with("RechargeId", c.RechargeId);
                m.put("Income", c.Income);
                return m;
            }
            return fail("充值类型不存在");
        });
        user("GoidConsumption", (r, u) -> {
            List<CoinRecord> list = new ArrayList<>(u.coinRecords);
            Collections.reverse(list);
            Map<String, Object> m = paged("consumption", list, r.intParam("Page", 1), "totals");
            m.put("GetGoldValue", u.goldValue);
            return m;
        });
        user("GoidVolume", (r, u) -> {
            for (JsonElement e : server.data.getAsJsonArray("cards")) {
                JsonObject card = e.getAsJsonObject();
                if (!card.get("number").getAsString().equals(r.param("CardNumber"))) continue;
                if (!card.get("password").getAsString().equals(r.param("Password"))) return fail("卡密码错误");
                if (!usedCards.add(card.get("number").getAsString())) return fail("该卡已被激活");
                coins(u, card.get("gold").getAsInt(), "激活优惠卡");
                return reply(1, "激活成功，获得" + card.get("gold").getAsInt() + "宝宝币");
            }
            return fail("卡号不存在");
        });
        user("/getTradeList", (r, u) -> {
            Map<String, Object> m = paged("trades", newestFirst(u.trades.stream(), t -> t.tradeDate), r.intParam("Page", 1), "totals");
            return ((List<?>) m.get("trades")).isEmpty() ? reply(105, "无交易记录") : m;
        });
        server.handle("/getBankTypes", r -> {
            List<Map<String, String>> banks = new ArrayList<>();
            for (JsonElement e : server.data.getAsJsonArray("banks")) banks.add(Collections.singletonMap("bankName", e.getAsString()));
            Map<String, Object> m = with("banks", banks);
            m.put("totals", banks.size());
            return m;
        });
        user("/setRequestBalanceDraw", (r, u) -> {
            double amount = r.doubleParam("amount", -1);
            String bank = r.param("bankName"), card = String.valueOf(r.param("merchantCode"));
            if (amount <= 0) return fail("请输入提现金额");
            if (amount > u.hasBalance) return fail("可用余额不足");
            if (bank == null || !server.data.getAsJsonArray("banks").toString().contains("\"" + bank + "\"")) return fail("请选择银行");
            if (empty(r.param("accountName")) || card.trim().length() < 4) return fail("请填写完整的银行卡信息");
            u.hasBalance = round2(u.hasBalance - amount);
            u.frozenBalance = round2(u.frozenBalance + amount);
            trade(u, "提现申请（" + bank + " 尾号" + card.substring(card.length() - 4) + "）", 0, round2(amount));
            return reply(1, "提现申请已提交");
        });
    }

    private static Line newLine(String skuId, int nums, double price) {
        Line l = new Line();
        l.skuId = skuId;
        l.nums = nums;
        l.price = price;
        return l;
    }
}
