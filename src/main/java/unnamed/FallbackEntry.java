package unnamed;

/**
 * 服务器响应解析后的默认缓存条目实现（标记类，无额外行为）。
 */
final class FallbackEntry extends CachedItem {

}
