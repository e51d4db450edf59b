/*
 * One key-value pair of a frame group, read directly by FrameGroup's searches.
 */
package unnamed;

class FrameGroupEntry {
    public short key;
    final FrameGroupBits owner;
    public int value;

    public FrameGroupEntry(FrameGroupBits owner, short key, int value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
}
