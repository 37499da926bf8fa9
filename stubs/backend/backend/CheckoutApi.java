// Part of the backend stand-in (stubs/backend): product detail, reviews, each user's cart, promo codes, checkout (orders placed with the orders part), COD SMS confirmation and the payment gateways (billing: they answer unpaid).
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The shop's product pages, carts and checkout. Money is in the seed's currency; every total is
 * computed here from the catalog, the promo codes and the fees of the seed key "checkout".
 * <p>
 * Checkout places its orders with the orders part ({@link OrdersApi#place}), which keeps them (its
 * list and detail) and ships them to the user's default address; the orders part's "buy again"
 * puts an order back into the cart kept here. A cash-on-delivery order confirmed by SMS goes on
 * unpaid (the orders part's confirmCod); the card and other gateways never pay: they report
 * "CO" only for an order a test's own {@code server.orders.markPaid} has paid.
 */
public final class CheckoutApi {

    // ---- seed ----
    record CouponSeed(String no, String name, String applyCondition, double minAmt, double off, double rate,
                      int validDays, List<String> labels) {}
    record MethodSeed(String type, String name, String desc, String logo) {}
    record ReviewSeed(String id, String productUuid, String userName, int rating, String color, String size,
                      String text, String textTrans, String photos, int likes, int daysAgo) {}
    record Seed(double shippingFee, double freeShippingOver, String currency, List<Integer> instalments,
                int freeInstalmentsUpTo, List<CouponSeed> coupons, List<MethodSeed> paymentMethods,
                List<ReviewSeed> reviews) {}

    // ---- answers, named like the app's beans ----
    record SkuItem(String uuid, String productUuid, String no, String color, String size, List<String> photos,
                   String currency, double priceOrigin, double priceRetail, double priceShip, double shippingPrice,
                   String statusDesc) {}                                                    // GoodsDetailInfoBean.SkusItem
    record Skus(List<String> color, List<String> size, List<SkuItem> skus) {}              // GoodsDetailInfoBean.Skus
    record AttrValue(String value) {}
    record Attribute(String name, List<AttrValue> values) {}                               // CartAttributesBean
    record Instalment(int num, double amt, boolean free) {}                                // CartInstallmentPlanBean
    record CouponItem(String no, String name, String applyCondition, long overdueTime, List<String> labels,
                      boolean usable, boolean selected) {}                                  // HomeActionCouponBean
    record GoodsDetail(String uuid, String name, String mainPhoto, List<String> photos, int marketingType,
                       double priceRetail, double priceOrigin, String preferential, String chartTable,
                       Catalog.Freight freight, Skus skus, double rating, int salesTotal, int reviewCount,
                       List<Attribute> attributes, List<Instalment> installments,
                       List<CouponItem> coupons) {}                                         // GoodsDetailInfoBean
    record Review(String id, long createdAt, String userAvatar, String userName, String productUuid, String color,
                  String size, int rating, String text, String textTrans, String photos, int likes,
                  boolean liked) {}                                                         // ReviewDataBean.ReviewBean
    record ReviewPage(int code, String msg, int current, int lastPage, int size, int total, int count,
                      boolean hasMorePages, List<Review> data) {}                           // ReviewDataBean
    record CartLine(String skuUuid, String productUuid, String name, String photo, String color, String size,
                    double priceRetail, double priceOrigin, int quantity, int stock, boolean selected) {}
    record Relation(String uuid, String mainPhoto, double priceOrigin, double priceRetail) {}  // GoodsRelationBean
    record CartAnswer(int sum, List<CartLine> items, double amtSkus, double couponDiscount, double amtShipping,
                      double amtToFreeShipping, double amt, String promoCode, List<CouponItem> coupons,
                      List<Relation> relations) {}                                          // CartBuyDataBean
    record Method(String type, String name, String desc, String logo) {}                   // PaymentMethodItemBean
    record Checkout(double amtSkus, String promoCode, double couponDiscount, double amtShipping, double amt,
                    String currency, List<CouponItem> coupons, List<Method> paymentMethods) {}
    record ContinuePay(double amt, double onlinePayDiscount, String onlinePayDiscRate,
                       String cardPayUrl) {}                                                // ContinuePayBean
    record EbanxPayment(String status, String oxxo_url, String boleto_url, String redirect_url,
                        String voucher_url) {}
    record EbanxResult(EbanxPayment payment) {}                                            // EBANXResultBean

    /** A user's cart: SKU -> quantity and whether it is selected for checkout, in adding order. */
    private static final class Cart {
        final Map<String, Integer> quantity = new LinkedHashMap<>();
        final Set<String> unselected = new LinkedHashSet<>();
        String promoCode;
    }

    private static final Map<ShopServer, CheckoutApi> INSTANCES = Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private final Catalog catalog;
    private final Seed seed;
    private final long seededAt = System.currentTimeMillis();
    private final Map<String, Cart> carts = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> likesByReview = new ConcurrentHashMap<>();
    private final OrdersApi orders;
    /** The SMS code last sent for each cash-on-delivery order. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    CheckoutApi(ShopServer server) {
        catalog = server.catalog;
        orders = server.orders;
        orders.cart = this::addToCart;
        seed = server.seed("checkout", new TypeToken<Seed>() {}.getType());
        INSTANCES.put(server, this);
        server.route("GET", "/api/v1/product/info/([^/]+)", false, this::productInfo);
        server.route("GET", "/api/v1/product/review/(?!feed$)([^/]+)", false, this::reviews);
        server.route("POST", "/api/v1/user/review/like/([01])/([^/]+)", true, this::likeReview);
        server.route("POST", "/api/v1/cart/add-or-reduce", true, this::addOrReduce);
        server.route("GET", "/api/v1/cart", true, c -> ShopServer.ok(cartAnswer(c)));
        server.route("GET", "/api/v1/cart/sum", true, c -> ShopServer.ok(Map.of("sum", cartAnswer(c).sum())));
        server.route("POST", "/api/v1/cart/select", true, this::select);
        server.route("POST", "/api/v1/cart/delete", true, this::delete);
        server.route("POST", "/api/v1/cart/coupon", true, this::cartCoupon);
        server.route("POST", "/api/v1/orders/preview", true, this::preview);
        server.route("POST", "/api/v1/orders/create", true, this::createOrder);
        server.route("GET", "/api/v1/orders/([^/]+)/continue-pay", true, this::continuePay);
        server.route("GET", "/api/v1/payment/methods", true, c -> ShopServer.ok(methods()));
        server.route("POST", "/api/v1/sms_code/send", true, this::sendSmsCode);
        server.route("POST", "/api/v1/cod/confirm/([^/]+)", true, this::confirmCod);
        server.route("POST", "/api/v1/payment/ebanx/sale/create", true, this::ebanxSale);
        server.route("POST", "/api/v1/payment/paypal/sale/create", true, this::paypalSale);
    }

    /** This server's instance, for tests and for the other parts of the stand-in. */
    public static CheckoutApi of(ShopServer server) {
        return INSTANCES.get(server);
    }

    // ---- public accessors ----

    /** The SMS code last sent for the order (what the customer's phone received), or null. */
    public String smsCode(String orderUuid) {
        return smsCodes.get(orderUuid);
    }

    /** The user's cart: SKU -> quantity, in adding order. */
    public Map<String, Integer> cartOf(String user) {
        Cart cart = cart(user);
        synchronized (cart) {
            return new LinkedHashMap<>(cart.quantity);
        }
    }

    /** Puts quantity of the SKU into the user's cart (buy again, a test's own cart). */
    public void addToCart(String user, String skuUuid, int quantity) {
        Cart cart = cart(user);
        synchronized (cart) {
            cart.quantity.merge(skuUuid, quantity, Integer::sum);
            cart.unselected.remove(skuUuid);
        }
    }

    // ---- product ----

    private ShopServer.Envelope productInfo(ShopServer.Call call) {
        Catalog.Goods g = catalog.goods(call.path(1));
        if (g == null) {
            return ShopServer.refuse("This product is no longer available");
        }
        Skus skus = skus(g, call);
        Double sale = catalog.salePrice.apply(g.uuid());
        double price = sale == null ? g.priceRetail() : sale;
        List<Attribute> attributes = List.of(
                new Attribute("Colour", skus.color().stream().map(AttrValue::new).toList()),
                new Attribute("Size", skus.size().stream().map(AttrValue::new).toList()));
        List<Instalment> plans = seed.instalments().stream()
                .map(n -> new Instalment(n, round(price / n), n <= seed.freeInstalmentsUpTo())).toList();
        int reviewCount = (int) seed.reviews().stream().filter(r -> r.productUuid().equals(g.uuid())).count();
        return ShopServer.ok(new GoodsDetail(g.uuid(), g.name(), call.absolute(g.mainPhoto()), absolute(call, g.photos()),
                g.marketingType(), price, g.priceOrigin(), g.preferential(), g.chartTable(), g.freight(),
                skus, g.rating(), g.salesTotal(), reviewCount, attributes, plans,
                coupons(price, null)));
    }

    /** The goods' colours, sizes and SKUs, as its product page and a wish list show them. */
    Skus skus(Catalog.Goods g, ShopServer.Call call) {
        List<String> colors = new ArrayList<>(), sizes = new ArrayList<>();
        List<SkuItem> items = new ArrayList<>();
        for (Catalog.Sku seeded : g.skus()) {
            Catalog.Sku s = catalog.sku(seeded.uuid());
            if (!colors.contains(s.color())) colors.add(s.color());
            if (!sizes.contains(s.size())) sizes.add(s.size());
            items.add(new SkuItem(s.uuid(), g.uuid(), s.uuid(), s.color(), s.size(), absolute(call, s.photos()),
                    seed.currency(), s.priceOrigin(), s.priceRetail(), g.freight().original(), g.freight().present(),
                    s.stock() > 0 ? "" : "Sold out"));
        }
        return new Skus(colors, sizes, items);
    }

    /** A product's reviews, newest first; type 0 is all, 1..5 only that many stars. */
    private Object reviews(ShopServer.Call call) {
        int type = call.intParam("type", 0), current = Math.max(1, call.intParam("current", 1));
        int size = Math.max(1, call.intParam("size", 10));
        List<Review> all = new ArrayList<>();
        for (ReviewSeed r : seed.reviews()) {
            if (r.productUuid().equals(call.path(1)) && (type == 0 || r.rating() == type)) {
                Set<String> likers = likesByReview.getOrDefault(r.id(), Set.of());
                all.add(new Review(r.id(), seededAt - r.daysAgo() * 86_400_000L, "", r.userName(), r.productUuid(),
                        r.color(), r.size(), r.rating(), r.text(), r.textTrans(),
                        r.photos().isEmpty() ? "" : call.absolute(r.photos()), r.likes() + likers.size(),
                        call.user != null && likers.contains(call.user)));
            }
        }
        int lastPage = Math.max(1, (all.size() + size - 1) / size);
        List<Review> page = ShopServer.page(all, current, size);
        return new ReviewPage(1, "success", current, lastPage, size, all.size(), page.size(), current < lastPage, page);
    }

    /** Type 1 likes the review for this user, 0 takes the like back. */
    private ShopServer.Envelope likeReview(ShopServer.Call call) {
        String id = call.path(2);
        if (seed.reviews().stream().noneMatch(r -> r.id().equals(id))) {
            return ShopServer.refuse("This review no longer exists");
        }
        Set<String> likers = likesByReview.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
        if ("1".equals(call.path(1))) {
            likers.add(call.user);
            return new ShopServer.Envelope(1, "Thanks for your vote", null);
        }
        likers.remove(call.user);
        return new ShopServer.Envelope(1, "Vote taken back", null);
    }

    // ---- cart ----

    private Cart cart(String user) {
        return carts.computeIfAbsent(user, u -> new Cart());
    }

    private ShopServer.Envelope addOrReduce(ShopServer.Call call) {
        Catalog.Sku sku = catalog.sku(call.param("skuUuid") == null ? "" : call.param("skuUuid"));
        int count = call.intParam("count", 0);
        if (sku == null) {
            return ShopServer.refuse("This item is no longer available");
        }
        if (count < 1) {
            return ShopServer.refuse("Please choose a quantity");
        }
        Cart cart = cart(call.user);
        synchronized (cart) {
            int now = cart.quantity.getOrDefault(sku.uuid(), 0);
            int wanted = "false".equals(call.param("incr")) ? now - count : now + count;
            if (wanted > Math.min(99, sku.stock())) {
                return ShopServer.refuse("Only " + Math.min(99, sku.stock()) + " of this item can be bought");
            }
            if (wanted <= 0) {
                cart.quantity.remove(sku.uuid());
                cart.unselected.remove(sku.uuid());
            } else {
                // A new user gets one gift: the gift chosen takes the place of the one in the cart.
                if (catalog.goodsOfSku(sku.uuid()).marketingType() == 2) {
                    cart.quantity.keySet().removeIf(s -> !s.equals(sku.uuid()) && catalog.goodsOfSku(s).marketingType() == 2);
                    cart.unselected.retainAll(cart.quantity.keySet());
                }
                cart.quantity.put(sku.uuid(), wanted);
            }
            // Without "no coupon" the best promo code the cart can use is applied for the user.
            if (!"no coupon".equals(call.param("noc")) && cart.promoCode == null) {
                double goods = goodsTotal(selectedLines(cart));
                cart.promoCode = seed.coupons().stream().filter(c -> goods >= c.minAmt())
                        .max((a, b) -> Double.compare(discount(a, goods), discount(b, goods)))
                        .map(CouponSeed::no).orElse(null);
            }
        }
        return new ShopServer.Envelope(1, "Added to cart", null);
    }

    /** skuUuid "all" (or one SKU) becomes selected or not for checkout. */
    private ShopServer.Envelope select(ShopServer.Call call) {
        Cart cart = cart(call.user);
        String sku = String.valueOf(call.param("skuUuid"));
        boolean selected = !"false".equals(call.param("selected"));
        synchronized (cart) {
            for (String s : "all".equals(sku) ? List.copyOf(cart.quantity.keySet()) : List.of(sku)) {
                if (!cart.quantity.containsKey(s)) {
                    return ShopServer.refuse("This item is not in your cart");
                }
                if (selected) cart.unselected.remove(s); else cart.unselected.add(s);
            }
        }
        return ShopServer.ok(cartAnswer(call));
    }

    /** Removes the comma-separated skuUuids from the cart. */
    private ShopServer.Envelope delete(ShopServer.Call call) {
        Cart cart = cart(call.user);
        String skus = call.param("skuUuids");
        if (skus == null || skus.isBlank()) {
            return ShopServer.refuse("Please choose the items to remove");
        }
        synchronized (cart) {
            for (String s : skus.split(",")) {
                cart.quantity.remove(s.trim());
                cart.unselected.remove(s.trim());
            }
        }
        return ShopServer.ok(cartAnswer(call));
    }

    /** Applies promoCode to the cart; an empty promoCode takes the applied one off. */
    private ShopServer.Envelope cartCoupon(ShopServer.Call call) {
        Cart cart = cart(call.user);
        String code = call.param("promoCode");
        synchronized (cart) {
            if (code == null || code.isBlank()) {
                cart.promoCode = null;
                return ShopServer.ok(cartAnswer(call));
            }
            String refused = refusal(code.trim(), goodsTotal(selectedLines(cart)));
            if (refused != null) {
                return ShopServer.refuse(refused);
            }
            cart.promoCode = code.trim();
        }
        return ShopServer.ok(cartAnswer(call));
    }

    private CartAnswer cartAnswer(ShopServer.Call call) {
        Cart cart = cart(call.user);
        synchronized (cart) {
            List<CartLine> lines = new ArrayList<>();
            int sum = 0;
            for (Map.Entry<String, Integer> e : cart.quantity.entrySet()) {
                Catalog.Sku s = catalog.sku(e.getKey());
                Catalog.Goods g = catalog.goodsOfSku(e.getKey());
                String photo = s.photos().isEmpty() ? g.mainPhoto() : s.photos().get(0);
                lines.add(new CartLine(s.uuid(), g.uuid(), g.name(), call.absolute(photo), s.color(), s.size(),
                        s.priceRetail(), s.priceOrigin(), e.getValue(), s.stock(), !cart.unselected.contains(s.uuid())));
                sum += e.getValue();
            }
            List<FormItem> selected = selectedLines(cart);
            double goods = goodsTotal(selected);
            if (cart.promoCode != null && refusal(cart.promoCode, goods) != null) {
                cart.promoCode = null;   // the goods left no longer reach the code's minimum
            }
            double couponOff = cart.promoCode == null ? 0 : discount(coupon(cart.promoCode), goods);
            double shipping = selected.isEmpty() ? 0 : shipping(goods);
            Set<String> categories = new LinkedHashSet<>();
            lines.forEach(l -> categories.add(catalog.goods(l.productUuid()).categoryNo()));
            List<Relation> relations = catalog.goods.stream()
                    .filter(g -> categories.contains(g.categoryNo()) && lines.stream().noneMatch(l -> l.productUuid().equals(g.uuid())))
                    .map(g -> new Relation(g.uuid(), call.absolute(g.mainPhoto()), g.priceOrigin(), g.priceRetail())).toList();
            return new CartAnswer(sum, lines, goods, couponOff, shipping,
                    shipping > 0 ? round(seed.freeShippingOver() - goods) : 0, round(goods - couponOff + shipping),
                    cart.promoCode == null ? "" : cart.promoCode, coupons(goods, cart.promoCode), relations);
        }
    }

    private static List<FormItem> selectedLines(Cart cart) {
        List<FormItem> out = new ArrayList<>();
        cart.quantity.forEach((sku, n) -> {
            if (!cart.unselected.contains(sku)) {
                out.add(new FormItem(null, sku, n));
            }
        });
        return out;
    }

    private double goodsTotal(List<FormItem> items) {
        return round(items.stream().mapToDouble(i -> catalog.sku(i.skuUuid()).priceRetail() * i.quantity()).sum());
    }

    // ---- coupons and fees ----

    private CouponSeed coupon(String no) {
        return seed.coupons().stream().filter(c -> c.no().equalsIgnoreCase(no)).findFirst().orElse(null);
    }

    /** Why the code can't be used on this goods total, or null when it can. */
    private String refusal(String no, double goods) {
        CouponSeed c = coupon(no);
        if (c == null) {
            return "Unknown promo code: " + no;
        }
        if (goods < c.minAmt()) {
            return "This coupon needs goods worth " + seed.currency() + String.format(java.util.Locale.ROOT, "%.2f", c.minAmt());
        }
        return null;
    }

    private static double discount(CouponSeed c, double goods) {
        return round(Math.min(goods, c.off() + goods * c.rate() / 100));
    }

    private List<CouponItem> coupons(double goods, String applied) {
        return seed.coupons().stream().map(c -> new CouponItem(c.no(), c.name(), c.applyCondition(),
                seededAt + c.validDays() * 86_400_000L, c.labels(), goods >= c.minAmt(), c.no().equalsIgnoreCase(String.valueOf(applied)))).toList();
    }

    private double shipping(double goods) {
        return goods >= seed.freeShippingOver() ? 0 : seed.shippingFee();
    }

    private List<Method> methods() {
        return seed.paymentMethods().stream().map(m -> new Method(m.type(), m.name(), m.desc(), m.logo())).toList();
    }

    // ---- checkout and orders ----

    record OrderForm(List<FormItem> items) {}
    record FormItem(String productUuid, String skuUuid, int quantity) {}

    /** The order form's items, checked against the catalog; a refusal message instead when they don't hold. */
    private Object formItems(ShopServer.Call call) {
        OrderForm form;
        try {
            form = ShopServer.GSON.fromJson(call.param("orderForm"), OrderForm.class);
        } catch (RuntimeException e) {
            form = null;
        }
        if (form == null || form.items() == null || form.items().isEmpty()) {
            return "Your order has no goods";
        }
        for (FormItem i : form.items()) {
            Catalog.Sku s = catalog.sku(String.valueOf(i.skuUuid()));
            if (s == null) {
                return "This item is no longer available";
            }
            if (i.quantity() < 1 || i.quantity() > s.stock()) {
                return "Only " + s.stock() + " of " + catalog.goodsOfSku(s.uuid()).name() + " left";
            }
        }
        return form.items();
    }

    /** The code the order uses: the one asked for, else (from the cart) the cart's. */
    private String promoCodeOf(ShopServer.Call call) {
        String code = call.param("promoCode");
        if (code == null && !"true".equals(call.param("isBuyNow"))) {
            code = cart(call.user).promoCode;
        }
        return code == null || code.isBlank() ? null : code.trim();
    }

    @SuppressWarnings("unchecked")
    private ShopServer.Envelope preview(ShopServer.Call call) {
        Object items = formItems(call);
        if (items instanceof String refused) {
            return ShopServer.refuse(refused);
        }
        double goods = goodsTotal((List<FormItem>) items);
        String code = promoCodeOf(call);
        if (code != null && refusal(code, goods) != null) {
            // A code asked for is refused with its reason; the cart's code just no longer applies.
            if (call.param("promoCode") != null) {
                return ShopServer.refuse(refusal(code, goods));
            }
            code = null;
        }
        double off = code == null ? 0 : discount(coupon(code), goods);
        return ShopServer.ok(new Checkout(goods, code == null ? "" : coupon(code).no(), off, shipping(goods),
                round(goods - off + shipping(goods)), seed.currency(), coupons(goods, code), methods()));
    }

    @SuppressWarnings("unchecked")
    private ShopServer.Envelope createOrder(ShopServer.Call call) {
        Object checked = formItems(call);
        if (checked instanceof String refused) {
            return ShopServer.refuse(refused);
        }
        List<FormItem> items = (List<FormItem>) checked;
        String type = String.valueOf(call.param("paymentType"));
        if (seed.paymentMethods().stream().noneMatch(m -> m.type().equals(type))) {
            return ShopServer.refuse("Please choose a payment method");
        }
        double goods = goodsTotal(items);
        String code = promoCodeOf(call);
        if (code != null && refusal(code, goods) != null) {
            return ShopServer.refuse(refusal(code, goods));
        }
        double off = code == null ? 0 : discount(coupon(code), goods);
        OrdersApi.Order order = orders.place(call.user,
                items.stream().map(i -> new OrdersApi.Line(i.skuUuid(), i.quantity())).toList(),
                type, shipping(goods), code == null ? "" : coupon(code).no(), off, 0);
        if (call.param("phone") != null && !call.param("phone").isBlank()) {
            order.phone = call.param("phone");
        }
        if (!"true".equals(call.param("isBuyNow"))) {
            Cart cart = cart(call.user);
            synchronized (cart) {
                items.forEach(i -> {
                    cart.quantity.remove(i.skuUuid());
                    cart.unselected.remove(i.skuUuid());
                });
                cart.promoCode = null;
            }
        }
        return ShopServer.ok(Map.of("uuid", order.uuid, "amt", order.amt, "state", order.state,
                "paymentType", order.paymentType, "currency", order.currency));
    }

    private OrdersApi.Order ownOrder(ShopServer.Call call, String uuid) {
        OrdersApi.Order o = uuid == null ? null : orders.order(uuid);
        return o != null && o.user.equals(call.user) ? o : null;
    }

    private ShopServer.Envelope continuePay(ShopServer.Call call) {
        OrdersApi.Order o = ownOrder(call, call.path(1));
        if (o == null) {
            return ShopServer.refuse("Order not found");
        }
        if (!"CREATED".equals(o.state())) {
            return ShopServer.refuse("This order needs no payment");
        }
        return ShopServer.ok(new ContinuePay(o.amt, 0, "0", ""));
    }

    // ---- cash on delivery ----

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("\\(\\d{1,4}\\)\\d{6,15}");
    }

    private ShopServer.Envelope sendSmsCode(ShopServer.Call call) {
        OrdersApi.Order o = ownOrder(call, call.param("orderUuid"));
        if (o == null || !"COD".equals(o.paymentType)) {
            return ShopServer.refuse("Order not found");
        }
        if (!validPhone(call.param("phone"))) {
            return ShopServer.refuse("Please enter a valid phone number");
        }
        smsCodes.put(o.uuid, String.format("%04d", ThreadLocalRandom.current().nextInt(10_000)));
        return new ShopServer.Envelope(1, "A code was sent to " + call.param("phone"), null);
    }

    /** The code sent is the code taken: the order is then confirmed, to the phone it was sent to. */
    private ShopServer.Envelope confirmCod(ShopServer.Call call) {
        OrdersApi.Order o = ownOrder(call, call.path(1));
        if (o == null || !"COD".equals(o.paymentType)) {
            return ShopServer.refuse("Order not found");
        }
        if (!call.param("code").equals(smsCodes.get(o.uuid))) {
            return ShopServer.refuse("The verification code is wrong");
        }
        if (!validPhone(call.param("phone"))) {
            return ShopServer.refuse("Please enter a valid phone number");
        }
        smsCodes.remove(o.uuid);
        o.phone = call.param("phone");
        orders.confirmCod(o.uuid);
        return ShopServer.ok(Map.of());
    }

    // ---- payment gateways (billing: they report the order's state and never pay it) ----

    private ShopServer.Envelope ebanxSale(ShopServer.Call call) {
        OrdersApi.Order o = ownOrder(call, call.param("orderUuid"));
        if (o == null) {
            return ShopServer.refuse("Order not found");
        }
        String card = call.param("cardNo");
        if (card != null) {
            int year = call.intParam("expirationYear", 0), month = call.intParam("expirationMonth", 0);
            if (!card.matches("\\d{10,19}")) {
                return ShopServer.refuse("The card number is not valid");
            }
            if (month < 1 || month > 12
                    || java.time.YearMonth.of(year < 100 ? 2000 + year : year, month).isBefore(java.time.YearMonth.now())) {
                return ShopServer.refuse("The card has expired");
            }
            if (call.param("cvv") == null || !call.param("cvv").matches("\\d{3,4}")) {
                return ShopServer.refuse("The security code is not valid");
            }
        }
        return ShopServer.ok(new EbanxResult(new EbanxPayment("CREATED".equals(o.state()) ? "PE" : "CO", "", "", "", "")));
    }

    private ShopServer.Envelope paypalSale(ShopServer.Call call) {
        OrdersApi.Order o = ownOrder(call, call.param("orderUuid"));
        if (o == null) {
            return ShopServer.refuse("Order not found");
        }
        return ShopServer.ok(Map.of("status", "CREATED".equals(o.state()) ? "PENDING" : "COMPLETED"));
    }

    // ---- helpers ----

    private static List<String> absolute(ShopServer.Call call, List<String> urls) {
        return urls.stream().map(call::absolute).toList();
    }

    static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
