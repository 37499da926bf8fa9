// Stand-in for the shop server's order and "me" endpoints: orders per user (list, detail, receipt, cancel / refund, review, repurchase, tracking, address and phone), shipping addresses with the province / city / zip data, daily sign-in, invite friends, coupons, store credit and reward points.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.Set;
import java.util.regex.Pattern;

import static backend.AccountApi.text;
import static backend.CheckoutApi.round;

/**
 * Orders are created by checkout through {@link #place}; this part keeps them per user and moves
 * their state as the calls say: CREATED (unpaid, cancelled once its time runs out) -> PENDING
 * (paid, {@link #markPaid}, or cash on delivery confirmed, {@link #confirmCod}) -> SHIPPED ({@link #ship}) -> COMPLETED (the user confirms receipt);
 * CANCELLED when all its items are cancelled. An item is cancelled while not shipped and refunded
 * (REFUNDING) once received. The user's store credit, coupons, points and sign-in days live here
 * too; the rules' numbers come from the seed's "orders" entry.
 */
public final class OrdersApi {

    // ---- seed ("orders" in seed.json) ----
    record Province(String region, String name, List<String> cities, Map<String, String> zips) {}
    record SignInDay(int cashAmt, boolean coupon) {}
    record CouponRule(String name, double deductAmt, double threshold, int days, String applyTo) {}
    record RedeemRule(String uuid, int count, CouponRule coupon) {}
    record Invite(double cashAmtPerShare, double cashAmtOfInvite, double couponDiscount, double couponThreshold) {}
    record Tip(String content, String webLink, String appLink) {}
    record Seed(String currency, int unpaidMinutes, int pointsPerUnit, int pointsPerReview, List<String> tracking,
                List<Province> provinces, List<SignInDay> signIn, CouponRule signInCoupon, Invite invite,
                List<RedeemRule> redeem, Tip tip) {}

    // ---- state ----
    /** A line of a new order: a SKU of the catalog and how many of it. */
    public record Line(String skuUuid, int quantity) {}

    /** Where checkout's cart lives: "buy again" puts an order's SKUs back into it. */
    public interface Cart {
        void add(String user, String skuUuid, int quantity);
    }

    public static final class Item {
        final String uuid = UUID.randomUUID().toString();
        final Catalog.Goods goods;
        final Catalog.Sku sku;
        final int quantity;
        String state = "NORMAL";            // NORMAL, CANCELLED, REFUNDING
        boolean reviewed;
        String trackUuid = "";

        Item(Catalog.Goods goods, Catalog.Sku sku, int quantity) {
            this.goods = goods;
            this.sku = sku;
            this.quantity = quantity;
        }
    }

    public static final class Order {
        public final String uuid = UUID.randomUUID().toString();
        public final String no;
        final String user;
        String state = "CREATED";
        final String currency;
        final String paymentType;
        final double amt, amtSkuOriginal, productDiscount, couponDiscount, amtShipping, amtCashLocal;
        final String promoCode;
        final long createdAt = System.currentTimeMillis();
        final long expireAt;
        long paymentAt;
        final List<Item> items = new ArrayList<>();
        Address address;
        String phone = "";
        String cancelReason = "";

        Order(String no, String user, String currency, String paymentType, double amt, double amtSkuOriginal,
              double productDiscount, String promoCode, double couponDiscount, double amtShipping,
              double amtCashLocal, long expireAt) {
            this.no = no;
            this.user = user;
            this.currency = currency;
            this.paymentType = paymentType;
            this.amt = amt;
            this.amtSkuOriginal = amtSkuOriginal;
            this.productDiscount = productDiscount;
            this.promoCode = promoCode;
            this.couponDiscount = couponDiscount;
            this.amtShipping = amtShipping;
            this.amtCashLocal = amtCashLocal;
            this.expireAt = expireAt;
        }

        public String state() {
            return state;
        }
    }

    /** A shipping address, named like the app's CreateAddressBean. */
    static final class Address {
        String uuid = UUID.randomUUID().toString();
        String firstName = "", middleName = "", phoneAreaCode = "", phone = "", spareAreaCode = "", sparePhone = "",
                email = "", country = "", countryName = "", province = "", city = "", street = "", streetNo = "",
                line2 = "", neighborhood = "", nearBy = "", zipCode = "", taxNumber = "", type = "HOME", note = "";
        boolean isDefault;
    }

    public static final class Coupon {
        final String uuid = UUID.randomUUID().toString();
        public final String no;
        final CouponRule rule;
        final long overdueTime;
        boolean used;

        Coupon(String no, CouponRule rule, long overdueTime) {
            this.no = no;
            this.rule = rule;
            this.overdueTime = overdueTime;
        }
    }
    /** A store-credit movement (ScCashBean.CashItem): kind is SIGN_IN, INVITE, ORDER or REFUND, logType its label. */
    record Cash(String kind, String logType, int status, double value, long createdAt) {
        Cash(String kind, int status, double value, long createdAt) {
            this(kind, switch (kind) {
                case "SIGN_IN" -> "Daily check-in";
                case "INVITE" -> "Friend invited";
                case "ORDER" -> "Paid an order";
                case "REFUND" -> "Refund";
                default -> kind;
            }, status, value, createdAt);
        }
    }
    public record Review(String productUuid, String orderItemUuid, String user, int rating, String text, long createdAt) {}
    record Track(long checkTimeStamp, String statusDescription, String details) {}

    static final class Account {
        final List<Address> addresses = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<Cash> cash = new ArrayList<>();
        final Set<Long> signedDays = new HashSet<>();   // epoch days the user signed in
        int points;
        long pointsUpdatedAt;
        String shareCode;
    }

    // ---- answers, named like the app's beans ----
    record ProductView(String uuid, String name, String mainPhoto) {}
    record SkuView(String uuid, String color, String size, List<String> photos) {}
    record ItemView(String uuid, String no, String trackUuid, ProductView product, SkuView sku, double retailPrice,
                    int quantity, String state, boolean reviewAble, boolean refundAble, boolean receiveAble,
                    boolean delivered, boolean cancelAble) {}                                    // OrderDetailBean.Items
    record OrderView(String uuid, String no, String state, String currency, double amt, double amtSkuOriginal,
                     double productDiscount, String promoCode, double couponDiscount, double amtShipping,
                     double amtCashLocal, double onlinePayDiscount, double codCost, double duty, double commission,
                     String paymentType, long createdAt, long paymentAt, long expireAt, String phone,
                     Address address, List<ItemView> items) {}                                    // OrderDetailBean
    record Page<T>(List<T> results, boolean hasMorePages, int total) {}   // OrderBean, AddressBean, ScCashBean, ...
    record PreCancel(String message, boolean prompt, boolean cancelAll) {}                       // OrderPreCancelBean
    record TrackAnswer(List<Track> tracks) {}                                                    // LogisticTrackBean
    record ProvinceView(String region, String name, List<String> cities) {}                      // AddressItemBean
    record ZipAnswer(String zipCode, String province, String city) {}                            // ZipCodeAddressBean
    record BonusDay(boolean coupon, int cashAmt, long date, boolean signed) {}                   // DailyBonusBean
    record BonusCoupon(String applyCondition, String deductAmt, int duration, String applyTo) {} // DailyBonusCouponBean
    /** DailyBonusSignInBean (a class: a record cannot have a component named notify). */
    static final class SignInAnswer {
        final int cashAmt;
        final boolean notify = true;
        final BonusCoupon coupon;

        SignInAnswer(int cashAmt, BonusCoupon coupon) {
            this.cashAmt = cashAmt;
            this.coupon = coupon;
        }
    }
    record CashBalance(int status, String uuid, String userUuid, double value, long updatedAt) {} // MeBindCPBean
    record ShareInfo(String cashAmtPerShare, String couponDiscount, String couponThreshold,
                     String cashAmtOfInvite) {}                                                  // ReferFriendsInfoBean
    record CouponRow(String uuid, String no, String name, String applyCondition, long overdueTime,
                     List<String> labels, boolean usable, String useType, String logType, int value,
                     long createdAt) {}                  // HomeActionCouponBean; HistoryPointsItem for EXPIRED
    record RedeemItem(String uuid, String valueText, int count, boolean pointExchange) {}        // RedeemBean.RedeemItem
    record RedeemAnswer(int points, long updatedAt, List<RedeemItem> results) {}                 // RedeemBean

    private static final Pattern PHONE = Pattern.compile("\\d{6,15}");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final ShopServer server;
    private final Seed seed;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, List<Track>> tracks = new ConcurrentHashMap<>();
    private final List<Review> reviews = new ArrayList<>();
    private final AtomicLong orderNo = new AtomicLong(20260001);
    /** Joined by the lead to checkout's cart; until then "buy again" is refused. */
    public Cart cart;

    OrdersApi(ShopServer server) {
        this.server = server;
        this.seed = server.seed("orders", new TypeToken<Seed>() {}.getType());
        server.route("GET", "/api/v1/user/orders", true, this::orderList);
        server.route("GET", "/api/v1/user/orders/([^/]+)", true, this::orderDetail);
        server.route("POST", "/api/v1/user/orders/([^/]+)/confirmShipping", true, this::confirmReceipt);
        server.route("POST", "/api/v1/cart/repurchase/([^/]+)", true, this::repurchase);
        server.route("GET", "/api/v1/user/order/pre-cancel", true, this::preCancel);
        server.route("POST", "/api/v1/user/order/cancel", true, this::cancelItem);
        server.route("POST", "/api/v1/user/order/cancel-all", true, this::cancelOrder);
        server.route("POST", "/api/v1/user/review", true, this::review);
        server.route("GET", "/api/v1/orders/tracking-detail/([^/]+)", true, this::tracking);
        server.route("PUT", "/api/v1/orders/address", true, this::orderAddress);
        server.route("PUT", "/api/v1/orders/phone", true, this::orderPhone);
        server.route("GET", "/api/site/tips", false, call -> ShopServer.ok(seed.tip()));
        server.route("GET", "/api/v1/user/shippingAddress", true, this::addresses);
        server.route("POST", "/api/v1/user/shippingAddress", true, this::createAddress);
        server.route("PUT", "/api/v1/user/shippingAddress/([^/]+)", true, this::editAddress);
        server.route("GET", "/api/address/list", false, this::provinces);
        server.route("GET", "/api/address/([^/]+)", false, this::zipCode);
        server.route("GET", "/api/v1/user/sign/locus", true, this::signLocus);
        server.route("POST", "/api/v1/user/sign-in", true, this::signIn);
        server.route("GET", "/api/v1/user/share/info", true, this::shareInfo);
        server.route("GET", "/api/v1/user/cash/INVITE_HIS", true, call -> cashPage(call, "INVITE"));
        server.route("GET", "/api/v1/user/cash/HIS", true, call -> cashPage(call, null));
        server.route("GET", "/api/v1/user/me/cash", true, this::cashBalance);
        server.route("GET", "/api/v1/user/coupons/([A-Z]+)", true, this::coupons);
        server.route("GET", "/api/v1/user/points/redeem", true, this::redeemList);
        server.route("POST", "/api/v1/user/points/redeem/([^/]+)", true, this::redeem);
    }

    // ---- joins for the other parts of the shop, and a test's own calls ----

    /**
     * Creates an unpaid order of the user for these lines, as checkout does: the SKUs' prices
     * from the catalog, less the coupon and the store credit used (taken from the user's credit).
     */
    public synchronized Order place(String user, List<Line> lines, String paymentType, double amtShipping,
                                    String promoCode, double couponDiscount, double cashUsed) {
        double retail = 0, origin = 0;
        List<Item> items = new ArrayList<>();
        for (Line line : lines) {
            Catalog.Sku sku = server.catalog.sku(line.skuUuid());
            if (sku == null) {
                throw new IllegalArgumentException("No SKU " + line.skuUuid());
            }
            items.add(new Item(server.catalog.goodsOfSku(line.skuUuid()), sku, line.quantity()));
            retail += sku.priceRetail() * line.quantity();
            origin += sku.priceOrigin() * line.quantity();
        }
        double amt = round(retail + amtShipping - couponDiscount - cashUsed);
        Order order = new Order(String.valueOf(orderNo.getAndIncrement()), user, seed.currency(), paymentType, amt,
                round(origin), round(origin - retail), promoCode == null ? "" : promoCode, couponDiscount,
                amtShipping, cashUsed, System.currentTimeMillis() + seed.unpaidMinutes() * 60_000L);
        order.items.addAll(items);
        Account account = account(user);
        Address address = account.addresses.stream().filter(a -> a.isDefault).findFirst().orElse(null);
        if (address != null) {
            order.address = address;
            order.phone = "(" + address.phoneAreaCode + ")" + address.phone;
        }
        if (cashUsed > 0) {
            account.cash.add(new Cash("ORDER", 0, cashUsed, System.currentTimeMillis()));
        }
        orders.put(order.uuid, order);
        return order;
    }

    /** The payment of the order arrived: a test's own call, as no gateway here pays. */
    public synchronized void markPaid(String orderUuid) {
        Order order = orders.get(orderUuid);
        order.state = "PENDING";
        order.paymentAt = System.currentTimeMillis();
    }

    /** A cash-on-delivery order confirmed by SMS goes on to the shop unpaid: it is paid on delivery. */
    synchronized void confirmCod(String orderUuid) {
        orders.get(orderUuid).state = "PENDING";
    }

    /** The shop hands the order to the carrier: its items get a tracking number and the first event. */
    public synchronized void ship(String orderUuid) {
        Order order = orders.get(orderUuid);
        order.state = "SHIPPED";
        String trackUuid = "TRK" + order.no;
        for (Item item : order.items) {
            if (item.state.equals("NORMAL")) {
                item.trackUuid = trackUuid;
            }
        }
        tracks.computeIfAbsent(trackUuid, k -> new ArrayList<>())
                .add(0, new Track(System.currentTimeMillis(), "", seed.tracking().get(0)));
    }

    /** The carrier reports the next step of the order's parcel, from the seed's tracking steps. */
    public void trackNext(String orderUuid) {
        List<Track> list = tracks.get("TRK" + orders.get(orderUuid).no);
        String step = seed.tracking().get(Math.min(list.size(), seed.tracking().size() - 1));
        list.add(0, new Track(System.currentTimeMillis(), "", step));
    }

    /** Points the shop grants the user (e.g. a promotion). */
    public synchronized void addPoints(String user, int points) {
        account(user).points += points;
        account(user).pointsUpdatedAt = System.currentTimeMillis();
    }

    /** The user's store credit balance. */
    public double cash(String user) {
        return round(account(user).cash.stream().mapToDouble(c -> c.status() == 1 ? c.value() : -c.value()).sum());
    }

    /** Credits the user's wallet, e.g. "INVITE" for a friend who signed up with the user's code. */
    public void addCash(String user, String kind, double value) {
        account(user).cash.add(new Cash(kind, 1, value, System.currentTimeMillis()));
    }

    /** The user's own invite code, issued on first use. */
    public String shareCode(String user) {
        Account account = account(user);
        if (account.shareCode == null) {
            account.shareCode = code();
        }
        return account.shareCode;
    }

    /** A friend signed up with this code: its owner earns the invite credit. */
    public void invited(String shareCode) {
        accounts.entrySet().stream().filter(e -> shareCode.equals(e.getValue().shareCode)).findFirst()
                .ifPresent(e -> addCash(e.getKey(), "INVITE", seed.invite().cashAmtOfInvite()));
    }

    /** Gives the user a coupon of this rule, valid for its days from now. */
    public Coupon addCoupon(String user, String name, double deductAmt, double threshold, int days) {
        return addCoupon(user, new CouponRule(name, deductAmt, threshold, days, "ALL"));
    }

    /** Marks the user's unused coupon of this code used (checkout applies it); false when it has none such. */
    public synchronized boolean useCoupon(String user, String no) {
        Coupon coupon = account(user).coupons.stream()
                .filter(c -> c.no.equals(no) && !c.used && c.overdueTime > System.currentTimeMillis())
                .findFirst().orElse(null);
        if (coupon != null) {
            coupon.used = true;
        }
        return coupon != null;
    }

    /** The reviews written for a product, newest first. */
    public synchronized List<Review> reviewsOf(String productUuid) {
        return reviews.stream().filter(r -> r.productUuid().equals(productUuid))
                .sorted(Comparator.comparingLong(Review::createdAt).reversed()).toList();
    }

    public synchronized Order order(String uuid) {
        return orders.get(uuid);
    }

    // ---- orders ----

    private synchronized Object orderList(ShopServer.Call call) {
        String state = call.param("state");
        List<OrderView> all = orders.values().stream()
                .filter(o -> o.user.equals(call.user))
                .map(this::expire)
                .filter(o -> state == null || state.isEmpty() || state.equals(o.state))
                .sorted(Comparator.comparingLong((Order o) -> o.createdAt).reversed())
                .map(o -> view(o, call)).toList();
        return ShopServer.ok(page(all, call));
    }

    private synchronized Object orderDetail(ShopServer.Call call) {
        Order order = own(call, call.path(1));
        return order == null ? ShopServer.refuse("No such order") : ShopServer.ok(view(order, call));
    }

    private synchronized Object confirmReceipt(ShopServer.Call call) {
        Order order = own(call, call.path(1));
        if (order == null) {
            return ShopServer.refuse("No such order");
        }
        if (!order.state.equals("SHIPPED")) {
            return ShopServer.refuse("This order has not been shipped yet");
        }
        order.state = "COMPLETED";
        Account account = account(call.user);
        account.points += (int) Math.floor(order.amt) * seed.pointsPerUnit();
        account.pointsUpdatedAt = System.currentTimeMillis();
        return new ShopServer.Envelope(1, "Thanks, receipt confirmed", null);
    }

    private synchronized Object repurchase(ShopServer.Call call) {
        Order order = own(call, call.path(1));
        if (order == null) {
            return ShopServer.refuse("No such order");
        }
        if (cart == null) {
            return ShopServer.refuse("The cart is not available");
        }
        for (Item item : order.items) {
            cart.add(call.user, item.sku.uuid(), item.quantity);
        }
        return new ShopServer.Envelope(1, "Added to your cart", null);
    }

    private synchronized Object preCancel(ShopServer.Call call) {
        Order order = own(call, call.param("orderUuid"));
        if (order == null) {
            return ShopServer.refuse("No such order");
        }
        Item item = item(order, call.param("orderItemUuid"));
        if (order.state.equals("CREATED") || item == null) {
            return ShopServer.ok(new PreCancel("", false, true));
        }
        if (!cancelAble(order, item) && !refundAble(order, item)) {
            return ShopServer.refuse("This item can no longer be cancelled");
        }
        boolean last = order.items.stream().filter(i -> i.state.equals("NORMAL")).count() == 1;
        boolean prompt = !order.promoCode.isEmpty() && cancelAble(order, item);
        return ShopServer.ok(new PreCancel(prompt ? "The coupon used for this order will not be returned." : "",
                prompt, last && cancelAble(order, item)));
    }

    private synchronized Object cancelItem(ShopServer.Call call) {
        Order order = own(call, call.param("orderUuid"));
        Item item = order == null ? null : item(order, call.param("orderItemUuid"));
        if (item == null) {
            return ShopServer.refuse("No such order item");
        }
        if (blank(call.param("reason"))) {
            return ShopServer.refuse("Please choose a reason");
        }
        if (cancelAble(order, item)) {
            item.state = "CANCELLED";
            if (order.items.stream().allMatch(i -> i.state.equals("CANCELLED"))) {
                order.state = "CANCELLED";
            }
        } else if (refundAble(order, item)) {
            item.state = "REFUNDING";
        } else {
            return ShopServer.refuse("This item can no longer be cancelled");
        }
        order.cancelReason = call.param("reason");
        return ShopServer.ok(view(order, call));
    }

    private synchronized Object cancelOrder(ShopServer.Call call) {
        Order order = own(call, call.param("orderUuid"));
        if (order == null) {
            return ShopServer.refuse("No such order");
        }
        if (blank(call.param("reason"))) {
            return ShopServer.refuse("Please choose a reason");
        }
        if (!order.state.equals("CREATED") && !order.state.equals("PENDING")) {
            return ShopServer.refuse("This order has been shipped and can no longer be cancelled");
        }
        order.state = "CANCELLED";
        order.cancelReason = call.param("reason");
        order.items.forEach(i -> i.state = "CANCELLED");
        if (order.amtCashLocal > 0) {
            addCash(call.user, "REFUND", order.amtCashLocal);
        }
        return ShopServer.ok(view(order, call));
    }

    private synchronized Object review(ShopServer.Call call) {
        Order order = orders.values().stream().filter(o -> o.user.equals(call.user))
                .filter(o -> item(o, call.param("orderItemUuid")) != null).findFirst().orElse(null);
        if (order == null) {
            return ShopServer.refuse("No such order item");
        }
        Item item = item(order, call.param("orderItemUuid"));
        int rating = call.intParam("rating", 0);
        if (rating < 1 || rating > 5) {
            return ShopServer.refuse("Please rate the item with 1 to 5 stars");
        }
        if (blank(call.param("text"))) {
            return ShopServer.refuse("Please tell us about the item");
        }
        if (!reviewAble(order, item)) {
            return ShopServer.refuse("This item cannot be reviewed");
        }
        item.reviewed = true;
        reviews.add(new Review(item.goods.uuid(), item.uuid, call.user, rating, call.param("text").trim(),
                System.currentTimeMillis()));
        Account account = account(call.user);
        account.points += seed.pointsPerReview();
        account.pointsUpdatedAt = System.currentTimeMillis();
        return new ShopServer.Envelope(1, "Thanks for your review", null);
    }

    private Object tracking(ShopServer.Call call) {
        List<Track> list = tracks.get(call.path(1));
        boolean own = orders.values().stream().anyMatch(o -> o.user.equals(call.user)
                && o.items.stream().anyMatch(i -> i.trackUuid.equals(call.path(1))));
        if (list == null || !own) {
            return ShopServer.refuse("No tracking information yet");
        }
        return ShopServer.ok(new TrackAnswer(new ArrayList<>(list)));
    }

    private synchronized Object orderAddress(ShopServer.Call call) {
        Order order = own(call, call.param("orderUuid"));
        if (order == null) {
            return ShopServer.refuse("No such order");
        }
        if (!order.state.equals("CREATED") && !order.state.equals("PENDING")) {
            return ShopServer.refuse("This order has been shipped, its address can no longer change");
        }
        Address address = new Address();
        String wrong = fill(address, call);
        if (wrong != null) {
            return ShopServer.refuse(wrong);
        }
        order.address = address;
        order.phone = "(" + address.phoneAreaCode + ")" + address.phone;
        return ShopServer.ok(address);
    }

    private synchronized Object orderPhone(ShopServer.Call call) {
        Order order = own(call, call.param("orderUuid"));
        if (order == null) {
            return ShopServer.refuse("No such order");
        }
        String phone = call.param("phone") == null ? "" : call.param("phone");
        if (!PHONE.matcher(phone.replaceFirst("^\\(\\d{1,4}\\)", "")).matches()) {
            return ShopServer.refuse("Please enter a valid phone number");
        }
        if (!order.state.equals("CREATED") && !order.state.equals("PENDING")) {
            return ShopServer.refuse("This order has been shipped, its phone can no longer change");
        }
        order.phone = phone;
        return new ShopServer.Envelope(1, "Phone number changed", phone);
    }

    // ---- addresses ----

    private synchronized Object addresses(ShopServer.Call call) {
        List<Address> list = new ArrayList<>(account(call.user).addresses);
        list.sort(Comparator.comparing((Address a) -> !a.isDefault));
        return ShopServer.ok(new Page<>(list, false, list.size()));
    }

    private synchronized Object createAddress(ShopServer.Call call) {
        Address address = new Address();
        String wrong = fill(address, call);
        if (wrong != null) {
            return ShopServer.refuse(wrong);
        }
        List<Address> list = account(call.user).addresses;
        if (list.isEmpty()) {
            address.isDefault = true;
        }
        if (address.isDefault) {
            list.forEach(a -> a.isDefault = false);
        }
        list.add(address);
        return ShopServer.ok(address);
    }

    private synchronized Object editAddress(ShopServer.Call call) {
        List<Address> list = account(call.user).addresses;
        Address address = list.stream().filter(a -> a.uuid.equals(call.path(1))).findFirst().orElse(null);
        if (address == null) {
            return ShopServer.refuse("No such address");
        }
        Address edited = new Address();
        String wrong = fill(edited, call);
        if (wrong != null) {
            return ShopServer.refuse(wrong);
        }
        edited.uuid = address.uuid;
        if (edited.isDefault) {
            list.forEach(a -> a.isDefault = false);
        } else if (address.isDefault) {
            edited.isDefault = true;    // the only default stays one until another is chosen
        }
        list.set(list.indexOf(address), edited);
        return ShopServer.ok(edited);
    }

    /** Fills the address from the form; answers what is wrong with it, or null. */
    private String fill(Address a, ShopServer.Call call) {
        a.firstName = text(call, "firstName");
        a.middleName = text(call, "middleName");
        a.phoneAreaCode = text(call, "phoneAreaCode");
        a.phone = text(call, "phone");
        a.spareAreaCode = text(call, "spareAreaCode");
        a.sparePhone = text(call, "sparePhone");
        a.email = text(call, "email");
        a.country = text(call, "country");
        a.countryName = text(call, "countryName");
        a.province = text(call, "province");
        a.city = text(call, "city");
        a.street = text(call, "street");
        a.streetNo = text(call, "streetNo");
        a.line2 = text(call, "line2");
        a.neighborhood = text(call, "neighborhood");
        a.nearBy = text(call, "nearBy");
        a.zipCode = text(call, "zipCode");
        a.taxNumber = text(call, "taxNumber");
        a.note = text(call, "note");
        a.type = text(call, "type").isEmpty() ? "HOME" : text(call, "type");
        a.isDefault = "true".equals(call.param("isDefault"));
        if (a.firstName.isEmpty() || a.street.isEmpty() || a.city.isEmpty() || a.country.isEmpty()
                || a.zipCode.isEmpty()) {
            return "Please fill in the name, street, city, country and zip code";
        }
        if (!PHONE.matcher(a.phone).matches()) {
            return "Please enter a valid phone number";
        }
        if (!a.sparePhone.isEmpty() && !PHONE.matcher(a.sparePhone).matches()) {
            return "Please enter a valid spare phone number";
        }
        if (!a.email.isEmpty() && !EMAIL.matcher(a.email).matches()) {
            return "Please enter a valid email address";
        }
        if (!a.type.equals("HOME") && !a.type.equals("WORK")) {
            return "Unknown address type: " + a.type;
        }
        return null;
    }

    private Object provinces(ShopServer.Call call) {
        return ShopServer.ok(seed.provinces().stream()
                .map(p -> new ProvinceView(p.region(), p.name(), p.cities())).toList());
    }

    private Object zipCode(ShopServer.Call call) {
        String zip = call.path(1);
        for (Province p : seed.provinces()) {
            String city = p.zips().get(zip);
            if (city != null) {
                return ShopServer.ok(new ZipAnswer(zip, p.name(), city));
            }
        }
        return ShopServer.refuse("No address is known for the zip code " + zip);
    }

    // ---- daily sign-in ----

    /** The days of the user's current run of seven, from its first day. */
    private synchronized Object signLocus(ShopServer.Call call) {
        Account account = account(call.user);
        long start = runStart(account);
        List<BonusDay> days = new ArrayList<>();
        for (int i = 0; i < seed.signIn().size(); i++) {
            SignInDay d = seed.signIn().get(i);
            days.add(new BonusDay(d.coupon(), d.cashAmt(), millis(start + i), account.signedDays.contains(start + i)));
        }
        return ShopServer.ok(days);
    }

    private synchronized Object signIn(ShopServer.Call call) {
        Account account = account(call.user);
        long today = LocalDate.now().toEpochDay();
        if (account.signedDays.contains(today)) {
            return ShopServer.refuse("You have already checked in today");
        }
        SignInDay day = seed.signIn().get((int) (today - runStart(account)));
        account.signedDays.add(today);
        addCash(call.user, "SIGN_IN", day.cashAmt());
        BonusCoupon coupon = null;
        if (day.coupon()) {
            CouponRule rule = seed.signInCoupon();
            addCoupon(call.user, rule);
            // The app reads duration in seconds and applyTo as the coupon's description.
            coupon = new BonusCoupon(condition(rule), money(rule.deductAmt()), rule.days() * 24 * 3600, condition(rule));
        }
        return ShopServer.ok(new SignInAnswer(day.cashAmt(), coupon));
    }

    /**
     * The first day of the run today belongs to: a run goes on while the user signs in every day
     * and is cut into as many days as the seed gives; a missed day starts a new run today.
     */
    private long runStart(Account account) {
        long today = LocalDate.now().toEpochDay();
        long day = account.signedDays.contains(today) ? today : today - 1;
        if (!account.signedDays.contains(day)) {
            return today;
        }
        while (account.signedDays.contains(day - 1)) {
            day--;
        }
        int n = seed.signIn().size();
        return day + (today - day) / n * n;
    }

    private static long millis(long epochDay) {
        return LocalDate.ofEpochDay(epochDay).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- invite, store credit ----

    private Object shareInfo(ShopServer.Call call) {
        Invite invite = seed.invite();
        double earned = account(call.user).cash.stream().filter(c -> c.kind().equals("INVITE"))
                .mapToDouble(Cash::value).sum();
        return ShopServer.ok(new ShareInfo(money(invite.cashAmtPerShare()), money(invite.couponDiscount()),
                money(invite.couponThreshold()), money(earned)));
    }

    private synchronized Object cashPage(ShopServer.Call call, String logType) {
        List<Cash> list = new ArrayList<>(account(call.user).cash);
        list.removeIf(c -> logType != null && !c.kind().equals(logType));
        list.sort(Comparator.comparingLong(Cash::createdAt).reversed());
        return ShopServer.ok(page(list, call));
    }

    private Object cashBalance(ShopServer.Call call) {
        return ShopServer.ok(new CashBalance(1, call.user, call.user, cash(call.user), System.currentTimeMillis()));
    }

    // ---- coupons, points ----

    private synchronized Object coupons(ShopServer.Call call) {
        String status = call.path(1);
        long now = System.currentTimeMillis();
        List<CouponRow> rows = account(call.user).coupons.stream()
                .filter(c -> switch (status) {
                    case "UNUSED" -> !c.used && c.overdueTime > now;
                    case "USED" -> c.used;
                    case "EXPIRED" -> !c.used && c.overdueTime <= now;
                    default -> false;
                })
                .sorted(Comparator.comparingLong(c -> c.overdueTime))
                .map(c -> new CouponRow(c.uuid, c.no, c.rule.name(), condition(c.rule), c.overdueTime,
                        List.of(c.rule.applyTo().equals("ALL") ? "All goods" : c.rule.applyTo()),
                        status.equals("UNUSED"), c.rule.name(), status, (int) c.rule.deductAmt(), c.overdueTime))
                .toList();
        return ShopServer.ok(page(rows, call));
    }

    private synchronized Object redeemList(ShopServer.Call call) {
        Account account = account(call.user);
        List<RedeemItem> items = seed.redeem().stream()
                .map(r -> new RedeemItem(r.uuid(), r.coupon().name(), r.count(), account.points >= r.count()))
                .toList();
        return ShopServer.ok(new RedeemAnswer(account.points, account.pointsUpdatedAt, items));
    }

    private synchronized Object redeem(ShopServer.Call call) {
        Account account = account(call.user);
        RedeemRule rule = seed.redeem().stream().filter(r -> r.uuid().equals(call.path(1))).findFirst().orElse(null);
        if (rule == null) {
            return ShopServer.refuse("No such reward");
        }
        if (account.points < rule.count()) {
            return ShopServer.refuse("Not enough points: " + rule.count() + " needed, you have " + account.points);
        }
        account.points -= rule.count();
        account.pointsUpdatedAt = System.currentTimeMillis();
        addCoupon(call.user, rule.coupon());
        return new ShopServer.Envelope(1, "Redeemed: " + rule.coupon().name(), null);
    }

    // ---- helpers ----

    private Coupon addCoupon(String user, CouponRule rule) {
        Coupon coupon = new Coupon(code(), rule, System.currentTimeMillis() + rule.days() * DAY);
        account(user).coupons.add(coupon);
        return coupon;
    }

    private static String code() {
        return "GX" + UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase();
    }

    private String condition(CouponRule rule) {
        return rule.threshold() > 0 ? "Orders over " + seed.currency() + " " + money(rule.threshold()) : "No minimum";
    }

    private Account account(String user) {
        return accounts.computeIfAbsent(user, u -> new Account());
    }

    private Order own(ShopServer.Call call, String id) {
        Order order = id == null ? null : orders.values().stream()
                .filter(o -> o.uuid.equals(id) || o.no.equals(id)).findFirst().orElse(null);
        return order == null || !order.user.equals(call.user) ? null : expire(order);
    }

    /** An unpaid order whose time ran out is cancelled. */
    private Order expire(Order order) {
        if (order.state.equals("CREATED") && System.currentTimeMillis() > order.expireAt) {
            order.state = "CANCELLED";
            order.cancelReason = "Not paid in time";
            order.items.forEach(i -> i.state = "CANCELLED");
        }
        return order;
    }

    private static Item item(Order order, String itemUuid) {
        return order.items.stream().filter(i -> i.uuid.equals(itemUuid)).findFirst().orElse(null);
    }

    private static boolean cancelAble(Order o, Item i) {
        return i.state.equals("NORMAL") && o.state.equals("PENDING");
    }

    private static boolean refundAble(Order o, Item i) {
        return i.state.equals("NORMAL") && o.state.equals("COMPLETED");
    }

    private static boolean reviewAble(Order o, Item i) {
        return o.state.equals("COMPLETED") && !i.reviewed && !i.state.equals("CANCELLED");
    }

    private OrderView view(Order o, ShopServer.Call call) {
        List<ItemView> items = o.items.stream().map(i -> new ItemView(i.uuid, o.no, i.trackUuid,
                new ProductView(i.goods.uuid(), i.goods.name(), call.absolute(i.goods.mainPhoto())),
                new SkuView(i.sku.uuid(), i.sku.color(), i.sku.size(),
                        i.sku.photos().stream().map(call::absolute).toList()),
                i.sku.priceRetail(), i.quantity, i.state, reviewAble(o, i), refundAble(o, i),
                o.state.equals("SHIPPED") && i.state.equals("NORMAL"),
                !i.trackUuid.isEmpty() && !i.state.equals("CANCELLED"), cancelAble(o, i))).toList();
        return new OrderView(o.uuid, o.no, o.state, o.currency, o.amt, o.amtSkuOriginal, o.productDiscount,
                o.promoCode, o.couponDiscount, o.amtShipping, o.amtCashLocal, 0, 0, 0, 0, o.paymentType,
                o.createdAt, o.paymentAt, o.expireAt, o.phone, o.address, items);
    }

    /** One page of the list, by the call's "current" (from 1) and "size" (all when absent). */
    private static <T> Page<T> page(List<T> all, ShopServer.Call call) {
        int size = call.intParam("size", 0);
        int current = Math.max(1, call.intParam("current", 0));
        if (size <= 0) {
            return new Page<>(all, false, all.size());
        }
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        return new Page<>(all.subList(from, to), to < all.size(), all.size());
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }


    private static String money(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.format(java.util.Locale.ENGLISH, "%.2f", v);
    }
}
