package unnamed;

/** Told when the graph has worked out its axis positions (the visible window) anew. */
public interface RecalAxisPosListener {

    void onFinishRecalAxisPos();
}
