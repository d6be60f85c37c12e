// Stand-in for ZXing's ReedSolomonException (the served zxing core keeps its Reed-Solomon internals
// package-private, so MediaWrapper's inlined decoder compiles against these names).
package reedsolomon;

public class DecodeFailedException extends Exception {
    public DecodeFailedException(String message) {
        super(message);
    }
}
