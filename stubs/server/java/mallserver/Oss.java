package mallserver;
final class Oss { void register(MallServer s) { } }
