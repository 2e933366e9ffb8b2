package mallserver;
final class WebPages { void register(MallServer s) { } }
