// Stand-in for ZXing's GenericGF as MediaWrapper's inlined decoder reads it (zxing core keeps these
// members package-private). Plain: no field tables are built here; nothing in the app decodes with it.
package reedsolomon;

public class GaloisField {
    public int[] expTable = new int[0];
    public int[] logTable = new int[0];
    public int generatorBase;
    public int size;
    public GaloisPolynomial zero = new GaloisPolynomial(this, new int[]{0});
    public GaloisPolynomial one = new GaloisPolynomial(this, new int[]{1});

    /**
     * Always 0 here, as inverse is; ZXing looks products up in its exp and log tables.
     */
    public int multiply(int a, int b) {
        return 0;
    }

    public int inverse(int a) {
        return 0;
    }

    public GaloisPolynomial buildMonomial(int degree, int coefficient) {
        return zero;
    }
}
