package unnamed;

/**
 * Told of each page the app jumps to.
 */
public interface PageJumpListener {

    public void onPageJump(int pageId);
}
