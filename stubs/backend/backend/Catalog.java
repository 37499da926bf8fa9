// Part of the backend stand-in (stubs/backend): the shop's goods, read from the seed's "goods" entry; other parts look goods up here.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The goods of the shop, with their SKUs (colour x size), as the seed gives them. */
final class Catalog {

    record Freight(double present, double original, String desc) {}
    record Sku(String uuid, String color, String size, double priceRetail, double priceOrigin, int stock,
               List<String> photos) {}
    record Goods(String uuid, String categoryNo, String name, String mainPhoto, List<String> photos,
                 double priceRetail, double priceOrigin, int marketingType, double rating, int salesTotal,
                 String chartTable, String preferential, Freight freight, List<Sku> skus) {}

    final List<Goods> goods;

    Catalog(ShopServer server) {
        goods = server.seed("goods", new TypeToken<List<Goods>>() {}.getType());
    }

    Goods goods(String uuid) {
        return goods.stream().filter(g -> g.uuid().equals(uuid)).findFirst().orElse(null);
    }

    /** The goods that holds this SKU, or null. */
    Goods goodsOfSku(String skuUuid) {
        return goods.stream().filter(g -> g.skus().stream().anyMatch(s -> s.uuid().equals(skuUuid)))
                .findFirst().orElse(null);
    }

    Sku sku(String skuUuid) {
        Goods g = goodsOfSku(skuUuid);
        return g == null ? null : g.skus().stream().filter(s -> s.uuid().equals(skuUuid)).findFirst().get();
    }
}
