package unnamed;

/**
 * Display kinds for TitleInfo: normal, special and info. The short constructors default to
 * TITLENOR.
 */
public enum TitleType {

    /**
     * 普通显示类型
     */
    TITLENOR,

    /**
     * 特殊显示类型
     */
    TITLESP,

    /**
     * 信息类型
     */
    INFO
}
