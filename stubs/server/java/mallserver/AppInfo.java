package mallserver;
final class AppInfo { void register(MallServer s) { } }
