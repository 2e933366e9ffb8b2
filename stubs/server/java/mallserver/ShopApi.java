package mallserver;
final class ShopApi { void register(MallServer s) { } }
