// Part of the backend stand-in (stubs/backend): settings and support - notifications with each user's read state, the shop's contact methods and the app-update check; read from the seed's "settings" entry.
package backend;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Notifications (read state per user), contact methods (WhatsApp etc.) and the latest app version. */
final class SettingsApi {

    record Notice(String id, String title, String content, String imageUrl, String messageType, long createdAt) {}
    record Contact(String name, String icon, String acctNum) {}                    // ContactUsMethodBean, ContactAppBean
    record Settings(String latestVersion, List<Contact> contacts, List<Notice> notifications) {}

    record MessageItem(String id, String title, String content, String imageUrl, String messageType,
                       long createdAt, boolean isRead) {}                           // NotificationMessageItem
    record MessagePage(int current, boolean hasMorePages, int lastPage, List<MessageItem> results, int total,
                       int size, int count) {}                                      // NotificationMessageBean
    record AppUpdate(String version) {}                                             // AppUpdateBean

    private final Settings settings;
    /** User -> ids of the messages that user has read. */
    private final Map<String, Set<String>> readBy = new ConcurrentHashMap<>();

    SettingsApi(ShopServer server) {
        settings = server.seed("settings", Settings.class);
        server.route("GET", "/api/v1/user/message", true, this::messages);
        server.route("POST", "/api/v1/user/message/([^/]+)/read", true, this::read);
        server.route("GET", "/api/site/contact", false, call -> ShopServer.ok(settings.contacts()));
        server.route("GET", "/api/v2/app/check", false, call -> ShopServer.ok(new AppUpdate(settings.latestVersion())));
    }

    /** One page (current from 1, size rows) of the messages, newest first, read as this user read them. */
    private ShopServer.Envelope messages(ShopServer.Call call) {
        int current = call.intParam("current", 0), size = call.intParam("size", 0);
        if (current < 1 || size < 1) {
            return ShopServer.refuse("current and size are whole numbers from 1");
        }
        Set<String> read = readBy.getOrDefault(call.user, Set.of());
        List<MessageItem> all = settings.notifications().stream()
                .sorted(Comparator.comparingLong(Notice::createdAt).reversed())
                .map(n -> new MessageItem(n.id(), n.title(), n.content(), call.absolute(n.imageUrl()), n.messageType(),
                        n.createdAt(), read.contains(n.id())))
                .toList();
        int lastPage = Math.max(1, (all.size() + size - 1) / size);
        List<MessageItem> page = ShopServer.page(all, current, size);
        return ShopServer.ok(new MessagePage(current, current < lastPage, lastPage, page, all.size(), size, page.size()));
    }

    /** Marks one message read for this user. */
    private ShopServer.Envelope read(ShopServer.Call call) {
        String id = call.path(1);
        if (settings.notifications().stream().noneMatch(n -> n.id().equals(id))) {
            return ShopServer.refuse("No such message: " + id);
        }
        readBy.computeIfAbsent(call.user, u -> ConcurrentHashMap.newKeySet()).add(id);
        return new ShopServer.Envelope(1, "Marked as read", id);
    }
}
