// Part of the backend stand-in (stubs/backend): the community feed - posts about the shop's goods, from the seed's "feed" entry.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Posts of users about goods of the catalog, paged. */
final class FeedApi {

    record Post(String id, String userName, String userAvatar, String text, String photos, String productUuid) {}

    record FeedDto(String id, double priceRetail, String name, String photos, String userName,
                   boolean userIsCollection, String userAvatar, String text, String mainPhoto,
                   String productUuid) {}                                           // FeedDataBean.FeedDto
    record FeedPage(int count, int current, boolean hasMorePages, int lastPage, int size, int total,
                    List<FeedDto> results) {}                                       // FeedDataBean

    private final ShopServer server;
    private final List<Post> posts;

    FeedApi(ShopServer server) {
        this.server = server;
        posts = server.seed("feed", new TypeToken<List<Post>>() {}.getType());
        server.route("GET", "/api/v1/product/review/feed", false, this::feed);
    }

    /** One page (current from 1, size posts); each post carries its goods' name, price and photo. */
    private ShopServer.Envelope feed(ShopServer.Call call) {
        int current = call.intParam("current", 0), size = call.intParam("size", 0);
        if (current < 1 || size < 1) {
            return ShopServer.refuse("current and size are whole numbers from 1");
        }
        List<FeedDto> all = posts.stream().map(p -> {
            Catalog.Goods g = server.catalog.goods(p.productUuid());
            return new FeedDto(p.id(), g.priceRetail(), g.name(), p.photos(), p.userName(), false,
                    call.absolute(p.userAvatar()), p.text(), call.absolute(g.mainPhoto()), g.uuid());
        }).toList();
        int lastPage = Math.max(1, (all.size() + size - 1) / size);
        List<FeedDto> page = ShopServer.page(all, current, size);
        return ShopServer.ok(new FeedPage(page.size(), current, current < lastPage, lastPage, size, all.size(), page));
    }
}
