// Stand-in for ZXing's GenericGFPoly as MediaWrapper's inlined decoder uses it (package-private in
// zxing core). Plain: keeps the coefficients, arithmetic answers neutral values.
package reedsolomon;

public class GaloisPolynomial {
    private final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        // Leading zero coefficients are kept here, while ZXing strips them, so degree and isZero
        // can differ from ZXing for such input.
        this.coefficients = coefficients;
    }

    public int degree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        return coefficients[0] == 0;
    }

    public int coefficient(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    public int evaluateAt(int a) {
        return 0;
    }

    public GaloisPolynomial add(GaloisPolynomial other) {
        return this;
    }

    public GaloisPolynomial multiply(GaloisPolynomial other) {
        return this;
    }

    public GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        return this;
    }

    public GaloisPolynomial scale(int scalar) {
        return this;
    }
}
