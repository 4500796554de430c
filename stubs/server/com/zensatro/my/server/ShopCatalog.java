package com.zensatro.my.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.zensatro.my.server.ShopServer.empty;
import static com.zensatro.my.server.ShopServer.fail;
import static com.zensatro.my.server.ShopServer.newestFirst;
import static com.zensatro.my.server.ShopServer.now;
import static com.zensatro.my.server.ShopServer.pic;
import static com.zensatro.my.server.ShopServer.reply;
import static com.zensatro.my.server.ShopServer.round2;
import static com.zensatro.my.server.ShopServer.with;

/**
 * Stands in for the shop's server: the catalogue (categories, nations, brands, specifications, tags, products with
 * SKUs and stock, reviews, promotions, banners) and the small calls (hot keywords, help pages, extend info,
 * feedback, messages), server-api.md sections 3 and 8.
 */
final class ShopCatalog {
    static final class Category {
        int cid;
        String name, icon, descriptions;
        boolean hasChildren, isTopicShow;
        List<Category> subs = new ArrayList<>();
    }

    static final class Nation { int nid; String name, flagPic, fqPic; }

    static final class Brand { int brandId, nid; String brandName, pic; }

    static final class Attribute {
        int attributeId;
        String attributeName;
        List<Value> specifications = new ArrayList<>();
    }

    static final class Value { String valueId, valueName; boolean useAttributeImage; }

    static final class Topic { int tid; String title, titleTag, pic; }

    static final class Banner { String pic, url; }

    static final class Product {
        int pid, cid, brandId, sales;
        String name, shortDescription;
        boolean recommend, goldDiscount, freeShipping;
        double marketPrice, weight, taxFee, goldCount;
        List<Integer> tags = new ArrayList<>(), topics = new ArrayList<>(), specs = new ArrayList<>();
        List<String> pics = new ArrayList<>();
        List<Map<String, String>> info = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();

        double price() { return skus.stream().mapToDouble(s -> s.price).min().orElse(0); }
    }

    static final class Sku {
        List<String> values = new ArrayList<>();
        double price;
        int stock;
        String id, code, content;
        transient Product product;
    }

    static final class Promotion { String type; int pid, buyCounts; double price, hours; long startDate, endDate; }

    static final class Review {
        int reviewId, pid, userId, scores;
        String reviewText, sku, orderId;
        boolean isAnonymous;
        long reviewDate, buyDate;
        List<String> pictures = new ArrayList<>();
    }

    static final class Message { String type, title, content, createdAt; }

    final ShopServer server;
    final JsonObject shop;
    final List<Category> categories;
    final Map<Integer, Category> parents = new LinkedHashMap<>();
    final List<Nation> nations;
    final List<Brand> brands;
    final List<Attribute> attributes;
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<String, Sku> skus = new LinkedHashMap<>();
    final List<Review> reviews;
    final List<Promotion> promotions;
    final Map<String, List<Banner>> banners;
    final List<Message> systemMessages;
    final List<Map<String, String>> feedback = new ArrayList<>();

    ShopCatalog(ShopServer server) {
        this.server = server;
        JsonObject d = server.data;
        shop = d.getAsJsonObject("shop");
        categories = list(d, "categories", Category[].class);
        nations = list(d, "nations", Nation[].class);
        brands = list(d, "brands", Brand[].class);
        attributes = list(d, "attributes", Attribute[].class);
        reviews = list(d, "reviews", Review[].class);
        promotions = list(d, "promotions", Promotion[].class);
        systemMessages = list(d, "systemMessages", Message[].class);
        List<Topic> topics = list(d, "topics", Topic[].class);
        banners = server.gson.fromJson(d.get("banners"), new TypeToken<Map<String, List<Banner>>>() { }.getType());
        for (Category c : categories) link(c, null);
        for (Nation n : nations) { n.flagPic = pic(n.flagPic); n.fqPic = pic(n.fqPic); }
        for (Brand b : brands) b.pic = pic(b.pic);
        for (Topic t : topics) t.pic = pic(t.pic);
        for (List<Banner> list : banners.values()) for (Banner b : list) b.pic = pic(b.pic);
        for (Review r : reviews) r.reviewId = reviews.indexOf(r) + 1;
        for (Product p : list(d, "products", Product[].class)) {
            products.put(p.pid, p);
            p.pics.replaceAll(ShopServer::pic);
            for (Sku s : p.skus) {
                s.product = p;
                s.id = p.pid + (s.values.isEmpty() ? "" : "_" + String.join("_", s.values));
                s.code = String.format("SP%04d", p.pid) + (s.values.isEmpty() ? "" : "-" + String.join("-", s.values));
                s.content = s.values.stream().map(v -> attributeOf(v).attributeName + ":" + value(v).valueName).collect(Collectors.joining(" "));
                skus.put(s.id, s);
            }
        }
        for (Promotion p : promotions) { p.startDate = now(); p.endDate = now() + (long) (p.hours * 3600); }
        register(topics);
    }

    private <T> List<T> list(JsonObject d, String key, Class<T[]> type) {
        return new ArrayList<>(Arrays.asList(server.gson.fromJson(d.get(key), type)));
    }

    private void link(Category c, Category parent) {
        c.icon = pic(c.icon);
        c.hasChildren = !c.subs.isEmpty();
        if (parent != null) parents.put(c.cid, parent);
        for (Category s : c.subs) link(s, c);
    }

    /** Whether category cid is categoryId or lies below it. */
    boolean under(int cid, int categoryId) {
        for (Category c = find(cid); c != null; c = parents.get(c.cid)) if (c.cid == categoryId) return true;
        return false;
    }

    private Category find(int cid) {
        List<Category> all = new ArrayList<>(categories);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).cid == cid) return all.get(i);
            all.addAll(all.get(i).subs);
        }
        return null;
    }

    Attribute attributeOf(String valueId) {
        for (Attribute a : attributes) for (Value v : a.specifications) if (v.valueId.equals(valueId)) return a;
        throw new IllegalStateException("no specification value " + valueId);
    }

    Value value(String valueId) {
        for (Value v : attributeOf(valueId).specifications) if (v.valueId.equals(valueId)) return v;
        return null;
    }

    int nationOf(Product p) {
        for (Brand b : brands) if (b.brandId == p.brandId) return b.nid;
        return 0;
    }

    String brandName(Product p) {
        for (Brand b : brands) if (b.brandId == p.brandId) return b.brandName;
        return "";
    }

    /** The unit price that a user pays for a SKU: members pay the member price. */
    double unitPrice(Sku s, ShopServer.User u) {
        return u != null && "会员".equals(u.userType) ? memberPrice(s) : s.price;
    }

    double memberPrice(Sku s) { return round2(s.price * shop.get("memberRate").getAsDouble()); }

    Promotion promotion(String type, int pid) {
        long now = now();
        for (Promotion p : promotions) if (p.type.equals(type) && p.pid == pid && p.startDate <= now && now < p.endDate) return p;
        return null;
    }

    private List<Product> products(Predicate<Product> filter) {
        return products.values().stream().filter(filter).collect(Collectors.toList());
    }

    private static Set<String> ids(String param) {
        Set<String> set = new HashSet<>();
        if (!empty(param)) for (String s : param.split("[,_]")) if (!s.trim().isEmpty()) set.add(s.trim());
        return set;
    }

    Map<String, Object> listItem(Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pid", p.pid);
        m.put("name", p.name);
        m.put("pic", p.pics.isEmpty() ? null : p.pics.get(0));
        m.put("price", p.price());
        m.put("marketPrice", p.marketPrice);
        m.put("discount", String.format("%.1f折", p.price() / p.marketPrice * 10));
        return m;
    }

    private Map<String, Object> skuJson(Sku s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("SkuId", s.id);
        m.put("SKU", s.code);
        m.put("ProductId", s.product.pid);
        m.put("SalePrice", s.price);
        m.put("Stock", s.stock);
        m.put("Weight", s.product.weight);
        m.put("AllMemberPrices", String.format("%.2f,%.2f", s.price, memberPrice(s)));
        return m;
    }

    private Map<String, Object> reviewJson(Review r) {
        ShopServer.User u = server.userById(r.userId);
        String name = u == null ? "用户" : u.nickName;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reviewId", r.reviewId);
        m.put("userName", r.isAnonymous ? name.charAt(0) + "***" : name);
        m.put("userPicture", r.isAnonymous || u == null ? null : u.picture);
        m.put("isAnonymous", r.isAnonymous);
        m.put("reviewDate", String.valueOf(r.reviewDate));
        m.put("buyDate", String.valueOf(r.buyDate));
        m.put("scores", r.scores);
        m.put("reviewText", r.reviewText);
        m.put("reviewPicture", r.pictures.stream().map(ShopServer::pic).collect(Collectors.joining(",")));
        m.put("buyProductSKU", skus.containsKey(r.sku) ? skus.get(r.sku).content : "");
        return m;
    }

    private void register(List<Topic> topics) {
        ShopServer s = server;
        s.handle("/getShopOverview", r -> {
            Map<String, Object> m = with("category", categories);
            m.put("nations", nations);
            m.put("topics", topics);
            m.put("advs", banners.getOrDefault("home", new ArrayList<>()));
            return m;
        });
        s.handle("/getShopCategories", r -> {
            int nation = r.intParam("nationId", -1);
            return with("category", nation < 0 ? categories : categories.stream()
                    .filter(c -> !products(p -> nationOf(p) == nation && under(p.cid, c.cid)).isEmpty()).collect(Collectors.toList()));
        });
        s.handle("/getAppBannerList", r -> {
            List<Banner> list = banners.get(String.valueOf(r.param("code")));
            return list == null || list.isEmpty() ? fail("暂无广告") : with("advs", list);
        });
        s.handle("/getNationList", r -> {
            int cat = r.intParam("categoryId", -1);
            return with("nations", nations.stream()
                    .filter(n -> cat < 0 || !products(p -> nationOf(p) == n.nid && under(p.cid, cat)).isEmpty()).collect(Collectors.toList()));
        });
        s.handle("/getBrandCategories", r -> {
            int cat = r.intParam("categoryId", -1), nation = r.intParam("nationId", -1);
            return with("brands", brands.stream().filter(b -> (nation < 0 || b.nid == nation)
                    && (cat < 0 || !products(p -> p.brandId == b.brandId && under(p.cid, cat)).isEmpty())).collect(Collectors.toList()));
        });
        s.handle("/getSpecificationList", r -> {
            int cat = r.intParam("categoryId", -1);
            return with("attributes", attributes.stream()
                    .filter(a -> !products(p -> p.specs.contains(a.attributeId) && (cat < 0 || under(p.cid, cat))).isEmpty()).collect(Collectors.toList()));
        });
        s.handle("/getProductTagList", r -> with("tags", server.data.get("tags")));
        s.handle("/getHotKeywords", r -> with("keywords", server.data.get("hotKeywords")));
        s.handle("/getProductList", r -> {
            String keyword = empty(r.param("keyword")) ? null : r.param("keyword").trim().toLowerCase();
            Set<String> brandIds = ids(r.param("brandIds")), nationIds = ids(r.param("nationIds")),
                    specIds = ids(r.param("specificationIds")), tagIds = ids(r.param("tagIds"));
            int cat = r.intParam("categoryId", -1), topic = r.intParam("topicId", -1);
            double min = r.doubleParam("minPrice", -1), max = r.doubleParam("maxPrice", -1);
            boolean recommend = "true".equals(r.param("isRecommend"));
            List<Product> list = products(p -> (keyword == null || (p.name + p.shortDescription + brandName(p)).toLowerCase().contains(keyword))
                    && (cat < 0 || under(p.cid, cat))
                    && (brandIds.isEmpty() || brandIds.contains(String.valueOf(p.brandId)))
                    && (nationIds.isEmpty() || nationIds.contains(String.valueOf(nationOf(p))))
                    && (specIds.isEmpty() || p.skus.stream().anyMatch(k -> k.values.stream().anyMatch(specIds::contains)))
                    && tagIds.stream().allMatch(t -> p.tags.stream().anyMatch(x -> String.valueOf(x).equals(t)))
                    && (topic < 0 || p.topics.contains(topic))
                    && (min < 0 || p.price() >= min) && (max < 0 || p.price() <= max)
                    && (!recommend || p.recommend));
            int sortBy = r.intParam("sortBy", 0);
            boolean asc = sortBy == 2 ? !"desc".equals(r.param("sortOrder")) : "asc".equals(r.param("sortOrder"));
            if (sortBy == 1 || sortBy == 2) {
                Comparator<Product> by = sortBy == 1 ? Comparator.comparingInt(p -> p.sales) : Comparator.comparingDouble(Product::price);
                list.sort(asc ? by : by.reversed());
            }
            Map<String, Object> m = with("products", server.page(list, r.intParam("pageIndex", 1)).stream().map(this::listItem).collect(Collectors.toList()));
            m.put("totals", list.size());
            return m;
        });
        s.handle("/getProductDetail", r -> {
            Product p = products.get(r.intParam("productId", -1));
            if (p == null) return fail("商品不存在");
            Map<String, Object> m = reply(1, "成功");
            m.put("productid", p.pid);
            m.put("productName", p.name);
            m.put("shortDescription", p.shortDescription);
            m.put("descriptions", "<p>" + p.shortDescription + "</p>" + p.pics.stream().map(u -> "<img src=\"" + u + "\" width=\"100%\"/>").collect(Collectors.joining()));
            m.put("pics", p.pics);
            m.put("marketPrice", p.marketPrice);
            m.put("minSalePrice", p.price());
            m.put("maxSalePrice", p.skus.stream().mapToDouble(k -> k.price).max().orElse(0));
            m.put("saleCounts", p.sales);
            m.put("stock", p.skus.stream().mapToInt(k -> k.stock).sum());
            m.put("weight", p.weight);
            m.put("isfreeShipping", p.freeShipping);
            m.put("isGoldDiscount", p.goldDiscount);
            m.put("goldCount", p.goldCount);
            m.put("taxFee", p.taxFee);
            m.put("info", p.info);
            m.put("defaultSku", skuJson(p.skus.stream().filter(k -> k.stock > 0).findFirst().orElse(p.skus.get(0))));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; i < p.specs.size(); i++) {
                int index = i;
                Attribute a = attributes.stream().filter(x -> x.attributeId == p.specs.get(index)).findFirst().get();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("AttributeId", String.valueOf(a.attributeId));
                item.put("AttributeName", a.attributeName);
                item.put("AttributeValue", a.specifications.stream().filter(v -> p.skus.stream().anyMatch(k -> k.values.get(index).equals(v.valueId)))
                        .map(v -> {
                            Map<String, Object> value = new LinkedHashMap<>();
                            value.put("ValueId", v.valueId);
                            value.put("Value", v.valueName);
                            value.put("UseAttributeImage", false);
                            return value;
                        }).collect(Collectors.toList()));
                items.add(item);
            }
            m.put("SkuItem", items);
            m.put("skus", p.skus.stream().map(this::skuJson).collect(Collectors.toList()));
            return m;
        });
        s.handle("/getProductReviewList", r -> {
            ShopServer.User u = r.user();
            int pid = r.intParam("productId", -1);
            if (pid < 0 && u == null) return fail("请先登录");
            List<Review> list = newestFirst(reviews.stream().filter(v -> pid >= 0 ? v.pid == pid : v.userId == u.id), v -> v.reviewDate);
            Map<String, Object> m = with("reviews", server.page(list, r.intParam("pageIndex", 1)).stream().map(this::reviewJson).collect(Collectors.toList()));
            m.put("totals", list.size());
            return m;
        });
        s.handle("/delProductReview", r -> {
            ShopServer.User u = r.user();
            if (u == null) return fail("请先登录");
            return reviews.removeIf(v -> v.userId == u.id && v.reviewId == r.intParam("reviewId", -1)) ? reply(1, "评价已删除") : fail("评价不存在");
        });
        s.handle("/getProductPromotionList", r -> {
            String type = r.param("type");
            if (!"countDown".equals(type) && !"groupBuy".equals(type)) return fail("参数有误");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Promotion p : promotions) {
                if (promotion(type, p.pid) != p) continue;
                Map<String, Object> m = listItem(products.get(p.pid));
                m.put("price", p.price);
                m.put("originalPrice", products.get(p.pid).price());
                m.put("buyCounts", p.buyCounts);
                m.put("startDate", String.valueOf(p.startDate));
                m.put("endDate", String.valueOf(p.endDate));
                list.add(m);
            }
            Map<String, Object> m = with("products", server.page(list, r.intParam("pageIndex", 1)));
            m.put("totals", list.size());
            return m;
        });
        s.handle("/getHelpInfoById", r -> {
            JsonObject help = server.data.getAsJsonObject("help");
            String type = String.valueOf(r.param("type"));
            if (!help.has(type)) return fail("没有找到帮助信息");
            Map<String, Object> m = reply(1, "成功");
            m.put("content", help.get(type).getAsString());
            return m;
        });
        s.handle("/getExtendInfo", r -> {
            Map<String, Object> m = reply(1, "成功");
            for (String key : new String[]{"goldDiscountFee", "giveGoldValue", "invoiceRate"}) m.put(key, shop.get(key).getAsDouble());
            return m;
        });
        s.handle("/setFeedback", r -> {
            ShopServer.User u = r.user();
            if (u == null) return fail("请先登录");
            if (empty(r.param("content"))) return fail("请填写反馈内容");
            Map<String, String> f = new LinkedHashMap<>();
            f.put("user", String.valueOf(u.id));
            f.put("title", r.param("title"));
            f.put("content", r.param("content"));
            feedback.add(f);
            System.out.println("[shop-server] feedback from user " + u.id + ": " + r.param("content"));
            return reply(1, "反馈成功");
        });
        s.handle("/getMessages", r -> {
            ShopServer.User u = r.user();
            if (u == null) return fail("请先登录");
            String type = String.valueOf(r.param("messageType"));
            List<Message> list = newestFirst(("system".equals(type) ? systemMessages : u.messages).stream()
                    .filter(x -> "system".equals(type) || type.equals(x.type)), x -> Long.parseLong(x.createdAt));
            Map<String, Object> m = with("messages", server.page(list, r.intParam("pageIndex", 1)));
            m.put("totals", list.size());
            return m;
        });
    }
}
