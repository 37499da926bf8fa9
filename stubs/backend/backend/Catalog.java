// Part of the backend stand-in (stubs/backend): the shop's goods, read from the seed's "goods" entry; other parts look goods up here.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.function.Function;

/** The goods of the shop, with their SKUs (colour x size), as the seed gives them. */
final class Catalog {

    record Freight(double present, double original, String desc) {}
    record Sku(String uuid, String color, String size, double priceRetail, double priceOrigin, int stock,
               List<String> photos) {}
    record Goods(String uuid, String categoryNo, String name, String mainPhoto, List<String> photos,
                 double priceRetail, double priceOrigin, int marketingType, double rating, int salesTotal,
                 String chartTable, String preferential, Freight freight, List<Sku> skus) {}

    final List<Goods> goods;
    /** A goods' sale price while a sale of the shop runs, or null (the browse part's flash sale sets it). */
    Function<String, Double> salePrice = uuid -> null;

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

    /** The SKU at its price now: the sale price while its goods is on sale. */
    Sku sku(String skuUuid) {
        Goods g = goodsOfSku(skuUuid);
        if (g == null) {
            return null;
        }
        Sku s = g.skus().stream().filter(k -> k.uuid().equals(skuUuid)).findFirst().get();
        Double sale = salePrice.apply(g.uuid());
        return sale == null ? s : new Sku(s.uuid(), s.color(), s.size(), sale, s.priceOrigin(), s.stock(), s.photos());
    }
}
