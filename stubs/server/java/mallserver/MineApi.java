package mallserver;
final class MineApi { void register(MallServer s) { } }
