package mallserver;
final class CartOrderApi { void register(MallServer s) { } }
