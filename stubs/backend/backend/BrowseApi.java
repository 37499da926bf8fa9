// Part of the backend stand-in (stubs/backend): browsing the shop - home blocks, category tree, goods lists with sort and filter, search, featured, deals, gifts, home coupons, wish lists - from the seed's "browse" entry.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import backend.Catalog.Goods;
import backend.ShopServer.Call;
import backend.ShopServer.Envelope;

/**
 * Lists are pages of the catalog's goods: ?current (1-based) and ?size. A category number stands
 * for its whole subtree: goods whose categoryNo is it, and the goods its leaves list. marketingType
 * filters goods of that marketing type; sortType 1 keeps the catalog order, 2 puts new arrivals
 * (later in the seed) first, 3 and 4 sort by price down and up, 5 by sales. The wish list and the
 * claimed coupons are kept per signed-in user; a claimed coupon that is valid also goes to the user's
 * coupons of the orders part (OrdersApi), which checkout uses.
 */
public final class BrowseApi {

    // ---- seed ("browse") ----
    record Node(String no, String name, String img, List<Node> children, List<String> goods) {}
    record Coupon(String uuid, String name, String applyCondition, List<String> labels, String couponType,
                  String categoryNo, boolean active, double deductAmt, double threshold, int days) {}
    record Banner(String name, String mainPhoto) {}
    record FlashItem(String uuid, double price, double progress) {}
    record FlashSale(String title, long hours, List<FlashItem> items) {}
    record Pit(String icon, String appLink) {}
    record Tab(String title, int marketingType) {}
    record Seed(List<Node> tree, List<String> hotWords, List<Pit> pits, List<Tab> tabs, List<Coupon> coupons,
                Banner giftBanner, String giftLink, List<String> gifts, FlashSale flashSale,
                List<String> featured, List<String> featuredPics) {}

    // ---- answers, named like the app's beans ----
    record GoodsItem(String uuid, String name, String mainPhoto, int marketingType, double priceRetail,
                     double priceOrigin, double rating, int salesTotal, boolean userIsCollection) {}  // ClassifyListBean.ClassifyItem
    record GoodsPage(boolean hasMorePages, List<GoodsItem> results) {}                            // ClassifyListBean
    record ActionFreeOne(GoodsPage results) {}                                                    // ActionFreeOneBean
    record Leaf(int level, int status, int type, String no, String img, String name, String chartUuid,
                List<Object> children) {}                                       // CategoryAllBean.CategoryThireLevelChildItem
    record Child(int level, int type, String no, String name, List<Leaf> children) {}  // CategoryAllBean.CategoryChildItem
    record Top(int level, int type, String no, String icon, String name, List<Child> children) {}  // CategoryAllBean.CategoryItem
    record CategoryAll(List<Top> categories) {}                                                   // CategoryAllBean
    record SearchItem(String word, boolean highlight) {}                                          // TrendingSearchBean.SearchItem
    record GoodsDetail(String uuid, String name, String mainPhoto, int marketingType, double priceRetail,
                       double priceOrigin, String preferential, String chartTable, Catalog.Freight freight,
                       CheckoutApi.Skus skus) {}                                                  // GoodsDetailInfoBean
    record ProductDtoWrapp(GoodsDetail productDto) {}                                             // WishDataBean.ProductDtoWrapp
    record WishData(boolean hasMorePages, List<ProductDtoWrapp> results) {}                       // WishDataBean
    record FeaturedHead(List<ShopServer.CategoryItem> cates, List<String> pics) {}                // FeaturedHeadBean
    record KeyValue(String key, Object value) {}                                                  // HomeActionV6Bean
    record GiftItem(String uuid, String name, String mainPhoto, double priceOrigin, double priceRetail,
                    int marketingType, int itemViewType, boolean isSelected) {}                  // HomeFreeGiftBean.GiftItem
    record NewUserCoupon(String couponUuid, int status, String name, String applyCondition, List<String> labels,
                         String couponType) {}                                                   // HomeNewUserCouponBean
    record HomeGift(String appLink, List<GiftItem> gifts, List<NewUserCoupon> coupons) {}         // HomeActionGiftBean
    record AreaItem(String uuid, String mainPhoto, double priceOrigin, double priceRetail, int salesTotal,
                    String discountOff, double progress) {}                                      // HomePopularActionBean.ActivityAreaItem
    record PopularAction(String title, String appLink, long remainMillis, List<AreaItem> items) {}  // HomePopularActionBean
    record GiftPage(boolean hasMorePages, List<GiftItem> results) {}                              // FreeGiftBean
    record FlashGoods(String uuid, String name, String mainPhoto, double priceOrigin, double priceRetail,
                      String discountOff, double progress) {}                                    // HomeFlashSaleBean.FlashSaleBean
    record FlashPage(long remainMillis, boolean hasMorePages, List<FlashGoods> results) {}        // HomeFlashSaleBean
    record FlashCategory(String no, String img, int type, String name, boolean select) {}         // FlashSaleCategoryBean

    private final ShopServer server;
    private final Seed seed;
    private final long flashSaleEnds;
    private final Map<String, Set<String>> wishes = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> claimedCoupons = new ConcurrentHashMap<>();
    private final List<String> statistics = new ArrayList<>();

    BrowseApi(ShopServer server) {
        this.server = server;
        this.seed = server.seed("browse", new TypeToken<Seed>() {}.getType());
        this.flashSaleEnds = System.currentTimeMillis() + seed.flashSale().hours() * 3_600_000L;
        server.catalog.salePrice = this::flashPrice;
        server.route("GET", "/api/home/mix/v6", false, this::homeMix);
        server.route("GET", "/api/v1/category/all", false, this::categoryTree);
        server.route("GET", "/api/v1/product/hws", false, this::hotWords);
        server.route("GET", "/api/v1/product/search", false, this::search);
        server.route("GET", "/api/v1/product/news", false, this::newArrivals);
        server.route("GET", "/api/v1/product/([A-Za-z0-9_-]+)", false, this::categoryGoods);
        server.route("GET", "/api/v1/marketing/buyAndFree", false, this::buyAndFree);
        server.route("GET", "/api/v1/marketing/coupon/product", false, this::couponGoods);
        server.route("GET", "/api/v1/marketing/featured/header", false, this::featuredHead);
        server.route("GET", "/api/v1/marketing/featured", false, this::featured);
        server.route("GET", "/api/v1/marketing/flash-sale/category", false, this::flashSaleCategories);
        server.route("GET", "/api/v1/marketing/flash-sale", false, this::flashSale);
        server.route("GET", "/api/v1/marketing/gift/products", false, this::gifts);
        server.route("POST", "/api/v1/user/coupon/get/([A-Za-z0-9_-]+)", true, this::claimCoupon);
        server.route("GET", "/api/v1/user/collection/product", true, this::wishList);
        server.route("POST", "/api/v1/user/collection/product/add", true, this::addWish);
        server.route("DELETE", "/api/v1/user/collection/product/cancel", true, this::cancelWish);
        server.route("POST", "/api/v1/product/statistics/save", false, this::saveStatistics);
        server.route("POST", "/api/v1/product/statistics/module", false, this::saveStatistics);
    }

    /** The coupons this user has claimed from the home page. */
    private Set<String> claimedCoupons(String user) {
        return claimedCoupons.getOrDefault(user, Set.of());
    }

    /** The analytics uploads received, one entry per call, oldest first. */
    public List<String> statistics() {
        synchronized (statistics) {
            return new ArrayList<>(statistics);
        }
    }

    // ---- home ----

    /** The home page's blocks, in the order the page shows them. */
    private Envelope homeMix(Call call) {
        List<KeyValue> blocks = new ArrayList<>();
        blocks.add(new KeyValue("cat", topCategories(call)));
        blocks.add(new KeyValue("act", seed.pits().stream().map(p -> new Pit(call.absolute(p.icon()), p.appLink())).toList()));
        List<GiftItem> gifts = new ArrayList<>();
        Banner banner = seed.giftBanner();
        gifts.add(new GiftItem("", banner.name(), call.absolute(banner.mainPhoto()), 0, 0, 2, -1, false));
        gifts.addAll(giftItems(call));
        gifts.add(new GiftItem("", "", call.absolute(banner.mainPhoto()), 0, 0, 2, 1, false));
        List<NewUserCoupon> coupons = seed.coupons().stream().map(c -> new NewUserCoupon(c.uuid(), couponStatus(call.user, c),
                c.name(), c.applyCondition(), c.labels(), c.couponType())).toList();
        blocks.add(new KeyValue("new", new HomeGift(seed.giftLink(), gifts, coupons)));
        blocks.add(new KeyValue("tip", ""));
        FlashSale sale = seed.flashSale();
        List<AreaItem> flash = sale.items().stream().map(f -> {
            Goods g = server.catalog.goods(f.uuid());
            return new AreaItem(g.uuid(), call.absolute(g.mainPhoto()), g.priceRetail(), f.price(), g.salesTotal(),
                    discount(g.priceRetail(), f.price()), f.progress());
        }).toList();
        blocks.add(new KeyValue("fla", new PopularAction(sale.title(), "gartenix://flashsale?marketingType=4",
                remainMillis(), flash)));
        blocks.add(new KeyValue("tabs", seed.tabs()));
        return ShopServer.ok(blocks);
    }

    /** 0 claimable, 1 claimed and usable, 2 claimed but not valid yet. */
    private int couponStatus(String user, Coupon c) {
        if (user == null || !claimedCoupons(user).contains(c.uuid())) {
            return 0;
        }
        return c.active() ? 1 : 2;
    }

    private Envelope claimCoupon(Call call) {
        Coupon coupon = coupon(call.path(1));
        if (coupon == null) {
            return ShopServer.refuse("This coupon does not exist");
        }
        if (!claimedCoupons.computeIfAbsent(call.user, u -> ConcurrentHashMap.newKeySet()).add(coupon.uuid())) {
            return ShopServer.refuse("You have already claimed this coupon");
        }
        // A valid coupon goes to the user's coupons, where checkout can use it.
        if (coupon.active()) {
            server.orders.addCoupon(call.user, coupon.name(), coupon.deductAmt(), coupon.threshold(), coupon.days());
        }
        return ShopServer.ok(coupon.uuid());
    }

    /** Goods of a deal tab or of the buy-and-get-free promotion: marketingType 0 means every goods. */
    private Envelope buyAndFree(Call call) {
        int type = call.intParam("marketingType", 0);
        Stream<Goods> goods = goodsIn(call.param("categoryNo"));
        if (type != 0) {
            goods = goods.filter(g -> g.marketingType() == type);
        }
        return ShopServer.ok(new ActionFreeOne(page(call, goods.sorted(Comparator.comparingInt(Goods::salesTotal).reversed()).toList())));
    }

    private Envelope gifts(Call call) {
        Page<GiftItem> page = pageOf(call, giftItems(call));
        return ShopServer.ok(new GiftPage(page.more(), page.items()));
    }

    private Envelope flashSale(Call call) {
        String no = call.param("categoryNo");
        List<FlashGoods> items = seed.flashSale().items().stream()
                .filter(f -> no == null || no.isEmpty() || "all".equals(no) || inCategory(server.catalog.goods(f.uuid()), no))
                .map(f -> {
                    Goods g = server.catalog.goods(f.uuid());
                    return new FlashGoods(g.uuid(), g.name(), call.absolute(g.mainPhoto()), g.priceRetail(), f.price(),
                            discount(g.priceRetail(), f.price()), f.progress());
                }).toList();
        Page<FlashGoods> page = pageOf(call, items);
        return ShopServer.ok(new FlashPage(remainMillis(), page.more(), page.items()));
    }

    /** The top categories that have goods in the flash sale. */
    private Envelope flashSaleCategories(Call call) {
        return ShopServer.ok(seed.tree().stream()
                .filter(n -> seed.flashSale().items().stream().anyMatch(f -> inCategory(server.catalog.goods(f.uuid()), n.no())))
                .map(n -> new FlashCategory(n.no(), call.absolute(n.img()), 1, n.name(), false)).toList());
    }

    /** The goods' flash price while the flash sale runs, or null. */
    private Double flashPrice(String uuid) {
        return remainMillis() == 0 ? null : seed.flashSale().items().stream().filter(f -> f.uuid().equals(uuid))
                .map(FlashItem::price).findFirst().orElse(null);
    }

    private long remainMillis() {
        return Math.max(0, flashSaleEnds - System.currentTimeMillis());
    }

    // ---- categories and goods lists ----

    private Envelope categoryTree(Call call) {
        List<Top> tops = seed.tree().stream().map(top -> new Top(1, 1, top.no(), call.absolute(top.img()), top.name(),
                children(top).stream().map(second -> new Child(2, 1, second.no(), second.name(),
                        children(second).stream().map(leaf -> new Leaf(3, 1, 1, leaf.no(), call.absolute(leaf.img()),
                                leaf.name(), "", List.of())).toList())).toList())).toList();
        return ShopServer.ok(new CategoryAll(tops));
    }

    private List<ShopServer.CategoryItem> topCategories(Call call) {
        return seed.tree().stream().map(n -> new ShopServer.CategoryItem(0, 1, false, 1, n.no(), call.absolute(n.img()),
                n.name(), "gartenix://category?no=" + n.no())).toList();
    }

    /** GET /api/v1/product/{no}: the goods of a category number; P01 is the shop's best sellers. */
    private Envelope categoryGoods(Call call) {
        String no = call.path(1);
        if ("P01".equals(no)) {
            return ShopServer.ok(page(call, shopGoods().sorted(Comparator.comparingInt(Goods::salesTotal).reversed()).toList()));
        }
        if (node(no) == null && shopGoods().noneMatch(g -> g.categoryNo().equals(no))) {
            return ShopServer.refuse("Unknown category: " + no);
        }
        return ShopServer.ok(page(call, goodsIn(no).toList()));
    }

    /** Search by words (q) or list a category (categoryNo), with marketingType and sortType. */
    private Envelope search(Call call) {
        String q = call.param("q");
        Stream<Goods> goods;
        if (q != null) {
            String words = q.trim().toLowerCase(Locale.ROOT);
            if (words.isEmpty()) {
                return ShopServer.refuse("Please enter what you are looking for");
            }
            goods = shopGoods().filter(g -> g.name().toLowerCase(Locale.ROOT).contains(words)
                    || categoryName(g).toLowerCase(Locale.ROOT).contains(words));
        } else {
            goods = goodsIn(call.param("categoryNo"));
        }
        return ShopServer.ok(page(call, filterAndSort(call, goods)));
    }

    private Envelope newArrivals(Call call) {
        List<Goods> all = new ArrayList<>(shopGoods().toList());
        java.util.Collections.reverse(all);
        return ShopServer.ok(page(call, all));
    }

    /** Goods a coupon applies to: its category's, or every goods for a coupon without category. */
    private Envelope couponGoods(Call call) {
        Coupon coupon = coupon(call.param("couponUuid"));
        if (coupon == null) {
            return ShopServer.refuse("This coupon does not exist");
        }
        return ShopServer.ok(page(call, filterAndSort(call, goodsIn(coupon.categoryNo()))));
    }

    private Envelope hotWords(Call call) {
        List<SearchItem> words = new ArrayList<>();
        for (int i = 0; i < seed.hotWords().size(); i++) {
            words.add(new SearchItem(seed.hotWords().get(i), i == 0));
        }
        return ShopServer.ok(words);
    }

    private Envelope featuredHead(Call call) {
        List<ShopServer.CategoryItem> cates = topCategories(call).stream()
                .filter(c -> seed.featured().stream().anyMatch(u -> inCategory(server.catalog.goods(u), c.no()))).toList();
        return ShopServer.ok(new FeaturedHead(cates, seed.featuredPics().stream().map(call::absolute).toList()));
    }

    private Envelope featured(Call call) {
        String no = call.param("categoryNo");
        return ShopServer.ok(page(call, seed.featured().stream().map(server.catalog::goods)
                .filter(g -> no == null || no.isEmpty() || inCategory(g, no)).toList()));
    }

    // ---- wish list ----

    private Envelope wishList(Call call) {
        List<Goods> goods = new ArrayList<>(wishes.getOrDefault(call.user, Set.of()).stream().map(server.catalog::goods).toList());
        java.util.Collections.reverse(goods);
        Page<Goods> page = pageOf(call, goods);
        return ShopServer.ok(new WishData(page.more(),
                page.items().stream().map(g -> new ProductDtoWrapp(detail(g, call))).toList()));
    }

    private Envelope addWish(Call call) {
        String uuid = call.param("uuid");
        if (uuid == null || server.catalog.goods(uuid) == null) {
            return ShopServer.refuse("This product does not exist");
        }
        wishes.computeIfAbsent(call.user, u -> java.util.Collections.synchronizedSet(new LinkedHashSet<>())).add(uuid);
        return new Envelope(1, "Added to your wish list", uuid);
    }

    private Envelope cancelWish(Call call) {
        String uuid = call.param("uuid");
        if (uuid == null || !wishes.getOrDefault(call.user, Set.of()).remove(uuid)) {
            return ShopServer.refuse("This product is not in your wish list");
        }
        return new Envelope(1, "Removed from your wish list", uuid);
    }

    private Envelope saveStatistics(Call call) {
        synchronized (statistics) {
            statistics.add(call.exchange.getRequestURI().getPath() + " " + new java.util.TreeMap<>(call.params));
        }
        return ShopServer.ok(null);
    }

    // ---- helpers ----

    private GoodsItem item(Goods g, Call call) {
        boolean wished = call.user != null && wishes.getOrDefault(call.user, Set.of()).contains(g.uuid());
        return new GoodsItem(g.uuid(), g.name(), call.absolute(g.mainPhoto()), g.marketingType(), g.priceRetail(),
                g.priceOrigin(), g.rating(), g.salesTotal(), wished);
    }

    /** The free gifts: catalog goods of marketing type 2, priced 0. */
    private List<GiftItem> giftItems(Call call) {
        return seed.gifts().stream().map(server.catalog::goods).map(g -> new GiftItem(g.uuid(), g.name(),
                call.absolute(g.mainPhoto()), g.priceOrigin(), g.priceRetail(), g.marketingType(), 0, false)).toList();
    }

    private GoodsDetail detail(Goods g, Call call) {
        return new GoodsDetail(g.uuid(), g.name(), call.absolute(g.mainPhoto()), g.marketingType(), g.priceRetail(),
                g.priceOrigin(), g.preferential(), g.chartTable(), g.freight(), CheckoutApi.of(server).skus(g, call));
    }

    private GoodsPage page(Call call, List<Goods> goods) {
        Page<Goods> page = pageOf(call, goods);
        return new GoodsPage(page.more(), page.items().stream().map(g -> item(g, call)).toList());
    }

    /** A page of a list and whether more follow it. */
    private record Page<T>(List<T> items, boolean more) {}

    /** The page asked for by ?current (from 1) and ?size (20 when absent). */
    private static <T> Page<T> pageOf(Call call, List<T> all) {
        int current = Math.max(1, call.intParam("current", 1)), size = Math.max(1, call.intParam("size", 20));
        return new Page<>(ShopServer.page(all, current, size), current * size < all.size());
    }

    private List<Goods> filterAndSort(Call call, Stream<Goods> goods) {
        int type = call.intParam("marketingType", 0);
        if (type != 0) {
            goods = goods.filter(g -> g.marketingType() == type);
        }
        List<Goods> list = new ArrayList<>(goods.toList());
        switch (call.intParam("sortType", 1)) {
            case 2 -> list.sort(Comparator.comparingInt(g -> -server.catalog.goods.indexOf(g)));
            case 3 -> list.sort(Comparator.comparingDouble(Goods::priceRetail).reversed());
            case 4 -> list.sort(Comparator.comparingDouble(Goods::priceRetail));
            case 5 -> list.sort(Comparator.comparingInt(Goods::salesTotal).reversed());
            default -> { }
        }
        return list;
    }

    /** The goods of a category number and its subtree; every goods for none. */
    private Stream<Goods> goodsIn(String no) {
        if (no == null || no.isEmpty()) {
            return shopGoods();
        }
        return shopGoods().filter(g -> inCategory(g, no));
    }

    /** The goods on sale: the catalog without the free gifts (marketing type 2). */
    private Stream<Goods> shopGoods() {
        return server.catalog.goods.stream().filter(g -> g.marketingType() != 2);
    }

    private boolean inCategory(Goods g, String no) {
        if (g.categoryNo().equals(no)) {
            return true;
        }
        Node node = node(no);
        return node != null && listed(node).contains(g.uuid());
    }

    private Set<String> listed(Node node) {
        Set<String> out = new LinkedHashSet<>();
        if (node.goods() != null) {
            out.addAll(node.goods());
        }
        children(node).forEach(c -> out.addAll(listed(c)));
        return out;
    }

    private String categoryName(Goods g) {
        Node node = node(g.categoryNo());
        return node == null ? "" : node.name();
    }

    private Node node(String no) {
        return find(seed.tree(), no);
    }

    private static Node find(List<Node> nodes, String no) {
        for (Node n : nodes) {
            if (n.no().equals(no)) {
                return n;
            }
            Node inner = find(children(n), no);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static List<Node> children(Node n) {
        return n.children() == null ? List.of() : n.children();
    }

    private Coupon coupon(String uuid) {
        return seed.coupons().stream().filter(c -> c.uuid().equals(uuid)).findFirst().orElse(null);
    }

    private static String discount(double origin, double price) {
        return origin <= 0 ? "0%" : Math.round((1 - price / origin) * 100) + "%";
    }
}
