/*
 * Holds an output byte array and the filled length within it.
 */
package unnamed;

abstract class Coder {

    public byte[] output;
    public int outputPos;
}
