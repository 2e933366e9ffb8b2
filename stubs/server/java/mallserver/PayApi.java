package mallserver;
final class PayApi { void register(MallServer s) { } }
