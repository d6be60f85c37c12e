// Stand-in for androidx.palette's Palette.Swatch (not served here; the code names it L1.d_2): one
// colour of the image (d = its RGB) and how many pixels have it.
package L1;

public final class d_2 {
    public final int d;
    public final int population;

    d_2(int rgb, int population) {
        this.d = rgb;
        this.population = population;
    }
}
