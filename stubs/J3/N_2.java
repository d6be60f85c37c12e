// Stand-in for Play services measurement's logger (obfuscated name; not served here): its channels.
package J3;

public class N_2 {
    public final P_2 C = new P_2();
    public final P_2 D = new P_2();
    public final P_2 E = new P_2();
    public final P_2 F = new P_2();
    public final P_2 G = new P_2();
    public final P_2 H = new P_2();
    public final P_2 I = new P_2();
    public final P_2 J = new P_2();
    public final P_2 K = new P_2();
}
